package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedSeekBar;
import com.dalraren.eyeguard.view.phasedseekbar.SimplePhasedAdapter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Playback screen controller. Portrait and fullscreen toolbars each have their own bound views, so
 * any label or visibility change has to be made in both sets.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;

    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;

    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;


    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;

    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;

    /*全屏的控制按钮*/
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    @BindView(R.id.full_live_camera_settings_tv)
    MarqueeMustView full_live_camera_settings_tv;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;

    /**
     * Must be set before initView runs, because initView formats the current time with it. Its
     * pattern needs exactly one space between the date and the time.
     */
    private SimpleDateFormat simpleDateFormat;

    /*同步 异步播放*/
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;

    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;


    //逐帧播放
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;

    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;

    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;

    //设备菜单
    private View deviceMenuListView;
    /**
     * Null until the first initDeviceMenuListDialog call. After that the same dialog and its
     * buttons are reused.
     */
    private Dialog deviceMenuListDialog;
    private TextView playback_device_menu_list_name;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_faceSearch;
    private Button playback_menu_playback;
    private Button playback_menu_live;
    private Button playback_menu_configuration;
    private Button playback_menu_deiviceEdte;

    /*loading动画*/
    private WaitDialog m_WaitDialog;

    /**
     * Builds the device menu dialog on the first call only. Every call, including the first, ends
     * by showing it.
     */
    private void initDeviceMenuListDialog() {
        //初始化布局
        if (deviceMenuListDialog == null) {
            // The layout and ids are shared with the live screen, so these views keep their live_
            // ids even though the fields are named playback_.
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            playback_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            playback_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            playback_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            playback_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            playback_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            playback_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            playback_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            playback_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            playback_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            playback_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            playback_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            playback_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            playback_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            // All six buttons report to this fragment's onClick, which must tell them apart by
            // view.
            playback_menu_faceDataBase.setOnClickListener(PlaybackFragment.this);
            playback_menu_faceSearch.setOnClickListener(PlaybackFragment.this);
            playback_menu_deiviceEdte.setOnClickListener(PlaybackFragment.this);
            playback_menu_configuration.setOnClickListener(PlaybackFragment.this);
            playback_menu_live.setOnClickListener(PlaybackFragment.this);
            playback_menu_playback.setOnClickListener(PlaybackFragment.this);

            // Live is drawn unselected and Playback selected, because this dialog is opened from
            // the playback screen. These styles are set once, so they never change on later shows.
            playback_menu_live.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.device_live), null, null);
            playback_menu_live.setTextColor(Color.BLACK);
            playback_menu_playback.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.mipmap.device_playback_selected),
                    null, null);
            playback_menu_playback.setTextColor(getResources().getColor(R.color.main_color));

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);///将自定义的布局文件设置给dialog
            Window mWindow = deviceMenuListDialog.getWindow();///获得dialog的window窗口
            WindowManager.LayoutParams lp = mWindow.getAttributes();///获得window窗口的属性
            mWindow.setGravity(Gravity.BOTTOM);///设置窗口在底部
            // Makes the window as wide as the current default display, measured when the dialog is
            // first built. A later rotation does not resize it.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();///设置窗口宽度为充满全屏
            // Tablets get a 250dp height and phones 220dp. dip2px turns these into pixels for the
            // device density.
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(250);///平板上的窗口高度
            } else {
                lp.height = UIUtils.dip2px(220);///手机上的窗口高度
            }
            mWindow.setAttributes(lp);///将属性设置给窗体
            deviceMenuListDialog.setCancelable(true);///可取消
        }
        // Runs on every call, so reopening only shows the cached dialog and builds nothing again.
        deviceMenuListDialog.show();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Both pager counters start at one page of one.
        playback_pager_num.setText("1/1");
        playback_full_pager_num.setText("1/1");

        // Checks the first child of the portrait screen group. That child must be a RadioButton,
        // or the cast throws ClassCastException.
        RadioButton firstButton = (RadioButton) playback_screen_bt.getChildAt(0);
        firstButton.setChecked(true);

        String appName = UIUtils.getString(R.string.app_name);
        // Only when the app name exactly matches this literal: turns on synchronized playback,
        // shows children 2 and 3 of both screen groups, and hides the sync/async switch. Sync is
        // then fixed, so there is nothing to toggle. Any other name leaves isSynchronize and these
        // views as they are.
        if (appName.equals("中興保全NVR影像監控系统Pro")) {
            isSynchronize = true;
            playback_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            //隐藏同异步播放按钮
            playback_full_synchronize_bt_layout.setVisibility(View.GONE);
        }

        /*视频清晰度*/
        playback_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_full_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_full_synchronize_play.setText(UIUtils.getString(R.string.TK_Sync));

        playback_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        playback_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        tv_playback_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_full_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));

        m_WaitDialog = new WaitDialog(getActivity(), R.string.TK_Querying);

        playback_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_seelecte_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
        playback_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));

        playback_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));

        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));
        tv_playback_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));

        full_live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        playback_full_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        playback_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        playback_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_full_play_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        playback_full_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_full_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_SyncAsyncPlay));
        playback_full_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));

        playback_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));

        playback_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        playback_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        playback_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));

        ll_playback_time.setVisibility(View.VISIBLE);
        playback_screen_layout.setVisibility(View.VISIBLE);
        full_ll_bottom_view.setVisibility(View.VISIBLE);

        // Two speed states backed by two selectors. Both seek bars start at position 0 and report
        // to this fragment, so PhasedListener callbacks can come from either bar.
        playback_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_psb_hor.setListener(this);
        playback_psb_hor.setPosition(0);

        playback_full_psb_hor.setAdapter(new SimplePhasedAdapter(getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_full_psb_hor.setListener(this);
        playback_full_psb_hor.setPosition(0);

        // The order of adding sets each view's index in tvList: portrait toolbar entries 0-3,
        // fullscreen 4-7, fisheye entries 8-9. Code that reads tvList by index depends on this
        // order.
        tvList.add(playback_screen_tv);
        tvList.add(playback_stream_tv);
        tvList.add(playback_synchronize_tv);
        tvList.add(playback_speed_tv);

        tvList.add(playback_full_screen_tv);
        tvList.add(playback_full_stream_tv);
        tvList.add(playback_full_synchronize_tv);
        tvList.add(playback_full_speed_tv);

        tvList.add(playback_full_panorama_mode_tv);
        tvList.add(playback_full_fish_tv);

        Context context = MyApplication.getContext();
        // Reads the app-wide ShowText preference, defaulting to true when it was never saved. When
        // it is false, nothing below changes visibility and the layout's own visibilities stay.
        boolean isShowText = context.getSharedPreferences("ShowText", Context.MODE_PRIVATE).getBoolean("isShowText", true);
        if (isShowText) {
            // Decides which toolbar entries have room to show. Date, audio, speed, frame play and
            // portrait fullscreen are hidden, while the fullscreen toolbar keeps its own
            // fullscreen toggle.
            playback_screen_tv.setVisibility(View.VISIBLE);
            playback_stream_tv.setVisibility(View.VISIBLE);
            playback_synchronize_tv.setVisibility(View.VISIBLE);
            playback_speed_tv.setVisibility(View.GONE);

            playback_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_fish_tv.setVisibility(View.VISIBLE);

            playback_date_tv.setVisibility(View.GONE);
            playback_seelecte_time_tv.setVisibility(View.VISIBLE);

            playback_audio_open_tv.setVisibility(View.GONE);
            playback_fullscreen_tv.setVisibility(View.GONE);
            playback_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_frame_play_tv.setVisibility(View.GONE);

            playback_down_tv.setVisibility(View.VISIBLE);

            full_live_camera_settings_tv.setVisibility(View.VISIBLE);
            playback_full_down_tv.setVisibility(View.VISIBLE);

            playback_full_screen_tv.setVisibility(View.VISIBLE);
            playback_full_stream_tv.setVisibility(View.VISIBLE);
            playback_full_synchronize_tv.setVisibility(View.VISIBLE);
            playback_full_speed_tv.setVisibility(View.GONE);


            playback_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_full_fish_tv.setVisibility(View.VISIBLE);

            playback_full_play_tv.setVisibility(View.GONE);
            playback_full_date_tv.setVisibility(View.GONE);
            playback_full_time_tv.setVisibility(View.VISIBLE);
            playback_full_audio_open_tv.setVisibility(View.GONE);
            playback_full_fullscreen_tv.setVisibility(View.VISIBLE);
            playback_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_full_frame_play_tv.setVisibility(View.GONE);
        }

        playback_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_full_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_local.setText(UIUtils.getString(R.string.TK_LocalVideo));
        playback_cloud.setText(UIUtils.getString(R.string.TK_CloudVideo));

        //获取当前时间
        Date time = Calendar.getInstance().getTime();
        // The formatted time is split on spaces. split[0] is the date and split[1] the time. With
        // a pattern like "yyyy-MM-dd HH:mm:ss" this gives two parts. A pattern without a space
        // throws ArrayIndexOutOfBoundsException on split[1]. With extra spaces the time text gets
        // only the second token.
        String format = simpleDateFormat.format(time);
        String[] split = format.split(" ");
        tv_playback_year_month_data.setText(split[0]);
        tv_playback_hour_minutes_seconds.setText(split[1]);
    }

    /**
     * 初始化鱼眼三通道，移动控制的dialog
     */
    private void initFishDialog() {
        // Creates the fisheye dialog once with the same style as the device menu. No content view
        // is set here, so it shows whatever content was set on it elsewhere.
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);

        }
        // Runs on every call, so repeated taps reuse the one dialog instead of stacking new ones.
        fishModeDialog.show();
    }
}
