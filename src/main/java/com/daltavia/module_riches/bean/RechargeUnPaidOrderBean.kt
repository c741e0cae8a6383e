package com.daltavia.module_riches.bean

import com.google.gson.annotations.SerializedName

/**
 * 未支付订单
 */
data class RechargeUnPaidOrderBean(
    // 订单号
    @SerializedName("no") val orderNo: String,
    // 商品ID
    @SerializedName("id") val goodsId: Int,
    // 支付方式 11微信 15支付宝
    @SerializedName("payType") val payType: Int,
    // 金额文案
    @SerializedName("originalPrice") val amountRmb: String,
    // 钻石数
    @SerializedName("itemNum") val coins: Long
)
