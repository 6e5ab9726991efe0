package com.dalraren.eyeguard.fragment;

/**
 * The thermal camera screen's second tab: the device's over-temperature captures, shown and
 * refreshed as the temperature records are.
 */
public class OverTemCaptureFragment extends TemRecordFragment {

    public OverTemCaptureFragment() {
        mType = 1;
    }
}
