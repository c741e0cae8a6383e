/*
 * Forwards most home page requests to HomePageModel and adds retry, throttling and UI follow-up
 * around some of them. Location reporting enters reportLocationByGaoDe with flag 0, 1 or 3 through
 * reportLocation, reportLocation2 or reportLocation3. That method throttles, checks permissions,
 * asks getLocation for a one-shot AMap fix, falls back to MyLocationManager coordinates and passes
 * coordinates to startUploadLocation. The fields mFlag, hasUpdateLocal, reportLocationTime and
 * locationCallback carry state across these asynchronous steps, and results leave as EventLocation
 * posts or a Callback. Payment, the first-recharge dialog, HTML config and gift-effect playback
 * run through separate methods, and onDestroy tears down the location client, the pending retry
 * and the dialog.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.callenia.baselibrary.bean.FamilyTabInfo
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.RechargeFirstInfo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.em.InitTaskType
import com.callenia.baselibrary.event.EventHomeFamily
import com.callenia.baselibrary.event.EventInitTask
import com.callenia.baselibrary.event.EventLocation
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.callback.Callback
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.dialog.RechargeDialog
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.HomeInit
import zyxd.fish.live.utils.MyLocationManager

import com.callenia.baselibrary.bean.ReciprocalUrlInfo
import com.callenia.baselibrary.helper.VideoDownloadHelper
import com.callenia.baselibrary.manager.GiftPlayHelper

import zyxd.fish.imnewlib.util.IMNAppUtil

class HomePagePresenter(view: HomePageView? = null) : HomePagePreImpl {
    private val TAG = "HomePagePresenter_"
    /**
     * Created on first use, so network work only starts when a request method or onDestroy touches
     * it.
     */
    private val model: HomePageModel by lazy { HomePageModel() }

    // 本地定位
    private val localLocation by lazy {
        // Lazily built, and read only in the fallback branch after an AMap fix fails.
        MyLocationManager()
    }

    /**
     * One Runnable is created on the first failure and reused for every retry, so onDestroy can
     * cancel whatever retry is pending with a single removeCallbacks.
     */
    private var singleTryTask: Runnable? = null
    /**
     * Guards initHtmlInfo against running twice; initTask clears it to force a refetch, and a
     * failed request clears it so a later call can retry.
     */
    var hasInitHtmlInfo = false

    // 首充相关
    private var rechargeDialog: RechargeDialog? = null
    private var view: HomePageView? = view
    /**
     * Counts failures of singleRequest for the lifetime of this presenter; nothing in this class
     * resets it on success.
     */
    private var singleTryCount = 0

    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mLocationListener: AMapLocationListener? = null
    /**
     * Time of the last non-flag-3 report attempt in epoch milliseconds; 0 means no throttle
     * applies, and it is reset to 0 when location permission is missing.
     */
    private var reportLocationTime = 0L
    /**
     * Set after the first EventLocation is posted for flag 0 or 1, so flag 0 posts at most once
     * until onDestroy resets it; flag 1 posts every time regardless.
     */
    private var hasUpdateLocal = false
    /**
     * A single slot: a second reportLocation3 call before the first finishes replaces the earlier
     * callback, which is then never invoked.
     */
    private var locationCallback: Callback? = null

    // 上报位置标记. 0 默认，1 上报后刷新首页数据，3 上报后回调
    private var mFlag: Int = 0

    fun requestTvWall(resultBack: RequestDataBack) {
        model.requestTvWall(resultBack)
    }

    fun singleRequest() {
        model.singleRequest(object : RequestDataBack {
            override fun onSuccess(
                bean: Any?,
                tips: String?,
                desc: String?,
                requestCode: Int,
                errCode: Int?,
                extMsg1: Any?,
                tempData: Int
            ) {
                LogUtil.print("${TAG}请求成功 singleRequest")
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, tempData: Int) {
                // Retries fire only while the count is below 3: failures one and two each schedule
                // a retry 3000 ms later, and the third stops it, so there are at most three
                // requests in all.
                singleTryCount++
                if (singleTryTask == null) {
                    singleTryTask = Runnable {
                        singleRequest()
                    }
                }
                if (singleTryCount < 3) {
                    ZyBaseAgent.HANDLER.postDelayed(singleTryTask!!, 3000)
                }
            }
        })
    }

    fun switchConfig(resultBack: RequestDataBack) {
        model.switchConfig(resultBack)
    }

    /**
     * 定位上传
     */
    fun reportLocation() {
        LogUtil.print(TAG, "我的老家啊啊啊啊啊 reportLocation")
        reportLocationByGaoDe(0)
    }

    /**
     * 上报定位，方案1， 首页数据刷新一次数据
     */
    fun reportLocation2() {
        LogUtil.print(TAG, "我的老家啊啊啊啊啊 1,reportLocation2")
        reportLocationByGaoDe(1)
    }

    /**
     * 上报定位，方案2，定位结束后回调
     */
    fun reportLocation3(callback: Callback?) {
        locationCallback = callback
        LogUtil.print(TAG, "我的老家啊啊啊啊啊 reportLocation3")
        reportLocationByGaoDe(3)
    }

    /**
     * @param flag 0,默认，1：第一次上报，上报成功后刷新首页数据
     */
    private fun reportLocationByGaoDe(flag: Int) {
        // Stored in a field because the AMap and upload callbacks read mFlag later, so they see
        // the flag of the most recent call, not necessarily this one.
        mFlag = flag
        // Flag 3 skips the throttle entirely, so reportLocation3 always attempts a fresh fix and
        // always ends in a callback.
        if (flag != 3 && reportLocationTime != 0L) {
            val delayTime = System.currentTimeMillis() - reportLocationTime
            // 此处判断是为了防止频繁上报，上报间隔时间控制在四分钟以内
            if (delayTime < 4 * 60 * 1000) {
                if (flag == 0) {
                    return
                } else if (flag == 1) {
                    if (hasUpdateLocal) {
                        EventBus.getDefault().post(EventLocation(flag))
                        return
                    }
                }
            }
        }
        val application = KBaseAgent.context.applicationContext
        val hasLocationPermission = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Both fine and coarse permission are required. Without them nothing is fetched, but a
        // flag-3 caller is still released here so it is not left waiting.
        if (!hasLocationPermission || !hasCoarseLocationPermission) {
            reportLocationTime = 0
            if (flag == 3) {
                locationCallback?.onCallback()
                locationCallback = null
            }
            return
        }
        // The timestamp is recorded before the fix arrives, so a second call within four minutes
        // is throttled even if this attempt later fails.
        if (flag != 3) {
            // 记录本次上报时间
            reportLocationTime = System.currentTimeMillis()
        }
        getLocation { location ->
            LogUtil.print(TAG, "我的老家啊啊啊啊啊 callback 1")
            // 高德地图 定位成功的逻辑
            if (location != null && location.errorCode == 0) {
                LogUtil.print(TAG, "我的老家啊啊啊啊啊 callback 2")
                val longitude = location.longitude
                val latitude = location.latitude
                val address = location.address
                startUploadLocation(
                    longitude,
                    latitude,
                    address, mFlag
                )
            } else {
                // 高德地图 定位失败的逻辑
                LogUtil.print(TAG, "我的老家啊啊啊啊啊 callback 3")
                // On an AMap failure the home page is still notified, for flag 1 always and for
                // flag 0 only once. If the fallback upload below then succeeds, flag 1 can post
                // EventLocation a second time from startUploadLocation.
                if (flag != 3 && (!hasUpdateLocal || flag == 1)) {
                    hasUpdateLocal = true
                    SpUtils2.putBoolean(SpKey.KEY_UPLOAD_LOCATION, true)
                    EventBus.getDefault().post(EventLocation(mFlag))
                }
                val locations = localLocation.locations
                // The fallback list is read as exactly two entries, longitude then latitude, and
                // the address is passed as the literal text "null" because none is known.
                if (locations != null && locations.size == 2) {
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 callback 4")
                    // 系统定位返回正确值
                    val longitude = locations[0]
                    val latitude = locations[1]
                    startUploadLocation(
                        longitude.toDouble(),
                        latitude.toDouble(),
                        "null", mFlag
                    )
                } else {
                    // 定位失败且没有本地定位时需要回调一次
                    if (mFlag == 3) {
                        // Flag 3 is released here only when both AMap and the local fallback gave
                        // nothing; if the fallback upload runs, startUploadLocation releases it
                        // instead.
                        locationCallback?.onCallback()
                        LogUtil.print(TAG, "我的老家啊啊啊啊啊 callback 5")
                        locationCallback = null
                    }
                }
            }
        }
    }

    /**
     * 调用高德地图定位
     */
    fun getLocation(listener: AMapLocationListener) {
        // Only the most recent listener is kept, so if getLocation is called again before a fix
        // arrives, only the newer listener receives the result.
        mLocationListener = listener
        if (mLocationClient == null) {
            LogUtil.print(TAG, "我的老家啊啊啊啊啊 5")
            // Client setup is posted to ZyBaseAgent.HANDLER, and the null check is repeated inside
            // because several posts may be queued before the first one creates the client.
            ZyBaseAgent.HANDLER.post {
                if (mLocationClient != null) {
                    return@post
                }
                // The wrapper stops the client on every result, then forwards it to whatever
                // mLocationListener holds at that moment.
                val aMapLocationListener = AMapLocationListener { aMapLocation ->
                    LogUtil.print(
                        TAG,
                        "我的老家啊啊啊啊啊 location init code：" + aMapLocation?.errorCode
                    )
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 location xx：" + aMapLocation?.address)
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 location bb：" + aMapLocation?.street)
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 location cc：" + aMapLocation?.district)
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 location cc：" + aMapLocation?.errorInfo)
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 6")
                    mLocationClient?.stopLocation()
                    mLocationListener?.onLocationChanged(aMapLocation)
                }
                LogUtil.print(TAG, "我的老家啊啊啊啊啊 xx")
                val apiKey = AppInit.getLocationKey()
                // With no key, no client is created and the stored listener is never called, so a
                // flag-3 callback is not released on this path.
                if (!TextUtils.isEmpty(apiKey)) {
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 start")
                    LogUtil.print(TAG, "location yy")
                    AMapLocationClient.setApiKey(apiKey)
                    // The privacy show and agree flags are set before the AMapLocationClient is
                    // constructed.
                    AMapLocationClient.updatePrivacyShow(
                        KBaseAgent.application.applicationContext,
                        true,
                        true
                    )
                    AMapLocationClient.updatePrivacyAgree(
                        KBaseAgent.application.applicationContext,
                        true
                    )
                    mLocationClient = AMapLocationClient(KBaseAgent.application.applicationContext)
                    mLocationClient?.setLocationListener(aMapLocationListener)
                    mLocationOption = AMapLocationClientOption()
                    //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                    //场景定位类型和网络定位优先级冲突，所以此处需要选择一个时使用
                    mLocationOption?.locationPurpose =
                        AMapLocationClientOption.AMapLocationPurpose.Transport
                    mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    // One-shot mode: each startLocation delivers a single fix, and the wrapper
                    // listener stops the client after it.
                    mLocationOption?.isOnceLocation = true
                    // 定位间隔 5分钟
                    //设置定位请求的时间间隔，单位毫秒
                    //5分钟
                    mLocationOption?.setInterval(5 * 60 * 1000)
                    //设置是否返回最新位置，开启后SDK内部会进行Wi-Fi和基站优化，连续缓存最近3s内的基站和Wi-Fi数据用来优化定位效果，实验证明，开启后定位效果更准
                    mLocationOption?.setOnceLocationLatest(true)
                    mLocationClient?.setLocationOption(mLocationOption)
                    // Stopping before starting makes each call begin a new one-shot request even
                    // if a previous one is still running.
                    mLocationClient?.stopLocation()
                    mLocationClient?.startLocation()
                } else {
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 aa apiKey==null")
                }
            }
        } else {
            LogUtil.print(TAG, "我的老家啊啊啊啊啊 4")
            // With an existing client only a restart is needed; the wrapper listener installed at
            // creation forwards to the new mLocationListener.
            mLocationClient?.stopLocation()
            mLocationClient?.startLocation()
        }
    }

    /**
     * 上报定位
     */
    fun startUploadLocation(longitude: Double, latitude: Double, address: String, flag: Int) {
        // Overwrites mFlag again, so a later call to this method or to reportLocationByGaoDe
        // changes which flag the pending callbacks below see.
        mFlag = flag
        model.reportLocation(
            longitude, latitude, address,
            object : RequestDataBack {
                override fun onSuccess(
                    any: Any?,
                    s: String?,
                    desc: String?,
                    code: Int,
                    tempData: Int?,
                    extMsg1: Any?,
                    extMsg2: Int
                ) {
                    // The success marker is persisted only for code 0, while the event and
                    // callback logic below runs for any response that reaches onSuccess.
                    if (code == 0) {
                        SpUtils2.putBoolean(SpKey.KEY_REPORT_LOCATION_SUCCESS, true)
                    }
                    if (mFlag == 3) {
                        if (locationCallback != null) {
                            locationCallback!!.onCallback()
                            locationCallback = null
                        }
                    }
                    LogUtil.print("${TAG}location success")
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 11:$mFlag")
                    // Same gating as the AMap failure path: flag 0 notifies the home page once per
                    // presenter lifetime, flag 1 on every upload, and flag 3 never posts an event.
                    if (mFlag != 3 && (!hasUpdateLocal || mFlag == 1)) {
                        hasUpdateLocal = true
                        SpUtils2.putBoolean(SpKey.KEY_UPLOAD_LOCATION, true)
                        LogUtil.print(TAG, "我的老家啊啊啊啊啊 12")
                        LogUtil.print(TAG, "拉取到的首页数据：tabId location 3")
                        EventBus.getDefault().post(EventLocation(mFlag))
                    }
                }

                // Only non-flag-3 uploads are handled on failure, and the event is built from the
                // flag parameter rather than mFlag; a pending flag-3 callback is not invoked here.
                override fun onFail(msg: String?, code: Int, extMsg1: Any?, extMsg2: Int) {
                    LogUtil.print(TAG + "location fail")
                    LogUtil.print(TAG, "我的老家啊啊啊啊啊 10")
                    if (mFlag != 3) {
                        if (!hasUpdateLocal || mFlag == 1) {
                            hasUpdateLocal = true
                            SpUtils2.putBoolean(SpKey.KEY_UPLOAD_LOCATION, true)
                            LogUtil.print("拉取到的首页数据：tabId location 2")
                            EventBus.getDefault().post(EventLocation(flag))
                        }
                    }
                }
            })
    }

    /**
     * 女性请求一键招呼信息
     */
    fun girlQuickHelloRequest(resultBack: RequestDataBack) {
        model.girlQuickHelloRequest(resultBack)
    }

    /**
     * 女性发送一键招呼信息
     */
    fun girlQuickHelloSend(
        checkUserIdList: MutableList<Long>, checkVoiceId: String, checkTextId: String,
        checkPhotoId: String, resultBack: RequestDataBack
    ) {
        model.girlQuickHelloSend(
            checkUserIdList, checkVoiceId, checkTextId, checkPhotoId,
            resultBack
        )
    }

    /**
     * 首充入口
     */
    fun recharge(event: EventRechargeSend) {
        LogUtil.print("首充支付2")
        // The tracking call runs before the activity check, so it is recorded even when the
        // purchase is abandoned because the top page is finishing.
        ShenCeTrackHelper.recharge(event.source, true)
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            LogUtil.print("首充支付3")
            LogUtil.print("首充入口 start recharge receiver 1")
            return
        }
        LogUtil.print("首充支付4：${event.goodsId}_${event.payType}")
        LogUtil.print("首充入口 start recharge receiver 2")
        // goodsType 0 routes to the normal pay flow and 1 to the gift flow; any other value does
        // nothing.
        when (event.goodsType) {
            0 -> {
                // 普通支付，监听回调
                payOrderNormal(activity, event)
            }
            1 -> {
                payOrderGift(activity, event)
            }
        }
    }

    /**
     * 普通商品支付
     */
    private fun payOrderNormal(topActivity: Activity, it: EventRechargeSend) {
        // Only orderDone equal to 1 counts as success; any other value is dropped without
        // notifying the page, and success is reported to the home page's rechargeWebHelper only if
        // the paying activity is still alive.
        PayManager.request(
            topActivity,
            it.goodsId,
            it.payType,
            it.extraInfo,
            { msg, orderDone ->
                if (orderDone != 1) {
                    LogUtil.print("首充支付5")
                    LogUtil.print("首充入口 start recharge receiver 3")
                    return@request
                }
                val homePage = HomePageData.page
                if (AppUtils.isPageFinish(topActivity)) {
                    LogUtil.print("首充入口 start recharge receiver 4")
                    return@request
                }
                // 首充
                homePage?.rechargeWebHelper?.paySuccess()
            })
    }

    /**
     * 礼包商品支付
     */
    private fun payOrderGift(topActivity: Activity, it: EventRechargeSend) {
        // Unlike the normal flow, both outcomes are forwarded to htmlTaskHelper: 1 calls
        // paySuccess, any other value calls payFail with the message, unless the activity has
        // finished.
        PayManager.requestGift(
            topActivity,
            it.goodsId,
            it.payType,
            it.extraInfo,
            { msg, orderDone ->
                val homePage = HomePageData.page
                if (AppUtils.isPageFinish(topActivity)) {
                    LogUtil.print(TAG, "弹窗礼包支付 homePage is finish")
                    return@requestGift
                }
                when (orderDone) {
                    1 -> {
                        homePage?.htmlTaskHelper?.paySuccess()
                    }
                    else -> {
                        homePage?.htmlTaskHelper?.payFail(msg)
                    }
                }
            })
    }

    /**
     * 初始化弹窗，详情，未读相关
     */
    fun initHtmlInfo() {
        // 只执行一次
        if (hasInitHtmlInfo) {
            return
        }
        // Set before the request so overlapping calls do not issue duplicate requests while one is
        // in flight.
        hasInitHtmlInfo = true
        model.requestHtmlInfo(object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                s: String?,
                desc: String?,
                code: Int,
                tempData: Int?,
                extMsg1: Any?,
                extMsg2: Int
            ) {
                // The result is stored as Gson JSON under KEY_HTML and HtmlHelper is reset so it
                // re-reads it. A success whose body is not HtmlInfo stores nothing but leaves the
                // guard set.
                if (any != null && any is HtmlInfo) {
                    val bean = Gson().toJson(any)
                    SpUtils2.putString(SpKey.KEY_HTML, bean)
                    HtmlHelper.resetInit()
                }
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, extMsg2: Int) {
                hasInitHtmlInfo = false
            }
        })
    }

    /**
     * 初始化任务
     */
    fun initTask(event: EventInitTask) {
        // Only the HTML task type is handled: clearing the guard first makes initHtmlInfo refetch
        // even if it already succeeded.
        when (event.type) {
            InitTaskType.HTML -> {
                hasInitHtmlInfo = false
                initHtmlInfo()
            }
            else -> {

            }
        }
    }

    /**
     * 查询会话用户的基础信息
     */
    fun requestConversationBaseInfo(userIdList: MutableList<String>, resultBack: RequestDataBack) {
        model.requestConversationBaseInfo(userIdList, resultBack)
    }

    /**
     * 请求首充商品并显示首充弹窗
     */
    fun showRechargeFirst(flag: Int, source: String) {
        LogUtil.print("啦啦啦first 9")
        model.getFirstPayGoodsListApp(object : RequestDataBack {
            override fun onSuccess(
                bean: Any?,
                tips: String?,
                desc: String?,
                requestCode: Int,
                errCode: Int?,
                extMsg1: Any?,
                tempData: Int
            ) {
                LogUtil.d("首充数据信息返回：$bean")
                // Any previously shown dialog is released before the new one is created; the
                // dialog is only shown if the response body is a RechargeFirstInfo.
                closeRechargeFirst()
                LogUtil.print("啦啦啦first success 1")
                if (bean is RechargeFirstInfo) {
                    LogUtil.print("啦啦啦first success 2")
                    rechargeDialog = RechargeDialog().also { it.show(bean, flag, source) }
                }
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, tempData: Int) {
                LogUtil.d("首充数据信息返回：$msg")
                LogUtil.print("啦啦啦first fial")
            }
        })
    }

    fun closeRechargeFirst() {
        if (rechargeDialog != null) {
            // Close and clear are posted, so they run after the current call returns and act on
            // whatever rechargeDialog holds at that moment, not necessarily the dialog present
            // when this was called.
            ZyBaseAgent.HANDLER.post {
                rechargeDialog?.close()
                rechargeDialog = null
            }
        }
    }

    /**
     * 更新头部的提示信息
     */
    fun updateTopTitleInto() {
        // The callback ignores both outcomes; any effect of this request lies in the model.
        model.updateTopTitleInto(object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                s: String?,
                desc: String?,
                code: Int,
                tempData: Int?,
                extMsg1: Any?,
                extMsg2: Int
            ) {
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, extMsg2: Int) {
            }
        })
    }

    override fun requestDailySign(resultBack: RequestDataBack) {
        model.requestDailySign(resultBack)
    }

    override fun reportDailySign(resultBack: RequestDataBack) {
        model.reportDailySign(resultBack)
    }

    override fun requestReciprocal() {
        model.requestReciprocal(object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                msg: String?,
                desc: String?,
                requestCode: Int,
                errCode: Int?,
                extMsg1: Any?,
                tempData: Int
            ) {
                LogUtil.d("requestReciprocal_onSuccess:$any")
                if (any != null && any is ReciprocalUrlInfo) {
                    val bean: ReciprocalUrlInfo = any
                    val urlList = bean.a
                    // Playback targets the current top activity and is skipped if that page is
                    // finishing.
                    val topActivity = ZyBaseAgent.getActivity()
                    if (AppUtils.isPageFinish(topActivity)) {
                        return
                    }
                    // The default gift player comes from IMNAppUtil, but an AnswerActivity or
                    // CallActivity on top supplies its own; with none available every effect is
                    // dropped.
                    var giftPlayHelper: GiftPlayHelper? = IMNAppUtil.getGiftPlay()
                    if (topActivity is AnswerActivity) {
                        giftPlayHelper = topActivity.giftPlayHelper
                    } else if (topActivity is CallActivity) {
                        giftPlayHelper = topActivity.callPresenter.giftPlayHelper
                    }
                    if (giftPlayHelper == null) {
                        return
                    }
                    // Each entry of a is checked for ".mp4". Video effects play only from a file
                    // already present in the "reciprocalVideo" cache and nothing is downloaded
                    // here, while other entries are queued by their string directly; 11 and 12 are
                    // passed to addTask unchanged.
                    val downloadHelper = VideoDownloadHelper("reciprocalVideo")
                    for (url in urlList) {
                        LogUtil.print("当前的特效地址信息：$url")
                        if (url.contains(".mp4")) {
                            // 视频特效只播放已缓存的文件
                            val video = downloadHelper.getCacheFile(url)
                            if (video != null && video.exists()) {
                                val path = video.absolutePath
                                giftPlayHelper.addTask(path, 11)
                            }
                        } else {
                            giftPlayHelper.addTask(url, 12)
                        }
                    }
                }
            }

            override fun onFail(msg: String?, flag: Int, extMsg1: Any?, tempData: Int) {
                LogUtil.d("requestReciprocal_fail:$msg")
            }
        })
    }

    /**
     * 挂断并重置通话房间
     */
    fun restCallRoom() {
        // Both outcomes are only logged; the caller gets no result back.
        model.hang(object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                s: String?,
                desc: String?,
                code: Int,
                errCode: Int?,
                extMsg1: Any?,
                extMsg2: Int
            ) {
                LogUtil.d("IM初始化流程_restCallRoom success")
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, extMsg2: Int) {
                LogUtil.d("IM初始化流程_restCallRoom fail")
            }

        })
    }

    override fun updateTopFamily() {
        // Three gates must all pass before any request: UI type UI11, a non-null init info with n1
        // true, and Constants.showHomeFamilyEnter; otherwise nothing is posted.
        if (InitConfig.UI_TYPE != AppUiType.UI11) {
            return
        }
        val initInfo = HomeInit.getInitInfo() ?: return
        if (!initInfo.n1) {
            return
        }
        // 家族关闭
        if (!Constants.showHomeFamilyEnter) {
            return
        }
        model.requestFamilyTopInfo(object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                s: String?,
                desc: String?,
                code: Int,
                tempData: Int?,
                extMsg1: Any?,
                extMsg2: Int
            ) {
                LogUtil.d("${TAG}requestFamilyTopInfo success")
                // Code 0 posts EventHomeFamily with the bean, or with null if the body is not a
                // FamilyTabInfo. A non-zero code posts nothing, while a failure posts null so
                // listeners can hide the family entry.
                if (code == 0) {
                    if (any != null && any is FamilyTabInfo) {
                        val bean: FamilyTabInfo = any
                        val event = EventHomeFamily(bean)
                        EventBus.getDefault().post(event)
                    } else {
                        val event = EventHomeFamily(null)
                        EventBus.getDefault().post(event)
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, extMsg1: Any?, extMsg2: Int) {
                LogUtil.d("${TAG}requestFamilyTopInfo fail")
                val event = EventHomeFamily(null)
                EventBus.getDefault().post(event)
            }
        })
    }

    /**
     * 获取第一次收到视频奖励的未领取提现金额
     */
    fun getCashRedPackageInfo(resultBack: RequestDataBack) {
        model.getCashRedPackageInfo(resultBack)
    }

    /**
     * im 页面信息查询
     */
    fun getImPageIfo(userId: String, resultBack: RequestDataBack) {
        model.getImPageInfo(userId, resultBack)
    }

    override fun onDestroy() {
        // Clearing this lets the next flag-0 report post EventLocation again. The location client
        // is destroyed but the field keeps the reference, so a later getLocation call takes the
        // restart branch with that client.
        hasUpdateLocal = false
        if (mLocationClient != null) {
            mLocationClient?.onDestroy()
        }
        // Removing the shared Runnable cancels any pending singleRequest retry; it is nulled so a
        // later failure creates a new one.
        singleTryTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            singleTryTask = null
        }
        // Unlike closeRechargeFirst, the dialog is closed immediately here rather than posted.
        if (rechargeDialog != null) {
            rechargeDialog?.close()
            rechargeDialog = null
        }
        model.onDestroy()
    }
}
