package com.dalraren.eyeguard.adapter;

import android.content.Context;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.GroupInfoList;

import java.util.List;

/**
 * The favorites groups of the full-screen favorites panel: RecyclerViewAdapter's list with the
 * panel's item layout.
 */
public class FullRecyclerViewAdapter extends RecyclerViewAdapter {

    public interface ShowAddFavoritesDialogInterface extends RecyclerViewAdapter.ShowAddFavoritesDialogInterface {
    }

    public interface AddFavoritesInterface extends RecyclerViewAdapter.AddFavoritesInterface {
    }

    public FullRecyclerViewAdapter(Context context, List<GroupInfoList> groups) {
        super(context, groups, R.layout.full_favorites_item, R.id.full_favorites_item_name);
    }
}
