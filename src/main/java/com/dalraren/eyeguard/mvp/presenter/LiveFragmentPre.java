/*
 * Drives the live tab's video windows, which are the children of a DraggableGridViewPager. Window
 * i belongs to page i / mWindowsPerPage. setScreenNum sets that page size, and showPage,
 * resetSurface and onPageSlected all use it, so until setScreenNum runs a page holds one window.
 * The toolbar methods look the selected window up by child index and act on it, mostly returning
 * -1 when no child has that index. Stream settings go through the native capability and parameter
 * calls. Favorites are read from GroupManager's JSON, changed, and saved back as a whole list.
 */
package com.dalraren.eyeguard.mvp.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.ChildModel;
import com.dalraren.eyeguard.bean.CurrentParam;
import com.dalraren.eyeguard.bean.DeviceInfo;
import com.dalraren.eyeguard.bean.GroupInfoList;
import com.dalraren.eyeguard.bean.PresetList;
import com.dalraren.eyeguard.fragment.LiveFragment;
import com.dalraren.eyeguard.manager.GroupManager;
import com.dalraren.eyeguard.mvp.view.LiveFragmentInterface;
import com.dalraren.eyeguard.view.DraggableGridViewPager;
import com.dalraren.eyeguard.view.VideoPlayWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter of the live tab: lays the video windows out in pages of columns x rows, binds them to
 * the device channels, plays the windows of the page shown and closes the others, and carries the
 * toolbar's work to the selected window (snapshot, quality, record, audio, PTZ), the stream
 * parameters, presets and favorites.
 */
public class LiveFragmentPre {

    /**
     * PTZ commands of the keys (VideoPlayWindow.ptzControl); PTZ_STOP ends a movement.
     */
    public static final int PTZ_STOP = 0;
    public static final int PTZ_UP = 1;
    public static final int PTZ_DOWN = 2;
    public static final int PTZ_LEFT = 3;
    public static final int PTZ_RIGHT = 4;
    public static final int PTZ_UP_LEFT = 5;
    public static final int PTZ_UP_RIGHT = 6;
    public static final int PTZ_DOWN_LEFT = 7;
    public static final int PTZ_DOWN_RIGHT = 8;
    /**
     * Zoom, focus and iris each have one command per direction, and ptzOperation gives the same
     * command to the key in the normal layout and the key in the full-screen layout.
     */
    public static final int PTZ_ZOOM_IN = 9;
    public static final int PTZ_ZOOM_OUT = 10;
    public static final int PTZ_FOCUS_FAR = 11;
    public static final int PTZ_FOCUS_NEAR = 12;
    public static final int PTZ_IRIS_OPEN = 13;
    public static final int PTZ_IRIS_CLOSE = 14;

    private Context mContext;
    private LiveFragmentInterface mLiveFragmentInterface;
    /**
     * Windows per page of the grid (columns x rows).
     */
    private int mWindowsPerPage = 1;

    public LiveFragmentPre(Context context, LiveFragmentInterface liveFragmentInterface) {
        mContext = context;
        mLiveFragmentInterface = liveFragmentInterface;
    }

    /**
     * The devices whose channels the live tab shows.
     */
    public static void setDeviceInfo(List<DeviceInfo> deviceInfoList) {
        // The list is stored in LiveFragment's static field, so every LiveFragment sees the same
        // list object.
        LiveFragment.deviceInfoList = deviceInfoList;
    }

    /**
     * Lays the grid out in colCount x rowCount windows a page and shows the page of the selected
     * window.
     */
    public void setScreenNum(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter,
                             List<DeviceInfo> deviceInfoList, int colCount, int rowCount, int selecteWindow) {
        pager.setColCount(colCount);
        pager.setRowCount(rowCount);
        // Later calls that take no counts (resetSurface, onPageSlected, showPage) use this value,
        // so it stays in force until the next layout change.
        mWindowsPerPage = colCount * rowCount;
        // For a 2 x 2 grid with window 5 selected, the page is 5 / 4 = 1 and Screen is told 2, a
        // count from 1. A negative selection is treated as window 0.
        int page = Math.max(selecteWindow, 0) / mWindowsPerPage;
        // Windows on the new page are opened and the others stopped before the pager turns to it.
        showPage(pager, page);
        pager.setCurrentItem(page);
        // mWindowsPerPage is passed as screenMode, so a 1 x 1 layout draws no frame and any larger
        // grid does.
        focuseWindow(pager, selecteWindow, selecteWindow, mWindowsPerPage);
        mLiveFragmentInterface.Screen(page + 1);
    }

