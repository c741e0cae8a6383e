/*
 * Makes the network calls that load quick-hello content settings and send quick hellos, using
 * RequestBase's request bookkeeping. Each call reads methName as a key and returns early when
 * isRequesting reports that key busy. Otherwise it builds a request body with the current user id
 * and runs a Retrofit Rx call on an io-to-main scheduler with RetryWithDelay. Success and failure
 * both end in parseCallback under the same key, passing the result or the throwable, and the
 * subscription is registered with addDisposable under that key. sendQuickHelloGirl picks one of
 * two endpoints depending on whether a target uId is given.
 */
package com.callenia.baselibrary.utils

import android.text.TextUtils

import com.callenia.baselibrary.bean.HelloCfgReq
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

class QuickHelloModel : RequestBase() {
    private val tag = "QuickHelloModel_"

    /**
     * 获取热聊女郎
     */
    fun loadQuickHelloGirl(type: Int, resultBack: RequestDataBack) {
        // Read once into a local so the same key reaches isRequesting, both parseCallback branches
        // and addDisposable. resultBack is passed only to isRequesting.
        val apiMethod = methName
        if (isRequesting(apiMethod, resultBack)) {
            LogUtil.print(tag, "loadQuickHelloGirl requesting")
            return
        }
        //request
        var request = HelloCfgReq(AppUtils.getUserId(), type)
        LogUtil.print(tag, "loadQuickHelloGirl start")
        addDisposable(
            RetrofitHelper.service().myHelloContentCfg(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print(tag, "loadQuickHelloGirl success:" + result)
                    // On success parseCallback gets the result and a null error. On failure it
                    // gets a null result and the throwable. The other arguments are the same in
                    // every call in this class.
                    parseCallback(result, apiMethod, null, 0, true, null)
                }, { e ->
                    LogUtil.print(tag, "loadQuickHelloGirl fail:" + e.message)
                    parseCallback(null, apiMethod, null, 0, true, e)
                }), apiMethod
        )
    }

    /**
     * Send quick hello to girl
     * 发送热聊给女郎
     * uid to which sendchat
     */
    fun sendQuickHelloGirl(
        textId: String,
        voiceId: String,
        pictureId: String,
        userIdList: MutableList<String>,
        type: Int,
        isFromFollow: Boolean,
        uId: String,
        resultBack: RequestDataBack
    ) {
        // A null or empty uId selects the chat endpoint, which carries type and isFromFollow. A
        // non-empty uId selects the notify endpoint, which carries uId and does not use type or
        // isFromFollow.
        if (TextUtils.isEmpty(uId)) {
            sendQuickHelloGirChat(
                textId,
                voiceId,
                pictureId,
                userIdList,
                type,
                isFromFollow,
                resultBack
            )
        } else {
            sendQuickHelloGirNotify(
                textId,
                voiceId,
                pictureId,
                userIdList,
                uId,
                resultBack
            )
        }
    }

    private fun sendQuickHelloGirChat(
        textId: String,
        voiceId: String,
        pictureId: String,
        uIdList: MutableList<String>,
        type: Int,
        isFromFollow: Boolean,
        resultBack: RequestDataBack
    ) {
        val apiMethod = methName
        if (isRequesting(apiMethod, resultBack)) {
            LogUtil.print("$tag$apiMethod" + "requesting")
            return
        }
        // The argument order here is voiceId before textId, then type, isFromFollow and pictureId.
        // QuickAccostToUserRequest instead takes textId, voiceId, pictureId.
        val request = sendchatupHttpResultV2(
            AppUtils.getUserId(),
            uIdList,
            voiceId, textId, type, isFromFollow, pictureId
        )
        LogUtil.print(tag, "${apiMethod}start")
        LogUtil.print(tag, "${apiMethod}start,我的天啊哈哈哈:$request")
        // Retries from RetryWithDelay happen before either subscribe branch runs, so parseCallback
        // sees only the final outcome.
        addDisposable(
            RetrofitHelper.service().sendAutoHelloInfo(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print(
                        tag,
                        "我的天啊哈哈哈 sendQuickHelloGirl success:" + result
                    )
                    parseCallback(result, apiMethod, null, 0, true, null)
                }, { e ->
                    LogUtil.print(tag, "我的天啊哈哈哈 sendQuickHelloGirl fail:" + e.message)
                    parseCallback(null, apiMethod, null, 0, true, e)
                }), apiMethod
        )
    }

    /**
     * Send quick hello to girl
     * 发送热聊给女郎
     */
    private fun sendQuickHelloGirNotify(
        textId: String,
        voiceId: String,
        pictureId: String,
        uIdList: MutableList<String>,
        uId: String,
        resultBack: RequestDataBack
    ) {
        val apiMethod = methName
        if (isRequesting(apiMethod, resultBack)) {
            LogUtil.print("$tag$apiMethod" + "requesting")
            return
        }
        // uId is passed as its own field, ahead of the id list.
        val request = QuickAccostToUserRequest(
            AppUtils.getUserId(),
            uId,
            uIdList,
            textId, voiceId, pictureId
        )
        LogUtil.print("$tag${apiMethod}start")
        addDisposable(
            RetrofitHelper.service().getquickAccostToUser(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}sendQuickHelloGirNotify success:" + result)
                    parseCallback(result, apiMethod, null, 0, true, null)
                }, { e ->
                    LogUtil.print("${tag}sendQuickHelloGirNotify fail:" + e.message)
                    parseCallback(null, apiMethod, null, 0, true, e)
                }), apiMethod
        )
    }


}
