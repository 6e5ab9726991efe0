/*
 * Stand-in for the camera SDK: record playback (view.VideoPlaybackWindow) and record download
 * (mvp.presenter.PlaybackFragmentPre). It decodes no video. Per device and channel it keeps a
 * playback session in the store (position, pause, speed, quality, audio, clip recording, display
 * modes) and answers record searches from the recordings handed to it at run time: the RecordData
 * JSON under the key "records" (device recordings) or "cloudRecords" (cloud files) of the device
 * and channel, put there by a test (SdkProbe.put; the start puts none). Times are
 * "yyyy-MM-dd HH:mm:ss".
 * A test drops a playback as a device would by setting "pb.open" of the channel to "0". A cloud
 * file that has played to its end calls MainActivity.playNextOnePlayBackVideo(channel); a
 * download reports its progress through DownloadActivityPre.updatePersent(json).
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>
#include "sdk.h"

#define JSON_MAX (256 * 1024)

/* ---- times ---- */

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") to ms, read as UTC so that no day has a gap; -1 if bad. */
static long long parse_time(const char *s) {
    struct tm tm;
    memset(&tm, 0, sizeof tm);
    int n = sscanf(s, "%d-%d-%d %d:%d:%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour,
            &tm.tm_min, &tm.tm_sec);
    if (n != 3 && n != 6)
        return -1;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    return (long long) timegm(&tm) * 1000;
}

static void format_time(long long ms, char *out, int n) {
    time_t t = (time_t) (ms / 1000);
    struct tm tm;
    gmtime_r(&t, &tm);
    strftime(out, n, "%Y-%m-%d %H:%M:%S", &tm);
}

/* ---- the recordings JSON ---- */

/* Finds the next object of the first array after p: sets *start and *end (one past '}'). */
static int next_object(const char *p, const char **start, const char **end) {
    int depth = 0, in_str = 0;
    for (; *p; p++) {
        if (in_str) {
            if (*p == '\\' && p[1])
                p++;
            else if (*p == '"')
                in_str = 0;
        } else if (*p == '"') {
            in_str = 1;
        } else if (*p == '{') {
            if (depth++ == 0)
                *start = p;
        } else if (*p == '}') {
            if (--depth == 0) {
                *end = p + 1;
                return 1;
            }
        } else if (*p == ']' && depth == 0) {
            return 0;
        }
    }
    return 0;
}

/* The string value of "key" inside the object [obj, end), copied into out; 0 if absent. */
static int field(const char *obj, const char *end, const char *key, char *out, int n) {
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\"", key);
    int len = strlen(pat);
    for (const char *p = obj; p + len < end; p++) {
        if (strncmp(p, pat, len) != 0)
            continue;
        p += len;
        while (p < end && (*p == ' ' || *p == ':'))
            p++;
        if (p >= end || *p != '"')
            return 0;
        p++;
        int i = 0;
        while (p < end && *p != '"' && i < n - 1)
            out[i++] = *p++;
        out[i] = 0;
        return 1;
    }
    return 0;
}

/* The recordings of a device channel under key, in a new buffer (NULL when none were handed in). */
static char *records_of(const char *dev, int ch, const char *key) {
    char *json = malloc(JSON_MAX);
    if (!sdk_get(dev, ch, key, json, JSON_MAX)) {
        free(json);
        return NULL;
    }
    return json;
}

/*
 * Copies json with only the recordings that overlap [from, to] (ms) kept in its array, into a new
 * buffer; *count gets their number. json's other members are kept as they are.
 */
static char *filter_records(const char *json, long long from, long long to, int *count) {
    const char *arr = strchr(json, '[');
    char *out = malloc(strlen(json) + 1);
    *count = 0;
    if (!arr) {
        strcpy(out, json);
        return out;
    }
    int n = arr - json + 1;
    memcpy(out, json, n);
    const char *p = arr + 1, *s, *e;
    char st[32], et[32];
    while (next_object(p, &s, &e)) {
        if (field(s, e, "s_time", st, sizeof st) && field(s, e, "e_time", et, sizeof et)
                && parse_time(st) <= to && parse_time(et) >= from) {
            if (*count > 0)
                out[n++] = ',';
            memcpy(out + n, s, e - s);
            n += e - s;
            (*count)++;
        }
        p = e;
    }
    /* the rest after the array's closing bracket */
    const char *close = p;
    while (*close && *close != ']')
        close++;
    strcpy(out + n, close);
    return out;
}

