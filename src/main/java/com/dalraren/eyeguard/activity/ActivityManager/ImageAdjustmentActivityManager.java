/*
 * Shares one list of image adjustment screens through a single instance: a screen adds itself,
 * callers read the list, and a clear forgets all of them at once.
 */
package com.dalraren.eyeguard.activity.ActivityManager;

import com.dalraren.eyeguard.activity.ImageAdjustmentActivity;

import java.util.ArrayList;

/**
 * Holds the open image adjustment screen, so that SDK callbacks find it.
 */
public class ImageAdjustmentActivityManager {

    /**
     * Built when the class loads, so getInstance needs no null check or lock.
     */
    private static final ImageAdjustmentActivityManager INSTANCE = new ImageAdjustmentActivityManager();

    private final ArrayList<ImageAdjustmentActivity> imageAdjustmentActivitys = new ArrayList<>();

    public static ImageAdjustmentActivityManager getInstance() {
        return INSTANCE;
    }

    public void addImageAdjustmentActivity(ImageAdjustmentActivity activity) {
        imageAdjustmentActivitys.add(activity);
    }

    /**
     * Returns the held list itself, so callers see later adds and clears.
     */
    public ArrayList<ImageAdjustmentActivity> getImageAdjustmentActivitys() {
        return imageAdjustmentActivitys;
    }

    public void clearImageAdjustmentActivity() {
        imageAdjustmentActivitys.clear();
    }
}
