/*
 * Banner indicator that keeps the parent's page handling and also forwards each selected page
 * position to an optional CallbackInt.
 */
package com.callenia.baselibrary.view;

import android.content.Context;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;
import com.to.aboomy.pager2banner.IndicatorView;

/**
 * 自定义banner viewpager指示器
 */
public class MyIndicatorView2 extends IndicatorView {
    private CallbackInt callback;

    public MyIndicatorView2(Context context) {
        super(context);
    }

    /**
     * With the one-argument constructor the callback stays null, and a selection only updates the
     * indicator.
     */
    public MyIndicatorView2(Context context, CallbackInt callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        LogUtil.d("个人主页选择页：" + position);
        if (callback != null) {
            callback.onBack(position);
        }
    }
}
