/*
 * Builds and posts alarm notifications from three kinds of push text through one shared
 * NotificationManager: a picture alarm whose JSON carries an image URL, a platform alarm whose
 * JSON type codes pick a title and fill a custom view, and an ordinary JSON message with a title
 * and body. The three senders share the singleton's counter num, which becomes each notification's
 * ID, and every 50th posting after the 50th clears all earlier notifications first. Each sender
 * re-registers the "notification_simple" channel on API 26 and up. Each builds a tap PendingIntent
 * that opens DeviceManagerActivity on API 31 and up, or broadcasts to
 * NotificationBroadcastReceiver below that. Posting goes through Notification.Builder below API 26
 * and NotificationCompat.Builder otherwise. The platform and ordinary senders also start, once, a
 * pooled loop that copies num onto the launcher badge, and every sender logs and swallows its own
 * exceptions.
 */
package com.dalraren.eyeguard.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.DeviceManagerActivity;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.AlarmPushType.PushType;
import com.dalraren.eyeguard.bean.FaceCompare.FaceCompareMessageList;
import com.dalraren.eyeguard.bean.GeTuiAlarmPushImg;
import com.dalraren.eyeguard.broadcast.NotificationBroadcastReceiver;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Views, the builder and the intent are kept in fields between calls, so each sender changes state
 * the next call sees; only the simple and platform senders are synchronized on the instance.
 */
public class NotificaitonUtils {


