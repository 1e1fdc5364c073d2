/*
 * One Paint, set up in the constructor, holds the typeface, color, text size and centre alignment.
 * draw places the glyph at the centre of the current bounds. Alpha and color filter changes go to
 * that same Paint and ask for a redraw.
 */
package com.briteza.kervan.iconify;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

// Draws one glyph of an icon font, centred, as a drawable of the given size.
public class IconFontDrawable extends Drawable {

	private final Paint mPaint;
	private final String mIcon;
	private final int mSize;

	public IconFontDrawable(Typeface typeface, char icon, int color, int size) {
		mIcon = String.valueOf(icon);
		// Used as both the text size and the intrinsic width and height, so the drawable is a
		// square sized to the glyph.
		mSize = size;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(typeface);
		mPaint.setColor(color);
		mPaint.setTextSize(size);
		// CENTER alignment lets draw pass the centre x of the bounds straight to drawText.
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Ascent is negative, so this moves the baseline down to centre the glyph. For example,
		// with ascent -40, descent 10 and a bounds centre of 50, y = 50 - (-30/2) = 65.
		float y = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
		canvas.drawText(mIcon, bounds.exactCenterX(), y, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Glyph pixels around the shape are left transparent, so the drawable reports itself as
		// translucent.
		return PixelFormat.TRANSLUCENT;
	}
}
