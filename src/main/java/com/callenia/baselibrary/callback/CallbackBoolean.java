/*
 * Reports a single boolean outcome to the caller through one callback method.
 */
package com.callenia.baselibrary.callback;

/**
 * Boolean回调
 */
public interface CallbackBoolean {
    void onBack(boolean isOk);
}
