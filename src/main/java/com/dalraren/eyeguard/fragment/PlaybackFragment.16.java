package com.dalraren.eyeguard.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedSeekBar;
import java.util.Calendar;

/**
 * Hosts the playback grid and switches between the portrait and full-screen landscape control
 * sets. The switch is driven by the orientation sensor and by the full-screen button.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

@BindView(R.id.playback_local_cloud_layout)
LinearLayout playback_local_cloud_layout;
@BindView(R.id.playback_scroll_view)
DraggableGridViewPager mGridViewPager;
@BindView(R.id.ll_playback_bottom_layout)
LinearLayout ll_playback_bottom_layout;
@BindView(R.id.playback_qualitygroup)
LinearLayout playback_qualitygroup;
@BindView(R.id.playback_full_screen_bt)
RadioGroup playback_full_screen_bt;
@BindView(R.id.playback_full_advance_retreat_ui)
LinearLayout playback_full_advance_retreat_ui;
@BindView(R.id.playback_advance_retreat_ui)
LinearLayout playback_advance_retreat_ui;
@BindView(R.id.playback_horizontal_screen_bottom)
LinearLayout playback_horizontal_screen_bottom;
@BindView(R.id.playback_land_scop_bottom)
LinearLayout playback_land_scop_bottom;
@BindView(R.id.playback_land_scop_bottom_more)
LinearLayout playback_land_scop_bottom_more;
@BindView(R.id.playback_full_qualitygroup)
LinearLayout playback_full_qualitygroup;
@BindView(R.id.ll_playback_time)
LinearLayout ll_playback_time;
@BindView(R.id.ll_full_playback_time)
LinearLayout ll_full_playback_time;
@BindView(R.id.iv_full_playback_back)
ImageView iv_full_playback_back;
@BindView(R.id.playback_land_scop_right)
LinearLayout playback_land_scop_right;
@BindView(R.id.playback_full_fish_layout)
RelativeLayout playback_full_fish_layout;
@BindView(R.id.playback_full_fishmode)
LinearLayout playback_full_fishmode;
@BindView(R.id.full_playback_ScalePanel)
ScalePanel full_playback_ScalePanel;
@BindView(R.id.playback_full_pager_num)
TextView playback_full_pager_num;
@BindView(R.id.ll_playback_vertical_screen)
LinearLayout ll_playback_vertical_screen;
@BindView(R.id.live_fishmode)
LinearLayout playback_fishmode;
@BindView(R.id.playback_screen)
ImageView playback_screen;
@BindView(R.id.playback_ScalePanel)
ScalePanel playback_ScalePanel;
@BindView(R.id.playback_full_stream)
ImageView playback_full_stream;
@BindView(R.id.playback_full_speed)
ImageView playback_full_speed;
@BindView(R.id.playback_fish)
ImageView playback_fish;
@BindView(R.id.ll_playback_panorama_dialog)
LinearLayout ll_playback_panorama_dialog;
@BindView(R.id.playback_panorama_mode_layout)
MultiLineRadioGroup playback_panorama_mode_layout;
@BindView(R.id.playback_full_panorama_mode_ll)
MultiLineRadioGroup playback_full_panorama_mode_ll;
@BindView(R.id.playback_full_panorama_mode)
ImageView playback_full_panorama_mode;
@BindView(R.id.playback_panorama_mode)
ImageView playback_panorama_mode;
@BindView(R.id.playback_full_panorama_mode_layout)
RadioGroup playback_full_panorama_mode_layout;
@BindView(R.id.playback_full_synchronize_layout)
LinearLayout playback_full_synchronize_layout;
@BindView(R.id.full_ll_bottom_view)
LinearLayout full_ll_bottom_view;
@BindView(R.id.playback_capture_and_rec)
LinearLayout playback_capture_and_rec;
@BindView(R.id.playback_qualityMobile)
TextView playback_qualityMobile;
@BindView(R.id.playback_qualityHD)
TextView playback_qualityHD;
@BindView(R.id.playback_qualityFluency)
TextView playback_qualityFluency;
@BindView(R.id.live_full_qualityMobile)
TextView playback_full_qualityMobile;
@BindView(R.id.live_full_qualityHD)
TextView playback_full_qualityHD;
@BindView(R.id.live_full_qualityFluency)
TextView playback_full_qualityFluency;
/**
 * Capture is attempted only while this is true.
 */
private boolean isOK;
private int data_time = 1;
/**
 * Index into mGridViewPager's children, used by capture, quality and orientation handling.
 */
