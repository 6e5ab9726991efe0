/*
 * Robolectric tests that start the app and check three things. The first activity is the device
 * list, showing three named devices. A broadcast of a connected Wi-Fi network leads to "1" under
 * the "wlanStatus" key of SdkProbe. GetDeviceId returns the same 32-character id on repeated
 * calls.
 */
package com.dalraren.eyeguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.utils.GetDeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheDevicesOfTheSettings() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof DeviceManagerActivity);
        List<String> texts = StartApp.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Warehouse recorder"));
        assertTrue(texts.contains("Lobby camera"));
        assertTrue(texts.contains("Thermal camera"));
    }

    @Test
    public void connectivityChangeReachesTheSdk() throws Exception {
        // The entry is set to null first, so the loop below waits for a value written after this
        // broadcast rather than one left from earlier.
        SdkProbe.put("", 0, "wlanStatus", null);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Runs the main looper so the broadcast's receivers are called before polling starts.
        ShadowLooper.idleMainLooper();
        // Polls every 20 ms for up to 5 seconds; on timeout the value stays null and the assertion
        // below fails.
        long end = System.currentTimeMillis() + 5000;
        while (SdkProbe.get("", 0, "wlanStatus") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("1", SdkProbe.get("", 0, "wlanStatus"));
    }

    @Test
    public void deviceIdStaysTheSame() {
        String id = GetDeviceId.getDeviceId();
        assertEquals(32, id.length());
        assertEquals(id, GetDeviceId.getDeviceId());
    }
}
