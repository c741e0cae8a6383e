/*
 * Sends a caller-built UserSettingReq through ApiService.autoClockInSwitch. It uses the shared
 * RequestBase steps: an in-flight check by methName, then a retried subscription on ioToMain whose
 * result or error goes to parseCallback, and a disposable registered under that name.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.UserSettingReq
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper

class UpdateUserSettingModel : RequestBase() {

    /**
     * The tag has no trailing separator, so log lines read as
     * "UpdateUserSettingModelupdateUserSetting …".
     */
    private val tag = "UpdateUserSettingModel"
    private val apiService: ApiService by lazy { RetrofitHelper.service }


    // 更新用户设置
    fun updateUserSetting(
        resultBack: RequestDataBack,
        request: UserSettingReq
    ) {
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "updateUserSetting requesting")
            return
        }
        // Unlike the other models, there is no check on a request field here: once the in-flight
        // guard passes, the request is always sent as given, and its string form is logged first.
        LogUtil.print(tag + "updateUserSetting start$request")
        // The same endpoint is used whatever setting the request holds.
        val disposable = apiService.autoClockInSwitch(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    LogUtil.print(tag + "updateUserSetting success_$it")
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    LogUtil.print(tag + "updateUserSetting fail:" + it.message)
                    parseCallback(null, methName, null, 0, true, it)
                })
        addDisposable(disposable, methName)
    }


}
