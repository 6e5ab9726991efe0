package com.dalraren.eyeguard.view.pickerview.listener;

import java.util.Date;

/**
 * Told the picker's time each time one of its wheels turns.
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
