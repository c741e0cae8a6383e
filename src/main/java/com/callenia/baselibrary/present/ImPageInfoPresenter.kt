/*
 * A thin presenter that forwards the chat-page info request and onDestroy to a lazily created
 * ImPageInfoModel. Results go straight to the caller's RequestDataBack.
 */
package com.callenia.baselibrary.present

import com.callenia.baselibrary.utils.RequestDataBack

/**
 * im聊天页面信息
 */
class ImPageInfoPresenter {

    private val model by lazy {
        ImPageInfoModel()
    }

    /**
     * 请求对方的聊天页面信息，成功时返回 impageinfo
     */
    fun getImPageIfo(userId: String, resultBack: RequestDataBack) {
        model.getImPageInfo(userId, resultBack)
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
