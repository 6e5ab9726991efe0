package com.dalraren.eyeguard.mvp.view;

/**
 * What ImageAdjustmentActivityPre asks of the image adjustment screen.
 */
public interface ImageAdjustmentActivityInterface {

    /**
     * The sensor values read from the device, 0 to 100 each.
     */
    void getImageAdjustmentsuccess(int bright, int contrast, int saturation, int hue);
}
