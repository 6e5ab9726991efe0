/*
 * Turns raw touches into one gesture per touch, held in mMode: dispatchTouchEvent consumes every
 * event, touchDown notes the window under the finger and schedules the long press, touchMove
 * chooses paging or a plain move once the finger passes the slop, touchUp ends a tap, a page fling
 * or a drop, and touchEnd resets the shared state on up or cancel. Pages are horizontal scroll
 * offsets of one view width each, and a Scroller animates the settle through computeScroll. Layout
 * puts child i in cell i modulo the page size, so adapter order is screen order.
 */
package com.dalraren.eyeguard.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dalraren.eyeguard.R;

/**
 * The paged grid of video windows. The adapter's views (one per position, child index =
 * position) are laid out rows x columns per page, pages side by side. A horizontal swipe turns
 * the page; a tap, long press or double tap reports the window. After a long press the window
 * follows the finger: dropped on another window the two swap places, dropped on the delete area
 * (a band along the grid's top edge, R.dimen.grid_delete_area_height high, or above the grid) it
 * is reported to close. Every touch is first offered to the window's pinch zoom.
 */
public class DraggableGridViewPager extends ViewGroup {
    /** Fisheye, panorama or PTZ is steering the window: touches also go to it, no paging or drag. */
    public boolean isOpenFish;
    public boolean isOpenPanorama;
    public boolean isOpenPTZ;
    /** A swipe turns the page. */
    public boolean isScroll = true;
    /** The selected and the previously selected window, as the fragment last set them. */
    public int presentId;
    public int formerlyId;

    /**
     * Gesture of the current touch. NONE until the finger passes the slop or the long press fires;
     * MOVED is a decided gesture that does nothing more (a vertical move, or a long press while
     * steering); PAGE scrolls pages; DRAG moves a window; ZOOM leaves the touch to pinch zoom. Set
     * back to NONE on down and in touchEnd.
     */
    private static final int MODE_NONE = 0, MODE_MOVED = 1, MODE_PAGE = 2, MODE_DRAG = 3, MODE_ZOOM = 4;

    private ListAdapter mAdapter;
    private int mRowCount = 1;
    private int mColCount = 1;
    /**
     * Index of the page shown, not of a window; setCurrentItem, settleTo and pageSizeChanged keep
     * it within the page range.
     */
    private int mCurrentItem;
    /**
     * Mirrors the listener's scroll states: 0 idle, 1 dragged, 2 settling.
     */
    private int mScrollState;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    /**
     * Height in pixels of the top band that counts as the delete area while dragging.
     */
    private final int mDeleteAreaHeight;
    /**
     * Obtained on the first event of a touch and recycled in touchEnd.
     */
    private VelocityTracker mVelocityTracker;

    private int mMode;
    private float mDownX, mDownY, mLastX;
    /**
     * Window under the finger at ACTION_DOWN, or -1 when the touch began outside every window;
     * gates the long press, the tap and the zoom offer.
     */
    private int mDownIndex = -1;
    /**
     * Window being dragged, or -1; getChildDrawingOrder reads it, and after a swap it moves to the
     * window's new index.
     */
    private int mDragIndex = -1;
    private boolean mOverDeleteArea;
    /**
     * Time and window of the last single tap; a second tap on the same window within the
     * double-tap timeout is a double tap, after which the index goes back to -1 so a third tap
     * starts over.
     */
    private long mLastTapTime;
    private int mLastTapIndex = -1;

    private OnPageChangeListener mOnPageChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnRearrangeListener mOnRearrangeListener;
    private VideoControlInterface mVideoControlInterface;

