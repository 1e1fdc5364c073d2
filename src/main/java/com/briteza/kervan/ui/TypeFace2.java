/*
 * Keeps one Typeface per asset path in a static table. The font is created from the context's
 * assets on the first request for a path, and the stored object is returned after that.
 */
package com.briteza.kervan.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

// Loads each font asset once and keeps it.
public class TypeFace2 {

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context c, String assetPath) {
        if (!cache.containsKey(assetPath)) {
            cache.put(assetPath, Typeface.createFromAsset(c.getAssets(), assetPath));
        }
        return cache.get(assetPath);
    }
}
