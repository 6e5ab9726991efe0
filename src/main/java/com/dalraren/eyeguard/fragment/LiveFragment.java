package com.dalraren.eyeguard.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.adapter.ExpandableListAdapter;
import com.dalraren.eyeguard.adapter.FullPresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.PresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is itself the listener for clicks, radio checks, touches, list clicks, video
 * window callbacks, favorites and preset events. Each callback may come from many views, so
 * handlers must dispatch on the source view or id.
 */
public class LiveFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, View.OnTouchListener, SunellSensorManager.PanoramicPlay, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {


    private LiveFragmentPre mLiveFragmentPre;


    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private int m_num;
    /**
     * This field is static, so one pager is shared by all instances of this fragment. Other
     * classes can reach it without a fragment reference, and the instance that assigns it last
     * decides which pager it holds.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private RecyclerView live_preset_rv;
    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    private RecyclerView full_favorites_group;
    private View deviceMenuListView;
    private Dialog fishModeDialog;
    private TextView live_qualityHD;
    private TextView live_qualityFluency;
    private TextView live_qualityMobile;
    private ImageView iv_live_playback_back;
    private RecyclerView live_full_preset_rv;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;

    private boolean ShowScreenLayout;
    /**
     * These are the split-screen sizes. Each value is the number of video windows laid out on one
     * page: SCREENFOUR gives 4 windows and SCREENSIXTEEN gives 16. Only these six counts are
     * defined.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENSIX = 6;
    public static final int SCREENEIGHT = 8;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;

    private boolean isRecord;
    private boolean isAudioOpen;
    private boolean isClickStream;
    private int selecteWindow;
    private int lastSelecteWindow;
    private boolean isClickFullScreen;

    public boolean mIsLand;
    public static final int MESSAGE_DOUBLETAP = 2;
    private boolean mClickLand;
    private boolean mClickPort;
    private int mLastScreenMode;
    private int mCurrentPager;

    private boolean isDoubleClick;
    private boolean isShowHide;
    public List<List<ChildModel>> childStrings;
    private boolean isInBackground;
    private ThreadPoolProxy createNormalPoolProxy;
    private boolean isShow;
    /**
     * A newly created fragment starts in the single-window layout.
     */
    private int mScreenMode = SCREENONE;
    private boolean isptzOpen;
    private LinearLayout live_qualitygroup;
    private LinearLayout live_full_qualitygroup;
    private boolean isOpenFish;
    private int currentFishMode;
    private boolean isCruise;
    private List<GroupInfoList> groups;

    private ImageView live_fishmode_h;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_column;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView live_fishmode_v;
    private ImageView live_fishmode_cruise;
    private LinearLayout live_fishmode_h_dialog1;
    private boolean isShowFavorites;
    private RelativeLayout live_screen_layout;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_fishmode_h;
    private boolean isAlarmPBVideo;
    public String[] groupStrings;
    private ImageView iv_delete_ptz_preset_point;
    private boolean isClikAlarmBt;
    private int mAlarmId;
    private boolean isShowPanorama;
    private boolean isClickSplitScreen;
    private boolean is_raote;
    private List<MarqueeMustView> tvList;
    private int quality;
    private WaitDialog m_WaitDialog;
    ImageView iv_close_panorama;
    private ImageView iv_ptz_close;
    private boolean isShowPlayMode;
    private boolean isPlayBack;
    private boolean isSetDeviceInfo;
    private boolean isSelecte;
    private boolean isOpenIntercom;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    List<String> messageArrayList;
    List<String> messageFullArrayList;
    private boolean isDrawer;
    private Button live_menu_live;
    private Button live_menu_deiviceEdte;
    private Button live_menu_playback;
    private Button live_menu_configuration;
    private TextView live_device_menu_list_name;
    private boolean isZoom;
    private boolean isIris;
    private boolean isFocus;
    /**
     * isMore, isNum and isPtz are boxed and have no initializer, so each starts as null. Each must
     * be assigned before it is used in a boolean test, because unboxing null throws
     * NullPointerException.
     */
    private Boolean isMore;
    private Boolean isNum;
    private boolean isFullZoom;
    private boolean isFullIris;
    private boolean isFullFocus;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;
    private Boolean isPtz;
    private boolean isClickVoice;
    private long mClickStreamBtTime;
    boolean m_bNu;
    private boolean isShow1;
    boolean isHdOrSd;
    boolean isFullHdOrSd;
    private PermissionUtils.PermissionGrant mPermissionIntercom;

