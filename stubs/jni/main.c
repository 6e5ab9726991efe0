/*
 * Stand-in for the camera SDK: MainActivityPre.closeAllDevice, which ends the SDK's connections
 * with the devices when the live and playback screen closes its playback. The windows have
 * already stopped their streams (the live and playback stand-ins keep those), and the stand-in
 * holds no other connection to close.
 */
#include "sdk.h"

JNIEXPORT void JNICALL Java_com_dalraren_eyeguard_mvp_presenter_MainActivityPre_closeAllDevice(
        JNIEnv *env, jobject self) {
}
