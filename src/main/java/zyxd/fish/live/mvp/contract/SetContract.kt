/*
 * Settings results: the bare SettingInfo, and the say-hello update answer still wrapped as
 * HttpResult<Any>, so the wrapper's fields reach the page.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SettingInfo

/**
 * 设置项
 */
interface SetContract {
    interface View : IView {
        fun getSettingInfoSuccess(settingInfo: SettingInfo)
        fun getupdateSayHelloSuccess(bean: HttpResult<Any>)
    }
}
