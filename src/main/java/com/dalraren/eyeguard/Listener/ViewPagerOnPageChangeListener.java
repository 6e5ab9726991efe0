package com.dalraren.eyeguard.Listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.view.VideoPlayWindow;

/**
 * Follows the PTZ/preset pages of the live tab (page 0 PTZ keys, page 1 presets) and reports the
 * page selected. A PTZ movement still running when the page changes is stopped.
 */
public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

    public interface onPTZPresetPageSelecteListener {
        void onPTZPresetPageSelected(int postion);
    }

    private onPTZPresetPageSelecteListener mListener;
    private View mView;
    private VideoPlayWindow mVideoPlayWindow;

    public void setonPTZPresetPageSelecteListener(onPTZPresetPageSelecteListener listener) {
        mListener = listener;
    }

    /**
     * The PTZ key last touched and the window that it moves.
     */
    public void setView(View view, VideoPlayWindow videoPlayWindow) {
        mView = view;
        mVideoPlayWindow = videoPlayWindow;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mView != null && mVideoPlayWindow != null) {
            mVideoPlayWindow.ptzControl(LiveFragmentPre.PTZ_STOP);
            mView = null;
        }
        if (mListener != null) {
            mListener.onPTZPresetPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
