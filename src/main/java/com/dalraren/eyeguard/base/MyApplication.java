package com.dalraren.eyeguard.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.broadcast.NetWorkChangReceiver;
import com.dalraren.eyeguard.utils.CommUtils;

/**
 * The application: keeps the context for the static helpers, loads the camera SDK library that
 * the classes' native methods live in, sets the bottom bars' heights and listens for
 * connectivity changes.
 */
public class MyApplication extends Application {

    private static Context mContext;

    /**
     * Set by the screens when they are left for another activity of the app.
     */
    public static boolean isStartActivity = false;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        System.loadLibrary("camerasdk");
        // The heights of the tabs' bottom bar folded and unfolded, that their "more" button
        // animates between.
        CommUtils.getInstant().setH(getResources().getDimension(R.dimen.bottom_bar_folded));
        CommUtils.getInstant().setW(getResources().getDimension(R.dimen.bottom_bar_unfolded));
        registerReceiver(new NetWorkChangReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
