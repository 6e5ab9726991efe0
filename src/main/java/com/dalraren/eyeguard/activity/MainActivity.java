/*
 * Hosts a two-tab pager of live and playback fragments, with a draggable floating stream-info
 * overlay and a top alarm popup. onCreate binds views and lets MainActivityPre register the device
 * lists, then runs initView, initViewListener and initData in that order. The registerInfo
 * override receives the playback flags and screen extents that initData and the drag code read.
 * Lifecycle events, tab clicks and the back button go to the presenter together with the pager
 * adapter, so it can start or stop live and playback video. Several public callbacks go to the
 * presenter of the first MainActivity held by MainActivityManager rather than this instance.
 */
package com.dalraren.eyeguard.activity;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.factory.FragmentFactory;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.fragment.PlaybackFragment;
import com.dalraren.eyeguard.mvp.presenter.MainActivityPre;
import com.dalraren.eyeguard.mvp.view.MainActivityInterface;
import com.dalraren.eyeguard.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PagerSlidingTabStrip.OnTitleClickListener ,MainActivityInterface{
    /**
     * Filled by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @BindView(R.id.m_tv_layout)RelativeLayout m_tv_layout;
    @BindView(R.id.audio_info_mic)ImageView audio_info_mic;
    @BindView(R.id.m_tv)TextView m_tv;
    @BindView(R.id.live_back)ImageView live_back;
    /**
     * Assigned by hand in initView: alarm_cansle from the inflated popup layout, nav_list from the
     * content view.
     */
    private ImageView alarm_cansle;
    private ImageView nav_list;
    @BindView(R.id.pagerSliding) PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.tab_slid) RelativeLayout tab_slid;
    private MainActivityPre mainActivityPre;
    private List<DeviceInfo> deviceInfoList;
    private List<DeviceInfo> liveDeviceInfoList = new ArrayList<DeviceInfo>();
    private List<DeviceInfo> playbackDeviceInfoList = new ArrayList<DeviceInfo>();
    private View objPopupView;
    private PopupWindow mPopupWindow;
    /**
     * Gate for the alarm popup. True lets a new alarm show. It is set false while the popup is up
     * and back to true on cancel or when the timer finishes, so alarms arriving meanwhile are
     * dropped.
     */
    private boolean isShowPopuwindow = true;
    private TextView device_alarm_info;
    private TextView alarm_type;
    private String[] mTitles;
    /**
     * Selected tab index: 0 is live, 1 is playback, matching the positions handled in
     * setTitleClick and onTitleClick.
     */
    private int mPosition = 0;
    private MyFragmentStatePagerAdapter adapter;
    private boolean alarmPBVideo = false;//報警回放
    private String alarmPBVideoTime;
    /**
     * Screen extents received through registerInfo. The m_tv_layout touch listener swaps them to
     * fit the orientation, and viewOnTouch clamps drags against them.
     */
    private int with, height;
    private int saveDisplayCutoutLength = 0;//狀態欄高度
    /**
     * Y offset of the alarm popup. It starts as the notch height and is replaced on each
     * configuration change by the presenter's result, computed from saveDisplayCutoutLength.
     */
    private int displayCutoutLength = 0; // 狀態欄高度
    private boolean isPlayBack = false;
    float viewY;
    float viewX;
    /**
     * Finger position and view X captured on ACTION_DOWN; ACTION_MOVE measures its delta from
     * downX and downY.
     */
    private float downX;
    private float downY;
    private float downViewX;
    float moveX;
    float moveY;
    private boolean isShowCloudLocalUI = false;

    int fragment_number = 0;

    /**
     * Result of the presenter's onResume. False keeps the floating m_tv_layout hidden, also after
     * rotation.
     */
    boolean videoFlowShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mainActivityPre = new MainActivityPre(this, MainActivity.this);
        // Must run before initData, which reads alarmPBVideo and isPlayBack. In this class only
        // the registerInfo override sets them. The two lists passed here are the ones the adapter
        // later hands to FragmentFactory.
        deviceInfoList = mainActivityPre.registerInfo(this, liveDeviceInfoList, playbackDeviceInfoList);

        // initView must come before initViewListener, which attaches listeners to alarm_cansle and
        // nav_list; initView is what assigns those two fields.
        initView();//初始化控件
        initViewListener();//初始化控件事件
        initData();//初始化数据

        m_tv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swap with and height when they disagree with the current orientation. For
                // example, in portrait, with 1920 and height 1080 become 1080 and 1920, so the
                // drag clamps use the right axes.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (with > height) {
                        int s = with;
                        with = height;
                        height = s;
                    }
                } else {
                    if (with < height) {
                        int s = height;
                        height = with;
                        with = s;
                    }
                }
                return viewOnTouch(m_tv_layout, event);
            }
        });

        audio_info_mic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewOnTouch(audio_info_mic, event);
            }
        });
    }

    /**
     * Drags the view inside the with by height area and snaps it to the nearer side edge on
     * release. Both the overlay layout and the mic icon share it.
     */
    private boolean viewOnTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = view.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                // event getX and getY are relative to the view itself, so the delta is how far the
                // finger has drifted from the point first touched inside it.
                moveX = event.getX() - downX;
                moveY = event.getY() - downY;

                viewX = view.getX();
                viewY = view.getY();

                int dex = view.getWidth();
                int dey = view.getHeight();

                // Clamp X between 0 and with minus dey. For example, with 1080, dey 200, viewX 900
                // and moveX 50 give 1150, which is more than 1080, so X becomes 880.
                if ((viewX + moveX + dey) > with) {
                    view.setX(with - dey);
                } else if (viewX + moveX <= 0) {
                    view.setX(0);
                } else {
                    view.setX(viewX + moveX);
                }

                // Same clamp on Y against height using dex; a move past the top edge pins Y to 0.
                if ((viewY + moveY + dex) > height) {
                    view.setY(height - dex);
                } else if (viewY + moveY <= 0) {
                    view.setY(0);
                } else {
                    view.setY(viewY + moveY);
                }
                return true;

            case MotionEvent.ACTION_UP:
                float viewX = view.getX();
                // Snap to the nearer side. With with 1080, half is 540, so a view at X 600 moves
                // to 1080 minus its width and one at X 300 moves to 0.
                int half = with / 2;
                if (view.getX() > half) {
                    view.setX(with - view.getWidth());
                } else {
                    view.setX(0);
                }
                // viewX here is the X read before snapping. The up event is consumed only when it
                // differs from the X saved at the down event, so a tap that never moved the view
                // returns false.
                return downViewX != viewX;
            default:
                return false;

        }
    }

    @Override
    public void hasNotchInScreen(int screenNotchHeight) {
        // Keeps the original notch height for onConfigurationChanged and uses it as the popup
        // offset until the first rotation.
        saveDisplayCutoutLength = screenNotchHeight;
        displayCutoutLength = screenNotchHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Presenter exceptions are swallowed here and in many handlers below, so a failure is
            // ignored rather than propagated. The overlay is hidden only when the call returns
            // false.
            videoFlowShow = mainActivityPre.onResume(adapter, alarmPBVideo, isPlayBack, alarmPBVideoTime);
            if(!videoFlowShow){
                m_tv_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The presenter is called only when the window gains focus, not when it loses it.
        if (hasFocus) {
            try {
                mainActivityPre.onWindowFocusChanged(this,adapter);
            } catch (Exception e) {

            }
        }
    }

    private void initViewListener() {
        live_back.setOnClickListener(this);
        alarm_cansle.setOnClickListener(this);
        nav_list.setOnClickListener(this);
        // Non-tablet devices request a fixed orientation; tablets keep rotation.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void initView() {
        LayoutInflater factory = LayoutInflater.from(this);
        // The popup layout is inflated once with no parent. Its child views are looked up here and
        // reused by every showPAopuwindow call.
        objPopupView = factory .inflate(R.layout.alarm_popuwindow,null);
        alarm_cansle = objPopupView.findViewById(R.id.alarm_cansle);
        nav_list = findViewById(R.id.nav_list);
        nav_list.setVisibility(View.VISIBLE);
        device_alarm_info = objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = objPopupView.findViewById(R.id.alarm_type);
    }

    private void initData() {
        mTitles = UIUtils.getStrings(R.array.titles);
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);
        // When the launch asks for playback, by alarm or normally, open on the playback tab and
        // record it in mPosition. A later click on that tab is then treated as a reselect.
        if (alarmPBVideo || isPlayBack) {
            mViewPager.setCurrentItem(1);
            mTabs.setCurPosition(1);
            mTabs.notifyDataSetChanged();
            mPosition = 1;
        }
        mTabs.setOnTitleClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.alarm_cansle:
                        isShowPopuwindow = true;
                        mPopupWindow.dismiss();
                    break;
                case R.id.nav_list:
                    // The flag tells the presenter which list to open: false from the live tab,
                    // true from the playback tab.
                    if (mPosition == 0) {
                        mainActivityPre.goToPreViewList(this, deviceInfoList, false);
                    } else {
                        mainActivityPre.goToPreViewList(this, deviceInfoList, true);
                    }
                    break;
                case R.id.live_back:
                    mainBack();
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stops live and then playback video before finishing; not wrapped in try, so a presenter
     * exception propagates.
     */
    public void mainBack() {
        mainActivityPre.closeLiveVedio();
        mainActivityPre.closePlaybackVedio(adapter);
        finish();
    }

    /**
     * Switches the pager in code. Picking the tab already shown does nothing. Otherwise the
     * matching video is started before mPosition changes, so an exception from the presenter
     * leaves mPosition unchanged.
     */
    public void setTitleClick(int position) {//titled滑动
        try {
            if (mPosition == position) {
                return;
            } else if (position == 0) {
                mViewPager.setCurrentItem(0);
                mTabs.setCurPosition(0);
                mainActivityPre.startLive(adapter);
            } else if (position == 1) {
                mViewPager.setCurrentItem(1);
                mTabs.setCurPosition(1);
                mainActivityPre.startPlayBack(adapter);
            }
            mPosition = position;
            mTabs.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void registerInfo(boolean alarmPBVideo, boolean isPlayBack, String alarmPBVideoTime, int with, int height) {
        this.alarmPBVideo = alarmPBVideo;
        this.isPlayBack = isPlayBack;
        this.alarmPBVideoTime = alarmPBVideoTime;
        this.with = with;
        this.height = height;
    }

    public void goToPreViewList(boolean falg) {
        try {
            mainActivityPre.goToPreViewList(this, deviceInfoList, falg);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike mainBack, this closes playback and then all devices but keeps the activity open.
     */
    public void closePlaybackVedio() {
        try {
            mainActivityPre.closePlaybackVedio(adapter);
            mainActivityPre.closeAllDevice();
        } catch (Exception e) {

        }

    }

    public void hideTabSlid(boolean falg) {
        if (falg) {
            tab_slid.setVisibility(View.GONE);
        } else {
            tab_slid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainActivityPre.onPause(this,adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared lists are cleared after the presenter's onDestroy. deviceInfoList is the list
        // registerInfo returned in onCreate.
        mainActivityPre.onDestroy(this);
        liveDeviceInfoList.clear();
        playbackDeviceInfoList.clear();
        deviceInfoList.clear();
    }

    /**
     * 頂部彈出框
     */
    public void showPAopuwindow(final String deviceNickName, final String alarmTypeName, final String channel) {
        // Posted to the UI thread so callers on any thread can use it. The popup is built once and
        // reused: 100 px narrower than the display's shorter side (1080 by 1920 gives 980 px) and
        // 60 dp tall.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow == null) {
                    Display d = getWindowManager().getDefaultDisplay();
                    int width = 0;
                    if(d.getWidth()>d.getHeight()){
                        width = d.getHeight();
                    }else{
                        width = d.getWidth();
                    }
                    mPopupWindow = new PopupWindow(objPopupView, width - 100, UIUtils.dip2px(60), true);
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);                // Touch
                    mPopupWindow.setOutsideTouchable(true);         // outside
                    mPopupWindow.setClippingEnabled(false);
                    ColorDrawable dw = new ColorDrawable(0xddffffff); // popupWindos background
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.update();
                }
                // While a popup is up the flag is false, so later alarms neither change the text
                // nor restart the timer.
                if (isShowPopuwindow) {
                    alarm_type.setText(alarmTypeName);
                    // A non-empty channel is appended after the nickname with the localised
                    // channel label; an empty one shows the nickname alone.
                    if (channel.length() > 0) {
                        device_alarm_info.setText(deviceNickName + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + channel + ")");
                    } else {
                        device_alarm_info.setText(deviceNickName);
                    }
                    try {
                        // Shown at the top, pushed down by displayCutoutLength to clear the notch.
                        // The flag is cleared only if showing succeeds, so a failed show leaves
                        // alarms enabled.
                        mPopupWindow.showAtLocation(tab_slid, Gravity.TOP, 0, displayCutoutLength);
                        timer.start();
                        isShowPopuwindow = false;
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Auto-dismiss for the alarm popup after 2000 ms, with no per-tick work. onFinish re-enables
     * alarms and hides the bottom system UI again for each pager fragment in landscape.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            try {
                mPopupWindow.dismiss();
                isShowPopuwindow = true;
                // Position 0 is cast to LiveFragment and 1 to PlaybackFragment, as FragmentFactory
                // must supply. Any other type throws ClassCastException, which the catch swallows.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i == 0) {
                        fragment_number = 0;
                        LiveFragment fragment1 = (LiveFragment) adapter.getItem(0);
                        if (fragment1.mIsLand) {
                            fragment1.hideBottomUIMenu();
                        }
                    } else if (i == 1) {
                        fragment_number = 1;
                        PlaybackFragment falg2 = (PlaybackFragment) adapter.getItem(1);
                        if (falg2.mIsLand) {
                            falg2.hideBottomUIMenu();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The local width and height are the overlay's size, read before super, and differ from
        // the fields with and this.height. In landscape with with 1080, this.height 1920 and a 300
        // by 100 overlay, X is 1080 minus 300 minus 10, giving 770, and Y is 100 plus 70, giving
        // 170.
        int width = m_tv_layout.getWidth();
        int height = m_tv_layout.getHeight();
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (with > this.height) {
                m_tv_layout.setX(Float.valueOf(this.height - width - 20));
                m_tv_layout.setY(Float.valueOf(height + 70));
            } else {
                m_tv_layout.setX(Float.valueOf(with - width - 10));
                m_tv_layout.setY(Float.valueOf(height + 70));
            }
            if(!videoFlowShow){
                m_tv_layout.setVisibility(View.GONE);
            }else{
                m_tv_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (with > this.height) {
                m_tv_layout.setX(Float.valueOf(with - width - 10));
                m_tv_layout.setY(Float.valueOf(0));
            } else {
                m_tv_layout.setX(Float.valueOf(this.height - height - 30));
                m_tv_layout.setY(Float.valueOf(0));
            }

            if(!videoFlowShow){
                m_tv_layout.setVisibility(View.GONE);
            }else{
                m_tv_layout.setVisibility(View.VISIBLE);
            }

        }
        // Recomputes the popup's top offset for the new orientation from the saved notch height.
        displayCutoutLength = mainActivityPre.onConfigurationChanged(this, newConfig, saveDisplayCutoutLength);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getFLAG() == FLAG.OPEN_VIDEO) {//开关视频
        } else if (event.getFLAG() == FLAG.REMOVE_CHANNEL) {//删除通道

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(View msg) {
        if (msg != null) {
            TextView guide_down_tv = msg.findViewById(R.id.guide_down_tv);
            guide_down_tv.setText(UIUtils.getString(R.string.TK_GuideStreamSwitch));
            TextView guide_right_tv = msg.findViewById(R.id.guide_right_tv);
            guide_right_tv.setText(UIUtils.getString(R.string.TK_GuideClickLiveList));
            TextView guide_live_tv = msg.findViewById(R.id.guide_live_tv);
            guide_live_tv.setText(UIUtils.getString(R.string.TK_GuideSwipeVideo));
            setResult(12);
        }
    }

    /**
     * Pages come from FragmentFactory with the live and playback lists. The page count is the
     * number of titles, which is 0 until initData loads mTitles.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position, liveDeviceInfoList, playbackDeviceInfoList);
        }

        @Override
        public int getCount() {
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    public MyFragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public void upDataFlow(String nal) {
        // Forwards to the presenter of the first registered MainActivity, which may be a different
        // instance than this one. Nothing happens when the list is empty.
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            try {
                MainActivity asd = mainActivityList.get(0);
                asd.mainActivityPre.upDataFlow(asd, nal);
            } catch (Exception e) {

            }
        }
    }

    public void upDataAudioDB(String audioDB) {
        if (mainActivityPre != null) {
            mainActivityPre.upDataAudioDB(audioDB);
        }
    }

    public TextView getTextView() {
        return m_tv;
    }

    public ImageView getAudio_info_mic() {
        return audio_info_mic;
    }

    /**
     * Same routing to the first registered activity's presenter, with exceptions swallowed.
     */
    public void ptzPersetCallBack(int what, String result) {
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                mainActivityList.get(0).mainActivityPre.ptzPersetCallBack(what, result);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same routing, but without try, so presenter exceptions reach the caller.
     */
    public void playNextOnePlayBackVideo(String channel) {
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            mainActivityList.get(0).mainActivityPre.playNextOnePlayBackVideo(channel);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onTitleClick(int position) {
        if (mPosition == position) {
            if(UIUtils.getString(R.string.app_name).equals("中興保全NVR影像監控系统Pro")) {
                if (position == 1) {
                    isShowCloudLocalUI = !isShowCloudLocalUI;
                    mTabs.setIsShowCloudAndLocal(isShowCloudLocalUI);
                    PlaybackFragment falg2 = (PlaybackFragment) adapter.getItem(1);
                    falg2.ChangeLocalAndCloudLayout(isShowCloudLocalUI);
                }
            }
        }else{
            if (position == 0) {
                fragment_number = 0;
                mainActivityPre.startLive(adapter);
                mPosition = 0;
            } else if (position == 1) {
                fragment_number = 1;
                mainActivityPre.startPlayBack(adapter);
                mPosition = 1;
            }
            mPosition = position;
        }
    }

    @Override
    public void onTitleClickShowCloud(boolean show) {
        PlaybackFragment falg2 = (PlaybackFragment) adapter.getItem(1);
        falg2.ChangeLocalAndCloudLayout(show);
    }

    /**
     * Resets the toggle so the next reselect of the playback tab turns the cloud and local layout
     * on again.
     */
    public void changeTipType() {
        isShowCloudLocalUI = false;
        mTabs.setIsShowCloudAndLocal(isShowCloudLocalUI);
    }
}
