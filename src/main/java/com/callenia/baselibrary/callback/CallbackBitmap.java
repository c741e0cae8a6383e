/*
 * Returns a Bitmap together with a path string through one callback method.
 */
package com.callenia.baselibrary.callback;

import android.graphics.Bitmap;

/**
 * Bitmap回调
 */
public interface CallbackBitmap {
    void onBack(Bitmap bitmap, String path);
}
