/*
 * Single-method callback that hands one String, which may be null, back to its caller.
 */
package com.callenia.baselibrary.callback;

/**
 * CallbackString回调
 */
public interface CallbackString {
    void onBack(String data);
}
