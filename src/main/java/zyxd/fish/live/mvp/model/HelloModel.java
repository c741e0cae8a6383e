/*
 * Wraps two requests for the greeting helper. Each fetches the service from
 * RetrofitHelper.INSTANCE when called, forwards the request bean unchanged and composes the answer
 * with SchedulerUtils' ioToMain; the raw cast leaves the declared payload type unchecked.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.bean.HelloContentAdviceList;
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import com.callenia.baselibrary.base.BaseModel;

import zyxd.fish.live.api.RetrofitHelper;

public final class HelloModel extends BaseModel {
    /**
     * Returns the advice list wrapped in HttpResult.
     * HelloContract.View.getHelloContentAdviceListSuccess takes the bare list, so the list must be
     * taken out of the wrapper before it reaches the view.
     */
    public final Observable<HttpResult<HelloContentAdviceList>> getHelloContentAdviceList(
            HelloContentAdviceListRequest json) {
        return RetrofitHelper.INSTANCE.getService()
                .getHelloContentAdviceList(json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Takes a delHelloContentRequest, the same type as delHelloContent, but sends it to
     * getuploadVoiceSign. Changing that bean's fields changes both requests.
     */
    public final Observable<HttpResult<refreshHello2>> getuploadVoiceSign(delHelloContentRequest json) {
        return RetrofitHelper.INSTANCE.getService().getuploadVoiceSign(
                json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
