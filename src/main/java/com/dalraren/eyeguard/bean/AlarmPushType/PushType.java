package com.dalraren.eyeguard.bean.AlarmPushType;

/**
 * The JSON part of a platform alarm push: its type (main_type 7 temperature, 9 face or plate),
 * sub-type, channel and picture address.
 */
public class PushType {

    private int main_type;
    private int sub_type;
    private int chn;
    private String img_url;

    public int getMain_type() {
        return main_type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getChn() {
        return chn;
    }

    public String getImg_url() {
        return img_url;
    }
}
