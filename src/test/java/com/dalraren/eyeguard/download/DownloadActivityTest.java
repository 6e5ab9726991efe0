/*
 * Tests the download list screen with downloads handed in directly. download() writes a small file
 * under Util.rootPath and adds a DownloadVideoInfo to DownloadActivityManager's shared list.
 * open() starts DownloadAcivity from a DeviceManagerActivity. report() delivers progress JSON from
 * a separate thread through a new DownloadActivityPre. The manager is reached through getInstance,
 * so clearDownloads empties its lists before each test. Assertions read the visible texts in
 * drawing order, so a download's percentage is the text right after its name.
 */
package com.dalraren.eyeguard.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.ActivityManager.DownloadActivityManager;
import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;
import com.dalraren.eyeguard.mvp.presenter.DownloadActivityPre;
import com.dalraren.eyeguard.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Before
    public void clearDownloads() {
        // Both lists come from getInstance. They are emptied here so screens and downloads from
        // another test do not show up.
        DownloadActivityManager.getInstance().getActivityList().clear();
        DownloadActivityManager.getInstance().getDownloadInfoList().clear();
    }

    /** Hands a download in as the playback presenter does, with the file the SDK writes. */
    private DownloadVideoInfo download(String id, String name) throws Exception {
        File file = new File(Util.rootPath, name);
        // The file holds "video " plus the id, which is 8 bytes for "d3". The copy test waits for
        // exactly that length.
        Files.write(file.toPath(), ("video " + id).getBytes());
        DownloadVideoInfo info = new DownloadVideoInfo();
        info.setDownloadId(id);
        info.setName(name);
        info.setVideoPath(file.getPath());
        // State 1 is the one the clear test treats as running. State 2 is cleared without asking.
        info.setDownloadState(1);
        DownloadActivityManager.getInstance().getDownloadInfoList().add(info);
        return info;
    }

    /** Opens the list as PlaybackFragment's "check" button does. */
    private DownloadAcivity open() throws Exception {
        DeviceManagerActivity from = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        from.startActivity(new Intent(from, DownloadAcivity.class));
        // The started intent is captured and used to build the screen, as the real start would
        // deliver it.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadAcivity.class, started).setup().get();
    }

    /** Reports progress as the SDK stand-in does: from its own thread, on an object of the presenter. */
    private void report(DownloadAcivity activity, String json) throws Exception {
        Thread sdk = new Thread(() -> new DownloadActivityPre(activity, activity).updatePersent(json));
        sdk.start();
        // join ensures the update has been posted before idling. idleMainLooper then runs the
        // posted work, so the list shows the new progress before the assertions.
        sdk.join();
        ShadowLooper.idleMainLooper();
    }

    private List<String> texts(DownloadAcivity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void listShowsDownloadsAndProgressMoves() throws Exception {
        download("d1", "Lobby_0900.mp4");
        download("d2", "Gate_1000.mp4");
        DownloadAcivity activity = open();
        assertTrue(texts(activity).containsAll(List.of("Download list", "Lobby_0900.mp4", "Gate_1000.mp4", "0%")));

        report(activity, "{\"downloadId\":\"d2\",\"downloadPercen\":40,\"downloadState\":1}");
        List<String> texts = texts(activity);
        // Only d2 was reported. Its name is followed by 40%, while Lobby keeps 0%.
        assertEquals("0%", texts.get(texts.indexOf("Lobby_0900.mp4") + 1));
        assertEquals("40%", texts.get(texts.indexOf("Gate_1000.mp4") + 1));
    }

    @Test
    public void finishedDownloadIsCopiedToDownloads() throws Exception {
        download("d3", "Yard_1100.mp4");
        DownloadAcivity activity = open();
        // Percent 100 with state 2 shows "Download complete" and triggers a copy into the public
        // Downloads folder under "Eye Guard".
        report(activity, "{\"downloadId\":\"d3\",\"downloadPercen\":100,\"downloadState\":2}");
        assertTrue(texts(activity).containsAll(List.of("100%", "Download complete")));

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Eye Guard/Yard_1100.mp4");
        long end = System.currentTimeMillis() + 5000;
        // The copy may land after report returns, so the test polls real time for up to five
        // seconds until the file reaches the 8 bytes written by download().
        while (copy.length() < 8 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertArrayEquals("video d3".getBytes(), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void clearAsksOnlyWhileADownloadRuns() throws Exception {
        download("d4", "Hall_1200.mp4");
        DownloadAcivity activity = open();
        // d4 is in state 1, so clear asks first. Cancel closes the dialog and keeps the entry.
        activity.findViewById(R.id.download_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.download_clear_sure_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(texts(activity).contains("Hall_1200.mp4"));

        activity.findViewById(R.id.download_clear).performClick();
        // OK in the same dialog removes the entry, and idling lets the list redraw.
        dialog.findViewById(R.id.download_clear_sure_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(texts(activity).contains("Hall_1200.mp4"));

        // Nothing running: cleared at once, without asking.
        download("d5", "Hall_1300.mp4").setDownloadState(2);
        activity.notifyDataChange();
        // Clearing the dialog record here means a later null proves that clear opened no new
        // dialog.
        ShadowDialog.reset();
        activity.findViewById(R.id.download_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(DownloadActivityManager.getInstance().getDownloadInfoList().isEmpty());
    }
}
