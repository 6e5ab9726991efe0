package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.DownloadActivityManager;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.utils.Util;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter of the playback tab: lays the windows of the grid out and pages them, binds each
 * window to the channel of its adapter position, starts local and cloud record playback, moves
 * the windows to a chosen date or time, and passes the toolbar's play, record, capture, audio and
 * quality commands to the selected window. Downloads of a span go through the camera SDK.
 * <p>
 * Window of the grid i shows channel i of the adapter; a page holds side × side windows. Only the
 * windows of the page shown play: the others are closed (status 15) and open again when their
 * page comes.
 */
public class PlaybackFragmentPre {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private PlaybackFragmentInterface mPlaybackFragmentInterface;
    private VideoPlaybackWindow.PlaybackVideoPlayListener mListener;
    private boolean isLocalPlay;

    public PlaybackFragmentPre(Context context, PlaybackFragmentInterface playbackFragmentInterface) {
        mPlaybackFragmentInterface = playbackFragmentInterface;
    }

    /**
     * Lays the grid out in sideCount × sideCount windows, with empty windows filling the last
     * page, and shows the page of the given window.
     */
    public void setScreenNum(DraggableGridViewPager grid, ArrayAdapter<DeviceInfo.Channels> adapter,
                             List<DeviceInfo> deviceInfoList, int sideCount, int window) {
        int perPage = sideCount * sideCount;
        adapter.setNotifyOnChange(false);
        while (adapter.getCount() > 0 && adapter.getItem(adapter.getCount() - 1) == null) {
            adapter.remove(null);
        }
        while (adapter.getCount() == 0 || adapter.getCount() % perPage != 0) {
            adapter.add(null);
        }
        adapter.notifyDataSetChanged();
        grid.setRowCount(sideCount);
        grid.setColCount(sideCount);
        grid.setCurrentItem(window / perPage);
        for (int i = 0; isLocalPlay && i < grid.getChildCount(); i++) {
            if (i / perPage != grid.getCurrentItem()) {
                ((VideoPlaybackWindow) grid.getChildAt(i)).releasePlayback();
            }
        }
        playPage(grid, perPage, grid.getCurrentItem());
        mPlaybackFragmentInterface.Screen(grid.getCurrentItem() + 1);
    }

    /**
     * A double tap switches between one window and the layout before (screenMode windows a page).
     */
    public void videoWindowDouble(DraggableGridViewPager grid, ArrayAdapter<DeviceInfo.Channels> adapter,
                                  int screenMode, int lastScreenMode, int window, List<DeviceInfo> deviceInfoList) {
        setScreenNum(grid, adapter, deviceInfoList, (int) Math.sqrt(screenMode), window);
    }

    /**
     * The grid moved from lastPager to currentPager: the windows left behind close, the new page's
     * windows open (synchronized: at the time of the window selected before).
     */
    public void onPageSlected(int screenMode, int currentPager, int lastPager, DraggableGridViewPager grid,
                              ArrayAdapter<DeviceInfo.Channels> adapter, int lastWindow, boolean isSynchronize) {
        VideoPlaybackWindow last = (VideoPlaybackWindow) grid.getChildAt(lastWindow);
        String time = null;
        if (isSynchronize && last != null && last.getVideoStatus() == 13) {
            time = format(last.getCurrentVideoTime());
        }
        if (isLocalPlay) {
            for (int i = lastPager * screenMode; i < (lastPager + 1) * screenMode && i < grid.getChildCount(); i++) {
                ((VideoPlaybackWindow) grid.getChildAt(i)).releasePlayback();
            }
            for (int i = currentPager * screenMode; time != null && i < (currentPager + 1) * screenMode && i < grid.getChildCount(); i++) {
                ((VideoPlaybackWindow) grid.getChildAt(i)).setChooseData(time);
            }
        }
        playPage(grid, screenMode, currentPager);
        mPlaybackFragmentInterface.Screen(currentPager + 1);
    }

