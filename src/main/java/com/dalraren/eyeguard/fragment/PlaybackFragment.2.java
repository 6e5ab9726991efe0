package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.calendar.model.MNCalendarItemModel;
import com.dalraren.eyeguard.calendar.model.MNCalendarVerticalConfig;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
    PhasedListener, RadioGroup.OnCheckedChangeListener, DraggableGridViewPager.VideoControlInterface, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener, VideoPlaybackWindow.PlaybackVideoPlayListener, OnCalendarRangeChooseListener {
  @BindView(R.id.playback_scroll_view)
  DraggableGridViewPager mGridViewPager;
  private PlaybackFragmentPre mPlaybackFragmentPre;
  public boolean playLocalOrCloud = false;
  private boolean ShowScreenLayout = false;
  private ArrayAdapter<DeviceInfo.Channels> mAdapter;
  private boolean isAudioOpen = false;
  private int mLastScreenMode = 4;
  private boolean isCruise = false;
  private boolean isRecord = false;
  private boolean isShowScalePanel = false;
  private boolean is_raote = false;
  private List<MarqueeMustView> tvList = new ArrayList<>();
  private boolean isPlaybackDownClick = false;
  private boolean isClickDownLoadStartTime = false;
  private boolean isClickDownLoadEndTime = false;
  private int multiple = 1;
  private boolean isFullShowHide = false;
  private int multipleFull = 1;
  String scale_time = "";
  int highly =  7;
  private MNCalendarVerticalConfig mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder().build();

  private boolean isShowLocalCloudButten = false;

  @BindView(R.id.playback_audio_open)
  ImageView playback_audio_open;
  @BindView(R.id.playback_record)
  ImageView playback_record;
  @BindView(R.id.playback_speed)
  ImageView playback_speed;
  @BindView(R.id.playback_play)
  ImageView playback_play;
  @BindView(R.id.playback_ScalePanel)
  ScalePanel playback_ScalePanel;
  //全屏播放UI
  @BindView(R.id.playback_full_audio_open)
  ImageView playback_full_audio_open;
  @BindView(R.id.live_full_record)
  ImageView playback_full_record;
  @BindView(R.id.playback_full_speed)
  ImageView playback_full_speed;
  @BindView(R.id.playback_full_play)
  ImageView playback_full_play;
  @BindView(R.id.full_playback_ScalePanel)
  ScalePanel full_playback_ScalePanel;

  /**
   * These are static, so the playback layout, saved screen mode and window index outlive a single
   * fragment instance.
   */
  private static List<DeviceInfo> playbackDeviceInfoList;
  private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<DeviceInfo>();
  private static int playBackSaveScreenMode = 0;
  private static int playBackWindowId = -1;
  private boolean isSetDeviceInfo = false;

  public enum Mode {
    HMS,
    YMDHM,
    YMDH,
    YMD,
    YM,
    Y
  }

  public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
    // Any exception is swallowed. The static lists then keep whatever state they had reached at
    // that point.
    try {
      new WeakReference<>(deviceInfoList).get();
      // The merge runs at most once per fragment instance. Later calls are ignored.
      if (!isSetDeviceInfo) {
        isSetDeviceInfo = true;
        List<DeviceInfo> tempList = new ArrayList<DeviceInfo>();
        // The incoming list is copied before the matching loop below removes entries from it. The
        // copy is what gets restored on the early returns and saved as the new baseline at the
        // end.
        tempList.addAll(deviceInfoList);

        int playbackSaveMulti = 0;
        int deviceInfoMulti = 0;
        // Channel totals are counted for the saved and incoming lists. A device with null channels
        // counts as 1. For example, devices with 4, null and 2 channels give 7.
        if (playbackSaveDeviceInfoList != null && deviceInfoList != null &&  playbackDeviceInfoList != null && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
          for (int a = 0; a < playbackSaveDeviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels == null) {
                playbackSaveMulti++;
              } else {
                playbackSaveMulti = playbackSaveMulti + channels.size();
              }
            }
          }

          for (int a = 0; a < deviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = deviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels == null) {
                deviceInfoMulti++;
              } else {
                deviceInfoMulti = deviceInfoMulti + channels.size();
              }
            }
          }

          List<DeviceInfo> tempList1 = new ArrayList<DeviceInfo>(); //回放页面不是单个显示, 切成单个显示

          // Every device with more than one channel is split into one DeviceInfo per channel, each
          // copying the parent's identity and login fields. The split list replaces
          // playbackDeviceInfoList only when it produced at least one entry.
          for (int a = 0; a < playbackDeviceInfoList.size(); a++) {
            DeviceInfo deviceInfo = playbackDeviceInfoList.get(a);
            if (deviceInfo != null) {
              List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
              if (channels != null) {
                if (channels.size() > 1) {
                  for (int i = 0; i < channels.size(); i++) {
                    DeviceInfo dbInfo = new DeviceInfo();
                    dbInfo.setNickName(deviceInfo.getNickName());
                    dbInfo.setDeviceType(deviceInfo.getDeviceType());
                    dbInfo.setStatus(deviceInfo.getStatus());
                    dbInfo.setID(deviceInfo.getID());
                    dbInfo.setAddress(deviceInfo.getAddress());
                    dbInfo.setLocalPort(deviceInfo.getLocalPort());
                    dbInfo.setNetLinkType(deviceInfo.getNetLinkType());
                    dbInfo.setPassword(deviceInfo.getPassword());
                    dbInfo.setUser(deviceInfo.getUser());
                    List<DeviceInfo.Channels> dbChannels = new ArrayList<DeviceInfo.Channels>();
                    dbChannels.add(channels.get(i));
                    dbInfo.setChannels(dbChannels);
                    tempList1.add(dbInfo);            //回放页面不是单个显示, 切成单个显示
                  }
                }
              }
            }
          }
          if (tempList1.size() > 0) {
            playbackDeviceInfoList = tempList1;
          }
        }
        // The merge with the saved layout runs only when the incoming channel total equals the
        // saved one or exceeds it by exactly one. For example, saved 4 and incoming 5 merges,
        // while saved 4 and incoming 6 replaces the list outright. When the block above is
        // skipped, both totals stay 0 and this test passes.
        if (((deviceInfoMulti > playbackSaveMulti)
            && (deviceInfoMulti - playbackSaveMulti == 1)) || (playbackSaveMulti == deviceInfoMulti)){
          if (CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
            if (playbackDeviceInfoList != null) {
              int sum = 0;
              for (int a = 0; a < playbackDeviceInfoList.size(); a++) {
                DeviceInfo deviceInfo = playbackDeviceInfoList.get(a);
                if (deviceInfo != null) {
                  List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                  if (channels == null) {
                    sum++;
                  } else {
                    sum = sum + channels.size();
                  }
                }
              }
              // A saved screen mode of 0 means no window layout was stored. The incoming list is
              // taken as is, and the method returns before the saved baseline is refreshed.
              if (playBackSaveScreenMode == 0) { //保存的窗口是空
                playbackDeviceInfoList = deviceInfoList;
                return;
              }

              // The saved screen mode grows to fit the channel total. For example, a sum of 6 with
              // mode 4 gives mode 6, and a sum of 0 or 1 gives mode 1.
              if (sum > playBackSaveScreenMode) {
                if (sum == 1 || sum == 0) { //个数为1, 窗口模式为单个显示
                  playBackSaveScreenMode = 1;
                } else if (sum > 1) {       //个数大于1, 窗口模式为当前个数
                  playBackSaveScreenMode = sum;
                }
              }
              // The list is padded with placeholder devices holding a single null channel, one per
              // missing slot. For example, a sum of 3 with mode 4 adds one.
              for (int a = sum; a < playBackSaveScreenMode; a++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                List<DeviceInfo.Channels> listdeviceInfo = new ArrayList<>();
                listdeviceInfo.add(null);
                deviceInfo.setChannels(listdeviceInfo);
                playbackDeviceInfoList.add(deviceInfo);
              }
              //现在正在回放的设备列表是否有新增加的设备
              boolean alarmIDadded = true;
              // Each incoming device whose ID and first channel ID match a device already in a
              // window is removed from deviceInfoList. The s-- keeps the index on the element that
              // moved into the freed slot. alarmIDadded ends up holding the result of the last
              // comparison made.
              for (int s = 0; s < deviceInfoList.size(); s++) {
                DeviceInfo playbakDeviceInfo = deviceInfoList.get(s);
                for (int b = 0; b < playbackDeviceInfoList.size(); b++) {
                  DeviceInfo deviceInfo = playbackDeviceInfoList.get(b);
                  if (deviceInfo.getID().equals("-1")) {
                  } else if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                      if (deviceInfo.getID().equals(playbakDeviceInfo.getID()) &&
                          (deviceInfo.getChannels().get(0).getID() == playbakDeviceInfo.getChannels().get(0).getID())) {
                        try {
                          deviceInfoList.remove(s);
                          s--;
                        }catch (Exception e) {
                        }
                        alarmIDadded = true;
                      } else {
                        alarmIDadded = false;
                      }
                    }
                  }
                }
              }
              // This compares the number of remaining devices with the channel total counted
              // before the removals. When they match, the copied incoming list is used and the
              // saved baseline is left unchanged.
              if (deviceInfoList.size() == deviceInfoMulti) {
                playbackDeviceInfoList = tempList;
                return;
              }
              if ((playbackSaveMulti == deviceInfoMulti) && (!alarmIDadded)) {
                playbackDeviceInfoList = tempList;
                return;
              }
              // A single remaining new device is written field by field into the existing
              // DeviceInfo at playBackWindowId. The object already placed in the list is updated
              // rather than replaced.
              if (deviceInfoList.size() == 1) {
                if (playBackWindowId != -1) {
                  int adapterSize = deviceInfoList.size();
                  if (playBackWindowId < adapterSize) {
                    try {
                      DeviceInfo deviceInfo1 = deviceInfoList.get(0);
                      DeviceInfo deviceInfo2 = playbackDeviceInfoList.get(playBackWindowId);
                      deviceInfo2.setNickName(deviceInfo1.getNickName());
                      deviceInfo2.setDeviceType(deviceInfo1.getDeviceType());
                      deviceInfo2.setStatus(deviceInfo1.getStatus());
                      deviceInfo2.setID(deviceInfo1.getID());
                      deviceInfo2.setAddress(deviceInfo1.getAddress());
                      deviceInfo2.setLocalPort(deviceInfo1.getLocalPort());
                      deviceInfo2.setNetLinkType(deviceInfo1.getNetLinkType());
                      deviceInfo2.setPassword(deviceInfo1.getPassword());
                      deviceInfo2.setUser(deviceInfo1.getUser());
                      deviceInfo2.setChannels(deviceInfo1.getChannels());
                    } catch (Exception e) {
                    }
                  }
                }
              }
            }
          } else {
            playbackDeviceInfoList = deviceInfoList;
          }
        } else {
          playbackDeviceInfoList = deviceInfoList;
        }
        // The incoming list as received, before any removals, becomes the baseline for the next
        // comparison.
        playbackSaveDeviceInfoList.clear();
        playbackSaveDeviceInfoList.addAll(tempList);
      }
    } catch (Exception e) {
    }

  }

  private int mSelecteWindowID = 0;
  private int lastSelecteWindow = 0;

  private int mCurrentPager = 0;
  private boolean isVideoStop = false;
  private Dialog record_playback_select;
  public boolean mIsLand = false;
  private boolean mClickLand = true;
  private boolean mClickPort = true;
  private int mLastPager = 0;
  private boolean isInBackground = false;
  private boolean isClickFullScreen = false;

  private Handler handler;
  private long mLastOperateTime = 0;
  private long mLastClickTime = 0;
  private long mLastClickOperateTime = 0;
  private Boolean isHideNum = false;

  private String device_value = "";
  private int mScreenMode = 1;

  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private Boolean isSliding = false;
  private Boolean isTime = false;
  private Date mClickData = new Date();
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private List<RecordTimeSegment> mRecordTimeList;
  private Gson gson = new Gson();
  private List<RecordData.Data> mChooseDataList = new ArrayList<>();
  private boolean mIsScaleThreadRun = false;

  private Mode mode = Mode.HMS;
  private boolean isSync = true;
  private Boolean isPlaybackMore = false;
  private boolean isOpenFish = false;
  private int currentFishMode = 1;
  private boolean isOK = true;

  private boolean isSelectedTime = false;
  private boolean isAlarmPBVideo = false;
  private String  mAlarmPBVideoTime = "";
  private boolean isDoubleClick = false;
  private boolean isShowSynchronizeLayout = false;
  private boolean isSynchronize = true;
  public String strCurrentVideoTime = "";

  private boolean isShowSpeedUi = false;
  private boolean isShowPanorama = false;

  public HashMap<String, ArrayList<MNCalendarItemModel>> dataMap;
  public int dividerColor = 0xffd5d5d5;
  public int textColorOut = 0xffa8a8a8;
  public int textColorCenter = 0xff2a2a2a;
  public float lineSpace = 2.4f;//条目间距倍数
  private boolean isLunar = false;
  private int startYear = 0;
  private int endYear = 0;
  // 条目可见数量
  private int itemsVisibleCount = 7;
  private int itemTextSize = 18;
  private Calendar date = Calendar.getInstance();

  private boolean isClickStream = false;
  private boolean isPlaybackFisheyeOne = true;
  private boolean isPlaybackFisheyeTwo = false;

  // 切换页面后同步所选窗口的录像、播放、倍速、音频图标及时间轴
  private Runnable pageSeleteRunnable = new Runnable() {
    @Override
    public void run() {
      VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
      if (childAt != null && !childAt.getIsRecord()) {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        isRecord = false;
      }
      // The previous window's record segments are cleared from both time scales before the
      // presenter reloads for the new page.
      if (childAt.getChannelInfo() != null) {
        if (mRecordTimeList == null) {
          mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
      }
      mPlaybackFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mLastPager, mGridViewPager, mAdapter, lastSelecteWindow, isSynchronize);
      mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
      // Status 13 is the state in which the pause and 1x speed icons are shown for the selected
      // window.
      if (childAt.getVideoStatus() == 13) {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
      }
      // The audio icon is switched off if the newly selected window has no audio open, so the
      // toolbar never shows audio on for a silent window.
      if (isAudioOpen && !childAt.getIsOpenAudio()) {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        isAudioOpen = false;
      }
    }
  };

  /**
   * Work is posted to the handler as message 2 rather than run here. Its handling lives in the
   * handler set up by initHandler.
   */
  private Runnable doubleClickRunnable = new Runnable() {
    @Override
    public void run() {
      Message message = new Message();
      message.what = 2;
      handler.sendMessage(message);
    }
  };

  /**
   * Posted to the handler as message 100.
   */
  private Runnable itemClickRunnable = new Runnable() {
    @Override
    public void run() {
      Message message = new Message();
      message.what = 100;
      handler.sendMessage(message);
    }
  };

  /**
   * After 5 seconds this fires landLingleClick once. The onTick calls do nothing.
   */
  CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
    @Override
    public void onFinish() {
      landLingleClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  // 根据所选窗口的播放速率刷新倍速图标
  CountDownTimer timer_stream_speed = new CountDownTimer(1000L, 1000L) {
    @Override
    public void onFinish() {
      VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
      if (childAt.getVideoStatus() == 13) {
        if (childAt.getRate() == 0) {
          playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
          playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
          isShowSpeedUi = false;
          playback_ScalePanel.setVisibility(View.VISIBLE);
          setTextViewColor(3, false);
          multiple = 1;
          childAt.set_pb_video_speed(0, 0);
        } else {
          playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
          playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
          multiple = 2;
          isShowSpeedUi = true;
          setTextViewColor(3, true);
          childAt.set_pb_video_speed(1, 2);
        }
      }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  /**
   * The playback overlay of the selected window is hidden after 10 seconds.
   */
  CountDownTimer timerPlaybackVideoUi = new CountDownTimer(10000L, 1000L) {
    @Override
    public void onFinish() {
      ((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID)).hidePlaybackVedioUI();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  };

  /**
   * Audio is toggled only once the requested permission has been granted.
   */
  private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
    @Override
    public void onPermissionGranted(int requestCode) {
      audioButton();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.playback_fragment, container, false);
    record_playback_select = new Dialog(getActivity(), R.style.DialogStyle);
    // Views must be bound before the init calls below, which use the bound fields. The handler is
    // created first so that the runnables and listeners have a target to post to.
    ButterKnife.bind(this, rootView);
    initHandler();
    initView();
    initViewListener();
    initData();
    startListener();
    initTimePicker();
    dataMap = new HashMap<String, ArrayList<MNCalendarItemModel>>();
    isRecord = false;
    // EventBus rejects a second registration of the same subscriber, so registration is skipped if
    // the fragment is already registered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return rootView;
  }

}
