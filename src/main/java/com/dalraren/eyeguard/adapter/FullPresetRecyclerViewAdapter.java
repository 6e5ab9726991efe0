package com.dalraren.eyeguard.adapter;

import android.content.Context;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.fragment.LiveFragment;

/**
 * The PTZ presets of the full-screen preset page: PresetRecyclerViewAdapter's list with the
 * page's item layout, in delete mode while LiveFragment.isFullPreset is set.
 */
public class FullPresetRecyclerViewAdapter extends PresetRecyclerViewAdapter {

    public FullPresetRecyclerViewAdapter(Context context, PresetList presetList) {
        super(context, presetList, R.layout.full_preset_item, R.id.full_preset_item_name);
    }

    @Override
    protected boolean isDeleteMode() {
        return LiveFragment.isFullPreset;
    }
}
