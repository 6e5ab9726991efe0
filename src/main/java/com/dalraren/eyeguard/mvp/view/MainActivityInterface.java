package com.dalraren.eyeguard.mvp.view;

/**
 * What MainActivityPre hands to the live and playback screen: the notch height and the launch
 * data that the screen reads before it builds its tabs.
 */
public interface MainActivityInterface {

    void hasNotchInScreen(int screenNotchHeight);

    void registerInfo(boolean alarmPBVideo, boolean isPlayBack, String alarmPBVideoTime, int with, int height);
}
