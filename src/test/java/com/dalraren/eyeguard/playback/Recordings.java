package com.dalraren.eyeguard.playback;

import com.dalraren.eyeguard.SdkProbe;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Recordings data for the SDK stand-in (stubs/jni/playback.c): RecordData JSON handed to a
 * device's channels under "records" (device recordings) or "cloudRecords" (cloud files).
 */
public class Recordings {

    /** The start's recorder, with four channels. */
    public static final String RECORDER = "NVR-0001";

    /** The day offset days from today, "yyyy-MM-dd". */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** One recording of a day from "HH:mm:ss-HH:mm:ss", with a file name of its start. */
    public static String span(String day, String times) {
        String[] t = times.split("-");
        return "{\"s_time\":\"" + day + " " + t[0] + "\",\"e_time\":\"" + day + " " + t[1]
                + "\",\"file_name\":\"" + day.replace("-", "") + "_" + t[0].replace(":", "") + ".mp4\"}";
    }

    /** RecordData JSON of the recordings. */
    public static String of(String... spans) {
        return "{\"data\":[" + String.join(",", spans) + "]}";
    }

    /** Hands RecordData JSON to the recorder's channels under key ("records" or "cloudRecords"). */
    public static void hand(String key, String json, int... channels) {
        for (int channel : channels) {
            SdkProbe.put(RECORDER, channel, key, json);
        }
    }
}
