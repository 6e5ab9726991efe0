package com.dalraren.eyeguard.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count badge on the app's launcher icon.
 */
public class BadgerUtil {

    /**
     * Shows count on the launcher icon, through the badge broadcast that launchers with badge
     * support listen for.
     */
    public static void addBadger(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
