/*
 * Each test launches the app, and open() reaches InvadeActivity for a device as its first test
 * describes. The intent used is kept in invadeIntent, so results can be delivered against it and
 * its extras read on the next opening. Regions are drawn by tapping InvadeAreaView at percentages
 * of its size. Hints are read as the first visible text under invade_text_step and compared with
 * the app's strings, formatted with the same arguments. Saved settings appear in SdkProbe as JSON
 * under "ia.1" on channel 1, and "offline" on channel 0 makes the device stop answering.
 */
package com.dalraren.eyeguard.invade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.activity.InvadeActivity;
import com.dalraren.eyeguard.bean.InsightParam;
import com.dalraren.eyeguard.view.InvadeAreaView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The intrusion regions screen from the start: a device's screen answers configuration (result
 * 8), the choice "Intrusion regions" opens InvadeActivity over the device's first channel.
 * Devices of devices.json: the lobby camera (IPC-0002) has one saved region, 2 regions of 4
 * points at most; the thermal camera (TMP-0003) has detection on and no region.
 */
@RunWith(RobolectricTestRunner.class)
public class InvadeActivityTest {

    private DeviceManagerActivity manager;
    /**
     * open replaces this on each call, so after a second opening it holds the newer intent.
     */
    private Intent invadeIntent;

    @Before
    public void start() throws Exception {
        manager = (DeviceManagerActivity) StartApp.launch();
    }

    @After
    public void online() {
        // This removes the offline flag that the failing-save test sets, so later tests find the
        // lobby camera answering.
        SdkProbe.put("IPC-0002", 0, "offline", null);
    }

    /** Taps the device, its screen answers configuration, then "Intrusion regions" in the choice. */
    private InvadeActivity open(int position, String deviceId) {
        ListView list = manager.findViewById(R.id.device_list);
        // The device's own screen is only recorded here, never built. Result 8 is handed straight
        // to the launcher with the device id, and entry 1 of the choice is Intrusion regions.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent screen = shadowOf(manager).getNextStartedActivity();
        shadowOf(manager).receiveResult(screen, 8, new Intent().putExtra("currentDeviceId", deviceId));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        // Idling lets the launcher start InvadeActivity before its intent is taken.
        ShadowLooper.idleMainLooper();
        invadeIntent = shadowOf(manager).getNextStartedActivity();
        // The window gets the focus once shown, as the window manager gives it.
        return Robolectric.buildActivity(InvadeActivity.class, invadeIntent).setup().windowFocusChanged(true).get();
    }

    private InvadeAreaView area(InvadeActivity activity) {
        return activity.findViewById(R.id.invade_area_view);
    }

