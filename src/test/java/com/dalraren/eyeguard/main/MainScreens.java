package com.dalraren.eyeguard.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens MainActivity as a user does: the start's device list, then a tap on a device (its live
 * tab) or a long press (its playback tab).
 */
public class MainScreens {

    public final Activity list;
    public final ActivityController<MainActivity> controller;
    public final MainActivity main;

    private MainScreens(Activity list, ActivityController<MainActivity> controller) {
        this.list = list;
        this.controller = controller;
        this.main = controller.get();
    }

    private static MainScreens last;

    /** Position 0 of the start's list is the recorder with four channels. */
    public static MainScreens open(int position, boolean playback) throws Exception {
        Activity list = StartApp.launch();
        return open(list, tap(list, position, playback).intent);
    }

    /** Opens MainActivity with the intent that the device list started it with. */
    public static MainScreens open(Activity list, Intent intent) {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        last = new MainScreens(list, controller);
        return last;
    }

    public static ShadowActivity.IntentForResult tap(Activity list, int position, boolean longPress) {
        ListView listView = list.findViewById(R.id.device_list);
        if (longPress) {
            listView.getOnItemLongClickListener().onItemLongClick(listView,
                    listView.getChildAt(position), position, position);
        } else {
            listView.performItemClick(listView.getChildAt(position), position, position);
        }
        return shadowOf(list).getNextStartedActivityForResult();
    }

    /**
     * Closes the screen that the test opened (call it from @After): the SDK calls back the first
     * registered MainActivity, which must not be one that a test before left open.
     */
    public static void closeLast() {
        if (last != null && !last.main.isDestroyed()) {
            last.controller.pause().stop().destroy();
        }
        last = null;
    }

    /** Hands MainActivity's result back to the device list, as the system does when it finishes. */
    public void returnToList() {
        ShadowActivity shadow = shadowOf(main);
        shadowOf(list).receiveResult(new Intent(list, MainActivity.class), shadow.getResultCode(),
                shadow.getResultIntent());
    }
}
