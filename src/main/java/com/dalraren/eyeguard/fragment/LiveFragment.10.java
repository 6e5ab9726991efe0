package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.ExpandableListAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.dalraren.eyeguard.view.WaitDialog;
import java.util.List;

/**
 * Description: 预览界面
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * This is static, so every LiveFragment instance shares the same pager.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;

    private boolean ShowScreenLayout;
    private boolean isShowPlayMode;//显示播放模式布局
    private boolean isClickStream;//显示高低清布局
    private boolean isClikAlarmBt;//显示报警布局
    private boolean isShowFavorites;//显示收藏布局
    private boolean isShowPanorama;//显示全景模式布局
    /**
     * Holds the previously selected window index, or -1 when there is none.
     */
    private int lastSelecteWindow;
    private int selecteWindow;
    /**
     * Tracks the current layout value. Opening or closing panorama resets it to 9.
     */
    private int m_num;//用于跟踪画面排列方式动态更改
    private LiveFragmentPre mLiveFragmentPre;
    private boolean isAudioOpen;
    private boolean isOpenFish;
    private boolean isOpenIntercom;
    private RecyclerViewAdapter recyclerViewAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private GroupManager mGroupManager;
    private List<GroupInfoList> groups;//收藏分组
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private List<List<ChildModel>> videoParam;
    private int quality;
    private Dialog customerDialog;
    private ThreadPoolProxy createNormalPoolProxy;
    private boolean isptzOpen;

    private RadioGroup live_full_screen_bt;//画面切换按钮
    private LinearLayout live_land_scop_right;
    private ImageView live_device_intercom;//对讲
    private MarqueeMustView live_device_intercom_tv;//对讲
    private ImageView live_full_device_intercom;//全屏对讲
    private ImageView live_full_screen;//全屏画面切换按钮
    private ImageView live_full_stream;//全屏码流布局
    private ImageView live_full_play_mode;//全屏播放模式
    private ImageView live_full_fish;//全屏鱼眼按钮
    private ImageView live_full_panorama_mode;//全屏全景按钮
    private MultiLineRadioGroup live_full_panorama_mode_layout;//全景模式布局
    private MultiLineRadioGroup live_full_panorama_mode_ll;//全景模式布局
    private LinearLayout live_full_alarm_group;//全屏报警图标布局
    private RelativeLayout live_full_fish_layout;//全屏鱼眼布局

    private LinearLayout full_favorites_layout;//全屏收藏布局
    private LinearLayout live_full_qualitygroup;//全屏码流布局
    private ImageView live_full_alarm;//全屏报警图标
    private LinearLayout live_full_fishmode;//全屏鱼眼布局
    private EditText add_favorites_et;//添加收藏分组
    //自定义分辨率参数
    public List<List<ChildModel>> childStrings;//自定义视频参数
    public String[] groupStrings;
    private Dialog addFavoritesDialog;
    private ExpandableListAdapter expandableListAdapter;
    private CurrentParam currentParam;
    private WaitDialog m_WaitDialog;
    private ExpandableListView ex_list;

    /**
     * Centres the view horizontally on x and puts its bottom edge at y, keeping its current size.
     * For example, a 100x40 view moved to (200, 300) is laid out at l=150, t=260, r=250, b=300. A
     * view that has not been measured yet has width and height 0.
     */
    private void moveView(View view, int x, int y) {
        int l = x - view.getWidth() / 2;
        int r = l + view.getWidth();
        int t = y - view.getHeight();
        int b = t + view.getHeight();
        view.layout(l, t, r, b);
    }

    /**
     * 对讲
     **/
    private void intercom() {
        try {
            VideoPlayWindow windowLast = null;
            // -1 means no window was selected before, so there is no earlier window whose talkback
            // needs stopping.
            if (lastSelecteWindow != -1) {
                windowLast = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
            }
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (isOpenIntercom) {
                isOpenIntercom = false;
                // The flag is cleared before the stop call. A result of -1 returns early and
                // leaves both intercom icons and the label as they are.
                int isSucess = window.stopTalkBack();
                if (isSucess == -1) {
                    return;
                }
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_device_intercom_tv.setTextColor(Color.BLACK);
            } else {
                //关闭其他窗格对讲，再打开当前窗格
                if (windowLast != null && windowLast.getIsStartTalkBack()) {
                    windowLast.stopTalkBack();
                }
                //关闭音频，再打开当前窗格对讲
                if (isAudioOpen) {
                    clossAudio();
                }
                int isSucess = window.startTalkBack();
                if (isSucess == -1) {
                    return;
                }
                // The flag and the "mic on" icons change only after startTalkBack succeeds, so a
                // -1 result leaves the state showing intercom closed.
                isOpenIntercom = true;
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_on));
                live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            }
        } catch (Exception e) {
        }
    }

    //带设备ID返回结果并关闭页面
    private void activityFinish(String deviceId, int resultCode) {
        try {
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (window == null) {
                return;
            }
            // Any nonzero limit on the selected device blocks returning it to the caller.
            int limit = window.getDeviceHasLimit();
            if (limit != 0) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("currentDeviceId", deviceId);
            ((MainActivity) getActivity()).setResult(resultCode, intent);
            ((MainActivity) getActivity()).finish();
        } catch (Exception e) {
        }
    }

    void horizontalScreenCustomer() {
        try {
            Window dialogWindow = customerDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.RIGHT);
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // The dialog sits on the right edge, 500dp wide on tablets and 250dp on phones.
            if (UIUtils.isTablet(getActivity())) {
                lp.width = UIUtils.dip2px(500); // 宽度
            } else {
                lp.width = UIUtils.dip2px(250); // 宽度
            }
            // The height is the shorter display side, so the dialog fits in either orientation.
            // For example, a 1920x1080 display gives 1080.
            lp.height = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth(); // 高度
            dialogWindow.setAttributes(lp);
            customerDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // 为DecorView设置OnSystemUiVisibilityChangeListener，
            // 当原本被隐藏掉的部分显示出来后，将View对象的隐藏设置再次进行
            customerDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            int uiOptions;
                            // IMMERSIVE_STICKY exists only from KitKat on. Older versions fall
                            // back to LOW_PROFILE with the same layout and hide flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            } else {
                                uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            customerDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                        }
                    }
            );
        } catch (Exception e) {
        }
    }

    private void addFavoritesOK() {
        try {
            String addFatitesName = add_favorites_et.getText().toString().trim();
            if (addFatitesName.equals("") || addFatitesName.length() == 0) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String oneCharacter = String.valueOf(addFatitesName.charAt(0));
            String endcharacter = String.valueOf(addFatitesName.charAt(addFatitesName.length() - 1));
            if (oneCharacter.equals(" ") || endcharacter.equals(" ")) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String groupinfo = mGroupManager.getGroupList();
            GroupInfoList info = new GroupInfoList();
            boolean isDuplicate = false;
            List<GroupInfoList> favoritesList = mLiveFragmentPre.getObjectList(groupinfo, GroupInfoList.class);
            if (favoritesList != null) {
                for (int i = 0; i < favoritesList.size(); i++) {
                    GroupInfoList favorites = favoritesList.get(i);
                    // A stored group with an empty name counts as the default favourites group. A
                    // new name equal to that group's display string is therefore a duplicate.
                    if (favorites.getName().equals(addFatitesName) || favorites.getName().length() == 0 && addFatitesName.equals(UIUtils.getString(R.string.TK_MyFavorite))) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
            if (isDuplicate) {
                //重复收藏
                showToast(UIUtils.getString(R.string.TK_Existed));
                return;
            }
            // The dialog is closed and the local list and both adapters are updated before
            // addGroup is called with the new name.
            addFavoritesDialog.dismiss();
            info.setName(addFatitesName);
            groups.add(info);
            recyclerViewAdapter.notifyDataSetChanged();
            fullRecyclerViewAdapter.notifyDataSetChanged();
            add_favorites_et.setText("");
            mLiveFragmentPre.addGroup(mDraggableGridViewPager, selecteWindow, mGroupManager, addFatitesName);
            showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
        } catch (Exception e) {
        }
    }

    /**
     * 点击使用自定义参数返回监听
     **/
    private void customizeSure() {
        try {
            initWaitDialog();
            // Collapses the first four groups of the parameter list so it reopens folded.
            for (int i = 0; i < 4; i++) {
                ex_list.collapseGroup(i);
            }
            // The wait dialog is shown before validation, so every failed check below must cancel
            // it before returning.
            m_WaitDialog.show();
            // A zero width or height, bitrate or frame rate each stops the request with its own
            // message, checked in that order.
            if (currentParam.getHight() == 0 || currentParam.getWidth() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoResolution));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getBps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoBitRate));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getFps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoFrameRate));
                m_WaitDialog.canncel();
                return;
            }

            // setVideoParam runs on the pool thread. The result is shown on the UI thread, where 0
            // means success. Both outcomes close the wait dialog and the custom dialog.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    int nRet = mLiveFragmentPre.setVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, childStrings);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (nRet == 0) {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamSuccess));
                            } else {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamFailed));
                            }
                            m_WaitDialog.canncel();
                            customerDialog.dismiss();//销毁对话框
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 点击设置自定义参数监听
     **/
    private void settingCustomize() {
        try {
            initWaitDialog();
            m_WaitDialog.show();
            // currentParam and the adapter are created once and reused. Later calls only refresh
            // their contents.
            if (currentParam == null) {
                currentParam = new CurrentParam();
            }
            if (expandableListAdapter == null) {
                expandableListAdapter = new ExpandableListAdapter(getActivity(), groupStrings, childStrings);
            }
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // videoParam is written on the pool thread and read in the UI-thread callback
                    // posted right after it.
                    videoParam = mLiveFragmentPre.getVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, quality);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result shows the failure message and never opens the custom
                            // dialog. childStrings keeps its earlier value.
                            if (videoParam == null) {
                                showToast(UIUtils.getString(R.string.TK_GetVideoCapFailed));
                                m_WaitDialog.canncel();
                                return;
                            }
                            // childStrings is replaced by the fetched lists, so a later
                            // customizeSure sends the parameters just loaded.
                            childStrings = videoParam;
                            expandableListAdapter.setList(videoParam, currentParam, quality);
                            ex_list.setAdapter(expandableListAdapter);
                            expandableListAdapter.notifyDataSetChanged();
                            m_WaitDialog.canncel();
                            for (int i = 0; i < 4; i++) {
                                ex_list.collapseGroup(i);
                            }
                            customerDialog.show();
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 全景模式监听
     **/
    private void fullPanoramaMode() {
        try {
            VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Windows with status 15 or 11 are ignored. Opening panorama further requires status
            // 13.
            if (window == null || window.getVideoStatus() == 15 || window.getVideoStatus() == 11) {
                return;
            }
            // PTZ and fisheye are closed before panorama is toggled either way, so neither stays
            // active across the switch.
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                window.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            if (!isShowPanorama) {//显示全景布局
                if (window.getVideoStatus() != 13) {
                    return;
                }
                isShowPanorama = true;
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
                full_favorites_layout.setVisibility(View.GONE);

                // The other panel flags are cleared to match the panels hidden above. Otherwise
                // the next tap on those buttons would treat them as already shown.
                mDraggableGridViewPager.isOpenPanorama = true;
                isShowFavorites = false;
                ShowScreenLayout = false;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;

                // The window is put in panoramic mode 10, while the layout tracking uses 9. Both
                // frequency divisions are reset to 1, and the first layout button is checked.
                window.setPanoramicMode(10, true);
                setTextViewColor(9, true);
                m_num = 9;
                frequencyDivision = 1;
                frequencyDivisionFull = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
            } else {
                // Closing goes back to mode 0 and re-shows the right-hand toolbar. m_num is reset
                // to the same value 9 used when opening.
                closePanorama();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                window.setPanoramicMode(0, false);
                live_land_scop_right.setVisibility(View.VISIBLE);
                m_num = 9;
                setTextViewColor(9, false);
            }
        } catch (Exception e) {
        }
    }
}
