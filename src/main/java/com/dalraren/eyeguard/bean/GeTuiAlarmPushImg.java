package com.dalraren.eyeguard.bean;

/**
 * The JSON part of a picture alarm push: the address of the alarm picture.
 */
public class GeTuiAlarmPushImg {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
