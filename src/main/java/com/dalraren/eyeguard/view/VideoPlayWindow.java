package com.dalraren.eyeguard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.utils.AudioRecordUtils;
import com.dalraren.eyeguard.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One live video window of the grid, bound to a device channel. It opens, pauses and closes the
 * channel's stream and carries its snapshot, recording, audio, talkback, PTZ, presets, stream
 * quality and play mode, display modes (fish eye, panorama) and digital zoom; the device work goes
 * through the camera SDK (the natives below). Video is not decoded: the window shows a plain
 * surface with the channel's name and state, and an overlay with the device's name and marks.
 * Video status: 11 not playing or failed, 13 playing, 15 closed, 16 paused.
 */
public class VideoPlayWindow extends FrameLayout {

    /**
     * What the window reports to its screen (LiveFragment).
     */
    public interface LiveVideoPlayListener {
        void openVideoSuccec(int pageNumber);

        /** 113 open failed, 114 close failed, 115 opened, 116 closed (alarm output). */
        void ioAlarm(int requestCode);

        /** The selected window's stream dropped. */
        void videoDisconn();

        /** A tap on a window that shows fish eye or panorama. */
        void hideFishMode(int selecteWindow);

        /** The window's recording ends with its video. */
        void refreshRecordstatu(int selecteWindow);

        /** A drag on a window that shows fish eye or panorama. */
        void isDownOrMove(boolean b);

        void play(VideoPlayWindow window);

        void stop(VideoPlayWindow window);
    }

    private static final float MAX_DEPTH = 4f;

    public ScaleGestureDetector mScaleGestureDetector;

    private final TextView mSurface;
    private final TextView mOverlay;
    private final GradientDrawable mFrame;
    private LiveVideoPlayListener mListener;
    private DeviceInfo mDeviceInfo;
    private DeviceInfo.Channels mChannelInfo;
    private int mWindowId;
    private int mVideoStatus = 11;
    private boolean isOpenFailed;
    private boolean isFocus;
    private boolean isRemoveWindow;
    private boolean isOpenAudio;
    private boolean isRecord;
    private boolean isShowRecord;
    private boolean isOpenPTZ;
    private boolean isStartTalkBack;
    private int mQuality = 2;
    private int mPlayMode;
    private int mPtzLightOperation = 41;
    private int mPtzBrushOperation = 63;
    private int mPtzDefogOperation = 121;
    private boolean isFishEye;
    private int mFishDisplayMode = 1;
    private boolean isInstallMode;
    private int mPanoramicMode;
    private int mGravity;
    private int mVR;
    private float mDepth = 1f;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean isMoved;

    /**
     * The stream's check once a second while it plays; a dropped stream pauses the window.
     */
    private final Runnable mStreamCheck = new Runnable() {
        @Override
        public void run() {
            if (mVideoStatus != 13 || mDeviceInfo == null) {
                return;
            }
            if (refreshStream(mDeviceInfo.getID(), mChannelInfo.getID()) == 1) {
                postDelayed(this, 1000);
                return;
            }
            if (isFocus && mListener != null) {
                mListener.videoDisconn();
            }
            if (mVideoStatus == 13) {
                stopVideo(16);
            }
        }
    };

