package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordDateList;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static RecordDateList recordDateList;
    /**
     * Static device list passed to registerCloudDevice. It is shared across instances.
     */
    private static List<DeviceInfo> playbackDeviceInfoList = null;
    public boolean playLocalOrCloud;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;  // 桌面标尺
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;  // 全屏的标尺

    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;

    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;                          // 桌面悬浮框
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;                   // 显示设备菜单
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;                    // 全屏悬浮框
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;                                          // 当前窗口数
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;                  // 全屏当前窗口数
    @BindView(R.id.playback_screen)
    ImageView playback_screen;                             // 桌面窗口数
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;                        // 全屏窗口数

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;                                         // 全屏码流
    @BindView(R.id.playback_stream)
    ImageView playback_stream;                                              // 码流

    @BindView(R.id.playback_date)
    ImageView playback_date;                                               // 日期选择时间菜单
    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;                                      // 选择时间
    @BindView(R.id.tv_playback_hour_minutes_seconds)
    TextView tv_playback_hour_minutes_seconds;                             // 时分秒显示
    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;                                        // 同步播放
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;                                   // 全屏同步播放

    @BindView(R.id.playback_speed)
    ImageView playback_speed;                                              // 播放速率
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;                                      // 播放全景模式
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;                                               // 重置鱼眼
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;

    @BindView(R.id.playback_play)
    ImageView playback_play;                                               // 播放暂停
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;


    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;                                               //  声音的开启

    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;                                               //  全屏按钮

    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;


    private List<RecordTimeSegment> mRecordTimeList;

    private int mScreenMode;
    /**
     * Index of the active child in mGridViewPager. It is used to look up the VideoPlaybackWindow
     * for every playback action.
     */
    private int mSelecteWindowID =0;       // 当期活动窗口,系统默认是0

    private Date mClickData;               // 选择的天的时间

    private Gson gson;


    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * Pool that runs the blocking cloud list requests away from the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();


    private Dialog record_playback_select;  // 日历dialog


    /**
     * Switches the fragment into cloud playback for the chosen day. It lays out the cloud
     * controls, registers the cloud devices, then loads and starts the day's records in the
     * selected window.
     */
    public void startCloudRecordPlay(){
        ChangeLocalAndCloudLayout(false);
        if(!playLocalOrCloud){
            changeCloudOrLocalUI(View.GONE);
        }

        playback_viewgroup.setVisibility(View.GONE);
        ((MainActivity)getActivity()).closePlaybackVedio();
        // Switches to mode 1 only if it is not already active, and checks the first radio button
        // in both the desktop and full-screen groups so the two stay in step.
        if (mScreenMode != 1) {
            mScreenMode = 1;

            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
        }

        mPlaybackFragmentPre.registerCloudDevice(mGridViewPager,playbackDeviceInfoList,this);

        // The window at the selected index may not exist. In that case the method returns after
        // the layout changes above, without fetching anything.
        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null){
            return;
        }

        if(mRecordTimeList==null){
            mRecordTimeList= new ArrayList<>();

        }
        mRecordTimeList.clear();
        Calendar calendar =Calendar.getInstance();
        // mClickData must be set, because Calendar.setTime throws on a null date.
        calendar.setTime(mClickData);
        final String format = sdf.format(calendar.getTime());
        // The record list is fetched on the pool thread. Every view change from this task is
        // posted back with runOnUiThread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                // An empty string means the day has no cloud records, so the window shows its
                // no-video state.
                if(cloudDayRecordeList.length()>0) {
                    final RecordData recordData = gson.fromJson(cloudDayRecordeList,RecordData.class);
                    if(recordData!=null ){
                        final List<RecordData.Data> result_list = recordData.getData();
                        // The adapter is built on the pool thread but attached to the RecyclerView
                        // on the UI thread.
                        final CloudVideoRecyclerViewAdapter adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                        adapter.setCloudVideoListItemListener(PlaybackFragment.this);
                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList,result_list,1);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playback_cloud_date_rv.setAdapter(adapter);
                                mPlaybackFragmentPre.starCloudRecordPlay(mGridViewPager,mSelecteWindowID,result_list,PlaybackFragment.this );
                            }
                        });

                    }

                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playbackWindow.noVideo();
                        }
                    });
                }

            }
        });
        // The scale panels receive the same list object that the background task passes to
        // setTimeStruct, so they share that instance rather than a copy.
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
        playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DATE));
        full_playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DATE));
        playback_pager_num.setVisibility(View.GONE);
        playback_full_pager_num.setVisibility(View.GONE);

        // Playback starts here, so both play buttons show the pause icon.
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        // Quality 1 shows the HD icons. Any other value shows the SD icons.
        if (playbackWindow.getVideoQuality() == 1) {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
        } else {
            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
        }
    }


    String hours ;
    String minutes ;
    String seconds ;
    private Dialog cloudVideoListDialog;
    SimpleDateFormat sdf;
    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv;
    private TextView playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;
    /**
     * Builds the cloud video list dialog once. Later calls reuse it unchanged.
     */
    private void initCloudVideoListDialog() {
        if(cloudVideoListDialog==null) {
            // Splits the time text into three fixed-width parts. For example "12:34:56" gives
            // "12:", "34:" and "56". The text must be at least 6 characters long. These values are
            // read only once, when the dialog is first built.
            hours =tv_playback_hour_minutes_seconds.getText().toString().substring(0,3);
            minutes =tv_playback_hour_minutes_seconds.getText().toString().substring(3,6);
            seconds =tv_playback_hour_minutes_seconds.getText().toString().substring(6);
            cloudVideoListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View rv_cloud_video = getActivity().getLayoutInflater().inflate(R.layout.cloud_video_date_recycleview_layout, null);
            playback_cloud_date_rv = rv_cloud_video.findViewById(R.id.playback_cloud_date_rv);
            playback_cloud_date_tv =  rv_cloud_video.findViewById(R.id.playback_cloud_date_tv);
            playback_cloud_date_tv_null =  rv_cloud_video.findViewById(R.id.playback_cloud_date_tv_null);
            playback_cloud_date_tv_null.setText(UIUtils.getString(R.string.TK_CurrentDayNoRecord));

            playback_cloud_date_bt =  rv_cloud_video.findViewById(R.id.playback_cloud_date_bt);
            playback_cloud_date_bt.setText(UIUtils.getString(R.string.TK_SelectDate));
            // The select-date button is handled by this fragment's onClick.
            playback_cloud_date_bt.setOnClickListener(this);



            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            playback_cloud_date_rv.setLayoutManager(manager);
            cloudVideoListDialog.setContentView(rv_cloud_video);
            Window dialogWindow = cloudVideoListDialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Uses the shorter side of the display, so the dialog has portrait width even in
            // landscape. For example, 1920x1080 gives 1080.
            lp.width = (display.getWidth() > display.getHeight() ? display.getHeight()
                    : display.getWidth());
            // The dialog is 500dp high on tablets and 300dp high on other devices.
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(500);
            } else {
                lp.height = UIUtils.dip2px(300);
            }
            dialogWindow.setAttributes(lp);
            // The dialog can be closed with the back key.
            cloudVideoListDialog.setCancelable(true);
        }
    }

    @Override
    public void onCloudVideoListItemListener(String fileName) {
        VideoPlaybackWindow playbackWindow  = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(playbackWindow ==null){return;}
        // The current cloud stream is stopped before the new file opens, so each window plays one
        // stream at a time.
        playbackWindow.stopCloudVideo();
        playbackWindow.openCloudVideo(fileName);
        cloudVideoListDialog.dismiss();
    }

    /**
     * Hands the next-file request to the presenter, along with the list view and the selected
     * window.
     */
    public void playNextOneVideo(String file){
        mPlaybackFragmentPre.playNextOneVideo(getActivity(),playback_cloud_date_rv,mGridViewPager,mSelecteWindowID,file);
    }


    /**
     * GONE moves the device list, date, audio and full-screen containers into the horizontal
     * bottom bar and hides every other control. Any other value hides and empties that bar, then
     * applies the value to the same controls.
     */
    private void changeCloudOrLocalUI( int visibility) {

        LinearLayout playback_device_menu_list_ly = (LinearLayout) playback_device_menu_list.getParent();  //桌面设备列表
        LinearLayout playback_screen_ly = (LinearLayout) playback_screen.getParent();                       //桌面窗口数
        LinearLayout playback_stream_ly = (LinearLayout) playback_stream.getParent();                       //桌面流
        LinearLayout playback_date_ly = (LinearLayout)  playback_date.getParent();                          //桌面录像
        LinearLayout playback_seelecte_time_ly = (LinearLayout) playback_seelecte_time.getParent();         //桌面时分秒
        LinearLayout playback_synchronize_ly = (LinearLayout)   playback_synchronize.getParent();           //桌面同步
        LinearLayout playback_speed_ly = (LinearLayout) playback_speed.getParent();                         //桌面速率
        LinearLayout playback_panorama_mode_ly = (LinearLayout) playback_panorama_mode.getParent();        //桌面播放全景
        LinearLayout playback_fish_ly  = (LinearLayout) playback_fish.getParent();                          //桌面重置鱼眼
        LinearLayout playback_audio_open_ly = (LinearLayout) playback_audio_open.getParent();               //桌面声音
        LinearLayout playback_frame_play_ly = (LinearLayout)  playback_frame_play.getParent();
        LinearLayout playback_fullscreen_ly  = (LinearLayout)  playback_fullscreen.getParent();            //桌面全屏

        LinearLayout playback_full_screen_ly = (LinearLayout) playback_full_screen.getParent();             //全屏窗口数
        LinearLayout playback_full_stream_ly =   (LinearLayout)  playback_full_stream.getParent();          //全屏流
        LinearLayout playback_full_time_ly =(LinearLayout)   playback_full_time.getParent();                //全屏时分秒
        LinearLayout playback_full_synchronize_ly = (LinearLayout)   playback_full_synchronize.getParent(); //全屏同步
        LinearLayout playback_full_speed_ly =(LinearLayout)    playback_full_speed.getParent();             //全屏速率
        LinearLayout playback_full_panorama_mode_ly = (LinearLayout) playback_full_panorama_mode.getParent(); //全屏播放全景
        LinearLayout playback_full_fish_ly = (LinearLayout) playback_full_fish.getParent();                  //全屏重置鱼眼
        LinearLayout playback_full_frame_play_ly = (LinearLayout)playback_full_frame_play.getParent();



        if(visibility==View.GONE){

            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            // The order of these addView calls sets the left-to-right order of the buttons in the
            // bar.
            playback_horizontal_screen_bottom.addView(playback_device_menu_list_ly);                  //添加 设备列表
            playback_horizontal_screen_bottom.addView(playback_date_ly);                              //添加录像日期
            playback_horizontal_screen_bottom.addView(playback_audio_open_ly);                        //添加声音
            playback_horizontal_screen_bottom.addView(playback_fullscreen_ly);                        //添加全屏

        }else{
            full_ll_bottom_view.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.removeAllViews();
        }

        playback_screen_ly.setVisibility(visibility);
        playback_stream_ly.setVisibility(visibility);
        playback_seelecte_time_ly.setVisibility(visibility);
        playback_synchronize_ly.setVisibility(visibility);
        playback_speed_ly.setVisibility(visibility);
        playback_panorama_mode_ly.setVisibility(visibility);
        playback_fish_ly.setVisibility(visibility);
        playback_frame_play_ly.setVisibility(visibility);


        playback_full_screen_ly.setVisibility(visibility);
        playback_full_stream_ly.setVisibility(visibility);
        playback_full_time_ly.setVisibility(visibility);
        playback_full_synchronize_ly.setVisibility(visibility);
        playback_full_speed_ly.setVisibility(visibility);
        playback_full_panorama_mode_ly.setVisibility(visibility);
        playback_full_fish_ly.setVisibility(visibility);
        playback_full_frame_play_ly.setVisibility(visibility);
    }

    private WaitDialog m_WaitDialog;
    /**
     * Fetches the cloud records for mClickData on a pool thread. It then fills the list dialog and
     * the timeline, and optionally starts the first file.
     */
    private void getCloudVideoList(final VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // Clears the static date list before the new day is loaded.
        recordDateList = null;
        // The wait dialog stays up while the fetch runs. It is closed only after the list dialog
        // is shown.
        m_WaitDialog.show();
        // The calendar dialog closes before the fetch starts, so only the wait dialog is visible
        // during loading.
        record_playback_select.dismiss();
        final String format = sdf.format(mClickData);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String cloudDayRecordeList = playbackWindow.getCloudDayRecordeList(format);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter adapter;
                // An empty response is turned into an empty RecordData, so an adapter still exists
                // and the dialog can show the "no record" text.
                if(cloudDayRecordeList.length()>0) {

                     recordData = gson.fromJson(cloudDayRecordeList,RecordData.class);
                    if(recordData!=null){
                        adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                        adapter.setCloudVideoListItemListener(PlaybackFragment.this);

                    }else{
                        adapter=null;
                    }
                }else{
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());
                    adapter = new CloudVideoRecyclerViewAdapter(getContext(),recordData);
                    adapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty day refreshes the timeline. An empty day leaves the
                        // scale panels showing the previous record times.
                        if (recordData!=null && recordData.getData().size()>0) {
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList,recordData.getData(),1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);
                            // When isPlay is set, the current cloud stream is stopped and the
                            // first file of the day is opened.
                            if(isPlay){
                                playbackWindow.stopCloudVideo();
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }
                        }else{
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // The dialog title shows the day string that was sent in the request.
                        playback_cloud_date_tv.setText(format);
                        playback_cloud_date_rv.setAdapter(adapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }
                });

            }
        });


    }
}
