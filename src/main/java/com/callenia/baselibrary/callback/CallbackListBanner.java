/*
 * Delivers a list of banner beans to the caller in one callback method.
 */
package com.callenia.baselibrary.callback;

import com.callenia.baselibrary.bean.banner;

import java.util.List;

public interface CallbackListBanner {
    void onBack(List<banner> data);
}
