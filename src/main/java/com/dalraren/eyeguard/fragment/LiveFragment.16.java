package com.dalraren.eyeguard.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.List;

/**
 * Live-view fragment. The boolean flags isClickStream, isShowPlayMode, ShowScreenLayout,
 * isOpenFish, isShowPanorama, isptzOpen and isClikAlarmBt record which toolbar panel is open, and
 * opening one panel clears the others. The pager and device list are static, so they are shared by
 * every instance.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    public static DraggableGridViewPager mDraggableGridViewPager;
    public ImageView live_stream;
    public boolean mIsLand;
    public static List<DeviceInfo> deviceInfoList;
    LinearLayout ll_panorama_dialog;
    //清晰模式
    boolean isHdOrSd;
    //默认码流参数
    private int quality;
    private boolean isClickStream;
    //默认画面分割数
    private int mScreenMode = 1;
    private int mLastScreenMode;
    //画面分割布局
    private RadioGroup live_screen_bt;
    //全屏下的画面分割布局
    private RadioGroup live_full_screen_bt;
    //显示画面布局
    private boolean ShowScreenLayout;
    private boolean isRecord;
    /**
     * 实时/流畅
     */
    private boolean isShowPlayMode;
    //当前选中窗口
    private int selecteWindow;
    //当前选中的工具项
    private int m_num;
    private RelativeLayout live_screen_layout;
    private RelativeLayout live_full_preset_layout;
    private RelativeLayout live_full_ptz_layout;
    private MarqueeMustView live_full_ptz_tv;
    private LinearLayout full_favorites_layout;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private LinearLayout live_capture_and_rec;
    private ImageView live_device_intercom;
    private LinearLayout live_fishmode;
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    private ImageView live_full_device_intercom;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private ImageView live_full_play_mode;
    private ImageView live_full_ptz;
    private LinearLayout live_full_ptz_camera_layout;
    private LinearLayout live_full_qualitygroup;
    private ImageView live_full_record;
    private ImageView live_full_screen;
    private ImageView live_full_stream;
    private LinearLayout live_land_scop_right;
    private ImageView live_panorama_mode;
    private MultiLineRadioGroup live_panorama_mode_layout;
    private ImageView live_play_mode;
    private LinearLayout live_preset_layout;
    private ImageView live_ptz;
    private LinearLayout live_ptz_camera_layout;
    private LinearLayout live_ptz_layout;
    private MarqueeMustView live_ptz_tv;
    private LinearLayout live_qualitygroup;
    private TextView live_real_time_mode;
    private ImageView live_record;
    private ImageView live_screen;
    private TextView live_smoooth_mode;
    private LinearLayout ll_bottom_view;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LiveFragmentPre mLiveFragmentPre;
    private boolean isptzOpen;
    private boolean isShowPanorama;
    private boolean isClickVoice;

    //显示画面分割布局，并复位其他工具栏状态
    private void showScreenModel() {
        if (isptzOpen) {
            closePTZ();
        }
        // Any value other than 1, 4 or 9 is stored as 16. For example, the field's initial 0
        // becomes 16. frequencyDivisionFull is kept equal to frequencyDivision.
        if (frequencyDivision == 1) {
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
        live_screen_bt.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.VISIBLE);
        live_qualitygroup.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();
        ShowScreenLayout = true;
        isClickStream = false;
        isShowPlayMode = false;
        isOpenFish = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        isHdOrSd = false;
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        isShowPanorama = false;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        live_panorama_mode_layout.setVisibility(View.GONE);
    }

    /**
     * Toggles the quality and play-mode panel for the selected window. It does nothing when no
     * window exists at selecteWindow or the status is 15 or 11, and fisheye, panorama and PTZ are
     * shut before the panel toggles.
     */
    public void streamModule() {

        /**
         * 实时和流畅
         */
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow == null || mVideoPlayWindow.getVideoStatus() == 15
                || mVideoPlayWindow.getVideoStatus() == 11) {
            return;
        }
        //关闭鱼眼
        if (isOpenFish) {
            mVideoPlayWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = isOpenFish;

        }
        //关闭全景
        if (isShowPanorama) {
            closePanorama();
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = isShowPanorama;
            mVideoPlayWindow.setPanoramicMode(0, isShowPanorama);
        }
        //关闭云台
        if (isptzOpen) {
            closePTZ();
        }
        // Any call while the stream or play-mode panel is open closes it. isClickStream wins:
        // isShowPlayMode is cleared first, so with both set m_num ends as 1.
        if (isClickStream || isShowPlayMode) {
            if (isClickStream) {
                isShowPlayMode = false;
            }
            //如果当前为隐藏模式，更新选择模式的显示
            if (isClickStream && !isShowPlayMode) {
                m_num = 1;
                setTextViewColor(1, false);
            }
            if (!isClickStream && isShowPlayMode) {
                m_num = 2;
                setTextViewColor(2, false);
            }

            hideStreamModule();
        } else {
            // By this point fisheye, panorama and PTZ have already been closed. A window whose
            // status is not 13 therefore loses those modes even though the quality panel stays
            // shut.
            if (mVideoPlayWindow.getVideoStatus() != 13)
                return;
            showStreamModule();

            //如果当前为显示模式，让选择模式为高亮显示
            if (isClickStream && !isShow1) {
                m_num = 1;
                setTextViewColor(1, true);
            }
            if (isShowPlayMode && isShow1) {
                m_num = 2;
                setTextViewColor(2, true);
            }
        }
        //处理实时和流畅的颜色
        if (isShowPlayMode) {
            //当前模式为实时时，实时字体高亮，否则为黑色
            live_real_time_mode.setTextColor(mVideoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
            //当前模式为流畅时，流畅字体高亮，否则为黑色
            live_smoooth_mode.setTextColor(mVideoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
        }
    }

    public boolean getIsClickStream() {
        return isClickStream;
    }


    /**
     * Opens the quality panel and marks every other panel closed. Order matters: showStreamType
     * runs while isShowPlayMode is still false, and the flag is set only afterwards.
     */
    private void showStreamModule() {

        if (isShow1 == false) {
            if (isShowPlayMode == false) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                isHdOrSd = true;
            }
        }
        if (isShow1) {
            if (!isClickStream) {
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
            }
        }
        live_qualitygroup.setVisibility(View.VISIBLE);
        // The split-screen bar stays visible only in portrait; in landscape its current visibility
        // is left as it is.
        if (!mIsLand)
            live_screen_layout.setVisibility(View.VISIBLE);
        live_screen_bt.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        ShowScreenLayout = false;

        // The same normalisation as in showScreenModel: anything but 1, 4 or 9 becomes 16,
        // mirrored into frequencyDivisionFull.
        if (frequencyDivision == 1) {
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
        isOpenFish = false;
        mDraggableGridViewPager.isOpenFish = isOpenFish;
        // isOpenFish is false at this point, so the pager's panorama flag is cleared along with
        // fisheye.
        mDraggableGridViewPager.isOpenPanorama = isOpenFish;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        isShowPanorama = false;
        isClickStream = true;//默认选中高清
        //清晰 流畅 设置
        showStreamType();
        isShowPlayMode = true;//默认选中流程
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        live_panorama_mode_layout.setVisibility(View.GONE);


    }


    /**
     * Closes the quality panel and restores the bottom toolbar. With PTZ open the PTZ camera bar
     * replaces the capture/record bar, and both branches use the four-weight layout.
     */
    private void hideStreamModule() {
        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        isHdOrSd = false;
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        live_qualitygroup.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        if (isptzOpen) {
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            ll_bottom_view.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        } else {
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }
        // ll_panorama_dialog reads isShowPanorama before the flag is cleared below. Moving the
        // reset above this check would always hide the dialog.
        if (isShowPanorama) {
            ll_panorama_dialog.setVisibility(View.VISIBLE);
        } else {
            ll_panorama_dialog.setVisibility(View.GONE);
        }
        isClickStream = false;
        isOpenFish = false;
        isShowPanorama = false;
        isClikAlarmBt = false;
        isShowPlayMode = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = isOpenFish;
        // isOpenFish was cleared just above, so this also clears the pager's panorama flag.
        mDraggableGridViewPager.isOpenPanorama = isOpenFish;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

    }

    //    清晰/流畅在导航栏点击
    private void showStreamType() {
        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null) {
            //清晰 流畅 设置
            int quality = mVideoPlayWindow.getQuality();
            if (quality == 1) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                isHdOrSd = true;
            } else if (quality == 2) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                isHdOrSd = false;
            }
        }
    }

    private boolean isClikAlarmBt;


    /**
     * Toggles recording on the selected window, only when a window exists and its status is 13.
     * Portrait and full-screen icons are updated before the presenter call, and showRecordIcon
     * then receives the new state.
     */
    public void recordeButton() {

        VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (mVideoPlayWindow != null && mVideoPlayWindow.getVideoStatus() == 13) {
            if (mVideoPlayWindow.getVideoStatus() == 11)
                return;
            // isRecord is one flag for the whole fragment, so the toggle direction follows the
            // last toggle whatever window is selected.
            if (isRecord) {
                live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
                isRecord = false;
            } else {
                live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                mLiveFragmentPre.starRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
                isRecord = true;
            }
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, isRecord, selecteWindow);
        }
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    public boolean getIsOpenPTZ() {
        return isptzOpen;
    }

    /**
     * Public entry point that delegates to closePTZ.
     */
    public void closPTZ() {
        closePTZ();
    }

    /**
     * Requires a window at selecteWindow, since it is used without a null check. Icons and flags
     * change only when a talk-back session was actually running.
     */
    public void closeTalkBack() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow.getIsStartTalkBack()) {
            videoPlayWindow.stopTalkBack();
            isOpenIntercom = false;
            isClickVoice = true;
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
        }
    }


    public boolean getIsOpenIntercom() {
        return isOpenIntercom;
    }

    private boolean isOpenIntercom;
    /**
     * Starts at 0, which the toolbar methods treat as 16.
     */
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private boolean isShow1;
    private boolean isOpenFish;
    private ImageView live_fish;


    /**
     * Toggles the PTZ keyboard for the selected window and needs status 13. An open fisheye or
     * split-screen panel is closed first; if both were open, m_num ends as 0.
     */
    private void ptzButton() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        if (isOpenFish) {//鱼眼模式
            videoPlayWindow.openFishEye(false);
            live_screen_layout.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = isOpenFish;
            mDraggableGridViewPager.isOpenPanorama = isOpenFish;
            live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            hideStreamModule();
            setTextViewColor(4, false);
            m_num = 4;
        }
        if (ShowScreenLayout) {//显示画面分割
            hideScreenModel();
            setTextViewColor(0, false);
            m_num = 0;
        }

        if (isptzOpen) {//当前云台窗口已经打开。关闭云台窗口
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            ll_panorama_dialog.setVisibility(View.GONE);
            closePTZ();
            isptzOpen = false;

        } else {//云台键盘窗口没有打开，显示云台键盘
            //清晰 流畅 设置
            //默认标清模式
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            isHdOrSd = false;
            //默认流畅模式
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            live_screen_layout.setVisibility(View.GONE);

            //设置清晰流畅布局和单画面分割条为隐藏，回复初始状态
            live_screen_bt.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            isShowPlayMode = false;
            ShowScreenLayout = false;
            //显示预置点的布局
            initPTZPreset(live_ptz_layout, live_preset_layout, live_full_ptz_layout, live_full_preset_layout);
            //设置1分屏


            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }

            // Only a result of 0 opens the PTZ views, and -2 shows the no-privilege toast. Any
            // other result leaves isptzOpen false, although the screen mode and panel flags have
            // already been reset above.
            int starStatus = mLiveFragmentPre.startPTZ(mDraggableGridViewPager, mAdapter, selecteWindow);
            if (starStatus == 0) {
                ll_bottom_view.setVisibility(View.GONE);
                if (ShowScreenLayout) {
                    hideLandscapeScreen();
                }
                live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                isClikAlarmBt = false;
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                if (!mIsLand) {
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                    ll_bottom_view.setVisibility(View.GONE);
                } else {
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                    isClickStream = false;
                    isShowPlayMode = false;
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    full_favorites_layout.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    live_full_alarm_group.setVisibility(View.GONE);
                    //全景模式布局
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                }
                if (!isClickStream && !ShowScreenLayout && !isClikAlarmBt && !isShowPlayMode) {
                    pztLayouWeightTwo();
                    captureAndRecLayoutWeightTwo();
                } else {
                    pztLayouWeightTwo();
                    captureAndRecLayoutWeightTwo();
                }
                isptzOpen = true;
                // Mirrored into the pager so it can see that PTZ is active.
                mDraggableGridViewPager.isOpenPTZ = isptzOpen;
                live_ptz_tv.setTextColor(getResources().getColor(R.color.color_FF000000));
                live_full_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
            } else if (starStatus == -2) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            }
        }
    }


}
