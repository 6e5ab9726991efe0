/*
 * Resolves strings, string arrays and colours through the application context, so callers need no
 * Context of their own, and converts screen units and temperatures.
 */
package com.dalraren.eyeguard.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.dalraren.eyeguard.base.MyApplication;

/**
 * Static helpers for resources and sizes.
 */
public class UIUtils {

    public static String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }

    public static String[] getStrings(int resId) {
        return MyApplication.getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        // The two-argument getColor, available from API 23, resolves the colour without a theme.
        return MyApplication.getContext().getResources().getColor(resId, null);
    }

    public static boolean isTablet(Context context) {
        // Large and xlarge screen layouts both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dip2px(int dip) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dip at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, so 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static float getFahrenheit(float celsius) {
        // Example: 37 °C gives 37 * 9 / 5 + 32 = 98.6 °F.
        return celsius * 9 / 5 + 32;
    }
}
