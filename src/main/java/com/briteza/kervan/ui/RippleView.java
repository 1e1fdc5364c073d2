/*
 * Intercepts touches for itself and its children, treats a down followed by an up within the touch
 * slop as a tap, and turns that tap into performClick. performClick records where to centre a
 * ripple: the tap point, or the view centre for clicks that did not come from a touch. It then
 * starts a fixed-length ripple that dispatchDraw paints over the children, and posts mEnd to stop
 * drawing and notify the listener once the ripple is done. mHasTouchPoint is how handleTouch
 * passes the tap point to performClick. mRunning keeps a second click from restarting a ripple
 * that is already running.
 */
package com.briteza.kervan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

// A RelativeLayout that takes the taps on it and its children, draws a ripple, then reports the tap.
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private static final int DURATION = 200;

    /**
     * Bound to the main looper, so mEnd runs on the UI thread, where invalidate and the listener
     * may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private int mTouchSlop;
    private float mDownX, mDownY, mX, mY;
    private boolean mTap, mHasTouchPoint, mRunning;
    private long mStart;

    /**
     * Runs DURATION ms after a click starts a ripple. The listener is therefore called after the
     * ripple has finished, not at the moment of the tap.
     */
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mRunning = false;
            invalidate();
            if (mListener != null) mListener.onComplete(RippleView.this);
        }
    };

    public RippleView(Context context) {
        super(context);
        init(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setColor(0x40808080);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on a tap's ACTION_UP takes the gesture away from the child under the
        // finger, so the click that runs is this view's own.
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Always claims the event, so touches that reach this view directly keep arriving through
        // to ACTION_UP.
        return true;
    }

    // Returns true (and clicks) when the event ends a tap.
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving farther than the system touch slop on either axis turns the gesture into
                // a drag, which will not click.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) mTap = false;
                break;
            case MotionEvent.ACTION_UP:
                if (mTap) {
                    mTap = false;
                    mX = ev.getX();
                    mY = ev.getY();
                    // Tells performClick to centre the ripple on the finger rather than on the
                    // middle of the view.
                    mHasTouchPoint = true;
                    performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTap = false;
                break;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // Clicks from code have no touch point, so their ripple starts at the centre.
        if (!mHasTouchPoint) {
            mX = getWidth() / 2f;
            mY = getHeight() / 2f;
        }
        // Cleared on every click, so a later programmatic click does not reuse an old tap point.
        mHasTouchPoint = false;
        // While a ripple runs, further clicks still call super.performClick, but they neither
        // restart the ripple nor post another mEnd.
        if (!mRunning) {
            mRunning = true;
            mStart = SystemClock.uptimeMillis();
            invalidate();
            mHandler.postDelayed(mEnd, DURATION);
        }
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mRunning) return;
        // Fraction of DURATION elapsed, held at 1 at most; 100 ms in gives 0.5.
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) DURATION);
        // Distance from the centre to the farthest corner, so the circle covers the whole view at
        // fraction 1. A tap at (10, 10) in a 100x50 view gives hypot(90, 40), about 98.5.
        float maxRadius = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
        canvas.drawCircle(mX, mY, maxRadius * fraction, mPaint);
        // Asks for a redraw about every 16 ms until the circle is full; mEnd then clears mRunning.
        if (fraction < 1f) postInvalidateDelayed(16);
    }
}
