/*
 * Receives a request's result as a code and a message.
 */
package com.callenia.baselibrary.utils.http;

public interface CallbackIntString {
    void onCallback(int code, String msg);
}
