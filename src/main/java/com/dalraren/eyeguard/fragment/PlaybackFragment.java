package com.dalraren.eyeguard.fragment;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.DeviceVersionSuppor;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordDateList;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.MNCalendarVertical;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.calendar.model.MNCalendarItemModel;
import com.dalraren.eyeguard.calendar.model.MNCalendarVerticalConfig;
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.TheScreenSizeView;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedSeekBar;
import com.dalraren.eyeguard.view.phasedseekbar.SimplePhasedAdapter;
import com.dalraren.eyeguard.view.pickerview.builder.TimePickerBuilder;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectChangeListener;
import com.dalraren.eyeguard.view.pickerview.listener.OnTimeSelectListener;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lxj.xpopupext.listener.ISelectTimeCallback;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.view.WheelTime;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//回放界面
/**
 * Fragment for recorded-video playback. It implements the click, scale panel, calendar range,
 * radio group, playback window, grid pager, phased seek bar and cloud list item listener
 * interfaces, so this instance is itself the callback for all of them. Any field a callback reads
 * has to be set before that listener is registered.
 *
 * Playback screen controller. Portrait and fullscreen toolbars each have their own bound views, so
 * any label or visibility change has to be made in both sets.
 *
 * The fragment itself handles clicks, scale panel changes, calendar ranges, radio groups, window
 * playback events, grid video control, speed bar steps and cloud list items. Every view is
 * registered with this same instance.
 *
 * Playback screen fragment. It is registered as the listener for clicks, scale panel changes,
 * calendar ranges, radio groups, playback windows, the window pager, the phased seek bar and cloud
 * list items, so one instance handles events from all of them.
 *
 * Playback screen. Portrait controls and their full-screen (playback_full_*) copies are kept in
 * step, so an icon change is usually made in both. Fisheye, panorama and 2x speed are kept
 * mutually exclusive on the selected window: turning one on first turns the others off.
 *
 * Playback screen whose fisheye controls exist twice, once in the normal toolbar and dialogs and
 * once in the full-screen ones. Every mode change below writes both copies so they stay in step,
 * and every view write needs the views bound and getActivity() non-null.
 *
 * Record playback screen. It combines a horizontal time scale, a pager of playback windows and a
 * calendar/time dialog, and keeps the windows' play position in step with the scale.
 *
 * Playback screen that drives a grid of VideoPlaybackWindow panes, the two time scales (normal and
 * full screen) and the speed, stream, sync and fish-eye toolbars. All pane lookups use
 * mSelecteWindowID as a child index of mGridViewPager.
 *
 * Hosts the playback grid and switches between the portrait and full-screen landscape control
 * sets. The switch is driven by the orientation sensor and by the full-screen button.
 *
 * Playback screen fragment. It switches between a portrait layout and a landscape full-screen
 * layout, rebuilds the channel list on resume and tears down players on pause.
 *
 * Hosts the playback grid. A window id throughout is a child index of mGridViewPager, and most
 * handlers return early when that child is absent.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * Public with no initializer, so it is null until assigned.
     */
    public HashMap<String, ArrayList<MNCalendarItemModel>> dataMap;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance being destroyed and recreated. It stays null until something assigns it.
     */
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static RecordDateList recordDateList;
    public static final int OPEN_VIDEO_SUCCESS = 100;
    public static final int MESSAGE_DOUBLETAP = 2;
    /**
     * These are not final, so code in this class can reassign them. The three values must stay
     * distinct or a quality comparison cannot tell the streams apart.
     */
    /**
     * These are the codes passed to setVideoQuality. getVideoQuality results are compared against
     * the same 1 and 2 elsewhere in this class.
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
//设置流畅/高清画质
    private static int QUALITY_MOBILE = 3;
    /**
     * Static and shared across instances like the other static state here. This list starts empty,
     * while playbackDeviceInfoList below starts null, so the two need different guards before use.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    /**
     * Static device list passed to registerCloudDevice. It is shared across instances.
     */
  /**
   * These are static, so the playback layout, saved screen mode and window index outlive a single
   * fragment instance.
   */
    /**
     * This list is static, so every instance of this fragment shares it.
     */
    /**
     * Static, so every instance of this fragment shares one device list.
     */
    /**
     * Static, so the list and the saved screen mode are shared by every instance of this fragment
     * in the process.
     */
    private static List<DeviceInfo> playbackDeviceInfoList = null;
/**
 * Used for the delayed seek bar update in setOrientationPortrait. It must be set before that
 * method runs.
 */
    private Handler handler;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private MediaPlayerManager mediaPlayerManager;
    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;
    private Button playback_menu_live;
    private Button playback_menu_playback;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_faceSearch;
    private Button playback_menu_configuration;
    @BindView(R.id.playback_all)
    LinearLayout playback_all;
    private boolean isPlayBack;
    /**
     * The only runtime permission listed is audio recording. The array is static, so writing into
     * it changes it for every instance.
     */
    /**
     * The only permission requested when audio is switched on. It is passed to PermissionUtils
     * together with mPermissionGrant.
     */
    private static String[] requestPermissions = {"android.permission.RECORD_AUDIO"};
    /**
     * Each value equals the number of panes shown at once: 1, 4, 9 and 16 form square grids of
     * 1x1, 2x2, 3x3 and 4x4.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;
    //保存回放分屏数
    /**
     * Mirrors mScreenMode after every onCheckedChanged that is not skipped as a double click.
     */
    private static int playBackSaveScreenMode = 0;
    /**
     * Static like the saved screen mode above, so both carry over to a newly created instance. -1
     * is its value before any assignment.
     */
    /**
     * These fields are static, so every instance of this fragment shares them.
     * playbackDeviceInfoList starts null and must be assigned before closeVideo or
     * startLocalRecordPlay iterate it.
     */
    private static int playBackWindowId = -1;
    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    /**
     * Built by initDownVideoDialog(), which both download buttons call before show(). It is
     * dismissed by download_check and download_colse.
     */
    private Dialog downVideoDialog;
    TextView download_device_title;
    // 日历dialog
    private Dialog record_playback_select;
    private ImageView download_stream_fluency_iv;
    private ImageView download_stream_hd_iv;
    private TextView download_device_value;
    private LinearLayout download_stream_type_layout;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    private TextView download_stream_type;

    //弹窗列表
    private Dialog cloudVideoListDialog;
    /**
     * Null until the first initDeviceMenuListDialog call. After that the same dialog and its
     * buttons are reused.
     */
    private Dialog deviceMenuListDialog;
    //设备菜单
    private View deviceMenuListView;
    private Dialog fishModeDialog;

    @BindView(R.id.ll_playback_vertical_screen)
    LinearLayout ll_playback_vertical_screen;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    /*loading动画*/
    private WaitDialog m_WaitDialog;
    private TimePickerView pvTime;
    private WheelTime wheelTime;
    //拖动条
    // 桌面标尺
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    // 全屏的标尺
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    //当前窗口索引
    /**
     * Index into mGridViewPager's children. Every method here reads the selected window through
     * it, and most return early when getChildAt gives null.
     */
    /**
     * Index into mGridViewPager's children. getChildAt returns null when no window exists at this
     * index.
     */
    /**
     * Index of the selected child in mGridViewPager. getChildAt gives null for an index with no
     * child, and each use below checks for that before touching the window.
     */
    /**
     * Index into mGridViewPager's children. Every action in this fragment applies to the window at
     * this index.
     */
/**
 * Index into mGridViewPager's children, used by capture, quality and orientation handling.
 */
    /**
     * Index of the active child in mGridViewPager. It is used to look up the VideoPlaybackWindow
     * for every playback action.
     */
  //帶選中效果的窗口ID
  //选中的窗口ID
  // 当期活动窗口,系统默认是0
  private int mSelecteWindowID = 0;
  private int lastSelecteWindow = 0;
    /**
     * Boxed Boolean, so it is given a value here: unboxing null throws NullPointerException.
     */
  private Boolean isHideNum = false;

    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    //切换显示模式
    // 桌面窗口数
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    // 桌面悬浮框
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    // 显示设备菜单
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    private TextView playback_device_menu_list_name;

    // 重置鱼眼
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    //  全屏按钮
    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;
    // 播放暂停
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_more)
    ImageView playback_more;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;

    /**
     * The view id, not the field name, decides which view is bound. These fish-mode fields point
     * at ids that start with live_, and those ids must exist in this fragment's layout.
     */
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    //水平
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    //垂直
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    //巡航
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;

