/*
 * Adds nothing of its own; the context and callback go straight to the MyIndicatorView2
 * constructor.
 */
package zyxd.fish.imnewlib.util;

import android.content.Context;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.view.MyIndicatorView2;

/**
 * 礼物面板Banner的指示器：选中页（总页位置）回调给调用方
 */
public class IMNIndicatorView extends MyIndicatorView2 {
    public IMNIndicatorView(Context context, CallbackInt callback) {
        super(context, callback);
    }
}
