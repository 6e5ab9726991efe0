/*
 * Feeds an ExpandableListView with a fixed array of group titles and a parallel list of choice
 * lists, where the group at index i owns the choices at index i. setList swaps in new choices and
 * marks the current ones. The first group is marked by position from the quality number, and the
 * later groups by matching choice names against the current parameters written as text.
 * getGroupView shows each title with the name of its checked child, and getChildView draws each
 * choice as a checked or unchecked row. The checked flags live on the ChildModel objects of the
 * list handed in, which the adapter keeps without copying.
 */
package com.dalraren.eyeguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;

import java.util.List;

/**
 * The custom stream parameter list: the groups stream type, resolution, frame rate and bitrate,
 * each with its choices; a group's header shows its checked choice.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final String[] mGroupStrings;
    /**
     * Not final because setList replaces it; it may be null, which getChildrenCount turns into
     * empty groups.
     */
    private List<List<ChildModel>> mChildStrings;

    public ExpandableListAdapter(Context context, String[] groupStrings, List<List<ChildModel>> childStrings) {
        mContext = context;
        mGroupStrings = groupStrings;
        mChildStrings = childStrings;
    }

    /**
     * Takes the choices read from the device and checks the current ones: the stream numbered
     * quality (1 is the first) and the resolution, frame rate and bitrate of param.
     */
    public void setList(List<List<ChildModel>> childStrings, CurrentParam param, int quality) {
        mChildStrings = childStrings;
        // Index i holds the text that group i's choices are compared with; slot 0 stays null
        // because the first group is matched by position instead. Width 1920 and height 1080 give
        // "1920*1080", and fps 25 gives "25".
        String[] current = {null, param.getWidth() + "*" + param.getHight(),
                String.valueOf(param.getFps()), String.valueOf(param.getBps())};
        // Stops at the shorter of the child lists and the four values, so groups past the fourth
        // keep their flags as they are.
        for (int group = 0; group < childStrings.size() && group < current.length; group++) {
            List<ChildModel> children = childStrings.get(group);
            for (int i = 0; i < children.size(); i++) {
                ChildModel child = children.get(i);
                // For the first group, quality is 1-based: quality 2 checks index 1 alone, and
                // quality 0 or one past the end checks nothing. Other groups need an exact string
                // match, so a choice written differently from the formatted value stays unchecked.
                child.setChecked(group == 0 ? i == quality - 1 : child.getName().equals(current[group]));
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mGroupStrings.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group title with no matching child list shows as an empty group.
        if (mChildStrings == null || groupPosition >= mChildStrings.size()) {
            return 0;
        }
        return mChildStrings.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupStrings[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildStrings.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when the lists are replaced.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ex_group_name)).setText(mGroupStrings[groupPosition]);
        // Stays empty when no child is checked.
        String value = "";
        // Bounded by getChildrenCount, so a null list makes the loop not run. The loop does not
        // break, so if several children are checked, the last one's name is shown.
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            ChildModel child = mChildStrings.get(groupPosition).get(i);
            if (child.isChecked()) {
                value = child.getName();
            }
        }
        ((TextView) convertView.findViewById(R.id.ex_group_value)).setText(value);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_list_child, parent, false);
        }
        ChildModel child = mChildStrings.get(groupPosition).get(childPosition);
        // The child layout's root view is cast directly, so ex_list_child must have a
        // CheckedTextView as its root.
        CheckedTextView name = (CheckedTextView) convertView;
        name.setText(child.getName());
        name.setChecked(child.isChecked());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