/* The day [00:00:00, 23:59:59] of "yyyy-MM-dd..." in ms; 0 if the text is no date. */
static int day_span(const char *day, long long *from, long long *to) {
    char d[11];
    snprintf(d, sizeof d, "%.10s", day);
    *from = parse_time(d);
    *to = *from + 86400000LL - 1000;
    return *from >= 0;
}

static jstring search_day(JNIEnv *env, jstring jdev, jint ch, jstring jday, const char *key) {
    char dev[64], day[32];
    long long from, to;
    sdk_str(env, jdev, dev, sizeof dev);
    sdk_str(env, jday, day, sizeof day);
    char *json = records_of(dev, ch, key);
    if (!json || !day_span(day, &from, &to)) {
        free(json);
        return (*env)->NewStringUTF(env, "");
    }
    int count;
    char *out = filter_records(json, from, to, &count);
    jstring r = (*env)->NewStringUTF(env, out);
    free(out);
    free(json);
    return r;
}

/* Whether t (ms) lies inside one of the channel's recordings under key. */
static int inside_record(const char *dev, int ch, const char *key, long long t) {
    char *json = records_of(dev, ch, key);
    int found = 0;
    if (!json)
        return 0;
    const char *arr = strchr(json, '['), *s, *e;
    char st[32], et[32];
    for (const char *p = arr ? arr + 1 : json; arr && next_object(p, &s, &e); p = e) {
        if (!field(s, e, "s_time", st, sizeof st) || !field(s, e, "e_time", et, sizeof et))
            continue;
        if (t >= parse_time(st) && t <= parse_time(et)) {
            found = 1;
            break;
        }
    }
    free(json);
    return found;
}

/* ---- the playback session ---- */

static long long get_ll(const char *dev, int ch, const char *key) {
    char buf[32];
    return sdk_get(dev, ch, key, buf, sizeof buf) ? atoll(buf) : 0;
}

static void put_ll(const char *dev, int ch, const char *key, long long v) {
    char buf[32];
    snprintf(buf, sizeof buf, "%lld", v);
    sdk_put(dev, ch, key, buf);
}

/* Where the session is now: the position when last set, moved on by the time played since. */
static long long position(const char *dev, int ch) {
    long long pos = get_ll(dev, ch, "pb.pos");
    if (sdk_get_int(dev, ch, "pb.paused", 0))
        return pos;
    int rate = sdk_get_int(dev, ch, "pb.rate", 0);
    return pos + (now_ms() - get_ll(dev, ch, "pb.since")) * (rate > 0 ? rate : 1);
}

/* Sets the position to pos from now on. */
static void set_position(const char *dev, int ch, long long pos) {
    put_ll(dev, ch, "pb.pos", pos);
    put_ll(dev, ch, "pb.since", now_ms());
}

static int is_open(const char *dev, int ch) {
    return sdk_get_int(dev, ch, "pb.open", 0);
}

#define DEV_CH char dev[64]; sdk_str(env, jdev, dev, sizeof dev)

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_openPlayback(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jtime, jint quality) {
    DEV_CH;
    char t[32];
    long long pos = parse_time(sdk_str(env, jtime, t, sizeof t));
    if (!dev[0] || pos < 0)
        return -1;
    sdk_put_int(dev, ch, "pb.open", 1);
    sdk_put_int(dev, ch, "pb.paused", 0);
    sdk_put_int(dev, ch, "pb.rate", 0);
    sdk_put_int(dev, ch, "pb.quality", quality);
    sdk_put_int(dev, ch, "pb.cloud", 0);
    sdk_put(dev, ch, "pb.cloudFile", NULL);
    set_position(dev, ch, pos);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_closePlayback(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!is_open(dev, ch))
        return -1;
    sdk_put_int(dev, ch, "pb.open", 0);
    sdk_put_int(dev, ch, "pb.audio", 0);
    sdk_put_int(dev, ch, "pb.record", 0);
    sdk_put(dev, ch, "pb.cloudFile", NULL);
    return 0;
}

