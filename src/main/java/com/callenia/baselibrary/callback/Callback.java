/*
 * Single-method callback with no argument and no result, used to signal completion.
 */
package com.callenia.baselibrary.callback;

/**
 * 通用回调
 */
public interface Callback {
    void callback();
}