private int mSelecteWindowID;
@BindView(R.id.playback_pager_num)
TextView playback_pager_num;
/**
 * Used for the delayed seek bar update in setOrientationPortrait. It must be set before that
 * method runs.
 */
private Handler handler;
private boolean isAudioOpen;

//快进快退
@BindView(R.id.playback_psb_hor)
PhasedSeekBar playback_psb_hor;
@BindView(R.id.playback_full_psb_hor)
PhasedSeekBar playback_full_psb_hor;

private Calendar mNormalCalendar;
private PlaybackFragmentPre mPlaybackFragmentPre;
private MediaPlayerManager mediaPlayerManager;
private OrientationEventListener mOrientationListener;
/**
 * mIsLand tracks the layout shown, not the device position. mClickLand and mClickPort record which
 * positions the sensor reported after a full-screen button press.
 */
public boolean mIsLand;
private boolean mClickLand;
private boolean mClickPort;
/**
 * While true, sensor readings update only the flags above, never the layout. The listener clears
 * it once the device matches.
 */
private boolean isClickFullScreen;

//设置流畅/高清画质
private static int QUALITY_MOBILE = 3;

/**
 * Sends quality 3 for the selected window. The highlight moves to the mobile labels in both
 * layouts only when the call returns 0.
 */
private void setQualityMobile() {

    int iSUCCESS = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_MOBILE);
    if (iSUCCESS == 0) {
        playback_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
        playback_qualityHD.setTextColor(Color.BLACK);
        playback_qualityFluency.setTextColor(Color.BLACK);

        playback_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
        playback_full_qualityHD.setTextColor(Color.BLACK);
        playback_full_qualityFluency.setTextColor(Color.BLACK);
    }

    // Open audio is closed and reopened after every quality request, whatever the call returned.
    if (isAudioOpen) {
        clossAudio();
        openAudio();
    }
}

//截图
private void captureButton() {
    // Capture needs a window at mSelecteWindowID that is playing and not paused. Otherwise it
    // returns with no toast.
    VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
    // 13: the window is currently playing
    if (playWindow == null || playWindow.getVideoStatus() != 13 || playWindow.getIsPause()) {
        return;
    }

    // The player is created on first capture and reused afterwards. It is started before the
    // capture, whether or not the capture later succeeds.
    if (mediaPlayerManager == null) {
        mediaPlayerManager = new MediaPlayerManager(getActivity());
        mediaPlayerManager.initMediaPlayer();
    }
    if (!mediaPlayerManager.isPlaying()) {
        mediaPlayerManager.play();
    }

    // The -1 default makes the capture count as failed when isOK is false. Any nonzero result
    // shows the failure toast.
    int isSUCCESS = -1;
    if (isOK) {
        isSUCCESS = mPlaybackFragmentPre.capture(mGridViewPager, mSelecteWindowID);
    }
    if (isSUCCESS != 0) {
        showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
    } else {
        showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
    }

}

/**
 * 实例化OrientationEventListener对象，重写其抽象方法onOrientationChanged，完成实例化之后开启监听。
 * canDetectOrientation()该方法是判断在当前设备上是否能检测到手机方向的改变。
 * 这里做了判断如果是TRUE就开启监听，否则就禁用（disable）该监听。
 */
