package com.dalraren.eyeguard.fragment;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalraren.eyeguard.Listener.PresetListener;
import com.dalraren.eyeguard.Listener.ViewPagerOnPageChangeListener;
import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.MainActivity;
import com.dalraren.eyeguard.adapter.FullRecyclerViewAdapter;
import com.dalraren.eyeguard.adapter.MYViewPagerAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.manager.SunellSensorManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.MarqueeMustView;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {


    private Dialog customerDialog;

    private Button live_menu_deiviceEdte;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;
    private Button live_menu_configuration;
    private Button live_menu_playback;
    private Button live_menu_live;
    private Dialog deviceMenuListDialog;
    private View deviceMenuListView;
    private TextView live_device_menu_list_name;

    private boolean isSelecte;
    private OrientationEventListener mOrientationListener;
    public boolean mIsLand;
    private boolean isClickFullScreen;
    private boolean mClickLand;
    private boolean mClickPort;

    private List<GroupInfoList> groups;
    private List<MarqueeMustView> tvList;

    ///// PTZ视角控制////////
    private ViewPager live_ptz_preset_vp;
    private MarqueeMustView live_ptz_tv;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;

    private ImageView live_full_add_favorites;
    private MarqueeMustView live_full_add_favorites_tv;
    private ViewPager live_full_ptz_preset_vp;
    private MarqueeMustView live_full_ptz_tv;

    /**
     * Runs once: the null-adapter check keeps later calls from adding a second page listener. Each
     * pager gets two pages. One listener is shared by both pagers, so page changes in either are
     * reported to this fragment.
     */
    private void initPTZPreset(LinearLayout view1, LinearLayout view2, RelativeLayout view3, RelativeLayout view4) {
        if (this.live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> arrayList = new ArrayList<>();
            ArrayList<View> view = new ArrayList<>();
            arrayList.add(view1);
            arrayList.add(view2);
            view.add(view3);
            view.add(view4);
            MYViewPagerAdapter myViewPagerAdapter = new MYViewPagerAdapter();
            MYViewPagerAdapter myViewPagerAdapter2 = new MYViewPagerAdapter();
            myViewPagerAdapter.setViews(arrayList);
            myViewPagerAdapter2.setViews(view);
            this.live_ptz_preset_vp.setAdapter(myViewPagerAdapter);
            this.live_full_ptz_preset_vp.setAdapter(myViewPagerAdapter2);
            this.viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            this.viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);
            this.live_ptz_preset_vp.addOnPageChangeListener(this.viewPagerOnPageChangeListener);
            this.live_full_ptz_preset_vp.addOnPageChangeListener(this.viewPagerOnPageChangeListener);
        }
    }

    /**
     * tvList indices 0–5 are the normal-screen labels (black when not selected) and indices above
     * 5 are the full-screen labels (white). The label whose index equals type gets the main color
     * only when isSelecte is true.
     */
    private void setTextViewColor(int type, boolean isSelecte) {
        this.isSelecte = isSelecte;

        if (this.tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {

                if (i > 5) {//全屏
                    if (type == i && isSelecte) {
                        this.tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        this.tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {//非全屏
                    if (type == i && isSelecte) {
                        this.tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        this.tvList.get(i).setTextColor(Color.BLACK);
                    }
                }
            }
        }


        // The PTZ label is reset to its unselected color when type is 3 or 4 (normal screen) or 9
        // or 10 (full screen).
        if (type == 3 || type == 4) {
            this.live_ptz_tv.setTextColor(Color.BLACK);
        } else if (type == 9 || type == 10) {
            this.live_full_ptz_tv.setTextColor(Color.WHITE);
        }

        // Any real selection, meaning type is not -1, resets the full-screen favorites icon and
        // label to unselected.
        if (type != -1) {
            this.live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            this.live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }

    }

    private Dialog favoritesDialog;
    private RecyclerView live_favorites_group;
    private RecyclerViewAdapter recyclerViewAdapter;
    private TextView add_to_favorites;

    /**
     * The dialog is built once and reused. Its full-width, 200 dp, bottom-anchored size is set at
     * creation only.
     */
    private void initFavoritesDialog() {
        if (this.favoritesDialog == null) {
            this.favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View favoritesView = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            this.live_favorites_group = favoritesView.findViewById(R.id.favorites_group);
            this.add_to_favorites = (TextView) favoritesView.findViewById(R.id.add_to_favorites);
            this.add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.live_favorites_group.setLayoutManager(layoutManager);
            // groups must be non-null. It is emptied before the adapter takes it, so the dialog
            // starts with no favorites until the list is filled.
            groups.clear();

            this.recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), groups);
            this.recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            this.recyclerViewAdapter.setAddFavoritesInterface(this);
            this.live_favorites_group.setAdapter(this.recyclerViewAdapter);

            View recyclerHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, this.live_favorites_group, false);
            TextView onetext = (TextView) recyclerHeadView.findViewById(R.id.add_favorites_tx);
            onetext.setText(UIUtils.getString(R.string.TK_AddFavorite));
            this.recyclerViewAdapter.setHeadView(recyclerHeadView);

            this.favoritesDialog.setContentView(favoritesView);

            Window window = this.favoritesDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            wl.height = UIUtils.dip2px(200);
            window.setAttributes(wl);
            this.favoritesDialog.setCancelable(true);
        }
        this.favoritesDialog.show();
    }


    private Dialog addFavoritesDialog;
    private EditText add_favorites_et;
    private TextView add_favorites_dialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_ok;

    private void initAddFavoritesDialog() {
        if (this.addFavoritesDialog == null) {
            this.addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View addFavoritesView = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);
            this.add_favorites_et = addFavoritesView.findViewById(R.id.add_favorites_et);
            this.add_favorites_dialog = addFavoritesView.findViewById(R.id.add_favorites_dialog);
            add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
            this.add_favorites_cancel = addFavoritesView.findViewById(R.id.add_favorites_cancel);
            add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
            this.add_favorites_ok = addFavoritesView.findViewById(R.id.add_favorites_ok);
            add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
            this.add_favorites_cancel.setOnClickListener(this);
            this.add_favorites_ok.setOnClickListener(this);
            this.addFavoritesDialog.setContentView(addFavoritesView);
            this.addFavoritesDialog.setCancelable(true);
        }

        // Width is recalculated on every show, outside the creation guard, so it follows the
        // current display width. Example: a display 1080 px wide gives 540 on a tablet and 810 on
        // a phone. Multiplying before the integer divide means 1081 gives 810, not 0.
        Window window = this.addFavoritesDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            wl.width = d.getWidth() * 1 / 2;
        } else {
            wl.width = d.getWidth() * 3 / 4;
        }
        window.setAttributes(wl);
        this.addFavoritesDialog.show();
    }


    /**
     * Built once and reused, so its size (full width; 250 dp on tablets, 220 dp otherwise) is
     * fixed at first show. Live starts highlighted and Playback plain.
     */
    private void initDeviceMenuListDialog() {
        if (this.deviceMenuListDialog == null) {
            this.deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            this.live_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            this.live_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            this.live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            this.live_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            this.live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            this.live_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            this.live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            this.live_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            this.live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            this.live_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            this.live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            this.live_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            this.live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);

            this.live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            this.live_menu_live.setTextColor(getResources().getColor(R.color.main_color));
            this.live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            this.live_menu_playback.setTextColor(Color.BLACK);


            this.deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            this.deviceMenuListDialog.setContentView(this.deviceMenuListView);

            Window window = this.deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            if (UIUtils.isTablet(getActivity())) {
                wl.height = UIUtils.dip2px(250);
            } else {
                wl.height = UIUtils.dip2px(220);
            }
            window.setAttributes(wl);
            this.deviceMenuListDialog.setCancelable(true);
        }

        this.deviceMenuListDialog.show();
    }

    private final void startListener() {
        this.mOrientationListener = new OrientationEventListener(getActivity()) {

            // Bands with hysteresis: 0–30 and 330–359 mean portrait; 61–90 and 230–300 mean
            // sideways. Readings in the gaps (31–60, 91–229, 301–329) change nothing, so a tilted
            // phone does not flip back and forth. -1 means the device is lying flat.
            public void onOrientationChanged(int rotation) {
                try {

                    // Rotation handling applies only while MainActivity's position is neither 1
                    // nor -1. Any exception in this callback is swallowed.
                    if(((MainActivity) getActivity()).getPosition() != 1 && ((MainActivity) getActivity()).getPosition() != (-1)){
                        if (getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                            return;
                        }
                        if (rotation == -1) {
                            return;
                        }
                        // near upright: portrait
                        if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {

                            // After a full-screen tap, sensor readings never rotate the screen.
                            // The first portrait reading clears the flag only if the screen is
                            // already portrait, or if landscape came from a tap. This method
                            // always returns here while the flag is set.
                            if (isClickFullScreen) {
                                if (!mIsLand || mClickLand) {
                                    mClickPort = true;
                                    isClickFullScreen = false;
                                    mIsLand = false;
                                }
                                return;
                            }
                            if (mIsLand) {
                                // The open customer dialog is re-laid out only after the
                                // orientation and mIsLand are updated, so it sees the new state.
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setOrientationPortrait();
                                mIsLand = false;
                                isClickFullScreen = false;
                                if (customerDialog != null && customerDialog.isShowing()) {
                                    verticalScreenCustomer();
                                }
                            }
                        } else if ((rotation >= 230 && rotation <= 300) || (rotation > 60 && rotation <= 90)) {
                            // turned sideways: landscape or reverse landscape
                            if (isClickFullScreen) {
                                // Mirror of the portrait case: a sideways reading ends the tap
                                // state only when already landscape, or when portrait came from a
                                // tap. It never requests a rotation itself.
                                if (mIsLand || mClickPort) {
                                    mClickLand = true;
                                    isClickFullScreen = false;
                                    mIsLand = true;
                                }
                            } else if (!mIsLand) {
                                // Every rotation that reaches here falls in one inner range:
                                // 230–300 requests landscape and 61–90 requests reverse landscape.
                                if (rotation >= 230 && rotation <= 310) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else if (rotation > 30 && rotation <= 90) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                }
                                setOrientationLandScape();
                                mIsLand = true;
                                isClickFullScreen = false;

                                if (customerDialog != null && customerDialog.isShowing()) {
                                    horizontalScreenCustomer();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }

            }
        };

        // enable() only when the sensor can report orientation; otherwise no rotation callbacks
        // arrive.
        if (this.mOrientationListener.canDetectOrientation()) {
            this.mOrientationListener.enable();
        } else {
            this.mOrientationListener.disable();
        }

        // The listener reports only later changes, so a fragment started while already in
        // landscape applies the landscape layout here.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setOrientationLandScape();
        }

    }

    /**
     * Versions 11 and below do nothing. On 19 and up, IMMERSIVE_STICKY lets the bars show briefly
     * on a swipe and then hide again without clearing the flags.
     */
    public void hideBottomUIMenu() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = getActivity().getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getActivity().getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
        }

    }

    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            // View.VISIBLE is 0, so this clears every system UI flag, including the
            // hide-navigation, fullscreen and immersive ones set above. Unlike hideBottomUIMenu,
            // exceptions here are not caught.
            int uiOptions = View.VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
