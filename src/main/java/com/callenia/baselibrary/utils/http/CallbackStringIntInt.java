/*
 * Callback taking a message and two int codes.
 */
package com.callenia.baselibrary.utils.http;

public interface CallbackStringIntInt {
    void onCallback(String msg, int code1, int code2);
}
