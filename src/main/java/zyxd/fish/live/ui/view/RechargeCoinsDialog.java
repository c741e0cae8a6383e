/*
 * Extends RemindDialog with fixed text and maps its codes for a CallbackInt: the right button's 2
 * becomes 1, and the left's 1 becomes 0. The callback is read on each click, so setCallback may
 * come after construction. With none set, either button just dismisses.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 金币不足提示：去充值回调 1，取消回调 0，弹窗由调用方关闭
 */
public class RechargeCoinsDialog extends RemindDialog {
    private CallbackInt callback;

    public RechargeCoinsDialog(Activity activity, String from) {
        super(activity);
        LogUtil.d("金币不足提示，来源：" + from);
        setContent("", "您的金币不足，是否前往充值？", "取消", "去充值", true);
        setMsgCallback(type -> {
            if (callback != null) {
                callback.onBack(type == 2 ? 1 : 0);
            } else {
                dismiss();
            }
        });
    }

    public void setCallback(CallbackInt callback) {
        this.callback = callback;
    }
}
