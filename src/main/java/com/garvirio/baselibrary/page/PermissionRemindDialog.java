/*
 * Shows a bottom, full-width permission reminder with caller-supplied text and two buttons,
 * reporting 1 for the sure button and 0 for cancel through CallbackInt. show checks the activity,
 * shows the dialog, then fills in the content and wires both buttons. The dialog is not
 * cancelable, so only these buttons close it. There is no showing flag, so each call to show opens
 * a new dialog.
 */
package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garvirio.baselibrary.R;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.dialog.AlertDialog;

/**
 * Description：权限提醒
 */
public class PermissionRemindDialog implements PermissionRemindImpl {
    private static final String TAG = "PermissionRemindDialog_";

    private static PermissionRemindDialog ourInstance = null;

    private PermissionRemindDialog() {
    }

    public static PermissionRemindDialog getInstance() {
        if (null == ourInstance) {
            synchronized (PermissionRemindDialog.class) {
                ourInstance = new PermissionRemindDialog();
            }
        }
        return ourInstance;
    }

    /**
     * 展示
     */
    public void show(Activity activity, String content, CallbackInt ci) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // setCancelable(false) blocks the back key and outside taps, so the user has to pick one
        // of the two buttons.
        Dialog dialog = new AlertDialog.Builder(activity).setContentView(R.layout.remind_pemission_layout).setCancelable(false).fullWidth().fromBottom(true).create();
        try {
            dialog.show();
            //内容
            loadContent(dialog, content);
            //确定
            clickSure(dialog, ci);
            //取消
            clickCancel(dialog, ci);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消
     *
     * @param dialog
     */
    @Override
    public void clickCancel(Dialog dialog, CallbackInt ci) {
        TextView dialogCancel = dialog.findViewById(R.id.dialogCancel);
        dialogCancel.setOnClickListener(view -> {
            if (ci != null) {
                // 0 reports that the user declined; the callback fires before the dialog closes,
                // and a failure to dismiss is only printed.
                ci.onBack(0);
            }

            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 确定
     *
     * @param dialog
     */
    @Override
    public void clickSure(Dialog dialog, CallbackInt ci) {
        TextView dialogSure = dialog.findViewById(R.id.dialogSure);
        dialogSure.setOnClickListener(view -> {
            if (ci != null) {
                // 1 reports that the user agreed, again before the dialog is closed.
                ci.onBack(1);
            }

            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 加载内容
     *
     * @param dialog
     */
    @Override
    public void loadContent(Dialog dialog, String content) {
        TextView dialogContent = dialog.findViewById(R.id.dialogContent);
        // A null content leaves the view empty, since TextView.setText treats null as empty text.
        dialogContent.setText(content);
    }
}
