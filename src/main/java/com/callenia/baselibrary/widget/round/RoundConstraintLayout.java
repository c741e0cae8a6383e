/*
 * Gives a ConstraintLayout its own RoundViewDelegate, created in the constructor. Callers reach it
 * through getDelegate, and each of its setters replaces this layout's background.
 */
package com.callenia.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 圆角背景的 ConstraintLayout，背景由 {@link RoundViewDelegate} 设置
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundViewDelegate delegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the delegate alone leaves the inflated background in place.
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
