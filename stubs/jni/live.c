/*
 * Stand-in for the camera SDK: live video (view.VideoPlayWindow), stream parameters
 * (mvp.presenter.LiveFragmentPre) and talkback (utils.AudioRecordUtils). It decodes no video and
 * talks to no device. Per device and channel it keeps the live stream in the store ("live.*":
 * open, quality, play mode, audio, local recording, PTZ, presets, display modes, talkback) and
 * writes a placeholder file where it is asked for a snapshot or a recording.
 *
 * What a device would report comes from the data that the tests hand to it at run time
 * (SdkProbe.put; the start hands none):
 *   device facts, channel 0: "alarmOutNum" (alarm outputs), "limit" (non-zero: the user has no
 *     privilege), "intercom" (1: talkback supported), "face" (1: face device), "offline" (1: the
 *     device does not answer); 0 where none were handed in;
 *   per channel: "streams" (number of streams, 2 where none), "videoCap" (the stream capabilities
 *     as JSON: {"Resolution":["1920*1080",...],"Fps":[25,...],"Bps":[4096,...]}),
 *     "stream<N>.width/height/fps/bps" (the parameters of stream N, also set through the app).
 *
 * Callbacks, through MainActivity:
 *   upDataFlow(String)               the data rate of an opened stream ("<bps> Kbps");
 *   ptzPersetCallBack(0, String)     the channel's presets as PresetList JSON when PTZ opens.
 * A device alarm handed in per channel, "alarm" (its alarm type name), shows through
 * MainActivity.showPAopuwindow while a channel of the device is live or plays back (alarm.c).
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "sdk.h"

#define DEV_CH char dev[64]; sdk_str(env, jdev, dev, sizeof dev)
#define PRESETS_MAX (64 * 1024)

/* What ptzPersetCallBack's first argument says: the preset list of a channel. */
#define PTZ_PRESET_LIST 0

static int is_live(const char *dev, int ch) {
    return sdk_get_int(dev, ch, "live.open", 0);
}

static int device_int(const char *dev, const char *key) {
    return sdk_get_int(dev, 0, key, 0);
}

/* Calls an instance method of MainActivity on an object of that class; nothing if it is absent. */
static void call_main_activity(JNIEnv *env, const char *name, const char *sig, jint what,
        const char *text) {
    jclass c = sdk_class[SDK_MAIN_ACTIVITY];
    if (!c)
        return;
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    jobject o = m ? (*env)->AllocObject(env, c) : NULL;
    if (o) {
        jstring s = (*env)->NewStringUTF(env, text);
        if (strcmp(sig, "(Ljava/lang/String;)V") == 0)
            (*env)->CallVoidMethod(env, o, m, s);
        else
            (*env)->CallVoidMethod(env, o, m, what, s);
        (*env)->DeleteLocalRef(env, s);
        (*env)->DeleteLocalRef(env, o);
    }
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
}

/* Reports the data rate of the channel's stream: the bitrate of the stream it plays. */
static void report_flow(JNIEnv *env, const char *dev, int ch) {
    char key[32], text[32];
    snprintf(key, sizeof key, "stream%d.bps", sdk_get_int(dev, ch, "live.quality", 1));
    snprintf(text, sizeof text, "%d Kbps", sdk_get_int(dev, ch, key, 0));
    call_main_activity(env, "upDataFlow", "(Ljava/lang/String;)V", 0, text);
}

/* ---- the live stream ---- */

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_openRealPlay(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint quality, jint playMode) {
    DEV_CH;
    if (!dev[0] || device_int(dev, "offline"))
        return -1;
    sdk_put_int(dev, ch, "live.open", 1);
    sdk_put_int(dev, ch, "live.quality", quality);
    sdk_put_int(dev, ch, "live.playMode", playMode);
    report_flow(env, dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_stopRealPlay(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!is_live(dev, ch))
        return -1;
    sdk_put_int(dev, ch, "live.open", 0);
    sdk_put_int(dev, ch, "live.audio", 0);
    return 0;
}

/*
 * The stream's once-a-second check: 1 while it runs (and the data rate is reported again), 0 once
 * it has dropped (the device went offline or the stream was closed underneath).
 */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_refreshStream(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!is_live(dev, ch) || device_int(dev, "offline"))
        return 0;
    report_flow(env, dev, ch);
    return 1;
}

