/*
 * Keeps process-wide static references to the current activity, the application, the home, login
 * and video-call screens, the registration screens and a shared web JS interface, so any class can
 * reach them without passing them around. Screen and application references are WeakReferences, so
 * the activity getters return null once the screen is garbage-collected or finishing. The callback
 * form of getActivity polls on the main-thread HANDLER every 100 ms for up to 30 attempts, sharing
 * the static tryCount and task fields, so a new call cancels any pending poll. Registration
 * screens are held strongly in a map until recycleRegisterPage finishes them all and drops the
 * map.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.base.IJsFace;
import com.callenia.baselibrary.callback.CallbackActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 缓存当前页面、Application、主界面、登录页和注册页面
 */
public class ZyBaseAgent {

    /**
     * Bound to the main looper, so the delayed retries posted by startGetActivity always run on
     * the UI thread, whichever thread called getActivity(callback).
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // 记录当前界面
    private static WeakReference<AppCompatActivity> activityRef;
    private static WeakReference<Application> applicationRef;
    // 记录主界面
    private static WeakReference<Activity> homeActivityRef;
    // 记录登录界面
    private static WeakReference<AppCompatActivity> loginPageRef;
    // 当前缓存的注册页面
    public static HashMap<String, Activity> registerPageListRef;
    // 记录视频通话界面
    private static WeakReference<Activity> videoPageRef;
    // 网页公共js接口
    private static IJsFace appCommonJSFace;

    /**
     * 缓存Activity
     */
    public static void cacheActivity(AppCompatActivity activity) {
        // The old reference is cleared before it is replaced, so only the most recent activity is
        // ever tracked; passing null yields a reference whose get() is null, making getActivity
        // return null.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<AppCompatActivity>(activity);
    }

