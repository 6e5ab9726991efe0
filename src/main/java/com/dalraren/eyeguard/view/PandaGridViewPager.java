/*
 * Lays out children as equal cells, rows x columns per page, with pages side by side horizontally.
 * One page is shown by scrolling the view to page x width. onTouchEvent scrolls with horizontal
 * drags, snaps to a page on release and reports progress to the page listener. A release without a
 * drag becomes a tap that onTap resolves to a child. mCurItem is the shared state: setPageCount,
 * onLayout, drag releases and cancels all scroll to it.
 */
package com.dalraren.eyeguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A paged grid of video windows: the adapter's views are laid out rows x columns per page, pages
 * side by side; a horizontal swipe turns the page. A tap reports the window under it to the item
 * click listener; a double tap asks the page listener for another layout (onColCountChange(0):
 * the grid proposes no column count, the listener picks one).
 */
public class PandaGridViewPager extends ViewGroup {

    /**
     * Told about page changes and layout requests.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        /**
         * Called with 0 on a double tap on the same window.
         */
        void onColCountChange(int colCount);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * Reports 1 when a drag starts and 0 when it ends on release.
         */
        void onPageScrollStateChanged(int state);
    }

    private int mColCount = 1;
    private int mRowCount = 1;
    private int mPageCount = 1;
    /**
     * Index of the shown page; the horizontal scroll rests at mCurItem x width.
     */
    private int mCurItem = 0;
    private OnPageChangeListener mOnPageChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;
    private long mLastTapTime;
    /**
     * Together with mLastTapTime, records the last single tap; -1 means no tap is waiting for a
     * second one.
     */
    private int mLastTapIndex = -1;

    public PandaGridViewPager(Context context) {
        this(context, null);
    }

    public PandaGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * One child per adapter item, made by the adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        // Children are rebuilt with no recycled views, and the adapter is not kept, so data
        // changes need another setAdapter call.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The page count that was set, or more where the windows need more pages.
     */
    public int getPageCount() {
        int perPage = mColCount * mRowCount;
        // Ceiling division: 9 children at 2 x 2 per page need (9 + 3) / 4 = 3 pages.
        return Math.max(mPageCount, (getChildCount() + perPage - 1) / perPage);
    }

    /**
     * A new page count keeps the current page where it still exists and reports the page shown.
     */
    public void setPageCount(int pageCount) {
        if (pageCount == mPageCount) {
            return;
        }
        mPageCount = pageCount;
        // A shrinking count moves the view to the last remaining page: page 3 with 2 pages becomes
        // page 1.
        mCurItem = Math.min(mCurItem, pageCount - 1);
        requestLayout();
        // Scrolls with the current width before the new layout runs; onLayout scrolls again
        // afterwards.
        scrollTo(mCurItem * getWidth(), 0);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(mCurItem);
        }
    }

    public void setColCount(int colCount) {
        mColCount = colCount;
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        mRowCount = rowCount;
        requestLayout();
    }

    /**
     * The width of one window at the current column count.
     */
    public int getViewChildWidth() {
        return getWidth() / mColCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly one cell: 1080 by 720 at 3 columns and 2 rows gives 360 by
            // 360, with integer division dropping any remainder.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / mColCount, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / mRowCount, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Child i sits on page i / (rows x columns).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / mColCount;
        int cellHeight = (b - t) / mRowCount;
        int perPage = mColCount * mRowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // At 2 x 2 and width 1000, child 5 is on page 1, cell 1, so left is 1000 + 500 = 1500
            // and top is 0.
            int page = i / perPage;
            int cell = i % perPage;
            int left = page * width + (cell % mColCount) * cellWidth;
            int top = (cell / mColCount) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
        scrollTo(mCurItem * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        // Distance from the last down, positive when the finger moved right; the move and up cases
        // use it.
        float dx = event.getX() - mDownX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                // Claiming the down brings the later move and up events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag needs more than one page and travel past the touch slop; smaller
                // movements end as taps.
                if (!mDragging && getPageCount() > 1 && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    reportScrollState(1);
                }
                if (mDragging) {
                    // Follows the finger from the current page, clamped between the first and last
                    // page. At width 1000 on page 1, dx -300 gives 1300, reported as page 1,
                    // offset 0.3, 300 pixels.
                    int scrollX = (int) Math.max(0, Math.min((getPageCount() - 1) * width, mCurItem * width - dx));
                    scrollTo(scrollX, 0);
                    if (mOnPageChangeListener != null && width > 0) {
                        mOnPageChangeListener.onPageScrolled(scrollX / width,
                                (scrollX % width) / (float) width, scrollX % width);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    int page = mCurItem;
                    // A drag past a quarter of the width turns one page: dx -260 at width 1000
                    // moves on, while -200 springs back.
                    if (dx < -width / 4f) {
                        page = Math.min(getPageCount() - 1, mCurItem + 1);
                    } else if (dx > width / 4f) {
                        page = Math.max(0, mCurItem - 1);
                    }
                    scrollTo(page * width, 0);
                    reportScrollState(0);
                    if (page != mCurItem) {
                        mCurItem = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(page);
                        }
                    }
                } else {
                    onTap(event);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Springs back to the current page without changing it.
                scrollTo(mCurItem * width, 0);
                return true;
            default:
                return false;
        }
    }

    private void onTap(MotionEvent event) {
        int index = -1;
        // Adds the scroll offset so the touch is in the same coordinates as the page-offset child
        // positions.
        int x = (int) event.getX() + getScrollX();
        int y = (int) event.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        if (mOnItemClickListener != null) {
            // No AdapterView exists here, so the parent is null; position and id both get the
            // child index.
            mOnItemClickListener.onItemClick(null, getChildAt(index), index, index);
        }
        // A double tap is a second tap on the same child within the double-tap timeout; both taps
        // still reach the item click listener above.
        boolean doubleTap = index == mLastTapIndex
                && event.getEventTime() - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        if (doubleTap && mOnPageChangeListener != null) {
            mOnPageChangeListener.onColCountChange(0);
        }
        // Resetting to -1 after a double tap keeps a third quick tap from counting as another.
        mLastTapIndex = doubleTap ? -1 : index;
        mLastTapTime = event.getEventTime();
    }

    private void reportScrollState(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
