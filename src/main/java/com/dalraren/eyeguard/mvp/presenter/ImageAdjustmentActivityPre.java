/*
 * Drives the image-adjustment screen, where a PandaGridViewPager holds one PandaVideoWindow per
 * device. It lays out the grid, opens and stops streams by the windows' numeric status codes,
 * routes motion events to the matching window and adapts padding on rotation. It also reads and
 * writes per-channel sensor parameters, which travel as JSON with a "param" string of "(id,value)"
 * pairs. Every window method here takes a grid position that must match the order of the device
 * list given to initVideoPlayWindow. Results of a read go back through the view interface.
 */
package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.content.res.Configuration;

import com.dalraren.eyeguard.activity.ActivityManager.PandaDeviceActivityManager;
import com.dalraren.eyeguard.activity.ImageAdjustmentActivity;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.EventInfo;
import com.dalraren.eyeguard.factory.PandaDeviceFragmentFactory;
import com.dalraren.eyeguard.mvp.view.ImageAdjustmentActivityInterface;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.PandaVideoWindow;

import java.util.List;

import org.json.JSONObject;

public class ImageAdjustmentActivityPre {
    /**
     * Callback to the activity; getSensorParam reports the four parsed values through it, or 50
     * for each on failure.
     */
    private ImageAdjustmentActivityInterface mImageAdjustmentActivityInterface;


    public ImageAdjustmentActivityPre(Context context, ImageAdjustmentActivityInterface imageAdjustmentActivityInterface) {
        mImageAdjustmentActivityInterface = imageAdjustmentActivityInterface;
    }



