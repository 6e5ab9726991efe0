package com.lxj.xpopupext.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lxj.xpopupext.listener.ISelectTimeCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stand-in for XPopupExt's WheelTime, written from this app's calls (the published library is not
 * served by the registries here). It puts one wheel (a NumberPicker) and its label into the given
 * layout for each field that the type array switches on (year, month, day, hour, minute,
 * second), keeps the chosen time inside the year range and the date range, and reports each change.
 * {@link #getTime()} gives the time of day in {@link #dateFormat}. The lunar calendar, the number
 * of visible rows, the alpha gradient, line spacing, divider and outer text colours of the
 * original are taken but not drawn: the framework wheel draws its own.
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final TextView[] labels = new TextView[6];
    private final Calendar selected = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private ISelectTimeCallback selectChangeCallback;

    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        view.setGravity(gravity);
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (textSize > 0) {
                wheel.setTextSize(density * textSize);
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER_VERTICAL);
            view.addView(wheel);
            view.addView(label);
            wheels[i] = wheel;
            labels[i] = label;
        }
        refresh();
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        selectChangeCallback = callback;
    }

    public void setLunarMode(boolean lunar) {
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] texts = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                labels[i].setText(texts[i]);
            }
        }
    }

    public void setItemsVisible(int count) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            if (wheel != null) {
                wheel.setWrapSelectorWheel(cyclic);
            }
        }
    }

    public void setDividerColor(int color) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void setTextColorOut(int color) {
    }

    public void setTextColorCenter(int color) {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setTextColor(color);
                labels[i].setTextColor(color);
            }
        }
    }

    public void isCenterLabel(boolean centerLabel) {
    }

    public void setStartYear(int year) {
        startYear = year;
        refresh();
    }

    public void setEndYear(int year) {
        endYear = year;
        refresh();
    }

    /**
     * Limits the choice to this span; a null end leaves that side to the year range.
     */
    public void setRangDate(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        refresh();
    }

    /**
     * Sets the wheels to this time (month from 0), moved into the range if it lies outside.
     */
    public void setPicker(int year, int month, int day, int hours, int minute, int second) {
        selected.set(year, month, day, hours, minute, second);
        refresh();
    }

    /**
     * The chosen time of day, "H:m:s".
     */
    public String getTime() {
        return selected.get(Calendar.HOUR_OF_DAY) + ":" + selected.get(Calendar.MINUTE) + ":"
                + selected.get(Calendar.SECOND);
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        int day = selected.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // A shorter month keeps its last day: 31 March to February gives 28 or 29 February.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refresh();
        if (selectChangeCallback != null) {
            selectChangeCallback.onTimeSelectChanged();
        }
    }

    /**
     * Moves the choice into the range and gives every wheel the values it may take under the
     * fields above it: for example the first month of the range only offers its hours from the
     * start hour on.
     */
    private void refresh() {
        Calendar low = startDate;
        if (low == null) {
            low = Calendar.getInstance();
            low.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar high = endDate;
        if (high == null) {
            high = Calendar.getInstance();
            high.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (selected.before(low)) {
            selected.setTimeInMillis(low.getTimeInMillis());
        } else if (selected.after(high)) {
            selected.setTimeInMillis(high.getTimeInMillis());
        }
        boolean atLow = true;
        boolean atHigh = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atLow ? low.get(field) : selected.getActualMinimum(field);
            int max = atHigh ? high.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            if (wheels[i] != null) {
                wheels[i].setMinValue(min + offset);
                wheels[i].setMaxValue(max + offset);
                wheels[i].setValue(value + offset);
            }
            atLow = atLow && value == low.get(field);
            atHigh = atHigh && value == high.get(field);
        }
    }
}
