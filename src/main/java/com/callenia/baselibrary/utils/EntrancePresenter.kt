/*
 * Forwards the banner request and onDestroy to a lazily created EntranceModel. Results reach the
 * caller's RequestDataBack directly.
 */
package com.callenia.baselibrary.utils

/**
 * banner & 入口
 */
class EntrancePresenter {

    private val model by lazy {
        EntranceModel()
    }

    /**
     * 请求banner与入口数据，成功时返回 bannerList
     */
    fun getEntranceInfo(resultBack: RequestDataBack) {
        model.requestBanner(resultBack)
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
