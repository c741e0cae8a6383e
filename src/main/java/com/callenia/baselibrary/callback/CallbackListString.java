/*
 * Passes a list of strings back to the caller through one callback method.
 */
package com.callenia.baselibrary.callback;

import java.util.List;

public interface CallbackListString {
    void onCallback(List<String> strings);
}
