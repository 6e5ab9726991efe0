/*
 * Holds the presets of one device channel, filled by Gson from the SDK answer or extended locally.
 * getMessageList returns the live list rather than a copy, so callers such as the preset adapter's
 * addPreset append to it directly. The list starts empty, so a freshly built PresetList can be
 * added to straight away.
 */
package com.dalraren.eyeguard.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The PTZ presets of a device channel, read with Gson from the SDK's preset answer:
 * {@code {"DeviceID":"...","ChannelID":1,"MessageList":[{"DeviceID":"...","ChannelID":1,
 * "PresetId":1,"PresetName":"..."}]}}.
 */
public class PresetList {

    private String DeviceID;
    private int ChannelID;
    private List<MessageList> MessageList = new ArrayList<>();

    public String getDeviceID() {
        return DeviceID;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public List<MessageList> getMessageList() {
        return MessageList;
    }

    /**
     * One preset.
     */
    public static class MessageList {
        private String DeviceID;
        private int ChannelID;
        private int PresetId;
        private String PresetName;

        /**
         * Used when a preset is added on the phone rather than read from the answer.
         */
        public MessageList(String deviceID, int channelID, int presetId, String presetName) {
            DeviceID = deviceID;
            ChannelID = channelID;
            PresetId = presetId;
            PresetName = presetName;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public int getChannelID() {
            return ChannelID;
        }

        public int getPresetId() {
            return PresetId;
        }

        public String getPresetName() {
            return PresetName;
        }
    }
}