//快进快退
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    //回放倍数
    // 播放速率
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    // 同步播放
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    // 日期选择时间菜单
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    /*同步 异步播放*/
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    //  声音的开启
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    //码流
    // 码流
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    // 选择时间
    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;
    @BindView(R.id.playback_synchronize_play)
    TextView playback_synchronize_play;

    // 当前窗口数
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;

    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;
    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;
    // 时分秒显示
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;

    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;
    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;
    @BindView(R.id.playback_speed_tv)
    MarqueeMustView playback_speed_tv;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_seelecte_time_tv)
    MarqueeMustView playback_seelecte_time_tv;
    @BindView(R.id.playback_stream_tv)
    MarqueeMustView playback_stream_tv;
    // 全屏当前窗口数
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_full_screen_all)
    RelativeLayout playback_full_screen_all;
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;
    @BindView(R.id.tv_playback_panorama_title)
    TextView tv_playback_panorama_title;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.full_ll_gone_view)
    LinearLayout full_ll_gone_view;
    @BindView(R.id.tv_playback_full_panorama_title)
    TextView tv_playback_full_panorama_title;
    @BindView(R.id.full_live_camera_settings_tv)
    MarqueeMustView full_live_camera_settings_tv;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
    @BindView(R.id.ll_playback_panorama_dialog)
    LinearLayout ll_playback_panorama_dialog;
    @BindView(R.id.playback_panorama_mode_view_gravity)
    RadioButton playback_panorama_mode_view_gravity;
    @BindView(R.id.playback_panorama_mode_layout)
    MultiLineRadioGroup playback_panorama_mode_layout;
    // 播放全景模式
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;
    @BindView(R.id.playback_panorama_mode_view_vr)
    RadioButton playback_panorama_mode_view_vr;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    //柱面
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.ll_full_playback_time)
    LinearLayout ll_full_playback_time;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_land_scop_bottom_more)
    LinearLayout playback_land_scop_bottom_more;
    /********************  鱼眼 dialog 1*******************************************/
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;
    /*******************设置鱼眼 dialog2 ***************************************/
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    // 全屏悬浮框
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_panorama_mode_ll)
    MultiLineRadioGroup playback_full_panorama_mode_ll;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    /**
     * Bound to a live_ id despite the playback_ field name. Changing the id in the layout breaks
     * this binding even though the field name does not mention it.
     */
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
  //全屏播放UI
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    //码流
    // 全屏码流
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.playback_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.playback_full_more)
    ImageView playback_full_more;
    //切换显示模式
    // 全屏窗口数
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    /*全屏的控制按钮*/
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    //播放控制
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    //逐帧播放
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;
    //鱼眼
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    // 全屏同步播放
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    //回放倍数
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_advance_retreat_tv)
    LinearLayout playback_full_advance_retreat_tv;
    @BindView(R.id.playback_full_advance_retreat_tv_3)
    TextView playback_full_advance_retreat_tv_3;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;
    @BindView(R.id.playback_full_advance_retreat_tv_4)
    TextView playback_full_advance_retreat_tv_4;
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.playback_full_panorama_mode_view_gravity)
    RadioButton playback_full_panorama_mode_view_gravity;
    @BindView(R.id.playback_full_panorama_mode_view_vr)
    RadioButton playback_full_panorama_mode_view_vr;
    @BindView(R.id.playback_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    @BindView(R.id.playback_full_fullscreen)
    ImageView playback_full_fullscreen;
    @BindView(R.id.playback_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;
    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;
    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    /***************************************全屏下对应的控件 ***************/
    /* 全屏 dialog2 */
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.tv_fish_title)
    TextView tv_fish_title;
    @BindView(R.id.tv_playback_full_fish)
    TextView tv_playback_full_fish;
    /* 全屏 dialog */
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    //云存时间选择
    ImageView iv_select_time;
    TextView tv_select_time;
    private TextView playback_cloud_date_tv, playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;
    private RecyclerView playback_cloud_date_rv;
    /**
     * Passed unchanged to mPlaybackFragmentPre.saveCalendar() when a calendar choice is saved.
     */
    private List<RecordTimeSegment> mRecordTimeList;
    int playback_number = 1;
    /**
     * SimpleDateFormat is not thread-safe. This class also owns a thread pool, so one formatter
     * must not be used from a pool thread and the UI thread at the same time. The same applies to
     * sdf below.
     */
    /**
     * Must be set before initView runs, because initView formats the current time with it. Its
     * pattern needs exactly one space between the date and the time.
     */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set only by onRangeDate.
     */
  //由日历回调的天对象
  // 选择的天的时间
  private Date mClickData = new Date();
    /**
     * Passed to synchronize() by every branch that turns synchronized playback on.
     */
    //当前同步所有窗口显示的时间
    private TimeStruct currentVideoTime;
    private int data_time = 1;
    /**
     * 常规的线程池
     */
    /**
     * Pool used by onChangeHour so that the day record fetch and the JSON parse run off the
     * calling thread.
     */
    /**
     * Pool that runs the blocking cloud list requests away from the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    private Toast toast;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * Calendar months are zero-based, so January reads 0 and a month shown to the user is MONTH +
     * 1.
     */
    /**
     * The default date for the time picker. The download start picker opens 30 minutes before it.
     */
    private Calendar mNormalCalendar;
    private Calendar mFullCalendar;
    private Calendar startDate;
    private Calendar endDate;
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private boolean mIsScaleThreadRun = false;
  private Gson gson = new Gson();
    WindowManager m;
    // 选择窗口对应的ArrayAdapter
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    String hours;
    String minutes;
    String seconds;
    /**
     * Used as the panorama dialog's height in panoramaMode: the unfolded bottom bar's height,
     * also before the "more" button has unfolded it.
     */
    //全景展开模式的时候的展开视图的高
    float unfold_h = CommUtils.getInstant().getW();

    /**
     * Once enabled, it keeps receiving sensor updates until disable() is called. It has to be
     * disabled when the fragment no longer needs orientation changes.
     */
    private OrientationEventListener mOrientationListener;
  private List<RecordData.Data> mChooseDataList = new ArrayList<>();
    public TimePickerListener timePickerListener;
  public boolean playLocalOrCloud = false;
  //切换屏幕模式布局是否显示
  private boolean ShowScreenLayout = false;
  private boolean isAudioOpen = false;
    /**
     * Saved in panoramaMode just before it forces the single-window layout (mode 1).
     */
    /**
     * Screen mode in use before fisheye forced mode 1.
     */
  // 进入一路视频之前的视频显示模式
  private int mLastScreenMode = SCREENFOUR;
    /**
     * Tracks what was last sent to the selected window. It changes only while that window has
     * status 13, so it can lag behind if the window stops.
     */
  private boolean isCruise = false;
  private boolean isRecord = false;
  private boolean isShowScalePanel = false;
  //全景模式6是否是自转状体
  private boolean is_raote = false;
  private List<MarqueeMustView> tvList = new ArrayList<>();
  private boolean isPlaybackDownClick = false;
  private boolean isClickDownLoadStartTime = false;
  private boolean isClickDownLoadEndTime = false;
    /**
     * Set to 1 when speed is turned off and to 2 when it is turned on, matching the
     * set_pb_video_speed call.
     */
  //倍数
  private int multiple = 1;
  private boolean isFullShowHide = false;
  private int multipleFull = 1;
  String scale_time = "";
  int highly =  7;
  private MNCalendarVerticalConfig mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder().build();

  private boolean isShowLocalCloudButten = false;
  private boolean isSetDeviceInfo = false;

  private int mCurrentPager = 0;
  private boolean isVideoStop = false;
/**
 * mIsLand tracks the layout shown, not the device position. mClickLand and mClickPort record which
 * positions the sensor reported after a full-screen button press.
 */
  public boolean mIsLand = false;
  private boolean mClickLand = true;
  private boolean mClickPort = true;
  private int mLastPager = 0;
  private boolean isInBackground = false;
/**
 * While true, sensor readings update only the flags above, never the layout. The listener clears
 * it once the device matches.
 */
  private boolean isClickFullScreen = false;
  private long mLastOperateTime = 0;
  private long mLastClickTime = 0;
  private long mLastClickOperateTime = 0;

  private String device_value = "";
    /**
     * Number of panes shown: 1, 4, 9 or 16. setScreenNum receives the side length instead: 1→1,
     * 4→2, 9→3, 16→4.
     */
  // 视频显示模式
  private int mScreenMode = SCREENONE;
  private Boolean isSliding = false;
  private Boolean isTime = false;

    /**
     * 日期格式掩码
     */
  //显示模式
  private Mode mode = Mode.HMS;
  // 判断数据是否是同步的
  private boolean isSync = true;
  private Boolean isPlaybackMore = false;
    /**
     * Only read by setCruise, where it must be true for cruise to be switched on. Switching cruise
     * off does not check it.
     */
  //vr模式
  // 判断是否开启鱼眼模式
  //是否打开了鱼眼
  private boolean isOpenFish = false;
    /**
     * Stays 0 until fishModeH or fishModeV runs. dialogFishModeLoyout handles only 1, 2, 3, 5, 7
     * and 8, and any other value, including 0, leaves the layout untouched.
     */
  private int currentFishMode = 1;
/**
 * Capture is attempted only while this is true.
 */
  private boolean isOK = true;

  private boolean isSelectedTime = false;
  private boolean isAlarmPBVideo = false;
  private String  mAlarmPBVideoTime = "";
  private boolean isDoubleClick = false;
  //是否显示同步/异步布局
  private boolean isShowSynchronizeLayout = false;
  private boolean isSynchronize = true;
  public String strCurrentVideoTime = "";

  //是否是倍速
  private boolean isShowSpeedUi = false;
  //是否是全景模式
  private boolean isShowPanorama = false;
  public int dividerColor = 0xffd5d5d5;
  public int textColorOut = 0xffa8a8a8;
  public int textColorCenter = 0xff2a2a2a;
  public float lineSpace = 2.4f;//条目间距倍数
    /**
     * 是否是农历
     */
  private boolean isLunar = false;
  private int startYear = 0;
  private int endYear = 0;
  // 条目可见数量
  private int itemsVisibleCount = 7;
  private int itemTextSize = 18;
  private Calendar date = Calendar.getInstance();

  // 判断streamImage
  //码流选择布局是否显示
  private boolean isClickStream = false;
    /* 鱼眼点切换 */
  private boolean isPlaybackFisheyeOne = true;
    /**
     * Set as a pair with isPlaybackFisheyeOne: fishModeH sets One and clears Two, and fishModeV
     * does the reverse. Any new mode setter should keep at most one of them true.
     */
  private boolean isPlaybackFisheyeTwo = false;

  // 切换页面后同步所选窗口的录像、播放、倍速、音频图标及时间轴
  private Runnable pageSeleteRunnable = new Runnable() {
    @Override
    public void run() {
      VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
      if (childAt != null && !childAt.getIsRecord()) {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        isRecord = false;
      }
      // The previous window's record segments are cleared from both time scales before the
      // presenter reloads for the new page.
      if (childAt.getChannelInfo() != null) {
        if (mRecordTimeList == null) {
          mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
      }
      mPlaybackFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mLastPager, mGridViewPager, mAdapter, lastSelecteWindow, isSynchronize);
      mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
      // Status 13 is the state in which the pause and 1x speed icons are shown for the selected
      // window.
      if (childAt.getVideoStatus() == 13) {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
      }
      // The audio icon is switched off if the newly selected window has no audio open, so the
      // toolbar never shows audio on for a silent window.
      if (isAudioOpen && !childAt.getIsOpenAudio()) {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        isAudioOpen = false;
      }
    }
  };

  /**
   * Work is posted to the handler as message 2 rather than run here. Its handling lives in the
   * handler set up by initHandler.
   */
  private Runnable doubleClickRunnable = new Runnable() {
    @Override
    public void run() {
      Message message = new Message();
      message.what = MESSAGE_DOUBLETAP;
      handler.sendMessage(message);
    }
  };

  /**
   * Posted to the handler as message 100.
   */
  private Runnable itemClickRunnable = new Runnable() {
    @Override
    public void run() {
      Message message = new Message();
      message.what = OPEN_VIDEO_SUCCESS;
      handler.sendMessage(message);
    }
  };

  /**
   * After 5 seconds this fires landLingleClick once. The onTick calls do nothing.
   */
  CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
    @Override
    public void onFinish() {
      landLingleClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  // 根据所选窗口的播放速率刷新倍速图标
  CountDownTimer timer_stream_speed = new CountDownTimer(1000L, 1000L) {
    @Override
    public void onFinish() {
      VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
      if (childAt.getVideoStatus() == 13) {
        if (childAt.getRate() == 0) {
          playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
          playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
          isShowSpeedUi = false;
          playback_ScalePanel.setVisibility(View.VISIBLE);
          setTextViewColor(3, false);
          multiple = 1;
          childAt.set_pb_video_speed(0, 0);
        } else {
          playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
          playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
          multiple = 2;
          isShowSpeedUi = true;
          setTextViewColor(3, true);
          childAt.set_pb_video_speed(1, 2);
        }
      }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  /**
   * The playback overlay of the selected window is hidden after 10 seconds.
   */
  CountDownTimer timerPlaybackVideoUi = new CountDownTimer(10000L, 1000L) {
    @Override
    public void onFinish() {
      ((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).hidePlaybackVedioUI();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  /**
   * Audio is toggled only once the requested permission has been granted.
   */
  private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
    @Override
    public void onPermissionGranted(int requestCode) {
      audioButton();
    }
  };

  public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
    // Any exception is swallowed. The static lists then keep whatever state they had reached at
    // that point.
    try {
      new WeakReference<>(deviceInfoList).get();
      // The merge runs at most once per fragment instance. Later calls are ignored.
      if (!isSetDeviceInfo) {
        isSetDeviceInfo = true;
        List<DeviceInfo> tempList = new ArrayList<DeviceInfo>();
        // The incoming list is copied before the matching loop below removes entries from it. The
        // copy is what gets restored on the early returns and saved as the new baseline at the
        // end.
        tempList.addAll(deviceInfoList);

        int playbackSaveMulti = 0;
        int deviceInfoMulti = 0;
        // Channel totals are counted for the saved and incoming lists. A device with null channels
        // counts as 1. For example, devices with 4, null and 2 channels give 7.
        if (playbackSaveDeviceInfoList != null && deviceInfoList != null &&  playbackDeviceInfoList != null && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
          for (int a = 0; a < playbackSaveDeviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels == null) {
                playbackSaveMulti++;
              } else {
                playbackSaveMulti = playbackSaveMulti + channels.size();
              }
            }
          }

          for (int a = 0; a < deviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = deviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels == null) {
                deviceInfoMulti++;
              } else {
                deviceInfoMulti = deviceInfoMulti + channels.size();
              }
            }
          }

          List<DeviceInfo> tempList1 = new ArrayList<DeviceInfo>(); //回放页面不是单个显示, 切成单个显示

          // Every device with more than one channel is split into one DeviceInfo per channel, each
          // copying the parent's identity and login fields. The split list replaces
          // playbackDeviceInfoList only when it produced at least one entry.
          for (int a = 0; a < playbackDeviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = playbackDeviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels != null) {
                if (channels.size() > 1) {
                  for (int i = 0; i < channels.size(); i++) {
                    DeviceInfo dbInfo = new DeviceInfo();
                    dbInfo.setNickName(deviceInfo.getNickName());
                    dbInfo.setDeviceType(deviceInfo.getDeviceType());
                    dbInfo.setStatus(deviceInfo.getStatus());
                    dbInfo.setID(deviceInfo.getID());
                    dbInfo.setAddress(deviceInfo.getAddress());
                    dbInfo.setLocalPort(deviceInfo.getLocalPort());
                    dbInfo.setNetLinkType(deviceInfo.getNetLinkType());
                    dbInfo.setPassword(deviceInfo.getPassword());
                    dbInfo.setUser(deviceInfo.getUser());
                    List<DeviceInfo.Channels> dbChannels = new ArrayList<DeviceInfo.Channels>();
                    dbChannels.add(channels.get(i));
                    dbInfo.setChannels(dbChannels);
                    tempList1.add(dbInfo);            //回放页面不是单个显示, 切成单个显示
                  }
                }
              }
            }
          }
          if (tempList1.size() > 0) {
            playbackDeviceInfoList = tempList1;
          }
        }
        // The merge with the saved layout runs only when the incoming channel total equals the
        // saved one or exceeds it by exactly one. For example, saved 4 and incoming 5 merges,
        // while saved 4 and incoming 6 replaces the list outright. When the block above is
        // skipped, both totals stay 0 and this test passes.
        if (((deviceInfoMulti > playbackSaveMulti)
            && (deviceInfoMulti - playbackSaveMulti == 1)) || (playbackSaveMulti == deviceInfoMulti)){
          if (CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
            if (playbackDeviceInfoList != null) {
              int sum = 0;
              for (int a = 0; a < playbackDeviceInfoList.size(); a++) {
                DeviceInfo deviceInfo = playbackDeviceInfoList.get(a);
                if (deviceInfo != null) {
                  List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                  if (channels == null) {
                    sum++;
                  } else {
                    sum = sum + channels.size();
                  }
                }
              }
              // A saved screen mode of 0 means no window layout was stored. The incoming list is
              // taken as is, and the method returns before the saved baseline is refreshed.
              if (playBackSaveScreenMode == 0) { //保存的窗口是空
                playbackDeviceInfoList = deviceInfoList;
                return;
              }

              // The saved screen mode grows to fit the channel total. For example, a sum of 6 with
              // mode 4 gives mode 6, and a sum of 0 or 1 gives mode 1.
              if (sum > playBackSaveScreenMode) {
                if (sum == 1 || sum == 0) { //个数为1, 窗口模式为单个显示
                  playBackSaveScreenMode = 1;
                } else if (sum > 1) {       //个数大于1, 窗口模式为当前个数
                  playBackSaveScreenMode = sum;
                }
              }
              // The list is padded with placeholder devices holding a single null channel, one per
              // missing slot. For example, a sum of 3 with mode 4 adds one.
              for (int a = sum; a < playBackSaveScreenMode; a++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                List<DeviceInfo.Channels> listdeviceInfo = new ArrayList<>();
                listdeviceInfo.add(null);
                deviceInfo.setChannels(listdeviceInfo);
                playbackDeviceInfoList.add(deviceInfo);
              }
              //现在正在回放的设备列表是否有新增加的设备
              boolean alarmIDadded = true;
              // Each incoming device whose ID and first channel ID match a device already in a
              // window is removed from deviceInfoList. The s-- keeps the index on the element that
              // moved into the freed slot. alarmIDadded ends up holding the result of the last
              // comparison made.
              for (int s = 0; s < deviceInfoList.size(); s++) {
                DeviceInfo playbakDeviceInfo = deviceInfoList.get(s);
                for (int b = 0; b < playbackDeviceInfoList.size(); b++) {
                  DeviceInfo deviceInfo = playbackDeviceInfoList.get(b);
                  if (deviceInfo.getID().equals("-1")) {
                  } else if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                      if (deviceInfo.getID().equals(playbakDeviceInfo.getID()) &&
                          (deviceInfo.getChannels().get(0).getID() == playbakDeviceInfo.getChannels().get(0).getID())) {
                        try {
                          deviceInfoList.remove(s);
                          s--;
                        }catch (Exception e) {
                        }
                        alarmIDadded = true;
                      } else {
                        alarmIDadded = false;
                      }
                    }
                  }
                }
              }
              // This compares the number of remaining devices with the channel total counted
              // before the removals. When they match, the copied incoming list is used and the
              // saved baseline is left unchanged.
              if (deviceInfoList.size() == deviceInfoMulti) {
                playbackDeviceInfoList = tempList;
                return;
              }
              if ((playbackSaveMulti == deviceInfoMulti) && (!alarmIDadded)) {
                playbackDeviceInfoList = tempList;
                return;
              }
              // A single remaining new device is written field by field into the existing
              // DeviceInfo at playBackWindowId. The object already placed in the list is updated
              // rather than replaced.
              if (deviceInfoList.size() == 1) {
                if (playBackWindowId != -1) {
                  int adapterSize = deviceInfoList.size();
                  if (playBackWindowId < adapterSize) {
                    try {
                      DeviceInfo deviceInfo1 = deviceInfoList.get(0);
                      DeviceInfo deviceInfo2 = playbackDeviceInfoList.get(playBackWindowId);
                      deviceInfo2.setNickName(deviceInfo1.getNickName());
                      deviceInfo2.setDeviceType(deviceInfo1.getDeviceType());
                      deviceInfo2.setStatus(deviceInfo1.getStatus());
                      deviceInfo2.setID(deviceInfo1.getID());
                      deviceInfo2.setAddress(deviceInfo1.getAddress());
                      deviceInfo2.setLocalPort(deviceInfo1.getLocalPort());
                      deviceInfo2.setNetLinkType(deviceInfo1.getNetLinkType());
                      deviceInfo2.setPassword(deviceInfo1.getPassword());
                      deviceInfo2.setUser(deviceInfo1.getUser());
                      deviceInfo2.setChannels(deviceInfo1.getChannels());
                    } catch (Exception e) {
                    }
                  }
                }
              }
            }
          } else {
            playbackDeviceInfoList = deviceInfoList;
          }
        } else {
          playbackDeviceInfoList = deviceInfoList;
        }
        // The incoming list as received, before any removals, becomes the baseline for the next
        // comparison.
        playbackSaveDeviceInfoList.clear();
        playbackSaveDeviceInfoList.addAll(tempList);
      }
    } catch (Exception e) {
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.playback_fragment, container, false);
    record_playback_select = new Dialog(getActivity(), R.style.DialogStyle);
    // Views must be bound before the init calls below, which use the bound fields. The handler is
    // created first so that the runnables and listeners have a target to post to.
    ButterKnife.bind(this, rootView);
    initHandler();
    initView();
    initViewListener();
    initData();
    startListener();
    initTimePicker();
    dataMap = new HashMap<String, ArrayList<MNCalendarItemModel>>();
    isRecord = false;
    // EventBus rejects a second registration of the same subscriber, so registration is skipped if
    // the fragment is already registered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return rootView;
  }

    /**
     * Builds the device menu dialog on the first call only. Every call, including the first, ends
     * by showing it.
     */
    private void initDeviceMenuListDialog() {
        //初始化布局
        if (deviceMenuListDialog == null) {
            // The layout and ids are shared with the live screen, so these views keep their live_
            // ids even though the fields are named playback_.
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            playback_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            playback_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            playback_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            playback_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            playback_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            playback_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            playback_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            playback_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            playback_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            playback_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            playback_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            playback_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            playback_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            // All six buttons report to this fragment's onClick, which must tell them apart by
            // view.
            playback_menu_faceDataBase.setOnClickListener(PlaybackFragment.this);
            playback_menu_faceSearch.setOnClickListener(PlaybackFragment.this);
            playback_menu_deiviceEdte.setOnClickListener(PlaybackFragment.this);
            playback_menu_configuration.setOnClickListener(PlaybackFragment.this);
            playback_menu_live.setOnClickListener(PlaybackFragment.this);
            playback_menu_playback.setOnClickListener(PlaybackFragment.this);

            // Live is drawn unselected and Playback selected, because this dialog is opened from
            // the playback screen. These styles are set once, so they never change on later shows.
            playback_menu_live.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.device_live), null, null);
            playback_menu_live.setTextColor(Color.BLACK);
            playback_menu_playback.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.device_playback_selected),
                    null, null);
            playback_menu_playback.setTextColor(getResources().getColor(R.color.main_color));

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);///将自定义的布局文件设置给dialog
            Window mWindow = deviceMenuListDialog.getWindow();///获得dialog的window窗口
            WindowManager.LayoutParams lp = mWindow.getAttributes();///获得window窗口的属性
            mWindow.setGravity(Gravity.BOTTOM);///设置窗口在底部
            // Makes the window as wide as the current default display, measured when the dialog is
            // first built. A later rotation does not resize it.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();///设置窗口宽度为充满全屏
            // Tablets get a 250dp height and phones 220dp. dip2px turns these into pixels for the
            // device density.
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(250);///平板上的窗口高度
            } else {
                lp.height = UIUtils.dip2px(220);///手机上的窗口高度
            }
            mWindow.setAttributes(lp);///将属性设置给窗体
            deviceMenuListDialog.setCancelable(true);///可取消
        }
        // Runs on every call, so reopening only shows the cached dialog and builds nothing again.
        deviceMenuListDialog.show();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Both pager counters start at one page of one.
        playback_pager_num.setText("1/1");
        playback_full_pager_num.setText("1/1");

        // Checks the first child of the portrait screen group. That child must be a RadioButton,
        // or the cast throws ClassCastException.
        RadioButton firstButton = (RadioButton) playback_screen_bt.getChildAt(0);
        firstButton.setChecked(true);

        String appName = UIUtils.getString(R.string.app_name);
        // Only when the app name exactly matches this literal: turns on synchronized playback,
        // shows children 2 and 3 of both screen groups, and hides the sync/async switch. Sync is
        // then fixed, so there is nothing to toggle. Any other name leaves isSynchronize and these
        // views as they are.
        if (appName.equals("中興保全NVR影像監控系统Pro")) {
            isSynchronize = true;
            playback_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            //隐藏同异步播放按钮
            playback_full_synchronize_bt_layout.setVisibility(View.GONE);
        }

        /*视频清晰度*/
        playback_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_full_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_full_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        playback_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        tv_playback_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_full_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));

        m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Querying);

        playback_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_seelecte_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
        playback_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));

        playback_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));

        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));

        full_live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        playback_full_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        playback_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        playback_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_full_play_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        playback_full_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_full_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_SyncAsyncPlay));
        playback_full_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));

        playback_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));

        playback_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        playback_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        playback_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));

        ll_playback_time.setVisibility(View.VISIBLE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        full_ll_bottom_view.setVisibility(View.VISIBLE);

        // Two speed states backed by two selectors. Both seek bars start at position 0 and report
        // to this fragment, so PhasedListener callbacks can come from either bar.
        playback_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_psb_hor.setListener(this);
        playback_psb_hor.setPosition(0);

        playback_full_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_full_psb_hor.setListener(this);
        playback_full_psb_hor.setPosition(0);

        // The order of adding sets each view's index in tvList: portrait toolbar entries 0-3,
        // fullscreen 4-7, fisheye entries 8-9. Code that reads tvList by index depends on this
        // order.
        tvList.add(playback_screen_tv);
        tvList.add(playback_stream_tv);
        tvList.add(playback_synchronize_tv);
        tvList.add(playback_speed_tv);

        tvList.add(playback_full_screen_tv);
        tvList.add(playback_full_stream_tv);
        tvList.add(playback_full_synchronize_tv);
        tvList.add(playback_full_speed_tv);

        tvList.add(playback_full_panorama_mode_tv);
        tvList.add(playback_full_fish_tv);

        Context context = MyApplication.getContext();
        // Reads the app-wide ShowText preference, defaulting to true when it was never saved. When
        // it is false, nothing below changes visibility and the layout's own visibilities stay.
        boolean isShowText = context.getSharedPreferences("ShowText", Context.MODE_PRIVATE).getBoolean("isShowText", true);
        if (isShowText) {
            // Decides which toolbar entries have room to show. Date, audio, speed, frame play and
            // portrait fullscreen are hidden, while the fullscreen toolbar keeps its own
            // fullscreen toggle.
            playback_screen_tv.setVisibility(View.VISIBLE);
            playback_stream_tv.setVisibility(View.VISIBLE);
            playback_synchronize_tv.setVisibility(View.VISIBLE);
            playback_speed_tv.setVisibility(View.GONE);

            playback_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_fish_tv.setVisibility(View.VISIBLE);

            playback_date_tv.setVisibility(View.GONE);
            playback_seelecte_time_tv.setVisibility(View.VISIBLE);

            playback_audio_open_tv.setVisibility(View.GONE);
            playback_fullscreen_tv.setVisibility(View.GONE);
            playback_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_frame_play_tv.setVisibility(View.GONE);

            playback_down_tv.setVisibility(View.VISIBLE);

            full_live_camera_settings_tv.setVisibility(View.VISIBLE);
            playback_full_down_tv.setVisibility(View.VISIBLE);

            playback_full_screen_tv.setVisibility(View.VISIBLE);
            playback_full_stream_tv.setVisibility(View.VISIBLE);
            playback_full_synchronize_tv.setVisibility(View.VISIBLE);
            playback_full_speed_tv.setVisibility(View.GONE);


            playback_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_full_fish_tv.setVisibility(View.VISIBLE);

            playback_full_play_tv.setVisibility(View.GONE);
            playback_full_date_tv.setVisibility(View.GONE);
            playback_full_time_tv.setVisibility(View.VISIBLE);
            playback_full_audio_open_tv.setVisibility(View.GONE);
            playback_full_fullscreen_tv.setVisibility(View.VISIBLE);
            playback_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_full_frame_play_tv.setVisibility(View.GONE);
        }

        playback_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_full_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_local.setText(UIUtils.getString(R.string.TK_LocalVideo));
        playback_cloud.setText(UIUtils.getString(R.string.TK_CloudVideo));

        //获取当前时间
        Date time = Calendar.getInstance().getTime();
        // The formatted time is split on spaces. split[0] is the date and split[1] the time. With
        // a pattern like "yyyy-MM-dd HH:mm:ss" this gives two parts. A pattern without a space
        // throws ArrayIndexOutOfBoundsException on split[1]. With extra spaces the time text gets
        // only the second token.
        String format = simpleDateFormat.format(time);
        String[] split = format.split(" ");
        tv_playback_year_month_data.setText(split[0]);
        tv_playback_hour_minutes_seconds.setText(split[1]);
    }

    /**
     * 初始化鱼眼三通道，移动控制的dialog
     */
    private void initFishDialog() {
        // Creates the fisheye dialog once with the same style as the device menu. No content view
        // is set here, so it shows whatever content was set on it elsewhere.
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);

        }
        // Runs on every call, so repeated taps reuse the one dialog instead of stacking new ones.
        fishModeDialog.show();
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread, so this must run on the
     * main thread. initData must also run after this, or the windows get a null handler.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case MESSAGE_DOUBLETAP://双击
                            // Double clicks are ignored while playLocalOrCloud is set.
                            if (playLocalOrCloud) {
                                return;
                            }
                            isDoubleClick = true;
                            final VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                            if (playWindow == null || playWindow.getDeviceInfo() == null) {
                                return;
                            }
                            // A window in status 11 is left as it is, and the flag is cleared at
                            // once because no delayed reset is posted on this path.
                            if (playWindow.getVideoStatus() == 11) {
                                isDoubleClick = false;
                                return;
                            }
                            isShowScalePanel = true;

                            if (mScreenMode == SCREENONE) {//全屏显示
                                // The two mode fields swap, so the previous grid size survives a
                                // round trip. From a 9-window grid, a double click sets
                                // mLastScreenMode=9 and mScreenMode=1. A second click sets
                                // mScreenMode=9 and mLastScreenMode=1 and checks radio index 2.
                                mScreenMode = mLastScreenMode;
                                mLastScreenMode = SCREENONE;
                                // Radio index 0..3 matches modes 1, 4, 9 and 16 in both groups.
                                // Any other remembered mode checks no button.
                                if (mScreenMode == SCREENFOUR) {
                                    // Both radio groups are set together so the full-screen and
                                    // normal toolbars show the same layout.
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(1);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(1);
                                    temRbtn1.setChecked(true);
                                } else if (mScreenMode == SCREENNINE) {
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(2);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(2);
                                    temRbtn1.setChecked(true);
                                } else if (mScreenMode == SCREENSIXTEEN) {
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(3);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(3);
                                    temRbtn1.setChecked(true);
                                }
                            } else {//窗口显示
                                int temScreenMode = mScreenMode;
                                RadioButton rBtn = (RadioButton) playback_full_screen_bt.getChildAt(0);
                                rBtn.setChecked(true);
                                RadioButton rBtn1 = (RadioButton) playback_screen_bt.getChildAt(0);
                                rBtn1.setChecked(true);
                                mLastScreenMode = temScreenMode;
                                mScreenMode = SCREENONE;
                            }
                            // The presenter is called only after both mode fields are updated,
                            // because it lays the grid out from them.
                            mPlaybackFragmentPre.videoWindowDouble(mGridViewPager, mAdapter, mScreenMode, mLastScreenMode, mSelecteWindowID, playbackDeviceInfoList);
                            if (playWindow.getVideoStatus() == 13) {
                                playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                            }


                            // isDoubleClick stays true for 200 ms after the layout switch and is
                            // then cleared from this handler.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isDoubleClick = false;
                                }
                            }, 200);
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getDayRecordeList runs on the pool thread. Its result is
                                        // split and applied on the UI thread. Any exception,
                                        // including a null result, ends the task quietly.
                                        final String dayRecorde = playWindow.getDayRecordeList();
                                        //更新UI
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Java split drops trailing empty pieces, so "a~b~"
                                                // gives ["a","b"] and takes the two-part branch. An
                                                // empty string gives one empty piece and more than
                                                // three pieces match no branch, so both leave the
                                                // day record untouched.
                                                String[] s1 = dayRecorde.split("~");
                                                if (s1.length == 1 && s1[0].length() > 0) {
                                                    setDayRecord(s1[0], "", "", mRecordTimeList, false, mSelecteWindowID, true);
                                                } else if (s1.length == 2) {
                                                    setDayRecord(s1[0], s1[1], "", mRecordTimeList, false, mSelecteWindowID, true);
                                                } else if (s1.length == 3) {
                                                    setDayRecord(s1[0], s1[1], s1[2], mRecordTimeList, false, mSelecteWindowID, true);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            break;
                        case OPEN_VIDEO_SUCCESS:
                            isOpenFish = false;
                            ll_playback_time.setVisibility(View.VISIBLE);
                            playback_screen_layout.setVisibility(View.VISIBLE);
                            full_ll_bottom_view.setVisibility(View.VISIBLE);
                            if (!playLocalOrCloud) {
                                final String dayRecorde = (String) msg.obj;
                                if (dayRecorde != null) {
                                    final VideoPlaybackWindow selectedWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                    if (selectedWindow.getVideoStatus() == 13) {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                                    } else {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                                    }
                                    String[] s1 = dayRecorde.split("~");
                                    // Case 100 expects at least five "~" pieces and reads pieces
                                    // 0, 1, 2 and 4, with piece 4 parsed as the window index.
                                    // Piece 3 is never read. With fewer pieces or a non-numeric
                                    // piece 4, the outer catch ends handling and
                                    // startUpdateScalePanleThread is not reached.
                                    setDayRecord(s1[0], s1[1], s1[2], mRecordTimeList, true, Integer.parseInt(s1[4]), true);
                                }
                            }

                            startUpdateScalePanleThread();
                            break;
                    }

                } catch (Exception e) {
                }
            }
        };
    }

    //判断是否支持倍速播放
    private void isSupportVideoSpeed() {
        VideoPlaybackWindow video = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (video != null) {
            // Speed buttons are clickable only when the selected window exists, is in status 13,
            // its support JSON parses to a non-null object, and that object reports video speed.
            if (video.getVideoStatus() == 13) {
                String deviceIsSuppert = video.getDeviceIsSuppert();
                DeviceVersionSuppor deviceVersionSuppor = CommUtils.getInstant().getGson().fromJson(deviceIsSuppert, DeviceVersionSuppor.class);
                if (deviceVersionSuppor == null) {
                    playback_speed.setClickable(false);
                    playback_full_speed.setClickable(false);
                } else {
                    if (!deviceVersionSuppor.getVideoSpeed()) {
                        playback_speed.setClickable(false);
                        playback_full_speed.setClickable(false);
                    } else {
                        playback_speed.setClickable(true);
                        playback_full_speed.setClickable(true);
                    }
                }
            } else {
                playback_speed.setClickable(false);
                playback_full_speed.setClickable(false);
            }
        } else {
            playback_speed.setClickable(false);
            playback_full_speed.setClickable(false);
        }
    }

    private void initData() {
        mPlaybackFragmentPre = new PlaybackFragmentPre(getActivity(), this);
        // Resource id 0 is never inflated because getView builds each VideoPlaybackWindow itself.
        // A reused convertView keeps the window id it was first given.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    VideoPlaybackWindow window = new VideoPlaybackWindow(getActivity());
                    window.setWindowId(position);
                    window.setHandler(handler);
                    convertView = window;
                }
                return convertView;
            }
        };
        //适配器添加至DragGridView
        mAdapter.add(null);
        mGridViewPager.setAdapter(mAdapter);
    }

    /**
     * Wires every control of the normal and full-screen layouts to this fragment and installs the
     * grid pager callbacks. Bound views must already be injected before this is called.
     */
    private void initViewListener() {
        // Each scale panel gets its own Calendar, both starting at the current time, so moving one
        // panel does not move the other.
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar);
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_full_panorama_mode_ll.setOnClickListener(this);
        playback_full_fish_layout.setOnClickListener(this);

        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        tv_playback_year_month_data.setOnClickListener(this);
        tv_playback_hour_minutes_seconds.setOnClickListener(this);
        tv_full_playback_year_month_data.setOnClickListener(this);
        tv_full_playback_hour_minutes_seconds.setOnClickListener(this);
        iv_full_playback_back.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);
        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_more.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        iv_playback_close_panorama.setOnClickListener(this);
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        playback_speed.setOnClickListener(this);
        playback_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_view6.setOnClickListener(this);
        playback_full_panorama_mode_view6.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_more.setOnClickListener(this);
        playback_full_back.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);
        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_land_scop_bottom.setOnClickListener(this);
        playback_land_scop_bottom_more.setOnClickListener(this);
        ll_playback_bottom_layout.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);
        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);
        playback_full_fishshow_fish.setOnClickListener(this);
        playback_dialog_full_fishmode_h.setOnClickListener(this);
        playback_dialog_full_fishmode_column.setOnClickListener(this);
        playback_dialog_full_fishmode_180.setOnClickListener(this);
        playback_dialog_full_fishmode_90.setOnClickListener(this);
        playback_dialog2_full_fishmode_h.setOnClickListener(this);
        playback_dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);
        playback_full_device_menu_list.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);
        full_live_camera_settings.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);

        mGridViewPager.setVideoControlInterface(this);
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                try {
                    // Page changes are ignored while MainActivity reports position 0, while
                    // isDoubleClick is set, and in local/cloud playback mode.
                    if (((MainActivity)getActivity()).getPosition() == 0){
                        return;
                    }
                    if (isDoubleClick){
                        return;
                    }
                    if (playLocalOrCloud){
                        return;
                    }
                    // The pager label counts pages as channel count divided by windows per page,
                    // in integer division; 16 channels with mScreenMode 4 show "3/4" on the third
                    // page, while 10 channels with mScreenMode 4 show a total of 2.
                    int count = mAdapter.getCount();
                    playback_number = position + 1;
                    playback_pager_num.setText((position + 1 )+ "/" + count / mScreenMode);
                    playback_full_pager_num.setText((position + 1) + "/" + count / mScreenMode);
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;
                    if (mSelecteWindowID == mCurrentPager) {
                        return;
                    }
                    if (!isDoubleClick) {
                        lastSelecteWindow = mSelecteWindowID;
                        // The first window of the new page becomes selected; page 2 with 4 windows
                        // per page selects window 8.
                        mSelecteWindowID = mCurrentPager * mScreenMode;
                    }
                    // Both delayed runnables are cancelled before reposting, so quick page changes
                    // within 400 ms leave only the last one to run, and a pending double-click
                    // action does not fire after a page change.
                    handler.removeCallbacks(doubleClickRunnable);
                    handler.removeCallbacks(pageSeleteRunnable);
                    handler.postDelayed(pageSeleteRunnable, 400);
                    // The toolbar refresh waits 800 ms on a pool thread and then runs on the UI
                    // thread, so it reads mSelecteWindowID and the window state as they are after
                    // that delay, not at the time of the page change.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStreamType();
                                        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                        // A rate of 0 is shown as normal 1x speed with the scale
                                        // panel visible; any other rate is shown as 2x, and the
                                        // window is set to that same state again.
                                        if (videoPlaybackWindow.getRate() == 0) {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                                            isShowSpeedUi = false;
                                            playback_ScalePanel.setVisibility(View.VISIBLE);
                                            setTextViewColor(3, false);
                                            multiple = 1;
                                            playback_full_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                                            playback_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                                            videoPlaybackWindow.set_pb_video_speed(0,0);
                                        } else {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                                            multiple = 2;
                                            isShowSpeedUi = true;
                                            setTextViewColor(3, true);
                                            videoPlaybackWindow.set_pb_video_speed(1,2);
                                        }
                                        // Only video quality 1 gets the HD icons; every other
                                        // value shows SD.
                                        if (videoPlaybackWindow.getVideoQuality() == 1) {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                                        } else {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + position);
            }
        });
       mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, final View playbackView, final int position, long id) {
               // Taps on a slot with no channel leave the selection unchanged.
               if (mAdapter.getItem(position) == null){
                   return;
               }
               // A second tap on the selected window schedules the menu to hide; a tap on a
               // different window starts the timer instead.
               if (mSelecteWindowID == position) {
                   delayedHideMenu();
               }else {
                   timer.start();
               }
               lastSelecteWindow = mSelecteWindowID;
               mSelecteWindowID = position;
               final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
               // By this point the selection fields already point at position, even when this
               // returns early.
               if (playbackWindow == null){
                   return;
               }
               // The pager is told the current and previous window before the equality check, so
               // it stays up to date when the same window is tapped again.
               mGridViewPager.presentId = mSelecteWindowID;
               mGridViewPager.formerlyId = lastSelecteWindow;
               // Tapping the already selected window refreshes the toolbar state and nothing else,
               // with no refocus and no record list reload.
               if (mSelecteWindowID == lastSelecteWindow){
                   return;
               }
               mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow,  mSelecteWindowID);
               createNormalPoolProxy.execute(new Runnable() {
                   @Override
                   public void run() {
                       String dayRecorde = playbackWindow.getDayRecordeList();
                       // split drops trailing empty strings, so the length is 0 only when the
                       // string holds nothing but '~' separators, and then both scale panels are
                       // cleared. An empty string splits to one empty element, and more than three
                       // parts match no branch; in both cases the record lists are left as they
                       // were.
                       String[] dayRecordes = dayRecorde.split("~");
                       if (dayRecordes.length == 0) {
                           // mRecordTimeList is created here only when still null and is shared by
                           // both scale panels.
                           if (mRecordTimeList == null) {
                               mRecordTimeList = new ArrayList<RecordTimeSegment>();
                           }
                           mRecordTimeList.clear();
                           playback_ScalePanel.clearList();
                           full_playback_ScalePanel.clearList();
                           playback_ScalePanel.setRecordTime(mRecordTimeList);
                           full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                       } else if (dayRecordes.length == 1 && dayRecordes[0].length() > 0) {
                           // Up to three '~'-separated parts are passed in order, with missing
                           // ones given as empty strings.
                           setDayRecord(dayRecordes[0], "", "", mRecordTimeList, false, mSelecteWindowID, false);

                       } else if (dayRecordes.length == 2) {
                           setDayRecord(dayRecordes[0], dayRecordes[1], "", mRecordTimeList, false, mSelecteWindowID, false);
                       } else if (dayRecordes.length == 3) {
                           setDayRecord(dayRecordes[0], dayRecordes[1], dayRecordes[2], mRecordTimeList, false, mSelecteWindowID, false);
                       }
                   }
               });
               // The record, audio and play icons in both layouts are set from the tapped window,
               // so the toolbar always reflects the selected window, not the last action taken.
               if (playbackWindow.getIsRecord()) {
                   playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                   playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                   isRecord = true;
               } else {
                   playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                   playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                   isRecord = false;
               }
               if (playbackWindow.getIsOpenAudio()) {
                   playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                   playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                   isAudioOpen = true;
               } else {
                   playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                   playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                   isAudioOpen = false;
               }
               if (playbackWindow.getIsPause()) {
                   playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                   playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
               } else {
                   playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                   playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
               }
              if (isSync){
                  playback_synchronize.setImageResource(R.mipmap.more_sync);
                  playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
              }else {
                  playback_synchronize.setImageResource(R.mipmap.more_async);
                  playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
              }

               showStreamModel();


               // 13: the window is currently playing
               if (playbackWindow.getVideoStatus() == 13){
                   int rateUIPosition = playbackWindow.getRateUIPosition();
                   playback_full_psb_hor.setPosition(rateUIPosition);
                   playback_psb_hor.setPosition(rateUIPosition);
                   // The window is read again by mSelecteWindowID, which equals position at this
                   // point.
                   if (((VideoPlaybackWindow)mGridViewPager.getChildAt(mSelecteWindowID)).getVideoQuality() == 1) {
                       playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                       playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                   } else {
                       playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                       playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                   }
               }else {
                   // A window that is not in status 13 always shows SD icons, whatever its quality
                   // setting.
                   playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                   playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
               }

           }
       });

        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A double click cancels any pending page-select action and restarts its own 400
                // ms delay, so of a double click and a page change that arrive close together only
                // the later one runs.
                handler.removeCallbacks(pageSeleteRunnable);
                handler.removeCallbacks(doubleClickRunnable);
                handler.postDelayed(doubleClickRunnable, 400);
                // In sync mode all windows are realigned to the shared time in currentVideoTime
                // after a double click.
                if (isSync){
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    synchronize(currentVideoTime);
                }
            }
        });

        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled even when it is ignored.
                if (playLocalOrCloud){
                    return true;
                }
                if (mAdapter.getItem(position) == null) {
                    return true;
                }
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                return true;
            }
        });
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // Rearranging is ignored in local/cloud playback mode, so the adapter order is not
                // changed there.
                if (playLocalOrCloud){
                    return;
                }
                Log.d("ContentValues", "oldIndex = " + oldIndex + " newIndex = " + newIndex);
                DeviceInfo.Channels oldChannel = mAdapter.getItem(oldIndex);
                DeviceInfo.Channels newChannel = mAdapter.getItem(newIndex);
                // Moving a filled slot moves the selection with it to newIndex. Moving an empty
                // slot onto a filled one moves the selection one window forward.
                if (oldChannel != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = newIndex;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }else if (oldChannel == null && newChannel != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = mSelecteWindowID + 1;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                // Change notification is turned off so that remove and insert do not each refresh
                // the grid; the one notify call below refreshes it once. With [A, B, C, D], old 0
                // and new 2, removing gives [B, C, D] and inserting gives [B, C, A, D].
                mAdapter.setNotifyOnChange(false);
                // 删除旧位置,插入新位置
                DeviceInfo.Channels channels = mAdapter.getItem(oldIndex);
                mAdapter.remove(channels);
                mAdapter.insert(channels,newIndex);
                //刷新数据
                mAdapter.notifyDataSetChanged();
                // Focus is set again after the data refresh, with the moved item's new index as
                // the current window.
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newIndex);

                VideoPlaybackWindow newWindow = (VideoPlaybackWindow)mGridViewPager.getChildAt(newIndex);
                VideoPlaybackWindow oldWindow = (VideoPlaybackWindow)mGridViewPager.getChildAt(oldIndex);
                // Both views swap their video window ids so that each id stays with the same
                // stream after the move. This is skipped if either view is missing.
                if (oldWindow!=null && newWindow!=null) {
                    int oWID = oldWindow.getVideoWindowId();
                    int nWID = newWindow.getVideoWindowId();
                    newWindow.setWindowId(oWID);
                    oldWindow.setWindowId(nWID);
                }
                if (newWindow!=null) {
                    // Both moved windows restart at the time shown on the normal scale panel,
                    // formatted with simpleDateFormat. The play icons switch to pause because the
                    // new window starts playing again.
                    Date time = mNormalCalendar.getTime();
                    newWindow.rearrangeResetVideo(simpleDateFormat.format(time));
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }
                if (oldWindow!=null) {
                    Date time = mNormalCalendar.getTime();
                    oldWindow.rearrangeResetVideo(simpleDateFormat.format(time));
                }
            }
        });

    }

    public void setDayRecord(String yesterdayRecord, String todayRecord, String tomorrowRecord, List<RecordTimeSegment> recordTimeList, boolean isSeek, int windowId, boolean isPlay) {
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
            if (null == window) {
                return;
            }

            RecordData ydRecordData = null;
            if (yesterdayRecord != "") {
                ydRecordData = gson.fromJson(yesterdayRecord, RecordData.class);
            }
            RecordData tdRecordData = null;
            if (todayRecord != "") {
                tdRecordData = gson.fromJson(todayRecord, RecordData.class);
            }
            RecordData tmRecordData = null;
            if (tomorrowRecord != "") {
                tmRecordData = gson.fromJson(tomorrowRecord, RecordData.class);
            }
            // Without today's record, yesterday's data stands in as today's; with neither, nothing
            // is played, sought or drawn.
            if (tdRecordData == null) {
                if (null == ydRecordData) {
                    return;
                }
                tdRecordData = ydRecordData;
            }
            List<RecordData.Data> dataList = tdRecordData.getData();
            // Windows with status 15 skip all play and seek handling; the timeline update below
            // still runs.
            if (window.getVideoStatus() != 15) {
                if (window.getVideoStatus() == 16) {
                    if (isPlay) {
                        videoPlay();
                    }
                }
                /* 播放云录像,时间点不在所有视频之间时,不播放 */
                if (isAlarmPBVideo) {
                    // The flag is cleared first so the alarm-time check runs once per request,
                    // even when the time or list is empty.
                    isAlarmPBVideo = false;
                    if (mAlarmPBVideoTime.length() > 0 && dataList.size() > 0) {
                        boolean isContain = false;
                        try {
                            String selectDate = window.getPlayDate();
                            long selectTime = simpleDateFormat.parse(selectDate).getTime();
                            for (int i = 0; i < dataList.size(); i++) {
                                RecordData.Data data = dataList.get(i);
                                String videoStartTime = data.getS_time();
                                String videoEndTime = data.getE_time();
                                Date date1 = simpleDateFormat.parse(videoStartTime);
                                Date date2 = simpleDateFormat.parse(videoEndTime);
                                long startTime = date1.getTime();
                                long endTime = date2.getTime();
                                if (selectTime >= startTime && selectTime <= endTime) {
                                    isContain = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isContain) {
                            // Posted to the UI thread because Toast and playback controls must run
                            // there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoPause();
                                    Toast.makeText(getContext(), UIUtils.getString(R.string.TK_VideoNotGenerated), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else if (!isSelectedTime && isSeek) {
                    if (isSynchronize) {
                        if (dataList.size() > 0) {
                            /*判断是否在设置好的同步时间内-决定播放那一段*/
                            boolean isContain = false;
                            int index = -1;
                            try {
                                String selectDate = window.getPlayDate();
                                long selectTime = simpleDateFormat.parse(selectDate).getTime();
                                for (int i = 0; i < dataList.size(); i++) {
                                    RecordData.Data data = dataList.get(i);
                                    String videoStartTime = data.getS_time();
                                    String videoEndTime = data.getE_time();
                                    Date date1 = simpleDateFormat.parse(videoStartTime);
                                    Date date2 = simpleDateFormat.parse(videoEndTime);
                                    long startTime = date1.getTime();
                                    long endTime = date2.getTime();
                                    if (selectTime >= startTime && selectTime <= endTime) {
                                        isContain = true;
                                        break;
                                    } else if (selectTime <= startTime && selectTime <= endTime) {
                                        if (index == -1) {
                                            index = i;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Seeking happens only when the selected time lies outside every
                            // segment; otherwise playback stays where it is.
                            if (!isContain) {
                                if (index == -1) {
                                    index = dataList.size() - 1;
                                }
                                window.setChooseData(dataList.get(index).getS_time());
                                window.seek(dataList.get(index).getS_time());
                            }
                        }
                    } else if (UIUtils.getString(R.string.app_name).equals("Sample Viewer Suite") && null != strCurrentVideoTime) {
                        // 该版本沿用当前播放时间回放
                        window.seek(strCurrentVideoTime);
                    } else if (dataList.size() > 0) {
                        // 选定时间点不在录像时间段内时,跳到其后第一段(没有则最后一段)的开始时间
                        boolean isContain = false;
                        int index = -1;
                        try {
                            String selectDate = window.getPlayDate();
                            long selectTime = simpleDateFormat.parse(selectDate).getTime();
                            for (int i = 0; i < dataList.size(); i++) {
                                RecordData.Data data = dataList.get(i);
                                String videoStartTime = data.getS_time();
                                String videoEndTime = data.getE_time();
                                Date date1 = simpleDateFormat.parse(videoStartTime);
                                Date date2 = simpleDateFormat.parse(videoEndTime);
                                long startTime = date1.getTime();
                                long endTime = date2.getTime();
                                if (selectTime >= startTime && selectTime <= endTime) {
                                    isContain = true;
                                    break;
                                } else if (selectTime <= startTime && selectTime <= endTime) {
                                    if (index == -1) {
                                        index = i;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!isContain) {
                            if (index == -1) {
                                index = dataList.size() - 1;
                            }
                            window.setChooseData(dataList.get(index).getS_time());
                            window.seek(dataList.get(index).getS_time());
                        }
                    }
                }
            }

            // Only the selected window drives the shared timelines; the normal and full-screen
            // panels get the same list.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                List<RecordData.Data> yesterdayRecordDataList = null;
                if (ydRecordData != null) {
                    yesterdayRecordDataList = ydRecordData.getData();
                }
                List<RecordData.Data> todayRecordDataList = tdRecordData.getData();
                // mChooseDataList is filled before the neighbouring days are merged in, so it
                // holds only the selected day's segments while the timeline gets all three days.
                mChooseDataList.clear();
                mChooseDataList.addAll(todayRecordDataList);
                if (yesterdayRecordDataList != null) {
                    // Yesterday goes in front and tomorrow at the end, so the timeline list runs
                    // in day order. This grows the list returned by tdRecordData in place.
                    todayRecordDataList.addAll(0, yesterdayRecordDataList);
                }
                List<RecordData.Data> tomorrowRecordDataList = null;
                if (tmRecordData != null) {
                    tomorrowRecordDataList = tmRecordData.getData();
                    if (tomorrowRecordDataList != null) {
                        todayRecordDataList.addAll(todayRecordDataList.size(), tomorrowRecordDataList);
                    }
                }
                // The list is cleared before setTimeStruct fills it, so old segments never stay on
                // the timeline.
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                mRecordTimeList.clear();
                mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, todayRecordDataList, 1);
                playback_ScalePanel.setRecordTime(mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Does nothing when tvList is null.
     */
    private void setTextViewColor(int layoutPosition, boolean isSingleWindow) {
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (isSingleWindow) {
                    // tvList is read as two rows of six labels: indices 0-5 default to black and 6
                    // and above to white. In single-window mode the label at layoutPosition and
                    // its twin six away are highlighted, e.g. position 2 lights 2 and 8.
                    if ((layoutPosition == i || (layoutPosition - 6) == i || (layoutPosition + 6) == i)) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else if (i > 5) {
                        tvList.get(i).setTextColor(Color.WHITE);
                    } else {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }
                } else {
                    // With several windows no label is highlighted.
                    if (i <= 5) {
                        tvList.get(i).setTextColor(Color.BLACK);
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * Single click handler for every control in portrait, landscape, the fisheye and panorama
     * panels, the device menu dialog, the download dialog and the calendar dialog. Many ids come
     * in pairs, a portrait id and a playback_full_* landscape id. The landscape one usually also
     * cancels timer before its action and starts it again afterwards.
     */
    @Override
    public void onClick(View view) {
        // Any exception thrown by a branch is caught and dropped without a message. The branch
        // stops where it failed, and the UI changes it already made are kept.
        try {
            // Cancelled and started again on every click, before the switch runs, so this also
            // happens for ids that fall through to default.
            timerPlaybackVideoUi.cancel();
            timerPlaybackVideoUi.start();
            // The selected window is looked up again on every click. It is used before any null
            // check, so a null child at mSelecteWindowID throws here, and the catch below makes
            // the whole click a no-op.
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            videoPlaybackWindow.displayPlaybackVedioUI();
            switch (view.getId()) {
                // Both *_synchronize_play ids do the same thing. They highlight the synchronize
                // pair, blacken the asynchronous pair, and leave isSynchronize false without
                // calling synchronize().
                case R.id.playback_full_synchronize_play:
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                case R.id.playback_synchronize_play:
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(Color.BLACK);
                    playback_full_asynchronous_play.setTextColor(Color.BLACK);
                    isSynchronize = false;
                    break;
                // Both *_asynchronous_play ids set isSynchronize to true and then call
                // synchronize(currentVideoTime). The flag is set first, so it is already true when
                // synchronize() runs.
                case R.id.playback_full_asynchronous_play:
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.playback_asynchronous_play:
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(Color.BLACK);
                    playback_full_synchronize_play.setTextColor(Color.BLACK);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                // Opens the time picker at mNormalCalendar. isPlaybackDownClick is cleared here,
                // while the two download buttons set it.
                case R.id.playback_seelecte_time:
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // data_time 1 marks a date-only choice, checked again in playback_calendar_save.
                // In cloud mode the cloud list is fetched instead of opening the calendar. Unlike
                // playback_date, this branch leaves timer cancelled.
                case R.id.playback_full_date:
                    timer.cancel();
                    if(!playLocalOrCloud){
                        data_time = 1;
                        showFullCalendarDialog(data_time);
                    }else {
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow,false);
                    }
                    break;
                // Same choice as playback_full_date, but timer is started again after the dialog
                // or list is opened.
                case R.id.playback_date:
                    timer.cancel();
                    if(!playLocalOrCloud){
                        data_time = 1;
                        showCalendarDialog(data_time);
                    }else {
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow,false);
                    }
                    timer.start();
                    break;
                // Both menu entries dismiss the device menu dialog first and then switch the
                // MainActivity title tab, 0 here and 1 below. The cast assumes the host activity
                // is MainActivity.
                case R.id.live_menu_live:
                    deviceMenuListDialog.dismiss();
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    MainActivity mainActivity1 = (MainActivity) getActivity();
                    mainActivity1.setTitleClick(1);
                    break;
                // This id and live_menu_configuration pass the same code 8 to activityFinish().
                // The other menu entries pass 7, 6 and 5.
                case R.id.full_live_camera_settings:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                // The landscape download button cancels timer and does not start it again while
                // the dialog is open. download_colse starts it again.
                case R.id.playback_full_down:
                    timer.cancel();
                    isPlaybackDownClick = true;
                    initDownVideoDialog(videoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.playback_down:
                    isPlaybackDownClick = true;
                    initDownVideoDialog(videoPlaybackWindow.getDeviceInfo().getNickName());
                    downVideoDialog.show();
                    break;
                case R.id.live_menu_configuration:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(videoPlaybackWindow.getDeviceInfo().getID(), 5);
                    break;
                // The name is filled in only when a window and device info exist. The face-device
                // check and show() still run afterwards without that check.
                case R.id.playback_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(videoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    playback_menu_configuration.setAlpha(1.0f);
                    playback_menu_configuration.setClickable(true);
                    // The face database and face search entries are visible only when
                    // getIsFaceDevice() returns exactly 1. Any other value hides them.
                    if (videoPlaybackWindow.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                // The landscape variant builds the dialog and sets the name but never shows it.
                case R.id.playback_full_device_menu_list:
                    initDeviceMenuListDialog();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null) {
                        playback_device_menu_list_name.setText(videoPlaybackWindow.getDeviceInfo().getNickName());
                    }
                    break;
                // Scrolling of the window pager is switched on before vedioStatus() runs.
                case R.id.playback_play:
                    mGridViewPager.isScroll =true;
                    vedioStatus();
                    break;
                case R.id.playback_full_play:
                    timer.cancel();
                    mGridViewPager.isScroll =true;
                    vedioStatus();
                    timer.start();
                    break;
                case R.id.playback_record:
                    recordeButton();
                    break;
                case R.id.playback_capture:
                    captureButton();
                    break;
                case R.id.live_full_record:
                    timer.cancel();
                    recordeButton();
                    timer.start();
                    break;
                case R.id.live_full_capture:
                    timer.cancel();
                    captureButton();
                    timer.start();
                    break;
                // Microphone permission is requested only while the window has status 13, is not
                // paused and getSurfaceViewIsVISIBLE() returns 0. In every other case the method
                // returns at once.
                case R.id.playback_audio_open:
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == 0)
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    else return;
                    break;
                // On the else path the method returns with timer still cancelled. It is only
                // started again when permission is requested.
                case R.id.playback_full_audio_open:
                    timer.cancel();
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == 0) {
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        timer.start();
                    } else return;
                    break;
                // Any status except 15 lets frame stepping go ahead. Playback is paused first,
                // then the window steps one frame.
                case R.id.playback_frame_play:
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null && videoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        videoPlaybackWindow.setFramePlay();
                    }
                    break;
                case R.id.playback_full_frame_play:
                    timer.cancel();
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getDeviceInfo() != null && videoPlaybackWindow.getVideoStatus() != 15) {
                        videoPause();
                        videoPlaybackWindow.setFramePlay();
                    }
                    timer.start();
                    break;
                    //鱼眼部分
                case R.id.playback_fish:
                    // The fisheye panel opens only at status 13. It hides the screen layout, the
                    // bottom bar and the time bar, then calls fishMode().
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        playback_screen_layout.setVisibility(View.GONE);
                        full_ll_bottom_view.setVisibility(View.GONE);
                        ll_playback_time.setVisibility(View.GONE);
                        playback_fishmode.setVisibility(View.VISIBLE);
                        fishMode();

                    }
                   break;
                // Restores the portrait layout, resets the fish icon and label to their idle look,
                // hides both fisheye sub-dialogs, and closes fisheye on the window before
                // isOpenFish is cleared.
                case R.id.iv_close_fish:
                    playback_fishmode.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                    playback_fish_tv.setTextColor(getResources().getColor(R.color.color_black));
                    live_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_fishmode_h_dialog2.setVisibility(View.GONE);
                    closeFishEye(videoPlaybackWindow);
                    isOpenFish = false;
                    break;
                case R.id.playback_full_fish:
                    timer.cancel();
                    fullOpenFishMode();
                    timer.start();
                    break;
                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.playback_full_fishmode_h:
                    timer.cancel();
                    fishModeH();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.playback_dialog_full_fishmode_h:
                    timer.cancel();
                    dialogFishModeH();
                    timer.start();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.playback_full_fishmode_v:
                    timer.cancel();
                    fishModeV();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.playback_dialog_full_fishmode_column:
                    timer.cancel();
                    dialogFishModeColumn();
                    timer.start();
                    break;
                case R.id.live_fishshow_fish:
                    dialogFishModeLoyout();
                    break;
                case R.id.playback_full_fishshow_fish:
                    timer.cancel();
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    timer.start();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.playback_full_fishmode_cruise:
                    timer.cancel();
                    setCruise();
                    timer.start();
                    break;
                // Each quality action is shared by a landscape id and a portrait id through case
                // fall-through.
                case R.id.live_full_qualityHD:
                case R.id.playback_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency:
                case R.id.playback_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile:
                case R.id.playback_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.playback_dialog_full_fishmode_180:
                    timer.cancel();
                    dialogFishMode180();
                    timer.start();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.playback_dialog_full_fishmode_90:
                    timer.cancel();
                    dialogFishMode90();
                    timer.start();
                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.playback_dialog2_full_fishmode_panorama:
                    timer.cancel();
                    dialog2FishmodePanorama();
                    timer.start();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.playback_dialog2_full_fishmode_h:
                    timer.cancel();
                    dialog2FishmodeH();
                    timer.start();
                    break;
                // Undoes what panorama mode hid. It restores the screen layout, scale panel,
                // bottom bar and time bar, and resets the panorama label color.
                case R.id.iv_playback_close_panorama:
                    //收起操作菜单
                    ll_playback_panorama_dialog.setVisibility(View.GONE);
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.VISIBLE);
                    full_ll_bottom_view.setVisibility(View.VISIBLE);
                    ll_playback_time.setVisibility(View.VISIBLE);
                    playback_panorama_mode_tv.setTextColor(getResources().getColor(R.color.color_black));
                    //关闭全景
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    closePanorama();
                    //关闭窗口全景
                    videoPlaybackWindow.setPanoramicMode(0, false);
                    isShowPanorama = false;
                    break;
                // Panorama mode can be entered only from status 13. Any other status leaves the
                // branch without a change.
                case R.id.playback_panorama_mode:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() != 13)
                        break;
                    panoramaMode();
                    break;
                case R.id.playback_panorama_mode_view6:
                    set_panorama_raote();
                    break;
                case R.id.playback_full_panorama_mode:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13)
                        fullScreenPanorama();
                    timer.start();
                    break;
                case R.id.playback_full_panorama_mode_view6:
                    timer.cancel();
                    set_panorama_raote();
                    timer.start();
                    break;
                // Prepares the calendar for the selected window with argument 12, then shows
                // record_playback_select.
                case R.id.playback_cloud_date_bt:
                    initCalendarView(videoPlaybackWindow, 12);
                    record_playback_select.show();
                    break;
                // The speed UI opens only at status 13, and the same gate applies to the landscape
                // speed button below.
                case R.id.playback_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() != 13)
                        break;
                    SpeedUI();
                    break;
                case R.id.playback_full_speed:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        timer.cancel();
                        fullScreenSpeedUI();
                        timer.start();
                    }
                    break;
                // Toggles quality at status 13 only. Quality 1 switches to fluency with SD icons,
                // and any other value switches to HD with HD icons. isClickStream ends true only
                // after HD is chosen.
                case R.id.playback_stream:
                    VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoWindow.getVideoStatus() == 13) {
                        if(videoWindow.getVideoQuality()== 1){
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            isClickStream = false;
                            setQualityFluency();
                        }else {
                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                            isClickStream = true;
                            setQualityHD();
                        }
                        // Started only when the toggle actually ran, meaning status 13.
                        timer_stream_speed.start();
                    }
                    break;

                case R.id.playback_full_stream:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13)
                        landscapeStreamLayout();
                    timer.start();
                    break;
                // The two stream icons are exclusive: selecting one always unselects the other.
                // The label text set here is what download_statrt_bt later passes as the stream
                // type.
                case R.id.download_stream_HD_iv:
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                // Only GONE counts as hidden. A layout that is INVISIBLE is set to GONE rather
                // than shown.
                case R.id.download_stream_layout:
                    if (download_stream_type_layout.getVisibility() == View.GONE)
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    else
                        download_stream_type_layout.setVisibility(View.GONE);
                    break;
                // The start time, end time and stream type are read as the text shown in the
                // dialog. The toast appears only when downloadVideo() returns true.
                case R.id.download_statrt_bt:
                    if (mPlaybackFragmentPre.downloadVideo(getActivity(), videoPlaybackWindow,
                            download_start_time_value.getText().toString(), download_end_time_value.getText().toString(),
                            (download_stream_type.getText().toString()))) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                // Exactly one of the two download-time flags is true after either layout is
                // tapped, so the picker result can be routed to the right field.
                case R.id.download_start_time_layout:
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    // half an hour before the current time
                    long time = mNormalCalendar.getTime().getTime() - (1000 * 60 * 30);
                    Calendar calendar = Calendar.getInstance();
                    Date date = new Date(time);
                    calendar.setTime(date);
                    pvTime.setDate(calendar);
                    pvTime.show(view);
                    break;
                // The end time picker opens at mNormalCalendar itself, with no offset.
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(view);
                    break;
                // Opens the download list screen and then dismisses the download dialog.
                case R.id.download_check:
                    Intent intent = new Intent(getActivity(), DownloadAcivity.class);
                    getActivity().startActivity(intent);
                    downVideoDialog.dismiss();
                    break;
                case R.id.download_colse:
                    timer.cancel();
                    downVideoDialog.dismiss();
                    timer.start();
                    break;
                case R.id.playback_calendar_close:
                    timer.cancel();
                    record_playback_select.dismiss();
                    timer.start();
                    break;
                // The branch depends on which control opened the calendar. data_time 2 comes from
                // the portrait time label, 1 from the date buttons, and 3 from the landscape time
                // label.
                case R.id.playback_calendar_save:
                    timer.cancel();
                    // For a time-of-day choice, scale_time is copied into the label and then read
                    // back. The date comes from parsing the year-month label with sdf.
                    if (data_time == 2) {
                        tv_playback_hour_minutes_seconds.setText(scale_time);
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        String selectedData = tv_playback_year_month_data.getText().toString();
                        // If the label text does not parse, the exception skips saveCalendar(),
                        // the sync reset and timer.start().
                        mClickData = sdf.parse(selectedData);
                        scale_time = tv_playback_hour_minutes_seconds.getText().toString();
                        mPlaybackFragmentPre.saveCalendar(PlaybackFragment.this, mClickData, mGridViewPager,
                                mSelecteWindowID, mRecordTimeList, isSynchronize, scale_time);
                    } else if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        mPlaybackFragmentPre.saveCalendar(PlaybackFragment.this,mClickData, mGridViewPager,
                                mSelecteWindowID, mRecordTimeList, isSynchronize,scale_time);
                    } else {
                        // In cloud mode, saving reloads the cloud list with true instead of
                        // seeking.
                        initCloudVideoListDialog();
                        getCloudVideoList(videoPlaybackWindow, true);
                    }
                    // If sync is on, windows are aligned again to the selected window's new
                    // position after it is saved.
                    if (isSync) {
                        playback_synchronize.setImageResource(R.mipmap.more_sync);
                        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        synchronize(videoPlaybackWindow.getCurrentVideoTime());
                    }
                    timer.start();
                    break;
                // The label colors are switched before playback changes.
                case R.id.playback_local:
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(Color.BLACK);
                    // startLocalRecordPlay() runs on every tap and before playLocalOrCloud is
                    // cleared, so it still sees the previous mode.
                    startLocalRecordPlay();
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    MainActivity mainac = (MainActivity)getActivity();
                    mainac.changeTipType();
                    break;
                case R.id.playback_cloud:
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(Color.BLACK);
                    // Cloud playback starts only when switching from local, so tapping cloud again
                    // does not restart it.
                    if(!playLocalOrCloud)
                        startCloudRecordPlay();
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    MainActivity mainac1 = (MainActivity)getActivity();
                    mainac1.changeTipType();
                    break;
                // Expands or collapses full_ll_bottom_view by animating its height over 200 ms.
                // isFullShowHide records whether it is expanded, and the icon shows the action the
                // next tap will take.
                case R.id.playback_more:
                    if (!UIUtils.isTablet(getActivity())) {
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            // Expansion runs from getH() to getW(). For example, with 120 and 300
                            // the bar grows from 120 to 300 px, and collapse runs the same values
                            // in reverse.
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    // The cast truncates toward zero, so 150.7 becomes 150 px.
                                    lp.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    float currentValue = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) currentValue;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        }
                    } else {
                        // On tablets the same expand and collapse animation runs with the same
                        // values and duration.
                        if (!isFullShowHide) {
                            isFullShowHide = true;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_back));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getH(), CommUtils.getInstant().getW());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    unfold_h = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) unfold_h;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        } else {
                            isFullShowHide = false;
                            playback_more.setImageDrawable(getActivity().getDrawable(R.mipmap.nav_more));
                            ValueAnimator va = ValueAnimator.ofFloat(CommUtils.getInstant().getW(), CommUtils.getInstant().getH());
                            va.setDuration(200);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    //获得当前动画的进度值
                                    float currentValue = (Float) animation.getAnimatedValue();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) full_ll_bottom_view.getLayoutParams();//得到LayoutParams
                                    lp.height = (int) currentValue;
                                    full_ll_bottom_view.setLayoutParams(lp);
                                }
                            });
                            va.start();
                        }
                    }
                    break;
                // Hides the system bottom UI before the landscape screen layout is applied.
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_screen:
                    screenModel();
                    break;
                // Both ids return to portrait. The activity orientation is requested before the
                // fragment layout is switched.
                case R.id.playback_full_fullscreen:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.iv_full_playback_back:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                // Playback resumes before the activity is forced to landscape.
                case R.id.playback_fullscreen:
                    videoPlay();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                // Leaving the landscape more panel closes fisheye and panorama first if either is
                // open, resetting its icons, panels and text color. Then it swaps the bottom bars
                // back.
                case R.id.playback_full_back:  //返回竖屏
                    timer.cancel();
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // The window flag and the pager's isOpenFish are cleared together, so the two
                    // stay in step.
                    if (isOpenFish) {
                        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                        playback_full_fishmode.setVisibility(View.GONE);
                        playback_full_fish_layout.setVisibility(View.GONE);
                         playback_full_screen_bt.setVisibility(View.GONE);
                        playback_full_qualitygroup.setVisibility(View.GONE);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                        videoPlaybackWindow.openFishEye(false);
                        isOpenFish = false;
                        mGridViewPager.isOpenFish = false;
                        setTextViewColor(11, false);
                    }
                    // This reset matches the one in iv_playback_close_panorama: closePanorama()
                    // first, then mode 0 on the window.
                    if (isShowPanorama) {
                        closePanorama();
                        videoPlaybackWindow.setPanoramicMode(0, false);
                        setTextViewColor(10, false);
                        playback_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    // Fisheye selection returns to its first state: One is true and Two is false.
                    isPlaybackFisheyeOne = true;
                    isPlaybackFisheyeTwo = false;
                    // The more bar leaves with a 50 ms bottom_out and the main bar enters with a
                    // 150 ms bottom_in. Each visibility is set before its animation starts.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animation.setDuration(50);
                    playback_land_scop_bottom_more.setVisibility(View.GONE);
                    playback_land_scop_bottom_more.startAnimation(animation);
                    Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animation1.setDuration(150);
                    playback_land_scop_bottom.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom.startAnimation(animation1);
                    isPlaybackMore = false;
                    timer.start();
                    break;
                // The reverse of playback_full_back's bar swap. isPlaybackMore is true while the
                // more bar is showing.
                case R.id.playback_full_more://更多按钮
                    timer.cancel();
                    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out);
                    animation2.setDuration(50);//设置动画持续时间
                    playback_land_scop_bottom.setVisibility(View.GONE);
                    playback_land_scop_bottom.startAnimation(animation2);
                    Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
                    animation3.setDuration(150);//设置动画持续时间
                    playback_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    playback_land_scop_bottom_more.startAnimation(animation3);
                    isPlaybackMore = true;
                    timer.start();
                    break;
                // Sync toggles only at status 13. isSync and isSynchronize are set to the same
                // value. Turning sync on calls synchronize(currentVideoTime), and both the
                // landscape and portrait icons and labels are updated.
                case R.id.playback_full_synchronize:
                    timer.cancel();
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_async);
                            playback_synchronize.setImageResource(R.mipmap.more_async);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));

                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_full_synchronize.setImageResource(R.mipmap.toolbar_dark_sync);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    timer.start();
                    break;
                // The portrait toggle follows the same rules as playback_full_synchronize, but
                // updates only the portrait icon and label.
                case R.id.playback_synchronize:
                    if (((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).getVideoStatus() == 13) {
                        if (isSync) {
                            playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_asynchronous_play.setTextColor(Color.BLACK);
                            playback_full_asynchronous_play.setTextColor(Color.BLACK);
                            isSynchronize = false;
                            isSync = false;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
                            showToast(UIUtils.getString(R.string.TK_Async));
                            playback_synchronize.setImageResource(R.mipmap.more_async);

                        } else {
                            playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                            playback_synchronize_play.setTextColor(Color.BLACK);
                            playback_full_synchronize_play.setTextColor(Color.BLACK);
                            isSynchronize = true;
                            isSync = true;
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                            showToast(UIUtils.getString(R.string.TK_Sync));
                            synchronize(currentVideoTime);
                            playback_synchronize.setImageResource(R.mipmap.more_sync);
                            playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                        }
                    }
                    break;
                // The time picker opens only while the window is at status 13 and not paused.
                // Otherwise the method returns before show().
                case R.id.playback_full_time:
                    videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13 && !videoPlaybackWindow.getIsPause())
                        pvTime.setDate(mNormalCalendar);
                    else return;
                    pvTime.show(view);
                    break;
                // data_time 3 routes the landscape time label through showFullCalendarDialog().
                // timer stays cancelled here.
                case R.id.tv_full_playback_hour_minutes_seconds:
                    timer.cancel();
                    data_time = 3;
                    showFullCalendarDialog(data_time);
                    break;
                // data_time 2 is the value that playback_calendar_save reads to take the date from
                // the label text.
                case R.id.tv_playback_hour_minutes_seconds:
                    data_time = 2;
                    showCalendarDialog(data_time);
                    break;
                // Unknown ids do nothing here, but they have already restarted
                // timerPlaybackVideoUi and called displayPlaybackVedioUI() above.
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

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
            if (mScreenMode != SCREENONE) {
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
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

    /**
     * Toggles the full-screen sync panel. Closing it only restores icons and the right toolbar.
     * Opening it first turns off fisheye, panorama and the speed bar, so only one overlay is shown
     * at a time.
     */
    private void fullSynchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.VISIBLE);
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Opening needs the selected window to exist, have status 13, not be paused and have a
            // visible surface. Otherwise the tap does nothing and no state changes.
            if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13
                    || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                fullScreenSpeedUI();
            }
            isShowSynchronizeLayout = true;
            playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            ShowScreenLayout = false;
            // Quality 2 shows the SD icons and any other value shows HD. Both portrait and
            // full-screen icons are reset because the stream picker is closed here.
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            }
            playback_full_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            setTextViewColor(8, true);
        }
    }

    /**
     * Portrait counterpart of fullSynchronizeAndAsynchronous: the same toggle and the same
     * overlays closed first, with the portrait views.
     */
    private void synchronizeAndAsynchronous() {
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // This check rejects only status 15, a paused window or a hidden surface, so statuses
            // other than 13 can still open the panel here. Unlike the full-screen variant, it does
            // not check for a null window.
            if (videoPlaybackWindow.getVideoStatus() == 15 || videoPlaybackWindow.getIsPause()
                    || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                return;
            }
            if (isOpenFish) {
                isOpenFish = false;
                videoPlaybackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }
            if (isShowSpeedUi) {
                SpeedUI();
            }
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_screen_bt.setVisibility(View.GONE);
            ShowScreenLayout = false;
            playback_fishmode.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the scale panel's space, so the sync layout opens
            // without the page shifting.
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            ShowScreenLayout = false;
            isClickStream = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
            if (videoPlaybackWindow.getVideoQuality() == 2) {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            } else {
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            }
            isShowSynchronizeLayout = true;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            playback_synchronize_layout.setVisibility(View.VISIBLE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            setTextViewColor(2, true);
        }
    }

    /**
     * One picker serves two uses. In download mode it fills the start or end text field. Otherwise
     * it seeks the selected window to the chosen time.
     */
    private void initTimePicker() {

        //时间选择器
        pvTime = new
                TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isPlaybackDownClick) {
                    // If both flags are set, the start field wins. If neither is set, the dialog
                    // only closes.
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // Status 15 or 11, or no window at the selected index, ignores the choice and
                    // leaves the picker open.
                    if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() == 15 || videoPlaybackWindow.getVideoStatus() == 11) {
                        return;
                    }
                    // A window with status 16 is started before the seek below.
                    if (videoPlaybackWindow.getVideoStatus() == 16) {
                        videoPlay();
                    }


                    isSelectedTime = true;
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList, pvTime, playback_ScalePanel, isSynchronize);
                    // late in the day: also load the next day's records
                    if (hour >= 18) {
                        // A fresh Calendar keeps the current hour and minutes; only year, month
                        // and day are copied. Adding 1 to DAY_OF_MONTH relies on the default
                        // lenient Calendar to roll over, e.g. 31 January + 1 gives 1 February, and
                        // 31 December + 1 gives 1 January of the next year.
                        Calendar instance1 = Calendar.getInstance();
                        instance1.set(Calendar.YEAR, instance.get(Calendar.YEAR));
                        instance1.set(Calendar.MONTH, instance.get(Calendar.MONTH));
                        instance1.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DATE) + 1);
                        Date time = instance1.getTime();
                        String dayRecordList = videoPlaybackWindow.getDayRecordList(sdf.format(time));
                        RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
                        // Gson returns null for a null or empty string, so missing next-day data
                        // leaves mRecordTimeList as it is.
                        if (recordData == null) {
                            return;
                        }
                        List<RecordData.Data> newRecord = recordData.getData();
                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, newRecord, 1);
                        // Both scale panels get the same list, so the portrait and full-screen
                        // timelines stay in step.
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .setTitleText(UIUtils.getString(R.string.TK_TimeSelect))
                .setCancelColor(UIUtils.getColor(R.color.mn_calendar_color_event_bg))
                .setSubmitColor(UIUtils.getColor(R.color.main_color))
                .build();

        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            // The dialog cannot be closed with back or an outside tap, only with its buttons.
            mDialog.setCancelable(false);

            WindowManager.LayoutParams layoutParams = null;
            Window dialogWindow = mDialog.getWindow();
            layoutParams = dialogWindow.getAttributes();
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // In landscape the dialog is a full-height column one third of the width wide, e.g.
            // 1920x1080 gives 640x1080. In portrait it is a full-width band one third of the
            // height tall, e.g. 1080x1920 gives 1080x640.
            if (width > height) {
                layoutParams.height = height;
                layoutParams.width = width / 3;
            } else {
                layoutParams.height = height / 3;
                layoutParams.width = width;
            }
            dialogWindow.setAttributes(layoutParams);

            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Toggles fisheye in full screen. It uses the same playing-window guard as the sync panel and
     * closes panorama first, so only one dewarp mode is active. timer is used without a null
     * check, so it must exist before this runs.
     */
    private void fullOpenFishMode() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13
                || videoPlaybackWindow.getIsPause() || videoPlaybackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isShowPanorama) {
            closePanorama();
            videoPlaybackWindow.setPanoramicMode(0, false);
        }
        if (isOpenFish) {
            // The timer runs only while fisheye is off. It restarts here and is cancelled when
            // fisheye opens.
            timer.start();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);


            playback_land_scop_right.setVisibility(View.VISIBLE);
            videoPlaybackWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            setTextViewColor(11, false);
        } else {
            timer.cancel();
            // Fisheye forces screen mode 1. The previous mode is saved in mLastScreenMode. The
            // first radio button is checked in both layout groups, so the portrait and full-screen
            // pickers agree before the grid is rebuilt.
            if (mScreenMode != SCREENONE) {

                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
                RadioButton childAt = (RadioButton) playback_full_screen_bt.getChildAt(0);
                childAt.setChecked(true);

                RadioButton childAt1 = (RadioButton) playback_screen_bt.getChildAt(0);
                childAt1.setChecked(true);

                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }

            fishModeH();
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.VISIBLE);
            // Fisheye opens on the first mode dialog, with the second hidden.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);

            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.VISIBLE);
            videoPlaybackWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;
            // Opening fisheye also closes the sync panel, keeping the overlays exclusive.
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));

            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }

            // Only the speed UI is reset to the 1x icon and hidden; no playback speed call is made
            // here.
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(11, true);

        }
        // Both branches end with the layout and stream pickers collapsed and their icons reset.
        ShowScreenLayout = false;
        isClickStream = false;
        if (videoPlaybackWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
    }

    /**
     * Each dialog fish-mode handler works only while the selected window has status 13. It updates
     * the mode highlight, then passes the same number to setFishDisplayMode and currentFishMode,
     * so these two must be kept in step when a mode is added.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeSeven();
        videoPlaybackWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    private void dialog2FishmodeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeTwo();
        currentFishMode = 2;
        videoPlaybackWindow.setFishDisplayMode(2);

    }

    private void dialogFishMode90() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeEight();
        currentFishMode = 8;
        videoPlaybackWindow.setFishDisplayMode(8);

    }

    private void dialogFishMode180() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeFive();
        currentFishMode = 5;
        videoPlaybackWindow.setFishDisplayMode(5);

    }

    private void dialogFishModeColumn() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeThree();
        currentFishMode = 3;
        videoPlaybackWindow.setFishDisplayMode(3);

    }

    private void dialogFishModeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow == null || videoPlaybackWindow.getVideoStatus() != 13) {
            return;
        }
        fishModeOne();
        currentFishMode = 1;
        videoPlaybackWindow.setFishDisplayMode(1);

    }

    private void setCruise() {
        // The cast assumes every grid child is a VideoPlaybackWindow.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // status 13: the window is playing
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            // This is a toggle. When cruise is on, it is turned off whether or not fisheye is
            // open, so cruise can always be cleared.
            if (isCruise) {
                playbackWindow.setCruise(false);
                isCruise = false;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else if (isOpenFish) {
                playbackWindow.setCruise(true);
                isCruise = true;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            }
        }
    }
    /**
     * Mode 3 uses the four-icon dialog with the column icon highlighted. Like the other fishMode
     * helpers, it redraws every icon in the group so the previous highlight is cleared.
     */
    private void fishModeThree(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Mode 5 uses the four-icon dialog with the 180 icon highlighted.
     */
    private void fishModeFive(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Mode 7 uses the two-icon dialog with the panorama icon highlighted.
     */
    private void fishModeSeven(){
        if(null != dialog2_fishmode_h || null != dialog2_fishmode_panorama){
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }
    /**
     * Mode 2 uses the two-icon dialog with the h icon highlighted.
     */
    private void fishModeTwo(){
        if(null != dialog2_fishmode_h || null != dialog2_fishmode_panorama){
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }
    /**
     * Mode 8 uses the four-icon dialog with the 90 icon highlighted.
     */
    private void fishModeEight(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }
    /**
     * Mode 1 uses the four-icon dialog with the h icon highlighted.
     */
    private void fishModeOne(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Redraws the dialogs from currentFishMode alone, without talking to the window. Modes 1, 3, 5
     * and 8 show dialog1, and modes 2 and 7 show dialog2.
     */
    private void dialogFishModeLoyout(){
        if(currentFishMode == 1 ){
            if (null != live_fishmode_h_dialog1 ) {
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (null != live_fishmode_h_dialog2) {
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            // The full-screen containers are set without a null check, unlike the normal ones
            // above, so they must already be bound.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        }else if(currentFishMode == 2 ){
            if (null != live_fishmode_h_dialog1) {
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (null != live_fishmode_h_dialog2) {
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }else if(currentFishMode == 3 ){
            // Modes 3, 5, 7 and 8 switch only the full-screen containers. The normal dialog
            // containers keep whatever visibility the last 1 or 2 gave them.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        }else if(currentFishMode == 5){
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        }else if(currentFishMode == 7){
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        }else if(currentFishMode == 8){
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }
    /**
     * Selects the v toolbar button, shows dialog2 with its h icon highlighted, and asks the window
     * for display mode 2. Icons and flags update even when the window is not playing.
     */
    private void fishModeV() {
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);
        /* 全屏状态栏 */
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        /*---------------------全屏dialog-----------------------------*/
        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        playback_dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);

        // Flags are set before the window call, so they reflect the chosen mode even if that call
        // is skipped.
        isPlaybackFisheyeOne = false;
        isPlaybackFisheyeTwo = true;
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The mode is sent only while the window has status 13. Otherwise the choice is kept only
        // in currentFishMode and the flags.
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            playbackWindow.setFishDisplayMode(2);
        }
        // Written last and unconditionally, so a later dialogFishModeLoyout redraws this mode even
        // if the window never received it.
        currentFishMode = 2;
    }

    /**
     * Mirror of fishModeV. It selects the h toolbar button, shows dialog1 with its h icon
     * highlighted, and asks the window for display mode 1.
     */
    private void fishModeH() {
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        /* 全屏状态栏 */
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        /*---------------------鱼眼 dialog 1-----------------------------*/
        live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
        dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
        dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        /*---------------------全屏dialog-----------------------------*/
        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        playback_dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        playback_dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);

        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;

        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Same playing-only rule as fishModeV. An idle or missing window keeps its old display
        // mode.
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            playbackWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;

    }

    public void fishMode() {
        // The selected window is the grid child at index mSelecteWindowID. The same index also
        // selects the adapter item in the calendar dialogs.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // Panorama and fisheye are never left on together. Panorama is closed and its mode reset
        // to 0 before fisheye is toggled either way.
        if(isShowPanorama){
            closePanorama();
            playbackWindow.setPanoramicMode(0, false);
        }

        if (isOpenFish) {
            closeFishEye(playbackWindow);
            setTextViewColor(5,false);
        } else {
            // Fisheye runs in single-screen mode. The current layout is saved in mLastScreenMode.
            // Both the portrait and the full-screen radio groups are checked so they agree before
            // the presenter rebuilds the grid.
            if (mScreenMode != SCREENONE) {
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode,
                        mSelecteWindowID);
            }
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_fishmode_h_dialog2.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.INVISIBLE);
            // Opening fisheye closes the sync layout. The sync icon is still redrawn from isSync,
            // so it keeps showing the current sync state.
            isShowSynchronizeLayout = false;
            if (isSync) {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            } else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_synchronize_layout.setVisibility(View.GONE);
            playbackWindow.openFishEye(true);
            isOpenFish = true;
            mGridViewPager.isOpenFish = true;
            // Opening fisheye also closes the speed controls and resets the icon to 1x.
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            isShowSpeedUi = false;
            setTextViewColor(5,true);
        }
        // This runs for both open and close, so the layout and stream popups always end up closed
        // after a fisheye toggle.
        ShowScreenLayout = false;
        isClickStream = false;
        // A quality of 2 shows the SD icons. Any other value shows HD.
        if (playbackWindow.getVideoQuality() == 2) {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else {
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
    }

    private void closePanorama(){
        isShowPanorama = false;
        playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_panorama));
        playback_full_panorama_mode_layout.setVisibility(View.GONE);
        playback_full_panorama_mode_ll.setVisibility(View.GONE);
        mGridViewPager.isOpenPanorama = false;
        playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        ll_playback_panorama_dialog.setVisibility(View.GONE);
        // When is_raote is set, closing panorama also calls set_panorama_raote.
        if (is_raote){
            set_panorama_raote();
        }
    }

    private void closeFishEye(VideoPlaybackWindow playbackWindow) {
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        // The four dialog icons are reset only when all of them are bound. Otherwise they are left
        // as they are.
        if (dialog_fishmode_h != null && dialog_fishmode_column != null && dialog_fishmode_180 != null && dialog_fishmode_90 != null){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_fishmode.setVisibility(View.GONE);
        playback_screen_bt.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        playbackWindow.openFishEye(false);
        playbackWindow.setCruise(false);
        isCruise = false;
        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
        isOpenFish = false;
        // This restores the default fisheye state: mode 1, with the "h" icons drawn as selected
        // above and cruise turned off. The next open then starts from that default.
        currentFishMode = 1;
        mGridViewPager.isOpenFish = false;
        // Text colours at indices 5 and 11 are both cleared, so no fisheye-related label stays
        // highlighted.
        setTextViewColor(5,false);
        setTextViewColor(11,false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

    //实时更新播放的时间
    private void startUpdateScalePanleThread() {
        // Only one polling loop may run. It keeps going until mIsScaleThreadRun is cleared.
        if(mIsScaleThreadRun){
            return;
        }

        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                while (mIsScaleThreadRun) {
                    try {
                        // Polls once a second. An interrupt is only printed and does not end the
                        // loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The window is looked up again on every tick, so selecting another window
                    // switches the time source. A missing window skips the tick.
                    VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if (playbackWindow == null) {
                        continue;
                    }
                    currentVideoTime = playbackWindow.getCurrentVideoTime();
                    // A year of 1970 or a video status of 16 is treated as having no valid time.
                    // Then isOK is cleared and neither panel nor label is updated.
                    if (currentVideoTime != null && currentVideoTime.getYear() != 1970
                            && playbackWindow.getVideoStatus() != 16) {
                        isOK = true;
                        // Calendar months are zero-based, so the TimeStruct month is reduced by
                        // one. For example, month 3 becomes Calendar.MONTH 2.
                        mNormalCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                        mNormalCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                        mNormalCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                        mNormalCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                        mNormalCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                        mNormalCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                        // Both calendars get identical values, but each panel is handed its own
                        // instance.
                        mFullCalendar.set(Calendar.YEAR, currentVideoTime.getYear());
                        mFullCalendar.set(Calendar.MONTH, currentVideoTime.getMonth() - 1);
                        mFullCalendar.set(Calendar.DAY_OF_MONTH, currentVideoTime.getDay());
                        mFullCalendar.set(Calendar.HOUR_OF_DAY, currentVideoTime.getHour());
                        mFullCalendar.set(Calendar.MINUTE, currentVideoTime.getMinute());
                        mFullCalendar.set(Calendar.SECOND, currentVideoTime.getSecond());

                        // The split works at fixed offsets. The first 10 characters become the
                        // date label and the remainder the time label. Hours, minutes and seconds
                        // are then cut at 0–3, 3–6 and 6– of that remainder. Any change to
                        // simpleDateFormat's pattern must keep those positions.
                        strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                        final String dataa =  strCurrentVideoTime.substring(0, 10);
                        final String datab=   strCurrentVideoTime.substring(10,strCurrentVideoTime.length());
                        hours = datab.substring(0,3);
                        minutes = datab.substring(3,6);
                        seconds = datab.substring(6);
                        try {
                            // The last segment in mRecordTimeList is taken as the latest
                            // recording. Once playback reaches or passes its end, the day list for
                            // the current date (formatted by sdf) is fetched. The presenter then
                            // extends mRecordTimeList and both panels are redrawn with it.
                            if (mRecordTimeList != null && mRecordTimeList.size() > 0) {

                                //获取录像中最后的时间
                                TimeStruct recordEndTime = mRecordTimeList.get(mRecordTimeList.size() - 1).getRecordEndTime();
                                // Despite its name, start holds the end time of the last segment.
                                Calendar start = Calendar.getInstance();
                                start.set(Calendar.YEAR, recordEndTime.getYear());
                                start.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                                start.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                                start.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                                start.set(Calendar.MINUTE, recordEndTime.getMinute());
                                start.set(Calendar.SECOND, recordEndTime.getSecond());

                                long timeInMillis = start.getTime().getTime();

                                long time = mNormalCalendar.getTime().getTime();
                                if (time >= timeInMillis) {
                                    String dayRecordList = playbackWindow.getDayRecordList(sdf.format(mNormalCalendar.getTime()));
                                    RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
                                    if (recordData != null) {
                                        List<RecordData.Data> data = recordData.getData();
                                        mPlaybackFragmentPre.setTimeStructNextDay(mRecordTimeList, data);
                                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                                    }
                                }
                            }

                            // TextViews are only touched on the UI thread. If the fragment is
                            // detached, getActivity() returns null. The exception is swallowed by
                            // the catch below, and the panels are still updated for that tick.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_playback_year_month_data.setText(dataa);
                                    tv_playback_hour_minutes_seconds.setText(datab);
                                    tv_full_playback_year_month_data.setText(dataa);
                                    tv_full_playback_hour_minutes_seconds.setText(datab);
                                }
                            });

                        } catch (Exception e) {
                        }
                        // This runs even when the block above threw, so the scale panels keep
                        // following playback.
                        playback_ScalePanel.setCalendar(mNormalCalendar);
                        full_playback_ScalePanel.setCalendar(mFullCalendar);
                    } else {
                        // isOK stays false while no valid playback time is available.
                        isOK = false;
                    }
                }
            }
        });

    }

    /**
     * Fetches the device's date record list on a pool thread. Back on the UI thread it closes the
     * wait dialog, builds the calendar for the given state and shows record_playback_select. The
     * wait dialog is shown after the task is submitted.
     */
    private void showCalendarDialog(final int state) {

        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // The window and the adapter item share the same index. If either is missing, the user is
        // asked to select a device and nothing is fetched.
        DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);

        if (playbackWindow == null || item == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }

        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if (dateRecordeList == "" && dateRecordeList == null) {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                } else {
                    // recordDateList is shared with the calendar setup that runs afterwards on the
                    // UI thread.
                    recordDateList = gson.fromJson(dateRecordeList, RecordDateList.class);
                    // A null parse result only closes the wait dialog here. The block below still
                    // runs and shows the calendar.
                    if (recordDateList == null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    // If the fragment is detached, getActivity() is null. The exception is caught
                    // and the dialog is neither closed nor shown.
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initCalendarView(playbackWindow, state);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        });
        m_WaitDialog.show();
    }
    /**
     * Landscape counterpart of showCalendarDialog. The wait dialog is shown before the fetch is
     * submitted, and full_time is passed to initLandscapeCalendarView.
     */
    private void showFullCalendarDialog(final int full_time) {

        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        DeviceInfo.Channels item = mAdapter.getItem(mSelecteWindowID);

        if (playbackWindow == null || item == null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }
        m_WaitDialog.show();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if (dateRecordeList == "" && dateRecordeList == null) {
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                } else {
                    // recordDateList is shared with initLandscapeCalendarView, which runs
                    // afterwards on the UI thread.
                    recordDateList = gson.fromJson(dateRecordeList, RecordDateList.class);
                    // A null parse result only closes the wait dialog here. The landscape calendar
                    // is still shown by the block below.
                    if (recordDateList == null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    m_WaitDialog.canncel();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                                initLandscapeCalendarView(playbackWindow,  full_time);
                                record_playback_select.show();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        });
    }
    // 时间选择器
    private void initCalendarView(VideoPlaybackWindow dialog, int countMonth) {
        try {
            View popuView = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical=popuView.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setMnCalendar_countMonth(countMonth);
            CommUtils.getInstant().setMyPlayBackTime(dialog.getPlayDate());
            // 显示时间层
            LinearLayout ll_dialog_portrait_screen_time = popuView.findViewById(R.id.ll_dialog_portrait_screen_time);
            // 时间表层
            LinearLayout ll_dialog_calendar = popuView.findViewById(R.id.ll_dialog_calendar);
            //保存按钮
            TextView playback_calendar_save = popuView.findViewById(R.id.playback_calendar_save);
            // 标题
            TextView playback_calendar = popuView.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            // 保存按钮
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));
            // 关闭按钮
            TextView playback_calendar_close = popuView.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));
            // 加
            ImageView iv_jia = popuView.findViewById(R.id.iv_jia);
            // 减
            ImageView iv_jian = popuView.findViewById(R.id.iv_jian);
            // 年月
            TextView tv_year_moon = popuView.findViewById(R.id.tv_year_moon);
            // 时间
            LinearLayout ll_select_time = popuView.findViewById(R.id.ll_select_time);
            tv_select_time = popuView.findViewById(R.id.tv_select_time);
            iv_select_time = popuView.findViewById(R.id.iv_select_time);
            // 时间轴
            TextView tv_time_scaling = popuView.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            isTime = false;

            // 初始化当前月份
            String currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
            tv_year_moon.setText(currentMonth);
            scale_time = currentMonth;
            tv_select_time.setText(tv_playback_hour_minutes_seconds.getText().toString());
            scale_time = tv_select_time.getText().toString();
            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeChanged(String time) {
                    // Expects "h:m:s" with at least three colon-separated parts; fewer parts throw
                    // and leave the previous value in place. Each single-digit part gets a leading
                    // zero, so "9:5:30" becomes "09:05:30".
                    String[] split_time = time.split(":");
                    if(split_time[0].length()==1){
                        hours ="0"+split_time[0].toString();
                    }else {
                        hours =split_time[0].toString();
                    }
                    if(split_time[1].length()==1){
                        minutes ="0"+split_time[1].toString();
                    }else {
                        minutes =split_time[1].toString();
                    }
                    if(split_time[2].length()==1){
                        seconds ="0"+split_time[2].toString();
                    }else {
                        seconds =split_time[2].toString();
                    }
                    // Keeps scale_time equal to the text shown in tv_select_time.
                    scale_time =hours+":"+ minutes+":"+seconds;
                    tv_select_time.setText(hours+":"+minutes+":"+seconds);
                }
                @Override
                public void onTimeConfirm(Date date, View view) {
                }
            });
            // 时间组合框
            initWheelData((LinearLayout) popuView.findViewById(R.id.timepicker));
            // record_playback_select must already exist before this method runs; any exception in
            // this block is caught below and the method returns with the dialog only partly set
            // up.
            Window dialogWindow = record_playback_select.getWindow();
            // The click listener below captures and changes this same lp, so every size change
            // must be followed by setAttributes to take effect.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With countMonth 2 only the wheel time picker is shown: the calendar and the time
            // toggle row are hidden, and the dialog takes 4/10 of the screen height.
            if (countMonth == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly=4;
            } else if (countMonth == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly=5;
            } else {
                ll_dialog_calendar.setVisibility(View.VISIBLE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                if (UIUtils.isTablet(getActivity())){
                    highly=6;
                }else {
                    highly=7;
                }
            }

            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isTime tracks whether the time picker is open under the calendar; each tap
                    // flips it and resizes the dialog to fit.
                    if (isTime == false) {
                        isTime = true;
                        if (UIUtils.isTablet(getActivity())){
                            // Opening the picker grows the dialog, for example from 1400 to 1800
                            // px on a portrait phone 2000 px tall (2000*9/10).
                            highly=7;
                        }else {
                            highly=9;
                        }
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        int widthPixels = d.getWidth();   //宽
                        int heightPixels = d.getHeight();  //高
                        if (widthPixels>heightPixels){
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                // Landscape tablets use a fixed 3/5 of the height, whatever highly
                                // holds.
                                lp.height = heightPixels*3/5;
                            }else {
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                // The multiplication runs before the division so integer math
                                // keeps the fraction; highly/10 alone would always be 0.
                                lp.height = heightPixels*highly/10;
                            }
                        }else {
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }else {
                                //竖屏手机
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        // Closing resets highly to 7 on every device type, not to the tablet value
                        // of 6.
                        highly=7;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        int widthPixels = d.getWidth();   //宽
                        int heightPixels = d.getHeight();  //高
                        if (widthPixels>heightPixels){
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*3/5;
                            }else {
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }else {
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }else {
                                //竖屏手机
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        popuView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });

            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playback_mnCalendarVertical.scrollToNextFunction(true);
                }
            });
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playback_mnCalendarVertical.scrollToTopFunction();
                }
            });
            //滚动监听
            final int[] direction = {0};
            playback_mnCalendarVertical.recyclerViewCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A dx of 0 also counts as direction -1.
                    if (dx > 0) {
                        direction[0] = 1;
                    } else {
                        direction[0] = -1;
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //newState==0时，表示没有滚动
                    if (newState == 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            //获得当前屏幕item的最后一个view的position
                            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                            //获取当前屏幕第一个可见item的index
                            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            //只有一个月份可见时更新年月
                            if (lastPosition == firstPosition && lastPosition != -1 && firstPosition != -1) {
                                String currentDate = playback_mnCalendarVertical.
                                        getCurrentDate(lastPosition);
                                tv_year_moon.setText(currentDate);
                                // At the first month the previous button is dimmed to 0.4 alpha
                                // and disabled, and at the last month the next button is.
                                // Positions in between leave both buttons as they were.
                                if (recyclerView.getAdapter().getItemCount() > 1) {
                                    //滚动到最前面
                                    if (firstPosition == 0) {
                                        iv_jian.setClickable(false);
                                        iv_jian.setAlpha((float) 0.4);
                                        iv_jia.setClickable(true);
                                        iv_jia.setAlpha((float) 1);
                                    } else if (firstPosition == (recyclerView.getAdapter().getItemCount() - 1)) {
                                        iv_jia.setClickable(false);
                                        iv_jia.setAlpha((float) 0.4);
                                        iv_jian.setClickable(true);
                                        iv_jian.setAlpha((float) 1);
                                    }
                                } else {
                                    // With a single month, neither button can move the calendar,
                                    // so both are disabled.
                                    iv_jia.setClickable(false);
                                    iv_jia.setAlpha((float) 0.4);
                                    iv_jian.setClickable(false);
                                    iv_jian.setAlpha((float) 0.4);
                                }
                            }
                        }
                    }
                }
            });
            // Close and save are handled by this fragment's onClick; range picks go to its
            // OnCalendarRangeChooseListener.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);
            // The content view is set before the gravity and size below, so they apply to this
            // layout.
            record_playback_select.setContentView(popuView);
            dialogWindow.setGravity(Gravity.BOTTOM);
            m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            int widthPixels = d.getWidth();   //宽
            int heightPixels = d.getHeight();  //高
            // In landscape the width comes from the screen height, and on tablets the height is
            // 3/10 of the width. For example, a 2000x1200 tablet gets a height of 600.
            if (widthPixels>heightPixels){
                if (UIUtils.isTablet(getContext())){
                    lp.width = TheScreenSizeView.getScreenHeight(getActivity());
                    lp.height = widthPixels*3/10;
                }else {
                    lp.width = TheScreenSizeView.getScreenHeight(getActivity());
                    // Landscape phones size from the width, so a 2000 px wide screen with highly 7
                    // gives a height of 1400.
                    lp.height = widthPixels*highly/10;
                }
            }else {
                if (UIUtils.isTablet(getContext())){
                    lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                    lp.height = heightPixels*highly/10;
                }else {
                    //竖屏手机
                    lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                    // A portrait phone 2000 px tall with highly 7 gives a height of 1400; with
                    // countMonth 2 (highly 4) it gives 800.
                    lp.height = heightPixels*highly/10;
                }
            }
            dialogWindow.setAttributes(lp);
            record_playback_select.setCancelable(true);
        }catch (Exception e){

        }
    }
    /**
     * Fills record_playback_select with the date/time picker dialog. count is passed to the
     * calendar as its month count. A count of 2 or 3 hides the calendar block and shows the time
     * picker; any other value does the reverse. Any exception stops the rest of the setup without
     * a message.
     */
    private void initLandscapeCalendarView(VideoPlaybackWindow mPlaybackWin, int count) {
        try {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.landscape_calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical = view.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setMnCalendar_countMonth(count);
            CommUtils.getInstant().setMyPlayBackTime(mPlaybackWin.getPlayDate());
            LinearLayout ll_full_dialog_calendar = view.findViewById(R.id.ll_full_dialog_calendar);
            TextView playback_calendar_save = view.findViewById(R.id.playback_calendar_save);
            TextView playback_calendar = view.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));
            TextView playback_calendar_close = view.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));
            ImageView iv_jia = view.findViewById(R.id.iv_jia);
            ImageView iv_jian = view.findViewById(R.id.iv_jian);
            TextView tv_year_moon = view.findViewById(R.id.tv_year_moon);
            TextView tv_select_time = view.findViewById(R.id.tv_select_time);
            LinearLayout ll_select_time = view.findViewById(R.id.ll_select_time);
            ImageView iv_select_time = view.findViewById(R.id.iv_select_time);
            TextView tv_time_scaling = view.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String date = sdf.format(new Date());
            tv_year_moon.setText(date);
            // This value is overwritten two lines below, so scale_time starts as the current time
            // of day in HH:mm:ss.
            scale_time = date;
            SimpleDateFormat sdffd = new SimpleDateFormat("HH:mm:ss");
            tv_select_time.setText(sdffd.format(new Date()));
            scale_time = tv_select_time.getText().toString();

            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View view) {
                }

                @Override
                public void onTimeChanged(String time) {
                    // Each of the three colon-separated parts is padded to two digits, so "9:5:7"
                    // becomes "09:05:07". The callback expects at least three parts.
                    String[] split = time.split(":");
                    String hour = "";
                    String minute = "";
                    String seconds = "";
                    if (split[0].length() == 1) {
                        hour = "0" + split[0].toString();
                    } else {
                        hour = split[0].toString();
                    }
                    if (split[1].length() == 1) {
                        minute = "0" + split[1].toString();
                    } else {
                        minute = split[1].toString();
                    }
                    if (split[2].length() == 1) {
                        seconds = "0" + split[2].toString();
                    } else {
                        seconds = split[2].toString();
                    }
                    scale_time = hour + ":" + minute + ":" + seconds;
                    tv_select_time.setText(hour + ":" + minute + ":" + seconds);
                }
            });
            LinearLayout inflate = view.findViewById(R.id.timepicker);
            initWheelTime(inflate);

            final Window window = record_playback_select.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // highly is set per layout: 4 for count 2, 5 for count 3, and 7 otherwise. The time
            // toggle below switches it between 9 and 7.
            if (count == 2) {
                ll_full_dialog_calendar.setVisibility(View.GONE);
                view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly = 4;
            } else if (count == 3) {
                ll_full_dialog_calendar.setVisibility(View.GONE);
                view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly = 5;
            } else {
                ll_full_dialog_calendar.setVisibility(View.VISIBLE);
                view.findViewById(R.id.timepicker).setVisibility(View.GONE);
                highly = 7;
            }
            // Each click flips isTime and shows or hides the time picker, with the icon changed to
            // match.
            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isTime) {
                        isTime = true;
                        highly = 9;
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        view.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        highly = 7;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        view.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });
            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playback_mnCalendarVertical.scrollToNextFunction(true);
                }
            });
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playback_mnCalendarVertical.scrollToTopFunction();
                }
            });
            playback_mnCalendarVertical.recyclerViewCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int direction = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only when scrolling has stopped and exactly one month is visible (first
                    // and last visible positions are equal), that is, when the list rests on a
                    // single month.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                            int toPosition =
                                    linearLayoutManager.findLastVisibleItemPosition();
                            int startPosition =
                                    linearLayoutManager.findFirstVisibleItemPosition();
                            if (toPosition == startPosition) {
                                if (startPosition != -1 && toPosition != -1) {
                                    String currentDate = playback_mnCalendarVertical.getCurrentDate(toPosition);
                                    tv_year_moon.setText(currentDate);
                                    // On the first month the previous arrow is dimmed to 0.4 alpha
                                    // and disabled, and on the last month the next arrow is. With
                                    // only one month, both arrows are disabled. Positions in
                                    // between leave the arrows as they were.
                                    if (recyclerView.getAdapter().getItemCount() > 1) {
                                        if (startPosition == 0) {
                                            iv_jian.setClickable(false);
                                            iv_jian.setAlpha(0.4f);
                                            iv_jia.setClickable(true);
                                            iv_jia.setAlpha(1f);
                                        } else if (startPosition == recyclerView.getAdapter().getItemCount() - 1) {
                                            iv_jia.setClickable(false);
                                            iv_jia.setAlpha(0.4f);
                                            iv_jian.setClickable(true);
                                            iv_jian.setAlpha(1f);
                                        }
                                    } else {
                                        iv_jia.setClickable(false);
                                        iv_jia.setAlpha(0.4f);
                                        iv_jian.setClickable(false);
                                        iv_jian.setAlpha(0.4f);
                                    }
                                }

                            }

                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dx > 0) {
                        direction = 1;
                    } else {
                        direction = -1;
                    }
                }
            });
            // The fragment's own onClick and range listener handle close, save and date-range
            // choice.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);
            record_playback_select.setContentView(view);
            window.setGravity(Gravity.CENTER);
            // With count 3, the dialog is half the screen width and 80% of the display height; a
            // 1080 px display gives 864 px. Tablet or phone and orientation all produce the same
            // size.
            if (count == 3) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                if (width > height) { // 宽屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    }
                } else { // 竖屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height * 8 / 10; // 高度
                    }
                }
                window.setAttributes(lp);
            } else {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                if (width > height) { // 宽屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    }
                } else { // 竖屏
                    if (UIUtils.isTablet(getContext())) { // 平板
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    } else { // 手机
                        lp.width = TheScreenSizeView.getScreenWidth(getActivity()) / 2; // 宽度
                        lp.height = height; // 高度
                    }
                }
                window.setAttributes(lp);
            }
            record_playback_select.setCancelable(true);
        } catch (Exception e) {

        }

    }

    /**
     * 横向的刻度盘滑动时的回调（即时间定位变更）
     *
     * @param timeStruct	当前所在的时间
     */
    @Override
    public void onSeekTime(TimeStruct timeStruct) {
        Date date = playback_ScalePanel.timeStructToDate(timeStruct);//选择的时间

        // strCurrentVideoTime is updated only when app_name equals this exact string. synchronize
        // runs either way.
        if (UIUtils.getString(R.string.app_name).equals("中興保全NVR影像監控系统Pro")) {
            strCurrentVideoTime = simpleDateFormat.format(date);
        }
        synchronize(timeStruct);
    }

    /**
     * Moves the playback windows to the time chosen on the scale panel. When isSynchronize is set,
     * every child of the grid pager is visited; otherwise only the child at index mSelecteWindowID
     * is. An empty channel adapter ends the whole call, and a null channel or window shows a toast
     * and stops the loop.
     */
    private void synchronize(TimeStruct timeStruct) {
        int childCount = 0;
        int childCount2 = 0;
        if (isSynchronize) {
            childCount2 = 0;
            childCount = mGridViewPager.getChildCount();
        } else {
            childCount2 = mSelecteWindowID;
            childCount = mSelecteWindowID + 1;
        }
        // The end index is exclusive. When not synchronized, the range [mSelecteWindowID,
        // mSelecteWindowID + 1) covers exactly one window.
        for (int i = childCount2; i < childCount; i++) {
            VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (mAdapter.getCount() == 0) {
                return;
            }
            // The channel is always taken from the selected window's position, whichever window i
            // is being updated.
            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels != null && videoPlaybackWindow != null) {
                Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(timeStruct);
                // formatter is computed once per window and captured by the background runnable,
                // so the seek uses the time from the moment of the callback.
                String formatter = simpleDateFormat.format(calendar2.getTime());
                // video status 13 / 16: record playback states
                if ((videoPlaybackWindow.getVideoStatus() == 13 || videoPlaybackWindow.getVideoStatus() == 16) && mRecordTimeList != null) {
                    long time = mNormalCalendar.getTime().getTime();
                    if (playLocalOrCloud) {//云
                        // Cloud playback checks only the first segment in mRecordTimeList. Both
                        // the chosen time and mNormalCalendar must fall inside it, bounds
                        // included, for a direct seek. Otherwise the presenter looks for the next
                        // video. An empty list does nothing.
                        if (mRecordTimeList.size() > 0) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(0);
                            TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                            Calendar beginTime = playback_ScalePanel.timeStructToCalendar(recordBeginTime);
                            Calendar endTime = playback_ScalePanel.timeStructToCalendar(recordEndTime);
                            if (calendar2.getTime().getTime() >= beginTime.getTime().getTime() && calendar2.getTime().getTime() <= endTime.getTime().getTime()
                                    && time >= beginTime.getTime().getTime() && time <= endTime.getTime().getTime()) {
                                try {
                                    videoPlaybackWindow.setChooseData(formatter);
                                    videoPlaybackWindow.seek(formatter);
                                } catch (Exception e) {

                                }
                            } else {
                                Log.e("linrendi", "synchronize_2: " + formatter + "   begin = " + simpleDateFormat.format(beginTime.getTime()));
                                try {
                                    mPlaybackFragmentPre.seekNextOneVideo(videoPlaybackWindow, playback_cloud_date_rv, calendar2.getTime().getTime(), simpleDateFormat, formatter);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else {//本地
                        // 只放当前的窗口，判断当前时间是否有录像
                        if (videoPlaybackWindow.getVideoWindowId() == mSelecteWindowID) {
                            int isLoss = 1;
                            for (int j = 0; j < mRecordTimeList.size(); j++) {
                                RecordTimeSegment recordTimeSegment = mRecordTimeList.get(j);
                                TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                                TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                                Calendar beginTime = playback_ScalePanel.timeStructToCalendar(recordBeginTime);
                                Calendar endTime = playback_ScalePanel.timeStructToCalendar(recordEndTime);
                                if (calendar2.getTime().getTime() >= beginTime.getTime().getTime() && calendar2.getTime().getTime() <= endTime.getTime().getTime()) {
                                    try {
                                        // Only for status 16 is videoPlay() called before seeking.
                                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                                            videoPlay();
                                        }
                                        videoPlaybackWindow.setChooseData(formatter);
                                        videoPlaybackWindow.setPlayDate(formatter);
                                        videoPlaybackWindow.seek(formatter);

                                        isLoss = 0;
                                    } catch (Exception e) {

                                    }
                                    break;
                                }
                            }
                            if (isLoss != 0) {//视频没数据
                                videoPause();
                            }
                        } else {
                            // Non-selected windows are moved only when synchronization is on and
                            // the window is in one of the two playback states.
                            if (isSynchronize && (videoPlaybackWindow.getVideoStatus() == 13 || videoPlaybackWindow.getVideoStatus() == 16)) {
                                // Other windows are checked on a pool thread because their record
                                // lists have to be parsed from JSON. The seek itself is posted
                                // back to the UI thread.
                                createNormalPoolProxy.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The old play date has to be read before setPlayDate
                                        // below overwrites it. The empty-list branch at the end
                                        // restores this value, and reading it later would restore
                                        // the new time instead.
                                        String GridViewPagerImageTime = videoPlaybackWindow.getPlayDate();
                                        videoPlaybackWindow.setChooseData(formatter);
                                        videoPlaybackWindow.setPlayDate(formatter);

                                        String dayRecordeList1 = videoPlaybackWindow.getDayRecordeList();
                                        // getDayRecordeList holds up to two JSON RecordData
                                        // documents joined by "~". Only the first two parts are
                                        // read, and their Data entries are merged into one list.
                                        String[] split = dayRecordeList1.split("~");
                                        RecordData recordData1 = null;
                                        RecordData recordData = null;
                                        if (split.length > 0 && split[0] != "") {
                                            recordData1 = gson.fromJson(split[0], RecordData.class);
                                        }
                                        if (split.length > 1 && split[1] != "") {
                                            recordData = gson.fromJson(split[1], RecordData.class);
                                        }

                                        List<RecordData.Data> list1 = new ArrayList<>();
                                        if (recordData1 != null) {
                                            list1.addAll(recordData1.getData());
                                        }
                                        if (recordData != null) {
                                            list1.addAll(recordData.getData());
                                        }
                                        int isLoss = 1;
                                        // One per task: the windows' tasks parse at the same time.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        if (list1.size() > 0) {
                                            try {
                                                long mTimeLong = simpleDateFormat.parse(formatter).getTime();
                                                for (int j = 0; j < list1.size(); j++) {
                                                    RecordData.Data data = list1.get(j);
                                                    String s_time = data.getS_time();
                                                    String e_time = data.getE_time();

                                                    Date dateBegin = simpleDateFormat.parse(s_time);
                                                    Date dateEnd = simpleDateFormat.parse(e_time);

                                                    long beginTime = dateBegin.getTime();
                                                    long endTime = dateEnd.getTime();

                                                    // Both bounds are inclusive, and the first entry
                                                    // that contains the time ends the scan. A parse
                                                    // failure leaves isLoss at 1, so the window is
                                                    // paused below.
                                                    if (mTimeLong >= beginTime && mTimeLong <= endTime) {
                                                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                                                            videoPlaybackWindow.resume();
                                                        }
                                                        isLoss = 0;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // setChooseData runs on the pool thread, and only seek
                                            // is posted to the UI thread.
                                            if (isLoss == 0) {
                                                try {
                                                    videoPlaybackWindow.setChooseData(formatter);
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            videoPlaybackWindow.seek(formatter);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (isLoss != 0) {//视频没数据
                                                videoPlaybackWindow.pause();
                                            }
                                        } else {
                                            videoPlaybackWindow.pause();
                                            videoPlaybackWindow.setChooseData(GridViewPagerImageTime);
                                            videoPlaybackWindow.setPlayDate(GridViewPagerImageTime);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    videoPlaybackWindow.setChooseData(formatter);
                    videoPlaybackWindow.setPlayDate(formatter);

                }
            } else {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                break;
            }
        }
    }

    @Override
    public void onRangeDate(Date date) {//回调的天
        mClickData=date;
    }
    @Override
    public void onTimeChange(String time, String time2) {
        timer.cancel();
        tv_playback_year_month_data.setText(time);
        tv_playback_hour_minutes_seconds.setText(time2);
        tv_full_playback_year_month_data.setText(time);
        tv_full_playback_hour_minutes_seconds.setText(time2);
        timer.start();

    }
    @Override
    public void onChangeHour(Calendar calendar) {
        if (!playLocalOrCloud){
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // An empty adapter would make getItem(mSelecteWindowID) throw, so return first.
            if (mAdapter.getCount()==0)return;
            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels!=null&&childAt!=null){

                // Status 16 starts playback through videoPlay(). The status is read again below,
                // so a pane that reaches 13 still loads the adjacent day.
                if (childAt.getVideoStatus()== 16){
                    videoPlay();
                }
                if (mRecordTimeList==null)return;
                if (childAt.getVideoStatus()== 13){
                    List<RecordTimeSegment> mRecordTimeList=this.mRecordTimeList;
                    if (mRecordTimeList!=null||mRecordTimeList.size()>0){
                        // The runnable captures hour, calendar and childAt as they are now. Later
                        // changes to the selected window do not affect which pane it queries.
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 11 点加载后一天的录像，13 点加载前一天的录像
                                if (hour==11){
                                    // Calendar.getInstance keeps the current time of day. Only
                                    // year, month and day are copied. sdf decides which fields
                                    // reach the request string.
                                    Calendar today = Calendar.getInstance();
                                    today.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                                    today.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    // Calendar is lenient, so the day rolls over. For example, 31
                                    // Jan + 1 is set as day 32 and becomes 1 Feb, and 31 Dec
                                    // becomes 1 Jan of the next year.
                                    today.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+1);
                                    Date time = today.getTime();
                                    String todayStartTime = sdf.format(time);
                                    String recordList = childAt.getDayRecordList(todayStartTime);
                                    RecordData recordData = gson.fromJson(recordList, RecordData.class);
                                    // Gson returns null for a null input, and then the timeline is
                                    // left untouched.
                                    if (recordData==null)return;
                                    List<RecordData.Data> data = recordData.getData();
                                    // The presenter updates the shared mRecordTimeList in place.
                                    // Both scale panels then receive the same list instance.
                                    mPlaybackFragmentPre.setTimeStructNextDay(PlaybackFragment.this.mRecordTimeList,data);
                                    playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    // In sync mode every other pane whose status is 13 or 16
                                    // requests the same day. Their results are not merged into the
                                    // timeline here.
                                    if (isSynchronize){
                                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                            if (i!=mSelecteWindowID){
                                                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                                if (childAt.getVideoStatus()== 13|| childAt.getVideoStatus()== 16 ){
                                                    childAt.getDayRecordList(todayStartTime);
                                                }
                                            }

                                        }
                                    }
                                }else if (hour==13){
                                    Calendar today = Calendar.getInstance();
                                    today.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                                    today.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    // Lenient rollover the other way. 1 Mar − 1 is set as day 0
                                    // and becomes the last day of February (28 or 29).
                                    today.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)-1);
                                    Date time = today.getTime();
                                    String todayStartTime = sdf.format(time);
                                    String recordList = childAt.getDayRecordList(todayStartTime);
                                    RecordData recordData = gson.fromJson(recordList, RecordData.class);
                                    if (recordData==null)return;
                                    List<RecordData.Data> data = recordData.getData();
                                    mPlaybackFragmentPre.setTimeStructBeforeDay(PlaybackFragment.this.mRecordTimeList,data);
                                    playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    if (isSynchronize){
                                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                            if (i!=mSelecteWindowID){
                                                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                                if (childAt.getVideoStatus()== 13|| childAt.getVideoStatus()== 16 ){
                                                    childAt.getDayRecordList(todayStartTime);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While isDoubleClick is set, check changes are ignored entirely, and the saved screen
        // mode is not rewritten.
        if (isDoubleClick){
            return;
        }
        switch (checkedId) {
            case R.id.playback_onescreen:
                // Choosing the mode already shown keeps mLastScreenMode unchanged and skips the
                // rebuild. The mode is still saved below.
                if (mScreenMode == SCREENONE) {
                    break;
                }
                // mLastScreenMode always holds the mode shown just before the latest real change.
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,mScreenMode,mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == SCREENFOUR) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENFOUR;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,2,mSelecteWindowID);

                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == SCREENNINE) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENNINE;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,3,mSelecteWindowID);

                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == SCREENSIXTEEN) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENSIXTEEN;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,4,mSelecteWindowID);

                break;
            case R.id.playback_full_onescreen:
                if (mScreenMode == SCREENONE) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,mScreenMode,mSelecteWindowID);

                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == SCREENFOUR) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENFOUR;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,2,mSelecteWindowID);

                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == SCREENNINE) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENNINE;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,3,mSelecteWindowID);

                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == SCREENSIXTEEN) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENSIXTEEN;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,4,mSelecteWindowID);

                break;
            case R.id.playback_full_panorama_mode_view5: {
                // The full-screen panorama buttons pause the countdown while switching and then
                // restart it. The portrait buttons below do not touch the timer.
                timer.cancel();
                // Panorama buttons map to play modes: view5→0, view4→12, view1→10, view2→11. The
                // portrait buttons use the same mapping.
                setPanoramicMode(0, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view4: {
                timer.cancel();
                setPanoramicMode(12, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view1:{
                timer.cancel();
                setPanoramicMode(10, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view2:{
                timer.cancel();
                setPanoramicMode(11, true);
                timer.start();
                break;
            }
            case R.id.playback_panorama_mode_view5:{
                setPanoramicMode(0, true);
                break;
            }
            case R.id.playback_panorama_mode_view1: {
                setPanoramicMode(10, true);
                break;
            }
            case R.id.playback_panorama_mode_view2:{
                setPanoramicMode(11, true);
                break;
            }
            case R.id.playback_panorama_mode_view4:{
                setPanoramicMode(12, true);
                break;
            }

        }
        // Runs after every handled change, including panorama picks and unchanged modes. commit()
        // writes synchronously on the calling thread.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("screenMode", mScreenMode);
        edit.commit();

    }
    /**
     * No-op unless a pane exists at mSelecteWindowID and its status is 13.
     */
    private void setPanoramicMode(int playMode,boolean isClickChangePanorama) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (childAt==null)return;
        if (childAt.getVideoStatus() != 13)return;
        childAt.setPanoramicMode(playMode,isClickChangePanorama);
    }

    /**
     * Switches the stream toolbar for the selected pane in landscape. It returns without change if
     * there is no pane, the status is not 13, playback is paused or the surface is not visible.
     */
    private void landscapeStreamLayout() {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (childAt==null)return;//没有窗口时
        if (childAt.getVideoStatus() != 13) return;
        if (childAt.getIsPause()) return;//处于暂停状态
        if (childAt.getSurfaceViewIsVISIBLE() != View.VISIBLE) return;//异常情况
        // Fish eye is turned off first, and mGridViewPager.isOpenFish is kept equal to isOpenFish.
        if ( isOpenFish) {//当鱼眼模式以开启时
            childAt.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish=isOpenFish;
        }
        // Panorama is closed and the pane is reset to play mode 0 before the stream UI changes.
        if (isShowPanorama){
            closePanorama();
            childAt.setPanoramicMode(0,false);
        }

        int videoQuality = childAt.getVideoQuality();
        // Quality 1 shows the sd icons and calls setQualityFluency. Any other value shows the hd
        // icons, calls setQualityHD and hides the layout, sync and speed panels.
        if (videoQuality == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            setQualityFluency();
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7, false);
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            setQualityHD();
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);

            isClickStream = true;
            showStreamModel();


            playback_screen_layout.setVisibility(View.GONE);
            isShowSynchronizeLayout = false;//更多
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync){
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            }else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            isShowSpeedUi = false;
            setTextViewColor(7, true);
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));


        // Whichever branch ran, the layout picker is marked hidden.
        ShowScreenLayout = false;
    }

    /**
     * Resets the portrait toolbar to the stream view. It closes the fish eye, sync and speed
     * panels and re-applies the pane's current rate. A pane must exist at mSelecteWindowID,
     * because childAt1 is used without a null check.
     */
    private void showStreamModel() {
        if (!mIsLand){
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        // showStreamType runs after isClickStream is set to true.
        isClickStream = true;
        showStreamType();

        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));

        isOpenFish = false;
        mGridViewPager.isOpenFish = false;

        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        isShowSynchronizeLayout = false;
        if (isSync){
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        }else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);

        VideoPlaybackWindow childAt1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Rate 0 resets to 1x with set_pb_video_speed(0,0). Any other rate is applied as
        // set_pb_video_speed(1,2) and multiple 2.
        if (childAt1.getRate() == 0) {//1为2倍
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));

            isShowSpeedUi = false;
            playback_ScalePanel.setVisibility(View.VISIBLE);

            setTextViewColor(3, false);
            multiple = 1;
            childAt1.set_pb_video_speed(0,0);
        } else {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            multiple =2;
            isShowSpeedUi = true;
            setTextViewColor(3,true);
            childAt1.set_pb_video_speed(1,2);
        }
        // Whichever branch ran, isShowSpeedUi ends false, including after it was set to true just
        // above.
        isShowSpeedUi = false;
    }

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
                        if (deviceInfo.getDeviceType() == DeviceInfo.TYPE_CAMERA) {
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
                        if (mScreenMode == SCREENONE) {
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
        mScreenMode = SCREENONE;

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

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * threads. It uses the default locale and throws ParseException when dateStr does not match
     * formatStr.
     */
    public Date stringToDate(String dateStr, String formatStr) throws ParseException {

        SimpleDateFormat dd = new SimpleDateFormat(formatStr);
        return dd.parse(dateStr);
    }

    /**
     * 停止当前录像
     *
     * @param mWindowId
     */
    @Override
    public void refreshRecordstatu(int mWindowId) {
        // The fragment-level record state is reset first. The window's own recording is then
        // stopped regardless of isRecord, unless the window at mWindowId is missing.
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mWindowId);
            isRecord = false;
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mWindowId);
        }
        VideoPlaybackWindow videoItemView = (VideoPlaybackWindow) mGridViewPager.getChildAt(mWindowId);
        if(videoItemView==null){
            return;
        }
        boolean videoRecord = videoItemView.getIsRecord();
        if (videoRecord) {
            videoItemView.stopRecord();
        }

    }

    @Override
    public void recordPlaybackSelectDismiss() {
        // record_playback_select must already exist. isVideoStop is cleared before videoPlay so
        // playback is not treated as stopped.
        record_playback_select.dismiss();
        isVideoStop = false;
        videoPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //没有获取到权限，做特殊处理
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        } else {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults
                , mPermissionGrant);
    }

    @Override
    public void hideFishMode(int mWindowId) {
        // Acts only in landscape and only for the selected window. It re-arms the auto-hide before
        // showing the fish-eye controls that match the current mode.
        if (mIsLand) {
            if (mWindowId == mSelecteWindowID) {
                if (isOpenFish) {
                    delayedHideMenu();
                    playback_full_fishmode.setVisibility(View.VISIBLE);

                    if (isPlaybackFisheyeOne) {
                        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);

                    } else {
                        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                    }

                    if (isPlaybackFisheyeTwo) {
                        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);

                    } else {
                        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                    }
                } else if (isShowPanorama) {
                    delayedHideMenu();
                }
            }
        }
    }

    @Override
    public void videoDisconn() {
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            isRecord = false;
        }

        // A dropped stream also closes fish-eye and panorama modes, and the play buttons return to
        // their play icons.
        if (isOpenFish) {
            fishMode();
        }

        if (isRecord) {
            stopRecorde();
        }

        if (isShowPanorama) {
            closePanorama();
        }
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
    }

    /**
     * The pending countdown is cancelled before the toggle so it cannot fire in the middle of it.
     * It restarts only when the toggle left the panel shown, so hiding never schedules another
     * hide. The timer must be non-null here.
     */
    private void delayedHideMenu() {
        timer.cancel();
        landLingleClick();
        if (isShowScalePanel) {
            timer.start();
        }

    }

    /**
     * Toggles the landscape or full-screen controls. isShowScalePanel flips on each call, and the
     * full-screen page counter is hidden in both branches.
     */
    private void landLingleClick() {

        if (mIsLand || isClickFullScreen) {
            hideBottomUIMenu();
            if (isShowScalePanel) {//隐藏
                if (isPlaybackMore || isShowPanorama || isOpenFish) {
                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);


                } else {

                    ll_playback_bottom_layout.setVisibility(View.GONE);
                    full_playback_ScalePanel.setVisibility(View.GONE);
                    ll_full_playback_time.setVisibility(View.GONE);
                    playback_land_scop_right.setVisibility(View.GONE);

                }

                isShowScalePanel = false;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.GONE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.GONE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }

                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_layout.setVisibility(View.GONE);
                }
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.GONE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.GONE);
                }

                playback_full_pager_num.setVisibility(View.GONE);

            } else {
                if (isPlaybackMore) {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                } else {
                    ll_playback_bottom_layout.setVisibility(View.VISIBLE);
                    full_playback_ScalePanel.setVisibility(View.VISIBLE);
                    ll_full_playback_time.setVisibility(View.VISIBLE);
                }

                isShowScalePanel = true;
                if (ShowScreenLayout) {
                    playback_full_screen_bt.setVisibility(View.VISIBLE);
                }
                if (isClickStream) {
                    playback_full_qualitygroup.setVisibility(View.GONE);
                }
                if (isOpenFish) {
                    playback_full_fish_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSynchronizeLayout) {
                    playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                }
                if (isShowSpeedUi) {
                    playback_full_advance_retreat_ui.setVisibility(View.GONE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                }
                if (isShowPanorama) {
                    playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                }
                if (!ShowScreenLayout && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) {
                    playback_land_scop_right.setVisibility(View.VISIBLE);
                }
                playback_full_pager_num.setVisibility(View.GONE);

            }
        }
    }

    /**
     * The stored time is read by startLocalRecordPlay, which applies it only when isAlarmPBVideo
     * is true.
     */
    public void setAlarmPBTime(boolean isAlarmPBVideo, String mAlarmPBVideoTime) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        this.mAlarmPBVideoTime = mAlarmPBVideoTime;

    }

    @Override
    public void closeVideo(int mWindowId) {
        VideoPlaybackWindow videoItemView = (VideoPlaybackWindow) mGridViewPager.getChildAt(mWindowId);
        if(videoItemView==null){
            return;
        }
        videoItemView.stopVideo(15);
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            // Icons and isRecord are reset either way, but the presenter is told to stop recording
            // only when isOK is set.
            if (isOK) {
                mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);

            }
            isRecord = false;

        }

        // The list is created on first use. Both scale panels are cleared and then handed the same
        // empty list, so both timelines show no segments.
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);


        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
            if (deviceInfo == null) {
                continue;
            }
            DeviceInfo deviceInfo1 = videoItemView.getDeviceInfo();
            if (deviceInfo1 == null) continue;

            if (!deviceInfo1.getID().equals(deviceInfo.getID())) continue;

            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels != null) {
                if (channels.size() == 1) {
                    DeviceInfo.Channels channels1 = channels.get(0);
                    if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                        // The matched entry is blanked (ID "-1", empty nickname, a single null
                        // channel) before it leaves the saved list. Breaking right after remove(i)
                        // keeps the loop from skipping the element that shifts into index i.
                        deviceInfo.setID("-1");
                        deviceInfo.setNickName("");
                        channels.clear();
                        channels.add(null);
                        playbackSaveDeviceInfoList.remove(i);
                        break;
                    }
                } else if (channels.size() > 1) {
                    for (int j = 0; j < channels.size(); j++) {
                        DeviceInfo.Channels channels1 = channels.get(j);
                        if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                            // Only this channel leaves a multi-channel entry. The break keeps the
                            // index from running past the shifted list.
                            channels.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
            if (deviceInfo == null) {
                // A null entry ends the whole method here, so removeVedioUI below is not reached
                // for this close.
                return;
            }
            DeviceInfo deviceInfo1 = videoItemView.getDeviceInfo();
            if (deviceInfo1 == null) continue;

            if (!deviceInfo1.getID().equals(deviceInfo.getID())) continue;

            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
            if (channels != null) {
                if (channels.size() == 1) {
                    DeviceInfo.Channels channels1 = channels.get(0);

                    // A lone null channel is the shape the first loop leaves behind. Such an entry
                    // only has its ID and nickname reset.
                    if (channels1 == null) {
                        deviceInfo.setID("-1");
                        deviceInfo.setNickName("");
                        break;
                    }

                    if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                        // In the device list the channel is kept and only flagged as unselected
                        // and removed from its window.
                        channels.get(0).setIsSelect(false);
                        channels.get(0).setIsRemoveWindow(true);
                        break;
                    }
                } else if (channels.size() > 1) {
                    for (int j = 0; j < channels.size(); j++) {
                        DeviceInfo.Channels channels1 = channels.get(j);
                        if (videoItemView.getChannelInfo().getID() == channels1.getID()) {
                            channels1.setIsSelect(false);
                            channels1.setIsRemoveWindow(true);
                            break;
                        }
                    }
                }
            }
        }
        videoItemView.removeVedioUI();

    }

    /**
     * Forwards the touch to the window's pinch and pan handling. It returns true only while the
     * window is zoomed past depth 1.0. Then the delete bar is hidden, and a one-finger ACTION_UP
     * counts as a click on that window.
     */
    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {
            childAt.mScaleGestureDetector.onTouchEvent(event);
            childAt.ScanleAndTranslation(event);
            float depth = childAt.getDepth();
            if (depth > 1.0f) {
                delecte_window.setVisibility(View.GONE);
                if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
                    mGridViewPager.onItemClick(mCurrentWindownum);
                }

                return true;
            } else {
                return false;
            }
        }


        return false;
    }

    /**
     * Returns false only for a window with a channel that is not flagged removed and whose adapter
     * item is non-null. In that case the delete bar shows red while hovering over the delete area
     * and blue otherwise. Every other case returns true.
     */
    @Override
    public boolean showDeleteVideItemUiListener(boolean isHoverDeleteRect, int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {
            if (childAt.getChannelInfo() != null && !childAt.getIsRemoveWindow()) {
                if (mAdapter.getItem(mCurrentWindownum) == null) {
                    return true;
                }

                if (isHoverDeleteRect) {
                    delecte_window.setVisibility(View.VISIBLE);
                    delecte_window.setBackgroundColor(Color.RED);
                } else {
                    delecte_window.setVisibility(View.VISIBLE);
                    delecte_window.setBackgroundColor(Color.BLUE);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean judgeVideoItemEnpty(int mCurrentWindownum) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mCurrentWindownum);
        if (childAt != null) {

            if (childAt.getChannelInfo() != null && !childAt.getChannelInfo().getIsRemoveWindow()) {
                if (mAdapter.getItem(mCurrentWindownum) != null) {
                    return false;
                }

            }
        }
        mGridViewPager.requestLayout();
        return true;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getFLAG() == FLAG.OPEN_VIDEO) {
        } else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL) {
        }
    }

    @Override
    public void onPositionSelected(int position) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(childAt==null){
            return;
        }
        // Position 0 and 1 map to two speed settings. Any other position leaves the speed
        // unchanged.
        switch (position) {
            case 0:
                childAt.set_pb_video_speed(0,0);
                break;
            case 1:
                childAt.set_pb_video_speed(1,2);
                break;
        }
    }

    /**
     * The id is stored in a static field, so it is shared by all instances of this fragment.
     */
    public void saveVideoWindowId(int playBackWindowId) {
        PlaybackFragment.playBackWindowId = playBackWindowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setCurrentWindow(int currentWindow) {
        this.mSelecteWindowID = currentWindow;
    }

    public void ChangeLocalAndCloudLayout(boolean isShowLocalAndCloudLayout) {
        if (isShowLocalAndCloudLayout) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);
        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);
        }
        isShowLocalCloudButten = isShowLocalAndCloudLayout;

    }

    public void startLocalRecordPlay() {
        try {
            if (playLocalOrCloud) {
                ((MainActivity) getActivity()).closePlaybackVedio();
                changeCloudOrLocalUI(0);
            }
            if (mRecordTimeList == null) {
                mRecordTimeList = new ArrayList<>();
            }
            mRecordTimeList.clear();
            playback_ScalePanel.setRecordTime(mRecordTimeList);
            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            // For alarm playback, the alarm time goes to the selected window before starRecordPlay
            // runs. If that window is missing, the method returns and playback is not started.
            if (isAlarmPBVideo) {
                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if(childAt==null){
                    return;
                }
                childAt.setChooseData(mAlarmPBVideoTime);
                childAt.setPlayDate(mAlarmPBVideoTime);
                childAt.setAlarmPBVideo(isAlarmPBVideo, mAlarmPBVideoTime);
            }
            // When the fragment is in cloud mode, cloud playback is closed and the UI switched to
            // local (0) before the timeline is cleared and local playback starts.
            mPlaybackFragmentPre.starRecordPlay(mAdapter, mGridViewPager, playbackDeviceInfoList, mSelecteWindowID, mScreenMode, this);
            Calendar calendar = Calendar.getInstance();

            // Today's day of month, taken from the device clock, is sent to both timelines.
            int day = calendar.get(Calendar.DATE);
            playback_ScalePanel.sendDayOfMonth(day);
            full_playback_ScalePanel.sendDayOfMonth(day);
            playback_viewgroup.setVisibility(View.VISIBLE);

            // The page count uses integer division. For example, 16 items with mScreenMode 4 give
            // "1/4". When there is exactly one page, the portrait counter text is left unset and
            // isHideNum is set instead.
            if (mAdapter.getCount() / mScreenMode == 1) {
                isHideNum = true;
            } else {
                playback_pager_num.setText(playback_number + "/" + mAdapter.getCount() / mScreenMode);
            }
            playback_full_pager_num.setText(playback_number + "/" + mAdapter.getCount() / mScreenMode);
            if (isAudioOpen) {
                clossAudio();
            }

            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            // Any exception from here or above, such as a null window or an mScreenMode of 0, ends
            // the method silently at that point, leaving later icon updates undone.
            VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            int videoQuality = childAt.getVideoQuality();
            // A quality of 1 shows the HD icons. Any other value shows SD.
            if (videoQuality == 1) {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            } else {
                playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Switches the fragment into cloud playback for the chosen day. It lays out the cloud
     * controls, registers the cloud devices, then loads and starts the day's records in the
     * selected window.
     */
    public void startCloudRecordPlay(){
        ChangeLocalAndCloudLayout(false);
        if(!playLocalOrCloud){
            changeCloudOrLocalUI(View.GONE);
        }

        playback_viewgroup.setVisibility(View.GONE);
        ((MainActivity)getActivity()).closePlaybackVedio();
        // Switches to mode 1 only if it is not already active, and checks the first radio button
        // in both the desktop and full-screen groups so the two stay in step.
        if (mScreenMode != SCREENONE) {
            mScreenMode = SCREENONE;

            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
        }

        mPlaybackFragmentPre.registerCloudDevice(mGridViewPager,playbackDeviceInfoList,this);

        // The window at the selected index may not exist. In that case the method returns after
        // the layout changes above, without fetching anything.
        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null){
            return;
        }

        if(mRecordTimeList==null){
            mRecordTimeList= new ArrayList<>();

        }
        mRecordTimeList.clear();
        Calendar calendar =Calendar.getInstance();
        // mClickData must be set, because Calendar.setTime throws on a null date.
        calendar.setTime(mClickData);
        final String format = sdf.format(calendar.getTime());
        // The record list is fetched on the pool thread. Every view change from this task is
        // posted back with runOnUiThread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                // An empty string means the day has no cloud records, so the window shows its
                // no-video state.
                if(cloudDayRecordeList.length()>0) {
                    final RecordData recordData = gson.fromJson(cloudDayRecordeList,RecordData.class);
                    if(recordData!=null ){
                        final List<RecordData.Data> result_list = recordData.getData();
                        // The adapter is built on the pool thread but attached to the RecyclerView
                        // on the UI thread.
                        final CloudVideoRecyclerViewAdapter adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                        adapter.setCloudVideoListItemListener(PlaybackFragment.this);
                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList,result_list,1);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list dialog is built on its first opening, which gives it the list.
                                if (playback_cloud_date_rv != null) playback_cloud_date_rv.setAdapter(adapter);
                                mPlaybackFragmentPre.starCloudRecordPlay(mGridViewPager,mSelecteWindowID,result_list,PlaybackFragment.this );
                            }
                        });

                    }

                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playbackWindow.noVideo();
                        }
                    });
                }

            }
        });
        // The scale panels receive the same list object that the background task passes to
        // setTimeStruct, so they share that instance rather than a copy.
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
        playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DATE));
        full_playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DATE));
        playback_pager_num.setVisibility(View.GONE);
        playback_full_pager_num.setVisibility(View.GONE);

        // Playback starts here, so both play buttons show the pause icon.
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        // Quality 1 shows the HD icons. Any other value shows the SD icons.
        if (playbackWindow.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }
    }
    /**
     * Builds the cloud video list dialog once. Later calls reuse it unchanged.
     */
    private void initCloudVideoListDialog() {
        if(cloudVideoListDialog==null) {
            // Splits the time text into three fixed-width parts. For example "12:34:56" gives
            // "12:", "34:" and "56". The text must be at least 6 characters long. These values are
            // read only once, when the dialog is first built.
            hours =tv_playback_hour_minutes_seconds.getText().toString().substring(0,3);
            minutes =tv_playback_hour_minutes_seconds.getText().toString().substring(3,6);
            seconds =tv_playback_hour_minutes_seconds.getText().toString().substring(6);
            cloudVideoListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View rv_cloud_video = getActivity().getLayoutInflater().inflate(R.layout.cloud_video_date_recycleview_layout, null);
            playback_cloud_date_rv = rv_cloud_video.findViewById(R.id.playback_cloud_date_rv);
            playback_cloud_date_tv =  rv_cloud_video.findViewById(R.id.playback_cloud_date_tv);
            playback_cloud_date_tv_null =  rv_cloud_video.findViewById(R.id.playback_cloud_date_tv_null);
            playback_cloud_date_tv_null.setText(UIUtils.getString(R.string.TK_CurrentDayNoRecord));

            playback_cloud_date_bt =  rv_cloud_video.findViewById(R.id.playback_cloud_date_bt);
            playback_cloud_date_bt.setText(UIUtils.getString(R.string.TK_SelectDate));
            // The select-date button is handled by this fragment's onClick.
            playback_cloud_date_bt.setOnClickListener(this);



            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            playback_cloud_date_rv.setLayoutManager(manager);
            cloudVideoListDialog.setContentView(rv_cloud_video);
            Window dialogWindow = cloudVideoListDialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Uses the shorter side of the display, so the dialog has portrait width even in
            // landscape. For example, 1920x1080 gives 1080.
            lp.width = (display.getWidth() > display.getHeight() ? display.getHeight()
                    : display.getWidth());
            // The dialog is 500dp high on tablets and 300dp high on other devices.
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(500);
            } else {
                lp.height = UIUtils.dip2px(300);
            }
            dialogWindow.setAttributes(lp);
            // The dialog can be closed with the back key.
            cloudVideoListDialog.setCancelable(true);
        }
    }

    @Override
    public void onCloudVideoListItemListener(String fileName) {
        VideoPlaybackWindow playbackWindow  = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(playbackWindow ==null){return;}
        // The current cloud stream is stopped before the new file opens, so each window plays one
        // stream at a time.
        playbackWindow.stopCloudVideo();
        playbackWindow.openCloudVideo(fileName);
        cloudVideoListDialog.dismiss();
    }

    /**
     * Hands the next-file request to the presenter, along with the list view and the selected
     * window.
     */
    public void playNextOneVideo(String file){
        mPlaybackFragmentPre.playNextOneVideo(getActivity(),playback_cloud_date_rv,mGridViewPager,mSelecteWindowID,file);
    }

    /**
     * GONE moves the device list, date, audio and full-screen containers into the horizontal
     * bottom bar and hides every other control. Any other value hides and empties that bar, puts
     * the four containers back into their toolbar rows, then applies the value to the same
     * controls.
     */
    private void changeCloudOrLocalUI( int visibility) {

        LinearLayout playback_device_menu_list_ly = (LinearLayout) playback_device_menu_list.getParent();  //桌面设备列表
        LinearLayout playback_screen_ly = (LinearLayout) playback_screen.getParent();                       //桌面窗口数
        LinearLayout playback_stream_ly = (LinearLayout) playback_stream.getParent();                       //桌面流
        LinearLayout playback_date_ly = (LinearLayout)  playback_date.getParent();                          //桌面录像
        LinearLayout playback_seelecte_time_ly = (LinearLayout) playback_seelecte_time.getParent();         //桌面时分秒
        LinearLayout playback_synchronize_ly = (LinearLayout)   playback_synchronize.getParent();           //桌面同步
        LinearLayout playback_speed_ly = (LinearLayout) playback_speed.getParent();                         //桌面速率
        LinearLayout playback_panorama_mode_ly = (LinearLayout) playback_panorama_mode.getParent();        //桌面播放全景
        LinearLayout playback_fish_ly  = (LinearLayout) playback_fish.getParent();                          //桌面重置鱼眼
        LinearLayout playback_audio_open_ly = (LinearLayout) playback_audio_open.getParent();               //桌面声音
        LinearLayout playback_frame_play_ly = (LinearLayout)  playback_frame_play.getParent();
        LinearLayout playback_fullscreen_ly  = (LinearLayout)  playback_fullscreen.getParent();            //桌面全屏

        LinearLayout playback_full_screen_ly = (LinearLayout) playback_full_screen.getParent();             //全屏窗口数
        LinearLayout playback_full_stream_ly =   (LinearLayout)  playback_full_stream.getParent();          //全屏流
        LinearLayout playback_full_time_ly =(LinearLayout)   playback_full_time.getParent();                //全屏时分秒
        LinearLayout playback_full_synchronize_ly = (LinearLayout)   playback_full_synchronize.getParent(); //全屏同步
        LinearLayout playback_full_speed_ly =(LinearLayout)    playback_full_speed.getParent();             //全屏速率
        LinearLayout playback_full_panorama_mode_ly = (LinearLayout) playback_full_panorama_mode.getParent(); //全屏播放全景
        LinearLayout playback_full_fish_ly = (LinearLayout) playback_full_fish.getParent();                  //全屏重置鱼眼
        LinearLayout playback_full_frame_play_ly = (LinearLayout)playback_full_frame_play.getParent();



        if(visibility==View.GONE){

            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            // The order of these addView calls sets the left-to-right order of the buttons in the
            // bar. Each is taken out of its toolbar row first.
            ((ViewGroup) playback_device_menu_list_ly.getParent()).removeView(playback_device_menu_list_ly);
            playback_horizontal_screen_bottom.addView(playback_device_menu_list_ly);                  //添加 设备列表
            ((ViewGroup) playback_date_ly.getParent()).removeView(playback_date_ly);
            playback_horizontal_screen_bottom.addView(playback_date_ly);                              //添加录像日期
            ((ViewGroup) playback_audio_open_ly.getParent()).removeView(playback_audio_open_ly);
            playback_horizontal_screen_bottom.addView(playback_audio_open_ly);                        //添加声音
            ((ViewGroup) playback_fullscreen_ly.getParent()).removeView(playback_fullscreen_ly);
            playback_horizontal_screen_bottom.addView(playback_fullscreen_ly);                        //添加全屏

        }else{
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.removeAllViews();
            // The four go back to their toolbar rows, each before the button it stood before.
            LinearLayout row1 = (LinearLayout) playback_seelecte_time_ly.getParent();
            LinearLayout row2 = (LinearLayout) playback_panorama_mode_ly.getParent();
            row1.addView(playback_date_ly, row1.indexOfChild(playback_seelecte_time_ly));
            row2.addView(playback_device_menu_list_ly, row2.indexOfChild(playback_panorama_mode_ly));
            row2.addView(playback_audio_open_ly, row2.indexOfChild(playback_frame_play_ly));
            row2.addView(playback_fullscreen_ly);
        }

        playback_screen_ly.setVisibility(visibility);
        playback_stream_ly.setVisibility(visibility);
        playback_seelecte_time_ly.setVisibility(visibility);
        playback_synchronize_ly.setVisibility(visibility);
        playback_speed_ly.setVisibility(visibility);
        playback_panorama_mode_ly.setVisibility(visibility);
        playback_fish_ly.setVisibility(visibility);
        playback_frame_play_ly.setVisibility(visibility);


        playback_full_screen_ly.setVisibility(visibility);
        playback_full_stream_ly.setVisibility(visibility);
        playback_full_time_ly.setVisibility(visibility);
        playback_full_synchronize_ly.setVisibility(visibility);
        playback_full_speed_ly.setVisibility(visibility);
        playback_full_panorama_mode_ly.setVisibility(visibility);
        playback_full_fish_ly.setVisibility(visibility);
        playback_full_frame_play_ly.setVisibility(visibility);
    }
    /**
     * Fetches the cloud records for mClickData on a pool thread. It then fills the list dialog and
     * the timeline, and optionally starts the first file.
     */
    private void getCloudVideoList(final VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // Clears the static date list before the new day is loaded.
        recordDateList = null;
        // The wait dialog stays up while the fetch runs. It is closed only after the list dialog
        // is shown.
        m_WaitDialog.show();
        // The calendar dialog closes before the fetch starts, so only the wait dialog is visible
        // during loading.
        record_playback_select.dismiss();
        final String format = sdf.format(mClickData);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter adapter;
                // An empty response is turned into an empty RecordData, so an adapter still exists
                // and the dialog can show the "no record" text.
                if(cloudDayRecordeList.length()>0) {

                     recordData = gson.fromJson(cloudDayRecordeList,RecordData.class);
                    if(recordData!=null){
                        adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                        adapter.setCloudVideoListItemListener(PlaybackFragment.this);

                    }else{
                        adapter=null;
                    }
                }else{
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());
                    adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                    adapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty day refreshes the timeline. An empty day leaves the
                        // scale panels showing the previous record times.
                        if (recordData!=null && recordData.getData().size()>0) {
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList,recordData.getData(),1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);
                            // When isPlay is set, the current cloud stream is stopped and the
                            // first file of the day is opened.
                            if(isPlay){
                                playbackWindow.stopCloudVideo();
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }
                        }else{
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // The dialog title shows the day string that was sent in the request.
                        playback_cloud_date_tv.setText(format);
                        playback_cloud_date_rv.setAdapter(adapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }
                });

            }
        });


    }

    private void initDownVideoDialog(String playback_device_name) {

        // The dialog and its views are built once and kept in fields. The start and end times at
        // the end of this method are refreshed on every call.
        if (downVideoDialog == null) {

            // This runs only when the dialog is first built, so the timer is stopped once. Later
            // calls reuse the dialog and leave the timer alone.
            timer.cancel();

            downVideoDialog = new Dialog(getActivity(), R.style.style_rounded_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(view);

            ImageView download_colse = view.findViewById(R.id.download_colse);
            TextView download_title = view.findViewById(R.id.download_title);
            TextView download_stream_title = view.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = view.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = view.findViewById(R.id.download_end_time_title);
            Button download_statrt_bt = view.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = view.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = view.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = view.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = view.findViewById(R.id.download_stream_layout);
            RelativeLayout download_start_time_layout = view.findViewById(R.id.download_start_time_layout);
            RelativeLayout download_end_time_layout = view.findViewById(R.id.download_end_time_layout);

            download_stream_fluency_iv = view.findViewById(R.id.download_stream_Fluency_iv);
            download_stream_hd_iv = view.findViewById(R.id.download_stream_HD_iv);
            download_stream_type_layout = view.findViewById(R.id.download_stream_type_layout);
            download_stream_type = view.findViewById(R.id.download_stream_type);
            download_device_value = view.findViewById(R.id.download_device_value);
            download_start_time_value = view.findViewById(R.id.download_start_time_value);
            download_end_time_value = view.findViewById(R.id.download_end_time_value);
            download_device_title = view.findViewById(R.id.download_device_title);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrt_bt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_device_title.setText(UIUtils.getString(R.string.TK_Device));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            download_device_value.setText(playback_device_name);

            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrt_bt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);

            Window window = downVideoDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置dialog的位置
            window.setGravity(Gravity.BOTTOM);
            //得到屏幕
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            //设置dialog的宽度为屏幕较短的一边
            wl.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            // Phones also get a height equal to the shorter screen side, which makes the dialog
            // square. Tablets keep the layout's own height.
            if (!UIUtils.isTablet(getContext())) {
                wl.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            }
            //将属性设置给窗体
            window.setAttributes(wl);
            downVideoDialog.setCancelable(false);
            downVideoDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        }


        // The download window defaults to the 30 minutes ending at the current playback time. 30 *
        // 60 * 1000 = 1,800,000 ms, so 12:40:00 gives a start of 12:10:00.
        long dateCalendar = mNormalCalendar.getTime().getTime();
        long aLong = 30 * 60 * 1000;
        dateCalendar -= aLong;
        Date date = new Date(dateCalendar);
        download_start_time_value.setText(simpleDateFormat.format(date));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));
    }

    /**
     * 把Mode翻译成对应的boolean数组
     */
    public boolean[] mode2type() {
        // Slots are year, month, day, hour, minute and second. mode must be set before this is
        // called, because a switch on a null enum throws NullPointerException.
        boolean[] ret;
        switch (mode) {
            case Y: //只显示年
                ret = new boolean[]{true, false, false, false, false, false};
                break;
            case YM://显示到年月
                ret = new boolean[]{true, true, false, false, false, false};
                break;
            case YMD://显示到年月日
                ret = new boolean[]{true, true, true, false, false, false};
                break;
            case YMDH://显示到年月日时
                ret = new boolean[]{true, true, true, true, false, false};
                break;
            case YMDHM://显示到年月日时分
                ret = new boolean[]{true, true, true, true, true, false};
                break;
            case HMS://只显示时分秒
                ret = new boolean[]{false, false, false, true, true, true};
                break;
            default:
                // Any mode without its own case gets the HMS layout.
                ret = new boolean[]{false, false, false, true, true, true};
        }
        return ret;
    }

    /**
     * Builds the picker from the current clock with fixed Chinese labels. initWheelData does the
     * same setup, but it starts from the displayed playback time and uses string-resource labels.
     */
    private void initWheelTime(LinearLayout timePickerView) {
        wheelTime = new WheelTime(timePickerView, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            ISelectTimeCallback iSelectTimeCallback = new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    // The listener is called only when the wheel's text parses with
                    // WheelTime.dateFormat. On a ParseException the error is logged and the change
                    // is not passed on.
                    try {
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            wheelTime.setSelectChangeCallback(iSelectTimeCallback);
        }
        wheelTime.setLunarMode(isLunar);
        // A year range is applied only when both years are non-zero and in order. Otherwise the
        // wheel keeps its own year bounds.
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            //若手动设置了时间范围限制
            applyYear();
        }
        // These checks run before the range is applied. A reversed pair, a lone start before 1900
        // or a lone end after 2100 throws IllegalArgumentException. With no bounds, applyDateRange
        // still runs with nulls.
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else {//没有设置日期范围限制
            applyDateRange();
        }

        setTime();
        //设置标签
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        // The wheels wrap around, so scrolling past the last value comes back to the first.
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    /**
     * The picker starts at the time shown in the two playback text views, so they must hold a
     * parseable date and time.
     */
    private void initWheelData(LinearLayout timePickerView) {
        wheelTime = new WheelTime(timePickerView, mode2type(), Gravity.CENTER, itemTextSize);
        if (timePickerListener != null) {
            ISelectTimeCallback iSelectTimeCallback = new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        WheelTime.dateFormat.parse(wheelTime.getTime());
                        timePickerListener.onTimeChanged(wheelTime.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            wheelTime.setSelectChangeCallback(iSelectTimeCallback);
        }
        wheelTime.setLunarMode(isLunar);
        if (startYear != 0 && endYear != 0 && startYear <= endYear) {
            //若手动设置了时间范围限制
            applyYear();
        }
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (startDate != null) {
            if (startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else if (endDate != null) {
            if (endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {//设置了日期范围
                applyDateRange();
            }
        } else {//没有设置日期范围限制
            applyDateRange();
        }

        setData();
        //设置标签
        wheelTime.setLabels(UIUtils.getString(R.string.TK_Year), UIUtils.getString(R.string.TK_Month), UIUtils.getString(R.string.TK_Day), UIUtils.getString(R.string.TK_Hour), UIUtils.getString(R.string.TK_Minute),
                UIUtils.getString(R.string.TK_Seconds));
        wheelTime.setItemsVisible(itemsVisibleCount);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpace);
        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(false);
    }

    public PlaybackFragment setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    public PlaybackFragment setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        return this;
    }

    /**
     * Each value names the fields mode2type shows. Y through YMDHM show the leading fields from
     * year onward, and HMS shows only hour, minute and second.
     */
    public enum Mode {
        HMS,
        YMDHM,
        YMDH,
        YMD,
        YM,
        Y

    }

    /**
     * These setters return this so calls can be chained. They take effect only when initWheelTime
     * or initWheelData next builds the wheel.
     */
    public PlaybackFragment setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PlaybackFragment setLunar(boolean lunar) {
        isLunar = lunar;
        return this;
    }

    public PlaybackFragment setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public PlaybackFragment setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }

    public PlaybackFragment setDefaultDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Both years must be non-zero and startYear must not exceed endYear, or the wheel init ignores
     * them.
     */
    public PlaybackFragment setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    /**
     * Either bound may be null. When both are given they must be in order, or the wheel init
     * throws IllegalArgumentException.
     */
    public PlaybackFragment setDateRang(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    private void applyYear() {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    private void applyDateRange() {
        wheelTime.setRangDate(startDate, endDate);
        initDefaultSelectedDate();
    }

    /**
     * This picks the default selection. With both bounds, a missing or out-of-range date becomes
     * startDate. With one bound, that bound replaces date even if date was set. With no bounds,
     * date is left as it is.
     */
    private void initDefaultSelectedDate() {
        //如果手动设置了时间范围
        if (startDate != null && endDate != null) {
            //若默认时间未设置，或者设置的默认时间越界了，则设置默认选中时间为开始时间。
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                // date now refers to the same Calendar instance as startDate, so a change made
                // through one is seen through the other.
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }

    private void setTime() {
        // This seeds the picker one hour before now. Calendar is lenient by default, so at 00:15
        // the hour becomes -1 and rolls back to 23:15 of the previous day.
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        calendar.set(Calendar.HOUR_OF_DAY, (nowDate.getHours() - 1));
        int year, month, day, hours, minute, second;
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches setPicker as 0.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, second);
    }

    private void setData() {


        Calendar calendar = Calendar.getInstance();
        // This local formatter shadows the field. The date text and the time text are joined with
        // one space, so together they must match "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTemp = null;
        try {
            dateTemp = simpleDateFormat.parse(tv_playback_year_month_data.getText().toString() + " " + tv_playback_hour_minutes_seconds.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(dateTemp);
        int year, month, day, hours, minute, second;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        wheelTime.setPicker(year, month, day, hours, minute, second);
    }

    @Override
    public void onStartSeekTime() {

    }

    @Override
    public void currentTimenoVideo(String date, String time) {
        try {
            // The view updates are posted to the UI thread. If the fragment is detached,
            // getActivity() returns null and the outer catch swallows the NullPointerException.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Playback is paused, then both scale panels and the text views jump to the
                    // reported time. The no-record toast is shown even if parsing fails.
                    videoPause();
                    try {
                        // date and time are joined with one space and parsed with the field
                        // formatter, so together they must match its pattern.
                        Date data = simpleDateFormat.parse(date + " " + time);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(data);
                        playback_ScalePanel.setCalendar(calendar);
                        full_playback_ScalePanel.setCalendar(calendar);
                        tv_playback_year_month_data.setText(date);
                        tv_playback_hour_minutes_seconds.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_CurrentDayNoRecord), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }

    }

    public int getSelecteWindowID() {
        return mSelecteWindowID;
    }
}
