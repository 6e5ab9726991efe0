package com.dalraren.eyeguard;

/**
 * The tests' window into the camera SDK stand-in (stubs/jni): reads what the app set through it,
 * and hands it data (recordings, records) that it answers searches from.
 */
public class SdkProbe {

    public static native void put(String device, int channel, String key, String value);

    public static native String get(String device, int channel, String key);
}
