/*
 * Tracks how long the user stays on page 1 or page 2 by firing an event every three minutes while
 * the page is visible. onResume stores the page type and schedules the timer on the shared
 * handler. onPause removes the timer. Each run reads the stored type, tracks the event and
 * schedules itself again.
 */
package com.callenia.baselibrary.manager;

import android.text.TextUtils;

import com.callenia.baselibrary.trakerpoint.TrackerPoint;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

public abstract class HomePageTimer2 {
    private static int taskType = 1;//1是首页，2是消息

    public static void onResume(int taskType) {
        HomePageTimer2.taskType = taskType;
        createTask();
    }

    /**
     * Removing any pending run first means repeated onResume calls never leave two copies queued.
     */
    private static void createTask() {
        cancelTask();
        LogUtil.logLogic("首页时长统计_开始任务");
        ZyBaseAgent.HANDLER.postDelayed(timerTask, 3 * 60 * 1000L);
    }

    public static void onPause() {
        LogUtil.logLogic("首页时长统计_取消任务");
        cancelTask();
    }

    private static void cancelTask() {
        ZyBaseAgent.HANDLER.removeCallbacks(timerTask);
    }

    private static Runnable timerTask = () -> {
        LogUtil.logLogic("首页时长统计_任务完成:" + taskType);
        String eventType = "";
        String eventName = "";
        switch (taskType) {
            case 1://首页
                eventType = "在首页停留超过3分钟";
                eventName = "HOMEPAGE_STAY_TIME";
                break;
            case 2://消息
                eventType = "在消息详情页停留超过3分钟";
                eventName = "NEWSPAGE_STAY_TIME";
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            TrackerPoint.INSTANCE.track(eventName, eventType,true);
        }
        // Rescheduling makes the event repeat every 180000 ms until onPause. A type other than 1
        // or 2 tracks nothing but still reschedules.
        createTask();
    };
}
