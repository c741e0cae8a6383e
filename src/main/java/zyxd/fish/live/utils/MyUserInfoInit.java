/*
 * Holds the current UserInfo and a boolean callback in static fields, and pushes the info's
 * task-reward flag to that callback on request. recycle clears both fields, after which
 * initShowUnRead does nothing until info is set again.
 */
package zyxd.fish.live.utils;

import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.RequestCallback;

public class MyUserInfoInit {
    private static final String TAG = "MyUserInfoInit_";

    //是否初始化成功
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 0;

    /**
     * Clears the info and drops the callback reference.
     */
    public static void recycle() {
        info = null;
        showUnReadCallback = null;
    }

    public static UserInfo getInfo() {
        return info;
    }

    public static UserInfo info;

    private static CallbackBoolean showUnReadCallback;

    public static void setShowUnReadCallback(CallbackBoolean showUnReadCallback) {
        MyUserInfoInit.showUnReadCallback = showUnReadCallback;
    }

    /**
     * Does nothing when info is null; otherwise it reads isHaveTaskReward and passes it to the
     * callback, if one has been set.
     */
    public static void initShowUnRead() {
        if (info == null) {
            return;
        }
        //是否有未完成的任务
        boolean haveTaskReward = info.isHaveTaskReward();
        LogUtil.logLogic(TAG + "任务未完成：" + haveTaskReward);
        if (showUnReadCallback != null) {
            showUnReadCallback.onBack(haveTaskReward);
        }
    }

    private static long startTime;


    public static void updateHomeConfig(RequestCallback callback) {
    }

    private static void startInitHomeConfig(RequestCallback callback) {
    }
}
