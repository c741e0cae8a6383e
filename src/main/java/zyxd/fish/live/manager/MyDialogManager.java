/*
 * Shows a bottom dialog with a check toggle; pressing confirm stores the toggle as CacheData's
 * forbid-send-gift value, runs the caller's callback and dismisses the dialog. forbidGift builds
 * the dialog on an activity from ZyBaseAgent, and only when AppUtils.updateViewTime(2000) returns
 * true. The static isCheck flag links the toggle row to the confirm button.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.manager.DialogManger;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.ui.view.YuJDialog;

public abstract class MyDialogManager {

    public static void forbidGift(Callback callback) {
        if (AppUtils.updateViewTime(2000)) {
            ZyBaseAgent.getActivity((activity) -> showForbidGift(activity, callback));
        }
    }

    /**
     * Reset to false on every show, so each new dialog starts unchecked whatever the previous one
     * held.
     */
    private static boolean isCheck;

    private static void showForbidGift(Activity activity, Callback callback) {
        isCheck = false;
        YuJDialog dialog = new YuJDialog(activity,
                R.layout.forbid_send_gift_view, R.style.myVideoDialogThemTwo);
        dialog.setCancelable(false);
        dialog.setOnClick(R.id.forbidGiftConfirm, view -> {
            // Saved before the callback, so the value is already stored when the callback runs;
            // dismissal comes last.
            CacheData.INSTANCE.setForbidSendGift(isCheck);
            callback.onCallback();
            DialogManger.dismiss(dialog);
        });
        dialog.setOnClick(R.id.forbidGiftCheckParent, view -> {
            ImageView iv = (ImageView) dialog.getItemView(R.id.forbidGiftCheck);
            // Flips the flag and swaps the icon: chat_tsic when unchecked, chat_tsic2 when
            // checked.
            if (isCheck) {
                isCheck = false;
                iv.setBackgroundResource(R.mipmap.chat_tsic);
            } else {
                isCheck = true;
                iv.setBackgroundResource(R.mipmap.chat_tsic2);
            }
        });
        dialog.fromBottom();
        dialog.show();
    }
}
