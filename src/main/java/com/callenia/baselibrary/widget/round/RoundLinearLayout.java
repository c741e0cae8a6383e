/*
 * Gives a LinearLayout its own RoundViewDelegate, created in the constructor. Callers reach it
 * through getDelegate, and each of its setters replaces this layout's background.
 */
package com.callenia.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * 圆角背景的 LinearLayout，背景由 {@link RoundViewDelegate} 设置
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the delegate alone leaves the inflated background in place.
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
