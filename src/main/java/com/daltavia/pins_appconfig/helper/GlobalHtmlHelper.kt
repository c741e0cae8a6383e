/*
 * Keeps the latest HTML config in process-wide state; the URL getters return an empty string until
 * updateHtmlInfo has been called.
 */
package com.daltavia.pins_appconfig.helper

import com.daltavia.pins_appconfig.bean.HtmlInfoBean

object GlobalHtmlHelper {
    private var mHtmlInfo: HtmlInfoBean? = null

    fun updateHtmlInfo(htmlInfo: HtmlInfoBean) {
        mHtmlInfo = htmlInfo
    }

    /**
     * For example, userId 42 appends ?userId=42 to payRecordUrl.
     */
    fun getPayRecordUrl(userId: Long): String {
        if (null != mHtmlInfo) {
            return "${mHtmlInfo?.payRecordUrl}?userId=$userId"
        }
        return ""
    }

    fun getWishWallUrl(): String {
        return mHtmlInfo?.wishWallIndexWeb ?: ""
    }
}
