/*
 * Builds the rows of a preset list from a PresetList whose preset list it changes in place. An
 * optional head view takes position 0 and shifts every preset down by one. A tap on the head hands
 * this adapter and the list to the PresetListener, which can then call addPreset. A tap on a
 * preset either calls it up through the listener or, while isDeleteMode holds, toggles its id in a
 * selection list that is reported to the item click listener. Subclasses supply their own item
 * layout, name view id and delete-mode flag.
 */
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
 * The PTZ presets of the portrait preset page: a head view first (tapped to add a preset), then
 * one item per preset. A tap goes to the preset, or, while LiveFragment.isPreset (delete mode)
 * is set, marks or unmarks it for deletion and reports the marked preset ids.
 */
public class PresetRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final PresetList mPresetList;
    /**
     * Preset ids marked for deletion, held as strings. The same list object goes to the click
     * listener, so the listener sees later toggles too.
     */
    private final List<String> mSelected = new ArrayList<>();
    /**
     * Item layout and the id of the name TextView inside it, given by the caller of the protected
     * constructor.
     */
    private final int mItemLayout;
    private final int mNameId;
    /**
     * When null there is no head, and adapter positions map straight onto presets.
     */
    private View mHeadView;
    private PresetListener mPresetListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> stringList);
    }

    public PresetRecyclerViewAdapter(Context context, PresetList presetList) {
        this(context, presetList, R.layout.preset_item, R.id.preset_item_name);
    }

    protected PresetRecyclerViewAdapter(Context context, PresetList presetList, int itemLayout, int nameId) {
        mContext = context;
        mPresetList = presetList;
        mItemLayout = itemLayout;
        mNameId = nameId;
    }

    /**
     * The delete mode of this list's page.
     */
    protected boolean isDeleteMode() {
        return LiveFragment.isPreset;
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
        // Adds to the PresetList's own list, so the object passed in at construction grows too.
        mPresetList.getMessageList().add(new PresetList.MessageList(devID, chnID, presetId, name));
        notifyDataSetChanged();
    }

    private int headCount() {
        // The offset between adapter positions and preset indices: 0 without a head, 1 with one.
        return mHeadView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A head plus three presets gives 4.
        return headCount() + mPresetList.getMessageList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every head holder wraps the same mHeadView instance, while each item gets a fresh
        // inflated view.
        View view = viewType == TYPE_HEAD ? mHeadView
                : LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter itself so the listener can append the new preset with
                    // addPreset.
                    mPresetListener.presetPTZSet(PresetRecyclerViewAdapter.this, mPresetList,
                            mPresetList.getDeviceID(), mPresetList.getChannelID());
                }
            });
            return;
        }
        // Removes the head offset: with a head, position 1 is preset 0.
        final PresetList.MessageList preset = mPresetList.getMessageList().get(position - headCount());
        final String id = String.valueOf(preset.getPresetId());
        ((TextView) holder.itemView.findViewById(mNameId)).setText(preset.getPresetName());
        // Marks show only in delete mode; ids stay in mSelected while the mode is off and reappear
        // when it returns.
        holder.itemView.setSelected(isDeleteMode() && mSelected.contains(id));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleteMode()) {
                    // remove returns false when the id was absent, so the first tap adds the id
                    // and the second removes it.
                    if (!mSelected.remove(id)) {
                        mSelected.add(id);
                    }
                    // Uses the holder's current position rather than the one captured at bind,
                    // since the row may have moved since then.
                    notifyItemChanged(holder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), mSelected);
                } else {
                    mPresetListener.presetPTZCall(String.valueOf(preset.getDeviceID()), preset.getChannelID(), preset.getPresetId());
                }
            }
        });
    }
}
