package com.dalraren.eyeguard.factory;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.fragment.PlaybackFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes MainActivity's two tabs: position 0 is the live tab, 1 the playback tab. Each is made
 * once and kept, because MainActivity gets them again through its adapter; MainActivityPre clears
 * the cache when the screen closes.
 */
public class FragmentFactory {
    public static Map<Integer, Fragment> mCacheFragments = new HashMap<>();

    public static Fragment createFragment(int position, List<DeviceInfo> live, List<DeviceInfo> playback) {
        Fragment fragment = mCacheFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                LiveFragment liveFragment = new LiveFragment();
                liveFragment.setDeviceInfo(live);
                fragment = liveFragment;
            } else {
                PlaybackFragment playbackFragment = new PlaybackFragment();
                playbackFragment.setDeviceInfoList(playback);
                fragment = playbackFragment;
            }
            mCacheFragments.put(position, fragment);
        }
        return fragment;
    }
}
