/*
 * Implements IHttpStatusErrorListener by only logging each code and message, so HTTP status errors
 * and API result errors differ just by their log text.
 */
package zyxd.fish.live.app.global

import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.ability.IHttpStatusErrorListener

/**
 * 网络请求错误
 */
class GlobalHttpStatusErrorHelper : IHttpStatusErrorListener {

    override fun handleHttpError(code: Int, msg: String) {
        LogUtil.d("GlobalHttpStatusErrorHelper", "http error code = $code msg = $msg")
    }

    override fun handleApiError(code: Int, msg: String) {
        LogUtil.d("GlobalHttpStatusErrorHelper", "api error code = $code msg = $msg")
    }
}
