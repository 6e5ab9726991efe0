package com.dalraren.eyeguard.fragment;

import android.Manifest;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.ExpandableListAdapter;
import com.dalraren.eyeguard.adapter.FullPresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.MYViewPagerAdapter;
import com.dalraren.eyeguard.adapter.PresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.ForbidQuickClicksUtils;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment is itself the listener for clicks, radio checks, touches, list clicks, video
 * window callbacks, favorites and preset events. Each callback may come from many views, so
 * handlers must dispatch on the source view or id.
 *
 * Live-view screen that receives callbacks from the video windows, the stream list, presets and
 * the sensor manager, and registers itself on EventBus when its view is created.
 *
 * Channels from every device in deviceInfoList are flattened into one adapter, one video window
 * per channel, laid out by mScreenMode.
 *
 * Live-view screen that keeps two toolbars (portrait and landscape, the "full" set) in step with
 * whichever grid window is selected. Most toolbar state is mirrored into fields such as isRecord,
 * isAudioOpen, isptzOpen and isOpenIntercom. Every handler that changes the selected window must
 * refresh both icon sets and these fields together.
 *
 * 实时视频
 *
 * Live-view screen. Most toolbar controls come in pairs: a portrait view (live_x) and a
 * full-screen landscape view (live_full_x). Orientation changes hide one set and rebuild the other
 * from the boolean state fields below.
 *
 * 描述：直播fragment
 *
 * Description: 预览界面
 *
 * This fragment holds both the portrait and the landscape (live_full_*) toolbars. Alarm code
 * updates both sets every time, and mIsLand decides which one is shown.
 *
 * Live-view fragment that serves as the listener for its own controls, video windows, adapters and
 * presets. isOpenFish and the panorama flag are kept in two places, here and on
 * mDraggableGridViewPager, and every toggle below updates both.
 *
 * Live-view screen. Each toolbar control exists twice, once for the normal layout and once for the
 * full-screen layout (the live_full_ and dialog_full_ fields), and the methods here update both
 * copies together. Opening fisheye first closes PTZ and panorama, so these modes never stay on
 * together.
 *
 * Live-view fragment. The boolean flags isClickStream, isShowPlayMode, ShowScreenLayout,
 * isOpenFish, isShowPanorama, isptzOpen and isClikAlarmBt record which toolbar panel is open, and
 * opening one panel clears the others. The pager and device list are static, so they are shared by
 * every instance.
 *
 * Live-view screen: a draggable grid of video windows with portrait and landscape toolbars, PTZ,
 * fisheye, panorama, favorites and alarm-output panels. Most callbacks act on the window at
 * selecteWindow.
 *
 * 实时播放
 *
 * @effect 预览实时播放的窗口
 */
public class LiveFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, View.OnTouchListener, SunellSensorManager.PanoramicPlay, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {


    private LiveFragmentPre mLiveFragmentPre;


    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    //当前选中的工具项
    //用于跟踪画面排列方式动态更改
    //判断是普通模式还是全屏模式
    /**
     * Tracks the current layout value. Opening or closing panorama resets it to 9.
     *
     * Set to 10 whenever fish mode toggles, matching the setTextViewColor(10, ...) call made just
     * before.
     *
     * Holds the index last passed to setTextViewColor: 0 for the portrait split button, 6 for
     * landscape split, 7 for stream, 8 for play mode.
     */
    private  int m_num =0;
    //自定义滑动gridview
    /**
     * This field is static, so one pager is shared by all instances of this fragment. Other
     * classes can reach it without a fragment reference, and the instance that assigns it last
     * decides which pager it holds.
     *
     * Static and shared, so video windows are looked up by index through selecteWindow and cast to
     * VideoPlayWindow.
     *
     * Static, so it is shared by every instance of this fragment. initListener registers the page,
     * click, long-click, double-click and rearrange callbacks on it.
     *
     * Public and static, so other classes can reach the current pager without holding this
     * fragment.
     *
     * Static, so every instance of this fragment shares one pager reference, and the most recent
     * assignment wins.
     *
     * Shared by every instance of this fragment. onClick reads the window at selecteWindow from
     * it, so it must be set before any click arrives.
     *
     * This is static, so every LiveFragment instance shares the same pager.
     *
     * Static. Other classes read and write its isOpenFish and isOpenPanorama flags, which must be
     * kept in step with the fragment's own flags.
     *
     * The pager is static and shared. Its isOpenFish and isOpenPanorama flags are written wherever
     * this fragment's own flags change.
     *
     * Static pager whose child at index selecteWindow is the window the toolbar acts on. Its
     * isOpenFish and isOpenPanorama flags are set alongside this fragment's own flags.
     *
     * Static, so every instance of this fragment shares the same pager.
     *
     * Static, so every instance of this fragment shares the same grid and device lists.
     *
     * Static, so every LiveFragment instance shares the same pager.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;//适配器
    private RecyclerView live_preset_rv;
    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    private RecyclerView full_favorites_group;
    private View deviceMenuListView;
    private Dialog fishModeDialog;
    private TextView live_qualityHD;//清晰度高清
    private TextView live_qualityFluency;//清晰度流畅
    private TextView live_qualityMobile;//清晰度移动
    /**
     * Toolbar buttons. A "full" prefix marks the landscape twin of a portrait button, and most
     * twins run the same helper.
     */
    private ImageView iv_live_playback_back;
    private RecyclerView live_full_preset_rv;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    /**
     * Notified after each landscape preset is removed in the delete-preset case.
     */
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;

    //显示画面布局
    //是否显示分屏布局
    //检测分屏按钮是否第一次开启
    private boolean ShowScreenLayout = false;  //屏幕布局的显示标志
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

    private boolean isRecord = false;
    //是否开启音频
    private boolean isAudioOpen = false;
    //显示高低清布局
    //检测码流是否第一次开启
    private boolean isClickStream = false;
    //当前选中窗口
    //选中的窗口
    //当前选择的窗口
    private int selecteWindow = 0;
    /**
     * Holds the previously selected window index, or -1 when there is none.
     */
    private int lastSelecteWindow = -1;
    private boolean isClickFullScreen = false;

    //true为横屏  竖屏为false
    public boolean mIsLand = false;            //当前屏幕的显示状态，true:LandScape，false:Portrait
    public static final int MESSAGE_DOUBLETAP = 2;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    //切换之前的状态
    //记录上一个分屏模式
    /**
     * Mode that a double tap switches back to. Swapped with mScreenMode on each double tap.
     *
     * Screen mode in use before panorama forced single-window layout.
     */
    private int mLastScreenMode = SCREENFOUR;
    private int mCurrentPager = -1;

    //双击List
    private boolean isDoubleClick = false;
    private boolean isShowHide = false;
    //自定义分辨率参数
    public List<List<ChildModel>> childStrings;//自定义视频参数
    /**
     * Set in onPause and cleared at the end of onResume, so a resume after a pause rebinds
     * existing surfaces instead of rebuilding the channel list.
     */
    private boolean isInBackground = false;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * True while the landscape overlays are shown; landSingleClick and clickSplitScreen flip it on
     * each tap.
     */
    private boolean isShow = false;
    //屏幕分屏方式
    //当前显示的模式
    //默认画面分割数
    //分屏数量;
    /**
     * A newly created fragment starts in the single-window layout.
     *
     * Grid layout by window count. Only 1, 4, 6, 8, 9 and 16 are handled, matching radio button
     * children 0 to 5 in that order.
     *
     * Starts as portrait. The window refocus at the end of setOrientationPortrait runs only while
     * this still equals ORIENTATION_PORTRAIT.
     *
     * Starts at 1. Entering fish mode forces it back to 1 and keeps the previous value in
     * mLastScreenMode.
     */
    private int mScreenMode = SCREENONE;
    //是否开启了ptz
    /**
     * Picks which hide countdown a window click uses: timer when PTZ is closed, click_timer when
     * it is open.
     */
    private  boolean isptzOpen = false;//ptz 是否开启
    private LinearLayout live_qualitygroup;
    // 横屏流畅度集合
    //全屏下清晰度模块
    /**
     * IO and fish-eye panels. The portrait and "full" (landscape) versions are shown and hidden
     * separately.
     */
    private LinearLayout live_full_qualitygroup;//全屏码流布局
    //是否开启鱼眼模式
    private boolean isOpenFish = false;        //是否开启了鱼眼
    private int currentFishMode = 1;
    private boolean isCruise = false;
    //收藏分组
    //分组列表
    private List<GroupInfoList> groups = new ArrayList<>();

