/*
 * Tracks whether the app is in the foreground by comparing the name of the activity last resumed
 * or created (`onFrontPage`) with the name of the one last stopped (`onBackgroundPage`); when they
 * are equal, the app counts as backgrounded. Activities are expected to call `onCreate`,
 * `onResume` and `onStop` from their own lifecycle. Both names are also written to
 * `CacheDataUtils`, and `isAppFront` reloads them from there when a static field is empty.
 * `onStop` stores a timestamp that `onResume` reads to post a `RestartAppEvent` after five minutes
 * or more away.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.event.RestartAppEvent;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class PageManager {

    private static String onFrontPage;//顶部的页面名称
    private static String onBackgroundPage;//后台的页面名称

    //是否回调后台消息
    public static boolean callOnBackground;
    private static CallBackObj callback;
    private static long backgroundTime;

    public static void setCallback(CallBackObj callback) {
        PageManager.callback = callback;
    }

    //当前应用是否在前台
    public static boolean isAppFront() {
        // When either name is missing from memory, each empty field is refilled from the cache. If
        // one is still empty afterwards, the result defaults to foreground.
        if (TextUtils.isEmpty(onFrontPage) || TextUtils.isEmpty(onBackgroundPage)) {
            if (TextUtils.isEmpty(onFrontPage))
                onFrontPage = CacheDataUtils.INSTANCE.getAppOnFrontPage();
            if (TextUtils.isEmpty(onBackgroundPage))
                onBackgroundPage = CacheDataUtils.INSTANCE.getAppOnBackGroundPage();
            boolean isAppFront = true;
            if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage)) {
                // The same name means the front page itself was stopped and nothing resumed after
                // it. For example, resuming "MainActivity" and then stopping "MainActivity" leaves
                // both fields "MainActivity", so the result is false.
                if (onFrontPage.equals(onBackgroundPage)) {
                    isAppFront = false;
                    LogUtil.logLogic("当前应用在后台");
                    // `CacheData` is written only when `Constants.isBackGround` flips from false
                    // to true, not on every background check.
                    if (!Constants.isBackGround) {
                        CacheData.INSTANCE.setBackGroundApp(true);
                    }
                    Constants.isBackGround = true;
                }
            }
            return isAppFront;
        } else {
            // This is the fast path when both names are already in memory. It uses the same
            // equality rule as above.
            String curPage = onFrontPage;
            String backgroundPage = onBackgroundPage;
            if (!curPage.equals(backgroundPage)) {
                return true;
            } else {
                LogUtil.logLogic("当前应用在后台");
                if (!Constants.isBackGround) {
                    Constants.isBackGround = true;
                    CacheData.INSTANCE.setBackGroundApp(true);
                }
                Constants.isBackGround = true;
                return false;
            }
        }
    }

    public static void onCreate(Activity activity) {
        // Clearing the stopped-page name marks the app as foreground again, for both the in-memory
        // check and the cached one.
        onBackgroundPage = "";
        MyCallManager.stopRing();
        onFrontPage = getPageName(activity);
        CacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }

    public static void onResume(Activity activity) {
        Constants.pageVisitTime = System.currentTimeMillis();
        LogUtil.logLogic("当前应用在 现在加载的会话列表刷新：page onResume:" + PageManager.isAppFront());
        //判断应用是否处在后台时间 5分钟
        if (!PageManager.isAppFront()) {
            if (backgroundTime == 0) {
                backgroundTime = CacheData.INSTANCE.getAppBackgroundTime();
            }
            long time = System.currentTimeMillis() - backgroundTime;
            long backTime = time / 1000;
            LogUtil.logLogic("当前应用在 后台时长时长:" + backTime);
            if (backTime >= 5 * 60) {
                EventBus.getDefault().post(new RestartAppEvent());
            }
        }
        // The stop time is reset so the next resume cannot reuse an old stop time.
        backgroundTime = 0;
        CacheData.INSTANCE.setAppBackgroundTime(backgroundTime);

        onBackgroundPage = "";
        onFrontPage = getPageName(activity);

        // This is a substring match, so any local class name containing "ChatActivity" sets the
        // chat-page flag.
        if (onFrontPage.contains("ChatActivity")) {
            Constants.onChatPage = true;
        } else {
            Constants.onChatPage = false;
        }
        CacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);

        // An optional listener is told about each resume with the string "onResume".
        if (callback != null) {
            callback.onBack("onResume");
        }
    }

    public static void onStop(Activity activity) {
        // The stop time and the stopped page are recorded in memory and in the cache. This lets
        // `onResume` measure the time away even if the static fields were cleared.
        backgroundTime = System.currentTimeMillis();
        CacheData.INSTANCE.setAppBackgroundTime(backgroundTime);
        onBackgroundPage = getPageName(activity);
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }

    //{当前页}
    public static String getPageName(Activity activity) {
        // `getLocalClassName` gives the class name relative to the application package. A null
        // activity yields "", which every caller treats as no page.
        if (activity != null)
            return activity.getLocalClassName();
        return "";
    }

    public static boolean isCallingPage() {
        String name = getPageName(ZyBaseAgent.getActivity());
        // Pages count as a call screen by substring, so any name containing "AnswerActivity" or
        // "CallActivity" matches.
        if (!TextUtils.isEmpty(name) && (name.contains("AnswerActivity") || name.contains("CallActivity"))) {
            LogUtil.logLogic("正在通话中");
            return true;
        } else {
            return false;
        }
    }

    //指定路径页面是否是前台
    public static boolean isPageOnFront(String path) {
        String name = getPageName(ZyBaseAgent.getActivity());
        LogUtil.logLogic("当前的页面aaa 1：" + name);
        // `path` is matched as a substring of the current activity's local class name. An empty
        // name never matches.
        if (!TextUtils.isEmpty(name) && name.contains(path)) {
            LogUtil.logLogic("正在通话中");
            return true;
        } else {
            return false;
        }
    }
    public static void setCallbackInt(CallbackInt callback){

    }
}
