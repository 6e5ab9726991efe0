/*
 * Stand-in for the camera SDK: intelligent-analysis settings (nativeFuntion.DeviceManager) and
 * the closing of the intrusion-region screen (activity.InsightActivity). It talks to no device.
 * Per device and channel it keeps the settings sent, as JSON, under "ia.<type>" (type 1: the
 * perimeter intrusion regions).
 *
 * What a device would report comes from the data handed to it at run time (SdkProbe.put):
 *   device facts, channel 0: "offline" (1: the device does not answer).
 */
#include <stdio.h>
#include "sdk.h"

/* Keeps the settings of the channel; 0 on success, -1 where the device does not answer. */
JNIEXPORT jint JNICALL Java_com_dalraren_eyeguard_nativeFuntion_DeviceManager_setIaPerimeterOrSvfParam(
        JNIEnv *env, jobject self, jstring jsn, jint ch, jint type, jstring jjson) {
    char dev[64], key[32];
    sdk_str(env, jsn, dev, sizeof dev);
    if (!dev[0] || !jjson || sdk_get_int(dev, 0, "offline", 0))
        return -1;
    const char *json = (*env)->GetStringUTFChars(env, jjson, NULL);
    snprintf(key, sizeof key, "ia.%d", type);
    sdk_put(dev, ch, key, json);
    (*env)->ReleaseStringUTFChars(env, jjson, json);
    return 0;
}

/*
 * The screen goes: its video windows have already stopped their streams (LiveVideoManager), and
 * the stand-in holds no other connection to close.
 */
JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_activity_InsightActivity_closeAllDevice(JNIEnv *env,
        jobject self) {
}
