/*
 * Uploads the user's base profile through FindPresenter and lets only one upload run at a time,
 * using static state that every caller shares. request() checks and sets the in-flight flag and
 * the start time. startRequest() then sends the Perfect object with a RequestBack, which clears
 * the flag and passes the result to the stored callback. A flag still set after ten seconds from
 * the last start is ignored.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.LogUtil;

import com.callenia.baselibrary.utils.http.CallbackObjectStrIntInt;
import zyxd.fish.live.mvp.presenter.FindPresenter;

/**
 * 上传用户的基本信息
 */
public abstract class RequestUserBaseInfo {

    /**
     * Start time in milliseconds of the last accepted upload; it begins at 0, so the first call
     * always counts as timed out.
     */
    private static long startLoadTime;
    private static boolean requestIng;
    private static CallbackObjectStrIntInt mCallback;

    /**
     * 判断是否请求超时
     */
    private static boolean loadOutTime() {
        long current = System.currentTimeMillis();
        return current - startLoadTime >= 10000;
    }


    /**
     * 请求上传用户信息
     * @param perfect    上传的用户信息对象
     * @param callback   上传结果回调
     */
    public static void request(Perfect perfect, CallbackObjectStrIntInt callback) {
        if (callback != null) {
            // A non-null callback replaces the stored one even when the call is then rejected as
            // busy, so the running upload reports to the newest callback.
            mCallback = callback;
        }
        if (loadOutTime()) {
            requestIng = false;
        }
        if (requestIng) {
            LogUtil.d("正在上传用户信息");
            return;
        }
        requestIng = true;
        startLoadTime = System.currentTimeMillis();
        startRequest(perfect, callback);
    }

    private static void startRequest(Perfect perfect, CallbackObjectStrIntInt callback) {
        FindPresenter mFindPresenter = new FindPresenter();
        RequestBack requestBack = new RequestBack() {
            @Override
            public void onFail(String msg, int code, int extra) {
                super.onFail(msg, code, extra);
                requestIng = false;
                if (mCallback != null) {
                    LogUtil.d("完善信息失败回调：" + "msg= " + msg + "--code= " + code);
                    // Data is null on failure and the incoming extra value is replaced by 0, as in
                    // the success path.
                    mCallback.onCallback(null, msg, code, 0);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int extra) {
                super.onSuccess(data, msg, code, extra);
                requestIng = false;
                if (mCallback != null) {
                    LogUtil.d("完善信息成功回调：" + data);
                    mCallback.onCallback(data, msg, code, 0);
                }
            }
        };

        LogUtil.logLogic("上传信息处理：" + perfect);
        mFindPresenter.uploadUserBaseInfo(perfect, requestBack);
    }
}
