package com.dalraren.eyeguard.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.List;

/**
 * @effect 预览实时播放的窗口
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private MediaPlayerManager mediaPlayerManager;
    /**
     * Static, so the list is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;

    //清晰度的标识
    private static int QUALITY_HD = 1;//高清
    private static int QUALITY_FLUENCY = 2;//流畅
    private static int QUALITY_MOBILE = 3;//移动

    private ImageView live_screen;//分屏按钮
    public ImageView live_stream;//码流按钮
    private ImageView live_play_mode;//播放模式按钮
    private ImageView live_alarm;//报警按钮（开关联动按钮）
    private ImageView live_fish;//鱼眼按钮
    private LinearLayout live_alarm_group;//报警屏幕按钮
    private LinearLayout live_fishmode;//鱼眼模式屏幕按钮
    private LinearLayout live_capture_and_rec;//截图与录像
    private RadioGroup live_screen_bt;//分屏模式弹出图标
    private RelativeLayout live_screen_layout;//点击分屏按钮后出现的布局
    /**
     * The split-screen methods always write frequencyDivision and frequencyDivisionFull together,
     * so the two stay equal. Valid values are 1, 4, 9 and 16.
     */
    private int frequencyDivision; //屏幕格式，检测分屏按钮 1窗口，4，9，16
    private int frequencyDivisionFull; //屏幕格式，检测分屏按钮 1窗口，4，9，16
    private int selecteWindow;//当前选择的窗口
    private boolean isClickStream;//检测码流是否第一次开启
    private boolean ShowScreenLayout;//检测分屏按钮是否第一次开启
    private int mScreenMode = 1;
    private int mLastScreenMode;
    private LinearLayout live_full_qualitygroup;//全屏下清晰度模块
    private RadioGroup live_full_screen_bt;//全屏下分屏模块
    private ImageView live_full_screen;//全屏下分屏按钮
    private ImageView live_full_alarm;//全屏下报警开关
    private ImageView live_full_fish;//全屏下鱼眼
    private RelativeLayout live_full_fish_layout;//鱼眼模块
    private LinearLayout live_full_fishmode;//全屏下鱼眼模式
    private ImageView live_full_stream;//全屏下码流
    private ImageView live_full_play_mode;//全屏下播放模式
    private TextView live_qualityHD;//清晰度高清
    private TextView live_qualityFluency;//清晰度流畅
    private TextView live_qualityMobile;//清晰度移动
    private TextView live_full_qualityHD;//清晰度高清
    private TextView live_full_qualityFluency;//清晰度流畅
    private TextView live_full_qualityMobile;//清晰度移动
    private LinearLayout live_full_alarm_group;//全屏下报警模块
    private boolean isClikAlarmBt;//是否点击了报警按钮
    private boolean isOpenFish;//是否开启鱼眼模式
    private boolean isShowPlayMode;//是否展示全屏视频切换模式
    /**
     * Holds the index last passed to setTextViewColor: 0 for the portrait split button, 6 for
     * landscape split, 7 for stream, 8 for play mode.
     */
    private int m_num;//判断是普通模式还是全屏模式
    private boolean isAudioOpen;//是否开启音频
    private boolean isShowFavorites;//是否点击了全屏的收藏按钮
    private LinearLayout full_favorites_layout; //全屏收藏
    private boolean isShowPanorama;//是否打开了全景模式
    private LinearLayout live_full_ptz_camera_layout;//弹出云台相机模块
    private LinearLayout ll_bottom_view;

    private LinearLayout live_land_scop_right;

    private boolean isptzOpen;
    private LiveFragmentPre mLiveFragmentPre;
    private boolean isClickSplitScreen;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;//适配器

    private boolean isOpenIntercom;//是否开启对讲
    /**
     * Static, so every instance of this fragment shares the same pager.
     */
    public  static DraggableGridViewPager mDraggableGridViewPager;
    private int quality;
    private LinearLayout live_ptz_camera_layout;

    private boolean isShow1;
    boolean isHdOrSd;

    /**
     * @effect 截图当前选择的窗口
     */
    private void captureButton() {
        // getChildAt returns null when selecteWindow is outside the current child range, for
        // example after the grid shrinks to fewer windows.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);

        if (window == null)
            return;

        // Only status 13 continues and every other status returns, so a capture is taken only from
        // a window in that state.
        if (window.getVideoStatus() != 13 || window.getVideoStatus() == 11) {
            return;
        }

        // The sound player is created on the first capture and then reused by every later capture
        // in this fragment.
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(getActivity());
            mediaPlayerManager.initMediaPlayer();//初始化
        }

        // The sound is started only when it is not already playing, so quick repeated captures do
        // not restart it.
        if (!mediaPlayerManager.isPlaying()) {
            mediaPlayerManager.play();//播放声音
        }

        // A return of 0 means success; any other value is shown as a failure.
        int ret = mLiveFragmentPre.capture(mDraggableGridViewPager,selecteWindow);
        if (ret != 0) {
            showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
        } else {
            showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
        }

    }



    /**
     *@effect 设置移动清晰度
     */
    private void setQualityMobile() {

        int ret = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager,selecteWindow,QUALITY_MOBILE);
        if ( ret == 0 ) {
            // The quality field is updated only when the change succeeds, and it uses the same
            // value as QUALITY_MOBILE.
            quality = 3;
            live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.BLACK);
            live_qualityFluency.setTextColor(Color.BLACK);

            // Both the portrait and the full-screen labels are recolored, so the highlight matches
            // in either orientation.
            live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.BLACK);
            live_full_qualityFluency.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        //音频已打开时重新打开音频
        if (isAudioOpen) {
            clossAudio();//先关闭
            openAudio();//再打开
        }

    }

    /**
     * @effect 设置流畅清晰度
     */
    private void setQualityFluency() {
        int ret = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager,selecteWindow,QUALITY_FLUENCY);
        if ( ret == 0 ) {
            // The value matches QUALITY_FLUENCY and is stored only on success.
            quality = 2;
            live_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.BLACK);
            live_qualityMobile.setTextColor(Color.BLACK);

            live_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        //音频已打开时重新打开音频
        if (isAudioOpen) {
            clossAudio();//先关闭
            openAudio();//再打开
        }

        VideoPlayWindow video_play_window_surface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        //如果在开启语音对讲后，切换清晰度就先停止语音对讲然后再重启
        if (isOpenIntercom) {

            video_play_window_surface.stopTalkBack();
            video_play_window_surface.startTalkBack();

        }
    }

    /**
     * @effect 设置高清清晰度
     */
    private void setQualityHD() {
        int ret = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager,selecteWindow,QUALITY_HD);
        if ( ret == 0 ) {
            // The value matches QUALITY_HD and is stored only on success.
            quality = 1;
            live_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityFluency.setTextColor(Color.BLACK);
            live_qualityMobile.setTextColor(Color.BLACK);

            live_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityFluency.setTextColor(Color.BLACK);
            live_full_qualityMobile.setTextColor(Color.BLACK);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        //音频已打开时重新打开音频
        if (isAudioOpen) {
            clossAudio();//先关闭
            openAudio();//再打开
        }

        VideoPlayWindow video_play_window_surface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        //如果在开启语音对讲后，切换清晰度就先停止语音对讲然后再重启
        if (isOpenIntercom) {

            video_play_window_surface.stopTalkBack();
            video_play_window_surface.startTalkBack();

        }

    }

    /**
     * @effect 启动横屏显示码流模块
     */
    private void landscapeStreamLayout() {

        VideoPlayWindow video_play_window_surface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);

        if (video_play_window_surface == null)
            return;

        if (video_play_window_surface.getVideoStatus() != 13
                || video_play_window_surface.getVideoStatus() == 11) {
            return;
        }

        // Fisheye, panorama and PTZ are closed before the stream panel opens, because those
        // overlays share the landscape toolbar area.
        if ( isOpenFish ) {
            //关闭鱼眼
            video_play_window_surface.openFishEye(false);
            isOpenFish= false;
            mDraggableGridViewPager.isOpenFish = false;
        }
        if ( isShowPanorama ) {
            //关闭全景
            fullPanoramaMode();
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;
        }
        if(isptzOpen){
            closePTZ();
        }
        //点击码流切换清晰度
        if (!isClickStream && !isShowPlayMode) {
            if (!isShow1 && !isShowPlayMode) {
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                m_num = 7;
                setTextViewColor(m_num,true);
            }
            // Both checks can pass in one call, and then m_num ends as 8 because this block runs
            // last.
            if (isShow1 && !isClickStream) {
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                m_num = 8;
                setTextViewColor(m_num,true);
            }

            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            // The right column is hidden while the stream panel is open.
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isClickStream = true;
            isShowPlayMode = true;
            showStreamType();//显示码流类型
        } else {
            //点击码流按钮，切换成默认模式
            if (isClickStream) {
                m_num = 7;
                setTextViewColor(m_num,false);
            }
            if (isShowPlayMode) {
                m_num = 8;
                setTextViewColor(m_num,false);
            }
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            // The PTZ panel and the right column are never visible together; PTZ takes priority
            // when it is open.
            if(isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            }else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            isClickStream = false;
            isShowPlayMode = false;
        }
        //只要点击了码流
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;
        // This is cleared so the next split-screen press opens the layout again instead of closing
        // it.
        ShowScreenLayout = false;

        //按当前分屏数显示分屏按钮图标
        if (frequencyDivisionFull == 1) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        } else if (frequencyDivisionFull == 4) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
        } else if (frequencyDivisionFull == 9) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
        } else {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
        }

    }

    /**
     * @effect 切换横屏屏模式
     */

    private void landscapeScreen() {

        VideoPlayWindow video_play_window_surface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (video_play_window_surface == null)
            return;

        if ( isOpenFish ) {
            //关闭鱼眼
            video_play_window_surface.openFishEye(false);
            isOpenFish= false;
            mDraggableGridViewPager.isOpenFish = false;
        }
        if ( isShowPanorama ) {
            //关闭全景
            closePanorama();
            video_play_window_surface.setPanoramicMode(0, false);
        }
        // ShowScreenLayout toggles the landscape split panel, and m_num is 6 either way.
        if (ShowScreenLayout) {
            hideLandscapeScreen();
            setTextViewColor(6,false);
            m_num = 6;

        } else {

            showLandscapeScreen();
            setTextViewColor(6,true);
            m_num = 6;
        }


        //只要点击了横屏的分屏显示
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        live_full_fishmode.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        full_favorites_layout.setVisibility(View.GONE);

        // Each press moves 1 → 4 → 9 → 16 → 1. The grid is given as rows and columns, for example
        // 9 windows as 3, 3.
        if (frequencyDivisionFull == 1) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
            frequencyDivisionFull = 4;
            frequencyDivision = 4;
            // The previous mode is saved before mScreenMode is overwritten, so the earlier layout
            // can be read back.
            mLastScreenMode = mScreenMode;
            mScreenMode = 4;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2,selecteWindow);
        } else if (frequencyDivisionFull == 4) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
            frequencyDivisionFull = 9;
            frequencyDivision = 9;
            mLastScreenMode = mScreenMode;
            mScreenMode = 9;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3,selecteWindow);
        } else if (frequencyDivisionFull == 9) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
            frequencyDivisionFull = 16;
            frequencyDivision = 16;
            mLastScreenMode = mScreenMode;
            mScreenMode = 16;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4,selecteWindow);
        } else {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
            frequencyDivisionFull = 1;
            frequencyDivision = 1;
            mLastScreenMode = mScreenMode;
            mScreenMode = 1;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1,selecteWindow);
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        }

        isShowPlayMode = false;
        isShowFavorites =false;

    }

    /**
     * @effect 显示横屏模块
     */
    private void showLandscapeScreen() {
        // PTZ is closed before the split panel opens, since both would use the landscape toolbar
        // area.
        if(isptzOpen){
            closePTZ();
        }
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_screen_bt.setVisibility(View.GONE);
        // The right column stays visible only while isClickSplitScreen is set.
        if(!isClickSplitScreen){
            live_land_scop_right.setVisibility(View.GONE);
        }

        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_ptz_camera_layout.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));

    }

    /**
     * @effect 隐藏横屏模块
     */
    private void hideLandscapeScreen() {

        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_screen_bt.setVisibility(View.GONE);

        // On hide, the PTZ panel or the right column is restored, whichever matches the PTZ state.
        if(isptzOpen){
            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            live_land_scop_right.setVisibility(View.GONE);
        }else {
            live_land_scop_right.setVisibility(View.VISIBLE);
        }

        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));

    }

    /**
     * @effect 切换分屏模式
     */

    public void screenModel() {
        VideoPlayWindow video_play_window_surface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (video_play_window_surface == null)
            return;
        // Fisheye and panorama are closed only when the selected window has status 13; otherwise
        // their flags are left unchanged.
        if (video_play_window_surface.getVideoStatus() == 13) {
            //如果鱼眼模式还在就先关闭在切换分屏
            if ( isOpenFish ) {
                //关闭鱼眼
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                video_play_window_surface.openFishEye(false);
            }
            //如果全景模式还在就先关闭在切换分屏
            if ( isShowPanorama ) {
                //关闭全景
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                video_play_window_surface.setPanoramicMode(0, false);
            }
        }

        if (ShowScreenLayout) {
            setTextViewColor(0,false);
            m_num = 0;
        } else {
            setTextViewColor(0,true);
            m_num = 0;
        }

        // Same cycle as the landscape switch, 1 → 4 → 9 → 16 → 1. Both division fields are updated
        // so a later orientation change starts from the same count.
        if (frequencyDivision == 1) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
            frequencyDivision = 4;
            frequencyDivisionFull = 4;
            mLastScreenMode = mScreenMode;
            mScreenMode = 4;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2,selecteWindow);
        } else if (frequencyDivision == 4) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
            frequencyDivision = 9;
            frequencyDivisionFull = 9;
            mLastScreenMode = mScreenMode;
            mScreenMode = 8;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3,selecteWindow);
        } else if (frequencyDivision == 9) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
            frequencyDivision = 16;
            frequencyDivisionFull = 16;
            mLastScreenMode = mScreenMode;
            mScreenMode = 16;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4,selecteWindow);
        } else {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            frequencyDivision = 1;
            frequencyDivisionFull = 1;
            mLastScreenMode = mScreenMode;
            mScreenMode = 1;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1,selecteWindow);
        }

    }

    /**
     * @effect 获取分屏是否开启状态
     */
    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    /**
     *@effect 隐藏分屏模块
     */
    private void hideScreenModel() {
        //判断分屏切换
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
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        // With PTZ open, the PTZ panel replaces the bottom bar and the capture/record row. Both
        // branches reapply the layout weights so the rows keep their sizes.
        if(isptzOpen){
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            ll_bottom_view.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }else {
            //恢复原来的样子
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
        //关闭鱼眼模式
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
    }

}
