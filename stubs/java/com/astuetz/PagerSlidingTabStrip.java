/*
 * Stand-in for the app's modified copy of the published PagerSlidingTabStrip library (the
 * published jar lacks the members that the app calls). Written from its callers in MainActivity
 * and PandaDeviceActivity: one title per page of the androidx ViewPager's adapter, a click selects
 * the page and reports it, the current title is marked; a click on the current title opens or
 * closes its drop-down mark (the playback tab's choice of local or cloud files) and reports that.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of page titles for a ViewPager.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Told about title clicks, and whether a click on the current title opened its drop-down.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int position);

        void onTitleClickShowCloud(boolean isShow);
    }

    private static final int COLOR_CURRENT = 0xFF07B9B9;
    private static final int COLOR_OTHER = 0xFF666666;

    private ViewPager mPager;
    private OnTitleClickListener mListener;
    private int mCurPosition = 0;
    private boolean mShowDrop = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mCurPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurPosition(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Makes one title per page of the pager's adapter.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurPosition) {
                        setIsShowCloudAndLocal(!mShowDrop);
                        if (mListener != null) {
                            mListener.onTitleClickShowCloud(mShowDrop);
                        }
                    }
                    mPager.setCurrentItem(position);
                    setCurPosition(position);
                    if (mListener != null) {
                        mListener.onTitleClick(position);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markTitles();
    }

    public void setCurPosition(int position) {
        mCurPosition = position;
        markTitles();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the drop-down mark (cloud or local files) on the current title.
     */
    public void setIsShowCloudAndLocal(boolean isShow) {
        mShowDrop = isShow;
        markTitles();
    }

    public void hideDrop() {
        setIsShowCloudAndLocal(false);
    }

    private void markTitles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean current = i == mCurPosition;
            CharSequence text = mPager.getAdapter().getPageTitle(i);
            title.setText(current && mShowDrop ? text + " \u25BE" : text);
            title.setSelected(current);
            title.setTextColor(current ? COLOR_CURRENT : COLOR_OTHER);
            title.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
