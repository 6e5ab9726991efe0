/*
 * Lets the user draw detection regions over a channel's live video and saves them for that device
 * and channel. The intent supplies the device JSON, the channel id, the current region parameters
 * and the area limits. The limits and existing regions are applied on the first window focus, and
 * playback starts on each resume and stops on each pause. A successful save replaces param, and
 * finishActivity returns param to the caller with result code 13 when the user leaves by button,
 * back key or destroy.
 */
package com.dalraren.eyeguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.mvp.presenter.InvadeActivityPre;
import com.dalraren.eyeguard.mvp.view.InsightInterfase;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.videoWindowMannager.LiveVideoManager;
import com.dalraren.eyeguard.view.InvadeAreaView;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvadeActivity extends InsightActivity implements View.OnClickListener, InsightInterfase, InvadeAreaView.InvadeUpdateUIListener {

    /**
     * Parsed in initData; only the first device's ID is used for saving.
     */
    private List<DeviceInfo> deviceInfoList;
    @BindView(R.id.invade_view)
    PandaGridViewPager invade_view;
    @BindView(R.id.invade_back)
    ImageView invade_back;  // 返回
    @BindView(R.id.invade_title)
    TextView invade_title;  // 标题
    @BindView(R.id.invade_area_view)
    InvadeAreaView invade_area_view; // 区域View
    @BindView(R.id.invade_save)
    TextView invade_save; // 保存
    @BindView(R.id.invade_clear)
    TextView invade_clear; // 清空
    @BindView(R.id.invade_text_step)
    TextView invade_text_step; // 描述

    private KeyEvent event;
    private int keyCode;
    /**
     * Starts as the "InsightParam" extra and is replaced by each successful save; finishActivity
     * returns it to the caller.
     */
    private String param; // 入侵区域参数
    private String ability; // ability 参数
    /**
     * Parsed from param on the first focus change and passed to the presenter on save; it is null
     * until then.
     */
    private JSONObject insightParam;
    private boolean isInitInvadeAreaDate = false;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter; // 视频窗口适配器
    /**
     * Falls back to 1 when the caller passes no "channelId" extra.
     */
    private int channelId;
    private String deviceID;
    private InvadeActivityPre invadeActivityPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invade);
        ButterKnife.bind(this);
        invadeActivityPre = new InvadeActivityPre(this, this);
        initData();
        initViewListener();
        setLanguage();
    }

    /**
     * 设置语言
     */
    public void setLanguage() {
        invade_title.setText(UIUtils.getString(R.string.TK_RegionSetting));
        invade_save.setText(UIUtils.getString(R.string.TK_Save));
        invade_clear.setText(UIUtils.getString(R.string.TK_ClearAllAreas));
        invade_text_step.setText(UIUtils.getString(R.string.TK_InvadeHint1));
    }

    public void initViewListener() {
        // 返回
        invade_back.setOnClickListener(this);
        // 保存
        invade_save.setOnClickListener(this);
        // 清空
        invade_clear.setOnClickListener(this);
        invade_area_view.setInvadeUpdateUIListener(this);
    }

    private void initData() {
        String strDeviceInfo = getIntent().getStringExtra("deviceInfo");
        channelId = getIntent().getIntExtra("channelId", 1);
        deviceInfoList = CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());

        if (deviceInfoList.size() > 0) {
            // With an empty list deviceID stays null and saves are made without a device ID.
            deviceID = deviceInfoList.get(0).getID();
        }
        // 初始化Adapter
        invadeActivityPre.initDeviceData(mAdapter, deviceInfoList, invade_view, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invade_back: // 返回
                // Clears the drawn regions before the result is set; param still holds the last
                // saved value.
                invade_area_view.reset();
                finishActivity();
                finish();
                break;

            case R.id.invade_clear: // 清空
                invade_area_view.reset();
                invade_text_step.setText(UIUtils.getString(R.string.TK_InvadeHint1));
                break;

            case R.id.invade_save: // 保存
                // An empty string shows a failure toast and "-1" shows a settings hint; any other
                // string is kept as param and reported as success.
                String strDetectRegInfo = invadeActivityPre.saveInvadeAreaView(invade_area_view, insightParam, deviceID, channelId);
                if (0 == strDetectRegInfo.length()) {
                    Toast.makeText(InvadeActivity.this, UIUtils.getString(R.string.TK_SetupFailed), Toast.LENGTH_SHORT).show();
                } else if (strDetectRegInfo.equals("-1")) {
                    Toast.makeText(InvadeActivity.this, UIUtils.getString(R.string.TK_InvadeSettingHint), Toast.LENGTH_SHORT).show();
                } else {
                    param = strDetectRegInfo;
                    Toast.makeText(InvadeActivity.this, UIUtils.getString(R.string.TK_SetSuccessfully), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            // Runs once: the flag is set first, so a JSONException below skips the remaining steps
            // and they are not retried on later focus changes.
            if (!isInitInvadeAreaDate) {
                isInitInvadeAreaDate = true;
                param = getIntent().getStringExtra("InsightParam");
                ability = getIntent().getStringExtra("Ability");
                // 设置能力
                JSONObject mJsonObject = new JSONObject(ability);
                // The ability JSON must contain MaxRegionNum and EdgeNum; getInt throws
                // JSONException when either key is missing.
                invade_area_view.setMaxRegionNum(mJsonObject.getInt("MaxRegionNum"));
                invade_area_view.setEdgeNum(mJsonObject.getInt("EdgeNum"));
                insightParam = new JSONObject(param);
                // 设置当前的所有区域
                invadeActivityPre.initInvadeAreaView(invade_area_view, insightParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动触发返回事件
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("InsightParam", param);
        // The caller reads the "InsightParam" extra under result code 13. The back button, the
        // back key and onDestroy all pass through here.
        setResult(13, intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The release of the back key ends the activity with the result set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the player on every resume, pairing with the stopVideo call in onPause.
        invadeActivityPre.initPlayer(deviceInfoList, invade_view, this);
        CommUtils.getInstant().setInbackGround(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        invadeActivityPre.stopVideo(invade_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isStartActivity = false;
        // Sets the result again so it holds the latest param even when the activity is destroyed
        // without either back path.
        finishActivity();
        // 释放预览接口
        LiveVideoManager.getInstance().release();
        invadeActivityPre.stopVideo(invade_view);
        // 通知底层停止播放视频
        closeAllDevice();
        deviceInfoList.clear();
    }

    @Override
    public void updateHint(String hint) {
        // Both hint callbacks write to the same step text, so whichever fires last sets the hint.
        invade_text_step.setText(hint);
    }

    @Override
    public void onUpdateHint(String hint) {
        invade_text_step.setText(hint);
    }


}
