package com.dalraren.eyeguard.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen fragment. It is registered as the listener for clicks, scale panel changes,
 * calendar ranges, radio groups, playback windows, the window pager, the phased seek bar and cloud
 * list items, so one instance handles events from all of them.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface
        , PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener{
    /**
     * The only permission requested when audio is switched on. It is passed to PermissionUtils
     * together with mPermissionGrant.
     */
    private static String[] requestPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * Passed to synchronize() by every branch that turns synchronized playback on.
     */
    private TimeStruct currentVideoTime;
    private Dialog deviceMenuListDialog;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    /**
     * Built by initDownVideoDialog(), which both download buttons call before show(). It is
     * dismissed by download_check and download_colse.
     */
    private Dialog downVideoDialog;
    private TextView download_end_time_value;
    private TextView download_start_time_value;
    private ImageView download_stream_fluency_iv;
    private ImageView download_stream_hd_iv;
    private TextView download_stream_type;
    private LinearLayout download_stream_type_layout;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    /**
     * The default date for the time picker. The download start picker opens 30 minutes before it.
     */
    private Calendar mNormalCalendar;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * Passed unchanged to mPlaybackFragmentPre.saveCalendar() when a calendar choice is saved.
     */
    private List<RecordTimeSegment> mRecordTimeList;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    private TextView playback_cloud_date_bt;
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    private TextView playback_device_menu_list_name;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;

    /**
     * Single click handler for every control in portrait, landscape, the fisheye and panorama
     * panels, the device menu dialog, the download dialog and the calendar dialog. Many ids come
     * in pairs, a portrait id and a playback_full_* landscape id. The landscape one usually also
     * cancels timer before its action and starts it again afterwards.
     */
    @Override
    public void onClick(View view) {
        // Any exception thrown by a branch is caught and dropped without a message. The branch
        // stops where it failed, and the UI changes it already made are kept.
        try {
            // Cancelled and started again on every click, before the switch runs, so this also
            // happens for ids that fall through to default.
            timerPlaybackVideoUi.cancel();
            timerPlaybackVideoUi.start();
            // The selected window is looked up again on every click. It is used before any null
            // check, so a null child at mSelecteWindowID throws here, and the catch below makes
            // the whole click a no-op.
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            videoPlaybackWindow.displayPlaybackVedioUI();
            switch (view.getId()) {
                // Both *_synchronize_play ids do the same thing. They highlight the synchronize
                // pair, blacken the asynchronous pair, and leave isSynchronize false without
                // calling synchronize().
                case R.id.playback_full_synchronize_play:
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_synchronize_play:
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                // Both *_asynchronous_play ids set isSynchronize to true and then call
                // synchronize(currentVideoTime). The flag is set first, so it is already true when
                // synchronize() runs.
                case R.id.playback_full_asynchronous_play:
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.playback_asynchronous_play:
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                // Opens the time picker at mNormalCalendar. isPlaybackDownClick is cleared here,
                // while the two download buttons set it.
                case R.id.playback_seelecte_time:
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // data_time 1 marks a date-only choice, checked again in playback_calendar_save.
                // In cloud mode the cloud list is fetched instead of opening the calendar. Unlike
                // playback_date, this branch leaves timer cancelled.
                case R.id.playback_full_date:
                    timer.cancel();
                    if(!playLocalOrCloud){
                        data_time = 1;
                        showFullCalendarDialog(data_time);
                    }else {
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow,false);
                    }
                    break;
                // Same choice as playback_full_date, but timer is started again after the dialog
                // or list is opened.
                case R.id.playback_date:
                    timer.cancel();
                    if(!playLocalOrCloud){
                        data_time = 1;
                        showCalendarDialog(data_time);
                    }else {
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow,false);
                    }
                    timer.start();
                    break;
                // Both menu entries dismiss the device menu dialog first and then switch the
                // MainActivity title tab, 0 here and 1 below. The cast assumes the host activity
                // is MainActivity.
                case R.id.live_menu_live:
                    deviceMenuListDialog.dismiss();
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    MainActivity mainActivity1 = (MainActivity) getActivity();
                    mainActivity1.setTitleClick(1);
                    break;
                // This id and live_menu_configuration pass the same code 8 to activityFinish().
                // The other menu entries pass 7, 6 and 5.
                case R.id.full_live_camera_settings:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                // The landscape download button cancels timer and does not start it again while
                // the dialog is open. download_colse starts it again.
                case R.id.playback_full_down:
                    timer.cancel();
                    isPlaybackDownClick = true;
                    initDownVideoDialog(videoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.playback_down:
                    isPlaybackDownClick = true;
                    initDownVideoDialog(videoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.live_menu_configuration:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 5);
                    break;
                // The name is filled in only when a window and device info exist. The face-device
                // check and show() still run afterwards without that check.
                case R.id.playback_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(videoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    playback_menu_configuration.setAlpha(1.0f);
                    playback_menu_configuration.setClickable(true);
                    // The face database and face search entries are visible only when
                    // getIsFaceDevice() returns exactly 1. Any other value hides them.
                    if (videoPlaybackWindow.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                // The landscape variant builds the dialog and sets the name but never shows it.
                case R.id.playback_full_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(videoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    break;
                // Scrolling of the window pager is switched on before vedioStatus() runs.
                case R.id.playback_play:
                    mGridViewPager.isScroll =true;
                    vedioStatus();
                    break;
                case R.id.playback_full_play:
                    timer.cancel();
                    mGridViewPager.isScroll =true;
                    vedioStatus();
                    timer.start();
                    break;
                case R.id.playback_record:
                    recordeButton();
                    break;
                case R.id.playback_capture:
                    captureButton();
                    break;
                case R.id.live_full_record:
                    timer.cancel();
                    recordeButton();
                    timer.start();
                    break;
                case R.id.live_full_capture:
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                // Microphone permission is requested only while the window has status 13, is not
                // paused and getSurfaceViewIsVISIBLE() returns 0. In every other case the method
                // returns at once.
                case R.id.playback_audio_open:
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == 0)
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    else return;
                    break;
                // On the else path the method returns with timer still cancelled. It is only
                // started again when permission is requested.
                case R.id.playback_full_audio_open:
                    timer.cancel();
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == 0) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        timer.start();
                    } else return;
                    break;
                // Any status except 15 lets frame stepping go ahead. Playback is paused first,
                // then the window steps one frame.
                case R.id.playback_frame_play:
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null && videoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        videoPlaybackWindow.setFramePlay();
                    }
                    break;
                case R.id.playback_full_frame_play:
                    timer.cancel();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null && videoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        videoPlaybackWindow.setFramePlay();
                    }
                    timer.start();
                    break;
                    //鱼眼部分
                case R.id.playback_fish:
                    // The fisheye panel opens only at status 13. It hides the screen layout, the
                    // bottom bar and the time bar, then calls fishMode().
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        playback_screen_layout.setVisibility(View.GONE);
                        full_ll_bottom_view.setVisibility(View.GONE);
                        ll_playback_time.setVisibility(View.GONE);
                        playback_fishmode.setVisibility(View.VISIBLE);
                        fishMode();

                    }
                   break;
                // Restores the portrait layout, resets the fish icon and label to their idle look,
                // hides both fisheye sub-dialogs, and closes fisheye on the window before
                // isOpenFish is cleared.
                case R.id.iv_close_fish:
                    playback_fishmode.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    playback_fish_tv.setTextColor(getResources().getColor(R.color.color_black));
                    live_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_fishmode_h_dialog2.setVisibility(View.GONE);
                    closeFishEye(videoPlaybackWindow);
                    isOpenFish = false;
                    break;
                case R.id.playback_full_fish:
                    timer.cancel();
                    fullOpenFishMode();
                    timer.start();
                    break;
                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.playback_full_fishmode_h:
                    timer.cancel();
                    fishModeH();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.playback_dialog_full_fishmode_h:
                    timer.cancel();
                    dialogFishModeH();
                    timer.start();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.playback_full_fishmode_v:
                    timer.cancel();
                    fishModeV();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.playback_dialog_full_fishmode_column:
                    timer.cancel();
                    dialogFishModeColumn();
                    timer.start();
                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                case R.id.playback_full_fishshow_fish:
                    timer.cancel();
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    timer.start();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.playback_full_fishmode_cruise:
                    timer.cancel();
                    setCruise();
                    timer.start();
                    break;
                // Each quality action is shared by a landscape id and a portrait id through case
                // fall-through.
                case R.id.live_full_qualityHD:
                case R.id.playback_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency:
                case R.id.playback_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile:
                case R.id.playback_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.playback_dialog_full_fishmode_180:
                    timer.cancel();
                    dialogFishMode180();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.playback_dialog_full_fishmode_90:
                    timer.cancel();
                    dialogFishMode90();
                    timer.start();
                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.playback_dialog2_full_fishmode_panorama:
                    timer.cancel();
                    dialog2FishmodePanorama();
                    timer.start();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.playback_dialog2_full_fishmode_h:
                    timer.cancel();
                    dialog2FishmodeH();
                    timer.start();
                    break;
                // Undoes what panorama mode hid. It restores the screen layout, scale panel,
                // bottom bar and time bar, and resets the panorama label color.
                case R.id.iv_playback_close_panorama:
                    //收起操作菜单
                    ll_playback_panorama_dialog.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    ll_playback_time.setVisibility(View.VISIBLE);
                    playback_panorama_mode_tv.setTextColor(getResources().getColor(R.color.color_black));
                    //关闭全景
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    closePanorama();
                    //关闭窗口全景
                    videoPlaybackWindow.setPanoramicMode(0, false);
                    isShowPanorama = false;
                    break;
                // Panorama mode can be entered only from status 13. Any other status leaves the
                // branch without a change.
                case R.id.playback_panorama_mode:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() != 13)
                        break;
                    panoramaMode();
                    break;
                case R.id.playback_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.playback_full_panorama_mode:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13)
                        fullScreenPanorama();
                    timer.start();
                    break;
                case R.id.playback_full_panorama_mode_view6:
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();
                    break;
                // Prepares the calendar for the selected window with argument 12, then shows
                // record_playback_select.
                case R.id.playback_cloud_date_bt:
                    initCalendarView(videoPlaybackWindow, 12);
                    record_playback_select.show();
                    break;
                // The speed UI opens only at status 13, and the same gate applies to the landscape
                // speed button below.
                case R.id.playback_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() != 13)
                        break;
                    SpeedUI();
                    break;
                case R.id.playback_full_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        timer.cancel();
                        fullScreenSpeedUI();
                        timer.start();
                    }
                    break;
                // Toggles quality at status 13 only. Quality 1 switches to fluency with SD icons,
                // and any other value switches to HD with HD icons. isClickStream ends true only
                // after HD is chosen.
                case R.id.playback_stream:
                    VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoWindow.getVideoStatus() == 13) {
                        if(videoWindow.getVideoQuality()== 1){
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isClickStream = false;
                            setQualityFluency();
                        }else {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isClickStream = true;
                            setQualityHD();
                        }
                        // Started only when the toggle actually ran, meaning status 13.
                        timer_stream_speed.start();
                    }
                    break;

                case R.id.playback_full_stream:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13)
                        landscapeStreamLayout();
                    timer.start();
                    break;
                // The two stream icons are exclusive: selecting one always unselects the other.
                // The label text set here is what download_statrt_bt later passes as the stream
                // type.
                case R.id.download_stream_HD_iv:
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                // Only GONE counts as hidden. A layout that is INVISIBLE is set to GONE rather
                // than shown.
                case R.id.download_stream_layout:
                    if (download_stream_type_layout.getVisibility() == View.GONE)
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    else
                        download_stream_type_layout.setVisibility(View.GONE);
                    break;
                // The start time, end time and stream type are read as the text shown in the
                // dialog. The toast appears only when downloadVideo() returns true.
                case R.id.download_statrt_bt:
                    if (mPlaybackFragmentPre.downloadVideo(getActivity(), videoPlaybackWindow,
                            download_start_time_value.getText().toString(), download_end_time_value.getText().toString(),
                            (download_stream_type.getText().toString()))) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                // Exactly one of the two download-time flags is true after either layout is
                // tapped, so the picker result can be routed to the right field.
                case R.id.download_start_time_layout:
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    // half an hour before the current time
                    long time = mNormalCalendar.getTime().getTime() - (1000 * 60 * 30);
                    Calendar calendar = Calendar.getInstance();
                    Date date = new Date(time);
                    calendar.setTime(date);
                    pvTime.setDate(calendar);
                    pvTime.show(view);
                    break;
                // The end time picker opens at mNormalCalendar itself, with no offset.
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // Opens the download list screen and then dismisses the download dialog.
                case R.id.download_check:
                    Intent intent = new Intent(getActivity(), DownloadAcivity.class);
                    getActivity().startActivity(intent);
                    downVideoDialog.dismiss();
                    break;
                case R.id.download_colse:
                    timer.cancel();
                    downVideoDialog.dismiss();
                    timer.start();
                    break;
                case R.id.playback_calendar_close:
                    timer.cancel();
                    record_playback_select.dismiss();
                    timer.start();
                    break;
                // The branch depends on which control opened the calendar. data_time 2 comes from
                // the portrait time label, 1 from the date buttons, and 3 from the landscape time
                // label.
                case R.id.playback_calendar_save:
                    timer.cancel();
                    // For a time-of-day choice, scale_time is copied into the label and then read
                    // back. The date comes from parsing the year-month label with sdf.
                    if (data_time == 2) {
                        tv_playback_hour_minutes_seconds.setText(scale_time);
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        String selectedData = tv_playback_year_month_data.getText().toString();
                        // If the label text does not parse, the exception skips saveCalendar(),
                        // the sync reset and timer.start().
                        mClickData = sdf.parse(selectedData);
                        scale_time = tv_playback_hour_minutes_seconds.getText().toString();
                        mPlaybackFragmentPre.saveCalendar(PlaybackFragment.this, mClickData, mGridViewPager,
                                mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                    } else if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        mPlaybackFragmentPre.saveCalendar(PlaybackFragment.this,mClickData, mGridViewPager,
                                mSelecteWindowID, mRecordTimeList, isSynchronize,scale_time);
                    } else {
                        // In cloud mode, saving reloads the cloud list with true instead of
                        // seeking.
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow, true);
                    }
                    // If sync is on, windows are aligned again to currentVideoTime after the new
                    // position is saved.
                    if (isSync) {
                        playback_synchronize.setImageResource(R.mipmap.more_sync);
                        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        synchronize(currentVideoTime);
                    }
                    timer.start();
                    break;
                // The label colors are switched before playback changes.
                case R.id.playback_local:
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(Color.BLACK);
                    // startLocalRecordPlay() runs on every tap and before playLocalOrCloud is
                    // cleared, so it still sees the previous mode.
                    startLocalRecordPlay();
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    MainActivity mainac = (MainActivity)getActivity();
                    mainac.changeTipType();
                    break;
                case R.id.playback_cloud:
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(Color.BLACK);
                    // Cloud playback starts only when switching from local, so tapping cloud again
                    // does not restart it.
                    if(!playLocalOrCloud)
                        startCloudRecordPlay();
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    MainActivity mainac1 = (MainActivity)getActivity();
                    mainac1.changeTipType();
                    break;
                // Expands or collapses full_ll_bottom_view by animating its height over 200 ms.
                // isFullShowHide records whether it is expanded, and the icon shows the action the
                // next tap will take.
                case R.id.playback_more:
                    if (!UIUtils.isTablet(getActivity())) {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            // Expansion runs from getH() to getW(). For example, with 120 and 300
                            // the bar grows from 120 to 300 px, and collapse runs the same values
                            // in reverse.
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    // The cast truncates toward zero, so 150.7 becomes 150 px.
                                    lp.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    float currentValue = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) currentValue;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        }
                    } else {
                        // On tablets the same expand and collapse animation runs with the same
                        // values and duration.
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    float currentValue = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) currentValue;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        }
                    }
                    break;
                // Hides the system bottom UI before the landscape screen layout is applied.
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_screen:
                    screenModel();
                    break;
                // Both ids return to portrait. The activity orientation is requested before the
                // fragment layout is switched.
                case R.id.playback_full_fullscreen:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.iv_full_playback_back:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                // Playback resumes before the activity is forced to landscape.
                case R.id.playback_fullscreen:
                    videoPlay();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                // Leaving the landscape more panel closes fisheye and panorama first if either is
                // open, resetting its icons, panels and text color. Then it swaps the bottom bars
                // back.
                case R.id.playback_full_back:  //返回竖屏
                    timer.cancel();
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // The window flag and the pager's isOpenFish are cleared together, so the two
                    // stay in step.
                    if (isOpenFish) {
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
                    }
                    // This reset matches the one in iv_playback_close_panorama: closePanorama()
                    // first, then mode 0 on the window.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlaybackWindow.setPanoramicMode(0, false);
                        setTextViewColor(10, false);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    // Fisheye selection returns to its first state: One is true and Two is false.
                    isPlaybackFisheyeOne = true;
                    isPlaybackFisheyeTwo = false;
                    // The more bar leaves with a 50 ms bottom_out and the main bar enters with a
                    // 150 ms bottom_in. Each visibility is set before its animation starts.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animation.setDuration(50);
                    playback_land_scop_bottom_more.setVisibility(View.GONE);
                    playback_land_scop_bottom_more.startAnimation(animation);
                    Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animation1.setDuration(150);
                    playback_land_scop_bottom.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom.startAnimation(animation1);
                    isPlaybackMore = false;
                    timer.start();
                    break;
                // The reverse of playback_full_back's bar swap. isPlaybackMore is true while the
                // more bar is showing.
                case R.id.playback_full_more://更多按钮
                    timer.cancel();
                    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animation2.setDuration(50);//设置动画持续时间
                    playback_land_scop_bottom.setVisibility(View.GONE);
                    playback_land_scop_bottom.startAnimation(animation2);
                    Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animation3.setDuration(150);//设置动画持续时间
                    playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom_more.startAnimation(animation3);
                    isPlaybackMore = true;
                    timer.start();
                    break;
                // Sync toggles only at status 13. isSync and isSynchronize are set to the same
                // value. Turning sync on calls synchronize(currentVideoTime), and both the
                // landscape and portrait icons and labels are updated.
                case R.id.playback_full_synchronize:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));

                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    timer.start();
                    break;
                // The portrait toggle follows the same rules as playback_full_synchronize, but
                // updates only the portrait icon and label.
                case R.id.playback_synchronize:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_synchronize.setImageResource(R.mipmap.more_async);

                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    break;
                // The time picker opens only while the window is at status 13 and not paused.
                // Otherwise the method returns before show().
                case R.id.playback_full_time:
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause())
                        pvTime.setDate(mNormalCalendar);
                    else return;
                    pvTime.show(view);
                    break;
                // data_time 3 routes the landscape time label through showFullCalendarDialog().
                // timer stays cancelled here.
                case R.id.tv_full_playback_hour_minutes_seconds:
                    timer.cancel();
                    data_time = 3;
                    showFullCalendarDialog(data_time);
                    break;
                // data_time 2 is the value that playback_calendar_save reads to take the date from
                // the label text.
                case R.id.tv_playback_hour_minutes_seconds:
                    data_time = 2;
                    showCalendarDialog(data_time);
                    break;
                // Unknown ids do nothing here, but they have already restarted
                // timerPlaybackVideoUi and called displayPlaybackVedioUI() above.
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }
}
