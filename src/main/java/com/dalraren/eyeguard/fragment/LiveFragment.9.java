package com.dalraren.eyeguard.fragment;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullPresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;

import java.lang.ref.WeakReference;

/**
 * 描述：直播fragment
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener {

    /**
     * Shared by every instance of this fragment. onClick reads the window at selecteWindow from
     * it, so it must be set before any click arrives.
     */
    public static DraggableGridViewPager mDraggableGridViewPager; //自定义滑动gridview
    /**
     * Only RECORD_AUDIO is requested. The audio-on and intercom buttons both pass this array and
     * differ only in the grant callback they hand over.
     */
    private static String[] requestPermissions = {Manifest.permission.RECORD_AUDIO}; //请求录音权限
    /**
     * Delete-mode flags for the preset lists, portrait (isPreset) and landscape (isFullPreset).
     * The first tap on a delete button sets one and the second tap clears it and deletes. Being
     * static, they are shared by all instances.
     */
    public static Boolean isFullPreset = false, isPreset = false; //是否点击删除预置点按钮

    private Dialog addFavoritesDialog; //添加收藏对话框
    private Dialog deviceMenuListDialog; //设备菜单对话框

    /**
     * Set in every alarm-output case before the request is sent: true for the active buttons,
     * false for the de-active ones.
     */
    private boolean isOpen = false; // 是打开报警还是关闭报警

    /**
     * Notified after each landscape preset is removed in the delete-preset case.
     */
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;

    ImageView iv_close_panorama; //关闭720全景的箭头

    /**
     * IO and fish-eye panels. The portrait and "full" (landscape) versions are shown and hidden
     * separately.
     */
    private LinearLayout live_alarm_group, //IO层布局
            live_full_alarm_group, //IO层布局 横屏
            live_fishmode, //鱼眼模式层布局
            live_full_fishmode,
            live_full_qualitygroup, // 横屏流畅度集合
            live_full_ptz_camera_layout,
            live_land_scop_bottom, live_land_scop_bottom_more;

    private RelativeLayout live_full_fish_layout;

    private MultiLineRadioGroup live_full_panorama_mode_layout,
            live_full_panorama_mode_ll; //横屏720全景底部层布局

    private ViewPager live_full_ptz_preset_vp;

    /**
     * The four IO buttons per orientation. one..four map to output numbers 1..4 given to
     * showAlarmOutDialog.
     */
    private RadioButton live_alarm_one, live_alarm_tow, live_alarm_three,
            live_alarm_four, live_full_alarm_one, live_full_alarm_tow,
            live_full_alarm_three, live_full_alarm_four; // IO的四个按钮

    private TextView // 流畅度 高清
            live_full_qualityHD,
            // 流畅度 标清
            live_full_qualityFluency,
            // 流畅度 省流
            live_full_qualityMobile, live_customer,
            live_full_customer, // 自定义
            live_device_menu_list_name; // 竖屏设备名称

    private MarqueeMustView live_fish_tv, // 鱼眼模式 竖屏
            live_alarm_tv;// IO alarm out 竖屏

    private TextView live_full_real_time_mode, // 实时模式 横屏
            live_full_smoooth_mode; // 流畅模式 横屏

    /**
     * Toolbar buttons. A "full" prefix marks the landscape twin of a portrait button, and most
     * twins run the same helper.
     */
    private ImageView live_fullscreen, live_full_fullscreen,

    live_capture, live_full_back,

    live_image_ptz_zoom, iv_full_ptz_zoom,

    live_image_ptz_iris, iv_full_ptz_iris,

    live_image_ptz_focus, iv_full_ptz_focus,

    iv_live_playback_back,

    live_full_play_stop, live_full_mist, live_full_light,

    live_full_play_mode, live_full_wiper,

    live_full_stream, live_camera_settings,
            live_full_screen, live_full_record,
            live_device_menu_list,
            live_full_panorama_mode_view6,
            live_audio_open, live_full_audio_open,
            live_full_iris_reduce, live_full_pdz_reduce, live_full_focus,
            live_fishmode_cruise, live_full_fishmode_cruise,
            live_fishmode_h, live_full_fishmode_h,
            live_fishmode_v, live_full_fishmode_v,
            live_fishshow_fish, live_full_fishshow_fish,
            live_add_favorites, live_full_more,
            live_full_add_favorites,

    iv_close_fish, iv_close_io_control, live_fish, live_full_fish,

    live_light, iv_delete_ptz_preset_point, //竖屏删除预置点
            iv_full_delete_ptz_preset_point, //横屏删除预置点
            iv_ptz_close,
            live_full_device_menu_list,
            live_alarm, live_full_alarm,
            live_full_ptz,
            live_full_capture, live_device_intercom, // 对讲 竖屏
            live_full_device_intercom; // 对讲 横屏

    private ImageView live_full_panorama_mode; // 巴比伦全景 横屏

    /**
     * Fish-eye mode buttons in the portrait dialog. Each calls the same helper as its landscape
     * twin below.
     */
    private ImageView dialog_fishmode_h,
            dialog2_fishmode_h,
            dialog_fishmode_90,
            dialog_fishmode_180,
            dialog_fishmode_column,
            dialog2_fishmode_panorama; // 全景

    /**
     * Landscape fish-eye mode buttons. Their cases also stop both landscape timers and restart
     * only timer.
     */
    private ImageView dialog_full_fishmode_h,
            dialog2_full_fishmode_h,
            dialog_full_fishmode_90,
            dialog_full_fishmode_180,
            dialog_full_fishmode_column,
            dialog2_full_fishmode_panorama; // 全景

    // 选择自定义
    private Button ex_list_sure;
    //手动添加收藏
    private TextView add_favorites_ok, add_favorites_cancel;

    /**
     * Device menu buttons. The two face buttons are made visible only when the selected window
     * reports getIsFaceDevice() == 1.
     */
    private Button live_menu_faceDataBase, // 人脸库
            live_menu_faceSearch, // 人脸检索
            live_menu_deiviceEdte, // 编辑
            live_menu_configuration, live_menu_live;


    /**
     * Single click handler for every button on the live page. Each click first takes the window at
     * selecteWindow, restarts timerVideoUi and shows that window's overlay, then dispatches on the
     * view id.
     */
    @Override
    public void onClick(View v) {
        // Any Exception thrown by a case is caught and dropped below. The click then just stops
        // partway, and the view and flag changes made before the throw are kept.
        try {
            RelativeLayout.LayoutParams params;
            ValueAnimator va;
            // All later cases act on this window. If selecteWindow holds no child, the calls that
            // follow throw, and the catch ends the click before the switch runs.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Cancel then start restarts the overlay countdown, so the overlay stays up for a full
            // period after each tap.
            timerVideoUi.cancel();
            timerVideoUi.start();
            videoPlayWindow.displayVedioUI();
            switch (v.getId()) {
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                // Landscape cases follow one pattern: stop click_timer and timer so neither fires
                // mid-action, run the helper, then restart only timer. click_timer stays stopped.
                case R.id.dialog_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeH();
                    timer.start();
                    break;
                case R.id.dialog_full_fishmode_180:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode180();
                    timer.start();
                    break;
                case R.id.dialog_full_fishmode_90:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishMode90();
                    timer.start();
                    break;
                case R.id.dialog_full_fishmode_column:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeColumn();
                    timer.start();
                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.dialog2_full_fishmode_panorama:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodePanorama();
                    timer.start();
                    break;
                case R.id.dialog2_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    dialog2FishmodeH();
                    timer.start();
                    break;
                // The microphone permission is requested only when the window status is 13. The
                // grant is handled by mPermissionGrant.
                case R.id.live_audio_open: //开启声音按钮
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    }
                    break;
                // Same as the portrait audio button, wrapped in the landscape timer pattern.
                case R.id.live_full_audio_open:
                    click_timer.cancel();
                    timer.cancel();
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    }
                    timer.start();
                    break;
                // The dialog is built first so that the name and menu fields exist before they are
                // set.
                case R.id.live_device_menu_list: //竖屏设备名称按钮，弹出设备信息对话框
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }

                    // The configuration entry is enabled and the face entries are toggled only
                    // when device info exists. With no info they keep whatever state they had
                    // before.
                    if (videoPlayWindow.getDeviceInfo() != null) {
                        live_menu_configuration.setAlpha(1.0f);
                        live_menu_configuration.setClickable(true);
                        if (videoPlayWindow.getIsFaceDevice() == 1) { //是否是人脸设备
                            live_menu_faceDataBase.setVisibility(View.VISIBLE);
                            live_menu_faceSearch.setVisibility(View.VISIBLE);
                        } else {
                            live_menu_faceDataBase.setVisibility(View.GONE);
                            live_menu_faceSearch.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Unlike the portrait button, this one sets only the name and leaves the
                // configuration and face entries as they were.
                case R.id.live_full_device_menu_list://横屏设备名称按钮，弹出设备信息对话框
                    initDeviceMenuListDialog();
                    if (videoPlayWindow != null && videoPlayWindow.getDeviceInfo() != null) {
                        live_device_menu_list_name.setText(videoPlayWindow.getDeviceInfo().getNickName());
                    }
                    break;
                // refreshRecycleView must run before notifyDataSetChanged so the adapter redraws
                // from the rebuilt list.
                case R.id.live_add_favorites://竖屏添加收藏
                    initFavoritesDialog();//初始化添加收藏对话框
                    refreshRecycleView(); //根据点位数量，刷新RecycleView集合
                    recyclerViewAdapter.notifyDataSetChanged();
                    break;
                case R.id.live_full_add_favorites://横屏添加收藏
                    fullAddFavorites();
                    break;
                // Three outcomes. Without voice support a toast is shown. With support, status 13
                // requests the permission through mPermissionIntercom, and any other status
                // returns at once.
                case R.id.live_device_intercom: //对讲竖屏按钮
                    if (isClickVoice) {
                        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        } else {
                            return;
                        }
                    } else {
                        showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));//该设备没有此功能
                    }
                    break;
                // The landscape twin does not return on a non-13 status. It falls through so timer
                // is restarted either way.
                case R.id.live_full_device_intercom: //对讲横屏按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (isClickVoice) {
                        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        }
                    } else {
                        showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));//该设备没有此功能
                    }
                    timer.start();
                    break;
                case R.id.live_capture: //竖屏抓拍按钮
                    captureButton();
                    break;
                case R.id.live_full_capture: //横屏抓拍按钮
                    click_timer.cancel();
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                // The portrait record button calls recordeButton with no status check. Its
                // landscape twin below records only at status 13.
                case R.id.live_record: //竖屏录像按钮
                    recordeButton();
                    break;
                case R.id.live_full_record://横屏录像按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        recordeButton();
                    }
                    timer.start();
                    break;
                // isPtz flips on each tap that finds status 13. An open panorama goes through
                // panoramaMode before ptzButton runs.
                case R.id.live_ptz: //竖屏ptz按钮
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (!isPtz) {
                            isPtz = true;
                        } else {
                            isPtz = false;
                        }
                        if (isShowPanorama) {
                            panoramaMode();
                        }
                        ptzButton(); //ptz按钮操作
                    }
                    break;
                // Landscape PTZ entry clears the zoom, iris and focus panels and flags for both
                // orientations and leaves preset delete mode. It then closes fish-eye or panorama
                // before ptzButton. click_timer, not timer, is restarted here.
                case R.id.live_full_ptz: //横屏ptz按钮
                    click_timer.cancel();
                    timer.cancel();
                    click_timer.start();
                    ll_full_ptz_zoom.setVisibility(View.GONE); //变倍层控件
                    ll_full_ptz_iris.setVisibility(View.GONE); //光圈层控件
                    ll_full_ptz_focus.setVisibility(View.GONE);//调焦层控件
                    ll_ptz_zoom.setVisibility(View.GONE);//竖屏变倍层控件
                    ll_ptz_iris.setVisibility(View.GONE);//竖屏光圈层控件
                    ll_ptz_focus.setVisibility(View.GONE);//竖屏调焦层控件
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isFullPreset = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;
                    isPreset = false; //竖屏预置点
                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_delete_dark);
                    // closeFishEyeUI handles an open fish-eye. Otherwise the flags are cleared
                    // directly.
                    if (isOpenFish) {
                        closeFishEyeUI(videoPlayWindow);
                    } else {
                        isOpenFish = false;
                        isPtz = false;
                    }
                    if (isShowPanorama) {//判断720全景是否打开
                        closePanorama(); //关闭720全景
                        // After closePanorama the window itself is put back to panoramic mode 0.
                        videoPlayWindow.setPanoramicMode(0, false);
                    }
                    ptzButton(); //ptz按钮操作
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                    ll_panorama_dialog.setVisibility(View.GONE);
                    break;
                // The panorama panel replaces the bottom bar. Its height comes from unfold_h, the
                // last height written by the expand animation of live_more. If that never ran,
                // unfold_h keeps its starting value.
                case R.id.live_panorama_mode: //竖屏720按钮
                    VideoPlayWindow videoPlayWindow1720 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow1720 != null && videoPlayWindow1720.getVideoStatus() == 13) { //判断视频是否在播放状态
                        ll_bottom_view.setVisibility(View.GONE); //隐藏底部操作栏
                        params = (RelativeLayout.LayoutParams) ll_panorama_dialog.getLayoutParams();
                        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        params.height = (int) unfold_h;
                        ll_panorama_dialog.setLayoutParams(params);
                        ll_panorama_dialog.setVisibility(View.VISIBLE);
                        panoramaMode();
                    }
                    break;
                case R.id.live_full_panorama_mode://横屏720按钮
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindowFullp720 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowFullp720 != null && videoPlayWindowFullp720.getVideoStatus() == 13) {
                        fullPanoramaMode();
                    }
                    timer.start();
                    break;
                // Gyro panning. The window switches to rotate mode 1, then the sensor is
                // registered with this fragment as listener. It is unregistered again by the
                // panorama close and fish-eye buttons.
                case R.id.live_panorama_mode_view_gravity: // 平移 竖屏陀螺仪
                    videoPlayWindow.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    break;
                case R.id.live_panorama_mode_view6: // 平移 竖屏
                    set_panorama_raote();
                    break;
                // Full panorama teardown. The window goes back to mode 0 and the sensor is
                // released. m_num is kept equal to the index given to setTextViewColor: 3 for
                // panorama, 4 for fish-eye, 2 and 8 for play mode.
                case R.id.iv_close_panorama:
                    VideoPlayWindow videoPlayWindow720close = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.color_black));
                    ll_panorama_dialog.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    closePanorama();
                    isptzOpen = false;
                    isOpenFish = false;
                    live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                    live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                    live_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                    live_full_panorama_mode_ll.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    captureAndRecLayoutWeightFour();
                    videoPlayWindow720close.setPanoramicMode(0, false);
                    SunellSensorManager.getSunellSensorManager().unregisterSensor();
                    setTextViewColor(3, false);
                    m_num = 3;
                    break;
                // Closing fish-eye restores the default sub-mode, One on and Two off, so the next
                // open starts from it.
                case R.id.iv_close_fish: //鱼眼模式关闭的按钮
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_fish_tv.setTextColor(getResources().getColor(R.color.color_black));
                    live_fishmode.setVisibility(View.GONE);
                    closeFishEyeUI(videoPlayWindow);
                    setTextViewColor(4, false);
                    m_num = 4;
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    isFisheyeTwo = false;
                    isFisheyeOne = true;
                    isOpenFish = false;
                    break;
                // Panorama is closed first, with the same steps as its close button apart from the
                // layout-weight call. Only then is openFishMode run. Nothing happens unless status
                // is 13.
                case R.id.live_fish: //竖屏鱼眼按钮，先关闭720全景再打开鱼眼
                    VideoPlayWindow videoPlayWindowFish = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowFish != null && videoPlayWindowFish.getVideoStatus() == 13) {
                        VideoPlayWindow videoPlayWindowFishClose = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        ll_panorama_dialog.setVisibility(View.GONE);
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        closePanorama();
                        isptzOpen = false;
                        isOpenFish = false;
                        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                        live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                        live_panorama_mode_layout.setVisibility(View.GONE);
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.GONE);
                        videoPlayWindowFishClose.setPanoramicMode(0, false);
                        SunellSensorManager.getSunellSensorManager().unregisterSensor();
                        setTextViewColor(3, false);
                        m_num = 3;
                        openFishMode();
                    }
                    break;
                // Landscape fish-eye closes the zoom, iris and focus panels first. Preset delete
                // mode is left as it is.
                case R.id.live_full_fish://横屏鱼眼按钮
                    click_timer.cancel();
                    timer.cancel();
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;
                    fullOpenFishMode();
                    timer.start();
                    break;

                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.live_full_fishmode_h:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeH();
                    timer.start();
                    break;
                case R.id.live_full_fishmode_v:
                    click_timer.cancel();
                    timer.cancel();
                    fishModeV();
                    timer.start();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.live_full_fishmode_cruise:
                    click_timer.cancel();
                    timer.cancel();
                    setCruise();
                    timer.start();
                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                case R.id.live_full_fishshow_fish:
                    click_timer.cancel();
                    timer.cancel();
                    dialogFishModeLoyout();
                    timer.start();
                    break;

                // Zoom, iris and focus form one exclusive group: at most one panel is open.
                // Tapping the open one closes all three. The portrait and landscape flags are
                // always written together so both orientations agree.
                case R.id.iv_full_ptz_zoom: //横屏变倍按钮
                    if (!isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Same exclusive-group rule as zoom, with iris as the open panel.
                case R.id.iv_full_ptz_iris: //横屏光圈按钮
                    if (!isFullIris) {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Same exclusive-group rule, with focus as the open panel.
                case R.id.iv_full_ptz_focus: //横屏调焦按钮
                    if (!isFullFocus) {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Portrait zoom. It writes the landscape flags too, but only the portrait panels
                // change visibility.
                case R.id.live_image_ptz_zoom: //竖屏变倍按钮
                    if (!isZoom) {
                        ll_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                    }
                    break;
                case R.id.live_image_ptz_iris: //竖屏光圈按钮
                    if (!isIris) {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.VISIBLE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                    }
                    break;
                case R.id.live_image_ptz_focus: //竖屏调焦按钮
                    if (!isFocus) {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Second portrait zoom button with the same handling as live_image_ptz_zoom. Both
                // ids must stay in step.
                case R.id.live_ptz_zoom: //竖屏变倍按钮
                    if (!isZoom) {
                        ll_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                    }
                    break;
                // Same handling as live_image_ptz_iris.
                case R.id.live_ptz_iris: //竖屏光圈按钮
                    if (!isIris) {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.VISIBLE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                    }
                    break;
                // Same handling as live_image_ptz_focus.
                case R.id.live_ptz_focus: //竖屏调焦按钮
                    if (!isFocus) {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    } else {
                        ll_ptz_zoom.setVisibility(View.GONE);
                        ll_ptz_iris.setVisibility(View.GONE);
                        ll_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    break;
                // Landscape toolbar copy of the iris toggle. It ends by restarting click_timer,
                // not timer.
                case R.id.live_full_iris_reduce: //横屏光圈按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullIris) {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = true;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = true;
                        isFocus = false;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    click_timer.start();
                    break;
                // Landscape toolbar copy of the zoom toggle, restarting click_timer.
                case R.id.live_full_pdz_reduce: //横屏变倍按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = true;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = true;
                        isIris = false;
                        isFocus = false;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    click_timer.start();
                    break;
                // Landscape toolbar copy of the focus toggle, restarting click_timer.
                case R.id.live_full_focus: //横屏调焦按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullFocus) {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = true;
                        isZoom = false;
                        isIris = false;
                        isFocus = true;
                    } else {
                        ll_full_ptz_zoom.setVisibility(View.GONE);
                        ll_full_ptz_iris.setVisibility(View.GONE);
                        ll_full_ptz_focus.setVisibility(View.GONE);
                        isFullZoom = false;
                        isFullIris = false;
                        isFullFocus = false;
                        isZoom = false;
                        isIris = false;
                        isFocus = false;
                    }
                    click_timer.start();
                    break;
                // The toggle is sent first. The operation read back afterwards picks the icons,
                // which are set on both portrait and landscape buttons so they agree.
                case R.id.live_full_light://横屏灯光按钮
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzLight();
                    if (videoPlayWindow.getPtzLightOperation() == 41) {//41=关
                        live_light.setImageResource(R.mipmap.ptz_light);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    click_timer.start();
                    break;
                // Sends the defog toggle, then sets the defog icons on both orientations.
                case R.id.live_full_mist://横屏除雾按钮
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    }
                    click_timer.start();
                    break;
                // Sends the wiper toggle, then sets the wiper icons on both orientations.
                case R.id.live_full_wiper://横屏雨刷按钮
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    }
                    click_timer.start();
                    break;
                // Portrait light button, same logic as the landscape one without the timers.
                case R.id.live_light: //竖屏灯光按钮
                    videoPlayWindow.ptzLight();
                    if (videoPlayWindow.getPtzLightOperation() == 41) {//41=关
                        live_light.setImageResource(R.mipmap.ptz_light);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
                    } else {
                        live_light.setImageResource(R.mipmap.ptz_light_selected);
                        live_full_light.setImageResource(R.mipmap.ptz_light_selected);
                    }
                    break;
                case R.id.live_mist: //竖屏除雾按钮
                    videoPlayWindow.pztDefog();
                    if (videoPlayWindow.getPtzDefogOperation() == 121) {
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    } else {
                        live_mist.setImageResource(R.mipmap.ptz_mist);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);
                    }
                    break;
                case R.id.live_wiper: //竖屏雨刷按钮
                    videoPlayWindow.ptzBrush();
                    if (videoPlayWindow.getPtzBrushOperation() == 63) {
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    } else {
                        live_wiper.setImageResource(R.mipmap.ptz_brush);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
                    }
                    break;
                // Portrait PTZ close. It clears the panels, all six flags and preset delete mode
                // and shows the bottom bar again before closePTZ.
                case R.id.iv_ptz_close: //竖屏关闭ptz层
                    iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point);
                    ll_ptz_zoom.setVisibility(View.GONE);
                    ll_ptz_iris.setVisibility(View.GONE);
                    ll_ptz_focus.setVisibility(View.GONE);
                    isZoom = false;
                    isIris = false;
                    isFocus = false;
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isPreset = false;
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    closePTZ();
                    break;
                // Two-tap delete. The first tap enters delete mode only if there is at least one
                // preset. The second tap leaves the mode and deletes each preset whose id matches
                // an entry in messageFullArrayList. With no selection, the second tap just leaves
                // the mode.
                case R.id.iv_full_delete_ptz_preset_point: //删除预置点按钮
                    click_timer.cancel();
                    timer.cancel();
                    if (!isFullPreset) {
                        if (presetFullArray.getMessageList().size() > 0) {
                            isFullPreset = true;
                            iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }
                    } else {
                        isFullPreset = false;
                        if (messageFullArrayList.size() > 0) {
                            for (int i = 0; i < messageFullArrayList.size(); i++) {
                                for (int j = 0; j < presetFullArray.getMessageList().size(); j++) {
                                    // Both sides go through String.valueOf, so the ids are
                                    // compared as text. For example, a selected 5 and a presetId
                                    // of 5 both become "5" and match.
                                    if (String.valueOf(messageFullArrayList.get(i)).equals(String.valueOf(presetFullArray.getMessageList().get(j).getPresetId()))) {
                                        // 删除预置点
                                        presetPTZDelete(String.valueOf(presetFullArray.getMessageList().get(j).getDeviceID()), presetFullArray.getMessageList().get(j).getChannelID(), presetFullArray.getMessageList().get(j).getPresetId());
                                        // Each match is sent to the device with its device and
                                        // channel, and is also removed from the local list and the
                                        // adapter.
                                        PresetList.MessageList list = presetFullArray.getMessageList().get(j);
                                        new WeakReference<PresetList>(presetFullArray).get().getMessageList().remove(list);
                                        fullPresetRecyclerViewAdapter.notifyDataSetChanged();


                                    }
                                }
                            }
                            // The toast appears once whenever the selection was non-empty, whether
                            // or not any id matched.
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));//删除成功
                            // Empties the selection so the next delete round starts clean.
                            messageFullArrayList.removeAll(messageFullArrayList);
                        }
                        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_delete_dark);
                    }
                    click_timer.start();
                    break;
                // Portrait copy of the two-tap delete. It uses presetArray and messageArrayList
                // and does no timer handling.
                case R.id.iv_delete_ptz_preset_point: //删除预置点按钮
                    if (!isPreset) {
                        if (presetArray.getMessageList().size() > 0) {
                            isPreset = true;
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point_selete);
                        }
                    } else {
                        isPreset = false;
                        if (messageArrayList.size() > 0) {
                            for (int i = 0; i < messageArrayList.size(); i++) {
                                for (int j = 0; j < presetArray.getMessageList().size(); j++) {
                                    if (String.valueOf(messageArrayList.get(i)).equals(String.valueOf(presetArray.getMessageList().get(j).getPresetId()))) {
                                        // 删除预置点
                                        presetPTZDelete(String.valueOf(presetArray.getMessageList().get(j).getDeviceID()), presetArray.getMessageList().get(j).getChannelID(), presetArray.getMessageList().get(j).getPresetId());
                                        PresetList.MessageList list = presetArray.getMessageList().get(j);
                                        new WeakReference<PresetList>(presetArray).get().getMessageList().remove(list);
                                        presetRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            showToast(UIUtils.getString(R.string.TK_DeleteSuccess));//删除成功
                            messageArrayList.removeAll(messageArrayList);
                        }
                        iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point);
                    }
                    break;
                // The second argument of activityFinish picks the page. 8 is used here and by the
                // configuration menu, 7 by edit, and 5 and 6 by the face database and face search
                // entries.
                case R.id.live_camera_settings: //摄像头设置按钮
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;
                // The dialog is dismissed before the activity switches tab. Tab 0 is live and tab
                // 1 is playback.
                case R.id.live_menu_live:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0); //实时视频
                    break;
                case R.id.live_menu_configuration:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(videoPlayWindow.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1); //录像回放
                    break;
                // Hides the portrait IO panel, restores the bottom bar and clears isClikAlarmBt so
                // the next tap on the IO button opens the panel again.
                case R.id.iv_close_io_control: //关闭IO按钮
                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                    live_alarm_tv.setTextColor(getResources().getColor(R.color.color_black));
                    live_alarm_group.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    isClikAlarmBt = false;
                    break;
                case R.id.live_alarm: //显示IO按钮
                    alarmOutUI();
                    break;
                // Output numbers 1..4 follow the button order, the same as the landscape alarm
                // buttons.
                case R.id.live_alarm_one: //打开报警弹框 ：第一个IO
                    showAlarmOutDialog(1);
                    break;
                case R.id.live_alarm_tow: //打开报警弹框 ：第二个IO
                    showAlarmOutDialog(2);
                    break;
                case R.id.live_alarm_three: //打开报警弹框 ：第三个IO
                    showAlarmOutDialog(3);
                    break;
                case R.id.live_alarm_four: //打开报警弹框 ：第四个IO
                    showAlarmOutDialog(4);
                    break;
                // Every alarm-output case follows these steps. The wait dialog is shown and isOpen
                // is set before the request is sent. controlAlarmOutPut takes the output number
                // and 1 to activate or 0 to deactivate. A return of -1 shows a failure toast and
                // cancels the dialog at once. Any other return leaves the dialog up. When the
                // status is not 13, nothing is sent and the dialog stays shown.
                case R.id.tv_active_1: //打开报警
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    // Reads the same child as at the top of the method, so the status check is
                    // made on the selected window.
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(1, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                // Deactivate output 1, same steps with 0 as the second argument.
                case R.id.tv_de_active_1: //关闭报警
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(1, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_active_2:
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(2, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_de_active_2:
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(2, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                // Here timer is cancelled before click_timer. Both are stopped before timer.start,
                // so the order makes no difference.
                case R.id.tv_active_3:
                    timer.cancel();
                    click_timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(3, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_de_active_3:
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(3, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_active_4:
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(4, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_de_active_4:
                    click_timer.cancel();
                    timer.cancel();
                    timer.start();
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(4, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                //横屏IO按钮操作开始
                case R.id.live_full_alarm:
                    click_timer.cancel();
                    timer.cancel();
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;
                    closePTZ();
                    closePanorama();
                    alarmOutUI();
                    timer.start();
                    break;
                case R.id.live_full_alarm_one:
                    showAlarmOutDialog(1);
                    break;
                case R.id.live_full_alarm_tow:
                    showAlarmOutDialog(2);
                    break;
                case R.id.live_full_alarm_three:
                    showAlarmOutDialog(3);
                    break;
                case R.id.live_full_alarm_four:
                    showAlarmOutDialog(4);
                    break;
                // The landscape group buttons send the same commands as tv_active_n and
                // tv_de_active_n but leave both timers untouched.
                case R.id.tv_group_active_1:
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(1, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_de_active_1:
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(1, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_active_2:
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(2, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_de_active_2:
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(2, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_active_3:
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(3, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_de_active_3:
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(3, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_active_4:
                    initWaitDialog();
                    isOpen = true;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(4, 1) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                case R.id.tv_group_de_active_4:
                    initWaitDialog();
                    isOpen = false;
                    m_WaitDialog.show();
                    videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                        if (videoPlayWindow.controlAlarmOutPut(4, 0) == -1) {
                            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                            m_WaitDialog.canncel();
                        }
                    }
                    break;
                //横屏IO按钮操作结束

                case R.id.ex_list_sure: //选择智能流，自定义确定
                    customizeSure();
                    break;
                case R.id.add_favorites_ok: //添加收藏：确定
                    addFavoritesOK();
                    break;
                case R.id.add_favorites_cancel: //添加收藏：取消
                    addFavoritesDialog.dismiss();
                    break;
                // Unlocks rotation, resets the lock icon and clears isClickFullScreen before
                // forcing portrait, then lays out the portrait views.
                case R.id.iv_live_playback_back:
                    CommUtils.getInstant().setIsStopRotation(false);
                    player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    isClickFullScreen = false;
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                // Same steps as iv_live_playback_back. The two cases must stay in step.
                case R.id.live_full_fullscreen: //横屏按钮，跳转竖屏
                    CommUtils.getInstant().setIsStopRotation(false);
                    player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    isClickFullScreen = false;
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                // Full landscape reset. PTZ, fish-eye, panorama and IO are closed, every panel
                // flag and icon is restored, and the window goes back to panoramic mode 0. The
                // main toolbar then replaces the more toolbar.
                case R.id.live_full_back:
                    click_timer.cancel();
                    timer.cancel();
                    closePTZ();
                    closeFishEyeUI(videoPlayWindow);
                    closePanorama();
                    videoPlayWindow.setPanoramicMode(0, false);
                    ll_full_ptz_zoom.setVisibility(View.GONE); //变倍层控件
                    ll_full_ptz_iris.setVisibility(View.GONE); //光圈层控件
                    ll_full_ptz_focus.setVisibility(View.GONE);//调焦层控件
                    isFullZoom = false;
                    isFullIris = false;
                    isFullFocus = false;
                    isZoom = false;
                    isIris = false;
                    isFocus = false;
                    isPreset = false;
                    isMore = false;
                    iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_delete_dark); //横屏预置点
                    live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                    live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                    live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                    live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    live_full_ptz_camera_layout.setVisibility(View.GONE);
                    isFullPreset = false;
                    isptzOpen = false;
                    isFisheyeOne = true;
                    isFisheyeTwo = false;
                    isPreset = false;
                    iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point); //竖屏预置点
                    live_full_fishmode.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    isOpenFish = false;
                    isShowPanorama = false;
                    // The pager keeps its own panorama flag, and it is cleared together with
                    // isShowPanorama.
                    mDraggableGridViewPager.isOpenPanorama = false;
                    live_full_alarm_group.setVisibility(View.GONE);
                    isClikAlarmBt = false;
                    // The more bar leaves in 50 ms and the main bar comes in over 150 ms.
                    // Visibility is set before each animation starts. live_full_more runs the
                    // reverse.
                    Animation translate_out = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    translate_out.setDuration(50);
                    live_land_scop_bottom_more.setVisibility(View.GONE);
                    live_land_scop_bottom_more.startAnimation(translate_out);
                    Animation translate_in = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    translate_in.setDuration(150);
                    live_land_scop_bottom.setVisibility(View.VISIBLE);
                    live_land_scop_bottom.startAnimation(translate_in);
                    timer.start();
                    break;
                // Forces landscape without touching the rotation lock, unlike the way back to
                // portrait.
                case R.id.live_fullscreen: //竖屏按钮，跳转横屏
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape(); // 横屏设置
                    break;
                case R.id.live_screen: //切换分屏
                    screenModel();
                    break;
                // isClickSplitScreen is set before the landscape layout is built. The system bars
                // are hidden before landscapeScreen runs.
                case R.id.live_full_screen: //全屏按钮
                    click_timer.cancel();
                    isClickSplitScreen = true;
                    timer.cancel();
                    hideBottomUIMenu();
                    landscapeScreen();
                    timer.start();
                    break;

                // Rotation-lock toggle. Unlocking re-enables mOrientationListener. Locking only
                // sets the flag and schedules the menu to hide.
                case R.id.player_landscape_screen:
                    if (CommUtils.getInstant().getIsStopRotation()) {//true－锁，false－开
                        mOrientationListener.enable();
                        CommUtils.getInstant().setIsStopRotation(false);
                        player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    } else {
                        isShow = true;
                        delayedHideMenu();
                        CommUtils.getInstant().setIsStopRotation(true);
                        player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_off_normal));
                    }
                    break;
                // The tablet and phone branches are identical. Expanding animates ll_bottom_view
                // from getH() to getW() over 200 ms, and collapsing animates back. For example,
                // with getH() 300 and getW() 900 the bar grows from 300 to 900 px.
                case R.id.live_more: //展开与隐藏控件
                    if (UIUtils.isTablet(getActivity())) {
                        if (!isShowHide) { //展开底部view
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The expand writes the field unfold_h, so after the run above
                                    // it holds 900. The portrait panorama panel then opens at that
                                    // height.
                                    unfold_h = (float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    params.height = (int) unfold_h;
                                    ll_bottom_view.setLayoutParams(params);
                                }
                            });
                            va.start();
                        } else { //隐藏底部view
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The collapse writes a local unfold_h, so the field keeps the
                                    // expanded height for the panorama panel.
                                    float unfold_h = (float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    params.height = (int) unfold_h;
                                    ll_bottom_view.setLayoutParams(params);
                                }
                            });
                            va.start();
                        }
                    } else {
                        if (!isShowHide) { //展开底部view
                            isShowHide = true;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Same as the tablet expand. It stores the height in the field
                                    // for later use by the panorama panel.
                                    unfold_h = (float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    params.height = (int) unfold_h;
                                    ll_bottom_view.setLayoutParams(params);
                                }
                            });
                            va.start();
                        } else { //隐藏底部view
                            isShowHide = false;
                            live_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_more));
                            va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Local variable on purpose, mirroring the tablet collapse, so
                                    // the field is not lowered.
                                    float unfold_h = (float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_view.getLayoutParams();
                                    params.height = (int) unfold_h;
                                    ll_bottom_view.setLayoutParams(params);
                                }
                            });
                            va.start();
                        }
                    }
                    break;
                // Sets isMore and swaps the main landscape toolbar for the more toolbar.
                // live_full_back clears isMore and swaps them back.
                case R.id.live_full_more://控件展开和隐藏
                    click_timer.cancel();
                    timer.cancel();
                    isMore = true;
                    translate_out = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    translate_out.setDuration(50);
                    live_land_scop_bottom.setVisibility(View.GONE);
                    live_land_scop_bottom.startAnimation(translate_out);
                    translate_in = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    translate_in.setDuration(150);
                    live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    live_land_scop_bottom_more.startAnimation(translate_in);
                    timer.start();
                    break;
                // isScroll is set on the pager before playAndStop runs.
                case R.id.live_full_play_stop:
                    click_timer.cancel();
                    timer.cancel();
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    timer.start();
                    break;
                // When the quality group is visible and play mode is not yet shown, the first tap
                // switches into the play-mode menu with index 8. Otherwise the stream layout is
                // rebuilt. In both cases the quality entries are hidden and the two play-mode
                // entries are shown.
                case R.id.live_full_play_mode://实时模式 流畅模式
                    isShow1 = true;
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
                        isShowPlayMode = true;
                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                        m_num = 8;
                        setTextViewColor(8, true);
                    } else {
                        landscapeStreamLayout();
                    }
                    isClickStream = false;
                    live_full_qualityHD.setVisibility(View.GONE);
                    live_full_qualityFluency.setVisibility(View.GONE);
                    live_full_qualityMobile.setVisibility(View.GONE);
                    live_full_customer.setVisibility(View.GONE);
                    live_full_real_time_mode.setVisibility(View.VISIBLE);
                    live_full_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                // Landscape stream toggles on its own isFullHdOrSd flag. The portrait button
                // instead asks the window for its current quality.
                case R.id.live_full_stream: //智能流
                    click_timer.cancel();
                    timer.cancel();
                    VideoPlayWindow videoPlayWindowFullStream = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindowFullStream.getVideoStatus() == 13) {
                        if (!isFullHdOrSd) {
                            Log.e("iiiiiiii===", "2");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            isFullHdOrSd = true;
                            setQualityHD(); //设置高清
                        } else {
                            Log.e("iiiiiiii===", "3");
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            isFullHdOrSd = false;
                            setQualityFluency(); //设置标清
                        }
                    }
                    timer.start();
                    break;
                // Same as the landscape play-mode button, with index 2. An open PTZ panel is
                // closed first, and the stream icon and isHdOrSd are reset to SD.
                case R.id.live_play_mode://实时模式 流畅模式
                    isShow1 = true;
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
                        if (isptzOpen) {
                            closePTZ();
                        }
                        isShowPlayMode = true;
                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                        m_num = 2;
                        setTextViewColor(2, true);
                    } else {
                        streamModule();
                    }
                    isClickStream = false;
                    live_qualityHD.setVisibility(View.GONE);
                    live_qualityMobile.setVisibility(View.GONE);
                    live_qualityFluency.setVisibility(View.GONE);
                    live_customer.setVisibility(View.GONE);
                    live_real_time_mode.setVisibility(View.VISIBLE);
                    live_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_stream: //智能流
                    // Taps less than 1000 ms after the last accepted tap are ignored. For example,
                    // after a tap accepted at 10000 ms, a tap at 10800 is dropped and one at 11000
                    // is accepted.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - mClickStreamBtTime < 1000) {
                        return;
                    }
                    mClickStreamBtTime = currentTime;
                    VideoPlayWindow videoPlayWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (videoPlayWindow1.getVideoStatus() == 13) {
                        isShow1 = false;
                        isShowPlayMode = false;
                        // A quality of 2 switches to HD. Any other value switches to fluency.
                        if (videoPlayWindow1.getQuality() == 2) {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            setQualityHD();
                        } else {
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            setQualityFluency();
                        }
                    }
                    break;
                // The HD, fluency and mobile buttons call the same setter from either orientation.
                case R.id.live_full_qualityHD: //高清按钮
                    setQualityHD();
                    break;
                case R.id.live_qualityHD: //高清按钮
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency: //流畅按钮
                    setQualityFluency();
                    break;
                case R.id.live_qualityFluency: //流畅按钮
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile://手机按钮
                    setQualityMobile();
                    break;
                case R.id.live_qualityMobile://手机按钮
                    setQualityMobile();
                    break;
                // The dialog is created before the orientation-specific layout is applied, and
                // settingCustomize runs last on the finished dialog.
                case R.id.live_customer: //自定义
                    initCustomerDialog();
                    verticalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_full_customer: //自定义
                    initCustomerDialog();
                    horizontalScreenCustomer();
                    settingCustomize();
                    break;
                // Mode 1 is real time and 0 is smooth. The label colours come from getPlayMode()
                // read after the set, so all four labels show the mode the window reports.
                case R.id.live_full_real_time_mode: //实时模式 横屏
                    videoPlayWindow.setPlayMode(1);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_full_smoooth_mode://流畅模式 横屏
                    videoPlayWindow.setPlayMode(0);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                // Portrait real-time button, same logic as the landscape one.
                case R.id.live_real_time_mode: //实时模式 竖屏
                    videoPlayWindow.setPlayMode(1);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                case R.id.live_smoooth_mode://流畅模式 竖屏
                    videoPlayWindow.setPlayMode(0);
                    live_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_real_time_mode.setTextColor(videoPlayWindow.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    live_full_smoooth_mode.setTextColor(videoPlayWindow.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.BLACK);
                    break;
                // Same as the landscape play and stop button without the timers.
                case R.id.live_play_stop://播放暂停
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;
                // onPageSelected is called directly as well as setCurrentItem, because ViewPager
                // does not report a page that is already current. Page 1 is presets and page 0 is
                // PTZ.
                case R.id.tv_full_preset:
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.color_white));
                    live_full_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    click_timer.start();
                    break;
                // Portrait preset tab. It colours the tabs and shows page 1 the same way.
                case R.id.tv_preset: //预置点
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                    live_ptz_preset_vp.setCurrentItem(1);
                    viewPagerOnPageChangeListener.onPageSelected(1);
                    break;
                // Landscape PTZ tab, page 0, with click_timer restarted afterwards.
                case R.id.tv_full_ptz:
                    click_timer.cancel();
                    timer.cancel();
                    tv_full_ptz.setTextColor(getResources().getColor(R.color.color_white));
                    tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                    live_full_ptz_preset_vp.setCurrentItem(0);
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    click_timer.start();
                    break;

                case R.id.tv_ptz: //ptz
                    tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                    tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                    live_ptz_preset_vp.setCurrentItem(0);
                    viewPagerOnPageChangeListener.onPageSelected(0);
                    break;
                // Unlike iv_ptz_close, this only calls closePTZ. Panel flags, preset delete mode
                // and the bottom bar are left as they are.
                case R.id.tv_ptz_hidden: //关闭ptz层
                    closePTZ();
                    break;
            }
        }catch (Exception e){

        }
    }
}
