package com.daltavia.module_riches.bean

import com.google.gson.annotations.SerializedName

/**
 * 充值预检结果：标题为空时无需提示
 */
data class RechargePreCheckBean(
    @SerializedName("a") val title: String?,
    @SerializedName("b") val content: String?,
    @SerializedName("c") val params: Map<String, String>?
)
