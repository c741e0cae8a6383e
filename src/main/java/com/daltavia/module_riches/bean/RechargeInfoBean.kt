package com.daltavia.module_riches.bean

import com.google.gson.annotations.SerializedName

/**
 * 充值中心信息
 */
data class RechargeInfoBean(
    // 我的钻石
    @SerializedName("b") val myCoins: String,
    // 赠送钻石
    @SerializedName("c") val presentCoins: String,
    // 视频体验
    @SerializedName("d") val videoExperience: String,
    // 商品列表
    @SerializedName("a") val goodsList: MutableList<RechargeCategoryBean>,
    // 上次支付方式 11微信 15支付宝
    @SerializedName("f") val lastPayType: Int,
    // 是否有未支付订单
    @SerializedName("i") val hasNonPayOrder: Boolean
)
