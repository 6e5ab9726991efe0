package com.dalraren.eyeguard.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;

/**
 * This fragment holds both the portrait and the landscape (live_full_*) toolbars. Alarm code
 * updates both sets every time, and mIsLand decides which one is shown.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    private ThreadPoolProxy createNormalPoolProxy;
    private RadioGroup live_screen_bt;
    private ImageView live_full_screen;
    private RadioGroup live_full_screen_bt;
    private LinearLayout live_full_qualitygroup;
    private RelativeLayout live_full_fish_layout;
    /**
     * The pager is static and shared. Its isOpenFish and isOpenPanorama flags are written wherever
     * this fragment's own flags change.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    private boolean isOpenFish;
    private LinearLayout full_favorites_layout;
    private boolean isShowFavorites;
    private boolean isShowPanorama;
    public boolean mIsLand;//true为横屏  竖屏为false
    private RelativeLayout live_screen_layout;
    /**
     * The v_p_* and v_* views are made VISIBLE for every tab position, whatever the output count.
     */
    View v_p_a;
    View v_p_b;
    View v_p_c;
    View v_p_d;
    View v_d;
    View v_c;
    View v_b;
    View v_a;
    private ImageView live_screen;
    private LinearLayout ll_bottom_view;
    private ImageView live_full_stream;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_fish;
    private ImageView live_full_play_mode;
    private boolean isClickStream;
    private int selecteWindow;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private RadioGroup live_alarm_tabs_container;
    private int m_num;
    private LinearLayout live_land_scop_right;
    /**
     * frequencyDivision and frequencyDivisionFull are set to one of 1, 4, 9 or 16 when the alarm
     * panel opens in portrait.
     */
    private int frequencyDivision;
    private int frequencyDivisionFull;
    /**
     * This is true while the alarm panel is open, and false after it closes or when the device
     * reports no outputs.
     */
    private boolean isClikAlarmBt;
    private boolean isShowPlayMode;
    /**
     * ll_alarm_out_N is visible only when N is at most the device's alarm output count.
     */
    LinearLayout ll_alarm_out_4;
    LinearLayout ll_alarm_out_3;
    LinearLayout ll_alarm_out_2;
    LinearLayout ll_alarm_out_1;
    private ImageView live_full_alarm;
    private RadioGroup live_full_alarm_tabs_container;
    private LinearLayout live_full_alarm_group;
    private LinearLayout live_capture_and_rec;
    LinearLayout ll_alarm_group_1;
    LinearLayout ll_alarm_group_2;
    LinearLayout ll_alarm_group_3;
    LinearLayout ll_alarm_group_4;
    private boolean ShowScreenLayout;
    LinearLayout ll_panorama_dialog;
    CountDownTimer timer;
    CountDownTimer click_timer;
    private LinearLayout live_full_ptz_camera_layout;
    private LinearLayout live_ptz_camera_layout;
    private boolean isptzOpen;

    // Toggles the alarm output panel of the selected window and fits its tabs to the device's output count
    private void alarmOutUI() {
        // This try only covers reading the window and scheduling the task. Anything thrown inside
        // the Runnables below happens later on another thread and is not caught here.
        try {
            // getChildAt returns null when selecteWindow is out of range. The cast requires the
            // child to be a VideoPlayWindow.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) return;
            // video status 15 and 11: loading or failed; only 13 (playing) goes on
            if (videoPlayWindow.getVideoStatus() == 15 ||
                    videoPlayWindow.getVideoStatus() == 11)
                return;
            // On any early return nothing changes and both hide timers keep running. They are only
            // cancelled once the window has passed the status check.
            if (videoPlayWindow.getVideoStatus() != 13)
                return;
            //取消点击任何控件消失的计时
            click_timer.cancel();
            //取消点击按钮消失计时
            timer.cancel();
            // The alarm output count is read on the pool thread. Every view change is posted back
            // with runOnUiThread, because views may only be touched on the UI thread.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // The task uses the window captured above, so if selecteWindow changes before
                    // the task runs, the result still applies to the window that was selected when
                    // the tap happened.
                    int deviceAlarmNum = videoPlayWindow.getDeviceAlarmNum();
                    if (deviceAlarmNum > 0) {
                        //更新主UI
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //隐藏底部菜单
                                ll_bottom_view.setVisibility(View.GONE);
                                //判断Alarm是否点击
                                if (isClikAlarmBt) {

                                    //隐藏alarm组和分布按钮
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_screen_layout.setVisibility(View.GONE);

                                    // When closing in landscape, the right-hand side comes back
                                    // either as the PTZ panel or as live_land_scop_right,
                                    // depending on isptzOpen.
                                    if (mIsLand) {
                                        if (isptzOpen) {
                                            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            live_land_scop_right.setVisibility(View.GONE);
                                        } else {
                                            live_land_scop_right.setVisibility(View.VISIBLE);
                                        }
                                        // m_num is always set to the same index passed to
                                        // setTextViewColor. Closing uses 10 in landscape and 5 in
                                        // portrait. Opening uses 11 in landscape and 5 in
                                        // portrait.
                                        setTextViewColor(10, false);
                                        m_num = 10;
                                    } else {
                                        if (isptzOpen) {
                                            live_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            ll_bottom_view.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.GONE);

                                            // On close, both portrait cases restore the four-item
                                            // weights. On open, the three-item weights are
                                            // applied, for capture/record and for the PTZ layout
                                            // alike.
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        } else {
                                            live_ptz_camera_layout.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.VISIBLE);
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        }
                                        setTextViewColor(5, false);
                                        m_num = 5;
                                    }

                                    // The full-screen alarm group is hidden on close in both
                                    // orientations, not only in landscape.
                                    live_full_alarm_group.setVisibility(View.GONE);

                                    isClikAlarmBt = false;

                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } else {
                                    //关闭鱼眼
                                    if (isOpenFish) {

                                        // Fisheye is turned off in three places that must agree:
                                        // the toolbar views, the window itself, and the pager's
                                        // flag.
                                        closeFishEyeUI(videoPlayWindow);

                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                    }
                                    // 关闭全景
                                    if (isShowPanorama) {
                                        ll_panorama_dialog.setVisibility(View.GONE);
                                        closePanorama();
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        videoPlayWindow.setPanoramicMode(0, false);
                                    }
                                    //开始显示UI
                                    for (int i = 0; i < 4; i++) {
                                        RadioButton alarmTab = (RadioButton) live_alarm_tabs_container.getChildAt(i);
                                        RadioButton fullAlarmTab = (RadioButton) live_full_alarm_tabs_container.getChildAt(i);
                                        // The tabs are fitted to the output count. For example,
                                        // with deviceAlarmNum = 2, tabs 1 and 2 get their selector
                                        // icons and stay clickable. Tabs 3 and 4 get the disabled
                                        // icons, become unclickable, and their ll_alarm_out and
                                        // ll_alarm_group rows go GONE. The dividers v_c, v_d,
                                        // v_p_c and v_p_d stay VISIBLE.
                                        if (deviceAlarmNum == 4) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                // Each label is the TK_Output string with the tab
                                                // number 1 to 4 appended. Disabled tabs keep their
                                                // label.
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);

                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_3.setVisibility(View.VISIBLE);
                                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_4.setVisibility(View.VISIBLE);
                                                ll_alarm_group_4.setVisibility(View.VISIBLE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);

                                            }
                                        } else if (deviceAlarmNum == 3) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);

                                                ll_alarm_out_3.setVisibility(View.VISIBLE);
                                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                // This is an unavailable output: it gets a disabled
                                                // icon and can't be clicked in either orientation.
                                                // Its divider still stays visible.
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        } else if (deviceAlarmNum == 2) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);

                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_3.setVisibility(View.GONE);
                                                ll_alarm_group_3.setVisibility(View.GONE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        } else if (deviceAlarmNum == 1) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_2.setVisibility(View.GONE);
                                                ll_alarm_group_2.setVisibility(View.GONE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_3.setVisibility(View.GONE);
                                                ll_alarm_group_3.setVisibility(View.GONE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    //判断横竖屏更新
                                    if (mIsLand) {

                                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                        live_full_qualitygroup.setVisibility(View.GONE);
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_land_scop_right.setVisibility(View.GONE);
                                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                                        //悬浮显示
                                        live_full_alarm_group.setVisibility(View.VISIBLE);

                                        // These flags are cleared together with hiding their
                                        // panels, so each toggle flag matches its now-hidden
                                        // panel.
                                        ShowScreenLayout = false;
                                        isClickStream = false;
                                        isShowPlayMode = false;

                                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_full_fish_layout.setVisibility(View.GONE);
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_qualitygroup.setVisibility(View.GONE);

                                        // In landscape, fisheye is switched off again without
                                        // checking isOpenFish, so the window ends up closed even
                                        // if the earlier check skipped it.
                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;

                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        isShowFavorites = false;
                                        full_favorites_layout.setVisibility(View.GONE);
                                    } else {
                                        hideStreamModule();
                                        if (frequencyDivision == 1) {
                                            // Any frequencyDivision other than 1, 4 or 9 is
                                            // treated as 16. frequencyDivisionFull is always set
                                            // to the same value. For example, a frequencyDivision
                                            // of 6 shows the 16 layout icon and stores 16 in both
                                            // fields.
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                                            frequencyDivision = 1;
                                            frequencyDivisionFull = 1;
                                        } else if (frequencyDivision == 4) {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                                            frequencyDivision = 4;
                                            frequencyDivisionFull = 4;
                                        } else if (frequencyDivision == 9) {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                                            frequencyDivision = 9;
                                            frequencyDivisionFull = 9;
                                        } else {
                                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                                            frequencyDivision = 16;
                                            frequencyDivisionFull = 16;
                                        }

                                        // In portrait, opening the panel shows the layout row and
                                        // the alarm group, and hides the bottom menu and the
                                        // layout picker.
                                        live_screen_layout.setVisibility(View.VISIBLE);
                                        live_alarm_group.setVisibility(View.VISIBLE);

                                        ll_bottom_view.setVisibility(View.GONE);
                                        live_screen_bt.setVisibility(View.GONE);
                                        ShowScreenLayout = false;
                                    }
                                    // This is set only after the whole panel is built, so the next
                                    // call takes the closing branch.
                                    isClikAlarmBt = true;

                                    // On open, only the full-screen icon changes to its selected
                                    // image. The portrait icon keeps more_io on both open and
                                    // close.
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                    captureAndRecLayoutWeightThree();
                                    pztLayouWeightThree();
                                    if (mIsLand) {
                                        m_num = 11;
                                        setTextViewColor(11, true);
                                    } else {
                                        m_num = 5;
                                        setTextViewColor(5, true);
                                    }
                                }

                            }
                        });

                    } else {
                        // A count of zero or less closes both alarm panels, resets the toggle and
                        // restores both icons. This keeps the toggle in step with what is shown.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotSupportIOAlarms));
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_full_alarm_group.setVisibility(View.GONE);

                                    isClikAlarmBt = false;

                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                }
            });
        } catch (Exception e) {
        }

    }
}
