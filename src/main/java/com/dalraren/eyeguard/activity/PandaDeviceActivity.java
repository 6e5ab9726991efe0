/*
 * Shows live video from the channels of one or more devices in a paged grid of video windows, with
 * a toolbar for stream quality, alarm output control and a device menu, and a tab strip of two
 * fragments below the grid. The device list arrives as JSON in the launching intent; each channel
 * becomes one grid cell, and the presenter wires the cells to video once the window first gets
 * focus. Paging and item clicks move the focused window, and the radio buttons follow that
 * window's stream count and quality. Alarm commands go straight to the selected video window, and
 * the presenter reports results back through ioAlarm, updateAlarmIOUI and setIsPauseRefresh. Video
 * is stopped in onPause, reopened in onResume, and in onDestroy it is closed and the native
 * closeAllDevice is run on a pool thread.
 */
package com.dalraren.eyeguard.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.PandaDeviceActivityManager;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.EventInfo;
import com.dalraren.eyeguard.factory.PandaDeviceFragmentFactory;
import com.dalraren.eyeguard.fragment.OverTemCaptureFragment;
import com.dalraren.eyeguard.fragment.TemRecordFragment;
import com.dalraren.eyeguard.mvp.presenter.PandaDeviceActivityPre;
import com.dalraren.eyeguard.mvp.view.PandaDeviceActivityInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.utils.Util;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.NoScrollViewPager;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.PandaVideoWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the listener for clicks, touches, radio changes, grid and tab events and
 * video window callbacks, so most user input ends up in onClick or one of the callbacks below.
 */
public class PandaDeviceActivity extends AppCompatActivity implements View.OnClickListener, PandaDeviceActivityInterface, PagerSlidingTabStrip.OnTitleClickListener, PandaGridViewPager.OnPageChangeListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, PandaVideoWindow.PandaVideoPlayListener {
    @BindView(R.id.panda_device_name)
    TextView panda_device_name;
    @BindView(R.id.panda_pagerSliding)
    PagerSlidingTabStrip panda_pagerSliding;
    @BindView(R.id.panda_viewPager)
    NoScrollViewPager panda_viewPager;
    @BindView(R.id.panda_device_pause_statrt_refresh)
    ImageView panda_device_pause_statrt_refresh;
    @BindView(R.id.panda_scroll_view)
    PandaGridViewPager panda_scroll_view;
    @BindView(R.id.panda_point)
    LinearLayout panda_point;
    @BindView(R.id.panda_device_title_layout)
    RelativeLayout panda_device_title_layout;
    @BindView(R.id.panda_device_rl)
    RelativeLayout panda_device_rl;
    @BindView(R.id.panda_device_screen_layout)
    RelativeLayout panda_device_screen_layout;
    @BindView(R.id.panda_device_stream_rg)
    RadioGroup panda_device_stream_rg;
    @BindView(R.id.panda_device_back)
    ImageView panda_device_back;
    @BindView(R.id.panda_device_stream)
    ImageView panda_device_stream;
    @BindView(R.id.panda_device_alarm)
    ImageView panda_device_alarm;
    /**
     * Built once by initAlarmDailog and reused for all four outputs; which output it acts on is
     * read from mAlarmId at click time.
     */
    private Dialog alarmDialog;
    private TextView alarm_out_open;
    private TextView alarm_out_close;

    /**
     * Index of the last tab clicked in the tab strip; onTitleClick ignores clicks on the tab
     * already at this index, and getTitelPosition exposes it.
     */
    private int mPosition = 0;

    /**
     * Parsed from the intent JSON in initData; Gson gives null for a null string, so this can be
     * null. Several methods call get(0) or get(currentWindow) and expect at least one device with
     * at least one channel.
     */
    private List<DeviceInfo> deviceInfoList = null;
    private PandaDeviceActivityPre pandaDeviceActivityPre;
    private String srtDeviceInfo;
    /**
     * Holds the channels of every device in list order; the grid builds one cell per item.
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Child index of the grid used to pick the target window for alarm commands, the device menu
     * and reopening video in onResume.
     */
    private int selecteWindow = 0;
    /**
     * Used both as the focused cell and as an index into deviceInfoList for quality changes, so it
     * must also be a valid device index; set by onItemClick and, in two-page mode only, by
     * onPageSelected.
     */
    private int currentWindow = 0;
    /**
     * Makes the setup in onWindowFocusChanged run only on the first focus; onDestroy sets it back
     * to false.
     */
    private boolean isWindowFocusChanged = false;
    /**
     * Set in onPause so onResume reopens video only after a real pause and not on the first resume
     * after onCreate.
     */
    private boolean isPause = false;
    /**
     * Mirrors the refresh icon state toggled by setIsPauseRefresh; read by others through
     * getIsPauseRefresh.
     */
    private boolean isPauseRefresh = false;
    /**
     * Directory under Util.rootPath handed to the native setSnapPath for the first device's first
     * channel.
     */
    private String deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";
    @BindView(R.id.panda_device_stream_rb_1)
    RadioButton panda_device_stream_rb_1;
    @BindView(R.id.panda_device_stream_rb_2)
    RadioButton panda_device_stream_rb_2;
    @BindView(R.id.panda_device_stream_rb_3)
    RadioButton panda_device_stream_rb_3;
    /**
     * Toggled by the stream button and forced false by the alarm button, so at most one of the two
     * toolbar modes is flagged at a time.
     */
    private boolean isShowStreamLayout = false;

