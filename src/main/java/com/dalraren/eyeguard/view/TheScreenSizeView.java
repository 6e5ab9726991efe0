package com.dalraren.eyeguard.view;

import android.content.Context;

/**
 * The screen's size in pixels, for views sized from it.
 */
public class TheScreenSizeView {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
