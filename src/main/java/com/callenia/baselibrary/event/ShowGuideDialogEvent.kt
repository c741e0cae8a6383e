package com.callenia.baselibrary.event

import android.app.Activity

/**
 * 新人引导弹窗
 */
data class ShowGuideDialogEvent(
    val pageType: Int,
    val activity: Activity
)
