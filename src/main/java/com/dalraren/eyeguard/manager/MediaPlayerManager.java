package com.dalraren.eyeguard.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalraren.eyeguard.R;

/**
 * Plays the shutter sound of a snapshot (res/raw/shutter).
 */
public class MediaPlayerManager {

    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    public MediaPlayerManager(Context context) {
        mContext = context;
    }

    /**
     * Loads the sound; the player stays null where it cannot be loaded, and then nothing plays.
     */
    public void initMediaPlayer() {
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.shutter);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }
}
