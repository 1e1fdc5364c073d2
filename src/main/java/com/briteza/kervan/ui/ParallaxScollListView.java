/*
 * Grows a header ImageView while the user pulls the list down at its top, and animates it back to
 * its resting height when the finger lifts. The resting height is read once from the image's
 * layout params in setParallaxImageView. overScrollBy then raises that layout height in steps, up
 * to the resting height times the zoom ratio, and onTouchEvent starts a ValueAnimator that writes
 * the heights back down. Both paths change the height only through setImageHeight, and a new pull
 * cancels a running shrink so the two do not fight over the same layout param. Neither path acts
 * until setParallaxImageView has been called.
 */
package com.briteza.kervan.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

// A ListView whose header image grows when the list is pulled down past its top, and shrinks back on release.
public class ParallaxScollListView extends ListView {

    private ImageView mImageView;
    private int mImageViewHeight;
    /**
     * Multiplies the resting height to give the zoom cap. At the default of 1 the cap equals the
     * resting height, so a pull never grows the image.
     */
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

    // The image's height at rest is its layout height (category_header fixes it).
    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        mImageViewHeight = imageView.getLayoutParams().height;
    }

    private int currentHeight() {
        return mImageView.getLayoutParams().height;
    }

    private void setImageHeight(int height) {
        mImageView.getLayoutParams().height = height;
        // Setting the params field alone does not trigger a new layout; requestLayout makes the
        // new height show.
        mImageView.requestLayout();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only a touch-driven pull at the top (negative deltaY) zooms. Flings, which arrive with
        // isTouchEvent false, and scrolls the other way go to the list as usual.
        if (mImageView != null && deltaY < 0 && isTouchEvent) {
            // Stops any shrink still running, so the new pull grows from the height the image has
            // now.
            if (mAnimator != null) mAnimator.cancel();
            int max = (int) (mImageViewHeight * mZoomRatio);
            int current = currentHeight();
            if (current < max) {
                // Grows by half the pull, at least one pixel, capped at max. With a resting height
                // of 200, a ratio of 2 and deltaY -30, a height of 200 becomes 215; near the cap,
                // 395 becomes 400.
                setImageHeight(Math.min(max, current + Math.max(1, -deltaY / 2)));
                // While the image is still below its cap, the list's own overscroll handling is
                // skipped for this move.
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
            // Only an image taller than its resting height is animated. At rest nothing starts, so
            // an ordinary tap leaves mAnimator as it was.
            if (current > mImageViewHeight) {
                mAnimator = ValueAnimator.ofInt(current, mImageViewHeight);
                // The image shrinks back over 200 ms, and each frame sets the animated height
                // through setImageHeight.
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
        // The event still reaches the ListView, so item clicks and scrolling keep working.
        return super.onTouchEvent(ev);
    }
}
