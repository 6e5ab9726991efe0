package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.factory.FragmentFactory;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.fragment.PlaybackFragment;
import com.dalraren.eyeguard.mvp.view.MainActivityInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of MainActivity, the live and playback screen: reads its launch data, registers it
 * for the SDK callbacks, switches the video between the live tab (0) and the playback tab (1) and
 * passes the callbacks on to the tabs.
 */
public class MainActivityPre {
    private Context mContext;
    private MainActivityInterface mMainActivityInterface;

    public MainActivityPre(Context context, MainActivityInterface mainActivityInterface) {
        mContext = context;
        mMainActivityInterface = mainActivityInterface;
    }

    /**
     * Reads the launch intent: "deviceInfo" (a JSON array of DeviceInfo), "isPlayBack" (open on
     * the playback tab), "alarmPBVideo" and "alarmPBVideoTime" (play back an alarm's recording).
     * Each tab gets its own copy of the devices; the full list is returned.
     */
    public List<DeviceInfo> registerInfo(MainActivity activity, List<DeviceInfo> live, List<DeviceInfo> playback) {
        Intent intent = activity.getIntent();
        String strDeviceInfo = intent.getStringExtra("deviceInfo");
        live.addAll(parseDeviceInfo(strDeviceInfo));
        playback.addAll(parseDeviceInfo(strDeviceInfo));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mMainActivityInterface.registerInfo(intent.getBooleanExtra("alarmPBVideo", false),
                intent.getBooleanExtra("isPlayBack", false), intent.getStringExtra("alarmPBVideoTime"),
                dm.widthPixels, dm.heightPixels);
        MainActivityManager.getInstance().getMainActivityList().add(activity);
        EventBus.getDefault().register(activity);
        return parseDeviceInfo(strDeviceInfo);
    }

    private List<DeviceInfo> parseDeviceInfo(String strDeviceInfo) {
        return CommUtils.getInstant().getGson().fromJson(strDeviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());
    }

    /**
     * Hands the launch flags to both tabs before they resume; they start live or playback from
     * them. Returns whether the data-rate text is shown.
     */
    public boolean onResume(FragmentStatePagerAdapter adapter, boolean alarmPBVideo, boolean isPlayBack, String alarmPBVideoTime) {
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        liveFragment.setIsAlarmPB(alarmPBVideo);
        liveFragment.setIsPlayBack(isPlayBack);
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        playbackFragment.setAlarmPBTime(alarmPBVideo, alarmPBVideoTime);
        playbackFragment.setIsPlayBack(isPlayBack);
        return true;
    }

    /**
     * On focus: the notch height, once the window's insets are known, and the full-screen tabs
     * hide the system bars again.
     */
    public void onWindowFocusChanged(MainActivity activity, FragmentStatePagerAdapter adapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                mMainActivityInterface.hasNotchInScreen(cutout.getSafeInsetTop());
            }
        }
        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
        if (liveFragment.mIsLand) {
            liveFragment.hideBottomUIMenu();
        }
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        if (playbackFragment.mIsLand) {
            playbackFragment.hideBottomUIMenu();
        }
    }

    /**
     * Back to the device list, which opens the next device on the tab that was showing.
     */
    public void goToPreViewList(MainActivity activity, List<DeviceInfo> deviceInfoList, boolean isPlayback) {
        closeLiveVedio();
        closePlaybackVedio(activity.getAdapter());
        Intent intent = new Intent();
        intent.putExtra("isPlayBack", isPlayback);
        activity.setResult(9, intent);
        activity.finish();
    }

    /**
     * Closes the live windows that have a stream (playing or paused).
     */
    public void closeLiveVedio() {
        ViewGroup grid = LiveFragment.mDraggableGridViewPager;
        if (grid == null) {
            return;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) grid.getChildAt(i);
            if (window.getVideoStatus() == 13 || window.getVideoStatus() == 16) {
                window.stopVideo(15);
            }
        }
    }

    /**
     * Closes the playback windows that have a stream (playing or paused).
     */
    public void closePlaybackVedio(FragmentStatePagerAdapter adapter) {
        View view = adapter.getItem(1).getView();
        if (view == null) {
            return;
        }
        ViewGroup grid = view.findViewById(R.id.playback_scroll_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            VideoPlaybackWindow window = (VideoPlaybackWindow) grid.getChildAt(i);
            if (window.getVideoStatus() == 13 || window.getVideoStatus() == 16) {
                window.stopVideo(15);
            }
        }
    }

    /**
     * Closes the SDK's sessions with every device.
     */
    public native void closeAllDevice();

    public void startLive(FragmentStatePagerAdapter adapter) {
        closePlaybackVedio(adapter);
        ((LiveFragment) adapter.getItem(0)).devicePlayList(false);
    }

    public void startPlayBack(FragmentStatePagerAdapter adapter) {
        closeLiveVedio();
        ((PlaybackFragment) adapter.getItem(1)).startLocalRecordPlay();
    }

    /**
     * Leaving the screen (the system back key too) closes the video of both tabs.
     */
    public void onPause(MainActivity activity, FragmentStatePagerAdapter adapter) {
        if (activity.isFinishing()) {
            closeLiveVedio();
            closePlaybackVedio(adapter);
        }
    }

    public void onDestroy(MainActivity activity) {
        MainActivityManager.getInstance().getMainActivityList().remove(activity);
        EventBus.getDefault().unregister(activity);
        FragmentFactory.mCacheFragments.clear();
    }

    /**
     * Returns the alarm pop-up's top offset: the notch height in portrait, none in landscape.
     */
    public int onConfigurationChanged(MainActivity activity, Configuration newConfig, int saveDisplayCutoutLength) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        return saveDisplayCutoutLength;
    }

    /**
     * The stream's data rate, from the SDK, into the floating text.
     */
    public void upDataFlow(final MainActivity activity, final String nal) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getTextView().setText(nal);
            }
        });
    }

    /**
     * The talkback microphone level (log10 of the signal energy) as the mic's image level; null
     * (talkback stopped) hides it.
     */
    public void upDataAudioDB(final String db) {
        final MainActivity activity = (MainActivity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (db == null) {
                    activity.getAudio_info_mic().setVisibility(View.GONE);
                } else {
                    activity.getAudio_info_mic().setVisibility(View.VISIBLE);
                    activity.getAudio_info_mic().setImageLevel((int) Float.parseFloat(db));
                }
            }
        });
    }

    /**
     * A device's PTZ presets (the JSON of PresetList), from the SDK, to the live tab.
     */
    public void ptzPersetCallBack(int what, String result) {
        PresetList presetList = CommUtils.getInstant().getGson().fromJson(result, PresetList.class);
        LiveFragment liveFragment = (LiveFragment) ((MainActivity) mContext).getAdapter().getItem(0);
        liveFragment.setPresetData(presetList);
    }

    /**
     * The SDK reports that a cloud file has played to its end: the playback tab goes on to the
     * next file.
     */
    public void playNextOnePlayBackVideo(final String channel) {
        final MainActivity activity = (MainActivity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PlaybackFragment) activity.getAdapter().getItem(1)).playNextOneVideo(channel);
            }
        });
    }
}