    /**
     * Frames the selected window.
     */
    public void focuseWindow(DraggableGridViewPager grid, int lastWindow, int window) {
        VideoPlaybackWindow last = (VideoPlaybackWindow) grid.getChildAt(lastWindow);
        if (last != null) {
            last.setFocuse(false);
        }
        VideoPlaybackWindow selected = (VideoPlaybackWindow) grid.getChildAt(window);
        if (selected != null) {
            selected.setFocuse(true);
        }
    }

    /**
     * Starts local record playback: every window is bound to its channel, and those of the
     * selected window's page open.
     */
    public void starRecordPlay(ArrayAdapter<DeviceInfo.Channels> adapter, DraggableGridViewPager grid,
                               List<DeviceInfo> deviceInfoList, int window, int screenMode,
                               VideoPlaybackWindow.PlaybackVideoPlayListener listener) {
        mListener = listener;
        isLocalPlay = true;
        int page = window / screenMode;
        for (int i = 0; i < adapter.getCount() && i < grid.getChildCount(); i++) {
            VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(i);
            DeviceInfo.Channels channel = adapter.getItem(i);
            if (channel == null || channel.getIsRemoveWindow()) {
                continue;
            }
            playbackWindow.setPlaybackVideoPlayListener(listener);
            playbackWindow.stopCloudVideo();
            playbackWindow.setDeviceChannel(deviceOf(deviceInfoList, channel), channel);
            if (i / screenMode == page) {
                playbackWindow.startPlayback();
            } else {
                playbackWindow.stopVideo(15);
            }
        }
    }

    /**
     * After the app was in the background: the windows of the page shown open again.
     */
    public void resetSurface(DraggableGridViewPager grid, int screenMode, int currentPager) {
        playPage(grid, screenMode, currentPager);
    }

