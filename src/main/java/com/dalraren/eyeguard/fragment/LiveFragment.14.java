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

/**
 * Live-view screen. Each toolbar control exists twice, once for the normal layout and once for the
 * full-screen layout (the live_full_ and dialog_full_ fields), and the methods here update both
 * copies together. Opening fisheye first closes PTZ and panorama, so these modes never stay on
 * together.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * Static list shared across instances and handed to the presenter whenever the window layout
     * is rebuilt.
     */
    public static List<DeviceInfo> deviceInfoList;

    public ImageView live_stream;

    private boolean isClickStream;
    boolean isHdOrSd;
    private RelativeLayout live_full_fish_layout;


    private RadioGroup live_full_screen_bt;
    private ImageView live_full_screen;

    private LinearLayout live_fishmode;
    private ImageView live_fishmode_v;
    private ImageView live_full_fishmode_v;
    private ImageView live_fishmode_h;
    private ImageView live_full_fishmode_h;

    private ImageView live_full_fishmode_cruise;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private ImageView dialog_full_fishmode_h;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;

    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_90;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView live_fishmode_cruise;

    private ImageView live_play_mode;//播放模式
    private boolean isShowPlayMode;


    private ImageView live_alarm;//报警按钮
    private LinearLayout live_alarm_group;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LiveFragmentPre mLiveFragmentPre;
    private int m_num;
    private int selecteWindow;

    private LinearLayout ll_bottom_view;
    private ImageView live_screen;

    private RelativeLayout live_screen_layout;
    private RadioGroup live_screen_bt;
    private LinearLayout live_qualitygroup;

    private boolean ShowScreenLayout;

    //当前显示的模式
    private int mScreenMode = 1;
    //切换之前的状态
    private int mLastScreenMode;

    private int frequencyDivision;
    private int frequencyDivisionFull;

    private ImageView live_fish;
    private ImageView live_full_fish;
    /**
     * Static pager whose child at index selecteWindow is the window the toolbar acts on. Its
     * isOpenFish and isOpenPanorama flags are set alongside this fragment's own flags.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;

    private boolean isptzOpen;

    //全景显示相关
    private ImageView live_panorama_mode;
    private MultiLineRadioGroup live_panorama_mode_layout;
    private boolean isShowPanorama;

    private boolean isCruise;
    private boolean isOpenFish;

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    private boolean isClikAlarmBt;

    private int currentFishMode;

    /**
     * Toggles cruise on the selected window, only while its video status is 13. Turning cruise on
     * also needs fisheye to be open; turning it off does not.
     */
    private void setCruise() {
        VideoPlayWindow VideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (VideoPlayWindow != null) {
            if (VideoPlayWindow.getVideoStatus() == 13) {
                if (isCruise) {
                    VideoPlayWindow.setCruise(false);
                    isCruise = false;
                    live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                    live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
                } else {
                    if (isOpenFish) {
                        VideoPlayWindow.setCruise(true);
                        isCruise = true;
                        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                    }
                }
            }
        }
    }

    /**
     * Marks the column option selected and the other three unselected. Only icons change here; the
     * window's display mode is not touched. The normal-layout views are set only inside the guard,
     * but the full-screen views are always set, so they must already be bound.
     */
    private void fishModeThree() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    /**
     * Same as fishModeThree, but with the 180 option marked selected.
     */
    private void fishModeFive() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    /**
     * Same as fishModeThree, but with the 90 option marked selected.
     */
    private void fishModeEight() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }

    /**
     * Same as fishModeThree, but with the fish option marked selected.
     */
    private void fishModeOne() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }

    /**
     * Switches to the second fisheye layout: shows dialog2, hides dialog1, sets isFisheyeTwo, and
     * asks the window for display mode 2.
     */
    private void fishModeV() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
            live_fishmode_h_dialog1.setVisibility(View.GONE);
            live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        isFisheyeOne = false;
        isFisheyeTwo = true;
        live_full_fishmode_h_dialog1.setVisibility(View.GONE);
        live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);
        // The window only receives the mode at status 13, yet currentFishMode below is recorded
        // either way.
        VideoPlayWindow VideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (VideoPlayWindow != null) {
            if (VideoPlayWindow.getVideoStatus() == 13) {
                VideoPlayWindow.setFishDisplayMode(2);
            }
        }
        currentFishMode = 2;
    }

    /**
     * Mirror of fishModeV for the first layout. It also resets the dialog1 choice back to the fish
     * option, then asks the window for display mode 1.
     */
    private void fishModeH() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
            dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
            dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
            dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        isFisheyeOne = true;
        isFisheyeTwo = false;
        live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_full_fishmode_h_dialog2.setVisibility(View.GONE);

        dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);

        VideoPlayWindow VideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (VideoPlayWindow != null) {
            if (VideoPlayWindow.getVideoStatus() == 13) {
                VideoPlayWindow.setFishDisplayMode(1);
            }
        }
        currentFishMode = 1;
    }

    /**
     * Toggles fisheye on the selected window. It does nothing unless that window exists and its
     * video status is 13.
     */
    public void openFishMode() {
        VideoPlayWindow VideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (VideoPlayWindow != null && VideoPlayWindow.getVideoStatus() == 13) {
            // PTZ and panorama are closed first so they do not stay active under fisheye.
            if (isptzOpen) {
                closePTZ();
            }
            if (isShowPanorama) {
                closePanorama();
            }
            if (isOpenFish) {
                closeFishEyeUI(VideoPlayWindow);
                setTextViewColor(4, false);
                m_num = 4;
            } else {
                ll_bottom_view.setVisibility(View.GONE);

                // Fisheye forces the single-window layout. The previous mode is kept in
                // mLastScreenMode; for example, mScreenMode 4 becomes mLastScreenMode 4 and
                // mScreenMode 1. Then the presenter rebuilds the grid.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    // The division counters are forced to 1 only when the layout actually changed
                    // here. Otherwise they keep their old value for the icon refresh below.
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }

                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                // closeFishEyeUI does not clear isFisheyeTwo, so reopening shows the submenu of
                // the layout last chosen.
                if (isFisheyeTwo) {
                    live_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                    live_fishmode_h_dialog2.setVisibility(View.GONE);
                }
                captureAndRecLayoutWeightThree();

                live_screen_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.VISIBLE);

                // The alarm panel is collapsed so that only the fisheye panel stays open in the
                // toolbar area.
                isClikAlarmBt = false;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                live_alarm_group.setVisibility(View.GONE);

                // The window is switched first, then the fragment and pager flags follow. Panorama
                // is marked off in both places.
                VideoPlayWindow.openFishEye(true);
                isOpenFish = true;
                mDraggableGridViewPager.isOpenFish = true;
                mDraggableGridViewPager.isOpenPanorama = false;
                isShowPanorama = false;
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_panorama_mode_layout.setVisibility(View.GONE);

                setTextViewColor(4, true);
                m_num = 4;
            }
            // Runs on both open and close: collapses the screen panel, resets the stream icon to
            // SD and the play-mode icon to smooth.
            ShowScreenLayout = false;
            isClickStream = false;
            isShowPlayMode = false;
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            isHdOrSd = false;
            // Refreshes the layout icon and keeps both counters equal. Any value other than 1, 4
            // or 9 is normalised to 16; for example, 6 becomes 16 for both counters with the
            // 16-layout icon.
            if (frequencyDivision == 1) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
            } else if (frequencyDivision == 4) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                frequencyDivisionFull = 4;
                frequencyDivision = 4;
            } else if (frequencyDivision == 9) {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                frequencyDivision = 9;
                frequencyDivisionFull = 9;
            } else {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                frequencyDivision = 16;
                frequencyDivisionFull = 16;
            }
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        }
    }

    /**
     * Undoes openFishMode's UI changes. Icons return to the first-layout selection, fisheye and
     * screen panels are hidden, and the bottom bar is restored. The caller must pass a non-null
     * window; openFishMode only does so after checking status 13.
     */
    private void closeFishEyeUI(VideoPlayWindow VideoPlayWindow) {
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        live_fishmode.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_screen_bt.setVisibility(View.GONE);
        live_qualitygroup.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        // Swaps back the capture and record weights that openFishMode set with the three-item
        // variant.
        captureAndRecLayoutWeightFour();
        // Fisheye and cruise are switched off on the window before the flags are cleared, so the
        // window is never left cruising after the flags are cleared.
        VideoPlayWindow.openFishEye(false);
        VideoPlayWindow.setCruise(false);
        isCruise = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
        live_alarm_group.setVisibility(View.GONE);
        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        ll_bottom_view.setVisibility(View.VISIBLE);
        isOpenFish = false;
        // The mode resets to 1, but isFisheyeOne and isFisheyeTwo are left unchanged.
        currentFishMode = 1;
        mDraggableGridViewPager.isOpenFish = false;
        setTextViewColor(4, false);
        setTextViewColor(9, false);
    }


}
