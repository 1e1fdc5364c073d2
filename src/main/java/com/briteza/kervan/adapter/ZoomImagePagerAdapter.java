package com.briteza.kervan.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteza.kervan.R;
import com.briteza.kervan.model.ProductImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ZoomImagePagerAdapter extends PagerAdapter {

	private Context context;
	private String TAG = "";
	private ArrayList<ProductImageModel> images;

	public ZoomImagePagerAdapter(Context context, String TAG, ArrayList<ProductImageModel> images) {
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
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView ivImage = new ImageView(context);
		final Matrix matrix = new Matrix();
		final float[] scale = {1f};
		ivImage.setScaleType(ImageView.ScaleType.MATRIX);
		String url = images.get(position).getUrl();
		if (url.equals("")) {
			ivImage.setImageResource(R.drawable.logo_list);
		} else {
			Picasso.with(context).load(url).error(R.drawable.logo_list).into(ivImage);
		}

		// 1x = the image fitted and centred; refitted on each layout (size changes, or back at 1x)
		ivImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				Drawable d = ivImage.getDrawable();
				if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
					matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
							new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
					scale[0] = 1f;
					ivImage.setImageMatrix(matrix);
				}
			}
		});

		final ScaleGestureDetector detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float newScale = Math.max(1f, Math.min(scale[0] * detector.getScaleFactor(), 4f));
						float factor = newScale / scale[0];
						scale[0] = newScale;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						ivImage.setImageMatrix(matrix);
						if (newScale == 1f) {
							ivImage.requestLayout();
						}
						return true;
					}
				});
		ivImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getPointerCount() > 1) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				detector.onTouchEvent(event);
				return true;
			}
		});

		container.addView(ivImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return ivImage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
