package com.dalraren.eyeguard.fragment;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;

/**
 * 实时视频
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener {
    // UI
    ImageView iv_close_panorama;

    View v_a;

    private ImageView live_fish, live_full_fish;
    private ImageView live_fishmode_h, live_full_fishmode_h;
    private ImageView live_fishmode_v, live_full_fishmode_v;
    private ImageView live_fishmode_cruise, live_full_fishmode_cruise;
    private ImageView live_fishshow_fish, live_full_fishshow_fish;
    private ImageView iv_close_fish;

    private ImageView dialog_fishmode_h, dialog_full_fishmode_h;//鱼眼拆窗H四画面
    private ImageView dialog_fishmode_column, dialog_full_fishmode_column;//拆窗 左正 + 右四画面
    private ImageView dialog_fishmode_180, dialog_full_fishmode_180;//拆窗 左右圈
    private ImageView dialog_fishmode_90, dialog_full_fishmode_90;//拆窗 九窗口

    private ImageView live_full_panorama_mode;

    private RelativeLayout live_full_fish_layout;
    private LinearLayout live_add_favorites_lyout;
    private ImageView live_alarm, live_full_alarm;
    private LinearLayout live_alarm_group, live_full_alarm_group;
    private RadioGroup live_alarm_tabs_container, live_full_alarm_tabs_container;
    private RadioButton live_alarm_one, live_alarm_tow, live_alarm_three, live_alarm_four;
    private RadioButton live_full_alarm_one, live_full_alarm_tow, live_full_alarm_three, live_full_alarm_four;

    private ImageView live_add_favorites, live_full_add_favorites;
    private LinearLayout live_capture_and_rec;
    private ImageView live_capture;
    private ImageView live_full_more, live_full_back, iv_live_playback_back;

    private ImageView live_full_image_zoom_add, live_full_image_zoom_reduce, live_full_image_iris_add,
            live_full_image_iris_reduce, live_full_image_focus_add, live_full_image_focus_reduce;
    private TextView live_full_pager_num;
    /**
     * Public and static, so other classes can reach the current pager without holding this
     * fragment.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    private TextView live_customer, live_full_customer;


    private ImageView dialog2_fishmode_h, dialog2_fishmode_panorama;//四分屏和全景
    private ImageView dialog2_full_fishmode_h, dialog2_full_fishmode_panorama;//四分屏和全景
    private ImageView iv_close_io_control;
    private ImageView iv_ptz_close, iv_full_ptz_zoom, iv_full_ptz_iris, iv_full_ptz_focus;//PTZ关闭按钮，全屏缩放，光圈，焦距
    private ImageView iv_delete_ptz_preset_point, iv_full_delete_ptz_preset_point;//删除预置点
    private LinearLayout live_fishmode, live_full_fishmode;
    private LinearLayout live_fishmode_h_dialog1, live_fishmode_h_dialog2, live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2;
    private ImageView live_device_intercom, live_full_device_intercom;
    private RelativeLayout delecte_window;
    /**
     * The four direction animations are filled in initView from the arrow ImageViews. They stay
     * null until it runs.
     */
    private AnimationDrawable animationDrawableTop, animationDrawableBot, animationDrawableLeft, animationDrawableRight;
    private MarqueeMustView live_camera_settings_tv, live_audio_open_tv, live_add_favorites_tv, live_fish_tv, live_alarm_tv, live_device_menu_list_tv, live_device_intercom_tv;
    private MarqueeMustView live_full_audio_open_tv, live_full_add_favorites_tv,
            live_full_fish_tv, live_full_alarm_tv, live_full_fullscreen_tv, live_full_device_menu_list_tv;
    private RecyclerView full_favorites_group;
    private TextView full_add_to_favorites;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private LinearLayout live_full_add_favorites_layout, full_favorites_layout;

    private ImageView live_audio_open, live_camera_settings, live_device_menu_list;
    private ImageView live_full_capture, live_full_audio_open, live_full_device_menu_list, live_full_fullscreen;
    private ImageView live_full_focus, live_full_iris_reduce;

    //手动模式，按钮显示与动画显示
    private ImageView live_full_mist, live_full_light;

    /**
     * Binds every view of the live screen from the inflated root, sets the translated labels and
     * puts the screen into its starting state: single-window layout, page counter "1/1" and stream
     * icons taken from preferences. The fragment must be attached when this runs, because
     * getActivity() is dereferenced for drawables, inflaters and layout managers. tvList and
     * groups must already exist, because views are added to the first and the second is handed to
     * the favorites adapter.
     */
    private void initView(LinearLayout convertView) {
        // Label texts are set in code from UIUtils.getString rather than left to the layout XML.
        // Their language therefore follows that helper.
        tv_panorama_title = (TextView) convertView.findViewById(R.id.tv_panorama_title);
        tv_panorama_title.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));

        iv_close_panorama = (ImageView) convertView.findViewById(R.id.iv_close_panorama);
        ll_panorama_dialog = (LinearLayout) convertView.findViewById(R.id.ll_panorama_dialog);
        ll_vertical_screen = (LinearLayout) convertView.findViewById(R.id.ll_vertical_screen);
        live_capture = (ImageView) convertView.findViewById(R.id.live_capture);
        live_record = (ImageView) convertView.findViewById(R.id.live_record);
        live_screen = (ImageView) convertView.findViewById(R.id.live_screen);
        live_audio_open = (ImageView) convertView.findViewById(R.id.live_audio_open);
        live_ptz = (ImageView) convertView.findViewById(R.id.live_ptz);
        live_camera_settings = (ImageView) convertView.findViewById(R.id.live_camera_settings);
        live_stream = (ImageView) convertView.findViewById(R.id.live_stream);
        live_fullscreen = (ImageView) convertView.findViewById(R.id.live_fullscreen);
        ll_gone_view = (LinearLayout) convertView.findViewById(R.id.ll_gone_view);
        ll_bottom_view = (LinearLayout) convertView.findViewById(R.id.ll_bottom_view);
        iv_ptz_close = (ImageView) convertView.findViewById(R.id.iv_ptz_close);
        iv_delete_ptz_preset_point = (ImageView) convertView.findViewById(R.id.iv_delete_ptz_preset_point);
        iv_full_delete_ptz_preset_point = (ImageView) convertView.findViewById(R.id.iv_full_delete_ptz_preset_point);
        tv_ptz = (TextView) convertView.findViewById(R.id.tv_ptz);
        tv_ptz.setText(UIUtils.getString(R.string.TK_PTZ));
        tv_preset = (TextView) convertView.findViewById(R.id.tv_preset);
        tv_preset.setText(UIUtils.getString(R.string.TK_Preset));
        ll_botton_one = (LinearLayout) convertView.findViewById(R.id.ll_botton_one);
        live_device_intercom = (ImageView) convertView.findViewById(R.id.live_device_intercom); //手机间对讲
        live_device_intercom_tv = (MarqueeMustView) convertView.findViewById(R.id.live_device_intercom_tv); //手机间对讲
        live_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));
        live_image_zoom_add = (ImageView) convertView.findViewById(R.id.live_image_zoom_add);
        live_image_zoom_reduce = (ImageView) convertView.findViewById(R.id.live_image_zoom_reduce);
        live_image_iris_add = (ImageView) convertView.findViewById(R.id.live_image_iris_add);
        live_image_iris_reduce = (ImageView) convertView.findViewById(R.id.live_image_iris_reduce);
        live_image_focus_add = (ImageView) convertView.findViewById(R.id.live_image_focus_add);
        live_image_focus_reduce = (ImageView) convertView.findViewById(R.id.live_image_focus_reduce);
        ll_ptz_zoom = (LinearLayout) convertView.findViewById(R.id.ll_ptz_zoom);
        ll_ptz_iris = (LinearLayout) convertView.findViewById(R.id.ll_ptz_iris);
        ll_ptz_focus = (LinearLayout) convertView.findViewById(R.id.ll_ptz_focus);

        // Clicks on the normal PTZ zoom, iris and focus rows go to this fragment's onClick.
        ll_ptz_zoom.setOnClickListener(this);
        ll_ptz_iris.setOnClickListener(this);
        ll_ptz_focus.setOnClickListener(this);

        live_image_ptz_zoom = (ImageView) convertView.findViewById(R.id.live_image_ptz_zoom);
        live_image_ptz_iris = (ImageView) convertView.findViewById(R.id.live_image_ptz_iris);
        live_image_ptz_focus = (ImageView) convertView.findViewById(R.id.live_image_ptz_focus);

        live_more = (ImageView) convertView.findViewById(R.id.live_more);

        // Checking the first child, the layout_1 icon and frequencyDivision = 1 all describe the
        // same single-window layout. Change them together or the button state, icon and split
        // count will disagree. The first child must be a RadioButton or the cast throws.
        live_screen_bt = (RadioGroup) convertView.findViewById(R.id.live_screen_bt);
        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
        // The normal layout button starts on the single-window icon, which matches the first radio
        // child checked above.
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        // Both the normal and the full-screen split counts start at 1, so switching to full screen
        // starts from the same single-window layout.
        frequencyDivision = 1;
        frequencyDivisionFull = 1;
        // This field is static, so every LiveFragment instance shares it. Each call here replaces
        // it with the pager from the latest inflated view.
        mDraggableGridViewPager = (DraggableGridViewPager) convertView.findViewById(R.id.live_scroll_view);
        live_screen_layout = (RelativeLayout) convertView.findViewById(R.id.live_screen_layout);

        live_qualitygroup = (LinearLayout) convertView.findViewById(R.id.live_qualitygroup);
        live_capture_and_rec = (LinearLayout) convertView.findViewById(R.id.live_capture_and_rec);
        live_qualityHD = (TextView) convertView.findViewById(R.id.live_qualityHD);
        live_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_qualityFluency = (TextView) convertView.findViewById(R.id.live_qualityFluency);
        live_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_qualityMobile = (TextView) convertView.findViewById(R.id.live_qualityMobile);
        live_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));

        live_pager_num = (TextView) convertView.findViewById(R.id.live_pager_num);
        live_full_pager_num = (TextView) convertView.findViewById(R.id.live_full_pager_num);
        iv_live_playback_back = (ImageView) convertView.findViewById(R.id.iv_live_playback_back);
        // "1/1" matches the single-window layout set above: one page out of one.
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");

        live_fish = (ImageView) convertView.findViewById(R.id.live_fish);
        live_play_stop = (ImageView) convertView.findViewById(R.id.live_play_stop);
        live_customer = (TextView) convertView.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // The custom button is hidden only when the app_name resource equals this exact string.
        // Any other or translated app name keeps it visible.
        if (UIUtils.getString(R.string.app_name).equals("示例安防客户端Pro")) {
            live_customer.setVisibility(View.GONE);
        }

        live_fishmode = (LinearLayout) convertView.findViewById(R.id.live_fishmode); //鱼眼下拉模式
        // The fish-eye mode drop-down forwards its clicks to this fragment.
        live_fishmode.setOnClickListener(this);
        live_fishmode_h = (ImageView) convertView.findViewById(R.id.live_fishmode_h);
        live_fishmode_v = (ImageView) convertView.findViewById(R.id.live_fishmode_v);
        live_fishmode_cruise = (ImageView) convertView.findViewById(R.id.live_fishmode_cruise);
        live_fishshow_fish = (ImageView) convertView.findViewById(R.id.live_fishshow_fish); //鱼眼启动按钮
        iv_close_fish = (ImageView) convertView.findViewById(R.id.iv_close_fish);
        tv_fish_title = (TextView) convertView.findViewById(R.id.tv_fish_title);
        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));

        live_fishmode_h_dialog1 = (LinearLayout) convertView.findViewById(R.id.live_fishmode_h_dialog1);
        dialog_fishmode_h = (ImageView) convertView.findViewById(R.id.dialog_fishmode_h);
        dialog_fishmode_column = (ImageView) convertView.findViewById(R.id.dialog_fishmode_column);
        dialog_fishmode_180 = (ImageView) convertView.findViewById(R.id.dialog_fishmode_180);
        dialog_fishmode_90 = (ImageView) convertView.findViewById(R.id.dialog_fishmode_90);

        live_fishmode_h_dialog2 = (LinearLayout) convertView.findViewById(R.id.live_fishmode_h_dialog2);
        dialog2_fishmode_h = (ImageView) convertView.findViewById(R.id.dialog2_fishmode_h);
        dialog2_fishmode_panorama = (ImageView) convertView.findViewById(R.id.dialog2_fishmode_panorama);

        live_panorama_mode = (ImageView) convertView.findViewById(R.id.live_panorama_mode);//全景模式下拉
        live_panorama_mode_view6 = (ImageView) convertView.findViewById(R.id.live_panorama_mode_view6);
        live_panorama_mode_layout = (MultiLineRadioGroup) convertView.findViewById(R.id.live_panorama_mode_layout);
        live_add_favorites = (ImageView) convertView.findViewById(R.id.live_add_favorites);
        live_add_favorites_lyout = (LinearLayout) convertView.findViewById(R.id.live_add_favorites_lyout);
        /**
         * 报警模式
         */
        live_alarm = (ImageView) convertView.findViewById(R.id.live_alarm);
        live_alarm_group = (LinearLayout) convertView.findViewById(R.id.live_alarm_group);
        live_alarm_tabs_container = (RadioGroup) convertView.findViewById(R.id.live_alarm_tabs_container);
        live_alarm_one = (RadioButton) convertView.findViewById(R.id.live_alarm_one);
        live_alarm_tow = (RadioButton) convertView.findViewById(R.id.live_alarm_tow);
        live_alarm_three = (RadioButton) convertView.findViewById(R.id.live_alarm_three);
        live_alarm_four = (RadioButton) convertView.findViewById(R.id.live_alarm_four);
        iv_close_io_control = (ImageView) convertView.findViewById(R.id.iv_close_io_control);
        tv_live_io_control = (TextView) convertView.findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmByIO));
        live_device_menu_list = (ImageView) convertView.findViewById(R.id.live_device_menu_list); //设备功能菜单列表

        live_real_time_mode = (TextView) convertView.findViewById(R.id.live_real_time_mode);
        live_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_smoooth_mode = (TextView) convertView.findViewById(R.id.live_smoooth_mode);
        live_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_play_mode = (ImageView) convertView.findViewById(R.id.live_play_mode);//播放模式

        live_screen_tv = (MarqueeMustView) convertView.findViewById(R.id.live_screen_tv);
        live_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_stream_tv = (MarqueeMustView) convertView.findViewById(R.id.live_stream_tv);
        live_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_ptz_tv = (MarqueeMustView) convertView.findViewById(R.id.live_ptz_tv);
        live_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_camera_settings_tv = (MarqueeMustView) convertView.findViewById(R.id.live_camera_settings_tv); //摄像头画面设置
        live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        live_panorama_mode_tv = (MarqueeMustView) convertView.findViewById(R.id.live_panorama_mode_tv);
        live_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_fish_tv = (MarqueeMustView) convertView.findViewById(R.id.live_fish_tv); //鱼眼
        live_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_alarm_tv = (MarqueeMustView) convertView.findViewById(R.id.live_alarm_tv); //报警输出控制
        live_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_audio_open_tv = (MarqueeMustView) convertView.findViewById(R.id.live_audio_open_tv);
        live_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_add_favorites_tv = (MarqueeMustView) convertView.findViewById(R.id.live_add_favorites_tv);
        live_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_fullscreen_tv = (MarqueeMustView) convertView.findViewById(R.id.live_fullscreen_tv);
        live_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        live_play_mode_tv = (MarqueeMustView) convertView.findViewById(R.id.live_play_mode_tv);
        live_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_device_menu_list_tv = (MarqueeMustView) convertView.findViewById(R.id.live_device_menu_list_tv); //设备功能菜单列表
        live_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
        ll_alarm_group_1 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_group_1);
        ll_alarm_group_2 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_group_2);
        ll_alarm_group_3 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_group_3);
        ll_alarm_group_4 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_group_4);

        // These four views and the four v_p views below are bound by id only. Nothing else in this
        // method touches them.
        v_a = convertView.findViewById(R.id.v_a);
        v_b = convertView.findViewById(R.id.v_b);
        v_c = convertView.findViewById(R.id.v_c);
        v_d = convertView.findViewById(R.id.v_d);
        v_p_a = convertView.findViewById(R.id.v_p_a);
        v_p_b = convertView.findViewById(R.id.v_p_b);
        v_p_c = convertView.findViewById(R.id.v_p_c);
        v_p_d = convertView.findViewById(R.id.v_p_d);

        tv_group_active_1 = (TextView) convertView.findViewById(R.id.tv_group_active_1);
        tv_group_active_1.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_2 = (TextView) convertView.findViewById(R.id.tv_group_active_2);
        tv_group_active_2.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_3 = (TextView) convertView.findViewById(R.id.tv_group_active_3);
        tv_group_active_3.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_active_4 = (TextView) convertView.findViewById(R.id.tv_group_active_4);
        tv_group_active_4.setText(UIUtils.getString(R.string.TK_Active));
        tv_group_de_active_1 = (TextView) convertView.findViewById(R.id.tv_group_de_active_1);
        tv_group_de_active_1.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_2 = (TextView) convertView.findViewById(R.id.tv_group_de_active_2);
        tv_group_de_active_2.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_3 = (TextView) convertView.findViewById(R.id.tv_group_de_active_3);
        tv_group_de_active_3.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_group_de_active_4 = (TextView) convertView.findViewById(R.id.tv_group_de_active_4);
        tv_group_de_active_4.setText(UIUtils.getString(R.string.TK_De_Active));

        tv_live_alarm_group_1 = (TextView) convertView.findViewById(R.id.tv_live_alarm_group_1);
        tv_live_alarm_group_1.setText(UIUtils.getString(R.string.TK_AlarmOut_1));
        tv_live_alarm_group_2 = (TextView) convertView.findViewById(R.id.tv_live_alarm_group_2);
        tv_live_alarm_group_2.setText(UIUtils.getString(R.string.TK_AlarmOut_2));
        tv_live_alarm_group_3 = (TextView) convertView.findViewById(R.id.tv_live_alarm_group_3);
        tv_live_alarm_group_3.setText(UIUtils.getString(R.string.TK_AlarmOut_3));
        tv_live_alarm_group_4 = (TextView) convertView.findViewById(R.id.tv_live_alarm_group_4);
        tv_live_alarm_group_4.setText(UIUtils.getString(R.string.TK_AlarmOut_4));

        tv_full_live_alarm_group_1 = (TextView) convertView.findViewById(R.id.tv_full_live_alarm_group_1);
        tv_full_live_alarm_group_1.setText(UIUtils.getString(R.string.TK_AlarmOut_1));
        tv_full_live_alarm_group_2 = (TextView) convertView.findViewById(R.id.tv_full_live_alarm_group_2);
        tv_full_live_alarm_group_2.setText(UIUtils.getString(R.string.TK_AlarmOut_2));
        tv_full_live_alarm_group_3 = (TextView) convertView.findViewById(R.id.tv_full_live_alarm_group_3);
        tv_full_live_alarm_group_3.setText(UIUtils.getString(R.string.TK_AlarmOut_3));
        tv_full_live_alarm_group_4 = (TextView) convertView.findViewById(R.id.tv_full_live_alarm_group_4);
        tv_full_live_alarm_group_4.setText(UIUtils.getString(R.string.TK_AlarmOut_4));

        // tvList collects only these three normal-toolbar labels. The PTZ, camera settings,
        // panorama, fish, alarm, audio, favorites and device menu labels are not added.
        tvList.add(live_screen_tv);
        tvList.add(live_stream_tv);
        tvList.add(live_play_mode_tv);

        /*全屏TextView id*/
        live_full_screen_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_screen_tv);
        live_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_full_stream_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_stream_tv);
        live_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_full_ptz_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_ptz_tv);
        live_full_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_full_panorama_mode_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_panorama_mode_tv);
        live_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_full_fish_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_fish_tv);
        live_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_full_alarm_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_alarm_tv);//IO 控制
        live_full_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_full_add_favorites_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_add_favorites_tv);
        live_full_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_full_play_stop_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_play_stop_tv);
        live_full_play_stop_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        live_full_fullscreen_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_fullscreen_tv);
        live_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        live_full_audio_open_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_audio_open_tv);
        live_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_full_play_mode = (ImageView) convertView.findViewById(R.id.live_full_play_mode);//播放模式
        live_full_play_mode_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_play_mode_tv);
        live_full_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));

        live_full_real_time_mode = (TextView) convertView.findViewById(R.id.live_full_real_time_mode);
        live_full_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_full_smoooth_mode = (TextView) convertView.findViewById(R.id.live_full_smoooth_mode);
        live_full_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_full_device_menu_list_tv = (MarqueeMustView) convertView.findViewById(R.id.live_full_device_menu_list_tv); //设备功能菜单列表
        live_full_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        // The full-screen toolbar adds six labels to the same list: screen, stream, play mode,
        // panorama, fish and alarm.
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);

        /**
         *按钮文字显示
         */
        if (MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE).getBoolean("isShowText", true)) { //是否显示按钮文字，默认显示
            live_screen_tv.setVisibility(View.GONE);
            live_stream_tv.setVisibility(View.GONE);
            live_ptz_tv.setVisibility(View.VISIBLE);
            live_camera_settings_tv.setVisibility(View.VISIBLE);
            live_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_fish_tv.setVisibility(View.VISIBLE);
            live_alarm_tv.setVisibility(View.VISIBLE);
            live_audio_open_tv.setVisibility(View.GONE);
            live_add_favorites_tv.setVisibility(View.VISIBLE);
            live_play_mode_tv.setVisibility(View.VISIBLE);//播放模式
            live_device_menu_list_tv.setVisibility(View.VISIBLE); //设备功能菜单列表
            live_device_intercom_tv.setVisibility(View.GONE);//手机间对讲

            live_fullscreen_tv.setVisibility(View.GONE);
            /** -----------------全屏------------- */
            live_full_screen_tv.setVisibility(View.GONE);
            live_full_stream_tv.setVisibility(View.GONE);
            live_full_ptz_tv.setVisibility(View.GONE);
            live_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_full_fish_tv.setVisibility(View.GONE);
            live_full_alarm_tv.setVisibility(View.GONE);
            live_full_add_favorites_tv.setVisibility(View.VISIBLE);
            live_full_play_stop_tv.setVisibility(View.GONE);
            live_full_fullscreen_tv.setVisibility(View.VISIBLE);
            live_full_audio_open_tv.setVisibility(View.GONE);
            live_full_play_mode_tv.setVisibility(View.VISIBLE);
            live_full_device_menu_list_tv.setVisibility(View.VISIBLE);

        }

        live_land_scop_right = (LinearLayout) convertView.findViewById(R.id.live_land_scop_right);
        live_full_capture = (ImageView) convertView.findViewById(R.id.live_full_capture);
        live_full_record = (ImageView) convertView.findViewById(R.id.live_full_record);
        live_full_device_intercom = (ImageView) convertView.findViewById(R.id.live_full_device_intercom); //手机间对讲

        live_full_screen_bt = (RadioGroup) convertView.findViewById(R.id.live_full_screen_bt);
        live_full_qualitygroup = (LinearLayout) convertView.findViewById(R.id.live_full_qualitygroup);
        live_full_qualityHD = (TextView) convertView.findViewById(R.id.live_full_qualityHD);
        live_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_full_qualityFluency = (TextView) convertView.findViewById(R.id.live_full_qualityFluency);
        live_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        // This full-screen quality label is looked up but is given no text here, unlike the normal
        // one, which is set to TK_Stream3.
        live_full_qualityMobile = (TextView) convertView.findViewById(R.id.live_full_qualityMobile);
        live_land_scop_bottom = (LinearLayout) convertView.findViewById(R.id.live_land_scop_bottom);
        live_land_scop_bottom_more = (LinearLayout) convertView.findViewById(R.id.live_land_scop_bottom_more);
        ll_live_bottom_hide = (LinearLayout) convertView.findViewById(R.id.ll_live_bottom_hide);
        live_full_screen = (ImageView) convertView.findViewById(R.id.live_full_screen);
        live_full_audio_open = (ImageView) convertView.findViewById(R.id.live_full_audio_open);
        live_full_more = (ImageView) convertView.findViewById(R.id.live_full_more);

        live_full_back = (ImageView) convertView.findViewById(R.id.live_full_back);
        live_full_ptz = (ImageView) convertView.findViewById(R.id.live_full_ptz); //全屏PTZ
        live_full_stream = (ImageView) convertView.findViewById(R.id.live_full_stream);
        live_full_fullscreen = (ImageView) convertView.findViewById(R.id.live_full_fullscreen);
        live_full_play_stop = (ImageView) convertView.findViewById(R.id.live_full_play_stop);
        live_full_add_favorites = (ImageView) convertView.findViewById(R.id.live_full_add_favorites);
        live_full_add_favorites_layout = (LinearLayout) convertView.findViewById(R.id.live_full_add_favorites_layout);
        full_favorites_layout = (LinearLayout) convertView.findViewById(R.id.full_favorites_layout);
        // This lookup searches only inside full_favorites_layout. The add-to-favorites text must
        // be a descendant of that layout.
        full_add_to_favorites = (TextView) full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = (RecyclerView) convertView.findViewById(R.id.full_favorites_group);
        LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(getActivity());
        layoutManagerTwo.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(layoutManagerTwo);
        // The full-screen favorites adapter receives groups at creation. The fragment registers
        // itself both to show the add-favorites dialog and to receive the add action.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(), groups);
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);
        // The header is inflated against the RecyclerView with attachToRoot false. Its layout
        // params are built for that list, but the adapter decides where the header appears.
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.full_item_head_layout, full_favorites_group, false);
        TextView full_add_favorites_tx = (TextView) viewHead.findViewById(R.id.full_add_favorites_tx);
        full_add_favorites_tx.setText(UIUtils.getString(R.string.TK_Add));
        fullRecyclerViewAdapter.setHeadView(viewHead);

        ll_full_ptz_zoom = (LinearLayout) convertView.findViewById(R.id.ll_full_ptz_zoom);
        ll_full_ptz_iris = (LinearLayout) convertView.findViewById(R.id.ll_full_ptz_iris);
        ll_full_ptz_focus = (LinearLayout) convertView.findViewById(R.id.ll_full_ptz_focus);

        // Clicks on the full-screen zoom, iris and focus rows, and on the PTZ top bar, go to this
        // fragment's onClick.
        ll_full_ptz_zoom.setOnClickListener(this);
        ll_full_ptz_iris.setOnClickListener(this);
        ll_full_ptz_focus.setOnClickListener(this);
        ll_ptz_top = (LinearLayout) convertView.findViewById(R.id.ll_ptz_top);
        ll_ptz_top.setOnClickListener(this);
        live_full_fish = (ImageView) convertView.findViewById(R.id.live_full_fish);
        live_full_fish_layout = (RelativeLayout) convertView.findViewById(R.id.live_full_fish_layout);
        // The whole full-screen fish-eye layout is registered for clicks, not just its icon.
        live_full_fish_layout.setOnClickListener(this);
        live_full_fishmode = (LinearLayout) convertView.findViewById(R.id.live_full_fishmode);
        tv_full_fish = (TextView) convertView.findViewById(R.id.tv_full_fish);
        tv_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        live_full_fishmode_h_dialog1 = (LinearLayout) convertView.findViewById(R.id.live_full_fishmode_h_dialog1);
        live_full_fishmode_h_dialog2 = (LinearLayout) convertView.findViewById(R.id.live_full_fishmode_h_dialog2);
        live_full_fishmode_h = (ImageView) convertView.findViewById(R.id.live_full_fishmode_h);
        live_full_fishmode_v = (ImageView) convertView.findViewById(R.id.live_full_fishmode_v);
        live_full_fishmode_cruise = (ImageView) convertView.findViewById(R.id.live_full_fishmode_cruise);
        live_full_fishshow_fish = (ImageView) convertView.findViewById(R.id.live_full_fishshow_fish);
        dialog_full_fishmode_h = (ImageView) convertView.findViewById(R.id.dialog_full_fishmode_h);
        dialog_full_fishmode_column = (ImageView) convertView.findViewById(R.id.dialog_full_fishmode_column);
        dialog_full_fishmode_180 = (ImageView) convertView.findViewById(R.id.dialog_full_fishmode_180);
        dialog_full_fishmode_90 = (ImageView) convertView.findViewById(R.id.dialog_full_fishmode_90);
        dialog2_full_fishmode_h = (ImageView) convertView.findViewById(R.id.dialog2_full_fishmode_h);
        dialog2_full_fishmode_panorama = (ImageView) convertView.findViewById(R.id.dialog2_full_fishmode_panorama);
        live_full_alarm = (ImageView) convertView.findViewById(R.id.live_full_alarm);
        live_full_panorama_mode = (ImageView) convertView.findViewById(R.id.live_full_panorama_mode);
        live_full_panorama_mode_view6 = (ImageView) convertView.findViewById(R.id.live_full_panorama_mode_view6);
        live_full_panorama_mode_layout = (MultiLineRadioGroup) convertView.findViewById(R.id.live_full_panorama_mode_layout);
        live_full_panorama_mode_ll = (MultiLineRadioGroup) convertView.findViewById(R.id.live_full_panorama_mode_ll);

        // 全景模式
        live_full_panorama_mode_ll.setOnClickListener(this);
        tv_full_PanoramicFishEye = (TextView) convertView.findViewById(R.id.tv_full_PanoramicFishEye);
        tv_full_PanoramicFishEye.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_full_alarm_group = (LinearLayout) convertView.findViewById(R.id.live_full_alarm_group);//全屏IO布局
        live_full_alarm_tabs_container = (RadioGroup) convertView.findViewById(R.id.live_full_alarm_tabs_container);
        live_full_alarm_one = (RadioButton) convertView.findViewById(R.id.live_full_alarm_one);
        live_full_alarm_tow = (RadioButton) convertView.findViewById(R.id.live_full_alarm_tow);
        live_full_alarm_three = (RadioButton) convertView.findViewById(R.id.live_full_alarm_three);
        live_full_alarm_four = (RadioButton) convertView.findViewById(R.id.live_full_alarm_four);
        tv_full_live_io_control = (TextView) convertView.findViewById(R.id.tv_full_live_io_control);
        tv_full_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmByIO));
        ll_alarm_out_1 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_out_1);
        ll_alarm_out_2 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_out_2);
        ll_alarm_out_3 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_out_3);
        ll_alarm_out_4 = (LinearLayout) convertView.findViewById(R.id.ll_alarm_out_4);

        tv_active_1 = (TextView) convertView.findViewById(R.id.tv_active_1);
        tv_active_1.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_2 = (TextView) convertView.findViewById(R.id.tv_active_2);
        tv_active_2.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_3 = (TextView) convertView.findViewById(R.id.tv_active_3);
        tv_active_3.setText(UIUtils.getString(R.string.TK_Active));
        tv_active_4 = (TextView) convertView.findViewById(R.id.tv_active_4);
        tv_active_4.setText(UIUtils.getString(R.string.TK_Active));

        tv_de_active_1 = (TextView) convertView.findViewById(R.id.tv_de_active_1);
        tv_de_active_1.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_2 = (TextView) convertView.findViewById(R.id.tv_de_active_2);
        tv_de_active_2.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_3 = (TextView) convertView.findViewById(R.id.tv_de_active_3);
        tv_de_active_3.setText(UIUtils.getString(R.string.TK_De_Active));
        tv_de_active_4 = (TextView) convertView.findViewById(R.id.tv_de_active_4);
        tv_de_active_4.setText(UIUtils.getString(R.string.TK_De_Active));
        live_full_customer = (TextView) convertView.findViewById(R.id.live_full_customer);
        // The full-screen custom label is made visible in code before the app-name check, so its
        // XML visibility has no effect.
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // This is the same app-name check as for the normal toolbar. Here the button is first
        // forced VISIBLE, so only the exact app-name match hides it. The normal button instead
        // keeps its XML visibility when the name does not match.
        if (UIUtils.getString(R.string.app_name).equals("示例安防客户端Pro")) {
            live_full_customer.setVisibility(View.GONE);
        }
        live_full_device_menu_list = (ImageView) convertView.findViewById(R.id.live_full_device_menu_list); //设备功能菜单列表
        //预置点功能
        tv_full_ptz = (TextView) convertView.findViewById(R.id.tv_full_ptz);
        tv_full_ptz.setText(UIUtils.getString(R.string.TK_PTZ));
        tv_full_preset = (TextView) convertView.findViewById(R.id.tv_full_preset);
        tv_full_preset.setText(UIUtils.getString(R.string.TK_Preset));
        delecte_window = (RelativeLayout) convertView.findViewById(R.id.delecte_window);

        live_ptz_img_layout = (RelativeLayout) convertView.findViewById(R.id.live_ptz_img_layout);
        live_ptz_img_top = (ImageView) convertView.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = (ImageView) convertView.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = (ImageView) convertView.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = (ImageView) convertView.findViewById(R.id.live_ptz_img_right);
        //设置动画资源共用
        live_ptz_img_top.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_bot.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_left.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_right.setImageResource(R.drawable.ptz_animlist);
        //获取上下左右的动画
        animationDrawableTop = (AnimationDrawable) live_ptz_img_top.getDrawable();
        animationDrawableBot = (AnimationDrawable) live_ptz_img_bot.getDrawable();
        animationDrawableLeft = (AnimationDrawable) live_ptz_img_left.getDrawable();
        animationDrawableRight = (AnimationDrawable) live_ptz_img_right.getDrawable();

        player_landscape_screen = (ImageView) convertView.findViewById(R.id.player_landscape_screen);
        // The normal and full-screen PTZ camera layouts are bound separately, one for the normal
        // screen and one for full screen.
        live_ptz_camera_layout = (LinearLayout) convertView.findViewById(R.id.live_ptz_camera_layout);//正常屏摇头
        live_full_ptz_camera_layout = (LinearLayout) convertView.findViewById(R.id.live_full_ptz_camera_layout);//全屏摇头

        // These two ViewPagers show the PTZ page and the preset page. The detached layouts
        // inflated below are the pages they display.
        live_ptz_preset_vp = (ViewPager) convertView.findViewById(R.id.live_ptz_preset_vp);
        // The PTZ and preset pages are inflated with no parent. Their root layout params from the
        // XML are therefore not applied, and the pages are not yet in the fragment's view tree.
        // Their child views have to be found on these inflated roots, not on convertView.
        live_ptz_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_ptz_layout, null);

        live_preset_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_preset_layout, null);

        // These icons sit beside the normal PTZ/preset pager in the fragment's own view, so they
        // come from convertView.
        live_ptz_preset_vp_ptz = (ImageView) convertView.findViewById(R.id.live_ptz_preset_vp_ptz);
        live_ptz_preset_vp_preset = (ImageView) convertView.findViewById(R.id.live_ptz_preset_vp_preset);

        // These lookups use live_ptz_layout, not convertView. The direction, scan, wiper, mist and
        // light buttons live only in the detached PTZ page.
        live_ptz_bt_top = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top);
        live_ptz_bt_top_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_right);
        live_ptz_bt_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_right);
        live_ptz_bt_bottom_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_right);
        live_ptz_bt_bottom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom);
        live_ptz_bt_bottom_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_left);
        live_ptz_bt_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_left);
        live_ptz_bt_top_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_left);
        live_ptz_bt_scan = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_scan);
        live_wiper = (ImageView) live_ptz_layout.findViewById(R.id.live_wiper);//雨刷
        live_mist = (ImageView) live_ptz_layout.findViewById(R.id.live_mist); //喷水
        live_light = (ImageView) live_ptz_layout.findViewById(R.id.live_light); //强光

        live_ptz_zoom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_zoom);
        live_ptz_iris = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_iris);
        live_ptz_focus = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_focus);

        live_preset_rv = (RecyclerView) live_preset_layout.findViewById(R.id.live_preset_rv);
        // The normal preset list is a vertical grid of 3 columns.
        live_preset_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));

        live_full_ptz_preset_vp = (ViewPager) convertView.findViewById(R.id.live_full_ptz_preset_vp);
        // The full-screen PTZ and preset pages are inflated detached, like the normal ones. The
        // lookups that follow must use these roots.
        live_full_ptz_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_ptz_layout, null);
        live_full_preset_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_preset_layout, null);

        // These icons are the full-screen counterparts, also taken from convertView.
        live_full_ptz_preset_vp_ptz = (ImageView) convertView.findViewById(R.id.live_full_ptz_preset_vp_ptz);
        live_full_ptz_preset_vp_preset = (ImageView) convertView.findViewById(R.id.live_full_ptz_preset_vp_preset);

        // These views belong to the detached full-screen PTZ page. The full-screen image zoom,
        // iris and focus buttons below come from convertView instead.
        live_full_pdz_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_pdz_reduce);
        live_full_iris_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_iris_reduce);
        live_full_focus = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_focus);


        live_full_ptz_bt_top = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top);
        live_full_ptz_bt_top_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_right);
        live_full_ptz_bt_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_right);
        live_full_ptz_bt_bottom_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_right);
        live_full_ptz_bt_bottom = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom);
        live_full_ptz_bt_bottom_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_left);
        live_full_ptz_bt_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_left);
        live_full_ptz_bt_top_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_left);
        live_full_ptz_bt_scan = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_scan);

        live_full_image_zoom_add = (ImageView) convertView.findViewById(R.id.live_full_image_zoom_add);
        live_full_image_zoom_reduce = (ImageView) convertView.findViewById(R.id.live_full_image_zoom_reduce);
        live_full_image_iris_add = (ImageView) convertView.findViewById(R.id.live_full_image_iris_add);
        live_full_image_iris_reduce = (ImageView) convertView.findViewById(R.id.live_full_image_iris_reduce);
        live_full_image_focus_add = (ImageView) convertView.findViewById(R.id.live_full_image_focus_add);
        live_full_image_focus_reduce = (ImageView) convertView.findViewById(R.id.live_full_image_focus_reduce);

        live_full_preset_rv = (RecyclerView) live_full_preset_layout.findViewById(R.id.live_full_preset_rv);

        iv_full_ptz_zoom = (ImageView) convertView.findViewById(R.id.iv_full_ptz_zoom);
        iv_full_ptz_iris = (ImageView) convertView.findViewById(R.id.iv_full_ptz_iris);
        iv_full_ptz_focus = (ImageView) convertView.findViewById(R.id.iv_full_ptz_focus);

        // This label is part of the full-screen PTZ page, so it is looked up on
        // live_full_ptz_layout.
        tv_ptz_hidden = (TextView) live_full_ptz_layout.findViewById(R.id.tv_ptz_hidden);

        live_full_light = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_light); //强光
        live_full_wiper = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_wiper);//雨刷
        live_full_mist = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_mist); //喷水

        // The full-screen preset list uses a single column. With 8 presets that is 8 rows,
        // compared with 3 rows in the 3-column grid of the normal screen.
        live_full_preset_rv.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        live_full_screen_all = (RelativeLayout) convertView.findViewById(R.id.live_full_screen_all);

        // The stream type is read from the "StreamTypeID" preferences with a default of 2. So a
        // fresh install shows the sub-stream icons. A value of 2 gives the sub-stream icons and 1
        // gives the main-stream icons. Any other stored value leaves both icons as the layout XML
        // defines them.
        int currentStatus = (int) MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE).getInt(
                "currentStreamTypeID", 2);
        /** 根据码流ID设置码流图标 */
        if (currentStatus == 2) {
            // The normal and full-screen stream icons are always set as a pair, so both toolbars
            // show the same stream.
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));//子码流
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else if (currentStatus == 1) {
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));//主码流
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }
}