/* 0 and the new position when t lies inside a recording, -1 (position kept) otherwise. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_seekPlayback(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jtime) {
    DEV_CH;
    char t[32];
    long long pos = parse_time(sdk_str(env, jtime, t, sizeof t));
    if (!is_open(dev, ch) || pos < 0)
        return -1;
    const char *key = sdk_get_int(dev, ch, "pb.cloud", 0) ? "cloudRecords" : "records";
    if (!inside_record(dev, ch, key, pos))
        return -1;
    set_position(dev, ch, pos);
    return 0;
}

/* The current position, "" when no session is open. Ends a cloud file at its end time. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_getPlaybackTime(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    char t[32] = "";
    if (is_open(dev, ch)) {
        long long pos = position(dev, ch);
        char file[128];
        long long end = get_ll(dev, ch, "pb.cloudEnd");
        if (sdk_get(dev, ch, "pb.cloudFile", file, sizeof file) && pos >= end) {
            /* The file has played to its end: it stops there, and the app is told to play the next. */
            sdk_put(dev, ch, "pb.cloudFile", NULL);
            sdk_put_int(dev, ch, "pb.paused", 1);
            set_position(dev, ch, end);
            pos = end;
            jclass main = sdk_class[SDK_MAIN_ACTIVITY];
            if (main) {
                jobject o = (*env)->AllocObject(env, main);
                jmethodID m = (*env)->GetMethodID(env, main, "playNextOnePlayBackVideo",
                        "(Ljava/lang/String;)V");
                char c[16];
                snprintf(c, sizeof c, "%d", ch);
                if (o && m)
                    (*env)->CallVoidMethod(env, o, m, (*env)->NewStringUTF(env, c));
                if ((*env)->ExceptionCheck(env))
                    (*env)->ExceptionClear(env);
            }
        }
        format_time(pos, t, sizeof t);
    }
    return (*env)->NewStringUTF(env, t);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_pausePlayback(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jboolean pause) {
    DEV_CH;
    if (!is_open(dev, ch))
        return -1;
    set_position(dev, ch, position(dev, ch));
    sdk_put_int(dev, ch, "pb.paused", pause ? 1 : 0);
    return 0;
}

