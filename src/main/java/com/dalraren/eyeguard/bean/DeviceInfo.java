package com.dalraren.eyeguard.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A device of the device list (a recorder, a camera or a thermal camera) with its channels, read
 * with Gson from the device settings and handed between the screens as JSON.
 */
public class DeviceInfo {

    /**
     * Device types: a recorder with several channels, a single camera, a thermal camera.
     */
    public static final int TYPE_RECORDER = 0;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_THERMAL = 2;

    private String ID;
    private String NickName;
    private int DeviceType;
    private int Status;
    private String Address;
    private int LocalPort;
    private int NetLinkType;
    private String User;
    private String Password;
    private List<Channels> Channels;
    // What the device can analyse ({"MaxRegionNum", "EdgeNum"}) and its perimeter intrusion
    // settings ({"PerimeterParamList": [...]}), as the device settings hold them.
    private JsonObject Ability;
    private JsonObject InsightParam;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getLocalPort() {
        return LocalPort;
    }

    public void setLocalPort(int localPort) {
        LocalPort = localPort;
    }

    public int getNetLinkType() {
        return NetLinkType;
    }

    public void setNetLinkType(int netLinkType) {
        NetLinkType = netLinkType;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public List<Channels> getChannels() {
        return Channels;
    }

    public void setChannels(List<Channels> channels) {
        Channels = channels;
    }

    public JsonObject getAbility() {
        return Ability;
    }

    public JsonObject getInsightParam() {
        return InsightParam;
    }

    /**
     * One channel (video input) of the device.
     */
    public class Channels {
        private int ID;
        private String NickName;
        private int Status;
        private boolean IsSelect;
        private boolean IsRemoveWindow;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setIsSelect(boolean isSelect) {
            IsSelect = isSelect;
        }

        public boolean getIsRemoveWindow() {
            return IsRemoveWindow;
        }

        public void setIsRemoveWindow(boolean isRemoveWindow) {
            IsRemoveWindow = isRemoveWindow;
        }
    }
}
