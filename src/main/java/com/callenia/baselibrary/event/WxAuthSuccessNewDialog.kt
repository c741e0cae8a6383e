package com.callenia.baselibrary.event

/**
 * 微信授权成功
 */
data class WxAuthSuccessNewDialog(
    val wxCode: String?
)
