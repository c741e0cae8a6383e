package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.CashRedPackageRepo

/**
 * 新人红包数据更新
 */
data class EventNewUserDialogData(
    val redData: CashRedPackageRepo?
)
