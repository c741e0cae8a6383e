/*
 * Delivers a list of integers with a position and a type in one callback.
 */
package com.callenia.baselibrary.callback;

import java.util.List;

public interface CallbackThreeParams {
    void onBack(List<Integer> files, int position, int type);
}
