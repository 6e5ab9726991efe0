package com.dalraren.eyeguard.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.activity.PandaDeviceActivity;
import com.dalraren.eyeguard.utils.UIUtils;
import com.dalraren.eyeguard.view.TemBigLayoutDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The thermal camera screen's first tab: the device's temperature records (time, temperature,
 * status), read from the device and refreshed every few seconds while the tab is current and the
 * refresh is not paused. A record opens its picture in a TemBigLayoutDialog.
 */
public class TemRecordFragment extends Fragment {

    private static final long REFRESH_MILLIS = 3000;

    /**
     * The tab's position, also the kind of records asked of the device: 0 temperature records,
     * 1 over-temperature captures.
     */
    protected int mType = 0;

    private final List<JSONObject> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            PandaDeviceActivity activity = (PandaDeviceActivity) getActivity();
            if (activity != null && activity.getTitelPosition() == mType && !activity.getIsPauseRefresh()) {
                notifyDataSetChanged();
            }
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tem_record, container, false);
        ListView list = view.findViewById(R.id.tem_record_list);
        list.setEmptyView(view.findViewById(R.id.tem_record_empty));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showRecord(records.get(position));
            }
        });
        notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    /**
     * Reads the records from the device again and shows them.
     */
    public void notifyDataSetChanged() {
        PandaDeviceActivity activity = (PandaDeviceActivity) getActivity();
        if (activity == null || adapter == null) {
            return;
        }
        records.clear();
        adapter.clear();
        try {
            JSONArray array = new JSONArray(searchTemRecord(activity.getDeviceId_2(), mType));
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.getJSONObject(i);
                records.add(record);
                adapter.add(String.format(Locale.US, "%s   %.1f°C   %s", record.getString("Time"),
                        record.getDouble("Temperature"), statusText(record.getInt("Status"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    private static String statusText(int status) {
        if (status == 2) {
            return UIUtils.getString(R.string.TK_OverTemperature);
        } else if (status == 0) {
            return UIUtils.getString(R.string.TK_Abnormal);
        }
        return UIUtils.getString(R.string.TK_Normal);
    }

    private void showRecord(JSONObject record) {
        String time = record.optString("Time");
        String picture = getTemPicture(((PandaDeviceActivity) getActivity()).getDeviceId_2(), time);
        new TemBigLayoutDialog(getActivity(), BitmapFactory.decodeFile(picture), time,
                (float) record.optDouble("Temperature"), record.optInt("Status"));
    }

    /**
     * The device's records of one kind as a JSON array of {"Time", "Temperature", "Status"}.
     */
    private native String searchTemRecord(String deviceId, int type);

    /**
     * Fetches the picture taken with a record into the device's snapshot folder; its path.
     */
    private native String getTemPicture(String deviceId, String time);
}
