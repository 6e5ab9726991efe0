package com.dalraren.eyeguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.EventInfo;

/**
 * One video window of the thermal camera and image adjustment screens, bound to a device channel.
 * Its device calls go to the camera SDK; the SDK answers opening and alarm output commands with
 * an EventInfo that reaches ChangeVideoStatus. Video is not decoded: the window shows a plain
 * surface with the channel's name, green while playing, and a frame while focused.
 * Status: 11 idle or failed, 13 playing, 15 closed.
 */
public class PandaVideoWindow extends View {

    /**
     * Results for the screen that holds the window (its Context, where it implements this).
     */
    public interface PandaVideoPlayListener {
        void ioAlarm(int alarmFlag);
    }

    private final PandaVideoPlayListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DeviceInfo deviceInfo;
    private DeviceInfo.Channels channel;
    private int videoStatus = 11;
    private boolean focused;

    public PandaVideoWindow(Context context) {
        super(context);
        listener = context instanceof PandaVideoPlayListener ? (PandaVideoPlayListener) context : null;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().density * 14);
    }

    public void initPlayer(DeviceInfo deviceInfo, DeviceInfo.Channels channel) {
        this.deviceInfo = deviceInfo;
        this.channel = channel;
        invalidate();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceInfo == null ? null : deviceInfo.getID();
    }

    public int getChannelId() {
        return channel == null ? 0 : channel.getID();
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * Asks the device for the stream; the status turns to 13 when the SDK reports it ready.
     */
    public void openVideo() {
        if (deviceInfo == null || nativeOpenVideo(getDeviceId(), getChannelId()) != 0) {
            setVideoStatus(11);
        }
    }

    public void stopVideo() {
        if (deviceInfo != null) {
            nativeStopVideo(getDeviceId(), getChannelId());
        }
        setVideoStatus(15);
    }

    /**
     * An SDK event for this window: 100 the stream is ready, 113 to 116 the result of an alarm
     * output command.
     */
    public void ChangeVideoStatus(EventInfo eventInfo) {
        int result = eventInfo.getReturnResult();
        if (result == 100) {
            setVideoStatus(13);
        } else if (result >= 113 && result <= 116 && listener != null) {
            listener.ioAlarm(result);
        }
    }

    public void focuseWindow(boolean focus) {
        focused = focus;
        invalidate();
    }

    public int setQuality(int quality) {
        return nativeSetQuality(getDeviceId(), getChannelId(), quality);
    }

    /**
     * 1 main stream (HD), 2 sub stream, 3 third stream.
     */
    public int getQuality() {
        return nativeGetQuality(getDeviceId(), getChannelId());
    }

    /**
     * How many streams the channel offers (1 to 3).
     */
    public int getStreamNumber() {
        return nativeGetStreamNumber(getDeviceId(), getChannelId());
    }

    /**
     * Switches alarm output alarmNo (1 to 4) on (1) or off (0); -1 when it could not be sent.
     * The result comes later through ioAlarm.
     */
    public int controlAlarmOutPut(int alarmNo, int state) {
        return nativeControlAlarmOutPut(getDeviceId(), getChannelId(), alarmNo, state);
    }

    public int getDeviceAlarmNum() {
        return nativeGetDeviceAlarmNum(getDeviceId());
    }

    /**
     * Non-zero when the user's privileges on the device are limited.
     */
    public int getDeviceHasLimit() {
        return nativeGetDeviceHasLimit(getDeviceId());
    }

    /**
     * Sends sensor parameters, e.g. {"channel_id":1,"param":"(34,+60)"}; 0 on success.
     */
    public int setSensorParam(String sensorParam) {
        return nativeSetSensorParam(getDeviceId(), getChannelId(), sensorParam);
    }

    /**
     * The channel's sensor parameters in the form that setSensorParam sends.
     */
    public String getSensorParam() {
        return nativeGetSensorParam(getDeviceId(), getChannelId());
    }

    public void saveImageAdjustParam(int p34, int p2353, int p2337, int p2321) {
        setSensorParam("{\"channel_id\":" + getChannelId() + ",\"param\":\"(34," + p34 + ")(2353," + p2353
                + ")(2337," + p2337 + ")(2321," + p2321 + ")\"}");
    }

    private void setVideoStatus(int status) {
        videoStatus = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(videoStatus == 13 ? 0xFF1B5E20 : 0xFF303030);
        canvas.drawRect(left, top, right, bottom, paint);
        if (focused) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xFF07B9B9);
            canvas.drawRect(left + 2, top + 2, right - 2, bottom - 2, paint);
        }
        if (channel != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(channel.getNickName()), (left + right) / 2f, (top + bottom) / 2f, paint);
        }
    }

    private native int nativeOpenVideo(String deviceId, int channelId);

    private native int nativeStopVideo(String deviceId, int channelId);

    private native int nativeSetQuality(String deviceId, int channelId, int quality);

    private native int nativeGetQuality(String deviceId, int channelId);

    private native int nativeGetStreamNumber(String deviceId, int channelId);

    private native int nativeControlAlarmOutPut(String deviceId, int channelId, int alarmNo, int state);

    private native int nativeGetDeviceAlarmNum(String deviceId);

    private native int nativeGetDeviceHasLimit(String deviceId);

    private native int nativeSetSensorParam(String deviceId, int channelId, String sensorParam);

    private native String nativeGetSensorParam(String deviceId, int channelId);
}
