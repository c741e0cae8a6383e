/*
 * Carries a red packet action type, its log id holder and the IM message.
 */
package com.callenia.baselibrary.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 家族红包：type 1 打开领取弹框，其他打开红包详情
 */
data class openRedEve(
    val type: Int,
    val data: RedPackage,
    val msg: V2TIMMessage
) {
    /**
     * Nested holder for the log id alone.
     */
    data class RedPackage(
        val redPackageLogId: String
    )
}
