/*
 * Robolectric tests that open the main screens' playback tab for one recorder and check its
 * controls. Each test first seeds the same recording list into the recorder's four channels
 * through SdkProbe. It then clicks the tab's views and checks two things: the playback windows'
 * state, and the values SdkProbe holds for each channel. Every view helper reads the screens field
 * that open() sets, so open() must run first in each test. Time moves only when a helper runs the
 * main looper: idle, tick and await, with the choreographer paused. Spans are built relative to
 * the real current date, so expected texts shift from day to day.
 */
package com.dalraren.eyeguard.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.main.MainScreens;
import com.dalraren.eyeguard.utils.Util;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.pickerview.builder.TimePickerBuilder;
import com.dalraren.eyeguard.view.pickerview.view.TimePickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The playback tab's jobs from the start's device list: a long press on the recorder (four
 * channels) opens its playback tab, with recordings handed to the SDK stand-in first. Playback
 * starts today at 00:00 and moves on in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTabJobsTest {

    /**
     * The recorder id used both to seed records and to read SdkProbe values back; the snapshot and
     * clip texts name it too.
     */
    private static final String RECORDER = "NVR-0001";

    /**
     * Null until open() runs; window(), click() and text() all read screens.main.
     */
    private MainScreens screens;

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, handing cleanup of the opened
        // screens to MainScreens.closeLast.
        MainScreens.closeLast();
    }

    /** The day offset days from today, "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset of -1 on the first of a month
        // gives the previous month's last day.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Both the Calendar and the formatter use the default time zone, so the date printed is
        // the local calendar day.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** One recording of a day from "HH:mm:ss-HH:mm:ss", as RecordData JSON's entry. */
    private static String span(String day, String times) {
        // For "00:00:00-04:00:00" this yields "00:00:00" and "04:00:00", so neither time may
        // contain a dash.
        String[] t = times.split("-");
        // For day D the entry reads {"s_time":"D 00:00:00","e_time":"D 04:00:00","file_name":"f"}.
        return "{\"s_time\":\"" + day + " " + t[0] + "\",\"e_time\":\"" + day + " " + t[1] + "\",\"file_name\":\"f\"}";
    }

    /** Hands the recordings to the recorder's four channels, then opens its playback tab. */
    private void open(String... spans) throws Exception {
        // Channels are numbered from 1; window i of the grid pairs with channel i + 1.
        for (int channel = 1; channel <= 4; channel++) {
            // All four channels get the same list; two spans join to "[a,b]", and no spans gives
            // an empty data array.
            SdkProbe.put(RECORDER, channel, "records", "{\"data\":[" + String.join(",", spans) + "]}");
        }
        // Frames come only as the test moves the clock (idle()): the toolbar's marquee texts would
        // otherwise run frame after frame, each moving the clock on, whenever the looper runs.
        ShadowChoreographer.setPaused(true);
        screens = MainScreens.open(0, true);
        // One second of looper time lets startup work posted with a delay run before the first
        // single-frame step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
    }

    /** Today 00:00-04:00 on every channel. */
    private void open() throws Exception {
        open(span(day(0), "00:00:00-04:00:00"));
    }

    private VideoPlaybackWindow window(int i) {
        // The grid's children are the playback windows in channel order, and the cast requires
        // every child to be one.
        DraggableGridViewPager grid = screens.main.findViewById(R.id.playback_scroll_view);
        return (VideoPlaybackWindow) grid.getChildAt(i);
    }

    private void click(int id) {
        // performClick runs the listener at once; idle() then delivers whatever the listener
        // posted.
        screens.main.findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper through the next frame. */
    private static void idle() {
        // Moves the paused looper clock 20 ms and runs everything due by then; this is the only
        // way frames advance after open().
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) screens.main.findViewById(id)).getText().toString();
    }

    private static String sdk(int channel, String key) {
        return SdkProbe.get(RECORDER, channel, key);
    }

    /** Waits (running the main looper) until the app's background threads have made it true. */
    private static void await(BooleanSupplier done) throws Exception {
        // The deadline is wall-clock time because the awaited work runs on real background
        // threads, not on the looper.
        long end = System.currentTimeMillis() + 5000;
        // Each pass gives the threads 20 ms of real time, then runs the looper so their posted
        // results reach the views.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // Re-checks after the loop, so a timeout fails here instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** One tick of the tab's time bar thread (once a second). */
    private static void tick() throws Exception {
        // 1.1 s of real time lets the once-a-second thread fire at least once; idle() then
        // delivers its update.
        Thread.sleep(1100);
        idle();
    }

    /** "yyyy-MM-dd HH:mm" of the window's playback. */
    private String time(int i) {
        TimeStruct t = window(i).getCurrentVideoTime();
        // The layout matches day(0) + " HH:mm", so tests compare this directly with day() strings;
        // that holds only when TimeStruct months run 1 to 12.
        return String.format("%04d-%02d-%02d %02d:%02d", t.getYear(), t.getMonth(), t.getDay(), t.getHour(), t.getMinute());
    }

    /** The dialog on top once shown; the wait dialog before a fetched one does not count. */
    private static Dialog dialog() throws Exception {
        // The wait text comes from resources, so the check follows the app's locale.
        String querying = RuntimeEnvironment.getApplication().getString(R.string.TK_Querying);
        // Passes only when a dialog is showing and no visible view in it carries the querying
        // text; a hidden querying label does not block.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), querying) == null);
        // One more frame so the dialog's views are laid out; turn() asserts a nonzero height.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The first shown TextView with the text. */
    private static TextView withText(View view, String text) {
        // A hidden view ends the search of its whole subtree; starting at the root, this checks
        // each ancestor's visibility on the way down.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first in child order, so the first match found wins; for a view that isn't a
        // ViewGroup the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Turns a wheel by steps (up: later values) as a finger does. */
    private static void turn(NumberPicker wheel, int steps) {
        assertTrue(wheel.isShown() && wheel.getHeight() > 0);
        // One step is a third of the wheel's height, so a 300-pixel wheel turned one step scrolls
        // by -100.
        wheel.scrollBy(0, -steps * wheel.getHeight() / 3);
        idle();
    }

    /** A wheel of the time picker whose confirm button is ok (0 year ... 3 hour, 4 minute). */
    private static NumberPicker wheel(TextView ok, int wheel) {
        // From the OK button up two parents to the picker's container; its second child is the row
        // of wheels, indexed by wheel.
        return (NumberPicker) ((LinearLayout) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(wheel);
    }

    /** Turns a wheel of the time picker dialog and confirms. */
    private static void pickTime(int wheel, int steps) throws Exception {
        // dialog() waits past the querying dialog, so the OK found belongs to the picker.
        TextView ok = withText(dialog().getWindow().getDecorView(), "OK");
        turn(wheel(ok, wheel), steps);
        ok.performClick();
        idle();
    }

    /** The days of this month other than today, by their number. */
    private static String[] otherDays() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String[] days = new String[2];
        // Counts up from 1 and skips today: today 1 gives "2","3", today 2 gives "1","3", any
        // other day gives "1","2".
        for (int d = 1, n = 0; n < 2; d++) {
            if (d != today) {
                days[n++] = String.valueOf(d);
            }
        }
        return days;
    }

    private static String dayOfThisMonth(String number) {
        // substring(0, 8) keeps "yyyy-MM-" and appends the zero-padded number, so "7" becomes day
        // 07 of this month.
        return day(0).substring(0, 8) + String.format("%02d", Integer.parseInt(number));
    }

    @Test
    public void windowsShowTheRecordersChannelsPlayingTheDaysRecordings() throws Exception {
        open();
        String[] names = {"Gate", "Yard", "Dock", "Office"};
        for (int i = 0; i < 4; i++) {
            assertEquals(13, window(i).getVideoStatus());
            // Window i is checked against SDK channel i + 1.
            assertEquals("1", sdk(i + 1, "pb.open"));
            assertEquals(day(0) + " 00:00", time(i));
            // The label pairs the recorder's name with the channel's name, then the playing state
            // on a second line.
            assertTrue(StartApp.texts(window(i)).contains("Warehouse recorder / " + names[i] + "\nPlaying"));
        }
    }

    @Test
    public void calendarMarksTheDaysWithRecordingsAndPlaysThePickedDay() throws Exception {
        String[] other = otherDays();
        // Only today and picked get recordings, so other[1] is the day without any.
        String picked = dayOfThisMonth(other[0]);
        open(span(day(0), "00:00:00-04:00:00"), span(picked, "10:00:00-11:00:00"));
        click(R.id.playback_date);
        View calendar = dialog().getWindow().getDecorView();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Days with recordings show as activated number views.
        assertTrue(withText(calendar, today).isActivated());
        assertTrue(withText(calendar, other[0]).isActivated());
        assertFalse(withText(calendar, other[1]).isActivated());

        // Selecting alone does not play; the save button applies the pick.
        withText(calendar, other[0]).performClick();
        calendar.findViewById(R.id.playback_calendar_save).performClick();
        idle();
        // Synchronized (the default): every window goes to the day's first recording.
        await(() -> {
            for (int i = 0; i < 4; i++) {
                // Every window must have reached the picked day's 10:00 and be back in the same
                // status code seen after open().
                if (!time(i).equals(picked + " 10:00") || window(i).getVideoStatus() != 13) {
                    return false;
                }
            }
            return true;
        });
        // Reads the panel's private segment list by reflection; its first segment is the picked
        // day's recording.
        List<RecordTimeSegment> bar = ReflectionHelpers.getField(screens.main.findViewById(R.id.playback_ScalePanel), "mRecordTimeList");
        assertEquals(10, bar.get(0).getRecordBeginTime().getHour());
    }

    @Test
    public void timeOfDayFromTheWheelsAndFromThePicker() throws Exception {
        open();
        // One tick first, so the time bar thread has run before the time dialog opens.
        tick();
        click(R.id.tv_playback_hour_minutes_seconds);
        View wheels = dialog().getWindow().getDecorView();
        LinearLayout picker = wheels.findViewById(R.id.timepicker);
        // One step up on the hour wheel takes 00 to 01, which the dialog's label shows before
        // saving.
        turn((NumberPicker) picker.getChildAt(0), 1);
        assertTrue(((TextView) wheels.findViewById(R.id.tv_select_time)).getText().toString().startsWith("01:00:"));
        wheels.findViewById(R.id.playback_calendar_save).performClick();
        idle();
        assertEquals(day(0) + " 01:00", time(0));

        tick();
        click(R.id.playback_seelecte_time);
        // Wheel 3 is the hour: one step takes playback from 01:00 to 02:00.
        pickTime(3, 1);
        assertEquals(day(0) + " 02:00", time(0));
        assertEquals(13, window(0).getVideoStatus());

        // Built without the dialog option, the builder's default, the picker shows in the screen.
        Calendar[] picked = {null};
        TimePickerView inline = new TimePickerBuilder(screens.main, (date, v) -> {
            picked[0] = Calendar.getInstance();
            picked[0].setTime(date);
        }).build();
        // The year wheel starts at the set date's year; one step up must give the next year, as
        // the assertion below expects.
        inline.setDate(new Calendar.Builder().setDate(2024, Calendar.MAY, 1).build());
        inline.show(null);
        idle();
        // No dialog here, so the OK button is searched in the activity's own window.
        TextView ok = withText(screens.main.getWindow().getDecorView(), "OK");
        turn(wheel(ok, 0), 1);
        ok.performClick();
        // The listener runs inside performClick, so picked is set without an idle().
        assertEquals(2025, picked[0].get(Calendar.YEAR));
    }

    @Test
    public void aDayWithoutRecordingsSaysSo() throws Exception {
        open();
        tick();
        // open() seeded only today, so the first other day has no recordings.
        click(R.id.playback_date);
        View calendar = dialog().getWindow().getDecorView();
        withText(calendar, otherDays()[0]).performClick();
        calendar.findViewById(R.id.playback_calendar_save).performClick();
        idle();
        assertEquals("No recordings on this day", ShadowToast.getTextOfLatestToast());
        // The date label still moves to the picked day.
        assertEquals(dayOfThisMonth(otherDays()[0]), text(R.id.tv_playback_year_month_data));
        assertTrue(window(0).getIsPause());
        assertEquals("1", sdk(1, "pb.paused"));
    }

    /** Drags the time bar by hours (positive: back in time), drawing a frame after each move. */
    private static void drag(ScalePanel panel, float hours) {
        // One hour of the bar is 60 dp, so at density 1.5 an hour is 90 pixels.
        float hour = 60 * panel.getResources().getDisplayMetrics().density;
        // The panel must already be laid out; a zero width or height makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        float x = panel.getWidth() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // One move per half hour: 3 hours gives 6 moves, and a drag of -49 gives 98.
        int steps = (int) Math.abs(hours * 2);
        for (int i = 1; i <= steps; i++) {
            // Move i sits i half-hours from the start, to the right for positive hours.
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + Math.signum(hours) * i * hour / 2, 10, 0));
            // Drawing after each move lets any work the panel does while drawing run at every
            // intermediate position, not only at the last one.
            panel.draw(frame);
        }
        // Lifts at the full distance, which equals the last move when hours is a whole number of
        // halves.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + hours * hour, 10, 0));
        idle();
    }

    private static boolean hasDay(List<RecordTimeSegment> bar, String day) {
        for (RecordTimeSegment segment : bar) {
            TimeStruct begin = segment.getRecordBeginTime();
            // A segment counts for a day by its begin date alone, printed in the same layout as
            // day().
            if (String.format("%04d-%02d-%02d", begin.getYear(), begin.getMonth(), begin.getDay()).equals(day)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void timeBarShowsTheDaysFollowsPlaybackSeeksAndLoadsTheNeighbouringDays() throws Exception {
        // Recordings on days -2, -1, 0 and +2; day +1 has none.
        open(span(day(-2), "10:00:00-11:00:00"), span(day(-1), "20:00:00-23:00:00"),
                span(day(0), "00:00:00-02:00:00"), span(day(2), "10:00:00-11:00:00"));
        tick();
        ScalePanel panel = screens.main.findViewById(R.id.playback_ScalePanel);
        List<RecordTimeSegment> bar = ReflectionHelpers.getField(panel, "mRecordTimeList");
        // Right after opening, only yesterday's and today's segments are on the bar; the outer
        // days are not loaded yet.
        assertEquals(2, bar.size());
        assertTrue(hasDay(bar, day(-1)) && hasDay(bar, day(0)));
        assertEquals(day(0), text(R.id.tv_playback_year_month_data));
        // The time label's HH:mm must match window 0's playback time.
        assertEquals(time(0).substring(11), text(R.id.tv_playback_hour_minutes_seconds).trim().substring(0, 5));
        assertEquals(0, panel.getCurrentTime().get(Calendar.HOUR_OF_DAY));

        // Three hours back: yesterday about 21:00, inside a recording; the windows follow.
        drag(panel, 3);
        // Windows 0 and 3 are both checked, so the seek reaches more than one channel.
        await(() -> time(0).startsWith(day(-1) + " 21:00") && time(3).startsWith(day(-1) + " 21:00"));
        // On past yesterday noon: the day before comes onto the bar.
        drag(panel, 10);
        // This relies on the panel adding to the same list object fetched above, not replacing it.
        await(() -> hasDay(bar, day(-2)));
        // Forward past tomorrow noon: the day after comes onto the bar.
        drag(panel, -49);
        await(() -> hasDay(bar, day(2)));
    }

    @Test
    public void playPauseFrameStepAndSpeed() throws Exception {
        open();
        click(R.id.playback_play);
        // The first click pauses, both in the window and on channel 1; the second resumes.
        assertTrue(window(0).getIsPause());
        assertEquals("1", sdk(1, "pb.paused"));
        click(R.id.playback_play);
        assertEquals("0", sdk(1, "pb.paused"));

        // A frame step leaves playback paused, and each click adds one to pb.frames.
        click(R.id.playback_frame_play);
        assertEquals("1", sdk(1, "pb.paused"));
        assertEquals("1", sdk(1, "pb.frames"));
        click(R.id.playback_frame_play);
        assertEquals("2", sdk(1, "pb.frames"));

        // Resumes before the speed test; the rate then goes to "2" and back to "0" on successive
        // clicks.
        click(R.id.playback_play);
        click(R.id.playback_speed);
        assertEquals("2", sdk(1, "pb.rate"));
        click(R.id.playback_speed);
        assertEquals("0", sdk(1, "pb.rate"));
    }

    @Test
    public void snapshotAndClipOfThePlayback() throws Exception {
        open();
        // A tick first, so playback has run before the capture.
        tick();
        click(R.id.playback_capture);
        assertEquals("Capture image succeeded", ShadowToast.getTextOfLatestToast());
        File[] snapshots = new File(Util.rootPath, "snapshot").listFiles();
        // Reads the first file listed in the snapshot folder; its text names the recorder and
        // channel 1.
        assertTrue(new String(Files.readAllBytes(snapshots[0].toPath())).startsWith("Snapshot of device NVR-0001 channel 1"));

        click(R.id.playback_record);
        assertEquals("1", sdk(1, "pb.record"));
        assertTrue(window(0).getIsRecord());
        click(R.id.playback_record);
        assertEquals("0", sdk(1, "pb.record"));
        // The clip file is found through the path channel 1 stored in pb.recordPath.
        String clip = new String(Files.readAllBytes(new File(sdk(1, "pb.recordPath")).toPath()));
        assertTrue(clip.startsWith("Clip of device NVR-0001 channel 1 at " + day(0)) && clip.contains("\nto " + day(0)));
    }

    @Test
    public void audioOnAndOffAndStreamQuality() throws Exception {
        open();
        // Robolectric grants no runtime permission by default, so RECORD_AUDIO is granted before
        // the audio button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.playback_audio_open);
        assertEquals("1", sdk(1, "pb.audio"));
        click(R.id.playback_audio_open);
        assertEquals("0", sdk(1, "pb.audio"));

        // Stream quality starts at "2"; each stream click toggles between "2" and "1", and the
        // window's quality follows.
        assertEquals("2", sdk(1, "pb.quality"));
        click(R.id.playback_stream);
        assertEquals("1", sdk(1, "pb.quality"));
        assertEquals(1, window(0).getVideoQuality());
        click(R.id.playback_stream);
        assertEquals("2", sdk(1, "pb.quality"));
    }

    @Test
    public void downloadASpanAndSeeItInTheDownloads() throws Exception {
        open();
        tick();
        click(R.id.playback_down);
        View download = dialog().getWindow().getDecorView();
        assertEquals("Warehouse recorder", ((TextView) download.findViewById(R.id.download_device_value)).getText().toString());
        // The span: from half an hour before the playback time, one minute later; to an hour on.
        download.findViewById(R.id.download_start_time_layout).performClick();
        // Minute wheel, one step: from the half-hour-back default to 23:31 yesterday.
        pickTime(4, 1);
        download.findViewById(R.id.download_end_time_layout).performClick();
        // Hour wheel, one step, giving 01:00 today as the end.
        pickTime(3, 1);
        String start = ((TextView) download.findViewById(R.id.download_start_time_value)).getText().toString();
        String end = ((TextView) download.findViewById(R.id.download_end_time_value)).getText().toString();
        assertTrue(start.startsWith(day(-1) + " 23:31:"));
        assertTrue(end.startsWith(day(0) + " 01:00:"));
        download.findViewById(R.id.download_stream_layout).performClick();
        download.findViewById(R.id.download_stream_HD_iv).performClick();
        download.findViewById(R.id.download_statrt_bt).performClick();
        assertEquals("Download task has been added", ShadowToast.getTextOfLatestToast());

        download.findViewById(R.id.download_check).performClick();
        // The check button's activity is not started by Robolectric, so its intent is taken and
        // launched here.
        Intent check = shadowOf(screens.main).getNextStartedActivity();
        ActivityController<DownloadAcivity> downloads = Robolectric.buildActivity(DownloadAcivity.class, check).setup();
        idle();
        // The expected name strips dashes, spaces and colons from the start time, turning
        // "yyyy-MM-dd HH:mm:ss" into yyyyMMddHHmmss.
        String name = "Warehouse recorder_1_" + start.replaceAll("[- :]", "") + ".mp4";
        assertTrue(StartApp.texts(downloads.get().getWindow().getDecorView()).contains(name));
        File file = new File(Util.rootPath + "/download", name);
        // Waits for the last part, because the file grows in parts on a background thread.
        await(() -> file.length() > 0 && new String(readAll(file)).contains("part 5 of 5"));
        assertTrue(new String(readAll(file)).startsWith("Recording of device NVR-0001 channel 1, stream 1, " + start + " to " + end));
        // Takes the activity through its teardown steps before the test ends.
        downloads.pause().stop().destroy();
    }

    private static byte[] readAll(File file) {
        // Any read failure, such as the file not existing yet, gives an empty array, so await's
        // check returns false instead of throwing.
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
