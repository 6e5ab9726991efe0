package com.dalraren.eyeguard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.NotificaitonUtils;

/**
 * Receives the push service's messages (action ACTION, the message under EXTRA_MESSAGE) and
 * posts each as a notification, through the sender of its format: "<summary>,push_v2:<json>"
 * is a platform alarm where the JSON part has "main_type", else a picture alarm; anything else
 * is an ordinary message ({"data":{"title":...,"body":...}}).
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.dalraren.eyeguard.PUSH_MESSAGE";
    public static final String EXTRA_MESSAGE = "PushMessage";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        final String message = intent.getStringExtra(EXTRA_MESSAGE);
        final String[] split = message.split(",push_v2:");
        if (split.length != 2) {
            NotificaitonUtils.getInstance().sendOrdinaryNotification(app, message);
            return;
        }
        // The alarm senders download the alarm's picture: off the main thread.
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (split[1].contains("main_type")) {
                    NotificaitonUtils.getInstance().sendPlatformNotification(app, message);
                } else {
                    NotificaitonUtils.getInstance().sendSimpleNotification(app, message);
                }
            }
        });
    }
}
