package com.dalraren.eyeguard.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.adapter.ExpandableListAdapter;
import com.dalraren.eyeguard.adapter.RecyclerViewAdapter;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.manager.MediaPlayerManager;
import com.dalraren.eyeguard.utils.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static List<GroupInfoList> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<GroupInfoList>>() {}.getType());
    }

    @Test
    public void favoritesStoreStartsWithTheDefaultGroupAndKeepsWhatIsSaved() {
        List<GroupInfoList> groups = parse(GroupManager.getInstanst().getGroupList());
        assertEquals(1, groups.size());
        assertEquals("", groups.get(0).getName());

        GroupInfoList garage = new GroupInfoList();
        garage.setName("Garage");
        garage.getChannels().add(new GroupInfoList.Channel("rec-1", 2));
        groups.add(garage);
        GroupManager.getInstanst().saveGroupList(groups);

        // Kept in the preferences file, not in the manager.
        String saved = app.getSharedPreferences("Favorites", Context.MODE_PRIVATE).getString("groupList", null);
        assertEquals(saved, GroupManager.getInstanst().getGroupList());
        GroupInfoList back = parse(saved).get(1);
        assertEquals("Garage", back.getName());
        assertEquals("rec-1", back.getChannels().get(0).getDeviceID());
        assertEquals(2, back.getChannels().get(0).getChannelID());
    }

    @Test
    public void favoritesListAddsAGroupFromTheHeadAndTheChannelFromAGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupInfoList home = new GroupInfoList();
        home.setName("Home");
        List<GroupInfoList> groups = new ArrayList<>(Arrays.asList(new GroupInfoList(), home));
        List<String> calls = new ArrayList<>();
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, groups);
        adapter.setShowAddFavoritesDialogInterface(new RecyclerViewAdapter.ShowAddFavoritesDialogInterface() {
            public void showDialog(int FLAG) {
            }

            public void showDialog1(int index) {
                calls.add("add group");
            }
        });
        adapter.setAddFavoritesInterface((index, group) -> calls.add(index + " " + group.getName()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        adapter.setHeadView(activity.getLayoutInflater().inflate(R.layout.item_head_layout, list, false));
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);

        assertEquals(3, list.getChildCount());
        assertEquals("Home", ((TextView) list.getChildAt(2).findViewById(R.id.favorites_item_name)).getText());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("add group", "1 Home"), calls);
    }

    @Test
    public void streamParameterListChecksTheCurrentChoices() {
        List<List<ChildModel>> lists = Arrays.asList(
                Arrays.asList(new ChildModel("Main stream", false), new ChildModel("Sub stream", false)),
                Arrays.asList(new ChildModel("1920*1080", false), new ChildModel("1280*720", true)),
                Arrays.asList(new ChildModel("25", false), new ChildModel("15", false)),
                Arrays.asList(new ChildModel("2048", false), new ChildModel("1024", false)));
        CurrentParam param = new CurrentParam();
        param.setWidth(1920);
        param.setHight(1080);
        param.setFps(15);
        param.setBps(4096);
        String[] groups = {"Stream type", "Resolution", "Frame", "Bitrate"};
        ExpandableListAdapter adapter = new ExpandableListAdapter(app, groups, null);
        assertEquals(0, adapter.getChildrenCount(0));
        adapter.setList(lists, param, 2);

        boolean[][] checked = {{false, true}, {true, false}, {false, true}, {false, false}};
        FrameLayout parent = new FrameLayout(app);
        for (int g = 0; g < 4; g++) {
            for (int c = 0; c < 2; c++) {
                CheckedTextView child = (CheckedTextView) adapter.getChildView(g, c, false, null, parent);
                assertEquals(g + "/" + c, checked[g][c], child.isChecked());
            }
        }
        LinearLayout header = (LinearLayout) adapter.getGroupView(1, false, null, parent);
        assertEquals("Resolution", ((TextView) header.findViewById(R.id.ex_group_name)).getText());
        assertEquals("1920*1080", ((TextView) header.findViewById(R.id.ex_group_value)).getText());
        assertEquals("", ((TextView) adapter.getGroupView(3, false, null, parent)
                .findViewById(R.id.ex_group_value)).getText());
    }

    @Test
    public void snapshotShutterSoundPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120, 0));
        MediaPlayerManager manager = new MediaPlayerManager(app);
        manager.initMediaPlayer();
        assertFalse(manager.isPlaying());
        manager.play();
        assertTrue(manager.isPlaying());
    }

    @Test
    public void microphoneActionRunsOnceThePermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        List<Integer> granted = new ArrayList<>();
        PermissionUtils.PermissionGrant grant = granted::add;

        PermissionUtils.requestMultiPermissions(activity, grant, audio);
        assertTrue(granted.isEmpty());
        int code = Shadows.shadowOf(activity).getLastRequestedPermission().requestCode;
        PermissionUtils.requestPermissionsResult(activity, code, audio,
                new int[]{PackageManager.PERMISSION_DENIED}, grant);
        assertTrue(granted.isEmpty());
        PermissionUtils.requestPermissionsResult(activity, code, audio,
                new int[]{PackageManager.PERMISSION_GRANTED}, grant);
        assertEquals(1, granted.size());

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionUtils.requestMultiPermissions(activity, grant, audio);
        assertEquals(2, granted.size());
    }
}
