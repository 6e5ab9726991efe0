package com.dalraren.eyeguard.fragment;

import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.MainActivityManager;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullPresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.PresetRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.FLAG;
import com.dalraren.eyeguard.bean.MessageEvent;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.presenter.LiveFragmentPre;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.utils.ForbidQuickClicksUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时播放
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * Static, so every LiveFragment instance shares the same pager.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;
    Animation animBottomOut;
    private LinearLayout live_capture_and_rec;
    private ImageView live_device_intercom;
    private ImageView live_fish;
    private ImageView live_full_device_intercom;
    private ImageView live_full_play_stop;
    private RecyclerView live_full_preset_rv;
    private ImageView live_play_stop;
    private RecyclerView live_preset_rv;
    private LinearLayout live_ptz_camera_layout;
    private LiveFragmentPre mLiveFragmentPre;

    private int selecteWindow;

    PresetList presetArray;
    PresetList presetFullArray;
    /**
     * Static and shared across instances; -1 means no window id has been saved yet.
     */
    public static int mWindowId = -1;
    public boolean mIsLand;
    private ThreadPoolProxy createNormalPoolProxy;
    private boolean isPlayBack;
    private TextView tv_full_preset;
    private TextView tv_full_ptz;
    List<String> messageArrayList;
    List<String> messageFullArrayList;

    @Override
    public void showDialog(int FLAG) {
    }


    public class MyInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Reverses the animation's progress: input 0 gives 1, 0.25 gives 0.75, and 1 gives 0.
            return 1 - input;
        }
    }

    /**
     * Delivered on the main thread, so the views below can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getFLAG() == FLAG.OPEN_VIDEO) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL) {
            // getChildAt returns null when selecteWindow is not a valid child index, so nothing is
            // changed in that case.
            VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (childAt == null)
                return;
            childAt.getChannelInfo().setIsSelect(false);
        }
    }


    public void saveVideoWindowId(int windowId) {
        mWindowId = windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    @Override
    public void handleRoateMatrix(float[] roateMatrix) {
        // Skips the rotation when no window exists at the selected index.
        VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (childAt == null)
            return;
        childAt.handleRoateMatrix(roateMatrix);
    }

    private class DeleteAnimationListener implements Animation.AnimationListener {


        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This changes animBottomOut, which need not be the animation that just ended.
            animBottomOut.setFillAfter(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void setCurrentWindow(int windowId) {
        mDraggableGridViewPager.setCurrentItem(windowId);
    }

    private void pztLayouWeightTwo() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 2;
        live_ptz_camera_layout.setLayoutParams(params);

    }

    private void pztLayouWeightThree() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 3;
        live_ptz_camera_layout.setLayoutParams(params);

    }


    private void pztLayouWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 4;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightTwo() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 2;
        live_capture_and_rec.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 4;
        live_capture_and_rec.setLayoutParams(params);
    }

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 3;
        live_capture_and_rec.setLayoutParams(params);
    }

    CountDownTimer timer;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        click_timer.cancel();
        timer.cancel();
        VideoPlayWindow childAt = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, childAt);
        viewPagerOnPageChangeListener.setView(v, childAt);
        click_timer.start();
        // Consuming the event keeps other handlers, such as click listeners on v, from receiving
        // it.
        return true;
    }

    @Override
    public void onPTZPresetPageSelected(int postion) {
        if (postion == 0) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.white));
                tv_full_preset.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                iv_full_delete_ptz_preset_point.setVisibility(View.GONE);

            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_FF000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_99000000));
                iv_delete_ptz_preset_point.setVisibility(View.GONE);

            }

        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_full_ptz.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
                tv_full_preset.setTextColor(getResources().getColor(R.color.white));
                iv_full_delete_ptz_preset_point.setVisibility(View.VISIBLE);

            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
                tv_ptz.setTextColor(getResources().getColor(R.color.color_99000000));
                tv_preset.setTextColor(getResources().getColor(R.color.color_FF000000));
                iv_delete_ptz_preset_point.setVisibility(View.VISIBLE);
            }
        }
    }

    private ImageView live_full_ptz_preset_vp_ptz, live_full_ptz_preset_vp_preset;
    private ImageView iv_full_delete_ptz_preset_point;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private TextView tv_ptz;
    private TextView tv_preset;
    PresetRecyclerViewAdapter presetRecyclerViewAdapter;
    FullPresetRecyclerViewAdapter fullPresetRecyclerViewAdapter;
    private ImageView live_ptz_preset_vp_ptz, live_ptz_preset_vp_preset;
    private ImageView iv_delete_ptz_preset_point;
    private Dialog addPresetDialog;
    private EditText add_preset_et;
    private TextView add_preset_dialog;
    private TextView add_preset_cancel;
    private TextView add_preset_ok;
    CountDownTimer click_timer;

    private void initAddPresetDialog() {
        // Any earlier dialog is cancelled first, so only one is open and the add_preset_* fields
        // point at the views of the newest dialog.
        if (addPresetDialog != null)
            addPresetDialog.cancel();
        addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
        add_preset_et = view.findViewById(R.id.add_preset_et);
        add_preset_dialog = view.findViewById(R.id.add_preset_dialog);
        add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
        add_preset_cancel = view.findViewById(R.id.add_preset_cancel);
        add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_preset_ok = view.findViewById(R.id.add_preset_ok);
        add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
        addPresetDialog.setContentView(view);
        Window window = addPresetDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // Multiplying before dividing keeps the integer maths from truncating 3/4 to 0. For
        // example, a 1080 px wide display gives 810.
        layoutParams.width = defaultDisplay.getWidth() * 3 / 4;
        window.setAttributes(layoutParams);
        addPresetDialog.setCancelable(true);
        addPresetDialog.show();
    }

    public void setPresetData(PresetList prestList) {
        // Runs on the UI thread of the first registered MainActivity. If none is registered, the
        // lists are left unchanged. Any exception here is silently swallowed.
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0)
                mainActivityList.get(0).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View fullHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);
                        presetRecyclerViewAdapter = new PresetRecyclerViewAdapter(getActivity(), prestList);
                        fullPresetRecyclerViewAdapter = new FullPresetRecyclerViewAdapter(getActivity(), prestList);
                        // Both fields and both adapters share the same PresetList instance, so a
                        // change seen through one is seen through the other.
                        presetArray = prestList;
                        presetFullArray = prestList;
                        presetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        presetRecyclerViewAdapter.setHeadView(headView);
                        fullPresetRecyclerViewAdapter.setPresetListener(LiveFragment.this);
                        fullPresetRecyclerViewAdapter.setHeadView(fullHeadView);
                        live_preset_rv.setAdapter(presetRecyclerViewAdapter);
                        live_full_preset_rv.setAdapter(fullPresetRecyclerViewAdapter);
                        presetRecyclerViewAdapter.setOnItemClickListener(new PresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> stringList) {
                                messageArrayList = stringList;
                            }
                        });
                        fullPresetRecyclerViewAdapter.setOnItemClickListener(new FullPresetRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, List<String> stringList) {
                                // Unlike the portrait list, a tap in the full-screen preset list
                                // also stops both timers.
                                click_timer.cancel();
                                timer.cancel();
                                messageFullArrayList = stringList;
                            }
                        });
                    }
                });
        } catch (Exception e) {

        }
    }


    @Override
    public int presetPTZCall(String devID, int chnID, int Idx) {
        // Acts on whichever window is selected at the moment of the call.
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZCall(devID, chnID, Idx);

    }

    @Override
    public int presetPTZDelete(String devID, int chnID, int Idx) {
        return ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZDelete(devID, chnID, Idx);
    }

    @Override
    public int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetArray, String devID, int chnID) {
        initAddPresetDialog();
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetArray);
        // The default name is the localised preset label followed by the next free ID.
        String name = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
        add_preset_et.setText(name);
        // The listeners are bound again on every call because initAddPresetDialog builds new views
        // each time.
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPresetDialog.dismiss();
                add_preset_et.setText("");
                click_timer.start();
            }
        });

        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when isFastClick returns true. click_timer is restarted
                // afterwards either way.
                if (ForbidQuickClicksUtils.isFastClick()) {

                    String name = add_preset_et.getText().toString();
                    // An empty name is replaced by the default and written back into the field.
                    // The UI update below reads the name from add_preset_et, not from this local.
                    if (name.length() == 0) {
                        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetArray);
                        name = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
                        add_preset_et.setText(name);
                    }
                    // For a duplicate name the dialog stays open and click_timer is not restarted.
                    if (mLiveFragmentPre.isHasSameName(name, presetArray)) {
                        return;
                    }
                    int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(devID, chnID, mLiveFragmentPre.getAddPresetNewID(presetArray), name);
                    final int finalNRet = nRet;
                    // The list update waits briefly on a pool thread, then moves back to the UI
                    // thread.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // short delay before updating the list on the UI thread
                                Thread.sleep(10);
                                ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The ID is computed before addPreset, so it is taken from
                                        // the list as it was before this preset was added. It
                                        // matches the ID sent to the device as long as presetArray
                                        // has not changed in between.
                                        int addPresetNewID1 = mLiveFragmentPre.getAddPresetNewID(presetArray);
                                        // The list gains the entry only when the device call
                                        // returned 0. Any adapter that is not a
                                        // PresetRecyclerViewAdapter is treated as the full-screen
                                        // one. The dialog is dismissed whether or not the call
                                        // succeeded.
                                        if (finalNRet == 0 && adapter != null) {
                                            if (adapter instanceof PresetRecyclerViewAdapter) {
                                                ((PresetRecyclerViewAdapter) adapter).addPreset(devID, chnID, addPresetNewID1, add_preset_et.getText().toString());
                                            } else {
                                                ((FullPresetRecyclerViewAdapter) adapter).addPreset(devID, chnID, addPresetNewID1, add_preset_et.getText().toString());
                                            }
                                        }
                                        addPresetDialog.dismiss();


                                    }
                                });
                            } catch (InterruptedException e) {
                                // If the sleep is interrupted, the list is not updated and the
                                // dialog stays open.
                                e.printStackTrace();
                            }

                        }
                    });
                }
                click_timer.start();
            }

        });
        return 0;
    }

    private boolean isClickVoice;

    private void changPtzIntercomBtState(final VideoPlayWindow playWindow) {
        // The capability is queried on a pool thread, and the result is applied on the UI thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                final int intercomEnable = playWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                if (mainActivityList.size() > 0) {
                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a value of 1 enables the intercom buttons. Any other value
                            // clears isClickVoice but leaves the buttons' clickable state as it
                            // was.
                            if (intercomEnable == 1) {
                                isClickVoice = true;
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                                live_fish.setClickable(true);
                            } else {
                                isClickVoice = false;
                            }
                        }
                    });

                } else {
                    // This toast appears when no MainActivity is registered, not when the
                    // capability is missing.
                    showToast(UIUtils.getString(R.string.TK_TheDeviceDoesNotHaveThisFunction));
                }
            }
        });
    }

    private void closePtzAnimate() {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets ExpandableListView expand or collapse the group as it normally
        // does.
        return false;
    }

    @Override
    public void play(VideoPlayWindow window) {
    }

    @Override
    public void stop(VideoPlayWindow window) {
    }
}
