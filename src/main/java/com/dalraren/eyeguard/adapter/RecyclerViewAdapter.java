/*
 * Builds the rows of the favorites group list from the caller's list of groups. An optional head
 * view takes position 0 and shifts each group down by one. A tap on the head calls showDialog1 on
 * the dialog interface. A tap on a group calls the add interface with the group's index in the
 * list and the group itself. Both interfaces must be set before the matching rows are tapped.
 * Subclasses supply their own item layout and name view id.
 */
package com.dalraren.eyeguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.GroupInfoList;

import java.util.List;

/**
 * The favorites groups of the portrait favorites dialog: a head view first (tapped to add a
 * group), then one item per group (tapped to add the selected window's channel to it).
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    /**
     * The caller's list, kept by reference, so changes to it show after a notify.
     */
    private final List<GroupInfoList> mGroups;
    private final int mItemLayout;
    private final int mNameId;
    private View mHeadView;
    private ShowAddFavoritesDialogInterface mShowAddFavoritesDialogInterface;
    private AddFavoritesInterface mAddFavoritesInterface;

    public interface ShowAddFavoritesDialogInterface {
        void showDialog(int FLAG);

        /**
         * Receives the adapter position of the tapped head, which is 0.
         */
        void showDialog1(int index);
    }

    /**
     * Called with the index into the group list, not the adapter position.
     */
    public interface AddFavoritesInterface {
        /**
         * deviceID: the group's index in the list.
         */
        void addDeviceToFavorites(int deviceID, GroupInfoList groupInfo);
    }

    public RecyclerViewAdapter(Context context, List<GroupInfoList> groups) {
        this(context, groups, R.layout.favorites_item, R.id.favorites_item_name);
    }

    /**
     * Lets subclasses such as the full-screen panel use another layout and name view.
     */
    protected RecyclerViewAdapter(Context context, List<GroupInfoList> groups, int itemLayout, int nameId) {
        mContext = context;
        mGroups = groups;
        mItemLayout = itemLayout;
        mNameId = nameId;
    }

    public void setShowAddFavoritesDialogInterface(ShowAddFavoritesDialogInterface showAddFavoritesDialogInterface) {
        mShowAddFavoritesDialogInterface = showAddFavoritesDialogInterface;
    }

    public void setAddFavoritesInterface(AddFavoritesInterface addFavoritesInterface) {
        mAddFavoritesInterface = addFavoritesInterface;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    private int headCount() {
        // The offset between adapter positions and group indices: 0 without a head, 1 with one.
        return mHeadView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A head plus two groups gives 3.
        return headCount() + mGroups.size();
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time.
                    mShowAddFavoritesDialogInterface.showDialog1(position);
                }
            });
            return;
        }
        // Removes the head offset: with a head, position 2 is group 1, and that index is what the
        // listener gets.
        final int index = position - headCount();
        final GroupInfoList group = mGroups.get(index);
        ((TextView) holder.itemView.findViewById(mNameId)).setText(group.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddFavoritesInterface.addDeviceToFavorites(index, group);
            }
        });
    }
}
