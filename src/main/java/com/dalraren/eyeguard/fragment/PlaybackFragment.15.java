package com.dalraren.eyeguard.fragment;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.util.Calendar;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;

    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;

    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;

    /**
     * Index into mGridViewPager's children. Every action in this fragment applies to the window at
     * this index.
     */
    private int mSelecteWindowID;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private Calendar mNormalCalendar;
    private boolean ShowScreenLayout = false;
    /**
     * These are the codes passed to setVideoQuality. getVideoQuality results are compared against
     * the same 1 and 2 elsewhere in this class.
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    private boolean isClickStream = false;
    private boolean isAudioOpen = false;
    private boolean isRecord = false;
    private boolean isVideoStop = false;
    private boolean isOpenFish = false;
    private boolean isOK;
    private boolean isShowSynchronizeLayout = false;
    private boolean isShowSpeedUi = false;
    private boolean isShowPanorama = false;
    private boolean isSync;
    private Toast toast;
    private Handler handler;

    /**
     * Toggles the full-screen layout panel, which takes the place of the landscape right toolbar.
     * Opening it closes the quality, fisheye, sync and speed panels and resets their icons.
     */
    private void landscapeScreen() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        if (videoPlaybackWindow == null) {
            return;
        }
        // 13: video is playing
        if (videoPlaybackWindow.getVideoStatus() == 13) {
            // Fisheye and panorama are switched off only while the window reports status 13. In
            // other states the flags are left as they are.
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                // The pager keeps its own isOpenFish copy. It is assigned whenever the fragment's
                // flag changes so the two stay equal.
                mGridViewPager.isOpenFish = isOpenFish;
            }

            if (isShowPanorama) {
                closePanorama();
                // closePanorama() updates the fragment side and setPanoramicMode(0, false) updates
                // the window. Both run together.
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            // Landscape passes 6 where the portrait screenModel passes 0.
            setTextViewColor(6, false);
        } else {
            //点击屏幕模块
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
            playback_full_screen_bt.setVisibility(View.VISIBLE);
            playback_land_scop_right.setVisibility(View.GONE);
            //当点击码流、鱼眼、同步、速度模块其中一个模块打开，点击屏幕模块时，之前打开
            playback_full_qualitygroup.setVisibility(View.GONE);

            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

            ShowScreenLayout = true;
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(6, true);
        }
        // The stream panel flag is cleared whichever way the layout panel toggled.
        isClickStream = false;
        int axis = videoPlaybackWindow.getVideoQuality();
        // Quality 2, the same value as QUALITY_FLUENCY, shows the SD icons. Every other value
        // shows HD.
        if (axis == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * Portrait counterpart of landscapeScreen. It returns early when no window sits at the
     * selected index.
     */
    public void screenModel() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null) {
            return;
        }
        //当视频播放时，点击屏幕模块需要暂停鱼眼模式,全景模式
        if (videoPlaybackWindow.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = isOpenFish;
            }

            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
        } else {
            showScreenModel();
            setTextViewColor(0, true);
        }
    }

    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    /**
     * Called from screenModel after its null check. The window lookup here relies on that check,
     * since it is not repeated.
     */
    private void showScreenModel() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        //点击屏幕模块
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
        playback_screen_bt.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.INVISIBLE);
        ShowScreenLayout = true;
        playback_screen_layout.setVisibility(View.VISIBLE);
        //当点击码流、鱼眼、同步、速度模块其中一个模块打开，点击屏幕模块时，之前打开
        playback_qualitygroup.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isClickStream = false;
        //停止鱼眼模块
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        //改变码流图标
        int axis = videoPlaybackWindow.getVideoQuality();
        if (axis == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }

        //点击屏幕模块
        isShowSynchronizeLayout = false;
        // The sync icon reflects isSync even though the sync panel is being hidden.
        if (isSync) {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        } else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
        isShowSpeedUi = false;
    }

    /**
     * Also reached only after screenModel's null check. The scale panel is shown again in place of
     * the layout buttons.
     */
    private void hideScreenModel() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        playback_screen_bt.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        ShowScreenLayout = false;
        //当点击码流、鱼眼、同步、速度模块其中一个模块打开，点击屏幕模块时，之前打开
        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        //停止鱼眼模块
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        //改变码流图标
        int axis = videoPlaybackWindow.getVideoQuality();
        if (axis == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    public void streamModule() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null) {
            return;
        }
        // The stream button acts only while the window is playing (status 13), not paused, and its
        // surface is visible. Any other state returns with nothing changed.
        if (videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        //视频暂停时，当前按钮不能被点击
        if (videoPlaybackWindow.getIsPause()) {
            return;
        }
        if (videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }
        //当视频播放时，点击码流按钮需要暂停鱼眼模式,全景模式
        if (isOpenFish) {
            isOpenFish = false;
            videoPlaybackWindow.openFishEye(false);
            mGridViewPager.isOpenFish = isOpenFish;
        }

        if (isShowPanorama) {
            closePanorama();
            videoPlaybackWindow.setPanoramicMode(0, false);
        }

        // Quality 1 shows the HD icons here. Every other value shows the SD icons.
        if (videoPlaybackWindow.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }
        // The layout panel flag and icon are reset, but no layout view visibility is changed here.
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
    }

    public boolean getIsClickStream() {
        return isClickStream;
    }

    /**
     * Closing the quality panel also turns off fisheye and restores the scale panel.
     */
    private void hideStreamModule() {
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        //当点击码流、鱼眼、同步、速度模块其中一个模块打开，点击屏幕模块时，之前打开
        playback_fishmode.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = false;
        //停止鱼眼模块
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
    }

    private void showStreamType() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // There is no null check here, so a window must exist at the selected index.
        if (videoPlaybackWindow.getVideoStatus() == 13) {
            //先显示流数量
            int stream = videoPlaybackWindow.getStreamNumber();
            // A stream count of 1 offers HD only and 2 offers HD and fluency. The mobile labels
            // stay hidden. Any other count leaves visibility as it was.
            if (stream == 1) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.GONE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityFluency.setVisibility(View.GONE);
            } else if (stream == 2) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.VISIBLE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityFluency.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
            }

            int axis = videoPlaybackWindow.getVideoQuality();
            // Only codes 1 and 2 update the highlight. Other codes leave the previous colours.
            if (axis == 2) {  // 高清/流畅
                playback_qualityHD.setTextColor(Color.BLACK);
                playback_qualityMobile.setTextColor(Color.BLACK);
                playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_full_qualityHD.setTextColor(Color.BLACK);
                playback_full_qualityMobile.setTextColor(Color.BLACK);
                playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else if (axis == 1) {
                playback_qualityFluency.setTextColor(Color.BLACK);
                playback_qualityMobile.setTextColor(Color.BLACK);
                playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                playback_full_qualityFluency.setTextColor(Color.BLACK);
                playback_full_qualityMobile.setTextColor(Color.BLACK);
                playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
        } else {
            // When not playing, fluency is highlighted and the SD icons are shown regardless of
            // the window's quality.
            playback_qualityHD.setTextColor(Color.BLACK);
            playback_qualityMobile.setTextColor(Color.BLACK);
            playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(Color.BLACK);
            playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        }
    }

    /**
     * 点击音频开启按钮
     */
    private void audioButton() {

        if (isAudioOpen) {
            clossAudio();
        } else {
            //如果有其它播放器的音频开启，请关闭
            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                if (playbackWindow == null) {
                    continue;
                }
                if (playbackWindow.getIsOpenAudio()) {
                    playbackWindow.closeAudio();
                }
            }
            openAudio();
        }
    }

    private void openAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        mPlaybackFragmentPre.openAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = true;
    }

    private void clossAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));

        mPlaybackFragmentPre.closeAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = false;
    }

    private void vedioStatus() {
        // Audio is closed on every play/pause toggle, in both directions. isVideoStop records the
        // state being entered.
        if (isAudioOpen) {
            clossAudio();
        }
        // There is no null check here, so the selected slot must hold a window.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow.getIsPause()) {
            isVideoStop = false;
            videoPlay();
        } else {
            isVideoStop = true;
            videoPause();
        }
    }

    /**
     * Only the icons and the presenter are updated. isVideoStop is set by the caller.
     */
    private void videoPlay() {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        mPlaybackFragmentPre.resume(mGridViewPager, mSelecteWindowID);
    }

    /**
     * 回放暂停
     */
    public void videoPause() {
        // isFish captures the state before fishMode() runs, because the pause timing below depends
        // on it.
        boolean isFish = false;
        if (isOpenFish) {
            isFish = true;
            fishMode();
        }

        // Recording is stopped before the pause is requested, so isRecord is always false once
        // this method returns.
        if (isRecord) {
            stopRecorde();
        }
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        // Pausing is deferred 500 ms only when fishMode() was just called to leave fisheye. The
        // runnable reads mSelecteWindowID when it runs, so a selection change within that delay
        // pauses the newly selected window. handler must be non-null on this path.
        if (isFish) {
            // give the fisheye mode time to close before pausing
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
                }
            }, 500);
        } else {
            mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
        }
    }

    /**
     * 录像
     */
    public void recordeButton() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        if (videoPlaybackWindow == null) {
            return;
        }
        if (videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        if (videoPlaybackWindow.getIsPause()) {
            return;
        }
        if (isRecord) {
            stopRecorde();
        } else {
            startRecorde();
        }
        // This runs after the toggle, so the presenter receives the new isRecord value.
        mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mSelecteWindowID);

    }

    /**
     * 录像
     */
    private void startRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
        // The icons and isRecord change whatever isOK holds. The presenter is asked to start
        // recording only when isOK is true.
        if (isOK) {
            mPlaybackFragmentPre.starRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = true;
    }

    /**
     * 录像
     */
    private void stopRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        // As in startRecorde, the icons and isRecord are reset even when isOK is false and the
        // presenter is not called.
        if (isOK) {
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = false;
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * A single Toast is reused, so a rapid series of messages replaces the shown text instead of
     * queueing several toasts.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void setQualityHD() {
        // A return of 0 is taken as success. Any other value leaves the highlighted quality label
        // unchanged.
        if (mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_HD) == 0) {
            playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityFluency.setTextColor(Color.BLACK);
            playback_qualityMobile.setTextColor(Color.BLACK);
            playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityFluency.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(Color.BLACK);

        }
        // Audio is closed and reopened on the selected window after every quality request,
        // including ones where setVideoQuality returned nonzero.
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    private void setQualityFluency() {
        // As in setQualityHD, the fluency label is highlighted only when the presenter returns 0.
        if (mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_FLUENCY) == 0) {
            playback_qualityHD.setTextColor(Color.BLACK);
            playback_qualityMobile.setTextColor(Color.BLACK);
            playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.BLACK);
            playback_full_qualityMobile.setTextColor(Color.BLACK);
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


}
