/*
 * Implemented by CommonWebDialog, which posts script loads and closing to a shared handler.
 */
package com.callenia.baselibrary.callback;

/**
 * 网页js接口回调到网页界面的操作
 */
public interface CallbackWebAction {
    /**
     * 执行js方法，传入"javascript:..."
     */
    void invokeJsFun(String jsFun);

    void updateTitle(String title);

    void handleBackAction();

    void closePage();
}
