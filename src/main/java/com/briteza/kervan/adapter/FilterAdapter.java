/*
 * Adapter for a list of filter choices that lets the user toggle each one on or off. The type
 * string picks the data: "Color" uses the color list and "Size" uses the size list. A click flips
 * the is_selected flag on the model object itself and redraws, so the selection lives in the lists
 * the caller passed in. Selected rows are shown with the colors swapped.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.model.FilterBrandsModel;
import com.briteza.kervan.model.FilterColorsModel;
import com.briteza.kervan.model.FilterSizesModel;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * getCount returns 0 for any other value or for a null list, so no rows are built in those
	 * cases.
	 */
	private String type;
	private ArrayList<FilterColorsModel> colors;
	private ArrayList<FilterSizesModel> sizes;

	public FilterAdapter(Context context, String type, ArrayList<FilterColorsModel> colors,
			ArrayList<FilterSizesModel> sizes, ArrayList<FilterBrandsModel> brands) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		this.colors = colors;
		this.sizes = sizes;
	}

	@Override
	public int getCount() {
		if ("Color".equals(type) && colors != null) {
			return colors.size();
		} else if ("Size".equals(type) && sizes != null) {
			return sizes.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Any type other than "Color" reads from sizes.
		return "Color".equals(type) ? colors.get(position) : sizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder hold;
		if (v == null) {
			v = inflater.inflate(R.layout.row_filter, parent, false);
			hold = new Holder();
			hold.tvFilterName = (TextView) v.findViewById(R.id.tvFilterName);
			// The whole row is clickable, and the Holder handles the click using the position
			// stored at bind time.
			v.setOnClickListener(hold);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}
		// Refreshed on each bind because rows are recycled.
		hold.position = position;

		String name;
		boolean selected;
		if ("Color".equals(type)) {
			name = colors.get(position).getName();
			selected = colors.get(position).isIs_selected();
		} else {
			name = sizes.get(position).getName();
			selected = sizes.get(position).isIs_selected();
		}
		hold.tvFilterName.setText(name);
		// Selected rows show white text on hsh_main, and other rows show hsh_main text on white.
		hold.tvFilterName.setBackgroundColor(context.getResources().getColor(selected ? R.color.hsh_main : R.color.white));
		hold.tvFilterName.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.hsh_main));
		return v;
	}

	class Holder implements View.OnClickListener {
		TextView tvFilterName;
		int position;

		@Override
		public void onClick(View v) {
			if ("Color".equals(type)) {
				FilterColorsModel color = colors.get(position);
				color.setIs_selected(!color.isIs_selected());
			} else {
				FilterSizesModel size = sizes.get(position);
				size.setIs_selected(!size.isIs_selected());
			}
			// Redraws every visible row so the changed one picks up its new colors.
			notifyDataSetChanged();
		}
	}

}
