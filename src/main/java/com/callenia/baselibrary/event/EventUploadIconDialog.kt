package com.callenia.baselibrary.event

/**
 * 弹出上传头像提示弹窗，data 为来源页面
 */
data class EventUploadIconDialog(
    val data: String
)
