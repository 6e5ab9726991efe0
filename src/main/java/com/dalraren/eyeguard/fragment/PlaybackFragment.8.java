package com.dalraren.eyeguard.fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.util.List;

/**
 * Playback screen. Portrait controls and their full-screen (playback_full_*) copies are kept in
 * step, so an icon change is usually made in both. Fisheye, panorama and 2x speed are kept
 * mutually exclusive on the selected window: turning one on first turns the others off.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;
    @BindView(R.id.playback_panorama_mode_layout)
    MultiLineRadioGroup playback_panorama_mode_layout;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;

    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * Static, so every instance of this fragment shares one device list.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;// 选择窗口对应的ArrayAdapter
    /**
     * Index into mGridViewPager's children. Every method here reads the selected window through
     * it, and most return early when getChildAt gives null.
     */
    private int mSelecteWindowID;

    private boolean ShowScreenLayout = false;
    private boolean isClickStream = false; // 判断streamImage
    private boolean isSync = false; // 判断数据是否是同步的
    /**
     * Saved in panoramaMode just before it forces the single-window layout (mode 1).
     */
    private int mLastScreenMode = 0; // 进入一路视频之前的视频显示模式
    private int mScreenMode; // 视频显示模式
    private boolean isOpenFish = false; // 判断是否开启鱼眼模式
    /**
     * Used as the panorama dialog's height in panoramaMode.
     */
    float unfold_h;//全景展开模式的时候的展开视图的高
    private boolean is_raote;//全景模式6是否是自转状体
    /**
     * Set to 1 when speed is turned off and to 2 when it is turned on, matching the
     * set_pb_video_speed call.
     */
    private int multiple;//倍数
    private boolean isShowSynchronizeLayout = false;//是否显示同步/异步布局
    private boolean isShowPanorama = false;//是否是全景模式
    private boolean isShowSpeedUi = false;//是否是倍速


    /**
     * 时间重放，全屏关闭事件跳转到实时预览
     */
    private void activityFinish(String deviceId, int ch) {//时间重放，关闭事件跳转到实时预览
        // Returns without setting a result when no window is selected or the device reports a
        // limit.
        VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mSendFramentInfo == null) {
            return;
        }
        if (mSendFramentInfo.getDeviceHasLimit() != 0) {
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }
        Intent intent = new Intent();
        // The channel travels as the result code and the device id as an extra. The casts require
        // the host to be MainActivity.
        intent.putExtra("currentDeviceId", deviceId);
        ((MainActivity) getActivity()).setResult(ch, intent);
        ((MainActivity) getActivity()).finish();
    }


    /**
     * 全景模式
     */
    public void panoramaMode() {
        VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mSendFramentInfo == null) {
            return;
        }
        // Panorama does not change while the window is in status 15, paused, or when
        // getSurfaceViewIsVISIBLE is non-zero.
        if (mSendFramentInfo.getVideoStatus() == 15) {
            return;
        }
        if (mSendFramentInfo.getIsPause()) {
            return;
        }
        if (mSendFramentInfo.getSurfaceViewIsVISIBLE() != 0) {
            return;
        }
        // Fisheye is closed before panorama is toggled, because the two are exclusive.
        if (isOpenFish) {
            mSendFramentInfo.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        // fullScreenSpeedUI toggles, so calling it while speed is shown takes its turn-off branch.
        if (isShowSpeedUi) {
            fullScreenSpeedUI();
        }

        // set_panorama_raote also toggles, so this turns rotation off before panorama changes.
        if (is_raote) {
            set_panorama_raote();
        }


        // Turning off restores the time bar, scale panel, layout button and bottom bar hidden on
        // the way in.
        if (isShowPanorama) {//是全景模式
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));


            ll_playback_panorama_dialog.setVisibility(View.GONE);

            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            ll_playback_time.setVisibility(View.VISIBLE);
            full_ll_bottom_view.setVisibility(View.VISIBLE);


            isShowPanorama = false;
            mGridViewPager.isOpenPanorama = false;
            // Mode 0/false leaves panorama and 10/true enters it. In this class, colour index 4
            // belongs to the portrait panorama button.
            mSendFramentInfo.setPanoramicMode(0, false);
            setTextViewColor(4, false);

        } else {//不是全景模式


            // The cast requires the dialog's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_playback_panorama_dialog.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (unfold_h);
            ll_playback_panorama_dialog.setLayoutParams(params);

            // Panorama is shown in a single window. The previous mode is kept, child 0 is checked
            // in both radio groups so portrait and full-screen agree, and then the grid is relaid.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }


            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));

            // Quality 2 shows the SD icons and anything else shows HD. Both are reset because the
            // quality group is hidden below.
            if (mSendFramentInfo.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            full_ll_bottom_view.setVisibility(View.GONE);//移除底部栏
            playback_screen_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.GONE);
            ll_playback_time.setVisibility(View.GONE);
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);

            ll_playback_panorama_dialog.setVisibility(View.VISIBLE);
            playback_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.GONE);
            playback_advance_retreat_ui.setVisibility(View.GONE);


            // Cleared again so the flags agree even when fisheye was not open above.
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;


            mGridViewPager.isOpenPanorama = true;//设置全局全景模式为打开
            isClickStream = false;
            ShowScreenLayout = false;
            isShowPanorama = true;
            isShowSynchronizeLayout = false;
            // Forced false because panorama and speed are exclusive.
            isShowSpeedUi = false;

            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            mSendFramentInfo.setPanoramicMode(10, true);
            setTextViewColor(4, true);


        }


    }

    /**
     * 全屏模式----》全景模式
     */
    private void fullScreenPanorama() {
        VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mSendFramentInfo == null) {
            return;
        }
        // Full-screen panorama also refuses status 11, besides 15, pause and a non-zero surface
        // check.
        if (mSendFramentInfo.getVideoStatus() == 15 || mSendFramentInfo.getVideoStatus() == 11) {
            return;
        }
        if (mSendFramentInfo.getIsPause()) {
            return;
        }
        if (mSendFramentInfo.getSurfaceViewIsVISIBLE() != 0) {
            return;
        }
        if (isOpenFish) {
            mSendFramentInfo.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }


        // fullSynchronizeAndAsynchronous is called only while the sync layout is shown, so its
        // toggle closes it.
        if (isShowSynchronizeLayout) {//全景模式开启。禁用同步异步
            fullSynchronizeAndAsynchronous();
        }

        if (isShowSpeedUi) {//全景模式开启。禁用快放按钮
            fullScreenSpeedUI();
        }

        if (is_raote) {//自转开启时先关闭自转
            set_panorama_raote();
        }


        // Turning off brings back the right-hand column that is hidden when panorama turns on.
        // Colour index 10 belongs to the full-screen panorama button.
        if (isShowPanorama) {
            closePanorama();

            mSendFramentInfo.setPanoramicMode(0, false);
            setTextViewColor(10, false);
            playback_land_scop_right.setVisibility(View.VISIBLE);
        } else {
            // Set first so the flag is true before the views and the window are switched.
            isShowPanorama = true;
            playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));

            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            if (mSendFramentInfo.getVideoQuality() == 2) {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            }


            // The panorama choices replace the screen, quality and fish controls and the
            // right-hand column.
            playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);

            playback_full_fish_layout.setVisibility(View.GONE);

            mGridViewPager.isOpenPanorama = true;//设置全局全景模式为打开
            ShowScreenLayout = false;
            isClickStream = false;
            mSendFramentInfo.setPanoramicMode(10, true);
            setTextViewColor(10, true);
            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);

        }

    }

    /**
     * 全景转自转
     */
    private void set_panorama_raote() {
        VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mSendFramentInfo == null) {
            return;
        }
        // Rotation is left unchanged in status 15 or 11.
        if (mSendFramentInfo.getVideoStatus() == 15 || mSendFramentInfo.getVideoStatus() == 11) {
            return;
        }
        // Toggles rotation: set_auto_rotate(1) starts it and set_auto_rotate(0) stops it. The
        // portrait and full-screen cruise icons are both updated.
        if (is_raote) {
            is_raote = false;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            mSendFramentInfo.set_auto_rotate(0);
        } else {
            is_raote = true;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            mSendFramentInfo.set_auto_rotate(1);
        }
    }

    /**
     * 全屏快放开关
     */
    private void fullScreenSpeedUI() {
        VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mSendFramentInfo == null) {
            return;
        }
        // Speed changes only in status 13, not paused, and with a surface check of 0. Otherwise
        // the call does nothing, including when another method calls it to turn speed off.
        if (mSendFramentInfo.getVideoStatus() != 13) {
            return;
        }
        if (mSendFramentInfo.getIsPause()) {
            return;
        }
        if (mSendFramentInfo.getSurfaceViewIsVISIBLE() != 0) {
            return;
        }

        if (isOpenFish) {
            mSendFramentInfo.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        // Panorama is closed before speed changes, because the two are exclusive.
        if (isShowPanorama) {//是全景模式
            closePanorama();
            mSendFramentInfo.setPanoramicMode(0, false);
        }


        // Turning off returns to 1x: set_pb_video_speed(0, 0) and multiple 1. Colour index 9
        // belongs to the full-screen speed button.
        if (isShowSpeedUi) {//是倍速模式
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));

            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;

            setTextViewColor(9, false);


            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));

            multiple = 1;
            mSendFramentInfo.set_pb_video_speed(0, 0);
        } else {
            // Turning on: set_pb_video_speed(1, 2) with multiple 2.
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            multiple = 2;
            mSendFramentInfo.set_pb_video_speed(1, 2);
            if (mSendFramentInfo.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            // While speed is on, the seek controls and the other full-screen menus are hidden and
            // their open flags cleared.
            playback_full_advance_retreat_ui.setVisibility(View.GONE);//禁用快进快退进度条
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_full_fish_layout.setVisibility(View.GONE);

            ShowScreenLayout = false;
            mGridViewPager.isOpenFish = false;
            isClickStream = false;
            isShowSynchronizeLayout = false;
            isShowSpeedUi = true;
            setTextViewColor(9, true);
        }

    }

    /**
     * 快放开关
     */
    private void SpeedUI() {
        // Portrait speed toggle. Leaving 2x shows the scale panel again and uses colour index 3.
        if (isShowSpeedUi) {//是倍速模式，需要变为1倍速
            // Unlike fullScreenSpeedUI, this toggle has no window status, pause or surface checks.
            VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            playback_advance_retreat_ui.setVisibility(View.GONE);

            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));

            isShowSpeedUi = false;
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);

            multiple = 1;
            mSendFramentInfo.set_pb_video_speed(0, 0);
        } else {//不是倍速模式，需要变为2倍速

            VideoPlaybackWindow mSendFramentInfo = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

            // Fisheye and panorama are closed before entering 2x, because they are exclusive with
            // speed.
            if (isOpenFish) {
                isOpenFish = false;
                mSendFramentInfo.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {//是全景模式
                closePanorama();
                mSendFramentInfo.setPanoramicMode(0, false);
            }


            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            multiple = 2;
            // Same call and multiple as the full-screen toggle, so both toggles leave the window
            // at 2x.
            mSendFramentInfo.set_pb_video_speed(1, 2);


            playback_advance_retreat_ui.setVisibility(View.GONE);




            isShowSpeedUi = true;


            // The other portrait menus are closed and their icons reset, so only the speed state
            // stays active.
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_screen_bt.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            isClickStream = false;
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            if (mSendFramentInfo.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            isShowSynchronizeLayout = false;

            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);
            setTextViewColor(3, true);


        }
    }


}
