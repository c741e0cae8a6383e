/*
 * Adapts a MsgCallback to the base indicator's callback with a method reference; a null callback
 * is passed on as null rather than wrapped.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;

import com.callenia.baselibrary.view.MyIndicatorView2;

import zyxd.fish.live.callback.MsgCallback;

/**
 * banner指示器，选中页回调给调用方
 */
public class MyIndicatorView extends MyIndicatorView2 {
    public MyIndicatorView(Context context, MsgCallback callback) {
        super(context, callback == null ? null : callback::onUpdate);
    }
}
