/*
 * Robolectric tests that drive the live tab's controls with taps, touches and fake sensor events,
 * then read back through SdkProbe the values stored under the recorder, a channel and a key name.
 * Before each test, setUp gives channel 1 an empty preset list and sets channel 0's "limit" to
 * "0"; tests that expect a refusal switch it to "1". Each test must call MainScreens.open and
 * store the result in screens before the helpers view, click, favorites or menu run, because they
 * all look views up in screens.main. tearDown closes the screens opened last. Work posted from the
 * thread pool is waited for by idling the main looper, in some helpers between short sleeps.
 */
package com.dalraren.eyeguard.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.main.MainScreens;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The live tab's jobs of PTZ, presets, fish eye, panorama, alarm outputs, favorites, full screen,
 * the device menu and zoom, each started from the app's start: the recorder with four channels.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabControlsTest {

    /**
     * The device ID that every SdkProbe key is stored under; it is also the ID expected in saved
     * favorites and in the result intent of the device menu.
     */
    private static final String RECORDER = "NVR-0001";

    /**
     * Set by each test; it stays null until MainScreens.open runs, so calling view() earlier
     * throws a NullPointerException.
     */
    private MainScreens screens;

    @Before
    public void setUp() {
        // Channel 1 starts every test with no presets; presetsAreListedCalledAddedAndDeleted
        // replaces this before it opens the screens.
        SdkProbe.put(RECORDER, 1, "live.presets", "");
        // With "0" the guarded actions go through; tests put "1" here to get "No privilege" or
        // failure toasts.
        SdkProbe.put(RECORDER, 0, "limit", "0");
    }

    @After
    public void tearDown() {
        // Tests that reopen the screens part-way through also call this themselves before
        // MainScreens.open.
        MainScreens.closeLast();
    }

    private View view(int id) {
        // An id that is missing from the layout fails here, rather than as a NullPointerException
        // at the caller.
        View view = screens.main.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /**
     * A tap on a control that the user sees. The looper is idled only where a job posts its work:
     * while the toolbar's scrolling labels show, Robolectric moves its clock on for every frame
     * that they ask for when it idles.
     */
    private void click(int id) {
        View view = view(id);
        // The message is the resource entry name, so a failure names the control. A hidden control
        // fails the test even though performClick would still run its listener.
        assertTrue(view.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    private static String sdk(int channel, String key) {
        // Channel 0 holds the keys the tests treat as the recorder's own (limit, alarmOutNum,
        // alarmOutN); channel 1 holds those of the first window.
        return SdkProbe.get(RECORDER, channel, key);
    }

    /** Holds a key down (the SDK gets its command) and lets it go (the movement stops). */
    private String hold(int id) {
        View key = view(id);
        long t = SystemClock.uptimeMillis();
        // Both events land at (1, 1) inside the key, and the up comes 50 ms after the down.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Read between down and up, so it is the command sent while the key is held.
        String held = sdk(1, "live.ptzMove");
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Every release must reset the move to "0", so each call to hold also checks that the
        // movement stops.
        assertEquals("0", sdk(1, "live.ptzMove"));
        return held;
    }

    @Test
    public void ptzOpensMovesZoomsAndCloses() throws Exception {
        screens = MainScreens.open(0, false);
        click(R.id.live_ptz);
        // Lets the work the PTZ job posts run before ptzOpen is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1", sdk(1, "live.ptzOpen"));
        assertTrue(view(R.id.live_ptz_camera_layout).isShown());

        // The zoom, iris and focus keys show only after their tab is chosen; click asserts this
        // before each hold.
        assertEquals("1", hold(R.id.live_ptz_bt_top));
        assertEquals("8", hold(R.id.live_ptz_bt_bottom_right));
        click(R.id.live_ptz_zoom);
        assertTrue(view(R.id.live_image_zoom_add).isShown());
        assertEquals("9", hold(R.id.live_image_zoom_add));
        click(R.id.live_ptz_iris);
        assertEquals("14", hold(R.id.live_image_iris_reduce));
        click(R.id.live_ptz_focus);
        assertEquals("11", hold(R.id.live_image_focus_add));

        click(R.id.live_light);
        click(R.id.live_wiper);
        click(R.id.live_mist);
        assertEquals("1", sdk(1, "live.light"));
        assertEquals("1", sdk(1, "live.wiper"));
        assertEquals("1", sdk(1, "live.defog"));
        // The light is a toggle, so a second tap sets it back to "0".
        click(R.id.live_light);
        assertEquals("0", sdk(1, "live.light"));

        click(R.id.iv_ptz_close);
        assertEquals("0", sdk(1, "live.ptzOpen"));
        assertFalse(view(R.id.live_ptz_camera_layout).isShown());

        // With the limit raised, the PTZ button leaves ptzOpen at "0" and only shows the toast.
        SdkProbe.put(RECORDER, 0, "limit", "1");
        click(R.id.live_ptz);
        assertEquals("0", sdk(1, "live.ptzOpen"));
        assertEquals("No privilege", ShadowToast.getTextOfLatestToast());
    }

    /** The preset list's item at position (0 is the head that adds one). */
    private View preset(int position) {
        // With two stored presets, the list holds three items: the head and the two presets.
        return item((RecyclerView) view(R.id.live_preset_rv), position);
    }

    /** A list's item at position, laid out as the list shows it. */
    private static View item(RecyclerView list, int position) {
        // Measuring at 600 x 2000 exactly and then laying out makes the RecyclerView bind its
        // rows; without a layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the add dialog to close (the list is updated from the thread pool). */
    private static void awaitClosed(Dialog dialog) throws InterruptedException {
        // Up to 100 tries of 20 ms (about 2 s), idling each time so that the result posted back to
        // the main thread can dismiss the dialog.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void presetsAreListedCalledAddedAndDeleted() throws Exception {
        // One preset per line, each an id and a name separated by a tab: ids 1 (Gate) and 3
        // (Yard).
        SdkProbe.put(RECORDER, 1, "live.presets", "1\tGate\n3\tYard");
        screens = MainScreens.open(0, false);
        click(R.id.live_ptz);
        ShadowLooper.idleMainLooper();
        click(R.id.tv_preset);
        assertEquals(View.VISIBLE, view(R.id.iv_delete_ptz_preset_point).getVisibility());
        assertEquals(3, ((RecyclerView) view(R.id.live_preset_rv)).getAdapter().getItemCount());

        // Position 2 is the second preset, Yard, so its id 3 is the one called.
        preset(2).performClick();
        assertEquals("3", sdk(1, "live.presetCalled"));

        preset(0).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        EditText name = add.findViewById(R.id.add_preset_et);
        // Ids 1 and 3 are taken, so 2 is the smallest free id and the proposed name is Preset2.
        assertEquals("Preset2", name.getText().toString());
        // Yard is already a name in the list, so nothing is stored and the dialog stays open.
        name.setText("Yard");
        add.findViewById(R.id.add_preset_ok).performClick();
        assertEquals("1\tGate\n3\tYard", sdk(1, "live.presets"));
        assertTrue(add.isShowing());
        Thread.sleep(1000); // a second tap within a second is taken for a double tap
        name.setText("Dock");
        add.findViewById(R.id.add_preset_ok).performClick();
        awaitClosed(add);
        // The new preset is appended with id 2, the id the dialog proposed, under the typed name.
        assertEquals("1\tGate\n3\tYard\n2\tDock", sdk(1, "live.presets"));
        // Position 3 is the row that was just added, after the head and the two earlier presets.
        assertEquals("Dock", ((TextView) preset(3)).getText().toString());

        // A tap on the delete icon, a tap on position 1 (Gate) and a second tap on the icon
        // together remove Gate from the stored list.
        click(R.id.iv_delete_ptz_preset_point);
        preset(1).performClick();
        click(R.id.iv_delete_ptz_preset_point);
        assertEquals("3\tYard\n2\tDock", sdk(1, "live.presets"));
        // Head plus the two remaining presets, Yard and Dock.
        assertEquals(3, ((RecyclerView) view(R.id.live_preset_rv)).getAdapter().getItemCount());
    }

    @Test
    public void fishEyeOpensInOneWindowSwitchesModesCruisesAndCloses() throws Exception {
        screens = MainScreens.open(0, false);
        click(R.id.live_fish);
        assertEquals("1", sdk(1, "live.fishEye"));
        // Once fish eye opens, the grid is expected to report a page count of 4.
        assertEquals(4, LiveFragment.mDraggableGridViewPager.getPageCount());
        assertTrue(view(R.id.live_fishmode).isShown());

        // Pairs of a control and the fish mode value expected after a tap on it. Some values
        // appear twice because two different controls reach them.
        int[][] modes = {{R.id.dialog_fishmode_90, 8}, {R.id.dialog_fishmode_180, 5},
                {R.id.dialog_fishmode_column, 3}, {R.id.dialog_fishmode_h, 1},
                {R.id.live_fishmode_v, 2}, {R.id.dialog2_fishmode_panorama, 7},
                {R.id.dialog2_fishmode_h, 2}, {R.id.live_fishmode_h, 1}};
        for (int[] mode : modes) {
            click(mode[0]);
            assertEquals(String.valueOf(mode[1]), sdk(1, "live.fishMode"));
        }
        click(R.id.live_fishmode_cruise);
        assertEquals("1", sdk(1, "live.cruise"));

        // Closing fish eye also ends the cruise started just before.
        click(R.id.iv_close_fish);
        assertEquals("0", sdk(1, "live.fishEye"));
        assertEquals("0", sdk(1, "live.cruise"));
        assertFalse(view(R.id.live_fishmode).isShown());
    }

    @Test
    public void panoramaModesAutoRotateAndGravityFollowTheRotationSensor() throws Exception {
        // The rotation vector sensor is added to the shadow SensorManager before the screens open,
        // so it is in the sensor list from the start.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        screens = MainScreens.open(0, false);
        click(R.id.live_panorama_mode);
        assertEquals("1", sdk(1, "live.panorama"));
        // Opening panorama sets mode 10 at once.
        assertEquals("10", sdk(1, "live.panoramaMode"));
        assertTrue(view(R.id.live_panorama_mode_layout).isShown());

        // The last pair returns to mode 10, the value set when panorama opened.
        int[][] modes = {{R.id.live_panorama_mode_view2, 11}, {R.id.live_panorama_mode_view4, 12},
                {R.id.live_panorama_mode_view5, 0}, {R.id.live_panorama_mode_view1, 10}};
        for (int[] mode : modes) {
            click(mode[0]);
            assertEquals(String.valueOf(mode[1]), sdk(1, "live.panoramaMode"));
        }
        // view6 toggles auto rotate, so two taps turn it on and off again.
        click(R.id.live_panorama_mode_view6);
        assertEquals("1", sdk(1, "live.autoRotate"));
        click(R.id.live_panorama_mode_view6);
        assertEquals("0", sdk(1, "live.autoRotate"));

        click(R.id.live_panorama_mode_view_gravity);
        assertEquals("1", sdk(1, "live.gravity"));
        // The phone turned a quarter round its vertical axis.
        SensorEvent turn = SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0f, 0f, (float) Math.sin(Math.PI / 4)}).build();
        // For a rotation vector, z holds sin(θ/2) for a turn of θ about the vertical axis;
        // sin(45°) gives θ = 90°, which the screen is expected to report as -90, to within 1
        // degree.
        shadowOf(sensors).sendSensorEventToListeners(turn);
        assertEquals(-90, Integer.parseInt(sdk(1, "live.rotation")), 1);
        // Turning VR on also switches the panorama mode to 11.
        click(R.id.live_panorama_mode_view_vr);
        assertEquals("1", sdk(1, "live.vr"));
        assertEquals("11", sdk(1, "live.panoramaMode"));
        // Choosing view1 ends both VR and gravity.
        click(R.id.live_panorama_mode_view1);
        assertEquals("0", sdk(1, "live.vr"));
        assertEquals("0", sdk(1, "live.gravity"));

        click(R.id.iv_close_panorama);
        assertEquals("0", sdk(1, "live.panorama"));
        // Closing panorama must also unregister the sensor listener of SunellSensorManager.
        assertFalse(shadowOf(sensors).hasListener(SunellSensorManager.getSunellSensorManager()));
    }

    /** Runs the main looper until the view shows (it is shown from the thread pool). */
    private View awaitShown(int id) throws InterruptedException {
        View view = view(id);
        // The same wait as in awaitClosed: up to 100 tries of 20 ms, idling each time.
        for (int i = 0; i < 100 && !view.isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.isShown());
        return view;
    }

    @Test
    public void alarmOutputsSwitchOnAndOffWithTheResultMessage() throws Exception {
        // The recorder reports three alarm outputs, so the fourth tab is not clickable and its
        // group row is hidden.
        SdkProbe.put(RECORDER, 0, "alarmOutNum", "3");
        screens = MainScreens.open(0, false);
        click(R.id.live_alarm);
        awaitShown(R.id.live_alarm_group);
        assertFalse(view(R.id.live_alarm_four).isClickable());
        assertFalse(view(R.id.ll_alarm_group_4).isShown());

        int[] tabs = {R.id.live_alarm_one, R.id.live_alarm_tow, R.id.live_alarm_three};
        // Outputs are numbered from 1, so output n uses tabs[n - 1] and the key "alarmOut" + n on
        // channel 0.
        for (int output = 1; output <= 3; output++) {
            click(tabs[output - 1]);
            Dialog onOff = ShadowDialog.getLatestDialog();
            onOff.findViewById(R.id.alarm_open).performClick();
            // The result toast is posted back to the main thread, so the looper is idled before it
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals("1", sdk(0, "alarmOut" + output));
            assertEquals("Open", ShadowToast.getTextOfLatestToast());
        }
        click(R.id.live_alarm_tow);
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", sdk(0, "alarmOut2"));
        assertEquals("Close", ShadowToast.getTextOfLatestToast());
        // The deactivate control in group row 1 switches output 1 off without a new dialog, so the
        // latest dialog is the earlier one, which is already closed.
        click(R.id.tv_group_de_active_1);
        ShadowLooper.idleMainLooper();
        assertEquals("0", sdk(0, "alarmOut1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the limit raised, opening output 3 fails and only the failure toast shows.
        SdkProbe.put(RECORDER, 0, "limit", "1");
        click(R.id.tv_group_active_3);
        ShadowLooper.idleMainLooper();
        assertEquals("IO alarm open failed", ShadowToast.getTextOfLatestToast());

        click(R.id.iv_close_io_control);
        assertFalse(view(R.id.live_alarm_group).isShown());
    }

    /**
     * Opens the favorites dialog: its list of groups, after the head that adds one. LiveFragment's
     * onResume hides the favorites button (first-commit code, kept), so it is pressed directly.
     */
    private RecyclerView favorites() {
        // Pressed directly with performClick rather than through click(), which would first assert
        // that the button is shown.
        view(R.id.live_add_favorites).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog opened last holds the group list.
        return ShadowDialog.getLatestDialog().findViewById(R.id.favorites_group);
    }

    @Test
    public void favoritesGroupIsAddedAndTheChannelGoesToAGroupKeptAcrossStarts() throws Exception {
        screens = MainScreens.open(0, false);
        RecyclerView groups = favorites();
        // Position 0 is the add head, so the default group "My favorite" is at position 1.
        assertEquals("My favorite", ((TextView) item(groups, 1).findViewById(R.id.favorites_item_name)).getText());
        item(groups, 0).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_favorites_et)).setText("Garage");
        add.findViewById(R.id.add_favorites_ok).performClick();
        assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        // The head is tapped again and the same dialog object is filled in, so the test expects
        // the head to show that dialog again.
        item(groups, 0).performClick();
        ((EditText) add.findViewById(R.id.add_favorites_et)).setText("Garage");
        add.findViewById(R.id.add_favorites_ok).performClick();
        assertEquals("Existed", ShadowToast.getTextOfLatestToast());
        // A tap on My favorite puts the current channel into that group.
        item(groups, 1).performClick();

        MainScreens.closeLast();
        screens = MainScreens.open(0, false);
        groups = favorites();
        // After the reopen: head, My favorite and Garage; the new group was kept across the
        // restart.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("Garage", ((TextView) item(groups, 2).findViewById(R.id.favorites_item_name)).getText());
        // getObjectList turns the group list held by GroupManager into GroupInfoList beans; each
        // group it returns is expected to hold channel 1 of the recorder first.
        List<GroupInfoList> saved = new LiveFragmentPre(screens.main, null)
                .getObjectList(GroupManager.getInstanst().getGroupList(), GroupInfoList.class);
        for (GroupInfoList group : saved) {
            assertEquals(RECORDER, group.getChannels().get(0).getDeviceID());
            assertEquals(1, group.getChannels().get(0).getChannelID());
        }
    }

    /** A tap in the middle of the grid's first window. */
    private static void tapFirstWindow() {
        View window = LiveFragment.mDraggableGridViewPager.getChildAt(0);
        // The coordinates are relative to the grid, because the events are dispatched to the grid
        // itself; a down and an up 50 ms apart at the window's center make a tap.
        float x = window.getLeft() + window.getWidth() / 2f;
        float y = window.getTop() + window.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        LiveFragment.mDraggableGridViewPager.dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        LiveFragment.mDraggableGridViewPager.dispatchTouchEvent(
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void fullScreenAndBackWithToolbarsThatHideAndComeBack() throws Exception {
        screens = MainScreens.open(0, false);
        click(R.id.live_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.main.getRequestedOrientation());
        assertFalse(view(R.id.tab_slid).isShown());
        assertFalse(view(R.id.ll_bottom_view).isShown());
        assertTrue(view(R.id.live_land_scop_bottom).isShown());
        assertTrue(view(R.id.live_land_scop_right).isShown());

        // After 6 s of looper time the landscape toolbars have hidden themselves, and the tap
        // below brings them back.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(view(R.id.ll_live_bottom_hide).isShown());
        assertFalse(view(R.id.live_land_scop_right).isShown());
        tapFirstWindow();
        assertTrue(view(R.id.live_land_scop_bottom).isShown());
        assertTrue(view(R.id.live_land_scop_right).isShown());

        click(R.id.live_full_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.main.getRequestedOrientation());
        assertTrue(view(R.id.tab_slid).isShown());
        assertTrue(view(R.id.ll_bottom_view).isShown());
        assertFalse(view(R.id.ll_live_bottom_hide).isShown());
    }

    /** The phone held upright (0) or turned on its left side (270), read by the accelerometer. */
    private static void hold(SensorManager sensors, Sensor accelerometer, boolean sideways) {
        // Gravity along x (9.81 m/s²) reads as the phone lying on its side, and along y as the
        // phone standing upright.
        float[] gravity = sideways ? new float[]{9.81f, 0f, 0f} : new float[]{0f, 9.81f, 0f};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(gravity).build());
    }

    @Test
    public void turningThePhoneRotatesTheScreenUnlessTheRotationIsLocked() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        screens = MainScreens.open(0, false);
        hold(sensors, accelerometer, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.main.getRequestedOrientation());
        assertTrue(view(R.id.live_land_scop_bottom).isShown());
        hold(sensors, accelerometer, false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.main.getRequestedOrientation());

        // The lock is hidden in both orientations (first-commit code, kept): pressed directly.
        view(R.id.player_landscape_screen).performClick();
        // While the lock is on, turning sideways leaves the screen in portrait.
        hold(sensors, accelerometer, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.main.getRequestedOrientation());
        // A second press unlocks. The upright reading comes first, so the sideways reading after
        // it is a change from upright.
        view(R.id.player_landscape_screen).performClick();
        hold(sensors, accelerometer, false);
        hold(sensors, accelerometer, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.main.getRequestedOrientation());
    }

    /** Whether the whole view shows, not cut off by the bar that holds it. */
    private boolean wholeShown(int id) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when nothing of the view shows, and the height check
        // rejects a view that is partly clipped: a 48 px button with only 20 px showing gives
        // false.
        return view(id).getGlobalVisibleRect(shown) && shown.height() == view(id).getHeight();
    }

    @Test
    public void moreUnfoldsTheBottomBarToEveryRowAndFoldsItBack() throws Exception {
        screens = MainScreens.open(0, false);
        assertTrue(wholeShown(R.id.live_more));
        // Before unfolding, the device menu button lies wholly outside the visible part of the
        // bar.
        assertFalse(view(R.id.live_device_menu_list).getGlobalVisibleRect(new Rect()));
        click(R.id.live_more);
        // 300 ms of looper time lets the unfold animation finish before the rows are measured.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(wholeShown(R.id.live_device_menu_list_tv));
        assertTrue(wholeShown(R.id.live_camera_settings_tv));
        click(R.id.live_more);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(view(R.id.live_device_menu_list).getGlobalVisibleRect(new Rect()));
        assertTrue(wholeShown(R.id.live_more));
    }

    /** Opens the device menu and taps one of its entries. */
    private void menu(int entry) {
        click(R.id.live_device_menu_list);
        // The menu dialog must be showing before its entry is looked up and tapped.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(entry).performClick();
    }

    @Test
    public void deviceMenuSwitchesTabsAndLeavesWithTheResultCodes() throws Exception {
        screens = MainScreens.open(0, false);
        click(R.id.live_device_menu_list);
        // The menu dialog shows a non-empty device name; it is dismissed so that each later menu()
        // call gets a dialog of its own.
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.live_device_menu_list_name);
        assertFalse(name.getText().toString().isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        // Playback switches to tab position 1 and opens playback on channel 1.
        menu(R.id.live_menu_playback);
        ShadowLooper.idleMainLooper();
        assertEquals(1, screens.main.getPosition());
        assertEquals("1", sdk(1, "pb.open"));
        // Switches back to the live tab so the device menu can be opened again.
        screens.main.setTitleClick(0);
        menu(R.id.live_menu_live);
        assertEquals(0, screens.main.getPosition());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the limit raised, configuration is refused and the activity keeps running; the
        // limit is restored afterwards.
        SdkProbe.put(RECORDER, 0, "limit", "1");
        menu(R.id.live_menu_configuration);
        assertEquals("No privilege", ShadowToast.getTextOfLatestToast());
        assertFalse(screens.main.isFinishing());
        SdkProbe.put(RECORDER, 0, "limit", "0");

        // Device edit finishes the activity with result code 7 and the recorder's ID as the
        // currentDeviceId extra.
        menu(R.id.live_menu_deiviceEdte);
        assertTrue(screens.main.isFinishing());
        assertEquals(7, shadowOf(screens.main).getResultCode());
        assertEquals(RECORDER, shadowOf(screens.main).getResultIntent().getStringExtra("currentDeviceId"));

        // The finished activity cannot be used again, so fresh screens are opened; configuration
        // then finishes with result code 8.
        MainScreens.closeLast();
        screens = MainScreens.open(0, false);
        menu(R.id.live_menu_configuration);
        assertEquals(8, shadowOf(screens.main).getResultCode());
        screens.returnToList();
        // The device list offers the device's setting screens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A touch of one or two fingers, the first near the first window's top left corner, the
     * second spread away from it down and to the right; in screen coordinates, handed to the grid.
     */
    private static void touch(int action, long time, float spread) {
        DraggableGridViewPager grid = LiveFragment.mDraggableGridViewPager;
        int[] window = new int[2];
        grid.getChildAt(0).getLocationOnScreen(window);
        int[] origin = new int[2];
        grid.getLocationOnScreen(origin);
        // DOWN and UP carry one pointer; POINTER_DOWN, MOVE and POINTER_UP carry two.
        int fingers = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The first finger sits 5 px in from the window's top left corner, and the second sits
            // spread px further along both axes.
            coords[i].x = window[0] + 5 + i * spread;
            coords[i].y = window[1] + 5 + i * spread;
        }
        // Putting pointer index 1 in the action makes the second finger the one that goes down or
        // up.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Every event shares down time 0, and time is its event time.
        MotionEvent event = MotionEvent.obtain(0, time, action, fingers, properties, coords, 0, 0, 1f,
                1f, 0, 0, 0, 0);
        // dispatchTouchEvent expects coordinates local to the grid, so the grid's screen origin is
        // subtracted.
        event.offsetLocation(-origin[0], -origin[1]);
        grid.dispatchTouchEvent(event);
    }

    @Test
    public void pinchZoomsTheTouchedWindowIn() throws Exception {
        screens = MainScreens.open(0, false);
        VideoPlayWindow window = (VideoPlayWindow) LiveFragment.mDraggableGridViewPager.getChildAt(0);
        // Before the pinch, the window's depth is 1.
        assertEquals(1f, window.getDepth(), 0f);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger comes down 150 px away on both axes, about 212 px from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN, 10, 150);
        // The spread grows by 30 per step, from 180 to 300, at times 30 to 110; the distance
        // between the fingers goes from about 212 px to about 424 px, twice the start.
        for (int step = 1; step <= 5; step++) {
            touch(MotionEvent.ACTION_MOVE, 10 + step * 20, 150 + step * 30);
        }
        touch(MotionEvent.ACTION_POINTER_UP, 200, 300);
        touch(MotionEvent.ACTION_UP, 220, 0);
        ShadowLooper.idleMainLooper();
        // The pinch doubled the distance, and the depth must end above 1.5; the message shows the
        // actual depth.
        assertTrue(String.valueOf(window.getDepth()), window.getDepth() > 1.5f);
        // The live stream on channel 1 stays open through the pinch.
        assertEquals("1", sdk(1, "live.open"));
    }

    @Test
    public void newPresetTakesTheSmallestFreeIdAndANameMayNotRepeat() {
        // No view is given; the application context is enough for the id and name checks.
        LiveFragmentPre pre = new LiveFragmentPre(RuntimeEnvironment.getApplication(), null);
        PresetList presets = new PresetList();
        // An empty list gives id 1.
        assertEquals(1, pre.getAddPresetNewID(presets));
        for (int id : new int[]{4, 1, 2}) {
            presets.getMessageList().add(new PresetList.MessageList(RECORDER, 1, id, "Preset" + id));
        }
        // Ids 4, 1 and 2 are taken, so 3 is the smallest free id.
        assertEquals(3, pre.getAddPresetNewID(presets));
        // remove(int) removes by index, so the entry at index 1 (id 1) goes, leaving 4 and 2, and
        // 1 is free again.
        presets.getMessageList().remove(1);
        assertEquals(1, pre.getAddPresetNewID(presets));

        // The name check is case-sensitive: preset4 does not match Preset4, and Preset1 left the
        // list with id 1.
        assertTrue(pre.isHasSameName("Preset4", presets));
        assertFalse(pre.isHasSameName("Preset1", presets));
        assertFalse(pre.isHasSameName("preset4", presets));
    }
}
