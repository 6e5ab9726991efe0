package com.dalraren.eyeguard.Listener;

import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.bean.PresetList;

/**
 * What the preset lists ask of the live screen: go to a preset, delete one, or add one to the
 * given list (the adapter that shows it is passed along so it can take the new entry). Each
 * returns the SDK's code, 0 for success.
 */
public interface PresetListener {

    int presetPTZCall(String devID, int chnID, int Idx);

    int presetPTZDelete(String devID, int chnID, int Idx);

    int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetArray, String devID, int chnID);
}
