/*
 * A ScrollView that reports every scroll change to an optional callback. It sends SCROLL_TOP when
 * the vertical offset is back at 0, and SCROLL for any other position.
 */
package zyxd.garvirio.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;

/**
 * ScrollView增加滚动监听
 */
public class MyScrollView extends ScrollView {

    /**
     * When this is null, scrolling works normally and nothing is reported. It can be replaced at
     * any time.
     */
    private ResultCallback2 callback;

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first, so the standard scroll handling is done before the
        // callback is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.callback != null) {
            // Only the vertical offset t is checked, so horizontal changes at the top also report
            // SCROLL_TOP.
            if (t == 0) {// 滚到了最顶部
                this.callback.callback(BackClickListener.SCROLL_TOP);
            } else {
                this.callback.callback(BackClickListener.SCROLL);
            }
        }
    }
}