    /**
     * 初始化视频播放窗口，根据需要观察的通道数播放视频
     *
     * @param mGridView
     * @param activityInfoList
     * @param activity
     */
    public void initVideoPlayWindow(PandaGridViewPager mGridView, List<DeviceInfo> activityInfoList, ImageAdjustmentActivity activity) {
        // Exactly two devices share one row in two columns; any other count gets a single column.
        // Only one page is used either way.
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
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so in portrait with two
            // windows each gets top and bottom padding of a sixth of the child width, e.g. 600 px
            // wide gives 100 px each side.
            if (activityInfoList.size() == 2 && activity.getResources().getConfiguration().orientation != 2) {
                videoPlayWindow.setPadding(0, viewChildWidth / 6, 0, viewChildWidth / 6);
            }
            DeviceInfo deviceInfo = activityInfoList.get(i);
            // A null device ends the whole method, so later windows stay uninitialized and the
            // first window is not opened either.
            if (deviceInfo == null) {
                return;
            }
            int channelNo = deviceInfo.getChannels().size();
            // Every channel of the device is passed to the same window in turn, one initPlayer
            // call per channel.
            for (int j = 0; j < channelNo; j++) {
                videoPlayWindow.initPlayer(deviceInfo, deviceInfo.getChannels().get(j));
            }
        }
        //默认只打开第一路的视频流
        PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(0);
        // Only the first window gets openVideo here; the others wait for openVideo(position) to
        // select them.
        if (videoPlayWindow != null) {
            videoPlayWindow.openVideo();
        }
    }


    /**
     * 打开视频
     *
     * @param position
     * @param mGridView
     */
    public void openVideo(int position, PandaGridViewPager mGridView) {
        // Opens the window at position when its status is 15 or 11. Every other window whose
        // status is 13 is stopped, so at most the selected window is left in that state by this
        // call.
        int childCount = mGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            if (i == position) {
                if (videoPlayWindow.getVideoStatus() == 15
                        || videoPlayWindow.getVideoStatus() == 11) {
                    videoPlayWindow.openVideo();
                }
            } else {
                if (videoPlayWindow.getVideoStatus() == 13) {
                    videoPlayWindow.stopVideo();
                }
            }
        }
    }


    /**
     * 停止播放
     *
     * @param mGridView
     */
    public void stopVideo(PandaGridViewPager mGridView) {
        int childCount = mGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PandaVideoWindow videoPlayWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            // Only windows in status 13 are stopped; windows in any other status are left alone.
            if (videoPlayWindow.getVideoStatus() == 13) {
                videoPlayWindow.stopVideo();
            }
        }

    }


    /**
     * Does not touch the grid. It resets the global start flag, empties the shared fragment cache
     * and has the activity manager remove the device activity.
     */
    public void closeAllVideo(PandaGridViewPager mGridView) {
        MyApplication.isStartActivity = false;
        PandaDeviceFragmentFactory.mCacheFramgents.clear();
        PandaDeviceActivityManager.getInstance().deletePandaDeviceActivity();
    }

    /**
     * 将目标运动事件信息回调给视频窗口
     *
     * @param mGridView
     */
    public void eventToPandaVideoWindow(PandaGridViewPager mGridView, EventInfo eventInfo) {
        int childCount = mGridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(i);
            String deviceId = pandaVideoWindow.getDeviceId();
            int channelId = pandaVideoWindow.getChannelId();
            // The event goes to the first window whose device id and channel id both match; a
            // window with a null device id would throw here.
            if (deviceId.equals(eventInfo.getDeviceID()) && channelId == eventInfo.getChannelID()) {
                pandaVideoWindow.ChangeVideoStatus(eventInfo);
                break;
            }
        }
    }


    /**
     * 屏幕旋转时更改窗口大小
     *
     * @param newConfig
     * @param grid_view
     * @param activityInfoList
     */
    public void onConfigurationChanged(Configuration newConfig, PandaGridViewPager grid_view, List<DeviceInfo> activityInfoList) {
        // Padding only changes in the two-window layout. Landscape removes it, and portrait
        // restores the sixth-of-width padding that initVideoPlayWindow applies.
        if (activityInfoList.size() == 2) {
            int childCount = grid_view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                PandaVideoWindow videoPlayWindow = (PandaVideoWindow) grid_view.getChildAt(i);
                if (newConfig.orientation == 2) {
                    videoPlayWindow.setPadding(0, 0, 0, 0);
                } else {
                    int width = grid_view.getViewChildWidth();
                    videoPlayWindow.setPadding(0, width / 6, 0, width / 6);
                }
            }
        }
    }

    /**
     * 设置单个图像参数：1亮度 2对比度 3饱和度 4色调
     *
     * @param mGridView
     * @param position
     * @param i
     * @param progress
     */
    public void setSensorParam(PandaGridViewPager mGridView, int position, int i, int progress) {
        try {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(position);
            if (pandaVideoWindow != null) {
                int channelId = pandaVideoWindow.getChannelId();
                String sensorParam = "";
                // Builds one "(id,+value)" pair for the chosen parameter, e.g. i = 1, channel 0,
                // progress 70 gives {"channel_id":0,"param":"(34,+70)"}. Any i outside 1 to 4
                // leaves the empty string, and that is still passed on.
                if (i == 1) {
                    sensorParam = "{\"channel_id\":" + channelId + ",\"param\":\"(34,+" + progress + ")\"}";
                } else if (i == 2) {
                    sensorParam = "{\"channel_id\":" + channelId + ",\"param\":\"(2353,+" + progress + ")\"}";
                } else if (i == 3) {
                    sensorParam = "{\"channel_id\":" + channelId + ",\"param\":\"(2337,+" + progress + ")\"}";
                } else if (i == 4) {
                    sensorParam = "{\"channel_id\":" + channelId + ",\"param\":\"(2321,+" + progress + ")\"}";
                }
                pandaVideoWindow.setSensorParam(sensorParam);
            }

        } catch (Exception e) {
        }
    }


    /**
     * {"channel_id":0,"param":"(34,+50)(2353,+50)(2337,+50)(2321,+50)"}
     * 0-100 层对应   (基准值50)  50-100放大  50-0缩小
     * 参数 亮度34   对比度2353  饱和度2337   色调2321
     *
     * @param mGridView
     * @param position
     */
    public void getSensorParam(PandaGridViewPager mGridView, int position) {
        try {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(position);
            if (pandaVideoWindow != null) {
                String sensorParam = pandaVideoWindow.getSensorParam();
                // An empty reply reports every value as the 50 baseline instead of parsing.
                if (!(sensorParam.length() > 0)) {
                    mImageAdjustmentActivityInterface.getImageAdjustmentsuccess(50, 50, 50, 50);
                    return;
                }
                JSONObject jsonObject = new JSONObject(sensorParam);
                String param = jsonObject.getString("param");
                int p34 = 0;
                int p2353 = 0;
                int p2337 = 0;
                int p2321 = 0;
                // Splitting on "34," and reading up to the next ")" extracts the value, e.g.
                // "(34,+60)(2353,+50)" gives "+60", and Integer.parseInt accepts the leading plus,
                // giving 60. A parameter missing from the string stays 0.
                if (param.contains("34,")) {
                    String[] split = param.split("34,");
                    int i = split[1].indexOf(")");
                    String substring = split[1].substring(0, i);
                    if (substring.length() > 0) {
                        p34 = Integer.parseInt(substring);
                    }
                }
                if (param.contains("2353,")) {
                    String[] split2353 = param.split("2353,");
                    int i = split2353[1].indexOf(")");
                    String substring = split2353[1].substring(0, i);
                    if (substring.length() > 0) {
                        p2353 = Integer.parseInt(substring);
                    }

                }
                if (param.contains("2337,")) {
                    String[] split2337 = param.split("2337,");
                    int i = split2337[1].indexOf(")");
                    String substring = split2337[1].substring(0, i);
                    if (substring.length() > 0) {
                        p2337 = Integer.parseInt(substring);
                    }
                }
                if (param.contains("2321,")) {
                    String[] split2321 = param.split("2321,");
                    int i = split2321[1].indexOf(")");
                    String substring = split2321[1].substring(0, i);
                    if (substring.length() > 0) {
                        p2321 = Integer.parseInt(substring);
                    }
                }

                // Reports the four values in the order 34, 2353, 2337, 2321, matching
                // setSensorParam's i values 1 to 4.
                mImageAdjustmentActivityInterface.getImageAdjustmentsuccess(p34, p2353, p2337, p2321);
            }
        } catch (Exception e) {
            // Any failure, such as a missing "param" key or a pair without ")", is reported as all
            // four at 50 rather than as an error.
            mImageAdjustmentActivityInterface.getImageAdjustmentsuccess(50, 50, 50, 50);
        }
    }


    /**
     * 重置所有基准，恢复默认
     *
     * @param mGridView
     * @param position
     * @return
     */
    public int reset(PandaGridViewPager mGridView, int position) {
        try {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(position);
            if (pandaVideoWindow != null) {
                int channelId = pandaVideoWindow.getChannelId();
                // Writes all four parameters at 50 in one call. Unlike setSensorParam, the values
                // carry no plus sign.
                String sensorParam = "{\"channel_id\":" + channelId + ",\"param\":\"(34,50)(2353,50)(2337,50)(2321,50)\"}";

                int result = pandaVideoWindow.setSensorParam(sensorParam);
                return result;
            }
        } catch (Exception e) {
        }
        // Returned when there is no window at position or the call throws; otherwise the window's
        // own result is returned.
        return -1;
    }


    /**
     * 保存图像调节参数
     *
     * @param mGridView
     * @param position
     * @param p34
     * @param p2353
     * @param p2337
     * @param p2321
     */
    public void saveImageAdjustParam(PandaGridViewPager mGridView, int position, int p34, int p2353, int p2337, int p2321) {
        try {
            PandaVideoWindow pandaVideoWindow = (PandaVideoWindow) mGridView.getChildAt(position);
            if (pandaVideoWindow != null) {
                pandaVideoWindow.saveImageAdjustParam(p34, p2353, p2337, p2321);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a 0 to 100 progress linearly onto start to end in float math, e.g. progress 50 on 0 to
     * 2 gives 2 * 50 / 100 + 0 = 1.0.
     */
    public float range(int progress, float start, float end) {
        float value = (end - start) * progress / 100 + start;
        return value;
    }

}
