/*
 * Shows views that the caller builds as pager pages, with each page object being the view itself.
 * instantiateItem attaches the stored view to the container and destroyItem detaches it, so a view
 * sits in the pager only while its page is live.
 */
package com.dalraren.eyeguard.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of ready-made views (the PTZ page and the preset page of the live screen).
 */
public class MYViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViews = new ArrayList<>();

    public void setViews(ArrayList<View> views) {
        mViews = views;
        // Tells the pager to recount and rebuild its pages from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
