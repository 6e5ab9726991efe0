package com.dalraren.eyeguard.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One window of the playback grid. Bound to a device channel, it plays back the channel's
 * recordings (from the device, or a cloud file) through the camera SDK: the day's and month's
 * record searches, seek, pause and resume, frame step, speed, snapshot, clip recording, audio,
 * stream quality and the decoder's fish eye and panorama modes. No video is decoded here: the
 * window shows a plain surface with its channel's name and state.
 * <p>
 * Status codes of the SDK: 11 idle or failed, 13 playing, 15 closed, 16 paused. When a playback
 * opens, the window sends message 100 to its handler, with the day's records
 * ("yesterday~today~tomorrow" RecordData JSON), the play date and its window id joined by "~"
 * (none for a cloud file).
 */
public class VideoPlaybackWindow extends FrameLayout {

    private static final int STATUS_IDLE = 11;
    private static final int STATUS_PLAYING = 13;
    private static final int STATUS_CLOSED = 15;
    private static final int STATUS_PAUSED = 16;
    private static final int OPEN_VIDEO_SUCCESS = 100;

    /**
     * What the window reports to the playback screen.
     */
    public interface PlaybackVideoPlayListener {

        /**
         * The window's clip recording stopped by itself (the playback dropped).
         */
        void refreshRecordstatu(int windowId);

        /**
         * The window was touched while it shows fish eye or panorama: their controls come back.
         */
        void hideFishMode(int windowId);

        /**
         * The device dropped the playback.
         */
        void videoDisconn();
    }

    /**
     * Pinch zoom; the grid hands it the window's touches.
     */
    public ScaleGestureDetector mScaleGestureDetector;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final View mSurface;
    private final TextView mLabel;
    private final TextView mOverlay;
    private final TextView mRecordMark;

    private int mWindowId;
    private Handler mHandler;
    private PlaybackVideoPlayListener mListener;
    private DeviceInfo mDeviceInfo;
    private DeviceInfo.Channels mChannelInfo;
    private volatile int mVideoStatus = STATUS_IDLE;
    private volatile boolean isCloud;
    private volatile String mPlayDate = "";
    private volatile String mChooseData = "";
    private int mVideoQuality = 2;
    private boolean isRecord;
    private boolean isOpenAudio;
    private boolean isRemoveWindow;
    private boolean isOpenFish;
    private int mPanoramicMode;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime = "";
    private float mDepth = 1.0f;
    private float mLastX;
    private float mLastY;

