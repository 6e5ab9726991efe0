package com.dalraren.eyeguard.fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.CloudVideoRecyclerViewAdapter;
import com.dalraren.eyeguard.calendar.listeners.OnCalendarRangeChooseListener;
import com.dalraren.eyeguard.mvp.view.PlaybackFragmentInterface;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.ScalePanel;
import com.dalraren.eyeguard.view.VideoPlaybackWindow;
import com.dalraren.eyeguard.view.phasedseekbar.PhasedListener;

/**
 * Playback screen whose fisheye controls exist twice, once in the normal toolbar and dialogs and
 * once in the full-screen ones. Every mode change below writes both copies so they stay in step,
 * and every view write needs the views bound and getActivity() non-null.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener,DraggableGridViewPager.VideoControlInterface, PhasedListener,CloudVideoRecyclerViewAdapter.CloudVideoListItemListener{
    /**
     * Index of the selected child in mGridViewPager. getChildAt gives null for an index with no
     * child, and each use below checks for that before touching the window.
     */
    private int mSelecteWindowID = 0;
    /**
     * Only read by setCruise, where it must be true for cruise to be switched on. Switching cruise
     * off does not check it.
     */
    private boolean isOpenFish = false;
    /**
     * Tracks what was last sent to the selected window. It changes only while that window has
     * status 13, so it can lag behind if the window stops.
     */
    private boolean  isCruise = false;
    /* 鱼眼点切换 */
    private boolean isPlaybackFisheyeOne = false;
    /**
     * Set as a pair with isPlaybackFisheyeOne: fishModeH sets One and clears Two, and fishModeV
     * does the reverse. Any new mode setter should keep at most one of them true.
     */
    private boolean isPlaybackFisheyeTwo = false;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    /* 全屏 dialog */
    @BindView(R.id.playback_dialog_full_fishmode_h)
    ImageView playback_dialog_full_fishmode_h;
    @BindView(R.id.playback_dialog_full_fishmode_column)
    ImageView playback_dialog_full_fishmode_column;
    @BindView(R.id.playback_dialog_full_fishmode_180)
    ImageView playback_dialog_full_fishmode_180;
    @BindView(R.id.playback_dialog_full_fishmode_90)
    ImageView playback_dialog_full_fishmode_90;
    @BindView(R.id.playback_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    /***************************************全屏下对应的控件 ***************/
    /* 全屏 dialog2 */
    @BindView(R.id.playback_dialog2_full_fishmode_panorama)
    ImageView playback_dialog2_full_fishmode_panorama;
    @BindView(R.id.playback_dialog2_full_fishmode_h)
    ImageView playback_dialog2_full_fishmode_h;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;

    /********************  鱼眼 dialog 1*******************************************/
    @BindView(R.id.live_fishmode_h_dialog1)
    LinearLayout live_fishmode_h_dialog1;

    @BindView(R.id.dialog_fishmode_h)
    ImageView dialog_fishmode_h;
    //柱面
    @BindView(R.id.dialog_fishmode_column)
    ImageView dialog_fishmode_column;
    @BindView(R.id.dialog_fishmode_180)
    ImageView dialog_fishmode_180;
    @BindView(R.id.dialog_fishmode_90)
    ImageView dialog_fishmode_90;
    /*******************设置鱼眼 dialog2 ***************************************/
    @BindView(R.id.live_fishmode_h_dialog2)
    LinearLayout live_fishmode_h_dialog2;
    @BindView(R.id.dialog2_fishmode_h)
    ImageView dialog2_fishmode_h;
    @BindView(R.id.dialog2_fishmode_panorama)
    ImageView dialog2_fishmode_panorama;
    /**
     * Stays 0 until fishModeH or fishModeV runs. dialogFishModeLoyout handles only 1, 2, 3, 5, 7
     * and 8, and any other value, including 0, leaves the layout untouched.
     */
    private int currentFishMode;
    //巡航
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.playback_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;

    //水平
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.playback_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    //垂直
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.playback_full_fishmode_v)
    ImageView playback_full_fishmode_v;


    private void setCruise() {
        // The cast assumes every grid child is a VideoPlaybackWindow.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // status 13: the window is playing
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            // This is a toggle. When cruise is on, it is turned off whether or not fisheye is
            // open, so cruise can always be cleared.
            if (isCruise) {
                playbackWindow.setCruise(false);
                isCruise = false;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise));
            } else if (isOpenFish) {
                playbackWindow.setCruise(true);
                isCruise = true;
                playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
                playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishmode_cruise_selected));
            }
        }
    }
    /**
     * Mode 3 uses the four-icon dialog with the column icon highlighted. Like the other fishMode
     * helpers, it redraws every icon in the group so the previous highlight is cleared.
     */
    private void fishModeThree(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column_selected));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Mode 5 uses the four-icon dialog with the 180 icon highlighted.
     */
    private void fishModeFive(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180_selected));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Mode 7 uses the two-icon dialog with the panorama icon highlighted.
     */
    private void fishModeSeven(){
        if(null != dialog2_fishmode_h || null != dialog2_fishmode_panorama){
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }
    /**
     * Mode 2 uses the two-icon dialog with the h icon highlighted.
     */
    private void fishModeTwo(){
        if(null != dialog2_fishmode_h || null != dialog2_fishmode_panorama){
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        playback_dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }
    /**
     * Mode 8 uses the four-icon dialog with the 90 icon highlighted.
     */
    private void fishModeEight(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90_selected));
    }
    /**
     * Mode 1 uses the four-icon dialog with the h icon highlighted.
     */
    private void fishModeOne(){
        if(null != dialog_fishmode_h || null != dialog_fishmode_column || null != dialog_fishmode_180 || null != dialog_fishmode_90){
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        playback_dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        playback_dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_column));
        playback_dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_180));
        playback_dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_90));
    }
    /**
     * Redraws the dialogs from currentFishMode alone, without talking to the window. Modes 1, 3, 5
     * and 8 show dialog1, and modes 2 and 7 show dialog2.
     */
    private void dialogFishModeLoyout(){
        if(currentFishMode == 1 ){
            if (null != live_fishmode_h_dialog1 ) {
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (null != live_fishmode_h_dialog2) {
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            // The full-screen containers are set without a null check, unlike the normal ones
            // above, so they must already be bound.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        }else if(currentFishMode == 2 ){
            if (null != live_fishmode_h_dialog1) {
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (null != live_fishmode_h_dialog2) {
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }else if(currentFishMode == 3 ){
            // Modes 3, 5, 7 and 8 switch only the full-screen containers. The normal dialog
            // containers keep whatever visibility the last 1 or 2 gave them.
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        }else if(currentFishMode == 5){
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        }else if(currentFishMode == 7){
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        }else if(currentFishMode == 8){
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }
    /**
     * Selects the v toolbar button, shows dialog2 with its h icon highlighted, and asks the window
     * for display mode 2. Icons and flags update even when the window is not playing.
     */
    private void fishModeV() {
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        live_fishmode_h_dialog1.setVisibility(View.GONE);
        live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        dialog2_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog2_fishmode_panorama.setImageResource(R.mipmap.toolbar_fishshow_panorama);
        /* 全屏状态栏 */
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v_selected);
        /*---------------------全屏dialog-----------------------------*/
        playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
        playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
        playback_dialog2_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog2_full_fishmode_panorama.setImageResource(R.mipmap.toolbar_full_dark_fishshow_panorama);

        // Flags are set before the window call, so they reflect the chosen mode even if that call
        // is skipped.
        isPlaybackFisheyeOne = false;
        isPlaybackFisheyeTwo = true;
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The mode is sent only while the window has status 13. Otherwise the choice is kept only
        // in currentFishMode and the flags.
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            playbackWindow.setFishDisplayMode(2);
        }
        // Written last and unconditionally, so a later dialogFishModeLoyout redraws this mode even
        // if the window never received it.
        currentFishMode = 2;
    }

    /**
     * Mirror of fishModeV. It selects the h toolbar button, shows dialog1 with its h icon
     * highlighted, and asks the window for display mode 1.
     */
    private void fishModeH() {
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        /* 全屏状态栏 */
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_full_fishmode_v);
        /*---------------------鱼眼 dialog 1-----------------------------*/
        live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        live_fishmode_h_dialog2.setVisibility(View.GONE);
        dialog_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        dialog_fishmode_column.setImageResource(R.mipmap.toolbar_fishshow_column);
        dialog_fishmode_180.setImageResource(R.mipmap.toolbar_fishshow_180);
        dialog_fishmode_90.setImageResource(R.mipmap.toolbar_fishshow_90);
        /*---------------------全屏dialog-----------------------------*/
        playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
        playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
        playback_dialog_full_fishmode_h.setImageResource(R.mipmap.toolbar_full_fishshow_fish_selected);
        playback_dialog_full_fishmode_column.setImageResource(R.mipmap.toolbar_full_fishshow_column);
        playback_dialog_full_fishmode_180.setImageResource(R.mipmap.toolbar_full_fishshow_180);
        playback_dialog_full_fishmode_90.setImageResource(R.mipmap.toolbar_full_fishshow_90);

        isPlaybackFisheyeOne = true;
        isPlaybackFisheyeTwo = false;

        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Same playing-only rule as fishModeV. An idle or missing window keeps its old display
        // mode.
        if (null != playbackWindow && 13 == playbackWindow.getVideoStatus()) {
            playbackWindow.setFishDisplayMode(1);
        }
        currentFishMode = 1;

    }
}