    @BindView(R.id.panda_device_stream_tv)
    MarqueeMustView panda_device_stream_tv;

    /**
     * Alarm popup content, inflated once in initView and reused as the content of mPopupWindow.
     */
    private View objPopupView;
    private ImageView alarm_cansle;
    private TextView device_alarm_info;
    /**
     * Toggled by the alarm button and forced false by the stream button.
     */
    private boolean isShowAlarmLayout = false;
    private PopupWindow mPopupWindow;
    /**
     * True when a new alarm popup may be shown; showPAopuwindow sets it false after showing, and
     * it becomes true again when the timer finishes or the cancel button is pressed. Alarms that
     * arrive while the popup is up are dropped.
     */
    private boolean isShowPopuwindow = true;

    /**
     * Two second countdown whose 10 ms ticks do nothing; only onFinish matters, and it closes the
     * alarm popup.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // mPopupWindow is not null here, because the timer is only started after
            // showPAopuwindow has created the popup.
            mPopupWindow.dismiss();
            isShowPopuwindow = true;
        }
    };
    /**
     * Top safe inset of a display cutout in pixels; it stays 0 below API 28 or when there is no
     * cutout, and is used as the popup's y offset.
     */
    private int displayCutoutLength = 0;
    /**
     * Created lazily by initWaitDialog; shown for each alarm command and cancelled either at once
     * on a -1 result or later in ioAlarm.
     */
    private WaitDialog m_WaitDialog;
    /**
     * Whether the last alarm command was an open (true) or a close (false); ioAlarm uses it to
     * choose the message for flags 115 and 116.
     */
    private boolean isOpenAlarm;
    private TextView alarm_type;
    /**
     * Output number 1 to 4 that the alarm dialog's open and close buttons act on; set by
     * showAlarmOutDialog before the dialog is shown.
     */
    private int mAlarmId = 1;
    /**
     * Built lazily on the first menu click by initDeviceMenuListDialog and then reused.
     */
    private Dialog deviceMenuListDialog = null;
    private View deviceMenuListView;
    private TextView live_device_menu_list_name;
    private Button live_menu_faceSearch;
    private Button live_menu_deiviceEdte;
    private Button live_menu_configuration;
    private Button live_menu_live;
    private Button live_menu_playback;
    private Button live_menu_faceDataBase;
    /**
     * Views of the alarm output panel, found by id in initView rather than bound by ButterKnife.
     */
    TextView tv_live_io_control;
    LinearLayout ll_alarm_group_1;
    LinearLayout ll_alarm_group_2;
    LinearLayout ll_alarm_group_3;
    LinearLayout ll_alarm_group_4;
    TextView tv_group_active_1;
    TextView tv_group_active_2;
    TextView tv_group_active_3;
    TextView tv_group_active_4;
    TextView tv_group_de_active_1;
    TextView tv_group_de_active_2;
    TextView tv_group_de_active_3;
    TextView tv_group_de_active_4;
    ImageView iv_close_io_control;
    @BindView(R.id.panda_device_alarm_tabs_container)
    RadioGroup panda_device_alarm_tabs_container;
    @BindView(R.id.panda_device_alarm_tv)
    MarqueeMustView panda_device_alarm_tv;
    /**
     * v_a to v_d are shown or hidden in updateAlarmIOUI together with the matching ll_alarm_group
     * row.
     */
    View v_a;
    View v_b;
    View v_c;
    View v_d;
    View v_p_a;
    View v_p_b;
    View v_p_c;
    View v_p_d;
    /**
     * The four output tabs; each click opens the alarm dialog for outputs 1 to 4 through
     * showAlarmOutDialog.
     */
    @BindView(R.id.panda_device_alarm_one)
    RadioButton panda_device_alarm_one;
    @BindView(R.id.panda_device_alarm_tow)
    RadioButton panda_device_alarm_tow;
    @BindView(R.id.panda_device_alarm_three)
    RadioButton panda_device_alarm_three;
    @BindView(R.id.panda_device_alarm_four)
    RadioButton panda_device_alarm_four;
    @BindView(R.id.panda_device_menu_list)
    ImageView panda_device_menu_list;
    @BindView(R.id.panda_device_menu_list_tv)
    MarqueeMustView panda_device_menu_list_tv;

    @BindView(R.id.ll_panda_device_bottom)
    LinearLayout ll_panda_device_bottom;

    public static DraggableGridViewPager mDraggableGridViewPager;

