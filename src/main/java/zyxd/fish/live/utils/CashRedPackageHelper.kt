/*
 * Fetches the new-user cash red packet info through the presenter, caches it with SpUtils2 under
 * one key, and reads it back for callers. init sends the request and keeps retrying on failure
 * while the home page is open. getCashRedPackageInfo only sees data once a successful response has
 * been stored, so it returns null before that. Subscribers to EventNewUserDialogData receive the
 * info only from refresh calls.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.CashRedPackageRepo
import com.callenia.baselibrary.event.EventNewUserDialogData
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.ui.activity.HomePagePresenter

class CashRedPackageHelper(var presenter: HomePagePresenter){

    private val TAG = "CashRedPackageHelper_新人红包_"
    /**
     * Set on any success callback, even when code is nonzero and nothing was cached. A failed
     * request leaves it unchanged.
     */
    var hasInit = false
    fun init(isRefresh: Boolean = false) {
        presenter.getCashRedPackageInfo(object : RequestDataBack {
            override fun onSuccess(
                    resultData: Any?,
                    msg: String?,
                    tips: String?,
                    code: Int,
                    msgCode: Int?,
                    customData: Any?,
                    customFlag: Int,
            ) {
                LogUtil.d(TAG, "code= $code")
                hasInit = true
                // Only code 0 with a body replaces the cached info. Any other success response
                // keeps the previously cached value.
                if (code == 0 && resultData != null) {
                    LogUtil.d(TAG, "result= $resultData")
                    val info = resultData as CashRedPackageRepo
                    SpUtils2.putParcelable(SpKey.KEY_CASH_RED_PKG_INFO, info)
                    // A first load (isRefresh false) only caches the info. A refresh also pushes
                    // the new info to event subscribers.
                    if (isRefresh) {
                        EventBus.getDefault().post(EventNewUserDialogData(info))
                    }
                }
            }

            override fun onFail(
                    errorMsg: String?,
                    errorCode: Int,
                    customData: Any?,
                    customFlag: Int,
            ) {
                // 请求失败时5秒后重试，首页已关闭则不再重试
                ZyBaseAgent.HANDLER.postDelayed({
                    if(AppUtils.isPageFinish(HomePageData.getPage()).not()){
                        // The retry keeps isRefresh, so a refresh that first failed still posts
                        // the event on success. Retries repeat every 5000 ms until a
                        // success arrives or the home page finishes.
                        init(isRefresh)
                    }
                }, 5000)
            }
        })
    }

    fun getCashRedPackageInfo(): CashRedPackageRepo? {
        // Returns whatever the last successful init stored, or null if nothing has been stored
        // yet. The branch below only adds logging.
        val info = SpUtils2.getParcelable(SpKey.KEY_CASH_RED_PKG_INFO, CashRedPackageRepo::class.java) as CashRedPackageRepo?
        return if (info != null) {
            LogUtil.d(TAG, "获取的info= $info")
            info
        } else {
            null
        }
    }

}
