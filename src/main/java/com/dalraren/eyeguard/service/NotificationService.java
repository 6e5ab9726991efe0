/*
 * Cancels a posted notification when started with one of two recognised actions, taking the
 * notification ID from the intent's "num" extra; it cannot be bound.
 */
package com.dalraren.eyeguard.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";

    private NotificationManager mNM;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once here so each start command can cancel without looking the manager up again.
        mNM = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service can be handed a null intent, so the intent and its action are
        // both checked before use.
        if (intent != null) {
            if (intent.getAction() != null) {
                // Defaults to 0 when "num" is absent, so such an intent cancels notification ID 0.
                int notificationID = intent.getIntExtra("num", 0);
                String action = intent.getAction();
                // Both recognised actions cancel the same ID; any other action matches no case and
                // does nothing.
                switch (action) {
                    case "com.android.example.notificationdemo.ACTION_SIMPLE":
                        Log.e(TAG, "onStartCommand: com.android.example.notificationdemo.ACTION_SIMPLE");
                        mNM.cancel(notificationID);//取消消息提醒
                        break;

                    case "com.android.example.notificationdemo.ACTION_DELETE":
                        Log.e(TAG, "onStartCommand: com.android.example.notificationdemo.ACTION_DELETE");
                        mNM.cancel(notificationID);
                        break;
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed, which is why a null
        // intent must be tolerated above.
        return START_STICKY;
    }

}
