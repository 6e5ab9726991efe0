package com.dalraren.eyeguard.view.phasedseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of a few steps (the playback speeds). Each step sits in the middle of its
 * equal share of the width and draws its drawable in the selected, pressed or plain state. A
 * touch presses the nearest step; lifting the finger selects it and tells the listener.
 */
public class PhasedSeekBar extends View {

    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_NORMAL = {};

    private SimplePhasedAdapter mAdapter;
    private PhasedListener mListener;
    private int mCurrentItem;
    private int mPressedItem = -1;

    public PhasedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SimplePhasedAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        invalidate();
    }

    public void setListener(PhasedListener listener) {
        mListener = listener;
    }

    /**
     * Selects a step without telling the listener; values outside the steps go to the nearest end.
     */
    public void setPosition(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mCurrentItem = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    /**
     * The centre x of step {@code i} of {@code count}.
     */
    private float anchorX(int i, int count) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + width * (2 * i + 1) / (2f * count);
    }

    private int nearestItem(float x) {
        int count = mAdapter.getCount();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        int item = (int) ((x - getPaddingLeft()) * count / width);
        return Math.max(0, Math.min(item, count - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getCount() == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mPressedItem = nearestItem(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                mPressedItem = -1;
                mCurrentItem = nearestItem(event.getX());
                if (mListener != null) {
                    mListener.onPositionSelected(mCurrentItem);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPressedItem = -1;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            Drawable item = mAdapter.getItem(i);
            item.setState(i == mCurrentItem ? STATE_SELECTED : i == mPressedItem ? STATE_PRESSED : STATE_NORMAL);
            int w = item.getIntrinsicWidth() > 0 ? item.getIntrinsicWidth() : height;
            int h = item.getIntrinsicHeight() > 0 ? Math.min(item.getIntrinsicHeight(), height) : height;
            int cx = (int) anchorX(i, count);
            int top = getPaddingTop() + (height - h) / 2;
            item.setBounds(cx - w / 2, top, cx + w / 2, top + h);
            item.draw(canvas);
        }
    }
}
