package com.daltavia.module_riches.bean

import com.google.gson.annotations.SerializedName

/**
 * 充值中心信息
 */
data class RechargeInfoBean(
    // 我的钻石
    @SerializedName("a") val myCoins: String,
    // 赠送钻石
    @SerializedName("b") val presentCoins: String,
    // 视频体验
    @SerializedName("c") val videoExperience: String,
    // 商品列表
    @SerializedName("d") val goodsList: MutableList<RechargeCategoryBean>,
    // 上次支付方式 11微信 15支付宝
    @SerializedName("e") val lastPayType: Int,
    // 是否有未支付订单
    @SerializedName("f") val hasNonPayOrder: Boolean
)
