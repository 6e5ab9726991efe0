package com.dalraren.eyeguard.bean;

/**
 * What a device's firmware supports, read from its JSON: {@code {"videoSpeed":true}}.
 */
public class DeviceVersionSuppor {

    private boolean videoSpeed;

    public boolean getVideoSpeed() {
        return videoSpeed;
    }
}
