/*
 * A plain holder of a recording's date and time, field by field, in the form the recordings use.
 * The of method copies a Calendar's fields into it and moves the month from Calendar's count to a
 * count from 1. The setters accept any int without checking it.
 */
package com.dalraren.eyeguard.bean;

import java.util.Calendar;

/**
 * A point in time of the recordings, field by field; the month runs from 1 to 12.
 */
public class TimeStruct {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * The fields of a calendar's time.
     */
    public static TimeStruct of(Calendar calendar) {
        TimeStruct timeStruct = new TimeStruct();
        timeStruct.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        timeStruct.setMonth(calendar.get(Calendar.MONTH) + 1);
        timeStruct.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY gives the 24-hour value (0 to 23), so 3 pm is stored as 15 rather than 3.
        timeStruct.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timeStruct.setMinute(calendar.get(Calendar.MINUTE));
        timeStruct.setSecond(calendar.get(Calendar.SECOND));
        return timeStruct;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
