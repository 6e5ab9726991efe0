package com.dalraren.eyeguard.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A favorites group: its name (empty for the default group) and the device channels put in it.
 * The saved groups are kept as the JSON of a list of these (see manager.GroupManager).
 */
public class GroupInfoList {

    private String name = "";
    private List<Channel> channels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * A channel of a device in a group.
     */
    public static class Channel {
        private String deviceID;
        private int channelID;

        public Channel(String deviceID, int channelID) {
            this.deviceID = deviceID;
            this.channelID = channelID;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public int getChannelID() {
            return channelID;
        }
    }
}
