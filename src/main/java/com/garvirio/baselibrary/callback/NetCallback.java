/*
 * Splits a result into failure and success callbacks, each carrying a code and message.
 */
package com.garvirio.baselibrary.callback;

public interface NetCallback {
    void onFail(int errCode, String errMsg);

    void onSuccess(int errCode, String errMsg);
}