private final void startListener() {
    mOrientationListener = new OrientationEventListener(getActivity()) {
        @Override
        public void onOrientationChanged(int orientation) {
            // Monitors screen orientation
            // 监听屏幕方向
            try {
                // The cast and getActivity() sit inside the try, so a fragment without an
                // activity, or a host that is not MainActivity, ends the callback instead of
                // throwing. Position 0 and -1 also skip all handling.
                if (((MainActivity) getActivity()).getPosition() == 0) {
                    return;
                }
                int position = ((MainActivity) getActivity()).getPosition();
                if (position == -1 || getActivity() == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            // A global flag that suppresses all sensor-driven rotation.
            if (CommUtils.getInstant().getIsStopRotation()) {
                return;
            }

            //方向未知时直接跳出监听方法
            if (orientation == -1) {
                return;
            }

            // Portrait band is 1–30 and 330–359 degrees. Exactly 0 is in neither band and is
            // ignored. Readings of 31–60, 91–229 and 301–329 also change nothing, so the layout
            // only flips once the tilt is clearly past these gaps.
            if ((orientation > 0 && orientation <= 30) || orientation >= 330) {

                //竖屏
                if (isClickFullScreen) {
                    if (mIsLand) {
                        if (!mClickLand) {
                            //点击过全屏按钮，在桌面上手机是横屏，系统是竖屏，判断进行中手机也是横屏时，点击全屏完成全屏
                            return;
                        }
                    }
                    // Records that a portrait reading arrived after the button press, so a later
                    // landscape reading is accepted by the check below.
                    mClickPort = true;
                    isClickFullScreen = false;
                    mIsLand = false;
                } else {
                    if (mIsLand) {
                        setOrientationPortrait();
                        mIsLand = false;
                        isClickFullScreen = false;
                    }
                }
            } else if ((orientation >= 230 && orientation <= 300) ||
                    (orientation > 60 && orientation <= 90)) {
                //横屏
                if (isClickFullScreen) {
                    // A landscape reading after the button press is accepted only if the layout is
                    // already landscape or a portrait reading has been seen since then. Otherwise
                    // it is ignored.
                    if (mIsLand || mClickPort) {
                        mClickLand = true;
                        isClickFullScreen = false;
                        mIsLand = true;
                    } else {
                        //点击过全屏按钮，在桌面上手机是竖屏，系统是横屏，判断进行中手机也是竖屏时，点击全屏完成全屏
                        return;
                    }

                } else {
                    // The outer test already limits this branch to 230–300 or 61–90. So 270
                    // requests LANDSCAPE, 80 requests REVERSE_LANDSCAPE, and the wider inner
                    // ranges never add cases.
                    if (!mIsLand) {
                        if (orientation >= 230 && orientation <= 310) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (orientation > 30 && orientation <= 90) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                        setOrientationLandScape();
                        mIsLand = true;
                        isClickFullScreen = false;
                    }
                }

            }
        }
    };
    // On devices that cannot detect orientation, the listener stays disabled and only the
    // full-screen button changes the layout.
    if (mOrientationListener.canDetectOrientation()) {
        mOrientationListener.enable();
    } else {
        mOrientationListener.disable();
    }
}

public void hideBottomUIMenu() {
    try { //隐藏虚拟按键，并且全屏
        // API 12–18 pass View.GONE as the visibility flags, and API 11 or lower does nothing. Any
        // exception, such as from a fragment without an activity, is swallowed.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            // STICKY lets a swipe show the bars briefly, after which they hide again without any
            // further call.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);

        }
    } catch (Exception e) {

    }

}

/**
 * 显示虚拟按键
 */
protected void showBottomUIMenu() {
    //显示虚拟按键
    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
        View v = getActivity().getWindow().getDecorView();
        v.setSystemUiVisibility(View.VISIBLE);
    } else if (Build.VERSION.SDK_INT >= 19) {
        //for new api versions.
        View decorView = getActivity().getWindow().getDecorView();
        // View.VISIBLE is 0, so this clears every system UI flag set by hideBottomUIMenu. Unlike
        // hideBottomUIMenu, this method has no try of its own.
        int uiOptions = View.VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
    }
}

/**
 * 竖屏
 */
