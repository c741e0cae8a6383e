/*
 * Shows a bottom-anchored, full-width conversation-management dialog through a single shared
 * instance and turns its buttons into integer callbacks. show checks the shared isShowing flag and
 * the activity, builds and shows the dialog, then wires the cancel, all-read and manage buttons
 * and a dismiss listener. All-read reports 1 and manage reports 2 to the CallbackInt before the
 * dialog closes. isShowing is set after a successful show and cleared both by dismiss and by the
 * dismiss listener, so at most one dialog from this class is meant to be open at a time.
 */
package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garvirio.baselibrary.R;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.dialog.AlertDialog;

/**
 * Description：管理会话列表弹窗
 */
public class DialogStyle4 implements DialogStyle4Impl {
    private static final String TAG = "DialogStyle4_";

    /**
     * Created on the first getInstance call and returned by every later call, so isShowing is
     * shared by every caller.
     */
    private static DialogStyle4 ourInstance = null;

    private DialogStyle4() {
    }

    public static DialogStyle4 getInstance() {
        if (null == ourInstance) {
            synchronized (DialogStyle4.class) {
                ourInstance = new DialogStyle4();
            }
        }
        return ourInstance;
    }

    /**
     * Blocks show from opening a second dialog; it is true from a successful dialog.show until the
     * dialog goes away.
     */
    private boolean isShowing = false;

    /**
     * 展示
     *
     * @param activity
     * @param ci
     */
    @Override
    public void show(Activity activity, CallbackInt ci) {
        if (isShowing) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // The bottom location and full width place the sheet along the bottom edge of the screen.
        // Because it is cancelable, the back key or an outside tap can close it without going
        // through dismiss.
        final Dialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog2).setContentView(R.layout.dialog_view_conversation_manager).setCancelable(true).fullWidth().location().fromBottom(true).create();
        try {
            dialog.show();
            // Set only after show succeeded, so a failed show leaves the flag false and a later
            // call can try again.
            isShowing = true;
            //取消
            cancel(activity, dialog);
            //全部已读
            allRead(activity, dialog, ci);
            //管理会话列表
            managerConversationList(activity, dialog, ci);
            //监听取消
            setDismissListener(dialog);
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
    public void cancel(Activity activity, Dialog dialog) {
        final TextView conversationManagerCancel = dialog.findViewById(R.id.conversationManagerCancel);
        conversationManagerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(dialog);
            }
        });
    }

    /**
     * 全部已读
     *
     * @param dialog
     */
    @Override
    public void allRead(Activity activity, Dialog dialog, CallbackInt ci) {
        final TextView conversationManagerAllRead = dialog.findViewById(R.id.conversationManagerAllRead);
        conversationManagerAllRead.setOnClickListener(view -> {
            if (ci != null) {
                ci.onBack(1);
            }
            // The callback runs before the dialog closes, with the value 1 for the all-read
            // choice.
            dismiss(dialog);
        });
    }

    /**
     * 管理会话列表
     *
     * @param dialog
     */
    @Override
    public void managerConversationList(Activity activity, Dialog dialog, CallbackInt ci) {
        final TextView conversationManagerMsg = dialog.findViewById(R.id.conversationManagerMsg);
        conversationManagerMsg.setOnClickListener(view -> {
            if (ci != null) {
                // The value 2 tells the caller the manage-conversations entry was chosen.
                ci.onBack(2);
            }
            dismiss(dialog);
        });
    }

    /**
     * 监听消失
     *
     * @param dialog
     */
    @Override
    public void setDismissListener(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Needed because a cancelable dialog can close by back key or outside tap, which
                // skips dismiss; without this the flag would stay true and show would return early
                // on every later call.
                isShowing = false;
            }
        });
    }

    /**
     * 消失
     *
     * @param dialog
     */
    @Override
    public void dismiss(Dialog dialog) {
        try {
            dialog.dismiss();
            // Cleared here as well as in the dismiss listener; clearing it twice does no harm.
            isShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
