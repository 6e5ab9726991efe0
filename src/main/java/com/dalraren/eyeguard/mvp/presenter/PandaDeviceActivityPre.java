package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.PandaDeviceActivityManager;
import com.dalraren.eyeguard.activity.PandaDeviceActivity;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.EventInfo;
import com.dalraren.eyeguard.factory.PandaDeviceFragmentFactory;
import com.dalraren.eyeguard.mvp.view.PandaDeviceActivityInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.PandaVideoWindow;

import java.util.List;

/**
 * Presenter for the thermal camera screen. Its methods act on the PandaVideoWindow children of
 * the grid, addressed by position (one window per entry of the device list).
 */
public class PandaDeviceActivityPre {
    private final PandaDeviceActivityInterface mPandaDeviceActivityInterface;
    private final int mTouchSlop;
    private float downX;
    private float downY;
    private float downViewX;
    private float downViewY;
    private boolean isMove;

    public PandaDeviceActivityPre(Context context, PandaDeviceActivityInterface pandaDeviceActivityInterface) {
        mPandaDeviceActivityInterface = pandaDeviceActivityInterface;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * One dot per page under the grid; the selected page's dot is marked.
     */
    public void setPointNum(LinearLayout pointLayout, Context context, int pageCount, int selected, List<DeviceInfo> deviceInfoList) {
        pointLayout.removeAllViews();
        int size = UIUtils.dip2px(8);
        for (int i = 0; i < pageCount; i++) {
            ImageView point = new ImageView(context);
            point.setImageResource(R.drawable.panda_point_selector);
            point.setSelected(i == selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            pointLayout.addView(point, params);
        }
    }

    /**
     * Sets the stream quality (1 HD, 2 fluency, 3 third stream) of the window showing the channel.
     */
    public int setQuality(PandaGridViewPager mGridView, String deviceId, int channelId, int quality) {
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            PandaVideoWindow window = (PandaVideoWindow) mGridView.getChildAt(i);
            if (deviceId.equals(window.getDeviceId()) && channelId == window.getChannelId()) {
                return window.setQuality(quality);
            }
        }
        return -1;
    }

    /**
     * Asks the device for its number of alarm outputs off the main thread.
     */
    public void getAlarmOutNum(PandaGridViewPager mGridView) {
        final PandaVideoWindow window = (PandaVideoWindow) mGridView.getChildAt(0);
        if (window == null) {
            return;
        }
        ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                mPandaDeviceActivityInterface.updateAlarmIOUI(window.getDeviceAlarmNum());
            }
        });
    }

    /**
     * Two devices sit side by side on one page; any other count gets one column. Each window is
     * bound to its device's channel and the first one opens.
     */
    public void initVideoPlayWindow(PandaGridViewPager mGridView, List<DeviceInfo> activityInfoList, PandaDeviceActivity activity) {
        if (activityInfoList.size() == 2) {
            mGridView.setColCount(2);
        } else {
            mGridView.setColCount(1);
        }
        mGridView.setRowCount(1);
        mGridView.setPageCount(1);

        int viewChildWidth = mGridView.getViewChildWidth();
        for (int i = 0; i < activityInfoList.size(); i++) {
            PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            if (activityInfoList.size() == 2
                    && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayWindow.setPadding(0, viewChildWidth / 6, 0, viewChildWidth / 6);
            }
            DeviceInfo deviceInfo = activityInfoList.get(i);
            videoPlayWindow.initPlayer(deviceInfo, deviceInfo.getChannels().get(0));
        }
        PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(0);
        if (videoPlayWindow != null) {
            videoPlayWindow.openVideo();
        }
    }

    /**
     * Opens the window at position (from status 15 or 11) and stops the other playing ones.
     */
    public void openVideo(int position, PandaGridViewPager mGridView) {
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            if (i == position) {
                if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                    videoPlayWindow.openVideo();
                }
            } else if (videoPlayWindow.getVideoStatus() == 13) {
                videoPlayWindow.stopVideo();
            }
        }
    }

    public void stopVideo(PandaGridViewPager mGridView) {
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            if (videoPlayWindow.getVideoStatus() == 13) {
                videoPlayWindow.stopVideo();
            }
        }
    }

    /**
     * Closes every window's video and forgets the screen's state: the tab cache and the
     * registered activity.
     */
    public void closeAllVideo(PandaGridViewPager mGridView) {
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            ((PandaVideoWindow) mGridView.getChildAt(i)).stopVideo();
        }
        MyApplication.isStartActivity = false;
        PandaDeviceFragmentFactory.mCacheFramgents.clear();
        PandaDeviceActivityManager.getInstance().deletePandaDeviceActivity();
    }

    /**
     * Hands an SDK event to the window of its device and channel.
     */
    public void eventToPandaVideoWindow(PandaGridViewPager mGridView, EventInfo eventInfo) {
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            if (eventInfo.getDeviceID().equals(pandaVideoWindow.getDeviceId())
                    && eventInfo.getChannelID() == pandaVideoWindow.getChannelId()) {
                pandaVideoWindow.ChangeVideoStatus(eventInfo);
                break;
            }
        }
    }

    /**
     * In the side-by-side layout, landscape drops the windows' padding and portrait restores it.
     */
    public void onConfigurationChanged(Configuration newConfig, PandaGridViewPager grid_view, List<DeviceInfo> activityInfoList) {
        if (activityInfoList.size() == 2 && grid_view.getPageCount() == 1) {
            int width = grid_view.getViewChildWidth();
            for (int i = 0; i < grid_view.getChildCount(); i++) {
                View videoPlayWindow = grid_view.getChildAt(i);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoPlayWindow.setPadding(0, 0, 0, 0);
                } else {
                    videoPlayWindow.setPadding(0, width / 6, 0, width / 6);
                }
            }
        }
    }

    /**
     * Drags the floating button inside an area of areaWidth x areaHeight and puts it at the
     * nearer side on release; a tap without a move pauses or resumes the refresh.
     */
    public boolean viewOnTouch(View v, MotionEvent event, int areaWidth, int areaHeight) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downViewX = v.getX();
                downViewY = v.getY();
                isMove = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isMove = true;
                }
                if (isMove) {
                    v.setX(Math.max(0, Math.min(areaWidth - v.getWidth(), downViewX + dx)));
                    v.setY(Math.max(0, Math.min(areaHeight - v.getHeight(), downViewY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    v.setX(v.getX() + v.getWidth() / 2f > areaWidth / 2f ? areaWidth - v.getWidth() : 0);
                } else {
                    mPandaDeviceActivityInterface.setIsPauseRefresh();
                }
                return true;
            default:
                return false;
        }
    }
}
