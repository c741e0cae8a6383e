/*
 * Callback taking an int code, a message and a Boolean status.
 */
package com.callenia.baselibrary.utils.http;

public interface CallbackIntStringBoolean {
    void onCallback(int code, String msg, Boolean status);
}
