/*
 * Callback taking an object, a message and two int codes.
 */
package com.callenia.baselibrary.utils.http;

public interface CallbackObjectStrIntInt {
    void onCallback(Object o, String msg, int code1, int code2);
}
