package com.dalraren.eyeguard.utils;

/**
 * Keeps a button from acting twice on a double tap.
 */
public class ForbidQuickClicksUtils {

    private static final long MIN_CLICK_DELAY = 1000;
    private static long lastClickTime;

    /**
     * True (the click may act) when a second has passed since the last click that could.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
