/*
 * Mutable dialog settings: layout and theme, ids for close, cancel, confirm, title and content
 * views, and their texts. Ids and theme start at 0, texts at null, cancelable at true.
 */
package com.callenia.baselibrary.bean

import android.app.Dialog

/**
 * 通用弹窗配置：布局、主题和各控件的 id 与文字
 */
class DialogBean {
    var layoutId: Int = 0
    var theme: Int = 0
    var cancelable: Boolean = true
    var dialog: Dialog? = null
    var closeId: Int = 0
    var cancelId: Int = 0
    var confirmId: Int = 0
    var titleId: Int = 0
    var contentId: Int = 0
    var cancelDesc: String? = null
    var confirmDesc: String? = null
    var titleDesc: String? = null
    var contentDesc: String? = null
    var isClickConfirmDismiss: Boolean = false
}
