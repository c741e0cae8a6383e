/*
 * Uses IKnowDialog's protected constructor with the dialog_selection layout, so the iKnowBtn
 * binding of the public constructor is skipped. Each button dismisses before calling back, and a
 * null callback only dismisses.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;

import com.bbk.garvirio.R;

import zyxd.fish.live.callback.MsgCallback;

/**
 * 取消/确定二选一的提示弹窗：取消回调 0，确定回调 1，点了都关闭。
 */
public class SelectionDialog extends IKnowDialog {

    public SelectionDialog(Context context, MsgCallback callback) {
        super(context, R.layout.dialog_selection);
        setOnClick(R.id.selectionCancel, v -> {
            dismiss();
            if (callback != null) {
                callback.onUpdate(0);
            }
        });
        setOnClick(R.id.selectionSure, v -> {
            dismiss();
            if (callback != null) {
                callback.onUpdate(1);
            }
        });
    }
}
