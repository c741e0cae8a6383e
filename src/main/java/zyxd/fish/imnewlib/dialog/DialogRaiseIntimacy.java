/*
 * Shows an explainer dialog about raising intimacy. Its confirm button closes the dialog and opens
 * the gift panel through a new IMGiftAgent with the same gift data.
 */
package zyxd.fish.imnewlib.dialog;

import android.app.Activity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.manager.DialogManger;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.utils.AppUtils;

import zyxd.fish.imnewlib.gift.IMGiftAgent;

/**
 * 如何提升亲密度：说明弹窗，“去送礼”回到礼物面板。
 */
public class DialogRaiseIntimacy {
    private AlertDialog dialog;

    public void show(Activity activity, GiftListInfo info, String requestUser, String requestUserName, int type,
                     GiftPlayHelper giftPlayHelper) {
        // Returns early when AppUtils.isPageFinish reports the page finished, so no dialog is
        // built.
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_intimacy_view)
                .setText(R.id.intimacy_txt, "互相聊天、通话和送礼物都可以提升亲密度，送礼物提升最快哦")
                .setText(R.id.sure_btn, "去送礼")
                .setOnClickListener(R.id.cancel_btn, v -> DialogManger.dismiss(dialog))
                .setOnClickListener(R.id.sure_btn, v -> {
                    // The dialog is closed before the gift panel opens, so it is not left open
                    // under the panel.
                    DialogManger.dismiss(dialog);
                    IMGiftAgent agent = new IMGiftAgent();
                    agent.setGiftPlayHelper(giftPlayHelper);
                    // giftPlayHelper reaches the agent twice, once through the setter and once as
                    // an argument.
                    agent.show(activity, info, requestUser, requestUserName, type, giftPlayHelper);
                })
                .show();
    }
}
