/*
 * Base RelativeLayout for layouts built in code. A subclass calls dispatchClick with a number,
 * which reaches the single DialogCallback if one is set. scaleWidth and scaleHeight convert sizes
 * from a 375×667 design to screen pixels.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 代码布局的页面/弹窗内容的基类：按 375x667 的设计稿换算尺寸，点击以编号回调给 DialogCallback
 */
public class DialogListeners extends RelativeLayout {

    public interface DialogCallback {
        void onCallback(int type);
    }

    private DialogCallback callback;

    public DialogListeners(Context context) {
        super(context);
    }

    public DialogListeners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Clicks are dropped while no callback is set.
     */
    protected void dispatchClick(int type) {
        if (callback != null) {
            callback.onCallback(type);
        }
    }

    /**
     * 设计稿宽度（375）上的尺寸换算为屏幕像素
     */
    protected int scaleWidth(Context context, int designWidth) {
        // Multiplying before dividing keeps integer precision: 100 on a 1080-pixel-wide screen
        // gives 108000 / 375 = 288.
        return designWidth * context.getResources().getDisplayMetrics().widthPixels / 375;
    }

    /**
     * 设计稿高度（667）上的尺寸换算为屏幕像素
     */
    protected int scaleHeight(Context context, int designHeight) {
        // 100 on a 1920-pixel-high screen gives 192000 / 667, which the integer division rounds
        // down to 287.
        return designHeight * context.getResources().getDisplayMetrics().heightPixels / 667;
    }
}
