/*
 * Binds a list of ProductModel items to collection_item cards in a RecyclerView, showing the model
 * code, an optional price, new and discount badges and a main image loaded with Picasso. Each
 * Holders instance listens for its RippleView to complete. It then checks a login flag in the
 * default SharedPreferences and builds either a product detail request or a product images request
 * for the tapped item, passing it to Utils.parsingRequest. In both cases the tapped product's id
 * is first recorded in the static MyConstants.SELECTED_PRODUCT_ID.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.CollectionModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.ui.RippleView;
import com.briteza.kervan.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holders> {
	private ArrayList<CollectionModel> collectionList;
	private ArrayList<ProductModel> productList;
	private String TAG = "";
	private Context context;
	/**
	 * Captured once at construction; its cari code decides price visibility on every bind.
	 */
	private LoginModel user;

	public RecyclerAdapter(Context context, String TAG, ArrayList<CollectionModel> collectionList,
			ArrayList<ProductModel> productList) {
		this.context = context;
		this.TAG = TAG;
		this.collectionList = collectionList;
		this.productList = productList;
		this.user = AppController.getInstance().getUserInfo();
	}

	@Override
	public Holders onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent and wrapped in a Holders, which looks up its views and
		// registers the ripple listener once per holder.
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, null);
		return new Holders(layoutView);
	}

	@Override
	public void onBindViewHolder(final Holders holder, int position) {

		ProductModel product = productList.get(position);

		// Selecting the name view lets marquee ellipsizing, if the layout sets it, scroll a long
		// model code.
		holder.tvCollectionName.setSelected(true);
		holder.tvCollectionName.setText(product.getModelCode());
		// Price text is set only for a user whose cari code is neither empty nor the text "null".
		if(!user.getCari_code().equals("null") && !user.getCari_code().equals("")){
			holder.tvPrice.setText(product.getPrice());
		}else{
			holder.tvPrice.setVisibility(View.GONE);
		}
		
		// The flags are strings: only "true" or "1" show the badge, while "false", "0" or anything
		// else hide it; both branches set visibility because holders are reused across positions.
		if(product.getIsNew().equals("true") || product.getIsNew().equals("1")){
			holder.tvNewProduct.setVisibility(View.VISIBLE);
		}else{
			holder.tvNewProduct.setVisibility(View.GONE);
		}
		
		if(product.getIsDiscount().equals("true") || product.getIsDiscount().equals("1")){
			holder.tvDiscountProduct.setVisibility(View.VISIBLE);
		}else{
			holder.tvDiscountProduct.setVisibility(View.GONE);
		}

		// An empty image URL skips Picasso, shows the logo_list drawable at once and hides the
		// spinner.
		if (product.getMainImage().equals("")) {
			holder.loading.setVisibility(View.GONE);
			holder.ivCollectionImage.setImageResource(R.drawable.logo_list);
		} else {
			// Picasso loads asynchronously; the callback hides the spinner on success, and on
			// failure also falls back to logo_list.
			Picasso.with(this.context).load(product.getMainImage()).into(holder.ivCollectionImage, new Callback() {

				@Override
				public void onSuccess() {
					holder.loading.setVisibility(View.GONE);
				}

				@Override
				public void onError() {
					holder.ivCollectionImage.setImageResource(R.drawable.logo_list);
					holder.loading.setVisibility(View.GONE);
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// Item count follows productList alone.
		return this.productList.size();
	}

	class Holders extends RecyclerView.ViewHolder implements RippleView.OnRippleCompleteListener {
		private TextView tvCollectionName, tvPrice, tvNewProduct, tvDiscountProduct;
		private ImageView ivCollectionImage;
		private LinearLayout llCollectionItem;
		private RippleView rvCollectionItem;
		private ProgressBar loading;

		public Holders(View v) {
			super(v);
			this.tvCollectionName = (TextView) v.findViewById(R.id.tvCollectionName);
			this.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
			this.tvNewProduct = (TextView) v.findViewById(R.id.tvNewProduct);
			this.tvDiscountProduct = (TextView) v.findViewById(R.id.tvDiscountProduct);
			this.ivCollectionImage = (ImageView) v.findViewById(R.id.ivCollectionImage);
			this.llCollectionItem = (LinearLayout) v.findViewById(R.id.llCollectionItem);
			this.rvCollectionItem = (RippleView) v.findViewById(R.id.rvCollectionItem);
			this.loading = (ProgressBar) v.findViewById(R.id.loading);

			this.rvCollectionItem.setOnRippleCompleteListener(this);
		}

		@Override
		public void onComplete(RippleView rippleView) {
			// Only completions from this holder's own ripple view trigger a request.
			if (rippleView == this.rvCollectionItem) {

				// getPosition gives the holder's current position, so the product matches the card
				// where it is now placed.
				ProductModel product = productList.get(getPosition());
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				// hsh_login defaults to false, so a missing preference takes the logged-out
				// branch.
				boolean is_login = preferences.getBoolean("hsh_login", false);
				if (is_login) {
					LoginModel user = AppController.getInstance().getUserInfo();
					// Detail requests carry the language, model code and the user's price type,
					// cari code and currency sign.
					MyConstants.SELECTED_PRODUCT_ID = product.getId();
					Map<String, String> params = new HashMap<String, String>();
					params.put("action_app", "product_detail");
					params.put("lang", MyConstants.LANGUAGE);
					params.put("model_code", product.getModelCode());
					params.put("price_type", user.getPrice_type());
					params.put("cari_code", user.getCari_code());
					params.put("currency", user.getSign());
					Utils.parsingRequest(context, TAG, params);
				} else {
					// Logged-out users get only an images request keyed by model code, and
					// FROM_DETAIL is reset to false.
					MyConstants.FROM_DETAIL = false;
					MyConstants.SELECTED_PRODUCT_ID = product.getId();
					Map<String, String> params = new HashMap<String, String>();
					params.put("action_app", "product_images");
					params.put("model_code", product.getModelCode());
					Utils.parsingRequest(context, TAG, params);
				}
			}
		}
	}

}
