/*
 * Stand-in for the camera vendor's SDK library: the shared store and JNI_OnLoad (see sdk.h).
 * SdkProbe (src/test) reads and writes the store, so that tests hand it data and see what the
 * app set.
 */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <time.h>
#include "sdk.h"

typedef struct entry {
    char dev[64];
    int ch;
    char key[64];
    char *value;
    struct entry *next;
} entry;

static entry *entries;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
JavaVM *sdk_vm;
jclass sdk_class[SDK_CLASS_COUNT];

static const char *class_names[SDK_CLASS_COUNT] = {
    "com/dalraren/eyeguard/activity/MainActivity",
    "com/dalraren/eyeguard/activity/PandaDeviceActivity",
    "com/dalraren/eyeguard/activity/ImageAdjustmentActivity",
    "com/dalraren/eyeguard/mvp/presenter/DownloadActivityPre",
    "com/dalraren/eyeguard/bean/EventInfo",
    "com/dalraren/eyeguard/activity/ActivityManager/MainActivityManager",
    "com/dalraren/eyeguard/activity/ActivityManager/PandaDeviceActivityManager",
};

static entry *find(const char *dev, int ch, const char *key) {
    for (entry *e = entries; e; e = e->next)
        if (e->ch == ch && strcmp(e->dev, dev) == 0 && strcmp(e->key, key) == 0)
            return e;
    return NULL;
}

void sdk_put(const char *dev, int ch, const char *key, const char *value) {
    pthread_mutex_lock(&lock);
    entry *e = find(dev, ch, key);
    if (!e && value) {
        e = calloc(1, sizeof(entry));
        snprintf(e->dev, sizeof e->dev, "%s", dev);
        snprintf(e->key, sizeof e->key, "%s", key);
        e->ch = ch;
        e->next = entries;
        entries = e;
    }
    if (e) {
        free(e->value);
        e->value = value ? strdup(value) : NULL;
    }
    pthread_mutex_unlock(&lock);
}

int sdk_get(const char *dev, int ch, const char *key, char *out, int n) {
    pthread_mutex_lock(&lock);
    entry *e = find(dev, ch, key);
    int found = e && e->value;
    if (found && out)
        snprintf(out, n, "%s", e->value);
    pthread_mutex_unlock(&lock);
    return found;
}

void sdk_put_int(const char *dev, int ch, const char *key, int value) {
    char buf[16];
    snprintf(buf, sizeof buf, "%d", value);
    sdk_put(dev, ch, key, buf);
}

int sdk_get_int(const char *dev, int ch, const char *key, int fallback) {
    char buf[32];
    return sdk_get(dev, ch, key, buf, sizeof buf) ? atoi(buf) : fallback;
}

void sdk_clear(const char *dev, int ch) {
    pthread_mutex_lock(&lock);
    for (entry *e = entries; e; e = e->next)
        if (strcmp(e->dev, dev) == 0 && (ch < 0 || e->ch == ch)) {
            free(e->value);
            e->value = NULL;
        }
    pthread_mutex_unlock(&lock);
}

int sdk_write_placeholder(const char *path, const char *what, const char *dev, int ch, const char *when) {
    char now[32];
    if (!when) {
        time_t t = time(NULL);
        strftime(now, sizeof now, "%Y-%m-%d %H:%M:%S", localtime(&t));
        when = now;
    }
    FILE *f = fopen(path, "w");
    if (!f)
        return -1;
    fprintf(f, "%s of device %s channel %d at %s (placeholder of the SDK stand-in)\n", what, dev,
            ch, when);
    fclose(f);
    return 0;
}

const char *sdk_str(JNIEnv *env, jstring s, char *buf, int n) {
    buf[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, n, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return buf;
}

JNIEnv *sdk_env(void) {
    JNIEnv *env;
    if ((*sdk_vm)->GetEnv(sdk_vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        (*sdk_vm)->AttachCurrentThreadAsDaemon(sdk_vm, (void **) &env, NULL);
    return env;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    sdk_vm = vm;
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6);
    for (int i = 0; i < SDK_CLASS_COUNT; i++) {
        jclass c = (*env)->FindClass(env, class_names[i]);
        if (c) {
            sdk_class[i] = (*env)->NewGlobalRef(env, c);
        } else {
            (*env)->ExceptionClear(env);
        }
    }
    return JNI_VERSION_1_6;
}

/* SdkProbe.put(device, channel, key, value) and SdkProbe.get(device, channel, key) (src/test).
 * A value put under "alarm" is also a device alarm that the device reports (alarm.c). */
JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_SdkProbe_put(JNIEnv *env, jclass c, jstring dev,
        jint ch, jstring key, jstring value) {
    char d[64], k[64], *v = NULL;
    if (value) {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        v = strdup(s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
    sdk_put(sdk_str(env, dev, d, sizeof d), ch, sdk_str(env, key, k, sizeof k), v);
    if (v && strcmp(k, "alarm") == 0)
        sdk_alarm(d, ch, v);
    free(v);
}

JNIEXPORT jstring JNICALL Java_com_dalraren_eyeguard_SdkProbe_get(JNIEnv *env, jclass c, jstring dev,
        jint ch, jstring key) {
    char d[64], k[64];
    pthread_mutex_lock(&lock);
    entry *e = find(sdk_str(env, dev, d, sizeof d), ch, sdk_str(env, key, k, sizeof k));
    jstring r = e && e->value ? (*env)->NewStringUTF(env, e->value) : NULL;
    pthread_mutex_unlock(&lock);
    return r;
}
