package com.garvirio.baselibrary.bean

data class GlobalPopupWindowMessage(
    val body: GlobalPopupWindowMessageBody
)
