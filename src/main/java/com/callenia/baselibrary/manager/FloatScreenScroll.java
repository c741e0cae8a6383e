/*
 * Automatically scrolls a HorizontalScrollView to its right edge in 2-pixel steps every 10 ms on
 * the shared handler, then fires a callback. The callback runs no sooner than 5 seconds after
 * start plus 500 ms. start() resets the state and cancels any earlier run, and stop() removes the
 * pending step and sets a flag that makes any step already queued exit.
 */
package com.callenia.baselibrary.manager;

import android.annotation.SuppressLint;
import android.widget.HorizontalScrollView;

import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

/**
 * 进场动画的滚动效果
 */
public class FloatScreenScroll {


    /**
     * The current step runnable, kept so stop() can remove it from the handler.
     */
    private Runnable task;
    /**
     * Target scroll position in pixels, advanced by 2 each step.
     */
    private int count = 0;
    private boolean isUp = true;
    /**
     * Checked at the start of every step so that one already posted exits after stop().
     */
    private boolean stop = false;

    /**
     * 开始滚动
     */
    @SuppressLint("ClickableViewAccessibility")
    public void start(final HorizontalScrollView scrollView, final Callback callback) {
        // Cancels any earlier run before resetting, so two runs never drive the same counters.
        stop();
        count = 0;
        isUp = true;
        stop = false;
        if (scrollView == null) {
            stop();
            return;
        }
        // Consumes all touches so the user cannot drag the view while it scrolls; stop() does not
        // remove this listener.
        scrollView.setOnTouchListener((v, event) -> true);
        // Start time for the minimum 5-second display before the callback.
        final long startTime = System.currentTimeMillis();
        task = new Runnable() {
            @Override
            public void run() {
                if (stop) {
                    return;
                }
                if (isUp) {
                    // Moves 2 px per 10 ms step, about 200 px per second.
                    count = count + 2;
                } else {
                    count = count - 2;
                }
                if (scrollView == null) {
                    stop();
                    return;
                }
                // scrollTo clamps at the end of the content, so scrollX stops growing there. With
                // a range of 300, count 302 clamps to 300 and gives maxScroll 302, then count 304
                // exceeds it and ends the scroll.
                int maxScroll = scrollView.getScrollX() + 2;
                if (isUp) {
                    if (count > maxScroll) {
                        isUp = false;
                        long time = System.currentTimeMillis() - startTime;
                        long delay;
                        /*当前的进场时长足够5s，立即回收,如果还不足，停留到5s*/
                        if (time > 5000) {
                            // Reaching the end after 3200 ms gives a delay of 1800, so the
                            // callback runs 2300 ms later; after 6000 ms it runs 500 ms later.
                            delay = 0;
                        } else {
                            delay = 5000 - time;
                        }
                        LogUtil.d("当前的滚动图高度 播放结束,时长：" + time + "_延迟：" + delay);
                        // This delayed callback is a separate runnable, so stop() does not remove
                        // it once the end has been reached.
                        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.callback();
                                }
                            }
                        }, delay + 500);
                        return;
                    }
                } else {
                    if (count < 0) {
                        isUp = true;
                    }
                }
                // Runs on the handler's thread, which must be the view's UI thread for scrollTo.
                scrollView.scrollTo(count, 0);
                LogUtil.d("llll", "当前的滚动图高度： " + count + " " + maxScroll);
                /**自动滚动*/
                ZyBaseAgent.HANDLER.postDelayed(this, 10);
            }

        };
        // Only the first step is posted here; each step schedules the next.
        ZyBaseAgent.HANDLER.post(task);
    }


    /**
     * Resets the counters and sets stop so a later start() begins from position 0.
     */
    public void stop() {
        LogUtil.logLogic("回收登录背景");
        if (task != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        count = 0;
        isUp = true;
        stop = true;
    }
}
