/*
 * Two-value enum naming which of two choices was picked.
 */
package com.callenia.baselibrary.dialog

/**
 * 弹框里点了哪个按钮
 */
enum class AlertDialogEvent {
    CONFIRM,
    CANCEL
}
