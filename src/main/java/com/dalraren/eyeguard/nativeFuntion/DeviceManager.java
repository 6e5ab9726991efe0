package com.dalraren.eyeguard.nativeFuntion;

/**
 * Device settings that go through the camera SDK.
 */
public class DeviceManager {

    /**
     * Sends the intelligent-analysis settings (type 1: perimeter intrusion regions, as JSON) to a
     * channel of the device sn; 0 on success.
     */
    public native int setIaPerimeterOrSvfParam(String sn, int channel, int type, String json);
}
