/*
 * Stand-in for the camera vendor's SDK library (libcamerasdk.so), which can't be had: it talks to
 * no device. Shared part: a store of what was set through it, per device and channel, and the
 * classes that it calls back, looked up when the library loads.
 */
#ifndef SDK_H
#define SDK_H

#include <jni.h>

/* Keeps value under (device, channel, key); a NULL value removes it. */
void sdk_put(const char *dev, int ch, const char *key, const char *value);
/* Copies the value into out (size n) and returns 1, or returns 0 where nothing was set. */
int sdk_get(const char *dev, int ch, const char *key, char *out, int n);
void sdk_put_int(const char *dev, int ch, const char *key, int value);
int sdk_get_int(const char *dev, int ch, const char *key, int fallback);
/* Removes every key of a device (ch < 0: all its channels). */
void sdk_clear(const char *dev, int ch);

/* Writes a small text file standing for a snapshot, recording or clip of a device's channel,
 * taken at when ("yyyy-MM-dd HH:mm:ss"; NULL: now). 0, or -1 where the file can't be written. */
int sdk_write_placeholder(const char *path, const char *what, const char *dev, int ch, const char *when);

/* Raises a device alarm (alarm.c): alarm type name type on channel ch of the device. */
void sdk_alarm(const char *dev, int ch, const char *type);

/* A jstring as a C string in buf (size n); "" for NULL. */
const char *sdk_str(JNIEnv *env, jstring s, char *buf, int n);

/* The Java VM, and an env attached to the calling thread (threads that the stand-in starts). */
extern JavaVM *sdk_vm;
JNIEnv *sdk_env(void);

/* Classes looked up when the library loads (NULL where the class is not in the build). */
enum {
    SDK_MAIN_ACTIVITY,
    SDK_PANDA_ACTIVITY,
    SDK_IMAGE_ADJUSTMENT_ACTIVITY,
    SDK_DOWNLOAD_PRE,
    SDK_EVENT_INFO,
    SDK_MAIN_MANAGER,
    SDK_PANDA_MANAGER,
    SDK_CLASS_COUNT
};
extern jclass sdk_class[SDK_CLASS_COUNT];

#endif
