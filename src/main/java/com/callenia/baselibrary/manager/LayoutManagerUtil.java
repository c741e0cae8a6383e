/*
 * Static factory for RecyclerView layout managers: the two linear variants build
 * MyLinearLayoutManager, while the grid variants build a stock GridLayoutManager. Every layout
 * runs in normal, not reversed, order.
 */
package com.callenia.baselibrary.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取LayoutManager的工具类
 */
public final class LayoutManagerUtil {

    /**
     * Callers need no instance, since every factory method is static; the private constructor
     * stops other instances being made outside the class.
     */
    public static final LayoutManagerUtil INSTANCE = new LayoutManagerUtil();

    private LayoutManagerUtil() {
    }

    /**
     * 获取纵向的LinearLayoutmanager
     *
     * @param context 上下文
     * @return LinearLayoutManager
     */
    public static final LinearLayoutManager getVerticalLinearLayoutManager(Context context) {
        LinearLayoutManager manager = new MyLinearLayoutManager(context);

        return manager;
    }

    /**
     * 获取横向的LinearLayoutManager
     *
     * @param context 上下文
     * @return LinearLayoutManager
     */
    public static final LinearLayoutManager getHorizontalLinearLayoutManager(Context context) {
        // Passing false keeps item zero at the left edge instead of reversing the order.
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        return linearLayoutManager;
    }

    /**
     * 获取纵向的GridLayoutManager
     *
     * @param context   上下文
     * @param spanCount 列数
     * @return GridLayoutManager
     */
    public static final GridLayoutManager getGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    /**
     * 获取横向的GridLayoutManager
     *
     * @param context   上下文
     * @param spanCount 列数
     * @return GridLayoutManager
     */
    public static final GridLayoutManager getHorizontalGridLayoutManager(Context context, int spanCount) {
        // With horizontal orientation the spanCount counts rows rather than columns, so 3 gives
        // three rows that scroll sideways.
        return new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false);
    }
}
