/*
 * Confirmation-dialog helper held as a single shared instance. clickButton binds the dialogSure
 * view of a dialog the caller supplies, so a tap clears isShowing, closes the dialog and then
 * reports 1 to the CallbackInt.
 */
package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garvirio.baselibrary.R;
import com.garvirio.baselibrary.callback.CallbackInt;

/**
 * Description：确认提示弹窗
 */
public class DialogStyle5 implements DialogStyle5Impl {
    private static final String TAG = "DialogStyle5_";
    private static DialogStyle5 ourInstance = null;

    private DialogStyle5() {
    }

    public static DialogStyle5 getInstance() {
        if (null == ourInstance) {
            synchronized (DialogStyle5.class) {
                ourInstance = new DialogStyle5();
            }
        }
        return ourInstance;
    }

    private boolean isShowing = false;

    /**
     * 展示
     *
     * @param activity
     * @param ci
     */
    @Override
    public void show(Activity activity, CallbackInt ci) {
    }

    /**
     * 确认按钮
     *
     * @param dialog
     */
    @Override
    public void clickButton(Dialog dialog, CallbackInt ci) {
        TextView dialogSure = dialog.findViewById(R.id.dialogSure);
        dialogSure.setOnClickListener(view -> {
            try {
                // Cleared before dismiss, so the flag resets even if dismiss throws; the callback
                // runs only when dismiss succeeds, because a throw jumps straight to the catch.
                isShowing = false;
                dialog.dismiss();

                if (ci != null) {
                    ci.onBack(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
