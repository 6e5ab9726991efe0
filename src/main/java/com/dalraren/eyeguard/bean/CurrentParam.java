package com.dalraren.eyeguard.bean;

/**
 * The stream parameters of a window as read from the device and as chosen in the custom
 * parameter list; 0 means not set.
 */
public class CurrentParam {

    private int width;
    private int hight;
    private int fps;
    private int bps;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHight() {
        return hight;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }
}
