package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.dalraren.eyeguard.view.pickerview.builder.TimePickerBuilder;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectChangeListener;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectListener;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements
        View.OnClickListener,
        PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener{

    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * Static, so every instance of this fragment shares one device list.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    /**
     * Index into mGridViewPager's children. getChildAt returns null when no window exists at this
     * index.
     */
    private int mSelecteWindowID;//选中的窗口ID
    private boolean ShowScreenLayout;//切换屏幕模式布局是否显示
    private boolean isClickStream;//码流选择布局是否显示
    private int mScreenMode;
    private boolean isOpenFish;
    private int currentFishMode;
    private boolean isSelectedTime;
    private boolean isShowSynchronizeLayout;
    private boolean isSynchronize;
    private boolean isShowSpeedUi;
    private boolean isShowPanorama;

    private TimePickerView pvTime;

    private List<RecordTimeSegment> mRecordTimeList;
    private boolean isPlaybackDownClick;
    private TextView download_end_time_value;
    private TextView download_start_time_value;
    private boolean isClickDownLoadStartTime;
    private boolean isClickDownLoadEndTime;
    private boolean isSync;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Screen mode in use before fisheye forced mode 1.
     */
    private int mLastScreenMode;

    SimpleDateFormat sdf;
    private SimpleDateFormat simpleDateFormat;
    private Gson gson;

    CountDownTimer timer;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_screen)
    ImageView playback_screen;

    @BindView(R.id.playback_stream)
    ImageView playback_stream;

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;


    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;

    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;

    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;

    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;

    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    /**
     * Toggles the full-screen sync panel. Closing it only restores icons and the right toolbar.
     * Opening it first turns off fisheye, panorama and the speed bar, so only one overlay is shown
     * at a time.
     */
    private void fullSynchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.VISIBLE);
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Opening needs the selected window to exist, have status 13, not be paused and have a
            // visible surface. Otherwise the tap does nothing and no state changes.
            if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            isShowSynchronizeLayout = true;
            playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            ShowScreenLayout = false;
            // Quality 2 shows the SD icons and any other value shows HD. Both portrait and
            // full-screen icons are reset because the stream picker is closed here.
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            }
            playback_full_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            setTextViewColor(8, true);
        }
    }

    /**
     * Portrait counterpart of fullSynchronizeAndAsynchronous: the same toggle and the same
     * overlays closed first, with the portrait views.
     */
    private void synchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // This check rejects only status 15, a paused window or a hidden surface, so statuses
            // other than 13 can still open the panel here. Unlike the full-screen variant, it does
            // not check for a null window.
            if (videoPlaybackWindow.getVideoStatus() == 15 || videoPlaybackWindow.getIsPause()
                    || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                SpeedUI();
            }
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_screen_bt.setVisibility(View.GONE);
            ShowScreenLayout = false;
            playback_fishmode.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the scale panel's space, so the sync layout opens
            // without the page shifting.
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            ShowScreenLayout = false;
            isClickStream = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            isShowSynchronizeLayout = true;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.VISIBLE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            setTextViewColor(2, true);
        }
    }

    private Calendar date;

    /**
     * One picker serves two uses. In download mode it fills the start or end text field. Otherwise
     * it seeks the selected window to the chosen time.
     */
    private void initTimePicker() {

        //时间选择器
        pvTime = new
                TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isPlaybackDownClick) {
                    // If both flags are set, the start field wins. If neither is set, the dialog
                    // only closes.
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // Status 15 or 11, or no window at the selected index, ignores the choice and
                    // leaves the picker open.
                    if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() == 15 || videoPlaybackWindow.getVideoStatus() == 11) {
                        return;
                    }
                    // A window with status 16 is started before the seek below.
                    if (videoPlaybackWindow.getVideoStatus() == 16) {
                        videoPlay();
                    }


                    isSelectedTime = true;
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList, pvTime, playback_ScalePanel, isSynchronize);
                    // late in the day: also load the next day's records
                    if (hour >= 18) {
                        // A fresh Calendar keeps the current hour and minutes; only year, month
                        // and day are copied. Adding 1 to DAY_OF_MONTH relies on the default
                        // lenient Calendar to roll over, e.g. 31 January + 1 gives 1 February, and
                        // 31 December + 1 gives 1 January of the next year.
                        Calendar instance1 = Calendar.getInstance();
                        instance1.set(Calendar.YEAR, instance.get(Calendar.YEAR));
                        instance1.set(Calendar.MONTH, instance.get(Calendar.MONTH));
                        instance1.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DATE) + 1);
                        Date time = instance1.getTime();
                        String dayRecordList = videoPlaybackWindow.getDayRecordList(sdf.format(time));
                        RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
                        // Gson returns null for a null or empty string, so missing next-day data
                        // leaves mRecordTimeList as it is.
                        if (recordData == null) {
                            return;
                        }
                        List<RecordData.Data> newRecord = recordData.getData();
                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, newRecord, 1);
                        // Both scale panels get the same list, so the portrait and full-screen
                        // timelines stay in step.
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .setTitleText(UIUtils.getString(R.string.TK_TimeSelect))
                .setCancelColor(UIUtils.getColor(R.color.mn_calendar_color_event_bg))
                .setSubmitColor(UIUtils.getColor(R.color.main_color))
                .build();

        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            // The dialog cannot be closed with back or an outside tap, only with its buttons.
            mDialog.setCancelable(false);

            WindowManager.LayoutParams layoutParams = null;
            Window dialogWindow = mDialog.getWindow();
            layoutParams = dialogWindow.getAttributes();
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // In landscape the dialog is a full-height column one third of the width wide, e.g.
            // 1920x1080 gives 640x1080. In portrait it is a full-width band one third of the
            // height tall, e.g. 1080x1920 gives 1080x640.
            if (width > height) {
                layoutParams.height = height;
                layoutParams.width = width / 3;
            } else {
                layoutParams.height = height / 3;
                layoutParams.width = width;
            }
            dialogWindow.setAttributes(layoutParams);

            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
    }


    /**
     * Toggles fisheye in full screen. It uses the same playing-window guard as the sync panel and
     * closes panorama first, so only one dewarp mode is active. timer is used without a null
     * check, so it must exist before this runs.
     */
    private void fullOpenFishMode() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13
                || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isShowPanorama) {
            closePanorama();
            videoPlaybackWindow.setPanoramicMode(0, false);
        }
        if (isOpenFish) {
            // The timer runs only while fisheye is off. It restarts here and is cancelled when
            // fisheye opens.
            timer.start();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);


            playback_land_scop_right.setVisibility(View.VISIBLE);
            videoPlaybackWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            setTextViewColor(11, false);
        } else {
            timer.cancel();
            // Fisheye forces screen mode 1. The previous mode is saved in mLastScreenMode. The
            // first radio button is checked in both layout groups, so the portrait and full-screen
            // pickers agree before the grid is rebuilt.
            if (mScreenMode != 1) {

                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                RadioButton childAt = (RadioButton) playback_full_screen_bt.getChildAt(0);
                childAt.setChecked(true);

                RadioButton childAt1 = (RadioButton) playback_screen_bt.getChildAt(0);
                childAt1.setChecked(true);

                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }

            fishModeH();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.VISIBLE);
            // Fisheye opens on the first mode dialog, with the second hidden.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);

            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.VISIBLE);
            videoPlaybackWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;
            // Opening fisheye also closes the sync panel, keeping the overlays exclusive.
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));

            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            // Only the speed UI is reset to the 1x icon and hidden; no playback speed call is made
            // here.
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(11, true);

        }
        // Both branches end with the layout and stream pickers collapsed and their icons reset.
        ShowScreenLayout = false;
        isClickStream = false;
        if (videoPlaybackWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
    }

    /**
     * Each dialog fish-mode handler works only while the selected window has status 13. It updates
     * the mode highlight, then passes the same number to setFishDisplayMode and currentFishMode,
     * so these two must be kept in step when a mode is added.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeSeven();
        videoPlaybackWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    private void dialog2FishmodeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeTwo();
        currentFishMode = 2;
        videoPlaybackWindow.setFishDisplayMode(2);

    }

    private void dialogFishMode90() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeEight();
        currentFishMode = 8;
        videoPlaybackWindow.setFishDisplayMode(8);

    }

    private void dialogFishMode180() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeFive();
        currentFishMode = 5;
        videoPlaybackWindow.setFishDisplayMode(5);

    }

    private void dialogFishModeColumn() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeThree();
        currentFishMode = 3;
        videoPlaybackWindow.setFishDisplayMode(3);

    }

    private void dialogFishModeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeOne();
        currentFishMode = 1;
        videoPlaybackWindow.setFishDisplayMode(1);

    }

}
