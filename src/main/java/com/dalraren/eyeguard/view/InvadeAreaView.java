/*
 * Collects and draws polygon regions over the view. Each touch release goes to addPoint. addPoint
 * appends the point to the open region, or starts a new one when none is open and the limit
 * allows. It closes the region once it holds edgeNum points and sends a progress or limit hint to
 * the listener. onDraw paints every non-empty list in allPointList. Regions loaded through
 * addInvadeData share that list, so they count toward maxRegionNum, and getAllPointList returns
 * the live list itself.
 */
package com.dalraren.eyeguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.InsightParam;
import com.dalraren.eyeguard.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the intrusion regions over the video: a tap adds a point to the region being drawn, a
 * region closes at EdgeNum points and the next tap starts another one, up to MaxRegionNum
 * regions. Points are kept in pixels of this view; regions read from the device (addInvadeData)
 * come in percent of the view and count as closed.
 */
public class InvadeAreaView extends View {

    /**
     * Told what to show as the drawing hint.
     */
    public interface InvadeUpdateUIListener {
        void onUpdateHint(String hint);
    }

    /**
     * The index is the region number; each inner list holds that region's corner points in tap
     * order, in view pixels.
     */
    private final List<List<InsightParam>> allPointList = new ArrayList<>();
    private int maxRegionNum = 1;
    private int edgeNum = 4;
    // The region being drawn, -1 when none is open.
    private int currentRegion = -1;
    private InvadeUpdateUIListener invadeUpdateUIListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InvadeAreaView(Context context) {
        this(context, null);
    }

    public InvadeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UIUtils.dip2px(2));
        linePaint.setColor(getResources().getColor(R.color.invade_region_line));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.invade_region_fill));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.invade_region_point));
    }

    public void setInvadeUpdateUIListener(InvadeUpdateUIListener listener) {
        invadeUpdateUIListener = listener;
    }

    public void setMaxRegionNum(int maxRegionNum) {
        this.maxRegionNum = maxRegionNum;
    }

    public void setEdgeNum(int edgeNum) {
        this.edgeNum = edgeNum;
    }

    /**
     * Adds a point of a region read from the device, x and y in percent of the view.
     */
    public void addInvadeData(int x, int y, int region) {
        // Pads with empty regions so that index region exists: region 2 on an empty list adds
        // three lists. onDraw skips the empty ones, but addPoint still counts them toward
        // maxRegionNum.
        while (allPointList.size() <= region) {
            allPointList.add(new ArrayList<>());
        }
        // Converts percent to pixels at the current size: x 50 on an 800-pixel-wide view gives
        // 400.
        allPointList.get(region).add(new InsightParam(x * getWidth() / 100f, y * getHeight() / 100f));
    }

    public void invaliViewdate() {
        invalidate();
    }

    public List<List<InsightParam>> getAllPointList() {
        return allPointList;
    }

    /**
     * Forgets every region.
     */
    public void reset() {
        allPointList.clear();
        currentRegion = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release adds a point, clamped into the view's bounds. Returning true for every
        // event, the down included, keeps the following events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            addPoint(Math.max(0, Math.min(getWidth(), event.getX())),
                    Math.max(0, Math.min(getHeight(), event.getY())));
        }
        return true;
    }

    private void addPoint(float x, float y) {
        // With no open region, refuse at the limit; otherwise append a new region and make it the
        // open one.
        if (currentRegion < 0) {
            if (allPointList.size() >= maxRegionNum) {
                updateHint(getContext().getString(R.string.TK_InvadeHintMaxRegions, maxRegionNum));
                return;
            }
            allPointList.add(new ArrayList<>());
            currentRegion = allPointList.size() - 1;
        }
        List<InsightParam> points = allPointList.get(currentRegion);
        points.add(new InsightParam(x, y));
        // With edgeNum 4 and maxRegionNum 2, taps 1 to 3 report progress for region 1. Tap 4
        // closes it and asks for the next region, since one region is below the limit. Tap 8
        // closes region 2 and shows the limit hint, and tap 9 stops at the check above.
        if (points.size() >= edgeNum) {
            currentRegion = -1;
            if (allPointList.size() >= maxRegionNum) {
                updateHint(getContext().getString(R.string.TK_InvadeHintMaxRegions, maxRegionNum));
            } else {
                updateHint(getContext().getString(R.string.TK_InvadeHint2));
            }
        } else {
            // Arguments are the 1-based region number, the points so far and the points needed.
            updateHint(getContext().getString(R.string.TK_InvadeHintPoints,
                    currentRegion + 1, points.size(), edgeNum));
        }
        invalidate();
    }

    private void updateHint(String hint) {
        if (invadeUpdateUIListener != null) {
            invadeUpdateUIListener.onUpdateHint(hint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = UIUtils.dip2px(4);
        for (int region = 0; region < allPointList.size(); region++) {
            List<InsightParam> points = allPointList.get(region);
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            // The open region stays an unclosed polyline. Other regions with at least three points
            // are closed and filled, and every region then gets its outline and a dot at each
            // point.
            if (region != currentRegion && points.size() > 2) {
                path.close();
                canvas.drawPath(path, fillPaint);
            }
            canvas.drawPath(path, linePaint);
            for (InsightParam point : points) {
                canvas.drawCircle(point.x, point.y, radius, pointPaint);
            }
        }
    }
}
