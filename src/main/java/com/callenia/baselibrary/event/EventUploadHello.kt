package com.callenia.baselibrary.event

/**
 * 打招呼内容上传成功
 */
data class EventUploadHello(
    val isSuccess: Boolean
)
