package com.dalraren.eyeguard.calendar.listeners;

import java.util.Date;

/**
 * Told the day (at midnight) that the user taps in an
 * {@link com.dalraren.eyeguard.calendar.MNCalendarVertical}.
 */
public interface OnCalendarRangeChooseListener {

    void onRangeDate(Date date);
}
