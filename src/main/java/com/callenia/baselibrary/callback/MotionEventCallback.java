package com.callenia.baselibrary.callback;

import android.view.MotionEvent;

public interface MotionEventCallback {
    /**
     * Hands a touch event of the view on to the caller.
     */
    void onTouchEvent(MotionEvent event);
}
