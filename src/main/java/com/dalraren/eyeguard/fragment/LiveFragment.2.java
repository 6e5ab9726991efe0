package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-view screen that receives callbacks from the video windows, the stream list, presets and
 * the sensor manager, and registers itself on EventBus when its view is created.
 */
public class LiveFragment  extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,  PresetListener {

    /**
     * Static and shared, so video windows are looked up by index through selecteWindow and cast to
     * VideoPlayWindow.
     */
    public static com.dalraren.eyeguard.view.DraggableGridViewPager mDraggableGridViewPager;

    private Dialog alarmDialog;
    private TextView alarm_out_close;
    private TextView alarm_out_open;
    private Dialog fishModeDialog;
    private boolean isOpen;
    private LinearLayout mLiveView;
    private boolean ShowScreenLayout = false;
    private boolean isRecord = false;
    private boolean isAudioOpen = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    private int selecteWindow = 0;
    private int lastSelecteWindow = -1;
    private boolean isClickFullScreen = false;
    public boolean mIsLand = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    private int mLastScreenMode = 4;
    private int mCurrentPager = -1;
    private boolean isDoubleClick = false;
    private boolean isShowHide = false;
    private boolean isInBackground = false;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private boolean isShow = false;
    private boolean isOpenFish = false;
    private int currentFishMode = 1;
    private boolean isCruise = false;
    private List<GroupInfoList> groups = new ArrayList<>();
    private boolean isShowFavorites = false;
    private boolean isAlarmPBVideo = false;
    /**
     * Resolved once when the fragment is constructed; the index order is stream type, resolution,
     * frame rate, bitrate.
     */
    public String[] groupStrings = new String[]{UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution), UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    private boolean isClikAlarmBt = false;
    private int mAlarmId = 1;
    private boolean isShowPanorama = false;
    private boolean isClickSplitScreen = false;
    private boolean is_raote = false;
    private List<MarqueeMustView> tvList = new ArrayList<>();
    private int quality = 2;
    private WaitDialog m_WaitDialog = null;
    private boolean isShowPlayMode = false;
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;
    private boolean isSelecte = false;
    private boolean isOpenIntercom = false;
    private int frequencyDivision = 1;
    private int frequencyDivisionFull = 1;
    List<String> messageArrayList = new ArrayList<>();
    List<String> messageFullArrayList = new ArrayList<>();
    private boolean isDrawer = false;
    private boolean isZoom = false;
    private boolean isIris = false;
    private boolean isFocus = false;
    private Boolean isMore =false;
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
     * Fires once after 5 s; ticks are ignored. It restores the split screen if one was pending,
     * otherwise it runs landSingleClick. Both paths leave isClickSplitScreen false.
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
            alarm_out_open = (TextView) view.findViewById(R.id.alarm_open);
            alarm_out_open.setText(UIUtils.getString(R.string.TK_Open));
            alarm_out_close = (TextView) view.findViewById(R.id.alarm_close);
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
                            if(window.controlAlarmOutPut(mAlarmId,1)==-1){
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
                            if(window.controlAlarmOutPut(mAlarmId,0)==-1){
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
}
