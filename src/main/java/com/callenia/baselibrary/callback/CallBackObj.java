/*
 * Single-method callback that hands one untyped Object back to its caller.
 */
package com.callenia.baselibrary.callback;

public interface CallBackObj {
    void onBack(Object o);
}
