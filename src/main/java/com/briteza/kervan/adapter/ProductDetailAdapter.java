/*
 * Shows one row per color/size entry of a product in product_list_item and lets each row take an
 * order quantity; the non-zero quantities are then sent as one request. A typed value is saved
 * into the static quantity array when its input field loses focus, keyed by row position.
 * checkButtonClick later reads that array together with outlet_error and the static list. Because
 * these arrays, the list, context and tag are static, the most recently constructed adapter holds
 * the state that every row and the submit button use. checkButtonClick only works after a
 * constructor has run.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.ProductColorSizeModel;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private static Context context;
	private static String TAG = "";
	private LoginModel user;
	/**
	 * One entry per row, indexed by list position and sized from the list at construction; every
	 * entry starts at 0, meaning nothing ordered for that row.
	 */
	static int[] quantity;
	/**
	 * Per-row flags that block submission when any is true; typing a non-empty quantity clears
	 * that row's flag.
	 */
	static boolean[] outlet_error;

	private static ArrayList<ProductColorSizeModel> productColorSizeList;

	/**
	 * Both arrays are recreated here, so building a new adapter drops quantities entered in a
	 * previous one; the user is read from AppController once and reused for every row.
	 */
	public ProductDetailAdapter(Context context, String TAG, ArrayList<ProductColorSizeModel> productColorSizeList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.TAG = TAG;
		quantity = new int[productColorSizeList.size()];
		outlet_error = new boolean[productColorSizeList.size()];
		this.productColorSizeList = productColorSizeList;
		this.user = AppController.getInstance().getUserInfo();
	}

	@Override
	public int getCount() {
		return productColorSizeList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder hold;
		if (v == null) {
			v = inflater.inflate(R.layout.product_list_item, null);
			hold = new Holder();
			hold.tvNo = (TextView) v.findViewById(R.id.tvNo);
			hold.tvStock = (TextView) v.findViewById(R.id.tvStock);
			hold.tvInfo = (TextView) v.findViewById(R.id.tvInfo);
			hold.tvPending = (TextView) v.findViewById(R.id.tvPending);
			hold.tvUSD = (TextView) v.findViewById(R.id.tvUSD);
			hold.etMiktar = (EditText) v.findViewById(R.id.etMiktar);
			hold.llIsPending = (LinearLayout) v.findViewById(R.id.llIsPending);
			hold.llPending = (LinearLayout) v.findViewById(R.id.llPending);
			hold.llUSD = (LinearLayout) v.findViewById(R.id.llUSD);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}

		// Row numbers are one-based: position 0 displays "1".
		hold.tvNo.setText(String.valueOf(position + 1));
		ProductColorSizeModel pcs_detail = productColorSizeList.get(position);
		// Pending stock and price appear only when the cari code is neither empty nor the text
		// "null"; both branches set visibility so a recycled row never keeps the other case's
		// state.
		if(!user.getCari_code().equals("null") && !user.getCari_code().equals("")){
			hold.llPending.setVisibility(View.VISIBLE);
			hold.llUSD.setVisibility(View.VISIBLE);
			hold.tvPending.setText(pcs_detail.getPending());
			hold.tvUSD.setText(pcs_detail.getPrice());
			// getPending must hold an integer string, or parseInt throws NumberFormatException; a
			// count of 3 paints the row pending_red, while 0 clears the background so a recycled
			// red row is reset.
			if(Integer.parseInt(pcs_detail.getPending()) > 0){
				hold.llIsPending.setBackgroundColor(context.getResources().getColor(R.color.pending_red));
			} else {
				hold.llIsPending.setBackgroundResource(0);
			}
		}else{
			hold.llPending.setVisibility(View.GONE);
			hold.llUSD.setVisibility(View.GONE);
		}
		hold.tvInfo.setText(pcs_detail.getColor_name() + " / " + pcs_detail.getSize_name());
		hold.tvStock.setText(pcs_detail.getQuantity());
		// The field is refilled from the array rather than from whatever a recycled view still
		// shows, so scrolling keeps each row's own quantity.
		hold.etMiktar.setText(String.valueOf(quantity[position]));
		hold.etMiktar.setTag(hold.etMiktar.getText().toString());
		// A new listener is set on each bind so it captures this call's position, replacing the
		// one left from the row's previous position; values commit only on focus loss, and
		// non-numeric text makes parseInt throw.
		hold.etMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					EditText etQuantity = (EditText) view;

					if (etQuantity.getText().toString().equals("")) {
						quantity[position] = 0;
					} else {
						outlet_error[position] = false;
						quantity[position] = Integer.parseInt(etQuantity.getText().toString());
					}
				}
			}
		});
		return v;
	}

	class Holder {
		TextView tvNo;
		TextView tvStock;
		TextView tvInfo;
		TextView tvPending;
		TextView tvUSD;
		EditText etMiktar;
		LinearLayout llIsPending;
		LinearLayout llPending;
		LinearLayout llUSD;

	}

	/**
	 * Shows the button and attaches the submit handler, which reads the static arrays and list, so
	 * an adapter must have been built first.
	 */
	public static void checkButtonClick(Button btn) {
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing focus first makes a still-focused quantity field fire its focus
				// listener and commit its text before the arrays are read.
				v.getRootView().clearFocus();
				int null_count = 0;
				boolean is_outlet_error = false;
				// Counts rows whose quantity is 0 and stops at the first row flagged in
				// outlet_error.
				for (int i = 0; i < productColorSizeList.size(); i++) {
					if (quantity[i] == 0) {
						null_count++;
					}
					if (outlet_error[i]) {
						is_outlet_error = true;
						break;
					}
				}

				// When every row is 0 an alert toast is shown and no request is made.
				if (null_count == productColorSizeList.size()) {
					Utils.showToastMessage(context, context.getResources().getString(R.string.empty_alert),
							2);
				} else {
					if (!is_outlet_error) {
						String pcs_id_qty = "";
						for (int i = 0; i < productColorSizeList.size(); i++) {
							if (quantity[i] != 0) {
								ProductColorSizeModel pcs = productColorSizeList.get(i);

								// Each non-zero row appends "::id--qty", so ids 5 and 9 with
								// quantities 2 and 1 give "::5--2::9--1", including a leading
								// separator.
								pcs_id_qty = pcs_id_qty + "::" + pcs.getPcs_id() + "--" + quantity[i];
							}
							System.out.println("QUANTITY::::" + pcs_id_qty);
						}
						// The user is fetched fresh at click time; its id and cari code go with
						// the encoded quantities under the find_header_id action to
						// Utils.parsingRequest with the static TAG.
						LoginModel user = AppController.getInstance().getUserInfo();

						Map<String, String> sub_params = new HashMap<String, String>();
						sub_params.put("user_id", user.getUser_id());
						sub_params.put("kari_kod", user.getCari_code());
						sub_params.put("pcs_qty", pcs_id_qty);
						sub_params.put("action_app", "find_header_id");
						Utils.parsingRequest(context, TAG, sub_params);
					} else {
						Utils.showToastMessage(context, context.getString(R.string.outlet_stock_alert), 2);
					}
				}
			}
		});
	}

}
