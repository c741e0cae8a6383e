/*
 * A two-button prompt on the dialog_remind layout that turns clicks into codes on one MsgCallback.
 * The click handlers read msgCallback at click time, so setMsgCallback can be called after
 * construction, and clicks before it is set do nothing. setContent fills all four texts and
 * applies a single flag to both back-key and outside-touch cancelling.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;

import com.bbk.garvirio.R;

import zyxd.fish.live.callback.MsgCallback;

/**
 * 两个按钮的提示弹窗：左按钮回调 1，右按钮回调 2。弹窗不自己关闭，由回调决定。
 */
public class RemindDialog extends YuJDialog {

    private MsgCallback msgCallback;

    public RemindDialog(Context context) {
        super(context, R.layout.dialog_remind);
        setOnClick(R.id.remindLeft, v -> {
            if (msgCallback != null) {
                msgCallback.onUpdate(1);
            }
        });
        setOnClick(R.id.remindRight, v -> {
            if (msgCallback != null) {
                msgCallback.onUpdate(2);
            }
        });
    }

    /**
     * @param cancelable 能否用返回键或点弹窗外关闭
     */
    public void setContent(String title, String content, String leftText, String rightText, boolean cancelable) {
        setText(R.id.remindTitle, title);
        setText(R.id.remindContent, content);
        setText(R.id.remindLeft, leftText);
        setText(R.id.remindRight, rightText);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setMsgCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }
}
