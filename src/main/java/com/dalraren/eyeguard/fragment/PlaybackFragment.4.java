package com.dalraren.eyeguard.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.DeviceVersionSuppor;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.util.List;

//回放界面
public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener,
        RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    @BindView(R.id.full_ll_bottom_view)
    LinearLayout full_ll_bottom_view;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    @BindView(R.id.ll_playback_time)
    LinearLayout ll_playback_time;

    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    //当前窗口索引
    private int mSelecteWindowID;
    private int mScreenMode;
    private int mLastScreenMode;
    private boolean isDoubleClick;
    private Handler handler;
    private List<RecordTimeSegment> mRecordTimeList;
    /**
     * This list is static, so every instance of this fragment shares it.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    public boolean playLocalOrCloud;
    private boolean isOpenFish;//vr模式
    private boolean isShowScalePanel;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();


    /**
     * The no-argument Handler binds to the looper of the calling thread, so this must run on the
     * main thread. initData must also run after this, or the windows get a null handler.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case 2://双击
                            // Double clicks are ignored while playLocalOrCloud is set.
                            if (playLocalOrCloud) {
                                return;
                            }
                            isDoubleClick = true;
                            final VideoPlaybackWindow playWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                            if (playWindow == null || playWindow.getDeviceInfo() == null) {
                                return;
                            }
                            // A window in status 11 is left as it is, and the flag is cleared at
                            // once because no delayed reset is posted on this path.
                            if (playWindow.getVideoStatus() == 11) {
                                isDoubleClick = false;
                                return;
                            }
                            isShowScalePanel = true;

                            if (mScreenMode == 1) {//全屏显示
                                // The two mode fields swap, so the previous grid size survives a
                                // round trip. From a 9-window grid, a double click sets
                                // mLastScreenMode=9 and mScreenMode=1. A second click sets
                                // mScreenMode=9 and mLastScreenMode=1 and checks radio index 2.
                                int temScreenMode = mLastScreenMode;
                                mScreenMode = temScreenMode;
                                mLastScreenMode = 1;
                                // Radio index 0..3 matches modes 1, 4, 9 and 16 in both groups.
                                // Any other remembered mode checks no button.
                                if (mScreenMode == 4) {
                                    // Both radio groups are set together so the full-screen and
                                    // normal toolbars show the same layout.
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(1);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(1);
                                    temRbtn1.setChecked(true);
                                } else if (mScreenMode == 9) {
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(2);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(2);
                                    temRbtn1.setChecked(true);
                                } else if (mScreenMode == 16) {
                                    RadioButton temRbtn = (RadioButton) playback_full_screen_bt.getChildAt(3);
                                    temRbtn.setChecked(true);
                                    RadioButton temRbtn1 = (RadioButton) playback_screen_bt.getChildAt(3);
                                    temRbtn1.setChecked(true);
                                }
                            } else {//窗口显示
                                int temScreenMode = mScreenMode;
                                RadioButton rBtn = (RadioButton) playback_full_screen_bt.getChildAt(0);
                                rBtn.setChecked(true);
                                RadioButton rBtn1 = (RadioButton) playback_screen_bt.getChildAt(0);
                                rBtn1.setChecked(true);
                                mLastScreenMode = temScreenMode;
                                mScreenMode = 1;
                            }
                            // The presenter is called only after both mode fields are updated,
                            // because it lays the grid out from them.
                            mPlaybackFragmentPre.videoWindowDouble(mGridViewPager, mAdapter, mScreenMode, mLastScreenMode, mSelecteWindowID, playbackDeviceInfoList);
                            if (playWindow.getVideoStatus() == 13) {
                                playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                            }


                            // isDoubleClick stays true for 200 ms after the layout switch and is
                            // then cleared from this handler.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isDoubleClick = false;
                                }
                            }, 200);
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getDayRecordeList runs on the pool thread. Its result is
                                        // split and applied on the UI thread. Any exception,
                                        // including a null result, ends the task quietly.
                                        final String dayRecorde = playWindow.getDayRecordeList();
                                        //更新UI
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Java split drops trailing empty pieces, so "a~b~"
                                                // gives ["a","b"] and takes the two-part branch. An
                                                // empty string gives one empty piece and more than
                                                // three pieces match no branch, so both leave the
                                                // day record untouched.
                                                String[] s1 = dayRecorde.split("~");
                                                if (s1.length == 1 && s1[0].length() > 0) {
                                                    setDayRecord(s1[0], "", "", mRecordTimeList, false, mSelecteWindowID, true);
                                                } else if (s1.length == 2) {
                                                    setDayRecord(s1[0], s1[1], "", mRecordTimeList, false, mSelecteWindowID, true);
                                                } else if (s1.length == 3) {
                                                    setDayRecord(s1[0], s1[1], s1[2], mRecordTimeList, false, mSelecteWindowID, true);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            break;
                        case 100:
                            isOpenFish = false;
                            ll_playback_time.setVisibility(View.VISIBLE);
                            playback_screen_layout.setVisibility(View.VISIBLE);
                            full_ll_bottom_view.setVisibility(View.VISIBLE);
                            if (!playLocalOrCloud) {
                                final String dayRecorde = (String) msg.obj;
                                if (dayRecorde != null) {
                                    final VideoPlaybackWindow selectedWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                    if (selectedWindow.getVideoStatus() == 13) {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                                    } else {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                                    }
                                    String[] s1 = dayRecorde.split("~");
                                    // Case 100 expects at least five "~" pieces and reads pieces
                                    // 0, 1, 2 and 4, with piece 4 parsed as the window index.
                                    // Piece 3 is never read. With fewer pieces or a non-numeric
                                    // piece 4, the outer catch ends handling and
                                    // startUpdateScalePanleThread is not reached.
                                    setDayRecord(s1[0], s1[1], s1[2], mRecordTimeList, true, Integer.parseInt(s1[4]), true);
                                }
                            }

                            startUpdateScalePanleThread();
                            break;
                    }

                } catch (Exception e) {
                }
            }
        };
    }

    //判断是否支持倍速播放
    private void isSupportVideoSpeed() {
        VideoPlaybackWindow video = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (video != null) {
            // Speed buttons are clickable only when the selected window exists, is in status 13,
            // its support JSON parses to a non-null object, and that object reports video speed.
            if (video.getVideoStatus() == 13) {
                String deviceIsSuppert = video.getDeviceIsSuppert();
                DeviceVersionSuppor deviceVersionSuppor = CommUtils.getInstant().getGson().fromJson(deviceIsSuppert, DeviceVersionSuppor.class);
                if (deviceVersionSuppor == null) {
                    playback_speed.setClickable(false);
                    playback_full_speed.setClickable(false);
                } else {
                    if (!deviceVersionSuppor.getVideoSpeed()) {
                        playback_speed.setClickable(false);
                        playback_full_speed.setClickable(false);
                    } else {
                        playback_speed.setClickable(true);
                        playback_full_speed.setClickable(true);
                    }
                }
            } else {
                playback_speed.setClickable(false);
                playback_full_speed.setClickable(false);
            }
        } else {
            playback_speed.setClickable(false);
            playback_full_speed.setClickable(false);
        }
    }


    private void initData() {
        mPlaybackFragmentPre = new PlaybackFragmentPre(getActivity(), this);
        // Resource id 0 is never inflated because getView builds each VideoPlaybackWindow itself.
        // A reused convertView keeps the window id it was first given.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    VideoPlaybackWindow window = new VideoPlaybackWindow(getActivity());
                    window.setWindowId(position);
                    window.setHandler(handler);
                    convertView = window;
                }
                return convertView;
            }
        };
        //适配器添加至DragGridView
        mAdapter.add(null);
        mGridViewPager.setAdapter(mAdapter);
    }

}
