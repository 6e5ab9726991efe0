package com.dalraren.eyeguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.Collections;
import java.util.List;

/**
 * The device list, the app's first screen: shows the devices of the shipped device settings
 * (assets/devices.json) and opens a device's screens. A tap opens a recorder or camera on the live
 * tab, a long press on the playback tab; after the screen's device list button, a tap opens the
 * tab that was showing.
 */
public class DeviceManagerActivity extends AppCompatActivity {

    /**
     * MainActivity is named by its class name: it compiles together with its tabs.
     */
    private static final String MAIN_ACTIVITY = "com.dalraren.eyeguard.activity.MainActivity";

    private List<DeviceInfo> deviceInfoList = new ArrayList<>();
    private boolean openPlayBack = false;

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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDevice(deviceInfoList.get(position), openPlayBack);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                openDevice(deviceInfoList.get(position), true);
                return true;
            }
        });
    }

    /**
     * Opens a device's screen by its type, with the device as the "deviceInfo" extra (a JSON
     * array of DeviceInfo): recorders and cameras on MainActivity's live or playback tab.
     */
    private void openDevice(DeviceInfo deviceInfo, boolean isPlayBack) {
        Intent intent = new Intent();
        intent.putExtra("deviceInfo", CommUtils.getInstant().getGson().toJson(Collections.singletonList(deviceInfo)));
        if (deviceInfo.getDeviceType() == DeviceInfo.TYPE_RECORDER || deviceInfo.getDeviceType() == DeviceInfo.TYPE_CAMERA) {
            CommUtils.getInstant().setGoVideoViewByPreview(true);
            intent.setClassName(this, MAIN_ACTIVITY);
            intent.putExtra("isPlayBack", isPlayBack);
            startActivityForResult(intent, deviceInfo.getDeviceType());
        }
    }

    /**
     * MainActivity's device list button (result 9) tells which tab was showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openPlayBack = resultCode == 9 && data.getBooleanExtra("isPlayBack", false);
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
