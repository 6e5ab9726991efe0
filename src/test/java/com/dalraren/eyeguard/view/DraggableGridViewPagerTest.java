package com.dalraren.eyeguard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTest {
    private Activity activity;
    private DraggableGridViewPager grid;
    private final List<String> calls = new ArrayList<>();

    /** A 400 x 400 grid, 2 x 2 per page, whose windows are plain Views, one per item. */
    private void showGrid(int items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView != null ? convertView : new View(activity);
            }
        };
        for (int i = 0; i < items; i++) {
            adapter.add("channel " + i);
        }
        grid = new DraggableGridViewPager(activity);
        grid.setAdapter(adapter);
        grid.setRowCount(2);
        grid.setColCount(2);
        activity.setContentView(grid, new ViewGroup.LayoutParams(400, 400));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageSelected(int position) {
                calls.add("page " + position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + position));
        grid.setOnItemLongClickListener((parent, view, position, id) -> calls.add("long " + position));
        grid.setOnDoubleClickListener(() -> calls.add("double"));
        grid.setOnRearrangeListener((oldIndex, newIndex) -> calls.add("swap " + oldIndex + " " + newIndex));
        grid.setVideoControlInterface(new DraggableGridViewPager.VideoControlInterface() {
            public void closeVideo(int position) {
                calls.add("close " + position);
            }

            public boolean electronicAmplificationListener(MotionEvent event, int position) {
                if (event.getPointerCount() > 1) {
                    calls.add("pinch " + position);
                }
                return false;
            }

            public boolean showDeleteVideItemUiListener(boolean isShow, int position) {
                calls.add("delete area " + isShow);
                return false;
            }

            public boolean judgeVideoItemEnpty(int position) {
                return false;
            }

            public void actionUpOrCancle() {
            }
        });
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void windowsFillRowsTimesColumnsPerPageAndASwipeTurnsThePage() {
        showGrid(10);
        assertEquals(3, grid.getPageCount());
        View sixth = grid.getChildAt(5);
        assertEquals(600, sixth.getLeft());
        assertEquals(0, sixth.getTop());
        assertEquals(200, sixth.getWidth());

        touch(MotionEvent.ACTION_DOWN, 350, 300);
        touch(MotionEvent.ACTION_MOVE, 250, 300);
        touch(MotionEvent.ACTION_MOVE, 100, 300);
        touch(MotionEvent.ACTION_UP, 100, 300);
        assertEquals(1, grid.getCurrentItem());
        assertEquals("[page 1]", calls.toString());

        grid.setRowCount(1);
        grid.setColCount(1);
        assertEquals(10, grid.getPageCount());
    }

    @Test
    public void tapsReportTheWindowAndTwoFingersGoToThePinchZoom() {
        showGrid(4);
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        long now = SystemClock.uptimeMillis() + 1000;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = 100;
        at[1].x = 150;
        at[1].y = 150;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals("[click 3, double, pinch 0]", calls.toString());
    }

    @Test
    public void draggingOntoAWindowSwapsAndOntoTheDeleteAreaCloses() {
        showGrid(4);
        View first = grid.getChildAt(0);
        View last = grid.getChildAt(3);
        drag(100, 150, 300, 300);
        assertSame(last, grid.getChildAt(0));
        assertSame(first, grid.getChildAt(3));
        assertEquals("[long 0, delete area false, delete area false, delete area false, swap 0 3]", calls.toString());

        calls.clear();
        drag(300, 150, 300, 10);
        assertEquals("[long 1, delete area false, delete area false, delete area true, close 1]", calls.toString());
    }
}