    /**
     * Double tap: the layout switches between one window and colCount x rowCount.
     */
    public void videoWindowDouble(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter,
                                  int colCount, int rowCount, int selecteWindow, List<DeviceInfo> deviceInfoList) {
        // Only lays out the counts it is given; the caller chooses between 1 x 1 and the full
        // grid.
        setScreenNum(pager, adapter, deviceInfoList, colCount, rowCount, selecteWindow);
    }

    /**
     * Plays the windows of the page again (after a pause or a new play list) and selects one.
     */
    public void resetSurface(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter,
                             int screenMode, int page, int selecteWindow) {
        // Pages are sized by the last setScreenNum; screenMode here only decides whether the frame
        // is drawn.
        showPage(pager, page);
        pager.setCurrentItem(page);
        focuseWindow(pager, selecteWindow, selecteWindow, screenMode);
    }

    /**
     * Binds the windows, in order, to the channels of the devices, with listener for their
     * reports; isClearPager closes what the windows played before.
     */
    public void devicePlayList(List<DeviceInfo> deviceInfoList, DraggableGridViewPager pager, int screenMode,
                               int selecteWindow, int page, VideoPlayWindow.LiveVideoPlayListener listener,
                               boolean isClearPager) {
        if (isClearPager) {
            // Every window on every page is stopped with 15 before the new channels are bound.
            closeAllVedio(pager);
        }
        if (deviceInfoList == null) {
            return;
        }
        // The index runs across all devices: with device A of 2 channels and B of 3, B's channels
        // go to windows 2, 3 and 4.
        int index = 0;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            // A device with no channel list takes no window, so the next device's channels move
            // up.
            if (deviceInfo.getChannels() == null) {
                continue;
            }
            for (DeviceInfo.Channels channel : deviceInfo.getChannels()) {
                // getChildAt gives null past the last child, so channels beyond the number of
                // windows are left unbound.
                VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(index++);
                if (window != null) {
                    window.setLiveVideoPlayListener(listener);
                    window.initPlayer(deviceInfo, channel);
                }
            }
        }
    }

    public void closeAllVedio(DraggableGridViewPager pager) {
        // Each child is cast to VideoPlayWindow, so the pager must hold only video windows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((VideoPlayWindow) pager.getChildAt(i)).stopVideo(15);
        }
    }

    /**
     * The grid turned to page: its windows play, the others close.
     */
    public void onPageSlected(int screenMode, int page, DraggableGridViewPager pager,
                              ArrayAdapter<DeviceInfo.Channels> adapter) {
        // The page size is the one from the last setScreenNum. With 4 windows a page, turning to
        // page 2 plays windows 8 to 11.
        showPage(pager, page);
    }

    /**
     * Selects window selecteWindow; a frame marks it where a page shows several windows.
     */
    public void focuseWindow(DraggableGridViewPager pager, int lastSelecteWindow, int selecteWindow, int screenMode) {
        // Every window is visited, so the one selected before loses its selection without needing
        // lastSelecteWindow. Every window draws its frame unless screenMode is 1.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((VideoPlayWindow) pager.getChildAt(i)).focuseWindow(i == selecteWindow, screenMode != 1);
        }
    }

    public int capture(DraggableGridViewPager pager, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        // -1 when no window has this index; otherwise the window's own capture result.
        return window == null ? -1 : window.capture();
    }

    /**
     * 1 HD, 2 fluency, 3 mobile; 0 on success.
     */
    public int setVideoQuality(DraggableGridViewPager pager, int selecteWindow, int quality) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        return window == null ? -1 : window.setQuality(quality);
    }

    public void starRecord(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window != null) {
            window.startRecord();
        }
    }

    public void stopRecord(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        // Only a window that is recording is stopped; otherwise nothing happens.
        if (window != null && window.getIsRecord()) {
            window.stopRecord();
        }
    }

    public void showRecordIcon(DraggableGridViewPager pager, boolean isRecord, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window != null) {
            // The record icon shows only when the caller asks for it and the window is actually
            // recording.
            window.showRecordIcon(isRecord && window.getIsRecord());
        }
    }

    public void openAudio(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window != null) {
            window.startAudio();
        }
    }

    public void closeAudio(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window != null) {
            window.stopAudio();
        }
    }

    /**
     * 0 when PTZ control opened, -2 when the user has no privilege.
     */
    public int startPTZ(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        // -1 when no window has this index; otherwise the window's result, as documented above.
        return window == null ? -1 : window.openPTZ();
    }

    public void stopPTZ(DraggableGridViewPager pager, int selecteWindow) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        // A window whose PTZ is not open is left alone.
        if (window != null && window.getIsOpenPTZ()) {
            window.closePTZ();
        }
    }

    /**
     * A PTZ key moves the camera while it is held.
     */
    public void ptzOnTouch(View v, MotionEvent event, VideoPlayWindow window) {
        if (window == null) {
            return;
        }
        // The masked action drops the pointer-index bits, so presses by a second finger compare
        // correctly.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int operation = ptzOperation(v.getId());
            // A view with no PTZ mapping sends nothing on press.
            if (operation != PTZ_STOP) {
                window.ptzControl(operation);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release and cancel both send the stop; without the cancel case, a touch taken over
            // by a parent view would leave the camera moving.
            window.ptzControl(PTZ_STOP);
        }
    }

    private int ptzOperation(int id) {
        switch (id) {
            case R.id.live_ptz_bt_top:
            case R.id.live_full_ptz_bt_top:
                return PTZ_UP;
            case R.id.live_ptz_bt_bottom:
            case R.id.live_full_ptz_bt_bottom:
                return PTZ_DOWN;
            case R.id.live_ptz_bt_left:
            case R.id.live_full_ptz_bt_left:
                return PTZ_LEFT;
            case R.id.live_ptz_bt_right:
            case R.id.live_full_ptz_bt_right:
                return PTZ_RIGHT;
            case R.id.live_ptz_bt_top_left:
            case R.id.live_full_ptz_bt_top_left:
                return PTZ_UP_LEFT;
            case R.id.live_ptz_bt_top_right:
            case R.id.live_full_ptz_bt_top_right:
                return PTZ_UP_RIGHT;
            case R.id.live_ptz_bt_bottom_left:
            case R.id.live_full_ptz_bt_bottom_left:
                return PTZ_DOWN_LEFT;
            case R.id.live_ptz_bt_bottom_right:
            case R.id.live_full_ptz_bt_bottom_right:
                return PTZ_DOWN_RIGHT;
            case R.id.live_image_zoom_add:
            case R.id.live_full_image_zoom_add:
                return PTZ_ZOOM_IN;
            case R.id.live_image_zoom_reduce:
            case R.id.live_full_image_zoom_reduce:
                return PTZ_ZOOM_OUT;
            case R.id.live_image_focus_add:
            case R.id.live_full_image_focus_add:
                return PTZ_FOCUS_FAR;
            case R.id.live_image_focus_reduce:
            case R.id.live_full_image_focus_reduce:
                return PTZ_FOCUS_NEAR;
            case R.id.live_image_iris_add:
            case R.id.live_full_image_iris_add:
                return PTZ_IRIS_OPEN;
            case R.id.live_image_iris_reduce:
            case R.id.live_full_image_iris_reduce:
                return PTZ_IRIS_CLOSE;
            default:
                return PTZ_STOP;
        }
    }

    /**
     * The smallest preset id (from 1) that the list does not use.
     */
    public int getAddPresetNewID(PresetList presetList) {
        // With preset ids 1, 2 and 4 this returns 3; an empty list gives 1. The message list must
        // not be null.
        int id = 1;
        while (hasPresetId(presetList, id)) {
            id++;
        }
        return id;
    }

    private boolean hasPresetId(PresetList presetList, int id) {
        for (PresetList.MessageList preset : presetList.getMessageList()) {
            if (preset.getPresetId() == id) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasSameName(String name, PresetList presetList) {
        for (PresetList.MessageList preset : presetList.getMessageList()) {
            // An exact, case-sensitive comparison; name must not be null.
            if (name.equals(preset.getPresetName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The choices of the four parameter groups (stream, resolution, frame rate, bitrate) of the
     * selected window's channel, with the parameters of stream streamNo in param; null when the
     * device does not tell them.
     */
    public List<List<ChildModel>> getVideoParam(DraggableGridViewPager pager, int selecteWindow,
                                                CurrentParam param, int streamNo) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window == null || window.getDeviceInfo() == null) {
            return null;
        }
        String deviceId = window.getDeviceInfo().getID();
        int channelId = window.getChannelInfo().getID();
        String capability = getVideoCapability(deviceId, channelId);
        int[] streamParam = getStreamParam(deviceId, channelId, streamNo);
        // Both the capability and the stream parameters must come back; otherwise null is returned
        // and param is left as it was.
        if (capability == null || streamParam == null) {
            return null;
        }
        List<List<ChildModel>> groups = new ArrayList<>();
        List<ChildModel> streams = new ArrayList<>();
        int[] streamNames = {R.string.TK_HighDefinition, R.string.TK_Fluency, R.string.TK_Stream3};
        // At most three streams are listed, the device's count capped by the three names; each
        // starts unchecked.
        for (int i = 0; i < getStreamCount(deviceId, channelId) && i < streamNames.length; i++) {
            streams.add(new ChildModel(mContext.getString(streamNames[i]), false));
        }
        // The group order is streams, then Resolution, Fps and Bps. setVideoParam reads the stream
        // choice from group 0.
        groups.add(streams);
        try {
            JSONObject json = new JSONObject(capability);
            for (String key : new String[]{"Resolution", "Fps", "Bps"}) {
                List<ChildModel> children = new ArrayList<>();
                // A key missing from the capability gives an empty group rather than an error.
                JSONArray values = json.optJSONArray(key);
                for (int i = 0; values != null && i < values.length(); i++) {
                    children.add(new ChildModel(values.getString(i), false));
                }
                groups.add(children);
            }
        } catch (JSONException e) {
            // Malformed capability JSON returns null before param is written.
            return null;
        }
        // The native array is read as width, height, fps and bps, so it needs at least four
        // entries.
        param.setWidth(streamParam[0]);
        param.setHight(streamParam[1]);
        param.setFps(streamParam[2]);
        param.setBps(streamParam[3]);
        return groups;
    }

    /**
     * Sets param on the stream checked in the first group (else the stream the window plays); 0
     * on success.
     */
    public int setVideoParam(DraggableGridViewPager pager, int selecteWindow, CurrentParam param,
                             List<List<ChildModel>> childStrings) {
        VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(selecteWindow);
        if (window == null || window.getDeviceInfo() == null) {
            return -1;
        }
        // Stream numbers count from 1, like the qualities: checked row i means stream i + 1.
        int streamNo = window.getQuality();
        if (childStrings != null && childStrings.size() > 0) {
            for (int i = 0; i < childStrings.get(0).size(); i++) {
                // Every row is scanned and the last checked one wins. Row 1 checked gives stream
                // 2.
                if (childStrings.get(0).get(i).isChecked()) {
                    streamNo = i + 1;
                }
            }
        }
        // The native result is returned as it is.
        return setStreamParam(window.getDeviceInfo().getID(), window.getChannelInfo().getID(), streamNo,
                param.getWidth(), param.getHight(), param.getFps(), param.getBps());
    }

    /**
     * A JSON list as a list of clazz; null for no JSON.
     */
    public <T> List<T> getObjectList(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // The parameterized type makes Gson build clazz objects instead of its default maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Saves a new favorites group named name, holding the selected window's channel.
     */
    public void addGroup(DraggableGridViewPager pager, int selecteWindow, GroupManager groupManager, String name) {
        // The whole saved list is read, changed and written back. With nothing saved, GroupManager
        // supplies the default group.
        List<GroupInfoList> groups = getObjectList(groupManager.getGroupList(), GroupInfoList.class);
        if (groups == null) {
            groups = new ArrayList<>();
        }
        GroupInfoList group = new GroupInfoList();
        group.setName(name);
        // The channel is added only when the selected window has a device and a channel; otherwise
        // the new group is saved empty.
        addChannel(group, (VideoPlayWindow) pager.getChildAt(selecteWindow));
        groups.add(group);
        groupManager.saveGroupList(groups);
    }

    /**
     * Adds the selected window's channel to the saved group number index (shown as groupInfo).
     */
    public void addDeviceToFavorites(DraggableGridViewPager pager, int selecteWindow, GroupInfoList groupInfo, int index) {
        GroupManager groupManager = GroupManager.getInstanst();
        List<GroupInfoList> groups = getObjectList(groupManager.getGroupList(), GroupInfoList.class);
        // An index outside the saved list saves nothing.
        if (groups == null || index < 0 || index >= groups.size()) {
            return;
        }
        addChannel(groups.get(index), (VideoPlayWindow) pager.getChildAt(selecteWindow));
        groupManager.saveGroupList(groups);
    }

    private void addChannel(GroupInfoList group, VideoPlayWindow window) {
        if (window == null || window.getDeviceInfo() == null || window.getChannelInfo() == null) {
            return;
        }
        String deviceId = window.getDeviceInfo().getID();
        int channelId = window.getChannelInfo().getID();
        // A channel already in the group, matched by device id and channel id, is not added twice;
        // the group's channel list must not be null.
        for (GroupInfoList.Channel channel : group.getChannels()) {
            if (deviceId.equals(channel.getDeviceID()) && channel.getChannelID() == channelId) {
                return;
            }
        }
        group.getChannels().add(new GroupInfoList.Channel(deviceId, channelId));
    }

    /**
     * The window was closed: its channel leaves both device lists, and a device without channels
     * leaves them too.
     */
    public void closeVideo(List<DeviceInfo> saveDeviceInfoList, List<DeviceInfo> deviceInfoList, VideoPlayWindow window) {
        // A window with no device or channel bound removes nothing.
        if (window.getDeviceInfo() == null || window.getChannelInfo() == null) {
            return;
        }
        removeChannel(saveDeviceInfoList, window.getDeviceInfo().getID(), window.getChannelInfo().getID());
        removeChannel(deviceInfoList, window.getDeviceInfo().getID(), window.getChannelInfo().getID());
    }

    private void removeChannel(List<DeviceInfo> deviceInfoList, String deviceId, int channelId) {
        if (deviceInfoList == null) {
            return;
        }
        // Iterator removal lets channels and devices leave the lists while they are being walked,
        // without a ConcurrentModificationException.
        Iterator<DeviceInfo> devices = deviceInfoList.iterator();
        while (devices.hasNext()) {
            DeviceInfo deviceInfo = devices.next();
            if (!deviceId.equals(deviceInfo.getID()) || deviceInfo.getChannels() == null) {
                continue;
            }
            Iterator<DeviceInfo.Channels> channels = deviceInfo.getChannels().iterator();
            while (channels.hasNext()) {
                // Every channel with this id is removed, not only the first.
                if (channels.next().getID() == channelId) {
                    channels.remove();
                }
            }
            // Only the matching device is dropped, and only once it has no channels left.
            if (deviceInfo.getChannels().isEmpty()) {
                devices.remove();
            }
        }
    }

    /**
     * The windows of page play (a paused one stays paused); the windows of other pages close.
     */
    private void showPage(DraggableGridViewPager pager, int page) {
        // Index of the page's first window: page 1 with 4 windows a page starts at window 4.
        int first = page * mWindowsPerPage;
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(i);
            boolean onPage = i >= first && i < first + mWindowsPerPage;
            // Windows off the page are stopped only when their status is 13 or 16; windows in any
            // other status are left as they are.
            if (!onPage && (window.getVideoStatus() == 13 || window.getVideoStatus() == 16)) {
                window.stopVideo(15);
            }
        }
        // The bound by child count lets a last page hold fewer windows than a full page.
        for (int i = first; i < first + mWindowsPerPage && i < pager.getChildCount(); i++) {
            VideoPlayWindow window = (VideoPlayWindow) pager.getChildAt(i);
            // On the page, windows in status 13 or 16 are not opened again.
            if (window.getVideoStatus() != 13 && window.getVideoStatus() != 16) {
                window.openVideo();
            }
        }
    }

    /**
     * Returns JSON with the arrays "Resolution", "Fps" and "Bps", as getVideoParam reads it.
     */
    private native String getVideoCapability(String deviceId, int channelId);

    private native int getStreamCount(String deviceId, int channelId);

    /**
     * Returns width, height, fps and bps, in that order, for stream streamNo.
     */
    private native int[] getStreamParam(String deviceId, int channelId, int streamNo);

    private native int setStreamParam(String deviceId, int channelId, int streamNo, int width, int height,
                                      int fps, int bps);
}
