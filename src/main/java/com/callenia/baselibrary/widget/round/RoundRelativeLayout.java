/*
 * Gives a RelativeLayout its own RoundViewDelegate, created in the constructor. Callers reach it
 * through getDelegate, and each of its setters replaces this layout's background.
 */
package com.callenia.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * 圆角背景的 RelativeLayout，背景由 {@link RoundViewDelegate} 设置
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the delegate alone leaves the inflated background in place.
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