    /**
     * Pool used in onDestroy to run the native closeAllDevice off the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Order matters: views must be bound before initView uses them, and the presenter must exist
     * before initData calls setPointNum. Any exception is printed and swallowed, which leaves the
     * activity set up only as far as the failing step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Only phones are locked to portrait; tablets keep the default orientation behaviour.
            if (!UIUtils.isTablet(this)) {
                //设置为竖屏模式
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_panda_device);
            // Fills every @BindView field; this has to come after setContentView so the ids
            // resolve.
            ButterKnife.bind(this);
            // Registers this instance in the shared list; eventToPandaVideoWindow posts its work
            // onto the UI thread of the first activity in that list.
            PandaDeviceActivityManager.getInstance().addPandaDeviceActivity(this);
            pandaDeviceActivityPre = new PandaDeviceActivityPre(this, this);
            initView();
            initViewListener();
            initData();
            // Runs last; it only posts a read of the cutout inset, which completes after the decor
            // view is attached.
            hasNotchInScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the alarm panel views, sets their localized labels and the stream button labels, and
     * inflates the alarm popup content. Toolbar captions are shown only when the "ShowText"
     * preference allows it.
     */
    private void initView() {
        tv_live_io_control = findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmByIO));
        ll_alarm_group_1 = findViewById(R.id.ll_alarm_group_1);
        ll_alarm_group_2 = findViewById(R.id.ll_alarm_group_2);
        ll_alarm_group_3 = findViewById(R.id.ll_alarm_group_3);
        ll_alarm_group_4 = findViewById(R.id.ll_alarm_group_4);
        tv_group_active_1 = findViewById(R.id.tv_group_active_1);
        tv_group_active_1.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_2 = findViewById(R.id.tv_group_active_2);
        tv_group_active_2.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_3 = findViewById(R.id.tv_group_active_3);
        tv_group_active_3.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_4 = findViewById(R.id.tv_group_active_4);
        tv_group_active_4.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_de_active_1 = findViewById(R.id.tv_group_de_active_1);
        tv_group_de_active_1.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_2 = findViewById(R.id.tv_group_de_active_2);
        tv_group_de_active_2.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_3 = findViewById(R.id.tv_group_de_active_3);
        tv_group_de_active_3.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_4 = findViewById(R.id.tv_group_de_active_4);
        tv_group_de_active_4.setText(UIUtils.getString(R.string.TK_De_Active));
        iv_close_io_control = findViewById(R.id.iv_close_io_control);
        v_a = findViewById(R.id.v_a);
        v_b = findViewById(R.id.v_b);
        v_c = findViewById(R.id.v_c);
        v_d = findViewById(R.id.v_d);
        panda_device_stream_rb_1.setText(UIUtils.getString(R.string.TK_HighDefinition));
        panda_device_stream_rb_2.setText(UIUtils.getString(R.string.TK_Fluency));
        panda_device_stream_rb_3.setText(UIUtils.getString(R.string.TK_Stream3));
        // Inflated without a parent because it becomes a popup window's content rather than part
        // of this layout.
        objPopupView = LayoutInflater.from(this).inflate(R.layout.alarm_popuwindow, null);
        alarm_cansle = objPopupView.findViewById(R.id.alarm_cansle);
        device_alarm_info = objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = objPopupView.findViewById(R.id.alarm_type);
        // The preference defaults to true, so captions appear unless it has been explicitly set to
        // false.
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE);
        boolean isShowText = sharedPreferences.getBoolean("isShowText", true);
        if (isShowText) {
            panda_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
            panda_device_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
            panda_device_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
            panda_device_menu_list_tv.setVisibility(View.VISIBLE);
            panda_device_alarm_tv.setVisibility(View.VISIBLE);
            panda_device_stream_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view reports to this activity's onClick, onTouch or grid callbacks. This must run
     * after initView, because alarm_cansle and the panel text views are found there.
     */
    private void initViewListener() {
        panda_device_back.setOnClickListener(this);
        panda_device_stream.setOnClickListener(this);
        panda_scroll_view.setOnPageChangeListener(this);
        panda_device_pause_statrt_refresh.setOnTouchListener(this);
        panda_device_stream_rg.setOnCheckedChangeListener(this);
        panda_scroll_view.setOnItemClickListener(this);
        panda_device_name.setOnClickListener(this);
        panda_device_stream_rg.setOnClickListener(this);
        alarm_cansle.setOnClickListener(this);
        panda_device_alarm.setOnClickListener(this);
        panda_device_alarm_one.setOnClickListener(this);
        panda_device_alarm_tow.setOnClickListener(this);
        panda_device_alarm_three.setOnClickListener(this);
        panda_device_alarm_four.setOnClickListener(this);
        panda_device_menu_list.setOnClickListener(this);
        tv_group_active_1.setOnClickListener(this);
        tv_group_active_2.setOnClickListener(this);
        tv_group_active_3.setOnClickListener(this);
        tv_group_active_4.setOnClickListener(this);
        tv_group_de_active_1.setOnClickListener(this);
        tv_group_de_active_2.setOnClickListener(this);
        tv_group_de_active_3.setOnClickListener(this);
        tv_group_de_active_4.setOnClickListener(this);
        iv_close_io_control.setOnClickListener(this);
    }

    private MyFragmentStatePagerAdapter adapter;
    private String[] mTitles;

    /**
     * Sets up the tab pager and the video grid, then reads the device list from the intent and
     * fills the grid adapter with every channel.
     */
    private void initData() {
        // Must be set before the pager gets its adapter, because getCount and getPageTitle read
        // mTitles.
        mTitles = UIUtils.getStrings(R.array.panda_titles);
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        panda_viewPager.setAdapter(adapter);
        panda_pagerSliding.setViewPager(panda_viewPager);
        panda_pagerSliding.setOnTitleClickListener(this);

        // Layout resource 0 is never used, because getView is overridden; it ignores the position
        // and the item, and returns the recycled view or a new PandaVideoWindow.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = new PandaVideoWindow(PandaDeviceActivity.this);
                }
                return view;
            }
        };

        // Null when the launching intent carries no "deviceInfo" extra.
        srtDeviceInfo = getIntent().getStringExtra("deviceInfo");
        // The anonymous TypeToken keeps the generic List<DeviceInfo> type so Gson can build typed
        // elements.
        deviceInfoList = CommUtils.getInstant().getGson().fromJson(srtDeviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());
        // Flattens channels in device order; for example, devices with 1 and 2 channels give 3
        // adapter items: the first device's channel, then the second device's two channels.
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); ++i) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                // This return leaves initData entirely, so the grid adapter, device name and page
                // dots are not set up for this list.
                if (deviceInfo == null) {
                    return;
                }
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                if (channels == null) {
                    // As above, a device without a channel list ends initData before the grid
                    // adapter is set.
                    return;
                }

                for (int j = 0; j < channels.size(); j++) {
                    mAdapter.add(channels.get(j));
                }
            }
            // Set only after all channels have been added, so the grid sees the full item count at
            // once.
            panda_scroll_view.setAdapter(mAdapter);
            // The title always shows the first device's nickname, whichever window is selected.
            panda_device_name.setText(deviceInfoList.get(0).getNickName());
        }

        // Runs even when the list was null or empty, passing the grid's current page count and
        // page 0.
        pandaDeviceActivityPre.setPointNum(panda_point, PandaDeviceActivity.this, panda_scroll_view.getPageCount(), 0, deviceInfoList);
    }

    /**
     * window is the selected grid cell; getChildAt returns null when selecteWindow is out of
     * range, which the guarded cases check.
     */
    @Override
    public void onClick(View view) {
        PandaVideoWindow window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        switch (view.getId()) {
            case R.id.panda_device_back:
                finish();
                break;
            case R.id.panda_device_stream:
                // Turning the stream mode on requests quality 1 (the HighDefinition label), and
                // turning it off requests quality 2 (the Fluency label). Both use the device at
                // currentWindow and its first channel.
                isShowStreamLayout = !isShowStreamLayout;
                panda_device_alarm_tabs_container.setVisibility(View.GONE);
                if (isShowStreamLayout) {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_hd);
                    pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(currentWindow).getID(), deviceInfoList.get(currentWindow).getChannels().get(0).getID(), 1);
                    if (isShowAlarmLayout) {
                        panda_device_alarm.setImageResource(R.mipmap.toolbar_io);
                    }
                } else {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_sd);
                    pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(currentWindow).getID(), deviceInfoList.get(currentWindow).getChannels().get(0).getID(), 2);
                }
                // Entering or leaving stream mode always clears the alarm mode flag.
                isShowAlarmLayout = false;
                break;
            case R.id.panda_device_alarm:
                // Turning alarm mode on hides the bottom bar, shows the I/O panel and asks the
                // presenter for the output count, which comes back through updateAlarmIOUI.
                isShowAlarmLayout = !isShowAlarmLayout;
                panda_device_stream_rg.setVisibility(View.GONE);
                if (isShowAlarmLayout) {
                    ll_panda_device_bottom.setVisibility(View.GONE);
                    panda_device_alarm.setImageResource(R.mipmap.toolbar_io);
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_screen_layout.setVisibility(View.VISIBLE);
                    pandaDeviceActivityPre.getAlarmOutNum(panda_scroll_view);
                    if (isShowStreamLayout) {
                        panda_device_stream.setImageResource(R.mipmap.toolbar_stream);
                    }
                } else {
                    panda_device_alarm.setImageResource(R.mipmap.toolbar_io);
                    panda_device_stream_rg.setVisibility(View.GONE);
                    panda_device_screen_layout.setVisibility(View.GONE);
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                }
                // Using the alarm button always clears the stream mode flag.
                isShowStreamLayout = false;
                break;
            case R.id.panda_device_menu_list:
                // The dialog and its button fields are built on first use, so
                // live_device_menu_list_name and the other buttons are not null below.
                if (deviceMenuListDialog == null) {
                    initDeviceMenuListDialog();
                }
                // Without device info on the selected window, the name and button states keep
                // whatever values they had from the previous opening.
                if (window != null && window.getDeviceInfo() != null) {
                    live_device_menu_list_name.setText(window.getDeviceInfo().getNickName());
                }
                if (window != null && window.getDeviceInfo() != null) {
                    live_menu_configuration.setAlpha(1.0f);
                    live_menu_configuration.setClickable(true);
                    live_menu_faceDataBase.setVisibility(View.GONE);
                    live_menu_faceSearch.setVisibility(View.GONE);
                }
                deviceMenuListDialog.show();
                break;
            // Closing the I/O panel is the path that brings the bottom bar back.
            case R.id.iv_close_io_control:
                panda_device_screen_layout.setVisibility(View.GONE);
                ll_panda_device_bottom.setVisibility(View.VISIBLE);
                break;
            // The four output tabs map to alarm ids 1 to 4.
            case R.id.panda_device_alarm_one:
                showAlarmOutDialog(1);
                break;
            case R.id.panda_device_alarm_tow:
                showAlarmOutDialog(2);
                break;
            case R.id.panda_device_alarm_three:
                showAlarmOutDialog(3);
                break;
            case R.id.panda_device_alarm_four:
                showAlarmOutDialog(4);
                break;
            // Dismissing by hand also re-arms showPAopuwindow; the running timer's later dismiss
            // call then acts on a popup that is already closed.
            case R.id.alarm_cansle:
                isShowPopuwindow = true;
                mPopupWindow.dismiss();
                break;
            // Open output 1: the wait dialog is shown first, and the command (second argument 1)
            // is sent only when the selected window's video status equals 13. A -1 result gives a
            // failure toast and closes the wait dialog at once; any other result waits for
            // ioAlarm.
            case R.id.tv_group_active_1:
                initWaitDialog();
                isOpenAlarm = true;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(1, 1) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Same flow as output 1, sent to output 2.
            case R.id.tv_group_active_2:
                initWaitDialog();
                isOpenAlarm = true;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(2, 1) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Same flow, sent to output 3.
            case R.id.tv_group_active_3:
                initWaitDialog();
                isOpenAlarm = true;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(3, 1) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Same flow, sent to output 4.
            case R.id.tv_group_active_4:
                initWaitDialog();
                isOpenAlarm = true;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(4, 1) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Close output 1: the same flow with second argument 0, and isOpenAlarm false so
            // ioAlarm reports Close.
            case R.id.tv_group_de_active_1:
                initWaitDialog();
                isOpenAlarm = false;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(1, 0) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Close flow for output 2.
            case R.id.tv_group_de_active_2:
                initWaitDialog();
                isOpenAlarm = false;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(2, 0) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Close flow for output 3.
            case R.id.tv_group_de_active_3:
                initWaitDialog();
                isOpenAlarm = false;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(3, 0) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Close flow for output 4.
            case R.id.tv_group_de_active_4:
                initWaitDialog();
                isOpenAlarm = false;
                m_WaitDialog.show();
                window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(4, 0) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                break;
            // Menu items end this activity through activityFinish with a result code per action: 8
            // for configuration and 7 for edit. The caller receives the code and the device id.
            case R.id.live_menu_configuration:
                if (window == null || window.getDeviceInfo() == null) break;
                activityFinish(window.getDeviceInfo().getID(), 8);
                break;
            case R.id.live_menu_deiviceEdte:
                if (window == null || window.getDeviceInfo() == null) break;
                activityFinish(window.getDeviceInfo().getID(), 7);
                break;
            case R.id.live_menu_faceDataBase:
                activityFinish(window.getDeviceInfo().getID(), 5);
                break;
            case R.id.live_menu_faceSearch:
                activityFinish(window.getDeviceInfo().getID(), 6);
                break;
        }
    }


    /**
     * Nothing needs to happen here for this screen.
     */
    @Override
    public void onTitleClickShowCloud(boolean isShow) {

    }

    /**
     * Switching tabs refreshes the fragment being shown; position 0 is treated as
     * TemRecordFragment and any other position as OverTemCaptureFragment. It expects
     * PandaDeviceFragmentFactory.mCacheFramgents to already hold entries 0 and 1 of those types.
     */
    @Override
    public void onTitleClick(int position) {
        if (mPosition == position) return;
        if (panda_pagerSliding != null) {
            panda_pagerSliding.hideDrop();
        }
        if (position == 0) {
            TemRecordFragment fragment = (TemRecordFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(0);
            fragment.notifyDataSetChanged();
        } else {
            OverTemCaptureFragment fragment = (OverTemCaptureFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(1);
            fragment.notifyDataSetChanged();
        }

        this.mPosition = position;
    }

    /**
     * With two pages, each page shows one window, so the page index equals the child index; 1 -
     * position picks the other window, for example page 1 gives child 0. In either mode
     * selecteWindow follows the page, video is opened for it, and the page dots are redrawn.
     */
    @Override
    public void onPageSelected(int position) {
        if (panda_scroll_view.getPageCount() == 2) {
            currentWindow = position;
            ((PandaVideoWindow) panda_scroll_view.getChildAt(position)).focuseWindow(true);
            ((PandaVideoWindow) panda_scroll_view.getChildAt(1 - position)).focuseWindow(false);
            changeQualityState(position);
        }
        selecteWindow = position;
        pandaDeviceActivityPre.openVideo(position, panda_scroll_view);
        pandaDeviceActivityPre.setPointNum(panda_point, PandaDeviceActivity.this, panda_scroll_view.getPageCount(), position, deviceInfoList);
    }

    /**
     * Switches between two layouts when newCount is 0 or less: one full-size window per page (1
     * column, 1 row, 2 pages) and two windows side by side on one page (2 columns, 1 row, 1 page).
     * Other values change nothing.
     */
    @Override
    public void onColCountChange(int newCount) {
        int pageCount = panda_scroll_view.getPageCount();
        int childCount = panda_scroll_view.getChildCount();
        if (pageCount == 1 && newCount <= 0) {
            // Going to one window per page removes the vertical padding added by the other branch.
            panda_scroll_view.setColCount(1);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(2);
            for (int i = 0; i < childCount; i++) {
                PandaVideoWindow childAt = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                childAt.setPadding(0, 0, 0, 0);
            }
        } else if (pageCount == 2 && newCount <= 0) {
            // Read before the column count changes, so this is the width in the
            // one-window-per-page layout.
            int viewChildWidth = panda_scroll_view.getViewChildWidth();
            for (int i = 0; i < childCount; i++) {
                PandaVideoWindow childAt = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    // In portrait each window is padded top and bottom by one sixth of that width;
                    // for example, 600 px gives 100 px above and below. In landscape the padding
                    // is left as it is.
                    int padding = viewChildWidth / 6;
                    childAt.setPadding(0, padding, 0, padding);
                }
            }
            panda_scroll_view.setColCount(2);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(1);
        }

    }

    /**
     * Reopens video for the selected window only when returning from onPause; the first resume
     * after onCreate leaves setup to onWindowFocusChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (panda_pagerSliding != null) {
            panda_pagerSliding.hideDrop();
        }

        CommUtils.getInstant().setInbackGround(false);
        if (isPause) {
            pandaDeviceActivityPre.openVideo(selecteWindow, panda_scroll_view);
            isPause = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video in every grid window while the activity is not in the foreground.
        pandaDeviceActivityPre.stopVideo(panda_scroll_view);
        isPause = true;
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE);
        sharedPreferences.getInt("AlarmPushFlag", 1);
    }

    /**
     * Runs its body once per instance. It builds the video windows from the device list, draws the
     * page dots for page 0, sets the native snapshot path for the first device's first channel and
     * focuses window 0. It needs a non-empty device list whose first device has a channel.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isWindowFocusChanged) {
            isWindowFocusChanged = true;
            pandaDeviceActivityPre.initVideoPlayWindow(panda_scroll_view, deviceInfoList, this);
            pandaDeviceActivityPre.setPointNum(panda_point, this, panda_scroll_view.getPageCount(), 0, deviceInfoList);
            setSnapPath(deviceInfoList.get(0).getID(), deviceInfoList.get(0).getChannels().get(0).getID(), deviceChannaleIconPath);
            changeQualityState(0);
        }
    }

    /**
     * Implemented in native code; takes the device id, channel id and the directory for snapshots.
     */
    public native void setSnapPath(String deviceId, int channelId, String strSnapPath);

    /**
     * Attached only to the refresh button; the presenter gets the container's current size, and
     * its result decides whether the touch is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int windowWidth = panda_device_rl.getWidth();
        int windowHeight = panda_device_rl.getHeight();
        return pandaDeviceActivityPre.viewOnTouch(v, event, windowWidth, windowHeight);
    }

    /**
     * Presenter callback that flips the refresh icon and the isPauseRefresh flag together, so the
     * two stay in step.
     */
    @Override
    public void setIsPauseRefresh() {
        if (isPauseRefresh) {
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_2x);
            isPauseRefresh = false;
        } else {
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_selected_2x);
            isPauseRefresh = true;
        }
    }

    /**
     * Quality values 1 to 3 follow the three radio buttons. This also runs when changeQualityState
     * checks a different button in code, so moving focus to another window sends setQuality again
     * for the device at currentWindow.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (deviceInfoList == null) return;
        switch (checkedId) {
            case R.id.panda_device_stream_rb_1:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(currentWindow).getID(), deviceInfoList.get(currentWindow).getChannels().get(0).getID(), 1);
                break;
            case R.id.panda_device_stream_rb_2:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(currentWindow).getID(), deviceInfoList.get(currentWindow).getChannels().get(0).getID(), 2);
                break;
            case R.id.panda_device_stream_rb_3:
                pandaDeviceActivityPre.setQuality(panda_scroll_view, deviceInfoList.get(currentWindow).getID(), deviceInfoList.get(currentWindow).getChannels().get(0).getID(), 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a cell makes it the focused window for quality changes; selecteWindow is not
        // changed here.
        currentWindow = position;
        changeQualityState(position);
    }

    /**
     * Focuses one cell, unfocuses every other one, and makes the stream radio buttons match the
     * focused window: streamNumber 1, 2 or 3 shows that many buttons, and other values leave
     * visibility unchanged.
     */
    private void changeQualityState(int position) {
        for (int i = 0; i < panda_scroll_view.getChildCount(); ++i) {
            if (i == position) {
                PandaVideoWindow child = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                child.focuseWindow(true);
                int quality = child.getQuality();
                int streamNumber = child.getStreamNumber();
                if (streamNumber == 2) {
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_3.setVisibility(View.GONE);
                } else if (streamNumber == 1) {
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.GONE);
                    panda_device_stream_rb_3.setVisibility(View.GONE);
                } else if (streamNumber == 3) {
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_3.setVisibility(View.VISIBLE);
                }
                // Maps quality to the group's child index, so quality 2 checks the second button;
                // quality must be between 1 and the group's child count, or getChildAt returns
                // null.
                RadioButton radioButton = (RadioButton) panda_device_stream_rg.getChildAt(quality - 1);
                radioButton.setChecked(true);
            } else {
                PandaVideoWindow child = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                child.focuseWindow(false);
            }
        }

    }

    /**
     * Video is closed on the UI thread first; the native closeAllDevice then runs on a pool thread
     * so it does not block destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isWindowFocusChanged = false;
        pandaDeviceActivityPre.closeAllVideo(panda_scroll_view);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                closeAllDevice();
            }
        });
        // Emptied after the close calls, which have already been given the list's windows through
        // the grid.
        deviceInfoList.clear();

    }

    /**
     * Implemented in native code; called only from the pool thread started in onDestroy.
     */
    public native void closeAllDevice();

    /**
     * Can be called from any thread. The work is posted to the UI thread of the first registered
     * activity, but it acts on this instance's presenter and grid. When no activity is registered,
     * the event is dropped.
     */
    public void eventToPandaVideoWindow(EventInfo messageEvent) {
        ArrayList<PandaDeviceActivity> pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
        if (pandaDeviceActivityList.size() > 0) {
            pandaDeviceActivityList.get(0).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pandaDeviceActivityPre != null) {
                        pandaDeviceActivityPre.eventToPandaVideoWindow(panda_scroll_view, messageEvent);
                    }
                }
            });
        }
    }

    public boolean getIsPauseRefresh() {
        return isPauseRefresh;
    }

    public int getTitelPosition() {
        return mPosition;
    }

    /**
     * Returns the first device's id, or "" when the list is empty; a null list makes get(0) throw,
     * which the catch turns into "" as well.
     */
    public String getDeviceId_2() {
        String deviceId = "";
        try {
            if (deviceInfoList != null && deviceInfoList.size() == 0) {
                return deviceId;
            }
            deviceId = deviceInfoList.get(0).getID();
        } catch (Exception ex) {

        }
        return deviceId;
    }

    // Remembers the top inset of a display cutout so the alarm popup is shown below it
    private void hasNotchInScreen() {

        // DisplayCutout exists only from API 28, so older versions keep an offset of 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        final View decorView = getWindow().getDecorView();
        // Posted so that it runs after the decor view is attached; getRootWindowInsets returns
        // null before that.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    int safeInsetTop = displayCutout.getSafeInsetTop();
                    displayCutoutLength = safeInsetTop;
                }
            }
        });
    }

    /**
     * Can be called from any thread; the work runs on the UI thread. The popup is built once, with
     * a width equal to the shorter screen side minus 100 px so it fits in either orientation; for
     * example, 1080 by 2340 gives 980 px. Its height is 60 dp.
     */
    public void showPAopuwindow(final String nickName, final String alarmType, final String channel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow == null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = 0;
                    if (display.getWidth() > display.getHeight()) {
                        width = display.getHeight();
                    } else {
                        width = display.getWidth();
                    }
                    mPopupWindow = new PopupWindow(objPopupView, (width - 100), UIUtils.dip2px(60), true);
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setClippingEnabled(false);
                    ColorDrawable dw = new ColorDrawable(0xDDFFFFFF);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.update();
                }
                // While a popup is up, this flag is false and new alarms are ignored until the
                // timer or the cancel button re-arms it.
                if (isShowPopuwindow) {
                    alarm_type.setText(alarmType);
                    // An empty channel string shows only the device name; otherwise the channel is
                    // appended in parentheses after a localized label.
                    if (channel.length() > 0) {
                        device_alarm_info.setText(nickName + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + channel + ")");
                    } else {
                        device_alarm_info.setText(nickName);
                    }
                    try {
                        // Shown under the top edge, shifted down by the cutout inset. If showing
                        // throws, the flag stays true and the timer is not started, so the next
                        // alarm tries again.
                        mPopupWindow.showAtLocation(panda_device_title_layout, Gravity.TOP, 0, displayCutoutLength);
                        timer.start();
                        isShowPopuwindow = false;
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    /**
     * Presenter callback with the number of alarm outputs; runs on the UI thread. For counts 1 to
     * 4, the first N tabs get their normal icons, are clickable and have their panel rows shown,
     * while the rest get disabled icons and hidden rows; for example, 2 enables outputs 1 and 2
     * and hides 3 and 4.
     */
    @Override
    public void updateAlarmIOUI(int deviceAlarmNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceAlarmNum > 0) {
                    // Expects the tabs container to hold four RadioButton children in output
                    // order.
                    for (int m = 0; m < 4; m++) {
                        RadioButton rbt = (RadioButton) panda_device_alarm_tabs_container.getChildAt(m);
                        if (deviceAlarmNum == 4) {
                            if (m == 0) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                rbt.setClickable(true);
                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                v_a.setVisibility(View.VISIBLE);
                            } else if (m == 1) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                rbt.setClickable(true);
                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                v_b.setVisibility(View.VISIBLE);
                            } else if (m == 2) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                rbt.setClickable(true);
                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                v_c.setVisibility(View.VISIBLE);
                            } else if (m == 3) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                rbt.setClickable(true);
                                ll_alarm_group_4.setVisibility(View.VISIBLE);
                                v_d.setVisibility(View.VISIBLE);
                            }
                        } else if (deviceAlarmNum == 3) {
                            if (m == 0) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                rbt.setClickable(true);
                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                v_a.setVisibility(View.VISIBLE);
                            } else if (m == 1) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                rbt.setClickable(true);
                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                v_b.setVisibility(View.VISIBLE);
                            } else if (m == 2) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                rbt.setClickable(true);
                                ll_alarm_group_3.setVisibility(View.VISIBLE);
                                v_c.setVisibility(View.VISIBLE);
                            } else if (m == 3) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                rbt.setClickable(false);
                                ll_alarm_group_4.setVisibility(View.GONE);
                                v_d.setVisibility(View.GONE);
                            }
                        } else if (deviceAlarmNum == 2) {
                            if (m == 0) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                rbt.setClickable(true);
                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                v_a.setVisibility(View.VISIBLE);
                            } else if (m == 1) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                rbt.setClickable(true);
                                ll_alarm_group_2.setVisibility(View.VISIBLE);
                                v_b.setVisibility(View.VISIBLE);
                            } else if (m == 2) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                rbt.setClickable(false);
                                ll_alarm_group_3.setVisibility(View.GONE);
                                v_c.setVisibility(View.GONE);
                            } else if (m == 3) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                rbt.setClickable(false);
                                ll_alarm_group_4.setVisibility(View.GONE);
                                v_d.setVisibility(View.GONE);
                            }
                        } else if (deviceAlarmNum == 1) {
                            if (m == 0) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                rbt.setClickable(true);
                                ll_alarm_group_1.setVisibility(View.VISIBLE);
                                v_a.setVisibility(View.VISIBLE);
                            } else if (m == 1) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                rbt.setClickable(false);
                                ll_alarm_group_2.setVisibility(View.GONE);
                                v_b.setVisibility(View.GONE);
                            } else if (m == 2) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                rbt.setClickable(false);
                                ll_alarm_group_3.setVisibility(View.GONE);
                                v_c.setVisibility(View.GONE);
                            } else if (m == 3) {
                                rbt.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                rbt.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                rbt.setClickable(false);
                                ll_alarm_group_4.setVisibility(View.GONE);
                                v_d.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Any positive count shows the I/O panel; counts above 4 match no branch
                    // above, so the tabs keep their previous state.
                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io));
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_screen_layout.setVisibility(View.VISIBLE);
                } else {
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io));
                    panda_device_screen_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the open/close dialog. Both buttons read mAlarmId when clicked, which lets one dialog
     * serve every output, and both dismiss the dialog whatever the result. The dialog sits at the
     * bottom, raised by 20 px.
     */
    private void initAlarmDailog() {
        if (alarmDialog == null) {
            alarmDialog = new Dialog(PandaDeviceActivity.this, R.style.AlarmOutDailogStyle);
        }
        View alarmLayout = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        alarm_out_open = alarmLayout.findViewById(R.id.alarm_open);
        alarm_out_open.setText(UIUtils.getString(R.string.TK_Open));
        alarm_out_close = alarmLayout.findViewById(R.id.alarm_close);
        alarm_out_close.setText(UIUtils.getString(R.string.TK_Close));
        alarm_out_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initWaitDialog();
                isOpenAlarm = true;
                m_WaitDialog.show();
                PandaVideoWindow window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    // Same rule as the panel buttons: the command is sent only at video status 13,
                    // and a -1 result closes the wait dialog at once.
                    if (window.controlAlarmOutPut(mAlarmId, 1) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                alarmDialog.dismiss();
            }
        });
        alarm_out_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initWaitDialog();
                isOpenAlarm = false;
                m_WaitDialog.show();
                PandaVideoWindow window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
                if (window != null && window.getVideoStatus() == 13) {
                    if (window.controlAlarmOutPut(mAlarmId, 0) == -1) {
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                alarmDialog.dismiss();
            }
        });
        alarmDialog.setContentView(alarmLayout);
        Window window = alarmDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = 20;
        window.setAttributes(attributes);
    }

    /**
     * Kept so that quick messages replace the text of one toast instead of queueing several.
     */
    private Toast toast;

    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * The same wait dialog is shown for every alarm command and closed in ioAlarm or on an
     * immediate failure.
     */
    private void initWaitDialog() {
        if (m_WaitDialog == null) {
            m_WaitDialog = new WaitDialog(PandaDeviceActivity.this, R.string.TK_Operating);
        }
    }

    /**
     * mAlarmId must be set before the dialog is shown, because the dialog's buttons use it for the
     * command.
     */
    public void showAlarmOutDialog(int alarmId) {
        mAlarmId = alarmId;
        if (alarmDialog == null) {
            initAlarmDailog();
        }
        alarmDialog.show();
    }

    /**
     * Presenter callback with an alarm command result. Flag 113 reports an open failure, 114 a
     * close failure, and 115 or 116 report Open or Close according to isOpenAlarm; every flag
     * closes the wait dialog. m_WaitDialog exists only after initWaitDialog, so a command is
     * expected to have been sent first.
     */
    @Override
    public void ioAlarm(int alarmFlag) {
        if (alarmFlag == 113) {
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        } else if (alarmFlag == 114) {
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        } else if (alarmFlag == 115 || alarmFlag == 116) {
            if (isOpenAlarm) {
                showToast(UIUtils.getString(R.string.TK_Open));
            } else {
                showToast(UIUtils.getString(R.string.TK_Close));
            }
        }
        m_WaitDialog.canncel();
    }

    /**
     * Live and playback are dimmed and not clickable. Only edit and configuration get this
     * activity as their click listener, so they reach the matching onClick cases. The dialog spans
     * the display width and is 400 dp tall on tablets or 220 dp otherwise.
     */
    private void initDeviceMenuListDialog() {
        if (deviceMenuListDialog == null) {
            deviceMenuListDialog = new Dialog(this, R.style.fishDialogStyle);
            deviceMenuListView = LayoutInflater.from(this).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            live_menu_live.setAlpha(0.4f);
            live_menu_live.setClickable(false);
            live_menu_playback.setAlpha(0.4f);
            live_menu_playback.setClickable(false);
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);

            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            if (UIUtils.isTablet(this)) {
                lp.height = UIUtils.dip2px(400);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
    }

    /**
     * Any non-zero limit on the selected window blocks the action with a no-privilege toast.
     * Otherwise the device id is returned to the caller under "currentDeviceId", with resCode as
     * the result code, and the activity finishes.
     */
    private void activityFinish(String deviceID, int resCode) {
        PandaVideoWindow window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        if (window == null) return;
        int deviceHasLimit = window.getDeviceHasLimit();
        if (deviceHasLimit != 0) {
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("currentDeviceId", deviceID);
        setResult(resCode, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Passes the new configuration to the presenter together with the grid and the device list, so
     * it can rearrange the video windows.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pandaDeviceActivityPre.onConfigurationChanged(newConfig, panda_scroll_view, deviceInfoList);
    }


    /**
     * Feeds the tab pager: pages come from PandaDeviceFragmentFactory, and the page count and
     * titles come from mTitles. onTitleClick reads the factory cache at indices 0 and 1 for these
     * pages.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PandaDeviceFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Zero pages until initData has loaded mTitles.
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
