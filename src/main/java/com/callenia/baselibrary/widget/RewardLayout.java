/*
 * A vertical stack of gift rows. The adapter builds each row's View, and the row's latest bean is
 * kept as the view's tag. put merges a bean into the row the adapter matches; otherwise it adds a
 * row, or queues the bean when three rows already show. Each add or merge restarts that row's
 * removal timer. When a timer fires, the row is removed and queued beans are replayed through put
 * until three rows show or the queue is empty.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物横幅：收到的礼物逐条显示（最多 MAX_GIFT 条，多出的排队），同一礼物连送时更新原条目；
 * 每条在最后一次更新 STAY_TIME 毫秒后移出。条目视图由 GiftAdapter 生成和更新
 */
public class RewardLayout extends LinearLayout {

    public interface GiftAdapter<T> {
        /** 新条目的视图 */
        View onInit(RewardLayout parent, T bean);

        /** 同一条目再次收到时更新视图 */
        void onUpdate(View view, T bean);

        /** 两个礼物是否显示在同一条目里（同一人送的同一礼物） */
        boolean checkUnique(T shown, T bean);
    }

    private static final int MAX_GIFT = 3;
    private static final long STAY_TIME = 3000L;

    private GiftAdapter<Object> adapter;
    /**
     * Holds one pending removal task per row, so a merge or onDestroy can cancel it.
     */
    private final Map<View, Runnable> removeTasks = new HashMap<>();
    private final List<Object> waiting = new ArrayList<>();

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setGiftAdapter(GiftAdapter<?> adapter) {
        // This is an unchecked cast, so the adapter must accept whatever beans are passed to put.
        this.adapter = (GiftAdapter<Object>) adapter;
    }

    public void put(Object bean) {
        if (adapter == null || bean == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.checkUnique(child.getTag(), bean)) {
                // The tag becomes the newest bean, so later checkUnique calls compare against it.
                child.setTag(bean);
                adapter.onUpdate(child, bean);
                scheduleRemove(child);
                return;
            }
        }
        if (getChildCount() >= MAX_GIFT) {
            waiting.add(bean);
            return;
        }
        View view = adapter.onInit(this, bean);
        view.setTag(bean);
        addView(view);
        scheduleRemove(view);
    }

    private void scheduleRemove(View child) {
        Runnable old = removeTasks.get(child);
        // Cancelling the old task restarts the 3000 ms count: a merge 2 s after a row appeared
        // keeps that row for 3 s more.
        if (old != null) {
            removeCallbacks(old);
        }
        Runnable task = () -> {
            removeTasks.remove(child);
            removeView(child);
            // Each replayed put either merges or adds a row, and the queue shrinks on every pass,
            // so the loop ends.
            while (!waiting.isEmpty() && getChildCount() < MAX_GIFT) {
                put(waiting.remove(0));
            }
        };
        removeTasks.put(child, task);
        postDelayed(task, STAY_TIME);
    }

    public void onDestroy() {
        for (Runnable task : removeTasks.values()) {
            removeCallbacks(task);
        }
        removeTasks.clear();
        waiting.clear();
        removeAllViews();
    }
}
