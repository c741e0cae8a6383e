package com.callenia.baselibrary.bean

import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * H5 发来的跳转事件。pageName records the page that was current when the event was made, named as
 * AppUtils.getCurrentPageName names it, so that only that page acts on it; isExecute marks an event
 * already handled.
 */
class JsEvent(val type: Type) {

    enum class Type {
        JUMP_FAMILY_HOME,
        JUMP_FAMILY_SQUARE,
        JUMP_FAMILY_CHAT
    }

    var msg: String? = null

    var isExecute: Boolean = false

    val pageName: String? = ZyBaseAgent.getActivity()?.javaClass?.simpleName ?: ""
}