    /**
     * Any change or invalidation of the adapter rebuilds the children to match it.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    /**
     * Fires after the long-press timeout unless a move past the slop, a zoom, a tap or the end of
     * the touch removed it, and acts only while the gesture is still undecided. MODE_MOVED is set
     * first so that later moves cannot turn it into paging; the drag starts only when no fisheye,
     * panorama or PTZ is steering. The AdapterView passed to the listener is null.
     */
    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMode != MODE_NONE || mDownIndex < 0) {
                return;
            }
            mMode = MODE_MOVED;
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(null, getChildAt(mDownIndex), mDownIndex, itemId(mDownIndex));
            }
            if (!isSteering()) {
                startDrag(mDownIndex);
            }
        }
    };

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mDeleteAreaHeight = getResources().getDimensionPixelSize(R.dimen.grid_delete_area_height);
        // Lets getChildDrawingOrder raise the dragged window above the others.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(ListAdapter adapter) {
        // Stops hearing the old adapter before its views are dropped; the new adapter then builds
        // every view afresh from the first page.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        mCurrentItem = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            dataSetChanged();
        }
    }

    public void setRowCount(int rowCount) {
        // At least 1, so the page size and the cell divisions never divide by zero.
        mRowCount = Math.max(1, rowCount);
        pageSizeChanged();
    }

    public void setColCount(int colCount) {
        mColCount = Math.max(1, colCount);
        pageSizeChanged();
    }

    public int getPageCount() {
        int perPage = mRowCount * mColCount;
        // Ceiling division: 7 windows on a 2x2 grid give (7 + 3) / 4 = 2 pages; no windows give 0
        // pages.
        return (getChildCount() + perPage - 1) / perPage;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Shows page item at once and reports it when it changed. */
    public void setCurrentItem(int item) {
        // With no pages the upper bound is -1, and the lower bound lifts it back to 0; the jump
        // cuts any settle in progress and has no animation.
        item = Math.max(0, Math.min(item, getPageCount() - 1));
        mScroller.forceFinished(true);
        scrollTo(item * getWidth(), 0);
        if (item != mCurrentItem) {
            mCurrentItem = item;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        }
    }

    /** Reports a tap on window position to the item click listener. */
    public void onItemClick(int position) {
        // Positions outside the current children are ignored.
        if (mOnItemClickListener != null && position >= 0 && position < getChildCount()) {
            mOnItemClickListener.onItemClick(null, getChildAt(position), position, itemId(position));
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    public void setVideoControlInterface(VideoControlInterface videoControlInterface) {
        mVideoControlInterface = videoControlInterface;
    }

    private long itemId(int position) {
        // Falls back to the position itself when there is no adapter or the position is past its
        // count.
        return mAdapter != null && position < mAdapter.getCount() ? mAdapter.getItemId(position) : position;
    }

    private boolean isSteering() {
        return isOpenFish || isOpenPanorama || isOpenPTZ;
    }

    /** Asks the adapter for every position's view, reusing the child already there. */
    private void dataSetChanged() {
        // Runs only with an adapter set, since the observer is registered only for a non-null one.
        // Child i always shows position i: a view the adapter returns instead of the existing
        // child replaces it at the same index, and children past the adapter's count are removed
        // from the end.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, child, this);
            if (view != child) {
                if (child != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        pageSizeChanged();
    }

    private void pageSizeChanged() {
        // Keeps the page index valid after windows or grid size shrink: showing page 2 of 9
        // windows on 2x2 (3 pages), a change to 3x3 leaves 1 page, so page 0.
        if (mCurrentItem > 0 && mCurrentItem >= getPageCount()) {
            mCurrentItem = Math.max(0, getPageCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly one cell whatever it asks for, and the grid takes the full size
        // it is offered, wrap_content included.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / mColCount, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / mRowCount, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / mColCount;
        int cellHeight = (b - t) / mRowCount;
        int perPage = mRowCount * mColCount;
        for (int i = 0; i < getChildCount(); i++) {
            // Page p starts at x = p * width. On a 2x2 grid 400 px wide, child 5 is page 1, cell
            // 1: left = 400 + 200 = 600, top 0.
            int page = i / perPage;
            int cell = i % perPage;
            int left = page * width + (cell % mColCount) * cellWidth;
            int top = (cell / mColCount) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Snaps the scroll to the current page after a relayout, but not while the finger pages or
        // a settle animates, which a snap would cut off.
        if (mMode != MODE_PAGE && mScroller.isFinished()) {
            scrollTo(mCurrentItem * width, 0);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The dragged window is drawn last, over its neighbours.
        if (mDragIndex < 0 || mDragIndex >= childCount) {
            return drawingPosition;
        }
        // Example with 4 children dragging child 1: drawing positions 0, 1, 2, 3 draw children 0,
        // 2, 3, 1.
        if (drawingPosition == childCount - 1) {
            return mDragIndex;
        }
        return drawingPosition >= mDragIndex ? drawingPosition + 1 : drawingPosition;
    }

    /** The window under a point of the view (not scrolled), on the current page; -1 if none. */
    private int indexAt(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        // Coordinates are the view's own, without the scroll offset, so the current page is added
        // from mCurrentItem below.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return -1;
        }
        // Integer cell sizes; pixels past the last full cell return -1. On a 2x2 grid of 400x300
        // at page 1, point (250, 200) gives col 1, row 1, index 4 + 2 + 1 = 7.
        int col = (int) (x / (width / mColCount));
        int row = (int) (y / (height / mRowCount));
        if (col >= mColCount || row >= mRowCount) {
            return -1;
        }
        int index = mCurrentItem * mRowCount * mColCount + row * mColCount + col;
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSteering()) {
            // While steering, the windows also see every touch, but the grid still runs its own
            // handling below and ignores their result.
            super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        // touchDown must run before the branches below, as they read mDownIndex and mMode.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        }
        // Pinch zoom of the touched window comes first; a gesture it takes stays with it.
        if (mMode != MODE_DRAG && mMode != MODE_PAGE && mDownIndex >= 0 && mVideoControlInterface != null
                && mVideoControlInterface.electronicAmplificationListener(ev, mDownIndex)) {
            toZoom();
        } else if (ev.getPointerCount() > 1 && mMode != MODE_DRAG && mMode != MODE_PAGE) {
            toZoom();
        } else if (action == MotionEvent.ACTION_MOVE) {
            touchMove(ev);
        } else if (action == MotionEvent.ACTION_UP) {
            touchUp(ev);
        }
        // Cleanup runs on ACTION_UP even when the zoom took it and touchUp was skipped, and on
        // ACTION_CANCEL, which never reaches touchUp.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchEnd();
        }
        // Always consumes the touch, so windows see events only when steering passes them on
        // through super.
        return true;
    }

    private void touchDown(MotionEvent ev) {
        mMode = MODE_NONE;
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mDownIndex = indexAt(mDownX, mDownY);
        // A new touch stops a settling page and snaps to its target, which settleTo already stored
        // in mCurrentItem.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            scrollTo(mCurrentItem * getWidth(), 0);
        }
        if (mDownIndex >= 0) {
            postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void toZoom() {
        removeCallbacks(mLongPressRunnable);
        mMode = MODE_ZOOM;
    }

    private void touchMove(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // The first move past the touch slop decides the gesture: a mostly horizontal one pages
        // when paging is on, nothing is steering and there is more than one page; anything else
        // becomes MOVED, so the touch can no longer end as a tap.
        if (mMode == MODE_NONE && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
            removeCallbacks(mLongPressRunnable);
            boolean horizontal = Math.abs(x - mDownX) > Math.abs(y - mDownY);
            if (horizontal && isScroll && !isSteering() && getPageCount() > 1) {
                mMode = MODE_PAGE;
                setScrollState(1);
            } else {
                mMode = MODE_MOVED;
            }
        }
        if (mMode == MODE_PAGE) {
            int max = (getPageCount() - 1) * getWidth();
            // Follows the finger by the change since the last event, clamped to the first and last
            // page: a finger moving 30 px left scrolls 30 px right.
            scrollTo((int) Math.max(0, Math.min(max, getScrollX() + mLastX - x)), 0);
        } else if (mMode == MODE_DRAG) {
            View child = getChildAt(mDragIndex);
            // Translation moves only the window's drawing; its layout slot stays until a drop
            // swaps it.
            child.setTranslationX(x - mDownX);
            child.setTranslationY(y - mDownY);
            // Compared in the view's own coordinates, so the band at the top and anywhere above
            // the grid (negative y) both count.
            mOverDeleteArea = y < mDeleteAreaHeight;
            if (mVideoControlInterface != null) {
                mVideoControlInterface.showDeleteVideItemUiListener(mOverDeleteArea, mDragIndex);
            }
        }
        mLastX = x;
    }

    private void touchUp(MotionEvent ev) {
        if (mMode == MODE_NONE && mDownIndex >= 0) {
            tap(ev);
        } else if (mMode == MODE_PAGE) {
            // In pixels per second. A fling faster than the minimum moves one page from the page
            // the touch began on (finger to the left means the next page); a slower release
            // settles on the nearest page, e.g. 260 px scrolled on a 400 px page rounds to page 1.
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getXVelocity();
            int width = Math.max(1, getWidth());
            int page = Math.round(getScrollX() / (float) width);
            if (Math.abs(velocity) > mMinFlingVelocity) {
                page = velocity < 0 ? mCurrentItem + 1 : mCurrentItem - 1;
            }
            settleTo(Math.max(0, Math.min(page, getPageCount() - 1)));
        } else if (mMode == MODE_DRAG) {
            drop(ev.getX(), ev.getY());
        }
    }

    private void tap(MotionEvent ev) {
        removeCallbacks(mLongPressRunnable);
        // Compares event times of the two releases against the double-tap timeout.
        boolean second = mDownIndex == mLastTapIndex
                && ev.getEventTime() - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        if (second) {
            mLastTapIndex = -1;
            if (mOnDoubleClickListener != null) {
                mOnDoubleClickListener.onDoubleClick();
            }
        } else {
            mLastTapIndex = mDownIndex;
            mLastTapTime = ev.getEventTime();
            // A first tap is reported at once, without waiting for a second, so a double tap
            // reports a click and then a double click.
            onItemClick(mDownIndex);
        }
    }

    private void settleTo(int page) {
        int dx = page * getWidth() - getScrollX();
        // Duration is 100 ms plus 1 ms per pixel, capped at 400 ms: 150 px takes 250 ms. The new
        // page is reported when the animation starts, not when it ends.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(400, Math.abs(dx) + 100));
        setScrollState(2);
        postInvalidateOnAnimation();
        if (page != mCurrentItem) {
            mCurrentItem = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(page);
            }
        }
    }

    private void startDrag(int index) {
        mMode = MODE_DRAG;
        mDragIndex = index;
        mOverDeleteArea = false;
        if (mVideoControlInterface != null) {
            mVideoControlInterface.showDeleteVideItemUiListener(false, index);
        }
        // Redraws so the new drawing order lifts the window.
        invalidate();
    }

    private void drop(float x, float y) {
        int from = mDragIndex;
        // Over the delete area the window is closed only when it holds video; either way no swap
        // follows.
        if (mOverDeleteArea) {
            if (mVideoControlInterface != null && !mVideoControlInterface.judgeVideoItemEnpty(from)) {
                mVideoControlInterface.closeVideo(from);
            }
            return;
        }
        // Target comes from the release point on the current page; a drop off the grid or back on
        // its own slot does nothing.
        int to = indexAt(x, y);
        if (to < 0 || to == from) {
            return;
        }
        // Detach and re-attach rather than remove and add, so that the windows' surfaces live on.
        int low = Math.min(from, to);
        int high = Math.max(from, to);
        // Both views are fetched before detaching. The higher index goes first so the lower one
        // still points at its view; re-attaching the high view at low, then the low view at high,
        // leaves the windows between them in place and the two swapped.
        View lowView = getChildAt(low);
        View highView = getChildAt(high);
        detachViewFromParent(high);
        detachViewFromParent(low);
        attachViewToParent(highView, low, highView.getLayoutParams());
        attachViewToParent(lowView, high, lowView.getLayoutParams());
        // Keeps the index on the dragged view, so touchEnd clears the translation of the right
        // window.
        mDragIndex = to;
        requestLayout();
        if (mOnRearrangeListener != null) {
            mOnRearrangeListener.onRearrange(from, to);
        }
    }

    private void touchEnd() {
        removeCallbacks(mLongPressRunnable);
        // Puts the dragged window back to its layout slot, which after a drop is the swapped one.
        if (mDragIndex >= 0 && mDragIndex < getChildCount()) {
            getChildAt(mDragIndex).setTranslationX(0);
            getChildAt(mDragIndex).setTranslationY(0);
        }
        // A paging touch cancelled before touchUp could start a settle still snaps to a whole
        // page.
        if (mMode == MODE_PAGE && mScroller.isFinished()) {
            settleTo(mCurrentItem);
        }
        mMode = MODE_NONE;
        mDragIndex = -1;
        mOverDeleteArea = false;
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        invalidate();
        if (mVideoControlInterface != null) {
            // Told of every up or cancel, whatever the gesture was.
            mVideoControlInterface.actionUpOrCancle();
        }
    }

    private void setScrollState(int state) {
        // Listeners hear only real changes of state.
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation each frame; once it ends after a settle, the state returns
        // to idle.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (mScrollState == 2) {
            setScrollState(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (mOnPageChangeListener != null && width > 0) {
            // Splits the scroll offset into page and fraction: at scrollX 600 with width 400, page
            // 1, offset 0.5 and 200 px.
            mOnPageChangeListener.onPageScrolled(l / width, (l % width) / (float) width, l % width);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragged by the finger, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnRearrangeListener {
        /** The window at oldIndex was dropped on the one at newIndex; the two have swapped places. */
        void onRearrange(int oldIndex, int newIndex);
    }

    /** The window side of the grid's gestures; position is the window's index. */
    public interface VideoControlInterface {
        /** The window was dropped on the delete area. */
        void closeVideo(int position);

        /** Offers a touch to the window's pinch zoom; true takes the gesture. */
        boolean electronicAmplificationListener(MotionEvent event, int position);

        /** A window is dragged; isShow tells whether it is over the delete area. */
        boolean showDeleteVideItemUiListener(boolean isShow, int position);

        /** True when the window holds no video (then a drop on the delete area closes nothing). */
        boolean judgeVideoItemEnpty(int position);

        /** The finger was lifted or the touch cancelled. */
        void actionUpOrCancle();
    }
}
