/*
 * Hands one Drawable back to the caller through a single callback method.
 */
package com.garvirio.baselibrary.callback;

import android.graphics.drawable.Drawable;

/**
 * CallbackDrawable回调
 */
public interface CallbackDrawable {
    void onBack(Drawable data);
}
