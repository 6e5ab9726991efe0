package com.dalraren.eyeguard.activity.ActivityManager;

import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;

import java.util.ArrayList;

/**
 * Keeps the open download list screens, which the SDK's progress reports go to, and the downloads
 * started from playback, which those screens show.
 */
public class DownloadActivityManager {

    private static DownloadActivityManager instance;

    private final ArrayList<DownloadAcivity> activityList = new ArrayList<>();
    private final ArrayList<DownloadVideoInfo> downloadInfoList = new ArrayList<>();

    public static synchronized DownloadActivityManager getInstance() {
        if (instance == null) {
            instance = new DownloadActivityManager();
        }
        return instance;
    }

    public ArrayList<DownloadAcivity> getActivityList() {
        return activityList;
    }

    public void addDownloadActivity(DownloadAcivity downloadAcivity) {
        activityList.add(downloadAcivity);
    }

    public void deleteDownloadActivity(DownloadAcivity downloadAcivity) {
        activityList.remove(downloadAcivity);
    }

    /**
     * The downloads started from playback (the playback presenter adds each one it starts).
     */
    public ArrayList<DownloadVideoInfo> getDownloadInfoList() {
        return downloadInfoList;
    }
}
