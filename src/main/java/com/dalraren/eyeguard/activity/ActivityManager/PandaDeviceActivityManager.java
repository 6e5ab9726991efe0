package com.dalraren.eyeguard.activity.ActivityManager;

import com.dalraren.eyeguard.activity.PandaDeviceActivity;

import java.util.ArrayList;

/**
 * Holds the open thermal camera screen, so that SDK callbacks find it.
 */
public class PandaDeviceActivityManager {

    private static final PandaDeviceActivityManager INSTANCE = new PandaDeviceActivityManager();

    private final ArrayList<PandaDeviceActivity> pandaDeviceActivityList = new ArrayList<>();

    public static PandaDeviceActivityManager getInstance() {
        return INSTANCE;
    }

    public void addPandaDeviceActivity(PandaDeviceActivity activity) {
        pandaDeviceActivityList.add(activity);
    }

    public ArrayList<PandaDeviceActivity> getPandaDeviceActivityList() {
        return pandaDeviceActivityList;
    }

    /**
     * Forgets the screen when it closes.
     */
    public void deletePandaDeviceActivity() {
        pandaDeviceActivityList.clear();
    }
}
