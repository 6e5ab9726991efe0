/*
 * Builds the month pages of the playback calendar. Each page is made once in onCreateViewHolder
 * with a fixed 6 x 7 grid of cells. Each bind fills those cells from getDays, which pads the month
 * with blank models so that model i always lands in cell i. Every date is compared as a
 * "yyyy-MM-dd" string from the same dayFormat, against the set of days with recordings, today and
 * the chosen day. The chosen day lives in selectedDay and is shared by all pages, so one tap
 * redraws every page.
 */
package com.dalraren.eyeguard.calendar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.calendar.model.MNCalendarItemModel;
import com.dalraren.eyeguard.utils.CommUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The months of the playback calendar, one page each: six weeks of seven day cells from Sunday.
 * A day with recordings is marked (its cell is activated), the chosen day is selected: at first
 * the day of the playback time ({@code CommUtils.getMyPlayBackTime()}), then the day tapped, which
 * also goes to the listener.
 */
public class MNCalendarVerticalAdapter extends RecyclerView.Adapter<MNCalendarVerticalAdapter.MonthHolder> {

    /**
     * Six weeks covers every month: a 31-day month that starts on a Saturday needs 6 blanks plus
     * 31 days, 37 cells, which is more than five weeks (35).
     */
    private static final int WEEKS = 6;

    private final Context context;
    private final List<Calendar> months;
    private final Set<String> recordDays;
    /**
     * Record days, today and the chosen day are all keyed in this one format, so a match is plain
     * string equality.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private OnCalendarRangeChooseListener listener;
    private String selectedDay;

    /**
     * @param months     the first day of each month shown, in order
     * @param recordDays the days with recordings, "yyyy-MM-dd"; may be null
     */
    public MNCalendarVerticalAdapter(Context context, List<Calendar> months, Collection<String> recordDays) {
        this.context = context;
        this.months = months;
        // The days are copied into a set for quick contains checks. A null collection gives an
        // empty set, so no day is marked.
        this.recordDays = recordDays == null ? new HashSet<String>() : new HashSet<>(recordDays);
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * The day cells of a month: blanks (no date) before its first Sunday-based weekday, its days,
     * blanks to the end of the sixth week.
     */
    private List<MNCalendarItemModel> getDays(int position) {
        // The month's calendar is cloned, because the loop below moves the date forward and must
        // not shift the shared months list.
        Calendar day = (Calendar) months.get(position).clone();
        int month = day.get(Calendar.MONTH);
        List<MNCalendarItemModel> days = new ArrayList<>();
        // The number of blanks is DAY_OF_WEEK minus SUNDAY. A month starting on Wednesday (4) gets
        // 3 blanks, one starting on Sunday gets none.
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(new MNCalendarItemModel(null, false));
        }
        // The loop walks day by day until the month field changes, which gives 28 to 31 dated
        // cells.
        while (day.get(Calendar.MONTH) == month) {
            days.add(new MNCalendarItemModel(day.getTime(), recordDays.contains(dayFormat.format(day.getTime()))));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads to exactly 42 models, the number of cells each holder has, so the bind never reads
        // past the list.
        while (days.size() < WEEKS * 7) {
            days.add(new MNCalendarItemModel(null, false));
        }
        return days;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 36 dp converted to pixels is the height of every cell row.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        TextView[] cells = new TextView[WEEKS * 7];
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setBackgroundResource(R.drawable.mn_calendar_day_bg);
                // A colour state list lets the text colour follow the selected and activated
                // states set in the bind.
                cell.setTextColor(context.getResources().getColorStateList(R.color.mn_calendar_day_text, null));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
                row.addView(cell, lp);
                // Row-major index: week 2, day 3 is cell 17, the same index getDays gives that
                // position.
                cells[week * 7 + d] = cell;
            }
            page.addView(row);
        }
        return new MonthHolder(page, cells);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        // Until the first tap, selectedDay is null and the playback time's day is shown as chosen.
        String chosen = selectedDay != null ? selectedDay : playDay();
        String today = dayFormat.format(Calendar.getInstance().getTime());
        List<MNCalendarItemModel> days = getDays(position);
        for (int i = 0; i < holder.cells.length; i++) {
            TextView cell = holder.cells[i];
            final MNCalendarItemModel model = days.get(i);
            if (model.getDate() == null) {
                cell.setText("");
                cell.setSelected(false);
                cell.setActivated(false);
                // Holders are recycled between months, so a blank cell must drop the text, states
                // and click listener of whatever it showed before.
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            final String key = dayFormat.format(model.getDate());
            Calendar c = Calendar.getInstance();
            c.setTime(model.getDate());
            cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            cell.setTypeface(null, key.equals(today) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            cell.setActivated(model.hasRecord());
            cell.setSelected(key.equals(chosen));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the key and then redrawing everything clears the old selection on
                    // any page, not only on this one.
                    selectedDay = key;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onRangeDate(model.getDate());
                    }
                }
            });
        }
    }

    /**
     * The day of the playback time, "yyyy-MM-dd", or "" when none is set.
     */
    private static String playDay() {
        String time = CommUtils.getInstant().getMyPlayBackTime();
        // Takes the leading "yyyy-MM-dd" of the playback time. A time shorter than 10 characters
        // gives "", which matches no cell.
        return time != null && time.length() >= 10 ? time.substring(0, 10) : "";
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    /**
     * A month page and its day cells.
     */
    public static class MonthHolder extends RecyclerView.ViewHolder {

        final TextView[] cells;

        MonthHolder(View page, TextView[] cells) {
            super(page);
            this.cells = cells;
        }
    }
}
