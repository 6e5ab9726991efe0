package com.dalraren.eyeguard.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the time chosen in a {@link com.dalraren.eyeguard.view.pickerview.view.TimePickerView}
 * when its confirm button is pressed, with the view that the picker was shown for.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
