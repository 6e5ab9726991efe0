package com.dalraren.eyeguard.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.StartApp;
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

    private static final String MAIN_ACTIVITY = "com.dalraren.eyeguard.activity.MainActivity";

    private ShadowActivity.IntentForResult tap(Activity list, int position, boolean longPress) {
        ListView listView = list.findViewById(R.id.device_list);
        if (longPress) {
            listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(position), position, position);
        } else {
            listView.performItemClick(listView.getChildAt(position), position, position);
        }
        return shadowOf(list).getNextStartedActivityForResult();
    }

    @Test
    public void tapOpensLiveTabAndLongPressThePlaybackTab() throws Exception {
        Activity list = StartApp.launch();
        ShadowActivity.IntentForResult live = tap(list, 0, false);
        assertEquals(MAIN_ACTIVITY, live.intent.getComponent().getClassName());
        assertFalse(live.intent.getBooleanExtra("isPlayBack", true));
        List<DeviceInfo> devices = CommUtils.getInstant().getGson().fromJson(
                live.intent.getStringExtra("deviceInfo"), new TypeToken<List<DeviceInfo>>() {
                }.getType());
        assertEquals(4, devices.size());
        assertEquals("NVR-0001", devices.get(3).getID());
        assertEquals(4, devices.get(3).getChannels().get(0).getID());

        ShadowActivity.IntentForResult playback = tap(list, 1, true);
        assertEquals(MAIN_ACTIVITY, playback.intent.getComponent().getClassName());
        assertTrue(playback.intent.getBooleanExtra("isPlayBack", false));
    }

    @Test
    public void deviceListButtonKeepsTheTabThatWasShowing() throws Exception {
        Activity list = StartApp.launch();
        ShadowActivity.IntentForResult opened = tap(list, 0, false);
        shadowOf(list).receiveResult(opened.intent, 9, new Intent().putExtra("isPlayBack", true));
        assertTrue(tap(list, 1, false).intent.getBooleanExtra("isPlayBack", false));

        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertFalse(tap(list, 1, false).intent.getBooleanExtra("isPlayBack", true));
    }
}
