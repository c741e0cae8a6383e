/*
 * Stores and reads the retention popup config as JSON through Gson, and shows a leave-or-stay
 * prompt built on RemindDialog. The four public show methods all call the same private show, so
 * each displays the same text and maps the buttons the same way. The prompt dismisses itself
 * before reporting, and the caller receives 0 or 1 rather than RemindDialog's 1 or 2.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.KeepPopupData;
import com.google.gson.Gson;

import zyxd.fish.live.callback.MsgCallback;

/**
 * 完善资料的二次挽留弹窗：回调 0 继续完善资料，1 离开。
 */
public class SecondStayDialog {

    /**
     * 解析缓存的挽留配置，为空或解析失败时返回 null。
     */
    public KeepPopupData fromJsonKeepData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse error, such as malformed JSON, is caught and gives null, the same as an
            // empty cache.
            return new Gson().fromJson(json, KeepPopupData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 挽留配置转为缓存用的 json，fromJsonKeepData 读回。
     */
    public String convert(KeepPopupData data) {
        return new Gson().toJson(data);
    }

    public void showRegisterInfoStayDialog(Activity activity, MsgCallback callback) {
        show(activity, callback);
    }

    public void showRegisterInfoStayManDialog(Activity activity, MsgCallback callback) {
        show(activity, callback);
    }

    public void showRegisterInfoStayDialog2(Activity activity, MsgCallback callback) {
        show(activity, callback);
    }

    public void showRegisterInfoStayManDialog2(Activity activity, MsgCallback callback) {
        show(activity, callback);
    }

    private void show(Activity activity, MsgCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RemindDialog dialog = new RemindDialog(activity);
        // Not cancelable, so the prompt can be closed only by one of its two buttons.
        dialog.setContent("温馨提示", "资料还没有完善，确定要离开吗？", "狠心离开", "继续完善", false);
        // The dismiss comes first, so the dialog is already closed when the caller's callback
        // runs.
        dialog.setMsgCallback(type -> {
            dialog.dismiss();
            if (callback != null) {
                // 左按钮（1）离开，右按钮（2）继续完善
                callback.onUpdate(type == 2 ? 0 : 1);
            }
        });
        dialog.show();
    }
}
