package com.dalraren.eyeguard.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Channels from every device in deviceInfoList are flattened into one adapter, one video window
 * per channel, laid out by mScreenMode.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface
        , VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface , RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private LiveFragmentPre mLiveFragmentPre;


    private LinearLayout live_add_favorites_lyout, live_full_add_favorites_layout;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Handler mHandler;
    /**
     * Static, so it is shared across instances; onResume reads it to rebuild the adapter.
     */
    public static List<DeviceInfo> deviceInfoList;
    private ImageView live_audio_open, live_screen, live_full_screen, live_play_stop, live_full_play_stop, live_full_audio_open;
    private RadioGroup live_screen_bt, live_full_screen_bt;
    /**
     * Grid layout by window count. Only 1, 4, 6, 8, 9 and 16 are handled, matching radio button
     * children 0 to 5 in that order.
     */
    private int mScreenMode = 1;
    private LinearLayout ll_bottom_view;
    public static DraggableGridViewPager mDraggableGridViewPager;
    private boolean isAudioOpen, isptzOpen;
    private int selecteWindow;
    public boolean mIsLand;
    /**
     * Mode that a double tap switches back to. Swapped with mScreenMode on each double tap.
     */
    private int mLastScreenMode;

    private int mCurrentPager;
    //双击List
    private boolean isDoubleClick;
    /**
     * Set in onPause and cleared at the end of onResume, so a resume after a pause rebinds
     * existing surfaces instead of rebuilding the channel list.
     */
    private boolean isInBackground;
    private boolean isOpenFish;
    private boolean isAlarmPBVideo;//报警录像
    private boolean isShowPanorama;
    private boolean isPlayBack;
    private boolean isSetDeviceInfo;
    private boolean isOpenIntercom;
    /**
     * Holds the cell count of the chosen layout: 1, 4, 9 or 16. Six and eight windows also store
     * 9.
     */
    private int frequencyDivision ;
    private int frequencyDivisionFull ;
    boolean m_bNu;

    @Override
    public void onResume() {
        super.onResume();

        live_add_favorites_lyout.setVisibility(View.GONE);
        live_full_add_favorites_layout.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.VISIBLE);
        // Full rebuild only on a first resume with a device list. After a pause, or with no list,
        // the current surfaces are reset instead.
        if (!isInBackground && deviceInfoList != null) {
            try {
                // Cleared first so repeated resumes do not append channels twice.
                mAdapter.clear();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    // A device with no channel list adds no windows.
                    if (channels != null) {
                        int chalnnelTotal = channels.size();
                        for (int j = 0; j < chalnnelTotal; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList(true);
                }
                // The layout is chosen by the number of devices, not channels. A device with 4
                // channels still counts once.
                int selectVideoSize = deviceInfoList.size();
                // With no devices the previously chosen mScreenMode is kept. Modes 6, 8 and 9 all
                // use a 3x3 grid here.
                if(selectVideoSize == 0){
                    m_bNu = true;
                    if (mScreenMode == 1) {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    } else if (mScreenMode == 4) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == 6) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == 8) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == 9) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == 16) {
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                }else {
                    m_bNu = true;
                    // Counts map to layouts as: 1 gives 1x1; 2-4 give 2x2; 5-6 give radio 2, 7-8
                    // radio 3 and 9 radio 4, all on a 3x3 grid; more than 9 gives 4x4. For
                    // example, 5 devices give radio 2, a 3x3 grid and frequencyDivision 9.
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) {
                        if(selectVideoSize == 1 || selectVideoSize == 0){
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        }else if(selectVideoSize > 1 && selectVideoSize <= 4){
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        }else if( selectVideoSize > 4 && selectVideoSize <= 6) {
                            ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                            frequencyDivisionFull = 9;
                        }else if(selectVideoSize > 6 && selectVideoSize <= 8){
                            ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        }else if(selectVideoSize > 8 && selectVideoSize <= 9){
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                        }else if(selectVideoSize > 9){
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                            mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                        }
                    }else {
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // A pager index of -1 is treated as page 0.
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode,mCurrentPager == -1?0:mCurrentPager, selecteWindow);
        }
        isInBackground = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInBackground = false;
        // Reset so a recreated view starts in single-window mode.
        mScreenMode = 1;
        // Guarded so that unregistering only happens when this fragment is registered.
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();
    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        // Teardown targets the focused window. If none exists at selecteWindow, nothing below
        // runs, including closeAllVedio.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoPlayWindow == null) {
            return;
        }
        if(isptzOpen){
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(videoPlayWindow);
        }
        // The panorama mode method matching the orientation is called before closePanorama.
        if (isShowPanorama) {
            if (mIsLand) {
                fullPanoramaMode();
            } else {
                panoramaMode();
            }
            closePanorama();
        }
        // Only the audio icons and the flag are reset here. The streams are closed by
        // closeAllVedio at the end.
        if (videoPlayWindow.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
            isAudioOpen = false;
        }
        if(isOpenIntercom)
        {
            // intercom() is called while isOpenIntercom is still true, then the flag is cleared
            // here.
            intercom();
            isOpenIntercom = false;
        }
        // The pause icon is shown because every video is closed just below.
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);
    }

    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        // Layout resource 0 is never inflated because getView is overridden.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The window id is set only when the view is created. A reused convertView keeps
                // the id of the position it was first made for.
                if (convertView == null) {
                    convertView = new VideoPlayWindow(getActivity());
                    ((VideoPlayWindow) convertView).setWindowId(position);
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }

    private void initHandler() {
        // This Handler constructor binds to the calling thread's Looper, so initHandler must run
        // on a thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Message 2 is a double tap on the focused window. It toggles between
                    // single-window mode and the previous layout.
                    if (msg.what == 2) {
                        // Raised for the duration of the switch. Only the status-11 return and the
                        // 200 ms task below clear it; the two null returns leave it set.
                        isDoubleClick = true;
                        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(
                                selecteWindow);
                        if (videoPlayWindow == null) {
                            return;
                        }
                        if (videoPlayWindow.getDeviceInfo() == null) {
                            return;
                        }
                        if(videoPlayWindow.getVideoStatus() == 11)
                        {
                            isDoubleClick = false;
                            return;
                        }
                        IntercomState(videoPlayWindow);
                        // Swap example: in mode 9 a double tap gives mode 1 with last 9; tapping
                        // again gives mode 9 with last 1.
                        if (mScreenMode == 1) {
                            int lastScreenMode = mLastScreenMode;
                            mScreenMode = lastScreenMode;
                            mLastScreenMode = 1;
                            if (mScreenMode == 4) {
                                ((RadioButton) live_full_screen_bt.getChildAt(1)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(1)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_4));
                            } else if (mScreenMode == 6) {
                                ((RadioButton) live_full_screen_bt.getChildAt(2)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(2)).
                                        setChecked(true);
                            } else if (mScreenMode == 8) {
                                ((RadioButton) live_full_screen_bt.getChildAt(3)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(3)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_9));
                            } else if (mScreenMode == 9) {
                                ((RadioButton) live_full_screen_bt.getChildAt(4)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(4)).
                                        setChecked(true);
                            } else if (mScreenMode == 16) {
                                ((RadioButton) live_full_screen_bt.getChildAt(5)).
                                        setChecked(true);
                                ((RadioButton) live_screen_bt.getChildAt(5)).
                                        setChecked(true);
                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_16));
                            }
                        } else {
                            int lastScreenMode = mScreenMode;
                            ((RadioButton) live_full_screen_bt.getChildAt(0)).
                                    setChecked(true);
                            ((RadioButton) live_screen_bt.getChildAt(0)).
                                    setChecked(true);
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                            mLastScreenMode = lastScreenMode;
                            mScreenMode = 1;
                        }
                        // Modes 6 and 8 are not square, so their sides are given: 3 and 2, and 3
                        // and 3. The other modes are perfect squares, so sqrt gives the side: 16
                        // gives 4x4, 4 gives 2x2 and 1 gives 1x1.
                        if (mScreenMode == 6) {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow,
                                    deviceInfoList);
                        } else if (mScreenMode == 8) {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 3, selecteWindow,
                                    deviceInfoList);
                        } else {
                            mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, (int) Math.sqrt(mScreenMode), (int) Math.sqrt
                                    (mScreenMode), selecteWindow, deviceInfoList);
                        }
                        // Status 13 shows the pause icon; any other status shows the play icon.
                        if(videoPlayWindow.getVideoStatus()  == 13)
                        {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                        }else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                        }
                        changPtzIntercomBtState(videoPlayWindow);
                        videoPlayWindow.focuseWindow(true,false);
                        // Keeps isDoubleClick set for 200 ms after the switch finishes.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDoubleClick = false;
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                }

            }
        };
    }




}