    private ImageView live_fishmode_h;
    //鱼眼拆窗H四画面
    /**
     * Fish-eye mode buttons in the portrait dialog. Each calls the same helper as its landscape
     * twin below.
     */
    private ImageView dialog_fishmode_h;
    //拆窗 九窗口
    private ImageView dialog_fishmode_90;
    //拆窗 左右圈
    private ImageView dialog_fishmode_180;
    //拆窗 左正 + 右四画面
    private ImageView dialog_fishmode_column;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView live_fishmode_v;
    private ImageView live_fishmode_cruise;
    private LinearLayout live_fishmode_h_dialog1;
    //显示收藏布局
    //是否点击了全屏的收藏按钮
    private boolean isShowFavorites = false;
    private RelativeLayout live_screen_layout;//点击分屏按钮后出现的布局
    //四分屏和全景
    // 全景
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_fishmode_h;
    //报警录像
    private boolean isAlarmPBVideo = false;
    /**
     * Resolved once when the fragment is constructed; the index order is stream type, resolution,
     * frame rate, bitrate.
     */
    public String[] groupStrings = new String[]{UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution), UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    //删除预置点
    //竖屏删除预置点
    private ImageView iv_delete_ptz_preset_point;
    //显示报警布局
    //是否点击了报警按钮
    /**
     * This is true while the alarm panel is open, and false after it closes or when the device
     * reports no outputs.
     */
    private boolean isClikAlarmBt = false;
    private int mAlarmId = 1;
    //显示全景模式布局
    //是否打开了全景模式
    private boolean isShowPanorama = false;
    private boolean isClickSplitScreen = false;
    private boolean is_raote = false;
    private List<MarqueeMustView> tvList = new ArrayList<>();
    //默认码流参数
    private int quality = 2;
    private WaitDialog m_WaitDialog = null;
    // UI
    ImageView iv_close_panorama; //关闭720全景的箭头
    //PTZ关闭按钮，全屏缩放，光圈，焦距
    private ImageView iv_ptz_close;
    //显示播放模式布局
    //是否展示全屏视频切换模式
    /**
     * 实时/流畅
     */
    private boolean isShowPlayMode = false;
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;
    private boolean isSelecte = false;
    //是否开启对讲
    private boolean isOpenIntercom = false;
    //视频当前的分屏模式
    //屏幕格式，检测分屏按钮 1窗口，4，9，16
    /**
     * Holds the cell count of the chosen layout: 1, 4, 9 or 16. Six and eight windows also store
     * 9.
     *
     * frequencyDivision and frequencyDivisionFull are set to one of 1, 4, 9 or 16 when the alarm
     * panel opens in portrait.
     *
     * The split-screen methods always write frequencyDivision and frequencyDivisionFull together,
     * so the two stay equal. Valid values are 1, 4, 9 and 16.
     */
    private int frequencyDivision = 1;
    //全屏下视频的当前分频模式
    //屏幕格式，检测分屏按钮 1窗口，4，9，16
    private int frequencyDivisionFull = 1;
    List<String> messageArrayList = new ArrayList<>();
    List<String> messageFullArrayList = new ArrayList<>();
    private boolean isDrawer = false;
    /**
     * Device menu buttons. The two face buttons are made visible only when the selected window
     * reports getIsFaceDevice() == 1.
     */
    private Button live_menu_live;
    // 编辑
    private Button live_menu_deiviceEdte;
    private Button live_menu_playback;
    private Button live_menu_configuration;
    // 竖屏设备名称
    private TextView live_device_menu_list_name;
    private boolean isZoom = false;
    private boolean isIris = false;
    private boolean isFocus = false;
    /**
     * isMore, isNum and isPtz are boxed Booleans, so each is given a value here: unboxing null
     * throws NullPointerException.
     */
    private Boolean isMore =false;
    /**
     * Boxed Boolean, unlike its neighbours, so it can be null. Reading it while null throws on
     * unboxing.
     */
    private Boolean isNum =false;
    private boolean isFullZoom = false;
    private boolean isFullIris = false;
    private boolean isFullFocus = false;
    private boolean isFisheyeOne = true;
    private boolean isFisheyeTwo = false;
    /**
     * Takes the reference isNum holds at construction (false); reassigning isNum later does not
     * change isPtz.
     */
    private Boolean isPtz = isNum;
    private boolean isClickVoice = true;
    private long mClickStreamBtTime = 0L;
    boolean m_bNu = false;
    private boolean isShow1 = false;
    //清晰模式
    boolean isHdOrSd = false;
    boolean isFullHdOrSd = false;
    /**
     * Runs intercom only after the requested permission has been granted.
     */
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            intercom();
        }
    };

    /**
     * This field is static and has no initializer, so it is null until something assigns it.
     * Readers must handle null, unlike saveDeviceInfoList, which starts as an empty list.
     *
     * Static, so it is shared across instances; onResume reads it to rebuild the adapter.
     *
     * Static, so the device list is shared by every instance of this fragment and outlives any
     * single instance.
     *
     * Static, so every LiveFragment instance reads and replaces the same device list.
     *
     * Static list shared across instances and handed to the presenter whenever the window layout
     * is rebuilt.
     *
     * Static, so the list is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;

    private RelativeLayout live_full_screen_all;

    private ExpandableListAdapter expandableListAdapter;
    private ExpandableListView ex_list;
    // 选择自定义
    private Button ex_list_sure;
    private TextView ex_list_title;
    /**
     * 预置点调用
     */
    private ImageView live_ptz_preset_vp_preset;
    ///// PTZ视角控制////////
    private ViewPager live_ptz_preset_vp;
    private ImageView live_ptz_preset_vp_ptz;
    LinearLayout ll_alarm_out_1;
    LinearLayout ll_alarm_out_2;
    LinearLayout ll_alarm_out_3;
    /**
     * ll_alarm_out_N is visible only when N is at most the device's alarm output count.
     */
    LinearLayout ll_alarm_out_4;
    View v_a;
    View v_b;
    View v_c;
    View v_d;
    /**
     * The v_p_* and v_* views are made VISIBLE for every tab position, whatever the output count.
     */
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
    private Dialog customerDialog;//自定义列表
    /**
     * These are the alarm output states: 0 means closed and 1 means open.
     */
    private static final int ALARM_CLOSE = 0x0;
    private static final int ALARM_OPEN = 0x1;
    private MarqueeMustView live_stream_tv;

    /**
     * The four direction animations are filled in initView from the arrow ImageViews. They stay
     * null until it runs.
     */
    private AnimationDrawable animationDrawableTop;
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private CurrentParam currentParam;
    private MarqueeMustView live_full_device_menu_list_tv;

    /**
     * The timers are created at declaration.
     *
     * Fires once after 5 s; ticks are ignored. It restores the split screen if one was pending,
     * otherwise it runs landSingleClick. Both paths leave isClickSplitScreen false.
     *
     * Both timers are started and cancelled, never recreated, in the code shown here.
     * delayedHideMenu cancels the matching one before restarting it, so a repeated tap restarts
     * the full countdown instead of keeping the old one.
     */
    CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onFinish() {
            if (isClickSplitScreen) {
                clickSplitScreen();
                isClickSplitScreen = false;
            } else {
                isClickSplitScreen = false;
                landSingleClick();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    /**
     * Fires landSingleClick once after 10 s.
     */
    CountDownTimer click_timer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            landSingleClick();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    /**
     * A 2 s timer with no tick or finish work apart from cancelling itself.
     */
    CountDownTimer timerone = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timerone.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };
    CountDownTimer timertwo = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            timertwo.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * selecteWindow is read when the timer finishes, not when it starts, so the window selected at
     * that moment is the one hidden.
     */
    CountDownTimer timerVideoUi = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).hideVedioUI();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    Animation animBottomOut;
    float unfold_h;

    //清晰度的标识
    /**
     * These are stream quality codes, one per option: 1 for HD, 2 for fluency and 3 for mobile.
     * The three codes must stay distinct.
     */
    private static int QUALITY_HD = 1;//高清
    private static int QUALITY_FLUENCY = 2;//流畅
    private static int QUALITY_MOBILE = 3;//移动

    LinearLayout ll_panorama_dialog;
    private LinearLayout ll_vertical_screen;
    private TextView tv_full_PanoramicFishEye;
    TextView tv_fish_title;
    TextView tv_panorama_title;
    private TextView tv_full_fish;
    private MediaPlayerManager mediaPlayerManager;

    private GroupManager mGroupManager;
    private LinearLayout live_full_ptz_camera_layout;//弹出云台相机模块
    private LinearLayout mLiveView;

    //请求录音权限
    /**
     * RECORD_AUDIO is the only runtime permission this array lists.
     *
     * Only RECORD_AUDIO is requested. The audio-on and intercom buttons both pass this array and
     * differ only in the grant callback they hand over.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * 保存的播放界面的当前模式
     */
    public static int saveScreenMode = 1;
    /**
     * 窗口单击，选中的窗口号
     *
     * Static and shared across instances; -1 means no window id has been saved yet.
     */
    public static int mWindowId = -1;
    //是否点击删除预置点按钮
    /**
     * These flags are boxed Booleans. The static block below sets them to false, so using them in
     * a boolean test cannot throw through unboxing. Being static, both are shared by every
     * LiveFragment instance and outlive any single instance within the process.
     *
     * Static, and boxed rather than primitive. Selecting a window whose PTZ is closed sets it back
     * to false.
     *
     * Delete-mode flags for the preset lists, portrait (isPreset) and landscape (isFullPreset).
     * The first tap on a delete button sets one and the second tap clears it and deletes. Being
     * static, they are shared by all instances.
     */
    public static Boolean isPreset;
    public static Boolean isFullPreset;

    static {
        isPreset = false;
        isFullPreset = false;
    }

    //收藏夹按钮
    //全屏收藏
    private LinearLayout full_favorites_layout;//全屏收藏布局
    //全屏下的画面分割布局
    //全屏模式下选择分屏数的布局
    //全屏下分屏模块
    private RadioGroup live_full_screen_bt;//画面切换按钮

    /**
     * This list starts empty but non-null and is shared by all instances. It can be iterated or
     * appended to before anything has been saved.
     *
     * Passed with deviceInfoList to the presenter when a window is closed.
     */
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();
    private Dialog addFavoritesDialog; //添加收藏对话框
    private Dialog addPresetDialog;
    //手动添加收藏
    private TextView add_favorites_cancel;
    private TextView add_favorites_dialog;
    private EditText add_favorites_et;//添加收藏分组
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
    private Dialog deviceMenuListDialog; //设备菜单对话框
    //四分屏和全景
    /**
     * Landscape fish-eye mode buttons. Their cases also stop both landscape timers and restart
     * only timer.
     */
    private ImageView dialog2_full_fishmode_h;
    // 全景
    private ImageView dialog2_full_fishmode_panorama;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_h;
    private Dialog favoritesDialog;
    private TextView full_add_to_favorites;
    /**
     * Set in every alarm-output case before the request is sent: true for the active buttons,
     * false for the de-active ones.
     */
    private boolean isOpen = false; // 是打开报警还是关闭报警
    private ImageView iv_close_fish;
    private ImageView iv_close_io_control;
    //横屏删除预置点
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView iv_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView iv_full_ptz_zoom;
    private ImageView live_add_favorites;
    private LinearLayout live_add_favorites_lyout;
    private MarqueeMustView live_add_favorites_tv;
    //报警按钮（开关联动按钮）
    private ImageView live_alarm;//报警按钮
    // IO的四个按钮
    /**
     * The four IO buttons per orientation. one..four map to output numbers 1..4 given to
     * showAlarmOutDialog.
     */
    private RadioButton live_alarm_four;
    //IO层布局
    private LinearLayout live_alarm_group;//报警屏幕按钮
    private RadioButton live_alarm_one;
    private RadioGroup live_alarm_tabs_container;
    private RadioButton live_alarm_three;
    private RadioButton live_alarm_tow;
    // IO alarm out 竖屏
    private MarqueeMustView live_alarm_tv;
    private ImageView live_audio_open;
    private MarqueeMustView live_audio_open_tv;
    private ImageView live_camera_settings;
    private MarqueeMustView live_camera_settings_tv;
    private ImageView live_capture;
    private LinearLayout live_capture_and_rec;//截图与录像
    private TextView live_customer;
    // 对讲 竖屏
    private ImageView live_device_intercom;//对讲
    private MarqueeMustView live_device_intercom_tv;//对讲
    private ImageView live_device_menu_list;
    private MarqueeMustView live_device_menu_list_tv;
    private RecyclerView live_favorites_group;
    private ImageView live_fish;//鱼眼按钮
    // 鱼眼模式 竖屏
    private MarqueeMustView live_fish_tv;
    //鱼眼模式层布局
    private LinearLayout live_fishmode;//鱼眼模式屏幕按钮
    private ImageView live_fishshow_fish;
    private ImageView live_full_add_favorites;//收藏夹按钮
    private LinearLayout live_full_add_favorites_layout;
    private MarqueeMustView live_full_add_favorites_tv;
    //全屏下报警开关
    private ImageView live_full_alarm;//全屏报警图标
    private RadioButton live_full_alarm_four;
    //IO层布局 横屏
    //全屏下报警模块
    private LinearLayout live_full_alarm_group;//全屏报警图标布局
    private RadioButton live_full_alarm_one;
    private RadioGroup live_full_alarm_tabs_container;
    private RadioButton live_full_alarm_three;
    private RadioButton live_full_alarm_tow;
    private MarqueeMustView live_full_alarm_tv;
    private ImageView live_full_audio_open;
    private MarqueeMustView live_full_audio_open_tv;
    private ImageView live_full_back;
    private ImageView live_full_capture;
    // 自定义
    private TextView live_full_customer;
    // 对讲 横屏
    private ImageView live_full_device_intercom;//全屏对讲
    private ImageView live_full_device_menu_list;
    //全屏下鱼眼
    private ImageView live_full_fish;//全屏鱼眼按钮
    //鱼眼模块
    private RelativeLayout live_full_fish_layout;//全屏鱼眼布局
    private MarqueeMustView live_full_fish_tv;
    //全屏下鱼眼模式
    private LinearLayout live_full_fishmode;//全屏鱼眼布局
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
    //手动模式，按钮显示与动画显示
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_more;
    private TextView live_full_pager_num;
    //全屏模式下的切换屏幕模式图标
    //全屏全景按钮
    private ImageView live_full_panorama_mode; // 巴比伦全景 横屏
    private MultiLineRadioGroup live_full_panorama_mode_layout;//全景模式布局
    //横屏720全景底部层布局
    private MultiLineRadioGroup live_full_panorama_mode_ll;//全景模式布局
    private MarqueeMustView live_full_panorama_mode_tv;
    private ImageView live_full_panorama_mode_view6;
    private ImageView live_full_pdz_reduce;
    //全屏下播放模式
    private ImageView live_full_play_mode;//全屏播放模式
    private MarqueeMustView live_full_play_mode_tv;
    private ImageView live_full_play_stop;//播放暂停按钮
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
    // 流畅度 标清
    private TextView live_full_qualityFluency;//清晰度流畅
    // 流畅度 高清
    private TextView live_full_qualityHD;//清晰度高清
    // 流畅度 省流
    private TextView live_full_qualityMobile;//清晰度移动
    // 实时模式 横屏
    private TextView live_full_real_time_mode;
    private ImageView live_full_record;
    //全屏下分屏按钮
    private ImageView live_full_screen;//全屏画面切换按钮
    private MarqueeMustView live_full_screen_tv;
    // 流畅模式 横屏
    private TextView live_full_smoooth_mode;
    //全屏下码流
    private ImageView live_full_stream;//全屏码流布局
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
    // 人脸库
    private Button live_menu_faceDataBase;
    // 人脸检索
    private Button live_menu_faceSearch;
    private ImageView live_mist;
    private ImageView live_more;
    private TextView live_pager_num;
    //竖屏的切换屏幕模式图标
    //全景显示相关
    private ImageView live_panorama_mode;
    private MultiLineRadioGroup live_panorama_mode_layout;
    private MarqueeMustView live_panorama_mode_tv;
    private ImageView live_panorama_mode_view6;
    //播放模式按钮
    private ImageView live_play_mode;//播放模式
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
    private ImageView live_record;//录制按钮
    private ImageView live_screen;//分屏按钮
    //画面分割布局
    //分屏模式弹出图标
    private RadioGroup live_screen_bt;             //竖屏模式下选择分屏数的布局
    private MarqueeMustView live_screen_tv;
    private TextView live_smoooth_mode;
    public ImageView live_stream;//码流按钮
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
    /**
     * closePtzAnimate must run on the UI thread. If the fragment is detached, getActivity()
     * returns null and the resulting exception is caught and printed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closePtzAnimate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs audioButton only after the requested permission has been granted.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };
    /**
     * Reads the selected window at run time and refreshes its PTZ and intercom button state.
     */
    private Runnable intercomBtStateRunnable = new Runnable() {
        @Override
        public void run() {
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            changPtzIntercomBtState(window);
        }
    };

    public LiveFragment() {
    }

    /**
     * Only the first list is forwarded to the presenter; later calls on the same instance are
     * ignored.
     */
    public void setDeviceInfo(List<DeviceInfo> deviceInfoList) {
        if(!isSetDeviceInfo) {
            isSetDeviceInfo = true;
            LiveFragmentPre.setDeviceInfo(deviceInfoList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view.
        mLiveView = (LinearLayout) inflater.inflate(R.layout.live_fragment, container, false);
        initHandler();
        initView(mLiveView);
        initData();
        initListener();
        startListener();
        // Each new view starts with recording off and the first window selected.
        isRecord = false;
        selecteWindow = 0;
        // onCreateView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mLiveView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Builds the dialog on first use; later calls only show it again.
     */
    private void initAlarmDailog() {
        if (alarmDialog == null) {
            alarmDialog = new Dialog(getActivity(), R.style.AlarmOutDailogStyle);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
            alarm_out_open = view.findViewById(R.id.alarm_open);
            alarm_out_open.setText(UIUtils.getString(R.string.TK_Open));
            alarm_out_close = view.findViewById(R.id.alarm_close);
            alarm_out_close.setText(UIUtils.getString(R.string.TK_Close));
            alarm_out_open.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        initWaitDialog();
                        // Stores the requested output state before the command is sent.
                        isOpen = true;
                        m_WaitDialog.show();
                        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager
                                .getChildAt(selecteWindow);
                        // The output command is sent only when a window exists and its video
                        // status is 13. A -1 result shows a toast and cancels the wait dialog;
                        // otherwise the wait dialog stays up.
                        if (null != window && window.getVideoStatus() == 13) {
                            if(window.controlAlarmOutPut(mAlarmId,ALARM_OPEN)==-1){
                                showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                                m_WaitDialog.canncel();

                            }
                        }
                        alarmDialog.dismiss();
                    } catch (Exception ex) {

                    }
                }
            });
            alarm_out_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        initWaitDialog();
                        // Stores the requested output state before the command is sent.
                        isOpen = false;
                        m_WaitDialog.show();
                        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager
                                .getChildAt(selecteWindow);
                        // Same rule as the open button, with value 0 sent for close.
                        if (null != window
                                && window.getVideoStatus() == 13) {
                            if(window.controlAlarmOutPut(mAlarmId,ALARM_CLOSE)==-1){
                                showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                                m_WaitDialog.canncel();

                            }
                        }
                        alarmDialog.dismiss();
                    } catch (Exception ex) {

                    }
                }
            });

            alarmDialog.setContentView(view);
            Window dialogWindow = alarmDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y is the offset in pixels up from the bottom edge.
            lp.y = 20;
            dialogWindow.setAttributes(lp);
        }
        alarmDialog.show();
    }

    /**
     * A single wait dialog is created and reused across all alarm output clicks.
     */
    private void initWaitDialog() {
        if (m_WaitDialog == null) {
            m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Operating);
        }
    }

    private void initFishDialog() {
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fishmode_dialog, null);
            fishModeDialog.setContentView(view);
            Window dialogWindow = fishModeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The dialog spans the full display width and is 120 dp tall, converted to pixels by
            // UIUtils.dip2px.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = UIUtils.dip2px(120);
            dialogWindow.setAttributes(lp);
            fishModeDialog.setCancelable(true);
        }
        fishModeDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();

        live_add_favorites_lyout.setVisibility(View.GONE);
        live_full_add_favorites_layout.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.VISIBLE);
        // Full rebuild only on a first resume with a device list. After a pause, or with no list,
        // the current surfaces are reset instead.
        if (!isInBackground && deviceInfoList != null) {
            try {
                // Cleared first so repeated resumes do not append channels twice.
                mAdapter.clear();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    // A device with no channel list adds no windows.
                    if (channels != null) {
                        int chalnnelTotal = channels.size();
                        for (int j = 0; j < chalnnelTotal; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList(true);
                }
                // The layout is chosen by the number of devices, not channels. A device with 4
                // channels still counts once.
                int selectVideoSize = deviceInfoList.size();
                // With no devices the previously chosen mScreenMode is kept. Modes 6, 8 and 9 all
                // use a 3x3 grid here.
                if(selectVideoSize == 0){
                    m_bNu = true;
                    if (mScreenMode == SCREENONE) {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    } else if (mScreenMode == SCREENFOUR) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == SCREENSIX) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == SCREENEIGHT) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == SCREENNINE) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == SCREENSIXTEEN) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                }else {
                    m_bNu = true;
                    // Counts map to layouts as: 1 gives 1x1; 2-4 give 2x2; 5-6 give radio 2, 7-8
                    // radio 3 and 9 radio 4, all on a 3x3 grid; more than 9 gives 4x4. For
                    // example, 5 devices give radio 2, a 3x3 grid and frequencyDivision 9.
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) {
                        if(selectVideoSize == 1 || selectVideoSize == 0){
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        }else if(selectVideoSize > 1 && selectVideoSize <= 4){
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        }else if( selectVideoSize > 4 && selectVideoSize <= 6) {
                            ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                            frequencyDivisionFull = 9;
                        }else if(selectVideoSize > 6 && selectVideoSize <= 8){
                            ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        }else if(selectVideoSize > 8 && selectVideoSize <= 9){
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        }else if(selectVideoSize > 9){
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                        }
                    }else {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // A pager index of -1 is treated as page 0.
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode,mCurrentPager == -1?0:mCurrentPager, selecteWindow);
        }
        isInBackground = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInBackground = false;
        // Reset so a recreated view starts in single-window mode.
        mScreenMode = SCREENONE;
        // Guarded so that unregistering only happens when this fragment is registered.
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();
    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        // Teardown targets the focused window. If none exists at selecteWindow, nothing below
        // runs, including closeAllVedio.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null) {
            return;
        }
        if(isptzOpen){
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(videoPlayWindow);
        }
        // The panorama mode method matching the orientation is called before closePanorama.
        if (isShowPanorama) {
            if (mIsLand) {
                fullPanoramaMode();
            } else {
                panoramaMode();
            }
            closePanorama();
        }
        // Only the audio icons and the flag are reset here. The streams are closed by
        // closeAllVedio at the end.
        if (videoPlayWindow.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        if(isOpenIntercom)
        {
            // intercom() is called while isOpenIntercom is still true, then the flag is cleared
            // here.
            intercom();
            isOpenIntercom = false;
        }
        // The pause icon is shown because every video is closed just below.
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);
    }

    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        // Layout resource 0 is never inflated because getView is overridden.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The window id is set only when the view is created. A reused convertView keeps
                // the id of the position it was first made for.
                if (convertView == null) {
                    convertView = new VideoPlayWindow(getActivity());
                    ((VideoPlayWindow) convertView).setWindowId(position);
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }

    private void initHandler() {
        // This Handler constructor binds to the calling thread's Looper, so initHandler must run
        // on a thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Message 2 is a double tap on the focused window. It toggles between
                    // single-window mode and the previous layout.
                    if (msg.what == MESSAGE_DOUBLETAP) {
                        // Raised for the duration of the switch. Only the status-11 return and the
                        // 200 ms task below clear it; the two null returns leave it set.
                        isDoubleClick = true;
                        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(
                                selecteWindow);
                        if (videoPlayWindow == null) {
                            return;
                        }
                        if (videoPlayWindow.getDeviceInfo() == null) {
                            return;
                        }
                        if(videoPlayWindow.getVideoStatus() == 11)
                        {
                            isDoubleClick = false;
                            return;
                        }
                        IntercomState(videoPlayWindow);
                        // Swap example: in mode 9 a double tap gives mode 1 with last 9; tapping
                        // again gives mode 9 with last 1.
                        if (mScreenMode == SCREENONE) {
                            int lastScreenMode = mLastScreenMode;
                            mScreenMode = lastScreenMode;
                            mLastScreenMode = SCREENONE;
                            if (mScreenMode == SCREENFOUR) {
                                ((RadioButton) live_full_screen_bt.getChildAt(1)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(1)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            } else if (mScreenMode == SCREENSIX) {
                                ((RadioButton) live_full_screen_bt.getChildAt(2)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(2)).
                                        setChecked(true);
                            } else if (mScreenMode == SCREENEIGHT) {
                                ((RadioButton) live_full_screen_bt.getChildAt(3)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(3)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            } else if (mScreenMode == SCREENNINE) {
                                ((RadioButton) live_full_screen_bt.getChildAt(4)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(4)).
                                        setChecked(true);
                            } else if (mScreenMode == SCREENSIXTEEN) {
                                ((RadioButton) live_full_screen_bt.getChildAt(5)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(5)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            }
                        } else {
                            int lastScreenMode = mScreenMode;
                            ((RadioButton) live_full_screen_bt.getChildAt(0)).
                                    setChecked(true);
                            ((RadioButton) live_screen_bt.getChildAt(0)).
                                    setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            mLastScreenMode = lastScreenMode;
                            mScreenMode = SCREENONE;
                        }
                        // Modes 6 and 8 are not square, so their sides are given: 3 and 2, and 3
                        // and 3. The other modes are perfect squares, so sqrt gives the side: 16
                        // gives 4x4, 4 gives 2x2 and 1 gives 1x1.
                        if (mScreenMode == SCREENSIX) {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow,
                                    deviceInfoList);
                        } else if (mScreenMode == SCREENEIGHT) {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 3, selecteWindow,
                                    deviceInfoList);
                        } else {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, (int) Math.sqrt(mScreenMode), (int) Math.sqrt
                                    (mScreenMode), selecteWindow, deviceInfoList);
                        }
                        // Status 13 shows the pause icon; any other status shows the play icon.
                        if(videoPlayWindow.getVideoStatus()  == 13)
                        {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        }else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }
                        changPtzIntercomBtState(videoPlayWindow);
                        videoPlayWindow.focuseWindow(true,false);
                        // Keeps isDoubleClick set for 200 ms after the switch finishes.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDoubleClick = false;
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                }

            }
        };
    }

    /**
     * Wires every toolbar control to this fragment. All view fields and mDraggableGridViewPager
     * must already be bound before this runs, or the first unset one throws. PTZ direction pads
     * and the zoom, iris and focus add/reduce buttons get touch listeners rather than click
     * listeners, so press and release both reach onTouch. The zoom, iris and focus mode icons
     * themselves use clicks.
     */
    private void initListener() {
        live_screen_bt.setOnCheckedChangeListener(this);
        live_capture.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        iv_close_panorama.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_camera_settings.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_more.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
        live_add_favorites.setOnClickListener(this);
        live_customer.setOnClickListener(this);
        live_alarm.setOnClickListener(this);
        live_alarm_one.setOnClickListener(this);
        live_alarm_tow.setOnClickListener(this);
        live_alarm_three.setOnClickListener(this);
        live_alarm_four.setOnClickListener(this);

        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);

        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);

        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        iv_ptz_close.setOnClickListener(this);
        iv_delete_ptz_preset_point.setOnClickListener(this);
        iv_full_delete_ptz_preset_point.setOnClickListener(this);
        tv_ptz.setOnClickListener(this);
        tv_preset.setOnClickListener(this);
        live_mist.setOnClickListener(this);
        iv_full_ptz_zoom.setOnClickListener(this);
        iv_full_ptz_iris.setOnClickListener(this);
        iv_full_ptz_focus.setOnClickListener(this);
        live_ptz_zoom.setOnClickListener(this);
        live_ptz_iris.setOnClickListener(this);
        live_ptz_focus.setOnClickListener(this);
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);
        tv_group_active_1.setOnClickListener(this);
        tv_group_active_2.setOnClickListener(this);
        tv_group_active_3.setOnClickListener(this);
        tv_group_active_4.setOnClickListener(this);
        tv_group_de_active_1.setOnClickListener(this);
        tv_group_de_active_2.setOnClickListener(this);
        tv_group_de_active_3.setOnClickListener(this);
        tv_group_de_active_4.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_more.setOnClickListener(this);
        live_full_back.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);
        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        live_land_scop_bottom.setOnClickListener(this);
        live_land_scop_bottom_more.setOnClickListener(this);
        ll_live_bottom_hide.setOnClickListener(this);

        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        iv_live_playback_back.setOnClickListener(this);

        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);

        live_full_alarm.setOnClickListener(this);
        live_full_alarm_one.setOnClickListener(this);
        live_full_alarm_tow.setOnClickListener(this);
        live_full_alarm_three.setOnClickListener(this);
        live_full_alarm_four.setOnClickListener(this);

        tv_active_1.setOnClickListener(this);
        tv_active_2.setOnClickListener(this);
        tv_active_3.setOnClickListener(this);
        tv_active_4.setOnClickListener(this);
        tv_de_active_1.setOnClickListener(this);
        tv_de_active_2.setOnClickListener(this);
        tv_de_active_3.setOnClickListener(this);
        tv_de_active_4.setOnClickListener(this);

        live_full_pdz_reduce.setOnClickListener(this);
        live_full_iris_reduce.setOnClickListener(this);
        live_full_focus.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);

        live_full_device_menu_list.setOnClickListener(this);
        player_landscape_screen.setOnClickListener(this);
        // The grid reports play controls back through this fragment's VideoControlInterface
        // implementation.
        mDraggableGridViewPager.setVideoControlInterface(this);
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);
        live_image_zoom_add.setOnTouchListener(this);
        live_image_ptz_zoom.setOnClickListener(this);
        live_image_ptz_iris.setOnClickListener(this);
        live_image_ptz_focus.setOnClickListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);

        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);
        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);
        tv_ptz_hidden.setOnClickListener(this);
        tv_full_ptz.setOnClickListener(this);
        tv_full_preset.setOnClickListener(this);

        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ContentValues", "onPageScrolled: position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Any exception thrown while refreshing the toolbar is caught and dropped, so the
                // icons keep their previous state.
                try {
                    int position1 = ((MainActivity) getActivity()).getPosition();
                    // Page changes are ignored while MainActivity reports position 1.
                    if (position1 != 1) {
                        // Reacts only to a real page change, or to the first one while
                        // mCurrentPager is still -1, and never during a double click.
                        if ((mCurrentPager == -1 || mCurrentPager != position) && !isDoubleClick) {
                            mCurrentPager = position;
                            if (!isDoubleClick) {
                                lastSelecteWindow = selecteWindow;
                                // Selection jumps to the first window of the new page. Example:
                                // with mScreenMode 4, page 2 selects window 8.
                                selecteWindow = 0 + mScreenMode * position;
                            }
                            mLiveFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mDraggableGridViewPager, mAdapter);
                            int count = mAdapter.getCount();

                            // Shown as current/total. Example: 16 windows at mScreenMode 4 on page
                            // index 1 gives "2/4". A partly filled last page counts, as in Screen(),
                            // so 18 windows at mode 4 show a total of 5.
                            live_pager_num.setText((mCurrentPager + 1) + "/" + ((count + mScreenMode - 1) / mScreenMode));
                            live_full_pager_num.setText((mCurrentPager + 1) + "/" + ((count + mScreenMode - 1) / mScreenMode));
                            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            if (playWindow != null) {
                                if (!playWindow.getIsRecord()) {
                                    live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                                    live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                                    isRecord = false;
                                }
                            }
                            // Two app_name values get a delayed stream-type refresh, and every
                            // other build refreshes at once.
                            if (!UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro") && !UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                                showStreamType();
                            } else {
                                // 这两个版本延时后再刷新码流状态
                                createNormalPoolProxy.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If the wait is interrupted, the refresh still runs,
                                            // only earlier.
                                            Thread.sleep(800);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                        if (mainActivityList.size() > 0) {
                                            mainActivityList.get(0).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showStreamType();
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                            // Status 13 shows the pause icon on both toolbars, and any other
                            // status shows the play icon.
                            if (playWindow.getVideoStatus() == 13) {
                                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                            } else {
                                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                            }

                            // Audio is only ever switched to off here. It happens when the new
                            // window has no open audio. Opening audio on page change is left to
                            // window clicks.
                            if (isAudioOpen) {
                                if (!playWindow.getIsOpenAudio()) {
                                    live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                                    live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                                    isAudioOpen = false;
                                }
                            }
                            // Highlights the matching play-mode label. Play mode 1 colours the
                            // real-time labels, and play mode 0 colours the smooth labels.
                            if (isShowPlayMode) {
                                live_real_time_mode.setTextColor((playWindow.getPlayMode() == 1) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_full_real_time_mode.setTextColor((playWindow.getPlayMode() == 1) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_smoooth_mode.setTextColor((playWindow.getPlayMode() == 0) ? getResources().getColor(R.color.main_color) : Color.BLACK);
                                live_full_smoooth_mode.setTextColor((playWindow.getPlayMode() == 0) ? getResources().getColor(R.color.main_color) : Color.BLACK);

                            }
                            VideoPlayWindow playWindow1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
                            if (playWindow1.getIsStartTalkBack()) {
                                // 切换时停止上一个视频窗口的对讲
                                playWindow1.stopTalkBack();
                                isOpenIntercom = false;

                                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                            }
                            // The pending runnable is removed first, so rapid page swipes leave
                            // only one intercom refresh queued, 500 ms after the last one.
                            mHandler.removeCallbacks(intercomBtStateRunnable);
                            mHandler.postDelayed(intercomBtStateRunnable, 500);

                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    // An empty slot has no channel, so tapping it changes nothing, not even the
                    // selection.
                    if (channels == null) {
                        return;
                    }
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    // The grid keeps its own copy of the current and previous selection, and both
                    // are written here on every tap.
                    mDraggableGridViewPager.presentId = selecteWindow;
                    mDraggableGridViewPager.formerlyId = lastSelecteWindow;

                    // Tapping the already selected window toggles the menu through
                    // delayedHideMenu. Tapping another window just starts the hide countdown.
                    if (selecteWindow == lastSelecteWindow) {

                        delayedHideMenu();
                    } else {
                        if (!isptzOpen) {
                            timer.start();
                        } else {
                            click_timer.start();
                        }
                    }


                    // Re-tapping the same window stops after the timer handling, because its
                    // toolbar state is already current.
                    if (selecteWindow == lastSelecteWindow) {
                        return;
                    }
                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);

                    VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (playWindow != null) {
                        if (playWindow.getIsRecord()) {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                            isRecord = true;
                        } else {
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            isRecord = false;
                        }
                        if (playWindow.getIsOpenAudio()) {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                            isAudioOpen = true;
                        } else {
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                            isAudioOpen = false;
                        }
                        // Sets the intercom icons and isOpenIntercom from the new window before
                        // the PTZ state is applied.
                        IntercomState(playWindow);
                        if (playWindow.getIsOpenPTZ()) {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        } else {
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            isPreset = false;
                            iv_delete_ptz_preset_point.setImageResource(R.mipmap.delete_ptz_preset_point);
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        if (playWindow.getVideoStatus() == 13) {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                        } else {

                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }
                        // When the new window has status 13 and fisheye mode was on, fisheye is
                        // switched off on that window and in the grid. For other statuses, only
                        // the stream icons are reset to SD.
                        if (playWindow.getVideoStatus() == 13) {
                            if (isOpenFish) {//之前开启着鱼眼
                                playWindow.openFishEye(false);
                                isOpenFish = false;
                                mDraggableGridViewPager.isOpenFish = false;
                            }
                        }else{
                            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                        }
                        showStreamType();
                        changPtzIntercomBtState(playWindow);

                    }
                } catch (Exception e) {
                }
            }
        });


        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press. Only focus moves, and an empty slot
                // leaves focus where it is.
                try {
                    DeviceInfo.Channels channel = mAdapter.getItem(position);
                    if (channel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;

                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });

        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A fresh Message is sent to mHandler, so the double-click work runs there and not
                // inside the grid's callback.
                Message message = new Message();
                // 双击消息
                message.what = MESSAGE_DOUBLETAP;
                mHandler.sendMessage(message);
            }
        });


        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    DeviceInfo.Channels channels = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels goalChannel = mAdapter.getItem(newIndex);
                    // Focus follows the dragged channel to newIndex. When an empty slot is dropped
                    // onto a filled one, focus moves one window past the current selection
                    // instead.
                    if (channels != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                    } else {
                        if (channels == null && goalChannel != null) {
                            lastSelecteWindow = selecteWindow;
                            selecteWindow = selecteWindow + 1;
                            mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow, mScreenMode);
                        }

                    }

                    // Change notifications are held off until notifyDataSetChanged below, so the
                    // four remove/insert steps are published as one swap.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels oldObject = mAdapter.getItem(oldIndex);
                    // Both items are read before anything moves, because the indexes shift after
                    // the first remove.
                    DeviceInfo.Channels countries = mAdapter.getItem(newIndex);

                    // Two remove/insert pairs swap the items. Example: [A,B,C,D] with old 1 and
                    // new 3 gives [A,C,D] after the remove, [A,C,D,B] after the insert, [A,C,B]
                    // after removing index 2, and [A,D,C,B] at the end. The mirror case, old 3 and
                    // new 1, also ends as [A,D,C,B]. Items are removed by value, so the swap
                    // relies on each slot holding a distinct object.
                    mAdapter.remove(oldObject);
                    mAdapter.insert(oldObject, newIndex);

                    // The index of the displaced item depends on the drag direction. Moving
                    // backward pushes it to newIndex + 1, and moving forward pulls it to newIndex
                    // - 1.
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(countries, oldIndex);
                    } else {
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(countries, oldIndex);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Views are read after notifyDataSetChanged, so each index already holds its
                    // swapped channel.
                    VideoPlayWindow nowPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow oldPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(oldIndex);
                    // 交换位置后两个视频窗口都需要重新设置视频
                    nowPlayWindow.rearrangeResetVideo();
                    oldPlayWindow.rearrangeResetVideo();
                    // After any swap, both play/stop icons are set to pause, whatever state either
                    // window is in.
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Mirrors one window's talkback state into both intercom icons, the intercom label colour and
     * isOpenIntercom. A null window counts as talkback off.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (playWindow != null && playWindow.getIsStartTalkBack()) {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        }else{
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
            isOpenIntercom = false;
        }
    }

    /**
     * Toggles the menu with landSingleClick, then restarts the hide countdown only in landscape
     * while the menu is shown. Otherwise the countdown stays cancelled and the menu remains as it
     * is. The timer used matches the PTZ state, as it does in the item-click handler.
     */
    private void delayedHideMenu() {
            if(!isptzOpen){
                timer.cancel();
                landSingleClick();
                if (mIsLand && isShow) {
                    timer.start();
                }

            }else{
                click_timer.cancel();
                landSingleClick();
                if (mIsLand && isShow) {
                    click_timer.start();
                }
            }
    }

    /**
     * Binds every view of the live screen from the inflated root, sets the translated labels and
     * puts the screen into its starting state: single-window layout, page counter "1/1" and stream
     * icons taken from preferences. The fragment must be attached when this runs, because
     * getActivity() is dereferenced for drawables, inflaters and layout managers. tvList and
     * groups must already exist, because views are added to the first and the second is handed to
     * the favorites adapter.
     */
    private void initView(LinearLayout convertView) {
        // Label texts are set in code from UIUtils.getString rather than left to the layout XML.
        // Their language therefore follows that helper.
        tv_panorama_title = convertView.findViewById(R.id.tv_panorama_title);
        tv_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));

        iv_close_panorama = convertView.findViewById(R.id.iv_close_panorama);
        ll_panorama_dialog = convertView.findViewById(R.id.ll_panorama_dialog);
        ll_vertical_screen = convertView.findViewById(R.id.ll_vertical_screen);
        live_capture = convertView.findViewById(R.id.live_capture);
        live_record = convertView.findViewById(R.id.live_record);
        live_screen = convertView.findViewById(R.id.live_screen);
        live_audio_open = convertView.findViewById(R.id.live_audio_open);
        live_ptz = convertView.findViewById(R.id.live_ptz);
        live_camera_settings = convertView.findViewById(R.id.live_camera_settings);
        live_stream = convertView.findViewById(R.id.live_stream);
        live_fullscreen = convertView.findViewById(R.id.live_fullscreen);
        ll_gone_view = convertView.findViewById(R.id.ll_gone_view);
        ll_bottom_view = convertView.findViewById(R.id.ll_bottom_view);
        iv_ptz_close = convertView.findViewById(R.id.iv_ptz_close);
        iv_delete_ptz_preset_point = convertView.findViewById(R.id.iv_delete_ptz_preset_point);
        iv_full_delete_ptz_preset_point = convertView.findViewById(R.id.iv_full_delete_ptz_preset_point);
        tv_ptz = convertView.findViewById(R.id.tv_ptz);
        tv_ptz.setText(UIUtils.getString(R.string.TK_PTZ));
        tv_preset = convertView.findViewById(R.id.tv_preset);
        tv_preset.setText(UIUtils.getString(R.string.TK_Preset));
        ll_botton_one = convertView.findViewById(R.id.ll_botton_one);
        live_device_intercom = convertView.findViewById(R.id.live_device_intercom); //手机间对讲
        live_device_intercom_tv = convertView.findViewById(R.id.live_device_intercom_tv); //手机间对讲
        live_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));
        live_image_zoom_add = convertView.findViewById(R.id.live_image_zoom_add);
        live_image_zoom_reduce = convertView.findViewById(R.id.live_image_zoom_reduce);
        live_image_iris_add = convertView.findViewById(R.id.live_image_iris_add);
        live_image_iris_reduce = convertView.findViewById(R.id.live_image_iris_reduce);
        live_image_focus_add = convertView.findViewById(R.id.live_image_focus_add);
        live_image_focus_reduce = convertView.findViewById(R.id.live_image_focus_reduce);
        ll_ptz_zoom = convertView.findViewById(R.id.ll_ptz_zoom);
        ll_ptz_iris = convertView.findViewById(R.id.ll_ptz_iris);
        ll_ptz_focus = convertView.findViewById(R.id.ll_ptz_focus);

        // Clicks on the normal PTZ zoom, iris and focus rows go to this fragment's onClick.
        ll_ptz_zoom.setOnClickListener(this);
        ll_ptz_iris.setOnClickListener(this);
        ll_ptz_focus.setOnClickListener(this);

        live_image_ptz_zoom = convertView.findViewById(R.id.live_image_ptz_zoom);
        live_image_ptz_iris = convertView.findViewById(R.id.live_image_ptz_iris);
        live_image_ptz_focus = convertView.findViewById(R.id.live_image_ptz_focus);

        live_more = convertView.findViewById(R.id.live_more);

        // Checking the first child, the layout_1 icon and frequencyDivision = 1 all describe the
        // same single-window layout. Change them together or the button state, icon and split
        // count will disagree. The first child must be a RadioButton or the cast throws.
        live_screen_bt = convertView.findViewById(R.id.live_screen_bt);
        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
        // The normal layout button starts on the single-window icon, which matches the first radio
        // child checked above.
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        // Both the normal and the full-screen split counts start at 1, so switching to full screen
        // starts from the same single-window layout.
        frequencyDivision = 1;
        frequencyDivisionFull = 1;
        // This field is static, so every LiveFragment instance shares it. Each call here replaces
        // it with the pager from the latest inflated view.
        mDraggableGridViewPager = convertView.findViewById(R.id.live_scroll_view);
        live_screen_layout = convertView.findViewById(R.id.live_screen_layout);

        live_qualitygroup = convertView.findViewById(R.id.live_qualitygroup);
        live_capture_and_rec = convertView.findViewById(R.id.live_capture_and_rec);
        live_qualityHD = convertView.findViewById(R.id.live_qualityHD);
        live_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_qualityFluency = convertView.findViewById(R.id.live_qualityFluency);
        live_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_qualityMobile = convertView.findViewById(R.id.live_qualityMobile);
        live_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));

        live_pager_num = convertView.findViewById(R.id.live_pager_num);
        live_full_pager_num = convertView.findViewById(R.id.live_full_pager_num);
        iv_live_playback_back = convertView.findViewById(R.id.iv_live_playback_back);
        // "1/1" matches the single-window layout set above: one page out of one.
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");

        live_fish = convertView.findViewById(R.id.live_fish);
        live_play_stop = convertView.findViewById(R.id.live_play_stop);
        live_customer = convertView.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // The custom button is hidden only when the app_name resource equals this exact string.
        // Any other or translated app name keeps it visible.
        if (UIUtils.getString(R.string.app_name).equals("示例安防客户端Pro")) {
            live_customer.setVisibility(View.GONE);
        }

        live_fishmode = convertView.findViewById(R.id.live_fishmode); //鱼眼下拉模式
        // The fish-eye mode drop-down forwards its clicks to this fragment.
        live_fishmode.setOnClickListener(this);
        live_fishmode_h = convertView.findViewById(R.id.live_fishmode_h);
        live_fishmode_v = convertView.findViewById(R.id.live_fishmode_v);
        live_fishmode_cruise = convertView.findViewById(R.id.live_fishmode_cruise);
        live_fishshow_fish = convertView.findViewById(R.id.live_fishshow_fish); //鱼眼启动按钮
        iv_close_fish = convertView.findViewById(R.id.iv_close_fish);
        tv_fish_title = convertView.findViewById(R.id.tv_fish_title);
        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));

        live_fishmode_h_dialog1 = convertView.findViewById(R.id.live_fishmode_h_dialog1);
        dialog_fishmode_h = convertView.findViewById(R.id.dialog_fishmode_h);
        dialog_fishmode_column = convertView.findViewById(R.id.dialog_fishmode_column);
        dialog_fishmode_180 = convertView.findViewById(R.id.dialog_fishmode_180);
        dialog_fishmode_90 = convertView.findViewById(R.id.dialog_fishmode_90);

        live_fishmode_h_dialog2 = convertView.findViewById(R.id.live_fishmode_h_dialog2);
        dialog2_fishmode_h = convertView.findViewById(R.id.dialog2_fishmode_h);
        dialog2_fishmode_panorama = convertView.findViewById(R.id.dialog2_fishmode_panorama);

        live_panorama_mode = convertView.findViewById(R.id.live_panorama_mode);//全景模式下拉
        live_panorama_mode_view6 = convertView.findViewById(R.id.live_panorama_mode_view6);
        live_panorama_mode_layout = convertView.findViewById(R.id.live_panorama_mode_layout);
        live_add_favorites = convertView.findViewById(R.id.live_add_favorites);
        live_add_favorites_lyout = convertView.findViewById(R.id.live_add_favorites_lyout);
        /**
         * 报警模式
         */
        live_alarm = convertView.findViewById(R.id.live_alarm);
        live_alarm_group = convertView.findViewById(R.id.live_alarm_group);
        live_alarm_tabs_container = convertView.findViewById(R.id.live_alarm_tabs_container);
        live_alarm_one = convertView.findViewById(R.id.live_alarm_one);
        live_alarm_tow = convertView.findViewById(R.id.live_alarm_tow);
        live_alarm_three = convertView.findViewById(R.id.live_alarm_three);
        live_alarm_four = convertView.findViewById(R.id.live_alarm_four);
        iv_close_io_control = convertView.findViewById(R.id.iv_close_io_control);
        tv_live_io_control = convertView.findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmByIO));
        live_device_menu_list = convertView.findViewById(R.id.live_device_menu_list); //设备功能菜单列表

        live_real_time_mode = convertView.findViewById(R.id.live_real_time_mode);
        live_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_smoooth_mode = convertView.findViewById(R.id.live_smoooth_mode);
        live_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_play_mode = convertView.findViewById(R.id.live_play_mode);//播放模式

        live_screen_tv = convertView.findViewById(R.id.live_screen_tv);
        live_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_stream_tv = convertView.findViewById(R.id.live_stream_tv);
        live_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_ptz_tv = convertView.findViewById(R.id.live_ptz_tv);
        live_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_camera_settings_tv = convertView.findViewById(R.id.live_camera_settings_tv); //摄像头画面设置
        live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        live_panorama_mode_tv = convertView.findViewById(R.id.live_panorama_mode_tv);
        live_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_fish_tv = convertView.findViewById(R.id.live_fish_tv); //鱼眼
        live_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_alarm_tv = convertView.findViewById(R.id.live_alarm_tv); //报警输出控制
        live_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_audio_open_tv = convertView.findViewById(R.id.live_audio_open_tv);
        live_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_add_favorites_tv = convertView.findViewById(R.id.live_add_favorites_tv);
        live_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_fullscreen_tv = convertView.findViewById(R.id.live_fullscreen_tv);
        live_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        live_play_mode_tv = convertView.findViewById(R.id.live_play_mode_tv);
        live_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_device_menu_list_tv = convertView.findViewById(R.id.live_device_menu_list_tv); //设备功能菜单列表
        live_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
        ll_alarm_group_1 = convertView.findViewById(R.id.ll_alarm_group_1);
        ll_alarm_group_2 = convertView.findViewById(R.id.ll_alarm_group_2);
        ll_alarm_group_3 = convertView.findViewById(R.id.ll_alarm_group_3);
        ll_alarm_group_4 = convertView.findViewById(R.id.ll_alarm_group_4);

        // These four views and the four v_p views below are bound by id only. Nothing else in this
        // method touches them.
        v_a = convertView.findViewById(R.id.v_a);
        v_b = convertView.findViewById(R.id.v_b);
        v_c = convertView.findViewById(R.id.v_c);
        v_d = convertView.findViewById(R.id.v_d);
        v_p_a = convertView.findViewById(R.id.v_p_a);
        v_p_b = convertView.findViewById(R.id.v_p_b);
        v_p_c = convertView.findViewById(R.id.v_p_c);
        v_p_d = convertView.findViewById(R.id.v_p_d);

        tv_group_active_1 = convertView.findViewById(R.id.tv_group_active_1);
        tv_group_active_1.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_2 = convertView.findViewById(R.id.tv_group_active_2);
        tv_group_active_2.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_3 = convertView.findViewById(R.id.tv_group_active_3);
        tv_group_active_3.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_4 = convertView.findViewById(R.id.tv_group_active_4);
        tv_group_active_4.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_de_active_1 = convertView.findViewById(R.id.tv_group_de_active_1);
        tv_group_de_active_1.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_2 = convertView.findViewById(R.id.tv_group_de_active_2);
        tv_group_de_active_2.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_3 = convertView.findViewById(R.id.tv_group_de_active_3);
        tv_group_de_active_3.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_4 = convertView.findViewById(R.id.tv_group_de_active_4);
        tv_group_de_active_4.setText(UIUtils.getString(R.string.TK_De_Active));

        tv_live_alarm_group_1 = convertView.findViewById(R.id.tv_live_alarm_group_1);
        tv_live_alarm_group_1.setText(UIUtils.getString(R.string.TK_AlarmOut_1));
        tv_live_alarm_group_2 = convertView.findViewById(R.id.tv_live_alarm_group_2);
        tv_live_alarm_group_2.setText(UIUtils.getString(R.string.TK_AlarmOut_2));
        tv_live_alarm_group_3 = convertView.findViewById(R.id.tv_live_alarm_group_3);
        tv_live_alarm_group_3.setText(UIUtils.getString(R.string.TK_AlarmOut_3));
        tv_live_alarm_group_4 = convertView.findViewById(R.id.tv_live_alarm_group_4);
        tv_live_alarm_group_4.setText(UIUtils.getString(R.string.TK_AlarmOut_4));

        tv_full_live_alarm_group_1 = convertView.findViewById(R.id.tv_full_live_alarm_group_1);
        tv_full_live_alarm_group_1.setText(UIUtils.getString(R.string.TK_AlarmOut_1));
        tv_full_live_alarm_group_2 = convertView.findViewById(R.id.tv_full_live_alarm_group_2);
        tv_full_live_alarm_group_2.setText(UIUtils.getString(R.string.TK_AlarmOut_2));
        tv_full_live_alarm_group_3 = convertView.findViewById(R.id.tv_full_live_alarm_group_3);
        tv_full_live_alarm_group_3.setText(UIUtils.getString(R.string.TK_AlarmOut_3));
        tv_full_live_alarm_group_4 = convertView.findViewById(R.id.tv_full_live_alarm_group_4);
        tv_full_live_alarm_group_4.setText(UIUtils.getString(R.string.TK_AlarmOut_4));

        // tvList collects only these three normal-toolbar labels. The PTZ, camera settings,
        // panorama, fish, alarm, audio, favorites and device menu labels are not added.
        tvList.add(live_screen_tv);
        tvList.add(live_stream_tv);
        tvList.add(live_play_mode_tv);

        /*全屏TextView id*/
        live_full_screen_tv = convertView.findViewById(R.id.live_full_screen_tv);
        live_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_full_stream_tv = convertView.findViewById(R.id.live_full_stream_tv);
        live_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_full_ptz_tv = convertView.findViewById(R.id.live_full_ptz_tv);
        live_full_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_full_panorama_mode_tv = convertView.findViewById(R.id.live_full_panorama_mode_tv);
        live_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_full_fish_tv = convertView.findViewById(R.id.live_full_fish_tv);
        live_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_full_alarm_tv = convertView.findViewById(R.id.live_full_alarm_tv);//IO 控制
        live_full_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_full_add_favorites_tv = convertView.findViewById(R.id.live_full_add_favorites_tv);
        live_full_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_full_play_stop_tv = convertView.findViewById(R.id.live_full_play_stop_tv);
        live_full_play_stop_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        live_full_fullscreen_tv = convertView.findViewById(R.id.live_full_fullscreen_tv);
        live_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        live_full_audio_open_tv = convertView.findViewById(R.id.live_full_audio_open_tv);
        live_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_full_play_mode = convertView.findViewById(R.id.live_full_play_mode);//播放模式
        live_full_play_mode_tv = convertView.findViewById(R.id.live_full_play_mode_tv);
        live_full_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));

        live_full_real_time_mode = convertView.findViewById(R.id.live_full_real_time_mode);
        live_full_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_full_smoooth_mode = convertView.findViewById(R.id.live_full_smoooth_mode);
        live_full_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_full_device_menu_list_tv = convertView.findViewById(R.id.live_full_device_menu_list_tv); //设备功能菜单列表
        live_full_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        // The full-screen toolbar adds six labels to the same list: screen, stream, play mode,
        // panorama, fish and alarm.
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);

        /**
         *按钮文字显示
         */
        if (MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE).getBoolean("isShowText", true)) { //是否显示按钮文字，默认显示
            live_screen_tv.setVisibility(View.GONE);
            live_stream_tv.setVisibility(View.GONE);
            live_ptz_tv.setVisibility(View.VISIBLE);
            live_camera_settings_tv.setVisibility(View.VISIBLE);
            live_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_fish_tv.setVisibility(View.VISIBLE);
            live_alarm_tv.setVisibility(View.VISIBLE);
            live_audio_open_tv.setVisibility(View.GONE);
            live_add_favorites_tv.setVisibility(View.VISIBLE);
            live_play_mode_tv.setVisibility(View.VISIBLE);//播放模式
            live_device_menu_list_tv.setVisibility(View.VISIBLE); //设备功能菜单列表
            live_device_intercom_tv.setVisibility(View.GONE);//手机间对讲

            live_fullscreen_tv.setVisibility(View.GONE);
            /** -----------------全屏------------- */
            live_full_screen_tv.setVisibility(View.GONE);
            live_full_stream_tv.setVisibility(View.GONE);
            live_full_ptz_tv.setVisibility(View.GONE);
            live_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_full_fish_tv.setVisibility(View.GONE);
            live_full_alarm_tv.setVisibility(View.GONE);
            live_full_add_favorites_tv.setVisibility(View.VISIBLE);
            live_full_play_stop_tv.setVisibility(View.GONE);
            live_full_fullscreen_tv.setVisibility(View.VISIBLE);
            live_full_audio_open_tv.setVisibility(View.GONE);
            live_full_play_mode_tv.setVisibility(View.VISIBLE);
            live_full_device_menu_list_tv.setVisibility(View.VISIBLE);

        }

        live_land_scop_right = convertView.findViewById(R.id.live_land_scop_right);
        live_full_capture = convertView.findViewById(R.id.live_full_capture);
        live_full_record = convertView.findViewById(R.id.live_full_record);
        live_full_device_intercom = convertView.findViewById(R.id.live_full_device_intercom); //手机间对讲

        live_full_screen_bt = convertView.findViewById(R.id.live_full_screen_bt);
        live_full_qualitygroup = convertView.findViewById(R.id.live_full_qualitygroup);
        live_full_qualityHD = convertView.findViewById(R.id.live_full_qualityHD);
        live_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_full_qualityFluency = convertView.findViewById(R.id.live_full_qualityFluency);
        live_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        // This full-screen quality label is looked up but is given no text here, unlike the normal
        // one, which is set to TK_Stream3.
        live_full_qualityMobile = convertView.findViewById(R.id.live_full_qualityMobile);
        live_land_scop_bottom = convertView.findViewById(R.id.live_land_scop_bottom);
        live_land_scop_bottom_more = convertView.findViewById(R.id.live_land_scop_bottom_more);
        ll_live_bottom_hide = convertView.findViewById(R.id.ll_live_bottom_hide);
        live_full_screen = convertView.findViewById(R.id.live_full_screen);
        live_full_audio_open = convertView.findViewById(R.id.live_full_audio_open);
        live_full_more = convertView.findViewById(R.id.live_full_more);

        live_full_back = convertView.findViewById(R.id.live_full_back);
        live_full_ptz = convertView.findViewById(R.id.live_full_ptz); //全屏PTZ
        live_full_stream = convertView.findViewById(R.id.live_full_stream);
        live_full_fullscreen = convertView.findViewById(R.id.live_full_fullscreen);
        live_full_play_stop = convertView.findViewById(R.id.live_full_play_stop);
        live_full_add_favorites = convertView.findViewById(R.id.live_full_add_favorites);
        live_full_add_favorites_layout = convertView.findViewById(R.id.live_full_add_favorites_layout);
        full_favorites_layout = convertView.findViewById(R.id.full_favorites_layout);
        // This lookup searches only inside full_favorites_layout. The add-to-favorites text must
        // be a descendant of that layout.
        full_add_to_favorites = full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = convertView.findViewById(R.id.full_favorites_group);
        LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(getActivity());
        layoutManagerTwo.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(layoutManagerTwo);
        // The full-screen favorites adapter receives groups at creation. The fragment registers
        // itself both to show the add-favorites dialog and to receive the add action.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(), groups);
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);
        // The header is inflated against the RecyclerView with attachToRoot false. Its layout
        // params are built for that list, but the adapter decides where the header appears.
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.full_item_head_layout, full_favorites_group, false);
        TextView full_add_favorites_tx = viewHead.findViewById(R.id.full_add_favorites_tx);
        full_add_favorites_tx.setText(UIUtils.getString(R.string.TK_Add));
        fullRecyclerViewAdapter.setHeadView(viewHead);

        ll_full_ptz_zoom = convertView.findViewById(R.id.ll_full_ptz_zoom);
        ll_full_ptz_iris = convertView.findViewById(R.id.ll_full_ptz_iris);
        ll_full_ptz_focus = convertView.findViewById(R.id.ll_full_ptz_focus);

        // Clicks on the full-screen zoom, iris and focus rows, and on the PTZ top bar, go to this
        // fragment's onClick.
        ll_full_ptz_zoom.setOnClickListener(this);
        ll_full_ptz_iris.setOnClickListener(this);
        ll_full_ptz_focus.setOnClickListener(this);
        ll_ptz_top = convertView.findViewById(R.id.ll_ptz_top);
        ll_ptz_top.setOnClickListener(this);
        live_full_fish = convertView.findViewById(R.id.live_full_fish);
        live_full_fish_layout = convertView.findViewById(R.id.live_full_fish_layout);
        // The whole full-screen fish-eye layout is registered for clicks, not just its icon.
        live_full_fish_layout.setOnClickListener(this);
        live_full_fishmode = convertView.findViewById(R.id.live_full_fishmode);
        tv_full_fish = convertView.findViewById(R.id.tv_full_fish);
        tv_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        live_full_fishmode_h_dialog1 = convertView.findViewById(R.id.live_full_fishmode_h_dialog1);
        live_full_fishmode_h_dialog2 = convertView.findViewById(R.id.live_full_fishmode_h_dialog2);
        live_full_fishmode_h = convertView.findViewById(R.id.live_full_fishmode_h);
        live_full_fishmode_v = convertView.findViewById(R.id.live_full_fishmode_v);
        live_full_fishmode_cruise = convertView.findViewById(R.id.live_full_fishmode_cruise);
        live_full_fishshow_fish = convertView.findViewById(R.id.live_full_fishshow_fish);
        dialog_full_fishmode_h = convertView.findViewById(R.id.dialog_full_fishmode_h);
        dialog_full_fishmode_column = convertView.findViewById(R.id.dialog_full_fishmode_column);
        dialog_full_fishmode_180 = convertView.findViewById(R.id.dialog_full_fishmode_180);
        dialog_full_fishmode_90 = convertView.findViewById(R.id.dialog_full_fishmode_90);
        dialog2_full_fishmode_h = convertView.findViewById(R.id.dialog2_full_fishmode_h);
        dialog2_full_fishmode_panorama = convertView.findViewById(R.id.dialog2_full_fishmode_panorama);
        live_full_alarm = convertView.findViewById(R.id.live_full_alarm);
        live_full_panorama_mode = convertView.findViewById(R.id.live_full_panorama_mode);
        live_full_panorama_mode_view6 = convertView.findViewById(R.id.live_full_panorama_mode_view6);
        live_full_panorama_mode_layout = convertView.findViewById(R.id.live_full_panorama_mode_layout);
        live_full_panorama_mode_ll = convertView.findViewById(R.id.live_full_panorama_mode_ll);

        // 全景模式
        live_full_panorama_mode_ll.setOnClickListener(this);
        tv_full_PanoramicFishEye = convertView.findViewById(R.id.tv_full_PanoramicFishEye);
        tv_full_PanoramicFishEye.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_full_alarm_group = convertView.findViewById(R.id.live_full_alarm_group);//全屏IO布局
        live_full_alarm_tabs_container = convertView.findViewById(R.id.live_full_alarm_tabs_container);
        live_full_alarm_one = convertView.findViewById(R.id.live_full_alarm_one);
        live_full_alarm_tow = convertView.findViewById(R.id.live_full_alarm_tow);
        live_full_alarm_three = convertView.findViewById(R.id.live_full_alarm_three);
        live_full_alarm_four = convertView.findViewById(R.id.live_full_alarm_four);
        tv_full_live_io_control = convertView.findViewById(R.id.tv_full_live_io_control);
        tv_full_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmByIO));
        ll_alarm_out_1 = convertView.findViewById(R.id.ll_alarm_out_1);
        ll_alarm_out_2 = convertView.findViewById(R.id.ll_alarm_out_2);
        ll_alarm_out_3 = convertView.findViewById(R.id.ll_alarm_out_3);
        ll_alarm_out_4 = convertView.findViewById(R.id.ll_alarm_out_4);

        tv_active_1 = convertView.findViewById(R.id.tv_active_1);
        tv_active_1.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_2 = convertView.findViewById(R.id.tv_active_2);
        tv_active_2.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_3 = convertView.findViewById(R.id.tv_active_3);
        tv_active_3.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_4 = convertView.findViewById(R.id.tv_active_4);
        tv_active_4.setText(UIUtils.getString(R.string.TK_Active));

        tv_de_active_1 = convertView.findViewById(R.id.tv_de_active_1);
        tv_de_active_1.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_2 = convertView.findViewById(R.id.tv_de_active_2);
        tv_de_active_2.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_3 = convertView.findViewById(R.id.tv_de_active_3);
        tv_de_active_3.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_4 = convertView.findViewById(R.id.tv_de_active_4);
        tv_de_active_4.setText(UIUtils.getString(R.string.TK_De_Active));
        live_full_customer = convertView.findViewById(R.id.live_full_customer);
        // The full-screen custom label is made visible in code before the app-name check, so its
        // XML visibility has no effect.
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // This is the same app-name check as for the normal toolbar. Here the button is first
        // forced VISIBLE, so only the exact app-name match hides it. The normal button instead
        // keeps its XML visibility when the name does not match.
        if (UIUtils.getString(R.string.app_name).equals("示例安防客户端Pro")) {
            live_full_customer.setVisibility(View.GONE);
        }
        live_full_device_menu_list = convertView.findViewById(R.id.live_full_device_menu_list); //设备功能菜单列表
        //预置点功能
        tv_full_ptz = convertView.findViewById(R.id.tv_full_ptz);
        tv_full_ptz.setText(UIUtils.getString(R.string.TK_PTZ));
        tv_full_preset = convertView.findViewById(R.id.tv_full_preset);
        tv_full_preset.setText(UIUtils.getString(R.string.TK_Preset));
        delecte_window = convertView.findViewById(R.id.delecte_window);

        live_ptz_img_layout = convertView.findViewById(R.id.live_ptz_img_layout);
        live_ptz_img_top = convertView.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = convertView.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = convertView.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = convertView.findViewById(R.id.live_ptz_img_right);
        //设置动画资源共用
        live_ptz_img_top.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_bot.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_left.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_right.setImageResource(R.drawable.ptz_animlist);
        //获取上下左右的动画
        animationDrawableTop = (AnimationDrawable) live_ptz_img_top.getDrawable();
        animationDrawableBot = (AnimationDrawable) live_ptz_img_bot.getDrawable();
        animationDrawableLeft = (AnimationDrawable) live_ptz_img_left.getDrawable();
        animationDrawableRight = (AnimationDrawable) live_ptz_img_right.getDrawable();

        player_landscape_screen = convertView.findViewById(R.id.player_landscape_screen);
        // The normal and full-screen PTZ camera layouts are bound separately, one for the normal
        // screen and one for full screen.
        live_ptz_camera_layout = convertView.findViewById(R.id.live_ptz_camera_layout);//正常屏摇头
        live_full_ptz_camera_layout = convertView.findViewById(R.id.live_full_ptz_camera_layout);//全屏摇头

        // These two ViewPagers show the PTZ page and the preset page. The detached layouts
        // inflated below are the pages they display.
        live_ptz_preset_vp = convertView.findViewById(R.id.live_ptz_preset_vp);
        // The PTZ and preset pages are inflated with no parent. Their root layout params from the
        // XML are therefore not applied, and the pages are not yet in the fragment's view tree.
        // Their child views have to be found on these inflated roots, not on convertView.
        live_ptz_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_ptz_layout, null);

        live_preset_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_preset_layout, null);

        // These icons sit beside the normal PTZ/preset pager in the fragment's own view, so they
        // come from convertView.
        live_ptz_preset_vp_ptz = convertView.findViewById(R.id.live_ptz_preset_vp_ptz);
        live_ptz_preset_vp_preset = convertView.findViewById(R.id.live_ptz_preset_vp_preset);

        // These lookups use live_ptz_layout, not convertView. The direction, scan, wiper, mist and
        // light buttons live only in the detached PTZ page.
        live_ptz_bt_top = live_ptz_layout.findViewById(R.id.live_ptz_bt_top);
        live_ptz_bt_top_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_top_right);
        live_ptz_bt_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_right);
        live_ptz_bt_bottom_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_right);
        live_ptz_bt_bottom = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom);
        live_ptz_bt_bottom_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_left);
        live_ptz_bt_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_left);
        live_ptz_bt_top_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_top_left);
        live_ptz_bt_scan = live_ptz_layout.findViewById(R.id.live_ptz_bt_scan);
        live_wiper = live_ptz_layout.findViewById(R.id.live_wiper);//雨刷
        live_mist = live_ptz_layout.findViewById(R.id.live_mist); //喷水
        live_light = live_ptz_layout.findViewById(R.id.live_light); //强光

        live_ptz_zoom = live_ptz_layout.findViewById(R.id.live_ptz_zoom);
        live_ptz_iris = live_ptz_layout.findViewById(R.id.live_ptz_iris);
        live_ptz_focus = live_ptz_layout.findViewById(R.id.live_ptz_focus);

        live_preset_rv = live_preset_layout.findViewById(R.id.live_preset_rv);
        // The normal preset list is a vertical grid of 3 columns.
        live_preset_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));

        live_full_ptz_preset_vp = convertView.findViewById(R.id.live_full_ptz_preset_vp);
        // The full-screen PTZ and preset pages are inflated detached, like the normal ones. The
        // lookups that follow must use these roots.
        live_full_ptz_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_ptz_layout, null);
        live_full_preset_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_preset_layout, null);

        // These icons are the full-screen counterparts, also taken from convertView.
        live_full_ptz_preset_vp_ptz = convertView.findViewById(R.id.live_full_ptz_preset_vp_ptz);
        live_full_ptz_preset_vp_preset = convertView.findViewById(R.id.live_full_ptz_preset_vp_preset);

        // These views belong to the detached full-screen PTZ page. The full-screen image zoom,
        // iris and focus buttons below come from convertView instead.
        live_full_pdz_reduce = live_full_ptz_layout.findViewById(R.id.live_full_pdz_reduce);
        live_full_iris_reduce = live_full_ptz_layout.findViewById(R.id.live_full_iris_reduce);
        live_full_focus = live_full_ptz_layout.findViewById(R.id.live_full_focus);


        live_full_ptz_bt_top = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top);
        live_full_ptz_bt_top_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_right);
        live_full_ptz_bt_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_right);
        live_full_ptz_bt_bottom_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_right);
        live_full_ptz_bt_bottom = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom);
        live_full_ptz_bt_bottom_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_left);
        live_full_ptz_bt_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_left);
        live_full_ptz_bt_top_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_left);
        live_full_ptz_bt_scan = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_scan);

        live_full_image_zoom_add = convertView.findViewById(R.id.live_full_image_zoom_add);
        live_full_image_zoom_reduce = convertView.findViewById(R.id.live_full_image_zoom_reduce);
        live_full_image_iris_add = convertView.findViewById(R.id.live_full_image_iris_add);
        live_full_image_iris_reduce = convertView.findViewById(R.id.live_full_image_iris_reduce);
        live_full_image_focus_add = convertView.findViewById(R.id.live_full_image_focus_add);
        live_full_image_focus_reduce = convertView.findViewById(R.id.live_full_image_focus_reduce);

        live_full_preset_rv = live_full_preset_layout.findViewById(R.id.live_full_preset_rv);

        iv_full_ptz_zoom = convertView.findViewById(R.id.iv_full_ptz_zoom);
        iv_full_ptz_iris = convertView.findViewById(R.id.iv_full_ptz_iris);
        iv_full_ptz_focus = convertView.findViewById(R.id.iv_full_ptz_focus);

        // This label is part of the full-screen PTZ page, so it is looked up on
        // live_full_ptz_layout.
        tv_ptz_hidden = live_full_ptz_layout.findViewById(R.id.tv_ptz_hidden);

        live_full_light = live_full_ptz_layout.findViewById(R.id.live_full_light); //强光
        live_full_wiper = live_full_ptz_layout.findViewById(R.id.live_full_wiper);//雨刷
        live_full_mist = live_full_ptz_layout.findViewById(R.id.live_full_mist); //喷水

        // The full-screen preset list uses a single column. With 8 presets that is 8 rows,
        // compared with 3 rows in the 3-column grid of the normal screen.
        live_full_preset_rv.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        live_full_screen_all = convertView.findViewById(R.id.live_full_screen_all);

        // The stream type is read from the "StreamTypeID" preferences with a default of 2. So a
        // fresh install shows the sub-stream icons. A value of 2 gives the sub-stream icons and 1
        // gives the main-stream icons. Any other stored value leaves both icons as the layout XML
        // defines them.
        int currentStatus = MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE).getInt(
                "currentStreamTypeID", 2);
        /** 根据码流ID设置码流图标 */
        if (currentStatus == 2) {
            // The normal and full-screen stream icons are always set as a pair, so both toolbars
            // show the same stream.
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));//子码流
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else if (currentStatus == 1) {
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));//主码流
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }

    /**
     * Runs once: the null-adapter check keeps later calls from adding a second page listener. Each
     * pager gets two pages. One listener is shared by both pagers, so page changes in either are
     * reported to this fragment.
     */
    private void initPTZPreset(LinearLayout view1, LinearLayout view2, RelativeLayout view3, RelativeLayout view4) {
        if (this.live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> arrayList = new ArrayList<>();
            ArrayList<View> view = new ArrayList<>();
            arrayList.add(view1);
            arrayList.add(view2);
            view.add(view3);
            view.add(view4);
            MYViewPagerAdapter myViewPagerAdapter = new MYViewPagerAdapter();
            MYViewPagerAdapter myViewPagerAdapter2 = new MYViewPagerAdapter();
            myViewPagerAdapter.setViews(arrayList);
            myViewPagerAdapter2.setViews(view);
            this.live_ptz_preset_vp.setAdapter(myViewPagerAdapter);
            this.live_full_ptz_preset_vp.setAdapter(myViewPagerAdapter2);
            this.viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            this.viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);
            this.live_ptz_preset_vp.addOnPageChangeListener(this.viewPagerOnPageChangeListener);
            this.live_full_ptz_preset_vp.addOnPageChangeListener(this.viewPagerOnPageChangeListener);
        }
    }

    /**
     * tvList indices 0–5 are the normal-screen labels (black when not selected) and indices above
     * 5 are the full-screen labels (white). The label whose index equals type gets the main color
     * only when isSelecte is true.
     */
    private void setTextViewColor(int type, boolean isSelecte) {
        this.isSelecte = isSelecte;

        if (this.tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {

                if (i > 5) {//全屏
                    if (type == i && isSelecte) {
                        this.tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        this.tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {//非全屏
                    if (type == i && isSelecte) {
                        this.tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        this.tvList.get(i).setTextColor(Color.BLACK);
                    }
                }
            }
        }


        // The PTZ label is reset to its unselected color when type is 3 or 4 (normal screen) or 9
        // or 10 (full screen).
        if (type == 3 || type == 4) {
            this.live_ptz_tv.setTextColor(Color.BLACK);
        } else if (type == 9 || type == 10) {
            this.live_full_ptz_tv.setTextColor(Color.WHITE);
        }

        // Any real selection, meaning type is not -1, resets the full-screen favorites icon and
        // label to unselected.
        if (type != -1) {
            this.live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            this.live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }

    }

    /**
     * The dialog is built once and reused. Its full-width, 200 dp, bottom-anchored size is set at
     * creation only.
     */
    private void initFavoritesDialog() {
        if (this.favoritesDialog == null) {
            this.favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View favoritesView = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            this.live_favorites_group = favoritesView.findViewById(R.id.favorites_group);
            this.add_to_favorites = favoritesView.findViewById(R.id.add_to_favorites);
            this.add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.live_favorites_group.setLayoutManager(layoutManager);
            // groups must be non-null. It is emptied before the adapter takes it, so the dialog
            // starts with no favorites until the list is filled.
            groups.clear();

            this.recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), groups);
            this.recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            this.recyclerViewAdapter.setAddFavoritesInterface(this);
            this.live_favorites_group.setAdapter(this.recyclerViewAdapter);

            View recyclerHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, this.live_favorites_group, false);
            TextView onetext = recyclerHeadView.findViewById(R.id.add_favorites_tx);
            onetext.setText(UIUtils.getString(R.string.TK_AddFavorite));
            this.recyclerViewAdapter.setHeadView(recyclerHeadView);

            this.favoritesDialog.setContentView(favoritesView);

            Window window = this.favoritesDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            wl.height = UIUtils.dip2px(200);
            window.setAttributes(wl);
            this.favoritesDialog.setCancelable(true);
        }
        this.favoritesDialog.show();
    }

    private void initAddFavoritesDialog() {
        if (this.addFavoritesDialog == null) {
            this.addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View addFavoritesView = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);
            this.add_favorites_et = addFavoritesView.findViewById(R.id.add_favorites_et);
            this.add_favorites_dialog = addFavoritesView.findViewById(R.id.add_favorites_dialog);
            add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
            this.add_favorites_cancel = addFavoritesView.findViewById(R.id.add_favorites_cancel);
            add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
            this.add_favorites_ok = addFavoritesView.findViewById(R.id.add_favorites_ok);
            add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
            this.add_favorites_cancel.setOnClickListener(this);
            this.add_favorites_ok.setOnClickListener(this);
            this.addFavoritesDialog.setContentView(addFavoritesView);
            this.addFavoritesDialog.setCancelable(true);
        }

        // Width is recalculated on every show, outside the creation guard, so it follows the
        // current display width. Example: a display 1080 px wide gives 540 on a tablet and 810 on
        // a phone. Multiplying before the integer divide means 1081 gives 810, not 0.
        Window window = this.addFavoritesDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            wl.width = d.getWidth() * 1 / 2;
        } else {
            wl.width = d.getWidth() * 3 / 4;
        }
        window.setAttributes(wl);
        this.addFavoritesDialog.show();
    }

    /**
     * Built once and reused, so its size (full width; 250 dp on tablets, 220 dp otherwise) is
     * fixed at first show. Live starts highlighted and Playback plain.
     */
    private void initDeviceMenuListDialog() {
        if (this.deviceMenuListDialog == null) {
            this.deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            this.live_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            this.live_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            this.live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            this.live_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            this.live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            this.live_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            this.live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            this.live_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            this.live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            this.live_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            this.live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            this.live_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            this.live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);

            this.live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            this.live_menu_live.setTextColor(getResources().getColor(R.color.main_color));
            this.live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            this.live_menu_playback.setTextColor(Color.BLACK);


            this.deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            this.deviceMenuListDialog.setContentView(this.deviceMenuListView);

            Window window = this.deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            if (UIUtils.isTablet(getActivity())) {
                wl.height = UIUtils.dip2px(250);
            } else {
                wl.height = UIUtils.dip2px(220);
            }
            window.setAttributes(wl);
            this.deviceMenuListDialog.setCancelable(true);
        }

        this.deviceMenuListDialog.show();
    }

    private final void startListener() {
        this.mOrientationListener = new OrientationEventListener(getActivity()) {

            // Bands with hysteresis: 0–30 and 330–359 mean portrait; 61–90 and 230–300 mean
            // sideways. Readings in the gaps (31–60, 91–229, 301–329) change nothing, so a tilted
            // phone does not flip back and forth. -1 means the device is lying flat.
            public void onOrientationChanged(int rotation) {
                try {

                    // Rotation handling applies only while MainActivity's position is neither 1
                    // nor -1. Any exception in this callback is swallowed.
                    if(((MainActivity) getActivity()).getPosition() != 1 && ((MainActivity) getActivity()).getPosition() != (-1)){
                        if (getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                            return;
                        }
                        if (rotation == -1) {
                            return;
                        }
                        // near upright: portrait
                        if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {

                            // After a full-screen tap, sensor readings never rotate the screen.
                            // The first portrait reading clears the flag only if the screen is
                            // already portrait, or if landscape came from a tap. This method
                            // always returns here while the flag is set.
                            if (isClickFullScreen) {
                                if (!mIsLand || mClickLand) {
                                    mClickPort = true;
                                    isClickFullScreen = false;
                                    mIsLand = false;
                                }
                                return;
                            }
                            if (mIsLand) {
                                // The open customer dialog is re-laid out only after the
                                // orientation and mIsLand are updated, so it sees the new state.
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setOrientationPortrait();
                                mIsLand = false;
                                isClickFullScreen = false;
                                if (customerDialog != null && customerDialog.isShowing()) {
                                    verticalScreenCustomer();
                                }
                            }
                        } else if ((rotation >= 230 && rotation <= 300) || (rotation > 60 && rotation <= 90)) {
                            // turned sideways: landscape or reverse landscape
                            if (isClickFullScreen) {
                                // Mirror of the portrait case: a sideways reading ends the tap
                                // state only when already landscape, or when portrait came from a
                                // tap. It never requests a rotation itself.
                                if (mIsLand || mClickPort) {
                                    mClickLand = true;
                                    isClickFullScreen = false;
                                    mIsLand = true;
                                }
                            } else if (!mIsLand) {
                                // Every rotation that reaches here falls in one inner range:
                                // 230–300 requests landscape and 61–90 requests reverse landscape.
                                if (rotation >= 230 && rotation <= 310) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else if (rotation > 30 && rotation <= 90) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                }
                                setOrientationLandScape();
                                mIsLand = true;
                                isClickFullScreen = false;

                                if (customerDialog != null && customerDialog.isShowing()) {
                                    horizontalScreenCustomer();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }

            }
        };

        // enable() only when the sensor can report orientation; otherwise no rotation callbacks
        // arrive.
        if (this.mOrientationListener.canDetectOrientation()) {
            this.mOrientationListener.enable();
        } else {
            this.mOrientationListener.disable();
        }

        // The listener reports only later changes, so a fragment started while already in
        // landscape applies the landscape layout here.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setOrientationLandScape();
        }

    }

    /**
     * Versions 11 and below do nothing. On 19 and up, IMMERSIVE_STICKY lets the bars show briefly
     * on a swipe and then hide again without clearing the flags.
     */
    public void hideBottomUIMenu() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = getActivity().getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getActivity().getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
        }

    }

    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            // View.VISIBLE is 0, so this clears every system UI flag, including the
            // hide-navigation, fullscreen and immersive ones set above. Unlike hideBottomUIMenu,
            // exceptions here are not caught.
            int uiOptions = View.VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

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
            if (mScreenMode == SCREENONE) {
                VideoPlayWindow child = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (child != null && child.getVideoStatus() == 13) {
                    child.focuseWindow(true, false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置竖屏状态下的布局
     */
    private void setOrientationPortrait() {
        // Rebuilds the portrait UI from the state flags. Later blocks overwrite visibilities set
        // by earlier ones, so moving a block changes the final result. Any exception ends the
        // method quietly, and every step after the failing one is skipped.
        try {
            showBottomUIMenu();
            ll_vertical_screen.setVisibility(View.VISIBLE);
            player_landscape_screen.setVisibility(View.GONE);
            mDraggableGridViewPager.isScroll = false;
            live_land_scop_bottom.setVisibility(View.GONE);
            live_land_scop_bottom_more.setVisibility(View.GONE);
            ll_live_bottom_hide.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_alarm_group.setVisibility(View.GONE);
            // This panel alone is null-checked. The other views are dereferenced directly and must
            // already be bound.
            if (live_full_fishmode_h_dialog2 != null) {
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            ll_full_ptz_zoom.setVisibility(View.GONE);
            ll_full_ptz_iris.setVisibility(View.GONE);
            ll_full_ptz_focus.setVisibility(View.GONE);
            // Reset so the favorites panel starts closed the next time full screen is entered.
            isShowFavorites = false;
            live_fishmode.setVisibility(View.GONE);
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
            full_favorites_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.GONE);
            // If isNum is still null, unboxing throws here. The catch then ends the method before
            // the window flags and requested orientation below are restored.
            if (isNum) {
                live_pager_num.setVisibility(View.GONE);
            } else {
                live_pager_num.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);

            // The full-screen stream icon always returns to SD, whatever quality was chosen in
            // landscape.
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));

            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_screen_layout.setVisibility(View.VISIBLE);
            // PTZ rows come back only for the capabilities flagged as present. Rows whose flag is
            // false keep whatever visibility they already had.
            if (isZoom) {
                ll_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if (isIris) {
                ll_ptz_iris.setVisibility(View.VISIBLE);
            }
            if (isFocus) {
                ll_ptz_focus.setVisibility(View.VISIBLE);
            }
            live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.color_black));

            // Undoes the landscape full-screen state: FLAG_FULLSCREEN is cleared through the
            // attributes, then FLAG_LAYOUT_NO_LIMITS. Only after that is portrait requested, so
            // the status bar and normal insets are back when the rotation happens.
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Cleared after the orientation request. If any earlier step throws, these flags still
            // hold their landscape values.
            mIsLand = false;
            mClickLand = false;
            isShow = false;
            if (ShowScreenLayout) {// 点击的是屏幕分割显示
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Normalises the split count. 1, 4 and 9 are kept and anything else becomes 16
                // (for example 6 becomes 16). frequencyDivisionFull is set to match, so both
                // orientations show the same layout. The same ladder is repeated in the later
                // branches.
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

                // Resets the stream to SD. If isClickStream is set, the block below switches it
                // back to HD, so that block must stay after this one.
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            } else {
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
            }

            // An open panorama panel also hides the bottom bar. The alarm, PTZ and fish branches
            // further down may change ll_bottom_view again.
            if (isShowPanorama) {
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
            } else {
                live_panorama_mode_layout.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }


            // The quality panel wins over the split and fish panels. isHdOrSd becomes true only
            // here, paired with the HD icon.
            if (isClickStream) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);

                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                isHdOrSd = true;
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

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
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);

                // 特定定制版本不显示自定义画质
                if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Monitor")) {
                    live_customer.setVisibility(View.GONE);
                } else {
                    live_customer.setVisibility(View.VISIBLE);
                }

                live_real_time_mode.setVisibility(View.GONE);
                live_smoooth_mode.setVisibility(View.GONE);
            } else if (!isClickStream && !isShowPlayMode) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
                live_qualitygroup.setVisibility(View.GONE);
            }

            // Runs after the quality block, so when both isClickStream and isShowPlayMode (with
            // isShow1) are set, the play-mode options replace the quality options in the same
            // group. The icon is also forced back to SD.
            if ((isShowPlayMode) && isShow1) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_qualityHD.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_customer.setVisibility(View.GONE);
                live_real_time_mode.setVisibility(View.VISIBLE);
                live_smoooth_mode.setVisibility(View.VISIBLE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
            } else
            if (!isClickStream && !isShowPlayMode) {
                live_qualitygroup.setVisibility(View.GONE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            }
            // Only picks the layout weights. The final visibility of live_screen_layout is decided
            // again by the alarm, PTZ, fish and panorama branches that follow.
            if (!isOpenFish & !isClickStream & !ShowScreenLayout & !isClikAlarmBt & !isShowPanorama & !isShowPlayMode) {//所有按钮都处于没点击状态
                captureAndRecLayoutWeightFour();// 录像
                pztLayouWeightFour();
                Log.e("ContentValues", "setOrientationPortrait2: " + UIUtils.px2dp(live_capture_and_rec.getMeasuredHeight()));
                live_screen_layout.setVisibility(View.GONE);
            } else {
                captureAndRecLayoutWeightThree();// 录像及预置点总布局布边距
                pztLayouWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
            }
            // Order of precedence is alarm, then PTZ, then fish, then panorama. ll_bottom_view
            // becomes visible only when all four are off.
            if (isClikAlarmBt) {
                live_alarm_group.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            } else {
                if (isptzOpen) {
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_screen_layout.setVisibility(View.VISIBLE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    ll_bottom_view.setVisibility(View.GONE);

                } else {
                    live_ptz_camera_layout.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    // The fish panel also resets the stream to SD and the play mode to smooth,
                    // matching the split-layout branch above.
                    if (isOpenFish) {
                        ll_bottom_view.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.VISIBLE);
                        live_fishmode.setVisibility(View.VISIBLE);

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

                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                    } else {
                        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                        live_screen_layout.setVisibility(View.GONE);
                        ll_bottom_view.setVisibility(View.GONE);
                        live_fishmode.setVisibility(View.GONE);
                        if (isShowPanorama) {
                            ll_bottom_view.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.VISIBLE);
                        } else {
                            ll_panorama_dialog.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.GONE);
                            ll_bottom_view.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.GONE);

                        }
                    }
                }
                live_alarm_group.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            }

            if (isOpenIntercom) {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            }
            // 同步全屏分屏按钮的选中状态到竖屏
            for (int i = 0; i < 6; i++) {
                RadioButton rb = (RadioButton) live_full_screen_bt.getChildAt(i);
                if (rb.isChecked()) {
                    RadioButton rb2 = (RadioButton) live_screen_bt.getChildAt(i);
                    rb2.setChecked(true);
                }
            }
            // Subtracts 6 on every call while isSelecte stays true. For example, m_num 8 becomes
            // 2, and a second call would make it -4.
            if (isSelecte) {
                m_num -= 6;
                setTextViewColor(m_num, true);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            if (mScreenMode == Configuration.ORIENTATION_PORTRAIT) {
                // getChildAt returns null for an index outside the pager's children, and that case
                // is skipped by the null check. Only a window whose getVideoStatus() returns 13 is
                // given focus again.
                VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (videoPlayWindow2 != null && videoPlayWindow2.getVideoStatus() == 13) {
                    videoPlayWindow2.focuseWindow(true, false);
                }
            }
        } catch (Exception e) {

        }
    }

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
                        if (videoPlayWindow.controlAlarmOutPut(1, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(1, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(2, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(2, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(3, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(3, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(4, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(4, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(1, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(1, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(2, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(2, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(3, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(3, ALARM_CLOSE) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(4, ALARM_OPEN) == -1) {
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
                        if (videoPlayWindow.controlAlarmOutPut(4, ALARM_CLOSE) == -1) {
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

    /**
     * Centres the view horizontally on x and puts its bottom edge at y, keeping its current size.
     * For example, a 100x40 view moved to (200, 300) is laid out at l=150, t=260, r=250, b=300. A
     * view that has not been measured yet has width and height 0.
     */
    private void moveView(View view, int x, int y) {
        int l = x - view.getWidth() / 2;
        int r = l + view.getWidth();
        int t = y - view.getHeight();
        int b = t + view.getHeight();
        view.layout(l, t, r, b);
    }

    /**
     * 对讲
     **/
    private void intercom() {
        try {
            VideoPlayWindow windowLast = null;
            // -1 means no window was selected before, so there is no earlier window whose talkback
            // needs stopping.
            if (lastSelecteWindow != -1) {
                windowLast = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
            }
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (isOpenIntercom) {
                isOpenIntercom = false;
                // The flag is cleared before the stop call. A result of -1 returns early and
                // leaves both intercom icons and the label as they are.
                int isSucess = window.stopTalkBack();
                if (isSucess == -1) {
                    return;
                }
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_device_intercom_tv.setTextColor(Color.BLACK);
            } else {
                //关闭其他窗格对讲，再打开当前窗格
                if (windowLast != null && windowLast.getIsStartTalkBack()) {
                    windowLast.stopTalkBack();
                }
                //关闭音频，再打开当前窗格对讲
                if (isAudioOpen) {
                    clossAudio();
                }
                int isSucess = window.startTalkBack();
                if (isSucess == -1) {
                    return;
                }
                // The flag and the "mic on" icons change only after startTalkBack succeeds, so a
                // -1 result leaves the state showing intercom closed.
                isOpenIntercom = true;
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            }
        } catch (Exception e) {
        }
    }

    //带设备ID返回结果并关闭页面
    private void activityFinish(String deviceId, int resultCode) {
        try {
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (window == null) {
                return;
            }
            // Any nonzero limit on the selected device blocks returning it to the caller.
            int limit = window.getDeviceHasLimit();
            if (limit != 0) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("currentDeviceId", deviceId);
            ((MainActivity) getActivity()).setResult(resultCode, intent);
            ((MainActivity) getActivity()).finish();
        } catch (Exception e) {
        }
    }

    void horizontalScreenCustomer() {
        try {
            Window dialogWindow = customerDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.RIGHT);
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // The dialog sits on the right edge, 500dp wide on tablets and 250dp on phones.
            if (UIUtils.isTablet(getActivity())) {
                lp.width = UIUtils.dip2px(500); // 宽度
            } else {
                lp.width = UIUtils.dip2px(250); // 宽度
            }
            // The height is the shorter display side, so the dialog fits in either orientation.
            // For example, a 1920x1080 display gives 1080.
            lp.height = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth(); // 高度
            dialogWindow.setAttributes(lp);
            customerDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // 为DecorView设置OnSystemUiVisibilityChangeListener，
            // 当原本被隐藏掉的部分显示出来后，将View对象的隐藏设置再次进行
            customerDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            int uiOptions;
                            // IMMERSIVE_STICKY exists only from KitKat on. Older versions fall
                            // back to LOW_PROFILE with the same layout and hide flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            } else {
                                uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            customerDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                        }
                    }
            );
        } catch (Exception e) {
        }
    }

    private void addFavoritesOK() {
        try {
            String addFatitesName = add_favorites_et.getText().toString().trim();
            if (addFatitesName.equals("") || addFatitesName.length() == 0) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String oneCharacter = String.valueOf(addFatitesName.charAt(0));
            String endcharacter = String.valueOf(addFatitesName.charAt(addFatitesName.length() - 1));
            if (oneCharacter.equals(" ") || endcharacter.equals(" ")) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String groupinfo = mGroupManager.getGroupList();
            GroupInfoList info = new GroupInfoList();
            boolean isDuplicate = false;
            List<GroupInfoList> favoritesList = mLiveFragmentPre.getObjectList(groupinfo, GroupInfoList.class);
            if (favoritesList != null) {
                for (int i = 0; i < favoritesList.size(); i++) {
                    GroupInfoList favorites = favoritesList.get(i);
                    // A stored group with an empty name counts as the default favourites group. A
                    // new name equal to that group's display string is therefore a duplicate.
                    if (favorites.getName().equals(addFatitesName) || favorites.getName().length() == 0 && addFatitesName.equals(UIUtils.getString(R.string.TK_MyFavorite))) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
            if (isDuplicate) {
                //重复收藏
                showToast(UIUtils.getString(R.string.TK_Existed));
                return;
            }
            // The dialog is closed and the local list and both adapters are updated before
            // addGroup is called with the new name.
            addFavoritesDialog.dismiss();
            info.setName(addFatitesName);
            groups.add(info);
            recyclerViewAdapter.notifyDataSetChanged();
            fullRecyclerViewAdapter.notifyDataSetChanged();
            add_favorites_et.setText("");
            mLiveFragmentPre.addGroup(mDraggableGridViewPager, selecteWindow, mGroupManager, addFatitesName);
            showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
        } catch (Exception e) {
        }
    }

    /**
     * 点击使用自定义参数返回监听
     **/
    private void customizeSure() {
        try {
            initWaitDialog();
            // Collapses the first four groups of the parameter list so it reopens folded.
            for (int i = 0; i < 4; i++) {
                ex_list.collapseGroup(i);
            }
            // The wait dialog is shown before validation, so every failed check below must cancel
            // it before returning.
            m_WaitDialog.show();
            // A zero width or height, bitrate or frame rate each stops the request with its own
            // message, checked in that order.
            if (currentParam.getHight() == 0 || currentParam.getWidth() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoResolution));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getBps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoBitRate));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getFps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoFrameRate));
                m_WaitDialog.canncel();
                return;
            }

            // setVideoParam runs on the pool thread. The result is shown on the UI thread, where 0
            // means success. Both outcomes close the wait dialog and the custom dialog.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    int nRet = mLiveFragmentPre.setVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, childStrings);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (nRet == 0) {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamSuccess));
                            } else {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamFailed));
                            }
                            m_WaitDialog.canncel();
                            customerDialog.dismiss();//销毁对话框
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 点击设置自定义参数监听
     **/
    private void settingCustomize() {
        try {
            initWaitDialog();
            m_WaitDialog.show();
            // currentParam and the adapter are created once and reused. Later calls only refresh
            // their contents.
            if (currentParam == null) {
                currentParam = new CurrentParam();
            }
            if (expandableListAdapter == null) {
                expandableListAdapter = new ExpandableListAdapter(getActivity(), groupStrings, childStrings);
            }
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // videoParam is written on the pool thread and read in the UI-thread callback
                    // posted right after it.
                    videoParam = mLiveFragmentPre.getVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, quality);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result shows the failure message and never opens the custom
                            // dialog. childStrings keeps its earlier value.
                            if (videoParam == null) {
                                showToast(UIUtils.getString(R.string.TK_GetVideoCapFailed));
                                m_WaitDialog.canncel();
                                return;
                            }
                            // childStrings is replaced by the fetched lists, so a later
                            // customizeSure sends the parameters just loaded.
                            childStrings = videoParam;
                            expandableListAdapter.setList(videoParam, currentParam, quality);
                            ex_list.setAdapter(expandableListAdapter);
                            expandableListAdapter.notifyDataSetChanged();
                            m_WaitDialog.canncel();
                            for (int i = 0; i < 4; i++) {
                                ex_list.collapseGroup(i);
                            }
                            customerDialog.show();
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 全景模式监听
     **/
    private void fullPanoramaMode() {
        try {
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Windows with status 15 or 11 are ignored. Opening panorama further requires status
            // 13.
            if (window == null || window.getVideoStatus() == 15 || window.getVideoStatus() == 11) {
                return;
            }
            // PTZ and fisheye are closed before panorama is toggled either way, so neither stays
            // active across the switch.
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                window.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            if (!isShowPanorama) {//显示全景布局
                if (window.getVideoStatus() != 13) {
                    return;
                }
                isShowPanorama = true;
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
                full_favorites_layout.setVisibility(View.GONE);

                // The other panel flags are cleared to match the panels hidden above. Otherwise
                // the next tap on those buttons would treat them as already shown.
                mDraggableGridViewPager.isOpenPanorama = true;
                isShowFavorites = false;
                ShowScreenLayout = false;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;

                // The window is put in panoramic mode 10, while the layout tracking uses 9. Both
                // frequency divisions are reset to 1, and the first layout button is checked.
                window.setPanoramicMode(10, true);
                setTextViewColor(9, true);
                m_num = 9;
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
            } else {
                // Closing goes back to mode 0 and re-shows the right-hand toolbar. m_num is reset
                // to the same value 9 used when opening.
                closePanorama();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                window.setPanoramicMode(0, false);
                live_land_scop_right.setVisibility(View.VISIBLE);
                m_num = 9;
                setTextViewColor(9, false);
            }
        } catch (Exception e) {
        }
    }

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
                    if (mScreenMode != SCREENONE) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENONE;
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

    // Toggles the alarm output panel of the selected window and fits its tabs to the device's output count
    private void alarmOutUI() {
        // This try only covers reading the window and scheduling the task. Anything thrown inside
        // the Runnables below happens later on another thread and is not caught here.
        try {
            // getChildAt returns null when selecteWindow is out of range. The cast requires the
            // child to be a VideoPlayWindow.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) return;
            // video status 15 and 11: loading or failed; only 13 (playing) goes on
            if (videoPlayWindow.getVideoStatus() == 15 ||
                    videoPlayWindow.getVideoStatus() == 11)
                return;
            // On any early return nothing changes and both hide timers keep running. They are only
            // cancelled once the window has passed the status check.
            if (videoPlayWindow.getVideoStatus() != 13)
                return;
            //取消点击任何控件消失的计时
            click_timer.cancel();
            //取消点击按钮消失计时
            timer.cancel();
            // The alarm output count is read on the pool thread. Every view change is posted back
            // with runOnUiThread, because views may only be touched on the UI thread.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // The task uses the window captured above, so if selecteWindow changes before
                    // the task runs, the result still applies to the window that was selected when
                    // the tap happened.
                    int deviceAlarmNum = videoPlayWindow.getDeviceAlarmNum();
                    if (deviceAlarmNum > 0) {
                        //更新主UI
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //隐藏底部菜单
                                ll_bottom_view.setVisibility(View.GONE);
                                //判断Alarm是否点击
                                if (isClikAlarmBt) {

                                    //隐藏alarm组和分布按钮
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_screen_layout.setVisibility(View.GONE);

                                    // When closing in landscape, the right-hand side comes back
                                    // either as the PTZ panel or as live_land_scop_right,
                                    // depending on isptzOpen.
                                    if (mIsLand) {
                                        if (isptzOpen) {
                                            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            live_land_scop_right.setVisibility(View.GONE);
                                        } else {
                                            live_land_scop_right.setVisibility(View.VISIBLE);
                                        }
                                        // m_num is always set to the same index passed to
                                        // setTextViewColor. Closing uses 10 in landscape and 5 in
                                        // portrait. Opening uses 11 in landscape and 5 in
                                        // portrait.
                                        setTextViewColor(10, false);
                                        m_num = 10;
                                    } else {
                                        if (isptzOpen) {
                                            live_ptz_camera_layout.setVisibility(View.VISIBLE);
                                            ll_bottom_view.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.GONE);

                                            // On close, both portrait cases restore the four-item
                                            // weights. On open, the three-item weights are
                                            // applied, for capture/record and for the PTZ layout
                                            // alike.
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        } else {
                                            live_ptz_camera_layout.setVisibility(View.GONE);
                                            live_capture_and_rec.setVisibility(View.VISIBLE);
                                            captureAndRecLayoutWeightFour();
                                            pztLayouWeightFour();
                                        }
                                        setTextViewColor(5, false);
                                        m_num = 5;
                                    }

                                    // The full-screen alarm group is hidden on close in both
                                    // orientations, not only in landscape.
                                    live_full_alarm_group.setVisibility(View.GONE);

                                    isClikAlarmBt = false;

                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } else {
                                    //关闭鱼眼
                                    if (isOpenFish) {

                                        // Fisheye is turned off in three places that must agree:
                                        // the toolbar views, the window itself, and the pager's
                                        // flag.
                                        closeFishEyeUI(videoPlayWindow);

                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;
                                    }
                                    // 关闭全景
                                    if (isShowPanorama) {
                                        ll_panorama_dialog.setVisibility(View.GONE);
                                        closePanorama();
                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        videoPlayWindow.setPanoramicMode(0, false);
                                    }
                                    //开始显示UI
                                    for (int i = 0; i < 4; i++) {
                                        RadioButton alarmTab = (RadioButton) live_alarm_tabs_container.getChildAt(i);
                                        RadioButton fullAlarmTab = (RadioButton) live_full_alarm_tabs_container.getChildAt(i);
                                        // The tabs are fitted to the output count. For example,
                                        // with deviceAlarmNum = 2, tabs 1 and 2 get their selector
                                        // icons and stay clickable. Tabs 3 and 4 get the disabled
                                        // icons, become unclickable, and their ll_alarm_out and
                                        // ll_alarm_group rows go GONE. The dividers v_c, v_d,
                                        // v_p_c and v_p_d stay VISIBLE.
                                        if (deviceAlarmNum == 4) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                // Each label is the TK_Output string with the tab
                                                // number 1 to 4 appended. Disabled tabs keep their
                                                // label.
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);

                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_3.setVisibility(View.VISIBLE);
                                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_4.setVisibility(View.VISIBLE);
                                                ll_alarm_group_4.setVisibility(View.VISIBLE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);

                                            }
                                        } else if (deviceAlarmNum == 3) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);

                                                ll_alarm_out_3.setVisibility(View.VISIBLE);
                                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                // This is an unavailable output: it gets a disabled
                                                // icon and can't be clicked in either orientation.
                                                // Its divider still stays visible.
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        } else if (deviceAlarmNum == 2) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);

                                                ll_alarm_out_2.setVisibility(View.VISIBLE);
                                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_3.setVisibility(View.GONE);
                                                ll_alarm_group_3.setVisibility(View.GONE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        } else if (deviceAlarmNum == 1) {

                                            if (i == 0) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 1);
                                                alarmTab.setClickable(true);
                                                fullAlarmTab.setClickable(true);
                                                ll_alarm_out_1.setVisibility(View.VISIBLE);
                                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                                v_a.setVisibility(View.VISIBLE);
                                                v_p_a.setVisibility(View.VISIBLE);

                                            } else if (i == 1) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 2);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_2.setVisibility(View.GONE);
                                                ll_alarm_group_2.setVisibility(View.GONE);
                                                v_b.setVisibility(View.VISIBLE);
                                                v_p_b.setVisibility(View.VISIBLE);

                                            } else if (i == 2) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 3);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_3.setVisibility(View.GONE);
                                                ll_alarm_group_3.setVisibility(View.GONE);
                                                v_c.setVisibility(View.VISIBLE);
                                                v_p_c.setVisibility(View.VISIBLE);

                                            } else if (i == 3) {
                                                alarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                fullAlarmTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                alarmTab.setText(UIUtils.getString(R.string.TK_Output) + 4);
                                                alarmTab.setClickable(false);
                                                fullAlarmTab.setClickable(false);

                                                ll_alarm_out_4.setVisibility(View.GONE);
                                                ll_alarm_group_4.setVisibility(View.GONE);
                                                v_d.setVisibility(View.VISIBLE);
                                                v_p_d.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    //判断横竖屏更新
                                    if (mIsLand) {

                                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                        live_full_qualitygroup.setVisibility(View.GONE);
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_land_scop_right.setVisibility(View.GONE);
                                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                                        //悬浮显示
                                        live_full_alarm_group.setVisibility(View.VISIBLE);

                                        // These flags are cleared together with hiding their
                                        // panels, so each toggle flag matches its now-hidden
                                        // panel.
                                        ShowScreenLayout = false;
                                        isClickStream = false;
                                        isShowPlayMode = false;

                                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                        live_full_fishmode.setVisibility(View.GONE);
                                        live_full_fish_layout.setVisibility(View.GONE);
                                        live_full_screen_bt.setVisibility(View.GONE);
                                        live_full_qualitygroup.setVisibility(View.GONE);

                                        // In landscape, fisheye is switched off again without
                                        // checking isOpenFish, so the window ends up closed even
                                        // if the earlier check skipped it.
                                        videoPlayWindow.openFishEye(false);
                                        isOpenFish = false;
                                        mDraggableGridViewPager.isOpenFish = false;

                                        isShowPanorama = false;
                                        mDraggableGridViewPager.isOpenPanorama = false;
                                        isShowFavorites = false;
                                        full_favorites_layout.setVisibility(View.GONE);
                                    } else {
                                        hideStreamModule();
                                        if (frequencyDivision == 1) {
                                            // Any frequencyDivision other than 1, 4 or 9 is
                                            // treated as 16. frequencyDivisionFull is always set
                                            // to the same value. For example, a frequencyDivision
                                            // of 6 shows the 16 layout icon and stores 16 in both
                                            // fields.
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

                                        // In portrait, opening the panel shows the layout row and
                                        // the alarm group, and hides the bottom menu and the
                                        // layout picker.
                                        live_screen_layout.setVisibility(View.VISIBLE);
                                        live_alarm_group.setVisibility(View.VISIBLE);

                                        ll_bottom_view.setVisibility(View.GONE);
                                        live_screen_bt.setVisibility(View.GONE);
                                        ShowScreenLayout = false;
                                    }
                                    // This is set only after the whole panel is built, so the next
                                    // call takes the closing branch.
                                    isClikAlarmBt = true;

                                    // On open, only the full-screen icon changes to its selected
                                    // image. The portrait icon keeps more_io on both open and
                                    // close.
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                    captureAndRecLayoutWeightThree();
                                    pztLayouWeightThree();
                                    if (mIsLand) {
                                        m_num = 11;
                                        setTextViewColor(11, true);
                                    } else {
                                        m_num = 5;
                                        setTextViewColor(5, true);
                                    }
                                }

                            }
                        });

                    } else {
                        // A count of zero or less closes both alarm panels, resets the toggle and
                        // restores both icons. This keeps the toggle in step with what is shown.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotSupportIOAlarms));
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_full_alarm_group.setVisibility(View.GONE);

                                    isClikAlarmBt = false;

                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 初始化自定义弹窗
     */
    private void initCustomerDialog(){
        // Built once and reused; later calls keep the first dialog and its listeners.
        // verticalScreenCustomer needs this to have run first.
        if(customerDialog == null){
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.ex_list_item,null);
            customerDialog = new Dialog(getActivity(),R.style.fishDialogStyle);
            ex_list = view1.findViewById(R.id.ex_list);
            ex_list_sure = view1.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title = view1.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));
            ex_list_sure.setOnClickListener(this);
            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);

            customerDialog.setContentView(view1);
            customerDialog.setCancelable(true);
        }
    }

    /**
     * 竖屏显示自定义预置点
     */
    private void verticalScreenCustomer() {
        Window window1 = customerDialog.getWindow();
        WindowManager.LayoutParams lp1 = window1.getAttributes();

        // 设置弹窗位于底部
        window1.setGravity(Gravity.BOTTOM);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Clamp to the shorter side so a landscape screen still gets a portrait-width sheet. For
        // example, 1920x1080 gives a width of 1080.
        if (width > height) {
            width = height;
        }

        lp1.width = width;
        // Fixed height in dp converted to pixels: 400 dp on tablets, 300 dp otherwise.
        if(UIUtils.isTablet(getActivity())){
            lp1.height = UIUtils.dip2px(400); // 固定弹窗高度
        }else {
            lp1.height = UIUtils.dip2px(300); // 固定弹窗高度
        }

        // 应用新的属性
        window1.setAttributes(lp1);
    }

    /**
     * 全屏显示收藏夹
     */
    private void fullAddFavorites() {
        // Reload groups before notifying the adapter so it redraws the freshly parsed list.
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();

        // getChildAt returns null for an index with no child. Fish-eye and panorama are switched
        // off only while the window's status is 13.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13){
            if(isOpenFish){
                videoPlayWindow.openFishEye(false);
                mDraggableGridViewPager.isOpenFish = false;
                isOpenFish = false;
            }
            if(isShowPanorama){
                fullPanoramaMode();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
            }
        }
        //全屏收藏夹
        if(isShowFavorites){
            isShowFavorites = false;
            full_favorites_layout.setVisibility(View.GONE);
            if (isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            }else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }else {
            full_favorites_layout.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isShowFavorites = true;
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fav_selected));
            live_full_add_favorites_tv.setTextColor(getResources().getColor(R.color.main_color));
            // Opening favorites clears every toolbar label highlight; -1 selects no item.
            setTextViewColor(-1,false);
        }

        //隐藏底部弹出布局
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_screen_bt.setVisibility(View.GONE);
        live_full_fishmode.setVisibility(View.GONE);
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
    }

    /**
     * 刷新收藏夹列表
     */
    private void refreshRecycleView() {
        //刷新列表
        groups.clear();
        mGroupManager = GroupManager.getInstanst();
        String groupList = mGroupManager.getGroupList();
        Type type = new TypeToken<List<GroupInfoList>>(){}.getType();
        List<GroupInfoList> groupInfoLists = new Gson().fromJson(groupList, type);
        if(groupInfoLists == null) return;
        for (int i = 0; i < groupInfoLists.size(); i++) {
            GroupInfoList groupInfoList = groupInfoLists.get(i);
            // Only the first group gets the localized default name, and only when its stored name
            // is empty.
            if(i == 0 && groupInfoList.getName().equals("")){
                groupInfoList.setName(UIUtils.getString(R.string.TK_MyFavorite));
            }
            groups.add(groupInfoList);
        }
    }

    /**
     * 播放暂停
     */
    private void playAndStop() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow == null) return;
        // Fish-eye, panorama, audio and PTZ are closed before playback changes so none of them
        // stays active on a stopped window.
        if(isOpenFish){
            openFishMode();
        }
        if(isShowPanorama){
            panoramaMode();
        }
        if(isAudioOpen){
            clossAudio();
        }
        if(isptzOpen){
            ptzButton();
        }
        // Status 13 leads to stopVideo(16). Recording and intercom state are reset along with it.
        if(videoPlayWindow.getVideoStatus() == 13){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            isRecord = false;
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            videoPlayWindow.stopVideo(16);
            isOpenIntercom = false;
            int size = videoPlayWindow.stopTalkBack();
            // When stopTalkBack returns -1, the intercom icons are left as they were.
            // isOpenIntercom is already false.
            if (size == -1) return;
            live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
        }else if(videoPlayWindow.getVideoStatus() == 16){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            videoPlayWindow.openVideo();
        }
    }

    /**
     * 切换全屏鱼眼
     */
    private void fullOpenFishMode(){
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Continues only for a window whose status is 13.
        if(videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13 || videoPlayWindow.getVideoStatus() == 11) return;
        // PTZ and panorama are closed and the panoramic mode is reset before fish-eye is toggled,
        // so the two views never overlap.
        if(isptzOpen){
            closePTZ();
        }
        closePanorama();

        videoPlayWindow.setPanoramicMode(0,false);

        if(isOpenFish){
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            videoPlayWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
            setTextViewColor(10, false);
            m_num = 10;
        }else {
            // Both timers are cancelled before entering fish mode; they must already exist at this
            // point.
            click_timer.cancel();
            timer.cancel();
            // Fish-eye needs the single-window layout. Both the portrait and fullscreen selectors
            // are moved to their first button so they stay in sync with mScreenMode.
            if(mScreenMode != SCREENONE){
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
                RadioButton full_radioButton = (RadioButton) live_full_screen_bt.getChildAt(0);
                full_radioButton.setChecked(true);
                RadioButton radioButton = (RadioButton) live_screen_bt.getChildAt(0);
                radioButton.setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter,deviceInfoList,mScreenMode,mScreenMode,selecteWindow);
            }

            fishModeH();
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.VISIBLE);
            // isFisheyeTwo picks the two-button row (dialog2) instead of the default row
            // (dialog1).
            if(isFisheyeTwo){
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }else {
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            live_land_scop_right.setVisibility(View.GONE);
            videoPlayWindow.openFishEye(true);
            isOpenFish = true;
            mDraggableGridViewPager.isOpenFish = isOpenFish;
            setTextViewColor(10, true);
            m_num = 10;
        }

        // After either toggle, the screen, stream and play-mode popups are marked closed, as are
        // the alarm and favorites panels below.
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;

        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;

    }

    /**
     * Panorama button of the two-button row: highlights it, sends mode 7 to the window and records
     * it. Ignored unless the status is 13, so currentFishMode changes only when the call is made.
     */
    private void dialog2FishmodePanorama() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeSeven();
        videoPlayWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    /**
     * Fish button of the two-button row: mode 2, with the same status-13 guard.
     */
    private void dialog2FishmodeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeTwo();
        videoPlayWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    /**
     * The methods from here to dialogFishModeH select modes 8, 5, 3 and 1 for the default row.
     * Each applies icons, window mode and currentFishMode together so dialogFishModeLoyout can
     * restore them.
     */
    private void dialogFishMode90() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeEight();
        videoPlayWindow.setFishDisplayMode(8);
        currentFishMode = 8;
    }

    private void dialogFishMode180() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeFive();
        videoPlayWindow.setFishDisplayMode(5);
        currentFishMode = 5;
    }

    private void dialogFishModeColumn() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeThree();
        videoPlayWindow.setFishDisplayMode(3);
        currentFishMode = 3;
    }

    private void dialogFishModeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeOne();
        videoPlayWindow.setFishDisplayMode(1);
        currentFishMode = 1;
    }

    /**
     * 切换鱼眼布局
     */
    private void dialogFishModeLoyout() {
        // Re-applies rows and icons for currentFishMode. Modes 1, 3, 5 and 8 show the dialog1 row;
        // 2 and 7 show the dialog2 row. Only modes 1 and 2 touch the portrait rows, which may not
        // be inflated yet and are null-checked. Any other value changes nothing.
        if (currentFishMode == 1) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);

            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        }else if(currentFishMode == 2){
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }
        else if (currentFishMode == 3) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        }  else if (currentFishMode == 5) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        }  else if (currentFishMode == 7) {
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }

    /**
     * Mode 7 highlights panorama and dims fish. Portrait icons are updated only when those views
     * exist; fullscreen icons always are.
     */
    private void fishModeSeven(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    /**
     * Mode 2 is the reverse of fishModeSeven: fish is highlighted and panorama dimmed.
     */
    private void fishModeTwo(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    public boolean getIsShowPanorama() {
        return isShowPanorama;
    }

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
                if (mScreenMode != SCREENONE) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = SCREENONE;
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
            mScreenMode = SCREENFOUR;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2,selecteWindow);
        } else if (frequencyDivisionFull == 4) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
            frequencyDivisionFull = 9;
            frequencyDivision = 9;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENNINE;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3,selecteWindow);
        } else if (frequencyDivisionFull == 9) {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
            frequencyDivisionFull = 16;
            frequencyDivision = 16;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENSIXTEEN;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4,selecteWindow);
        } else {
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
            frequencyDivisionFull = 1;
            frequencyDivision = 1;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENONE;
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
            mScreenMode = SCREENFOUR;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2,selecteWindow);
        } else if (frequencyDivision == 4) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
            frequencyDivision = 9;
            frequencyDivisionFull = 9;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENNINE;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3,selecteWindow);
        } else if (frequencyDivision == 9) {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
            frequencyDivision = 16;
            frequencyDivisionFull = 16;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENSIXTEEN;
            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4,selecteWindow);
        } else {
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
            frequencyDivision = 1;
            frequencyDivisionFull = 1;
            mLastScreenMode = mScreenMode;
            mScreenMode = SCREENONE;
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

    //显示画面分割布局，并复位其他工具栏状态
    private void showScreenModel() {
        if (isptzOpen) {
            closePTZ();
        }
        // Any value other than 1, 4 or 9 is stored as 16. frequencyDivisionFull is kept equal to frequencyDivision.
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


            if (mScreenMode != SCREENONE) {
                mLastScreenMode = mScreenMode;
                mScreenMode = SCREENONE;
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

    /**
     * Restores the toolbar to its non-PTZ state for both portrait and full-screen layouts, then
     * stops PTZ on the selected window and cancels the pending runnable.
     */
    private void closePTZ() {
        live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
        live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
        isFullPreset = false;
        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_delete_dark);
        live_wiper.setImageResource(R.mipmap.ptz_brush);
        live_light.setImageResource(R.mipmap.ptz_light);
        live_mist.setImageResource(R.mipmap.ptz_mist);
        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);

        live_ptz_tv.setTextColor(Color.BLACK);
        live_full_ptz_tv.setTextColor(Color.WHITE);

        if (!mIsLand) {
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_ptz_camera_layout.setVisibility(View.GONE);
        } else {
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            // In landscape, each side panel comes back according to its own flag; the right-hand
            // panel is shown only when no other panel flag is set.
            if (ShowScreenLayout) {
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            if (isShowPanorama) {
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            if (isShowFavorites) {
                full_favorites_layout.setVisibility(View.GONE);
            }
            if (isClikAlarmBt) {
                live_full_alarm_group.setVisibility(View.VISIBLE);
            }
            if (!ShowScreenLayout && !isShowPanorama && !isShowFavorites && !isClikAlarmBt && !isShowPlayMode) {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
        }

        isptzOpen=false;
        // Both the fragment flag and the pager flag are cleared before stopPTZ is called.
        mDraggableGridViewPager.isOpenPTZ=false;
        mLiveFragmentPre.stopPTZ(mDraggableGridViewPager, selecteWindow);
        ll_bottom_view.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(runnable);
        closePtzAnimate();
    }

    /**
     * 音频暂停 打开
     */
    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();//关闭音频
        } else {
            // Audio is first stopped on every window that has it, so after openAudio at most the
            // selected window plays sound.
            int mChildCount = mDraggableGridViewPager.getChildCount();
            for (int i = 0; i < mChildCount; i++) {
                VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
                if (mVideoPlayWindow != null) {
                    if (mVideoPlayWindow.getIsOpenAudio()) {
                        mVideoPlayWindow.stopAudio();
                    }
                }
            }
            openAudio();//打开音频
        }
    }

    /**
     * 打开音频
     */
    private void openAudio() {
        // When intercom is open, intercom() runs before audio is opened on the selected window.
        if (isOpenIntercom) {
            intercom();
        }

        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    /**
     * 关闭音频
     */
    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }

    private void closeVRAndGravity(VideoPlayWindow videoPlayWindow) {
        videoPlayWindow.handleRoateGravity(0);
        videoPlayWindow.handleRoateVR(0);
    }

    /**
     * Acts only on the selected window and only when its status is 13; otherwise the request is
     * dropped without notice.
     */
    private void setPanoramicMode(int screenMode, boolean isInstallMode) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
            videoPlayWindow.setPanoramicMode(screenMode, isInstallMode);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every checked change, including the screen mode save at the end, is ignored unless
        // isDoubleClick is false and m_bNu is set.
        if (!isDoubleClick && m_bNu) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            // Same status 13 check as setPanoramicMode; only then is the play button set to its
            // pause icon.
            if (videoPlayWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            }

            switch (checkedId) {
                case R.id.live_onescreen:
                    // mScreenMode holds the number of windows per page and is the divisor for page
                    // counts; the two numbers passed to setScreenNum are the grid sides, so 3 and
                    // 2 give six cells.
                    if (mScreenMode != SCREENONE) {
                        // The previous mode is recorded only when the mode really changes, so
                        // picking the current layout again keeps mLastScreenMode.
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENONE;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    }
                    break;

                case R.id.live_fourscreen:
                    if (mScreenMode != SCREENFOUR) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENFOUR;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                    }
                    break;
                case R.id.live_sixscreen:
                    if (mScreenMode != SCREENSIX) {

                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENSIX;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                    }
                    break;
                case R.id.live_ninescreen:
                    if (mScreenMode != SCREENNINE) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENNINE;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                    }
                    break;
                case R.id.live_sixteenscreen:
                    if (mScreenMode != SCREENSIXTEEN) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENSIXTEEN;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                    }
                    break;
                case R.id.live_eightscreen:
                    if (mScreenMode != SCREENEIGHT) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = SCREENEIGHT;
                        // Eight-window mode reuses the 3 by 3 grid, but paging divides by 8, so 20
                        // channels make 3 pages here, not the 3 pages of nine-window mode by
                        // chance alone.
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                    }
                    break;
                case R.id.live_panorama_mode_view1:
                    // Gravity and VR rotation are reset to 0 before the new panoramic mode is
                    // applied, so a previous sensor-driven view does not carry over.
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(10, true);
                    break;
                case R.id.live_panorama_mode_view2:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(11, true);
                    break;
                case R.id.live_panorama_mode_view4:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(12, true);
                    break;
                case R.id.live_panorama_mode_view5:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(0, true);
                    break;
                case R.id.live_panorama_mode_view_gravity:
                    // videoPlayWindow is never null here because of the early return above.
                    videoPlayWindow.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    break;
                case R.id.live_panorama_mode_view_vr:
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    // VR first switches the window to panoramic mode 11 and only then turns VR
                    // rotation on.
                    setPanoramicMode(11, true);
                    videoPlayWindow.handleRoateVR(1);
                    break;
                case R.id.live_full_panorama_mode_view1:
                    // Full-screen buttons cancel both timers and restart only timer after the
                    // change, so the countdown always begins again from its full length; both
                    // timers must already exist.
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(10, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view2:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(11, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view4:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(12, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view5:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(0, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view_gravity:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view_vr:
                    click_timer.cancel();
                    timer.cancel();
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    setPanoramicMode(11, true);
                    videoPlayWindow.handleRoateVR(1);
                    timer.start();
                    break;
                default:
                    break;
            }
            isDoubleClick = false;
            // Panorama choices also reach this point, so the unchanged screen mode is written
            // again; commit writes synchronously on the calling thread.
            saveScreenMode = mScreenMode;
            SharedPreferences mSharedPreferences = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putInt("screenMode", mScreenMode);
            edit.commit();
        }
    }

    /**
     * 构建显示页码
     *
     * @param currentIndex
     */
    @Override
    public void Screen(int currentIndex) {
        // a partly filled last page still counts as a page
        int mPagerNums = mAdapter.getCount() / mScreenMode + (mAdapter.getCount() % mScreenMode == 0 ? 0 : 1);
        // Worked example: 10 channels in four-window mode gives 10 / 4 = 2 full pages plus a
        // remainder of 2, so 3 pages and the label reads "1/3" on the first page.
        live_pager_num.setText(currentIndex + "/" + mPagerNums);
        live_full_pager_num.setText(currentIndex + "/" + mPagerNums);
        int mChildCount = mAdapter.getCount();
        for (int i = 0; i < mChildCount; i++) {
            VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            // The loop runs over the channel count, not the child count, and stops at the first
            // position with no child, so later windows keep their previous ids.
            if (mVideoPlayWindow == null) return;
            mVideoPlayWindow.setWindowId(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closePTZ below still uses mHandler, so the handler is cleared of every pending post
        // first and set to null only after closePTZ has run.
        mHandler.removeCallbacksAndMessages(null);
        isInBackground = false;
        mScreenMode = SCREENONE;
        selecteWindow = 0;
        tvList.clear();

        if (isptzOpen){
            closePTZ();
        }
        mHandler = null;
    }

    @Override
    public void refreshRecordstatu(int selecteWindow) {
        if (isRecord) {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
            isRecord = false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, isRecord, selecteWindow);
        }

        // The window itself is stopped as well if it still reports recording after the presenter
        // step.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getIsRecord()) {
                videoPlayWindow.stopRecord();
            }
        }
    }

    public void devicePlayList(boolean isClearPager) {
        // Any exception in the rebuild is swallowed, leaving labels and icons as far as they got.
        try {
            if (mLiveFragmentPre != null) {
                // A current page of -1 is treated as page 0 throughout this method.
                mLiveFragmentPre.devicePlayList(deviceInfoList, mDraggableGridViewPager, mScreenMode, selecteWindow, mCurrentPager == -1 ? 0 : mCurrentPager, this, isClearPager);
            }
            // With no channels the label reads "1/0".
            if (mAdapter.getCount() == 0) {
                live_pager_num.setText("1" + "/" + mAdapter.getCount());
                live_full_pager_num.setText("1" + "/" + mAdapter.getCount());
            } else {
                // Worked example: 7 channels in four-window mode on page index 1 gives remainder
                // 3, so 7 / 4 + 1 = 2 pages and the label "2/2".
                int mMores = mAdapter.getCount() % mScreenMode;
                int mPagerNums = mAdapter.getCount() / mScreenMode;
                if (mMores == 0) {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + mPagerNums);
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + mPagerNums);
                } else {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (mPagerNums + 1));
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (mPagerNums + 1));
                }
            }
            // Audio is closed whenever the play list is rebuilt.
            if (isAudioOpen) {
                clossAudio();
            }
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager == -1 ? 0 : mCurrentPager, selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } catch (Exception e) {
        }
    }

    private void showToast(String info) {
        // One Toast is reused so a new message replaces the visible text rather than queueing
        // behind it.
        try {
            if (toast != null) {
                toast.setText(info);
            } else {
                toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty result counts as a failure; the result is
        // passed to PermissionUtils in every case.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission), Toast.LENGTH_LONG).show();
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void hideFishMode(int selecteWindow) {
        if (mIsLand) {
            if (selecteWindow == this.selecteWindow && isOpenFish) {
                delayedHideMenu();
                live_full_fishmode.setVisibility(View.VISIBLE);
                // Each fisheye dialog is shown or hidden from its own flag every time, so both
                // dialogs can be visible together.
                if (isFisheyeOne) {
                    live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                }
                if (isFisheyeTwo) {
                    live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }
            } else if (selecteWindow == this.selecteWindow && isShowPanorama) {//如果是全景模式则同样是隐藏屏幕上的ui
                delayedHideMenu();
            }
        }
    }

    @Override
    public void openVideoSuccec(int pageNumber) {
        if (selecteWindow == pageNumber) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                if (!mIsLand) {
                    // The fisheye and panorama views keep their own controls, so the bottom bar is
                    // restored only when neither is open.
                    if (!isOpenFish && !isShowPanorama) {
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        isptzOpen = false;
                        isOpenFish = false;
                        isShowPanorama = false;
                        mDraggableGridViewPager.isOpenPanorama = false;
                    }
                    live_alarm_group.setVisibility(View.GONE);
                }

                // Status 13 is the only value that shows the pause icon; every other status shows
                // play.
                if (videoPlayWindow.getVideoStatus() == 13) {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                } else {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));

                }

                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));


                changPtzIntercomBtState(videoPlayWindow);
            }

        } else {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            } else {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            }
        }
    }

    @Override
    public void ioAlarm(int requestCode) {
        if (requestCode==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if (requestCode==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else  if (requestCode==115||requestCode==116){
            if (isOpen){
                showToast(UIUtils.getString(R.string.TK_Open));
            }else{
                showToast(UIUtils.getString(R.string.TK_Close));
            }
        }
        // Runs for every code, so the wait dialog closes even when the code is not recognised.
        // m_WaitDialog must already exist.
        this.m_WaitDialog.canncel();
    }

    @Override
    public void isDownOrMove(boolean b) {
        // Only in landscape does a touch restart the auto-hide of the menus.
        if (b&&mIsLand){
            delayedHideMenu();
        }
    }

    @Override
    public void videoDisconn() {
        playAndStop();
    }

    /**
     * Landscape tap handler that toggles the overlays as a group. Panels whose flag is off are
     * left untouched, and any exception is dropped silently.
     */
    private void landSingleClick() {
        try {

            if (mIsLand) {
                hideBottomUIMenu();
                if (isShow) {

                    if (!isMore) {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    }
                    isShow = false;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }

                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    // The right column is hidden only when no side panel is open, so an open panel
                    // keeps its container.
                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama &&!isShowPlayMode &&!isptzOpen) {

                        live_land_scop_right.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);

                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                } else {
                    // The plain bottom bar is used only when no more, PTZ, fisheye or panorama
                    // mode is active; otherwise the extended bar is shown.
                    if (!isMore&&!isptzOpen&&!isOpenFish && !isShowPanorama) {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    }
                    isShow = true;
                    // The screen-layout, quality and favorites panels stay hidden on show, even
                    // when their flags are set.
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }

                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }

                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }

                    if (isClickStream) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }

                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isShowFavorites &&!isptzOpen) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);

                    if (isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same toggle as landSingleClick, except that hiding here never collapses
     * live_land_scop_right.
     */
    private void clickSplitScreen() {
        try{
            if (mIsLand){
                hideBottomUIMenu();
                if (isShow) {
                    if (!isMore) {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);

                    }
                    isShow = false;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                } else {
                    if (!isMore&&!isptzOpen&&!isOpenFish && !isShowPanorama) {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    }
                    isShow = true;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }

                    if (isClickStream) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }

                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isShowFavorites &&!isptzOpen) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);


                    if (isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * 显示报警外部输出
     */
    public void showAlarmOutDialog(int mAlarmOut) {
        // The id is stored before the dialog is built.
        mAlarmId=mAlarmOut;
        initAlarmDailog();
    }

    @Override
    public void showDialog1(int index) {
        // The index is not used; the dialog always targets the selected window.
        initAddFavoritesDialog();
    }

    @Override
    public void addDeviceToFavorites(int deviceID, GroupInfoList groupInfo) {
        // Adds the device in the selected window, whatever window raised the request.
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,groupInfo,deviceID);
    }

    /**
     * 设置是否是报警回放视频
     */
    public void setIsAlarmPB(boolean b) {
        isAlarmPBVideo=b;
    }

    @Override
    public void closeVideo(int position) {
        // Ordering matters: recording stops first, the channel-removal event is posted while the
        // window still has its channel, then the stream stops, and the window UI is removed last.
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if (videoPlayWindow==null){
            return;
        }
        // Recording is stopped for selecteWindow, not for position.
        if (isRecord)
        {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            this.mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,selecteWindow);
            isRecord = false;
        }
        // A window without a channel sends no removal event. When a channel is present,
        // getDeviceInfo() is expected to be non-null.
        if (videoPlayWindow.getChannelInfo()!=null){
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(videoPlayWindow.getChannelInfo().getID());
            messageEvent.setDeviceID(videoPlayWindow.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        videoPlayWindow.stopVideo(15);
        if (isAudioOpen) {
            clossAudio();

        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,videoPlayWindow);
        videoPlayWindow.removeVedioUI();

    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow!=null){
            if (event.getPointerCount() >= 1) {
                int location[] = new int[2];
                videoPlayWindow.getLocationOnScreen(location);
                int width = videoPlayWindow.getWidth();
                int height = videoPlayWindow.getHeight();
                float x = event.getRawX();
                float y = event.getRawY();
                // Ignore touches outside this window
                if (!(x >= location[0] && y >= location[1] && x <= (location[0] + width) && y <= (location[1] + height))) {
                    return false;
                }
            }
            videoPlayWindow.mScaleGestureDetector.onTouchEvent(event);
            videoPlayWindow.ScanleAndTranslation(event);
            if (videoPlayWindow.getDepth() > 1) {
                // Dragging a window to delete it is not offered while it is zoomed.
                delecte_window.setVisibility(View.GONE);

                // The event is consumed, so the pager never sees this lift. A one-finger lift is
                // passed on as an item click instead.
                if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP ) {
                    mDraggableGridViewPager.onItemClick(pageCurrentNumber);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isShow, int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow==null){
            return true;
        }
        if (videoPlayWindow.getChannelInfo()==null||videoPlayWindow.getIsRemoveWindow()||mAdapter.getItem(pageCurrentNumber)==null){
            return true;
        }


        // This parameter hides the isShow field. Red and blue show whether the drag is currently
        // over the delete area.
        if (isShow) {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        } else {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }
        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow==null){
            mDraggableGridViewPager.requestLayout();
            return  true;
        }
        if (videoPlayWindow.getChannelInfo()==null||videoPlayWindow.getChannelInfo().getIsRemoveWindow()||mAdapter.getItem(pageCurrentNumber)==null){
            mDraggableGridViewPager.requestLayout();
            return  true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {
            for (int i = 0; i < 4; i++) {
                if (groupPosition != 0) {
                    ex_list.collapseGroup(i);
                }
            }
            // Stream numbers are 1-based: child 0 requests stream 1.
            List<List<ChildModel>> videoParam= mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,childPosition+1);
            // A null result leaves the current lists and adapter contents unchanged.
            if (videoParam!=null){
                this.childStrings=videoParam;
                expandableListAdapter.setList(this.childStrings,currentParam,childPosition+1);
            }
        } else {
            // Each group acts as a single choice: the tapped child toggles, and every other child
            // in the group is unchecked.
            for (int i = 0; i < childStrings.get(groupPosition).size(); i++) {
                if (i == childPosition) {
                    ChildModel childModel = childStrings.get(groupPosition).get(i);
                    // Unchecking leaves the value already stored in currentParam unchanged.
                    if (childModel.isChecked()) {
                        childModel.setChecked(false);
                    } else {
                        childModel.setChecked(true);
                        if (groupPosition == 1)//分辨率
                        {
                            String str = childModel.getName();
                            // The split pattern is a regex, so '*' is escaped. For example,
                            // "1280*720" gives width 1280 and height 720.
                            String Subjects[] = str.split("\\*");
                            // A name that is not a number throws NumberFormatException, and
                            // nothing in this method catches it.
                            currentParam.setWidth(Integer.parseInt(Subjects[0]));
                            currentParam.setHight(Integer.parseInt(Subjects[1]));
                        } else if (groupPosition == 2)//帧率
                        {
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        } else if (groupPosition == 3)//bps
                        {
                            currentParam.setBps(Integer.parseInt(childModel.getName()));

                        }
                    }
                } else {
                    childStrings.get(groupPosition).get(i).setChecked(false);
                }
            }
        }
        // Runs on both branches, so check-state changes and new lists both redraw.
        expandableListAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void showDialog(int FLAG) {
    }

    public class MyInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Reverses the animation's progress: input 0 gives 1, 0.25 gives 0.75, and 1 gives 0.
            return 1 - input;
        }
    }

    /**
     * Delivered on the main thread, so the views below can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getFLAG() == FLAG.OPEN_VIDEO) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL) {
            // getChildAt returns null when selecteWindow is not a valid child index, so nothing is
            // changed in that case.
            VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (childAt == null)
                return;
            childAt.getChannelInfo().setIsSelect(false);
        }
    }

    public void saveVideoWindowId(int windowId) {
        mWindowId = windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    @Override
    public void handleRoateMatrix(float[] roateMatrix) {
        // Skips the rotation when no window exists at the selected index.
        VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (childAt == null)
            return;
        childAt.handleRoateMatrix(roateMatrix);
    }

    private class DeleteAnimationListener implements Animation.AnimationListener {


        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This changes animBottomOut, which need not be the animation that just ended.
            animBottomOut.setFillAfter(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void setCurrentWindow(int windowId) {
        mDraggableGridViewPager.setCurrentItem(windowId);
    }

    private void pztLayouWeightTwo() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 2;
        live_ptz_camera_layout.setLayoutParams(params);

    }

    private void pztLayouWeightThree() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 3;
        live_ptz_camera_layout.setLayoutParams(params);

    }

    private void pztLayouWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 4;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightTwo() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 2;
        live_capture_and_rec.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 4;
        live_capture_and_rec.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 3;
        live_capture_and_rec.setLayoutParams(params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        click_timer.cancel();
        timer.cancel();
        VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, childAt);
        viewPagerOnPageChangeListener.setView(v, childAt);
        click_timer.start();
        // Consuming the event keeps other handlers, such as click listeners on v, from receiving
        // it.
        return true;
    }

    @Override
    public void onPTZPresetPageSelected(int postion) {
        if (postion == 0) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                iv_full_delete_ptz_preset_point.setVisibility(View.GONE);

            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                iv_delete_ptz_preset_point.setVisibility(View.GONE);

            }

        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                iv_full_delete_ptz_preset_point.setVisibility(View.VISIBLE);

            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                iv_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAddPresetDialog() {
        // Any earlier dialog is cancelled first, so only one is open and the add_preset_* fields
        // point at the views of the newest dialog.
        if (addPresetDialog != null)
            addPresetDialog.cancel();
        addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
        add_preset_et = view.findViewById(R.id.add_preset_et);
        add_preset_dialog = view.findViewById(R.id.add_preset_dialog);
        add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
        add_preset_cancel = view.findViewById(R.id.add_preset_cancel);
        add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_preset_ok = view.findViewById(R.id.add_preset_ok);
        add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
        addPresetDialog.setContentView(view);
        Window window = addPresetDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // Multiplying before dividing keeps the integer maths from truncating 3/4 to 0. For
        // example, a 1080 px wide display gives 810.
        layoutParams.width = defaultDisplay.getWidth() * 3 / 4;
        window.setAttributes(layoutParams);
        addPresetDialog.setCancelable(true);
        addPresetDialog.show();
    }

    public void setPresetData(PresetList prestList) {
        // Runs on the UI thread of the first registered MainActivity. If none is registered, the
        // lists are left unchanged. Any exception here is silently swallowed.
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0)
                mainActivityList.get(0).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View fullHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);
                        presetRecyclerViewAdapter = new PresetRecyclerViewAdapter(getActivity(), prestList);
                        fullPresetRecyclerViewAdapter = new FullPresetRecyclerViewAdapter(getActivity(), prestList);
                        // Both fields and both adapters share the same PresetList instance, so a
                        // change seen through one is seen through the other.
                        presetArray = prestList;
                        presetFullArray = prestList;
                        presetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        presetRecyclerViewAdapter.setHeadView(headView);
                        fullPresetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        fullPresetRecyclerViewAdapter.setHeadView(fullHeadView);
                        live_preset_rv.setAdapter(presetRecyclerViewAdapter);
                        live_full_preset_rv.setAdapter(fullPresetRecyclerViewAdapter);
                        presetRecyclerViewAdapter.setOnItemClickListener(new PresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> stringList) {
                                messageArrayList = stringList;
                            }
                        });
                        fullPresetRecyclerViewAdapter.setOnItemClickListener(new FullPresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> stringList) {
                                // Unlike the portrait list, a tap in the full-screen preset list
                                // also stops both timers.
                                click_timer.cancel();
                                timer.cancel();
                                messageFullArrayList = stringList;
                            }
                        });
                    }
                });
        } catch (Exception e) {

        }
    }

    @Override
    public int presetPTZCall(String devID, int chnID, int Idx) {
        // Acts on whichever window is selected at the moment of the call.
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZCall(devID, chnID, Idx);

    }

    @Override
    public int presetPTZDelete(String devID, int chnID, int Idx) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZDelete(devID, chnID, Idx);
    }

    @Override
    public int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetArray, String devID, int chnID) {
        initAddPresetDialog();
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetArray);
        // The default name is the localised preset label followed by the next free ID.
        String name = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
        add_preset_et.setText(name);
        // The listeners are bound again on every call because initAddPresetDialog builds new views
        // each time.
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPresetDialog.dismiss();
                add_preset_et.setText("");
                click_timer.start();
            }
        });

        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when isFastClick returns true. click_timer is restarted
                // afterwards either way.
                if (ForbidQuickClicksUtils.isFastClick()) {

                    String name = add_preset_et.getText().toString();
                    // An empty name is replaced by the default and written back into the field.
                    // The UI update below reads the name from add_preset_et, not from this local.
                    if (name.length() == 0) {
                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetArray);
                        name = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
                        add_preset_et.setText(name);
                    }
                    // For a duplicate name the dialog stays open and click_timer is not restarted.
                    if (mLiveFragmentPre.isHasSameName(name, presetArray)) {
                        return;
                    }
                    int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(devID, chnID, mLiveFragmentPre.getAddPresetNewID(presetArray), name);
                    final int finalNRet = nRet;
                    // The list update waits briefly on a pool thread, then moves back to the UI
                    // thread.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // short delay before updating the list on the UI thread
                                Thread.sleep(10);
                                ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The ID is computed before addPreset, so it is taken from
                                        // the list as it was before this preset was added. It
                                        // matches the ID sent to the device as long as presetArray
                                        // has not changed in between.
                                        int addPresetNewID1 = mLiveFragmentPre.getAddPresetNewID(presetArray);
                                        // The list gains the entry only when the device call
                                        // returned 0. Any adapter that is not a
                                        // PresetRecyclerViewAdapter is treated as the full-screen
                                        // one. The dialog is dismissed whether or not the call
                                        // succeeded.
                                        if (finalNRet == 0 && adapter != null) {
                                            if (adapter instanceof PresetRecyclerViewAdapter) {
                                                ((PresetRecyclerViewAdapter) adapter).addPreset(devID, chnID, addPresetNewID1, add_preset_et.getText().toString());
                                            } else {
                                                ((FullPresetRecyclerViewAdapter) adapter).addPreset(devID, chnID, addPresetNewID1, add_preset_et.getText().toString());
                                            }
                                        }
                                        addPresetDialog.dismiss();


                                    }
                                });
                            } catch (InterruptedException e) {
                                // If the sleep is interrupted, the list is not updated and the
                                // dialog stays open.
                                e.printStackTrace();
                            }

                        }
                    });
                }
                click_timer.start();
            }

        });
        return 0;
    }

    private void changPtzIntercomBtState(final VideoPlayWindow playWindow) {
        // The capability is queried on a pool thread, and the result is applied on the UI thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                final int intercomEnable = playWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                if (mainActivityList.size() > 0) {
                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a value of 1 enables the intercom buttons. Any other value
                            // clears isClickVoice but leaves the buttons' clickable state as it
                            // was.
                            if (intercomEnable == 1) {
                                isClickVoice = true;
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                                live_fish.setClickable(true);
                            } else {
                                isClickVoice = false;
                            }
                        }
                    });

                } else {
                    // This toast appears when no MainActivity is registered, not when the
                    // capability is missing.
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
            }
        });
    }

    private void closePtzAnimate() {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets ExpandableListView expand or collapse the group as it normally
        // does.
        return false;
    }

    @Override
    public void play(VideoPlayWindow window) {
    }

    @Override
    public void stop(VideoPlayWindow window) {
    }
}
