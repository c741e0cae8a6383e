package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;

import com.garvirio.baselibrary.callback.CallbackInt;

/**
 * Description：管理会话列表弹窗的顶层接口
 */
public interface DialogStyle4Impl {

    /**
     * 展示
     *
     * @param activity
     * @param ci
     */
    void show(Activity activity, CallbackInt ci);

    /**
     * 取消
     *
     * @param dialog
     */
    void cancel(Activity activity, Dialog dialog);

    /**
     * 全部已读
     *
     * @param dialog
     */
    void allRead(Activity activity, Dialog dialog, CallbackInt ci);

    /**
     * 管理会话列表
     *
     * @param dialog
     */
    void managerConversationList(Activity activity, Dialog dialog, CallbackInt ci);

    /**
     * 监听消失
     *
     * @param dialog
     */
    void setDismissListener(Dialog dialog);

    /**
     * 消失
     *
     * @param dialog
     */
    void dismiss(Dialog dialog);
}
