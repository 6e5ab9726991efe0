package com.dalraren.eyeguard.fragment;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * Static, so the device list is shared by every instance of this fragment and outlives any
     * single instance.
     */
    public static List<DeviceInfo> deviceInfoList;
    private LiveFragmentPre mLiveFragmentPre;
    //屏幕分屏方式
    private int mScreenMode = 1;
    /**
     * Screen mode in use before panorama forced single-window layout.
     */
    private int mLastScreenMode;
    private boolean ShowScreenLayout = false;  //屏幕布局的显示标志
    public boolean mIsLand = false;            //当前屏幕的显示状态，true:LandScape，false:Portrait
    private boolean isptzOpen = false;         //是否开启了ptz
    private boolean isOpenFish = false;        //是否开启了鱼眼
    /**
     * Static. Other classes read and write its isOpenFish and isOpenPanorama flags, which must be
     * kept in step with the fragment's own flags.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    private LinearLayout live_qualitygroup, live_alarm_group, live_fishmode, ll_bottom_view;
    private RelativeLayout live_screen_layout;
    private RadioGroup live_screen_bt;             //竖屏模式下选择分屏数的布局
    private MultiLineRadioGroup live_panorama_mode_layout;
    private int selecteWindow = 0;
    private RadioGroup live_full_screen_bt;   //全屏模式下选择分屏数的布局
    private MultiLineRadioGroup live_full_panorama_mode_layout, live_full_panorama_mode_ll;
    private ImageView live_full_screen, live_full_panorama_mode, live_full_panorama_mode_view6;            //全屏模式下的切换屏幕模式图标
    private ImageView live_screen, live_panorama_mode, live_panorama_mode_view6;                               //竖屏的切换屏幕模式图标
    public ImageView live_stream;
    private ImageView live_play_mode;
    private ImageView live_alarm;
    private ImageView live_fish;
    private boolean isClickStream = false;
    private boolean isClikAlarmBt = false;
    private boolean isShowPanorama = false;
    private boolean is_raote = false;
    private boolean isShowPlayMode = false;
    private int m_num;
    private int frequencyDivision;  //视频当前的分屏模式
    boolean isHdOrSd;
    private int frequencyDivisionFull;        //全屏下视频的当前分频模式

    /**
     * Toggles panorama on the selected window. Nothing happens while that window reports status 15
     * or 11, or if no child exists at selecteWindow.
     */
    public void panoramaMode() {
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow != null) {
                if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                    return;
                }
                // PTZ, fish-eye and auto-rotate are switched off before either branch, so panorama
                // never starts or stops with one of them still active.
                if (isptzOpen) {
                    closePTZ();
                }
                if (isOpenFish) {
                    videoPlayWindow.openFishEye(false);
                    isOpenFish = false;
                    mDraggableGridViewPager.isOpenFish = false;
                }
                if (is_raote) {
                    // is_raote is true here, so this call turns rotation off (set_auto_rotate(0))
                    // and restores the cruise icons.
                    set_panorama_raote();
                }

                if (isShowPanorama) {        //关闭全景
                    // closePanorama() already clears isShowPanorama and isOpenPanorama and hides
                    // these layouts. The same writes below repeat them and also drop the window's
                    // panoramic mode and the sensor listener.
                    closePanorama();
                    live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                    live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                    live_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    captureAndRecLayoutWeightFour();
                    isShowPanorama = false;
                    mDraggableGridViewPager.isOpenPanorama = false;
                    videoPlayWindow.setPanoramicMode(0, false);
                    SunellSensorManager.getSunellSensorManager().unregisterSensor();
                    setTextViewColor(3, false);
                    m_num = 3;
                } else {   //打开全景
                    // Opening goes ahead only when the window reports status 13. Any other status
                    // leaves every flag and view unchanged.
                    if (videoPlayWindow.getVideoStatus() != 13) {
                        return;
                    }
                    // Panorama needs single-screen layout. The current split count is saved in
                    // mLastScreenMode before both radio groups and the pager are set to 1 window.
                    if (mScreenMode != 1) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 1;
                        RadioButton bt = (RadioButton) live_full_screen_bt.getChildAt(0); //获取第一个按钮，设置为分屏1屏
                        bt.setChecked(true);
                        RadioButton bt2 = (RadioButton) live_screen_bt.getChildAt(0); //获取第一个按钮，设置为分屏1屏
                        bt2.setChecked(true);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                        frequencyDivision = 1;
                        frequencyDivisionFull = 1;
                        // Old and new screen mode are both passed as 1, since mScreenMode was
                        // already overwritten above.
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                    }
                    live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                    live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                    // Opening panorama resets the stream icon to SD and the play mode icon to
                    // smooth, and clears isHdOrSd.
                    live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    isHdOrSd = false;
                    live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));

                    // Any value other than 1, 4 or 9 falls to 16. For example, 0 shows the
                    // 16-window icon and stores 16 in both fields. After the forced switch above,
                    // this branch always sees 1.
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

                    live_screen_layout.setVisibility(View.VISIBLE);
                    live_panorama_mode_layout.setVisibility(View.VISIBLE);
                    live_screen_bt.setVisibility(View.GONE);
                    live_qualitygroup.setVisibility(View.GONE);
                    captureAndRecLayoutWeightThree();
                    if (!mIsLand) {
                        live_screen_layout.setVisibility(View.VISIBLE);
                    }
                    live_screen_bt.setVisibility(View.GONE);
                    live_fishmode.setVisibility(View.GONE);
                    live_alarm_group.setVisibility(View.GONE);
                    // The quality, stream, play-mode, alarm and screen-layout menus are marked
                    // closed, so the next tap on each opens it again.
                    isOpenFish = false;
                    mDraggableGridViewPager.isOpenFish = false;
                    mDraggableGridViewPager.isOpenPanorama = true;
                    isClickStream = false;
                    isShowPlayMode = false;
                    isClikAlarmBt = false;
                    ShowScreenLayout = false;
                    isShowPanorama = true;
                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    // 10 is the mode passed when opening. Closing passes 0 with false.
                    videoPlayWindow.setPanoramicMode(10, true);
                    setTextViewColor(3, true);
                    m_num = 3;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Flips auto-rotation on the selected window and updates both the portrait and full-screen
     * cruise icons. It is skipped for status 15 or 11 or a missing window, in which case is_raote
     * keeps its value.
     */
    private void set_panorama_raote() {
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow != null) {
                if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                    return;
                }
                if (is_raote) {
                    is_raote = false;
                    live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                    live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                    videoPlayWindow.set_auto_rotate(0);
                } else {
                    is_raote = true;
                    live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                    live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                    videoPlayWindow.set_auto_rotate(1);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clears the panorama flags and hides both panorama layouts, then brings the bottom bar back.
     * Auto-rotation is also stopped if it is still on. Unlike panoramaMode(), this does not call
     * setPanoramicMode or unregister the sensor.
     */
    private void closePanorama() {
        try {
            isShowPanorama = false;
            mDraggableGridViewPager.isOpenPanorama = false;
            live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            live_panorama_mode_layout.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.VISIBLE);
            if (is_raote) {
                set_panorama_raote();
            }
        } catch (Exception ex) {

        }
    }
}
