package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.calendar.MNCalendarVertical;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.TheScreenSizeView;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.lxj.xpopupext.listener.TimePickerListener;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;
    private Dialog record_playback_select;
    String hours;
    TextView tv_select_time;
    String minutes;
    String seconds;
    ImageView iv_select_time;
    String scale_time;
    private Boolean isTime;
    int highly;
    WindowManager m;
    // 时间选择器
    private void initCalendarView(VideoPlaybackWindow dialog, int countMonth) {
        try {
            View popuView = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical playback_mnCalendarVertical=(MNCalendarVertical)popuView.findViewById(R.id.playback_mnCalendarVertical);
            playback_mnCalendarVertical.setMnCalendar_countMonth(countMonth);
            CommUtils.getInstant().setMyPlayBackTime(dialog.getPlayDate());
            // 显示时间层
            LinearLayout ll_dialog_portrait_screen_time = popuView.findViewById(R.id.ll_dialog_portrait_screen_time);
            // 时间表层
            LinearLayout ll_dialog_calendar = popuView.findViewById(R.id.ll_dialog_calendar);
            //保存按钮
            TextView playback_calendar_save = popuView.findViewById(R.id.playback_calendar_save);
            // 标题
            TextView playback_calendar = popuView.findViewById(R.id.playback_calendar);
            playback_calendar.setText(UIUtils.getString(R.string.TK_SelectDateAndTime));
            // 保存按钮
            playback_calendar_save.setText(UIUtils.getString(R.string.TK_Select));
            // 关闭按钮
            TextView playback_calendar_close = popuView.findViewById(R.id.playback_calendar_close);
            playback_calendar_close.setText(UIUtils.getString(R.string.TK_Close));
            // 加
            ImageView iv_jia = popuView.findViewById(R.id.iv_jia);
            // 减
            ImageView iv_jian = popuView.findViewById(R.id.iv_jian);
            // 年月
            TextView tv_year_moon = popuView.findViewById(R.id.tv_year_moon);
            // 时间
            LinearLayout ll_select_time = popuView.findViewById(R.id.ll_select_time);
            tv_select_time = popuView.findViewById(R.id.tv_select_time);
            iv_select_time = popuView.findViewById(R.id.iv_select_time);
            // 时间轴
            TextView tv_time_scaling = popuView.findViewById(R.id.tv_time_scaling);
            tv_time_scaling.setText(UIUtils.getString(R.string.TK_Time));
            isTime = false;

            // 初始化当前月份
            String currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
            tv_year_moon.setText(currentMonth);
            scale_time = currentMonth;
            tv_select_time.setText(tv_playback_hour_minutes_seconds.getText().toString());
            scale_time = tv_select_time.getText().toString();
            setTimePickerListener(new TimePickerListener() {
                @Override
                public void onTimeChanged(String time) {
                    // Expects "h:m:s" with at least three colon-separated parts; fewer parts throw
                    // and leave the previous value in place. Each single-digit part gets a leading
                    // zero, so "9:5:30" becomes "09:05:30".
                    String[] split_time = time.split(":");
                    if(split_time[0].length()==1){
                        hours ="0"+split_time[0].toString();
                    }else {
                        hours =split_time[0].toString();
                    }
                    if(split_time[1].length()==1){
                        minutes ="0"+split_time[1].toString();
                    }else {
                        minutes =split_time[1].toString();
                    }
                    if(split_time[2].length()==1){
                        seconds ="0"+split_time[2].toString();
                    }else {
                        seconds =split_time[2].toString();
                    }
                    // Keeps scale_time equal to the text shown in tv_select_time.
                    scale_time =hours+":"+ minutes+":"+seconds;
                    tv_select_time.setText(hours+":"+minutes+":"+seconds);
                }
                @Override
                public void onTimeConfirm(Date date, View view) {
                }
            });
            // 时间组合框
            initWheelData((LinearLayout) popuView.findViewById(R.id.timepicker));
            // record_playback_select must already exist before this method runs; any exception in
            // this block is caught below and the method returns with the dialog only partly set
            // up.
            Window dialogWindow = record_playback_select.getWindow();
            // The click listener below captures and changes this same lp, so every size change
            // must be followed by setAttributes to take effect.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With countMonth 2 only the wheel time picker is shown: the calendar and the time
            // toggle row are hidden, and the dialog takes 4/10 of the screen height.
            if (countMonth == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly=4;
            } else if (countMonth == 2) {
                ll_select_time.setVisibility(View.GONE);
                ll_dialog_calendar.setVisibility(View.GONE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                highly=5;
            } else {
                ll_dialog_calendar.setVisibility(View.VISIBLE);
                popuView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                if (UIUtils.isTablet(getActivity())){
                    highly=6;
                }else {
                    highly=7;
                }
            }

            ll_select_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isTime tracks whether the time picker is open under the calendar; each tap
                    // flips it and resizes the dialog to fit.
                    if (isTime == false) {
                        isTime = true;
                        if (UIUtils.isTablet(getActivity())){
                            // Opening the picker grows the dialog, for example from 1400 to 1800
                            // px on a portrait phone 2000 px tall (2000*9/10).
                            highly=7;
                        }else {
                            highly=9;
                        }
                        iv_select_time.setImageResource(R.mipmap.time_hidden);
                        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        int widthPixels = d.getWidth();   //宽
                        int heightPixels = d.getHeight();  //高
                        if (widthPixels>heightPixels){
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                // Landscape tablets use a fixed 3/5 of the height, whatever highly
                                // holds.
                                lp.height = heightPixels*3/5;
                            }else {
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                // The multiplication runs before the division so integer math
                                // keeps the fraction; highly/10 alone would always be 0.
                                lp.height = heightPixels*highly/10;
                            }
                        }else {
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }else {
                                //竖屏手机
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        popuView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                    } else {
                        isTime = false;
                        // Closing resets highly to 7 on every device type, not to the tablet value
                        // of 6.
                        highly=7;
                        iv_select_time.setImageResource(R.mipmap.time_show);
                        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        int widthPixels = d.getWidth();   //宽
                        int heightPixels = d.getHeight();  //高
                        if (widthPixels>heightPixels){
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*3/5;
                            }else {
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }else {
                            if (UIUtils.isTablet(getContext())){
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }else {
                                //竖屏手机
                                lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                                lp.height = heightPixels*highly/10;
                            }
                        }
                        dialogWindow.setAttributes(lp);
                        popuView.findViewById(R.id.timepicker).setVisibility(View.GONE);
                    }
                }
            });

            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playback_mnCalendarVertical.scrollToNextFunction(true);
                }
            });
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playback_mnCalendarVertical.scrollToTopFunction();
                }
            });
            //滚动监听
            final int[] direction = {0};
            playback_mnCalendarVertical.recyclerViewCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A dx of 0 also counts as direction -1.
                    if (dx > 0) {
                        direction[0] = 1;
                    } else {
                        direction[0] = -1;
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //newState==0时，表示没有滚动
                    if (newState == 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            //获得当前屏幕item的最后一个view的position
                            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                            //获取当前屏幕第一个可见item的index
                            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            //只有一个月份可见时更新年月
                            if (lastPosition == firstPosition && lastPosition != -1 && firstPosition != -1) {
                                String currentDate = playback_mnCalendarVertical.
                                        getCurrentDate(lastPosition);
                                tv_year_moon.setText(currentDate);
                                // At the first month the previous button is dimmed to 0.4 alpha
                                // and disabled, and at the last month the next button is.
                                // Positions in between leave both buttons as they were.
                                if (recyclerView.getAdapter().getItemCount() > 1) {
                                    //滚动到最前面
                                    if (firstPosition == 0) {
                                        iv_jian.setClickable(false);
                                        iv_jian.setAlpha((float) 0.4);
                                        iv_jia.setClickable(true);
                                        iv_jia.setAlpha((float) 1);
                                    } else if (firstPosition == (recyclerView.getAdapter().getItemCount() - 1)) {
                                        iv_jia.setClickable(false);
                                        iv_jia.setAlpha((float) 0.4);
                                        iv_jian.setClickable(true);
                                        iv_jian.setAlpha((float) 1);
                                    }
                                } else {
                                    // With a single month, neither button can move the calendar,
                                    // so both are disabled.
                                    iv_jia.setClickable(false);
                                    iv_jia.setAlpha((float) 0.4);
                                    iv_jian.setClickable(false);
                                    iv_jian.setAlpha((float) 0.4);
                                }
                            }
                        }
                    }
                }
            });
            // Close and save are handled by this fragment's onClick; range picks go to its
            // OnCalendarRangeChooseListener.
            playback_calendar_close.setOnClickListener(this);
            playback_calendar_save.setOnClickListener(this);
            playback_mnCalendarVertical.setOnCalendarRangeChooseListener(this);
            // The content view is set before the gravity and size below, so they apply to this
            // layout.
            record_playback_select.setContentView(popuView);
            dialogWindow.setGravity(Gravity.BOTTOM);
            m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            int widthPixels = d.getWidth();   //宽
            int heightPixels = d.getHeight();  //高
            // In landscape the width comes from the screen height, and on tablets the height is
            // 3/10 of the width. For example, a 2000x1200 tablet gets a height of 600.
            if (widthPixels>heightPixels){
                if (UIUtils.isTablet(getContext())){
                    lp.width = TheScreenSizeView.getScreenHeight(getActivity());
                    lp.height = widthPixels*3/10;
                }else {
                    lp.width = TheScreenSizeView.getScreenHeight(getActivity());
                    // Landscape phones size from the width, so a 2000 px wide screen with highly 7
                    // gives a height of 1400.
                    lp.height = widthPixels*highly/10;
                }
            }else {
                if (UIUtils.isTablet(getContext())){
                    lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                    lp.height = heightPixels*highly/10;
                }else {
                    //竖屏手机
                    lp.width = TheScreenSizeView.getScreenWidth(getActivity());
                    // A portrait phone 2000 px tall with highly 7 gives a height of 1400; with
                    // countMonth 2 (highly 4) it gives 800.
                    lp.height = heightPixels*highly/10;
                }
            }
            dialogWindow.setAttributes(lp);
            record_playback_select.setCancelable(true);
        }catch (Exception e){

        }
    }
}
