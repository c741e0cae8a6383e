/*
 * Exposes the account-deletion page link from a single instance held by Holder. logoutUrl reads
 * Constants.resetUrl on every access, so it follows later changes to that value.
 */
package zyxd.fish.live.g

import com.callenia.baselibrary.utils.Constants

/**
 * 注销账号信息：注销页链接取自 H5 链接配置（Constants.resetUrl）
 */
class LogoutInfo private constructor() {

    val logoutUrl: String?
        get() = Constants.resetUrl

    class Holder {
        val instance: LogoutInfo = LogoutInfo()
    }

    companion object {
        @JvmStatic
        val holder: Holder? = Holder()
    }
}
