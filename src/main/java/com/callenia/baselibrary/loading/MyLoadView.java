/*
 * Dialog whose whole content is a bare ProgressBar styled by theme_dialog. Touching outside it
 * does not close it.
 */
package com.callenia.baselibrary.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.callenia.baselibrary.R;

/**
 * 加载中弹框：透明窗口中间一个转圈
 */
public class MyLoadView extends Dialog {

    public MyLoadView(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
