package zyxd.fish.live.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.dialog.CustomDialog;

/**
 * 按布局显示的通用弹窗：按控件id设置点击和文字。
 */
public class YuJDialog extends CustomDialog {

    public YuJDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public YuJDialog(Context context, int layoutId, int themeResId) {
        super(context, layoutId, themeResId);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public View getItemView(int id) {
        return getView(id);
    }
}
