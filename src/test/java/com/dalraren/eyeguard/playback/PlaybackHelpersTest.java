package com.dalraren.eyeguard.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordDateList;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.MNCalendarVertical;
import com.dalraren.eyeguard.calendar.adapter.MNCalendarVerticalAdapter;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedSeekBar;
import com.dalraren.eyeguard.view.phasedseekbar.SimplePhasedAdapter;
import com.dalraren.eyeguard.view.pickerview.builder.TimePickerBuilder;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lxj.xpopupext.view.WheelTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackHelpersTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void show(View view, int width) {
        root.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static TextView cellWithText(View page, String text) {
        if (page instanceof TextView && text.equals(((TextView) page).getText().toString())) {
            return (TextView) page;
        }
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                TextView found = cellWithText(((ViewGroup) page).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void calendarShowsMonthsUpToNowAndReportsTheTappedDay() {
        Calendar today = Calendar.getInstance();
        CommUtils.getInstant().setMyPlayBackTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today.getTime()));
        View popup = activity.getLayoutInflater().inflate(R.layout.calenar_popuwindow, root, false);
        MNCalendarVertical calendar = popup.findViewById(R.id.playback_mnCalendarVertical);
        calendar.setMnCalendar_countMonth(2);
        final List<Date> chosen = new ArrayList<>();
        calendar.setOnCalendarRangeChooseListener(chosen::add);
        show(popup, 1080);

        Calendar previous = (Calendar) today.clone();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(previous.getTime()), calendar.getCurrentDate(0));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(today.getTime()), calendar.getCurrentDate(1));

        View page = calendar.recyclerViewCalendar.findViewHolderForAdapterPosition(1).itemView;
        String dayOfPlayback = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        assertTrue(cellWithText(page, dayOfPlayback).isSelected());
        String other = today.get(Calendar.DAY_OF_MONTH) == 1 ? "2" : "1";
        cellWithText(page, other).performClick();
        ShadowLooper.idleMainLooper();

        Calendar picked = Calendar.getInstance();
        picked.setTime(chosen.get(0));
        assertEquals(Integer.parseInt(other), picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(today.get(Calendar.MONTH), picked.get(Calendar.MONTH));
        assertEquals(0, picked.get(Calendar.HOUR_OF_DAY));
        page = calendar.recyclerViewCalendar.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(cellWithText(page, other).isSelected());
        assertFalse(cellWithText(page, dayOfPlayback).isSelected());
    }

    @Test
    public void calendarMarksTheDaysWithRecordings() {
        Calendar may = Calendar.getInstance();
        may.clear();
        may.set(2024, Calendar.MAY, 1);
        RecordDateList records = new Gson().fromJson("{\"data\":[\"2024-05-05\",\"2024-06-06\"]}", RecordDateList.class);
        MNCalendarVerticalAdapter adapter = new MNCalendarVerticalAdapter(activity, Collections.singletonList(may), records.getData());
        RecyclerView list = new RecyclerView(activity);
        MNCalendarVerticalAdapter.MonthHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);

        assertTrue(cellWithText(holder.itemView, "5").isActivated());
        assertFalse(cellWithText(holder.itemView, "6").isActivated());
        // 1 May 2024 is a Wednesday: the first three cells are blank.
        assertEquals("1", ((TextView) ((ViewGroup) ((ViewGroup) holder.itemView).getChildAt(0)).getChildAt(3)).getText().toString());
    }

    @Test
    public void wheelTimeGivesItsTimeInsideTheRange() throws Exception {
        LinearLayout picker = new LinearLayout(activity);
        WheelTime wheelTime = new WheelTime(picker, new boolean[]{false, false, false, true, true, true}, Gravity.CENTER, 18);
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MAY, 6, 8, 30, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.MAY, 6, 18, 0, 0);
        wheelTime.setRangDate(start, end);
        wheelTime.setPicker(2024, Calendar.MAY, 6, 9, 5, 30);
        assertEquals("9:5:30", wheelTime.getTime());
        WheelTime.dateFormat.parse(wheelTime.getTime());
        assertEquals(6, picker.getChildCount());

        wheelTime.setPicker(2024, Calendar.MAY, 6, 20, 0, 0);
        assertEquals("18:0:0", wheelTime.getTime());
        NumberPicker hours = (NumberPicker) picker.getChildAt(0);
        NumberPicker minutes = (NumberPicker) picker.getChildAt(2);
        assertEquals(8, hours.getMinValue());
        assertEquals(18, hours.getMaxValue());
        assertEquals(0, minutes.getMaxValue());

        wheelTime.setPicker(2024, Calendar.MAY, 6, 9, 5, 30);
        final List<String> turned = new ArrayList<>();
        wheelTime.setSelectChangeCallback(() -> turned.add(wheelTime.getTime()));
        show(picker, 1080);
        // Turning the hour wheel back to 8 would give 8:05:30, before the range: it starts at 8:30.
        hours.scrollBy(0, hours.getHeight() / 3);
        assertEquals(List.of("8:30:0"), turned);
        assertEquals(30, minutes.getMinValue());
        assertEquals(59, minutes.getMaxValue());
    }

    @Test
    public void timePickerDialogHandsTheChosenTimeAndItsView() {
        final List<Object> chosen = new ArrayList<>();
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> {
            chosen.add(date);
            chosen.add(v);
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)
                .setTitleText("Time select").build();
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MAY, 6, 9, 5, 30);
        picker.setDate(time);
        picker.show(root);
        ShadowLooper.idleMainLooper();
        cellWithText(picker.getDialog().getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();

        assertEquals(time.getTimeInMillis() / 1000, ((Date) chosen.get(0)).getTime() / 1000);
        assertEquals(root, chosen.get(1));
    }

    @Test
    public void speedBarSelectsTheNearestStep() {
        PhasedSeekBar bar = new PhasedSeekBar(activity, null);
        SimplePhasedAdapter adapter = new SimplePhasedAdapter(activity.getResources(),
                new int[]{R.drawable.mn_calendar_day_bg, R.drawable.mn_calendar_day_bg});
        bar.setAdapter(adapter);
        final List<Integer> chosen = new ArrayList<>();
        bar.setListener(chosen::add);
        show(bar, 300);

        touch(bar, MotionEvent.ACTION_DOWN, 200);
        touch(bar, MotionEvent.ACTION_UP, 260);
        touch(bar, MotionEvent.ACTION_DOWN, 140);
        touch(bar, MotionEvent.ACTION_UP, 40);
        assertEquals(List.of(1, 0), chosen);

        bar.setPosition(7);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
        assertTrue(android.util.StateSet.stateSetMatches(new int[]{android.R.attr.state_selected},
                adapter.getItem(1).getState()));
        assertEquals(List.of(1, 0), chosen);
    }

    @Test
    public void scalePanelPlacesTimesAroundTheIndicatorAndSeeksWhereDragged() {
        ScalePanel panel = new ScalePanel(activity, null);
        show(panel, 1000);
        float hour = 60 * activity.getResources().getDisplayMetrics().density;
        Calendar noon = Calendar.getInstance();
        noon.set(2024, Calendar.MAY, 6, 12, 0, 0);
        panel.setCalendar(noon);

        Calendar time = (Calendar) noon.clone();
        assertEquals(500f, panel.getPositionByTime(time), 0.5f);
        time.set(Calendar.HOUR_OF_DAY, 11);
        assertEquals(500f - hour, panel.getPositionByTime(time), 0.5f);
        time.set(Calendar.HOUR_OF_DAY, 12);
        time.set(Calendar.MINUTE, 30);
        assertEquals(500f + hour / 2, panel.getPositionByTime(time), 0.5f);

        final List<TimeStruct> seeks = new ArrayList<>();
        panel.setOnValueChangeListener(new ScalePanel.OnValueChangeListener() {
            @Override
            public void onSeekTime(TimeStruct timeStruct) {
                seeks.add(timeStruct);
            }

            @Override
            public void onStartSeekTime() {
            }

            @Override
            public void onChangeHour(Calendar calendar) {
            }

            @Override
            public void onTimeChange(String date, String time) {
            }
        });
        touch(panel, MotionEvent.ACTION_DOWN, 800);
        touch(panel, MotionEvent.ACTION_MOVE, 800 - 1.5f * hour);
        touch(panel, MotionEvent.ACTION_UP, 800 - 1.5f * hour);
        TimeStruct seek = seeks.get(0);
        assertEquals(6, seek.getDay());
        assertEquals(13, seek.getHour());
        assertEquals(30, seek.getMinute());
    }

    @Test
    public void cloudListHandsTheTappedFile() {
        RecordData day = new Gson().fromJson("{\"data\":[{\"s_time\":\"2024-05-06 08:00:00\",\"e_time\":"
                + "\"2024-05-06 08:10:00\",\"file_name\":\"a.mp4\"},{\"s_time\":\"2024-05-06 09:00:00\","
                + "\"e_time\":\"2024-05-06 09:10:00\",\"file_name\":\"b.mp4\"}]}", RecordData.class);
        CloudVideoRecyclerViewAdapter adapter = new CloudVideoRecyclerViewAdapter(activity, day);
        final List<String> files = new ArrayList<>();
        adapter.setCloudVideoListItemListener(files::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        show(list, 1080);

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("09:00:00 - 09:10:00", ((TextView) second.findViewById(R.id.cloud_video_item_time)).getText().toString());
        second.performClick();
        assertEquals(List.of("b.mp4"), files);
    }
}
