package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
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
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener {

    private  int mScreenMode = 1;
    private  boolean isptzOpen = false;//ptz 是否开启
    public static  DraggableGridViewPager mDraggableGridViewPager;
    public boolean mIsLand = false;
    private boolean mClickLand =false;
    private boolean isShow =false;
    private boolean isShowFavorites= false;
    private int frequencyDivisionFull;
    private int frequencyDivision;
    private boolean isClickStream= false;
     private RadioGroup live_full_screen_bt;
     private MultiLineRadioGroup live_full_panorama_mode_ll;
     private MultiLineRadioGroup live_full_panorama_mode_layout,live_panorama_mode_layout;
    private LinearLayout live_full_qualitygroup,live_full_alarm_group,live_land_scop_bottom,live_land_scop_bottom_more,
            live_fishmode,live_full_fishmode,ll_full_ptz_focus
            ,ll_full_ptz_iris,ll_full_ptz_zoom,live_ptz_camera_layout,
            live_full_ptz_camera_layout,live_full_fishmode_h_dialog1,
            live_full_fishmode_h_dialog2,ll_bottom_view,
            ll_live_bottom_hide,ll_vertical_screen,live_qualitygroup,live_capture_and_rec,ll_ptz_zoom,ll_ptz_iris,ll_ptz_focus,live_land_scop_right;
    LinearLayout ll_panorama_dialog;
    private boolean isOpenFish;
    private int selecteWindow;
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_fish,live_full_alarm,live_full_add_favorites,
            live_full_screen,live_full_device_intercom,live_full_stream,
            live_full_play_mode,live_panorama_mode,live_full_panorama_mode,player_landscape_screen,iv_live_playback_back;
     private  TextView live_pager_num,live_full_pager_num,live_full_qualityHD,
             live_full_qualityFluency, live_full_qualityMobile, live_full_customer,
             live_full_real_time_mode, live_full_smoooth_mode;
    private boolean isShowPanorama,isShowPlayMode;
    private RelativeLayout live_screen_layout;
    private boolean ShowScreenLayout;
    private boolean isClikAlarmBt;
    private boolean isSelecte;
    private boolean isOpenIntercom;
    private Boolean isMore;
    private  int m_num =0;

    private boolean isFullZoom;

    private boolean isFullIris;

    private boolean isFullFocus;

    private boolean isFisheyeTwo;

    private boolean isShow1;

     private Dialog deviceMenuListDialog;

     private Dialog favoritesDialog,fishModeDialog;



    // Arranges the views and toolbar icons for landscape full-screen playback,
    // then hides the menus and refreshes the focused video window.
    private void setOrientationLandScape() {
        try {
            player_landscape_screen.setVisibility(View.GONE);
            hideBottomUIMenu();
            // Paging is turned off on the shared static pager while in landscape. Every instance
            // of this fragment sees the change.
            mDraggableGridViewPager.isScroll = false;
            // isMore is a boxed Boolean, so a null value throws on unboxing here; the catch below
            // then absorbs it and none of the later layout steps run. The extended bottom bar is
            // used whenever more, PTZ, fisheye or panorama is active.
            if (isMore || isptzOpen ||isOpenFish||isShowPanorama) {
                live_land_scop_bottom_more.setVisibility(View.VISIBLE);
            } else {
                live_land_scop_bottom.setVisibility(View.VISIBLE);
            }
            ll_live_bottom_hide.setVisibility(View.VISIBLE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_device_intercom.setVisibility(View.VISIBLE);
            // Zoom and iris panels are only switched on here and are left as they are when their
            // flags are false. Focus is set in both directions.
            if(isFullZoom){
                ll_full_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if(isFullIris){
                ll_full_ptz_iris.setVisibility(View.VISIBLE);
            }
            if(isFullFocus){
                ll_full_ptz_focus.setVisibility(View.VISIBLE);
            }else {
                ll_full_ptz_focus.setVisibility(View.GONE);
            }
            // An open favorites dialog is closed before the switch to landscape.
            if (favoritesDialog != null && favoritesDialog.isShowing()) {
                favoritesDialog.dismiss();
            }
            ll_vertical_screen.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);
            live_screen_layout.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            live_pager_num.setVisibility(View.GONE);
            live_panorama_mode_layout.setVisibility(View.GONE);
            ll_panorama_dialog.setVisibility(View.GONE);
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.VISIBLE);
            ll_ptz_zoom.setVisibility(View.GONE);
            ll_ptz_iris.setVisibility(View.GONE);
            ll_ptz_focus.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);
            // FLAG_FULLSCREEN is added to the window attributes, and setAttributes is needed for
            // that change to take effect. FLAG_LAYOUT_NO_LIMITS then lets the content extend past
            // the system decor.
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // This marks the fragment as landscape and clears the click and menu-shown flags, so
            // the next toggle starts from a known state.
            mIsLand = true;
            mClickLand = false;
            isShow = false;
            // full screen-bt clicked
            if(ShowScreenLayout){
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                // Any value other than 1, 4 or 9 falls through to 16. An unset field of 0 becomes
                // 16, and both split fields are left equal.
                if (frequencyDivisionFull == 1) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                } else if (frequencyDivisionFull == 4) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                } else if (frequencyDivisionFull == 9) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                } else {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            }
            else {

                if (frequencyDivisionFull == 1) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                } else if (frequencyDivisionFull == 4) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                } else if (frequencyDivisionFull == 9) {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                } else {
                    live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_full_screen_bt.setVisibility(View.GONE);
            }

            // full add favorites-bt clicked
            if (isShowFavorites) {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fav_selected));
            } else {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            }

            // full clarity size -bt clicked
            if (isClickStream&&!isShow1) {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                // One specific app name hides the customer quality option; every other build shows
                // it.
                if (UIUtils.getString(R.string.app_name).equals("ExampleGuard NVR Viewer Pro")){
                    live_full_customer.setVisibility(View.GONE);
                }else {
                    live_full_customer.setVisibility(View.VISIBLE);
                }
                live_full_real_time_mode.setVisibility(View.GONE);
                live_full_smoooth_mode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
            } else {
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                live_full_qualitygroup.setVisibility(View.GONE);
            }

            // full select isShowPlayMode-bt clicked
            if (isShowPlayMode&&isShow1) {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_qualityHD.setVisibility(View.GONE);
                live_full_qualityFluency.setVisibility(View.GONE);
                live_full_qualityMobile.setVisibility(View.GONE);
                live_full_customer.setVisibility(View.GONE);
                live_full_real_time_mode.setVisibility(View.VISIBLE);
                live_full_smoooth_mode.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
            } else {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }

            // scan fish eye-bt clicked
            if (isOpenFish) {
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fishmode.setVisibility(View.VISIBLE);
                live_full_fish_layout.setVisibility(View.VISIBLE);
                // When the full-screen fisheye panel is shown, the separate fisheye mode dialog is
                // closed so the two are not open at once.
                if(fishModeDialog!=null){
                    fishModeDialog.dismiss();
                }
            } else {
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
            }

            // isFisheyeTwo picks exactly one of the two fisheye mode panels to show.
            if(isFisheyeTwo){
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }else {
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            // open panoramic-bt clicked
            if (isShowPanorama) {
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            } else {
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_ll.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }

            // ptz-bt clicked
            if (isptzOpen) {
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            } else {
                live_full_ptz_camera_layout.setVisibility(View.GONE);
            }


            // device Intercom-bt clicked
            if(isOpenIntercom){
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            }else {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            }

            // This runs after the stream, play-mode and fisheye branches, so it has the final say
            // on the right toolbar: visible only when no full-screen panel or option is open.
            if(!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isptzOpen){
                live_land_scop_right.setVisibility(View.VISIBLE);
            }else {
                live_land_scop_right.setVisibility(View.GONE);
            }

            // alarm IO-bt clicked
            if(isClikAlarmBt){
                live_full_alarm_group.setVisibility(View.VISIBLE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
            }else {
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
            }

            // While a selection is active, each landscape switch adds 6 before recoloring the
            // text, so repeated switches give 0, then 6, then 12.
            if (isSelecte) {
                m_num =m_num+6;
                setTextViewColor(m_num, true);
            }
            // Menus are hidden after a delay, once all visibility changes above have been applied.
            delayedHideMenu();

            ((MainActivity) getActivity()).hideTabSlid(true);
            if (deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }
            // Refocus happens only in screen mode 1, and only for a window whose status is 13.
            // getChildAt returns null for an index outside the pager's children, which the null
            // check covers.
            if (mScreenMode == 1) {
                VideoPlayWindow child = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (child != null && child.getVideoStatus() == 13) {
                    child.focuseWindow(true, false);
                }
            }
        } catch (Exception e) {

        }
    }


}