    private void tap(InvadeActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down and up events share one time and point, which makes a tap with no movement.
        area(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        area(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Four taps: a closed region at these percents of the view. */
    private void drawRegion(InvadeActivity activity, int... percents) {
        // The arguments are read as x, y pairs, so an odd count throws on the missing y. For
        // example, 70 on a view 1000 px wide gives x 700.
        InvadeAreaView area = area(activity);
        for (int i = 0; i < percents.length; i += 2) {
            tap(activity, percents[i] * area.getWidth() / 100f, percents[i + 1] * area.getHeight() / 100f);
        }
    }

    private void click(InvadeActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private String hint(InvadeActivity activity) {
        // This throws if nothing visible is shown under the step view.
        return StartApp.texts(activity.findViewById(R.id.invade_text_step)).get(0);
    }

    private String text(int id, Object... args) {
        // This formats the string with args, for comparison with hints built from the same
        // numbers.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void opensOverTheChannelVideoWithTheSavedRegions() throws Exception {
        InvadeActivity activity = open(1, "IPC-0002");
        List<String> texts = StartApp.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(text(R.string.TK_RegionSetting)));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Lobby")));
        // Opening also starts the channel's live video, which the probe records as "1" on channel
        // 1.
        assertEquals("1", SdkProbe.get("IPC-0002", 1, "live.open"));

        InvadeAreaView area = area(activity);
        List<List<InsightParam>> regions = area.getAllPointList();
        assertEquals(1, regions.size());
        assertEquals(4, regions.get(0).size());
        // The saved region is scaled from percents to the view's size: the first point lies at 20
        // percent of the width and the third at 80 percent of the height.
        assertEquals(area.getWidth() * 0.2f, regions.get(0).get(0).x, 0.01f);
        assertEquals(area.getHeight() * 0.8f, regions.get(0).get(2).y, 0.01f);
        assertEquals(text(R.string.TK_InvadeHint2), hint(activity));
    }

    @Test
    public void drawsARegionPointByPointWithTheHints() throws Exception {
        InvadeActivity activity = open(2, "TMP-0003");
        assertEquals(text(R.string.TK_InvadeHint1), hint(activity));
        drawRegion(activity, 10, 10);
        // The hint counts the region, the points placed and the maximum: 1, 1, 4 after one tap and
        // 1, 3, 4 after three. The fourth point closes the region and brings back hint 2.
        assertEquals(text(R.string.TK_InvadeHintPoints, 1, 1, 4), hint(activity));
        drawRegion(activity, 50, 10, 50, 50);
        assertEquals(text(R.string.TK_InvadeHintPoints, 1, 3, 4), hint(activity));
        drawRegion(activity, 10, 50);
        assertEquals(text(R.string.TK_InvadeHint2), hint(activity));
        assertEquals(4, area(activity).getAllPointList().get(0).size());

        // A volume key leaves the editing open; only the back key ends it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearRemovesEveryRegion() throws Exception {
        InvadeActivity activity = open(1, "IPC-0002");
        // Clear empties every region, including the saved one, and goes back to the first hint.
        click(activity, R.id.invade_clear);
        assertEquals(0, area(activity).getAllPointList().size());
        assertEquals(text(R.string.TK_InvadeHint1), hint(activity));
    }

    @Test
    public void saveSendsTheRegionsInPercentOfTheView() throws Exception {
        InvadeActivity activity = open(1, "IPC-0002");
        // The saved region and this one make two, which is this camera's maximum, so the fifth tap
        // adds nothing and shows the limit hint.
        drawRegion(activity, 70, 10, 90, 10, 90, 40, 70, 40);
        // The camera takes two regions: a further tap starts none.
        drawRegion(activity, 5, 5);
        assertEquals(text(R.string.TK_InvadeHintMaxRegions, 2), hint(activity));
        click(activity, R.id.invade_save);
        assertEquals(text(R.string.TK_SetSuccessfully), ShadowToast.getTextOfLatestToast());

        JSONArray regions = new JSONObject(SdkProbe.get("IPC-0002", 1, "ia.1"))
                .getJSONArray("PerimeterParamList").getJSONObject(0).getJSONArray("PerimeterRegionParamList");
        assertEquals(2, regions.length());
        JSONArray drawn = regions.getJSONObject(1).getJSONArray("SNPoint");
        assertEquals(70, drawn.getJSONObject(0).getInt("Xval"));
        assertEquals(40, drawn.getJSONObject(3).getInt("Yval"));
        assertEquals(50, regions.getJSONObject(1).getInt("Sensitivity"));
    }

    @Test
    public void saveFailsWhereTheDeviceDoesNotAnswer() throws Exception {
        InvadeActivity activity = open(1, "IPC-0002");
        // The flag is set after opening, so the screen loads normally and only the save gets no
        // answer.
        SdkProbe.put("IPC-0002", 0, "offline", "1");
        click(activity, R.id.invade_save);
        assertEquals(text(R.string.TK_SetupFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithNoRegionAsksForOne() throws Exception {
        InvadeActivity activity = open(2, "TMP-0003");
        click(activity, R.id.invade_save);
        assertEquals(text(R.string.TK_InvadeSettingHint), ShadowToast.getTextOfLatestToast());
        // Nothing is written when no region exists, so the key stays null.
        assertNull(SdkProbe.get("TMP-0003", 1, "ia.1"));
    }

    @Test
    public void backReturnsTheSavedSettingsWhichShowNextTime() throws Exception {
        InvadeActivity activity = open(1, "IPC-0002");
        drawRegion(activity, 70, 10, 90, 10, 90, 40, 70, 40);
        click(activity, R.id.invade_save);
        String saved = SdkProbe.get("IPC-0002", 1, "ia.1");
        click(activity, R.id.invade_back);
        assertTrue(activity.isFinishing());
        // Back finishes with result 13. Handing that result to the launcher passes on the saved
        // settings.
        assertEquals(13, shadowOf(activity).getResultCode());
        shadowOf(manager).receiveResult(invadeIntent, 13, shadowOf(activity).getResultIntent());

        InvadeActivity again = open(1, "IPC-0002");
        // The next opening's intent carries the saved JSON as InsightParam, so both regions are
        // drawn again.
        assertEquals(saved, invadeIntent.getStringExtra("InsightParam"));
        assertEquals(2, area(again).getAllPointList().size());
    }
}
