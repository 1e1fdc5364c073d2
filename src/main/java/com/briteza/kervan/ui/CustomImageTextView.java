/*
 * Text view that applies the typeface from the fontawesome-webfont.ttf asset in all three
 * constructors, so code-created and inflated instances show the same font.
 */
package com.briteza.kervan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomImageTextView extends TextView {

    private static final String asset="fontawesome-webfont.ttf";

    public CustomImageTextView(Context context) {
        super(context);
        setCustomFont(context,asset);
    }

    public CustomImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context,asset);
    }

    public CustomImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context,asset);
    }

    /**
     * Returns true once setTypeface completes. The asset parameter shadows the static field, so a
     * caller can pass another asset name here.
     */
    public boolean setCustomFont(Context ctx, String asset)
	{
	   setTypeface(TypeFace2.get(ctx,asset));
	   return true;
	}

}
