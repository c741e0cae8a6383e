/*
 * Shows a no-network dialog with a cancel button and a confirm button that opens the airplane-mode
 * settings screen. showNetWorkNullDialog takes the current activity from ZyBaseAgent. resetDialog
 * then dismisses and drops any earlier dialog and reports whether that activity is running. Only
 * in that case is a new dialog built from the layout and shown.
 */
package com.callenia.baselibrary.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.manager.DialogManger;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;

/**
 * 开启网络功能
 */
public final class NetWorkNullDialog {

    private final String TAG = "无网络打开网络弹框";

    private Activity mContext;
    private AlertDialog dialog;


    public final AlertDialog getDialog() {
        return this.dialog;
    }

    public final void dismiss() {

        DialogManger.dismiss(dialog);

    }

    /**
     * Returns true when the given activity is still running; an exception while dismissing is
     * printed and does not stop the check.
     */
    private boolean resetDialog(Activity context) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    DialogManger.dismiss(this.dialog);
                }
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppUtils.isActivityRunning(context);
    }

    public final void showNetWorkNullDialog() {

        // The next step reads mContext straight after this call, so it uses whatever activity the
        // callback has stored by then.
        ZyBaseAgent.getActivity(activity -> {
            this.mContext = activity;
        });

        //打开网络框
        if (resetDialog(mContext)) {
            dialog = new AlertDialog.Builder(mContext)
                    .setContentView(R.layout.dialog_style_7_layout)
                    .setOnClickListener(R.id.dialogCancel, v -> {
                        dismiss();
                    })

                    .setOnClickListener(R.id.dialogSure, v -> {
                        // The confirm button leaves the dialog open and only launches the settings
                        // screen.
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        if (mContext != null) {
                            mContext.startActivity(intent);
                        }
                    }).show();
        }



    }


}
