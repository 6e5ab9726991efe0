package com.dalraren.eyeguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device list, the app's first screen: shows the devices of the shipped device settings
 * (assets/devices.json) and opens a device's screens.
 */
public class DeviceManagerActivity extends AppCompatActivity {

    /**
     * InvadeActivity is named by its class name: its presenters compile with the live window.
     */
    private static final String INVADE_ACTIVITY = "com.dalraren.eyeguard.activity.InvadeActivity";

    private List<DeviceInfo> deviceInfoList = new ArrayList<>();
    // The intrusion-region settings last saved per device ID (result 13 of InvadeActivity).
    private final Map<String, String> insightParams = new HashMap<>();
    private String invadeDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        setTitle(R.string.TK_DeviceList);
        deviceInfoList = loadDevices();
        List<String> names = new ArrayList<>();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            names.add(deviceInfo.getNickName());
        }
        ListView listView = findViewById(R.id.device_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A tapped alarm notification opens the list (action Util.PUSHNOTIFY, extra
        // "AlarmPushMessage"): the alarm that it set to be shown has now been taken.
        if (Util.PUSHNOTIFY.equals(getIntent().getAction())) {
            CommUtils.getInstant().setGoAlarmInterface(false);
        }
    }

    /**
     * Configuration (result 8 of a device screen, with "currentDeviceId") offers the device's
     * setting screens; InvadeActivity answers with result 13 and the settings it saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8 && data != null) {
            DeviceInfo deviceInfo = findDevice(data.getStringExtra("currentDeviceId"));
            if (deviceInfo != null) {
                showConfiguration(deviceInfo);
            }
        } else if (resultCode == 13 && data != null && invadeDeviceId != null) {
            insightParams.put(invadeDeviceId, data.getStringExtra("InsightParam"));
        }
    }

    private DeviceInfo findDevice(String deviceId) {
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.getID().equals(deviceId)) {
                return deviceInfo;
            }
        }
        return null;
    }

    private void showConfiguration(DeviceInfo deviceInfo) {
        String[] items = {getString(R.string.TK_ImageAdjustment), getString(R.string.TK_IntrusionRegions)};
        new AlertDialog.Builder(this)
                .setTitle(deviceInfo.getNickName())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        openImageAdjustment(deviceInfo);
                    } else {
                        openInvade(deviceInfo);
                    }
                })
                .show();
    }

    private void openImageAdjustment(DeviceInfo deviceInfo) {
        Intent intent = new Intent().setClassName(this, "com.dalraren.eyeguard.activity.ImageAdjustmentActivity");
        intent.putExtra("deviceInfo", CommUtils.getInstant().getGson().toJson(Collections.singletonList(deviceInfo)));
        startActivity(intent);
    }

    /**
     * Opens the intrusion regions over the device's first channel, with the settings last saved
     * for the device (those of the device settings at first) and its abilities.
     */
    private void openInvade(DeviceInfo deviceInfo) {
        DeviceInfo device = CommUtils.getInstant().getGson().fromJson(
                CommUtils.getInstant().getGson().toJson(deviceInfo), DeviceInfo.class);
        device.setChannels(device.getChannels().subList(0, 1));
        String insightParam = insightParams.get(device.getID());
        if (insightParam == null) {
            insightParam = device.getInsightParam().toString();
        }
        invadeDeviceId = device.getID();
        Intent intent = new Intent().setClassName(this, INVADE_ACTIVITY);
        intent.putExtra("deviceInfo", CommUtils.getInstant().getGson().toJson(Collections.singletonList(device)));
        intent.putExtra("channelId", device.getChannels().get(0).getID());
        intent.putExtra("InsightParam", insightParam);
        intent.putExtra("Ability", device.getAbility().toString());
        startActivityForResult(intent, 13);
    }

    private List<DeviceInfo> loadDevices() {
        try (Reader reader = new InputStreamReader(getAssets().open("devices.json"), "UTF-8")) {
            return CommUtils.getInstant().getGson().fromJson(reader,
                    new TypeToken<List<DeviceInfo>>() {
                    }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
