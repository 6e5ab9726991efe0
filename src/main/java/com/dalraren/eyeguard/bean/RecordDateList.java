package com.dalraren.eyeguard.bean;

import java.util.List;

/**
 * The days that have recordings, as the month record search answers them in JSON:
 * {@code {"data":["yyyy-MM-dd", …]}}. The playback calendar marks these days.
 */
public class RecordDateList {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
