package com.dalraren.eyeguard.mvp.view;

/**
 * The playback screen as its presenter (PlaybackFragmentPre) sees it: what the presenter reports
 * back after a date or time was chosen. The per-window reports come through
 * VideoPlaybackWindow.PlaybackVideoPlayListener.
 */
public interface PlaybackFragmentInterface {

    /**
     * The chosen day is playing: the calendar dialog can close and playback go on.
     */
    void recordPlaybackSelectDismiss();

    /**
     * There is no recording at the chosen date ("yyyy-MM-dd") and time ("HH:mm:ss").
     */
    void currentTimenoVideo(String date, String time);
}
