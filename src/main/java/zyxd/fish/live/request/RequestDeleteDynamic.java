/*
 * Sends the delete request for one of the user's dynamics and routes the answer through
 * RequestManagerBack.callback with a log label.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.DynamicDeleteRequest;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.RequestManagerBack;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import zyxd.fish.live.api.ApiService;

/**
 * 删除动态: deletes one of the user's own dynamics.
 */
public class RequestDeleteDynamic extends RequestManagerBack {

    public void request(long userId, String dynamicId, RequestBack callBack) {
        DynamicDeleteRequest request = new DynamicDeleteRequest(userId, dynamicId);
        LogUtil.logLogic("删除动态：参数请求：" + request);
        // The request runs on the io scheduler and delivers on the main thread. RetryWithDelay
        // resubscribes after an error, so callBack hears of a failure only once retrying ends, and
        // it then gets a null result together with the throwable.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).deleteDynamic(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, callBack, "删除动态：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "删除动态：", throwable, null);
                });
    }
}
