package com.dalraren.eyeguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The PTZ presets of the full-screen preset page: a head view first (tapped to add a preset), then
 * one item per preset. A tap goes to the preset, or, while LiveFragment.isFullPreset (delete mode)
 * is set, marks or unmarks it for deletion and reports the marked preset ids.
 */
public class FullPresetRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final PresetList mPresetList;
    private final List<String> mSelected = new ArrayList<>();
    private View mHeadView;
    private PresetListener mPresetListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> stringList);
    }

    public FullPresetRecyclerViewAdapter(Context context, PresetList presetList) {
        mContext = context;
        mPresetList = presetList;
    }

    public void setPresetListener(PresetListener presetListener) {
        mPresetListener = presetListener;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addPreset(String devID, int chnID, int presetId, String name) {
        mPresetList.getMessageList().add(new PresetList.MessageList(devID, chnID, presetId, name));
        notifyDataSetChanged();
    }

    private int headCount() {
        return mHeadView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headCount() + mPresetList.getMessageList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEAD ? mHeadView
                : LayoutInflater.from(mContext).inflate(R.layout.full_preset_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            holder.itemView.setOnClickListener(v -> mPresetListener.presetPTZSet(this, mPresetList,
                    mPresetList.getDeviceID(), mPresetList.getChannelID()));
            return;
        }
        PresetList.MessageList preset = mPresetList.getMessageList().get(position - headCount());
        String id = String.valueOf(preset.getPresetId());
        ((TextView) holder.itemView.findViewById(R.id.full_preset_item_name)).setText(preset.getPresetName());
        holder.itemView.setSelected(LiveFragment.isFullPreset && mSelected.contains(id));
        holder.itemView.setOnClickListener(v -> {
            if (LiveFragment.isFullPreset) {
                if (!mSelected.remove(id)) {
                    mSelected.add(id);
                }
                notifyItemChanged(holder.getAdapterPosition());
                mOnItemClickListener.onItemClick(holder.getAdapterPosition(), mSelected);
            } else {
                mPresetListener.presetPTZCall(String.valueOf(preset.getDeviceID()), preset.getChannelID(), preset.getPresetId());
            }
        });
    }
}
