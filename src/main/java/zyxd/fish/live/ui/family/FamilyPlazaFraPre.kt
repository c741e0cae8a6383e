/*
 * Loads the family plaza list for one tab through FamilyFraModel, turns each entry into a
 * FamilyPlazaInfo row and pushes the rows to FamilyPlazaFraView. loadBannerData runs first and
 * then calls refreshData whether it succeeds or fails, so bannerDataList is filled before
 * refreshData reads it. refreshData asks for page 1, replaces all rows and may insert one banner
 * row; loadMoreData asks for nextPage and appends only the new rows. The scroll listener keeps the
 * latest scroll delta and hands it to the view once scrolling stops.
 */
package zyxd.fish.live.ui.family

import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.FamilyPlazaInfo
import com.callenia.baselibrary.bean.FamilyTabInfo
import com.callenia.baselibrary.bean.FamilyTabListRsp
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.event.FamilyPlazaRefreshEvent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

/**
 * 家族广场数据请求,逻辑也写在这里
 */
class FamilyPlazaFraPre(val view: FamilyPlazaFraView, private val lineCount: Int, private val tabId: Int) {

    /**
     * tabId goes into the tag so that log lines from several tab instances can be told apart.
     */
    private val tag = "FamilyPlazaFraPre_$tabId"

    private val model by lazy {
        FamilyFraModel()
    }

    /**
     * These hold only the dx/dy of the latest onScrolled call, not a running offset.
     */
    private var scrollX: Int = 0
    private var scrollY: Int = 0
    private var mRecyclerView: RecyclerView? = null

    var hasBanner = false
    /**
     * loadMoreData requests this page; when it is 0 or greater than totalPage, loadMoreData stops
     * without a request.
     */
    var nextPage: Int = 1
    var currentPage: Int = 1 //当前页
    var totalPage: Int = 0 //总页数
    /**
     * Holds the displayed rows, banner row included; listData instead keeps the raw FamilyTabInfo
     * entries of every loaded page and no banner.
     */
    val familyDataList: MutableList<FamilyPlazaInfo> = mutableListOf()//家族数据集合
    val bannerDataList: MutableList<banner> = mutableListOf()//banner集合
    val listData = mutableListOf<Any>()

    /**
     * 加载家族数据
     */
    fun refreshData() {
        LogUtil.print(tag + "refreshData")
        nextPage = 1
        // The refresh event is posted before the request, so it goes out even if the request later
        // fails.
        EventBus.getDefault().post(FamilyPlazaRefreshEvent(true))
        model.loadFamilyData(nextPage, tabId, object : RequestDataBack {

            override fun onSuccess(data: Any?, message: String?, detail: String?, code: Int, number: Int?, extra: Any?, flag: Int) {
                LogUtil.print(tag + "refreshData onSuccess")
                view?.finishLoad()
                // State is reset only on success, so a failed refresh leaves the rows already
                // shown in place.
                hasBanner = false
                familyDataList.clear()
                listData.clear()
                val resultData = data
                if (resultData != null && resultData is FamilyTabListRsp) {
                    val dataList = resultData.a
                    // A response whose list is null throws here.
                    listData.addAll(dataList!!)
                    view.checkData(false)
                    totalPage = resultData.d
                    currentPage = resultData.e
                    // Example: with e = 1 and d = 3, nextPage becomes 2; after page 3 loads,
                    // nextPage is 4, which is greater than 3, so loadMoreData stops.
                    nextPage = currentPage + 1
                    // splitData yields rows only when lineCount is 1; for any other lineCount the
                    // list stays empty apart from a possible banner.
                    val lineList = splitData(dataList)
                    LogUtil.print(tag + "refreshData onSuccess 1 familyDataList= " + familyDataList.size
                            + "_result= " + lineList.size + "_dataListSize= " + dataList.size)
                    LogUtil.print(tag + "refreshData onSuccess 2 totalPage= " + totalPage
                            + "_currentPage= " + currentPage + "_nextPage= " + nextPage)
                    if (lineList.size != 0) {
                        familyDataList.addAll(lineList)
                    }
                }
                if (bannerDataList != null && bannerDataList.size > 0) {
                    hasBanner = true
                    // The banner goes after the first four rows, or at the end when there are
                    // fewer: 2 rows give index 2, 10 rows give index 4.
                    var bannerPos = familyDataList.size
                    if (bannerPos > 4) {
                        bannerPos = 4
                    }
                    LogUtil.print(tag + "refreshData onSuccess bannerPos= " + bannerPos)
                    // The banner row has no family info and uses type 1, while family rows use
                    // type 0.
                    val info = FamilyPlazaInfo(null, bannerDataList, 1)
                    familyDataList.add(bannerPos, info)
                }
                // With no rows and no banner the view is updated with the empty list.
                view.updateData(familyDataList, false)
            }

            override fun onFail(message: String?, code: Int, data: Any?, flag: Int) {
                LogUtil.print(tag + "refreshData onFail_" + message)
                view?.finishLoad()
                ToastUtil.showToast(message ?: "刷新失败")
            }

        })

    }