    public VideoPlaybackWindow(Context context) {
        super(context);
        int frame = UIUtils.dip2px(1);
        setPadding(frame, frame, frame, frame);
        setBackgroundColor(getResources().getColor(R.color.playback_window_frame));
        mSurface = new View(context);
        mSurface.setBackgroundColor(getResources().getColor(R.color.playback_window_surface));
        mSurface.setVisibility(View.INVISIBLE);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlay = new TextView(context);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setVisibility(View.GONE);
        addView(mOverlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        mRecordMark = new TextView(context);
        mRecordMark.setText(UIUtils.getString(R.string.playback_window_record));
        mRecordMark.setTextColor(getResources().getColor(R.color.playback_window_record));
        mRecordMark.setVisibility(View.GONE);
        addView(mRecordMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mDepth = Math.max(1.0f, Math.min(4.0f, mDepth * detector.getScaleFactor()));
                mSurface.setScaleX(mDepth);
                mSurface.setScaleY(mDepth);
                if (mDepth == 1.0f) {
                    mSurface.setTranslationX(0);
                    mSurface.setTranslationY(0);
                }
                return true;
            }
        });
    }

    public void setWindowId(int windowId) {
        mWindowId = windowId;
    }

    public int getVideoWindowId() {
        return mWindowId;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setPlaybackVideoPlayListener(PlaybackVideoPlayListener listener) {
        mListener = listener;
    }

    /**
     * Binds the window to a channel of a device; an open playback of another channel is closed.
     */
    public void setDeviceChannel(DeviceInfo deviceInfo, DeviceInfo.Channels channelInfo) {
        if (mChannelInfo != channelInfo && isOpen()) {
            stopVideo(STATUS_CLOSED);
        }
        mDeviceInfo = deviceInfo;
        mChannelInfo = channelInfo;
        isRemoveWindow = false;
        showState();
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

    public boolean getIsPause() {
        return mVideoStatus == STATUS_PAUSED;
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    public boolean getIsOpenAudio() {
        return isOpenAudio;
    }

    public boolean getIsRemoveWindow() {
        return isRemoveWindow;
    }

    /**
     * View.VISIBLE (0) while a playback shows on the surface.
     */
    public int getSurfaceViewIsVISIBLE() {
        return mSurface.getVisibility();
    }

    /**
     * 1 when the device keeps a face database (key "face" of the device in the SDK).
     */
    public int getIsFaceDevice() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "face");
    }

    /**
     * Non-zero when the user may not configure the device (key "limit" of the device in the SDK).
     */
    public int getDeviceHasLimit() {
        return mDeviceInfo == null ? 0 : getDeviceInt(mDeviceInfo.getID(), "limit");
    }

    /**
     * What the device's firmware supports, as DeviceVersionSuppor JSON; "" when unknown.
     */
    public String getDeviceIsSuppert() {
        return mDeviceInfo == null ? "" : getDeviceString(mDeviceInfo.getID(), "support");
    }

    public String getPlayDate() {
        return mPlayDate;
    }

    /**
     * The day shown for this window ("yyyy-MM-dd HH:mm:ss"): its record searches are around it.
     */
    public void setPlayDate(String playDate) {
        mPlayDate = playDate;
    }

    /**
     * The time ("yyyy-MM-dd HH:mm:ss") that the window plays from when it opens.
     */
    public void setChooseData(String chooseData) {
        mChooseData = chooseData;
    }

    /**
     * Marks an alarm playback: the next opening plays from the alarm time.
     */
    public void setAlarmPBVideo(boolean isAlarmPBVideo, String alarmPBVideoTime) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        mAlarmPBVideoTime = alarmPBVideoTime;
    }

    /**
     * Opens the playback of the bound channel from the chosen time (the alarm time for an alarm
     * playback, else the choose date, the play date or today's start); 0 on success.
     */
    public int startPlayback() {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return -1;
        }
        String from = mChooseData.length() > 0 ? mChooseData : mPlayDate;
        if (isAlarmPBVideo) {
            from = mAlarmPBVideoTime;
            isAlarmPBVideo = false;
        }
        if (from.length() == 0) {
            from = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
        }
        if (mPlayDate.length() == 0) {
            mPlayDate = from;
        }
        int result = openPlayback(mDeviceInfo.getID(), mChannelInfo.getID(), from, mVideoQuality);
        isCloud = false;
        mVideoStatus = result == 0 ? STATUS_PLAYING : STATUS_IDLE;
        showState();
        if (result == 0 && mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(OPEN_VIDEO_SUCCESS,
                    getDayRecordeList() + "~" + mPlayDate + "~" + mWindowId));
        }
        return result;
    }

    /**
     * Closes the playback but keeps the channel and the time reached, so that startPlayback goes
     * on from there.
     */
    public void releasePlayback() {
        if (!isOpen()) {
            return;
        }
        String time = getPlaybackTime(mDeviceInfo.getID(), mChannelInfo.getID());
        if (time.length() > 0) {
            mChooseData = time;
        }
        stopVideo(STATUS_CLOSED);
    }

    /**
     * Closes the playback (clip and audio too) and leaves the window in the given status.
     */
    public void stopVideo(int status) {
        if (mDeviceInfo != null && mChannelInfo != null) {
            if (isCloud) {
                closeCloudFile(mDeviceInfo.getID(), mChannelInfo.getID());
            }
            closePlayback(mDeviceInfo.getID(), mChannelInfo.getID());
        }
        isRecord = false;
        isOpenAudio = false;
        mVideoStatus = status;
        showRecordIcon(false);
        showState();
    }

    /**
     * Empties the window: no channel, no picture.
     */
    public void removeVedioUI() {
        if (isOpen()) {
            stopVideo(STATUS_CLOSED);
        }
        mDeviceInfo = null;
        mChannelInfo = null;
        mPlayDate = "";
        mChooseData = "";
        isRemoveWindow = true;
        mVideoStatus = STATUS_IDLE;
        showState();
    }

    /**
     * Shows that there is nothing to play.
     */
    public void noVideo() {
        mVideoStatus = STATUS_IDLE;
        showState();
    }

    /**
     * Opens the playback again from the given time (the window's channel may have changed).
     */
    public void rearrangeResetVideo(String dateTime) {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return;
        }
        if (isOpen()) {
            stopVideo(STATUS_CLOSED);
        }
        mChooseData = dateTime;
        mPlayDate = dateTime;
        startPlayback();
    }

    /**
     * Moves the playback to dateTime, when a recording of the channel covers it.
     */
    public void seek(String dateTime) {
        if (isOpen()) {
            seekPlayback(mDeviceInfo.getID(), mChannelInfo.getID(), dateTime);
        }
    }

    public void pause() {
        if (mVideoStatus == STATUS_PLAYING && pausePlayback(mDeviceInfo.getID(), mChannelInfo.getID(), true) == 0) {
            mVideoStatus = STATUS_PAUSED;
            showState();
        }
    }

    public void resume() {
        if (mVideoStatus == STATUS_PAUSED && pausePlayback(mDeviceInfo.getID(), mChannelInfo.getID(), false) == 0) {
            mVideoStatus = STATUS_PLAYING;
            showState();
        }
    }

    /**
     * One frame on; the playback must be paused.
     */
    public void setFramePlay() {
        if (mVideoStatus == STATUS_PAUSED) {
            stepFrame(mDeviceInfo.getID(), mChannelInfo.getID());
        }
    }

    /**
     * type 0 plays at normal speed, type 1 at speed times (the screen uses (0,0) and (1,2)); only
     * while playing.
     */
    public void set_pb_video_speed(int type, int speed) {
        if (mVideoStatus == STATUS_PLAYING) {
            setPlaybackSpeed(mDeviceInfo.getID(), mChannelInfo.getID(), type, speed);
            showState();
        }
    }

    /**
     * 0 at normal speed, else the speed factor.
     */
    public int getRate() {
        return isOpen() ? getPlaybackSpeed(mDeviceInfo.getID(), mChannelInfo.getID()) : 0;
    }

    /**
     * The speed bar's position for the rate: 0 normal, 1 fast.
     */
    public int getRateUIPosition() {
        return getRate() == 0 ? 0 : 1;
    }

    /**
     * Where the playback is now; 1970-01-01 00:00:00 when nothing plays. An open playback that the
     * device dropped is reported to the listener (its clip stops).
     */
    public TimeStruct getCurrentVideoTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 0, 1, 0, 0, 0);
        String time = isOpen() ? getPlaybackTime(mDeviceInfo.getID(), mChannelInfo.getID()) : "";
        if (time.length() > 0) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
            } catch (Exception e) {
            }
        } else if (isOpen()) {
            disconnected();
        }
        return TimeStruct.of(calendar);
    }

    /**
     * The records of the day before, of and after the play date (today without one), as
     * RecordData JSON joined by "~"; "" without a channel.
     */
    public String getDayRecordeList() {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (mPlayDate.length() > 0) {
                calendar.setTime(day.parse(mPlayDate));
            }
        } catch (Exception e) {
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = getDayRecordList(day.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String today = getDayRecordList(day.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return yesterday + "~" + today + "~" + getDayRecordList(day.format(calendar.getTime()));
    }

    /**
     * The channel's records of a day ("yyyy-MM-dd") as RecordData JSON.
     */
    public String getDayRecordList(String day) {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return "";
        }
        return searchDayRecords(mDeviceInfo.getID(), mChannelInfo.getID(), day);
    }

    /**
     * The days of the play date's month that have records, as RecordDateList JSON.
     */
    public String getDateRecordeList() {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return "";
        }
        String month = mPlayDate.length() >= 7 ? mPlayDate.substring(0, 7)
                : new SimpleDateFormat("yyyy-MM").format(new Date());
        return searchMonthRecords(mDeviceInfo.getID(), mChannelInfo.getID(), month);
    }

    /**
     * The channel's cloud files of a day ("yyyy-MM-dd") as RecordData JSON; "" when there are none.
     */
    public String getCloudDayRecordeList(String day) {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return "";
        }
        return searchCloudRecords(mDeviceInfo.getID(), mChannelInfo.getID(), day);
    }

    /**
     * Plays a cloud file of the channel.
     */
    public void openCloudVideo(String fileName) {
        if (mDeviceInfo == null || mChannelInfo == null) {
            return;
        }
        int result = openCloudFile(mDeviceInfo.getID(), mChannelInfo.getID(), fileName);
        isCloud = result == 0;
        mVideoStatus = result == 0 ? STATUS_PLAYING : STATUS_IDLE;
        showState();
        if (result == 0 && mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(OPEN_VIDEO_SUCCESS));
        }
    }

    public void stopCloudVideo() {
        if (isCloud) {
            stopVideo(STATUS_CLOSED);
            isCloud = false;
        }
    }

    public int getVideoQuality() {
        return mVideoQuality;
    }

    /**
     * How many streams (qualities) the channel records: 1 or 2.
     */
    public int getStreamNumber() {
        return mDeviceInfo == null ? 1 : getStreamCount(mDeviceInfo.getID(), mChannelInfo.getID());
    }

    /**
     * Plays the stream of the quality (1 HD, 2 fluent, 3 mobile) from dateTime on; 0 on success.
     */
    public int setVideoQuality(int quality, String dateTime) {
        if (!isOpen()) {
            return -1;
        }
        int result = setStreamQuality(mDeviceInfo.getID(), mChannelInfo.getID(), quality);
        if (result == 0) {
            mVideoQuality = quality;
            seek(dateTime);
        }
        return result;
    }

    /**
     * Writes a snapshot of the picture into the app's snapshot folder; 0 on success.
     */
    public int capture() {
        if (!isOpen()) {
            return -1;
        }
        return snapshot(mDeviceInfo.getID(), mChannelInfo.getID(), newFile("snapshot", ".jpg"));
    }

    /**
     * Records the playback into a clip in the app's record folder; 0 on success.
     */
    public int startRecord() {
        if (!isOpen() || isRecord) {
            return -1;
        }
        int result = startClip(mDeviceInfo.getID(), mChannelInfo.getID(), newFile("record", ".mp4"));
        isRecord = result == 0;
        return result;
    }

    public void stopRecord() {
        if (isRecord) {
            stopClip(mDeviceInfo.getID(), mChannelInfo.getID());
            isRecord = false;
        }
    }

    public void showRecordIcon(boolean isShow) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecordMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    public int openAudio() {
        if (!isOpen()) {
            return -1;
        }
        int result = setAudio(mDeviceInfo.getID(), mChannelInfo.getID(), true);
        isOpenAudio = result == 0;
        return result;
    }

    public void closeAudio() {
        if (isOpenAudio) {
            setAudio(mDeviceInfo.getID(), mChannelInfo.getID(), false);
            isOpenAudio = false;
        }
    }

    public void openFishEye(boolean isOpen) {
        isOpenFish = isOpen;
        display("fishEye", isOpen ? 1 : 0);
    }

    /**
     * The fish eye display mode (1, 2, 3, 5, 7 or 8).
     */
    public void setFishDisplayMode(int mode) {
        display("fishMode", mode);
    }

    public void setCruise(boolean isCruise) {
        display("cruise", isCruise ? 1 : 0);
    }

    /**
     * The panorama mode (0 off, 10, 11, 12); isClick when the user chose it.
     */
    public void setPanoramicMode(int mode, boolean isClick) {
        mPanoramicMode = mode;
        display("panorama", mode);
    }

    public void set_auto_rotate(int autoRotate) {
        display("autoRotate", autoRotate);
    }

    /**
     * Shows the playback time and speed over the picture.
     */
    public void displayPlaybackVedioUI() {
        if (!isOpen()) {
            return;
        }
        TimeStruct time = getCurrentVideoTime();
        int rate = getRate();
        mOverlay.setText(String.format("%04d-%02d-%02d %02d:%02d:%02d%s", time.getYear(), time.getMonth(),
                time.getDay(), time.getHour(), time.getMinute(), time.getSecond(), rate == 0 ? "" : "  " + rate + "x"));
        mOverlay.setVisibility(View.VISIBLE);
    }

    public void hidePlaybackVedioUI() {
        mOverlay.setVisibility(View.GONE);
    }

    /**
     * Highlights the frame of the selected window.
     */
    public void setFocuse(boolean isFocuse) {
        setBackgroundColor(getResources().getColor(isFocuse ? R.color.main_color : R.color.playback_window_frame));
    }

    /**
     * How far the picture is zoomed in (1 not at all).
     */
    public float getDepth() {
        return mDepth;
    }

    /**
     * Moves a zoomed picture with one finger; lifting the finger over fish eye or panorama
     * brings their controls back.
     */
    public void ScanleAndTranslation(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDepth > 1.0f && event.getPointerCount() == 1) {
                    float maxX = (mDepth - 1) * getWidth() / 2;
                    float maxY = (mDepth - 1) * getHeight() / 2;
                    mSurface.setTranslationX(Math.max(-maxX, Math.min(maxX, mSurface.getTranslationX() + event.getX() - mLastX)));
                    mSurface.setTranslationY(Math.max(-maxY, Math.min(maxY, mSurface.getTranslationY() + event.getY() - mLastY)));
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if ((isOpenFish || mPanoramicMode != 0) && mListener != null) {
                    mListener.hideFishMode(mWindowId);
                }
                break;
        }
    }

    private boolean isOpen() {
        return mDeviceInfo != null && mChannelInfo != null
                && (mVideoStatus == STATUS_PLAYING || mVideoStatus == STATUS_PAUSED);
    }

    private void display(String key, int value) {
        if (isOpen()) {
            setDisplay(mDeviceInfo.getID(), mChannelInfo.getID(), key, value);
        }
    }

    /**
     * The device dropped the playback: the clip stops and the listener hears of both.
     */
    private void disconnected() {
        boolean wasRecording = isRecord;
        stopVideo(STATUS_IDLE);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    if (wasRecording) {
                        mListener.refreshRecordstatu(mWindowId);
                    }
                    mListener.videoDisconn();
                }
            }
        });
    }

    private String newFile(String folder, String suffix) {
        File dir = new File(Util.rootPath, folder);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return new File(dir, mDeviceInfo.getID() + "_" + mChannelInfo.getID() + "_" + time + suffix).getAbsolutePath();
    }

    /**
     * Shows the channel's name and the playback state on the surface.
     */
    private void showState() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChannelInfo == null) {
                    mLabel.setText("");
                    mSurface.setVisibility(View.INVISIBLE);
                    return;
                }
                int state;
                switch (mVideoStatus) {
                    case STATUS_PLAYING:
                        state = R.string.playback_window_playing;
                        break;
                    case STATUS_PAUSED:
                        state = R.string.playback_window_paused;
                        break;
                    case STATUS_CLOSED:
                        state = R.string.playback_window_closed;
                        break;
                    default:
                        state = R.string.playback_window_no_video;
                        break;
                }
                mSurface.setVisibility(isOpen() ? View.VISIBLE : View.INVISIBLE);
                String name = mDeviceInfo == null ? "" : mDeviceInfo.getNickName() + " / ";
                mLabel.setText(name + mChannelInfo.getNickName() + "\n" + UIUtils.getString(state));
            }
        });
    }

    private native int openPlayback(String deviceId, int channel, String dateTime, int quality);

    private native int closePlayback(String deviceId, int channel);

    private native int seekPlayback(String deviceId, int channel, String dateTime);

    private native String getPlaybackTime(String deviceId, int channel);

    private native int pausePlayback(String deviceId, int channel, boolean pause);

    private native int setPlaybackSpeed(String deviceId, int channel, int type, int speed);

    private native int getPlaybackSpeed(String deviceId, int channel);

    private native int stepFrame(String deviceId, int channel);

    private native int setStreamQuality(String deviceId, int channel, int quality);

    private native int getStreamCount(String deviceId, int channel);

    private native int setAudio(String deviceId, int channel, boolean on);

    private native int snapshot(String deviceId, int channel, String path);

    private native int startClip(String deviceId, int channel, String path);

    private native int stopClip(String deviceId, int channel);

    private native int setDisplay(String deviceId, int channel, String key, int value);

    private native int getDeviceInt(String deviceId, String key);

    private native String getDeviceString(String deviceId, String key);

    private native String searchDayRecords(String deviceId, int channel, String day);

    private native String searchCloudRecords(String deviceId, int channel, String day);

    private native String searchMonthRecords(String deviceId, int channel, String month);

    private native int openCloudFile(String deviceId, int channel, String fileName);

    private native int closeCloudFile(String deviceId, int channel);
}