    /**
     * This field is static and has no initializer, so it is null until something assigns it.
     * Readers must handle null, unlike saveDeviceInfoList, which starts as an empty list.
     */
    public static List<DeviceInfo> deviceInfoList;

    private RelativeLayout live_full_screen_all;

    private ExpandableListAdapter expandableListAdapter;
    private ExpandableListView ex_list;
    private Button ex_list_sure;
    private TextView ex_list_title;
    /**
     * 预置点调用
     */
    private ImageView live_ptz_preset_vp_preset;
    private ViewPager live_ptz_preset_vp;
    private ImageView live_ptz_preset_vp_ptz;
    LinearLayout ll_alarm_out_1;
    LinearLayout ll_alarm_out_2;
    LinearLayout ll_alarm_out_3;
    LinearLayout ll_alarm_out_4;
    View v_a;
    View v_b;
    View v_c;
    View v_d;
    View v_p_a;
    View v_p_b;
    View v_p_c;
    View v_p_d;
    TextView tv_group_de_active_1;
    TextView tv_group_active_1;
    LinearLayout ll_alarm_group_1;
    TextView tv_group_de_active_2;
    TextView tv_group_active_2;
    LinearLayout ll_alarm_group_2;
    TextView tv_group_de_active_3;
    TextView tv_group_active_3;
    LinearLayout ll_alarm_group_3;
    TextView tv_group_de_active_4;
    TextView tv_group_active_4;
    LinearLayout ll_alarm_group_4;
    TextView tv_de_active_1;
    TextView tv_active_1;
    TextView tv_de_active_2;
    TextView tv_active_2;
    TextView tv_de_active_3;
    TextView tv_active_3;
    TextView tv_de_active_4;
    TextView tv_active_4;
    private LinearLayout ll_ptz_top;
    private Dialog customerDialog;
    /**
     * These are the alarm output states: 0 means closed and 1 means open.
     */
    private static final int ALARM_CLOSE = 0x0;
    private static final int ALARM_OPEN = 0x1;
    private MarqueeMustView live_stream_tv;

    private AnimationDrawable animationDrawableTop;
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private CurrentParam currentParam;
    private MarqueeMustView live_full_device_menu_list_tv;

    /**
     * None of these timers is created at declaration, so each is null until built. Any call to
     * cancel or start must check for null first.
     */
    CountDownTimer timer;
    CountDownTimer click_timer;
    CountDownTimer timerone;
    CountDownTimer timertwo;

    /**
     * Like the timers above, this timer is null until created.
     */
    CountDownTimer timerVideoUi;

    Animation animBottomOut;
    float unfold_h;

    /**
     * These are stream quality codes, one per option: 1 for HD, 2 for fluency and 3 for mobile.
     * The three codes must stay distinct.
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_MOBILE = 3;

    LinearLayout ll_panorama_dialog;
    private LinearLayout ll_vertical_screen;
    private TextView tv_full_PanoramicFishEye;
    TextView tv_fish_title;
    TextView tv_panorama_title;
    private TextView tv_full_fish;
    private MediaPlayerManager mediaPlayerManager;

    private GroupManager mGroupManager;
    private LinearLayout live_full_ptz_camera_layout;
    private LinearLayout mLiveView;

    /**
     * RECORD_AUDIO is the only runtime permission this array lists.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * 保存的播放界面的当前模式
     */
    public static int saveScreenMode = 1;
    /**
     * 窗口单击，选中的窗口号
     */
    public static int mWindowId = -1;
    /**
     * These flags are boxed Booleans. The static block below sets them to false, so using them in
     * a boolean test cannot throw through unboxing. Being static, both are shared by every
     * LiveFragment instance and outlive any single instance within the process.
     */
    public static Boolean isPreset;
    public static Boolean isFullPreset;

    static {
        isPreset = false;
        isFullPreset = false;
    }

    private LinearLayout full_favorites_layout;
    private RadioGroup live_full_screen_bt;

