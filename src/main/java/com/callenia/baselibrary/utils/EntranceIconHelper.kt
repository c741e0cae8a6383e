/*
 * Keeps the banner and entrance data for a fixed set of screen locations and passes it to
 * listeners. Requests go through EntrancePresenter.getEntranceInfo. A successful bannerList reply
 * is kept in dataInfo, saved as JSON under SpKey.KEY_ENTRANCE_INFO, and then one EventBannerInfo
 * per requested location is posted on the default EventBus. checkUpdate asks again for every
 * location in updateBannerLocationList once the interval from the cached home config has passed
 * since the last stored success time. The getters read from memory and load the saved JSON only
 * when memory is empty.
 */
package com.callenia.baselibrary.utils

import android.text.TextUtils
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.chatRedBadBanner
import com.callenia.baselibrary.bean.switchConfigRes
import com.callenia.baselibrary.event.EventBannerInfo
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class EntranceIconHelper(private var presenter: EntrancePresenter) {
    private val tag = "EntranceIconHelper_"
    private var isClickEntrance = false//是否点击过入口
    private var dataInfo: bannerList? = null
    /**
     * -1 means the interval has not been read from the home config yet. Any value of 0 or less
     * turns off the periodic refresh in checkUpdate. The value is compared against elapsed
     * seconds.
     */
    private var updateInterval = -1//分发列表更新时间
    /**
     * 0 means not loaded yet. Otherwise it holds the millisecond time of the last successful
     * reply, mirrored in SpKey.KEY_UPDATE_BANNER_TIMESTAMP.
     */
    private var updateTimestamp: Long = 0//上次更新的时间戳
    /**
     * Locations refreshed by checkUpdate, filled once in the init block.
     */
    private val updateBannerLocationList = ArrayList<BannerLocation>()

    init {
        updateBannerLocationList.add(BannerLocation.HOME_TOP)//首页活动（除游戏，简单，复杂维护）
        updateBannerLocationList.add(BannerLocation.GIFT_BAG_ENTRANCE_HOME)//礼包（简单，复杂维护）
        updateBannerLocationList.add(BannerLocation.DYNAMIC)//动态
        updateBannerLocationList.add(BannerLocation.ENERGY)//能量
        updateBannerLocationList.add(BannerLocation.CONVERSATION_TOP)//对话顶部
        updateBannerLocationList.add(BannerLocation.CONVERSATION_BOTTOM_RIGHT)//对话底部右侧
        updateBannerLocationList.add(BannerLocation.MINE)//我的
        updateBannerLocationList.add(BannerLocation.CHAT_PAGE_LEFT_BOTTOM_1)//聊天页面，左下角入口位置1
        updateBannerLocationList.add(BannerLocation.CHAT_PAGE_LEFT_BOTTOM_2)//聊天页面，左下角入口位置2
        updateBannerLocationList.add(BannerLocation.CHAT_PAGE_AD)//聊天页面，广告banner

        updateBannerLocationList.add(BannerLocation.DAILY_REWARDS_TASK)//每日奖励任务
        updateBannerLocationList.add(BannerLocation.RECHARGE_PAGE)//充值活动
    }

    fun setClickEntrance(isClickEntrance: Boolean) {
        this.isClickEntrance = isClickEntrance
    }

    //初始化
    fun init(list: List<BannerLocation>) {
        // The reply is dispatched only to the locations passed here.
        requestData(list)
    }

    //更新数据
    fun updateData(location: BannerLocation) {
        val list = ArrayList<BannerLocation>()
        list.add(location)
        requestData(list)
    }

    //检测更新
    fun checkUpdate() {
        initIntervalTime()
        LogUtil.d(tag, "banner checkUpdate,refreshInterval:$updateInterval")
        // Both an unreadable or absent config (-1) and an interval of 0 or less stop here.
        if (updateInterval <= 0) {
            return
        }
        // Storage is read only while the in-memory value is 0. If nothing is stored it stays 0,
        // and the next branch requests all locations.
        if (updateTimestamp == 0L) {//进入app只走一次，之后存在数据，用个变量控制，减少读写sp
            updateTimestamp = SpUtils2.getLong(SpKey.KEY_UPDATE_BANNER_TIMESTAMP, 0)
        }
        if (updateTimestamp == 0L) {//说明之前没更新过
            LogUtil.d(tag, "banner checkUpdate,first")
            requestData(updateBannerLocationList)
            return
        }

        //计算时间差
        val currentTimestamp = System.currentTimeMillis()
        // For example, with updateInterval 300 and the last success 600000 ms ago, intervalTime is
        // 600, so a refresh is requested. At 120000 ms ago it is 120 and nothing happens.
        val intervalTime = ((currentTimestamp - updateTimestamp) / 1000)
        LogUtil.d(tag, "banner checkUpdate,intervalTime:$intervalTime")
        if (intervalTime >= updateInterval) {
            requestData(updateBannerLocationList)
        }
    }

    private fun initIntervalTime() {
        // Once set, a parsed value is kept for this instance, even 0. An empty config leaves -1,
        // so the next checkUpdate tries again.
        if (updateInterval != -1) {
            return
        }
        val jsonStr = CacheData3.homeInitConfig
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }
        try {
            // A parse failure leaves updateInterval at -1.
            val intervalTime = Gson().fromJson(jsonStr, switchConfigRes::class.java).u1
            updateInterval = intervalTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestData(locationList: List<BannerLocation>) {
        presenter.getEntranceInfo(object : RequestDataBack {
            override fun onSuccess(data: Any?, attach: String?, attach2: String?, type: Int, code: Int?, source: Any?, duration: Int) {
                if (data == null) {
                    return
                }
                // Only a reply with code 0 and a bannerList body counts. Other replies and onFail
                // leave the timestamp untouched, so the next checkUpdate still finds the interval
                // elapsed and asks again.
                if (code == null || code != 0) {
                    return
                }
                LogUtil.d(tag, "分发banner刷新数据啊 请求成功")
                if (data is bannerList) {
                    //用一个字段来记录，上一次更新数据的时间 更新成功，再更新时间
                    updateTimestamp = System.currentTimeMillis()
                    SpUtils2.putLong(SpKey.KEY_UPDATE_BANNER_TIMESTAMP, updateTimestamp)
                    LogUtil.d(tag, "banner checkUpdate:$data")
                    dispatchingEvent(data, locationList)
                }
            }

            override fun onFail(fail: String?, type: Int, source: Any?, duration: Int) {

            }

        })
    }

    //分发事件
    private fun dispatchingEvent(data: bannerList, locationList: List<BannerLocation>?) {
        initCacheInfo()
        // The fresh reply replaces both memory and storage before events go out. Because of that,
        // pushEntranceEvent finds dataInfo non-null and posts events instead of requesting again.
        dataInfo = data
        val jsonStr = Gson().toJson(dataInfo)
        SpUtils2.putString(SpKey.KEY_ENTRANCE_INFO, jsonStr)

        if (locationList != null && locationList.isNotEmpty()) {
            pushEntranceEvent(locationList)
        }
    }

    private fun initCacheInfo(): bannerList? {//本地缓存只读取一次
        // Storage is read only while dataInfo is null. An empty string or unparsable JSON leaves
        // it null, so the next call reads storage again.
        if (dataInfo == null) {
            val jsonStr = SpUtils2.getString(SpKey.KEY_ENTRANCE_INFO, "")
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    dataInfo = Gson().fromJson(jsonStr, bannerList::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return dataInfo
    }

    //获取对话广场任务内容
    fun getConversationTask(): chatRedBadBanner? {
        dataInfo = initCacheInfo()
        return dataInfo?.h
    }

    //获取首页
    fun getHomeTopBanner(): List<banner>? {
        dataInfo = initCacheInfo()
        return dataInfo?.f
    }

    fun getChatNewPeoPleBanner(): List<banner>? {
        dataInfo = initCacheInfo()
        // Unlike the other getters, this one re-reads the saved JSON on every call, so the result
        // follows storage. If parsing fails, the in-memory copy is kept.
        val jsonStr = SpUtils2.getString(SpKey.KEY_ENTRANCE_INFO, "")
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                dataInfo = Gson().fromJson(jsonStr, bannerList::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dataInfo?.s
    }

    //分发事件得时候 需要做操作
    fun pushEntranceEvent(location: BannerLocation) {
        val list = ArrayList<BannerLocation>()
        list.add(location)
        pushEntranceEvent(list)
    }

    fun pushEntranceEvent(locationList: List<BannerLocation>) {
        initCacheInfo()
        // With nothing cached, this requests the same locations. A successful reply then comes
        // back through dispatchingEvent into this method with data present.
        if (dataInfo == null) {//没拉取到数据
            init(locationList)
            return
        }
        if (ConfigValue.isOpenLog) {
            for (location in locationList) {
                LogUtil.d(tag, "分发banner刷新数据啊 start:$location")
            }
        }
        for (location in locationList) {
            // Each location is posted with one field of the cached bannerList. DYNAMIC and any
            // unlisted location post nothing. dataInfo is non-null here because of the early
            // return above.
            when (location) {
                BannerLocation.HOME_TOP -> {//首页活动（除游戏，简单，复杂维护）
                    val infoList = dataInfo!!.f
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.GIFT_BAG_ENTRANCE_HOME -> {//礼包（简单，复杂维护）
                    val infoList = dataInfo!!.p
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.DYNAMIC -> {//动态
                }
                BannerLocation.ENERGY -> {//能量
                    val infoList = dataInfo!!.g
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.CONVERSATION_TOP -> {//对话顶部
                    val infoList = dataInfo!!.b
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.CONVERSATION_BOTTOM_RIGHT -> {//对话底部右侧
                    val infoList = dataInfo!!.q
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.MINE -> {//我的
                    val infoList = dataInfo!!.i
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.CHAT_PAGE_AD -> {//聊天页面，广告banner
                    val infoList = dataInfo!!.c
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.DAILY_REWARDS_TASK -> {//每日奖励任务
                    val infoList = dataInfo!!.l
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.RECHARGE_PAGE -> {//充值活动
                    val infoList = dataInfo!!.r
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.CHAT_PAGE_LEFT_BOTTOM_1 -> {//聊天页面，左下角入口位置1
                    val infoList = dataInfo!!.n
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                BannerLocation.CHAT_PAGE_LEFT_BOTTOM_2 -> {//聊天页面，左下角入口位置2
                    val infoList = dataInfo!!.o
                    val info = EventBannerInfo(infoList, location)
                    EventBus.getDefault().post(info)
                }
                else -> {
                }
            }
        }
        LogUtil.d(tag, "分发banner刷新数据啊 end")
    }

}
