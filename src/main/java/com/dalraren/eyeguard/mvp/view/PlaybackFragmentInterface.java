package com.dalraren.eyeguard.mvp.view;

/**
 * The playback screen as its presenter (PlaybackFragmentPre) sees it: the page shown, and what
 * came of a chosen date or time. The per-window reports come through
 * VideoPlaybackWindow.PlaybackVideoPlayListener.
 */
public interface PlaybackFragmentInterface {

    /**
     * The chosen day is playing: the calendar dialog can close and playback go on.
     */
    void recordPlaybackSelectDismiss();

    /**
     * The chosen day ("yyyy-MM-dd") has no recording; time ("HH:mm:ss") is the time chosen.
     */
    void currentTimenoVideo(String date, String time);

    /**
     * The grid shows page screen (from 1).
     */
    void Screen(int screen);
}
