package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView

/**
 * 手机号验证码、绑定手机。Results reach the page through its NetCallback; the bind page also
 * overrides the two success hooks.
 */
interface RegisterContract {
    interface View : IView {
        fun getTelCodeSuccess() {}
        fun bindPhoneSuccess() {}
    }
}
