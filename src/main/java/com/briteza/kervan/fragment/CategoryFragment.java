/*
 * Lists the shared categories under a header image that zooms on scroll. Before building the
 * adapter it links each category whose parent_id is not 1 to the category whose id matches that
 * parent_id. It clears the filter, user and search menu flags and rebuilds the options menu when
 * the view is created.
 */
package com.briteza.kervan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.CategoryAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.CategoryModel;
import com.briteza.kervan.ui.ParallaxScollListView;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
	
	public static final String TAG = CategoryFragment.class.getSimpleName();
	private ParallaxScollListView lvCategory;
	private ArrayList<CategoryModel> categoryList;
	private CategoryAdapter adapter;
	private ImageView mImageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_category, null);
		getWidgtReference(v);
		MyConstants.SHOW_FILTER = false;
		MyConstants.SHOW_USER = false;
		MyConstants.SHOW_SEARCH = false;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) getActivity().invalidateOptionsMenu();
		loadCategories();
		return v;
	}
	private void getWidgtReference(View v) {
		lvCategory = (ParallaxScollListView) v.findViewById(R.id.lvCategory);
		View header =   LayoutInflater.from(getActivity()).inflate(R.layout.category_header, null);
		mImageView = (ImageView) header.findViewById(R.id.layout_header_image);
		// The header is added before loadCategories calls setAdapter, which older ListView
		// versions require.
		lvCategory.setZoomRatio(2);
		lvCategory.setParallaxImageView(mImageView);
		lvCategory.addHeaderView(header);
	}
	private void loadCategories() {
		// Works on the shared model objects, so setParent changes the categories that every other
		// user of this list sees.
		categoryList = AppController.getInstance().getCategoriess();
    	ArrayList<CategoryModel> newCategories = new ArrayList<CategoryModel>();
    	for (int i = 0; i < categoryList.size(); i++) {
    		// parent_id must parse as an integer or parseInt throws NumberFormatException; a value
    		// of 1 marks a top-level category, which skips the parent lookup.
    		int parent_id = Integer.parseInt(categoryList.get(i).getParent_id());
    		if (parent_id != 1) {
    			for (int j = 0; j < categoryList.size(); j++) {
        			// The match compares the raw strings, so parent "3" links to the category with
        			// id "3" but not to one with id "03", and the first match wins.
        			if (categoryList.get(i).getParent_id().equals(categoryList.get(j).getId())) {
        				categoryList.get(i).setParent(categoryList.get(j));
        				break;
        			}
        		}
    			// Both branches add the item, so newCategories keeps every category in its
    			// original order; only the parent links differ.
    			newCategories.add(categoryList.get(i));
    		} else newCategories.add(categoryList.get(i));
    		
    	}
    	adapter = new CategoryAdapter(getActivity(), TAG, newCategories );
		lvCategory.setAdapter(adapter);
		lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is ignored; every click makes the same filter() call on the
				// adapter.
				adapter.getFilter().filter();				
			}
		});
	}
}
