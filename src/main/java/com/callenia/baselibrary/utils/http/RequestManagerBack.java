/*
 * Turns an HttpResult into a RequestBack onSuccess or onFail call, logging as it goes. A null
 * result is a load failure reported with codes 0; a result code of 0 is success; any other code is
 * a failure carrying the server's message and code. The overloads differ in forwarding an extra
 * code2 as the last callback argument and in which log call records failures. Nothing is called
 * back when requestBack is null.
 */
package com.callenia.baselibrary.utils.http;

import android.app.Activity;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.utils.LogUtil;

public class RequestManagerBack {

    protected static void callback(HttpResult httpResult, RequestBack requestBack, String TAG,
                                   Throwable throwable, Object msgTag) {
        if (httpResult == null) {
            if (requestBack != null) {
                String msg = TAG + "数据加载失败";
                if (throwable != null) {
                    msg = msg + " error:" + throwable.getMessage();
                    LogUtil.logLogic("錯誤1：" + msg);
                }
                LogUtil.d(msg);
                // For a null result the composed text (TAG plus any throwable message) goes to
                // onFail, whereas a non-null failure passes only httpResult.getMsg() and logs the
                // throwable text.
                requestBack.onFail(msg, 0, 0);
            }
            return;
        }

        // For example, code 0 gives onSuccess(data, msg, 0, 0), while code 1 gives onFail(msg, 1,
        // 0).
        if (httpResult.getCode() == 0 && requestBack != null) {
            String msg = TAG + "数据加载成功：";
            LogUtil.d(msg + httpResult.toString());
            requestBack.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        } else if (requestBack != null) {
            String msg = TAG + "数据加载失败:" + httpResult.getMsg();
            if (throwable != null) {
                msg = msg + " error:" + throwable.getMessage();
            }
            LogUtil.logLogic("錯誤2：" + msg);
            requestBack.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        }

    }

    /**
     * Same branching as the first overload, but code2 is passed through as the last argument, e.g.
     * code2 = 3 with a null result gives onFail(text, 0, 3).
     */
    protected static void callback(HttpResult httpResult, RequestBack requestBack, String TAG,
                                   Throwable throwable, Object msgTag, int code2) {
        if (httpResult == null) {
            if (requestBack != null) {
                String msg = TAG + "数据加载失败";
                if (throwable != null) {
                    msg = msg + " error:" + throwable.getMessage();
                    LogUtil.logLogic("錯誤1：" + msg);
                }
                LogUtil.d(msg);
                requestBack.onFail(msg, 0, code2);
            }
            return;
        }

        if (httpResult.getCode() == 0 && requestBack != null) {
            String msg = TAG + "数据加载成功：";
            LogUtil.d(msg + httpResult.toString());
            requestBack.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), code2);
        } else if (requestBack != null) {
            String msg = TAG + "数据加载失败:" + httpResult.getMsg();
            if (throwable != null) {
                msg = msg + " error:" + throwable.getMessage();
            }
            LogUtil.logLogic("錯誤2：" + msg);
            requestBack.onFail(httpResult.getMsg(), httpResult.getCode(), code2);
        }

    }

    /**
     * Same branching as the first overload; failures here are logged only through LogUtil.d, never
     * logLogic.
     */
    protected static void callback(Activity activity, HttpResult httpResult, RequestBack requestBack, String TAG,
                                   Throwable throwable, Object msgTag) {
        if (httpResult == null) {
            if (requestBack != null) {
                String msg = TAG + "数据加载失败";
                if (throwable != null) {
                    msg = msg + " error:" + throwable.getMessage();
                }
                LogUtil.d(msg);
                requestBack.onFail(msg, 0, 0);
            }
            return;
        }

        if (httpResult.getCode() == 0 && requestBack != null) {
            String msg = TAG + "数据加载成功：";
            LogUtil.d(msg + httpResult.toString());
            requestBack.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        } else if (requestBack != null) {
            String msg = TAG + "数据加载失败:" + httpResult.getMsg();
            if (throwable != null) {
                msg = msg + " error:" + throwable.getMessage();
            }
            LogUtil.d(msg);
            requestBack.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        }

    }

}
