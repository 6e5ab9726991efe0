package com.dalraren.eyeguard.fragment;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.ExpandableListAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-view screen: a draggable grid of video windows with portrait and landscape toolbars, PTZ,
 * fisheye, panorama, favorites and alarm-output panels. Most callbacks act on the window at
 * selecteWindow.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,FullRecyclerViewAdapter.AddFavoritesInterface,
    DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    /**
     * Static, so every instance of this fragment shares the same grid and device lists.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    private LiveFragmentPre mLiveFragmentPre;
    private CurrentParam currentParam;
    public static List<DeviceInfo> deviceInfoList;
    /**
     * Passed with deviceInfoList to the presenter when a window is closed.
     */
    public static  List<DeviceInfo> saveDeviceInfoList=new ArrayList<>();

    private int selecteWindow;
    private LinearLayout ll_full_ptz_zoom;
    private LinearLayout ll_full_ptz_focus;
    private LinearLayout ll_full_ptz_iris;
    private LinearLayout live_full_alarm_group;
    private LinearLayout live_full_ptz_camera_layout;
    private RadioGroup  live_full_screen_bt;
    private LinearLayout live_land_scop_bottom_more;
    LinearLayout   ll_panorama_dialog;
    private RelativeLayout live_full_fish_layout;
    private LinearLayout   full_favorites_layout;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;

    private TextView live_full_pager_num;
    private LinearLayout   live_land_scop_bottom;
    private LinearLayout  live_land_scop_right;
    private LinearLayout   ll_bottom_view;
    private LinearLayout   live_alarm_group;
    private LinearLayout   ll_live_bottom_hide;
    private boolean ShowScreenLayout ;
    private boolean isShowPlayMode ;
    public List<List<ChildModel>> childStrings;

    private boolean isClickStream ;

    private boolean isptzOpen ;
    private boolean isAudioOpen ;
    public boolean mIsLand;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LinearLayout  live_full_qualitygroup;
    /**
     * True while the landscape overlays are shown; landSingleClick and clickSplitScreen flip it on
     * each tap.
     */
    private boolean isShow;
    private boolean isRecord;
    private boolean isOpen;
    private ImageView  live_play_stop;
    private ImageView  live_record;
    private ImageView  live_device_intercom;
    private ImageView  live_full_play_stop;
    private ImageView  live_full_record;
    private ImageView  live_full_device_intercom;
    private ExpandableListView ex_list;
    private List<List<ChildModel>> videoParam;
    private ExpandableListAdapter expandableListAdapter;
    private boolean  isOpenFish ;
    private  RelativeLayout delecte_window;
    private boolean isShowFavorites ;
    private   boolean isAlarmPBVideo ;
    private boolean isClikAlarmBt;
    private int mAlarmId;
    private boolean isShowPanorama;
    private WaitDialog m_WaitDialog ;
    /**
     * A Boolean object: until it is assigned, reading it in the tap handlers throws, and their
     * empty catch ends the toggle early.
     */
    private Boolean  isMore;
    private boolean isFullZoom;
    private boolean isFullFocus;
    private boolean isFullIris;

    @Override
    public void openVideoSuccec(int pageNumber) {
        if (selecteWindow == pageNumber) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                if (!mIsLand) {
                    // The fisheye and panorama views keep their own controls, so the bottom bar is
                    // restored only when neither is open.
                    if (!isOpenFish && !isShowPanorama) {
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        isptzOpen = false;
                        isOpenFish = false;
                        isShowPanorama = false;
                        mDraggableGridViewPager.isOpenPanorama = false;
                    }
                    live_alarm_group.setVisibility(View.GONE);
                }

                // Status 13 is the only value that shows the pause icon; every other status shows
                // play.
                if (videoPlayWindow.getVideoStatus() == 13) {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));

                } else {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));

                }

                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));


                changPtzIntercomBtState(videoPlayWindow);
            }

        } else {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            } else {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            }
        }
    }

    @Override
    public void ioAlarm(int requestCode) {
        if (requestCode==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if (requestCode==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else  if (requestCode==115||requestCode==116){
            if (isOpen){
                showToast(UIUtils.getString(R.string.TK_Open));
            }else{
                showToast(UIUtils.getString(R.string.TK_Close));
            }
        }
        // Runs for every code, so the wait dialog closes even when the code is not recognised.
        // m_WaitDialog must already exist.
        this.m_WaitDialog.canncel();
    }

    @Override
    public void isDownOrMove(boolean b) {
        // Only in landscape does a touch restart the auto-hide of the menus.
        if (b&&mIsLand){
            delayedHideMenu();
        }
    }

    @Override
    public void videoDisconn() {
        playAndStop();
    }

    /**
     * Landscape tap handler that toggles the overlays as a group. Panels whose flag is off are
     * left untouched, and any exception is dropped silently.
     */
    private void landSingleClick() {
        try {

            if (mIsLand) {
                hideBottomUIMenu();
                if (isShow) {

                    if (!isMore) {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    }
                    isShow = false;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }

                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    // The right column is hidden only when no side panel is open, so an open panel
                    // keeps its container.
                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama &&!isShowPlayMode &&!isptzOpen) {

                        live_land_scop_right.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);

                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                } else {
                    // The plain bottom bar is used only when no more, PTZ, fisheye or panorama
                    // mode is active; otherwise the extended bar is shown.
                    if (!isMore&&!isptzOpen&&!isOpenFish && !isShowPanorama) {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    }
                    isShow = true;
                    // The screen-layout, quality and favorites panels stay hidden on show, even
                    // when their flags are set.
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }

                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }

                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }

                    if (isClickStream) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }

                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isShowFavorites &&!isptzOpen) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);

                    if (isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same toggle as landSingleClick, except that hiding here never collapses
     * live_land_scop_right.
     */
    private void clickSplitScreen() {
        try{
            if (mIsLand){
                hideBottomUIMenu();
                if (isShow) {
                    if (!isMore) {
                        ll_live_bottom_hide.setVisibility(View.GONE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);

                    }
                    isShow = false;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama){
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);
                    ll_full_ptz_zoom.setVisibility(View.GONE);
                    ll_full_ptz_iris.setVisibility(View.GONE);
                    ll_full_ptz_focus.setVisibility(View.GONE);
                } else {
                    if (!isMore&&!isptzOpen&&!isOpenFish && !isShowPanorama) {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);
                    }
                    isShow = true;
                    if (ShowScreenLayout) {
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream||isShowPlayMode) {
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama){
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }

                    if (isClickStream) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }

                    if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isClikAlarmBt && !isShowPanorama && !isShowPlayMode && !isShowFavorites &&!isptzOpen) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);


                    if (isFullZoom) {
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){

        }

    }



    /**
     * 显示报警外部输出
     */
    public void showAlarmOutDialog(int mAlarmOut) {
        // The id is stored before the dialog is built.
        mAlarmId=mAlarmOut;
        initAlarmDailog();
    }

    @Override
    public void showDialog1(int index) {
        // The index is not used; the dialog always targets the selected window.
        initAddFavoritesDialog();
    }

    @Override
    public void addDeviceToFavorites(int deviceID, GroupInfoList groupInfo) {
        // Adds the device in the selected window, whatever window raised the request.
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,groupInfo,deviceID);
    }

    /**
     * 设置是否是报警回放视频
     */
    public void setIsAlarmPB(boolean b) {
        isAlarmPBVideo=b;
    }



    @Override
    public void closeVideo(int position) {
        // Ordering matters: recording stops first, the channel-removal event is posted while the
        // window still has its channel, then the stream stops, and the window UI is removed last.
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if (videoPlayWindow==null){
            return;
        }
        // Recording is stopped for selecteWindow, not for position.
        if (isRecord)
        {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            this.mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,selecteWindow);
            isRecord = false;
        }
        // A window without a channel sends no removal event. When a channel is present,
        // getDeviceInfo() is expected to be non-null.
        if (videoPlayWindow.getChannelInfo()!=null){
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(videoPlayWindow.getChannelInfo().getID());
            messageEvent.setDeviceID(videoPlayWindow.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        videoPlayWindow.stopVideo(15);
        if (isAudioOpen) {
            clossAudio();

        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,videoPlayWindow);
        videoPlayWindow.removeVedioUI();

    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow!=null){
            if (event.getPointerCount() >= 1) {
                int location[] = new int[2];
                videoPlayWindow.getLocationOnScreen(location);
                int width = videoPlayWindow.getWidth();
                int height = videoPlayWindow.getHeight();
                float x = event.getRawX();
                float y = event.getRawY();
                // Ignore touches outside this window
                if (!(x >= location[0] && y >= location[1] && x <= (location[0] + width) && y <= (location[1] + height))) {
                    return false;
                }
            }
            videoPlayWindow.mScaleGestureDetector.onTouchEvent(event);
            videoPlayWindow.ScanleAndTranslation(event);
            if (videoPlayWindow.getDepth() > 1) {
                // Dragging a window to delete it is not offered while it is zoomed.
                delecte_window.setVisibility(View.GONE);

                // The event is consumed, so the pager never sees this lift. A one-finger lift is
                // passed on as an item click instead.
                if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP ) {
                    mDraggableGridViewPager.onItemClick(pageCurrentNumber);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isShow, int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow==null){
            return true;
        }
        if (videoPlayWindow.getChannelInfo()==null||videoPlayWindow.getIsRemoveWindow()||mAdapter.getItem(pageCurrentNumber)==null){
            return true;
        }


        // This parameter hides the isShow field. Red and blue show whether the drag is currently
        // over the delete area.
        if (isShow) {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        } else {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }
        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int pageCurrentNumber) {
        VideoPlayWindow videoPlayWindow=(VideoPlayWindow) mDraggableGridViewPager.getChildAt(pageCurrentNumber);
        if (videoPlayWindow==null){
            mDraggableGridViewPager.requestLayout();
            return  true;
        }
        if (videoPlayWindow.getChannelInfo()==null||videoPlayWindow.getChannelInfo().getIsRemoveWindow()||mAdapter.getItem(pageCurrentNumber)==null){
            mDraggableGridViewPager.requestLayout();
            return  true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {
            for (int i = 0; i < 4; i++) {
                if (groupPosition != 0) {
                    ex_list.collapseGroup(i);
                }
            }
            // Stream numbers are 1-based: child 0 requests stream 1.
            List<List<ChildModel>> videoParam= mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,childPosition+1);
            // A null result leaves the current lists and adapter contents unchanged.
            if (videoParam!=null){
                this.childStrings=videoParam;
                expandableListAdapter.setList(this.childStrings,currentParam,childPosition+1);
            }
        } else {
            // Each group acts as a single choice: the tapped child toggles, and every other child
            // in the group is unchecked.
            for (int i = 0; i < childStrings.get(groupPosition).size(); i++) {
                if (i == childPosition) {
                    ChildModel childModel = childStrings.get(groupPosition).get(i);
                    // Unchecking leaves the value already stored in currentParam unchanged.
                    if (childModel.isChecked()) {
                        childModel.setChecked(false);
                    } else {
                        childModel.setChecked(true);
                        if (groupPosition == 1)//分辨率
                        {
                            String str = childModel.getName();
                            // The split pattern is a regex, so '*' is escaped. For example,
                            // "1280*720" gives width 1280 and height 720.
                            String Subjects[] = str.split("\\*");
                            // A name that is not a number throws NumberFormatException, and
                            // nothing in this method catches it.
                            currentParam.setWidth(Integer.parseInt(Subjects[0]));
                            currentParam.setHight(Integer.parseInt(Subjects[1]));
                        } else if (groupPosition == 2)//帧率
                        {
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        } else if (groupPosition == 3)//bps
                        {
                            currentParam.setBps(Integer.parseInt(childModel.getName()));

                        }
                    }
                } else {
                    childStrings.get(groupPosition).get(i).setChecked(false);
                }
            }
        }
        // Runs on both branches, so check-state changes and new lists both redraw.
        expandableListAdapter.notifyDataSetChanged();
        return false;
    }
}
