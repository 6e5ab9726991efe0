/*
 * Draws a scrolling hour ruler for playback, with a fixed vertical indicator in the middle marking
 * the selected time and recorded segments painted as gradient bands placed relative to that time.
 * A one-finger drag adds to mMoveOffset. changeMoveAndValue then moves whole hours into
 * mCurrentScaleValue and keeps only the pixel remainder, which becomes minute and second;
 * drawTimeText writes them into mCalendar on the next draw. A pinch goes to the
 * ScaleGestureDetector, which changes mScaleUnit (pixels per hour) and rescales the offset. The
 * listener hears of drag start, each move, the release time, and hour 12 reached on a day other
 * than mCurrentDayForQuery.
 */
package com.dalraren.eyeguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 回放时间刻度尺，支持拖动选取时间和双指缩放
 */
public class ScalePanel extends View implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int ITEM_MAX_HEIGHT = 10;
    /**
     * 刻度间隔(dp)
     */
    private static final int ITEM_HALF_DIVIDER = 60;
    /**
     * 刻度线长度的基数(dp)
     */
    private static final int CENTER_LINE_VERTICAL_OFFSET = 8;
    /**
     * 字体大小
     */
    private static final int TEXT_SIZE = 14;
    /**
     * 整数增加的模式
     */
    public static final int MOD_TYPE_ONE = 10;
    /**
     * 半整数增加的模式
     */
    public static final int MOD_TYPE_HALF = 2;

    public boolean isEnd;
    /**
     * 最近一次缩放手势的时间
     */
    private long nCurrentTime = 0;
    /**
     * 当前刻度尺的值 根据移动不断在变化 还可用于计算时分秒
     */
    private int mCurrentScaleValue = 12;
    /**
     * 指示线的画笔
     */
    private Paint mIndicatorLinePaint;
    /**
     * 主刻线度的画笔
     */
    private Paint mScaleLinePaint;
    /**
     * 绘制刻度数字
     */
    private TextPaint mTextPaint;
    /**
     * 时分秒文本的画笔
     */
    private TextPaint mTimePaint;
    /**
     * 绘制线上日期的字体
     */
    private TextPaint mDatePaint;
    /**
     * 上下边线的画笔
     */
    private Paint mCenterLinePaint;
    /**
     * 设备密度
     */
    private float mDensity;
    /**
     * 刻度间隔(dp)
     */
    private int mLineDivider;
    /**
     * 是否需要显示左边的大刻度
     */
    private boolean isNeedDrawableLeft;
    /**
     * 是否需要显示右边的大刻度
     */
    private boolean isNeedDrawableRight;
    /**
     * 刻度尺大刻度间隔
     */
    private float mScaleUnit;
    /**
     * 指示线对应的时、分、秒
     */
    private int hour, minute, second;
    /**
     * 用于指示日期和时间上
     */
    private Calendar mCalendar;
    /**
     * 控件宽高
     */
    private float mWidth, mHeight;
    /**
     * 用户手指按下的位置
     */
    private float mLastX;
    /**
     * 用于计算继续滑动的偏移值
     */
    private float mMoveOffset;
    /**
     * 是否按下
     */
    private boolean mIsDraging = false;
    /**
     * 回掉接口
     */
    private OnValueChangeListener mListener;

    /**
     * 缩放手势管理监听器
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Set once the date has been advanced for the current hour-0 crossing, or when initialised at
     * hour 0, so changeMoveAndValue adds a day only once while the hour stays 0; cleared whenever
     * hour is non-zero.
     */
    private boolean isChange = false;
    private boolean isInQueryScale = false;
    /**
     * 记录回放时间段
     */
    private List<RecordTimeSegment> mRecordTimeList = new ArrayList<>();
    /**
     * Vertical span of the record bands, from 0 to height minus bottom padding; set by
     * drawScaleLine before drawRecordArea reads it in the same pass.
     */
    private float lineTop, lineBottom;
    private boolean mOnlyShowAlarmRecord = false;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean mIsSetTimeZero = false;
    /**
     * Pending flag, set when hour is 12 on a day different from mCurrentDayForQuery; the next
     * ACTION_MOVE clears it and calls onChangeHour.
     */
    private boolean mIsChangeHourToQuery = false;
    private Rect objRect;
    SimpleDateFormat objFormat_hour = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat objFormat_day = new SimpleDateFormat("yyyy-MM-dd");
    private Canvas mCanvas;
    /**
     * Day of month already reported for 12 o'clock, or set by the caller through sendDayOfMonth;
     * keeps onChangeHour from repeating within that day.
     */
    private int mCurrentDayForQuery;

    public ScalePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**密度*/
        mDensity = getContext().getResources().getDisplayMetrics().density;
        // mScaleUnit must be set before initDateAndTime runs, because initOffSet multiplies by it;
        // at density 2, 60 dp gives 120 px per hour.
        mLineDivider = ITEM_HALF_DIVIDER;
        /**刻度线画笔*/
        mScaleLinePaint = new Paint();
        mScaleLinePaint.setStrokeWidth(4);
        mScaleLinePaint.setColor(Color.parseColor("#999999"));
        /**上下2线画笔*/
        mCenterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterLinePaint.setStrokeWidth(4);
        mCenterLinePaint.setColor(Color.parseColor("#999999"));

        // Whatever gradient drawRecordArea sets before each band replaces this solid colour.
        mRecordPaint = new Paint();
        mRecordPaint.setStrokeWidth(2);
        mRecordPaint.setColor(Color.parseColor("#d9f614"));

        /**指示线的画笔 */
        mIndicatorLinePaint = new Paint();
        mIndicatorLinePaint.setStrokeWidth(4);
        mIndicatorLinePaint.setColor(getResources().getColor(R.color.main_color));
        /**刻度数字的字体*/
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mDensity * TEXT_SIZE);
        mTextPaint.setColor(getResources().getColor(R.color.color_FFBBBBBB));
        /** 时间的字体*/
        mTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setTextSize(mDensity * TEXT_SIZE);
        mTimePaint.setColor(getResources().getColor(R.color.main_color));
        /** 日期的字体 */
        mDatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setTextSize(mDensity * TEXT_SIZE);
        mDatePaint.setColor(getResources().getColor(R.color.main_color));
        /*** 主刻度线间隔 */
        mScaleUnit = mLineDivider * mDensity;
        mCalendar = Calendar.getInstance();
        /*时分秒赋值、计算当前偏移*/
        initDateAndTime(mCalendar);
        /*缩放手势*/
        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        /*录像区域渐变色：普通录像和报警录像*/
        linearGradient = new LinearGradient(0, 0, 0, 200, Color.parseColor("#1A07B9B9"), Color.parseColor("#9907B9B9"), Shader.TileMode.CLAMP);
        alarmLinearGradient = new LinearGradient(0, 0, 0, 200, Color.parseColor("#1AFA5151"), Color.parseColor("#99FA5151"), Shader.TileMode.CLAMP);

    }
    /**当前时间相对于整点的偏移值
     */
    private void initOffSet() {
        // Minutes and seconds become the pixel distance past the hour tick under the indicator;
        // 30:00 with mScaleUnit 120 gives 1800 * 120 / 3600 = 60 px.
        mMoveOffset = ((minute * 60 + second) * mScaleUnit) / 3600;
    }

    /**
     * 用传入的日期初始化时分秒和偏移值
     * @param calendar
     */
    private void initDateAndTime(Calendar calendar) {
        // Fields are copied into the view's own Calendar and the caller's instance is not kept, so
        // later drags change only mCalendar; the millisecond field is not copied.
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        mCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        mCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        mCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);

        minute = mCalendar.get(Calendar.MINUTE);
        second = mCalendar.get(Calendar.SECOND);
        // The ruler value is the hour whose tick sits at or left of the indicator; minutes and
        // seconds become the offset to its right.
        mCurrentScaleValue = hour;


        // At midnight isChange is set in advance, so a drag that stays in hour 0 does not advance
        // the date again.
        if(hour ==0){
            mIsSetTimeZero = true;
            isChange = true;
        }
        initOffSet();
    }

    /**
     * public对外接口: 更改传入时间，获取当前时间的偏移值
     *
     * @param calendar
     */
    public void setCalendar(Calendar calendar) {
        // A null calendar is ignored. While dragging, the incoming time is dropped so the finger
        // position wins, but the 12 o'clock check below still runs against mCalendar.
        if (calendar == null)
            return;
        //正在拖动时不更新刻度尺
        if (!mIsDraging) {
            initDateAndTime(calendar);
            initOffSet();
            postInvalidate();
        }
        int nDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        if (hour == 12 && mCurrentDayForQuery != nDay) {
            mIsChangeHourToQuery = true;
            mCurrentDayForQuery = nDay;
        }

    }

    /**
     * 设置回掉接口
     */
    public void setOnValueChangeListener(OnValueChangeListener mListener) {
        this.mListener = mListener;
    }

    public void setRecordTime(List<RecordTimeSegment> recordTimeList) {
        // The same list object is kept and read on every draw, so it must not be null, since
        // drawRecordArea calls size on it; clearList later empties this very list.
        mRecordTimeList = new WeakReference<List<RecordTimeSegment>>(recordTimeList).get();
        postInvalidate();
    }

    public void isOnlyShowAlarmRecord(boolean isOnlyShowAlarmRecord) {
        // Only read in drawRecordArea, so the change shows at the next redraw, which this method
        // does not request.
        mOnlyShowAlarmRecord = isOnlyShowAlarmRecord;

    }

    /**
     * 获取中间指示线的时间
     */
    public Calendar getCurrentTime() {
        // Returns the internal Calendar itself, so a caller that mutates it changes the date the
        // ruler draws and reports.
        return mCalendar;
    }

    /**
     * 获取当前刻度尺的值
     */
    public float getCurrentScaleValue() {
        return mCurrentScaleValue;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cached for drawing; a draw before the first layout sees zero width and height.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * 绘制刻度、指示线和上下边线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored so drawRecordArea can reach the canvas of the current pass.
        this.mCanvas = canvas;
        // Call order sets the layering: record bands and ticks first, then the indicator over
        // them, then the edge lines on top.
        drawScaleLine(canvas);
        drawIndicatorLine(canvas);
        drawCenterLine(canvas);

    }

    /**
     * 画主水平刻度，从中间向左右两边绘制，直到超出控件范围
     * @param canvas
     */
    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        // Both flags are reset every frame, so each draw walks outward again from the tick under
        // the indicator.
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        float lineWidth = mWidth;
        lineTop = 0;
        lineBottom = mHeight - getPaddingBottom();
        // Runs before drawRecordArea so mCalendar carries the dragged hour, minute and second when
        // the bands are placed against it.
        drawTimeText(canvas);
        /*绘制录像时间段*/
        drawRecordArea(canvas);
        // Tick i on the right sits at mWidth/2 - mMoveOffset + i * mScaleUnit with label
        // mCurrentScaleValue + i; on the left, minus i. Each side stops once it passes its padded
        // edge, and the loop ends when both have stopped.
        int i = 0;
        while (true) {
            /*右边第i个大刻度的位置*/
            float indexCenterView =
                            mWidth / 2 - mMoveOffset + mScaleUnit * i ;
            if (isNeedDrawableRight
                    && indexCenterView + getPaddingRight() < mWidth) {
                //一格分成十份，每份的长度
                float addLineInAddValue = (((mWidth / 2 - mMoveOffset) + ((i + 1) * mScaleUnit) - (indexCenterView)) / 10);

                float tempLine = 0;
                // In this loop's range only x == 0 passes the test, so each hour gets one short
                // tick at the top and one at the bottom.
                for (int x = 0; x < MOD_TYPE_ONE; x++) {
                    if(x==0 || x==10){
                        /*顶部刻度线*/
                        canvas.drawLine(indexCenterView + tempLine, 0, indexCenterView + tempLine,
                                10 + mDensity * CENTER_LINE_VERTICAL_OFFSET, mScaleLinePaint);
                        /*底部刻度线*/
                        canvas.drawLine(indexCenterView + tempLine, (getHeight()-(10 + mDensity * CENTER_LINE_VERTICAL_OFFSET)), (indexCenterView + tempLine),
                                getHeight(), mScaleLinePaint);
                    }
                    tempLine += addLineInAddValue;
                }
                // The label is centred on the tick by subtracting half its measured width; int2Str
                // wraps it, so value 25 prints as 1.
                String tmp = int2Str(mCurrentScaleValue + i);            //获取刻度最新时间
                float offsetX = Layout.getDesiredWidth(tmp, mTextPaint) / 2;            //获取右边刻度的宽度的一半
                /*绘制当前刻度位置 上方文字*/
                canvas.drawText(tmp, indexCenterView - offsetX, mDensity * CENTER_LINE_VERTICAL_OFFSET + 40, mTextPaint);

            } else {
                isNeedDrawableRight = false;
            }

            if (i >= 0) {
                /*左边第i个大刻度的位置*/
                float indexCenterView2 = mWidth / 2 - mMoveOffset - (i * mScaleUnit);
                if (isNeedDrawableLeft && indexCenterView2 > getPaddingLeft()) {
                    // Also reduces to mScaleUnit / 10.
                    float addLineValue = ((indexCenterView2 - (mWidth / 2 - mMoveOffset - ((i + 1) * mScaleUnit))) / 10);       //绘制一格的长度
                    float tempLine = 0;
                    for (int x = 0; x < MOD_TYPE_ONE; x++) {
                        if(x==0 || x==10){
                            canvas.drawLine(indexCenterView2 - tempLine, 0, indexCenterView2 - tempLine, 10 + mDensity * CENTER_LINE_VERTICAL_OFFSET, mScaleLinePaint);
                            canvas.drawLine(indexCenterView2 - tempLine, (getHeight()-(10 + mDensity * CENTER_LINE_VERTICAL_OFFSET)),
                                    (indexCenterView2 - tempLine), getHeight(), mScaleLinePaint);

                        }
                        tempLine += addLineValue;
                    }

                    String tmp = int2Str(mCurrentScaleValue - i);            //获取刻度最新时间


                    float offsetX = Layout.getDesiredWidth(tmp, mTextPaint) / 2;            //获取左边刻度的宽度的一半
                    canvas.drawText(tmp, indexCenterView2 - offsetX, mDensity * CENTER_LINE_VERTICAL_OFFSET+ 40, mTextPaint);
                } else {
                    isNeedDrawableLeft = false;
                }
            }
            if (!isNeedDrawableLeft && !isNeedDrawableRight) {
                // Pairs with the save at the top of the method; this break is the only way out of
                // the loop.
                canvas.restore();
                break;
            }
            i++;
        }
    }

    private Paint mRecordPaint;
    private LinearGradient linearGradient;
    private LinearGradient alarmLinearGradient;

    //startTime相对于【当前时间】在刻度尺上的位置
    public float getPositionByTime(Calendar startTime) {
        // The indicator is at mWidth/2 and each hour of difference moves mScaleUnit px. A time 90
        // minutes before mCalendar with mScaleUnit 120 lands at mWidth/2 - 180. Both branches use
        // the same formula; a later time gives a negative difference and lands to the right.
        double positionX;
        long startTimeMills = startTime.getTimeInMillis();
        long currentTime = mCalendar.getTimeInMillis();
        long diffTime;
        diffTime = currentTime - startTimeMills;

        if (diffTime >= 0) {
            double value = (diffTime * 1.0 / 3600 / 1000);
            positionX = mWidth / 2 - value * mScaleUnit;
        }

        else
        {
            //时间在指示线右侧，diffTime为负数
            positionX = mWidth / 2 - (diffTime * 1.0 / 3600 / 1000) * mScaleUnit;
        }

        return (float) positionX;
    }

    /**
     * Fills from the start time's x to the end time's x between lineTop and lineBottom with
     * mRecordPaint, whose shader the caller sets; the band reaches past the edges when the segment
     * extends beyond the visible span.
     */
    public void drawBgColor(Canvas canvas, Calendar startTimeCalendar, Calendar endTimeCalendar) {
        float startPositionX = getPositionByTime(startTimeCalendar);
        float endPositionX = getPositionByTime(endTimeCalendar);
        canvas.drawRect(startPositionX, lineTop, endPositionX, lineBottom, mRecordPaint);
    }

    /**
     * 同步时分秒到日历并测量时间、日期文本
     * @param canvas
     */
    private void drawTimeText(Canvas canvas) {
        // The only place where mCalendar's time of day is updated from hour, minute and second;
        // changeMoveAndValue changes only those fields and mCalendar's date.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);
        String tmpTime = objFormat_hour.format(mCalendar.getTime());

        if (objRect == null) {
            objRect = new Rect();
        }
        mTimePaint.getTextBounds(tmpTime, 0, 1, objRect);
        float timeTextWidth = objRect.height();

        String tmpDate = objFormat_day.format(mCalendar.getTime());
        /*得到tmpDate的尺寸*/
        mDatePaint.getTextBounds(tmpDate, 0, 1, objRect);
        float dateTextWidth = objRect.height();
        float dateLen = mDatePaint.measureText(tmpDate);

    }

    /**
     * 画中间的指示线
     * @param canvas
     */
    private  void drawIndicatorLine(Canvas canvas) {
        canvas.save();
        float lineWidth = mWidth;
        // Fixed at the horizontal centre over the full height; ticks, labels and bands are all
        // placed relative to this x.
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, mIndicatorLinePaint);
        canvas.restore();
    }
    /**
     * 绘制上下边线
     *
     * @param canvas
     */
    private void drawCenterLine(Canvas canvas) {
        canvas.save();
        // Drawn at y = 1 and height - 1 so part of the 4 px stroke stays inside the view.
        canvas.drawLine(0, 1, mWidth, 1, mCenterLinePaint);//上边线
        canvas.drawLine(0, getHeight() - 1, mWidth, getHeight() - 1, mCenterLinePaint);//下边线
        canvas.restore();
    }

    /*
    * 绘制录像时间*/
    private void drawRecordArea(Canvas canvas) {

        long currentTimeInMills = mCalendar.getTimeInMillis();
        long halfMills = (long) ((mWidth / 2 / mScaleUnit * 3600) * 1000 * 1000);
        // With an empty list only a zero-width rectangle is drawn, so no band appears.
        if (mRecordTimeList.size() == 0) {
            mCanvas.drawRect(0, lineTop, 0, lineBottom, mRecordPaint);
        }
        for (int i = 0; i < mRecordTimeList.size(); i++) {
            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(i);
            // Null entries are skipped.
            if (recordTimeSegment == null)
                continue;

            TimeStruct start = recordTimeSegment.getRecordBeginTime();
            TimeStruct end = recordTimeSegment.getRecordEndTime();

            // Converted to Calendars in the default time zone; TimeStruct months are 1-based.
            Calendar startCalendar = timeStructToCalendar(start);
            Calendar endCalendar = timeStructToCalendar(end);

            long startTime = startCalendar.getTimeInMillis();
            long endTime = endCalendar.getTimeInMillis();
            boolean isDraw = (startTime <= (currentTimeInMills + halfMills) || endTime >= (currentTimeInMills - halfMills));
            // In alarm-only mode, segments without the alarm flag are left out; the flag also
            // picks the shader for the band.
            if (isDraw && (!mOnlyShowAlarmRecord || recordTimeSegment.isAlarmRecordFlag())) {
                if (recordTimeSegment.isAlarmRecordFlag()) {
                    mRecordPaint.setShader(alarmLinearGradient);
                } else {
                    mRecordPaint.setShader(linearGradient);
                }
                drawBgColor(canvas, startCalendar, endCalendar);
            }
        }

    }

    /***
     * 触摸事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any event with more than one pointer goes only to the scale detector and is consumed, so
        // a pinch never drags the ruler.
        if (event.getPointerCount() != 1) {
            mScaleGestureDetector.onTouchEvent(event);//增加手指放大缩小事件
            return true;
        }
        //缩放后短时间内忽略单指拖动
        if (Math.abs(System.currentTimeMillis() - nCurrentTime) < 500) {
            // onScale refreshes nCurrentTime at every step, so dragging resumes 500 ms after the
            // last scale change.
            return true;
        }
        int action = event.getAction();
        float x = event.getX();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // DOWN, MOVE and UP call mListener without a null check, so a listener must be set
                // before touch input arrives.
                mLastX = x;
                mIsDraging = true;
                mListener.onStartSeekTime();    //通知开始拖动
                break;
            case MotionEvent.ACTION_MOVE:

                TimeStruct timeStruct;
                // A finger moving left lowers x, which raises the offset and moves the selected
                // time forward.
                mMoveOffset += (mLastX - x);
                //更新刻度值和时分秒，跨天时修改日期
                changeMoveAndValue();


                if(mIsChangeHourToQuery)
                {
                    // Cleared first so one pending flag yields exactly one onChangeHour call.
                    mIsChangeHourToQuery = false;
                    mListener.onChangeHour(mCalendar);
                }
                // Updated after each move so each event adds only the distance since the previous
                // one.
                mLastX = x;

                String strDay = objFormat_day.format(mCalendar.getTime());
                String strHour = objFormat_hour.format(mCalendar.getTime());
                mListener.onTimeChange(strDay,strHour);
                Log.e("devtag","devtag_onTouchEvent: "+strDay + " "+strHour);



                break;
            case MotionEvent.ACTION_UP:
                mIsDraging = false;
                // The release time comes from mCalendar's date plus the hour, minute and second
                // fields, with the month turned back to 1-based.
                timeStruct = new TimeStruct();
                timeStruct.setYear(mCalendar.get(Calendar.YEAR));
                timeStruct.setMonth(mCalendar.get(Calendar.MONTH) + 1);
                timeStruct.setDay(mCalendar.get(Calendar.DAY_OF_MONTH));
                timeStruct.setHour(hour);
                timeStruct.setMinute(minute);
                timeStruct.setSecond(second);
                mListener.onSeekTime(timeStruct);   //通知拖动结束时选中的时间
                strDay = objFormat_day.format(mCalendar.getTime());
                strHour = objFormat_hour.format(mCalendar.getTime());
                Log.e("devtag","devtag_onTouchEvent: "+strDay + " "+strHour);
                mListener.onTimeChange(strDay,strHour);
                mLastX = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel returns false and does not call onSeekTime, so the listener gets no
                // end-of-drag notice.
                mIsDraging = false;
                mLastX = 0;
                return false;

            default:
                break;
        }
        return true;
    }

    /**
     * 根据 mMoveOffset 更新 mCurrentScaleValue 和时分秒，跨过0时修改日期
     */
    private void changeMoveAndValue() {
        //偏移换算成刻度（小时）数
        float moveDayOffset = mMoveOffset / mScaleUnit;
        // The cast truncates toward zero, so 2.7 units gives 2 and -0.4 gives 0. Those whole hours
        // move into mCurrentScaleValue, leaving mMoveOffset strictly between -mScaleUnit and
        // mScaleUnit.
        int movedDays = (int) (moveDayOffset);
        moveDayOffset = Math.abs(moveDayOffset);
        float distance = 0;
        if (moveDayOffset > 0) {
            mCurrentScaleValue += movedDays;
        }
        mMoveOffset -= (movedDays * mScaleUnit);//只保留不足一格的偏移

        // Wraps into the 0..23 range; 25 becomes 1 and -1 becomes 23, and 0 stays 0.
        if (mCurrentScaleValue > 0) {
            mCurrentScaleValue = mCurrentScaleValue % 24;
        } else if(mCurrentScaleValue < 0){
            mCurrentScaleValue = (mCurrentScaleValue % 24) + 24;
        }
        // A negative remainder puts the indicator left of tick mCurrentScaleValue, so the hour is
        // the one before and the fraction is 1 + offset / unit. Offset -30 at unit 120 gives 0.75
        // h.
        if (mMoveOffset < 0) {

            /*刻度值为0时向前，日期取前一天*/
            if (mCurrentScaleValue == 0) {
                // Stepping back past tick 0 moves the date back one day, unless hour already reads
                // 23 from an earlier event on that side.
                if (hour != 23) {
                    int tmp = mCalendar.get(Calendar.DAY_OF_MONTH)  ;

                    mCalendar.set(Calendar.DAY_OF_MONTH, tmp - 1);
                }
            }
            hour = mCurrentScaleValue - 1;

            int nDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            if (hour == 12 && mCurrentDayForQuery != nDay) {
                mIsChangeHourToQuery = true;
                mCurrentDayForQuery = nDay;
            }

            // Tick 0 minus one wraps to 23.
            if (hour == -1) {
                hour = 23;

            }
            distance = 1 + mMoveOffset / mScaleUnit ;
        } else if(mMoveOffset >= 0){
            // At or right of the tick, the hour is the tick value and the fraction is offset /
            // unit; offset 60 at unit 120 gives 0.5 h, i.e. 30:00.
            hour = mCurrentScaleValue;
            /*到0时，日期取后一天*/
            if (hour == 0 && !isChange) {
                // The date moves forward once on reaching hour 0; isChange blocks more increments
                // while the drag stays in that hour.
                int tmp = mCalendar.get(Calendar.DAY_OF_MONTH)  ;

                mCalendar.set(Calendar.DAY_OF_MONTH, tmp + 1);
                isChange = true;

            }
            int nDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            if (hour == 12 && mCurrentDayForQuery != nDay) {
                mIsChangeHourToQuery = true;
                mCurrentDayForQuery = nDay;
            }
            distance = mMoveOffset / mScaleUnit;
        }
        // Fraction of an hour to seconds, then split: 0.75 becomes 2700 s, which gives 45 minutes
        // and 0 seconds.
        distance =distance * 60 * 60;  //一格的比例换算成秒

        minute = (int) (distance / 60);     //得到分钟与秒

        second = (int) (distance % 60);
        if (hour != 0) {
            // Leaving hour 0 re-arms the forward date change for the next crossing.
            isChange = false;
        }
        mIsSetTimeZero = false;

        postInvalidate();

    }

    public void sendDayOfMonth(int nDayOfMonth)
    {
        // Marks a day as already queried, so reaching 12 o'clock on it does not trigger
        // onChangeHour.
        mCurrentDayForQuery = nDayOfMonth;
    }

    /**
     * 将刻度值换算为0~23并转成字符串
     * @param value
     * @return
     */
    public String int2Str(int value) {
        // Same wrapping as in changeMoveAndValue: 26 gives "2" and -3 gives "21".
        if (value > 0) {
            value = value % 24;
        } else if(value < 0){
            value = (value % 24) + 24;
        }
        String tmp;
        tmp = String.valueOf(value);
        return tmp;
    }

    public Calendar timeStructToCalendar(TimeStruct time) {
        // Starts from the current instant, so its millisecond field is kept; the month is turned
        // from 1-based to Calendar's 0-based.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, time.getYear());
        calendar.set(Calendar.MONTH, time.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, time.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, time.getSecond());

        return calendar;
    }


    public Date timeStructToDate(TimeStruct time) {
        Date tempDate = null;
        try {

            // Fields are joined without zero padding and parsed with the yyyy-MM-dd HH:mm:ss
            // pattern; on a ParseException the stack trace is printed and null is returned.
            String tempTime = time.getYear() + "-" + time.getMonth() + "-" + time.getDay() + " " + time.getHour() + ":" + time.getMinute() + ":" + time.getSecond();
            tempDate = simpleDateFormat.parse(tempTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempDate;

    }

    public TimeStruct calendarToTimeStruct(Calendar calendar) {
        // Reverse of timeStructToCalendar: month back to 1-based, milliseconds dropped.
        TimeStruct timeStruct = new TimeStruct();
        timeStruct.setYear(calendar.get(Calendar.YEAR));
        timeStruct.setMonth(calendar.get(Calendar.MONTH) + 1);
        timeStruct.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        timeStruct.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timeStruct.setMinute(calendar.get(Calendar.MINUTE));
        timeStruct.setSecond(calendar.get(Calendar.SECOND));
        return timeStruct;
    }

    /**
     * 回掉接口
     */
    public interface OnValueChangeListener {
        /**
         * 拖动结束时选中时间的回调
         */
        void onSeekTime(TimeStruct timeStruct);

        /**
         * 开始滑动当前值
         */
        void onStartSeekTime();


        /**
         * 拖动经过新一天的12点时回调
         *
         * @param calendar
         */
        void onChangeHour(Calendar calendar);

        /**
         * Receives the date as yyyy-MM-dd and the time as HH:mm:ss after every move and on
         * release.
         */
        void onTimeChange(String   date , String   time);

    }

    /**
     * 缩放回调
     *
     * @param detector
     * @return
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The gesture factor multiplies pixels per hour, with a floor of 60 px and no ceiling. The
        // offset is scaled by the same ratio, so the time under the indicator stays put: offset 40
        // at unit 120 zoomed to 180 becomes 60.
        float oldScaleUnit = mScaleUnit;
        mScaleUnit *= detector.getScaleFactor();
        if (mScaleUnit <= 60) {
            mScaleUnit = 60;
        }
        mMoveOffset = mMoveOffset * mScaleUnit / oldScaleUnit;
        invalidate();
        nCurrentTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Starting the timestamp at scale begin blocks single-finger drags from the first moment
        // of a pinch.
        nCurrentTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        nCurrentTime = System.currentTimeMillis();
        // Clears the drag state so setCalendar updates the ruler again after a pinch.
        mIsDraging = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Sets pixels per hour directly, without the 60 px floor from onScale and without rescaling
     * mMoveOffset, then redraws.
     */
    public void setScale(float scale) {
        mScaleUnit = scale;
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        invalidate();

    }

    /**
     * Empties the list object handed to setRecordTime, so the caller's list is emptied too; no
     * redraw is requested.
     */
    public void clearList(){
        if(mRecordTimeList != null){
            mRecordTimeList.clear();
        }
    }


}
