/*
 * Passes a single long value back to the caller through one callback method.
 */
package com.callenia.baselibrary.callback;

/**
 * CallbackLong回调
 */
public interface CallbackLong {
    void onBack(long data);
}
