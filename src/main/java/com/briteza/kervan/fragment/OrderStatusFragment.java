/*
 * Shows AppController's shared pending-order list in a ListView through PendingOrderAdapter.
 * Creating the view clears the filter and search menu flags, shows the user menu item only when
 * the logged-in account has no cari code, and rebuilds the options menu. Choosing the user menu
 * item sends a get_user_by_sm request with this fragment's tag and the user's id.
 */
package com.briteza.kervan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.PendingOrderAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.PendingOrderModel;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderStatusFragment extends Fragment {
	
	public static final String TAG = OrderStatusFragment.class.getSimpleName();
	private ListView lvOrderStatus;
	private LoginModel user;
	private ArrayList<PendingOrderModel> pendingList;
	private PendingOrderAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_order_status, null);
		// getUserInfo must already have been set, because getCari_code is called on the result
		// without a null check.
		user = AppController.getInstance().getUserInfo();
		MyConstants.SHOW_FILTER = false;
		MyConstants.SHOW_SEARCH = false;
		// A cari code counts as missing when it is the literal text "null" or is empty, and only
		// then is the user menu item shown.
		if (!user.getCari_code().equals("null") && !user.getCari_code().equals("")) {
			MyConstants.SHOW_USER = false;
		}
		else MyConstants.SHOW_USER = true;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) getActivity().invalidateOptionsMenu();
		getWidgetReferences(v);
		loadList();
		return v;
	}
	private void getWidgetReferences(View v) {
		lvOrderStatus = (ListView) v.findViewById(R.id.lvOrderStatus);
	}
	private void loadList() {
		// The adapter wraps the shared list itself, so later changes to that list show after the
		// adapter is notified.
		pendingList = AppController.getInstance().getPendingOrderList();
		adapter = new PendingOrderAdapter(getActivity(), TAG, pendingList);
		lvOrderStatus.setAdapter(adapter);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment would not receive onOptionsItemSelected for the user
		// item.
		setHasOptionsMenu(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_user) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("action_app", "get_user_by_sm");
			params.put("user_id", user.getUser_id());
			// The request is only queued here; its result is handled elsewhere, and the menu event
			// still goes on to super.
			Utils.parsingRequest(getActivity(), TAG, params);
		}
		return super.onOptionsItemSelected(item);
	}
}
