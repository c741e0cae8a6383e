/*
 * Reports an id, a data string, an int isOk value and an index in one callback.
 */
package com.callenia.baselibrary.callback;

public interface IMRequestBack {
    void onBack(Object id, String data, int isOk, int index);
}
