/*
 * Shows a dialog anchored to the bottom of the window with a bitmap, a time text, a temperature
 * and a status label, and closes it when the root layout is tapped. The constructor inflates the
 * layout, sizes the window to the default display, fills the views through setValue and shows the
 * dialog at once. setData later refills the same views, and show and canncel reopen or dismiss the
 * same dialog.
 */
package com.dalraren.eyeguard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalraren.eyeguard.R;
import com.dalraren.eyeguard.utils.UIUtils;

public class TemBigLayoutDialog {
    private final TextView tmp_big_tv_time_value;
    private final TextView tmp_big_tv_tem_value;
    private final LinearLayout tmp_big_layout_name;
    private final LinearLayout tmp_big_layout_face_lib;
    private final ImageView tem_big_img;
    private final Dialog dialog;

    /**
     * The context must be an Activity, because its WindowManager supplies the default display
     * whose width and height become the window size.
     */
    public TemBigLayoutDialog(Context context, Bitmap bitmap, String time, float tem, int ownWay) {
        dialog = new Dialog(context, R.style.TemBigLayoutDialogStyle);
        dialog.setContentView(R.layout.temp_big_layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = ((Activity) context).getWindowManager();
        Display d = wm.getDefaultDisplay();
        params.width = d.getWidth();
        params.height = d.getHeight( );
        window.setAttributes(params);



        LinearLayout dlg = dialog.findViewById(R.id.tem_big_layout);
        dlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tem_big_img = dialog.findViewById(R.id.tem_big_img);
        TextView tmp_big_tv_time_key = dialog.findViewById(R.id.tmp_big_tv_time_key);
        tmp_big_tv_time_key.setText(UIUtils.getString(R.string.TK_FearOfTime) + ":");
        tmp_big_tv_time_value = dialog.findViewById(R.id.tmp_big_tv_time_value);
        TextView tmp_big_tv_tem_key=dialog.findViewById(R.id.tmp_big_tv_tem_key);
        tmp_big_tv_tem_key.setText(UIUtils.getString(R.string.TK_Temperature)+":");
        tmp_big_tv_tem_value = dialog.findViewById(R.id.tmp_big_tv_tem_value);
        tmp_big_layout_name = dialog.findViewById(R.id.tmp_big_layout_name);
        tmp_big_layout_face_lib = dialog.findViewById(R.id.tmp_big_layout_face_lib);


        setValue(bitmap, time, tem, ownWay);
        dialog.show();
    }

    /**
     * 为dialog 布局加载数据
     *
     * @param bitmap
     * @param time
     * @param tem
     * @param ownWay
     */
    private void setValue(Bitmap bitmap, String time, float tem, int ownWay) {
        // The temperature is formatted with one decimal; text containing "-1.0" shows "..."
        // instead, so -1 gives "-1.0" and then "...", while 36.55 is shown with "°C" added.
        String temstr = String.format("%.1f", tem);
        if(temstr.contains("-1.0")){
            tmp_big_tv_tem_value.setText("...");
        }else {
            tmp_big_tv_tem_value.setText(temstr+"°C");
        }

        tem_big_img.setImageBitmap(bitmap);

        tmp_big_tv_time_value.setText(time);

        TextView view = dialog.findViewById(R.id.tmp_big_tv_tem_alarm);
        // ownWay 2, 0 and 1 pick the over-temperature, abnormal and normal labels with their
        // background colours; any other value leaves the label as it was.
        if(ownWay == 2){
            view.setBackgroundColor(Color.RED);
            view.setText(UIUtils.getString(R.string.TK_OverTemperature));
        } else if(ownWay == 0){
            view.setBackgroundColor(Color.parseColor("#f5a80e"));
            view.setText(UIUtils.getString(R.string.TK_Abnormal));
        }else if(ownWay == 1){
            view.setBackgroundColor(Color.GREEN);
            view.setText(UIUtils.getString(R.string.TK_Normal));
        }

    }

    public void show() {
        // Shows the same dialog again with the views as last filled.
        dialog.show();
    }

    public void canncel() {
        dialog.dismiss();
    }

    /**
     * 更新数据
     * @param bitmap
     * @param time
     * @param tem
     * @param ownWay
     */
    public void setData(Bitmap bitmap, String time, float tem, int ownWay) {
        setValue(bitmap, time, tem, ownWay);
    }
}
