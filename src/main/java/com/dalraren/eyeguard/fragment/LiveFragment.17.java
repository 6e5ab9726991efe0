package com.dalraren.eyeguard.fragment;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    private TextView live_pager_num, live_full_pager_num;
    private ImageView live_play_stop, live_full_play_stop, live_audio_open, live_full_audio_open;
    private ImageView live_ptz, live_mist, live_light, live_wiper, live_full_ptz, live_full_mist, live_full_light, live_full_wiper;
    private ImageView live_record, live_full_record;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    public static DraggableGridViewPager mDraggableGridViewPager;
    public static int saveScreenMode = 1;
    private LinearLayout full_favorites_layout, ll_bottom_view;
    private LinearLayout live_capture_and_rec, live_ptz_camera_layout, live_full_ptz_camera_layout;
    private LinearLayout live_full_qualitygroup, live_full_alarm_group, live_land_scop_right;
    private LinearLayout live_full_fishmode, live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2;
    private MultiLineRadioGroup live_full_panorama_mode_layout, live_full_panorama_mode_ll;
    private MarqueeMustView live_ptz_tv, live_full_ptz_tv;

    private Toast toast;
    private boolean isAudioOpen,isptzOpen;
    public static List<DeviceInfo> deviceInfoList;
    private Handler mHandler;
    private int selecteWindow;
    private PermissionUtils.PermissionGrant mPermissionGrant;
    public static Boolean isFullPreset = LiveFragment.isPreset = false;
    private ImageView iv_full_delete_ptz_preset_point, live_full_screen;
    private LiveFragmentPre mLiveFragmentPre;
    private List<MarqueeMustView> tvList;
    private boolean  isOpenFish;
    public boolean mIsLand;
    private boolean isInBackground;
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private boolean isShowPlayMode;
    private boolean isOpenIntercom;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;
    boolean m_bNu;
    Runnable runnable;
    CountDownTimer timer;
    CountDownTimer click_timer;


    /**
     * Restores the toolbar to its non-PTZ state for both portrait and full-screen layouts, then
     * stops PTZ on the selected window and cancels the pending runnable.
     */
    private void closePTZ() {
        live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.more_ptz));
        live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
        isFullPreset = false;
        iv_full_delete_ptz_preset_point.setImageResource(R.mipmap.nav_delete_dark);
        live_wiper.setImageResource(R.mipmap.ptz_brush);
        live_light.setImageResource(R.mipmap.ptz_light);
        live_mist.setImageResource(R.mipmap.ptz_mist);
        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_dark);
        live_full_light.setImageResource(R.mipmap.full_ptz_light_dark);
        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_dark);

        live_ptz_tv.setTextColor(Color.BLACK);
        live_full_ptz_tv.setTextColor(Color.WHITE);

        if (!mIsLand) {
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_ptz_camera_layout.setVisibility(View.GONE);
        } else {
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            // In landscape, each side panel comes back according to its own flag; the right-hand
            // panel is shown only when no other panel flag is set.
            if (ShowScreenLayout) {
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            if (isShowPanorama) {
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
            if (isShowFavorites) {
                full_favorites_layout.setVisibility(View.GONE);
            }
            if (isClikAlarmBt) {
                live_full_alarm_group.setVisibility(View.VISIBLE);
            }
            if (!ShowScreenLayout && !isShowPanorama && !isShowFavorites && !isClikAlarmBt && !isShowPlayMode) {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
        }

        isptzOpen=false;
        // Both the fragment flag and the pager flag are cleared before stopPTZ is called.
        mDraggableGridViewPager.isOpenPTZ=false;
        mLiveFragmentPre.stopPTZ(mDraggableGridViewPager, selecteWindow);
        ll_bottom_view.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(runnable);
        closePtzAnimate();
    }

    /**
     * 音频暂停 打开
     */
    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();//关闭音频
        } else {
            // Audio is first stopped on every window that has it, so after openAudio at most the
            // selected window plays sound.
            int mChildCount = mDraggableGridViewPager.getChildCount();
            for (int i = 0; i < mChildCount; i++) {
                VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
                if (mVideoPlayWindow != null) {
                    if (mVideoPlayWindow.getIsOpenAudio()) {
                        mVideoPlayWindow.stopAudio();
                    }
                }
            }
            openAudio();//打开音频
        }
    }

    /**
     * 打开音频
     */
    private void openAudio() {
        // When intercom is open, intercom() runs before audio is opened on the selected window.
        if (isOpenIntercom) {
            intercom();
        }

        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    /**
     * 关闭音频
     */
    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }

    private int mScreenMode = 1;
    private int mLastScreenMode;
    private boolean isDoubleClick;
    private int mCurrentPager;
    private boolean ShowScreenLayout;

    private void closeVRAndGravity(VideoPlayWindow videoPlayWindow) {
        videoPlayWindow.handleRoateGravity(0);
        videoPlayWindow.handleRoateVR(0);
    }

    /**
     * Acts only on the selected window and only when its status is 13; otherwise the request is
     * dropped without notice.
     */
    private void setPanoramicMode(int screenMode, boolean isInstallMode) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
            videoPlayWindow.setPanoramicMode(screenMode, isInstallMode);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every checked change, including the screen mode save at the end, is ignored unless
        // isDoubleClick is false and m_bNu is set.
        if (!isDoubleClick && m_bNu) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (videoPlayWindow == null) {
                return;
            }
            // Same status 13 check as setPanoramicMode; only then is the play button set to its
            // pause icon.
            if (videoPlayWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            }

            switch (checkedId) {
                case R.id.live_onescreen:
                    // mScreenMode holds the number of windows per page and is the divisor for page
                    // counts; the two numbers passed to setScreenNum are the grid sides, so 3 and
                    // 2 give six cells.
                    if (mScreenMode != 1) {
                        // The previous mode is recorded only when the mode really changes, so
                        // picking the current layout again keeps mLastScreenMode.
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 1;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    }
                    break;

                case R.id.live_fourscreen:
                    if (mScreenMode != 4) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 4;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                    }
                    break;
                case R.id.live_sixscreen:
                    if (mScreenMode != 6) {

                        mLastScreenMode = mScreenMode;
                        mScreenMode = 6;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                    }
                    break;
                case R.id.live_ninescreen:
                    if (mScreenMode != 9) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 9;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                    }
                    break;
                case R.id.live_sixteenscreen:
                    if (mScreenMode != 16) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 16;
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                    }
                    break;
                case R.id.live_eightscreen:
                    if (mScreenMode != 8) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 8;
                        // Eight-window mode reuses the 3 by 3 grid, but paging divides by 8, so 20
                        // channels make 3 pages here, not the 3 pages of nine-window mode by
                        // chance alone.
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                    }
                    break;
                case R.id.live_panorama_mode_view1:
                    // Gravity and VR rotation are reset to 0 before the new panoramic mode is
                    // applied, so a previous sensor-driven view does not carry over.
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(10, true);
                    break;
                case R.id.live_panorama_mode_view2:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(11, true);
                    break;
                case R.id.live_panorama_mode_view4:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(12, true);
                    break;
                case R.id.live_panorama_mode_view5:
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(0, true);
                    break;
                case R.id.live_panorama_mode_view_gravity:
                    // videoPlayWindow is never null here because of the early return above.
                    videoPlayWindow.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    break;
                case R.id.live_panorama_mode_view_vr:
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    // VR first switches the window to panoramic mode 11 and only then turns VR
                    // rotation on.
                    setPanoramicMode(11, true);
                    videoPlayWindow.handleRoateVR(1);
                    break;
                case R.id.live_full_panorama_mode_view1:
                    // Full-screen buttons cancel both timers and restart only timer after the
                    // change, so the countdown always begins again from its full length; both
                    // timers must already exist.
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(10, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view2:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(11, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view4:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(12, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view5:
                    click_timer.cancel();
                    timer.cancel();
                    closeVRAndGravity(videoPlayWindow);
                    setPanoramicMode(0, true);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view_gravity:
                    click_timer.cancel();
                    timer.cancel();
                    videoPlayWindow.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    timer.start();
                    break;
                case R.id.live_full_panorama_mode_view_vr:
                    click_timer.cancel();
                    timer.cancel();
                    SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(this);
                    setPanoramicMode(11, true);
                    videoPlayWindow.handleRoateVR(1);
                    timer.start();
                    break;
                default:
                    break;
            }
            isDoubleClick = false;
            // Panorama choices also reach this point, so the unchanged screen mode is written
            // again; commit writes synchronously on the calling thread.
            saveScreenMode = mScreenMode;
            SharedPreferences mSharedPreferences = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", MyApplication.getContext().MODE_PRIVATE);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putInt("screenMode", mScreenMode);
            edit.commit();
        }
    }

    /**
     * 构建显示页码
     *
     * @param currentIndex
     */
    @Override
    public void Screen(int currentIndex) {
        // a partly filled last page still counts as a page
        int mPagerNums = mAdapter.getCount() / mScreenMode + (mAdapter.getCount() % mScreenMode == 0 ? 0 : 1);
        // Worked example: 10 channels in four-window mode gives 10 / 4 = 2 full pages plus a
        // remainder of 2, so 3 pages and the label reads "1/3" on the first page.
        live_pager_num.setText(currentIndex + "/" + mPagerNums);
        live_full_pager_num.setText(currentIndex + "/" + mPagerNums);
        int mChildCount = mAdapter.getCount();
        for (int i = 0; i < mChildCount; i++) {
            VideoPlayWindow mVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            // The loop runs over the channel count, not the child count, and stops at the first
            // position with no child, so later windows keep their previous ids.
            if (mVideoPlayWindow == null) return;
            mVideoPlayWindow.setWindowId(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closePTZ below still uses mHandler, so the handler is cleared of every pending post
        // first and set to null only after closePTZ has run.
        mHandler.removeCallbacksAndMessages(null);
        isInBackground = false;
        mScreenMode = 1;
        selecteWindow = 0;
        tvList.clear();

        if (isptzOpen){
            closePTZ();
        }
        mHandler = null;
    }

    private boolean isRecord;

    @Override
    public void refreshRecordstatu(int selecteWindow) {
        if (isRecord) {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
            isRecord = false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, isRecord, selecteWindow);
        }

        // The window itself is stopped as well if it still reports recording after the presenter
        // step.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getIsRecord()) {
                videoPlayWindow.stopRecord();
            }
        }
    }

    public void devicePlayList(boolean isClearPager) {
        // Any exception in the rebuild is swallowed, leaving labels and icons as far as they got.
        try {
            if (mLiveFragmentPre != null) {
                // A current page of -1 is treated as page 0 throughout this method.
                mLiveFragmentPre.devicePlayList(deviceInfoList, mDraggableGridViewPager, mScreenMode, selecteWindow, mCurrentPager == -1 ? 0 : mCurrentPager, this, isClearPager);
            }
            // With no channels the label reads "1/0".
            if (mAdapter.getCount() == 0) {
                live_pager_num.setText("1" + "/" + mAdapter.getCount());
                live_full_pager_num.setText("1" + "/" + mAdapter.getCount());
            } else {
                // Worked example: 7 channels in four-window mode on page index 1 gives remainder
                // 3, so 7 / 4 + 1 = 2 pages and the label "2/2".
                int mMores = mAdapter.getCount() % mScreenMode;
                int mPagerNums = mAdapter.getCount() / mScreenMode;
                if (mMores == 0) {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + mPagerNums);
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + mPagerNums);
                } else {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (mPagerNums + 1));
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (mPagerNums + 1));
                }
            }
            // Audio is closed whenever the play list is rebuilt.
            if (isAudioOpen) {
                clossAudio();
            }
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager == -1 ? 0 : mCurrentPager, selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } catch (Exception e) {
        }
    }

    private void showToast(String info) {
        // One Toast is reused so a new message replaces the visible text rather than queueing
        // behind it.
        try {
            if (toast != null) {
                toast.setText(info);
            } else {
                toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty result counts as a failure; the result is
        // passed to PermissionUtils in every case.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission), Toast.LENGTH_LONG).show();
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void hideFishMode(int selecteWindow) {
        if (mIsLand) {
            if (selecteWindow == this.selecteWindow && isOpenFish) {
                delayedHideMenu();
                live_full_fishmode.setVisibility(View.VISIBLE);
                // Each fisheye dialog is shown or hidden from its own flag every time, so both
                // dialogs can be visible together.
                if (isFisheyeOne) {
                    live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                }
                if (isFisheyeTwo) {
                    live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }
            } else if (selecteWindow == this.selecteWindow && isShowPanorama) {//如果是全景模式则同样是隐藏屏幕上的ui
                delayedHideMenu();
            }
        }
    }

}
