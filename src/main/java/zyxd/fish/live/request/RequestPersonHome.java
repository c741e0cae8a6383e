/*
 * Requests a user's home page data using the viewer's id and the target's id, with io-to-main
 * scheduling and RetryWithDelay retries. It relays the outcome through a local RequestBack to
 * whichever callback is stored when the answer arrives.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.RequestManagerBack;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import zyxd.fish.live.api.ApiService;

/**
 * 个人主页信息: one home page request at a time for the own home pages. The result (a
 * PersonaRespond) goes to the latest callback; onDestroy drops it, so a late answer reaches no
 * closed page.
 */
public class RequestPersonHome extends RequestManagerBack {
    /**
     * Shared by all calls: a newer request overwrites this field, so the answer to an earlier
     * request also goes to the newest callback.
     */
    private static RequestBack mCallback;

    public static void request(long myId, long userId, RequestBack callback) {
        mCallback = callback;
        PersonaRequest request = new PersonaRequest(myId, userId);
        LogUtil.logLogic("个人主页信息请求：" + request);
        RequestBack back = new RequestBack() {
            @Override
            public void onFail(String msg, int code, int extra) {
                super.onFail(msg, code, extra);
                // The field is read at delivery time rather than captured, so after onDestroy the
                // answer stops here, though the super call still runs.
                if (mCallback != null) {
                    mCallback.onFail(msg, code, extra);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int extra) {
                super.onSuccess(data, msg, code, extra);
                if (mCallback != null) {
                    mCallback.onSuccess(data, msg, code, extra);
                }
            }
        };
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getPersonaHome(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, back, "个人主页信息", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, back, "个人主页信息", throwable, null);
                });
    }

    public static void onDestroy() {
        mCallback = null;
    }
}
