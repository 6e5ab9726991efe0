package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.lxj.xpopupext.listener.ISelectTimeCallback;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.view.WheelTime;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    private int mSelecteWindowID;
    private Calendar mNormalCalendar;
    private SimpleDateFormat simpleDateFormat;
    private Dialog downVideoDialog;
    private LinearLayout download_stream_type_layout;
    TextView download_device_title;
    private TextView download_stream_type, download_device_value, download_start_time_value, download_end_time_value;
    private ImageView download_stream_fluency_iv, download_stream_hd_iv;
    CountDownTimer timer;
    /**
     * 日期格式掩码
     */
    private Mode mode;//显示模式
    /**
     * 是否是农历
     */
    private boolean isLunar;
    private int itemsVisibleCount;
    public float lineSpace;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int startYear;
    private int endYear;
    public TimePickerListener timePickerListener;
    private WheelTime wheelTime;
    private int itemTextSize;

    private void initDownVideoDialog(String playback_device_name) {

        // The dialog and its views are built once and kept in fields. The start and end times at
        // the end of this method are refreshed on every call.
        if (downVideoDialog == null) {

            // This runs only when the dialog is first built, so the timer is stopped once. Later
            // calls reuse the dialog and leave the timer alone.
            timer.cancel();

            downVideoDialog = new Dialog(getActivity(), R.style.style_rounded_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(view);

            ImageView download_colse = view.findViewById(R.id.download_colse);
            TextView download_title = view.findViewById(R.id.download_title);
            TextView download_stream_title = view.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = view.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = view.findViewById(R.id.download_end_time_title);
            Button download_statrt_bt = view.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = view.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = view.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = view.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = view.findViewById(R.id.download_stream_layout);
            RelativeLayout download_start_time_layout = view.findViewById(R.id.download_start_time_layout);
            RelativeLayout download_end_time_layout = view.findViewById(R.id.download_end_time_layout);

            download_stream_fluency_iv = view.findViewById(R.id.download_stream_Fluency_iv);
            download_stream_hd_iv = view.findViewById(R.id.download_stream_HD_iv);
            download_stream_type_layout = view.findViewById(R.id.download_stream_type_layout);
            download_stream_type = view.findViewById(R.id.download_stream_type);
            download_device_value = view.findViewById(R.id.download_device_value);
            download_start_time_value = view.findViewById(R.id.download_start_time_value);
            download_end_time_value = view.findViewById(R.id.download_end_time_value);
            download_device_title = view.findViewById(R.id.download_device_title);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrt_bt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_device_title.setText(UIUtils.getString(R.string.TK_Device));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            download_device_value.setText(playback_device_name);

            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrt_bt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);

            Window window = downVideoDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置dialog的位置
            window.setGravity(Gravity.BOTTOM);
            //得到屏幕
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            //设置dialog的宽度为屏幕较短的一边
            wl.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            // Phones also get a height equal to the shorter screen side, which makes the dialog
            // square. Tablets keep the layout's own height.
            if (!UIUtils.isTablet(getContext())) {
                wl.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            }
            //将属性设置给窗体
            window.setAttributes(wl);
            downVideoDialog.setCancelable(false);
            downVideoDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        }


        // The download window defaults to the 30 minutes ending at the current playback time. 30 *
        // 60 * 1000 = 1,800,000 ms, so 12:40:00 gives a start of 12:10:00.
        long dateCalendar = mNormalCalendar.getTime().getTime();
        long aLong = 30 * 60 * 1000;
        dateCalendar -= aLong;
        Date date = new Date(dateCalendar);
        download_start_time_value.setText(simpleDateFormat.format(date));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));
    }

    /**
     * 把Mode翻译成对应的boolean数组
     */
    public boolean[] mode2type() {
        // Slots are year, month, day, hour, minute and second. mode must be set before this is
        // called, because a switch on a null enum throws NullPointerException.
        boolean[] ret;
        switch (mode) {
            case Y: //只显示年
                ret = new boolean[]{true, false, false, false, false, false};
                break;
            case YM://显示到年月
                ret = new boolean[]{true, true, false, false, false, false};
                break;
            case YMD://显示到年月日
                ret = new boolean[]{true, true, true, false, false, false};
                break;
            case YMDH://显示到年月日时
                ret = new boolean[]{true, true, true, true, false, false};
                break;
            case YMDHM://显示到年月日时分
                ret = new boolean[]{true, true, true, true, true, false};
                break;
            case HMS://只显示时分秒
                ret = new boolean[]{false, false, false, true, true, true};
                break;
            default:
                // Any mode without its own case gets the HMS layout.
                ret = new boolean[]{false, false, false, true, true, true};
        }
        return ret;
    }

    /**
     * Builds the picker from the current clock with fixed Chinese labels. initWheelData does the
     * same setup, but it starts from the displayed playback time and uses string-resource labels.
     */
    private void initWheelTime(LinearLayout timePickerView) {
        wheelTime = new WheelTime(timePickerView, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            ISelectTimeCallback iSelectTimeCallback = new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    // The listener is called only when the wheel's text parses with
                    // WheelTime.dateFormat. On a ParseException the error is logged and the change
                    // is not passed on.
                    try {
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            wheelTime.setSelectChangeCallback(iSelectTimeCallback);
        }
        wheelTime.setLunarMode(isLunar);
        // A year range is applied only when both years are non-zero and in order. Otherwise the
        // wheel keeps its own year bounds.
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            //若手动设置了时间范围限制
            applyYear();
        }
        // These checks run before the range is applied. A reversed pair, a lone start before 1900
        // or a lone end after 2100 throws IllegalArgumentException. With no bounds, applyDateRange
        // still runs with nulls.
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else {//没有设置日期范围限制
            applyDateRange();
        }

        setTime();
        //设置标签
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        // The wheels wrap around, so scrolling past the last value comes back to the first.
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    /**
     * The picker starts at the time shown in the two playback text views, so they must hold a
     * parseable date and time.
     */
    private void initWheelData(LinearLayout timePickerView) {
        wheelTime = new WheelTime(timePickerView, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            ISelectTimeCallback iSelectTimeCallback = new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            wheelTime.setSelectChangeCallback(iSelectTimeCallback);
        }
        wheelTime.setLunarMode(isLunar);
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            //若手动设置了时间范围限制
            applyYear();
        }
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else {//没有设置日期范围限制
            applyDateRange();
        }

        setData();
        //设置标签
        wheelTime.setLabels(UIUtils.getString(R.string.TK_Year), UIUtils.getString(R.string.TK_Month), UIUtils.getString(R.string.TK_Day), UIUtils.getString(R.string.TK_Hour), UIUtils.getString(R.string.TK_Minute),
                UIUtils.getString(R.string.TK_Seconds));
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    public PlaybackFragment setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    public PlaybackFragment setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    /**
     * Each value names the fields mode2type shows. Y through YMDHM show the leading fields from
     * year onward, and HMS shows only hour, minute and second.
     */
    public enum Mode {
        HMS,
        YMDHM,
        YMDH,
        YMD,
        YM,
        Y

    }

    /**
     * These setters return this so calls can be chained. They take effect only when initWheelTime
     * or initWheelData next builds the wheel.
     */
    public PlaybackFragment setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PlaybackFragment setLunar(boolean lunar) {
        isLunar = lunar;
        return this;
    }

    public PlaybackFragment setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public int dividerColor;

    public PlaybackFragment setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }

    public PlaybackFragment setDefaultDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Both years must be non-zero and startYear must not exceed endYear, or the wheel init ignores
     * them.
     */
    public PlaybackFragment setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    /**
     * Either bound may be null. When both are given they must be in order, or the wheel init
     * throws IllegalArgumentException.
     */
    public PlaybackFragment setDateRang(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    private void applyYear() {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    private void applyDateRange() {
        wheelTime.setRangDate(startDate, endDate);
        initDefaultSelectedDate();
    }

    /**
     * This picks the default selection. With both bounds, a missing or out-of-range date becomes
     * startDate. With one bound, that bound replaces date even if date was set. With no bounds,
     * date is left as it is.
     */
    private void initDefaultSelectedDate() {
        //如果手动设置了时间范围
        if (startDate != null && endDate != null) {
            //若默认时间未设置，或者设置的默认时间越界了，则设置默认选中时间为开始时间。
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                // date now refers to the same Calendar instance as startDate, so a change made
                // through one is seen through the other.
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }

    private void setTime() {
        // This seeds the picker one hour before now. Calendar is lenient by default, so at 00:15
        // the hour becomes -1 and rolls back to 23:15 of the previous day.
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        calendar.set(Calendar.HOUR_OF_DAY, (nowDate.getHours() - 1));
        int year, month, day, hours, minute, second;
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches setPicker as 0.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, second);
    }

    private void setData() {


        Calendar calendar = Calendar.getInstance();
        // This local formatter shadows the field. The date text and the time text are joined with
        // one space, so together they must match "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTemp = null;
        try {
            dateTemp = simpleDateFormat.parse(tv_playback_year_month_data.getText().toString() + " " + tv_playback_hour_minutes_seconds.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(dateTemp);
        int year, month, day, hours, minute, second;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, second);
    }

    public int textColorOut, textColorCenter;

    @Override
    public void onStartSeekTime() {

    }

    @Override
    public void currentTimenoVideo(String date, String time) {
        try {
            // The view updates are posted to the UI thread. If the fragment is detached,
            // getActivity() returns null and the outer catch swallows the NullPointerException.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Playback is paused, then both scale panels and the text views jump to the
                    // reported time. The no-record toast is shown even if parsing fails.
                    videoPause();
                    try {
                        // date and time are joined with one space and parsed with the field
                        // formatter, so together they must match its pattern.
                        Date data = simpleDateFormat.parse(date + " " + time);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(data);
                        playback_ScalePanel.setCalendar(calendar);
                        full_playback_ScalePanel.setCalendar(calendar);
                        tv_playback_year_month_data.setText(date);
                        tv_playback_hour_minutes_seconds.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_CurrentDayNoRecord), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }

    }


    public int getSelecteWindowID() {
        return mSelecteWindowID;
    }
}
