package com.dalraren.eyeguard.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites store: the groups of device channels, kept as JSON in the app's preferences so
 * that they last across starts. Before anything is saved it holds the default group, whose name
 * is empty (the screens show it as "My favorite").
 */
public class GroupManager {

    private static final String PREFS = "Favorites";
    private static final String KEY = "groupList";
    private static GroupManager mGroupManager;

    public static synchronized GroupManager getInstanst() {
        if (mGroupManager == null) {
            mGroupManager = new GroupManager();
        }
        return mGroupManager;
    }

    /**
     * The saved groups as the JSON of a list of GroupInfoList.
     */
    public String getGroupList() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            List<GroupInfoList> groups = new ArrayList<>();
            groups.add(new GroupInfoList());
            json = new Gson().toJson(groups);
        }
        return json;
    }

    public void saveGroupList(List<GroupInfoList> groups) {
        prefs().edit().putString(KEY, new Gson().toJson(groups)).apply();
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