    public VideoPlayWindow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mSurface = new TextView(context);
        mSurface.setGravity(Gravity.CENTER);
        mSurface.setTextColor(Color.WHITE);
        mSurface.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlay = new TextView(context);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mOverlay.setSingleLine(true);
        mOverlay.setBackgroundColor(getResources().getColor(R.color.live_window_overlay));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mOverlay.setPadding(padding, padding, padding, padding);
        addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFrame = new GradientDrawable();
        mFrame.setStroke(padding, getResources().getColor(R.color.live_window_frame));
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mDepth = Math.max(1f, Math.min(MAX_DEPTH, mDepth * detector.getScaleFactor()));
                applyZoom(0, 0);
                return true;
            }
        });
        refreshView();
    }

    public void setLiveVideoPlayListener(LiveVideoPlayListener listener) {
        mListener = listener;
    }

    /**
     * Binds the window to a device channel; a stream of another channel is closed first.
     */
    public void initPlayer(DeviceInfo deviceInfo, DeviceInfo.Channels channelInfo) {
        if (mChannelInfo != channelInfo && (mVideoStatus == 13 || mVideoStatus == 16)) {
            stopVideo(15);
        }
        mDeviceInfo = deviceInfo;
        mChannelInfo = channelInfo;
        isRemoveWindow = false;
        isOpenFailed = false;
        if (channelInfo != null) {
            channelInfo.setIsRemoveWindow(false);
        }
        refreshView();
    }

    public void setWindowId(int windowId) {
        mWindowId = windowId;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public DeviceInfo.Channels getChannelInfo() {
        return mChannelInfo;
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }

    public boolean getIsRemoveWindow() {
        return isRemoveWindow;
    }

    /**
     * Opens the channel's stream: 13 and openVideoSuccec on success, 11 on failure.
     */
    public void openVideo() {
        if (mDeviceInfo == null || mChannelInfo == null || isRemoveWindow || mVideoStatus == 13) {
            return;
        }
        if (openRealPlay(mDeviceInfo.getID(), mChannelInfo.getID(), mQuality, mPlayMode) != 0) {
            mVideoStatus = 11;
            isOpenFailed = true;
            refreshView();
            return;
        }
        mVideoStatus = 13;
        isOpenFailed = false;
        refreshView();
        removeCallbacks(mStreamCheck);
        postDelayed(mStreamCheck, 1000);
        if (mListener != null) {
            mListener.openVideoSuccec(mWindowId);
            mListener.play(this);
        }
    }

    /**
     * Stops the stream with the status given (16 pause, 15 close); talkback, audio, PTZ and a
     * recording end with it.
     */
    public void stopVideo(int status) {
        removeCallbacks(mStreamCheck);
        if (isStartTalkBack) {
            stopTalkBack();
        }
        if (isRecord) {
            if (mListener != null) {
                mListener.refreshRecordstatu(mWindowId);
            }
            if (isRecord) {
                stopRecord();
            }
        }
        if (isOpenAudio) {
            stopAudio();
        }
        if (isOpenPTZ) {
            closePTZ();
        }
        if (mDeviceInfo != null && (mVideoStatus == 13 || mVideoStatus == 16)) {
            stopRealPlay(mDeviceInfo.getID(), mChannelInfo.getID());
        }
        boolean wasPlaying = mVideoStatus == 13;
        mVideoStatus = status;
        refreshView();
        if (wasPlaying && mListener != null) {
            mListener.stop(this);
        }
    }

    /**
     * After the grid swapped windows: takes the new position as window id and plays again.
     */
    public void rearrangeResetVideo() {
        if (getParent() instanceof ViewGroup) {
            mWindowId = ((ViewGroup) getParent()).indexOfChild(this);
        }
        mDepth = 1f;
        applyZoom(0, 0);
        openVideo();
        refreshView();
    }

    /**
     * Marks the window as removed from the screen: it plays no more until it is bound again.
     */
    public void removeVedioUI() {
        isRemoveWindow = true;
        if (mChannelInfo != null) {
            mChannelInfo.setIsRemoveWindow(true);
        }
        mOverlay.setVisibility(GONE);
        refreshView();
    }

    public void displayVedioUI() {
        if (!isRemoveWindow) {
            mOverlay.setVisibility(VISIBLE);
        }
    }

    public void hideVedioUI() {
        mOverlay.setVisibility(GONE);
    }

    /**
     * Selects or deselects the window; the frame is drawn where a page shows several windows.
     */
    public void focuseWindow(boolean isFocus, boolean isShowFrame) {
        this.isFocus = isFocus;
        setForeground(isFocus && isShowFrame ? mFrame : null);
    }

    /**
     * Writes a snapshot of the stream under the app's Snapshot folder; 0 on success.
     */
    public int capture() {
        if (mDeviceInfo == null || mVideoStatus != 13) {
            return -1;
        }
        return snapshot(mDeviceInfo.getID(), mChannelInfo.getID(), newFile("Snapshot", ".jpg"));
    }

    public int startRecord() {
        if (mDeviceInfo == null || mVideoStatus != 13) {
            return -1;
        }
        int ret = startLocalRecord(mDeviceInfo.getID(), mChannelInfo.getID(), newFile("Record", ".mp4"));
        if (ret == 0) {
            isRecord = true;
        }
        return ret;
    }

    public void stopRecord() {
        if (mDeviceInfo != null) {
            stopLocalRecord(mDeviceInfo.getID(), mChannelInfo.getID());
        }
        isRecord = false;
        isShowRecord = false;
        refreshView();
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * Shows or hides the recording mark of the overlay.
     */
    public void showRecordIcon(boolean isShow) {
        isShowRecord = isShow;
        refreshView();
    }

    public int startAudio() {
        if (mDeviceInfo == null || mVideoStatus != 13) {
            return -1;
        }
        int ret = setSound(mDeviceInfo.getID(), mChannelInfo.getID(), true);
        if (ret == 0) {
            isOpenAudio = true;
            refreshView();
        }
        return ret;
    }

    public void stopAudio() {
        if (mDeviceInfo != null) {
            setSound(mDeviceInfo.getID(), mChannelInfo.getID(), false);
        }
        isOpenAudio = false;
        refreshView();
    }

    public boolean getIsOpenAudio() {
        return isOpenAudio;
    }

    /**
     * Starts talkback to the channel: the microphone goes to the device; -1 when it can't.
     */
    public int startTalkBack() {
        if (mDeviceInfo == null || mVideoStatus != 13) {
            return -1;
        }
        if (!isStartTalkBack) {
            AudioRecordUtils.getInstant().startRecording(mDeviceInfo.getID(), mChannelInfo.getID());
            isStartTalkBack = true;
            refreshView();
        }
        return 0;
    }

    public int stopTalkBack() {
        if (mDeviceInfo == null) {
            return -1;
        }
        if (isStartTalkBack) {
            AudioRecordUtils.getInstant().stopRecording(mDeviceInfo.getID(), mChannelInfo.getID());
            isStartTalkBack = false;
            refreshView();
        }
        return 0;
    }

    public boolean getIsStartTalkBack() {
        return isStartTalkBack;
    }

    /**
     * 1 HD, 2 fluency, 3 mobile (the channel's first, second and third stream); 0 on success.
     */
    public int setQuality(int quality) {
        if (mDeviceInfo == null) {
            return -1;
        }
        int ret = setStreamQuality(mDeviceInfo.getID(), mChannelInfo.getID(), quality);
        if (ret == 0) {
            mQuality = quality;
        }
        return ret;
    }

    public int getQuality() {
        return mQuality;
    }

    /**
     * 1 real time, 0 smooth.
     */
    public void setPlayMode(int playMode) {
        if (mDeviceInfo != null && setStreamPlayMode(mDeviceInfo.getID(), mChannelInfo.getID(), playMode) == 0) {
            mPlayMode = playMode;
        }
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * Opens PTZ control; the device then reports the channel's presets. 0 ok, -2 no privilege.
     */
    public int openPTZ() {
        if (mDeviceInfo == null) {
            return -1;
        }
        int ret = openPtz(mDeviceInfo.getID(), mChannelInfo.getID());
        if (ret == 0) {
            isOpenPTZ = true;
            refreshView();
        }
        return ret;
    }

    public void closePTZ() {
        if (mDeviceInfo != null) {
            closePtz(mDeviceInfo.getID(), mChannelInfo.getID());
        }
        isOpenPTZ = false;
        refreshView();
    }

    public boolean getIsOpenPTZ() {
        return isOpenPTZ;
    }

    /**
     * Sends a PTZ command (see LiveFragmentPre for the movement codes); 0 ok, -2 no privilege.
     */
    public int ptzControl(int operation) {
        if (mDeviceInfo == null) {
            return -1;
        }
        return sendPtzCommand(mDeviceInfo.getID(), mChannelInfo.getID(), operation);
    }

    /**
     * Switches the light: 40 on, 41 off.
     */
    public void ptzLight() {
        int operation = mPtzLightOperation == 41 ? 40 : 41;
        if (ptzControl(operation) == 0) {
            mPtzLightOperation = operation;
        }
    }

    public int getPtzLightOperation() {
        return mPtzLightOperation;
    }

    /**
     * Switches the wiper: 62 on, 63 off.
     */
    public void ptzBrush() {
        int operation = mPtzBrushOperation == 63 ? 62 : 63;
        if (ptzControl(operation) == 0) {
            mPtzBrushOperation = operation;
        }
    }

    public int getPtzBrushOperation() {
        return mPtzBrushOperation;
    }

    /**
     * Switches defog: 120 on, 121 off.
     */
    public void pztDefog() {
        int operation = mPtzDefogOperation == 121 ? 120 : 121;
        if (ptzControl(operation) == 0) {
            mPtzDefogOperation = operation;
        }
    }

    public int getPtzDefogOperation() {
        return mPtzDefogOperation;
    }

    public int presetPTZCall(String devID, int chnID, int idx) {
        return presetCall(devID, chnID, idx);
    }

    public int presetPTZSet(String devID, int chnID, int presetId, String name) {
        return presetSet(devID, chnID, presetId, name);
    }

    public int presetPTZDelete(String devID, int chnID, int idx) {
        return presetDelete(devID, chnID, idx);
    }

    public int getDeviceAlarmNum() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "alarmOutNum");
    }

    /**
     * Switches alarm output outputNo (1-4) on (1) or off (0). -1 when the command can't be sent;
     * otherwise the device's answer follows through ioAlarm.
     */
    public int controlAlarmOutPut(int outputNo, int onOff) {
        if (mDeviceInfo == null) {
            return -1;
        }
        final int ret = alarmOutControl(mDeviceInfo.getID(), mChannelInfo.getID(), outputNo, onOff);
        if (ret == -1) {
            return -1;
        }
        final int requestCode = ret == 0 ? (onOff == 1 ? 115 : 116) : (onOff == 1 ? 113 : 114);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.ioAlarm(requestCode);
                }
            }
        });
        return ret;
    }

    /**
     * Non-zero: the user has no privilege on the device.
     */
    public int getDeviceHasLimit() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "limit");
    }

    /**
     * 1: the device supports talkback.
     */
    public int getIntercomCapability() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "intercom");
    }

    /**
     * 1: a face recognition device.
     */
    public int getIsFaceDevice() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "face");
    }

    public void openFishEye(boolean isOpen) {
        isFishEye = isOpen;
        display("fishEye", isOpen ? 1 : 0);
    }

    /**
     * Fish eye display modes 1, 2, 3, 5, 7, 8.
     */
    public void setFishDisplayMode(int mode) {
        mFishDisplayMode = mode;
        display("fishMode", mode);
    }

    public void setCruise(boolean isCruise) {
        display("cruise", isCruise ? 1 : 0);
    }

    /**
     * Panorama display modes 0, 10, 11, 12; isInstallMode false ends the panorama display.
     */
    public void setPanoramicMode(int mode, boolean isInstallMode) {
        mPanoramicMode = mode;
        this.isInstallMode = isInstallMode;
        display("panoramaMode", mode);
        display("panorama", isInstallMode ? 1 : 0);
    }

    public void set_auto_rotate(int autoRotate) {
        display("autoRotate", autoRotate);
    }

    public void handleRoateGravity(int gravity) {
        mGravity = gravity;
        display("gravity", gravity);
    }

    public void handleRoateVR(int vr) {
        mVR = vr;
        display("vr", vr);
    }

    /**
     * The phone's rotation turns the panorama view while gravity or VR rotation is on.
     */
    public void handleRoateMatrix(float[] roateMatrix) {
        if (mGravity == 1 || mVR == 1) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(roateMatrix, orientation);
            display("rotation", (int) Math.toDegrees(orientation[0]));
        }
    }

    public float getDepth() {
        return mDepth;
    }

    /**
     * Moves the zoomed picture with one finger; at depth 1 the picture is back in place.
     */
    public void ScanleAndTranslation(MotionEvent event) {
        if (event.getPointerCount() != 1 || mDepth <= 1f) {
            mLastX = event.getX();
            mLastY = event.getY();
            applyZoom(0, 0);
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            applyZoom(event.getX() - mLastX, event.getY() - mLastY);
        }
        mLastX = event.getX();
        mLastY = event.getY();
    }

    /**
     * Taps and drags on a window that shows fish eye or panorama are the window's own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFishEye && !isInstallMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                isMoved |= Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop;
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (isMoved) {
                        mListener.isDownOrMove(true);
                    } else {
                        mListener.hideFishMode(mWindowId);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStreamCheck);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVideoStatus == 13) {
            removeCallbacks(mStreamCheck);
            postDelayed(mStreamCheck, 1000);
        }
    }

    private void display(String key, int value) {
        if (mDeviceInfo != null) {
            setDisplay(mDeviceInfo.getID(), mChannelInfo.getID(), key, value);
        }
        refreshView();
    }

    /**
     * Scales the surface by the depth and moves it by (dx, dy), kept inside the window.
     */
    private void applyZoom(float dx, float dy) {
        float maxX = getWidth() * (mDepth - 1) / 2;
        float maxY = getHeight() * (mDepth - 1) / 2;
        mSurface.setScaleX(mDepth);
        mSurface.setScaleY(mDepth);
        mSurface.setTranslationX(Math.max(-maxX, Math.min(maxX, mSurface.getTranslationX() + dx)));
        mSurface.setTranslationY(Math.max(-maxY, Math.min(maxY, mSurface.getTranslationY() + dy)));
    }

    private String newFile(String folder, String suffix) {
        File dir = new File(Util.rootPath, folder);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return new File(dir, mDeviceInfo.getID() + "_" + mChannelInfo.getID() + "_" + time + suffix).getAbsolutePath();
    }

    /**
     * The surface: the channel's name and state, in a colour per state; the overlay: the device's
     * name and the marks of recording, audio, talkback and PTZ.
     */
    private void refreshView() {
        if (mChannelInfo == null || isRemoveWindow) {
            mSurface.setText("");
            mSurface.setBackgroundColor(Color.BLACK);
            mOverlay.setText("");
            return;
        }
        int state;
        int color;
        if (mVideoStatus == 13) {
            state = R.string.live_window_playing;
            color = R.color.live_window_playing;
        } else if (mVideoStatus == 16) {
            state = R.string.live_window_paused;
            color = R.color.live_window_paused;
        } else if (mVideoStatus == 15) {
            state = R.string.live_window_closed;
            color = R.color.live_window_closed;
        } else if (isOpenFailed) {
            state = R.string.live_window_failed;
            color = R.color.live_window_failed;
        } else {
            state = R.string.live_window_idle;
            color = R.color.live_window_closed;
        }
        StringBuilder text = new StringBuilder(String.valueOf(mChannelInfo.getNickName()))
                .append('\n').append(getContext().getString(state));
        if (mVideoStatus == 13 && isFishEye) {
            text.append('\n').append(getContext().getString(R.string.live_window_fish_eye, mFishDisplayMode));
        } else if (mVideoStatus == 13 && isInstallMode) {
            text.append('\n').append(getContext().getString(R.string.live_window_panorama, mPanoramicMode));
        }
        mSurface.setText(text);
        mSurface.setBackgroundColor(getResources().getColor(color));
        StringBuilder overlay = new StringBuilder(mDeviceInfo == null ? "" : String.valueOf(mDeviceInfo.getNickName()));
        if (isShowRecord) {
            overlay.append("  ").append(getContext().getString(R.string.live_window_record));
        }
        if (isOpenAudio) {
            overlay.append("  ").append(getContext().getString(R.string.live_window_audio));
        }
        if (isStartTalkBack) {
            overlay.append("  ").append(getContext().getString(R.string.live_window_talk));
        }
        if (isOpenPTZ) {
            overlay.append("  ").append(getContext().getString(R.string.live_window_ptz));
        }
        mOverlay.setText(overlay);
    }

    private native int openRealPlay(String deviceId, int channelId, int quality, int playMode);

    private native int stopRealPlay(String deviceId, int channelId);

    private native int refreshStream(String deviceId, int channelId);

    private native int setStreamQuality(String deviceId, int channelId, int quality);

    private native int setStreamPlayMode(String deviceId, int channelId, int playMode);

    private native int snapshot(String deviceId, int channelId, String path);

    private native int startLocalRecord(String deviceId, int channelId, String path);

    private native int stopLocalRecord(String deviceId, int channelId);

    private native int setSound(String deviceId, int channelId, boolean on);

    private native int setDisplay(String deviceId, int channelId, String key, int value);

    private native int getDeviceInt(String deviceId, String key);

    private native int alarmOutControl(String deviceId, int channelId, int outputNo, int onOff);

    private native int openPtz(String deviceId, int channelId);

    private native int closePtz(String deviceId, int channelId);

    private native int sendPtzCommand(String deviceId, int channelId, int operation);

    private native int presetCall(String deviceId, int channelId, int presetId);

    private native int presetSet(String deviceId, int channelId, int presetId, String name);

    private native int presetDelete(String deviceId, int channelId, int presetId);
}
