/*
 * Requests greeting suggestions and the voice-sign result through a HelloModel and passes the
 * outcome to the attached HelloContract view. Both methods follow the same path:
 * retryWhen(RetryWithDelay()) resubscribes on errors, code 0 leads to the matching success call
 * with result.data cast to its type, and any other code goes to showError2 with the code and
 * message. Errors that remain after the retries go to showError with zeros and the exception text,
 * and a reply is dropped when mView is null.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.model.HelloModel

class HelloPresenter : BasePresenter2<HelloContract.View>() {
    /**
     * Created on first use and reused by both request methods.
     */
    private val model: HelloModel by lazy { HelloModel() }

    /**
     * 打招呼精选
     */
    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest) {
        val disposable = model.getHelloContentAdviceList(json)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    mView?.apply {
                        LogUtil.d("myHelloContentList", result.toString())
                        if (result.code != 0)
                            // showError2 takes only the code and the message, unlike the
                            // three-argument showError used for exceptions.
                            this.showError2(result.code, result.msg)
                        else {
                            // The cast is to a non-null type, so a success reply without data
                            // throws here.
                            getHelloContentAdviceListSuccess(result.data as HelloContentAdviceList)
                        }
                    }
                },
                { throwable ->
                    mView?.apply {
                        // Both codes are 0, and a null exception message becomes the text "null"
                        // through the concatenation.
                        this.showError(0, 0, "" + throwable.message)
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * 声音签名
     */
    fun getuploadVoiceSign(json: delHelloContentRequest) {
        val disposable = model.getuploadVoiceSign(json)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    mView?.apply {
                        // The full reply is logged before the code check, so both outcomes are
                        // recorded.
                        LogUtil.logLogic("任务奖励--语音签名= $result")
                        if (result.code != 0)
                            this.showError2(result.code, result.msg)
                        else {
                            // The page reads the result without a null check, so a success
                            // without data fails this cast.
                            getuploadVoiceSignSuccess(result.data as refreshHello2)
                        }
                    }
                },
                { throwable ->
                    mView?.apply {
                        this.showError(0, 0, "" + throwable.message)
                    }
                }
            )
        addSubscription(disposable)
    }
}
