/*
 * Pager adapter whose image pages can be pinch-zoomed between 1x and 4x. Each page builds its view
 * through the parent's loadImage, without the click that opens a fragment. Each page keeps its own
 * Matrix and scale. A layout listener fits the image at 1x, a ScaleGestureDetector scales the
 * matrix about the pinch point, and a touch listener feeds the detector and keeps the pager from
 * stealing multi-finger gestures.
 */
package com.briteza.kervan.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteza.kervan.model.ProductImageModel;

import java.util.ArrayList;

public class ZoomImagePagerAdapter extends ImagePagerAdapter {

	public ZoomImagePagerAdapter(Context context, String TAG, ArrayList<ProductImageModel> images) {
		super(context, TAG, images);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No click listener is set, so tapping a zoomable page does not open another screen.
		final ImageView ivImage = loadImage(container, position);
		final Matrix matrix = new Matrix();
		// The scale is kept in a one-element array so that the listeners below can change it.
		final float[] scale = {1f};
		// MATRIX lets the image matrix set alone where the drawable is drawn.
		ivImage.setScaleType(ImageView.ScaleType.MATRIX);

		// 1x = the image fitted and centred; refitted on each layout (size changes, or back at 1x)
		ivImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				Drawable d = ivImage.getDrawable();
				// Skips the fitting while no drawable with a real size is set, for example before
				// Picasso has delivered the image.
				if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
					matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
							new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
					scale[0] = 1f;
					ivImage.setImageMatrix(matrix);
				}
			}
		});

		final ScaleGestureDetector detector = new ScaleGestureDetector(container.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamped to between 1 and 4. For example, at 3.5 with a gesture factor of
						// 1.5, 5.25 becomes 4, so the matrix is scaled by 4/3.5 ≈ 1.14.
						float newScale = Math.max(1f, Math.min(scale[0] * detector.getScaleFactor(), 4f));
						float factor = newScale / scale[0];
						scale[0] = newScale;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						ivImage.setImageMatrix(matrix);
						// Back at 1x, a layout pass is requested so the listener refits the image
						// and clears any offset left by scaling about moving focus points.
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
					// With two or more fingers down, the parent is told not to intercept the
					// touch, so a pinch zooms the image instead of swiping pages.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				detector.onTouchEvent(event);
				// Returning true keeps the rest of the gesture coming to this view. With one
				// finger, the parent can still take the touch over to swipe pages.
				return true;
			}
		});

		return ivImage;
	}

}
