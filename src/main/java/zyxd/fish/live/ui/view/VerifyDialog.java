/*
 * Wraps a RemindDialog rather than extending it and exposes only show, dismiss and a callback.
 * Button codes 1 and 2 pass through unchanged. While no callback is set, either button closes the
 * dialog; once one is set, closing is up to it.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;

import com.callenia.baselibrary.callback.CallbackInt;

/**
 * 实名认证二维码提示：按钮回调 1 或 2，由调用方关闭
 */
public class VerifyDialog {
    private final RemindDialog dialog;
    private CallbackInt callback;

    public VerifyDialog(Activity activity) {
        dialog = new RemindDialog(activity);
        dialog.setContent("", "请截图保存二维码，再用支付宝扫一扫完成认证", "取消", "知道了", true);
        dialog.setMsgCallback(type -> {
            if (callback != null) {
                callback.onBack(type);
            } else {
                dialog.dismiss();
            }
        });
    }

    public void setCallback(CallbackInt callback) {
        this.callback = callback;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
