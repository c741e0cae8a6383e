/*
 * Gives a TextView its own RoundViewDelegate, created in the constructor. Callers reach it through
 * getDelegate, and each of its setters replaces this view's background.
 */
package com.callenia.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * 圆角背景的 TextView，背景由 {@link RoundViewDelegate} 设置
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the delegate alone leaves the inflated background in place.
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
