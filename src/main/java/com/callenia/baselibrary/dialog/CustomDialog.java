/*
 * A Dialog with helpers for a layout-based popup. It finds views, sets text and clicks by id,
 * switches back-key and outside-touch cancelling together, and docks the window full width at the
 * bottom. Its dismiss override first lets the Dialog close, then clears any attached SVGA player
 * and runs the close callback.
 */
package com.callenia.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.utils.SvgaPlayUtil2;

/**
 * 通用弹窗：传入布局或之后setContentView，可从底部弹出，关闭时回调
 */
public class CustomDialog extends Dialog {

    private Callback closeCallback;
    private SvgaPlayUtil2 svgaPlayer;

    public CustomDialog(Context context) {
        // Goes through the constructor that sets only the theme, so content must come from
        // setContentView before any view is looked up.
        this(context, R.style.theme_dialog, "");
    }

    public CustomDialog(Context context, int layoutId) {
        // The argument order differs from the three-argument constructor, with the layout first
        // and the theme second.
        this(context, layoutId, R.style.theme_dialog);
    }

    public CustomDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
    }

    /**
     * 只设主题，内容之后由setContentView给出
     */
    public CustomDialog(Context context, int themeResId, String tag) {
        super(context, themeResId);
    }

    /**
     * 点返回键或弹窗外可关闭
     */
    public void cancelable() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 返回键和弹窗外都不能关闭
     */
    public void unCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 弹窗里播放动画的svga播放器，关闭时一并清理
     */
    public void setSvgaPlayer(SvgaPlayUtil2 svgaPlayer) {
        this.svgaPlayer = svgaPlayer;
    }

    /**
     * 宽度铺满，从底部弹出
     */
    public void fromBottom() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ThemeCommonBottomInAnim);
        // Full width with wrapped height, so the panel spans the screen edge to edge and sits on
        // the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        // getView gives null for an id that is not in the content, and this call then throws a
        // NullPointerException; setText behaves the same way.
        getView(id).setOnClickListener(listener);
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public View getItemView(int id) {
        return getView(id);
    }

    /**
     * 关闭弹窗；关闭回调照常执行一次
     */
    public void closeDialog() {
        // Only a showing dialog is dismissed here, so on a hidden one this clears neither the
        // player nor the callback.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCloseCallback(Callback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (svgaPlayer != null) {
            svgaPlayer.clear();
            svgaPlayer = null;
        }
        if (closeCallback != null) {
            // The field is copied and cleared before the call, so the callback runs at most once
            // even if it calls dismiss again itself.
            Callback callback = closeCallback;
            closeCallback = null;
            callback.callback();
        }
    }
}
