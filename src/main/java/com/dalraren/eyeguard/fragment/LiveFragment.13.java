package com.dalraren.eyeguard.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Live-view fragment that serves as the listener for its own controls, video windows, adapters and
 * presets. isOpenFish and the panorama flag are kept in two places, here and on
 * mDraggableGridViewPager, and every toggle below updates both.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private LiveFragmentPre mLiveFragmentPre;
    private RadioGroup live_screen_bt;

    private ImageView live_screen;
    private ImageView live_play_stop;
    /**
     * Static, so every LiveFragment instance reads and replaces the same device list.
     */
    public static List<DeviceInfo> deviceInfoList;
    private boolean ShowScreenLayout; //是否显示分屏布局
    private ImageView live_full_play_mode;
    private ImageView live_record;//录制按钮
    private LinearLayout full_favorites_layout;//收藏夹按钮
    private ImageView live_full_add_favorites;//收藏夹按钮
    private ImageView live_full_play_stop;//播放暂停按钮
    private MarqueeMustView live_full_add_favorites_tv;
    private boolean isRecord;
    public static DraggableGridViewPager mDraggableGridViewPager;
    /**
     * Starts at 1. Entering fish mode forces it back to 1 and keeps the previous value in
     * mLastScreenMode.
     */
    private int mScreenMode = 1;//分屏数量;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private GroupManager mGroupManager;

    private Dialog customerDialog;//自定义列表
    private boolean isptzOpen;
    private boolean isAudioOpen;
    private ImageView live_device_intercom;
    private ImageView live_full_device_intercom;
    private MarqueeMustView live_device_intercom_tv;
    private RadioGroup live_full_screen_bt;
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    private ImageView live_full_fish;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private LinearLayout live_full_fishmode;
    private LinearLayout live_land_scop_right;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private LinearLayout live_full_ptz_camera_layout;

    private ImageView live_full_stream;
    private LinearLayout live_full_qualitygroup;
    private TextView ex_list_title;
    private Button ex_list_sure;
    private ExpandableListView ex_list;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView live_full_screen;
    private boolean isClickStream;
    private int selecteWindow;//选中的窗口
    private int mLastScreenMode; //记录上一个分屏模式
    private boolean isOpenFish;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private RelativeLayout live_full_fish_layout;
    private int currentFishMode;
    CountDownTimer timer;
    CountDownTimer click_timer;
    private List<GroupInfoList> groups; //分组列表
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private boolean isShowPlayMode;
    private ImageView live_full_record;
    private boolean isOpenIntercom;
    private boolean isFisheyeTwo;
    /**
     * Set to 10 whenever fish mode toggles, matching the setTextViewColor(10, ...) call made just
     * before.
     */
    private int m_num;

    /**
     * 初始化自定义弹窗
     */
    private void initCustomerDialog(){
        // Built once and reused; later calls keep the first dialog and its listeners.
        // verticalScreenCustomer needs this to have run first.
        if(customerDialog == null){
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.ex_list_item,null);
            customerDialog = new Dialog(getActivity(),R.style.fishDialogStyle);
            ex_list = view1.findViewById(R.id.ex_list);
            ex_list_sure = view1.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title = view1.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));
            ex_list_sure.setOnClickListener(this);
            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);

            customerDialog.setContentView(view1);
            customerDialog.setCancelable(true);
        }
    }

    /**
     * 竖屏显示自定义预置点
     */
    private void verticalScreenCustomer() {
        Window window1 = customerDialog.getWindow();
        WindowManager.LayoutParams lp1 = window1.getAttributes();

        // 设置弹窗位于底部
        window1.setGravity(Gravity.BOTTOM);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Clamp to the shorter side so a landscape screen still gets a portrait-width sheet. For
        // example, 1920x1080 gives a width of 1080.
        if (width > height) {
            width = height;
        }

        lp1.width = width;
        // Fixed height in dp converted to pixels: 400 dp on tablets, 300 dp otherwise.
        if(UIUtils.isTablet(getActivity())){
            lp1.height = UIUtils.dip2px(400); // 固定弹窗高度
        }else {
            lp1.height = UIUtils.dip2px(300); // 固定弹窗高度
        }

        // 应用新的属性
        window1.setAttributes(lp1);
    }

    /**
     * 全屏显示收藏夹
     */
    private void fullAddFavorites() {
        // Reload groups before notifying the adapter so it redraws the freshly parsed list.
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();

        // getChildAt returns null for an index with no child. Fish-eye and panorama are switched
        // off only while the window's status is 13.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13){
            if(isOpenFish){
                videoPlayWindow.openFishEye(false);
                mDraggableGridViewPager.isOpenFish = false;
                isOpenFish = false;
            }
            if(isShowPanorama){
                fullPanoramaMode();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
            }
        }
        //全屏收藏夹
        if(isShowFavorites){
            isShowFavorites = false;
            full_favorites_layout.setVisibility(View.GONE);
            if (isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            }else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }else {
            full_favorites_layout.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isShowFavorites = true;
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fav_selected));
            live_full_add_favorites_tv.setTextColor(getResources().getColor(R.color.main_color));
            // Opening favorites clears every toolbar label highlight; -1 selects no item.
            setTextViewColor(-1,false);
        }

        //隐藏底部弹出布局
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_screen_bt.setVisibility(View.GONE);
        live_full_fishmode.setVisibility(View.GONE);
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
    }

    /**
     * 刷新收藏夹列表
     */
    private void refreshRecycleView() {
        //刷新列表
        groups.clear();
        mGroupManager = GroupManager.getInstanst();
        String groupList = mGroupManager.getGroupList();
        Type type = new TypeToken<List<GroupInfoList>>(){}.getType();
        List<GroupInfoList> groupInfoLists = new Gson().fromJson(groupList, type);
        if(groupInfoLists == null) return;
        for (int i = 0; i < groupInfoLists.size(); i++) {
            GroupInfoList groupInfoList = groupInfoLists.get(i);
            // Only the first group gets the localized default name, and only when its stored name
            // is empty.
            if(i == 0 && groupInfoList.getName().equals("")){
                groupInfoList.setName(UIUtils.getString(R.string.TK_MyFavorite));
            }
            groups.add(groupInfoList);
        }
    }

    /**
     * 播放暂停
     */
    private void playAndStop() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow == null) return;
        // Fish-eye, panorama, audio and PTZ are closed before playback changes so none of them
        // stays active on a stopped window.
        if(isOpenFish){
            openFishMode();
        }
        if(isShowPanorama){
            panoramaMode();
        }
        if(isAudioOpen){
            clossAudio();
        }
        if(isptzOpen){
            ptzButton();
        }
        // Status 13 leads to stopVideo(16). Recording and intercom state are reset along with it.
        if(videoPlayWindow.getVideoStatus() == 13){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            isRecord = false;
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            videoPlayWindow.stopVideo(16);
            isOpenIntercom = false;
            int size = videoPlayWindow.stopTalkBack();
            // When stopTalkBack returns -1, the intercom icons are left as they were.
            // isOpenIntercom is already false.
            if (size == -1) return;
            live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
        }else if(videoPlayWindow.getVideoStatus() == 16){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            videoPlayWindow.openVideo();
        }
    }

    /**
     * 切换全屏鱼眼
     */
    private void fullOpenFishMode(){
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Continues only for a window whose status is 13.
        if(videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13 || videoPlayWindow.getVideoStatus() == 11) return;
        // PTZ and panorama are closed and the panoramic mode is reset before fish-eye is toggled,
        // so the two views never overlap.
        if(isptzOpen){
            closePTZ();
        }
        closePanorama();

        videoPlayWindow.setPanoramicMode(0,false);

        if(isOpenFish){
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            videoPlayWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
            setTextViewColor(10, false);
            m_num = 10;
        }else {
            // Both timers are cancelled before entering fish mode; they must already exist at this
            // point.
            click_timer.cancel();
            timer.cancel();
            // Fish-eye needs the single-window layout. Both the portrait and fullscreen selectors
            // are moved to their first button so they stay in sync with mScreenMode.
            if(mScreenMode != 1){
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                RadioButton full_radioButton = (RadioButton) live_full_screen_bt.getChildAt(0);
                full_radioButton.setChecked(true);
                RadioButton radioButton = (RadioButton) live_screen_bt.getChildAt(0);
                radioButton.setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter,deviceInfoList,mScreenMode,mScreenMode,selecteWindow);
            }

            fishModeH();
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.VISIBLE);
            // isFisheyeTwo picks the two-button row (dialog2) instead of the default row
            // (dialog1).
            if(isFisheyeTwo){
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }else {
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            live_land_scop_right.setVisibility(View.GONE);
            videoPlayWindow.openFishEye(true);
            isOpenFish = true;
            mDraggableGridViewPager.isOpenFish = isOpenFish;
            setTextViewColor(10, true);
            m_num = 10;
        }

        // After either toggle, the screen, stream and play-mode popups are marked closed, as are
        // the alarm and favorites panels below.
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;

        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));

        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;

    }

    /**
     * Panorama button of the two-button row: highlights it, sends mode 7 to the window and records
     * it. Ignored unless the status is 13, so currentFishMode changes only when the call is made.
     */
    private void dialog2FishmodePanorama() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeSeven();
        videoPlayWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    /**
     * Fish button of the two-button row: mode 2, with the same status-13 guard.
     */
    private void dialog2FishmodeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeTwo();
        videoPlayWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    /**
     * The methods from here to dialogFishModeH select modes 8, 5, 3 and 1 for the default row.
     * Each applies icons, window mode and currentFishMode together so dialogFishModeLoyout can
     * restore them.
     */
    private void dialogFishMode90() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeEight();
        videoPlayWindow.setFishDisplayMode(8);
        currentFishMode = 8;
    }

    private void dialogFishMode180() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeFive();
        videoPlayWindow.setFishDisplayMode(5);
        currentFishMode = 5;
    }

    private void dialogFishModeColumn() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeThree();
        videoPlayWindow.setFishDisplayMode(3);
        currentFishMode = 3;
    }

    private void dialogFishModeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null || videoPlayWindow.getVideoStatus() != 13)
            return;
        fishModeOne();
        videoPlayWindow.setFishDisplayMode(1);
        currentFishMode = 1;
    }

    /**
     * 切换鱼眼布局
     */
    private void dialogFishModeLoyout() {
        // Re-applies rows and icons for currentFishMode. Modes 1, 3, 5 and 8 show the dialog1 row;
        // 2 and 7 show the dialog2 row. Only modes 1 and 2 touch the portrait rows, which may not
        // be inflated yet and are null-checked. Any other value, including the initial 0, changes
        // nothing.
        if (currentFishMode == 1) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);

            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        }else if(currentFishMode == 2){
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }
        else if (currentFishMode == 3) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        }  else if (currentFishMode == 5) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        }  else if (currentFishMode == 7) {
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }

    /**
     * Mode 7 highlights panorama and dims fish. Portrait icons are updated only when those views
     * exist; fullscreen icons always are.
     */
    private void fishModeSeven(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    /**
     * Mode 2 is the reverse of fishModeSeven: fish is highlighted and panorama dimmed.
     */
    private void fishModeTwo(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }

}
