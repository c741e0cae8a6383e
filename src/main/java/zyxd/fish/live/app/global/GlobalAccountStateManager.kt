/*
 * Reacts to account events: a login loads the app config for the current user id, and a logout
 * resets the stored account.
 */
package zyxd.fish.live.app.global

import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_appconfig.viewmodel.GlobalAppConfigViewModel
import com.daltavia.pins_common.interf.IAccountState

/**
 * 账号状态
 */
class GlobalAccountStateManager : IAccountState {

    private val TAG = "GlobalAccountStateManager"

    /**
     * Built on the first login, then reused for later ones.
     */
    private val appConfigViewModel: GlobalAppConfigViewModel by lazy { GlobalAppConfigViewModel() }

    override fun onUserLogin(type: String) {
        appConfigViewModel.initAppConfig(AppAccountHelper.getUserId())
    }

    override fun onUserLogout() {
        AppAccountHelper.resetAccount()
    }
}
