/*
 * Binds a list of PendingOrderModel records to rows of the pending_item layout for an AdapterView.
 * getView inflates a row once and caches its 24 TextViews in a Holder stored as the view's tag. On
 * every call it then marks all of them selected and fills the twelve value fields from the record
 * at that position, removing the text "null". The context, tag string and list are static, so
 * every instance shares them and the most recently constructed adapter supplies the rows for all
 * of them.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.model.PendingOrderModel;

import java.util.ArrayList;

public class PendingOrderAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private static Context context;
	private static String TAG="";
	private static ArrayList<PendingOrderModel> pendingList;

	
	/**
	 * Fetches the LayoutInflater once from the context's system services; the list is kept by
	 * reference, so later changes to it show up in getCount and getView.
	 */
	public PendingOrderAdapter(Context context,String TAG,ArrayList<PendingOrderModel> pendingList) {
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.TAG=TAG;
		this.pendingList=pendingList;
	}

	@Override
	public int getCount() {
		// Row count comes straight from the shared list; an empty list yields zero rows.
		return pendingList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from pendingList inside getView rather than through getItem, so this
		// returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder hold;
		// Only a freshly inflated row looks up its views; a recycled row passed back in v already
		// carries its Holder as the tag, so the lookups are skipped.
		if(v == null) {
			v = inflater.inflate(R.layout.pending_item, null);
			hold = new Holder();
			
			hold.tvONLabel= (TextView)v.findViewById(R.id.tvONLabel);
			hold.tvDLabel= (TextView)v.findViewById(R.id.tvDLabel);
			hold.tvNLabel= (TextView)v.findViewById(R.id.tvNLabel);
			hold.tvCLabel= (TextView)v.findViewById(R.id.tvCLabel);
			hold.tvClr= (TextView)v.findViewById(R.id.tvClr);
			hold.tvSLabel= (TextView)v.findViewById(R.id.tvSLabel);
			hold.tvOLabel= (TextView)v.findViewById(R.id.tvOLabel);
			hold.tvOtgLabel= (TextView)v.findViewById(R.id.tvOtgLabel);
			hold.tvRLabel= (TextView)v.findViewById(R.id.tvRLabel);
			hold.tvPLabel= (TextView)v.findViewById(R.id.tvPLabel);
			hold.tvTPLabel= (TextView)v.findViewById(R.id.tvTPLabel);
			hold.tvRm1Label= (TextView)v.findViewById(R.id.tvRm1Label);
			
			hold.tvOrderNumber= (TextView)v.findViewById(R.id.tvOrderNumber);
			hold.tvDate= (TextView)v.findViewById(R.id.tvDate);
			hold.tvName= (TextView)v.findViewById(R.id.tvName);
			hold.tvCode= (TextView)v.findViewById(R.id.tvCode);
			hold.tvColor= (TextView)v.findViewById(R.id.tvColor);
			hold.tvSize= (TextView)v.findViewById(R.id.tvSize);
			hold.tvOrder= (TextView)v.findViewById(R.id.tvOrder);
			hold.tvOutgoing= (TextView)v.findViewById(R.id.tvOutgoing);
			hold.tvRemaining= (TextView)v.findViewById(R.id.tvRemaining);
			hold.tvPrice= (TextView)v.findViewById(R.id.tvPrice);
			hold.tvTotalPrice= (TextView)v.findViewById(R.id.tvTotalPrice);
			hold.tvRemaining1= (TextView)v.findViewById(R.id.tvRemaining1);
			v.setTag(hold);
		}else {
			hold = (Holder) v.getTag();
		}
		
		// Labels and values are gathered so one loop can mark them all selected on every bind,
		// recycled rows included.
		TextView[] myTextViews = {
				hold.tvONLabel,
				hold.tvDLabel,
				hold.tvNLabel,
				hold.tvCLabel,
				hold.tvClr,
				hold.tvSLabel,
				hold.tvOLabel,
				hold.tvOtgLabel,
				hold.tvRLabel,
				hold.tvPLabel,
				hold.tvTPLabel,
				hold.tvRm1Label,
				hold.tvOrderNumber,
				hold.tvDate,
				hold.tvName,
				hold.tvCode,
				hold.tvColor,
				hold.tvSize,
				hold.tvOrder,
				hold.tvOutgoing,
				hold.tvRemaining,
				hold.tvPrice,
				hold.tvTotalPrice,
				hold.tvRemaining1
				};
		setAllTextViewSelected(myTextViews);
		// Each getter result must be non-null, since replace is called on it directly and would
		// otherwise throw a NullPointerException.
		PendingOrderModel pendingRecord = pendingList.get(position);
		// replace removes every occurrence of the substring "null", so a stored value of "null"
		// shows as empty, and "Annulled" would display as "Aned".
		hold.tvOrderNumber.setText(pendingRecord.getOrderNumber().replace("null",""));
		hold.tvDate.setText(pendingRecord.getOrderDate().replace("null",""));
		hold.tvName.setText(pendingRecord.getItemDescription().replace("null",""));
		hold.tvCode.setText(pendingRecord.getItemCode().replace("null",""));
		hold.tvColor.setText(pendingRecord.getColorDescription().replace("null",""));
		hold.tvSize.setText(pendingRecord.getItemDim1Code().replace("null",""));
		
		// Quantity and money fields are shown as the raw strings the model holds; no number
		// formatting happens here.
		hold.tvOrder.setText(pendingRecord.getQty1().replace("null",""));
		hold.tvOutgoing.setText(pendingRecord.getCancelQty1().replace("null",""));
		hold.tvRemaining.setText(pendingRecord.getKalan().replace("null", ""));
		hold.tvPrice.setText(pendingRecord.getPrice().replace("null", ""));
		hold.tvTotalPrice.setText(pendingRecord.getAmount().replace("null", ""));
		hold.tvRemaining1.setText(pendingRecord.getKalan_Tutar().replace("null", ""));
		
		return v;
	}
	
	/**
	 * Selected state is what lets a TextView with marquee ellipsizing set in its layout keep
	 * scrolling; the array must hold no null entries, so every id looked up in getView has to
	 * exist in pending_item.
	 */
	public void setAllTextViewSelected(TextView[] tvArray){
		for(int i=0; i<tvArray.length; i++)
		{
			tvArray[i].setSelected(true);
		}
	}

	
	/**
	 * Per-row cache of the inflated views: the first twelve are only marked selected and keep
	 * their layout text, while the last twelve receive record values.
	 */
	class Holder
	{
		TextView 			tvONLabel;
		TextView 			tvDLabel;
		TextView 			tvNLabel;
		TextView 			tvCLabel;
		TextView 			tvClr;
		TextView 			tvSLabel;
		TextView 			tvOLabel;
		TextView 			tvOtgLabel;
		TextView 			tvRLabel;
		TextView 			tvPLabel;
		TextView 			tvTPLabel;
		TextView 			tvRm1Label;
		TextView 			tvOrderNumber;
    	TextView 			tvDate;
    	TextView 			tvName;
    	TextView 			tvCode;
    	TextView 			tvColor;
    	TextView 			tvSize;
    	TextView 			tvOrder;
    	TextView 			tvOutgoing;
    	TextView 			tvRemaining;
    	TextView 			tvPrice;
    	TextView 			tvTotalPrice;
    	TextView 			tvRemaining1;
 
	}

}