    fun loadMoreData() {
        if (nextPage == 0) {
            view?.finishLoad()
            return//没有数据了
        }
        if (nextPage > totalPage) {
            view?.finishLoad()
            return//没有数据了
        }
        LogUtil.print(tag + "loadMoreData_start" + nextPage)
        model.loadFamilyData(nextPage, tabId, object : RequestDataBack {

            override fun onSuccess(data: Any?, message: String?, detail: String?, code: Int, number: Int?, extra: Any?, flag: Int) {
                LogUtil.print(tag + "loadMoreData onSuccess")
                view?.finishLoad()
                val resultData = data
                if (resultData == null) {
                    LogUtil.print(tag + "loadMoreData onSuccess resultData is null")
                    return
                }
                // A response of any other type is ignored, and the page counters stay as they
                // were.
                if (resultData !is FamilyTabListRsp) {
                    LogUtil.print(tag + "loadMoreData onSuccess resultData is not RespondOnlineUserList")
                    return
                }
                val dataList = resultData.a
                // listData and the page counters advance even when the check below returns early
                // with no rows.
                listData.addAll(dataList!!)
                totalPage = resultData.d
                currentPage = resultData.e
                nextPage = currentPage + 1
                val result = splitData(dataList)
                LogUtil.print(tag + "loadMoreData onSuccess 1 familyDataList= " + familyDataList.size
                        + "_result= " + result.size + "_dataListSize= " + dataList.size)
                LogUtil.print(tag + "loadMoreData onSuccess 2 totalPage= " + totalPage
                        + "_currentPage= " + currentPage + "_nextPage= " + nextPage)
                if (result.size <= 0) {
                    LogUtil.print(tag + "loadMoreData onSuccess result.size <= 0")
                    return
                }
                familyDataList.addAll(result)
                // Only the new rows are passed, with true, so the view appends them; the banner
                // keeps the place refreshData gave it.
                view.updateData(result, true)
                LogUtil.print(tag + "loadMoreData_end" + nextPage)
            }

            override fun onFail(message: String?, code: Int, data: Any?, flag: Int) {
                LogUtil.print(tag + "loadMoreData onFail_" + message)
                view?.finishLoad()
            }

        })

    }

    /**
     * Wraps each entry as a type-0 FamilyPlazaInfo with no banner. A null or empty list, or
     * lineCount other than 1, gives an empty result.
     */
    fun splitData(list: List<FamilyTabInfo>?): List<FamilyPlazaInfo> {
        val result: MutableList<FamilyPlazaInfo> = mutableListOf()
        if (list != null && list.size > 0 && lineCount == 1) {
            for (info in list) {
                val plazaInfo = FamilyPlazaInfo(info, null, 0)
                result.add(plazaInfo)
            }
        }
        return result
    }

    fun initOnScrollListener(recyclerView: RecyclerView?) {
        mRecyclerView = recyclerView
        // A null RecyclerView is stored as null and no listener is added.
        if (mRecyclerView == null) {
            return
        }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.print(tag + "onScrollStateChanged_newState= " + newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The last delta recorded by onScrolled is passed on, so the view sees the
                    // direction and size of the final scroll step.
                    view.updateRefreshIcon(recyclerView, scrollX, scrollY)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtil.print(tag + "onScrolled_dx= " + dx + "_dy= " + dy)
                scrollX = dx
                scrollY = dy
            }
        })
    }

    fun onDestroy() {
        // Forwards teardown to the model; nothing else here is cleared.
        model.onDestroy()
    }

    /**
     * 加载banner
     */
    fun loadBannerData() {
        LogUtil.print(tag + "loadBannerData")
        model.loadBanner(object : RequestDataBack {

            override fun onSuccess(data: Any?, message: String?, detail: String?, code: Int, number: Int?, extra: Any?, flag: Int) {
                LogUtil.print(tag + "loadBannerData onSuccess")
                if (data != null && data is bannerList) {
                    bannerDataList.clear()
                    // The new banners replace the old ones; if j is null, this line throws.
                    bannerDataList.addAll(data.j!!)
                    LogUtil.print(tag + "loadBannerData onSuccess bannerDataList:" + bannerDataList.size)
                }
                //加载完banner再刷新数据
                refreshData()
            }

            override fun onFail(message: String?, code: Int, data: Any?, flag: Int) {
                LogUtil.print(tag + "loadBannerData onFail")
                // On failure bannerDataList keeps any earlier banners, and refreshData will still
                // insert them.
                refreshData()
            }

        })
    }
}
