/*
 * Serves the chat screen's server requests: loading IM page info, sending gifts and sending IM
 * messages through ChatModel. Each one uses RetryWithDelay, is registered with addSubscription and
 * touches the view only while mView is non-null. The methods route errors differently.
 * getImPageInfo ignores nonzero codes and only clears loading. sendGift sends server errors to
 * showError2. sendImMessageV2 splits them by code. Stream failures in all three methods go to
 * showError with zeros.
 */
package zyxd.fish.live.mvp.presenter

import android.text.TextUtils
import android.util.Log

import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.manager.CallGame
import zyxd.fish.live.manager.VipCenterManager
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.model.ChatModel

class ChatPresenter : BasePresenter2<ChatContract.View>() {
    /**
     * A single ChatModel, created on first use and shared by all three requests.
     */
    private val model: ChatModel by lazy { ChatModel() }


     fun getImPageInfo(videoCall: QuickTipsRequest) {
        LogUtil.d("getImPageInfo", videoCall.toString())
        addSubscription(model.getImPageInfo(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({   t: HttpResult<impageinfo> ->
                mView?.let {
                    LogUtil.d("getImPageInfo", t.toString())
                    // Only code 0 updates page info. hideLoading below runs for every server
                    // response, and the error handler calls it too.
                    if (t.code == 0) {
                        // Inside this block `it` is the page info, not the view. The tag version
                        // is stored in CallGame before the view receives the data.
                        t.data?.let {
                            CallGame.setFriendAppVer(it.tagVersion)
                        }
                        // Here `it` is the view again. This call can receive null if the response
                        // had code 0 but no data.
                        it.getImPageInfoSuccess(t.data)
                    }
                    it.hideLoading()
                }
            }, { t: Throwable ->
                mView?.let {
                    it.hideLoading()
                    it.showError(0, 0, t.message.toString())
                }
            }))
    }

    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift",sendGift.toString())
        addSubscription(model.sendGift(sendGift)
                .retryWhen(RetryWithDelay())
                .subscribe({  t: HttpResult<Gold> ->
                    mView?.let {
                        if (t.code != 0) {
                            // A server error here reaches showError2 with the raw code and msg,
                            // not showError with msgCode as in CallPresenter's sendGift.
                            it.showError2(t.code, t.msg)
                        } else {
                            it.sendGiftSuccess(t.data)
                            if (!TextUtils.isEmpty(t.data?.k)) {
                                // Opens the dialog only for a non-empty k. The data was already
                                // handed to the view one line earlier.
                                VipCenterManager().showCancelHideDialog(ZyBaseAgent.getActivity(), t.data?.k!!)
                            }
                        }
                    }
                }, { t: Throwable ->
                    mView?.let {
                        it.showError(0, 0, t.message.toString())
                    }
                }))
    }
    fun sendImMessageV2(userVideoInfo: sendImMessageRequest) {
        addSubscription(model.sendImMessageV2(userVideoInfo)
                .retryWhen(RetryWithDelay())
                .subscribe({   t: HttpResult<LiveAct> ->
                    mView?.let {
                        LogUtil.d("sendImMessageV2: ", t.toString())
                        if (t.code != 0) {
                            // Code 2 goes to showError with both code and msgCode. Any other
                            // nonzero code goes to showError2 with msgCode in the code slot. For
                            // example, code 5 with msgCode 1001 calls showError2(1001, msg).
                            if (t.code == 2) {
                                it.showError(t.code, t.msgCode, t.msg)
                            } else {
                                it.showError2(t.msgCode, t.msg)
                            }
                        } else {
                            it.sendImMessageV2Success(t.data)
                        }
                    }
                }, { t: Throwable ->
                    mView?.let {
                        // Logs both message and localizedMessage, but the view gets only message.
                        LogUtil.d("sendImMessageV2: ", t.message + "     " + t.localizedMessage)
                        it.showError(0, 0, t.message.toString())
                    }
                }))
    }

}
