/*
 * Builds a picker whose wheels all edit one shared Calendar, and keeps that calendar and the
 * wheels in step. A turned wheel writes its field through onWheelChanged, which fixes the day of
 * month when the year or month moves. Then refresh rebuilds every wheel's range and value before
 * the change listener hears the new time. setDate loads a time and calls refresh. Dialog mode
 * wraps the content in a Dialog; otherwise show attaches it to the activity's content frame.
 */
package com.dalraren.eyeguard.view.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectChangeListener;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker: a bar with cancel, title and confirm over one wheel per field that the
 * type switches on (year 1900-2100, month, day of that month, hour, minute, second). Confirm hands
 * the time and the view it was shown for to the listener and leaves closing to it; cancel closes.
 * As a dialog it shows in its own window, otherwise at the foot of its activity's content.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /**
     * Indexes here match the type flags and the wheels array, so wheel i edits FIELDS[i]; wheels
     * stay null for fields that are switched off.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();
    private final LinearLayout contentView;
    private Dialog dialog;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type,
                          boolean isDialog, String titleText, int cancelColor, int submitColor) {
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        // Milliseconds are zeroed because no wheel can set them, so confirmed times are whole
        // seconds.
        selected.set(Calendar.MILLISECOND, 0);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(context, android.R.string.cancel, cancelColor);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = barButton(context, android.R.string.ok, submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        contentView.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            // Blocks focus to the wheel's inner text field, so the wheel is turned rather than
            // typed into.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // NumberPicker reports only user changes here; the setValue calls in refresh
                    // don't fire this listener, so calling refresh from onWheelChanged does not
                    // loop.
                    onWheelChanged(field, newVal);
                }
            });
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        contentView.addView(wheelRow);
        refresh();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker stays open after confirm; closing is left to the listener, for
                // example through dismiss or getDialog.
                if (TimePickerView.this.timeSelectListener != null) {
                    TimePickerView.this.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
                }
            }
        });
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);
        }
    }

    private static TextView barButton(Context context, int text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        // Converts twelve density-independent pixels to pixels, e.g. 24 at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Turns the wheels to this time.
     */
    public void setDate(Calendar date) {
        // Copies only the instant, so later changes to the caller's Calendar don't reach the
        // picker; fields are then read in this calendar's own time zone.
        selected.setTimeInMillis(date.getTimeInMillis());
        selected.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    /**
     * Shows the picker for the given view, which the listener gets back on confirm.
     */
    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else {
            // The content is added to the activity only once, because adding a view that already
            // has a parent throws; later shows just make it visible again. The context must be an
            // Activity for this cast to work.
            if (contentView.getParent() == null) {
                ((ViewGroup) ((Activity) contentView.getContext()).findViewById(android.R.id.content)).addView(contentView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog it shows in, or null when it was not built as a dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }

    private void onWheelChanged(int field, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Dropping to day 1 before moving the month keeps the lenient Calendar from rolling
            // over. From 31 January 2023, setting February with day 31 would give 3 March. Instead
            // day 1 is set first, then min(31, 28) gives 28 February.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            // The month wheel shows 1 to 12 while Calendar counts months from 0, so 3 on the wheel
            // becomes 2.
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refresh();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    private void refresh() {
        if (selected.get(Calendar.YEAR) < START_YEAR) {
            selected.set(Calendar.YEAR, START_YEAR);
        } else if (selected.get(Calendar.YEAR) > END_YEAR) {
            selected.set(Calendar.YEAR, END_YEAR);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Ranges other than the year come from the calendar's current state, so the day wheel
            // follows the month: February 2024 gives 1 to 29, April gives 1 to 30.
            wheels[i].setMinValue(field == Calendar.YEAR ? START_YEAR : selected.getActualMinimum(field) + offset);
            wheels[i].setMaxValue(field == Calendar.YEAR ? END_YEAR : selected.getActualMaximum(field) + offset);
            // Bounds are set before the value because NumberPicker clamps setValue to its current
            // range. If setDate moves from February to 31 March, setting 31 under the old maximum
            // of 28 would show 28.
            wheels[i].setValue(selected.get(field) + offset);
        }
    }
}
