/*
 * Lists the entries of a RecordData as rows. Each holder finds its two text views once, and each
 * bind sets the row's time span and file name and a tap handler for that row. A tap looks up the
 * listener only when it happens, so a listener set after binding still gets the file name. The row
 * count reads the entries list on each call and treats a missing list as no rows.
 */
package com.dalraren.eyeguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.bean.RecordData;

import java.util.List;

/**
 * A day's cloud recordings, one row each with its start and end time and its file; tapping a row
 * hands its file name to the listener.
 */
public class CloudVideoRecyclerViewAdapter extends RecyclerView.Adapter<CloudVideoRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference; changes to its entries need a notify call on the adapter before the list
     * shows them.
     */
    private final RecordData recordData;
    private CloudVideoListItemListener cloudVideoListItemListener;

    public CloudVideoRecyclerViewAdapter(Context context, RecordData recordData) {
        this.context = context;
        this.recordData = recordData;
    }

    public void setCloudVideoListItemListener(CloudVideoListItemListener listener) {
        cloudVideoListItemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cloud_video_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final, so the tap handler captures this row's entry; because holders are reused for
        // other rows, the handler is set again on every bind.
        final RecordData.Data data = recordData.getData().get(position);
        holder.time.setText(timeOfDay(data.getS_time()) + " - " + timeOfDay(data.getE_time()));
        holder.name.setText(data.getFile_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (cloudVideoListItemListener != null) {
                    cloudVideoListItemListener.onCloudVideoListItemListener(data.getFile_name());
                }
            }
        });
    }

    /**
     * "HH:mm:ss" of a "yyyy-MM-dd HH:mm:ss" time; other text as it is.
     */
    private static String timeOfDay(String time) {
        // Length alone decides: any 19-character text drops its first 11 characters, so
        // "yyyy-MM-dd 08:15:30" becomes "08:15:30". Any other length is shown unchanged.
        return time != null && time.length() == 19 ? time.substring(11) : time;
    }

    @Override
    public int getItemCount() {
        List<RecordData.Data> data = recordData.getData();
        // A RecordData whose entries list is null shows an empty list instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Told the file of the cloud recording that the user taps.
     */
    public interface CloudVideoListItemListener {

        void onCloudVideoListItemListener(String fileName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView time;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.cloud_video_item_time);
            name = itemView.findViewById(R.id.cloud_video_item_name);
        }
    }
}
