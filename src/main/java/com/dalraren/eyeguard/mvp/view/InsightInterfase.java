package com.dalraren.eyeguard.mvp.view;

/**
 * An intelligent-analysis setting screen (InvadeActivity) as its presenter sees it.
 */
public interface InsightInterfase {

    /**
     * Shows the drawing hint under the video.
     */
    void updateHint(String hint);
}
