/*
 * Shows the signed-in user's email, name and mobile, with two ripple buttons for the cart list and
 * order status. Login state comes from the "hsh_login" boolean in default shared preferences;
 * without it the fields and buttons are hidden and loadData is skipped. When a ripple finishes,
 * onComplete builds a parameter map and passes it to Utils.parsingRequest, tagged with TAG.
 * mInstance is set at the end of onCreateView, so getInstance returns null until a view has been
 * created once. showDialog lists the users held by AppController and requests pending orders for
 * the one picked.
 */
package com.briteza.kervan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.iconify.IconFontDrawable;
import com.briteza.kervan.iconify.Icons;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.UserModel;
import com.briteza.kervan.ui.RippleView;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserFragment extends Fragment implements RippleView.OnRippleCompleteListener{


	public static final String TAG = UserFragment.class.getSimpleName();
	private TextView tvEmail,tvUserName,tvMobile;
	/**
	 * Static, so the font asset is loaded once per process and reused by every later instance.
	 */
	private static Typeface fontAwesome;
	private LoginModel user;
	private RippleView  rvCartList, rvOrderStatus;
	private Button btnCartList,btnOrderStatus;
	private ArrayList<UserModel> usersList;
	/**
	 * Copied from the shared constant when the fragment is constructed, so the dialog preselects
	 * the last confirmed user; -1 leaves no item checked.
	 */
	int selected = MyConstants.SELECTED_USER_FOR_OS;
	private static UserFragment mInstance;

	public static synchronized UserFragment getInstance() {
		return mInstance;
	}

	public UserFragment(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user, null);

		// Read before loadData and before any click handler, both of which dereference user.
		user = AppController.getInstance().getUserInfo();
		MyConstants.SHOW_FILTER = false;
		MyConstants.SHOW_USER = false;
		MyConstants.SHOW_SEARCH = false;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getActivity().invalidateOptionsMenu();
		}

		if(fontAwesome == null){
			fontAwesome = Typeface.createFromAsset(getActivity().getAssets(), "FontAwesome-4.1.0.otf");
		}
		getWidgetReference(v);
		setEventhandler();

		// A missing preference counts as logged out; the ripple listeners are still attached, but
		// their buttons are GONE.
		if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("hsh_login", false)){
			tvEmail.setVisibility(View.VISIBLE);
			tvUserName.setVisibility(View.VISIBLE);
			tvMobile.setVisibility(View.VISIBLE);
			btnCartList.setVisibility(View.VISIBLE);
			btnOrderStatus.setVisibility(View.VISIBLE);
			loadData();
		}else{
			tvEmail.setVisibility(View.GONE);
			tvUserName.setVisibility(View.GONE);
			tvMobile.setVisibility(View.GONE);
			btnCartList.setVisibility(View.GONE);
			btnOrderStatus.setVisibility(View.GONE);
		}

		mInstance = this;

		return v;
	}

	private void getWidgetReference(View v) {
		tvEmail = (TextView)v.findViewById(R.id.tvEmail);
		tvUserName = (TextView)v.findViewById(R.id.tvUserName);
		tvMobile = (TextView)v.findViewById(R.id.tvMobile);
		rvCartList = (RippleView)v.findViewById(R.id.rvCartList);
		rvOrderStatus = (RippleView)v.findViewById(R.id.rvOrderStatus);
		float density = getResources().getDisplayMetrics().density;
		// Converts 20 dp to pixels for the icon size, e.g. a density of 2.0 gives 40 px.
		int twenty_dp = (int)(20 * density);
		btnCartList = (Button)v.findViewById(R.id.btnCartList);
		btnOrderStatus = (Button)v.findViewById(R.id.btnOrderStatus);

		// Icons are placed at the right of each button and sized by their intrinsic bounds.
		Drawable cart = new IconFontDrawable(fontAwesome, Icons.CART, getResources().getColor(R.color.white), twenty_dp);
		btnCartList.setCompoundDrawablesWithIntrinsicBounds(null, null, cart, null);
		Drawable search = new IconFontDrawable(fontAwesome, Icons.SEARCH, getResources().getColor(R.color.white), twenty_dp);
		btnOrderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, search, null);
	}

	private void setEventhandler() {
		rvCartList.setOnRippleCompleteListener(this);
		rvOrderStatus.setOnRippleCompleteListener(this);
	}

	private void loadData(){
		tvEmail.setText(user.getEmail_address());
		tvUserName.setText(user.getFirst_name());
		// An empty mobile string hides the row instead of showing a blank line.
		if(user.getMoblie().equals("")){
			tvMobile.setVisibility(View.GONE);
		}else{
			tvMobile.setVisibility(View.VISIBLE);
			tvMobile.setText(user.getMoblie());
		}
	}

	@Override
	public void onComplete(RippleView rippleView) {

		if(rippleView ==rvCartList){
			Map<String, String> params = new HashMap<String, String>();
			// The cart list request needs only the language and the logged-in user's id.
			params.put("action_app", "cart_list");
			params.put("lang", MyConstants.LANGUAGE);
			params.put("user_id", user.getUser_id());

			Utils.parsingRequest(getActivity(), TAG, params);
		}else if(rippleView == rvOrderStatus){
			// Without a cari code, fetch the user list first; otherwise get pending orders

			if(user.getCari_code().equals("null") || user.getCari_code().equals("")){
				// Both the literal text "null" and an empty string count as no cari code.
				Map<String, String> params = new HashMap<String, String>();
				params.put("action_app", "get_user_by_sm");
				params.put("user_id", user.getUser_id());

				Utils.parsingRequest(getActivity(), TAG, params);

			}else{
				// Uses the logged-in user's own cari code; showDialog sends the same request with
				// a chosen user's code.
				Map<String, String> params=new HashMap<String, String>();
				params.put("action_app", "pendingorder");
				params.put("lang", MyConstants.LANGUAGE);
				params.put("currency", user.getCurrancyName());
				params.put("cari_code", user.getCari_code());
				params.put("process_code", "DS");

				Utils.parsingRequest(getActivity(), TAG, params);
			}		        
		}
	}

	public void showDialog(){

		usersList = AppController.getInstance().getUserList();

		// Names are kept in the same order as usersList, so the dialog index maps straight to
		// usersList.get(index).
		String[] name = new String[usersList.size()];

		for(int i = 0; i < usersList.size(); i++){
			name[i] = usersList.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select user");

		builder.setSingleChoiceItems(name, selected, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping an item only records its index; nothing is sent until OK is pressed.
				selected = which;
			}
		});
		String positiveText = getString(android.R.string.ok);
		builder.setPositiveButton(positiveText,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// positive button logic
				if (selected == -1) return;

				// Saved to the shared constant so later instances start with this user checked.
				MyConstants.SELECTED_USER_FOR_OS = selected;
				Map<String, String> params=new HashMap<String, String>();
				params.put("action_app", "pendingorder");
				params.put("lang", MyConstants.LANGUAGE);
				params.put("currency", user.getCurrancyName());
				// The currency still comes from the logged-in user, while the cari code comes from
				// the selected list entry.
				params.put("cari_code", usersList.get(selected).getCari_code());
				params.put("process_code", "DS");

				Utils.parsingRequest(getActivity(), TAG, params);
			}
		});

		String negativeText = getString(android.R.string.cancel);
		// Cancel sends nothing and leaves the shared constant unchanged, although selected keeps
		// the last tapped index for this instance.
		builder.setNegativeButton(negativeText,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		AlertDialog dialog = builder.create();
		// display dialog
		dialog.show();


	}
}
