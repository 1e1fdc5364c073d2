/*
 * Adapter for a category tree shown as an indented list, where rows are hidden under closed
 * parents. CategoryFilter rebuilds shownList from categoryList, keeping each category whose
 * ancestors are all open, and it refreshes the list. Clicking a row toggles it open or closed and
 * filters again when its rgt minus lft is above 1. Otherwise it records the category as selected
 * and sends a product request for it.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.CategoryModel;
import com.briteza.kervan.ui.RippleView;
import com.briteza.kervan.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private String TAG = "";
	private ArrayList<CategoryModel> categoryList;
	/**
	 * This is the list the ListView sees; it is a filtered subset of categoryList in the same
	 * order.
	 */
	private ArrayList<CategoryModel> shownList = new ArrayList<CategoryModel>();
	private CategoryFilter filter = new CategoryFilter();

	public CategoryAdapter(Context context, String TAG, ArrayList<CategoryModel> categoryList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.TAG = TAG;
		this.categoryList = categoryList;
		// Must run after categoryList is set, so the first getCount already reflects the open
		// state of each category.
		filter.filter();
	}

	public CategoryFilter getFilter() {
		return filter;
	}

	@Override
	public int getCount() {
		return shownList.size();
	}

	@Override
	public Object getItem(int position) {
		return shownList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder hold;
		if (v == null) {
			v = inflater.inflate(R.layout.row_category, parent, false);
			hold = new Holder();
			hold.rvCategory = (RippleView) v.findViewById(R.id.rvCategory);
			hold.ivCategoryImage = (ImageView) v.findViewById(R.id.ivCategoryImage);
			hold.tvCategoryName = (TextView) v.findViewById(R.id.tvCategoryName);
			hold.rvCategory.setOnRippleCompleteListener(hold);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}

		// The Holder keeps the bound category, so a click acts on the row's current item even
		// after the row has been recycled.
		CategoryModel category = shownList.get(position);
		hold.category = category;
		hold.tvCategoryName.setText(category.getName());
		int level = Integer.parseInt(category.getLevel());
		// Level 1 or lower gets no indent. For example, level 3 at density 2 gives (3-1)*20*2 = 80
		// pixels of left padding.
		int indent = (int) (Math.max(level - 1, 0) * 20 * context.getResources().getDisplayMetrics().density);
		// Only the left padding changes; the top, right and bottom paddings are copied from the
		// view as they stand.
		hold.tvCategoryName.setPadding(indent, hold.tvCategoryName.getPaddingTop(),
				hold.tvCategoryName.getPaddingRight(), hold.tvCategoryName.getPaddingBottom());

		// The cancel stops an earlier Picasso load from putting another category's image into this
		// reused row.
		if (category.getCat_image().equals("")) {
			Picasso.with(context).cancelRequest(hold.ivCategoryImage);
			hold.ivCategoryImage.setImageResource(R.drawable.logo_list);
		} else {
			Picasso.with(context).load(category.getCat_image()).error(R.drawable.logo_list).into(hold.ivCategoryImage);
		}
		return v;
	}

	public class CategoryFilter {
		public void filter() {
			// Rebuilt from scratch on each call. Closing a category hides all of its descendants,
			// but their own open flags are kept, so reopening it brings back the deeper levels as
			// they were.
			shownList.clear();
			for (int i = 0; i < categoryList.size(); i++) {
				CategoryModel category = categoryList.get(i);
				// shown when every ancestor is open (top level: no parent)
				boolean shown = true;
				// The parent chain must end in null, or this walk never stops.
				for (CategoryModel p = category.getParent(); p != null; p = p.getParent()) {
					if (!p.isOpen()) {
						shown = false;
						break;
					}
				}
				if (shown) {
					shownList.add(category);
				}
			}
			// Called here so that both the constructor and each toggle refresh the list.
			notifyDataSetChanged();
		}
	}

	class Holder implements RippleView.OnRippleCompleteListener {
		RippleView rvCategory;
		ImageView ivCategoryImage;
		TextView tvCategoryName;
		CategoryModel category;

		@Override
		public void onComplete(RippleView rippleView) {
			// For example, lft 2 and rgt 7 give 5, so the row toggles; lft 3 and rgt 4 give 1, so
			// products are requested instead.
			if (Integer.parseInt(category.getRgt()) - Integer.parseInt(category.getLft()) > 1) {
				category.setOpen(!category.isOpen());
				filter.filter();
			} else {
				// Stored in the shared constants before the request goes out, so the selection is
				// already set when the request is sent.
				MyConstants.SELECTED_CATEGORY_ID = category.getId();
				Map<String, String> params = new HashMap<String, String>();
				params.put("action_app", "product");
				params.put("lang", MyConstants.LANGUAGE);
				params.put("category_id", category.getId());
				// Starts at offset 0, with the color, size and brand filters left empty.
				params.put("offset", "0");
				params.put("color_id", "");
				params.put("size_id", "");
				params.put("brand_id", "");
				// Needs AppController's user info to be set, as MainActivity.openNextScreen does
				// for a stored login.
				params.put("price_type", AppController.getInstance().getUserInfo().getPrice_type());
				Utils.parsingRequest(context, TAG, params);
			}
		}
	}

}
