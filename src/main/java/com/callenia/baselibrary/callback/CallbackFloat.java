/*
 * Passes one float value back to the caller through a single callback.
 */
package com.callenia.baselibrary.callback;

public interface CallbackFloat {
    void onBack(float data);
}
