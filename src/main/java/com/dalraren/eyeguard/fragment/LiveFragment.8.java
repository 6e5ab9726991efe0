package com.dalraren.eyeguard.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.MultiLineRadioGroup;
import com.dalraren.eyeguard.view.VideoPlayWindow;

/**
 * Live-view screen. Most toolbar controls come in pairs: a portrait view (live_x) and a
 * full-screen landscape view (live_full_x). Orientation changes hide one set and rebuild the other
 * from the boolean state fields below.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * Static, so every instance of this fragment shares one pager reference, and the most recent
     * assignment wins.
     */
    public static DraggableGridViewPager mDraggableGridViewPager;

    private LinearLayout full_favorites_layout;

    private ImageView iv_live_playback_back;

    private ImageView live_alarm;

    private LinearLayout live_alarm_group;

    private LinearLayout live_capture_and_rec;

    private TextView live_customer;

    private ImageView live_device_intercom;

    private ImageView live_fish;

    private LinearLayout live_fishmode;

    private MarqueeMustView live_full_add_favorites_tv;

    private LinearLayout live_full_alarm_group;

    private RelativeLayout live_full_fish_layout;

    private LinearLayout live_full_fishmode;

    private LinearLayout live_full_fishmode_h_dialog2;

    private TextView live_full_pager_num;

    private ImageView live_full_panorama_mode;

    private MultiLineRadioGroup live_full_panorama_mode_layout;

    private MultiLineRadioGroup live_full_panorama_mode_ll;

    private LinearLayout live_full_ptz_camera_layout;

    private LinearLayout live_full_qualitygroup;

    private RadioGroup live_full_screen_bt;

    private ImageView live_full_stream;

    private LinearLayout live_land_scop_bottom;

    private LinearLayout live_land_scop_bottom_more;

    private LinearLayout live_land_scop_right;

    private TextView live_pager_num;

    private ImageView live_panorama_mode;

    private MultiLineRadioGroup live_panorama_mode_layout;

    private MarqueeMustView live_panorama_mode_tv;

    private ImageView live_play_mode;

    private LinearLayout live_ptz_camera_layout;

    private TextView live_qualityFluency;

    private TextView live_qualityHD;

    private LinearLayout live_qualitygroup;

    private TextView live_real_time_mode;

    private ImageView live_screen;

    private RadioGroup live_screen_bt;

    private RelativeLayout live_screen_layout;

    private TextView live_smoooth_mode;

    public ImageView live_stream;

    private LinearLayout ll_bottom_view;

    private LinearLayout ll_full_ptz_focus;

    private LinearLayout ll_full_ptz_iris;

    private LinearLayout ll_full_ptz_zoom;

    private LinearLayout ll_live_bottom_hide;

    LinearLayout ll_panorama_dialog;

    private LinearLayout ll_ptz_focus;

    private LinearLayout ll_ptz_iris;

    private LinearLayout ll_ptz_zoom;

    private LinearLayout ll_vertical_screen;

    private int m_num;

    private ImageView player_landscape_screen;

    /**
     * Starts as portrait. The window refocus at the end of setOrientationPortrait runs only while
     * this still equals ORIENTATION_PORTRAIT.
     */
    private int mScreenMode = Configuration.ORIENTATION_PORTRAIT;
    private boolean ShowScreenLayout;
    private boolean isptzOpen;
    private boolean isClickStream;
    private int selecteWindow;
    public boolean mIsLand;
    private boolean mClickLand;
    private boolean isShow;
    private boolean isOpenFish;
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private boolean isShowPlayMode;
    private boolean isSelecte;
    private boolean isOpenIntercom;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private boolean isZoom;
    private boolean isIris;
    private boolean isFocus;
    /**
     * Boxed Boolean, unlike its neighbours, so it can be null. Reading it while null throws on
     * unboxing.
     */
    private Boolean isNum;
    private boolean isShow1;
    boolean isHdOrSd;


    /**
     * 设置竖屏状态下的布局
     */
    private void setOrientationPortrait() {
        // Rebuilds the portrait UI from the state flags. Later blocks overwrite visibilities set
        // by earlier ones, so moving a block changes the final result. Any exception ends the
        // method quietly, and every step after the failing one is skipped.
        try {
            showBottomUIMenu();
            ll_vertical_screen.setVisibility(View.VISIBLE);
            player_landscape_screen.setVisibility(View.GONE);
            mDraggableGridViewPager.isScroll = false;
            live_land_scop_bottom.setVisibility(View.GONE);
            live_land_scop_bottom_more.setVisibility(View.GONE);
            ll_live_bottom_hide.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_alarm_group.setVisibility(View.GONE);
            // This panel alone is null-checked. The other views are dereferenced directly and must
            // already be bound.
            if (live_full_fishmode_h_dialog2 != null) {
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            ll_full_ptz_zoom.setVisibility(View.GONE);
            ll_full_ptz_iris.setVisibility(View.GONE);
            ll_full_ptz_focus.setVisibility(View.GONE);
            // Reset so the favorites panel starts closed the next time full screen is entered.
            isShowFavorites = false;
            live_fishmode.setVisibility(View.GONE);
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
            full_favorites_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.GONE);
            // If isNum is still null, unboxing throws here. The catch then ends the method before
            // the window flags and requested orientation below are restored.
            if (isNum) {
                live_pager_num.setVisibility(View.GONE);
            } else {
                live_pager_num.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);

            // The full-screen stream icon always returns to SD, whatever quality was chosen in
            // landscape.
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));

            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_screen_layout.setVisibility(View.VISIBLE);
            // PTZ rows come back only for the capabilities flagged as present. Rows whose flag is
            // false keep whatever visibility they already had.
            if (isZoom) {
                ll_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if (isIris) {
                ll_ptz_iris.setVisibility(View.VISIBLE);
            }
            if (isFocus) {
                ll_ptz_focus.setVisibility(View.VISIBLE);
            }
            live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.color_black));

            // Undoes the landscape full-screen state: FLAG_FULLSCREEN is cleared through the
            // attributes, then FLAG_LAYOUT_NO_LIMITS. Only after that is portrait requested, so
            // the status bar and normal insets are back when the rotation happens.
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Cleared after the orientation request. If any earlier step throws, these flags still
            // hold their landscape values.
            mIsLand = false;
            mClickLand = false;
            isShow = false;
            if (ShowScreenLayout) {// 点击的是屏幕分割显示
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Normalises the split count. 1, 4 and 9 are kept and anything else becomes 16
                // (for example 6 becomes 16). frequencyDivisionFull is set to match, so both
                // orientations show the same layout. The same ladder is repeated in the later
                // branches.
                if (frequencyDivision == 1) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                } else if (frequencyDivision == 4) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                } else if (frequencyDivision == 9) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                } else {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }

                // Resets the stream to SD. If isClickStream is set, the block below switches it
                // back to HD, so that block must stay after this one.
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            } else {
                if (frequencyDivision == 1) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                } else if (frequencyDivision == 4) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                } else if (frequencyDivision == 9) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                } else {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_screen_bt.setVisibility(View.GONE);
            }

            // An open panorama panel also hides the bottom bar. The alarm, PTZ and fish branches
            // further down may change ll_bottom_view again.
            if (isShowPanorama) {
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
            } else {
                live_panorama_mode_layout.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }


            // The quality panel wins over the split and fish panels. isHdOrSd becomes true only
            // here, paired with the HD icon.
            if (isClickStream) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);

                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                isHdOrSd = true;
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));

                if (frequencyDivision == 1) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                } else if (frequencyDivision == 4) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                } else if (frequencyDivision == 9) {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                } else {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);

                // 特定定制版本不显示自定义画质
                if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Monitor")) {
                    live_customer.setVisibility(View.GONE);
                } else {
                    live_customer.setVisibility(View.VISIBLE);
                }

                live_real_time_mode.setVisibility(View.GONE);
                live_smoooth_mode.setVisibility(View.GONE);
            } else if (!isClickStream && !isShowPlayMode) {
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
                live_qualitygroup.setVisibility(View.GONE);
            }

            // Runs after the quality block, so when both isClickStream and isShowPlayMode (with
            // isShow1) are set, the play-mode options replace the quality options in the same
            // group. The icon is also forced back to SD.
            if ((isShowPlayMode) && isShow1) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_qualityHD.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_customer.setVisibility(View.GONE);
                live_real_time_mode.setVisibility(View.VISIBLE);
                live_smoooth_mode.setVisibility(View.VISIBLE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
            } else
            if (!isClickStream && !isShowPlayMode) {
                live_qualitygroup.setVisibility(View.GONE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            }
            // Only picks the layout weights. The final visibility of live_screen_layout is decided
            // again by the alarm, PTZ, fish and panorama branches that follow.
            if (!isOpenFish & !isClickStream & !ShowScreenLayout & !isClikAlarmBt & !isShowPanorama & !isShowPlayMode) {//所有按钮都处于没点击状态
                captureAndRecLayoutWeightFour();// 录像
                pztLayouWeightFour();
                Log.e("ContentValues", "setOrientationPortrait2: " + UIUtils.px2dp(live_capture_and_rec.getMeasuredHeight()));
                live_screen_layout.setVisibility(View.GONE);
            } else {
                captureAndRecLayoutWeightThree();// 录像及预置点总布局布边距
                pztLayouWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
            }
            // Order of precedence is alarm, then PTZ, then fish, then panorama. ll_bottom_view
            // becomes visible only when all four are off.
            if (isClikAlarmBt) {
                live_alarm_group.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            } else {
                if (isptzOpen) {
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_screen_layout.setVisibility(View.VISIBLE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    ll_bottom_view.setVisibility(View.GONE);

                } else {
                    live_ptz_camera_layout.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    // The fish panel also resets the stream to SD and the play mode to smooth,
                    // matching the split-layout branch above.
                    if (isOpenFish) {
                        ll_bottom_view.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.VISIBLE);
                        live_fishmode.setVisibility(View.VISIBLE);

                        if (frequencyDivision == 1) {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        } else if (frequencyDivision == 4) {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        } else if (frequencyDivision == 9) {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                        } else {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                        }

                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                    } else {
                        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                        live_screen_layout.setVisibility(View.GONE);
                        ll_bottom_view.setVisibility(View.GONE);
                        live_fishmode.setVisibility(View.GONE);
                        if (isShowPanorama) {
                            ll_bottom_view.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.VISIBLE);
                        } else {
                            ll_panorama_dialog.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.GONE);
                            ll_bottom_view.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.GONE);

                        }
                    }
                }
                live_alarm_group.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            }

            if (isOpenIntercom) {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            }
            // 同步全屏分屏按钮的选中状态到竖屏
            for (int i = 0; i < 6; i++) {
                RadioButton rb = (RadioButton) live_full_screen_bt.getChildAt(i);
                if (rb.isChecked()) {
                    RadioButton rb2 = (RadioButton) live_screen_bt.getChildAt(i);
                    rb2.setChecked(true);
                }
            }
            // Subtracts 6 on every call while isSelecte stays true. For example, m_num 8 becomes
            // 2, and a second call would make it -4.
            if (isSelecte) {
                m_num -= 6;
                setTextViewColor(m_num, true);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            if (mScreenMode == Configuration.ORIENTATION_PORTRAIT) {
                // getChildAt returns null for an index outside the pager's children, and that case
                // is skipped by the null check. Only a window whose getVideoStatus() returns 13 is
                // given focus again.
                VideoPlayWindow videoPlayWindow2 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                if (videoPlayWindow2 != null && videoPlayWindow2.getVideoStatus() == 13) {
                    videoPlayWindow2.focuseWindow(true, false);
                }
            }
        } catch (Exception e) {

        }
    }
}
