package com.dalraren.eyeguard.invade;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.InsightParam;
import com.dalraren.eyeguard.view.InvadeAreaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The drawing rules of the intrusion regions: points, closing, the region limit, reset. */
@RunWith(RobolectricTestRunner.class)
public class InvadeAreaViewTest {

    private InvadeAreaView view;
    private String hint;

    @Before
    public void layOut() {
        view = new InvadeAreaView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 500);
        view.setMaxRegionNum(2);
        view.setEdgeNum(3);
        view.setInvadeUpdateUIListener(text -> hint = text);
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void regionClosesAtEdgeNumAndRegionsStopAtMax() {
        tap(100, 100);
        assertEquals(text(R.string.TK_InvadeHintPoints, 1, 1, 3), hint);
        tap(300, 100);
        tap(200, 300);
        assertEquals(text(R.string.TK_InvadeHint2), hint);
        tap(600, 100);
        assertEquals(text(R.string.TK_InvadeHintPoints, 2, 1, 3), hint);
        tap(900, 100);
        tap(1200, 700);
        assertEquals(text(R.string.TK_InvadeHintMaxRegions, 2), hint);
        tap(50, 50);
        assertEquals(text(R.string.TK_InvadeHintMaxRegions, 2), hint);

        List<List<InsightParam>> regions = view.getAllPointList();
        assertEquals(2, regions.size());
        assertEquals(3, regions.get(0).size());
        assertEquals(3, regions.get(1).size());
        // A tap outside the view counts at its edge.
        assertEquals(1000f, regions.get(1).get(2).x, 0f);
        assertEquals(500f, regions.get(1).get(2).y, 0f);
    }

    @Test
    public void savedRegionsComeInPercentAndResetForgetsThem() {
        view.addInvadeData(10, 20, 0);
        view.addInvadeData(50, 20, 0);
        view.addInvadeData(30, 80, 0);
        List<List<InsightParam>> regions = view.getAllPointList();
        assertEquals(100f, regions.get(0).get(0).x, 0.01f);
        assertEquals(400f, regions.get(0).get(2).y, 0.01f);

        // A saved region is closed: the next tap starts the second one.
        tap(700, 100);
        assertEquals(2, regions.size());
        assertEquals(text(R.string.TK_InvadeHintPoints, 2, 1, 3), hint);

        view.reset();
        assertEquals(0, view.getAllPointList().size());
        tap(700, 100);
        assertEquals(1, view.getAllPointList().size());
        assertEquals(text(R.string.TK_InvadeHintPoints, 1, 1, 3), hint);
    }
}
