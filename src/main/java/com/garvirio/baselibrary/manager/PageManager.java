/*
 * Tracks which activity is in front and which was last stopped, and uses them to tell whether the
 * app is in the foreground. Activities call onCreate, onResume and onStop from their lifecycle.
 * onStop records the stopped page and time, and onResume clears them. A front page equal to the
 * background page therefore means the last resumed activity was stopped with nothing resumed after
 * it. Both names are mirrored in CacheDataUtils and reloaded from there when the static fields are
 * empty. onResume also fires a one-shot restart callback after five minutes in the background, and
 * a general resume callback.
 */
package com.garvirio.baselibrary.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.garvirio.baselibrary.callback.CallBackObj;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.utils.CacheDataUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

/**
 * Activity生命周期监测
 */
public class PageManager
{
    /**
     * Both names come from getPageName; an empty string means no page is recorded.
     */
    private static String onFrontPage, onBackgroundPage;

    /**
     * Epoch milliseconds set by onStop, and reset to 0 on every resume.
     */
    private static long backgroundTime, startBackground;

    private static CallBackObj callback;
    private static CallbackInt callbackInt;

    private static boolean updateChatTab;

    /**
     * Read-and-clear: returns true once for each time updateChatTab was set, then resets it.
     */
    public static boolean isUpdateChatTab()
    {
        if (updateChatTab)
        {
            updateChatTab = false;
            return true;
        }

        return false;
    }

    public static void setCallback(CallBackObj back)
    {
        callback = back;
    }

    public static void setCallbackInt(CallbackInt back)
    {
        callbackInt = back;
    }

    /**
     * 只要backGroundPage 为空 都视为前台
     * app前台
     */
    public static boolean isAppFront()
    {
        // The comparison can only decide when both names are known. Otherwise the cached copies
        // fill in the empty ones and the check repeats, and the method defaults to foreground if
        // either is still empty.
        if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage))
        {
            if (onFrontPage.equals(onBackgroundPage))
            {
                LogUtil.logLogic("当前应用在后台");
                return false;
            }

            return true;
        }

        if (TextUtils.isEmpty(onFrontPage))
        {
            onFrontPage = CacheDataUtils.INSTANCE.getAppOnFrontPage();
        }

        if (TextUtils.isEmpty(onBackgroundPage))
        {
            onBackgroundPage = CacheDataUtils.INSTANCE.getAppOnBackGroundPage();
        }

        if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage))
        {
            if (onFrontPage.equals(onBackgroundPage))
            {
                LogUtil.logLogic("当前应用在后台");
                return false;
            }

            return true;
        }

        return true;
    }

    public static void onCreate(Activity activity)
    {
        // Cleared here, so a restart callback set before a new activity is created does not fire
        // for it.
        callbackInt = null;
        onBackgroundPage = "";
        MyCallManager.getInstance().stopRing();

        onFrontPage = getPageName(activity);
        CacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }

    public static void onResume(Activity activity)
    {
        LogUtil.logLogic("当前应用在 现在加载的会话列表刷新：page onResume:" + isAppFront());

        if (!isAppFront())
        {
            //退到后台5分钟+了，需要重启
            long backTime = (System.currentTimeMillis() - backgroundTime) / 1000;
            LogUtil.logLogic("当前应用在 后台时长时长:" + backTime);
            // Example: stopped at 1,000,000 ms and resumed at 1,360,000 ms gives 360 s, which
            // passes the 300 s limit when callbackInt is set.
            if (backTime >= 5 * 60 && callbackInt != null)
            {
                backgroundTime = 0;
                onBackgroundPage = "";
                startBackground = 0;
                LogUtil.logLogic("当前应用在 回调重启");
                callbackInt.onBack(0);
            }
        }

        backgroundTime = 0;
        onBackgroundPage = "";
        // callbackInt is dropped on every resume, so it fires at most once and must be set again
        // before the next resume to take effect.
        callbackInt = null;
        onFrontPage = getPageName(activity);
        // This is a substring match, so any class name containing ChatActivity sets the flag.
        if (onFrontPage.contains("ChatActivity"))
        {
            Constants.onChatPage = true;
        }
        else
        {
            Constants.onChatPage = false;
        }

        startBackground = 0;
        CacheDataUtils.INSTANCE.setAppOnFrontPage(onFrontPage);
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
        if (callback != null)
        {
            callback.onBack("onResume");
        }
    }

    public static void onStop(Activity activity)
    {
        // backgroundTime and startBackground receive the same stop timestamp.
        backgroundTime = System.currentTimeMillis();
        onBackgroundPage = getPageName(activity);
        startBackground = System.currentTimeMillis();
        CacheDataUtils.INSTANCE.setAppOnBackGroundPage(onBackgroundPage);
    }

    public static String getPageName(Activity activity)
    {
        if (activity != null)
        {
            // getLocalClassName gives the class name relative to the app package; a null activity
            // maps to an empty string, which the checks treat as unknown.
            return activity.getLocalClassName();
        }

        return "";
    }

    /**
     * 是否在本地通话页上
     */
    public static boolean isCallingPage()
    {
        String pageName = getPageName(ZyBaseAgent.getActivity());
        LogUtil.logLogic("当前的页面aaa 1：" + pageName);

        // Uses a substring match on the current activity from ZyBaseAgent.
        if (!TextUtils.isEmpty(pageName) && (pageName.contains("AnswerActivity") || pageName
                .contains("CallActivity")))
        {
            LogUtil.logLogic("正在通话中");
            return true;
        }

        return false;
    }

    public static boolean isPageOnFront(String page)
    {
        String pageName = getPageName(ZyBaseAgent.getActivity());
        LogUtil.logLogic("当前的页面aaa 1：" + pageName);

        // Matches any page name that contains the given text, so a short argument can match
        // several activities.
        if (!TextUtils.isEmpty(pageName) && pageName.contains(page))
        {
            LogUtil.logLogic("正在通话中");
            return true;
        }

        return false;
    }

    public static boolean callOnBackground;

    private static String getBackGroundPage()
    {
        if (TextUtils.isEmpty(onBackgroundPage))
        {
            onBackgroundPage = CacheDataUtils.INSTANCE.getAppOnBackGroundPage();
        }

        return onBackgroundPage;
    }

    public static boolean isAppFront2()
    {
        // Once the in-memory comparison finds the app in the background, it sets this public flag.
        // Later calls then return true without comparing until the flag is cleared elsewhere. The
        // comparison made after reloading from the cache does not set it.
        if (callOnBackground)
        {
            return true;
        }

        if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage))
        {
            if (onFrontPage.equals(onBackgroundPage))
            {
                LogUtil.logLogic("当前应用在后台");
                callOnBackground = true;
                return false;
            }

            return true;
        }

        if (TextUtils.isEmpty(onFrontPage))
        {
            onFrontPage = CacheDataUtils.INSTANCE.getAppOnFrontPage();
        }

        if (TextUtils.isEmpty(onBackgroundPage))
        {
            onBackgroundPage = CacheDataUtils.INSTANCE.getAppOnBackGroundPage();
        }

        if (!TextUtils.isEmpty(onFrontPage) && !TextUtils.isEmpty(onBackgroundPage))
        {
            if (onFrontPage.equals(onBackgroundPage))
            {
                LogUtil.logLogic("当前应用在后台");
                return false;
            }

            return true;
        }

        return true;
    }
}
