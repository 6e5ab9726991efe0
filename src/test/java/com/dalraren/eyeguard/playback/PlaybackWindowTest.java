package com.dalraren.eyeguard.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.ActivityManager.DownloadActivityManager;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.pickerview.builder.TimePickerBuilder;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playback windows and their presenter on a grid built as PlaybackFragment builds it, with
 * recordings handed to the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackWindowTest implements PlaybackFragmentInterface, VideoPlaybackWindow.PlaybackVideoPlayListener {

    private final List<Message> opened = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private Activity activity;
    private DraggableGridViewPager grid;
    private ArrayAdapter<DeviceInfo.Channels> adapter;
    private List<DeviceInfo> devices;
    private PlaybackFragmentPre presenter;

    private static String rec(String start, String end) {
        return "{\"s_time\":\"2024-05-" + start + "\",\"e_time\":\"2024-05-" + end + "\",\"file_name\":\"f\"}";
    }

    @Before
    public void setUp() throws Exception {
        SdkProbe.put("pbA", 1, "records", "{\"data\":[" + rec("01 22:00:00", "01 23:00:00") + ","
                + rec("02 08:00:00", "02 09:00:00") + "," + rec("02 23:30:00", "03 00:30:00") + ","
                + rec("03 10:00:00", "03 11:00:00") + "]}");
        SdkProbe.put("pbA", 2, "records", "{\"data\":[" + rec("02 12:00:00", "02 13:00:00") + "]}");
        SdkProbe.put("pbB", 1, "records", "{\"data\":[" + rec("02 14:00:00", "02 15:00:00") + "]}");
        activity = StartApp.launch();
        DeviceInfo device = new DeviceInfo();
        device.setID("pbA");
        device.setNickName("Yard recorder");
        device.setChannels(new ArrayList<>());
        for (int id = 1; id <= 2; id++) {
            DeviceInfo.Channels channel = device.new Channels();
            channel.setID(id);
            channel.setNickName("Channel " + id);
            device.getChannels().add(channel);
        }
        devices = Arrays.asList(device);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                opened.add(Message.obtain(msg));
            }
        };
        // The grid and its windows as PlaybackFragment.initData and onResume make them.
        grid = new DraggableGridViewPager(activity);
        adapter = new ArrayAdapter<DeviceInfo.Channels>(activity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    VideoPlaybackWindow window = new VideoPlaybackWindow(activity);
                    window.setWindowId(position);
                    window.setHandler(handler);
                    convertView = window;
                }
                return convertView;
            }
        };
        adapter.addAll(device.getChannels());
        grid.setAdapter(adapter);
        presenter = new PlaybackFragmentPre(activity, this);
        presenter.setScreenNum(grid, adapter, devices, 2, 0);
    }

    private VideoPlaybackWindow window(int i) {
        return (VideoPlaybackWindow) grid.getChildAt(i);
    }

    /** Local playback of both channels from 2 May 08:10, as startLocalRecordPlay starts it. */
    private void play() {
        for (int i = 0; i < 2; i++) {
            window(i).setChooseData("2024-05-02 08:10:00");
            window(i).setPlayDate("2024-05-02 08:10:00");
        }
        presenter.starRecordPlay(adapter, grid, devices, 0, 4, this);
        ShadowLooper.idleMainLooper();
    }

    private static String time(TimeStruct t) {
        return String.format("%02d-%02d %02d:%02d", t.getMonth(), t.getDay(), t.getHour(), t.getMinute());
    }

    private static List<String> starts(String recordData) {
        List<String> starts = new ArrayList<>();
        for (RecordData.Data data : new Gson().fromJson(recordData, RecordData.class).getData()) {
            starts.add(data.getS_time().substring(8, 16));
        }
        return starts;
    }

    @Test
    public void recordSearchesAnswerTheChannelsDays() {
        play();
        assertEquals(4, grid.getChildCount());
        assertEquals(2, opened.size());
        // Message 100: yesterday~today~tomorrow of the play date, the play date and the window.
        String[] first = ((String) opened.get(0).obj).split("~");
        assertEquals(Arrays.asList("01 22:00"), starts(first[0]));
        assertEquals(Arrays.asList("02 08:00", "02 23:30"), starts(first[1]));
        assertEquals(Arrays.asList("02 23:30", "03 10:00"), starts(first[2]));
        assertEquals("0", first[4]);
        String[] second = ((String) opened.get(1).obj).split("~");
        assertEquals(Arrays.asList("02 12:00"), starts(second[1]));
        assertEquals("1", second[4]);
        assertEquals(Arrays.asList(), starts(window(1).getDayRecordList("2024-05-03")));
        assertEquals("{\"data\":[\"2024-05-01\",\"2024-05-02\",\"2024-05-03\"]}", window(0).getDateRecordeList());
        assertTrue(StartApp.texts(window(0)).contains("Yard recorder / Channel 1\nPlaying"));
    }

    @Test
    public void seekStaysInsideRecordings() throws Exception {
        play();
        VideoPlaybackWindow window = window(0);
        window.seek("2024-05-02 08:30:00");
        assertEquals("05-02 08:30", time(window.getCurrentVideoTime()));
        window.seek("2024-05-02 09:30:00");
        assertEquals("05-02 08:30", time(window.getCurrentVideoTime()));

        // A time chosen in a gap plays from the next recording; a day without any is reported.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<RecordTimeSegment> timeBar = new ArrayList<>();
        ScalePanel scalePanel = new ScalePanel(activity, null);
        presenter.selectedTimePlay(this, grid, 0, format.parse("2024-05-02 09:30:00"), timeBar,
                new TimePickerBuilder(activity, (date, v) -> { }).build(), scalePanel, false);
        assertEquals("05-02 23:30", time(window.getCurrentVideoTime()));
        assertEquals(2, timeBar.size());
        presenter.selectedTimePlay(this, grid, 0, format.parse("2024-05-04 10:00:00"), timeBar,
                new TimePickerBuilder(activity, (date, v) -> { }).build(), scalePanel, false);
        assertEquals(Arrays.asList("Screen 1", "no video 2024-05-04 10:00:00"), reports);
        assertEquals("05-02 23:30", time(window.getCurrentVideoTime()));
    }

    @Test
    public void speedChangesOnlyWhilePlaying() {
        play();
        VideoPlaybackWindow window = window(0);
        window.set_pb_video_speed(1, 2);
        assertEquals(2, window.getRate());
        assertEquals(1, window.getRateUIPosition());
        presenter.pause(grid, 0);
        assertTrue(window.getIsPause());
        window.set_pb_video_speed(0, 0);
        assertEquals(2, window.getRate());
        presenter.resume(grid, 0);
        window.set_pb_video_speed(0, 0);
        assertEquals(0, window.getRate());
        assertEquals(0, window.getRateUIPosition());
    }

    @Test
    public void droppedPlaybackStopsTheClipAndIsReported() {
        play();
        presenter.starRecord(grid, 0);
        assertTrue(window(0).getIsRecord());
        SdkProbe.put("pbA", 1, "pb.open", "0");
        assertEquals(1970, window(0).getCurrentVideoTime().getYear());
        ShadowLooper.idleMainLooper();
        assertEquals(11, window(0).getVideoStatus());
        assertFalse(window(0).getIsRecord());
        assertEquals(Arrays.asList("Screen 1", "record stopped 0", "disconnected"), reports);
    }

    @Test
    public void downloadWritesTheSpanAndReportsProgress() throws Exception {
        play();
        DownloadActivityManager.getInstance().getActivityList().clear();
        DownloadActivityManager.getInstance().getDownloadInfoList().clear();
        ActivityController<DownloadAcivity> downloads = Robolectric.buildActivity(DownloadAcivity.class).setup();
        assertFalse(presenter.downloadVideo(activity, window(0), "2024-05-02 09:10:00", "2024-05-02 09:40:00", "Fluency"));
        assertTrue(presenter.downloadVideo(activity, window(0), "2024-05-02 08:40:00", "2024-05-02 09:10:00", "Fluency"));
        DownloadVideoInfo info = DownloadActivityManager.getInstance().getDownloadInfoList().get(0);
        assertEquals("Yard recorder_1_20240502084000.mp4", info.getName());
        long end = System.currentTimeMillis() + 5000;
        while (info.getDownloadState() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(100, info.getDownloadPercen());
        assertTrue(new String(Files.readAllBytes(new File(info.getVideoPath()).toPath())).contains("part 5 of 5"));
        ShadowLooper.idleMainLooper();
        downloads.destroy();
    }

    @Override
    public void recordPlaybackSelectDismiss() {
        reports.add("dismiss");
    }

    @Override
    public void currentTimenoVideo(String date, String time) {
        reports.add("no video " + date + " " + time);
    }

    @Override
    public void Screen(int screen) {
        reports.add("Screen " + screen);
    }

    @Override
    public void refreshRecordstatu(int windowId) {
        reports.add("record stopped " + windowId);
    }

    @Override
    public void hideFishMode(int windowId) {
    }

    @Override
    public void videoDisconn() {
        reports.add("disconnected");
    }
}
