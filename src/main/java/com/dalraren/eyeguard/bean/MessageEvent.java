package com.dalraren.eyeguard.bean;

/**
 * EventBus payload between the live and playback screens: the kind of event and the device
 * channel that it is about.
 */
public class MessageEvent {

    private FLAG flag;
    private int ChanneleID;
    private String DeviceID;

    public FLAG getFLAG() {
        return flag;
    }

    public void setFLAG(FLAG flag) {
        this.flag = flag;
    }

    public void setChanneleID(int channeleID) {
        ChanneleID = channeleID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
