package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for XPopupExt's TimePickerListener, in the form that this app's code calls it (the
 * published library is not served by the registries here): {@code onTimeChanged} gets the wheels'
 * time as {@link com.lxj.xpopupext.view.WheelTime#getTime()} gives it.
 */
public interface TimePickerListener {

    void onTimeChanged(String time);

    void onTimeConfirm(Date date, View view);
}
