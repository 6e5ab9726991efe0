package com.dalraren.eyeguard.invade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.utils.CommUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The device list's side of the intrusion regions: configuration opens them for the device, and
 * the settings that InvadeActivity returns (result 13) are the ones it gets the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class InvadeConfigurationTest {

    /** The thermal camera's screen answers configuration (8); then "Intrusion regions". */
    private Intent chooseIntrusionRegions(DeviceManagerActivity list) {
        ListView devices = list.findViewById(R.id.device_list);
        devices.performItemClick(devices.getChildAt(2), 2, 2);
        Intent screen = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(screen, 8, new Intent().putExtra("currentDeviceId", "TMP-0003"));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void configurationOpensTheRegionsWhichComeBackSavedNextTime() throws Exception {
        DeviceManagerActivity list = (DeviceManagerActivity) StartApp.launch();
        Intent invade = chooseIntrusionRegions(list);
        assertEquals("com.dalraren.eyeguard.activity.InvadeActivity", invade.getComponent().getClassName());
        List<DeviceInfo> devices = CommUtils.getInstant().getGson().fromJson(invade.getStringExtra("deviceInfo"),
                new TypeToken<List<DeviceInfo>>() {
                }.getType());
        assertEquals("TMP-0003", devices.get(0).getID());
        assertEquals(1, devices.get(0).getChannels().size());
        assertEquals(1, invade.getIntExtra("channelId", 0));
        JSONObject ability = new JSONObject(invade.getStringExtra("Ability"));
        assertEquals(4, ability.getInt("MaxRegionNum"));
        assertEquals(4, ability.getInt("EdgeNum"));
        JSONObject shipped = new JSONObject(invade.getStringExtra("InsightParam")).getJSONArray("PerimeterParamList").getJSONObject(0);
        assertTrue(shipped.getJSONObject("IntelligentEvent").getBoolean("EnableFlag"));
        assertEquals(0, shipped.getJSONArray("PerimeterRegionParamList").length());

        String saved = "{\"PerimeterParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},"
                + "\"PerimeterRegionParamList\":[{\"SNPoint\":[{\"Xval\":10,\"Yval\":10},{\"Xval\":50,\"Yval\":10},"
                + "{\"Xval\":30,\"Yval\":60}]}]}]}";
        shadowOf(list).receiveResult(invade, 13, new Intent().putExtra("InsightParam", saved));
        assertEquals(saved, chooseIntrusionRegions(list).getStringExtra("InsightParam"));
    }
}
