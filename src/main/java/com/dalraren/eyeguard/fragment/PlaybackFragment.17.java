package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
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
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedSeekBar;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Playback screen fragment. It switches between a portrait layout and a landscape full-screen
 * layout, rebuilds the channel list on resume and tears down players on pause.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.ll_playback_vertical_screen)
    LinearLayout ll_playback_vertical_screen;
    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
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
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;
    @BindView(R.id.playback_land_scop_bottom_more)
    LinearLayout playback_land_scop_bottom_more;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    private boolean isClickFullScreen;
    private boolean ShowScreenLayout;
    private boolean isClickStream;
    public boolean mIsLand;
    private boolean mClickLand;
    private Handler handler;
    private Dialog record_playback_select;
    private int data_time = 1;
    private Dialog fishModeDialog;
    private int mSelecteWindowID;
    private boolean isVideoStop;
    private boolean isSync;
    private Dialog deviceMenuListDialog;

    /**
     * Switches the UI to landscape full screen. The whole body sits in a try/catch that ignores
     * exceptions. A failure before the state flags below leaves the layout half switched and
     * leaves mIsLand unchanged.
     */
    private void setOrientationLandScape() {
        //点击全屏
        try {
            mGridViewPager.isScroll = false;
            hideBottomUIMenu();
            // getChildAt returns null when no child sits at mSelecteWindowID. getVideoQuality
            // would then throw, and the catch ends the switch at this point.
            VideoPlaybackWindow fullPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // A quality value of 2 selects the sd icons; any other value selects the hd icons. The
            // same mapping is repeated in the branches below.
            int videoQuality = fullPlaybackWindow.getVideoQuality();
            // The "more" bottom bar replaces the plain one whenever multi-window, panorama or
            // fish-eye mode is active.
            if (isPlaybackMore || isShowPanorama || isOpenFish) {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.GONE);
                playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
            } else {
                ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
                playback_land_scop_bottom_more.setVisibility(View.GONE);
            }
            // All full-screen sub-panels are hidden first. The flag blocks below re-show only the
            // ones whose flag is set, so these resets must stay ahead of those blocks.
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_pager_num.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            playback_local_cloud_layout.setVisibility(View.GONE);
            iv_full_playback_back.setVisibility(View.VISIBLE);
            // 设置全屏下播放按钮来自云存储录像的时间播放条布局
            full_playback_ScalePanel.setVisibility(View.VISIBLE);
            // 设置竖屏下播放按钮来自云存储录像的时间播放条布局
            ll_playback_vertical_screen.setVisibility(View.GONE);
            // 设置竖屏下回看界面底部按钮布局
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            // 设置竖屏下截图录像底部按钮布局
            playback_capture_and_rec.setVisibility(View.GONE);
            // 隐藏竖屏下播放按钮来自云存储录像的时间播放条布局
            ll_playback_time.setVisibility(View.GONE);
            // 设置全屏时间播放按钮布局
            ll_full_playback_time.setVisibility(View.VISIBLE);
            // 隐藏清晰度按钮Layout
            playback_qualitygroup.setVisibility(View.GONE);
            // 隐藏分屏选择按钮Layout
            playback_viewgroup.setVisibility(View.GONE);
            // 隐藏小屏底部的分屏布局
            playback_screen_layout.setVisibility(View.GONE);
            // 隐藏全屏菜单布局
            full_ll_bottom_view.setVisibility(View.GONE);
            // 隐藏鱼眼模式菜单布局
            playback_fishmode.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            // 隐藏多通道前一页后一页布局
            playback_pager_num.setVisibility(View.GONE);
            // 隐藏竖屏下全景模式布局
            ll_playback_panorama_dialog.setVisibility(View.GONE);
            if (videoQuality == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            // FLAG_FULLSCREEN hides the status bar. FLAG_LAYOUT_NO_LIMITS lets the window extend
            // past the screen insets so the video can cover the whole display.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // State is updated only after the layout has been switched, so the rest of the
            // fragment sees mIsLand true only once the landscape views are in place.
            mIsLand = true;
            mClickLand = false;
            isClickFullScreen = true;
            isShowScalePanel = false;

            // 设置分屏选择下载按钮背景选择
            if (ShowScreenLayout) {
                playback_full_screen_bt.setVisibility(View.VISIBLE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
                // 清晰度设定
                if (videoQuality == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
            } else {
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                playback_full_screen_bt.setVisibility(View.GONE);
            }
            // 设置播放速度
            if (isShowSpeedUi) {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
            } else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
            }
            // 设置清晰度布局显示
            if (isClickStream) {
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                // 隐藏鱼眼模式菜单布局
                playback_full_fishmode.setVisibility(View.GONE);

                // 清晰度设定
                if (videoQuality == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            } else {
                // 清晰度设定
                if (videoQuality == 2) {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }
                playback_full_qualitygroup.setVisibility(View.GONE);
            }
            // 设置全景模式显示
            if (isShowPanorama) {
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            } else {
                playback_full_panorama_mode_ll.setVisibility(View.GONE);
                playback_full_panorama_mode_layout.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
            }

            // In landscape the fish-eye options appear inline, so the portrait fish-eye dialog is
            // dismissed to avoid showing both.
            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fish_layout.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                if (fishModeDialog != null) {
                    fishModeDialog.dismiss();
                }
            } else {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            // Both branches set the same sync icon; only the panel visibility depends on the flag.
            if (isShowSynchronizeLayout) {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            } else {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
                playback_full_synchronize_layout.setVisibility(View.GONE);
            }

            // Both the portrait and landscape sync controls take their icon, and the marquee takes
            // its text, from isSync so the two layouts agree.
            if (isSync) {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                playback_synchronize.setImageResource(R.mipmap.more_sync);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
            } else {
                playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                playback_synchronize.setImageResource(R.mipmap.more_async);
                playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
            }

            // The right toolbar stays visible only when no sub-panel flag is set. This overrides
            // the VISIBLE set earlier in this method.
            if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama){
                playback_land_scop_right.setVisibility(View.VISIBLE);
            } else {
                playback_land_scop_right.setVisibility(View.GONE);
            }

            // 设置分屏子按钮的响应
            for (int i = 0; i < 4; i++) {
                if (((RadioButton) playback_screen_bt.getChildAt(i)).isChecked())
                    ((RadioButton) playback_full_screen_bt.getChildAt(i)).setChecked(true);
            }

            playback_full_pager_num.setVisibility(View.GONE);

            // 全屏日历录像回放dialog设定
            if (record_playback_select.isShowing()) {
                if (data_time == 1) {
                    showFullCalendarDialog(data_time);
                } else {
                    showFullCalendarDialog(3);
                }
            }

            // Runs 50 ms later on the handler. Both seek bars take the selected window's current
            // rate position so portrait and landscape show the same speed.
            if (fullPlaybackWindow != null && isShowSpeedUi) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playback_psb_hor.setPosition(fullPlaybackWindow.getRateUIPosition());
                        playback_full_psb_hor.setPosition(fullPlaybackWindow.getRateUIPosition());
                    }
                }, 50);
            }

            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }
            ((MainActivity) getActivity()).hideTabSlid(true);
            // 设置隐藏UI
            delayedHideMenu();
            // A stopped video is paused again 50 ms after the switch, so it does not resume
            // playing in full screen.
            if (isVideoStop) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPause();
                    }
                }, 50);
            }
        } catch (Exception ignored) {}
    }


    @Override
    public void onResume() {
        super.onResume();
        // When playLocalOrCloud is false the device-record path runs; otherwise cloud playback
        // restarts only when returning from the background.
        if (!playLocalOrCloud) {
            // On first show the channel list is rebuilt. After a return from the background, only
            // the surfaces are rebuilt for the current screen mode and page.
            if (!isInBackground) {
                try {
                    // Cleared before refilling so repeated resumes do not add the same channels
                    // twice.
                    mAdapter.clear();
                    // A null device list returns with the adapter left empty.
                    if (playbackDeviceInfoList == null) return;
                    for (int m = 0; m < playbackDeviceInfoList.size(); m++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(m);
                        // A device of type 1 gets one generated channel (ID 1, status 1) that
                        // replaces any channel list it already had.
                        if (deviceInfo.getDeviceType() == 1) {
                            DeviceInfo.Channels channels = deviceInfo.new Channels();
                            channels.setID(1);
                            channels.setNickName(UIUtils.getString(R.string.TK_Channel));
                            channels.setStatus(1);
                            deviceInfo.setChannels(new ArrayList<>());
                            deviceInfo.getChannels().add(channels);
                        }
                        List<DeviceInfo.Channels> listChannels = deviceInfo.getChannels();
                        // A device with a null channel list returns from the whole method. Later
                        // devices and the screen-count selection are then skipped.
                        if (listChannels == null) return;
                        for (int i = 0; i < listChannels.size(); i++) {
                            mAdapter.add(listChannels.get(i));
                        }
                    }

                    if (isAlarmPBVideo || isPlayBack) {
                        startLocalRecordPlay();
                    }

                    int size = playbackDeviceInfoList.size();

                    // With no devices, single-screen mode sets the screen count directly; any
                    // other mode checks the second split option.
                    if (size == 0) {
                        if (mScreenMode == 1) {
                            mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                        }
                    } else {
                        // When opened from preview, one device selects the first split option and
                        // several devices select the second. Otherwise the first option is always
                        // used.
                        if (CommUtils.getInstant().getGoVideoViewByPreview()) {
                            if (size == 1 || size == 0) {
                                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                            } else if (size > 1) {
                                ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                            }
                        } else {
                            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mPlaybackFragmentPre.resetSurface(mGridViewPager, mScreenMode, mCurrentPager);
            }
        } else {
            if (isInBackground) {
                startCloudRecordPlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isInBackground makes the next onResume take the resume-from-background path instead of
        // rebuilding the list.
        isSetDeviceInfo = false;
        isInBackground = true;
        VideoPlaybackWindow surface = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // With no window at the selected index, this returns before closeAllVedio, so no players
        // are closed.
        if (surface == null) return;
        if (isOpenFish) {
            closeFishEye(surface);
        }
        // Whatever panoramaMode() does to the flag, isShowPanorama is true again afterwards, so
        // the panorama state is kept across the pause.
        if (isShowPanorama) {
            panoramaMode();
            isShowPanorama = true;
            fullScreenPanorama();
        }
        // Audio is reported as off, matching the players closed at the end of onPause.
        if (surface.getIsOpenAudio()) {
            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        if (!surface.getIsPause()) {
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }

        // Both speed seek bars are reset to position 0 after 50 ms.
        if (isShowSpeedUi) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(0);
                    playback_full_psb_hor.setPosition(0);
                }
            }, 50);
        }
        mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending delayed runnables touch views, so they are removed before the handler reference
        // is dropped.
        handler.removeCallbacksAndMessages(null);
        // Resets state so the next view starts fresh: the list is rebuilt on resume, single-screen
        // mode is used and window 0 is selected.
        isInBackground = false;
        mIsScaleThreadRun = false;
        mScreenMode = 1;

        mSelecteWindowID = 0;
        // Unregistering is attempted only when this fragment is a registered EventBus subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        handler = null;
    }
    @Override
    public void Screen(int screen) {
        // Shows "page/pages" using integer division, so a partial last page is dropped: 8 channels
        // in mode 4 give "1/2", and 9 channels also give pages = 2. mScreenMode must not be 0.
        playback_pager_num.setText(screen + "/" + mAdapter.getCount() / mScreenMode);
        playback_full_pager_num.setText(screen + "/" + mAdapter.getCount() / mScreenMode);
        int count = mAdapter.getCount();
        // Renumbers windows to match their child index. It stops at the first missing child,
        // leaving any later windows with their old IDs.
        for (int i = 0; i < count; i++) {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (window == null)  return;
            window.setWindowId(i);
        }
    }
}