private void setOrientationPortrait() {

    // Restores the portrait layout. Every step sits in one try, so an exception, such as no window
    // at mSelecteWindowID, silently stops the remaining steps and leaves the earlier visibility
    // changes in place.
    try {
        mGridViewPager.isScroll = false;
        showBottomUIMenu();


        VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Quality 2 selects the SD icons and any other value selects HD. The same test repeats in
        // each block below.
        int videoQuality = playWindow.getVideoQuality();
        //隐藏全屏下的控件
        playback_land_scop_bottom.setVisibility(View.GONE);
        playback_land_scop_bottom_more.setVisibility(View.GONE);
        ll_playback_bottom_layout.setVisibility(View.GONE);
        playback_full_screen_bt.setVisibility(View.GONE);
        playback_full_qualitygroup.setVisibility(View.GONE);
        playback_land_scop_right.setVisibility(View.GONE);
        playback_full_fishmode.setVisibility(View.GONE);
        playback_full_fish_layout.setVisibility(View.GONE);
        full_playback_ScalePanel.setVisibility(View.INVISIBLE);
        playback_full_pager_num.setVisibility(View.GONE);
        playback_full_advance_retreat_ui.setVisibility(View.GONE);

        playback_full_synchronize_layout.setVisibility(View.GONE);
        if (isHideNum) {
            playback_pager_num.setVisibility(View.GONE);
        } else {
            playback_pager_num.setVisibility(View.VISIBLE);
        }
        playback_full_panorama_mode_layout.setVisibility(View.GONE);
        playback_full_panorama_mode_ll.setVisibility(View.GONE);
        if (videoQuality == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        if (record_playback_select.isShowing()) {
            // A data_time of 3 reopens the calendar dialog with 2. Other values pass through
            // unchanged.
            if (data_time == 3) {
                showCalendarDialog(2);
            } else {
                showCalendarDialog(data_time);
            }
        }

        ll_playback_vertical_screen.setVisibility(View.VISIBLE);
        if (isShowLocalCloudButten) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);
        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);
        }
        if (playLocalOrCloud) {
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            full_ll_bottom_view.setVisibility(View.VISIBLE);
        } else {
            full_ll_bottom_view.setVisibility(View.VISIBLE);
        }
        if (isSync) {
            playback_synchronize.setImageResource(R.mipmap.more_sync);
            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
        } else {
            playback_synchronize.setImageResource(R.mipmap.more_async);
            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
        }
        playback_capture_and_rec.setVisibility(View.VISIBLE);
        ll_playback_time.setVisibility(View.VISIBLE);
        ll_full_playback_time.setVisibility(View.GONE);
        iv_full_playback_back.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        playback_viewgroup.setVisibility(View.VISIBLE);

        //设置竖屏，实现沉浸式状态栏
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // The fullscreen and no-limits window flags are cleared before portrait is requested, so
        // the status bar comes back with the portrait layout.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mIsLand = false;
        mClickLand = false;
        isShowScalePanel = false;
        // The blocks from here run in order, and later ones override earlier visibility. For
        // example, with isShowSynchronizeLayout set, playback_screen_layout ends VISIBLE and
        // playback_ScalePanel ends INVISIBLE, whatever the panorama and fish blocks set.
        if (ShowScreenLayout) {
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.GONE);
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
            if (videoQuality == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
        } else {
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_screen_bt.setVisibility(View.GONE);
        }


        //还原全景
        if (isShowPanorama) {
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
            full_ll_bottom_view.setVisibility(View.GONE);
            ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
            playback_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.GONE);
            ll_playback_time.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
        } else {
            ll_playback_panorama_dialog.setVisibility(View.GONE);
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
        }
        //清晰度
        if (isClickStream) {
            playback_qualitygroup.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            if (videoQuality == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        } else {
            if (videoQuality == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            playback_qualitygroup.setVisibility(View.GONE);
        }
        //鱼眼
        if (isOpenFish) {
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_fishmode.setVisibility(View.VISIBLE);

            playback_ScalePanel.setVisibility(View.GONE);
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            if (videoQuality == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            ll_playback_time.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
        } else {
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            playback_fishmode.setVisibility(View.GONE);
        }

        //从全屏变回竖屏
        if (isShowSynchronizeLayout) {
            playback_synchronize_layout.setVisibility(View.VISIBLE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.INVISIBLE);
        } else {
            playback_synchronize_layout.setVisibility(View.GONE);
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
        }
        isClickFullScreen = false;

        //返回竖屏的时候，根据从横屏切换的布局选中显示
        for (int i = 0; i < 4; i++) {
            // Copies the checked position among children 0–3 of the full-screen group to the
            // portrait group. Both groups must hold RadioButtons at those indices, or the cast or
            // call throws and the catch ends the method.
            RadioButton checkButton = (RadioButton) playback_full_screen_bt.getChildAt(i);
            if (checkButton.isChecked()) {
                RadioButton rb = (RadioButton) playback_screen_bt.getChildAt(i);
                rb.setChecked(true);
            }
        }
        if (record_playback_select.isShowing()) {
            Window window = record_playback_select.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            int screenHeight = display.getHeight();
            int screenWidth = display.getWidth();
            // Sizes use integer division. A 1080x2340 portrait display gives 864x1872. A
            // 2340-wide, 1080-high display gives 864x1404: width from 4/5 of the height, height
            // from 3/5 of the width.
            if (screenHeight > screenWidth) {
                lp.width = screenWidth * 4 / 5;
                lp.height = screenHeight * 4 / 5;
            } else {
                lp.width = screenHeight * 4 / 5;
                lp.height = screenWidth * 3 / 5;
            }

            window.setAttributes(lp);
        }
        if (isShowSpeedUi) {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            // Seek bar positions are applied 150 ms later from the window's current rate. handler
            // must be non-null, or the catch ends the method here and hideTabSlid is never called.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(playWindow.getRateUIPosition());
                    playback_full_psb_hor.setPosition(playWindow.getRateUIPosition());
                }
            }, 150);

        } else {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_advance_retreat_ui.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).hideTabSlid(false);
    } catch (Exception e) {

    }
}
}
