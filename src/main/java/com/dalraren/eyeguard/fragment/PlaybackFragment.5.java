package com.dalraren.eyeguard.fragment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.bean.TimeStruct;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment itself handles clicks, scale panel changes, calendar ranges, radio groups, window
 * playback events, grid video control, speed bar steps and cloud list items. Every view is
 * registered with this same instance.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener , DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_device_menu_list)
    android.widget.ImageView playback_device_menu_list;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.full_live_camera_settings)
    ImageView full_live_camera_settings;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_full_device_menu_list)
    android.widget.ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.iv_full_playback_back)
    ImageView iv_full_playback_back;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.iv_close_fish)
    ImageView iv_close_fish;
    @BindView(R.id.iv_playback_close_panorama)
    ImageView iv_playback_close_panorama;
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;
    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    private TimeStruct currentVideoTime;   //当前同步所有窗口显示的时间
    private Handler handler;
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_full_more)
    ImageView playback_full_more;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_back)
    ImageView playback_full_back;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.playback_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    private Calendar mFullCalendar;
    private Calendar mNormalCalendar;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.ll_playback_bottom_layout)
    LinearLayout ll_playback_bottom_layout;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private List<RecordTimeSegment> mRecordTimeList;

    /**
     * Wires every control of the normal and full-screen layouts to this fragment and installs the
     * grid pager callbacks. Bound views must already be injected before this is called.
     */
    private void initViewListener() {
        // Each scale panel gets its own Calendar, both starting at the current time, so moving one
        // panel does not move the other.
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar);
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_full_panorama_mode_ll.setOnClickListener(this);
        playback_full_fish_layout.setOnClickListener(this);

        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        tv_playback_year_month_data.setOnClickListener(this);
        tv_playback_hour_minutes_seconds.setOnClickListener(this);
        tv_full_playback_year_month_data.setOnClickListener(this);
        tv_full_playback_hour_minutes_seconds.setOnClickListener(this);
        iv_full_playback_back.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);
        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_more.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);
        iv_close_fish.setOnClickListener(this);
        iv_playback_close_panorama.setOnClickListener(this);
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        dialog_fishmode_h.setOnClickListener(this);
        dialog_fishmode_column.setOnClickListener(this);
        dialog_fishmode_180.setOnClickListener(this);
        dialog_fishmode_90.setOnClickListener(this);
        dialog2_fishmode_h.setOnClickListener(this);
        dialog2_fishmode_panorama.setOnClickListener(this);
        playback_speed.setOnClickListener(this);
        playback_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_view6.setOnClickListener(this);
        playback_full_panorama_mode_view6.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_more.setOnClickListener(this);
        playback_full_back.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);
        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_land_scop_bottom.setOnClickListener(this);
        playback_land_scop_bottom_more.setOnClickListener(this);
        ll_playback_bottom_layout.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);
        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);
        playback_full_fishshow_fish.setOnClickListener(this);
        playback_dialog_full_fishmode_h.setOnClickListener(this);
        playback_dialog_full_fishmode_column.setOnClickListener(this);
        playback_dialog_full_fishmode_180.setOnClickListener(this);
        playback_dialog_full_fishmode_90.setOnClickListener(this);
        playback_dialog2_full_fishmode_h.setOnClickListener(this);
        playback_dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);
        playback_full_device_menu_list.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);
        full_live_camera_settings.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);

        mGridViewPager.setVideoControlInterface(this);
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                try {
                    // Page changes are ignored while MainActivity reports position 0, while
                    // isDoubleClick is set, and in local/cloud playback mode.
                    if (((MainActivity)getActivity()).getPosition() == 0){
                        return;
                    }
                    if (isDoubleClick){
                        return;
                    }
                    if (playLocalOrCloud){
                        return;
                    }
                    // The pager label counts pages as channel count divided by windows per page,
                    // in integer division; 16 channels with mScreenMode 4 show "3/4" on the third
                    // page, while 10 channels with mScreenMode 4 show a total of 2.
                    int count = mAdapter.getCount();
                    playback_number = position + 1;
                    playback_pager_num.setText((position + 1 )+ "/" + count / mScreenMode);
                    playback_full_pager_num.setText((position + 1) + "/" + count / mScreenMode);
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;
                    if (mSelecteWindowID == mCurrentPager) {
                        return;
                    }
                    if (!isDoubleClick) {
                        lastSelecteWindow = mSelecteWindowID;
                        // The first window of the new page becomes selected; page 2 with 4 windows
                        // per page selects window 8.
                        mSelecteWindowID = mCurrentPager * mScreenMode;
                    }
                    // Both delayed runnables are cancelled before reposting, so quick page changes
                    // within 400 ms leave only the last one to run, and a pending double-click
                    // action does not fire after a page change.
                    handler.removeCallbacks(doubleClickRunnable);
                    handler.removeCallbacks(pageSeleteRunnable);
                    handler.postDelayed(pageSeleteRunnable, 400);
                    // The toolbar refresh waits 800 ms on a pool thread and then runs on the UI
                    // thread, so it reads mSelecteWindowID and the window state as they are after
                    // that delay, not at the time of the page change.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(800);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showStreamType();
                                        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                        // A rate of 0 is shown as normal 1x speed with the scale
                                        // panel visible; any other rate is shown as 2x, and the
                                        // window is set to that same state again.
                                        if (videoPlaybackWindow.getRate() == 0) {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_1x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_1x));
                                            isShowSpeedUi = false;
                                            playback_ScalePanel.setVisibility(View.VISIBLE);
                                            setTextViewColor(3, false);
                                            multiple = 1;
                                            playback_full_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                                            playback_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                                            videoPlaybackWindow.set_pb_video_speed(0,0);
                                        } else {
                                            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_2x));
                                            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_speed_2x));
                                            multiple = 2;
                                            isShowSpeedUi = true;
                                            setTextViewColor(3, true);
                                            videoPlaybackWindow.set_pb_video_speed(1,2);
                                        }
                                        // Only video quality 1 gets the HD icons; every other
                                        // value shows SD.
                                        if (videoPlaybackWindow.getVideoQuality() == 1) {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                                        } else {
                                            playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                                            playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + position);
            }
        });
       mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, final View playbackView, final int position, long id) {
               // Taps on a slot with no channel leave the selection unchanged.
               if (mAdapter.getItem(position) == null){
                   return;
               }
               // A second tap on the selected window schedules the menu to hide; a tap on a
               // different window starts the timer instead.
               if (mSelecteWindowID == position) {
                   delayedHideMenu();
               }else {
                   timer.start();
               }
               lastSelecteWindow = mSelecteWindowID;
               mSelecteWindowID = position;
               final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
               // By this point the selection fields already point at position, even when this
               // returns early.
               if (playbackWindow == null){
                   return;
               }
               // The pager is told the current and previous window before the equality check, so
               // it stays up to date when the same window is tapped again.
               mGridViewPager.presentId = mSelecteWindowID;
               mGridViewPager.formerlyId = lastSelecteWindow;
               // Tapping the already selected window refreshes the toolbar state and nothing else,
               // with no refocus and no record list reload.
               if (mSelecteWindowID == lastSelecteWindow){
                   return;
               }
               mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow,  mSelecteWindowID);
               createNormalPoolProxy.execute(new Runnable() {
                   @Override
                   public void run() {
                       String dayRecorde = playbackWindow.getDayRecordeList();
                       // split drops trailing empty strings, so the length is 0 only when the
                       // string holds nothing but '~' separators, and then both scale panels are
                       // cleared. An empty string splits to one empty element, and more than three
                       // parts match no branch; in both cases the record lists are left as they
                       // were.
                       String[] dayRecordes = dayRecorde.split("~");
                       if (dayRecordes.length == 0) {
                           // mRecordTimeList is created here only when still null and is shared by
                           // both scale panels.
                           if (mRecordTimeList == null) {
                               mRecordTimeList = new ArrayList<RecordTimeSegment>();
                           }
                           mRecordTimeList.clear();
                           playback_ScalePanel.clearList();
                           full_playback_ScalePanel.clearList();
                           playback_ScalePanel.setRecordTime(mRecordTimeList);
                           full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                       } else if (dayRecordes.length == 1 && dayRecordes[0].length() > 0) {
                           // Up to three '~'-separated parts are passed in order, with missing
                           // ones given as empty strings.
                           setDayRecord(dayRecordes[0], "", "", mRecordTimeList, false, mSelecteWindowID, false);

                       } else if (dayRecordes.length == 2) {
                           setDayRecord(dayRecordes[0], dayRecordes[1], "", mRecordTimeList, false, mSelecteWindowID, false);
                       } else if (dayRecordes.length == 3) {
                           setDayRecord(dayRecordes[0], dayRecordes[1], dayRecordes[2], mRecordTimeList, false, mSelecteWindowID, false);
                       }
                   }
               });
               // The record, audio and play icons in both layouts are set from the tapped window,
               // so the toolbar always reflects the selected window, not the last action taken.
               if (playbackWindow.getIsRecord()) {
                   playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                   playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_ing));
                   isRecord = true;
               } else {
                   playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                   playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                   isRecord = false;
               }
               if (playbackWindow.getIsOpenAudio()) {
                   playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
                   playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
                   isAudioOpen = true;
               } else {
                   playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
                   playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
                   isAudioOpen = false;
               }
               if (playbackWindow.getIsPause()) {
                   playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play2));
                   playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
               } else {
                   playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                   playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
               }
              if (isSync){
                  playback_synchronize.setImageResource(R.mipmap.more_sync);
                  playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
              }else {
                  playback_synchronize.setImageResource(R.mipmap.more_async);
                  playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Async));
              }

               showStreamModel();


               // 13: the window is currently playing
               if (playbackWindow.getVideoStatus() == 13){
                   int rateUIPosition = playbackWindow.getRateUIPosition();
                   playback_full_psb_hor.setPosition(rateUIPosition);
                   playback_psb_hor.setPosition(rateUIPosition);
                   // The window is read again by mSelecteWindowID, which equals position at this
                   // point.
                   if (((VideoPlaybackWindow)mGridViewPager.getChildAt(mSelecteWindowID)).getVideoQuality() == 1) {
                       playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                       playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                   } else {
                       playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                       playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                   }
               }else {
                   // A window that is not in status 13 always shows SD icons, whatever its quality
                   // setting.
                   playback_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                   playback_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
               }

           }
       });

        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A double click cancels any pending page-select action and restarts its own 400
                // ms delay, so of a double click and a page change that arrive close together only
                // the later one runs.
                handler.removeCallbacks(pageSeleteRunnable);
                handler.removeCallbacks(doubleClickRunnable);
                handler.postDelayed(doubleClickRunnable, 400);
                // In sync mode all windows are realigned to the shared time in currentVideoTime
                // after a double click.
                if (isSync){
                    playback_synchronize.setImageResource(R.mipmap.more_sync);
                    playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_Sync));
                    synchronize(currentVideoTime);
                }
            }
        });

        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled even when it is ignored.
                if (playLocalOrCloud){
                    return true;
                }
                if (mAdapter.getItem(position) == null) {
                    return true;
                }
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                return true;
            }
        });
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // Rearranging is ignored in local/cloud playback mode, so the adapter order is not
                // changed there.
                if (playLocalOrCloud){
                    return;
                }
                Log.d("ContentValues", "oldIndex = " + oldIndex + " newIndex = " + newIndex);
                DeviceInfo.Channels oldChannel = (DeviceInfo.Channels)mAdapter.getItem(oldIndex);
                DeviceInfo.Channels newChannel = (DeviceInfo.Channels)mAdapter.getItem(newIndex);
                // Moving a filled slot moves the selection with it to newIndex. Moving an empty
                // slot onto a filled one moves the selection one window forward.
                if (oldChannel != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = newIndex;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }else if (oldChannel == null && newChannel != null){
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = mSelecteWindowID + 1;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                // Change notification is turned off so that remove and insert do not each refresh
                // the grid; the one notify call below refreshes it once. With [A, B, C, D], old 0
                // and new 2, removing gives [B, C, D] and inserting gives [B, C, A, D].
                mAdapter.setNotifyOnChange(false);
                // 删除旧位置,插入新位置
                DeviceInfo.Channels channels = (DeviceInfo.Channels)mAdapter.getItem(oldIndex);
                mAdapter.remove(channels);
                mAdapter.insert(channels,newIndex);
                //刷新数据
                mAdapter.notifyDataSetChanged();
                // Focus is set again after the data refresh, with the moved item's new index as
                // the current window.
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newIndex);

                VideoPlaybackWindow newWindow = (VideoPlaybackWindow)mGridViewPager.getChildAt(newIndex);
                VideoPlaybackWindow oldWindow = (VideoPlaybackWindow)mGridViewPager.getChildAt(oldIndex);
                // Both views swap their video window ids so that each id stays with the same
                // stream after the move. This is skipped if either view is missing.
                if (oldWindow!=null && newWindow!=null) {
                    int oWID = oldWindow.getVideoWindowId();
                    int nWID = newWindow.getVideoWindowId();
                    newWindow.setWindowId(oWID);
                    oldWindow.setWindowId(nWID);
                }
                if (newWindow!=null) {
                    // Both moved windows restart at the time shown on the normal scale panel,
                    // formatted with simpleDateFormat. The play icons switch to pause because the
                    // new window starts playing again.
                    Date time = mNormalCalendar.getTime();
                    newWindow.rearrangeResetVideo(simpleDateFormat.format(time));
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause2));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                }
                if (oldWindow!=null) {
                    Date time = mNormalCalendar.getTime();
                    oldWindow.rearrangeResetVideo(simpleDateFormat.format(time));
                }
            }
        });

    }


}
