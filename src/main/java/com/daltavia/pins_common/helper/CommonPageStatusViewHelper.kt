/*
 * Fills in a page's shared empty-state and error-state views. Each call looks up fixed child ids
 * inside the given view, then sets the icon, tip text and text color. For errors it also wires a
 * retry button that reports the error code back to the caller. If a child is missing, the !!
 * throws; the catch prints the error and drops it, which can leave the view partly filled.
 */
package com.daltavia.pins_common.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.ArmsUtils
import com.daltavia.pins_common.R

object CommonPageStatusViewHelper {

    /**
     * 设置页面没有数据状态
     * @param iconResourceId 图片资源id
     * @param emptyTipsText 提示文字
     * @param textColor 提示文字颜色
     * @param errorView 需要设置的View
     */
    fun setCommonEmptyViewDetails(
            errorView: View, @DrawableRes iconResourceId: Int = R.mipmap.common_empty_home_ic, emptyTipsText: String = "暂无更多数据~", @ColorInt textColor: Int = ArmsUtils.getColor(R.color.theme_text_content_color)
    ) {
        try {
            val ivEmptyIcon = errorView.findViewById<ImageView>(R.id.ivEmptyIcon)!!
            val tvEmptyTips = errorView.findViewById<TextView>(R.id.tvEmptyTips)!!
            ivEmptyIcon.setImageResource(iconResourceId)
            tvEmptyTips.text = emptyTipsText
            tvEmptyTips.setTextColor(textColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置页面错误状态
     */
    fun setCommonErrorViewDetails(
            errorView: View, code: Int, errorMsg: String, retryBtnText: String = "点击重试", @DrawableRes iconResourceId: Int = R.mipmap.common_empty_home_ic,
            errorTipsText: String = "服务器开小差了~", @ColorInt textColor: Int = ArmsUtils.getColor(R.color.theme_text_content_color), onRetry: ((Int) -> Unit)? = null
    ) {
        try {
            // All three children must exist before anything is set, so a missing retry button
            // leaves icon and tips untouched too.
            val ivErrorIcon = errorView.findViewById<ImageView>(R.id.ivErrorIcon)!!
            val tvErrorTips = errorView.findViewById<TextView>(R.id.tvErrorTips)!!
            val tvErrorRetry = errorView.findViewById<TextView>(R.id.tvErrorRetry)!!

            tvErrorTips.setTextColor(textColor)

            // Code 1004 replaces the caller's icon, tip and button text with a fixed
            // network-unavailable message. textColor still applies because it was set above.
            if (code == 1004) {
                ivErrorIcon.setImageResource(R.mipmap.common_empty_home_ic)
                tvErrorTips.text = "网络连接不可用，请检查网络设置!"
                tvErrorRetry.text = "点击重试"
            } else {
                ivErrorIcon.setImageResource(iconResourceId)
                tvErrorTips.text = getEmptyTipsText(code, errorMsg, errorTipsText)
                tvErrorRetry.text = retryBtnText
            }

            // Each call replaces the previous listener, so a click reports the latest code. With
            // onRetry null the click is only tracked.
            tvErrorRetry.setOnClickListener {
                onRetry?.invoke(code)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the shown tip by code range. For example, code 50 with the default tip gives errorMsg
     * plus the code, code 500 gives the tip plus the code, and code 2000 gives the tip alone.
     */
    private fun getEmptyTipsText(code: Int, errorMsg: String, errorTipsText: String): String {
        return if (code < 100) {
            // Below 100, errorMsg is shown only when the caller kept the default tip; a custom tip
            // wins and hides both errorMsg and the code.
            if ("服务器开小差了~" == errorTipsText) {
                "$errorMsg \ncode = $code"
            } else {
                errorTipsText
            }
        } else if (code <= 1000) {
            "$errorTipsText \ncode = $code"
        } else {
            errorTipsText
        }
    }
}
