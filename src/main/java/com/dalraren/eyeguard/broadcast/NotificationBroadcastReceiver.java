/*
 * Turns the broadcast from a tapped alarm notification into the start of DeviceManagerActivity,
 * passing the alarm message on under the same extra key.
 */
package com.dalraren.eyeguard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.utils.Util;

/**
 * Receives a tapped alarm notification (before Android 12) and opens the device list with the
 * alarm message.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!"Activity_Message_Action".equals(intent.getAction())) {
            return;
        }
        Intent open = new Intent(context, DeviceManagerActivity.class);
        open.addCategory(Intent.CATEGORY_LAUNCHER);
        open.setAction(Util.PUSHNOTIFY);
        open.putExtra("AlarmPushMessage", intent.getStringExtra("AlarmPushMessage"));
        // The start comes from a receiver's context, not from an activity, so Android requires a
        // new task here.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
