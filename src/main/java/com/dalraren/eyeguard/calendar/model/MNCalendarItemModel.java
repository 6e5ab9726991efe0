package com.dalraren.eyeguard.calendar.model;

import java.util.Date;

/**
 * One day cell of a calendar month: its date (null for the blank cells before the first and after
 * the last day) and whether the device has recordings on it.
 */
public class MNCalendarItemModel {

    private final Date date;
    private final boolean hasRecord;

    public MNCalendarItemModel(Date date, boolean hasRecord) {
        this.date = date;
        this.hasRecord = hasRecord;
    }

    public Date getDate() {
        return date;
    }

    public boolean hasRecord() {
        return hasRecord;
    }
}
