package com.dalraren.eyeguard.fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordDateList;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    private PlaybackFragmentPre mPlaybackFragmentPre;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private int mSelecteWindowID;

    private List<RecordTimeSegment> mRecordTimeList;

    private static List<DeviceInfo> playbackDeviceInfoList;

    private Calendar mNormalCalendar;

    SimpleDateFormat sdf;
    private SimpleDateFormat simpleDateFormat;

    private TimeStruct currentVideoTime;

    String hours;
    String minutes;
    String seconds;

    private boolean ShowScreenLayout;
    private boolean isClickStream;

    private int mLastScreenMode;
    private int mScreenMode;

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;
    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;

    private boolean isOpenFish;
    private int currentFishMode;

    private boolean isCruise;

    private Calendar mFullCalendar;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    private boolean isShowSynchronizeLayout;

    private boolean isShowSpeedUi;

    private boolean isShowPanorama;

    private boolean is_raote;

    private boolean isSync;

    public void fishMode() {
        // The selected window is the grid child at index mSelecteWindowID. The same index also
        // selects the adapter item in the calendar dialogs.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // Panorama and fisheye are never left on together. Panorama is closed and its mode reset
        // to 0 before fisheye is toggled either way.
        if(isShowPanorama){
            closePanorama();
            playbackWindow.setPanoramicMode(0, false);
        }

        if (isOpenFish) {
            closeFishEye(playbackWindow);
            setTextViewColor(5,false);
        } else {
            // Fisheye runs in single-screen mode. The current layout is saved in mLastScreenMode.
            // Both the portrait and the full-screen radio groups are checked so they agree before
            // the presenter rebuilds the grid.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode,
                        mSelecteWindowID);
            }
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            // Opening fisheye closes the sync layout. The sync icon is still redrawn from isSync,
            // so it keeps showing the current sync state.
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);
            playbackWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;
            // Opening fisheye also closes the speed controls and resets the icon to 1x.
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            isShowSpeedUi = false;
            setTextViewColor(5,true);
        }
        // This runs for both open and close, so the layout and stream popups always end up closed
        // after a fisheye toggle.
        ShowScreenLayout = false;
        isClickStream = false;
        // A quality of 2 shows the SD icons. Any other value shows HD.
        if (playbackWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
    }

    private void closePanorama(){
        isShowPanorama = false;
        playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
        playback_full_panorama_mode_layout.setVisibility(View.GONE);
        playback_full_panorama_mode_ll.setVisibility(View.GONE);
        mGridViewPager.isOpenPanorama = false;
        playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        ll_playback_panorama_dialog.setVisibility(View.GONE);
        // When is_raote is set, closing panorama also calls set_panorama_raote.
        if (is_raote){
            set_panorama_raote();
        }
    }

    private void closeFishEye(VideoPlaybackWindow playbackWindow) {
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        // The four dialog icons are reset only when all of them are bound. Otherwise they are left
        // as they are.
        if (dialog_fishmode_h != null && dialog_fishmode_column != null && dialog_fishmode_180 != null && dialog_fishmode_90 != null){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_fishmode.setVisibility(View.GONE);
        playback_screen_bt.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        playbackWindow.openFishEye(false);
        playbackWindow.setCruise(false);
        isCruise = false;
        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        isOpenFish = false;
        // This restores the default fisheye state: mode 1, with the "h" icons drawn as selected
        // above and cruise turned off. The next open then starts from that default.
        currentFishMode = 1;
        mGridViewPager.isOpenFish = false;
        // Text colours at indices 5 and 11 are both cleared, so no fisheye-related label stays
        // highlighted.
        setTextViewColor(5,false);
        setTextViewColor(11,false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    //实时更新播放的时间
    private void startUpdateScalePanleThread() {
        // Only one polling loop may run. It keeps going until mIsScaleThreadRun is cleared.
        if(mIsScaleThreadRun){
            return;
        }

        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                while (mIsScaleThreadRun) {
                    try {
                        // Polls once a second. An interrupt is only printed and does not end the
                        // loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The window is looked up again on every tick, so selecting another window
                    // switches the time source. A missing window skips the tick.
                    VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (playbackWindow == null) {
                        continue;
                    }
                    currentVideoTime = playbackWindow.getCurrentVideoTime();
                    // A year of 1970 or a video status of 16 is treated as having no valid time.
                    // Then isOK is cleared and neither panel nor label is updated.
                    if (currentVideoTime != null && currentVideoTime.getYear() != 1970
                            && playbackWindow.getVideoStatus() != 16) {
                        isOK = true;
                        // Calendar months are zero-based, so the TimeStruct month is reduced by
                        // one. For example, month 3 becomes Calendar.MONTH 2.
                        mNormalCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                        mNormalCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                        mNormalCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                        mNormalCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                        mNormalCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                        mNormalCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                        // Both calendars get identical values, but each panel is handed its own
                        // instance.
                        mFullCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                        mFullCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                        mFullCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                        mFullCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                        mFullCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                        mFullCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                        // The split works at fixed offsets. The first 10 characters become the
                        // date label and the remainder the time label. Hours, minutes and seconds
                        // are then cut at 0–3, 3–6 and 6– of that remainder. Any change to
                        // simpleDateFormat's pattern must keep those positions.
                        strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                        final String dataa =  strCurrentVideoTime.substring(0, 10);
                        final String datab=   strCurrentVideoTime.substring(10,strCurrentVideoTime.length());
                        hours = datab.substring(0,3);
                        minutes = datab.substring(3,6);
                        seconds = datab.substring(6);
                        try {
                            // The last segment in mRecordTimeList is taken as the latest
                            // recording. Once playback reaches or passes its end, the day list for
                            // the current date (formatted by sdf) is fetched. The presenter then
                            // extends mRecordTimeList and both panels are redrawn with it.
                            if (mRecordTimeList != null && mRecordTimeList.size() > 0) {

                                //获取录像中最后的时间
                                TimeStruct recordEndTime = mRecordTimeList.get(mRecordTimeList.size() - 1).getRecordEndTime();
                                // Despite its name, start holds the end time of the last segment.
                                Calendar start = Calendar.getInstance();
                                start.set(Calendar.YEAR, recordEndTime.getYear());
                                start.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                                start.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                                start.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                                start.set(Calendar.MINUTE, recordEndTime.getMinute());
                                start.set(Calendar.SECOND, recordEndTime.getSecond());

                                long timeInMillis = start.getTime().getTime();

                                long time = mNormalCalendar.getTime().getTime();
                                if (time >= timeInMillis) {
                                    String dayRecordList = playbackWindow.getDayRecordList(sdf.format(mNormalCalendar.getTime()));
                                    RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
                                    if (recordData != null) {
                                        List<RecordData.Data> data = recordData.getData();
                                        mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, data);
                                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                                    }
                                }
                            }

                            // TextViews are only touched on the UI thread. If the fragment is
                            // detached, getActivity() returns null. The exception is swallowed by
                            // the catch below, and the panels are still updated for that tick.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_playback_year_month_data.setText(dataa);
                                    tv_playback_hour_minutes_seconds.setText(datab);
                                    tv_full_playback_year_month_data.setText(dataa);
                                    tv_full_playback_hour_minutes_seconds.setText(datab);
                                }
                            });

                        } catch (Exception e) {
                        }
                        // This runs even when the block above threw, so the scale panels keep
                        // following playback.
                        playback_ScalePanel.setCalendar(mNormalCalendar);
                        full_playback_ScalePanel.setCalendar(mFullCalendar);
                    } else {
                        // isOK stays false while no valid playback time is available.
                        isOK = false;
                    }
                }
            }
        });

    }


    /**
     * Fetches the device's date record list on a pool thread. Back on the UI thread it closes the
     * wait dialog, builds the calendar for the given state and shows record_playback_select. The
     * wait dialog is shown after the task is submitted.
     */
    private void showCalendarDialog(final int state) {

        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // The window and the adapter item share the same index. If either is missing, the user is
        // asked to select a device and nothing is fetched.
        DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);

        if (playbackWindow == null || item == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }

        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if (dateRecordeList == "" && dateRecordeList == null) {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                } else {
                    // recordDateList is shared with the calendar setup that runs afterwards on the
                    // UI thread.
                    recordDateList = gson.fromJson(dateRecordeList, RecordDateList.class);
                    // A null parse result only closes the wait dialog here. The block below still
                    // runs and shows the calendar.
                    if (recordDateList == null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    // If the fragment is detached, getActivity() is null. The exception is caught
                    // and the dialog is neither closed nor shown.
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initCalendarView(playbackWindow, state);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        });
        m_WaitDialog.show();
    }
    /**
     * Landscape counterpart of showCalendarDialog. The wait dialog is shown before the fetch is
     * submitted, and full_time is passed to initLandscapeCalendarView.
     */
    private void showFullCalendarDialog(final int full_time) {

        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);

        if (playbackWindow == null || item == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }
        m_WaitDialog.show();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if (dateRecordeList == "" && dateRecordeList == null) {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                } else {
                    // recordDateList is shared with initLandscapeCalendarView, which runs
                    // afterwards on the UI thread.
                    recordDateList = gson.fromJson(dateRecordeList, RecordDateList.class);
                    // A null parse result only closes the wait dialog here. The landscape calendar
                    // is still shown by the block below.
                    if (recordDateList == null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initLandscapeCalendarView(playbackWindow,  full_time);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        });
    }
}
