package com.dalraren.eyeguard.fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen that drives a grid of VideoPlaybackWindow panes, the two time scales (normal and
 * full screen) and the speed, stream, sync and fish-eye toolbars. All pane lookups use
 * mSelecteWindowID as a child index of mGridViewPager.
 */
public class PlaybackFragment extends Fragment implements  View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Static, so the list and the saved screen mode are shared by every instance of this fragment
     * in the process.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    /**
     * Mirrors mScreenMode after every onCheckedChanged that is not skipped as a double click.
     */
    private static int playBackSaveScreenMode = 0;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private List<RecordTimeSegment> mRecordTimeList;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;


    @BindView(R.id.tv_playback_year_month_data)
    TextView tv_playback_year_month_data;

    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;


    @BindView(R.id.tv_full_playback_year_month_data)
    TextView tv_full_playback_year_month_data;

    @BindView(R.id.tv_full_playback_hour_minutes_seconds)
    TextView tv_full_playback_hour_minutes_seconds;



    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;


    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_speed)//回放倍数
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_screen)//切换显示模式
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_fish)//鱼眼
    ImageView playback_full_fish;

    @BindView(R.id.playback_full_stream)//码流
    ImageView playback_full_stream;

    @BindView(R.id.playback_stream)//码流
    ImageView playback_stream;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    @BindView(R.id.playback_speed)//回放倍数
    ImageView playback_speed;
    @BindView(R.id.playback_screen)//切换显示模式
    ImageView playback_screen;




    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;


    /**
     * Pool used by onChangeHour so that the day record fetch and the JSON parse run off the
     * calling thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private int mSelecteWindowID;
    SimpleDateFormat sdf ;
    /**
     * Set only by onRangeDate.
     */
    private Date mClickData;//由日历回调的天对象
    private Gson gson;
    private boolean ShowScreenLayout;
    private int mLastScreenMode;
    private boolean isOpenFish;//是否打开了鱼眼
    public boolean mIsLand;
    private boolean isDoubleClick;
    private boolean isShowSynchronizeLayout;
    private boolean isSynchronize;
    private boolean isShowSpeedUi;
    public boolean playLocalOrCloud;


    private int multiple;

    private boolean isSync;


    @Override
    public void onRangeDate(Date date) {//回调的天
        mClickData=date;
    }
    @Override
    public void onTimeChange(String time, String time2) {
        timer.cancel();
        tv_playback_year_month_data.setText(time);
        tv_playback_hour_minutes_seconds.setText(time2);
        tv_full_playback_year_month_data.setText(time);
        tv_full_playback_hour_minutes_seconds.setText(time2);
        timer.start();

    }
    CountDownTimer timer;
    @Override
    public void onChangeHour(Calendar calendar) {
        if (!playLocalOrCloud){
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // An empty adapter would make getItem(mSelecteWindowID) throw, so return first.
            if (mAdapter.getCount()==0)return;
            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels!=null&&childAt!=null){

                // Status 16 starts playback through videoPlay(). The status is read again below,
                // so a pane that reaches 13 still loads the adjacent day.
                if (childAt.getVideoStatus()== 16){
                    videoPlay();
                }
                if (mRecordTimeList==null)return;
                if (childAt.getVideoStatus()== 13){
                    List<RecordTimeSegment> mRecordTimeList=this.mRecordTimeList;
                    if (mRecordTimeList!=null||mRecordTimeList.size()>0){
                        // The runnable captures hour, calendar and childAt as they are now. Later
                        // changes to the selected window do not affect which pane it queries.
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 11 点加载后一天的录像，13 点加载前一天的录像
                                if (hour==11){
                                    // Calendar.getInstance keeps the current time of day. Only
                                    // year, month and day are copied. sdf decides which fields
                                    // reach the request string.
                                    Calendar today = Calendar.getInstance();
                                    today.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                                    today.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    // Calendar is lenient, so the day rolls over. For example, 31
                                    // Jan + 1 is set as day 32 and becomes 1 Feb, and 31 Dec
                                    // becomes 1 Jan of the next year.
                                    today.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+1);
                                    Date time = today.getTime();
                                    String todayStartTime = sdf.format(time);
                                    String recordList = childAt.getDayRecordList(todayStartTime);
                                    RecordData recordData = gson.fromJson(recordList, RecordData.class);
                                    // Gson returns null for a null input, and then the timeline is
                                    // left untouched.
                                    if (recordData==null)return;
                                    List<RecordData.Data> data = recordData.getData();
                                    // The presenter updates the shared mRecordTimeList in place.
                                    // Both scale panels then receive the same list instance.
                                    mPlaybackFragmentPre.setTimeStructNextDay(PlaybackFragment.this.mRecordTimeList,data);
                                    playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    // In sync mode every other pane whose status is 13 or 16
                                    // requests the same day. Their results are not merged into the
                                    // timeline here.
                                    if (isSynchronize){
                                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                            if (i!=mSelecteWindowID){
                                                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                                if (childAt.getVideoStatus()== 13|| childAt.getVideoStatus()== 16 ){
                                                    childAt.getDayRecordList(todayStartTime);
                                                }
                                            }

                                        }
                                    }
                                }else if (hour==13){
                                    Calendar today = Calendar.getInstance();
                                    today.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                                    today.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    // Lenient rollover the other way. 1 Mar − 1 is set as day 0
                                    // and becomes the last day of February (28 or 29).
                                    today.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)-1);
                                    Date time = today.getTime();
                                    String todayStartTime = sdf.format(time);
                                    String recordList = childAt.getDayRecordList(todayStartTime);
                                    RecordData recordData = gson.fromJson(recordList, RecordData.class);
                                    if (recordData==null)return;
                                    List<RecordData.Data> data = recordData.getData();
                                    mPlaybackFragmentPre.setTimeStructBeforeDay(PlaybackFragment.this.mRecordTimeList,data);
                                    playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    full_playback_ScalePanel.setRecordTime(PlaybackFragment.this.mRecordTimeList);
                                    if (isSynchronize){
                                        for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                                            if (i!=mSelecteWindowID){
                                                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                                                if (childAt.getVideoStatus()== 13|| childAt.getVideoStatus()== 16 ){
                                                    childAt.getDayRecordList(todayStartTime);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Number of panes shown: 1, 4, 9 or 16. setScreenNum receives the side length instead: 1→1,
     * 4→2, 9→3, 16→4.
     */
    private int mScreenMode;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While isDoubleClick is set, check changes are ignored entirely, and the saved screen
        // mode is not rewritten.
        if (isDoubleClick){
            return;
        }
        switch (checkedId) {
            case R.id.playback_onescreen:
                // Choosing the mode already shown keeps mLastScreenMode unchanged and skips the
                // rebuild. The mode is still saved below.
                if (mScreenMode == 1) {
                    break;
                }
                // mLastScreenMode always holds the mode shown just before the latest real change.
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,mScreenMode,mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,2,mSelecteWindowID);

                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,3,mSelecteWindowID);

                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,4,mSelecteWindowID);

                break;
            case R.id.playback_full_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,mScreenMode,mSelecteWindowID);

                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,2,mSelecteWindowID);

                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,3,mSelecteWindowID);

                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,mAdapter,playbackDeviceInfoList,4,mSelecteWindowID);

                break;
            case R.id.playback_full_panorama_mode_view5: {
                // The full-screen panorama buttons pause the countdown while switching and then
                // restart it. The portrait buttons below do not touch the timer.
                timer.cancel();
                // Panorama buttons map to play modes: view5→0, view4→12, view1→10, view2→11. The
                // portrait buttons use the same mapping.
                setPanoramicMode(0, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view4: {
                timer.cancel();
                setPanoramicMode(12, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view1:{
                timer.cancel();
                setPanoramicMode(10, true);
                timer.start();
                break;
            }
            case R.id.playback_full_panorama_mode_view2:{
                timer.cancel();
                setPanoramicMode(11, true);
                timer.start();
                break;
            }
            case R.id.playback_panorama_mode_view5:{
                setPanoramicMode(0, true);
                break;
            }
            case R.id.playback_panorama_mode_view1: {
                setPanoramicMode(10, true);
                break;
            }
            case R.id.playback_panorama_mode_view2:{
                setPanoramicMode(11, true);
                break;
            }
            case R.id.playback_panorama_mode_view4:{
                setPanoramicMode(12, true);
                break;
            }

        }
        // Runs after every handled change, including panorama picks and unchanged modes. commit()
        // writes synchronously on the calling thread.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("screenMode", mScreenMode);
        edit.commit();

    }
    /**
     * No-op unless a pane exists at mSelecteWindowID and its status is 13.
     */
    private void setPanoramicMode(int playMode,boolean isClickChangePanorama) {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (childAt==null)return;
        if (childAt.getVideoStatus() != 13)return;
        childAt.setPanoramicMode(playMode,isClickChangePanorama);
    }
    private boolean isShowPanorama;







    private boolean isClickStream;


    /**
     * Switches the stream toolbar for the selected pane in landscape. It returns without change if
     * there is no pane, the status is not 13, playback is paused or the surface is not visible.
     */
    private void landscapeStreamLayout() {
        VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (childAt==null)return;//没有窗口时
        if (childAt.getVideoStatus() != 13) return;
        if (childAt.getIsPause()) return;//处于暂停状态
        if (childAt.getSurfaceViewIsVISIBLE() != View.VISIBLE) return;//异常情况
        // Fish eye is turned off first, and mGridViewPager.isOpenFish is kept equal to isOpenFish.
        if ( isOpenFish) {//当鱼眼模式以开启时
            childAt.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish=isOpenFish;
        }
        // Panorama is closed and the pane is reset to play mode 0 before the stream UI changes.
        if (isShowPanorama){
            closePanorama();
            childAt.setPanoramicMode(0,false);
        }

        int videoQuality = childAt.getVideoQuality();
        // Quality 1 shows the sd icons and calls setQualityFluency. Any other value shows the hd
        // icons, calls setQualityHD and hides the layout, sync and speed panels.
        if (videoQuality == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            setQualityFluency();
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7, false);
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            setQualityHD();
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);

            isClickStream = true;
            showStreamModel();


            playback_screen_layout.setVisibility(View.GONE);
            isShowSynchronizeLayout = false;//更多
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sync));
            if (isSync){
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
            }else {
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
            }
            playback_full_advance_retreat_ui.setVisibility(View.GONE);

            isShowSpeedUi = false;
            setTextViewColor(7, true);
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));


        // Whichever branch ran, the layout picker is marked hidden.
        ShowScreenLayout = false;
    }


    /**
     * Resets the portrait toolbar to the stream view. It closes the fish eye, sync and speed
     * panels and re-applies the pane's current rate. A pane must exist at mSelecteWindowID,
     * because childAt1 is used without a null check.
     */
    private void showStreamModel() {
        if (!mIsLand){
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        // showStreamType runs after isClickStream is set to true.
        isClickStream = true;
        showStreamType();

        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));

        isOpenFish = false;
        mGridViewPager.isOpenFish = false;

        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

        isShowSynchronizeLayout = false;
        if (isSync){
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_sync));
        }else {
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.more_async));
        }
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);

        VideoPlaybackWindow childAt1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Rate 0 resets to 1x with set_pb_video_speed(0,0). Any other rate is applied as
        // set_pb_video_speed(1,2) and multiple 2.
        if (childAt1.getRate() == 0) {//1为2倍
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));

            isShowSpeedUi = false;
            playback_ScalePanel.setVisibility(View.VISIBLE);

            setTextViewColor(3, false);
            multiple = 1;
            childAt1.set_pb_video_speed(0,0);
        } else {
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
            multiple =2;
            isShowSpeedUi = true;
            setTextViewColor(3,true);
            childAt1.set_pb_video_speed(1,2);
        }
        // Whichever branch ran, isShowSpeedUi ends false, including after it was set to true just
        // above.
        isShowSpeedUi = false;
    }


}
