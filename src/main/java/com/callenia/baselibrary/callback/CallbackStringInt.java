/*
 * Passes a name string paired with an int value through one callback method.
 */
package com.callenia.baselibrary.callback;

public interface CallbackStringInt {
    void onBack(String name, int data);
}