    public static final String ACTION_SIMPLE = "com.android.example.notificationdemo.ACTION_SIMPLE";
    public static final String ACTION_DELETE = "com.android.example.notificationdemo.ACTION_DELETE";
    /**
     * Layout used by sendOrdinaryNotification; it is rebuilt when null or when num is a multiple
     * of 50 before the increment, otherwise its text is overwritten in place.
     */
    private RemoteViews custom_view_layout;
    /**
     * Incremented once per posted notification and passed to notify as the ID, so the first post
     * after a reset uses ID 1. Going from 99 to 100 clears every shown notification and then posts
     * ID 100. Going from 49 to 50 clears nothing.
     */
    public int num = 0;
    /**
     * Each sender replaces this with a new Intent before building its final PendingIntent, so the
     * object held here is whatever the last call built.
     */
    private Intent intent;
    /**
     * Picture-alarm layout, created once and never rebuilt; each call overwrites its image and
     * summary text.
     */
    private RemoteViews remoteViews;
    /**
     * Fetched lazily from the application context on the first post and then reused by all three
     * senders.
     */
    private NotificationManager mNM;
    /**
     * Shared by all three senders below API 26. A setting made by one sender stays on the builder
     * for later calls that do not set it again, such as the title set by sendSimpleNotification.
     */
    private Notification.Builder builder2;
    /**
     * Platform-alarm layout, rebuilt when null or when num is a multiple of 50. Between rebuilds,
     * text, colours and visibilities from earlier alarms stay unless the current alarm overwrites
     * them.
     */
    private RemoteViews customView;
    /**
     * Set before the badge loop is submitted and never cleared, so the loop is started at most
     * once per process.
     */
    private boolean isStartBadgerThrad = false;
    /**
     * Last count pushed to the badge; starting at -1 makes the first non-zero num differ from it.
     */
    private int lastNum = -1;
    /**
     * Pool that runs the badge loop, a Runnable that never returns.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Downloaded images are stored here under the last path segment of their URL, so two URLs
     * ending in the same file name write to the same file.
     */
    private String notificationImgPath = Util.rootPath + "/NotificationImg/";
    public static final String IMPORTANCE = "importance";
    public static final String DEFAULT = "default";
    public static final String MEDIA = "media";
    public static final String LOW = "low";
    public static final String CRITICAL = "critical";
    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile NotificaitonUtils sInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static NotificaitonUtils getInstance() {
        if (sInstance == null) {
            synchronized (NotificaitonUtils.class) {
                if (sInstance == null) {
                    sInstance = new NotificaitonUtils();
                }
            }

        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared counter and fields.
     */
    private NotificaitonUtils() {

    }

    /**
     * Posts a picture alarm. It parses the JSON part, downloads the image synchronously and shows
     * it in a custom view. It returns without counting or posting when the URL is empty or the
     * download fails. Because the method is synchronized, a slow download also holds back
     * sendPlatformNotification on the same instance.
     */
    public synchronized void sendSimpleNotification(Context context, String msg) {
        try {
            // The message has the form "<summary>,push_v2:<json>". For "Door open,push_v2:{...}",
            // split[0] is "Door open" and split[1] is the JSON. Without the separator, split[1]
            // throws and the catch logs it; nothing is posted.
            String[] split = msg.split(",push_v2:");
            // Gson maps the JSON part onto GeTuiAlarmPushImg; malformed JSON throws and ends in
            // the catch.
            GeTuiAlarmPushImg geTuiAlarmPushImg = CommUtils.getInstant().getGson().fromJson(split[1], GeTuiAlarmPushImg.class);
            String img_url = geTuiAlarmPushImg.getImg_url();
            if (img_url == null || img_url.length() == 0) {
                return;
            }
            // Takes the file name from the URL: "a/b/snap_01.jpg" gives "snap_01.jpg", and "a/b/"
            // gives "b" because split drops trailing empty strings. For "/" the array is empty,
            // imgName stays null and the path ends in "null".
            String[] split1 = img_url.split("/");
            String imgName = null;
            if (split1.length > 0) {
                imgName = split1[split1.length - 1];
            }
            String path = notificationImgPath + imgName;
            // A false result stops the method before num changes, so a failed download uses up no
            // ID.
            boolean b = NetUtils.downloadImg(img_url, path);
            if (!b) {
                return;
            }
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // This clears at 100, 150, 200 and so on, but never at 50 because of num > 50.
            // cancelAll runs before the notification under ID num is posted, so that one stays.
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                System.gc();
            }
            // The same channel ID is used by all three senders. Creating a channel that already
            // exists updates only its name and description, so the importance, lights and
            // vibration set below take effect only the first time.
            String id = "notification_simple"; // 渠道 ID
            if (Build.VERSION.SDK_INT >= 26) {

                // The channel's user-visible name is the literal "importance".
                NotificationChannel channel = new NotificationChannel(id, "importance",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {
                    channel.setBypassDnd(true);
                }
                if (channel.canShowBadge()) {
                    channel.setShowBadge(true);
                }
                // The channel allows full lock-screen display, but each notification built below
                // asks for VISIBILITY_PRIVATE.
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
            }

            if (intent == null) {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            intent.putExtra("AlarmPushMessage", split[1]);

            // Both branches below finish with a new Intent whose AlarmPushMessage extra is empty,
            // so a tap does not carry this alarm's JSON.
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                // On API 31 and up a PendingIntent must declare mutability, which is why each one
                // passes FLAG_IMMUTABLE.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                intent = new Intent(context, DeviceManagerActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Util.PUSHNOTIFY);
                intent.putExtra("AlarmPushMessage", "");
                // Sets the flag when the notification is built, not when it is tapped.
                CommUtils.getInstant().setGoAlarmInterface(true);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction("Activity_Message_Action");
                intent.putExtra("AlarmPushMessage", "");
                pendingIntent = PendingIntent.getBroadcast(context, new Random(10000).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
            }
            // Below API 26 the platform Notification.Builder is used, with BigPictureStyle; the
            // custom view assigned after build replaces the rendered layouts.
            if (Build.VERSION.SDK_INT < 26) {
                // The style's title and summary are fixed strings; the alarm's own summary reaches
                // the user through remoteViews.
                Notification.BigPictureStyle large = new Notification.BigPictureStyle().setBigContentTitle("Big picture style notification ~ Expand title")
                        .setSummaryText("Demo for big picture style notification ! ~ Expand summery")
                        .bigPicture(PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path));
                if (builder2 == null) {
                    builder2 = new Notification.Builder(context);
                }
                // The picture file is decoded again for each use in this branch, three times per
                // post.
                builder2.setSmallIcon(R.mipmap.icon2x);
                builder2.setAutoCancel(true);
                builder2.setContentIntent(pendingIntent);
                builder2.setContentTitle("Simple notification" + num);
                builder2.setContentText("Demo for simple notification !" + num);
                builder2.setDefaults(Notification.DEFAULT_ALL);
                builder2.setLargeIcon(PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path));
                builder2.setStyle(large);

                if (remoteViews == null) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
                }
                remoteViews.setImageViewBitmap(R.id.iv_content, PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path));
                remoteViews.setTextViewText(R.id.ordinary_tv_summery, split[0]);


                // Fields assigned after build override the built layouts for this Notification;
                // setContent only affects later builds from builder2.
                Notification notification = builder2.build();
                notification.bigContentView = remoteViews;
                notification.contentView = remoteViews;
                builder2.setContent(remoteViews);
                // num as the ID makes each alarm a separate notification until num repeats after a
                // reset, when the new post replaces the old one with that ID.
                mNM.notify(num, notification);
            } else {
                // The picture alarm's own view, as below API 26: customView is the platform alarm's.
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
                }
                remoteViews.setImageViewBitmap(R.id.iv_content, PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path));
                remoteViews.setTextViewText(R.id.ordinary_tv_summery, split[0]);


