package com.dalraren.eyeguard.fragment;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.ArrayList;

/**
 * Live-view screen that keeps two toolbars (portrait and landscape, the "full" set) in step with
 * whichever grid window is selected. Most toolbar state is mirrored into fields such as isRecord,
 * isAudioOpen, isptzOpen and isOpenIntercom. Every handler that changes the selected window must
 * refresh both icon sets and these fields together.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    /**
     * Static, so it is shared by every instance of this fragment. initListener registers the page,
     * click, long-click, double-click and rearrange callbacks on it.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    /**
     * Static, and boxed rather than primitive. Selecting a window whose PTZ is closed sets it back
     * to false.
     */
    public static Boolean isPreset;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_h;
    private ImageView iv_close_fish;
    private ImageView iv_close_io_control;
    ImageView iv_close_panorama;
    private ImageView iv_delete_ptz_preset_point;
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView iv_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView iv_full_ptz_zoom;
    private ImageView iv_live_playback_back;
    private ImageView iv_ptz_close;
    private ImageView live_add_favorites;
    private ImageView live_alarm;
    private RadioButton live_alarm_four;
    private RadioButton live_alarm_one;
    private RadioButton live_alarm_three;
    private RadioButton live_alarm_tow;
    private ImageView live_audio_open;
    private ImageView live_camera_settings;
    private ImageView live_capture;
    private TextView live_customer;
    private ImageView live_device_intercom;
    private MarqueeMustView live_device_intercom_tv;
    private ImageView live_device_menu_list;
    private ImageView live_fish;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishmode_h;
    private ImageView live_fishmode_v;
    private ImageView live_fishshow_fish;
    private ImageView live_full_add_favorites;
    private ImageView live_full_alarm;
    private RadioButton live_full_alarm_four;
    private RadioButton live_full_alarm_one;
    private RadioButton live_full_alarm_three;
    private RadioButton live_full_alarm_tow;
    private ImageView live_full_audio_open;
    private ImageView live_full_back;
    private ImageView live_full_capture;
    private TextView live_full_customer;
    private ImageView live_full_device_intercom;
    private ImageView live_full_device_menu_list;
    private ImageView live_full_fish;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_h;
    private ImageView live_full_fishmode_v;
    private ImageView live_full_fishshow_fish;
    private ImageView live_full_focus;
    private ImageView live_full_fullscreen;
    private ImageView live_full_image_focus_add;
    private ImageView live_full_image_focus_reduce;
    private ImageView live_full_image_iris_add;
    private ImageView live_full_image_iris_reduce;
    private ImageView live_full_image_zoom_add;
    private ImageView live_full_image_zoom_reduce;
    private ImageView live_full_iris_reduce;
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_more;
    private TextView live_full_pager_num;
    private ImageView live_full_panorama_mode;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private ImageView live_full_panorama_mode_view6;
    private ImageView live_full_pdz_reduce;
    private ImageView live_full_play_mode;
    private ImageView live_full_play_stop;
    private ImageView live_full_ptz;
    private ImageView live_full_ptz_bt_bottom;
    private ImageView live_full_ptz_bt_bottom_left;
    private ImageView live_full_ptz_bt_bottom_right;
    private ImageView live_full_ptz_bt_left;
    private ImageView live_full_ptz_bt_right;
    private ImageView live_full_ptz_bt_top;
    private ImageView live_full_ptz_bt_top_left;
    private ImageView live_full_ptz_bt_top_right;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private TextView live_full_real_time_mode;
    private ImageView live_full_record;
    private ImageView live_full_screen;
    private RadioGroup live_full_screen_bt;
    private TextView live_full_smoooth_mode;
    private ImageView live_full_stream;
    private ImageView live_full_wiper;
    private ImageView live_fullscreen;
    private ImageView live_image_focus_add;
    private ImageView live_image_focus_reduce;
    private ImageView live_image_iris_add;
    private ImageView live_image_iris_reduce;
    private ImageView live_image_ptz_focus;
    private ImageView live_image_ptz_iris;
    private ImageView live_image_ptz_zoom;
    private ImageView live_image_zoom_add;
    private ImageView live_image_zoom_reduce;
    private LinearLayout live_land_scop_bottom;
    private LinearLayout live_land_scop_bottom_more;
    private ImageView live_light;
    private ImageView live_mist;
    private ImageView live_more;
    private TextView live_pager_num;
    private ImageView live_panorama_mode;
    private MultiLineRadioGroup live_panorama_mode_layout;
    /**
     * Picks which hide countdown a window click uses: timer when PTZ is closed, click_timer when
     * it is open.
     */
    private boolean isptzOpen;
    public boolean mIsLand;
    private boolean isShow;
    private boolean isOpenIntercom;
    /**
     * Both timers are started and cancelled, never recreated, in the code shown here.
     * delayedHideMenu cancels the matching one before restarting it, so a repeated tap restarts
     * the full countdown instead of keeping the old one.
     */
    CountDownTimer timer;
    CountDownTimer  click_timer;

    /**
     * Wires every toolbar control to this fragment. All view fields and mDraggableGridViewPager
     * must already be bound before this runs, or the first unset one throws. PTZ direction pads
     * and the zoom, iris and focus add/reduce buttons get touch listeners rather than click
     * listeners, so press and release both reach onTouch. The zoom, iris and focus mode icons
     * themselves use clicks.
     */
    private void initListener() {
        live_screen_bt.setOnCheckedChangeListener(this);
        live_capture.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        iv_close_panorama.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_camera_settings.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_more.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
        live_add_favorites.setOnClickListener(this);
        live_customer.setOnClickListener(this);
        live_alarm.setOnClickListener(this);
        live_alarm_one.setOnClickListener(this);
        live_alarm_tow.setOnClickListener(this);
        live_alarm_three.setOnClickListener(this);
        live_alarm_four.setOnClickListener(this);

        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);

        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);

        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        iv_ptz_close.setOnClickListener(this);
        iv_delete_ptz_preset_point.setOnClickListener(this);
        iv_full_delete_ptz_preset_point.setOnClickListener(this);
        tv_ptz.setOnClickListener(this);
        tv_preset.setOnClickListener(this);
        live_mist.setOnClickListener(this);
        iv_full_ptz_zoom.setOnClickListener(this);
        iv_full_ptz_iris.setOnClickListener(this);
        iv_full_ptz_focus.setOnClickListener(this);
        live_ptz_zoom.setOnClickListener(this);
        live_ptz_iris.setOnClickListener(this);
        live_ptz_focus.setOnClickListener(this);
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);
        tv_group_active_1.setOnClickListener(this);
        tv_group_active_2.setOnClickListener(this);
        tv_group_active_3.setOnClickListener(this);
        tv_group_active_4.setOnClickListener(this);
        tv_group_de_active_1.setOnClickListener(this);
        tv_group_de_active_2.setOnClickListener(this);
        tv_group_de_active_3.setOnClickListener(this);
        tv_group_de_active_4.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_more.setOnClickListener(this);
        live_full_back.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);
        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        live_land_scop_bottom.setOnClickListener(this);
        live_land_scop_bottom_more.setOnClickListener(this);
        ll_live_bottom_hide.setOnClickListener(this);

        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        iv_live_playback_back.setOnClickListener(this);

        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);

        live_full_alarm.setOnClickListener(this);
        live_full_alarm_one.setOnClickListener(this);
        live_full_alarm_tow.setOnClickListener(this);
        live_full_alarm_three.setOnClickListener(this);
        live_full_alarm_four.setOnClickListener(this);

        tv_active_1.setOnClickListener(this);
        tv_active_2.setOnClickListener(this);
        tv_active_3.setOnClickListener(this);
        tv_active_4.setOnClickListener(this);
        tv_de_active_1.setOnClickListener(this);
        tv_de_active_2.setOnClickListener(this);
        tv_de_active_3.setOnClickListener(this);
        tv_de_active_4.setOnClickListener(this);

        live_full_pdz_reduce.setOnClickListener(this);
        live_full_iris_reduce.setOnClickListener(this);
        live_full_focus.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);

        live_full_device_menu_list.setOnClickListener(this);
        player_landscape_screen.setOnClickListener(this);
        // The grid reports play controls back through this fragment's VideoControlInterface
        // implementation.
        mDraggableGridViewPager.setVideoControlInterface(this);
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);
        live_image_zoom_add.setOnTouchListener(this);
        live_image_ptz_zoom.setOnClickListener(this);
        live_image_ptz_iris.setOnClickListener(this);
        live_image_ptz_focus.setOnClickListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);

        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);
        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);
        tv_ptz_hidden.setOnClickListener(this);
        tv_full_ptz.setOnClickListener(this);
        tv_full_preset.setOnClickListener(this);

        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ContentValues", "onPageScrolled: position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Any exception thrown while refreshing the toolbar is caught and dropped, so the
                // icons keep their previous state.
                try {
                    int position1 = ((MainActivity) getActivity()).getPosition();
                    // Page changes are ignored while MainActivity reports position 1.
                    if (position1 != 1) {
                        // Reacts only to a real page change, or to the first one while
                        // mCurrentPager is still -1, and never during a double click.
                        if ((mCurrentPager == -1 || mCurrentPager != position) && !isDoubleClick) {
                            mCurrentPager = position;
                            if (!isDoubleClick) {
                                lastSelecteWindow = selecteWindow;
                                // Selection jumps to the first window of the new page. Example:
                                // with mScreenMode 4, page 2 selects window 8.
                                selecteWindow = 0 + mScreenMode * position;
                            }
                            mLiveFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mDraggableGridViewPager, mAdapter);
                            int count = mAdapter.getCount();

                            // Shown as current/total. Example: 16 windows at mScreenMode 4 on page
                            // index 1 gives "2/4". Integer division drops a partly filled last
                            // page, so 18 windows at mode 4 still show a total of 4.
                            live_pager_num.setText((mCurrentPager + 1) + "/" + (count / mScreenMode));
                            live_full_pager_num.setText((mCurrentPager + 1) + "/" + (count / mScreenMode));
                            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            if (playWindow != null) {
                                if (!playWindow.getIsRecord()) {
                                    live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                                    live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                                    isRecord = false;
                                }
                            }
                            // Two app_name values get a delayed stream-type refresh, and every
                            // other build refreshes at once.
                            if (!UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro") && !UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                                showStreamType();
                            } else {
                                // 这两个版本延时后再刷新码流状态
                                createNormalPoolProxy.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If the wait is interrupted, the refresh still runs,
                                            // only earlier.
                                            Thread.sleep(800);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                        if (mainActivityList.size() > 0) {
                                            mainActivityList.get(0).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showStreamType();
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                            // Status 13 shows the pause icon on both toolbars, and any other
                            // status shows the play icon.
                            if (playWindow.getVideoStatus() == 13) {
                                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                            } else {
                                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                            }

                            // Audio is only ever switched to off here. It happens when the new
                            // window has no open audio. Opening audio on page change is left to
                            // window clicks.
                            if (isAudioOpen) {
                                if (!playWindow.getIsOpenAudio()) {
                                    live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                                    live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                                    isAudioOpen = false;
                                }
                            }
                            // Highlights the matching play-mode label. Play mode 1 colours the
                            // real-time labels, and play mode 0 colours the smooth labels.
                            if (isShowPlayMode) {
                                live_real_time_mode.setTextColor((playWindow.getPlayMode() == 1) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_full_real_time_mode.setTextColor((playWindow.getPlayMode() == 1) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_smoooth_mode.setTextColor((playWindow.getPlayMode() == 0) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_full_smoooth_mode.setTextColor((playWindow.getPlayMode() == 0) ? getResources().getColor(R.color.main_color) : Color.BLACK);

                            }
                            VideoPlayWindow playWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
                            if (playWindow1.getIsStartTalkBack()) {
                                // 切换时停止上一个视频窗口的对讲
                                playWindow1.stopTalkBack();
                                isOpenIntercom = false;

                                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                            }
                            // The pending runnable is removed first, so rapid page swipes leave
                            // only one intercom refresh queued, 500 ms after the last one.
                            mHandler.removeCallbacks(intercomBtStateRunnable);
                            mHandler.postDelayed(intercomBtStateRunnable, 500);

                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    // An empty slot has no channel, so tapping it changes nothing, not even the
                    // selection.
                    if (channels == null) {
                        return;
                    }
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    // The grid keeps its own copy of the current and previous selection, and both
                    // are written here on every tap.
                    mDraggableGridViewPager.presentId = selecteWindow;
                    mDraggableGridViewPager.formerlyId = lastSelecteWindow;

                    // Tapping the already selected window toggles the menu through
                    // delayedHideMenu. Tapping another window just starts the hide countdown.
                    if (selecteWindow == lastSelecteWindow) {

                        delayedHideMenu();
                    } else {
                        if (!isptzOpen) {
                            timer.start();
                        } else {
                            click_timer.start();
                        }
                    }


                    // Re-tapping the same window stops after the timer handling, because its
                    // toolbar state is already current.
                    if (selecteWindow == lastSelecteWindow) {
                        return;
                    }
                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);

                    VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (playWindow != null) {
                        if (playWindow.getIsRecord()) {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            isRecord = true;
                        } else {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }
                        if (playWindow.getIsOpenAudio()) {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                            isAudioOpen = true;
                        } else {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }
                        // Sets the intercom icons and isOpenIntercom from the new window before
                        // the PTZ state is applied.
                        IntercomState(playWindow);
                        if (playWindow.getIsOpenPTZ()) {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        } else {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            isPreset = false;
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point);
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                        } else {

                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }
                        // When the new window has status 13 and fisheye mode was on, fisheye is
                        // switched off on that window and in the grid. For other statuses, only
                        // the stream icons are reset to SD.
                        if (playWindow.getVideoStatus() == 13) {
                            if (isOpenFish) {//之前开启着鱼眼
                                playWindow.openFishEye(false);
                                isOpenFish = false;
                                mDraggableGridViewPager.isOpenFish = false;
                            }
                        }else{
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        }
                        showStreamType();
                        changPtzIntercomBtState(playWindow);

                    }
                } catch (Exception e) {
                }
            }
        });


        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press. Only focus moves, and an empty slot
                // leaves focus where it is.
                try {
                    DeviceInfo.Channels channel = mAdapter.getItem(position);
                    if (channel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;

                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });

        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A fresh Message is sent to mHandler, so the double-click work runs there and not
                // inside the grid's callback.
                Message message = new Message();
                // 双击消息
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });


        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    DeviceInfo.Channels channels = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels goalChannel = mAdapter.getItem(newIndex);
                    // Focus follows the dragged channel to newIndex. When an empty slot is dropped
                    // onto a filled one, focus moves one window past the current selection
                    // instead.
                    if (channels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    } else {
                        if (channels == null && goalChannel != null) {
                            lastSelecteWindow = selecteWindow;
                            selecteWindow = selecteWindow + 1;
                            mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                        }

                    }

                    // Change notifications are held off until notifyDataSetChanged below, so the
                    // four remove/insert steps are published as one swap.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels oldObject = mAdapter.getItem(oldIndex);
                    // Both items are read before anything moves, because the indexes shift after
                    // the first remove.
                    DeviceInfo.Channels countries = mAdapter.getItem(newIndex);

                    // Two remove/insert pairs swap the items. Example: [A,B,C,D] with old 1 and
                    // new 3 gives [A,C,D] after the remove, [A,C,D,B] after the insert, [A,C,B]
                    // after removing index 2, and [A,D,C,B] at the end. The mirror case, old 3 and
                    // new 1, also ends as [A,D,C,B]. Items are removed by value, so the swap
                    // relies on each slot holding a distinct object.
                    mAdapter.remove(oldObject);
                    mAdapter.insert(oldObject, newIndex);

                    // The index of the displaced item depends on the drag direction. Moving
                    // backward pushes it to newIndex + 1, and moving forward pulls it to newIndex
                    // - 1.
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(countries, oldIndex);
                    } else {
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(countries, oldIndex);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Views are read after notifyDataSetChanged, so each index already holds its
                    // swapped channel.
                    VideoPlayWindow nowPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow oldPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(oldIndex);
                    // 交换位置后两个视频窗口都需要重新设置视频
                    nowPlayWindow.rearrangeResetVideo();
                    oldPlayWindow.rearrangeResetVideo();
                    // After any swap, both play/stop icons are set to pause, whatever state either
                    // window is in.
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Mirrors one window's talkback state into both intercom icons, the intercom label colour and
     * isOpenIntercom. A null window counts as talkback off.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (playWindow != null && playWindow.getIsStartTalkBack()) {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        }else{
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
            isOpenIntercom = false;
        }
    }
    /**
     * Toggles the menu with landSingleClick, then restarts the hide countdown only in landscape
     * while the menu is shown. Otherwise the countdown stays cancelled and the menu remains as it
     * is. The timer used matches the PTZ state, as it does in the item-click handler.
     */
    private void delayedHideMenu() {
            if(!isptzOpen){
                timer.cancel();
                landSingleClick();
                if (mIsLand && isShow) {
                    timer.start();
                }

            }else{
                click_timer.cancel();
                landSingleClick();
                if (mIsLand && isShow) {
                    click_timer.start();
                }
            }
    }
}
