package com.dalraren.eyeguard.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.bean.RecordDateList;
import com.dalraren.eyeguard.calendar.adapter.MNCalendarVerticalAdapter;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.fragment.PlaybackFragment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The playback calendar: a row of weekday names over the months, one page each, that slide
 * sideways and end with the current month. Days with recordings are marked, the playback day is
 * chosen; tapping a day chooses it and tells the listener.
 */
public class MNCalendarVertical extends LinearLayout {

    /**
     * The months, one page each, in order; scroll listeners are added to it directly.
     */
    public RecyclerView recyclerViewCalendar;

    private final LinearLayoutManager layoutManager;
    private final List<Calendar> months = new ArrayList<>();
    private MNCalendarVerticalAdapter adapter;
    private OnCalendarRangeChooseListener listener;

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setText(names[day]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            weekdays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerViewCalendar = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCalendar.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerViewCalendar);
        addView(recyclerViewCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMnCalendar_countMonth(1);
    }

    /**
     * Shows this many months, up to the current one, and turns to the current one.
     */
    public void setMnCalendar_countMonth(int countMonth) {
        months.clear();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        month.add(Calendar.MONTH, 1 - Math.max(1, countMonth));
        for (int i = 0; i < Math.max(1, countMonth); i++) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        RecordDateList records = recordDays();
        adapter = new MNCalendarVerticalAdapter(getContext(), months, records == null ? null : records.getData());
        adapter.setOnCalendarRangeChooseListener(listener);
        recyclerViewCalendar.setAdapter(adapter);
        recyclerViewCalendar.scrollToPosition(months.size() - 1);
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        this.listener = listener;
        adapter.setOnCalendarRangeChooseListener(listener);
    }

    /**
     * Turns to the next month, sliding when asked to.
     */
    public void scrollToNextFunction(boolean smooth) {
        int next = Math.min(currentPosition() + 1, months.size() - 1);
        if (smooth) {
            recyclerViewCalendar.smoothScrollToPosition(next);
        } else {
            recyclerViewCalendar.scrollToPosition(next);
        }
    }

    /**
     * Slides back one month, towards the first.
     */
    public void scrollToTopFunction() {
        recyclerViewCalendar.smoothScrollToPosition(Math.max(currentPosition() - 1, 0));
    }

    /**
     * The month at this page, "yyyy-MM".
     */
    public String getCurrentDate(int position) {
        return new SimpleDateFormat("yyyy-MM").format(months.get(position).getTime());
    }

    private int currentPosition() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position != RecyclerView.NO_POSITION ? position : Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
    }

    /**
     * The days with recordings: the playback tab keeps the month record search's answer in its
     * public static field {@code PlaybackFragment.recordDateList} before it opens the calendar.
     */
    private static RecordDateList recordDays() {
        return PlaybackFragment.recordDateList;
    }
}
