/*
 * Closes a Dialog while guarding against window errors. It acts only when the dialog is showing;
 * if its context is an Activity it dismisses only while that Activity is neither finishing nor
 * destroyed, and otherwise it dismisses whenever the context is non-null. Every exception is
 * caught and printed, so callers never see a failure from dismiss.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * Dialog关闭管理
 */
public abstract class DialogManger {

    /**
     * Safe to call with null or with an already hidden dialog; both cases return without doing
     * anything.
     */
    public static void dismiss(Dialog dialog) {
        try {
            LogUtil.logLogic("DialogManger_dismiss1");
            if (null == dialog) {
                return;
            }
            LogUtil.logLogic("DialogManger_dismiss2");
            if (dialog.isShowing()) {
                LogUtil.logLogic("DialogManger_dismiss3");
                Context context = dialog.getContext();
                LogUtil.logLogic("DialogManger_dismiss4");
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    LogUtil.logLogic("DialogManger_dismiss5");
                    if (!activity.isFinishing()
                            && !activity.isDestroyed()) {
                        LogUtil.logLogic("DialogManger_dismiss6");
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (context != null) {
                    try {
                        LogUtil.logLogic("DialogManger_dismiss7");
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
