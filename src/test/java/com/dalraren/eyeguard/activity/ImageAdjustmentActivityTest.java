/*
 * Drives the image adjustment screen from the app's start and checks what it exchanges with the
 * device through SdkProbe. open() reuses PandaDeviceActivityTest to reach the thermal camera,
 * takes the result 8 that its configuration item finishes with, hands that result back to the
 * device list and picks the first entry of the list's choice dialog. The four values live under
 * channel 1 of DEVICE as "sensor" plus a code, seeded by putValues before opening and read back
 * after the bars move. The controller and activity fields are set by open, or by the live-tab
 * test, and are shared with leave.
 */
package com.dalraren.eyeguard.activity;

import static com.dalraren.eyeguard.activity.PandaDeviceActivityTest.DEVICE;
import static com.dalraren.eyeguard.activity.PandaDeviceActivityTest.touch;
import static com.dalraren.eyeguard.activity.PandaDeviceActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.main.MainScreens;
import com.dalraren.eyeguard.view.PandaGridViewPager;
import com.dalraren.eyeguard.view.PandaVideoWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageAdjustmentActivityTest {

    /**
     * Order matters: index 0 is the brightness bar, then contrast, saturation and acuteness, as
     * the first test's 70, 40, 60, 30 show. putValues maps its arguments by this index, and "2353"
     * is the contrast code that a moved contrast bar writes.
     */
    static final String[] CODES = {"34", "2353", "2337", "2321"};

    /**
     * leave reads activity whenever controller is set, so both must be assigned together.
     */
    ActivityController<ImageAdjustmentActivity> controller;
    ImageAdjustmentActivity activity;

    @Before
    public void forgetSensorValues() {
        for (String code : CODES) {
            // A null value removes the key, so a test that seeds nothing, such as the moved-bar
            // test, never sees values left by another test.
            SdkProbe.put(DEVICE, 1, "sensor" + code, null);
        }
    }

    @After
    public void leave() throws Exception {
        // The isDestroyed check skips activities a test already destroyed. In the moved-bar test
        // the field holds the second, reopened screen, which is still live.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensFromTheConfigurationMenuAndReadsTheFourValues() throws Exception {
        // Each seeded value becomes its bar's progress. Acuteness also prints its number in its
        // value label.
        putValues(70, 40, 60, 30);
        open();
        assertEquals("Image adjustment", activity.image_adjustment_name.getText().toString());
        assertEquals("1/2", activity.image_adjustment_device_channel.getText().toString());
        assertEquals(70, activity.image_adjustment_brightness_sb.getProgress());
        assertEquals(40, activity.image_adjustment_contrast_sb.getProgress());
        assertEquals(60, activity.image_adjustment_saturation_sb.getProgress());
        assertEquals(30, activity.image_adjustment_acuteness_sb.getProgress());
        assertEquals("30", activity.image_adjustment_acuteness_sb_value.getText().toString());
    }

    @Test
    public void aMovedBarSendsItsValueWhichComesBackNextVisit() throws Exception {
        open();
        SeekBar bar = activity.image_adjustment_contrast_sb;
        long time = SystemClock.uptimeMillis();
        // This drags from half to 80 percent of the bar's width, with rising timestamps. Padding
        // affects the exact progress, so only a value above 60 is asserted.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, 10, time);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.7f, 10, time + 50);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.8f, 10, time + 100);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, 10, time + 150);
        int value = bar.getProgress();
        assertTrue(value > 60);
        assertEquals(String.valueOf(value), activity.image_adjustment_contrast_sb_value.getText().toString());
        // Releasing the bar sends its progress at once, as text, under the contrast code.
        assertEquals(String.valueOf(value), SdkProbe.get(DEVICE, 1, "sensor2353"));

        activity.image_adjustment_back.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen closes its video, and the probe records that as "0" on channel 1.
        assertEquals("0", SdkProbe.get(DEVICE, 1, "video"));

        // The sent value is still in the probe, because forgetSensorValues runs only before each
        // test, so the new screen reads it back as progress.
        open();
        assertEquals(value, activity.image_adjustment_contrast_sb.getProgress());
    }

    @Test
    public void resetSendsFiftyForAllFourAndSetsTheBars() throws Exception {
        putValues(10, 20, 30, 40);
        open();
        // Reset writes "50" over the seeded 10, 20, 30 and 40 for every code and moves the bars to
        // match. Only the first and last bars are checked.
        activity.image_adjustment_reset.performClick();
        for (String code : CODES) {
            assertEquals("50", SdkProbe.get(DEVICE, 1, "sensor" + code));
        }
        assertEquals(50, activity.image_adjustment_brightness_sb.getProgress());
        assertEquals(50, activity.image_adjustment_acuteness_sb.getProgress());
    }

    @Test
    public void aRecorderFromTheLiveTabPagesThroughItsChannels() throws Exception {
        MainScreens screens = MainScreens.open(0, false);
        screens.main.findViewById(R.id.live_device_menu_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_configuration).performClick();
        screens.returnToList();
        screens.controller.pause().stop().destroy();
        // Once the main screen is destroyed, the latest dialog is the choice offered after
        // returnToList. Its first entry starts image adjustment from screens.list, not from a
        // device list.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
        controller = Robolectric.buildActivity(ImageAdjustmentActivity.class,
                shadowOf(screens.list).getNextStartedActivity()).setup().windowFocusChanged(true);
        activity = controller.get();
        assertEquals("1/4", activity.image_adjustment_device_channel.getText().toString());
        PandaGridViewPager grid = activity.image_adjustment_scroll_view;
        long time = SystemClock.uptimeMillis();
        // The swipe goes from 80 to 20 percent of the grid's width, right to left, and turns to
        // the next channel. The 500 ms of clock let the page settle before "2/4" is read.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getWidth() * 0.8f, 50, time);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getWidth() * 0.5f, 50, time + 50);
        touch(grid, MotionEvent.ACTION_UP, grid.getWidth() * 0.2f, 50, time + 100);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("2/4", activity.image_adjustment_device_channel.getText().toString());
        waitFor(() -> ((PandaVideoWindow) grid.getChildAt(1)).getVideoStatus() == 13);
    }

    /**
     * values[i] goes to CODES[i], so the call needs at least four values, and any beyond four are
     * ignored.
     */
    static void putValues(int... values) {
        for (int i = 0; i < CODES.length; i++) {
            SdkProbe.put(DEVICE, 1, "sensor" + CODES[i], String.valueOf(values[i]));
        }
    }

    /**
     * From the start: the thermal camera's menu, configuration (result 8) back to the device list,
     * and its choice "Image adjustment".
     */
    void open() throws Exception {
        PandaDeviceActivityTest panda = new PandaDeviceActivityTest();
        // panda.open launches the app and opens the thermal camera screen. Its menu's
        // configuration item finishes that screen with result 8.
        panda.open();
        panda.activity.panda_device_menu_list.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_configuration).performClick();
        assertEquals(8, shadowOf(panda.activity).getResultCode());
        // The result intent is read before panda.leave destroys the screen and waits for its video
        // to close.
        Intent result = shadowOf(panda.activity).getResultIntent();
        panda.leave();

        // Delivering result 8 to the device list, as if the camera screen had returned it, makes
        // the list show the choice dialog used next.
        shadowOf(panda.deviceList).receiveResult(panda.controller.getIntent(), 8, result);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
        Intent intent = shadowOf(panda.deviceList).getNextStartedActivity();
        assertEquals(ImageAdjustmentActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ImageAdjustmentActivity.class, intent).setup().windowFocusChanged(true);
        activity = controller.get();
        PandaVideoWindow window = (PandaVideoWindow) activity.image_adjustment_scroll_view.getChildAt(0);
        // The first window must reach video status 13 before the test goes on. The extra 100 ms of
        // clock then let the bars take the values read from the device.
        waitFor(() -> window.getVideoStatus() == 13);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
