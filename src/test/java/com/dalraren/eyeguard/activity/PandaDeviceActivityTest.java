/*
 * Exercises the thermal camera screen as reached from the launcher. open() launches the app
 * through StartApp, taps the third device row and builds PandaDeviceActivity from the intent the
 * list started for a result, so later results can go back to deviceList. Tests seed DEVICE's
 * values in SdkProbe before opening, mostly on channel 0, and assert what the screen wrote back,
 * such as "video" and "quality" on channel 1 or alarm outputs on channel 0. forgetDeviceSettings
 * clears the seeded keys before each test, and leave destroys a live screen and waits for its
 * video to close. ImageAdjustmentActivityTest reuses the static helpers and open.
 */
package com.dalraren.eyeguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.factory.PandaDeviceFragmentFactory;
import com.dalraren.eyeguard.view.PandaVideoWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PandaDeviceActivityTest {

    /**
     * This is statically imported by ImageAdjustmentActivityTest, so both test classes address the
     * same device in the probe.
     */
    static final String DEVICE = "TMP-0003";
    /**
     * These are the keys a test may seed or write. "video" and "alarm" are not among them and are
     * not cleared here.
     */
    static final String[] KEYS = {"quality", "streamNumber", "alarmOutNum", "privilegeLimit", "alarmOut1",
            "alarmOut2", "temRecords", "overTemCaptures"};

    /**
     * open sets this, and it stays usable after the camera screen closes, both for receiveResult
     * and for reading the list's texts.
     */
    Activity deviceList;
    ActivityController<PandaDeviceActivity> controller;
    PandaDeviceActivity activity;

    @Before
    public void forgetDeviceSettings() {
        for (String key : KEYS) {
            // This clears channels 0 to 2 inclusive for every key, which covers both the seeded
            // channel 0 and channel 1, where the screen writes.
            for (int channel = 0; channel <= 2; channel++) {
                SdkProbe.put(DEVICE, channel, key, null);
            }
        }
    }

    @After
    public void leave() throws Exception {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
            // This polls for up to five seconds until channel 1's video reads "0". The next test's
            // open then starts after the stream is closed.
            waitFor(() -> "0".equals(SdkProbe.get(DEVICE, 1, "video")));
        }
    }

    @Test
    public void showsTheThermalCameraWithItsChannels() throws Exception {
        open();
        assertEquals("Thermal camera", activity.panda_device_name.getText().toString());
        // The grid holds two windows on one page, so there is a single page dot. The camera's
        // "video" reads "1" while it is shown.
        assertEquals(2, activity.panda_scroll_view.getChildCount());
        assertEquals(1, activity.panda_point.getChildCount());
        assertEquals("Thermal", ((PandaVideoWindow) activity.panda_scroll_view.getChildAt(1))
                .getDeviceInfo().getChannels().get(0).getNickName());
        assertEquals("1", SdkProbe.get(DEVICE, 1, "video"));
    }

    @Test
    public void doubleTapGivesOneWindowAPageAndASwipeTurnsIt() throws Exception {
        open();
        View grid = activity.panda_scroll_view;
        long time = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at one point form a double tap. The grid then gives each window
        // its own page, which makes two pages and two dots.
        tap(grid, 50, 50, time);
        tap(grid, 50, 50, time + 100);
        assertEquals(2, activity.panda_scroll_view.getPageCount());
        assertEquals(2, activity.panda_point.getChildCount());

        float w = grid.getWidth();
        // This swipe runs from 80 to 20 percent of the width, right to left, and turns to page
        // two. Dot 1 is selected, window 1 reaches status 13, window 0 goes to status 15 and
        // channel 1's video reads "0".
        touch(grid, MotionEvent.ACTION_DOWN, w * 0.8f, 50, time + 1000);
        touch(grid, MotionEvent.ACTION_MOVE, w * 0.5f, 50, time + 1050);
        touch(grid, MotionEvent.ACTION_UP, w * 0.2f, 50, time + 1100);

        assertTrue(activity.panda_point.getChildAt(1).isSelected());
        assertFalse(activity.panda_point.getChildAt(0).isSelected());
        waitFor(() -> window(1).getVideoStatus() == 13);
        assertEquals(15, window(0).getVideoStatus());
        assertEquals("0", SdkProbe.get(DEVICE, 1, "video"));
    }

    @Test
    public void streamButtonSwitchesBetweenHdAndSdAndThreeStreamsOfferAThirdChoice() throws Exception {
        // Three streams are seeded on channel 0. Each click of the stream button alternates the
        // quality written to channel 1, first 1 and then 2, and the visible third choice writes 3.
        SdkProbe.put(DEVICE, 0, "streamNumber", "3");
        open();
        activity.panda_device_stream.performClick();
        assertEquals("1", SdkProbe.get(DEVICE, 1, "quality"));
        activity.panda_device_stream.performClick();
        assertEquals("2", SdkProbe.get(DEVICE, 1, "quality"));

        assertEquals(View.VISIBLE, activity.panda_device_stream_rb_3.getVisibility());
        activity.panda_device_stream_rb_3.performClick();
        assertEquals("3", SdkProbe.get(DEVICE, 1, "quality"));
    }

    @Test
    public void alarmPanelShowsTheDevicesOutputsAndSwitchesThem() throws Exception {
        // With two alarm outputs seeded, the panel shows group 2 and hides group 3. waitFor gives
        // the hiding time to happen after the panel opens.
        SdkProbe.put(DEVICE, 0, "alarmOutNum", "2");
        open();
        activity.panda_device_alarm.performClick();
        assertEquals(View.VISIBLE, activity.panda_device_screen_layout.getVisibility());
        assertEquals(View.GONE, activity.ll_panda_device_bottom.getVisibility());
        waitFor(() -> activity.ll_alarm_group_3.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.ll_alarm_group_2.getVisibility());

        activity.tv_group_active_2.performClick();
        // The same wait dialog object serves both switches, so the second waitFor checks it again.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> !wait.isShowing());
        assertEquals("Open", ShadowToast.getTextOfLatestToast());
        // Switching output 2 on writes "1" under alarmOut2 on channel 0, and switching it off
        // writes "0". Each switch shows its toast once the wait dialog closes.
        assertEquals("1", SdkProbe.get(DEVICE, 0, "alarmOut2"));

        activity.tv_group_de_active_2.performClick();
        waitFor(() -> !wait.isShowing());
        assertEquals("Close", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SdkProbe.get(DEVICE, 0, "alarmOut2"));

        activity.iv_close_io_control.performClick();
        assertEquals(View.GONE, activity.panda_device_screen_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_panda_device_bottom.getVisibility());
    }

    @Test
    public void menuEditEditsTheDeviceInTheListAndTheEditLastsAcrossStarts() throws Exception {
        open();
        activity.panda_device_menu_list.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_deiviceEdte).performClick();
        assertTrue(activity.isFinishing());
        // The edit item finishes the screen with result 7, and the device id goes in the
        // currentDeviceId extra.
        assertEquals(7, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(DEVICE, result.getStringExtra("currentDeviceId"));

        // Giving result 7 back to the list opens its edit dialog, filled from the device: its
        // name, port 30003 and user admin.
        shadowOf(deviceList).receiveResult(controller.getIntent(), 7, result);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.edit_device_name);
        EditText port = edit.findViewById(R.id.edit_device_port);
        assertEquals("Thermal camera", name.getText().toString());
        assertEquals("30003", port.getText().toString());
        assertEquals("admin", ((EditText) edit.findViewById(R.id.edit_device_user)).getText().toString());
        name.setText("Boiler room");
        port.setText("30009");
        ((AlertDialog) edit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the list redraw, so the new name is among its
        // visible texts.
        ShadowLooper.idleMainLooper();
        assertTrue(StartApp.texts(deviceList.getWindow().getDecorView()).contains("Boiler room"));

        controller.pause().stop().destroy();
        waitFor(() -> "0".equals(SdkProbe.get(DEVICE, 1, "video")));
        // open launches the app again, so the renamed device and port 30009 are read back after a
        // fresh start. They show in the screen's title, the first window's local port and the new
        // list.
        open();
        assertEquals("Boiler room", activity.panda_device_name.getText().toString());
        assertEquals(30009, window(0).getDeviceInfo().getLocalPort());
        assertTrue(StartApp.texts(deviceList.getWindow().getDecorView()).contains("Boiler room"));
    }

    @Test
    public void menuIsRefusedWhereTheDeviceLimitsPrivileges() throws Exception {
        // With privilegeLimit "1", the configuration item is refused: the screen stays open and a
        // toast explains why.
        SdkProbe.put(DEVICE, 0, "privilegeLimit", "1");
        open();
        activity.panda_device_menu_list.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_configuration).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("No privilege", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatingButtonPausesAndResumesTheRecordsRefreshAndDrags() throws Exception {
        SdkProbe.put(DEVICE, 0, "temRecords", records(1));
        open();
        ListView list = tabList(0);
        assertEquals(1, list.getAdapter().getCount());

        View button = activity.panda_device_pause_statrt_refresh;
        long time = SystemClock.uptimeMillis();
        // A tap on the floating button pauses refreshing. Two records are then seeded, but after 3
        // s of clock the list still shows one.
        tap(button, 10, 10, time);
        assertTrue(activity.getIsPauseRefresh());
        SdkProbe.put(DEVICE, 0, "temRecords", records(2));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getCount());

        // A second tap one second later resumes refreshing, and within 3 s of clock the list picks
        // up both records.
        tap(button, 10, 10, time + 1000);
        assertFalse(activity.getIsPauseRefresh());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, list.getAdapter().getCount());

        float startY = button.getY();
        // Coordinates are relative to the button. The move goes from (10, 10) to (-150, -10),
        // which is 160 px left and 20 px up. Y follows the move, so the button ends at startY -
        // 20, but X ends at 0. A drag does not toggle the pause.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10, time + 2000);
        touch(button, MotionEvent.ACTION_MOVE, -150, -10, time + 2050);
        touch(button, MotionEvent.ACTION_UP, -150, -10, time + 2100);
        assertFalse(activity.getIsPauseRefresh());
        assertEquals(startY - 20, button.getY(), 0.5f);
        assertEquals(0, button.getX(), 0.5f);
    }

    @Test
    public void secondTabShowsTheCapturesAndACaptureOpensItsPicture() throws Exception {
        // One capture with Status 2 is seeded. It shows as "Over temperature" with its temperature
        // followed by °C.
        SdkProbe.put(DEVICE, 0, "overTemCaptures",
                "[{\"Time\":\"2026-03-01 09:30:12\",\"Temperature\":38.4,\"Status\":2}]");
        open();
        // Clicking the second tab heading moves the pager to page 1 and sets the title position to
        // 1.
        activity.panda_pagerSliding.getChildAt(1).performClick();
        assertEquals(1, activity.panda_viewPager.getCurrentItem());
        assertEquals(1, activity.getTitelPosition());
        ListView list = tabList(1);
        assertEquals(1, list.getAdapter().getCount());

        // Tapping the capture opens a large dialog, whose picture view has a drawable set.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog big = ShadowDialog.getLatestDialog();
        assertEquals("Over temperature", ((TextView) big.findViewById(R.id.tmp_big_tv_tem_alarm)).getText().toString());
        assertEquals("38.4°C", ((TextView) big.findViewById(R.id.tmp_big_tv_tem_value)).getText().toString());
        assertNotNull(((ImageView) big.findViewById(R.id.tem_big_img)).getDrawable());
    }

    @Test
    public void alarmFromTheDeviceShowsThePopUpForTwoSeconds() throws Exception {
        open();
        // The alarm is put on channel 2 after the screen is open. The popup names the alarm type
        // and the device with that channel, and hides after 2 s of clock.
        SdkProbe.put(DEVICE, 2, "alarm", "Over temperature");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Over temperature",
                ((TextView) popup.getContentView().findViewById(R.id.alarm_type)).getText().toString());
        assertEquals("TMP-0003 (Channel:2)",
                ((TextView) popup.getContentView().findViewById(R.id.device_alarm_info)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void backLeavesAndClosesVideoAndTheDevices() throws Exception {
        open();
        activity.panda_device_back.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> "0".equals(SdkProbe.get(DEVICE, 1, "video")));
        // Once destroyed, the screen is no longer in the manager's list of camera screens.
        assertTrue(com.dalraren.eyeguard.activity.ActivityManager.PandaDeviceActivityManager.getInstance()
                .getPandaDeviceActivityList().isEmpty());
    }

    /** From the start: taps the thermal camera in the device list and starts the screen it asks for. */
    void open() throws Exception {
        deviceList = StartApp.launch();
        ListView listView = deviceList.findViewById(R.id.device_list);
        // Row 2 is the thermal camera, and the list starts it for a result. That is why results
        // are later delivered back to deviceList.
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        Intent intent = shadowOf(deviceList).getNextStartedActivityForResult().intent;
        assertEquals(PandaDeviceActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PandaDeviceActivity.class, intent).setup().windowFocusChanged(true);
        activity = controller.get();
        // The first window must reach video status 13 before any test acts on the screen.
        waitFor(() -> window(0).getVideoStatus() == 13);
    }

    PandaVideoWindow window(int index) {
        // index is the window's child position in the grid. With one window per page, it is also
        // the page index.
        return (PandaVideoWindow) activity.panda_scroll_view.getChildAt(index);
    }

    static ListView tabList(int tab) {
        // This reads the cached fragment for a tab, so that tab's fragment must already exist with
        // its view.
        return PandaDeviceFragmentFactory.mCacheFramgents.get(tab).getView().findViewById(R.id.tem_record_list);
    }

    /**
     * This builds a JSON array of count records. The records differ only in the minute of their
     * Time, and each has temperature 36.5 and Status 1. For example, records(2) gives minutes 00
     * and 01.
     */
    static String records(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"Time\":\"2026-03-01 09:0").append(i)
                    .append(":00\",\"Temperature\":36.5,\"Status\":1}");
        }
        return json.append("]").toString();
    }

    static void tap(View view, float x, float y, long time) {
        // The up event follows the down event 20 ms later at the same point, so no movement is
        // seen.
        touch(view, MotionEvent.ACTION_DOWN, x, y, time);
        touch(view, MotionEvent.ACTION_UP, x, y, time + 20);
    }

    static void touch(View view, int action, float x, float y, long time) {
        // The down time equals the event time, so each event of a gesture carries its own time as
        // its down time. The event is dispatched straight to the view, with x and y in that view's
        // coordinates.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * This polls every 10 ms of real time for up to five seconds. Each round idles the main looper
     * so that posted work can run. The final assertion turns a timeout into a test failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
