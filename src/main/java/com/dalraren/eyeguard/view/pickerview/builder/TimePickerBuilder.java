/*
 * Holds a time picker's settings, with defaults, and passes them all to the picker's constructor
 * on build. Each setter stores one value and returns the builder, so calls chain. Only the context
 * and the confirm listener are fixed at construction, and every build call makes a new picker from
 * the settings as they stand.
 */
package com.dalraren.eyeguard.view.pickerview.builder;

import android.content.Context;

import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectChangeListener;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectListener;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;

/**
 * Collects the settings of a {@link TimePickerView} and builds it.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private OnTimeSelectChangeListener timeSelectChangeListener;
    /**
     * One flag per wheel, in the picker's field order; by default only year, month and day show.
     */
    private boolean[] type = {true, true, true, false, false, false};
    private boolean isDialog;
    private String titleText = "";
    private int cancelColor = 0xFF057DFF;
    private int submitColor = 0xFF057DFF;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Which wheels to show: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept, not copied, and must have at least six entries, because the picker
        // reads indexes zero to five.
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, timeSelectListener, timeSelectChangeListener, type,
                isDialog, titleText, cancelColor, submitColor);
    }
}
