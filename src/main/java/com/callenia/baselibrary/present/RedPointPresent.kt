/*
 * Requests a badge count from RedPointModel and pushes it to the view for the given position.
 * onDestroy drops the view first, so replies that arrive later update nothing, and then tears down
 * the model.
 */
package com.callenia.baselibrary.present

import com.callenia.baselibrary.model.RedPointModel
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.view.RedPointView

/**
 * 小红点
 */
class RedPointPresent(private var view: RedPointView?) {

    private val model by lazy {
        RedPointModel()
    }

    /**
     * 请求小红点数量，成功后按 position（1：背包）交给 view 展示
     */
    fun requestRedPointInfo(type: Int, position: Int) {
        model.requestRedPontInfo(type, position, object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, tipsMsg: String?, code: Int, resultCode: Int?, customData: Any?, customFlag: Int) {
                // Numeric data is truncated to Int, so 3.7 becomes 3. Null or non-numeric data
                // counts as 0.
                val count = (data as? Number)?.toInt() ?: 0
                view?.updateRedPointView(count, position)
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
            }
        })
    }

    fun onDestroy() {
        view = null
        model.onDestroy()
    }
}
