/*
 * Fetches data for the family screen with Retrofit and RxJava: a banner list and paged family
 * lists per tab. Both methods use RequestBase's isRequesting check, keyed by a method name, to
 * drop a call while the same key is in flight. Each subscription is registered through
 * addDisposable under that key and runs from the io thread to the main thread. Failed requests are
 * retried with RetryWithDelay. Success or error then goes to parseCallback under the same key.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.FamilyTabBeanReq
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.data.BannerInitData

class FamilyFraModel : RequestBase() {

    private val apiService: ApiService by lazy { RetrofitHelper.service }
    private val tag = "FamilyFraModel_"

    fun loadBanner(resultBack: RequestDataBack) {
        val mInitBean = BannerInitData.getCacheData()
        val newTag = "${tag}loadBanner_"
        // A cached entry whose j is non-null is answered at once through onSuccess. No network
        // call is made and no in-flight key is taken.
        if (mInitBean != null && mInitBean.j != null) {
            LogUtil.print(newTag + "cache")
            resultBack.onSuccess(mInitBean, "", "", 0, 0, "", 0)
            return
        }
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(newTag + "requesting")
            return
        }
        val mRequestBanner = bannerRequest(
            AppUtils.getUserId(), "com.bbk.garvirio"
        )
        // When a is zero or below, the method returns without calling resultBack, so the caller
        // gets no callback at all.
        if (mRequestBanner.a <= 0L) {
            LogUtil.print(newTag + "id null")
            return
        }
        LogUtil.print(newTag + "start")
        addDisposable(
            apiService.getBannerList(
                mRequestBanner
            ).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(newTag + "success")
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    LogUtil.print(newTag + "fail:" + it.message)
                    parseCallback(null, methName, null, 0, true, it)
                }), methName
        )
    }

    //加载家族数据
    fun loadFamilyData(page: Int,tabId:Int, resultBack: RequestDataBack) {
        // The key includes the page, for example the method name followed by 2 for page 2.
        // Different pages can load at once, while a repeat of the same page is dropped. tabId is
        // not part of the key, so the same page number on two tabs shares one key.
        val methName = "${getMethName()}$page"
        val newTag = "${tag}loadFamilyData_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(newTag + "requesting return")
            return
        }
        // Requests 20 items per page for the given tab.
        val bean = FamilyTabBeanReq(AppUtils.getUserId(),tabId,page,20,false)
        LogUtil.print("加载更多数据信息:开始请求$bean")
        LogUtil.print(newTag + "request start:$methName" + "_data:$bean")
        addDisposable(apiService.familyTabList(bean).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(newTag + "success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(newTag + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            }), methName)
    }


}