    /**
     * This list starts empty but non-null and is shared by all instances. It can be iterated or
     * appended to before anything has been saved.
     */
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();
    private Dialog addFavoritesDialog;
    private Dialog addPresetDialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_dialog;
    private EditText add_favorites_et;
    private TextView add_favorites_ok;
    private TextView add_preset_cancel;
    private TextView add_preset_dialog;
    private EditText add_preset_et;
    private TextView add_preset_ok;
    private TextView add_to_favorites;
    private Dialog alarmDialog;
    private TextView alarm_out_close;
    private TextView alarm_out_open;
    private RelativeLayout delecte_window;
    private Dialog deviceMenuListDialog;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_h;
    private Dialog favoritesDialog;
    private TextView full_add_to_favorites;
    private boolean isOpen;
    private ImageView iv_close_fish;
    private ImageView iv_close_io_control;
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView iv_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView iv_full_ptz_zoom;
    private ImageView live_add_favorites;
    private LinearLayout live_add_favorites_lyout;
    private MarqueeMustView live_add_favorites_tv;
    private ImageView live_alarm;
    private RadioButton live_alarm_four;
    private LinearLayout live_alarm_group;
    private RadioButton live_alarm_one;
    private RadioGroup live_alarm_tabs_container;
    private RadioButton live_alarm_three;
    private RadioButton live_alarm_tow;
    private MarqueeMustView live_alarm_tv;
    private ImageView live_audio_open;
    private MarqueeMustView live_audio_open_tv;
    private ImageView live_camera_settings;
    private MarqueeMustView live_camera_settings_tv;
    private ImageView live_capture;
    private LinearLayout live_capture_and_rec;
    private TextView live_customer;
    private ImageView live_device_intercom;
    private MarqueeMustView live_device_intercom_tv;
    private ImageView live_device_menu_list;
    private MarqueeMustView live_device_menu_list_tv;
    private RecyclerView live_favorites_group;
    private ImageView live_fish;
    private MarqueeMustView live_fish_tv;
    private LinearLayout live_fishmode;
    private ImageView live_fishshow_fish;
    private ImageView live_full_add_favorites;
    private LinearLayout live_full_add_favorites_layout;
    private MarqueeMustView live_full_add_favorites_tv;
    private ImageView live_full_alarm;
    private RadioButton live_full_alarm_four;
    private LinearLayout live_full_alarm_group;
    private RadioButton live_full_alarm_one;
    private RadioGroup live_full_alarm_tabs_container;
    private RadioButton live_full_alarm_three;
    private RadioButton live_full_alarm_tow;
    private MarqueeMustView live_full_alarm_tv;
    private ImageView live_full_audio_open;
    private MarqueeMustView live_full_audio_open_tv;
    private ImageView live_full_back;
    private ImageView live_full_capture;
    private TextView live_full_customer;
    private ImageView live_full_device_intercom;
    private ImageView live_full_device_menu_list;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private MarqueeMustView live_full_fish_tv;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_h;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private ImageView live_full_fishmode_v;
    private ImageView live_full_fishshow_fish;
    private ImageView live_full_focus;
    private ImageView live_full_fullscreen;
    private MarqueeMustView live_full_fullscreen_tv;
    private ImageView live_full_image_focus_add;
    private ImageView live_full_image_focus_reduce;
    private ImageView live_full_image_iris_add;
    private ImageView live_full_image_iris_reduce;
    private ImageView live_full_image_zoom_add;
    private ImageView live_full_image_zoom_reduce;
    private ImageView live_full_iris_reduce;
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_more;
    private TextView live_full_pager_num;
    private ImageView live_full_panorama_mode;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private MarqueeMustView live_full_panorama_mode_tv;
    private ImageView live_full_panorama_mode_view6;
    private ImageView live_full_pdz_reduce;
    private ImageView live_full_play_mode;
    private MarqueeMustView live_full_play_mode_tv;
    private ImageView live_full_play_stop;
    private MarqueeMustView live_full_play_stop_tv;
    private RelativeLayout live_full_preset_layout;
    private ImageView live_full_ptz;
    private ImageView live_full_ptz_bt_bottom;
    private ImageView live_full_ptz_bt_bottom_left;
    private ImageView live_full_ptz_bt_bottom_right;
    private ImageView live_full_ptz_bt_left;
    private ImageView live_full_ptz_bt_right;
    private ImageView live_full_ptz_bt_scan;
    private ImageView live_full_ptz_bt_top;
    private ImageView live_full_ptz_bt_top_left;
    private ImageView live_full_ptz_bt_top_right;
    private RelativeLayout live_full_ptz_layout;
    private ViewPager live_full_ptz_preset_vp;
    private ImageView live_full_ptz_preset_vp_preset;
    private ImageView live_full_ptz_preset_vp_ptz;
    private MarqueeMustView live_full_ptz_tv;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityMobile;
    private TextView live_full_real_time_mode;
    private ImageView live_full_record;
    private ImageView live_full_screen;
    private MarqueeMustView live_full_screen_tv;
    private TextView live_full_smoooth_mode;
    private ImageView live_full_stream;
    private MarqueeMustView live_full_stream_tv;
    private ImageView live_full_wiper;
    private ImageView live_fullscreen;
    private MarqueeMustView live_fullscreen_tv;
    private ImageView live_image_focus_add;
    private ImageView live_image_focus_reduce;
    private ImageView live_image_iris_add;
    private ImageView live_image_iris_reduce;
    private ImageView live_image_ptz_focus;
    private ImageView live_image_ptz_iris;
    private ImageView live_image_ptz_zoom;
    private ImageView live_image_zoom_add;
    private ImageView live_image_zoom_reduce;
    private LinearLayout live_land_scop_bottom;
    private LinearLayout live_land_scop_bottom_more;
    private LinearLayout live_land_scop_right;
    private ImageView live_light;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;
    private ImageView live_mist;
    private ImageView live_more;
    private TextView live_pager_num;
    private ImageView live_panorama_mode;
    private MultiLineRadioGroup live_panorama_mode_layout;
    private MarqueeMustView live_panorama_mode_tv;
    private ImageView live_panorama_mode_view6;
    private ImageView live_play_mode;
    private MarqueeMustView live_play_mode_tv;
    private ImageView live_play_stop;
    private LinearLayout live_preset_layout;
    private ImageView live_ptz;
    private ImageView live_ptz_bt_bottom;
    private ImageView live_ptz_bt_bottom_left;
    private ImageView live_ptz_bt_bottom_right;
    private ImageView live_ptz_bt_left;
    private ImageView live_ptz_bt_right;
    private ImageView live_ptz_bt_scan;
    private ImageView live_ptz_bt_top;
    private ImageView live_ptz_bt_top_left;
    private ImageView live_ptz_bt_top_right;
    private LinearLayout live_ptz_camera_layout;
    private ImageView live_ptz_focus;
    private ImageView live_ptz_img_bot;
    private RelativeLayout live_ptz_img_layout;
    private ImageView live_ptz_img_left;
    private ImageView live_ptz_img_right;
    private ImageView live_ptz_img_top;
    private ImageView live_ptz_iris;
    private LinearLayout live_ptz_layout;
    private MarqueeMustView live_ptz_tv;
    private ImageView live_ptz_zoom;
    private TextView live_real_time_mode;
    private ImageView live_record;
    private ImageView live_screen;
    private RadioGroup live_screen_bt;
    private MarqueeMustView live_screen_tv;
    private TextView live_smoooth_mode;
    public ImageView live_stream;
    private ImageView live_wiper;
    private LinearLayout ll_bottom_view;
    private LinearLayout ll_botton_one;
    private LinearLayout ll_full_ptz_focus;
    private LinearLayout ll_full_ptz_iris;
    private LinearLayout ll_full_ptz_zoom;
    private LinearLayout ll_gone_view;
    private LinearLayout ll_live_bottom_hide;
    private LinearLayout ll_live_bottom_layout;
    private LinearLayout ll_ptz_focus;
    private LinearLayout ll_ptz_iris;
    private LinearLayout ll_ptz_zoom;
    private Handler mHandler;
    private OrientationEventListener mOrientationListener;
    private ImageView player_landscape_screen;
    PresetList presetArray;
    PresetList presetFullArray;
    private RecyclerViewAdapter recyclerViewAdapter;
    private Toast toast;
    TextView tv_full_live_alarm_group_1;
    TextView tv_full_live_alarm_group_2;
    TextView tv_full_live_alarm_group_3;
    TextView tv_full_live_alarm_group_4;
    TextView tv_full_live_io_control;
    private TextView tv_full_preset;
    private TextView tv_full_ptz;
    TextView tv_live_alarm_group_1;
    TextView tv_live_alarm_group_2;
    TextView tv_live_alarm_group_3;
    TextView tv_live_alarm_group_4;
    private TextView tv_live_io_control;
    private TextView tv_preset;
    private TextView tv_ptz;
    private TextView tv_ptz_hidden;
    private List<List<ChildModel>> videoParam;
    Runnable runnable;
    private PermissionUtils.PermissionGrant mPermissionGrant;
    private Runnable intercomBtStateRunnable;
}
