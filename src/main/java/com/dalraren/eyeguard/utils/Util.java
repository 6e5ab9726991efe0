package com.dalraren.eyeguard.utils;

import com.dalraren.eyeguard.base.MyApplication;

/**
 * App-wide constants.
 */
public class Util {

    /**
     * Folder of the app's files (snapshots, recordings, notification pictures).
     */
    public static String rootPath = MyApplication.getContext().getFilesDir().getAbsolutePath();

    /**
     * Action of the intent that a tapped alarm notification opens the device list with.
     */
    public static final String PUSHNOTIFY = "com.dalraren.eyeguard.PUSHNOTIFY";
}
