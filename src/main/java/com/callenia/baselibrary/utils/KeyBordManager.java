package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Keeps an input visible above the soft keyboard.
 */
public class KeyBordManager {

    /**
     * When the visible part of the window shrinks (the keyboard opened) while the input has
     * focus, the scroll view scrolls the input's bottom into view.
     */
    public static void addListener(Activity activity, ScrollView scrollView, EditText editText) {
        if (activity == null || scrollView == null || editText == null) return;
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
            // Anything under a fifth of the screen is a navigation bar, not a keyboard.
            if (keyboardHeight > root.getRootView().getHeight() / 5 && editText.hasFocus()) {
                scrollView.post(() -> scrollView.smoothScrollTo(0, editText.getBottom()));
            }
        });
    }
}
