package com.dalraren.eyeguard.mvp.view;

/**
 * What the download presenter asks of the download list screen.
 */
public interface DownloadActivityInterface {

    /**
     * The entries of the list changed in place; show them again.
     */
    void notifyDataChange();
}
