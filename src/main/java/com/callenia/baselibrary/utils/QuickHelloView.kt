/*
 * Declares what a quick greeting dialog must offer its callers: showing it for an activity with a
 * configuration, switching between voice, text and photo lists, reloading those lists and the
 * rules, keeping check marks and the send button in step, sending automatically, adding content
 * and closing. It holds no logic of its own.
 */
package com.callenia.baselibrary.utils

import android.app.Activity
import com.callenia.baselibrary.bean.HelloCheckInfo
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.UserHelloContentVoV3

/**
 * 快捷招呼弹窗
 */
interface QuickHelloView {
    fun showDialog(activity: Activity, cfg: MyHelloContentCfg)

    fun clickVoiceTitle(list: List<UserHelloContentVoV3>?)

    fun clickTextTitle(list: List<UserHelloContentVoV3>?)

    fun clickPhotoTitle(list: List<UserHelloContentVoV3>?)

    fun refreshSendButtonState()

    fun refreshCheckStateByClickTitle(position: Int)

    fun loadHelloText(list: List<UserHelloContentVoV3>?)

    fun loadHelloVoice(list: List<UserHelloContentVoV3>?)

    fun loadHelloPhoto(list: List<UserHelloContentVoV3>?)

    fun loadHelloRule(info: HelloCheckInfo?)

    fun autoSendQuickHello(cfg: MyHelloContentCfg?, type: Int, list: List<Long>?, forceSend: Boolean)

    fun addNewQuickHello()

    fun closeButton()

    fun closeDialog()
}
