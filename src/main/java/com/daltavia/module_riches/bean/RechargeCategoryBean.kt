package com.daltavia.module_riches.bean

import com.google.gson.annotations.SerializedName

/**
 * 充值商品
 */
data class RechargeCategoryBean(
    // 商品ID
    @SerializedName("a") val goodsId: Int,
    // 价格
    @SerializedName("b") val price: Int,
    // 钻石数
    @SerializedName("c") val coins: Long,
    // 金额文案
    @SerializedName("d") val amountRmb: String,
    // 是否有首充赠送
    @SerializedName("e") val hasFirstBuy: Boolean,
    // 赠送类型
    @SerializedName("f") val giftType: Int,
    // 首充赠送数量
    @SerializedName("g") val firstBuyGiftNum: Int,
    // 商品名称
    @SerializedName("h") val goodsName: String,
    // 是否默认选中 1是
    @SerializedName("i") val isHot: Int,
    // 赠送道具 "类型:数量"，多个用#分隔
    @SerializedName("j") val giftNumStr: String,
    // 角标地址
    @SerializedName("k") val hotTagUrl: String?,
    // 上次购买
    @SerializedName("l") val lastBuy: Boolean,
    // 优惠文案
    @SerializedName("m") val coupon: String?,
    // 首充角标
    @SerializedName("n") val firstBuy: Boolean,
    // 赠送描述
    @SerializedName("o") val giftDesc: List<String>?,
    // 是否选中(本地)
    var checkState: Boolean = false
)
