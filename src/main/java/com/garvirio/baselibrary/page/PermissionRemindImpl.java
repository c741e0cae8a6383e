package com.garvirio.baselibrary.page;

import android.app.Dialog;

import com.garvirio.baselibrary.callback.CallbackInt;

/**
 * Description：提醒的顶层接口
 */
public interface PermissionRemindImpl {
    /**
     * 取消
     * @param dialog
     * @param ci
     */
    void clickCancel(Dialog dialog,CallbackInt ci);

    /**
     * 确定
     * @param dialog
     * @param ci
     */
    void clickSure(Dialog dialog, CallbackInt ci);

    /**
     * 加载内容
     * @param dialog
     * @param content
     */
    void loadContent(Dialog dialog, String content);
}
