package com.dalraren.eyeguard.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
import java.util.List;

/**
 * The device list, the app's first screen: shows the devices of the shipped device settings
 * (assets/devices.json) and opens a device's screens.
 */
public class DeviceManagerActivity extends AppCompatActivity {

    private List<DeviceInfo> deviceInfoList = new ArrayList<>();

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
