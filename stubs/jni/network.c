/*
 * Stand-in for the camera SDK: network state (NetWorkChangReceiver). Keeps the last WLAN status
 * under the device "" and channel 0.
 */
#include "sdk.h"

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_broadcast_NetWorkChangReceiver_wlanStatChg(
        JNIEnv *env, jobject self, jint status) {
    sdk_put_int("", 0, "wlanStatus", status);
}
