/*
 * Applies a language code to the given context through Utils.setLocale.
 */
package com.briteza.kervan;

import android.content.Context;

import com.briteza.kervan.utils.Utils;

public class LocaleHelper {

    public static void onCreate(Context context, String language) {
        Utils.setLocale(language, context);
    }
}
