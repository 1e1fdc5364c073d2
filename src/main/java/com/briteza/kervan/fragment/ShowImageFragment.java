/*
 * Shows the product images held by the application object in a swipeable pager, with a row of dot
 * indicators under it. onCreateView inflates the layout and clears three shared menu flags before
 * refreshing the options menu. It then gets view references, reads the image list from
 * AppController, and builds the adapter plus one dot per page. As the pager scrolls, the dots are
 * recoloured so that only the dot for the current position is highlighted.
 */
package com.briteza.kervan.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.ZoomImagePagerAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.ProductImageModel;

import java.util.ArrayList;

public class ShowImageFragment extends Fragment implements ViewPager.OnPageChangeListener{

	private ViewPager  pager;
	private String TAG = ShowImageFragment.class.getSimpleName();
	/**
	 * Starts empty, but getList replaces it with the list held by AppController before the adapter
	 * is built.
	 */
	private ArrayList<ProductImageModel> allImages= new ArrayList<ProductImageModel>();
	private ZoomImagePagerAdapter adapter;
	public TextView tvProductInCart, tvTotalPrise;
	private TextView[] page_text;
	private LinearLayout count_layout;
	/**
	 * Number of pages, set once in setAdapterOnPager; it bounds every loop over page_text.
	 */
	private int count = 0;

	public ShowImageFragment() {
	}


	public static ShowImageFragment newInstance() {
		return new ShowImageFragment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_image, container, false);

		// These static flags are cleared before the options menu is invalidated below, so a
		// rebuilt menu sees the new values.
		MyConstants.SHOW_FILTER = false;
		MyConstants.SHOW_USER = false;
		MyConstants.SHOW_SEARCH = false;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getActivity().invalidateOptionsMenu();
		}

		// Order matters: setAdapterOnPager needs pager and count_layout from getWidgetReference
		// and the list from getList.
		getWidgetReference(view);
		setEventHadler();
		getList();
		setAdapterOnPager();

		return view;
	}


	private void getWidgetReference(View v) {
		pager = (ViewPager)v.findViewById(R.id.pagerImage1);
		count_layout = (LinearLayout) v.findViewById(R.id.llCount);
	}

	private void setEventHadler() {
	}

	private void getList(){
		allImages = ((AppController) getActivity().getApplication()).getProductImages();
	}

	private void setAdapterOnPager(){
		adapter = new ZoomImagePagerAdapter(getActivity(), TAG, allImages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);


		// With an empty image list this is 0, so no dots are added and the page_text array has
		// length 0.
		count = pager.getAdapter().getCount();
		pager.setCurrentItem(0);

		// One dot per page, used as a page indicator
		page_text = new TextView[count];
		for(int i = 0; i < count; i++){

			page_text[i] = new TextView(getActivity());
			page_text[i].setText(".");
			page_text[i].setTextSize(45);
			page_text[i].setTypeface(null,Typeface.BOLD);
			page_text[i].setTextColor(getResources().getColor(R.color.black_transparent));
			count_layout.addView(page_text[i]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// All dots are reset first, so only one stays highlighted; ViewPager reports the leftmost
		// visible page, so swiping from page 2 toward 3 keeps dot 2 lit until page 3 settles.
		for(int i = 0; i < count; i++){
			page_text[i].setTextColor(getResources().getColor(R.color.black_transparent));
		}
		page_text[position].setTextColor(getResources().getColor(R.color.hsh_main));

	}

	@Override
	public void onPageSelected(int position) {

	}

}
