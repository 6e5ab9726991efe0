/*
 * Checks what the device list hands MainActivity: a tap at position 0 starts it on the live tab,
 * and a long press at position 1 starts it on the playback tab.
 */
package com.dalraren.eyeguard.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.utils.CommUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The device list opens a recorder or camera on MainActivity's live or playback tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListOpensMainTest {

    @Test
    public void tapOpensLiveTabAndLongPressThePlaybackTab() throws Exception {
        Activity list = StartApp.launch();
        ShadowActivity.IntentForResult live = MainScreens.tap(list, 0, false);
        assertEquals(MainActivity.class.getName(), live.intent.getComponent().getClassName());
        // The default passed is the opposite of the value expected, so a missing extra fails the
        // check.
        assertFalse(live.intent.getBooleanExtra("isPlayBack", true));
        // The devices travel as a JSON list in the "deviceInfo" extra, read back with a TypeToken
        // for the generic list type.
        List<DeviceInfo> devices = CommUtils.getInstant().getGson().fromJson(
                live.intent.getStringExtra("deviceInfo"), new TypeToken<List<DeviceInfo>>() {
                }.getType());
        assertEquals(4, devices.size());
        // In the list carried by the intent the recorder sits at index 3, and its first channel
        // has id 4.
        assertEquals("NVR-0001", devices.get(3).getID());
        assertEquals(4, devices.get(3).getChannels().get(0).getID());

        ShadowActivity.IntentForResult playback = MainScreens.tap(list, 1, true);
        assertEquals(MainActivity.class.getName(), playback.intent.getComponent().getClassName());
        assertTrue(playback.intent.getBooleanExtra("isPlayBack", false));
    }
}
