package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.MNCalendarVertical;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.TheScreenSizeView;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.google.gson.Gson;
import com.lxj.xpopupext.listener.TimePickerListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Record playback screen. It combines a horizontal time scale, a pager of playback windows and a
 * calendar/time dialog, and keeps the windows' play position in step with the scale.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;


    private Dialog record_playback_select;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    private Gson gson;
    private RecyclerView playback_cloud_date_rv;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    public String strCurrentVideoTime;
    private SimpleDateFormat simpleDateFormat;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private int mSelecteWindowID;
    private boolean isSynchronize;
    private List<RecordTimeSegment> mRecordTimeList;
    private Calendar mNormalCalendar;
    public boolean playLocalOrCloud;
    ImageView iv_select_time;
    TextView tv_select_time;
    private Boolean isTime;
    String scale_time;
    int highly;
    private Calendar date;
    /**
     * Fills record_playback_select with the date/time picker dialog. count is passed to the
     * calendar as its month count. A count of 2 or 3 hides the calendar block and shows the time
     * picker; any other value does the reverse. Any exception stops the rest of the setup without
     * a message.
     */
    private void initLandscapeCalendarView(VideoPlaybackWindow mPlaybackWin, int count) {
        try {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.landscape_calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical = view.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setMnCalendar_countMonth(count);
            CommUtils.getInstant().setMyPlayBackTime(mPlaybackWin.getPlayDate());
            LinearLayout ll_full_dialog_calendar = view.findViewById(R.id.ll_full_dialog_calendar);
            TextView playback_calendar_save = view.findViewById(R.id.playback_calendar_save);
            TextView playback_calendar = view.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));
            TextView playback_calendar_close = view.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));
            ImageView iv_jia = view.findViewById(R.id.iv_jia);
            ImageView iv_jian = view.findViewById(R.id.iv_jian);
            TextView tv_year_moon = view.findViewById(R.id.tv_year_moon);
            TextView tv_select_time = view.findViewById(R.id.tv_select_time);
            LinearLayout ll_select_time = view.findViewById(R.id.ll_select_time);
            ImageView iv_select_time = view.findViewById(R.id.iv_select_time);
            TextView tv_time_scaling = view.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String date = sdf.format(new Date());
            tv_year_moon.setText(date);
            // This value is overwritten two lines below, so scale_time starts as the current time
            // of day in HH:mm:ss.
            scale_time = date;
            SimpleDateFormat sdffd = new SimpleDateFormat("HH:mm:ss");
            tv_select_time.setText(sdffd.format(new Date()));
            scale_time = tv_select_time.getText().toString();

            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View view) {
                }

                @Override
                public void onTimeChanged(String time) {
                    // Each of the three colon-separated parts is padded to two digits, so "9:5:7"
                    // becomes "09:05:07". The callback expects at least three parts.
                    String[] split = time.split(":");
                    String hour = "";
                    String minute = "";
                    String seconds = "";
                    if (split[0].length() == 1) {
                        hour = "0" + split[0].toString();
                    } else {
                        hour = split[0].toString();
                    }
                    if (split[1].length() == 1) {
                        minute = "0" + split[1].toString();
                    } else {
                        minute = split[1].toString();
                    }
                    if (split[2].length() == 1) {
                        seconds = "0" + split[2].toString();
                    } else {
                        seconds = split[2].toString();
                    }
                    scale_time = hour + ":" + minute + ":" + seconds;
                    tv_select_time.setText(hour + ":" + minute + ":" + seconds);
                }
            });
            LinearLayout inflate = view.findViewById(R.id.timepicker);
            initWheelTime(inflate);

            final Window window = record_playback_select.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // highly is set per layout: 4 for count 2, 5 for count 3, and 7 otherwise. The time
            // toggle below switches it between 9 and 7.
            if (count == 2) {
                ll_full_dialog_calendar.setVisibility(View.GONE);
                view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly = 4;
            } else if (count == 3) {
                ll_full_dialog_calendar.setVisibility(View.GONE);
                view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly = 5;
            } else {
                ll_full_dialog_calendar.setVisibility(View.VISIBLE);
                view.findViewById(R.id.timepicker).setVisibility(View.GONE);
                highly = 7;
            }
            // Each click flips isTime and shows or hides the time picker, with the icon changed to
            // match.
            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isTime) {
                        isTime = true;
                        highly = 9;
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        highly = 7;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        view.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });
            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playback_mnCalendarVertical.scrollToNextFunction(true);
                }
            });
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playback_mnCalendarVertical.scrollToTopFunction();
                }
            });
            playback_mnCalendarVertical.recyclerViewCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int direction = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only when scrolling has stopped and exactly one month is visible (first
                    // and last visible positions are equal), that is, when the list rests on a
                    // single month.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                            int toPosition =
                                    linearLayoutManager.findLastVisibleItemPosition();
                            int startPosition =
                                    linearLayoutManager.findFirstVisibleItemPosition();
                            if (toPosition == startPosition) {
                                if (startPosition != -1 && toPosition != -1) {
                                    String currentDate = playback_mnCalendarVertical.getCurrentDate(toPosition);
                                    tv_year_moon.setText(currentDate);
                                    // On the first month the previous arrow is dimmed to 0.4 alpha
                                    // and disabled, and on the last month the next arrow is. With
                                    // only one month, both arrows are disabled. Positions in
                                    // between leave the arrows as they were.
                                    if (recyclerView.getAdapter().getItemCount() > 1) {
                                        if (startPosition == 0) {
                                            iv_jian.setClickable(false);
                                            iv_jian.setAlpha(0.4f);
                                            iv_jia.setClickable(true);
                                            iv_jia.setAlpha(1f);
                                        } else if (startPosition == recyclerView.getAdapter().getItemCount() - 1) {
                                            iv_jia.setClickable(false);
                                            iv_jia.setAlpha(0.4f);
                                            iv_jian.setClickable(true);
                                            iv_jian.setAlpha(1f);
                                        }
                                    } else {
                                        iv_jia.setClickable(false);
                                        iv_jia.setAlpha(0.4f);
                                        iv_jian.setClickable(false);
                                        iv_jian.setAlpha(0.4f);
                                    }
                                }

                            }

                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dx > 0) {
                        direction = 1;
                    } else {
                        direction = -1;
                    }
                }
            });
            // The fragment's own onClick and range listener handle close, save and date-range
            // choice.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);
            record_playback_select.setContentView(view);
            window.setGravity(Gravity.CENTER);
            // With count 3, the dialog is half the screen width and 80% of the display height; a
            // 1080 px display gives 864 px. Tablet or phone and orientation all produce the same
            // size.
            if (count == 3) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                if (width > height) { // 宽屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    }
                } else { // 竖屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    }
                }
                window.setAttributes(lp);
            } else {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                if (width > height) { // 宽屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    }
                } else { // 竖屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    }
                }
                window.setAttributes(lp);
            }
            record_playback_select.setCancelable(true);
        } catch (Exception e) {

        }

    }

    /**
     * 横向的刻度盘滑动时的回调（即时间定位变更）
     *
     * @param timeStruct	当前所在的时间
     */
    @Override
    public void onSeekTime(TimeStruct timeStruct) {
        Date date = playback_ScalePanel.timeStructToDate(timeStruct);//选择的时间

        // strCurrentVideoTime is updated only when app_name equals this exact string. synchronize
        // runs either way.
        if (UIUtils.getString(R.string.app_name).equals("中興保全NVR影像監控系统Pro")) {
            strCurrentVideoTime = simpleDateFormat.format(date);
        }
        synchronize(timeStruct);
    }

    /**
     * Moves the playback windows to the time chosen on the scale panel. When isSynchronize is set,
     * every child of the grid pager is visited; otherwise only the child at index mSelecteWindowID
     * is. An empty channel adapter ends the whole call, and a null channel or window shows a toast
     * and stops the loop.
     */
    private void synchronize(TimeStruct timeStruct) {
        int childCount = 0;
        int childCount2 = 0;
        if (isSynchronize) {
            childCount2 = 0;
            childCount = mGridViewPager.getChildCount();
        } else {
            childCount2 = mSelecteWindowID;
            childCount = mSelecteWindowID + 1;
        }
        // The end index is exclusive. When not synchronized, the range [mSelecteWindowID,
        // mSelecteWindowID + 1) covers exactly one window.
        for (int i = childCount2; i < childCount; i++) {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (mAdapter.getCount() == 0) {
                return;
            }
            // The channel is always taken from the selected window's position, whichever window i
            // is being updated.
            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels != null && videoPlaybackWindow != null) {
                Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(timeStruct);
                // formatter is computed once per window and captured by the background runnable,
                // so the seek uses the time from the moment of the callback.
                String formatter = simpleDateFormat.format(calendar2.getTime());
                // video status 13 / 16: record playback states
                if ((videoPlaybackWindow.getVideoStatus() == 13 || videoPlaybackWindow.getVideoStatus() == 16) && mRecordTimeList != null) {
                    long time = mNormalCalendar.getTime().getTime();
                    if (playLocalOrCloud) {//云
                        // Cloud playback checks only the first segment in mRecordTimeList. Both
                        // the chosen time and mNormalCalendar must fall inside it, bounds
                        // included, for a direct seek. Otherwise the presenter looks for the next
                        // video. An empty list does nothing.
                        if (mRecordTimeList.size() > 0) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(0);
                            TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                            Calendar beginTime = playback_ScalePanel.timeStructToCalendar(recordBeginTime);
                            Calendar endTime = playback_ScalePanel.timeStructToCalendar(recordEndTime);
                            if (calendar2.getTime().getTime() >= beginTime.getTime().getTime() && calendar2.getTime().getTime() <= endTime.getTime().getTime()
                                    && time >= beginTime.getTime().getTime() && time <= endTime.getTime().getTime()) {
                                try {
                                    videoPlaybackWindow.setChooseData(formatter);
                                    videoPlaybackWindow.seek(formatter);
                                } catch (Exception e) {

                                }
                            } else {
                                Log.e("linrendi", "synchronize_2: " + formatter + "   begin = " + simpleDateFormat.format(beginTime.getTime()));
                                try {
                                    mPlaybackFragmentPre.seekNextOneVideo(videoPlaybackWindow, playback_cloud_date_rv, calendar2.getTime().getTime(), simpleDateFormat, formatter);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else {//本地
                        // 只放当前的窗口，判断当前时间是否有录像
                        if (videoPlaybackWindow.getVideoWindowId() == mSelecteWindowID) {
                            int isLoss = 1;
                            for (int j = 0; j < mRecordTimeList.size(); j++) {
                                RecordTimeSegment recordTimeSegment = mRecordTimeList.get(j);
                                TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                                TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                                Calendar beginTime = playback_ScalePanel.timeStructToCalendar(recordBeginTime);
                                Calendar endTime = playback_ScalePanel.timeStructToCalendar(recordEndTime);
                                if (calendar2.getTime().getTime() >= beginTime.getTime().getTime() && calendar2.getTime().getTime() <= endTime.getTime().getTime()) {
                                    try {
                                        // Only for status 16 is videoPlay() called before seeking.
                                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                                            videoPlay();
                                        }
                                        videoPlaybackWindow.setChooseData(formatter);
                                        videoPlaybackWindow.setPlayDate(formatter);
                                        videoPlaybackWindow.seek(formatter);

                                        isLoss = 0;
                                    } catch (Exception e) {

                                    }
                                    break;
                                }
                            }
                            if (isLoss != 0) {//视频没数据
                                videoPause();
                            }
                        } else {
                            // Non-selected windows are moved only when synchronization is on and
                            // the window is in one of the two playback states.
                            if (isSynchronize && (videoPlaybackWindow.getVideoStatus() == 13 || videoPlaybackWindow.getVideoStatus() == 16)) {
                                // Other windows are checked on a pool thread because their record
                                // lists have to be parsed from JSON. The seek itself is posted
                                // back to the UI thread.
                                createNormalPoolProxy.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The old play date has to be read before setPlayDate
                                        // below overwrites it. The empty-list branch at the end
                                        // restores this value, and reading it later would restore
                                        // the new time instead.
                                        String GridViewPagerImageTime = videoPlaybackWindow.getPlayDate();
                                        videoPlaybackWindow.setChooseData(formatter);
                                        videoPlaybackWindow.setPlayDate(formatter);

                                        String dayRecordeList1 = videoPlaybackWindow.getDayRecordeList();
                                        // getDayRecordeList holds up to two JSON RecordData
                                        // documents joined by "~". Only the first two parts are
                                        // read, and their Data entries are merged into one list.
                                        String[] split = dayRecordeList1.split("~");
                                        RecordData recordData1 = null;
                                        RecordData recordData = null;
                                        if (split.length > 0 && split[0] != "") {
                                            recordData1 = gson.fromJson(split[0], RecordData.class);
                                        }
                                        if (split.length > 1 && split[1] != "") {
                                            recordData = gson.fromJson(split[1], RecordData.class);
                                        }

                                        List<RecordData.Data> list1 = new ArrayList<>();
                                        if (recordData1 != null) {
                                            list1.addAll(recordData1.getData());
                                        }
                                        if (recordData != null) {
                                            list1.addAll(recordData.getData());
                                        }
                                        int isLoss = 1;
                                        if (list1.size() > 0) {
                                            try {
                                                long mTimeLong = simpleDateFormat.parse(formatter).getTime();
                                                for (int j = 0; j < list1.size(); j++) {
                                                    RecordData.Data data = list1.get(j);
                                                    String s_time = data.getS_time();
                                                    String e_time = data.getE_time();

                                                    Date dateBegin = simpleDateFormat.parse(s_time);
                                                    Date dateEnd = simpleDateFormat.parse(e_time);

                                                    long beginTime = dateBegin.getTime();
                                                    long endTime = dateEnd.getTime();

                                                    // Both bounds are inclusive, and the first entry
                                                    // that contains the time ends the scan. A parse
                                                    // failure leaves isLoss at 1, so the window is
                                                    // paused below.
                                                    if (mTimeLong >= beginTime && mTimeLong <= endTime) {
                                                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                                                            videoPlaybackWindow.resume();
                                                        }
                                                        isLoss = 0;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // setChooseData runs on the pool thread, and only seek
                                            // is posted to the UI thread.
                                            if (isLoss == 0) {
                                                try {
                                                    videoPlaybackWindow.setChooseData(formatter);
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            videoPlaybackWindow.seek(formatter);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (isLoss != 0) {//视频没数据
                                                videoPlaybackWindow.pause();
                                            }
                                        } else {
                                            videoPlaybackWindow.pause();
                                            videoPlaybackWindow.setChooseData(GridViewPagerImageTime);
                                            videoPlaybackWindow.setPlayDate(GridViewPagerImageTime);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    videoPlaybackWindow.setChooseData(formatter);
                    videoPlaybackWindow.setPlayDate(formatter);

                }
            } else {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                break;
            }
        }
    }
}
