/*
 * Loads the top banners for the family plaza through a BannerListModel and reports them to a
 * CallBackAny as code, message and list. onDestroy passes teardown on to the model.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.mvp.model.BannerListModel

/**
 * 轮播图：家族广场顶部 banner（列表字段 j）
 */
class BannerListPre {
    /**
     * Because of by lazy, the first access builds the model, even when that access is onDestroy.
     */
    private val model: BannerListModel by lazy { BannerListModel() }

    fun requestBannerFamilyPlazaTop(callBack: CallBackAny) {
        model.loadBannerList(object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, e: String?, code: Int, isPage: Int?, listSize: Any?, total: Int) {
                // If data is null or not a bannerList, the callback still fires, with null in
                // place of the list.
                callBack.onBack(code, msg, (data as? bannerList)?.j)
            }

            override fun onFail(msg: String?, e: Int, listSize: Any?, total: Int) {
                LogUtil.d("家族广场顶部banner请求失败：$msg")
                // On failure the Int e takes the code slot, and the list is null.
                callBack.onBack(e, msg, null)
            }
        })
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
