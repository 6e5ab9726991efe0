/*
 * Builds a title-less dialog with a spinner next to a text resource, and lets callers show or
 * close it. Both calls check whether the dialog is showing first, so a repeated show or close does
 * nothing.
 */
package com.dalraren.eyeguard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while a device command is under way.
 */
public class WaitDialog {
    private final Dialog dialog;

    public WaitDialog(Context context, int stringRes) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Paddings here are raw pixels and are not scaled by screen density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(stringRes);
        message.setPadding(30, 0, 0, 0);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismissing only while the dialog is showing makes an early or repeated call harmless.
     */
    public void canncel() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
