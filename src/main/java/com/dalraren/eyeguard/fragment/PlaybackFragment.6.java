package com.dalraren.eyeguard.fragment;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.bean.RecordData;
import com.dalraren.eyeguard.bean.RecordTimeSegment;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.presenter.PlaybackFragmentPre;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    private int mSelecteWindowID;//帶選中效果的窗口ID
    private Gson gson;
    private List<RecordData.Data> mChooseDataList;
    private List<RecordTimeSegment> mRecordTimeList;
    private boolean isSelectedTime;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private SimpleDateFormat simpleDateFormat;
    private boolean isAlarmPBVideo;
    private String mAlarmPBVideoTime;
    private boolean isSynchronize;
    private List<MarqueeMustView> tvList;
    public String strCurrentVideoTime;
    private Calendar date;

    public void setDayRecord(String yesterdayRecord, String todayRecord, String tomorrowRecord, List<RecordTimeSegment> recordTimeList, boolean isSeek, int windowId, boolean isPlay) {
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
            if (null == window) {
                return;
            }

            RecordData ydRecordData = null;
            if (yesterdayRecord != "") {
                ydRecordData = gson.fromJson(yesterdayRecord, RecordData.class);
            }
            RecordData tdRecordData = null;
            if (todayRecord != "") {
                tdRecordData = gson.fromJson(todayRecord, RecordData.class);
            }
            RecordData tmRecordData = null;
            if (tomorrowRecord != "") {
                tmRecordData = gson.fromJson(tomorrowRecord, RecordData.class);
            }
            // Without today's record, yesterday's data stands in as today's; with neither, nothing
            // is played, sought or drawn.
            if (tdRecordData == null) {
                if (null == ydRecordData) {
                    return;
                }
                tdRecordData = ydRecordData;
            }
            List<RecordData.Data> dataList = tdRecordData.getData();
            // Windows with status 15 skip all play and seek handling; the timeline update below
            // still runs.
            if (window.getVideoStatus() != 15) {
                if (window.getVideoStatus() == 16) {
                    if (isPlay) {
                        videoPlay();
                    }
                }
                /* 播放云录像,时间点不在所有视频之间时,不播放 */
                if (isAlarmPBVideo) {
                    // The flag is cleared first so the alarm-time check runs once per request,
                    // even when the time or list is empty.
                    isAlarmPBVideo = false;
                    if (mAlarmPBVideoTime.length() > 0 && dataList.size() > 0) {
                        boolean isContain = false;
                        try {
                            String selectDate = window.getPlayDate();
                            long selectTime = simpleDateFormat.parse(selectDate).getTime();
                            for (int i = 0; i < dataList.size(); i++) {
                                RecordData.Data data = dataList.get(i);
                                String videoStartTime = data.getS_time();
                                String videoEndTime = data.getE_time();
                                Date date1 = simpleDateFormat.parse(videoStartTime);
                                Date date2 = simpleDateFormat.parse(videoEndTime);
                                long startTime = date1.getTime();
                                long endTime = date2.getTime();
                                if (selectTime >= startTime && selectTime <= endTime) {
                                    isContain = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isContain) {
                            // Posted to the UI thread because Toast and playback controls must run
                            // there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoPause();
                                    Toast.makeText(getContext(), UIUtils.getString(R.string.TK_VideoNotGenerated), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else if (!isSelectedTime && isSeek) {
                    if (isSynchronize) {
                        if (dataList.size() > 0) {
                            /*判断是否在设置好的同步时间内-决定播放那一段*/
                            boolean isContain = false;
                            int index = -1;
                            try {
                                String selectDate = window.getPlayDate();
                                long selectTime = simpleDateFormat.parse(selectDate).getTime();
                                for (int i = 0; i < dataList.size(); i++) {
                                    RecordData.Data data = dataList.get(i);
                                    String videoStartTime = data.getS_time();
                                    String videoEndTime = data.getE_time();
                                    Date date1 = simpleDateFormat.parse(videoStartTime);
                                    Date date2 = simpleDateFormat.parse(videoEndTime);
                                    long startTime = date1.getTime();
                                    long endTime = date2.getTime();
                                    if (selectTime >= startTime && selectTime <= endTime) {
                                        isContain = true;
                                        break;
                                    } else if (selectTime <= startTime && selectTime <= endTime) {
                                        if (index == -1) {
                                            index = i;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Seeking happens only when the selected time lies outside every
                            // segment; otherwise playback stays where it is.
                            if (!isContain) {
                                if (index == -1) {
                                    index = dataList.size() - 1;
                                }
                                window.setChooseData(dataList.get(index).getS_time());
                                window.seek(dataList.get(index).getS_time());
                            }
                        }
                    } else if (UIUtils.getString(R.string.app_name).equals("Sample Viewer Suite") && null != strCurrentVideoTime) {
                        // 该版本沿用当前播放时间回放
                        window.seek(strCurrentVideoTime);
                    } else if (dataList.size() > 0) {
                        // 选定时间点不在录像时间段内时,跳到其后第一段(没有则最后一段)的开始时间
                        boolean isContain = false;
                        int index = -1;
                        try {
                            String selectDate = window.getPlayDate();
                            long selectTime = simpleDateFormat.parse(selectDate).getTime();
                            for (int i = 0; i < dataList.size(); i++) {
                                RecordData.Data data = dataList.get(i);
                                String videoStartTime = data.getS_time();
                                String videoEndTime = data.getE_time();
                                Date date1 = simpleDateFormat.parse(videoStartTime);
                                Date date2 = simpleDateFormat.parse(videoEndTime);
                                long startTime = date1.getTime();
                                long endTime = date2.getTime();
                                if (selectTime >= startTime && selectTime <= endTime) {
                                    isContain = true;
                                    break;
                                } else if (selectTime <= startTime && selectTime <= endTime) {
                                    if (index == -1) {
                                        index = i;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!isContain) {
                            if (index == -1) {
                                index = dataList.size() - 1;
                            }
                            window.setChooseData(dataList.get(index).getS_time());
                            window.seek(dataList.get(index).getS_time());
                        }
                    }
                }
            }

            // Only the selected window drives the shared timelines; the normal and full-screen
            // panels get the same list.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                List<RecordData.Data> yesterdayRecordDataList = null;
                if (ydRecordData != null) {
                    yesterdayRecordDataList = ydRecordData.getData();
                }
                List<RecordData.Data> todayRecordDataList = tdRecordData.getData();
                // mChooseDataList is filled before the neighbouring days are merged in, so it
                // holds only the selected day's segments while the timeline gets all three days.
                mChooseDataList.clear();
                mChooseDataList.addAll(todayRecordDataList);
                if (yesterdayRecordDataList != null) {
                    // Yesterday goes in front and tomorrow at the end, so the timeline list runs
                    // in day order. This grows the list returned by tdRecordData in place.
                    todayRecordDataList.addAll(0, yesterdayRecordDataList);
                }
                List<RecordData.Data> tomorrowRecordDataList = null;
                if (tmRecordData != null) {
                    tomorrowRecordDataList = tmRecordData.getData();
                    if (tomorrowRecordDataList != null) {
                        todayRecordDataList.addAll(todayRecordDataList.size(), tomorrowRecordDataList);
                    }
                }
                // The list is cleared before setTimeStruct fills it, so old segments never stay on
                // the timeline.
                if (mRecordTimeList == null) {
                    mRecordTimeList = new ArrayList<>();
                }
                mRecordTimeList.clear();
                mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, todayRecordDataList, 1);
                playback_ScalePanel.setRecordTime(mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(mRecordTimeList);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Does nothing when tvList is null.
     */
    private void setTextViewColor(int layoutPosition, boolean isSingleWindow) {
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (isSingleWindow) {
                    // tvList is read as two rows of six labels: indices 0-5 default to black and 6
                    // and above to white. In single-window mode the label at layoutPosition and
                    // its twin six away are highlighted, e.g. position 2 lights 2 and 8.
                    if ((layoutPosition == i || (layoutPosition - 6) == i || (layoutPosition + 6) == i)) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else if (i > 5) {
                        tvList.get(i).setTextColor(Color.WHITE);
                    } else {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }
                } else {
                    // With several windows no label is highlighted.
                    if (i <= 5) {
                        tvList.get(i).setTextColor(Color.BLACK);
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }
}
