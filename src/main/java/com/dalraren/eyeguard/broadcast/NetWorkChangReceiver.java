/*
 * Reacts to connectivity-change broadcasts that carry network info. On each such broadcast it
 * queues the native wlanStatChg(1) on a thread pool. When the network is connected and a listener
 * has been registered through setNetEvevtListener, it also reports the connection type to that
 * listener. Any exception during handling is caught and ignored.
 */
package com.dalraren.eyeguard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;

public class NetWorkChangReceiver extends BroadcastReceiver {

    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private NetEvevt mNetEvevt;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                NetworkInfo networkInfo =
                        intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    // The native call runs on a pool thread rather than the broadcast thread, and
                    // it receives 1 whatever the network state.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            wlanStatChg(1);
                        }
                    });
                    // A disconnected state, or no registered listener, skips the callback.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && mNetEvevt != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // Wi-Fi maps to 0; any other connected type, such as mobile, maps to
                            // 1.
                            mNetEvevt.onMobileChange(0);
                        } else {
                            mNetEvevt.onMobileChange(1);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void setNetEvevtListener(NetEvevt netEvevt) {
        this.mNetEvevt = netEvevt;
    }


    /**
     * Implemented in native code.
     */
    private native void wlanStatChg(int status);


    public interface NetEvevt {
        void onMobileChange(int type);
    }

}
