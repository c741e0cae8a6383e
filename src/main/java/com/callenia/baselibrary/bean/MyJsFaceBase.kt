/*
 * Lets JavaScript in a WebView page open native screens and read the cached token. The chat
 * methods store the target id in shared Constants fields and then start the activity named
 * IMNChatActivity, so the fields are set before that screen starts. The family methods post a
 * JsEvent on the default EventBus instead, leaving navigation to its subscribers.
 */
package com.callenia.baselibrary.bean

import android.webkit.JavascriptInterface
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import org.greenrobot.eventbus.EventBus

/**
 * H5 js 交互接口
 */
open class MyJsFaceBase {

    /**
     *  打开聊天页面
     */
    @JavascriptInterface
    fun openChatPage(otherId: String?) {
        LogUtil.print("H5跳转聊天详情页：otherId = $otherId")
        // Null or empty ids are ignored: nothing is stored and no screen opens.
        if (!otherId.isNullOrEmpty()) {
            Constants.chatPageUserId = otherId
            AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "IMNChatActivity")
        }
    }

    /**
     *  打开聊天页面并打开礼物面板
     */
    @JavascriptInterface
    fun openChatPageGift(otherId: String?) {
        LogUtil.print("H5跳转聊天详情页且打开礼物面板：otherId = $otherId")
        if (!otherId.isNullOrEmpty()) {
            Constants.chatPageUserId = otherId
            // The gift flag is set here only; openChatPage never clears it, so it keeps its last
            // value.
            Constants.chatPageOpenGift = true
            AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "IMNChatActivity")
        }
    }

    /**
     * H5跳转客服
     */
    @JavascriptInterface
    fun jumpCustomerPage(url: String) {
        LogUtil.d("H5跳转星云客服--")
        AppUtils.startCustomerWeb(url)
    }


    /**
     * 获取用户数据
     * @return 用户 token
     */
    @JavascriptInterface
    open fun getAppData(): String? {
        // The cached token is returned as is, so JavaScript receives null when CacheData.mToken is
        // null.
        return CacheData.mToken
    }



    /**
     * H5跳转家族主页
     */
    @JavascriptInterface
    fun jumpToFamilyHomePage(familyId: String?) {
        LogUtil.print("H5跳转家族主页：familyId = $familyId")
        // The familyId travels in msg without any null or empty check, unlike the chat methods.
        val event = JsEvent(JsEvent.Type.JUMP_FAMILY_HOME)
        event.msg = familyId
        EventBus.getDefault().post(event)
    }

    /**
     * H5跳转家族广场列表页面
     */
    @JavascriptInterface
    fun jumpToFamilyPlazaPage() {
        LogUtil.print("H5跳转家族广场列表页面")
        val event = JsEvent(JsEvent.Type.JUMP_FAMILY_SQUARE)
        EventBus.getDefault().post(event)
    }

    /**
     * H5跳转家族聊天页面
     */
    @JavascriptInterface
    fun jumpToFamilyChatPage(familyId: String?) {
        LogUtil.print("H5跳转家族聊天页面：familyId = $familyId")
        val event = JsEvent(JsEvent.Type.JUMP_FAMILY_CHAT)
        event.msg = familyId
        EventBus.getDefault().post(event)
    }


}
