/*
 * Hands an Activity instance back to the caller through one callback method.
 */
package com.callenia.baselibrary.callback;

import android.app.Activity;

/**
 * Activity回调
 */
public interface CallbackActivity {
    void back(Activity activity);
}
