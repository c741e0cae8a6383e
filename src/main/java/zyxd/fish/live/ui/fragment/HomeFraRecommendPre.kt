/*
 * Presenter for one home tab's user list. refresh() shows any cached response at once when nothing
 * is on screen, then requests page 1 from the model. On success it de-duplicates users by id and
 * packs them into rows of one, two or three users according to lineCount. It inserts a banner row,
 * hands the rows to the view and caches the raw response. It then starts loadMore() for later
 * pages, which append rows the same way. userDataList, userIdMap and the page counters are shared
 * by these paths, so a full refresh clears them before loading page 1.
 */
package zyxd.fish.live.ui.fragment

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.HomeUserInfo
import com.callenia.baselibrary.bean.OnlineUserInfo
import com.callenia.baselibrary.bean.RespondOnlineUserList
import com.callenia.baselibrary.callback.CallbackThreeParams
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventHomeDataRefresh
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ToastUtil
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import zyxd.fish.imnewlib.manager.IntimacyRaiseHelper
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.utils.DataUtil

/**
 * 首页推荐,新人数据的presenter
 */
class HomeFraRecommendPre(
    private var view: HomeFraRecommendView?,
    private val lineCount: Int,
    private val tabId: Int
) {
    private val tag = "HomeFraRecommendPre_"
    /**
     * Created on first use. Its loadUserData(page, tabId, ageIds, clearFlag, callback) call is the
     * only network source for refresh() and loadMore().
     */
    private val model by lazy { HomeFraRecommendModel() }
    var hasTvWall = false
    var hasBanner = false
    /**
     * Set true when a cache string is found or page 1 returns users; set false on a non-zero code
     * or a reply that is not a RespondOnlineUserList.
     */
    var hasData = false // 是否拉取到数据
    /**
     * currentPage and totalPage come from the reply's c and d, and nextPage is currentPage + 1.
     * Example: c=1, d=3 gives nextPage 2, and loading continues until nextPage reaches 4. A
     * nextPage of 0 means no page has arrived yet.
     */
    var currentPage = 0
    var totalPage = 0
    var nextPage = 0
    /**
     * Age ids from the screen-age callback; an empty list means no age filter. ageIdListLast is
     * the snapshot refresh() compares against to decide whether the model should drop earlier
     * paging state.
     */
    private var ageIdList: MutableList<Int> = ArrayList()
    private var ageIdListLast: MutableList<Int> = ArrayList() // 上一次的年龄范围
    /**
     * Rows for the adapter. Each HomeUserInfo holds up to three users in its first three slots, or
     * a banner list with type 2.
     */
    var userDataList: MutableList<HomeUserInfo> = ArrayList() // 本地数据
        private set
    private var hasInitAfterData = false // 是否已经初始化网页
    var hasInitBanner = false // 是否已经初始化banner
    /**
     * Ids of users already placed in rows. It is cleared before page 1 or the cache is split, so
     * duplicates are caught across page 1 and every page loadMore appends.
     */
    private val userIdMap = HashSet<Long>()
    private val bannerPresenter by lazy { EntrancePresenter() }
    private val bannerHelper by lazy { EntranceIconHelper(bannerPresenter) }
    /**
     * When no home-top banner is available and this is already true, loadBanner() stops waiting
     * and refreshes without a banner.
     */
    var hasReceiverBannerData = false
    /**
     * Starts as an empty list, so refresh() adds no banner row until loadBanner() stores the
     * home-top list.
     */
    private var bannerDataList: List<banner>? = ArrayList()

    // 拉取banner数据
    fun loadBanner() {
        // Runs its body only until hasInitBanner is set. If the helper already has a home-top
        // banner, it is stored and the list is refreshed. If the data has not arrived yet, only an
        // update for HOME_TOP is requested. Otherwise the list is refreshed with no banner.
        LogUtil.print("${tag}banner start")
        if (!hasInitBanner) {
            val homeTopBanner = bannerHelper.getHomeTopBanner()
            if (homeTopBanner != null) {
                hasInitBanner = true
                bannerDataList = homeTopBanner
                refresh()
            } else {
                if (!hasReceiverBannerData) {
                    bannerHelper.updateData(BannerLocation.HOME_TOP)
                } else {
                    hasInitBanner = true
                    refresh()
                }
            }
        }
    }

    /**
     * Reads the JSON stored under the key for this tab and gender. An empty string returns null.
     * hasData is set before parsing, so it stays true even when Gson throws and null is returned.
     */
    fun getCache(): RespondOnlineUserList? {
        val key = getCacheKey()
        val cacheData = SpUtils2.getString(key, "")
        return if (TextUtils.isEmpty(cacheData)) {
            null
        } else
            try {
                hasData = true
                Gson().fromJson(cacheData, RespondOnlineUserList::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }

    fun refresh() {
        LogUtil.print("${tag}refresh start")
        var needClearUserData = false
        // The cache is shown only when the list is empty, so content already on screen is not
        // replaced before the network reply.
        if (userDataList.size <= 0) {
            val cache = getCache()
            if (cache != null) {
                userIdMap.clear()
                LogUtil.print("${tag}refresh cache") // 从缓存中冲洗拉取数据
                userDataList = splitData(cache.a!!)
                view?.refresh(userDataList)
            }
        }
        // 若年龄筛选发生变化，清除上次拉取到的数据下标
        if (ageIdList.size != ageIdListLast.size || !ageIdListLast.containsAll(ageIdList)) { // 存在变化
            ageIdListLast.clear()
            ageIdListLast.addAll(ageIdList)
            needClearUserData = true
        }
        LogUtil.print("${tag}refresh request")
        // A refresh always asks for page 1; later pages come only through loadMore().
        model.loadUserData(1, tabId, ageIdList, needClearUserData, object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                msg: String?,
                localTips: String?,
                code: Int,
                value: Int?,
                extra: Any?,
                type: Int
            ) {
                LogUtil.print(tag, "refresh request success")
                // The list and banner flag are reset before the reply is checked. After a non-zero
                // code the list is therefore empty, and the outcome goes out only as an
                // EventHomeDataRefresh carrying the error flag and code.
                hasTvWall = false
                hasBanner = false
                userDataList.clear()
                if (code != 0) {
                    hasData = false
                    EventBus.getDefault()
                        .post(EventHomeDataRefresh(tabId, true, code))
                    return
                }

                // There is no return here: a reply of another type posts the empty event, then
                // still reaches the banner step and view refresh with an empty list. It is not
                // cached.
                if (any !is RespondOnlineUserList) {
                    hasData = false
                    LogUtil.print(
                        tag,
                        "拉取到的首页数据：tabId:$tabId" + "_size 0"
                    )
                    EventBus.getDefault()
                        .post(EventHomeDataRefresh(tabId, false))
                }

                if (any is RespondOnlineUserList) {
                    var onlineUserList = any.a
                    // An empty user list posts the empty event and returns before the view is
                    // refreshed, although userDataList has already been cleared.
                    if (onlineUserList == null || onlineUserList.size <= 0) {
                        EventBus.getDefault()
                            .post(EventHomeDataRefresh(tabId, false))
                        return
                    } else {
                        hasData = true
                        LogUtil.print(
                            tag,
                            "HomePagePresenter_拉取到的首页数据：tabId:$tabId" +
                                    "_size:" + onlineUserList.size
                        )

                        LogUtil.print(tag, "哈哈哈xxxx:" + any.i)
                        // The list goes through DataUtil.randomUserData only when the reply's i
                        // flag is true.
                        if (any.i)
                            onlineUserList = DataUtil.randomUserData(onlineUserList)
                        totalPage = any.d
                        currentPage = any.c
                        nextPage = currentPage + 1
                        /**
                         * 本地数据去重
                         */
                        userIdMap.clear()
                        val listTemp =
                            splitData(onlineUserList)
                        if (listTemp.size != 0)
                            userDataList.addAll(listTemp)
                    }
                }

                if (InitConfig.UI_TYPE == AppUiType.UI10) {
                    // The banner row is inserted at the row count, capped at 3 for UI10 and at 4
                    // for other UI types. Example: 10 rows puts it at index 3; 2 rows appends it
                    // at index 2.
                    if (bannerDataList?.size!! > 0) {
                        hasBanner = true
                        var bannerIndex: Int = userDataList.size
                        bannerIndex = if (bannerIndex > 3) 3 else bannerIndex
                        // 将banner跟人一起刷新了，
                        // 这样就能刷新banner的背景了
                        val info = HomeUserInfo(
                            null, null, null,
                            bannerDataList, 2
                        )
                        userDataList.add(bannerIndex, info)
                    }
                } else {
                    if (bannerDataList?.size!! > 0) {
                        hasBanner = true
                        var bannerIndex: Int = userDataList.size
                        bannerIndex = if (bannerIndex > 4) 4 else bannerIndex
                        val info =
                            HomeUserInfo(
                                null, null, null,
                                bannerDataList, 2
                            )
                        userDataList.add(bannerIndex, info)
                    }
                }

                LogUtil.print(tag, "refresh update view")
                LogUtil.print(tag, "refresh request success:" + userDataList.size)
                LogUtil.print(tag, "refresh request success:$any")
                view?.refresh(userDataList)
                // 仅普通的返回结果才缓存
                if (any is RespondOnlineUserList) {
                    // Only RespondOnlineUserList replies are written under getCacheKey(), and
                    // getCache() reads them back on the next empty refresh.
                    SpUtils2.putString(getCacheKey(), Gson().toJson(any))
                }
                // initAfterUserData() runs once per presenter, after the first successful reply.
                if (!hasInitAfterData) {
                    hasInitAfterData = true
                    initAfterUserData()
                }
                // The local tip is shown as a toast only while the nearby tab is the clicked top
                // index; otherwise it is stored in Constants.localTips.
                if (Constants.clickTopIndex == HomePageIndex.NEARBY) {
                    if (!TextUtils.isEmpty(localTips))
                        ToastUtil.showToast(localTips)
                } else {
                    Constants.localTips = localTips
                }
                // When the reply reports page 1, page 2 is requested at once and
                // IntimacyRaiseHelper is initialised.
                if (currentPage == 1) {
                    // 请求更多数据
                    loadMore()
                    // 初始化其他数据
                    initOtherData()
                }
            }

            override fun onFail(msg: String?, code: Int, any: Any?, type: Int) {
                // With nothing loaded, failure is reported through the error event; otherwise the
                // existing rows are shown again. In both cases msg is toasted.
                LogUtil.print("${tag}refresh request fail")
                if (userDataList.isEmpty())
                    EventBus.getDefault().post(
                        EventHomeDataRefresh(
                            tabId,
                            true, code
                        )
                    )
                else {
                    view?.refresh(userDataList)
                }
                ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * 初始化其他数据
     */
    private fun initOtherData() {
        IntimacyRaiseHelper.init()
    }

    fun loadMore() {
        // Stops when no page has loaded yet (nextPage 0) or when paging is past the end. Example:
        // totalPage 3 and nextPage 4 returns here.
        if (nextPage == 0) {
            return
        }
        if (nextPage > totalPage) {
            return
        }
        LogUtil.print("${tag}loadMore start:$nextPage")
        model
            .loadUserData(nextPage,
                tabId,
                ageIdList,
                false,
                object : RequestDataBack {
                    override fun onSuccess(
                        any: Any?,
                        msg: String?,
                        localTips: String?,
                        code: Int,
                        value: Int?,
                        extra: Any?,
                        type: Int
                    ) {
                        LogUtil.print("${tag}loadMore onSuccess")
                        // Null or unexpected replies are ignored and the page counters stay as
                        // they were, so the next call asks for the same page again.
                        if (any == null) {
                            return
                        }
                        if (any !is RespondOnlineUserList) {
                            return
                        }
                        var onlineUserList = any.a
                        // Unlike refresh(), every appended page goes through
                        // DataUtil.randomUserData regardless of the reply's i flag.
                        onlineUserList = DataUtil.randomUserData(onlineUserList)
                        totalPage = any.d
                        currentPage = any.c
                        nextPage = currentPage + 1
                        val listTemp =
                            splitData(onlineUserList)
                        LogUtil.print(
                            "加载更多数据信息：" + currentPage + "_" + totalPage
                                    + "_size:" + onlineUserList.size + "_result:" + listTemp.size
                                    + "_" + userDataList.size
                        )
                        // Nothing is appended when every user was filtered as a duplicate. In that
                        // case filterExistUser() may already have started another loadMore().
                        if (listTemp.size == 0) {
                            return
                        }
                        // The new rows go into the local list first, then the view receives only
                        // the new rows to append.
                        userDataList.addAll(listTemp)
                        view?.loadMore(listTemp)
                        LogUtil.print("${tag}loadMore parse finish")
                    }

                    override fun onFail(msg: String?, code: Int, any: Any?, type: Int) {
                        LogUtil.print("${tag}loadMore fail:$code" + "_" + msg)
                    }

                })
    }

    private fun getCacheKey(): SpKey? {
        // Chooses the key from tabId and AppUtils.getMyGender(). Tab 3 maps to the newcomer girl
        // or boy key. Tab 1 uses KEY_HOMER_FOUND for gender 0 and keeps KEY_HOME_RECOMMEND
        // otherwise. Tabs 2 and 4 share KEY_HOME_LOCAL / KEY_HOME_ACTIVITY. Any other tab uses
        // KEY_HOME_RECOMMEND.
        var cacheKey: SpKey? = SpKey.KEY_HOME_RECOMMEND
        when (tabId) {
            3 -> {
                val gender = AppUtils.getMyGender()
                cacheKey =
                     if (gender == 0) {
                        SpKey.KEY_HOME_NEWCOMER_GIRL
                    } else {
                        SpKey.KEY_HOME_NEWCOMER_BOY
                    }
            }
            1 -> {
                val gender = AppUtils.getMyGender()
                cacheKey =
                     if (gender == 0) {
                        SpKey.KEY_HOMER_FOUND
                    } else {
                        cacheKey
                    }
            }
            2 -> {
                val gender = AppUtils.getMyGender()
                cacheKey =
                     if (gender == 0) {
                        SpKey.KEY_HOME_LOCAL
                    } else {
                        SpKey.KEY_HOME_ACTIVITY
                    }

            }

            4 -> {
                val gender = AppUtils.getMyGender()
                cacheKey =
                     if (gender == 0) {
                        SpKey.KEY_HOME_LOCAL
                    } else {
                        SpKey.KEY_HOME_ACTIVITY
                    }

            }
        }
        return cacheKey
    }

    /**
     * 通过布局方式重置服务器的数据，分布到不同布局中
     */
    private fun splitData(onlineUserList: List<OnlineUserInfo>?): MutableList<HomeUserInfo> {
        // A lineCount other than 1, 2 or 3 yields an empty list, so that tab never shows users.
        when (lineCount) {
            1 -> return packageUserInfoOne(onlineUserList)
            2 -> return packageUserInfoTwo(onlineUserList)
            3 -> return packageUserInfoThree(onlineUserList)
        }
        return ArrayList()
    }

    /**
     * One user per row, in the first slot, with type 0.
     */
    private fun packageUserInfoOne(onlineUserList: List<OnlineUserInfo>?): MutableList<HomeUserInfo> {
        val map: MutableList<HomeUserInfo> = ArrayList()
        if (onlineUserList == null || onlineUserList.size == 0) {
            return map
        }
        val userList = filterExistUser(onlineUserList)
        if (userList == null || userList.size == 0) {
            return map
        } else {
            for (info in userList) {
                map.add(
                    HomeUserInfo(
                        info, null, null,
                        null, 0
                    )
                )
            }
        }
        return map
    }

    private fun packageUserInfoTwo(onlineUserList: List<OnlineUserInfo>?): MutableList<HomeUserInfo> {
        val list: MutableList<HomeUserInfo> = ArrayList()
        if (onlineUserList == null || onlineUserList.size == 0) {
            return list
        }
        val userList = filterExistUser(onlineUserList)
        if (userList == null || userList.size == 0) {
            return list
        }
        // userSize and index are used only in log output.
        var userSize = userList.size //多个布局剩余
        val index = onlineUserList.size - 1
        LogUtil.d("加载更多数据信息 结果：$userSize")
        // 不够的数据，丢在已有分页的最后一个个位
        if (userDataList.size > 0) {
            val item = userDataList[userDataList.size - 1]
            if (item.b == null) {
                val first = userList[0]
                userList.removeAt(0)
                userSize--
                item.b = first
                view?.update(userDataList.size - 1)
                LogUtil.d("加载更多数据信息 填充：$userSize")
            }
        }
        val dataSize = userList.size
        if (dataSize == 0) {
            LogUtil.d("加载更多数据信息 全部排重")
            return list
        }
        // The pairing below is bounded by the size of the de-duplicated list, and any slot
        // past the end of userList stays null. With nothing
        // filtered and nothing moved, 5 users give rows (0,1), (2,3), (4,null).
        for (i in 0..dataSize) {
            val firstIndex = i * 2
            val secondIndex = i * 2 + 1
            if (firstIndex >= userList.size) {
                LogUtil.d("${tag}数据冲突越界索引：" + firstIndex + "_" + index)
                break
            }
            val info1 = userList[firstIndex]
            val info2 = if (secondIndex < userList.size) userList[secondIndex] else null
            list.add(
                HomeUserInfo(
                    info1,
                    info2,
                    null,
                    null,
                    0
                )
            )
        }
        LogUtil.d("加载更多数据信息 加载size：" + list.size)
        return list
    }

    /**
     * Same flow as packageUserInfoTwo, but with three slots per row and up to two slots of the
     * last row topped up.
     */
    private fun packageUserInfoThree(onlineUserList: List<OnlineUserInfo>?): MutableList<HomeUserInfo> {
        val list: MutableList<HomeUserInfo> = ArrayList()
        if (onlineUserList == null || onlineUserList.size == 0) {
            return list
        }
        val userList = filterExistUser(onlineUserList)
        if (userList == null || userList.size == 0) {
            return list
        }
        var userSize = userList.size //多个布局剩余
        LogUtil.d("加载更多数据信息 结果：$userSize")
        // 不够的数据，丢在已有分页的最后一个个位
        if (userDataList.size > 0) {
            val item = userDataList[userDataList.size - 1]
            // Both slots are read before either is filled, so the checks below test the row as it
            // was. Example: last row (u7, null, null) and new [u8, u9, u10, u11] become (u7, u8,
            // u9) plus the new row (u10, u11, null).
            val second = item.b
            val third = item.c
            if (second == null && userList.size > 0) {
                val first = userList[0]
                userList.removeAt(0)
                userSize--
                item.b = first
                view?.update(userDataList.size - 1)
                LogUtil.d("加载更多数据信息 填充：$userSize")
            }
            if (third == null && userList.size > 0) {
                val first = userList[0]
                userList.removeAt(0)
                userSize--
                item.c = first
                view?.update(userDataList.size - 1)
                LogUtil.d("加载更多数据信息 填充：$userSize")
            }
        }
        val dataSize = userList.size
        LogUtil.print("${tag}parse three 1")
        if (dataSize == 0) {
            LogUtil.d("加载更多数据信息 全部排重")
            return list
        }
        LogUtil.print("${tag}parse three 2")
        // The range runs to dataSize, but the break ends it once a row would start past the list.
        // Example: 7 users give (0,1,2), (3,4,5), (6,null,null) and stop at i=3.
        for (i in 0..dataSize) {
            val firstIndex = i * 3
            val secondIndex = i * 3 + 1
            val thirdIndex = i * 3 + 2
            if (firstIndex >= userList.size) break
            val info1 = userList[firstIndex]
            val info2 = if (secondIndex < userList.size) userList[secondIndex] else null
            val info3 = if (thirdIndex < userList.size) userList[thirdIndex] else null
            list.add(
                HomeUserInfo(
                    info1,
                    info2,
                    info3,
                    null,
                    0
                )
            )
        }
        LogUtil.print("${tag}parse three 3")
        LogUtil.d("加载更多数据信息 加载size：" + list.size)

        return list
    }

    /**
     * 过滤相同的人
     */
    private fun filterExistUser(onlineUserList: List<OnlineUserInfo>?): MutableList<OnlineUserInfo>? {
        // Keeps the first occurrence of each id (field a) across userIdMap, including repeats
        // within the same list, and records each kept id. Returns null for an empty input or when
        // every user is filtered.
        if (onlineUserList == null || onlineUserList.size == 0) {
            return null
        }
        val index = onlineUserList.size - 1
        val userList: MutableList<OnlineUserInfo> = ArrayList()
        for (i in 0..index) {
            val item = onlineUserList[i]
            if (!userIdMap.contains(item.a)) {
                userList.add(item)
                userIdMap.add(item.a)
            } else {
                LogUtil.d("加载更多数据信息 过滤：" + item.b)
            }
        }
        if (userList.size == 0) {
            // When all users were duplicates and nextPage < totalPage, the next page is requested
            // at once so paging does not stall on a fully filtered page.
            if (nextPage < totalPage)
                loadMore() //排重也需要重新加载以免页数中断
            LogUtil.d("加载更多数据信息 全部排重")
            return null
        }
        return userList
    }

    /**
     * 更新刷新按钮样式
     */
    fun updateRefreshIcon(recyclerView: RecyclerView, startIndex: Int, endIndex: Int) {
        // Passes through to the view with the same range.
        view?.updateRefreshIcon(recyclerView, startIndex, endIndex)
    }

    /**
     * 通过用户年龄段过滤
     */
    fun filterUserByAge() {
        // Registers nothing when AppUtils.getMyGender() returns 0, or for tabs other than 1 and 3.
        val myGender = AppUtils.getMyGender()
        if (myGender == 0) {
            return
        }
        if (tabId == 1 || tabId == 3) {
            val callback =
                CallbackThreeParams { ageIds, _, _ ->
                    ageIdList.clear()
                    if (ageIds != null && ageIds.size > 0) {
                        ageIdList.addAll(ageIds)
                    }
                    view?.autoRefresh()
                }
            // Tab 1 registers with the recommend age screen, and tab 3 with the newcomer one.
            if (tabId == 1) {      // 更新首页年龄筛选器
                HomeFraParentManager.setScreenAgeCallbackRecommend(callback)
            } else {   // 更新新人页年龄筛选器
                HomeFraParentManager.setScreenAgeCallbackNewcomer(callback)
            }
        }
    }

    /**
     * 第一组数据到来后初始化网页信息
     */
    fun initAfterUserData() {
        // Skipped when AppUtils.isPageFinish reports the page as finished. Otherwise the page is
        // dereferenced with !! and its presenter loads the HTML info.
        val page = HomePageData.getPage()
        if (AppUtils.isPageFinish(page)) {
            return
        }
        page!!.presenter.initHtmlInfo()
    }

    fun onDestroy() {
        // Releases the model and the banner presenter; the view reference is not cleared here.
        model.onDestroy()
        bannerPresenter.onDestroy()
    }
}
