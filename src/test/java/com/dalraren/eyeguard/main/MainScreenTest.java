/*
 * Runs MainActivity as opened from the device list and checks its own jobs: starting the live
 * streams, switching tabs, going back, the floating data rate text and the alarm pop-up. The probe
 * is read after each action to see which streams the app opened or closed. tearDown closes the
 * screen so no activity left open by one test meets the next.
 */
package com.dalraren.eyeguard.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** MainActivity's jobs, from the start's device list: the recorder with four channels. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String RECORDER = "NVR-0001";

    @After
    public void tearDown() {
        MainScreens.closeLast();
    }

    /**
     * Returns the probe's value for this key and channel of the recorder.
     */
    private static String open(String key, int channel) {
        return SdkProbe.get(RECORDER, channel, key);
    }

    @Test
    public void opensWithTheChannelsPlayingInTheLiveTab() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        DraggableGridViewPager grid = LiveFragment.mDraggableGridViewPager;
        assertEquals(4, grid.getChildCount());
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals(13, ((VideoPlayWindow) grid.getChildAt(channel - 1)).getVideoStatus());
            assertEquals("1", open("live.open", channel));
        }
    }

    @Test
    public void tabSwitchStopsOneSideAndStartsTheOther() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        // Tab 1 is playback: switching to it must close the live stream and open the playback one,
        // and back the other way.
        screens.main.onTitleClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals("0", open("live.open", 1));
        assertEquals("1", open("pb.open", 1));
        screens.main.onTitleClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1", open("live.open", 1));
        assertEquals("0", open("pb.open", 1));
    }

    @Test
    public void backClosesVideoAndLeaves() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        screens.main.findViewById(R.id.live_back).performClick();
        assertTrue(screens.main.isFinishing());
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals("0", open("live.open", channel));
        }
    }

    @Test
    public void deviceListButtonGoesBackToTheListInTheTabShowing() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        screens.main.onTitleClick(1);
        ShadowLooper.idleMainLooper();
        // Leaving from the playback tab finishes the screen; once its result reaches the list, a
        // plain tap opens playback, so the list follows the tab that was showing.
        screens.main.findViewById(R.id.nav_list).performClick();
        assertTrue(screens.main.isFinishing());
        screens.returnToList();
        assertTrue(MainScreens.tap(screens.list, 1, false).intent.getBooleanExtra("isPlayBack", false));
    }

    @Test
    public void floatingDataRateTextTakesTheRateAndSnapsToTheSide() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        // The rate is set from a thread other than the main one; after the join, the idle runs
        // whatever the app posted to show it.
        Thread sdk = new Thread(() -> screens.main.upDataFlow("512 Kbps"));
        sdk.start();
        sdk.join();
        ShadowLooper.idleMainLooper();
        TextView rate = screens.main.findViewById(R.id.m_tv);
        assertEquals("512 Kbps", rate.getText().toString());

        View layout = screens.main.findViewById(R.id.m_tv_layout);
        layout.setX(0);
        // A drag 250 px right and 40 px down is expected to snap the text to the right edge, the
        // parent's width less its own, within 1 px.
        drag(layout, 0, 0, 250, 40);
        View root = (View) layout.getParent();
        assertEquals(root.getWidth() - layout.getWidth(), layout.getX(), 1f);
        // A drag 250 px left from there snaps it back to 0.
        drag(layout, 0, 0, -250, 0);
        assertEquals(0f, layout.getX(), 0f);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the view; down, move and up are 20 ms apart and sent
        // straight to it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void alarmOfTheDeviceShowsThePopUpAndIsDismissed() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        // An alarm on channel 2 is put in the probe after the screen opens, and the loop waits up
        // to five seconds of real time for the pop-up.
        SdkProbe.put(RECORDER, 2, "alarm", "Motion detection");
        long end = System.currentTimeMillis() + 5000;
        PopupWindow popup;
        do {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        } while ((popup == null || !popup.isShowing()) && System.currentTimeMillis() < end);
        assertTrue(popup.isShowing());
        assertEquals("Motion detection", ((TextView) popup.getContentView().findViewById(R.id.alarm_type)).getText().toString());
        // The text combines the recorder's id with the channel number, giving "NVR-0001
        // (Channel:2)".
        assertEquals("NVR-0001 (Channel:2)",
                ((TextView) popup.getContentView().findViewById(R.id.device_alarm_info)).getText().toString());
        // Three seconds on the clock is expected to dismiss the pop-up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }
}
