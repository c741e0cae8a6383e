/*
 * Implements IAppService by passing navigation and greeting requests on to app-level helpers. Most
 * methods forward their arguments unchanged. sayHello chooses its action by account gender, and
 * handleBannerJumpPage wraps its values in a banner object. The two presenters are created on
 * first use and then reused by this instance.
 */
package zyxd.fish.live.router

import android.app.Activity
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.utils.AppUtils
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.router.service.IAppService
import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT

class AppModuleService : IAppService {

    override fun startCustomerWebActivity() {
        AppUtil.startCustomerWeb()
    }

    override fun startMyWebPageActivity(activity: Activity, webUrl: String, webTitle: String) {
        AppUtil.jumpToMyWebPage(activity, webUrl, webTitle, false)
    }

    override fun startPersonaHomeActivity(activity: Activity, userId: String, source: String) {
        // The profile screen takes a Long ID, so the string userId is converted first.
        MFGT.gotoUserInfoActivity(activity,AppUtils.toLong(userId),source)
    }

    override fun startChatActivity(
        activity: Activity,
        userId: String,
        userName: String,
        userAvatar: String,
        source: String
    ) {
        IMNAgent.startChatActivity(activity, userId, userName, userAvatar, source)
    }

    override fun startWebAgentActivity(activity: Activity, type: Int) {
        MFGT.gotoWebAgentActivity(activity, type)
    }

    override fun sayHello(
        userId: Long,
        userName: String?,
        userAvatar: String?,
        callBack: ((result: Any?) -> Unit)?
    ) {
        // Female accounts use paiPaiBack and all others use helloBack. A null name or avatar
        // becomes an empty string. Only the third callback value is passed on, and nothing is
        // called when callBack is null.
        if (AppAccountHelper.isFemale()) {
            // 女用户拍一拍
            helloPaiPaiPre.paiPaiBack(userId, userName ?: "", userAvatar ?: "") { _, _, data -> callBack?.invoke(data) }
        } else {
            // 男用户打招呼
            helloPaiPaiPre.helloBack(userId, userName ?: "", userAvatar ?: "") { _, _, data -> callBack?.invoke(data) }
        }
    }

    override fun handleBannerJumpPage(bannerPosition: Int, jumpUrl: String, bannerType: Int) {
        // Only jumpUrl, bannerType and bannerPosition come from the caller. Every other banner
        // field is a fixed empty, zero, null or false value.
        val banner = banner("", jumpUrl, "", "", bannerType, 0, null, bannerPosition, false)
        guideJump.bannerJumpPage(
            banner
        )
    }

    /**
     * Lazy, so GuideDialogPre is built on the first banner jump and reused after that.
     */
    private val guideJump by lazy { GuideDialogPre() }

    private val helloPaiPaiPre by lazy { HelloPaiPaiPre() }

}
