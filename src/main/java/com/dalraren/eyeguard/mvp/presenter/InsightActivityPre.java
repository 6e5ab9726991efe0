/*
 * Sets up and runs the live view screen, where every channel of every device gets its own
 * VideoPlayWindow inside a PandaGridViewPager. initDeviceData fills an adapter with the channels
 * in device order. initPlayer must come after it, once the grid has created its children, because
 * it walks the same order by child index. stopVideo stops every window.
 */
package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalraren.eyeguard.activity.InsightActivity;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.mvp.view.InsightInterfase;
import com.dalraren.eyeguard.nativeFuntion.DeviceManager;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.videoWindowMannager.LiveVideoManager;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;

import java.util.List;

public class InsightActivityPre {
    public InsightInterfase mInsightInterfase;    // UI更新接口，把状态传递过去

    /**
     * Public so the InvadeActivityPre subclass can send perimeter settings through it.
     */
    public DeviceManager deviceManager;
    private ThreadPoolProxy createNormalPoolProxy;

    public InsightActivityPre(Context context, InsightInterfase insightInterfase) {
        mInsightInterfase = insightInterfase;
        deviceManager = new DeviceManager();
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    }


    /**
     * 初始化视频播放信息，显示sn，通道名等
     *
     * @param activityInfoList
     * @param mGridView
     * @param activity
     */
    public void initDeviceData(ArrayAdapter<DeviceInfo.Channels> arrayAdapter, List<DeviceInfo> activityInfoList, PandaGridViewPager mGridView, InsightActivity activity) {
        // The new adapter only replaces the local parameter, so afterwards it is reachable through
        // the grid alone. Its getView reuses convertView or creates a VideoPlayWindow, so the 0
        // layout resource is never inflated.
        arrayAdapter = new ArrayAdapter<DeviceInfo.Channels>(activity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = new VideoPlayWindow(activity);
                }
                return view;
            }
        };

        if (activityInfoList == null || activityInfoList.size() <= 0) {
            return;
        }

        //初始化视频流对话
        for (int i = 0; i < activityInfoList.size(); i++) {
            DeviceInfo deviceInfo = activityInfoList.get(i);
            // A null device or channel list ends the method before setAdapter, leaving the grid
            // without this adapter.
            if (deviceInfo == null) {
                return;
            }
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels == null) {
                return;
            }
            for (int j = 0; j < channels.size(); j++) {
                DeviceInfo.Channels channel = channels.get(j);
                arrayAdapter.add(channel);
            }
        }

        mGridView.setAdapter(arrayAdapter);
    }

    /**
     * 初始化播放对话
     *
     * @param activityInfoList
     * @param mGridView
     * @param activity
     */
    public void initPlayer(List<DeviceInfo> activityInfoList, PandaGridViewPager mGridView, InsightActivity activity) {
        if (activityInfoList == null || activityInfoList.size() <= 0) {
            return;
        }
        // Running child index across all devices, e.g. two devices with 2 and 1 channels use
        // children 0, 1 and 2, the same order in which initDeviceData added them.
        int index = 0;
        //初始化视频流对话
        for (int i = 0; i < activityInfoList.size(); i++) {
            DeviceInfo deviceInfo = activityInfoList.get(i);
            if (deviceInfo == null) {
                return;
            }
            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels == null) {
                return;
            }
            for (int j = 0; j < channels.size(); j++) {
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mGridView.getChildAt(index++);
                // Each window is registered with the shared LiveVideoManager before its player is
                // set up.
                LiveVideoManager.getInstance().addLiveVideoPlayer(videoPlayWindow);
                videoPlayWindow.initPlayer(deviceInfo, channels.get(j));
                try {
                    // The one-second pause per channel blocks the calling thread, so three
                    // channels take at least three seconds. For that reason the open is posted to
                    // the UI thread rather than run here.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayWindow.openVideo();
                    }
                });
            }
        }
    }


    /**
     * 停止视频
     *
     * @param mGridView
     */
    public void stopVideo(PandaGridViewPager mGridView) {
        int childCount = mGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mGridView.getChildAt(i);
            // Every child is stopped with argument 15, whatever its current state.
            videoPlayWindow.stopVideo(15);
        }
    }


}
