/*
 * Shows the downloads kept by DownloadActivityManager. onCreate registers the screen with the
 * manager and takes the manager's own download list, which the row adapter reads directly. Whoever
 * changes that list calls notifyDataChange to redraw the rows. The clear button goes through the
 * presenter's delete dialog, whose OK and Cancel buttons come back to this screen's onClick.
 * onDestroy closes that dialog and unregisters the screen.
 */
package com.dalraren.eyeguard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.ActivityManager.DownloadActivityManager;
import com.dalraren.eyeguard.bean.DownloadVideoInfo;
import com.dalraren.eyeguard.mvp.presenter.DownloadActivityPre;
import com.dalraren.eyeguard.mvp.view.DownloadActivityInterface;
import com.dalraren.eyeguard.utils.UIUtils;

import java.util.List;

/**
 * The download list: the recordings downloaded from playback, each with its name, progress and
 * state, and a button that clears the list (asking first while a download is running).
 */
public class DownloadAcivity extends AppCompatActivity implements View.OnClickListener, DownloadActivityInterface {

    private DownloadActivityPre downloadActivityPre;
    private List<DownloadVideoInfo> infoList;
    private DownloadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own title bar, with the back and clear buttons.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download);
        downloadActivityPre = new DownloadActivityPre(this, this);
        // While registered, the screen can be found through the manager; onDestroy removes it, so
        // the manager holds it only while it lives.
        DownloadActivityManager.getInstance().addDownloadActivity(this);
        // The manager's list object itself, so downloads that playback adds and clears made here
        // are seen on both sides.
        infoList = DownloadActivityManager.getInstance().getDownloadInfoList();

        TextView back = findViewById(R.id.download_back);
        TextView title = findViewById(R.id.download_title);
        TextView clear = findViewById(R.id.download_clear);
        back.setText(UIUtils.getString(R.string.TK_Back));
        title.setText(UIUtils.getString(R.string.TK_DownloadList));
        clear.setText(UIUtils.getString(R.string.TK_Clear));
        back.setOnClickListener(this);
        clear.setOnClickListener(this);

        ListView listView = findViewById(R.id.download_list);
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a delete dialog still open when the screen goes away, before the screen is
        // unregistered.
        downloadActivityPre.hideDeleteDialog();
        DownloadActivityManager.getInstance().deleteDownloadActivity(this);
    }

    public List<DownloadVideoInfo> getInfoList() {
        return infoList;
    }

    /**
     * Forgets every download of the list.
     */
    public void clearLoaclDownloadInfo() {
        // Empties the shared list, so the manager and any other open download screen lose these
        // entries as well.
        infoList.clear();
        notifyDataChange();
    }

    @Override
    public void notifyDataChange() {
        // Redraws every row from infoList; callers change the list before calling this.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_back:
                finish();
                break;
            case R.id.download_clear:
                downloadActivityPre.showDeleteDialog(this, infoList);
                break;
            // OK in the delete dialog: the list is cleared and redrawn first, then the dialog
            // closes.
            case R.id.download_clear_sure_ok:
                clearLoaclDownloadInfo();
                downloadActivityPre.hideDeleteDialog();
                break;
            case R.id.download_clear_sure_cancel:
                downloadActivityPre.hideDeleteDialog();
                break;
        }
    }

    /**
     * One row per download: name, progress bar, percent and state.
     */
    private class DownloadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows the shared list live; ListView expects notifyDataChange after each change,
            // or it can throw on its next layout.
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, so IDs do not follow an entry when the list is
            // cleared or reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every field is set again below, so no value from
            // its earlier download is left showing.
            if (convertView == null) {
                convertView = LayoutInflater.from(DownloadAcivity.this).inflate(R.layout.download_list_item, parent, false);
            }
            // For example, a percent of 45 sets the bar to 45 and the text to "45%"; a state of 2
            // reads as complete, and any other state reads as downloading.
            DownloadVideoInfo info = infoList.get(position);
            ((TextView) convertView.findViewById(R.id.download_item_name)).setText(info.getName());
            ((ProgressBar) convertView.findViewById(R.id.download_item_progress)).setProgress(info.getDownloadPercen());
            ((TextView) convertView.findViewById(R.id.download_item_percent)).setText(info.getDownloadPercen() + "%");
            ((TextView) convertView.findViewById(R.id.download_item_state)).setText(UIUtils.getString(
                    info.getDownloadState() == 2 ? R.string.TK_DownloadComplete : R.string.TK_Downloading));
            return convertView;
        }
    }
}
