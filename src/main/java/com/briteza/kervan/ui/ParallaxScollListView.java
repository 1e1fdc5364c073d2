package com.briteza.kervan.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

// A ListView whose header image grows when the list is pulled down past its top, and shrinks back on release.
public class ParallaxScollListView extends ListView {

    private static final int DEFAULT_HEIGHT = 160;

    private ImageView mImageView;
    private int mImageViewHeight = -1;
    private double mZoomRatio = 1;
    private ValueAnimator mAnimator;

    public ParallaxScollListView(Context context) {
        super(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setZoomRatio(double zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        mImageViewHeight = lp != null && lp.height > 0 ? lp.height : -1;
    }

    // The image's height at rest: its layout height, else its laid-out or measured height.
    private int originalHeight() {
        if (mImageViewHeight <= 0) mImageViewHeight = mImageView.getHeight();
        if (mImageViewHeight <= 0) {
            mImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mImageViewHeight = mImageView.getMeasuredHeight();
        }
        if (mImageViewHeight <= 0) {
            mImageViewHeight = (int) (DEFAULT_HEIGHT * getResources().getDisplayMetrics().density);
        }
        return mImageViewHeight;
    }

    private int currentHeight() {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        return lp != null && lp.height > 0 ? lp.height : originalHeight();
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        if (lp == null) return;
        lp.height = height;
        mImageView.requestLayout();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (mImageView != null && deltaY < 0 && isTouchEvent) {
            if (mAnimator != null) mAnimator.cancel();
            int max = (int) (originalHeight() * mZoomRatio);
            int current = currentHeight();
            if (current < max) {
                setImageHeight(Math.min(max, current + Math.max(1, -deltaY / 2)));
                return true;
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mImageView != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int current = currentHeight();
            if (current > originalHeight()) {
                mAnimator = ValueAnimator.ofInt(current, originalHeight());
                mAnimator.setDuration(200);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setImageHeight((Integer) animation.getAnimatedValue());
                    }
                });
                mAnimator.start();
            }
        }
        return super.onTouchEvent(ev);
    }
}
