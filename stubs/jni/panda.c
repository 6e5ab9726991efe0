/*
 * Stand-in for the camera SDK: the thermal camera and image adjustment screens (PandaVideoWindow,
 * PandaDeviceActivity, ImageAdjustmentActivity and the temperature tabs). It keeps per device and
 * channel what was set: "video" (1 open, 0 closed), "quality", "alarmOut<n>", "sensor<code>",
 * "snapPath". It answers from what the tests hand it (per device, channel 0; the start hands none):
 * "streamNumber" (default 2), "alarmOutNum" (default 4), "privilegeLimit" (default 0),
 * "temRecords" and "overTemCaptures" (JSON arrays). Results of opening a stream and of alarm
 * output commands come back on a thread of its own as an EventInfo, through the method
 * eventToPandaVideoWindow of the window's screen (its Context). A device alarm handed in per
 * channel, "alarm" (its alarm type name), shows through PandaDeviceActivity.showPAopuwindow while
 * a video of the device is open (alarm.c).
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include "sdk.h"

#define MAX_OPEN 32

static const int sensor_codes[] = {34, 2353, 2337, 2321};

/* The channels with an open stream, for closeAllDevice. */
static struct { char dev[64]; int ch; } open_list[MAX_OPEN];
static int open_count;
static pthread_mutex_t open_lock = PTHREAD_MUTEX_INITIALIZER;

typedef struct {
    jobject screen;
    char dev[64];
    int ch;
    int result;
} event_job;

static void *event_thread(void *arg) {
    event_job *job = arg;
    JNIEnv *env = sdk_env();
    jclass event_class = sdk_class[SDK_EVENT_INFO];
    jclass screen_class = (*env)->GetObjectClass(env, job->screen);
    jmethodID method = (*env)->GetMethodID(env, screen_class, "eventToPandaVideoWindow",
            "(Lcom/dalraren/eyeguard/bean/EventInfo;)V");
    if (method && event_class) {
        jobject event = (*env)->AllocObject(env, event_class);
        (*env)->SetObjectField(env, event, (*env)->GetFieldID(env, event_class, "DeviceID", "Ljava/lang/String;"),
                (*env)->NewStringUTF(env, job->dev));
        (*env)->SetIntField(env, event, (*env)->GetFieldID(env, event_class, "ChannelID", "I"), job->ch);
        (*env)->SetIntField(env, event, (*env)->GetFieldID(env, event_class, "ReturnResult", "I"), job->result);
        (*env)->CallVoidMethod(env, job->screen, method, event);
        (*env)->DeleteLocalRef(env, event);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, screen_class);
    (*env)->DeleteGlobalRef(env, job->screen);
    free(job);
    return NULL;
}

