/*
 * Single-method callback that hands one primitive int back to its caller.
 */
package com.callenia.baselibrary.callback;

public interface CallbackInt {
    void onBack(int data);
}
