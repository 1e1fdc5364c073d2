/*
 * Shows the shared cart list with the cart total and a place-order button, and lets an account
 * without a cari code pick a customer to act for. Opening the view reads the logged-in user, sets
 * the MyConstants menu flags, rebuilds the options menu, fills the list and stores itself in the
 * static mInstance. The user menu item sends a get_user_by_sm request; showDialog then offers the
 * names in AppController's user list and sends update_manager_cart with the encoded cart for the
 * chosen user. Placing an order sends add_order_to_erp, and refreshList redraws the list and hides
 * the bottom bar when the cart is empty.
 */
package com.briteza.kervan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.CartListAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.iconify.IconFontDrawable;
import com.briteza.kervan.iconify.Icons;
import com.briteza.kervan.model.CartModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.UserModel;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Assigned only at the end of onCreateView, so getInstance returns null until a view has been
	 * created and afterwards returns the most recently created fragment.
	 */
	private static CartFragment mInstance;
	public static final String TAG = CartFragment.class.getSimpleName();
	private ListView lvCart;
	private Button btnPlaceOrder;
	private TextView tvTLabel, tvTotal;
	private ArrayList<CartModel> cartList;
	private CartListAdapter adapter;
	private LoginModel user;
	private LinearLayout llCartBottom;
	private ArrayList<UserModel> usersList;
	/**
	 * Loaded from assets once and shared by every instance, because it is static.
	 */
	private static Typeface fontAwesome;
	/**
	 * Copied from MyConstants.SELECTED_USER when the fragment is constructed; -1 means no user is
	 * chosen, and the value is the item checked when the dialog opens.
	 */
	int selected = MyConstants.SELECTED_USER;

	public static synchronized CartFragment getInstance() {
		return mInstance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fontAwesome == null) fontAwesome = Typeface.createFromAsset(getActivity().getAssets(), "FontAwesome-4.1.0.otf");
		View v = inflater.inflate(R.layout.fragment_cart, null);
		user = AppController.getInstance().getUserInfo();
		MyConstants.SHOW_FILTER = false;
		
		MyConstants.SHOW_SEARCH = false;
		// The cari code counts as missing when it is the literal text "null" or is empty; only
		// then is the user menu item shown.
		if (!user.getCari_code().equals("null") && !user.getCari_code().equals("")) {
			MyConstants.SHOW_USER = false;
		}
		else MyConstants.SHOW_USER = true;
		// On API 11 and above the options menu is invalidated so it is rebuilt after the flags
		// above change.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) getActivity().invalidateOptionsMenu();
		getWidgetReference(v);
		loadList();
		// Published after loadList, so anything that reaches this instance finds the adapter and
		// widgets already set.
		mInstance = this;
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_user) {
			// Only sends the request here; the selection dialog is opened separately through
			// showDialog.
			usersList = AppController.getInstance().getUserList();
			Map<String, String> params = new HashMap<String, String>();
			params.put("action_app", "get_user_by_sm");
			params.put("user_id", user.getUser_id());
			Utils.parsingRequest(getActivity(), TAG, params);
		}
		return super.onOptionsItemSelected(item);
	}
	public void showDialog() {
		usersList = AppController.getInstance().getUserList();
		// The names keep the order of usersList, so the index that the dialog reports maps
		// straight back to usersList.
		String [] name = new String[usersList.size()];
		for (int i = 0; i < usersList.size(); i++) {
			name[i] = usersList.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select user");
		builder.setSingleChoiceItems(name, selected, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            // Only records the choice; nothing is sent until OK is pressed.
	            selected = which;
	        }
		});
		String positiveText = getString(android.R.string.ok);
		builder.setPositiveButton(positiveText,
		        new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// -1 means the user closed the dialog without choosing anyone, so no request is
		    	// sent and the global selection is left as it was.
		    	if (selected == -1) return;
		    	// Stored globally so later dialogs and the place-order check in onClick see the
		    	// choice.
		    	MyConstants.SELECTED_USER = selected;
		    	String cart_items = getCartItems();
		    	Map<String, String> params = new HashMap<String, String>();
				params.put("action_app", "update_manager_cart");
				params.put("user", usersList.get(selected).getCari_code());
				params.put("cart_qty", cart_items);
				Utils.parsingRequest(getActivity(), TAG, params);
		    }
		});

		String negativeText = getString(android.R.string.cancel);
		builder.setNegativeButton(negativeText,
		        new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    }
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Encodes each cart item as "::id--quantity" in list order, so items 5 with quantity 2 and 9
	 * with quantity 1 give "::5--2::9--1", and an empty cart gives "".
	 */
	public String getCartItems() {
		String cart_items = "";
		for (int i = 0; i < cartList.size(); i++) {
			cart_items += "::" + cartList.get(i).getCart_id() + "--" + cartList.get(i).getQuantity();
		}
		return cart_items;
	}
	private void getWidgetReference(View v) {
		tvTLabel = (TextView) v.findViewById(R.id.tvTLabel);
		tvTotal = (TextView) v.findViewById(R.id.tvTotal);
		lvCart = (ListView) v.findViewById(R.id.lvCart);
		btnPlaceOrder = (Button) v.findViewById(R.id.btnPlaceOrder);
		btnPlaceOrder.setOnClickListener(this);
		tvTLabel.setSelected(true);
		tvTotal.setSelected(true);
		llCartBottom = (LinearLayout) v.findViewById(R.id.llCartBottom);
		// Converts 10 dp to pixels; at density 2.0 this gives 20 px.
		int size = (int) ((10) * getResources().getDisplayMetrics().density);
		// This local Drawable named user hides the user field inside this method.
		Drawable user = new IconFontDrawable(fontAwesome, Icons.RIGHT, getResources().getColor(R.color.white), size);
		btnPlaceOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, user, null);
	}
	private void loadList() {
		cartList = AppController.getInstance().getCartList();
		adapter = new CartListAdapter(getContext(), TAG, cartList, user);
		lvCart.setAdapter(adapter);
		// The total is taken from the first item, so the list must hold at least one item when the
		// view is created.
		CartModel cartitem = cartList.get(0);
		tvTotal.setText(cartitem.getTotal());
	}
	@Override
	public void onClick(View v) {
		if (v==btnPlaceOrder) {
			// Blocks the order only when the account has no cari code and no user has been
			// selected yet; accounts with a cari code always go straight through.
			if ((user.getCari_code().equals("null") || user.getCari_code().equals("")) && MyConstants.SELECTED_USER == -1 ) {
				Utils.showToastMessage(getActivity(), getActivity().getString(R.string.please_select_user_), Toast.LENGTH_LONG);
			} else {
				Map<String, String> params = new HashMap<String, String>();
	    		// Sends the order directly without going through showConfirmDialog, using the same
	    		// three parameters that dialog sends.
	    		params.put("action_app", "add_order_to_erp");
				params.put("lang", MyConstants.LANGUAGE);
				params.put("user_id", user.getUser_id());
				Utils.parsingRequest(getActivity(), TAG, params);
			}
			
		}
	}
	/**
	 * The dialog cannot be dismissed by tapping outside it, so the user has to answer yes or no.
	 */
	public void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.place_order_confirm_msg);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes,
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    	dialog.cancel();
			    	Map<String, String> params = new HashMap<String, String>();
		    		params.put("action_app", "add_order_to_erp");
					params.put("lang", MyConstants.LANGUAGE);
					params.put("user_id", user.getUser_id());
					Utils.parsingRequest(getActivity(), TAG, params);
			    }
			}
		);
		builder.setNegativeButton(R.string.no,
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.cancel();
			    }
			}
		);
		AlertDialog alert = builder.create();
		alert.show();
	}
	public void refreshList() {
		// The adapter holds the same shared list, so notifying it is enough to show changes made
		// to that list elsewhere.
		adapter.notifyDataSetChanged();
		// The total is read only when an item exists; an empty cart hides both the bottom bar and
		// the order button.
		if (cartList.size() > 0) {
			llCartBottom.setVisibility(LinearLayout.VISIBLE);
			btnPlaceOrder.setVisibility(Button.VISIBLE);
			CartModel cartitem = cartList.get(0);
			tvTotal.setText(cartitem.getTotal());
		} else {
			llCartBottom.setVisibility(LinearLayout.GONE);
			btnPlaceOrder.setVisibility(Button.GONE);
		}
	}
}