    /**
     * Closes every window's playback; each keeps its channel and the time it reached.
     */
    public void closeAllVedio(DraggableGridViewPager grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ((VideoPlaybackWindow) grid.getChildAt(i)).releasePlayback();
        }
    }

    /**
     * Cloud playback: the windows are bound to the devices' channels in the list's order.
     */
    public void registerCloudDevice(DraggableGridViewPager grid, List<DeviceInfo> deviceInfoList,
                                    VideoPlaybackWindow.PlaybackVideoPlayListener listener) {
        mListener = listener;
        isLocalPlay = false;
        int i = 0;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo == null || deviceInfo.getChannels() == null) {
                continue;
            }
            for (DeviceInfo.Channels channel : deviceInfo.getChannels()) {
                VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(i++);
                if (playbackWindow == null) {
                    return;
                }
                playbackWindow.releasePlayback();
                playbackWindow.setPlaybackVideoPlayListener(listener);
                playbackWindow.setDeviceChannel(deviceInfo, channel);
            }
        }
    }

    /**
     * Plays the first cloud file of the day's list in the window.
     */
    public void starCloudRecordPlay(DraggableGridViewPager grid, int window, List<RecordData.Data> dataList,
                                    VideoPlaybackWindow.PlaybackVideoPlayListener listener) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        playbackWindow.setPlaybackVideoPlayListener(listener);
        playbackWindow.stopCloudVideo();
        playbackWindow.setPlayDate(dataList.get(0).getS_time());
        playbackWindow.openCloudVideo(dataList.get(0).getFile_name());
    }

    /**
     * The window's cloud file has ended: the next file of the day (the first that starts at or
     * after the time reached) plays.
     */
    public void playNextOneVideo(Context context, RecyclerView recyclerView, DraggableGridViewPager grid,
                                 int window, String file) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow == null) {
            return;
        }
        String time = format(playbackWindow.getCurrentVideoTime());
        List<RecordData.Data> files = cloudFiles(playbackWindow, time);
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getS_time().compareTo(time) >= 0) {
                playbackWindow.stopCloudVideo();
                playbackWindow.openCloudVideo(files.get(i).getFile_name());
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /**
     * Cloud playback moved to a time outside the file playing: the day's file that holds it plays
     * from there, else the next file from its start.
     */
    public void seekNextOneVideo(VideoPlaybackWindow playbackWindow, RecyclerView recyclerView, long timeMillis,
                                 SimpleDateFormat simpleDateFormat, String dateTime) {
        String time = simpleDateFormat.format(new Date(timeMillis));
        for (RecordData.Data data : cloudFiles(playbackWindow, time)) {
            if (data.getE_time().compareTo(time) >= 0) {
                playbackWindow.stopCloudVideo();
                playbackWindow.openCloudVideo(data.getFile_name());
                if (data.getS_time().compareTo(time) <= 0) {
                    playbackWindow.seek(dateTime);
                }
                return;
            }
        }
    }

    /**
     * Appends the recordings to the time bar's list; type 1 marks plain recordings, 2 alarm
     * recordings.
     */
    public void setTimeStruct(List<RecordTimeSegment> recordTimeList, List<RecordData.Data> dataList, int type) {
        if (dataList == null) {
            return;
        }
        for (RecordData.Data data : dataList) {
            RecordTimeSegment segment = new RecordTimeSegment();
            segment.setRecordBeginTime(toTimeStruct(data.getS_time()));
            segment.setRecordEndTime(toTimeStruct(data.getE_time()));
            segment.setAlarmRecordFlag(type == 2);
            recordTimeList.add(segment);
        }
    }

    /**
     * Adds the next day's recordings at the end of the time bar's list (those already there are
     * left out).
     */
    public void setTimeStructNextDay(List<RecordTimeSegment> recordTimeList, List<RecordData.Data> dataList) {
        List<RecordTimeSegment> day = new ArrayList<>();
        setTimeStruct(day, dataList, 1);
        for (RecordTimeSegment segment : day) {
            if (!contains(recordTimeList, segment)) {
                recordTimeList.add(segment);
            }
        }
    }

    /**
     * Adds the day before's recordings in front of the time bar's list (those already there are
     * left out).
     */
    public void setTimeStructBeforeDay(List<RecordTimeSegment> recordTimeList, List<RecordData.Data> dataList) {
        List<RecordTimeSegment> day = new ArrayList<>();
        setTimeStruct(day, dataList, 1);
        int at = 0;
        for (RecordTimeSegment segment : day) {
            if (!contains(recordTimeList, segment)) {
                recordTimeList.add(at++, segment);
            }
        }
    }

    /**
     * The calendar's day (at scaleTime "HH:mm:ss", else its start) is chosen: the window (and the
     * playing windows when synchronized) plays that day from there, or from the next recording,
     * and the time bar's list gets the day's recordings. A day without recordings is reported.
     */
    public void saveCalendar(PlaybackFragmentInterface view, Date date, DraggableGridViewPager grid, int window,
                             List<RecordTimeSegment> recordTimeList, boolean isSynchronize, String scaleTime) {
        VideoPlaybackWindow selected = (VideoPlaybackWindow) grid.getChildAt(window);
        if (selected == null || selected.getChannelInfo() == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String time = scaleTime != null && scaleTime.trim().matches("\\d{2}:\\d{2}:\\d{2}") ? scaleTime.trim() : "00:00:00";
        String dateTime = day + " " + time;
        List<RecordData.Data> dataList = dayRecords(selected, day);
        if (dataList.isEmpty()) {
            selected.setPlayDate(dateTime);
            if (recordTimeList != null) {
                recordTimeList.clear();
            }
            view.currentTimenoVideo(day, time);
            return;
        }
        String target = startIn(dataList, dateTime);
        for (VideoPlaybackWindow playbackWindow : windows(grid, window, isSynchronize)) {
            if (playbackWindow != selected && playbackWindow.getVideoStatus() != 13 && playbackWindow.getVideoStatus() != 16) {
                continue;
            }
            playbackWindow.setPlayDate(target);
            playbackWindow.setChooseData(target);
            playbackWindow.stopVideo(15);
            playbackWindow.startPlayback();
        }
        if (recordTimeList != null) {
            recordTimeList.clear();
            setTimeStruct(recordTimeList, dataList, 1);
        }
        view.recordPlaybackSelectDismiss();
    }

    /**
     * The picker's date and time is chosen: the window (all the playing windows when
     * synchronized) moves there, or, outside the day's recordings, to the start of the next one
     * (the last one after the day's end). The time bar shows that day; a day without recordings is
     * reported.
     */
    public void selectedTimePlay(PlaybackFragmentInterface view, DraggableGridViewPager grid, int window, Date date,
                                 List<RecordTimeSegment> recordTimeList, TimePickerView pvTime, ScalePanel scalePanel,
                                 boolean isSynchronize) {
        pvTime.dismiss();
        VideoPlaybackWindow selected = (VideoPlaybackWindow) grid.getChildAt(window);
        if (selected == null) {
            return;
        }
        String dateTime = new SimpleDateFormat(TIME_FORMAT).format(date);
        List<RecordData.Data> dataList = dayRecords(selected, dateTime.substring(0, 10));
        if (dataList.isEmpty()) {
            view.currentTimenoVideo(dateTime.substring(0, 10), dateTime.substring(11));
            return;
        }
        String target = startIn(dataList, dateTime);
        for (VideoPlaybackWindow playbackWindow : windows(grid, window, isSynchronize)) {
            if (playbackWindow.getVideoStatus() == 13 || playbackWindow.getVideoStatus() == 16) {
                playbackWindow.setChooseData(target);
                playbackWindow.setPlayDate(target);
                playbackWindow.seek(target);
            }
        }
        if (recordTimeList != null) {
            recordTimeList.clear();
            setTimeStruct(recordTimeList, dataList, 1);
            scalePanel.setRecordTime(recordTimeList);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(target));
        scalePanel.setCalendar(calendar);
    }

    /**
     * Downloads the window's recordings between start and end ("yyyy-MM-dd HH:mm:ss") in the
     * stream named (HD or fluent) into the download folder; the download list shows it. False when
     * the span is wrong or holds no recording.
     */
    public boolean downloadVideo(Context context, VideoPlaybackWindow playbackWindow, String start, String end,
                                 String streamType) {
        if (playbackWindow == null || playbackWindow.getChannelInfo() == null) {
            return false;
        }
        Date from = parse(start);
        Date to = parse(end);
        if (from == null || to == null || !to.after(from)) {
            return false;
        }
        DeviceInfo deviceInfo = playbackWindow.getDeviceInfo();
        int channel = playbackWindow.getChannelInfo().getID();
        String folder = CommUtils.getInstant().getDownloadPath() != null ? CommUtils.getInstant().getDownloadPath()
                : Util.rootPath + "/download";
        new File(folder).mkdirs();
        String name = deviceInfo.getNickName() + "_" + channel + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(from) + ".mp4";
        DownloadVideoInfo info = new DownloadVideoInfo();
        info.setDownloadId(deviceInfo.getID() + "_" + channel + "_" + from.getTime() + "_" + to.getTime());
        info.setName(name);
        info.setVideoPath(new File(folder, name).getAbsolutePath());
        info.setDownloadState(1);
        List<DownloadVideoInfo> downloads = DownloadActivityManager.getInstance().getDownloadInfoList();
        downloads.add(info);
        int stream = streamType.equals(UIUtils.getString(R.string.TK_HighDefinition)) ? 1 : 2;
        if (downloadRecord(deviceInfo.getID(), channel, start, end, stream, info.getVideoPath(), info.getDownloadId()) != 0) {
            downloads.remove(info);
            return false;
        }
        return true;
    }

    public void resume(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.resume();
        }
    }

    public void pause(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.pause();
        }
    }

    public void openAudio(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.openAudio();
        }
    }

    public void closeAudio(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.closeAudio();
        }
    }

    public void starRecord(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.startRecord();
        }
    }

    public void stopRecord(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.stopRecord();
        }
    }

    public void showRecordIcon(DraggableGridViewPager grid, boolean isRecord, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow != null) {
            playbackWindow.showRecordIcon(isRecord);
        }
    }

    /**
     * Switches the window to the stream of the quality (1 HD, 2 fluent, 3 mobile) at the time of
     * calendar; 0 on success.
     */
    public int setVideoQuality(DraggableGridViewPager grid, int window, Calendar calendar, int quality) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        if (playbackWindow == null) {
            return -1;
        }
        return playbackWindow.setVideoQuality(quality, new SimpleDateFormat(TIME_FORMAT).format(calendar.getTime()));
    }

    /**
     * A snapshot of the window's picture; 0 on success.
     */
    public int capture(DraggableGridViewPager grid, int window) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(window);
        return playbackWindow == null ? -1 : playbackWindow.capture();
    }

    /**
     * Opens the closed windows of a page that still have their channel (local playback only).
     */
    private void playPage(DraggableGridViewPager grid, int perPage, int page) {
        if (!isLocalPlay) {
            return;
        }
        for (int i = page * perPage; i < (page + 1) * perPage && i < grid.getChildCount(); i++) {
            VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) grid.getChildAt(i);
            if (playbackWindow.getChannelInfo() != null && playbackWindow.getVideoStatus() == 15) {
                playbackWindow.setPlaybackVideoPlayListener(mListener);
                playbackWindow.startPlayback();
            }
        }
    }

    /**
     * The selected window, or every window of the grid when synchronized.
     */
    private List<VideoPlaybackWindow> windows(DraggableGridViewPager grid, int window, boolean isSynchronize) {
        List<VideoPlaybackWindow> list = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (isSynchronize || i == window) {
                list.add((VideoPlaybackWindow) grid.getChildAt(i));
            }
        }
        return list;
    }

    private static DeviceInfo deviceOf(List<DeviceInfo> deviceInfoList, DeviceInfo.Channels channel) {
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo != null && deviceInfo.getChannels() != null && deviceInfo.getChannels().contains(channel)) {
                return deviceInfo;
            }
        }
        return null;
    }

    private static List<RecordData.Data> dayRecords(VideoPlaybackWindow playbackWindow, String day) {
        RecordData recordData = CommUtils.getInstant().getGson().fromJson(playbackWindow.getDayRecordList(day), RecordData.class);
        return recordData == null || recordData.getData() == null ? new ArrayList<RecordData.Data>() : recordData.getData();
    }

    /**
     * dateTime when a recording holds it, else the start of the next recording (of the last one
     * after the day's end).
     */
    private static String startIn(List<RecordData.Data> dataList, String dateTime) {
        for (RecordData.Data data : dataList) {
            if (data.getS_time().compareTo(dateTime) <= 0 && data.getE_time().compareTo(dateTime) >= 0) {
                return dateTime;
            } else if (data.getS_time().compareTo(dateTime) > 0) {
                return data.getS_time();
            }
        }
        return dataList.get(dataList.size() - 1).getS_time();
    }

    private static List<RecordData.Data> cloudFiles(VideoPlaybackWindow playbackWindow, String time) {
        String json = playbackWindow.getCloudDayRecordeList(time.substring(0, 10));
        RecordData recordData = CommUtils.getInstant().getGson().fromJson(json, RecordData.class);
        return recordData == null || recordData.getData() == null ? new ArrayList<RecordData.Data>() : recordData.getData();
    }

    private static boolean contains(List<RecordTimeSegment> recordTimeList, RecordTimeSegment segment) {
        for (RecordTimeSegment other : recordTimeList) {
            if (format(other.getRecordBeginTime()).equals(format(segment.getRecordBeginTime()))
                    && format(other.getRecordEndTime()).equals(format(segment.getRecordEndTime()))) {
                return true;
            }
        }
        return false;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    private static TimeStruct toTimeStruct(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(time));
        return TimeStruct.of(calendar);
    }

    private static String format(TimeStruct time) {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", time.getYear(), time.getMonth(), time.getDay(),
                time.getHour(), time.getMinute(), time.getSecond());
    }

    private native int downloadRecord(String deviceId, int channel, String start, String end, int stream,
                                      String path, String downloadId);
}