/* Reports result for (dev, ch) to the screen that holds the window. */
static void post_event(JNIEnv *env, jobject window, const char *dev, int ch, int result) {
    jclass view = (*env)->GetObjectClass(env, window);
    jobject screen = (*env)->CallObjectMethod(env, window,
            (*env)->GetMethodID(env, view, "getContext", "()Landroid/content/Context;"));
    event_job *job = calloc(1, sizeof(event_job));
    job->screen = (*env)->NewGlobalRef(env, screen);
    snprintf(job->dev, sizeof job->dev, "%s", dev);
    job->ch = ch;
    job->result = result;
    pthread_t thread;
    pthread_create(&thread, NULL, event_thread, job);
    pthread_detach(thread);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeOpenVideo(
        JNIEnv *env, jobject self, jstring device, jint ch) {
    char dev[64];
    if (!*sdk_str(env, device, dev, sizeof dev))
        return -1;
    sdk_put_int(dev, ch, "video", 1);
    pthread_mutex_lock(&open_lock);
    int known = 0;
    for (int i = 0; i < open_count; i++)
        known |= open_list[i].ch == ch && strcmp(open_list[i].dev, dev) == 0;
    if (!known && open_count < MAX_OPEN) {
        snprintf(open_list[open_count].dev, sizeof open_list[0].dev, "%s", dev);
        open_list[open_count++].ch = ch;
    }
    pthread_mutex_unlock(&open_lock);
    post_event(env, self, dev, ch, 100);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeStopVideo(
        JNIEnv *env, jobject self, jstring device, jint ch) {
    char dev[64];
    sdk_put_int(sdk_str(env, device, dev, sizeof dev), ch, "video", 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeSetQuality(
        JNIEnv *env, jobject self, jstring device, jint ch, jint quality) {
    char dev[64];
    sdk_str(env, device, dev, sizeof dev);
    if (quality < 1 || quality > sdk_get_int(dev, 0, "streamNumber", 2))
        return -1;
    sdk_put_int(dev, ch, "quality", quality);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeGetQuality(
        JNIEnv *env, jobject self, jstring device, jint ch) {
    char dev[64];
    return sdk_get_int(sdk_str(env, device, dev, sizeof dev), ch, "quality", 1);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeGetStreamNumber(
        JNIEnv *env, jobject self, jstring device, jint ch) {
    char dev[64];
    return sdk_get_int(sdk_str(env, device, dev, sizeof dev), 0, "streamNumber", 2);
}

/* -1 without an open stream; otherwise the device answers 115/116 (done) or 113/114 (no such
 * output) through an event. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeControlAlarmOutPut(
        JNIEnv *env, jobject self, jstring device, jint ch, jint alarm_no, jint state) {
    char dev[64], key[32];
    sdk_str(env, device, dev, sizeof dev);
    if (sdk_get_int(dev, ch, "video", 0) != 1)
        return -1;
    if (alarm_no < 1 || alarm_no > sdk_get_int(dev, 0, "alarmOutNum", 4)) {
        post_event(env, self, dev, ch, state ? 113 : 114);
        return 0;
    }
    snprintf(key, sizeof key, "alarmOut%d", alarm_no);
    sdk_put_int(dev, 0, key, state ? 1 : 0);
    post_event(env, self, dev, ch, state ? 115 : 116);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeGetDeviceAlarmNum(
        JNIEnv *env, jobject self, jstring device) {
    char dev[64];
    return sdk_get_int(sdk_str(env, device, dev, sizeof dev), 0, "alarmOutNum", 4);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeGetDeviceHasLimit(
        JNIEnv *env, jobject self, jstring device) {
    char dev[64];
    return sdk_get_int(sdk_str(env, device, dev, sizeof dev), 0, "privilegeLimit", 0);
}

/* Takes {"channel_id":N,"param":"(code,value)..."} (value with or without "+"); keeps each
 * known code's value for the channel. 0 when at least one value was taken. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeSetSensorParam(
        JNIEnv *env, jobject self, jstring device, jint ch, jstring json) {
    char dev[64], buf[512], key[32];
    sdk_str(env, device, dev, sizeof dev);
    const char *p = strstr(sdk_str(env, json, buf, sizeof buf), "\"param\"");
    int taken = 0;
    while (p && (p = strchr(p, '(')) != NULL) {
        int code, value;
        if (sscanf(p, "(%d,%d)", &code, &value) == 2 && value >= 0 && value <= 100) {
            for (int i = 0; i < 4; i++) {
                if (sensor_codes[i] == code) {
                    snprintf(key, sizeof key, "sensor%d", code);
                    sdk_put_int(dev, ch, key, value);
                    taken++;
                }
            }
        }
        p++;
    }
    return taken ? 0 : -1;
}

/* The channel's four values, the base value 50 where none was set. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_PandaVideoWindow_nativeGetSensorParam(
        JNIEnv *env, jobject self, jstring device, jint ch) {
    char dev[64], key[32], out[256];
    sdk_str(env, device, dev, sizeof dev);
    int n = snprintf(out, sizeof out, "{\"channel_id\":%d,\"param\":\"", ch);
    for (int i = 0; i < 4; i++) {
        snprintf(key, sizeof key, "sensor%d", sensor_codes[i]);
        n += snprintf(out + n, sizeof out - n, "(%d,+%d)", sensor_codes[i], sdk_get_int(dev, ch, key, 50));
    }
    snprintf(out + n, sizeof out - n, "\"}");
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_activity_PandaDeviceActivity_setSnapPath(
        JNIEnv *env, jobject self, jstring device, jint ch, jstring path) {
    char dev[64], dir[512];
    sdk_put(sdk_str(env, device, dev, sizeof dev), ch, "snapPath", sdk_str(env, path, dir, sizeof dir));
}

/* Closes every stream that was opened. */
static void close_all(void) {
    pthread_mutex_lock(&open_lock);
    for (int i = 0; i < open_count; i++)
        sdk_put_int(open_list[i].dev, open_list[i].ch, "video", 0);
    open_count = 0;
    pthread_mutex_unlock(&open_lock);
}

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_activity_PandaDeviceActivity_closeAllDevice(
        JNIEnv *env, jobject self) {
    close_all();
}

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_activity_ImageAdjustmentActivity_closeAllDevice(
        JNIEnv *env, jobject self) {
    close_all();
}

JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_fragment_TemRecordFragment_searchTemRecord(
        JNIEnv *env, jobject self, jstring device, jint type) {
    char dev[64], records[8192];
    sdk_str(env, device, dev, sizeof dev);
    if (!sdk_get(dev, 0, type == 1 ? "overTemCaptures" : "temRecords", records, sizeof records))
        snprintf(records, sizeof records, "[]");
    return (*env)->NewStringUTF(env, records);
}

/* Writes a small placeholder picture (a 4 x 4 BMP) for the record into the snapshot folder that
 * was set for a channel of the device; "" where none was set. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_fragment_TemRecordFragment_getTemPicture(
        JNIEnv *env, jobject self, jstring device, jstring time) {
    char dev[64], when[64], dir[512], path[700];
    sdk_str(env, device, dev, sizeof dev);
    sdk_str(env, time, when, sizeof when);
    int found = 0;
    for (int ch = 0; ch < 64 && !found; ch++)
        found = sdk_get(dev, ch, "snapPath", dir, sizeof dir);
    if (!found)
        return (*env)->NewStringUTF(env, "");
    for (char *c = when; *c; c++)
        if (*c == ' ' || *c == ':' || *c == '/')
            *c = '_';
    mkdir(dir, 0755);
    snprintf(path, sizeof path, "%s/%s_%s.bmp", dir, dev, when);
    FILE *f = fopen(path, "wb");
    if (!f)
        return (*env)->NewStringUTF(env, "");
    unsigned char header[54] = {'B', 'M', 54 + 64, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0,
            4, 0, 0, 0, 4, 0, 0, 0, 1, 0, 32, 0};
    fwrite(header, 1, sizeof header, f);
    unsigned char pixel[4] = {0x20, 0x60, 0xF0, 0xFF};
    for (int i = 0; i < 16; i++)
        fwrite(pixel, 1, 4, f);
    fclose(f);
    return (*env)->NewStringUTF(env, path);
}
