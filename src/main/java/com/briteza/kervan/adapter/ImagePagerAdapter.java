/*
 * Pager adapter that shows one product image per page as a plain ImageView. loadImage builds the
 * view, loads the image through Picasso or uses a placeholder, and adds it to the container.
 * instantiateItem adds a click that opens ShowImageFragment. Subclasses can reuse loadImage to
 * build pages with different behavior.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteza.kervan.R;
import com.briteza.kervan.fragment.ShowImageFragment;
import com.briteza.kervan.model.ProductImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Used as the back-stack name when the full image fragment is opened.
	 */
	private String TAG = "";
	private ArrayList<ProductImageModel> images;

	public ImagePagerAdapter(Context context, String TAG, ArrayList<ProductImageModel> images) {
		this.context = context;
		this.TAG = TAG;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView, so the pager matches them by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView ivImage = loadImage(container, position);
		// The context must be a FragmentActivity because of the cast. A click replaces
		// R.id.container with ShowImageFragment and adds the change to the back stack, so back
		// returns to the pager.
		ivImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
						.replace(R.id.container, ShowImageFragment.newInstance()).addToBackStack(TAG).commit();
			}
		});
		return ivImage;
	}

	// An ImageView for the page, with the image (logo_list when none or on error), added to the pager
	protected ImageView loadImage(ViewGroup container, int position) {
		ImageView ivImage = new ImageView(context);
		ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String url = images.get(position).getUrl();
		// url must not be null. An empty url skips Picasso and shows the placeholder right away.
		if (url.equals("")) {
			ivImage.setImageResource(R.drawable.logo_list);
		} else {
			Picasso.with(context).load(url).error(R.drawable.logo_list).into(ivImage);
		}
		// Fills the pager page; the view has to be in the container before instantiateItem returns
		// it.
		container.addView(ivImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return ivImage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem returned for this page.
		container.removeView((View) object);
	}

}
