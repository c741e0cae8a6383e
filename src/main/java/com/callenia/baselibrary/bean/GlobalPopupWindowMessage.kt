/*
 * Wraps exactly one non-null popup body object.
 */
package com.callenia.baselibrary.bean

data class GlobalPopupWindowMessage(
    val body: GlobalPopupWindowMessageBody
)
