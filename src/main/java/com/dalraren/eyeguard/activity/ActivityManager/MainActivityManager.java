package com.dalraren.eyeguard.activity.ActivityManager;

import com.dalraren.eyeguard.activity.MainActivity;

import java.util.ArrayList;

/**
 * The open MainActivity instances. SDK callbacks and the talkback recorder reach the screen
 * through the first of them.
 */
public class MainActivityManager {
    private static MainActivityManager instance = new MainActivityManager();
    private ArrayList<MainActivity> mainActivityList = new ArrayList<>();

    public static MainActivityManager getInstance() {
        return instance;
    }

    public ArrayList<MainActivity> getMainActivityList() {
        return mainActivityList;
    }
}