                // The channel ID ties the notification to the channel registered above. The
                // summary doubles as the content text, and the same view serves as both collapsed
                // and expanded content.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getContext(),id)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setContentTitle("Simple notification" + num)
                        .setContentText(split[0])
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path))
                        .setContent(remoteViews)
                        .setCustomBigContentView(remoteViews);
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                builder.setVibrate(new long[]{100, 200, 300, 400});
                mNM.notify(num, builder.build());

            }


        } catch (Exception e) {
            // Any exception, including a bad split or a JSON error, ends here and posts nothing.
            Log.e("NotifyTrace", "NotifyTrace_sendSimpleNotification", e);
            System.gc();
        }

    }

    /**
     * Cancels through the manager passed in rather than mNM, and leaves num unchanged, so IDs
     * continue from their current value.
     */
    public void clearAllNotification(NotificationManager notificationManager) {


        notificationManager.cancelAll();
    }

    /**
     * Posts a platform alarm. A JSON part with main_type 7 or 9 picks a title from sub_type,
     * writes each message's details into customView and optionally adds a downloaded image. The
     * notification is then posted with customView as its whole content, and a tap carries the JSON
     * part.
     */
    public synchronized void sendPlatformNotification(Context context, String msg) {

        try {
            // Runs before parsing, so even a message that later fails can start the badge loop.
            startBadgetThread();
            Log.e("NotifyTrace", "NotifyTrace_sendPlatformNotification: " + msg);

            String[] split = msg.split(",push_v2:");
            // Only a two-part message whose JSON part mentions "main_type" fills the custom view.
            // Anything else goes straight to posting with whatever customView already holds. A
            // message without the separator fails at split[1] further down, and the catch logs it.
            if (split.length == 2 && split[1] != null && split[1].contains("main_type")) {
                // main_type and sub_type select the title; a main_type other than 7 or 9 skips all
                // view updates and posts the view as it stands.
                PushType pushType = CommUtils.getInstant().getGson().fromJson(split[1], PushType.class);
                if (pushType.getMain_type() == 7 || pushType.getMain_type() == 9) {
                    // split[0] must be a JSON array: "[{...}],push_v2:{...}" becomes
                    // {"messageList":[{...}]} for Gson.
                    String msgList = "{\"messageList\":" + split[0] + "}";
                    FaceCompareMessageList messageList = CommUtils.getInstant().getGson().fromJson(msgList, FaceCompareMessageList.class);
                    // The check uses num before this call's increment: after ID 100 is posted, the
                    // next call sees 100 and rebuilds the view, and so does the first call after a
                    // reset.
                    if (customView == null || num % 50 == 0) {
                        customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_attendance_layout);
                    }
                    List<FaceCompareMessageList.MessageList> messages = messageList.getMessageList();
                    // An empty or absent list returns before num changes, so nothing is posted or
                    // counted.
                    if (messages == null || messages.size() <= 0) {
                        return;
                    }
                    // Only the sub_types listed in each chain set a title; any other value returns
                    // without posting or counting. For main_type 7 these are 0, 1 and 4 to 14, and
                    // for main_type 9 they are 0 to 5.
                    if (pushType.getMain_type() == 7) {
                        if (pushType.getSub_type() == 0) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemThresholdWarn));
                        } else if (pushType.getSub_type() == 1) {
                            //温度异常
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemThresholdAlarm));
                        } else if (pushType.getSub_type() == 4) {
                            //温差异常
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemDiffWarn));
                        } else if (pushType.getSub_type() == 5) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TemperatureDifferenceAlarm));
                        } else if (pushType.getSub_type() == 6) {
                            //热像仪警告温度
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceHighTempAlarm));
                        } else if (pushType.getSub_type() == 7) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRangeAlarm));
                        } else if (pushType.getSub_type() == 8) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceAlarm));
                        } else if (pushType.getSub_type() == 9) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_HumanoidAlarm));
                        } else if (pushType.getSub_type() == 10) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_VehicleAlarm));
                        } else if (pushType.getSub_type() == 11) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceLowTempAlarm));
                        } else if (pushType.getSub_type() == 12) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_NormalFaceTemperatureAlarm));
                        } else if (pushType.getSub_type() == 13) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRiseWarning));
                        } else if (pushType.getSub_type() == 14) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_TempRiseAlarm));
                        } else {
                            return;
                        }
                    } else if (pushType.getMain_type() == 9) {
                        if (pushType.getSub_type() == 0) {
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RegistPersonnelAlarm));
                        } else if (pushType.getSub_type() == 1) {
                            //陌生人警报
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_StrangerAlarm));
                        } else if (pushType.getSub_type() == 2) {
                            //未戴口罩报警
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_AlarmWithoutMask));
                        } else if (pushType.getSub_type() == 3) {
                            //戴口罩报警
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_WearMaskAlarm));
                        } else if (pushType.getSub_type() == 4) {
                            //注册车牌
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_RegisterLicensePlate));
                        } else if (pushType.getSub_type() == 5) {
                            //未注册车牌
                            customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_UnregisteredLicensePlate));
                        } else {
                            return;
                        }
                    }

                    // Every pass writes the same views, so only the last message remains visible:
                    // two messages at times T1 and T2 leave T2 in tv_Content_3.
                    for (int i = 0; i < messages.size(); i++) {
                        FaceCompareMessageList.MessageList messageInfo = messages.get(i);
                        if (pushType.getMain_type() == 7) {

                            customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                            customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                            // temp_type -1 leaves both content lines as the reused view last had
                            // them.
                            if (messageInfo.getTemp_type() != -1) {
                                String describe = "";
                                float temp_value = messageInfo.getTemp_value();
                                // The test looks at the whole wrapped summary, so one message
                                // carrying "temp_type" gives every message the form with a
                                // description.
                                if (msgList.contains("temp_type")) {

                                    // Red for temp_type 1, orange for any value other than -1, 0
                                    // and 1; temp_type 0 sets no colour and keeps the view's
                                    // previous one.
                                    if (messageInfo.getTemp_type() == 1) {
                                        describe = UIUtils.getString(R.string.TK_OverTemperature);

                                        customView.setTextColor(R.id.tv_Content_2, Color.parseColor("#e52e2e"));
                                        customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#e52e2e"));
                                    } else if (messageInfo.getTemp_type() == 0) {
                                        describe = UIUtils.getString(R.string.TK_Normal);
                                    } else {
                                        if (messageInfo.getTemp_type() == 2) {
                                            describe = UIUtils.getString(R.string.TK_LowTemperature);
                                        } else if (pushType.getSub_type() == 3) {
                                            describe = UIUtils.getString(R.string.TK_Abnormal);
                                        }
                                        customView.setTextColor(R.id.tv_Content_2, Color.parseColor("#FF8C00"));
                                        customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#FF8C00"));
                                    }
                                    // "%.1f" rounds half up in the default locale: 37.25 shows as
                                    // "37.3", or "37,3" where the comma is the decimal mark.
                                    customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", temp_value) + "°C" + " (" + describe + ")");
                                } else {
                                    customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", temp_value) + "°C");
                                }
                                // Unit 1 overwrites the Celsius text with UIUtils.getFahrenheit of
                                // the same value, always followed by the bracketed description.
                                if (messageInfo.getTemp_unit() == 1) {
                                    customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Temperature) + ":" + String.format("%.1f", UIUtils.getFahrenheit(temp_value)) + "℉" + " (" + describe + ")");
                                }
                                customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_TimeSelect) + ":" + messageInfo.getTime());
                            }
                        } else if (pushType.getMain_type() == 9) {
                            customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                            customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                            // Only sub_type 0 writes tv_Content_1; for other sub_types it keeps
                            // what an earlier alarm left there.
                            if (pushType.getSub_type() == 0) {
                                customView.setViewVisibility(R.id.tv_Content_1, View.VISIBLE);
                                // A null name throws here and ends in the catch, which logs it
                                // and posts nothing.
                                if (messageInfo.getName().length() == 0) {
                                    customView.setTextViewText(R.id.tv_Content_1, UIUtils.getString(R.string.TK_Stranger));
                                } else {
                                    customView.setTextViewText(R.id.tv_Content_1, UIUtils.getString(R.string.TK_PersonName) + ":" + messageInfo.getName());
                                }
                            }
                            customView.setTextViewText(R.id.tv_Content_2, UIUtils.getString(R.string.TK_Channel) + ":" + pushType.getChn());
                            customView.setTextViewText(R.id.tv_Content_3, UIUtils.getString(R.string.TK_TimeSelect) + ":" + messageInfo.getTime());
                        }
                    }

                    // The image is used only when the URL contains ".jpg" or ".png" anywhere; a
                    // failed download hides the image view rather than dropping the alarm.
                    if (pushType.getImg_url() != null && (pushType.getImg_url().contains(".jpg") || pushType.getImg_url().contains(".png"))) {
                        String img_url = pushType.getImg_url();
                        String[] split1 = img_url.split("/");
                        String imgName = null;
                        if (split1.length > 0) {
                            imgName = split1[split1.length - 1];
                        }
                        String path = notificationImgPath + imgName;
                        boolean b = NetUtils.downloadImg(img_url, path);
                        if (b) {
                            customView.setViewVisibility(R.id.img_attendance, View.VISIBLE);
                            customView.setImageViewBitmap(R.id.img_attendance, PhotoUtils.getBitmapFormPath(MyApplication.getContext(), path));
                        } else {
                            customView.setViewVisibility(R.id.img_attendance, View.GONE);
                        }
                    } else {
                        customView.setViewVisibility(R.id.img_attendance, View.GONE);
                    }
                }
            }
            // Reached for every message that has the separator, whether or not the main_type
            // branch filled the view.
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                if (mNM != null) {
                    mNM.cancelAll();
                }
                System.gc();
            }
            String id = "notification_simple"; // 渠道 ID
            if (Build.VERSION.SDK_INT >= 26) {

                NotificationChannel channel = new NotificationChannel(id, "importance",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {
                    channel.setBypassDnd(true);
                }
                if (channel.canShowBadge()) {
                    channel.setShowBadge(true);
                }
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
                if (mNM != null) {
                    mNM.createNotificationChannel(channel);
                }
            }

            if (intent == null) {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            // Throws for a message without the separator, so such messages end in the catch before
            // anything is posted.
            intent.putExtra("AlarmPushMessage", split[1]);

            PendingIntent pendingIntent = null;
            // On API 31 and up, a tap opens DeviceManagerActivity with the full JSON part; below,
            // a broadcast to NotificationBroadcastReceiver carries it.
            {
                if (Build.VERSION.SDK_INT >= 31) {
                    intent = new Intent(context, DeviceManagerActivity.class);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setAction(Util.PUSHNOTIFY);
                    intent.putExtra("AlarmPushMessage", split[1]);
                    CommUtils.getInstant().setGoAlarmInterface(true);
                    // PendingIntents that differ only in extras match each other, so using num as
                    // the request code keeps each notification's JSON separate. After
                    // resetNotificationNum, a repeated num lets FLAG_UPDATE_CURRENT replace an
                    // older notification's extras.
                    pendingIntent = PendingIntent.getActivity(context, num, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    intent = new Intent(context, NotificationBroadcastReceiver.class);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setAction("Activity_Message_Action");
                    intent.putExtra("AlarmPushMessage", split[1]);
                    pendingIntent = PendingIntent.getBroadcast(context, num, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Below API 26 no title or text is set on this call; what shows comes from
                // customView and whatever builder2 kept.
                if (Build.VERSION.SDK_INT < 26) {
                    Notification.BigPictureStyle large = new Notification.BigPictureStyle();
                    if (builder2 == null) {
                        builder2 = new Notification.Builder(context);
                    }
                    builder2.setSmallIcon(R.mipmap.icon2x);
                    builder2.setAutoCancel(true);
                    builder2.setContentIntent(pendingIntent);
                    builder2.setDefaults(Notification.DEFAULT_ALL);
                    builder2.setStyle(large);

                    Notification notification = builder2.build();
                    notification.contentView = customView;
                    notification.bigContentView = customView;
                    builder2.setContent(customView);
                    mNM.notify(num, notification);
                    if (mNM != null) {
                        mNM.notify(num, notification);
                    }
                } else {
                    // No title or text is set, so customView is the visible content in both
                    // collapsed and expanded forms.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getContext(), id)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.mipmap.icon2x)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setCustomBigContentView(customView)
                            .setContent(customView);
                    builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                    builder.setVibrate(new long[]{100, 200, 300, 400});
                    mNM.notify(num, builder.build());
                    if (mNM != null) {
                        mNM.notify(num, builder.build());
                    }
                }

            }
        } catch (Exception e) {
            Log.e("NotifyTrace", "NotifyTrace_sendPlatformNotification", e);
            System.gc();
        }

    }

    /**
     * Expects JSON like {"data":{"title":"...","body":"..."}}. A missing key throws JSONException,
     * which the catch logs. Unlike the other two senders, this method is not
     * synchronized.
     */
    public void sendOrdinaryNotification(Context context, String msg) {

        try {
            startBadgetThread();
            // Parses the message; getJSONObject and getString throw when "data", "title" or "body"
            // is absent, and the catch logs it.
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject data = jsonObject.getJSONObject("data");
            String title = data.getString("title");
            String body = data.getString("body");
            // Empty strings return before num changes, so nothing is posted or counted.
            if (title.length() == 0 || body.length() == 0) {
                return;
            }
            // Same rebuild rule as customView, using num before this call's increment.
            if (custom_view_layout == null || num % 50 == 0) {
                custom_view_layout = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }
            custom_view_layout.setTextViewText(R.id.ordinary_tv_title, title);
            custom_view_layout.setTextViewText(R.id.ordinary_tv_summery, body);

            // The ID for this post; the clearing check below uses the new value.
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (num > 50 && num % 50 == 0) {

                mNM.cancelAll();
                if (mNM != null) {
                    mNM.cancelAll();
                }
                System.gc();
            }
            String id = "notification_simple"; // 渠道 ID
            if (Build.VERSION.SDK_INT >= 26) {

                NotificationChannel channel = new NotificationChannel(id, "importance",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {
                    channel.setBypassDnd(true);
                }
                if (channel.canShowBadge()) {
                    channel.setShowBadge(true);
                }
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
                if (mNM != null) {
                    mNM.createNotificationChannel(channel);
                }
            }

            if (intent == null) {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            intent.putExtra("AlarmPushMessage", "");

            PendingIntent pendingIntent = null;
            // As in sendSimpleNotification, the tap target is DeviceManagerActivity on API 31 and
            // up and a broadcast below, both with an empty AlarmPushMessage.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                intent = new Intent(context, DeviceManagerActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Util.PUSHNOTIFY);
                intent.putExtra("AlarmPushMessage", "");
                CommUtils.getInstant().setGoAlarmInterface(true);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction("Activity_Message_Action");
                intent.putExtra("AlarmPushMessage", "");
                pendingIntent = PendingIntent.getBroadcast(context, new Random(10000).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
            }
            if (Build.VERSION.SDK_INT < 26) {
                Notification.BigPictureStyle large = new Notification.BigPictureStyle();
                if (builder2 == null) {
                    builder2 = new Notification.Builder(context);
                }
                builder2.setSmallIcon(R.mipmap.icon2x);
                builder2.setAutoCancel(true);
                builder2.setContentIntent(pendingIntent);
                builder2.setDefaults(Notification.DEFAULT_ALL);
                builder2.setStyle(large);

                Notification notification = builder2.build();
                notification.contentView = custom_view_layout;
                notification.bigContentView = custom_view_layout;
                builder2.setContent(custom_view_layout);
                mNM.notify(num, notification);
                if (mNM != null) {
                    mNM.notify(num, notification);
                }
            } else {
                // The layout holds the title and body, so no title or text is set on the builder.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getContext(), id)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setContent(custom_view_layout)
                        .setCustomBigContentView(custom_view_layout);
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                builder.setVibrate(new long[]{100, 200, 300, 400});
                mNM.notify(num, builder.build());
                if (mNM != null) {
                    mNM.notify(num, builder.build());
                }
            }

        } catch (Exception e) {
            Log.e("NotifyTrace", "NotifyTrace_sendOrdinaryNotification", e);
            System.gc();
        }
    }

    /**
     * The next post then uses ID 1. The badge loop pushes nothing while num is 0, and after the
     * next post it sends 1, because lastNum still holds the old count.
     */
    public void resetNotificationNum() {
        num = 0;
    }

    /**
     * Starts, at most once, a loop on the pooled thread that checks num every 1100 ms and passes
     * it to BadgerUtil.addBadger whenever it is non-zero and differs from the last value sent.
     */
    private void startBadgetThread() {
        // The badge counter only runs for this particular app build
        if (UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro") == false) {
            return;
        }
        // Checked and set without a lock; sendOrdinaryNotification is not synchronized and can
        // reach this alongside the platform sender.
        if (isStartBadgerThrad) {
            return;
        }
        isStartBadgerThrad = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Example: num going 3, 3, 4 across three polls sends 3 once, then 4, and
                        // a num of 0 sends nothing.
                        if (num != lastNum && num != 0) {
                            BadgerUtil.addBadger(MyApplication.getContext(), num);
                            lastNum = num;
                            Thread.sleep(1100);
                        } else {
                            Thread.sleep(1100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