/* Quality 1 (HD, the first stream) to the channel's stream count. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_setStreamQuality(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint quality) {
    DEV_CH;
    if (!is_live(dev, ch) || quality < 1 || quality > sdk_get_int(dev, ch, "streams", 2))
        return -1;
    sdk_put_int(dev, ch, "live.quality", quality);
    report_flow(env, dev, ch);
    return 0;
}

/* 1 real time, 0 smooth. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_setStreamPlayMode(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint mode) {
    DEV_CH;
    if (!is_live(dev, ch))
        return -1;
    sdk_put_int(dev, ch, "live.playMode", mode);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_snapshot(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jpath) {
    DEV_CH;
    char path[512];
    if (!is_live(dev, ch))
        return -1;
    return sdk_write_placeholder(sdk_str(env, jpath, path, sizeof path), "Snapshot", dev, ch, NULL);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_startLocalRecord(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jstring jpath) {
    DEV_CH;
    char path[512];
    if (!is_live(dev, ch) || sdk_get_int(dev, ch, "live.record", 0))
        return -1;
    if (sdk_write_placeholder(sdk_str(env, jpath, path, sizeof path), "Recording", dev, ch, NULL) != 0)
        return -1;
    sdk_put_int(dev, ch, "live.record", 1);
    sdk_put(dev, ch, "live.recordPath", path);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_stopLocalRecord(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!sdk_get_int(dev, ch, "live.record", 0))
        return -1;
    sdk_put_int(dev, ch, "live.record", 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_setSound(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jboolean on) {
    DEV_CH;
    if (!is_live(dev, ch))
        return -1;
    sdk_put_int(dev, ch, "live.audio", on ? 1 : 0);
    return 0;
}

/* Decoder display settings: fish eye, its display mode, cruise, panorama, auto-rotate, gravity, VR. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_setDisplay(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jkey, jint value) {
    DEV_CH;
    char key[32], k[40];
    if (!is_live(dev, ch))
        return -1;
    snprintf(k, sizeof k, "live.%s", sdk_str(env, jkey, key, sizeof key));
    sdk_put_int(dev, ch, k, value);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_getDeviceInt(JNIEnv *env,
        jobject self, jstring jdev, jstring jkey) {
    DEV_CH;
    char key[32];
    return device_int(dev, sdk_str(env, jkey, key, sizeof key));
}

/* Alarm output no (1 to the device's count) on or off: -1 unreachable, -2 no privilege, -3 no such output. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_alarmOutControl(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint no, jint onOff) {
    DEV_CH;
    char key[32];
    if (!is_live(dev, ch))
        return -1;
    if (device_int(dev, "limit"))
        return -2;
    if (no < 1 || no > device_int(dev, "alarmOutNum"))
        return -3;
    snprintf(key, sizeof key, "alarmOut%d", no);
    sdk_put_int(dev, 0, key, onOff ? 1 : 0);
    return 0;
}

/* ---- PTZ and presets ---- */

/* The presets of a channel are kept as lines "id\tname" under "live.presets". */
static char *presets_of(const char *dev, int ch) {
    char *p = calloc(1, PRESETS_MAX);
    sdk_get(dev, ch, "live.presets", p, PRESETS_MAX);
    return p;
}

/* The line of preset id in list, or NULL. */
static char *find_preset(char *list, int id) {
    for (char *line = list; *line; ) {
        if (atoi(line) == id)
            return line;
        char *next = strchr(line, '\n');
        if (!next)
            break;
        line = next + 1;
    }
    return NULL;
}

