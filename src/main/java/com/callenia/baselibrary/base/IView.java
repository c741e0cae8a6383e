/*
 * Toggles loading, and reports errors by code, type and message.
 */
package com.callenia.baselibrary.base;

/**
 * MVP中View层的基本接口
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showError(int errorCode, int errorType, String msg);
}
