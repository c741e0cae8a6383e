/*
 * Fetches the banner list for the current user id and package name over the network and hands the
 * outcome to a RequestDataBack through the base class's callback handling.
 */
package com.callenia.baselibrary.utils

import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

/**
 * banner & 入口
 */
class EntranceModel() : RequestBase() {
    private val tag = "EntranceModel"

    //请求banner接口
    fun requestBanner(resultBack: RequestDataBack) {
        val methName = getMethName()
        // Returns early when isRequesting reports that a call under the same method name is
        // already running.
        if (isRequesting(methName, resultBack)) {
            return
        }
        val userId = AppUtils.getUserId()
        val pkgName = ConfigValue.PKG_NAME
        val map = bannerRequest(userId, pkgName)

        // Runs on the IO scheduler, delivers on the main thread and retries through
        // RetryWithDelay. Both success and the final error go to parseCallback under methName, and
        // the subscription is registered under the same name.
        addDisposable(apiServiceNew.getBannerList(map)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag, "requestBanner success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag, "requestBanner fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            }), methName)
    }

}
