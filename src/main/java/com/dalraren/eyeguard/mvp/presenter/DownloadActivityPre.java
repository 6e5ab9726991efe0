/*
 * Keeps the download list screen in step with download progress events and confirms clearing of
 * the local download records. updatePersent parses a JSON event, updates the matching entry in the
 * first registered download activity's list, posts a UI refresh and queues a file copy on a shared
 * thread pool. showDeleteDialog builds one confirmation dialog lazily and reuses it. The dialog is
 * shown only while some item is still in state 1; otherwise the activity clears its records at
 * once.
 */
package com.dalraren.eyeguard.mvp.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.DownloadActivityManager;
import com.dalraren.eyeguard.activity.DownloadAcivity;
import com.dalraren.eyeguard.base.MyApplication;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;
import com.dalraren.eyeguard.mvp.view.DownloadActivityInterface;
import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.CommUtils;
import com.dalraren.eyeguard.utils.FileUtils;
import com.dalraren.eyeguard.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivityPre {
    private DownloadActivityInterface mDownloadActivityInterface;

    private Dialog dialog;
    /**
     * Pool proxy from the factory, created once per presenter; updatePersent uses it so that file
     * copies run off the calling thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;

    public DownloadActivityPre(Context context, DownloadActivityInterface downloadActivityInterface) {
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

        this.mDownloadActivityInterface = downloadActivityInterface;
    }

    /**
     * Takes a JSON string that deserializes to DownloadVideoInfo and copies its percent and state
     * onto the matching entry already held by the activity, so the adapter's own objects change in
     * place.
     */
    public void updatePersent(String event) {

        ArrayList<DownloadAcivity> activityList = DownloadActivityManager.getInstance().getActivityList();
        // Does nothing unless at least one download activity is registered, and only the first
        // activity in the manager's list is ever updated.
        if (activityList.size() > 0) {
            // Gson returns null for an empty or blank string, so such events end here.
            DownloadVideoInfo downloadVideoInfo = CommUtils.getInstant().getGson().fromJson(event, DownloadVideoInfo.class);
            if (downloadVideoInfo == null) {
                return;
            }
            List<DownloadVideoInfo> infoList = activityList.get(0).getInfoList();
            if (infoList == null) {
                return;
            }
            for (int i = 0; i < infoList.size(); i++) {
                DownloadVideoInfo downloadVideoInfo1 = infoList.get(i);
                // Matching is by download id; the break below means only the first entry with that
                // id is updated.
                if (downloadVideoInfo1.getDownloadId().equals(downloadVideoInfo.getDownloadId())) {

                    downloadVideoInfo1.setDownloadPercen(downloadVideoInfo.getDownloadPercen());
                    downloadVideoInfo1.setDownloadState(downloadVideoInfo.getDownloadState());

                    // The list objects were changed on this thread, but the adapter refresh must
                    // run on the UI thread, so it is posted to the activity.
                    activityList.get(0).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadActivityInterface.notifyDataChange();
                        }
                    });
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The state is read when the pool thread runs the task. Only state 2
                            // passes the video path, the name, the public Downloads directory name
                            // and the app name to FileUtils.
                            if (downloadVideoInfo1.getDownloadState() == 2) {
                                FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), downloadVideoInfo1.getVideoPath(), downloadVideoInfo1.getName(),
                                        Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), true);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }


    /**
     * 是否删除下载文件
     */
    public void showDeleteDialog(DownloadAcivity downloadAcivity, List<DownloadVideoInfo> listInfo) {

        try {
            // The dialog is built once and reused, so its listeners stay bound to the activity
            // passed on the first call.
            if (dialog == null) {
                LayoutInflater mInflater = LayoutInflater.from(downloadAcivity);
                View customView = mInflater.inflate(R.layout.download_clear_sure_dialog, null);
                TextView cancel_button = customView.findViewById(R.id.download_clear_sure_cancel);
                TextView ok_button = customView.findViewById(R.id.download_clear_sure_ok);
                TextView dialog_title = customView.findViewById(R.id.download_clear_sure_title);
                dialog_title.setText(UIUtils.getString(R.string.TK_IsDeleteVideo));
                cancel_button.setText(UIUtils.getString(R.string.TK_Cancel));
                ok_button.setText(UIUtils.getString(R.string.TK_OK));

                // The activity itself handles both buttons, so it must implement
                // View.OnClickListener and tell them apart by view id.
                cancel_button.setOnClickListener(downloadAcivity);
                ok_button.setOnClickListener(downloadAcivity);
                dialog = new Dialog(downloadAcivity, R.style.DialogStyle);
                dialog.setContentView(customView);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager windowManager = downloadAcivity.getWindowManager();
                Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用

                // Width is a share of the display width: on a 1080 px wide screen that is 1080 * 3
                // / 5 = 648 px on a tablet and (int) (1080 * 0.75) = 810 px otherwise.
                if (UIUtils.isTablet(downloadAcivity)) {
                    lp.width = d.getWidth() * 3 / 5;
                } else {
                    lp.width = (int) (d.getWidth() * 0.75);
                }
                dialogWindow.setAttributes(lp);

                dialog.setCancelable(true);
            }

            // An empty list leaves the dialog hidden and clears nothing.
            if (listInfo.size() > 0) {
                boolean isDownloading = false;
                for (int i = 0; i < listInfo.size(); i++) {
                    DownloadVideoInfo downloadVideoInfo = listInfo.get(i);
                    // Null entries are skipped. One item in state 1 is enough to ask for
                    // confirmation; with none, the activity clears its local download info without
                    // asking.
                    if (downloadVideoInfo != null && downloadVideoInfo.getDownloadState() == 1) {
                        isDownloading = true;
                        break;
                    }
                }
                if (isDownloading) {

                    dialog.show();

                } else {
                    downloadAcivity.clearLoaclDownloadInfo();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Safe to call before the dialog exists; dismiss only runs once showDeleteDialog has built it.
     */
    public void hideDeleteDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
