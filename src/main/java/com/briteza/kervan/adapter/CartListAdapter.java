/*
 * List adapter for cart rows, filled from a list of CartModel. getView reuses rows through a
 * Holder that keeps the row's views and its current position. The same Holder handles both row
 * buttons: update sends the typed quantity, and delete removes the item. Both requests also carry
 * the item's cart id, the user id and the current language, and they are tagged with the adapter's
 * TAG.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.model.CartModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.ui.TypeFace2;
import com.briteza.kervan.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Passed on to Utils.parsingRequest so the cart requests carry the caller's tag.
	 */
	private String TAG = "";
	/**
	 * The list given to the constructor is read directly; getCount and getView follow whatever it
	 * holds at the time they run.
	 */
	private ArrayList<CartModel> cartList;
	private LoginModel user;

	public CartListAdapter(Context context, String TAG, ArrayList<CartModel> cartList, LoginModel user) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.TAG = TAG;
		this.cartList = cartList;
		this.user = user;
	}

	@Override
	public int getCount() {
		return cartList.size();
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder hold;
		// A new row is inflated and wired only once; later calls reuse it together with the Holder
		// stored in its tag.
		if (v == null) {
			v = inflater.inflate(R.layout.row_cart, parent, false);
			hold = new Holder();
			hold.ivCartImage = (ImageView) v.findViewById(R.id.ivCartImage);
			hold.tvProductName = (TextView) v.findViewById(R.id.tvProductName);
			hold.tvModelCode = (TextView) v.findViewById(R.id.tvModelCode);
			hold.tvColor = (TextView) v.findViewById(R.id.tvColor);
			hold.tvSize = (TextView) v.findViewById(R.id.tvSize);
			hold.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			hold.tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
			hold.etQuantity = (EditText) v.findViewById(R.id.etQuantity);
			hold.btnUpdate = (Button) v.findViewById(R.id.btnUpdate);
			hold.btnDelete = (Button) v.findViewById(R.id.btnDelete);
			// the two buttons show FontAwesome glyphs (refresh, trash)
			hold.btnUpdate.setTypeface(TypeFace2.get(context, "fontawesome-webfont.ttf"));
			hold.btnDelete.setTypeface(TypeFace2.get(context, "fontawesome-webfont.ttf"));
			// One listener per row serves both buttons, and onClick tells them apart by comparing
			// the clicked view.
			hold.btnUpdate.setOnClickListener(hold);
			hold.btnDelete.setOnClickListener(hold);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}
		// Updated on every bind, because a recycled row may now show a different cart item than
		// the one it was made for.
		hold.position = position;

		CartModel cartItem = cartList.get(position);
		hold.tvProductName.setText(cartItem.getProduct_name());
		hold.tvModelCode.setText(cartItem.getModel_code());
		hold.tvColor.setText(cartItem.getColor_name());
		hold.tvSize.setText(cartItem.getSize_name());
		hold.tvPrice.setText(cartItem.getPrice());
		hold.tvTotalPrice.setText(cartItem.getTotal_price());
		// Rebinding overwrites any quantity typed but not yet sent with the item's stored
		// quantity.
		hold.etQuantity.setText(cartItem.getQuantity());

		// main_image must not be null. When it is empty, any Picasso load still pending for this
		// recycled ImageView is cancelled first, so it cannot replace the placeholder later.
		if (cartItem.getMain_image().equals("")) {
			Picasso.with(context).cancelRequest(hold.ivCartImage);
			hold.ivCartImage.setImageResource(R.drawable.logo_list);
		} else {
			Picasso.with(context).load(cartItem.getMain_image()).error(R.drawable.logo_list).into(hold.ivCartImage);
		}
		return v;
	}

	class Holder implements View.OnClickListener {
		ImageView ivCartImage;
		TextView tvProductName;
		TextView tvModelCode;
		TextView tvColor;
		TextView tvSize;
		TextView tvPrice;
		TextView tvTotalPrice;
		EditText etQuantity;
		Button btnUpdate;
		Button btnDelete;
		int position;

		@Override
		public void onClick(View v) {
			// Reads the item at the row's current position when clicked, not the one it held when
			// its listeners were set.
			CartModel cartItem = cartList.get(position);
			Map<String, String> params = new HashMap<String, String>();
			if (v == btnUpdate) {
				params.put("action_app", "update_cart");
				// The quantity is sent as typed, with only the spaces trimmed; it is not checked
				// here.
				params.put("quantity", etQuantity.getText().toString().trim());
			} else {
				params.put("action_app", "delete_from_cart");
			}
			// These fields are common to update and delete: the cart id, the user id and the
			// current language.
			params.put("cart_id", cartItem.getCart_id());
			params.put("user_id", user.getUser_id());
			params.put("lang", MyConstants.LANGUAGE);
			Utils.parsingRequest(context, TAG, params);
		}
	}

}