/* Removes preset id from list; 1 if it was there. */
static int remove_preset(char *list, int id) {
    char *line = find_preset(list, id);
    if (!line)
        return 0;
    char *next = strchr(line, '\n');
    if (next)
        memmove(line, next + 1, strlen(next + 1) + 1);
    else
        *line = 0;
    /* no line break after the last line */
    int n = strlen(list);
    if (n && list[n - 1] == '\n')
        list[n - 1] = 0;
    return 1;
}

/* Appends s to out as a JSON string body. */
static int json_escape(char *out, int n, const char *s, int len) {
    int k = 0;
    for (int i = 0; i < len && k < n - 7; i++) {
        unsigned char c = s[i];
        if (c == '"' || c == '\\') {
            out[k++] = '\\';
            out[k++] = c;
        } else if (c < 0x20) {
            k += snprintf(out + k, n - k, "\\u%04x", c);
        } else {
            out[k++] = c;
        }
    }
    out[k] = 0;
    return k;
}

/* Reports the channel's presets as PresetList JSON through MainActivity.ptzPersetCallBack. */
static void report_presets(JNIEnv *env, const char *dev, int ch) {
    char *list = presets_of(dev, ch);
    char *json = malloc(PRESETS_MAX * 2);
    char devEsc[160], nameEsc[512];
    json_escape(devEsc, sizeof devEsc, dev, strlen(dev));
    int n = snprintf(json, PRESETS_MAX * 2, "{\"DeviceID\":\"%s\",\"ChannelID\":%d,\"MessageList\":[",
            devEsc, ch);
    int first = 1;
    for (char *line = list; *line; ) {
        char *tab = strchr(line, '\t');
        char *end = strchr(line, '\n');
        if (!end)
            end = line + strlen(line);
        if (tab && tab < end) {
            json_escape(nameEsc, sizeof nameEsc, tab + 1, end - tab - 1);
            n += snprintf(json + n, PRESETS_MAX * 2 - n,
                    "%s{\"PresetId\":%d,\"PresetName\":\"%s\",\"DeviceID\":\"%s\",\"ChannelID\":%d}",
                    first ? "" : ",", atoi(line), nameEsc, devEsc, ch);
            first = 0;
        }
        if (!*end)
            break;
        line = end + 1;
    }
    snprintf(json + n, PRESETS_MAX * 2 - n, "]}");
    call_main_activity(env, "ptzPersetCallBack", "(ILjava/lang/String;)V", PTZ_PRESET_LIST, json);
    free(json);
    free(list);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_openPtz(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!is_live(dev, ch))
        return -1;
    if (device_int(dev, "limit"))
        return -2;
    sdk_put_int(dev, ch, "live.ptzOpen", 1);
    report_presets(env, dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_closePtz(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!sdk_get_int(dev, ch, "live.ptzOpen", 0))
        return -1;
    sdk_put_int(dev, ch, "live.ptzOpen", 0);
    sdk_put_int(dev, ch, "live.ptzMove", 0);
    return 0;
}

/*
 * A PTZ command: 0 stops a movement, 1-14 move, zoom, focus or iris (kept under "live.ptzMove"
 * until stopped), 40/41 light on/off, 62/63 wiper on/off, 120/121 defog on/off.
 */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_sendPtzCommand(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint op) {
    DEV_CH;
    if (!is_live(dev, ch))
        return -1;
    if (device_int(dev, "limit"))
        return -2;
    if (op >= 0 && op <= 14)
        sdk_put_int(dev, ch, "live.ptzMove", op);
    else if (op == 40 || op == 41)
        sdk_put_int(dev, ch, "live.light", op == 40);
    else if (op == 62 || op == 63)
        sdk_put_int(dev, ch, "live.wiper", op == 62);
    else if (op == 120 || op == 121)
        sdk_put_int(dev, ch, "live.defog", op == 120);
    else
        return -1;
    sdk_put_int(dev, ch, "live.ptz", op);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_presetCall(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint id) {
    DEV_CH;
    char *list = presets_of(dev, ch);
    int found = find_preset(list, id) != NULL;
    free(list);
    if (!found)
        return -1;
    sdk_put_int(dev, ch, "live.presetCalled", id);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_presetSet(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint id, jstring jname) {
    DEV_CH;
    char name[256];
    sdk_str(env, jname, name, sizeof name);
    if (id < 1 || strchr(name, '\n') || strchr(name, '\t'))
        return -1;
    if (device_int(dev, "limit"))
        return -2;
    char *list = presets_of(dev, ch);
    remove_preset(list, id);
    int n = strlen(list);
    if (n + strlen(name) + 16 < PRESETS_MAX) {
        snprintf(list + n, PRESETS_MAX - n, "%s%d\t%s", n ? "\n" : "", id, name);
        sdk_put(dev, ch, "live.presets", list);
        n = 0;
    } else {
        n = -1;
    }
    free(list);
    return n;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlayWindow_presetDelete(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jint id) {
    DEV_CH;
    char *list = presets_of(dev, ch);
    int found = remove_preset(list, id);
    if (found)
        sdk_put(dev, ch, "live.presets", list);
    free(list);
    return found ? 0 : -1;
}

/* ---- stream parameters (LiveFragmentPre) ---- */

/* The channel's stream capabilities as handed in ("videoCap"), or null. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_mvp_presenter_LiveFragmentPre_getVideoCapability(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    char cap[8192];
    if (!is_live(dev, ch) || !sdk_get(dev, ch, "videoCap", cap, sizeof cap))
        return NULL;
    return (*env)->NewStringUTF(env, cap);
}

/* The number of streams of the channel. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_mvp_presenter_LiveFragmentPre_getStreamCount(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    return sdk_get_int(dev, ch, "streams", 2);
}

static const char *param_names[4] = {"width", "height", "fps", "bps"};

/* Width, height, frame rate and bitrate of stream no (0 where unknown), or null. */
JNIEXPORT jintArray JNICALL Java_com_dalraren_eyeguard_mvp_presenter_LiveFragmentPre_getStreamParam(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint stream) {
    DEV_CH;
    char key[32];
    jint v[4];
    if (!is_live(dev, ch) || stream < 1 || stream > sdk_get_int(dev, ch, "streams", 2))
        return NULL;
    for (int i = 0; i < 4; i++) {
        snprintf(key, sizeof key, "stream%d.%s", stream, param_names[i]);
        v[i] = sdk_get_int(dev, ch, key, 0);
    }
    jintArray r = (*env)->NewIntArray(env, 4);
    (*env)->SetIntArrayRegion(env, r, 0, 4, v);
    return r;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_mvp_presenter_LiveFragmentPre_setStreamParam(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint stream, jint width, jint height,
        jint fps, jint bps) {
    DEV_CH;
    char key[32];
    jint v[4] = {width, height, fps, bps};
    if (!is_live(dev, ch) || stream < 1 || stream > sdk_get_int(dev, ch, "streams", 2))
        return -1;
    if (device_int(dev, "limit"))
        return -2;
    for (int i = 0; i < 4; i++) {
        if (v[i] <= 0)
            return -1;
    }
    for (int i = 0; i < 4; i++) {
        snprintf(key, sizeof key, "stream%d.%s", stream, param_names[i]);
        sdk_put_int(dev, ch, key, v[i]);
    }
    return 0;
}

/* ---- talkback (AudioRecordUtils) ---- */

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_utils_AudioRecordUtils_openTalkBack(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    sdk_put_int(dev, ch, "live.talkback", 1);
    sdk_put_int(dev, ch, "live.talkbackBytes", 0);
}

/* Counts the microphone bytes sent to the device. */
JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_utils_AudioRecordUtils_sendTalkBackData(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jbyteArray data) {
    DEV_CH;
    if (!sdk_get_int(dev, ch, "live.talkback", 0) || !data)
        return;
    int n = (*env)->GetArrayLength(env, data);
    sdk_put_int(dev, ch, "live.talkbackBytes", sdk_get_int(dev, ch, "live.talkbackBytes", 0) + n);
}

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_utils_AudioRecordUtils_closeTalkBack(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    sdk_put_int(dev, ch, "live.talkback", 0);
}
