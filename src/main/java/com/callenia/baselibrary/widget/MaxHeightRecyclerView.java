/*
 * Adds no behavior to RecyclerView; both constructors only chain to the superclass, and the
 * one-argument form passes null attributes.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通话和直播间的消息列表，高度由页面在软键盘弹出收起时调整
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
