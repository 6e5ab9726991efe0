package com.dalraren.eyeguard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device list, the app's first screen: shows the devices of the shipped device settings
 * (assets/devices.json) and opens a device's screens. A tap opens a recorder or camera on
 * MainActivity's live tab, a long press on its playback tab; after MainActivity's device list
 * button, a tap opens the tab that was showing. A device screen's configuration offers image
 * adjustment and intrusion regions; the regions saved there open with it the next time. "Edit
 * device" edits the device's settings; the edited list is kept in the app's files.
 */
public class DeviceManagerActivity extends AppCompatActivity {

    private static final int REQUEST_DEVICE = 1;
    /**
     * Result codes of the device screens (with the device's ID under "currentDeviceId").
     */
    private static final int RESULT_EDIT_DEVICE = 7;
    private static final int RESULT_CONFIGURATION = 8;
    /**
     * MainActivity's device list button, with "isPlayBack": the playback tab was showing.
     */
    private static final int RESULT_DEVICE_LIST = 9;
    /**
     * InvadeActivity's answer, with the intrusion-region settings that it saved ("InsightParam").
     */
    private static final int RESULT_INVADE = 13;

    private static final String DEVICES_FILE = "devices.json";

    private List<DeviceInfo> deviceInfoList = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> namesAdapter;
    private boolean openPlayBack = false;
    // The intrusion-region settings last saved per device ID.
    private final Map<String, String> insightParams = new HashMap<>();
    private String invadeDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        setTitle(R.string.TK_DeviceList);
        deviceInfoList = loadDevices();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            names.add(deviceInfo.getNickName());
        }
        ListView listView = findViewById(R.id.device_list);
        namesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(namesAdapter);
        // A tapped alarm notification opens the list (action Util.PUSHNOTIFY, extra
        // "AlarmPushMessage"): the alarm that it set to be shown has now been taken.
        if (Util.PUSHNOTIFY.equals(getIntent().getAction())) {
            CommUtils.getInstant().setGoAlarmInterface(false);
            openAlarmPlayback(getIntent().getStringExtra("AlarmPushMessage"));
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
     * Opens a device's screen by its type; the screen answers with a result code. Recorders and
     * cameras open on MainActivity's live tab, or on its playback tab where isPlayBack.
     */
    private void openDevice(DeviceInfo deviceInfo, boolean isPlayBack) {
        if (deviceInfo.getDeviceType() == DeviceInfo.TYPE_THERMAL) {
            startActivityForResult(deviceIntent(deviceInfo).setClass(this, PandaDeviceActivity.class), REQUEST_DEVICE);
        } else {
            CommUtils.getInstant().setGoVideoViewByPreview(true);
            startActivityForResult(deviceIntent(deviceInfo).setClass(this, MainActivity.class)
                    .putExtra("isPlayBack", isPlayBack), REQUEST_DEVICE);
        }
    }

    /**
     * The screens take the device as a JSON array under "deviceInfo", one entry per channel (they
     * show one video window per entry).
     */
    private Intent deviceIntent(DeviceInfo deviceInfo) {
        List<DeviceInfo> entries = new ArrayList<>();
        for (int i = 0; i < deviceInfo.getChannels().size(); i++) {
            entries.add(channelEntry(deviceInfo, i));
        }
        return new Intent().putExtra("deviceInfo", CommUtils.getInstant().getGson().toJson(entries));
    }

    /**
     * A copy of the device with only its channel at index: the screens' entry for one window.
     */
    private DeviceInfo channelEntry(DeviceInfo deviceInfo, int index) {
        Gson gson = CommUtils.getInstant().getGson();
        DeviceInfo entry = gson.fromJson(gson.toJson(deviceInfo), DeviceInfo.class);
        entry.setChannels(Collections.singletonList(entry.getChannels().get(index)));
        return entry;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openPlayBack = resultCode == RESULT_DEVICE_LIST && data.getBooleanExtra("isPlayBack", false);
        if (resultCode == RESULT_INVADE && data != null) {
            insightParams.put(invadeDeviceId, data.getStringExtra("InsightParam"));
            return;
        }
        DeviceInfo deviceInfo = findDevice(data == null ? null : data.getStringExtra("currentDeviceId"));
        if (deviceInfo == null) {
            return;
        }
        if (resultCode == RESULT_EDIT_DEVICE) {
            showEditDevice(deviceInfo);
        } else if (resultCode == RESULT_CONFIGURATION) {
            showConfiguration(deviceInfo);
        }
    }

    /**
     * A tapped alarm's JSON part ("" for picture and ordinary alarms): where it names a device of
     * the list ("sn") and one of its channels ("chn"), that channel opens on MainActivity's
     * playback tab, which plays the alarm's recording from the alarm time ("time",
     * "yyyy-MM-dd HH:mm:ss"). Otherwise the list stays.
     */
    private void openAlarmPlayback(String alarmPushMessage) {
        try {
            JSONObject alarm = new JSONObject(alarmPushMessage);
            DeviceInfo deviceInfo = findDevice(alarm.optString("sn"));
            if (deviceInfo == null) {
                return;
            }
            for (int i = 0; i < deviceInfo.getChannels().size(); i++) {
                if (deviceInfo.getChannels().get(i).getID() == alarm.optInt("chn")) {
                    startActivityForResult(deviceIntent(channelEntry(deviceInfo, i)).setClass(this, MainActivity.class)
                            .putExtra("isPlayBack", true).putExtra("alarmPBVideo", true)
                            .putExtra("alarmPBVideoTime", alarm.optString("time")), REQUEST_DEVICE);
                    return;
                }
            }
        } catch (JSONException e) {
            // Not an alarm's JSON: the list stays.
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

    /**
     * Configuration: a choice of the device's setting screens.
     */
    private void showConfiguration(final DeviceInfo deviceInfo) {
        String[] items = {getString(R.string.TK_ImageAdjustment), getString(R.string.TK_IntrusionRegions)};
        new AlertDialog.Builder(this)
                .setTitle(deviceInfo.getNickName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startActivity(deviceIntent(deviceInfo).setClass(DeviceManagerActivity.this,
                                    ImageAdjustmentActivity.class));
                        } else {
                            openInvade(deviceInfo);
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the intrusion regions over the device's first channel, with the settings last saved
     * for the device (those of the device settings at first) and its abilities.
     */
    private void openInvade(DeviceInfo deviceInfo) {
        Gson gson = CommUtils.getInstant().getGson();
        DeviceInfo entry = channelEntry(deviceInfo, 0);
        String insightParam = insightParams.get(entry.getID());
        if (insightParam == null) {
            insightParam = entry.getInsightParam().toString();
        }
        invadeDeviceId = entry.getID();
        Intent intent = new Intent(this, InvadeActivity.class);
        intent.putExtra("deviceInfo", gson.toJson(Collections.singletonList(entry)));
        intent.putExtra("channelId", entry.getChannels().get(0).getID());
        intent.putExtra("InsightParam", insightParam);
        intent.putExtra("Ability", entry.getAbility().toString());
        startActivityForResult(intent, REQUEST_DEVICE);
    }

    /**
     * Edit device: the device's name, address, port, user and password; OK keeps them in the list
     * and in the app's files.
     */
    private void showEditDevice(final DeviceInfo deviceInfo) {
        View form = getLayoutInflater().inflate(R.layout.dialog_edit_device, null);
        final EditText name = form.findViewById(R.id.edit_device_name);
        final EditText address = form.findViewById(R.id.edit_device_address);
        final EditText port = form.findViewById(R.id.edit_device_port);
        final EditText user = form.findViewById(R.id.edit_device_user);
        final EditText password = form.findViewById(R.id.edit_device_password);
        name.setText(deviceInfo.getNickName());
        address.setText(deviceInfo.getAddress());
        port.setText(String.valueOf(deviceInfo.getLocalPort()));
        user.setText(deviceInfo.getUser());
        password.setText(deviceInfo.getPassword());
        new AlertDialog.Builder(this)
                .setTitle(R.string.TK_EditDevice)
                .setView(form)
                .setNegativeButton(R.string.TK_Cancel, null)
                .setPositiveButton(R.string.TK_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceInfo.setNickName(name.getText().toString());
                        deviceInfo.setAddress(address.getText().toString());
                        if (port.length() > 0) {
                            deviceInfo.setLocalPort(Integer.parseInt(port.getText().toString()));
                        }
                        deviceInfo.setUser(user.getText().toString());
                        deviceInfo.setPassword(password.getText().toString());
                        names.set(deviceInfoList.indexOf(deviceInfo), deviceInfo.getNickName());
                        namesAdapter.notifyDataSetChanged();
                        saveDevices();
                    }
                })
                .show();
    }

    private void saveDevices() {
        try (Writer writer = new OutputStreamWriter(openFileOutput(DEVICES_FILE, MODE_PRIVATE), "UTF-8")) {
            CommUtils.getInstant().getGson().toJson(deviceInfoList, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The devices as last saved in the app's files, else those of the shipped settings.
     */
    private List<DeviceInfo> loadDevices() {
        File saved = new File(getFilesDir(), DEVICES_FILE);
        try (Reader reader = new InputStreamReader(saved.exists() ? new FileInputStream(saved)
                : getAssets().open(DEVICES_FILE), "UTF-8")) {
            return CommUtils.getInstant().getGson().fromJson(reader,
                    new TypeToken<List<DeviceInfo>>() {
                    }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
