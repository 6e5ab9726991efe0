package com.dalraren.eyeguard.bean;

/**
 * An event that the camera SDK reports for a device channel: ReturnResult 100 means the stream is
 * ready; 113/114 an alarm output failed to open/close, 115/116 it was opened/closed.
 */
public class EventInfo {

    private String DeviceID;
    private int ChannelID;
    private int ReturnResult;

    public String getDeviceID() {
        return DeviceID;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public int getReturnResult() {
        return ReturnResult;
    }
}