    /**
     * 获得当前Activity
     */
    public static FragmentActivity getActivity() {
        if (activityRef != null) {
            AppCompatActivity activity = activityRef.get();
            // A finishing activity counts as absent, so callers never receive a screen that is
            // already closing.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 缓存当前的Application
     */
    public static void cacheApplication(Application application) {
        if (applicationRef != null) {
            applicationRef.clear();
            applicationRef = null;
        }
        applicationRef = new WeakReference<Application>(application);
    }

    /**
     * 获取当前的Application
     */
    public static Application getApplication() {
        if (applicationRef != null) {
            Application application = applicationRef.get();
            if (application != null) {
                return application;
            }
        }
        // Fallback for when cacheApplication was never called or its referent was collected; null
        // is returned only if no live, non-finishing current activity exists either.
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return null;
    }

    /**
     * 获取页面编码
     */
    private static String getPage(Activity activity) {
        // Gives the activity's simple class name, or an empty string for null.
        if (activity != null) {
            return activity.getClass().getSimpleName();
        } else {
            return "";
        }
    }

    //--------------------------------------------------主界面-------------------------------------------

    /**
     * 缓存当前的主界面
     */
    public static void cacheHomeActivity(Activity activity) {
        if (homeActivityRef != null) {
            homeActivityRef.clear();
            homeActivityRef = null;
        }
        homeActivityRef = new WeakReference<>(activity);
    }

    /**
     * 获取当前主界面
     */
    public static Activity getHomeActivity() {
        if (homeActivityRef != null) {
            Activity activity = homeActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Same effect as cacheHomeActivity.
     */
    public static void cacheHomePage(Activity activity) {
        cacheHomeActivity(activity);
    }

    /**
     * 退出主界面
     */
    public static void clearHomeActivity() {
        if (homeActivityRef != null) {
            homeActivityRef.clear();
            homeActivityRef = null;
        }
    }

    /**
     * 获取当前Activity，为空时每100毫秒重试一次，拿到后回调
     */
    private static int tryCount;
    private static Runnable task;

    /**
     * Resets the attempt counter and removes any pending retry, so only the latest callback is
     * polled for; an earlier caller whose poll was still pending is never called back.
     */
    public static void getActivity(CallbackActivity callbackActivity) {
        tryCount = 0;
        cancelTask();
        startGetActivity(callbackActivity);
    }

    private static void startGetActivity(CallbackActivity callbackActivity) {
        // The first attempt runs at once and attempts 2 to 30 each follow 100 ms later, so the
        // last try happens about 2.9 s after the call; attempt 31 returns without invoking the
        // callback at all.
        tryCount++;
        // 最多尝试30次
        if (tryCount > 30) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // The runnable is built once and reused, so cancelTask can remove exactly this posted
            // instance from HANDLER.
            if (task == null) {
                task = () -> startGetActivity(callbackActivity);
            }
            HANDLER.postDelayed(task, 100);
        } else {
            if (callbackActivity != null) {
                callbackActivity.back(activity);
            }
            // Clearing task on success lets the next getActivity(callback) start with a fresh
            // runnable bound to its own callback.
            cancelTask();
        }
    }

    private static void cancelTask() {
        if (task != null) {
            HANDLER.removeCallbacks(task);
            task = null;
        }
    }

    //--------------------------------------------------登录页-------------------------------------------

    /**
     * 缓存当前的登录页面
     */
    public static void cacheLoginPage(AppCompatActivity loginPage) {
        if (loginPageRef != null) {
            loginPageRef.clear();
            loginPageRef = null;
        }
        loginPageRef = new WeakReference<AppCompatActivity>(loginPage);
    }

    /**
     * 获取登录页
     */
    public static AppCompatActivity getLoginPage() {
        if (loginPageRef != null) {
            AppCompatActivity loginPage = loginPageRef.get();
            if (loginPage != null && !loginPage.isFinishing()) {
                return loginPage;
            }
        }
        return null;
    }

    //----------------------------------------------注册用户---------------------------------------------------

    public static void cacheRegisterPage(Activity activity, String regName) {
        // Created lazily; a repeated regName replaces the earlier activity, and entries are strong
        // references that keep the activities alive until recycleRegisterPage runs.
        if (registerPageListRef == null) {
            registerPageListRef = new HashMap<>();
        }
        registerPageListRef.put(regName, activity);
        LogUtil.logLogic("当前缓存的注册页面：" + registerPageListRef.size());
    }

    public static void recycleRegisterPage() {
        LogUtil.logLogic("当前缓存的注册页面：回收：");
        if (registerPageListRef != null && registerPageListRef.size() != 0) {
            // Each live, non-finishing page is finished, with exceptions caught per page so one
            // failure does not stop the rest; the map is then cleared and nulled so the next
            // cacheRegisterPage starts a new one.
            for (String key : registerPageListRef.keySet()) {
                Activity item = registerPageListRef.get(key);
                LogUtil.logLogic("当前缓存的注册页面：回收 key：" + key);
                if (item != null && !item.isFinishing()) {
                    try {
                        LogUtil.logLogic("当前缓存的注册页面：回收 执行：" + key);
                        item.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            registerPageListRef.clear();
            registerPageListRef = null;
        } else {
            LogUtil.logLogic("当前缓存的注册页面：回收 null：");
        }
    }

    //--------------------------------------------------视频通话页-------------------------------------------

    /**
     * 缓存当前的视频通话界面
     */
    public static void cacheVideoPage(Activity activity) {
        // Drops any previous video page reference before storing the new one.
        clearVideoPage();
        videoPageRef = new WeakReference<>(activity);
    }

    /**
     * 获取当前视频通话界面
     */
    public static Activity getVideoPage() {
        if (videoPageRef != null) {
            Activity activity = videoPageRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void clearVideoPage() {
        if (videoPageRef != null) {
            videoPageRef.clear();
            videoPageRef = null;
        }
    }

    //--------------------------------------------------网页js接口-------------------------------------------

    public static void setAppCommonJSFace(IJsFace jsFace) {
        // Held strongly with no null check; the getter returns the last value set, or null if none
        // was ever set.
        appCommonJSFace = jsFace;
    }

    public static IJsFace getAppCommonJSFace() {
        return appCommonJSFace;
    }
}
