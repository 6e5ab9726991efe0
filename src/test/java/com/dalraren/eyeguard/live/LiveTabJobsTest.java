/*
 * Drives the live tab of MainActivity end to end under Robolectric, opening it from the device
 * list and then tapping, swiping and dragging the real views. Each test reads back what the app
 * asked of the recorder through SdkProbe, keyed by recorder, channel and key such as "live.open".
 * The grid and its windows come from the static LiveFragment.mDraggableGridViewPager, so a test
 * must call open or openTen before any helper that touches the grid. Values a test hands the probe
 * are listed in the given field and cleared after the test, and the screen is closed first.
 */
package com.dalraren.eyeguard.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.main.MainScreens;
import com.dalraren.eyeguard.utils.Util;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The live tab's jobs, each from the start: the device list, a tap on the recorder with four
 * channels (ten for paging), then its live tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabJobsTest {

    private static final String RECORDER = "NVR-0001";

    /**
     * Set by open or openTen and reused by the view and click helpers; null until one of them
     * runs.
     */
    private MainScreens screens;
    /** What a test handed to the SDK stand-in, taken back after it: "channel key" pairs. */
    private final List<String> given = new ArrayList<>();

    @After
    public void tearDown() {
        // The screen is closed before the probe values are cleared, so no live screen keeps
        // reading them while they are reset.
        MainScreens.closeLast();
        for (String entry : given) {
            // Each entry was built by given as channel, a space, then key, so a key must not
            // contain a space; for example "0 offline" splits into channel 0 and key "offline",
            // and null is put back for that pair.
            String[] channelKey = entry.split(" ");
            SdkProbe.put(RECORDER, Integer.parseInt(channelKey[0]), channelKey[1], null);
        }
    }

    /** Hands the stand-in what the recorder would report: channel 0 for the device's facts. */
    private void given(int channel, String key, String value) {
        SdkProbe.put(RECORDER, channel, key, value);
        // The pair is recorded so tearDown can undo it; a value given twice for the same pair is
        // listed twice and cleared twice.
        given.add(channel + " " + key);
    }

    /**
     * Opens the live tab; from then on a frame comes only when the clock reaches it (the
     * always-scrolling marquee texts would otherwise move the clock frame by frame for hours).
     */
    private void open() throws Exception {
        screens = MainScreens.open(0, false);
        ShadowChoreographer.setPaused(true);
        // Runs the first 50 ms of the main looper so the work that the screen posted on start has
        // run before the test looks at it.
        idle();
    }

    /** Opens the live tab of the recorder grown to ten channels in the start's list. */
    private void openTen() throws Exception {
        Activity list = StartApp.launch();
        // Position 0 of the start's list is the four-channel recorder; the private list field is
        // read by reflection because the activity offers no getter.
        DeviceInfo recorder = ReflectionHelpers.<List<DeviceInfo>>getField(list, "deviceInfoList").get(0);
        // Adds ids 5 to 10, six channels, so the recorder's four become ten.
        for (int id = 5; id <= 10; id++) {
            // Channels is an inner class, so each one is made through the recorder instance.
            DeviceInfo.Channels channel = recorder.new Channels();
            channel.setID(id);
            channel.setNickName("Channel " + id);
            channel.setStatus(1);
            recorder.getChannels().add(channel);
        }
        // The tap comes after the channels are added because the intent it builds carries the
        // device list as it stands then.
        screens = MainScreens.open(list, MainScreens.tap(list, 0, false).intent);
        ShadowChoreographer.setPaused(true);
        idle();
    }

    private <T extends View> T view(int id) {
        return screens.main.findViewById(id);
    }

    /** A tap on a control that the user can see. */
    private void click(int id) {
        View view = view(id);
        // performClick works on a hidden view too, so this check keeps a test from pressing a
        // control the user could not reach; the message names the view's resource entry.
        assertTrue(screens.main.getResources().getResourceEntryName(id) + " shown", view.isShown());
        view.performClick();
        idle();
    }

    private static void idle() {
        // Advances the paused clock by 50 ms and runs what falls due, which lets posted work and
        // at most the frames due in that span run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static DraggableGridViewPager grid() {
        // A static field, so it holds the grid of the screen opened last.
        return LiveFragment.mDraggableGridViewPager;
    }

    private static VideoPlayWindow window(int index) {
        // Children are in window order, index 0 being the top-left window of page one.
        return (VideoPlayWindow) grid().getChildAt(index);
    }

    private static String sdk(int channel, String key) {
        return SdkProbe.get(RECORDER, channel, key);
    }

    private static int drawable(ImageView view) {
        // Gives the resource id the shown drawable was created from, so an icon can be compared
        // with an R.mipmap id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(int action, float x, float y, long downTime, long time) {
        // The meta state is 0; the event is recycled once the grid has handled it, since the grid
        // gets it synchronously.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        grid().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart count as a single tap; two calls in a row make
        // the double tap the grid reacts to.
        touch(MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(MotionEvent.ACTION_UP, x, y, t, t + 50);
        idle();
    }

    /** A swipe from (x1, y) to (x2, y). */
    private static void swipe(float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y, t, t);
        for (int i = 1; i <= 5; i++) {
            // Five even steps, 20 ms apart: with x1 800 and x2 100 the moves land at 660, 520,
            // 380, 240 and 100.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y, t, t + i * 20);
        }
        touch(MotionEvent.ACTION_UP, x2, y, t, t + 120);
        // Half a second lets the page settle after the fling before the test reads the current
        // item.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A long press at (x1, y1), then a drag to (x2, y2) and a lift there. */
    private static void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y1, t, t);
        // The finger is held 600 ms with no move so the press becomes a long press, which starts
        // the drag.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // A move through the midpoint before the end point, so the grid sees motion rather than a
        // jump.
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, t, now);
        touch(MotionEvent.ACTION_MOVE, x2, y2, t, now + 20);
        touch(MotionEvent.ACTION_UP, x2, y2, t, now + 40);
        idle();
    }

    /** The centre of window index on the page shown. */
    private static float[] centre(int index) {
        VideoPlayWindow window = window(index);
        // getLeft is measured across all pages, so the grid's scroll is taken off: on page two of
        // a one-window layout 1000 px wide, left 1000 minus scroll 1000 plus half of 1000 gives
        // 500.
        return new float[]{window.getLeft() - grid().getScrollX() + window.getWidth() / 2f,
                window.getTop() + window.getHeight() / 2f};
    }

    /** Runs the main looper until the pool thread's work has come back to it. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about five seconds of real time, while the paused
        // clock also moves 10 ms a round so posted results are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensTheRecordersChannelsInTheWindows() throws Exception {
        open();
        String[] names = {"Gate", "Yard", "Dock", "Office"};
        assertEquals(4, grid().getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], window(i).getChannelInfo().getNickName());
            // Every window opened from the list is expected to report status 13.
            assertEquals(13, window(i).getVideoStatus());
            // Windows count from 0 and channels from 1, so window i plays channel i + 1.
            assertEquals("1", sdk(i + 1, "live.open"));
            // Four channels start two windows across, each half the grid's width.
            assertEquals(grid().getWidth() / 2, window(i).getWidth());
        }
        assertEquals("1/1", ((TextView) view(R.id.live_pager_num)).getText().toString());
        // The frame, the window's foreground, starts on the first window.
        assertNotNull(window(0).getForeground());
    }

    @Test
    public void leavingClosesEveryStreamAndComingBackPlaysThemAgain() throws Exception {
        open();
        click(R.id.live_record);
        // Taking the activity through pause and stop must close all four streams and also end the
        // recording started on channel 1.
        screens.controller.pause().stop();
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals("0", sdk(channel, "live.open"));
        }
        assertEquals("0", sdk(1, "live.record"));
        // start and resume bring it back; the idle lets the reopening work run.
        screens.controller.start().resume();
        idle();
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals("1", sdk(channel, "live.open"));
        }
    }

    @Test
    public void layoutButtonCyclesTheSplitAndOneWindowPagesThrough() throws Exception {
        open();
        int width = grid().getWidth();
        // Each tap moves the split on: half, third, quarter, then one window filling the width.
        click(R.id.live_screen);
        assertEquals(width / 3, window(0).getWidth());
        click(R.id.live_screen);
        assertEquals(width / 4, window(0).getWidth());
        click(R.id.live_screen);
        assertEquals(width, window(0).getWidth());
        TextView pages = view(R.id.live_pager_num);
        // One window a page over four channels gives four pages, and only the window on the shown
        // page plays.
        assertEquals("1/4", pages.getText().toString());
        assertEquals("1", sdk(1, "live.open"));
        assertEquals("0", sdk(2, "live.open"));

        // A swipe from 80 % to 10 % of the width moves to the next page, which closes channel 1
        // and opens channel 2.
        swipe(width * 0.8f, width * 0.1f, grid().getHeight() / 2f);
        assertEquals(1, grid().getCurrentItem());
        assertEquals("2/4", pages.getText().toString());
        assertEquals("0", sdk(1, "live.open"));
        assertEquals("1", sdk(2, "live.open"));
        // The play button acts on the window now shown, channel 2; the second tap plays it again
        // before the layout changes.
        click(R.id.live_play_stop);
        assertEquals("0", sdk(2, "live.open"));
        click(R.id.live_play_stop);

        // A fourth tap goes back to two across, and all four channels play again.
        click(R.id.live_screen);
        assertEquals(width / 2, window(0).getWidth());
        for (int channel = 1; channel <= 4; channel++) {
            assertEquals("1", sdk(channel, "live.open"));
        }
    }

    /** A swipe to the next page of the grid. */
    private static void nextPage() {
        swipe(grid().getWidth() * 0.8f, grid().getWidth() * 0.1f, grid().getHeight() / 2f);
    }

    @Test
    public void pageLabelCountsAPartlyFilledLastPage() throws Exception {
        openTen();
        // With ten channels, two taps are expected to give windows half the width.
        click(R.id.live_screen);
        click(R.id.live_screen);
        assertEquals(grid().getWidth() / 2, window(0).getWidth());
        nextPage();
        nextPage();
        assertEquals(2, grid().getCurrentItem());
        // Ten windows at four a page give pages of 4, 4 and 2, so three pages, and the third shows
        // as "3/3".
        assertEquals("3/3", ((TextView) view(R.id.live_pager_num)).getText().toString());
    }

    @Test
    public void nineWindowsPageTwoSelectsItsFirstWindowAndSnapsIt() throws Exception {
        openTen();
        click(R.id.live_screen);
        click(R.id.live_screen);
        click(R.id.live_screen);
        // At a third of the width nine windows fit a page, so ten channels make two pages.
        assertEquals(grid().getWidth() / 3, window(0).getWidth());
        nextPage();
        assertEquals("2/2", ((TextView) view(R.id.live_pager_num)).getText().toString());
        // Moving to page two puts the frame on its first window, index 9, which plays channel 10,
        // so the snapshot names that channel.
        assertNotNull(window(9).getForeground());
        assertEquals("1", sdk(10, "live.open"));
        List<String> written = snapshot();
        assertEquals(1, written.size());
        assertTrue(written.get(0).startsWith(RECORDER + "_10_"));
    }

    /** A tap on the snapshot button: the names of the files that it wrote. */
    private List<String> snapshot() {
        File folder = new File(Util.rootPath, "Snapshot");
        // The list is taken before the tap so only new files count; the folder need not exist yet.
        List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<>();
        click(R.id.live_capture);
        // Copied into an ArrayList because the list from Arrays.asList cannot have items removed.
        List<String> written = new ArrayList<>(Arrays.asList(folder.list()));
        written.removeAll(before);
        return written;
    }

    @Test
    public void doubleTapShowsTheWindowAloneAndBack() throws Exception {
        open();
        int width = grid().getWidth();
        float[] yard = centre(1);
        // Two taps on the second window show it alone, on page 1 of the one-window layout, so only
        // channel 2 stays open.
        tap(yard[0], yard[1]);
        tap(yard[0], yard[1]);
        assertEquals(width, window(1).getWidth());
        assertEquals(1, grid().getCurrentItem());
        assertEquals("1", sdk(2, "live.open"));
        assertEquals("0", sdk(1, "live.open"));

        // The second double tap lands at the grid's centre, which is where the lone window lies,
        // and brings back the split on page 0.
        tap(width / 2f, yard[1]);
        tap(width / 2f, yard[1]);
        assertEquals(width / 2, window(1).getWidth());
        assertEquals(0, grid().getCurrentItem());
        assertEquals("1", sdk(1, "live.open"));
    }

    @Test
    public void selectingAWindowMovesTheFrameAndTheToolbarFollowsIt() throws Exception {
        open();
        ImageView record = view(R.id.live_record);
        // Recording starts on the first window, the one framed at start.
        click(R.id.live_record);
        assertEquals(R.mipmap.toolbar_record_ing, drawable(record));

        float[] office = centre(3);
        tap(office[0], office[1]);
        assertNotNull(window(3).getForeground());
        assertNull(window(0).getForeground());
        // With the fourth window selected the record icon shows that window's state, not
        // recording.
        assertEquals(R.mipmap.toolbar_record, drawable(record));
        click(R.id.live_record);
        assertEquals("1", sdk(4, "live.record"));

        float[] gate = centre(0);
        tap(gate[0], gate[1]);
        assertNotNull(window(0).getForeground());
        // Going back to the first window, which is still recording, brings back the recording
        // icon.
        assertEquals(R.mipmap.toolbar_record_ing, drawable(record));
    }

    @Test
    public void draggingAWindowOntoAnotherSwapsThem() throws Exception {
        open();
        float[] gate = centre(0);
        float[] office = centre(3);
        // A long press on the first window dragged onto the fourth swaps their channels; both keep
        // status 13 and the frame moves with the dragged window to index 3.
        drag(gate[0], gate[1], office[0], office[1]);
        assertEquals("Office", window(0).getChannelInfo().getNickName());
        assertEquals("Gate", window(3).getChannelInfo().getNickName());
        assertEquals(13, window(0).getVideoStatus());
        assertEquals(13, window(3).getVideoStatus());
        assertNotNull(window(3).getForeground());
    }

    @Test
    public void draggingAWindowToTheDeleteAreaClosesIt() throws Exception {
        open();
        float[] dock = centre(2);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, dock[0], dock[1], t, t);
        // Held 600 ms so the press becomes a drag before the move.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Moving to 5 px from the top shows the delete area, and lifting there closes the window.
        touch(MotionEvent.ACTION_MOVE, dock[0], 5, t, SystemClock.uptimeMillis());
        assertTrue(view(R.id.delecte_window).isShown());
        touch(MotionEvent.ACTION_UP, dock[0], 5, t, SystemClock.uptimeMillis() + 20);
        idle();
        assertFalse(view(R.id.delecte_window).isShown());
        assertEquals("0", sdk(3, "live.open"));
        assertTrue(window(2).getIsRemoveWindow());
        // The removed channel leaves three entries in LiveFragment's static list, while the other
        // streams go on playing.
        assertEquals(3, LiveFragment.deviceInfoList.size());
        assertEquals("1", sdk(1, "live.open"));
    }

    @Test
    public void playButtonPausesAndResumesAndADroppedStreamPauses() throws Exception {
        open();
        ImageView play = view(R.id.live_play_stop);
        click(R.id.live_play_stop);
        // Pausing sets the selected window's status to 16 and closes only channel 1; channel 2
        // keeps playing.
        assertEquals(16, window(0).getVideoStatus());
        assertEquals("0", sdk(1, "live.open"));
        assertEquals(R.mipmap.toolbar_play, drawable(play));
        assertEquals("1", sdk(2, "live.open"));
        click(R.id.live_play_stop);
        assertEquals(13, window(0).getVideoStatus());
        assertEquals("1", sdk(1, "live.open"));
        assertEquals(R.mipmap.toolbar_pause, drawable(play));

        // Channel 0 carries the device's facts; once the probe reports it offline, a second on the
        // clock is expected to pause the window and switch the icon to play.
        given(0, "offline", "1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(16, window(0).getVideoStatus());
        assertEquals(R.mipmap.toolbar_play, drawable(play));
    }

    @Test
    public void snapshotWritesAFileWithTheShutterSound() throws Exception {
        // Each media source is given a length of 120 ms and no preparing delay, so the shutter
        // player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player the app creates is kept, so the first one can be checked for the shutter
        // sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open();
        List<String> written = snapshot();
        assertEquals(1, written.size());
        assertTrue(written.get(0).startsWith(RECORDER + "_1_"));
        assertEquals(screens.main.getString(R.string.TK_CaptureImageSucceed), ShadowToast.getTextOfLatestToast());
        assertEquals(R.raw.shutter, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
    }

    @Test
    public void recordButtonStartsAndStopsARecordingAndAPauseEndsIt() throws Exception {
        open();
        ImageView record = view(R.id.live_record);
        click(R.id.live_record);
        assertEquals("1", sdk(1, "live.record"));
        // The path the app passed for the recording must be a file that exists.
        assertTrue(new File(sdk(1, "live.recordPath")).isFile());
        click(R.id.live_record);
        assertEquals("0", sdk(1, "live.record"));
        assertEquals(R.mipmap.toolbar_record, drawable(record));

        // Starting a recording and then pausing playback ends the recording too.
        click(R.id.live_record);
        click(R.id.live_play_stop);
        assertEquals("0", sdk(1, "live.record"));
        assertEquals(R.mipmap.toolbar_record, drawable(record));
    }

    @Test
    public void audioButtonAsksForTheMicrophoneThenSwitchesSound() throws Exception {
        open();
        click(R.id.live_audio_open);
        // The first tap only asks for the microphone; no audio is switched on until permission is
        // granted.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screens.main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse("1".equals(sdk(1, "live.audio")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.live_audio_open);
        assertEquals("1", sdk(1, "live.audio"));
        assertEquals(R.mipmap.toolbar_audio_on, drawable(view(R.id.live_audio_open)));
        click(R.id.live_audio_open);
        assertEquals("0", sdk(1, "live.audio"));
        assertEquals(R.mipmap.toolbar_audio_off, drawable(view(R.id.live_audio_open)));
    }

    @Test
    public void talkbackButtonAsksForTheMicrophoneThenTalks() throws Exception {
        // Given before open so the device already reports the intercom when the live tab reads its
        // facts.
        given(0, "intercom", "1");
        open();
        click(R.id.live_device_intercom);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screens.main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse("1".equals(sdk(1, "live.talkback")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.live_device_intercom);
        assertEquals("1", sdk(1, "live.talkback"));
        assertEquals(R.mipmap.toolbar_dark_mic_on, drawable(view(R.id.live_device_intercom)));
        click(R.id.live_device_intercom);
        assertEquals("0", sdk(1, "live.talkback"));
        assertEquals(R.mipmap.toolbar_dark_mic_off, drawable(view(R.id.live_device_intercom)));
    }

    @Test
    public void talkbackOnADeviceWithoutItTellsSo() throws Exception {
        open();
        String none = screens.main.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction);
        // The tap is repeated each round because the answer depends on the device's facts, which
        // come back to the main looper from a pool thread.
        waitFor(() -> {
            view(R.id.live_device_intercom).performClick();
            return none.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void streamButtonSwitchesBetweenHdAndFluencyAndTheMobileEntrySetsTheThirdStream()
            throws Exception {
        // The probe reports three streams on channel 1, which is what lets the mobile entry set
        // quality 3.
        given(1, "streams", "3");
        open();
        ImageView stream = view(R.id.live_stream);
        // The first tap sets quality 1 with the HD icon, the second quality 2 with the SD icon.
        click(R.id.live_stream);
        assertEquals("1", sdk(1, "live.quality"));
        assertEquals(R.mipmap.toolbar_hd, drawable(stream));
        Thread.sleep(1000); // the button takes one tap a second
        click(R.id.live_stream);
        assertEquals("2", sdk(1, "live.quality"));
        assertEquals(R.mipmap.toolbar_sd, drawable(stream));
        // No control shows the quality panel's own entries (see the report); their handler runs.
        view(R.id.live_qualityMobile).performClick();
        assertEquals("3", sdk(1, "live.quality"));
    }

    @Test
    public void customStreamParametersAreReadAndSaved() throws Exception {
        // The probe offers two resolutions, two frame rates and two bit rates, and the current
        // second stream is 1280 by 720 at 25 fps and 2048.
        given(1, "videoCap", "{\"Resolution\":[\"1920*1080\",\"1280*720\"],\"Fps\":[25,15],\"Bps\":[4096,2048]}");
        given(1, "stream2.width", "1280");
        given(1, "stream2.height", "720");
        given(1, "stream2.fps", "25");
        given(1, "stream2.bps", "2048");
        open();
        // No control shows the custom entry (see the report); its handler runs.
        view(R.id.live_customer).performClick();
        waitFor(() -> customDialog() != null);
        Dialog dialog = customDialog();
        ExpandableListView list = dialog.findViewById(R.id.ex_list);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Group 1 holds the two resolutions from the capabilities.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        list.expandGroup(1);
        // A child gets a flat position only when its group is open, hence the expandGroup first;
        // child 0 of group 1 is 1920*1080, and child 1 of group 2 sets the frame rate to 15.
        clickChild(list, 1, 0);
        list.expandGroup(2);
        clickChild(list, 2, 1);
        dialog.findViewById(R.id.ex_list_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("1920", sdk(1, "stream2.width"));
        assertEquals("1080", sdk(1, "stream2.height"));
        assertEquals("15", sdk(1, "stream2.fps"));
        // The bit rate was not chosen, so it stays at the 2048 read in.
        assertEquals("2048", sdk(1, "stream2.bps"));
        assertEquals(screens.main.getString(R.string.TK_SetVideoParamSuccess), ShadowToast.getTextOfLatestToast());
    }

    /** The stream parameter dialog, once it shows. */
    private static Dialog customDialog() {
        // Shown dialogs include ones already dismissed, so only a showing dialog that holds the
        // list counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ex_list) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // The packed group and child position becomes a flat row, and the click is sent with no
        // row view.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }

    @Test
    public void playModeSwitchesBetweenRealTimeAndSmooth() throws Exception {
        open();
        click(R.id.live_play_mode);
        // Choosing real time sets play mode 1 and colours that entry in the main colour; smooth
        // sets 0.
        click(R.id.live_real_time_mode);
        assertEquals("1", sdk(1, "live.playMode"));
        int main = screens.main.getResources().getColor(R.color.main_color);
        assertEquals(main, ((TextView) view(R.id.live_real_time_mode)).getCurrentTextColor());
        click(R.id.live_smoooth_mode);
        assertEquals("0", sdk(1, "live.playMode"));
        assertEquals(main, ((TextView) view(R.id.live_smoooth_mode)).getCurrentTextColor());
    }

    @Test
    public void windowOverlayHidesTenSecondsAfterTheLastTap() throws Exception {
        open();
        click(R.id.live_play_mode);
        // The window's second child is the overlay the play mode tap shows.
        View overlay = window(0).getChildAt(1);
        assertTrue(overlay.isShown());
        // Eleven seconds on the clock is past the ten-second timeout, so the overlay hides; a new
        // tap shows it again.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(overlay.isShown());
        click(R.id.live_play_mode);
        assertTrue(overlay.isShown());
    }
}
