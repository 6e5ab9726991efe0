package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the playback grid. A window id throughout is a child index of mGridViewPager, and most
 * handlers return early when that child is absent.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * These fields are static, so every instance of this fragment shares them.
     * playbackDeviceInfoList starts null and must be assigned before closeVideo or
     * startLocalRecordPlay iterate it.
     */
    private static int playBackWindowId = -1;
    private static List<DeviceInfo> playbackDeviceInfoList;
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    public boolean playLocalOrCloud;
    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    int playback_number = 1;
    private boolean ShowScreenLayout;
    private boolean isAlarmPBVideo;
    private boolean isAudioOpen;
    private boolean isClickFullScreen;
    private boolean isClickStream;
    private Boolean isHideNum;
    private boolean isOK;
    private boolean isOpenFish;
    private boolean isPlayBack;
    private boolean isPlaybackFisheyeOne;
    private boolean isPlaybackFisheyeTwo;
    private Boolean isPlaybackMore;
    private boolean isRecord;
    private boolean isShowLocalCloudButten;
    private boolean isShowPanorama;
    private boolean isShowScalePanel;
    private boolean isShowSpeedUi;
    private boolean isShowSynchronizeLayout;
    private boolean isVideoStop;
    private String mAlarmPBVideoTime;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private int mSelecteWindowID;
    private int mScreenMode;
    private List<RecordTimeSegment> mRecordTimeList;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    public boolean mIsLand;
    private PermissionUtils.PermissionGrant mPermissionGrant;

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * threads. It uses the default locale and throws ParseException when dateStr does not match
     * formatStr.
     */
    public Date stringToDate(String dateStr, String formatStr) throws ParseException {

        SimpleDateFormat dd = new SimpleDateFormat(formatStr);
        return dd.parse(dateStr);
    }


    /**
     * 停止当前录像
     *
     * @param mWindowId
     */
    @Override
    public void refreshRecordstatu(int mWindowId) {
        // The fragment-level record state is reset first. The window's own recording is then
        // stopped regardless of isRecord, unless the window at mWindowId is missing.
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mWindowId);
            isRecord = false;
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mWindowId);
        }
        VideoPlaybackWindow videoItemView = (VideoPlaybackWindow) mGridViewPager.getChildAt(mWindowId);
        if(videoItemView==null){
            return;
        }
        boolean videoRecord = videoItemView.getIsRecord();
        if (videoRecord) {
            videoItemView.stopRecord();
        }

    }

    @Override
    public void recordPlaybackSelectDismiss() {
        // record_playback_select must already exist. isVideoStop is cleared before videoPlay so
        // playback is not treated as stopped.
        record_playback_select.dismiss();
        isVideoStop = false;
        videoPlay();
    }


    private Dialog record_playback_select;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //没有获取到权限，做特殊处理
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        } else {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults
                , mPermissionGrant);
    }

    @Override
    public void hideFishMode(int mWindowId) {
        // Acts only in landscape and only for the selected window. It re-arms the auto-hide before
        // showing the fish-eye controls that match the current mode.
        if (mIsLand) {
            if (mWindowId == mSelecteWindowID) {
                if (isOpenFish) {
                    delayedHideMenu();
                    playback_full_fishmode.setVisibility(View.VISIBLE);

                    if (isPlaybackFisheyeOne) {
                        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);

                    } else {
                        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                    }

                    if (isPlaybackFisheyeTwo) {
                        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);

                    } else {
                        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                    }
                } else if (isShowPanorama) {
                    delayedHideMenu();
                }
            }
        }
    }


    @Override
    public void videoDisconn() {
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            isRecord = false;
        }

        // A dropped stream also closes fish-eye and panorama modes, and the play buttons return to
        // their play icons.
        if (isOpenFish) {
            fishMode();
        }

        if (isRecord) {
            stopRecorde();
        }

        if (isShowPanorama) {
            closePanorama();
        }
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
    }

    CountDownTimer timer;

    /**
     * The pending countdown is cancelled before the toggle so it cannot fire in the middle of it.
     * It restarts only when the toggle left the panel shown, so hiding never schedules another
     * hide. The timer must be non-null here.
     */
    private void delayedHideMenu() {
        timer.cancel();
        landLingleClick();
        if (isShowScalePanel) {
            timer.start();
        }

    }

    /**
     * Toggles the landscape or full-screen controls. isShowScalePanel flips on each call, and the
     * full-screen page counter is hidden in both branches.
     */
    private void landLingleClick() {

        if (mIsLand || isClickFullScreen) {
            hideBottomUIMenu();
            if (isShowScalePanel) {//隐藏
                if (isPlaybackMore || isShowPanorama || isOpenFish) {
                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);


                } else {

                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);

                }

                isShowScalePanel = false;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.GONE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.GONE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }

                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_layout.setVisibility(View.GONE);
                }
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.GONE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.GONE);
                }

                playback_full_pager_num.setVisibility(View.GONE);

            } else {
                if (isPlaybackMore) {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                } else {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                }

                isShowScalePanel = true;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.VISIBLE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                }
                if (!ShowScreenLayout && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.VISIBLE);
                }
                playback_full_pager_num.setVisibility(View.GONE);

            }
        }
    }


    /**
     * The stored time is read by startLocalRecordPlay, which applies it only when isAlarmPBVideo
     * is true.
     */
    public void setAlarmPBTime(boolean isAlarmPBVideo, String mAlarmPBVideoTime) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        this.mAlarmPBVideoTime = mAlarmPBVideoTime;

    }

    @Override
    public void closeVideo(int mWindowId) {
        VideoPlaybackWindow videoItemView = (VideoPlaybackWindow) mGridViewPager.getChildAt(mWindowId);
        if(videoItemView==null){
            return;
        }
        videoItemView.stopVideo(15);
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            // Icons and isRecord are reset either way, but the presenter is told to stop recording
            // only when isOK is set.
            if (isOK) {
                mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);

            }
            isRecord = false;

        }

        // The list is created on first use. Both scale panels are cleared and then handed the same
        // empty list, so both timelines show no segments.
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);


        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
            if (deviceInfo == null) {
                continue;
            }
            DeviceInfo deviceInfo1 = videoItemView.getDeviceInfo();
            if (deviceInfo1 == null) continue;

            if (!deviceInfo1.getID().equals(deviceInfo.getID())) continue;

            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels != null) {
                if (channels.size() == 1) {
                    DeviceInfo.Channels channels1 = channels.get(0);
                    if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                        // The matched entry is blanked (ID "-1", empty nickname, a single null
                        // channel) before it leaves the saved list. Breaking right after remove(i)
                        // keeps the loop from skipping the element that shifts into index i.
                        deviceInfo.setID("-1");
                        deviceInfo.setNickName("");
                        channels.clear();
                        channels.add(null);
                        playbackSaveDeviceInfoList.remove(i);
                        break;
                    }
                } else if (channels.size() > 1) {
                    for (int j = 0; j < channels.size(); j++) {
                        DeviceInfo.Channels channels1 = channels.get(j);
                        if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                            // Only this channel leaves a multi-channel entry. The break keeps the
                            // index from running past the shifted list.
                            channels.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
            if (deviceInfo == null) {
                // A null entry ends the whole method here, so removeVedioUI below is not reached
                // for this close.
                return;
            }
            DeviceInfo deviceInfo1 = videoItemView.getDeviceInfo();
            if (deviceInfo1 == null) continue;

            if (!deviceInfo1.getID().equals(deviceInfo.getID())) continue;

            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels != null) {
                if (channels.size() == 1) {
                    DeviceInfo.Channels channels1 = channels.get(0);

                    // A lone null channel is the shape the first loop leaves behind. Such an entry
                    // only has its ID and nickname reset.
                    if (channels1 == null) {
                        deviceInfo.setID("-1");
                        deviceInfo.setNickName("");
                        break;
                    }

                    if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                        // In the device list the channel is kept and only flagged as unselected
                        // and removed from its window.
                        channels.get(0).setIsSelect(false);
                        channels.get(0).setIsRemoveWindow(true);
                        break;
                    }
                } else if (channels.size() > 1) {
                    for (int j = 0; j < channels.size(); j++) {
                        DeviceInfo.Channels channels1 = channels.get(j);
                        if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                            channels1.setIsSelect(false);
                            channels1.setIsRemoveWindow(true);
                            break;
                        }
                    }
                }
            }
        }
        videoItemView.removeVedioUI();

    }

    /**
     * Forwards the touch to the window's pinch and pan handling. It returns true only while the
     * window is zoomed past depth 1.0. Then the delete bar is hidden, and a one-finger ACTION_UP
     * counts as a click on that window.
     */
    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {
            childAt.mScaleGestureDetector.onTouchEvent(event);
            childAt.ScanleAndTranslation(event);
            float depth = childAt.getDepth();
            if (depth > 1.0f) {
                delecte_window.setVisibility(View.GONE);
                if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
                    mGridViewPager.onItemClick(mCurrentWindownum);
                }

                return true;
            } else {
                return false;
            }
        }


        return false;
    }

    /**
     * Returns false only for a window with a channel that is not flagged removed and whose adapter
     * item is non-null. In that case the delete bar shows red while hovering over the delete area
     * and blue otherwise. Every other case returns true.
     */
    @Override
    public boolean showDeleteVideItemUiListener(boolean isHoverDeleteRect, int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {
            if (childAt.getChannelInfo() != null && !childAt.getIsRemoveWindow()) {
                if (mAdapter.getItem(mCurrentWindownum) == null) {
                    return true;
                }

                if (isHoverDeleteRect) {
                    delecte_window.setVisibility(View.VISIBLE);
                    delecte_window.setBackgroundColor(Color.RED);
                } else {
                    delecte_window.setVisibility(View.VISIBLE);
                    delecte_window.setBackgroundColor(Color.BLUE);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean judgeVideoItemEnpty(int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {

            if (childAt.getChannelInfo() != null && !childAt.getChannelInfo().getIsRemoveWindow()) {
                if (mAdapter.getItem(mCurrentWindownum) != null) {
                    return false;
                }

            }
        }
        mGridViewPager.requestLayout();
        return true;
    }


    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getFLAG() == FLAG.OPEN_VIDEO) {
        } else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL) {
        }
    }


    @Override
    public void onPositionSelected(int position) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(childAt==null){
            return;
        }
        // Position 0 and 1 map to two speed settings. Any other position leaves the speed
        // unchanged.
        switch (position) {
            case 0:
                childAt.set_pb_video_speed(0,0);
                break;
            case 1:
                childAt.set_pb_video_speed(1,2);
                break;
        }
    }

    /**
     * The id is stored in a static field, so it is shared by all instances of this fragment.
     */
    public void saveVideoWindowId(int playBackWindowId) {
        PlaybackFragment.playBackWindowId = playBackWindowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setCurrentWindow(int currentWindow) {
        this.mSelecteWindowID = currentWindow;
    }

    public void ChangeLocalAndCloudLayout(boolean isShowLocalAndCloudLayout) {
        if (isShowLocalAndCloudLayout) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);
        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);
        }
        isShowLocalCloudButten = isShowLocalAndCloudLayout;

    }

    public void startLocalRecordPlay() {
        try {
            if (playLocalOrCloud) {
                ((MainActivity) getActivity()).closePlaybackVedio();
                changeCloudOrLocalUI(0);
            }
            if (mRecordTimeList == null) {
                mRecordTimeList = new ArrayList<>();
            }
            mRecordTimeList.clear();
            playback_ScalePanel.setRecordTime(mRecordTimeList);
            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            // For alarm playback, the alarm time goes to the selected window before starRecordPlay
            // runs. If that window is missing, the method returns and playback is not started.
            if (isAlarmPBVideo) {
                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if(childAt==null){
                    return;
                }
                childAt.setChooseData(mAlarmPBVideoTime);
                childAt.setPlayDate(mAlarmPBVideoTime);
                childAt.setAlarmPBVideo(isAlarmPBVideo, mAlarmPBVideoTime);
            }
            // When the fragment is in cloud mode, cloud playback is closed and the UI switched to
            // local (0) before the timeline is cleared and local playback starts.
            mPlaybackFragmentPre.starRecordPlay(mAdapter, mGridViewPager, playbackDeviceInfoList, mSelecteWindowID, mScreenMode, this);
            Calendar calendar = Calendar.getInstance();

            // Today's day of month, taken from the device clock, is sent to both timelines.
            int day = calendar.get(Calendar.DATE);
            playback_ScalePanel.sendDayOfMonth(day);
            full_playback_ScalePanel.sendDayOfMonth(day);
            playback_viewgroup.setVisibility(View.VISIBLE);

            // The page count uses integer division. For example, 16 items with mScreenMode 4 give
            // "1/4". When there is exactly one page, the portrait counter text is left unset and
            // isHideNum is set instead.
            if (mAdapter.getCount() / mScreenMode == 1) {
                isHideNum = true;
            } else {
                playback_pager_num.setText(playback_number + "/" + mAdapter.getCount() / mScreenMode);
            }
            playback_full_pager_num.setText(playback_number + "/" + mAdapter.getCount() / mScreenMode);
            if (isAudioOpen) {
                clossAudio();
            }

            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            // Any exception from here or above, such as a null window or an mScreenMode of 0, ends
            // the method silently at that point, leaving later icon updates undone.
            VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            int videoQuality = childAt.getVideoQuality();
            // A quality of 1 shows the HD icons. Any other value shows SD.
            if (videoQuality == 1) {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            }

        } catch (Exception e) {
        }
    }

}
