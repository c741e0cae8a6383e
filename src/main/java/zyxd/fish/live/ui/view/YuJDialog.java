/*
 * A CustomDialog subclass that adds no behaviour; both constructors pass layout and theme straight
 * through, so subclasses use CustomDialog's helpers.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;

import com.callenia.baselibrary.dialog.CustomDialog;

/**
 * 按布局显示的通用弹窗：按控件id设置点击和文字（CustomDialog 的 setOnClick、setText）。
 */
public class YuJDialog extends CustomDialog {

    public YuJDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public YuJDialog(Context context, int layoutId, int themeResId) {
        super(context, layoutId, themeResId);
    }
}
