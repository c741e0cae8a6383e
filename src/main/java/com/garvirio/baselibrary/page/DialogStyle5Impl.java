package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;

import com.garvirio.baselibrary.callback.CallbackInt;

/**
 * Description：确认提示弹窗顶层接口类
 */
public interface DialogStyle5Impl {
    /**
     * 展示
     *
     * @param activity
     * @param ci
     */
    void show(Activity activity, CallbackInt ci);

    /**
     * 确认
     *
     * @param dialog
     */
    void clickButton(Dialog dialog, CallbackInt ci);
}
