/*
 * Robolectric tests of the playback tab, reached from the start's device list. Each test seeds
 * recordings or limits into SdkProbe, keyed by recorder serial, channel and key, and opens
 * MainActivity through open. It then drives the tab with clicks, synthetic touches on the window
 * grid and the time bar, and accelerometer events, and checks both the views and what the probe
 * recorded, such as "pb.open" and "pb.pos". The Choreographer is paused while the screen is open,
 * so time only moves through later (main-looper clock only) or settle (clock plus real sleep for
 * background threads). open fills the shared fields that every helper reads, and tearDown undoes
 * the pause, the activity and the device limit.
 */
package com.dalraren.eyeguard.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.fragment.PlaybackFragment;
import com.dalraren.eyeguard.main.MainScreens;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The playback tab's jobs of layout, windows, display modes, cloud files, full screen, device
 * menu and alarm playback, each from the start's device list: a long press on the recorder with
 * four channels opens MainActivity on its playback tab, with recordings handed to the SDK
 * stand-in before.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTabControlsTest {

    /**
     * Serial under which every probe value of these tests is stored.
     */
    private static final String RECORDER = "NVR-0001";

    /**
     * The started device list; it is also the receiver of MainActivity's result in returnToList.
     */
    private Activity list;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The playback tab's fragment, taken from the adapter's item 1.
     */
    private PlaybackFragment fragment;
    /**
     * The paged grid of playback windows, in which child i is window i across all pages.
     */
    private DraggableGridViewPager grid;

    @After
    public void tearDown() {
        // The paused Choreographer is static state, so it must be resumed or later tests would get
        // no frames.
        ShadowChoreographer.setPaused(false);
        // controller is null if open failed before building the activity, and some tests finish
        // MainActivity themselves.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Channel 0 holds device-wide values; "limit" is reset because one test sets it to "1".
        SdkProbe.put(RECORDER, 0, "limit", "0");
    }

    /** "yyyy-MM-dd" of today plus offset days. */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls over month and year ends; for example, offset 1 on a month's last day
        // gives the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Uses the default locale; the pattern yields digits such as "2025-01-31" in common
        // locales.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** RecordData JSON of recordings ("s_time", "e_time", "file_name" triples). */
    private static String records(String... fields) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        // fields.length must be a multiple of 3 or fields[i + 2] throws. For example, ("a", "b",
        // "c") gives {"data":[{"s_time":"a","e_time":"b","file_name":"c"}]}.
        for (int i = 0; i < fields.length; i += 3) {
            // A comma goes before every entry except the first.
            json.append(i == 0 ? "" : ",").append("{\"s_time\":\"").append(fields[i]).append("\",\"e_time\":\"")
                    .append(fields[i + 1]).append("\",\"file_name\":\"").append(fields[i + 2]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Every channel records all of yesterday, today and tomorrow. */
    private static void recordAllDays() {
        // Channels 1 to 4 are the recorder's four channels, each with whole-day recordings on
        // three days.
        for (int channel = 1; channel <= 4; channel++) {
            SdkProbe.put(RECORDER, channel, "records", records(
                    day(-1) + " 00:00:00", day(-1) + " 23:59:59", "a",
                    day(0) + " 00:00:00", day(0) + " 23:59:59", "b",
                    day(1) + " 00:00:00", day(1) + " 23:59:59", "c"));
        }
    }

    private void openPlayback() throws Exception {
        recordAllDays();
        open(false, null);
    }

    /**
     * Start → the recorder, as a long press opens it (or its tap with the alarm-playback extras,
     * as the extras that MainActivity reads say, when alarmTime is given). Frames only come when
     * the test moves the clock on: the toolbars' always-scrolling marquee texts would otherwise
     * draw frame after frame, each moving the clock, at every idle.
     */
    private void open(boolean alarm, String alarmTime) throws Exception {
        list = StartApp.launch();
        // The pause comes before the activity is built, so its first frames already wait for the
        // test's clock moves.
        ShadowChoreographer.setPaused(true);
        // The returned started intent is reused to build MainActivity, with the alarm extras added
        // when alarm is true.
        Intent intent = MainScreens.tap(list, 0, !alarm).intent;
        if (alarm) {
            intent.putExtra("alarmPBVideo", true).putExtra("alarmPBVideoTime", alarmTime);
        }
        // setup() runs create, start, resume and the first layout.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // 20 ms of main-looper time for posted start-up work, then about 100 ms of real time so
        // the probe's threads open the channels.
        later(20);
        settle(100);
        main = controller.get();
        // Item 1 of the main pager is the playback tab.
        fragment = (PlaybackFragment) main.getAdapter().getItem(1);
        grid = main.findViewById(R.id.playback_scroll_view);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // used.
        return (T) main.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        // 16 ms, one frame, lets the click's posted work run.
        later(16);
    }

    private static void clickInDialog(int id) {
        // Acts on the most recently shown dialog, so it must be called right after that dialog
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        later(16);
    }

    private VideoPlaybackWindow window(int i) {
        return (VideoPlaybackWindow) grid.getChildAt(i);
    }

    private static String sdk(int channel, String key) {
        return SdkProbe.get(RECORDER, channel, key);
    }

    /**
     * Lets ms of real time pass (for the stand-in and the pool threads) with the main looper's
     * clock in step, a frame at a time.
     */
    private static void settle(long ms) {
        // Steps every 16 ms from 0 up to and including ms; settle(100) runs t = 0, 16, …, 96,
        // which is 7 steps or about 112 ms of both clocks.
        for (long t = 0; t <= ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the main looper's clock on by ms (delayed work of the screen). */
    private static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        // The condition is checked before each 16 ms step. Each settle(16) makes two 16 ms steps,
        // so waitFor(…, 1000) can take up to 63 × 32 ≈ 2 seconds of real time.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 16) {
            settle(16);
        }
        // Fails the test if the condition is still false when the time runs out.
        assertTrue(condition.getAsBoolean());
    }

    /** A second for the screen to read the selected window's time (it polls it every second). */
    private static void waitForPlaybackTime() {
        // 1100 ms guarantees at least one of the one-second polls falls inside.
        settle(1100);
    }

    // ---- touches on the grid ----

    /** The centre of window i of the page shown, in the grid's coordinates. */
    private float[] centre(int i, int side) {
        // Index of the window within its page, since each page holds side × side windows.
        int cell = i % (side * side);
        // Column is cell % side and row is cell / side. For side 2 and i = 3: cell 3, column 1,
        // row 1, so the point is (0.75 × width, 0.75 × height).
        return new float[]{(cell % side + 0.5f) * grid.getWidth() / side, (cell / side + 0.5f) * grid.getHeight() / side};
    }

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        // One pointer, meta state 0.
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    private void tap(float[] p) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p[0], p[1]));
        // The 30 ms between down and up is short enough to count as a tap, not a long press.
        grid.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_UP, p[0], p[1]));
        // 40 ms of looper time lets the tap's handling run, so two calls in a row make a double
        // tap.
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
    }

    private void swipeLeft() {
        long t = SystemClock.uptimeMillis();
        float y = grid.getHeight() / 2f;
        // Starts at 90% of the width and moves 15% per step for 5 steps to 15%, lifting there at
        // 60 ms: a fast leftward fling to the next page.
        float x = grid.getWidth() * 0.9f;
        grid.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 5; i++) {
            grid.dispatchTouchEvent(event(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * grid.getWidth() * 0.15f, y));
        }
        grid.dispatchTouchEvent(event(t, t + 60, MotionEvent.ACTION_UP, x - grid.getWidth() * 0.75f, y));
    }

    /** Long press on from, then drag to (x, y) and lift. */
    private void dragTo(float[] from, float x, float y) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, from[0], from[1]));
        // Waiting past the long-press timeout makes the grid start dragging the window.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        // The clock was advanced by the idle above, so the moves are timed from the new uptime.
        long now = SystemClock.uptimeMillis();
        for (int i = 1; i <= 4; i++) {
            // Four moves interpolate linearly from the start point to (x, y).
            grid.dispatchTouchEvent(event(t, now + 10 * i, MotionEvent.ACTION_MOVE,
                    from[0] + (x - from[0]) * i / 4, from[1] + (y - from[1]) * i / 4));
        }
        grid.dispatchTouchEvent(event(t, now + 50, MotionEvent.ACTION_UP, x, y));
        // Gives the drop's work and any channel reopening time to run.
        settle(100);
    }

    /** Two fingers on the point spread apart by spread pixels each. */
    private void pinchOut(float[] p, float spread) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // The two pointer ids 0 and 1 stay fixed for the whole gesture.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The first finger goes down alone at 10 pixels left of the point, which matches pointer 0
        // of two() with d = 10.
        grid.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p[0] - 10, p[1]));
        float d = 10;
        // POINTER_DOWN for pointer index 1 is encoded in the action's pointer-index bits.
        grid.dispatchTouchEvent(two(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, p, d));
        for (int i = 1; i <= 8; i++) {
            // The half-distance grows from 10 to 10 + spread; with spread 150 the fingers end 160
            // pixels each side of the point, 320 apart.
            d = 10 + spread * i / 8;
            grid.dispatchTouchEvent(two(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, props, p, d));
        }
        // Pointer index 1 lifts first; the last finger then lifts where pointer 0 was.
        grid.dispatchTouchEvent(two(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, p, d));
        grid.dispatchTouchEvent(event(t, t + 210, MotionEvent.ACTION_UP, p[0] - d, p[1]));
        later(16);
    }

    private static MotionEvent two(long down, long at, int action, MotionEvent.PointerProperties[] props, float[] p, float d) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits d to the left of p and pointer 1 d to the right, at the same height.
            coords[i].x = p[0] + (i == 0 ? -d : d);
            coords[i].y = p[1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers, with zero meta and button state, precision 1 on both axes, and device id,
        // edge flags, source and flags all 0.
        return MotionEvent.obtain(down, at, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A drag along the time bar by dx pixels. */
    private void dragTimeBar(float dx) {
        View bar = find(R.id.playback_ScalePanel);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the bar's centre and moves dx in four 20 ms steps, lifting at 100 ms;
        // a negative dx drags to the left.
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 4; i++) {
            bar.dispatchTouchEvent(event(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y));
        }
        bar.dispatchTouchEvent(event(t, t + 100, MotionEvent.ACTION_UP, x + dx, y));
    }

    // ---- the jobs ----

    @Test
    public void splitScreenAndPaging() throws Exception {
        openPlayback();
        // On open, the four channels fill one four-window page.
        assertEquals(4, grid.getChildCount());
        assertEquals(1, grid.getPageCount());
        // The layout button shows the row of layout choices.
        click(R.id.playback_screen);
        assertTrue(find(R.id.playback_screen_bt).isShown());

        click(R.id.playback_onescreen);
        // One window per page spreads the four channels over four pages, and the choice is stored
        // in the "pb_ScreenMode" preferences.
        assertEquals(4, grid.getPageCount());
        assertEquals(1, MyApplication.getContext().getSharedPreferences("pb_ScreenMode", 0).getInt("screenMode", 0));
        // Only the shown page's channel keeps playing, so channel 2 is closed.
        assertEquals("0", sdk(2, "pb.open"));
        swipeLeft();
        // 600 ms of looper time lets the page animation finish, then settle lets the channels
        // switch.
        later(600);
        settle(100);
        assertEquals(1, grid.getCurrentItem());
        assertEquals("2/4", ((TextView) find(R.id.playback_pager_num)).getText().toString());
        // After moving to page 2, channel 1 is closed and window 1 carries channel 2's status.
        assertEquals("0", sdk(1, "pb.open"));
        assertEquals(13, window(1).getVideoStatus());

        // a double tap on the window goes back to the layout before, on the page that holds it
        waitForPlaybackTime();
        // With side 1 every page has one cell, so this is the middle of the grid.
        float[] p = centre(1, 1);
        tap(p);
        tap(p);
        later(600);
        settle(100);
        // Back to one four-window page, with all four channels open again.
        assertEquals(1, grid.getPageCount());
        assertTrue(((RadioButton) find(R.id.playback_fourscreen)).isChecked());
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals("1", sdk(channel, "pb.open"));
        }
    }

    @Test
    public void selectReorderCloseAndZoomWindows() throws Exception {
        openPlayback();
        // centre(2, 2) is the bottom-left window, which becomes the selected one.
        tap(centre(2, 2));
        settle(100);
        assertEquals(2, fragment.getSelecteWindowID());
        int focused = UIUtils.getColor(R.color.main_color);
        // The selected window alone gets the main_color background.
        assertEquals(focused, ((ColorDrawable) window(2).getBackground()).getColor());
        assertNotEquals(focused, ((ColorDrawable) window(0).getBackground()).getColor());

        // window 0 dropped on window 3: the two channels swap places and play on
        float[] to = centre(3, 2);
        dragTo(centre(0, 2), to[0], to[1]);
        // Window 0 now carries channel 4 and window 3 carries channel 1.
        assertEquals(4, window(0).getChannelInfo().getID());
        assertEquals(1, window(3).getChannelInfo().getID());
        assertEquals(13, window(0).getVideoStatus());
        assertEquals(13, window(3).getVideoStatus());

        // window 1 dropped on the delete band along the top closes
        dragTo(centre(1, 2), centre(1, 2)[0], 5);
        assertEquals("0", sdk(2, "pb.open"));
        assertEquals(null, window(1).getChannelInfo());

        pinchOut(centre(0, 2), 150);
        // Spreading two fingers over window 0 zooms it, which shows as a depth above 1.
        assertTrue(window(0).getDepth() > 1.0f);
    }

    @Test
    public void synchronousAndAsynchronousPlayback() throws Exception {
        openPlayback();
        // Channel 1's position right after opening, so the wait below can tell when the seek has
        // arrived.
        String opened = sdk(1, "pb.pos");
        dragTimeBar(-150);
        waitFor(() -> !sdk(1, "pb.pos").equals(opened), 1000);
        // The extra 300 ms lets channels 2 to 4 follow channel 1's seek.
        settle(300);
        String first = sdk(1, "pb.pos");
        for (int channel = 2; channel <= 4; channel++) {
            // In synchronous mode every channel is sought to the same position.
            assertEquals(first, sdk(channel, "pb.pos"));
        }

        click(R.id.playback_synchronize);
        // The toggle's label now reads the asynchronous text.
        assertEquals(UIUtils.getString(R.string.TK_Async), ((TextView) find(R.id.playback_synchronize_tv)).getText().toString());
        dragTimeBar(-150);
        settle(300);
        // In asynchronous mode the drag moves only the selected window's channel 1; the others
        // keep the earlier position.
        assertNotEquals(first, sdk(1, "pb.pos"));
        for (int channel = 2; channel <= 4; channel++) {
            assertEquals(first, sdk(channel, "pb.pos"));
        }

        // back to synchronous: every window goes to the selected window's time
        waitForPlaybackTime();
        // The toggle back to synchronous makes every channel take the selected window's time,
        // which was read during the wait above.
        click(R.id.playback_synchronize);
        settle(300);
        String synced = sdk(1, "pb.pos");
        for (int channel = 2; channel <= 4; channel++) {
            assertEquals(synced, sdk(channel, "pb.pos"));
        }
    }

    @Test
    public void fishEyeModes() throws Exception {
        openPlayback();
        // Fish-eye mode switches the probe on for channel 1, goes to one window per page, shows
        // the mode bar and hides the bottom view.
        click(R.id.playback_fish);
        assertEquals("1", sdk(1, "fishEye"));
        assertEquals(4, grid.getPageCount());
        assertTrue(find(R.id.live_fishmode).isShown());
        assertFalse(find(R.id.full_ll_bottom_view).isShown());

        // Each mode button and each option in its panel leaves a different fishMode value in the
        // probe, as the assertions below expect.
        click(R.id.live_fishmode_v);
        assertEquals("2", sdk(1, "fishMode"));
        assertTrue(find(R.id.dialog2_fishmode_panorama).isShown());
        click(R.id.dialog2_fishmode_panorama);
        assertEquals("7", sdk(1, "fishMode"));
        click(R.id.live_fishmode_h);
        assertEquals("1", sdk(1, "fishMode"));
        assertTrue(find(R.id.dialog_fishmode_180).isShown());
        click(R.id.dialog_fishmode_180);
        assertEquals("5", sdk(1, "fishMode"));
        click(R.id.live_fishmode_cruise);
        assertEquals("1", sdk(1, "cruise"));

        // Closing turns fish-eye and cruise off and brings back the time bar and the bottom view.
        click(R.id.iv_close_fish);
        assertEquals("0", sdk(1, "fishEye"));
        assertEquals("0", sdk(1, "cruise"));
        assertFalse(find(R.id.live_fishmode).isShown());
        assertTrue(find(R.id.playback_ScalePanel).isShown());
        assertTrue(find(R.id.full_ll_bottom_view).isShown());
    }

    @Test
    public void panoramaModes() throws Exception {
        openPlayback();
        // Panorama mode on channel 1 also goes to one window per page.
        click(R.id.playback_panorama_mode);
        assertEquals("10", sdk(1, "panorama"));
        assertEquals(4, grid.getPageCount());
        View modes = find(R.id.playback_panorama_mode_view2);
        // A frame of looper time lets the mode view be laid out, so it has a height to check.
        later(20);
        assertTrue(modes.isShown());
        assertTrue(modes.getHeight() > 0);

        // Each of the three mode buttons below sets its own probe value, and the last one turns on
        // autoRotate.
        click(R.id.playback_panorama_mode_view2);
        assertEquals("11", sdk(1, "panorama"));
        click(R.id.playback_panorama_mode_view4);
        assertEquals("12", sdk(1, "panorama"));
        click(R.id.playback_panorama_mode_view6);
        assertEquals("1", sdk(1, "autoRotate"));

        // Closing clears the panorama and autoRotate values and shows the time bar again.
        click(R.id.iv_playback_close_panorama);
        assertEquals("0", sdk(1, "panorama"));
        assertEquals("0", sdk(1, "autoRotate"));
        assertTrue(find(R.id.playback_ScalePanel).isShown());
    }

    @Test
    public void cloudFilesOfADayPlayOneAfterAnother() throws Exception {
        String d = day(0);
        // Three cloud files for channel 1 today. The first two last 2 seconds, so playing through
        // to the next file can be seen within the waits; the third lasts 30 minutes.
        SdkProbe.put(RECORDER, 1, "cloudRecords", records(
                d + " 08:00:00", d + " 08:00:02", "cloud-a.mp4",
                d + " 09:00:00", d + " 09:00:02", "cloud-b.mp4",
                d + " 10:00:00", d + " 10:30:00", "cloud-c.mp4"));
        openPlayback();

        // the tab's title, tapped again, offers local or cloud files
        TextView title = (TextView) ((ViewGroup) find(R.id.pagerSliding)).getChildAt(1);
        title.performClick();
        settle(50);
        assertTrue(find(R.id.playback_local_cloud_layout).isShown());
        click(R.id.playback_cloud);
        // Cloud playback starts with the day's first file, and every other channel is closed.
        waitFor(() -> "cloud-a.mp4".equals(sdk(1, "pb.cloudFile")), 2000);
        for (int channel = 2; channel <= 4; channel++) {
            assertEquals("0", sdk(channel, "pb.open"));
        }
        // The local-or-cloud choice closes once a source is picked.
        assertFalse(find(R.id.playback_local_cloud_layout).isShown());

        // the day's list, and a file chosen from it
        click(R.id.playback_date);
        // (a wait dialog shows while the list is fetched)
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.playback_cloud_date_rv) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.playback_cloud_date_rv)).getAdapter() != null, 2000);
        // The wait above guarantees the dialog's RecyclerView and adapter exist, with one row per
        // cloud file.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.playback_cloud_date_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views only when measured and laid out; without this,
        // getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        // Row 1 is the second file.
        list.getChildAt(1).performClick();
        later(16);
        assertEquals("cloud-b.mp4", sdk(1, "pb.cloudFile"));

        // at its end the next file plays
        waitFor(() -> "cloud-c.mp4".equals(sdk(1, "pb.cloudFile")), 5000);

        // and back to the device's own recordings
        title.performClick();
        settle(50);
        click(R.id.playback_local);
        // Picking local reopens channel 1's device playback and turns cloud playback off.
        waitFor(() -> "1".equals(sdk(1, "pb.open")) && "0".equals(sdk(1, "pb.cloud")), 2000);
        assertEquals(13, window(0).getVideoStatus());
        assertTrue(find(R.id.playback_date).isShown());
        assertTrue(find(R.id.playback_screen).isShown());
    }

    @Test
    public void fullScreenRotationAndToolbars() throws Exception {
        // The accelerometer is registered before open, so the screen finds it when it subscribes.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        openPlayback();
        // the bottom bar unfolds to its second row of buttons and folds back
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false while the menu row is folded out of view.
        assertFalse(find(R.id.playback_device_menu_list).getGlobalVisibleRect(shown));
        click(R.id.playback_more);
        // 300 ms of looper time lets the unfolding animation finish.
        later(300);
        View menu = find(R.id.playback_device_menu_list_tv);
        // Fully unfolded: the visible part is as tall as the view itself.
        assertTrue(menu.getGlobalVisibleRect(shown) && shown.height() == menu.getHeight());
        click(R.id.playback_more);
        later(300);
        assertFalse(find(R.id.playback_device_menu_list).getGlobalVisibleRect(shown));

        click(R.id.playback_fullscreen);
        // Full screen asks for landscape, sets the fragment's mIsLand, hides the tab strip and
        // shows the landscape bottom bar.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(fragment.mIsLand);
        assertFalse(find(R.id.tab_slid).isShown());
        assertTrue(find(R.id.playback_land_scop_bottom).isShown());

        // In landscape, more replaces the bottom bar with its second row, and back restores the
        // first row.
        click(R.id.playback_full_more);
        assertTrue(find(R.id.playback_land_scop_bottom_more).isShown());
        assertFalse(find(R.id.playback_land_scop_bottom).isShown());
        click(R.id.playback_full_back);
        assertTrue(find(R.id.playback_land_scop_bottom).isShown());

        // the bars hide by themselves after a while, and a tap on the window brings them back
        later(5200);
        assertFalse(find(R.id.ll_playback_bottom_layout).isShown());
        tap(centre(0, 2));
        // A tap on window 0 shows the hidden bars again.
        assertTrue(find(R.id.ll_playback_bottom_layout).isShown());

        click(R.id.iv_full_playback_back);
        // The full-screen back button returns to portrait and the portrait controls.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertFalse(fragment.mIsLand);
        assertTrue(find(R.id.tab_slid).isShown());
        assertTrue(find(R.id.playback_screen).isShown());

        // turning the phone on its side and back up does the same
        hold(sensors, accelerometer, 9.81f, 0f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(find(R.id.playback_land_scop_bottom).isShown());
        hold(sensors, accelerometer, 0.5f, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue(find(R.id.playback_screen).isShown());
    }

    /** Gravity along the phone's x and y axes, as the accelerometer reads it. */
    private static void hold(SensorManager sensors, Sensor accelerometer, float x, float y) {
        // The values are x, y and z, with z at 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, 0f}).build());
        // One frame of looper time for the listener's posted work.
        later(16);
    }

    @Test
    public void droppedPlaybackAndReturnFromTheBackground() throws Exception {
        openPlayback();
        // the device drops channel 1's playback: its window shows that nothing plays
        SdkProbe.put(RECORDER, 1, "pb.open", "0");
        // Window 0 must change its status within 2.5 seconds, while window 1 keeps the status of
        // an open channel.
        waitFor(() -> window(0).getVideoStatus() == 11, 2500);
        assertEquals(13, window(1).getVideoStatus());

        // Going to the background closes channels 2 to 4.
        controller.pause().stop();
        for (int channel = 2; channel <= 4; channel++) {
            assertEquals("0", sdk(channel, "pb.open"));
        }
        // Coming back reopens channels 2 to 4, and window 0 keeps the status it had after its
        // playback dropped.
        controller.start().resume();
        settle(50);
        for (int channel = 2; channel <= 4; channel++) {
            assertEquals("1", sdk(channel, "pb.open"));
        }
        assertEquals(11, window(0).getVideoStatus());
    }

    /** Hands MainActivity's result to the device list, as the system does when it finishes. */
    private void returnToList() {
        // The request intent names MainActivity so the shadow can match it to the list's
        // startActivityForResult call; MainActivity's recorded result code and intent are passed
        // on.
        shadowOf(list).receiveResult(new Intent(list, MainActivity.class), shadowOf(main).getResultCode(),
                shadowOf(main).getResultIntent());
    }

    @Test
    public void deviceMenuOpensTheConfigurationWhereAllowed() throws Exception {
        // A device-wide limit of "1" makes the configuration entry refuse.
        SdkProbe.put(RECORDER, 0, "limit", "1");
        openPlayback();
        click(R.id.playback_device_menu_list);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu dialog is titled with the device's name.
        assertEquals("Warehouse recorder", ((TextView) menu.findViewById(R.id.live_device_menu_list_name)).getText().toString());
        // Refused: MainActivity stays open and a no-privilege toast shows.
        clickInDialog(R.id.live_menu_configuration);
        assertFalse(main.isFinishing());
        assertEquals(UIUtils.getString(R.string.TK_NOPrivilege), ShadowToast.getTextOfLatestToast());

        SdkProbe.put(RECORDER, 0, "limit", "0");
        // With the limit back at "0", the same entry finishes MainActivity with result code 8 and
        // the device's id.
        clickInDialog(R.id.live_menu_configuration);
        assertTrue(main.isFinishing());
        assertEquals(8, shadowOf(main).getResultCode());
        assertEquals(RECORDER, shadowOf(main).getResultIntent().getStringExtra("currentDeviceId"));
        // the device list offers the device's setting screens
        returnToList();
        // Handing the result back to the device list makes it show an AlertDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deviceMenuGoesToLiveAndToTheDeviceEditing() throws Exception {
        openPlayback();
        click(R.id.playback_device_menu_list);
        // Live switches the pager to position 0, opens channel 1 live and closes its playback.
        clickInDialog(R.id.live_menu_live);
        assertEquals(0, main.getPosition());
        assertEquals("1", sdk(1, "live.open"));
        assertEquals("0", sdk(1, "pb.open"));

        ((ViewGroup) find(R.id.pagerSliding)).getChildAt(1).performClick();
        settle(50);
        assertEquals("1", sdk(1, "pb.open"));
        click(R.id.playback_device_menu_list);
        // Device editing finishes MainActivity with result code 7.
        clickInDialog(R.id.live_menu_deiviceEdte);
        assertTrue(main.isFinishing());
        assertEquals(7, shadowOf(main).getResultCode());
        returnToList();
        // The list's edit dialog opens with the device's current name filled in.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_device_name);
        assertEquals("Warehouse recorder", name.getText().toString());
    }

    @Test
    public void alarmPlaybackPlaysFromTheAlarmTime() throws Exception {
        String d = day(0);
        // Channel 1 records only from 09:00 to 11:00 today.
        SdkProbe.put(RECORDER, 1, "records", records(d + " 09:00:00", d + " 11:00:00", "alarm"));
        // 10:15 falls inside the recording, so playback should start there.
        open(true, d + " 10:15:00");
        // The alarm extras open MainActivity straight on the playback tab.
        assertEquals(1, main.getPosition());
        assertEquals(13, window(0).getVideoStatus());
        // Window 0 plays from the alarm time, with no error toast.
        assertEquals(d + " 10:15:00", window(0).getPlayDate());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmPlaybackWithoutRecordingSaysNotGenerated() throws Exception {
        String d = day(0);
        SdkProbe.put(RECORDER, 1, "records", records(d + " 09:00:00", d + " 11:00:00", "alarm"));
        // 12:00 is after the only recording ends, so the not-generated toast is expected, and
        // window 0 is left with status 16.
        open(true, d + " 12:00:00");
        waitFor(() -> UIUtils.getString(R.string.TK_VideoNotGenerated).equals(ShadowToast.getTextOfLatestToast()), 1000);
        assertEquals(16, window(0).getVideoStatus());
    }
}
