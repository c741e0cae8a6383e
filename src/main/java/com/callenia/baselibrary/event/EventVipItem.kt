package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.vipBuyInfoData

/**
 * 会员权益信息，会员中心取 i 显示提示
 */
data class EventVipItem(
    val data: vipBuyInfoData.Info?
)
