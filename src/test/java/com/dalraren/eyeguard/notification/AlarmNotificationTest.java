/*
 * Tests of the alarm and push-message path from message to notification to tapped screen, run
 * under Robolectric. Each test starts with a new sender and a local HTTP server that serves one
 * PNG. Messages reach the sender in one of two ways: straight from a worker thread through push,
 * or as a broadcast to PushMessageReceiver through receive. The posted notifications are then
 * inflated from their contentView so that texts and images can be checked by view id. The tap
 * tests fire a notification's contentIntent and follow the started intents into
 * DeviceManagerActivity and MainActivity, with recordings seeded in SdkProbe beforehand.
 */
package com.dalraren.eyeguard.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.SdkProbe;
import com.dalraren.eyeguard.StartApp;
import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.broadcast.PushMessageReceiver;
import com.dalraren.eyeguard.service.NotificationService;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.NotificaitonUtils;
import com.dalraren.eyeguard.utils.Util;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    /**
     * Context for every sender call and broadcast, and the source of the notification manager
     * whose shadow is kept below.
     */
    private Application app;
    /**
     * Reads posted notifications by id; size() counts only those still shown, so cancelled ones
     * drop out of it.
     */
    private ShadowNotificationManager notifications;
    /**
     * Created and started in setUp on a free port and stopped in tearDown, so each test gets its
     * own server.
     */
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // A fresh process: the sender keeps its notification manager and count.
        Field instance = NotificaitonUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance call build a new sender, so this
        // test's notifications are numbered from 1 again and card(1), card(2), and so on refer to
        // them.
        instance.set(null, null);

        // The alarm picture server: a 40x30 PNG, anything else is not found.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is 40 by 30 so the first test can recognise it by size after the sender has
        // fetched and decoded it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only this exact path is served; the "/alarm/gone.png" path used later gets a 404.
            boolean found = exchange.getRequestURI().getPath().equals("/alarm/door.png");
            // A length of -1 tells HttpServer that no body follows, which is what the 404 needs; a
            // 200 announces exactly png.size() bytes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            // Closing the response body ends the exchange, including for the empty 404.
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    png.writeTo(out);
                }
            }
        });
        server.start();
        // The real bound port is read back here, because port 0 was asked for.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Hands a message to a sender on a worker thread, as the push service does. */
    private void push(Sender sender, String msg) throws Exception {
        // The thread is joined before returning, so every assertion after push sees whatever the
        // sender posted from that thread, including any picture it fetched first.
        Thread thread = new Thread(() -> sender.send(NotificaitonUtils.getInstance(), app, msg));
        thread.start();
        thread.join();
    }

    /**
     * Fits an unbound method reference such as NotificaitonUtils::sendSimpleNotification, whose
     * receiver becomes the utils argument.
     */
    private interface Sender {
        void send(NotificaitonUtils utils, Context context, String msg);
    }

    private View card(int id) {
        // Returns null for an id that was never posted or was cancelled, and the next line then
        // throws.
        Notification notification = notifications.getNotification(id);
        // Applying the RemoteViews inflates a real view tree with no parent, so the ids of its
        // layout can be looked up.
        return notification.contentView.apply(app, null);
    }

    private String text(View card, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void pictureAlarmShowsTheFetchedPicture() throws Exception {
        // The text before ",push_v2:" becomes the card's summary, and the JSON after it supplies
        // the picture URL.
        push(NotificaitonUtils::sendSimpleNotification,
                "Door open,push_v2:{\"img_url\":\"" + base + "/alarm/door.png\"}");
        assertEquals(1, notifications.size());
        View card = card(1);
        assertEquals("Door open", text(card, R.id.ordinary_tv_summery));
        // The ImageView must hold the decoded server picture; the 40 by 30 size proves it came
        // from the PNG built in setUp.
        Bitmap picture = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_content)).getDrawable()).getBitmap();
        assertEquals(40, picture.getWidth());
        assertEquals(30, picture.getHeight());

        // The server answers this path with 404, and the count stays at 1: an alarm whose picture
        // cannot be fetched adds no notification.
        push(NotificaitonUtils::sendSimpleNotification,
                "Gate open,push_v2:{\"img_url\":\"" + base + "/alarm/gone.png\"}");
        assertEquals(1, notifications.size());
    }

    @Test
    public void platformAlarmCardShowsTypeTemperatureNameChannelAndTime() throws Exception {
        // main_type 7 with sub_type 1 and temp_unit 0 is expected to give the threshold title and
        // a Celsius reading; the empty img_url gives no picture to fetch.
        push(NotificaitonUtils::sendPlatformNotification, "[{\"temp_type\":1,\"temp_value\":38.5,\"temp_unit\":0,"
                + "\"time\":\"2024-05-01 10:00:00\"}],push_v2:{\"main_type\":7,\"sub_type\":1,\"chn\":2,\"img_url\":\"\"}");
        View card = card(1);
        assertEquals("Temperature threshold alarm", text(card, R.id.tv_title));
        assertEquals("Temperature:38.5°C (Over temperature)", text(card, R.id.tv_Content_2));
        assertEquals("Time select:2024-05-01 10:00:00", text(card, R.id.tv_Content_3));

        // Same 38.5 value, but temp_unit 1 is shown in Fahrenheit: 38.5 × 9 / 5 + 32 = 69.3 + 32 =
        // 101.3, as asserted below; sub_type 6 changes the title.
        push(NotificaitonUtils::sendPlatformNotification, "[{\"temp_type\":1,\"temp_value\":38.5,\"temp_unit\":1,"
                + "\"time\":\"2024-05-01 10:01:00\"}],push_v2:{\"main_type\":7,\"sub_type\":6,\"chn\":2}");
        // This is the second post of the test, so its id is 2.
        assertEquals("Face high temperature alarm", text(card(2), R.id.tv_title));
        assertEquals("Temperature:101.3℉ (Over temperature)", text(card(2), R.id.tv_Content_2));

        // main_type 9 with sub_type 0 carries a person's name and channel 3, plus a picture URL
        // that the server does serve.
        push(NotificaitonUtils::sendPlatformNotification, "[{\"name\":\"Ann Lee\",\"time\":\"2024-05-01 10:02:00\"}],"
                + "push_v2:{\"main_type\":9,\"sub_type\":0,\"chn\":3,\"img_url\":\"" + base + "/alarm/door.png\"}");
        card = card(3);
        assertEquals("Registered personnel alarm", text(card, R.id.tv_title));
        assertEquals("Person name:Ann Lee", text(card, R.id.tv_Content_1));
        assertEquals("Channel:3", text(card, R.id.tv_Content_2));
        assertEquals("Time select:2024-05-01 10:02:00", text(card, R.id.tv_Content_3));
        // The image view for the fetched picture is shown because img_url resolved.
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_attendance).getVisibility());
    }

    /** Broadcasts a message to the push receiver, as the push service does, and waits for count notifications. */
    private void receive(String msg, int count) throws Exception {
        // setPackage makes the broadcast explicit, so only this app's registered
        // PushMessageReceiver gets it.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, msg));
        // Polls for up to 5 seconds of real time, idling the main looper so the receiver runs and
        // sleeping so the sender's worker threads can finish.
        long end = System.currentTimeMillis() + 5000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        } while (notifications.size() < count && System.currentTimeMillis() < end);
        // The count must match exactly, so a message that posts more than expected also fails.
        assertEquals(count, notifications.size());
    }

    @Test
    public void pushMessagesOfEachKindBecomeNotifications() throws Exception {
        // Plain text with neither a JSON body nor ",push_v2:" is expected to post nothing.
        receive("Disk full", 0);
        // A {"data":{title, body}} object becomes a plain card, with the title and body in its two
        // text views.
        receive("{\"data\":{\"title\":\"Disk full\",\"body\":\"Disk 1 is full\"}}", 1);
        assertEquals("Disk full", text(card(1), R.id.ordinary_tv_title));
        assertEquals("Disk 1 is full", text(card(1), R.id.ordinary_tv_summery));
        // A picture alarm through the receiver lands as the second notification.
        receive("Door open,push_v2:{\"img_url\":\"" + base + "/alarm/door.png\"}", 2);
        assertEquals("Door open", text(card(2), R.id.ordinary_tv_summery));
        // A platform alarm through the receiver lands as the third, titled from main_type 9 and
        // sub_type 0.
        receive("[{\"name\":\"Ann Lee\",\"time\":\"2024-05-01 10:02:00\"}],push_v2:{\"main_type\":9,\"sub_type\":0,\"chn\":3}", 3);
        assertEquals("Registered personnel alarm", text(card(3), R.id.tv_title));
        assertEquals("Person name:Ann Lee", text(card(3), R.id.tv_Content_1));

        // A malformed message to any sender posts nothing and leaves the shown ones.
        push(NotificaitonUtils::sendSimpleNotification, "Disk full");
        push(NotificaitonUtils::sendPlatformNotification, "Disk full");
        push(NotificaitonUtils::sendOrdinaryNotification, "Disk full");
        // Still 3: all three sender methods rejected the malformed text without touching what was
        // already shown.
        assertEquals(3, notifications.size());
    }

    @Test
    public void tappedAlarmOfTheRecorderPlaysItsRecordingFromTheAlarmTime() throws Exception {
        // Channel 2 of this recorder gets one recording that runs from 09:00 to 11:00, so the
        // alarm time 10:15 falls inside it.
        SdkProbe.put("NVR-0001", 2, "records", "{\"data\":[{\"s_time\":\"2024-05-01 09:00:00\","
                + "\"e_time\":\"2024-05-01 11:00:00\",\"file_name\":\"alarm\"}]}");
        // Unlike the alarm in tappingAnAlarmOpensTheDeviceList, this one carries the recorder's sn
        // and an alarm time in push_v2.
        receive("[{\"name\":\"\",\"time\":\"2024-05-01 10:15:00\"}],push_v2:{\"main_type\":9,\"sub_type\":1,"
                + "\"chn\":2,\"sn\":\"NVR-0001\",\"time\":\"2024-05-01 10:15:00\"}", 1);
        // Sending the PendingIntent makes Robolectric record the activity it starts, which the
        // next line picks up.
        notifications.getNotification(1).contentIntent.send();
        DeviceManagerActivity list = Robolectric.buildActivity(DeviceManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The device list, built with the alarm intent, starts MainActivity for a result by
        // itself.
        Intent playback = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), playback.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, playback).setup();
        try {
            // 200 ms of main-looper time lets MainActivity's delayed work move to the playback tab
            // and open the recording.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Position 1 is the playback tab.
            assertEquals(1, main.get().getPosition());
            // The first child of the playback grid is the window playing the alarm's channel.
            VideoPlaybackWindow window = (VideoPlaybackWindow) ((ViewGroup) main.get()
                    .findViewById(R.id.playback_scroll_view)).getChildAt(0);
            assertEquals("Yard", window.getChannelInfo().getNickName());
            // Playback starts at the alarm time rather than at the start of the recording.
            assertEquals("2024-05-01 10:15:00", window.getPlayDate());
            // The probe confirms channel 2's playback was opened.
            assertEquals("1", SdkProbe.get("NVR-0001", 2, "pb.open"));
            // No toast means no error was reported on the way.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // The activity is torn down and channel 2's records are cleared in finally, so later
            // tests do not inherit them even when an assertion here fails.
            main.pause().stop().destroy();
            SdkProbe.put("NVR-0001", 2, "records", null);
        }
    }

    @Test
    public void tappingAnAlarmOpensTheDeviceList() throws Exception {
        // Kept so the JSON passed on in the intent extra can be compared with it exactly.
        String json = "{\"main_type\":9,\"sub_type\":1,\"chn\":1}";
        push(NotificaitonUtils::sendPlatformNotification, "[{\"name\":\"\",\"time\":\"10:00\"}],push_v2:" + json);
        // Posting the alarm sets this flag; the device list clears it once it has been opened
        // (checked at the end).
        assertTrue(CommUtils.getInstant().isGoAlarmInterface());
        notifications.getNotification(1).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Util.PUSHNOTIFY, opened.getAction());
        // The tapped intent carries only the push_v2 JSON, not the part before it.
        assertEquals(json, opened.getStringExtra("AlarmPushMessage"));
        DeviceManagerActivity list = Robolectric.buildActivity(DeviceManagerActivity.class, opened).setup().get();
        assertTrue(StartApp.texts(list.getWindow().getDecorView()).contains("Lobby camera"));
        // This alarm has no sn, so the list starts nothing more; compare
        // tappedAlarmOfTheRecorderPlaysItsRecordingFromTheAlarmTime.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(CommUtils.getInstant().isGoAlarmInterface());

        // Before Android 12 the tap goes through the receiver.
        app.sendBroadcast(new Intent("Activity_Message_Action").setPackage(app.getPackageName())
                .putExtra("AlarmPushMessage", json));
        // Idling runs the receiver that handles the broadcast tap.
        ShadowLooper.idleMainLooper();
        opened = shadowOf(app).getNextStartedActivity();
        // The receiver starts the device list with the same action and extra as the direct tap.
        assertEquals(DeviceManagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Util.PUSHNOTIFY, opened.getAction());
        assertEquals(json, opened.getStringExtra("AlarmPushMessage"));
    }

    @Test
    public void serviceStartWithANumberCancelsThatNotification() throws Exception {
        // Notification 1; the next post becomes notification 2.
        push(NotificaitonUtils::sendOrdinaryNotification, "{\"data\":{\"title\":\"A\",\"body\":\"first\"}}");
        push(NotificaitonUtils::sendOrdinaryNotification, "{\"data\":{\"title\":\"B\",\"body\":\"second\"}}");
        // ACTION_DELETE together with "num" names the notification id to remove.
        Intent cancel = new Intent(app, NotificationService.class).setAction(NotificaitonUtils.ACTION_DELETE).putExtra("num", 1);
        // startCommand(0, 1) passes flags 0 and start id 1, which drives onStartCommand with the
        // cancel intent.
        Robolectric.buildService(NotificationService.class, cancel).create().startCommand(0, 1);
        assertNull(notifications.getNotification(1));
        // Only notification 1 goes; notification 2 stays shown.
        assertEquals(1, notifications.size());
    }
}
