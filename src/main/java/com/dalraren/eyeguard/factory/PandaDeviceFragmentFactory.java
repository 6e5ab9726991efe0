package com.dalraren.eyeguard.factory;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.fragment.OverTemCaptureFragment;
import com.dalraren.eyeguard.fragment.TemRecordFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the thermal camera screen's tabs (0 temperature records, 1 over-temperature captures)
 * once each and keeps them until the screen clears the cache.
 */
public class PandaDeviceFragmentFactory {

    public static Map<Integer, Fragment> mCacheFramgents = new HashMap<>();

    public static Fragment createFragment(int position) {
        Fragment fragment = mCacheFramgents.get(position);
        if (fragment == null) {
            fragment = position == 0 ? new TemRecordFragment() : new OverTemCaptureFragment();
            mCacheFramgents.put(position, fragment);
        }
        return fragment;
    }
}