/* type 0: normal speed; type 1: fast play at speed times. Only while playing, not paused. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_setPlaybackSpeed(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint type, jint speed) {
    DEV_CH;
    if (!is_open(dev, ch) || sdk_get_int(dev, ch, "pb.paused", 0) || type < 0 || type > 1
            || (type == 1 && speed < 2))
        return -1;
    set_position(dev, ch, position(dev, ch));
    sdk_put_int(dev, ch, "pb.rate", type == 0 ? 0 : speed);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_getPlaybackSpeed(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    return is_open(dev, ch) ? sdk_get_int(dev, ch, "pb.rate", 0) : 0;
}

/* One frame (40 ms at 25 frames a second) on, only while paused. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_stepFrame(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    if (!is_open(dev, ch) || !sdk_get_int(dev, ch, "pb.paused", 0))
        return -1;
    set_position(dev, ch, position(dev, ch) + 40);
    sdk_put_int(dev, ch, "pb.frames", sdk_get_int(dev, ch, "pb.frames", 0) + 1);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_setStreamQuality(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jint quality) {
    DEV_CH;
    if (!is_open(dev, ch) || quality < 1 || quality > sdk_get_int(dev, ch, "streams", 2))
        return -1;
    sdk_put_int(dev, ch, "pb.quality", quality);
    return 0;
}

/* How many streams the channel records (key "streams", 2 when none was handed in). */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_getStreamCount(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    return sdk_get_int(dev, ch, "streams", 2);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_setAudio(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jboolean on) {
    DEV_CH;
    if (!is_open(dev, ch))
        return -1;
    sdk_put_int(dev, ch, "pb.audio", on ? 1 : 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_snapshot(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jpath) {
    DEV_CH;
    char path[512], t[32];
    if (!is_open(dev, ch))
        return -1;
    format_time(position(dev, ch), t, sizeof t);
    return sdk_write_placeholder(sdk_str(env, jpath, path, sizeof path), "Snapshot", dev, ch, t);
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_startClip(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jpath) {
    DEV_CH;
    char path[512], t[32];
    if (!is_open(dev, ch) || sdk_get_int(dev, ch, "pb.record", 0))
        return -1;
    format_time(position(dev, ch), t, sizeof t);
    if (sdk_write_placeholder(sdk_str(env, jpath, path, sizeof path), "Clip", dev, ch, t) != 0)
        return -1;
    sdk_put_int(dev, ch, "pb.record", 1);
    sdk_put(dev, ch, "pb.recordPath", path);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_stopClip(JNIEnv *env,
        jobject self, jstring jdev, jint ch) {
    DEV_CH;
    char path[512], t[32];
    if (!sdk_get_int(dev, ch, "pb.record", 0))
        return -1;
    sdk_put_int(dev, ch, "pb.record", 0);
    if (sdk_get(dev, ch, "pb.recordPath", path, sizeof path)) {
        FILE *f = fopen(path, "a");
        format_time(position(dev, ch), t, sizeof t);
        if (f) {
            fprintf(f, "to %s\n", t);
            fclose(f);
        }
    }
    return 0;
}

/* Decoder display settings: fish eye on/off, fish eye display mode, panorama mode, auto-rotate, cruise. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_setDisplay(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jkey, jint value) {
    DEV_CH;
    char key[32];
    if (!is_open(dev, ch))
        return -1;
    sdk_put_int(dev, ch, sdk_str(env, jkey, key, sizeof key), value);
    return 0;
}

/*
 * Device facts handed to the stand-in under the device's channel 0 ("face" 1 for a face database,
 * "limit" non-zero for a user without configuration rights, "support" DeviceVersionSuppor JSON);
 * 0 and "" where none were.
 */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_getDeviceInt(JNIEnv *env,
        jobject self, jstring jdev, jstring jkey) {
    DEV_CH;
    char key[32];
    return sdk_get_int(dev, 0, sdk_str(env, jkey, key, sizeof key), 0);
}

JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_getDeviceString(
        JNIEnv *env, jobject self, jstring jdev, jstring jkey) {
    DEV_CH;
    char key[32], value[1024] = "";
    sdk_get(dev, 0, sdk_str(env, jkey, key, sizeof key), value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}

/* ---- searches ---- */

/* The recordings of one day of the channel as RecordData JSON; "" when none were handed in. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_searchDayRecords(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jstring jday) {
    return search_day(env, jdev, ch, jday, "records");
}

JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_searchCloudRecords(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jstring jday) {
    return search_day(env, jdev, ch, jday, "cloudRecords");
}

/* The days of a month ("yyyy-MM") that have recordings, as RecordDateList JSON. */
JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_searchMonthRecords(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jstring jmonth) {
    DEV_CH;
    char month[16], out[1024];
    sdk_str(env, jmonth, month, sizeof month);
    char *json = records_of(dev, ch, "records");
    int n = snprintf(out, sizeof out, "{\"data\":[");
    int first = 1;
    for (int day = 1; json && day <= 31; day++) {
        char d[16];
        long long from, to;
        int count;
        snprintf(d, sizeof d, "%.7s-%02d", month, day);
        if (!day_span(d, &from, &to))
            continue;
        char check[16];
        format_time(from, check, sizeof check);
        if (strncmp(check, d, 10) != 0)
            break; /* past the month's last day */
        free(filter_records(json, from, to, &count));
        if (count > 0) {
            n += snprintf(out + n, sizeof out - n, "%s\"%s\"", first ? "" : ",", d);
            first = 0;
        }
    }
    snprintf(out + n, sizeof out - n, "]}");
    free(json);
    return (*env)->NewStringUTF(env, out);
}

/* Opens a cloud file (its "file_name" in the cloud recordings) at its start; -1 if there is none. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_openCloudFile(JNIEnv *env,
        jobject self, jstring jdev, jint ch, jstring jname) {
    DEV_CH;
    char name[128], fn[128], st[32], et[32];
    sdk_str(env, jname, name, sizeof name);
    char *json = records_of(dev, ch, "cloudRecords");
    const char *arr = json ? strchr(json, '[') : NULL, *s, *e;
    int r = -1;
    for (const char *p = arr ? arr + 1 : NULL; p && next_object(p, &s, &e); p = e) {
        if (field(s, e, "file_name", fn, sizeof fn) && strcmp(fn, name) == 0
                && field(s, e, "s_time", st, sizeof st) && field(s, e, "e_time", et, sizeof et)) {
            sdk_put_int(dev, ch, "pb.open", 1);
            sdk_put_int(dev, ch, "pb.paused", 0);
            sdk_put_int(dev, ch, "pb.rate", 0);
            sdk_put_int(dev, ch, "pb.cloud", 1);
            sdk_put(dev, ch, "pb.cloudFile", name);
            put_ll(dev, ch, "pb.cloudEnd", parse_time(et));
            set_position(dev, ch, parse_time(st));
            r = 0;
            break;
        }
    }
    free(json);
    return r;
}

JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_view_VideoPlaybackWindow_closeCloudFile(
        JNIEnv *env, jobject self, jstring jdev, jint ch) {
    DEV_CH;
    char file[128];
    if (!sdk_get(dev, ch, "pb.cloudFile", file, sizeof file))
        return -1;
    sdk_put(dev, ch, "pb.cloudFile", NULL);
    sdk_put_int(dev, ch, "pb.open", 0);
    return 0;
}

/* ---- download ---- */

/* DownloadActivityManager, looked up on the app's thread (a thread of the stand-in can't find it). */
static jclass download_manager;

/* The open download list screen (the first registered), or NULL. */
static jobject download_activity(JNIEnv *env) {
    if (!download_manager)
        return NULL;
    jmethodID get_instance = (*env)->GetStaticMethodID(env, download_manager, "getInstance",
            "()Lcom/dalraren/eyeguard/activity/ActivityManager/DownloadActivityManager;");
    jmethodID get_list = (*env)->GetMethodID(env, download_manager, "getActivityList",
            "()Ljava/util/ArrayList;");
    jobject manager = (*env)->CallStaticObjectMethod(env, download_manager, get_instance);
    jobject list = (*env)->CallObjectMethod(env, manager, get_list);
    jclass list_class = (*env)->GetObjectClass(env, list);
    jint size = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, list_class, "size", "()I"));
    jobject activity = size > 0 ? (*env)->CallObjectMethod(env, list,
            (*env)->GetMethodID(env, list_class, "get", "(I)Ljava/lang/Object;"), 0) : NULL;
    (*env)->DeleteLocalRef(env, list_class);
    (*env)->DeleteLocalRef(env, list);
    (*env)->DeleteLocalRef(env, manager);
    return activity;
}

/* DownloadActivityPre.updatePersent(json), on a presenter of the open download screen. */
static void report_download(JNIEnv *env, const char *id, int percent, int state) {
    jclass pre = sdk_class[SDK_DOWNLOAD_PRE];
    if (!pre)
        return;
    char json[256];
    snprintf(json, sizeof json, "{\"downloadId\":\"%s\",\"downloadPercen\":%d,\"downloadState\":%d}",
            id, percent, state);
    jobject activity = download_activity(env);
    jobject presenter = activity ? (*env)->NewObject(env, pre, (*env)->GetMethodID(env, pre, "<init>",
            "(Landroid/content/Context;Lcom/dalraren/eyeguard/mvp/view/DownloadActivityInterface;)V"),
            activity, activity) : (*env)->AllocObject(env, pre);
    jstring text = (*env)->NewStringUTF(env, json);
    if (presenter)
        (*env)->CallVoidMethod(env, presenter, (*env)->GetMethodID(env, pre, "updatePersent",
                "(Ljava/lang/String;)V"), text);
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, text);
    if (presenter)
        (*env)->DeleteLocalRef(env, presenter);
    if (activity)
        (*env)->DeleteLocalRef(env, activity);
}

typedef struct {
    char id[128], dev[64], path[512], from[32], to[32];
    int ch, stream;
} download_job;

/* Writes the placeholder file in five steps and reports each (state 1 downloading, 2 finished). */
static void *download_thread(void *arg) {
    download_job *job = arg;
    JNIEnv *env = sdk_env();
    FILE *f = fopen(job->path, "w");
    for (int step = 1; f && step <= 5; step++) {
        usleep(200 * 1000);
        fprintf(f, "Recording of device %s channel %d, stream %d, %s to %s: part %d of 5 "
                "(placeholder of the SDK stand-in)\n", job->dev, job->ch, job->stream, job->from,
                job->to, step);
        fflush(f);
        report_download(env, job->id, step * 20, step == 5 ? 2 : 1);
    }
    if (f)
        fclose(f);
    free(job);
    (*sdk_vm)->DetachCurrentThread(sdk_vm);
    return NULL;
}

/*
 * Downloads the channel's recordings between from and to (stream 1 HD, 2 fluent) into path, on a
 * thread of its own; 0 when a recording overlaps the span, -1 otherwise.
 */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_mvp_presenter_PlaybackFragmentPre_downloadRecord(
        JNIEnv *env, jobject self, jstring jdev, jint ch, jstring jfrom, jstring jto, jint stream,
        jstring jpath, jstring jid) {
    if (!download_manager) {
        jclass c = (*env)->FindClass(env, "com/dalraren/eyeguard/activity/ActivityManager/DownloadActivityManager");
        if (c)
            download_manager = (*env)->NewGlobalRef(env, c);
        else
            (*env)->ExceptionClear(env);
    }
    download_job *job = calloc(1, sizeof *job);
    sdk_str(env, jdev, job->dev, sizeof job->dev);
    sdk_str(env, jfrom, job->from, sizeof job->from);
    sdk_str(env, jto, job->to, sizeof job->to);
    sdk_str(env, jpath, job->path, sizeof job->path);
    sdk_str(env, jid, job->id, sizeof job->id);
    job->ch = ch;
    job->stream = stream;
    long long from = parse_time(job->from), to = parse_time(job->to);
    char *json = records_of(job->dev, ch, "records");
    int count = 0;
    if (json && from >= 0 && to > from)
        free(filter_records(json, from, to, &count));
    free(json);
    pthread_t thread;
    if (count == 0 || pthread_create(&thread, NULL, download_thread, job) != 0) {
        free(job);
        return -1;
    }
    pthread_detach(thread);
    return 0;
}
