/*
 * Fetches a user's HTML and banner configuration and publishes it to shared holders: HTML URLs go
 * to GlobalHtmlHelper, and banner data goes to AppBannerLiveData. initAppConfig starts both
 * requests, each in its own launchOnHttp block. Failure results leave both holders unchanged, so
 * any earlier values stay in place.
 */
package com.daltavia.pins_appconfig.viewmodel

import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_appconfig.helper.GlobalHtmlHelper
import com.daltavia.pins_appconfig.livedata.AppBannerLiveData
import com.daltavia.pins_appconfig.repository.AppConfigPinsRepository
import com.daltavia.pins_appconfig.repository.request.AppConfigReq
import com.daltavia.pins_common.base.BaseViewModel

class GlobalAppConfigViewModel : BaseViewModel() {

    internal val mRepository: AppConfigPinsRepository by lazy { AppConfigPinsRepository() }

    /**
     *  初始化AppConfig信息
     */
    fun initAppConfig(userId: Long) {
        requestUserHtmlConfig(userId)
        requestUserBannerConfig(userId)
    }

    /**
     *
     * 获取官网配置(AppConfig)
     */
    fun requestUserHtmlConfig(userId: Long) {
        launchOnHttp {
            // The HTML request sends an empty package name, unlike the banner request.
            val req = AppConfigReq(userId = userId, pkgName = "")
            val result = mRepository.requestHtmlConfig(req)
            if (result is HttpResult.Success) {
                // A success with null data skips the update, so previously stored URLs remain.
                result.data?.let {
                    GlobalHtmlHelper.updateHtmlInfo(htmlInfo = it)
                }
                LogUtil.d(TAG, "请求成功===>incomeUrl：： ${result.data?.incomeUrl}")
            } else if (result is HttpResult.Failure) {
            }
        }
    }

    /**
     *  获取banner
     */
    fun requestUserBannerConfig(userId: Long) {
        launchOnHttp {
            // The banner request is scoped to this app through ConfigValue.PKG_NAME.
            val req = AppConfigReq(userId = userId, pkgName = ConfigValue.PKG_NAME)
            LogUtil.w(TAG, "requestUserBannerConfig ： $req")
            val result = mRepository.requestBannerList(req)
            if (result is HttpResult.Success) {
                AppBannerLiveData.INSTANCE.updateBannerInfo(result.data)
            } else if (result is HttpResult.Failure) {
            }
        }
    }


}
