package com.dalraren.eyeguard.videoWindowMannager;

import com.dalraren.eyeguard.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live video windows that a screen plays, so that it can close them all when it goes.
 */
public class LiveVideoManager {
    private static LiveVideoManager liveVideoManager = new LiveVideoManager();

    private final List<VideoPlayWindow> videoPlayWindows = new ArrayList<>();

    private LiveVideoManager() {
    }

    public static LiveVideoManager getInstance() {
        return liveVideoManager;
    }

    public synchronized void addLiveVideoPlayer(VideoPlayWindow videoPlayWindow) {
        if (videoPlayWindow != null && !videoPlayWindows.contains(videoPlayWindow)) {
            videoPlayWindows.add(videoPlayWindow);
        }
    }

    /**
     * Closes the video of every window kept and forgets them.
     */
    public synchronized void release() {
        for (VideoPlayWindow videoPlayWindow : videoPlayWindows) {
            videoPlayWindow.stopVideo(15);
        }
        videoPlayWindows.clear();
    }
}
