/*
 * Stand-in for the camera SDK: device alarms. A device reports an alarm to the SDK, which shows it
 * on the open screen of that device through showPAopuwindow(device, alarm type name, channel).
 * The stand-in takes the alarms handed to it at run time: SdkProbe.put(device, channel, "alarm",
 * alarm type name); channel 0 is an alarm of the device itself, shown without a channel. On a
 * thread of its own, it shows the alarm on the registered MainActivity (MainActivityManager)
 * while a channel of the device is live or plays back there ("live.open", "pb.open"), else on the
 * registered PandaDeviceActivity while a video of the device is open ("video"). Where no screen
 * shows the device, the alarm is dropped.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include "sdk.h"

#define CHANNELS_MAX 64

typedef struct {
    char dev[64], type[256];
    int ch;
} alarm_job;

/* 1 where the key is 1 on a channel of the device. */
static int any_channel(const char *dev, const char *key) {
    for (int ch = 0; ch <= CHANNELS_MAX; ch++)
        if (sdk_get_int(dev, ch, key, 0) == 1)
            return 1;
    return 0;
}

/* The screen that a manager holds (getInstance(), then the first of its list), or NULL. */
static jobject registered(JNIEnv *env, int manager, const char *instance_sig, const char *list_getter) {
    jclass c = sdk_class[manager];
    if (!c)
        return NULL;
    jobject instance = (*env)->CallStaticObjectMethod(env, c,
            (*env)->GetStaticMethodID(env, c, "getInstance", instance_sig));
    jobject list = (*env)->CallObjectMethod(env, instance,
            (*env)->GetMethodID(env, c, list_getter, "()Ljava/util/ArrayList;"));
    jclass list_class = (*env)->GetObjectClass(env, list);
    if ((*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, list_class, "size", "()I")) == 0)
        return NULL;
    return (*env)->CallObjectMethod(env, list,
            (*env)->GetMethodID(env, list_class, "get", "(I)Ljava/lang/Object;"), 0);
}

static void *alarm_thread(void *arg) {
    alarm_job *job = arg;
    JNIEnv *env = sdk_env();
    jobject screen = NULL;
    if (any_channel(job->dev, "live.open") || any_channel(job->dev, "pb.open"))
        screen = registered(env, SDK_MAIN_MANAGER,
                "()Lcom/dalraren/eyeguard/activity/ActivityManager/MainActivityManager;",
                "getMainActivityList");
    else if (any_channel(job->dev, "video"))
        screen = registered(env, SDK_PANDA_MANAGER,
                "()Lcom/dalraren/eyeguard/activity/ActivityManager/PandaDeviceActivityManager;",
                "getPandaDeviceActivityList");
    if (screen) {
        char ch[16] = "";
        if (job->ch > 0)
            snprintf(ch, sizeof ch, "%d", job->ch);
        jmethodID show = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, screen),
                "showPAopuwindow", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        (*env)->CallVoidMethod(env, screen, show, (*env)->NewStringUTF(env, job->dev),
                (*env)->NewStringUTF(env, job->type), (*env)->NewStringUTF(env, ch));
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    free(job);
    (*sdk_vm)->DetachCurrentThread(sdk_vm);
    return NULL;
}

void sdk_alarm(const char *dev, int ch, const char *type) {
    alarm_job *job = calloc(1, sizeof *job);
    snprintf(job->dev, sizeof job->dev, "%s", dev);
    snprintf(job->type, sizeof job->type, "%s", type);
    job->ch = ch;
    pthread_t thread;
    pthread_create(&thread, NULL, alarm_thread, job);
    pthread_detach(thread);
}
