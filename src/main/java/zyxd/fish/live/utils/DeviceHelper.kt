/*
 * Collects device identifiers from several SDKs (ReYun Tracking, MdidSdkHelper, Umeng and Huawei's
 * advertising-id client) and picks one to report. Each init method runs asynchronously and, on
 * success, writes its id into its own SpUtils2 key. getId later reads those keys in a
 * brand-dependent order, so it can only find ids that an init has already stored. The chosen id is
 * mirrored into CacheData.deviceId, which becomes the fallback when no key holds a usable value.
 * On the check server every entry point returns early, and getId returns the string "null".
 */
package zyxd.fish.live.utils

import android.text.TextUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import zyxd.fish.live.manager.InitConfig

object DeviceHelper {

    private const val TAG = "DeviceHelper_"
    private const val INVALID_DEVICE = "00000000-0000-0000-0000-000000000000"
    // 无效的设备号list
    private val emptyList = mutableListOf("null", "NULL", "unknown", "UNKNOWN",
        "unKnow", INVALID_DEVICE)

    // 上次调用init的时间
    private var lastStartInitTime = 0L

    /**
     * 获取设备号
     *
     * 逻辑>>
     * 华为手机优先读取华为设备号，其他手机优先读取热云设备号
     * 都没有获取到时使用缓存的设备号
     */
    fun getId(): String? {
        if (AppInit.isCheckServer()) {
            // 如果是审核服，不上报设备号
            LogUtil.d(TAG, "xx_：" + "isCheckServer")
            return "null"
        }
        var result: String? = null
        if (ConfigValue.isHuaweiOrHonor()) {
            result = getHuaWeiId()
        } else {
            result = getNorMalId()
        }
        // getNorMalId and getHuaWeiId return "unKnow" when no source matches, and isEmpty treats
        // that as empty, so the last cached id is used instead. A found id overwrites that cache
        // for later fallbacks.
        if (isEmpty(result)) {
            result = CacheData.deviceId
        } else {
            CacheData.deviceId = result!!
        }
        LogUtil.d(TAG, "xx_：$result")
        return result
    }

    // 正常获取deviceId 或者 非华为手机
    // 读取顺序：热云 联盟 友盟 华为
    private fun getNorMalId(): String {
        var result = SpUtils2.getString(
            SpKey.KEY_DEVICE_RE_YUN,
            "unKnow"
        )
        // Sources here are accepted if they are merely non-empty, unlike getHuaWeiId, which also
        // requires AppUtils.isOaid.
        if (!isEmpty(result)) { // 热云作为默认
            LogUtil.d(TAG, "xx_：热云")
            CacheData.deviceFrom = "热云"
        } else {
            result = SpUtils2.getString(SpKey.KEY_DEVICE_MD_ID, "unKnow")
            if (!isEmpty(result)) {
                LogUtil.d(TAG, "xx_：联盟")
                CacheData.deviceFrom = "联盟"
            } else {
                result = SpUtils2.getString(SpKey.KEY_DEVICE_UM, "unKnow")
                if (!isEmpty(result)) {
                    LogUtil.d(TAG, "xx_：友盟")
                    CacheData.deviceFrom = "友盟"
                } else {
                    // 如果热云、联盟、友盟都没有获取到，再用华为
                    result = SpUtils2.getString(SpKey.KEY_DEVICE_HUA_WEI, "unKnow")
                    if (!isEmpty(result)) {
                        LogUtil.d(TAG, "xx_：华为")
                        CacheData.deviceFrom = "华为"
                    } else {
                        result = "unKnow"
                    }
                }
            }
        }
        return result
    }

    // 华为手机获取deviceId
    // 读取顺序：华为 热云 联盟 友盟
    private fun getHuaWeiId(): String? {
        var result = SpUtils2.getString(SpKey.KEY_DEVICE_HUA_WEI, "unKnow")
        // Each source must be non-empty and pass AppUtils.isOaid. For example, a stored ReYun id
        // that fails isOaid is skipped and the MdId key is tried next.
        if (!isEmpty(result) && AppUtils.isOaid(result)) {
            LogUtil.d(TAG, "xx_：华为")
            CacheData.deviceFrom = "华为"
        } else {
            result = SpUtils2.getString(SpKey.KEY_DEVICE_RE_YUN, "unKnow")
            if (!isEmpty(result) && AppUtils.isOaid(result)) {
                LogUtil.d(TAG, "xx_：热云")
                CacheData.deviceFrom = "热云"
            } else {
                result = SpUtils2.getString(SpKey.KEY_DEVICE_MD_ID, "unKnow")
                if (!isEmpty(result) && AppUtils.isOaid(result)) {
                    LogUtil.d(TAG, "xx_：联盟")
                    CacheData.deviceFrom = "联盟"
                } else {
                    result = SpUtils2.getString(SpKey.KEY_DEVICE_UM, "unKnow")
                    if (!isEmpty(result) && AppUtils.isOaid(result)) {
                        LogUtil.d(TAG, "xx_：友盟")
                        CacheData.deviceFrom = "友盟·"
                    } else {
                        result = "unKnow"
                    }
                }
            }
        }
        return result
    }

    // 初始化热云sdk，获取oaid
    fun initReYun() {
        if (AppInit.isCheckServer()) {
            // 如果是审核服，不上报设备号
            return
        }
        LogUtil.d(TAG, "ReYun start")
        // Example: a call 1200 ms after the previous start returns here, while one 3000 ms or more
        // later starts again. The start time is stamped on the calling thread before the worker
        // starts.
        if (lastStartInitTime != 0L && (System.currentTimeMillis() - lastStartInitTime < 3000)) {
            LogUtil.d(TAG, "ReYun 正在初始化")
            return
        }
        lastStartInitTime = System.currentTimeMillis()
        // startInitReYun runs off the calling thread. Its read-back of the ids is then posted to
        // ZyBaseAgent.HANDLER after delayTime.
        Thread {
            LogUtil.d(TAG, "ReYun thread")
            startInitReYun()
        }.start()
    }

    private fun startInitReYun() {
        LogUtil.d(TAG, "ReYun start init")
        // 热云初始化
        Tracking.setDebugMode(false)
        Tracking.preInit(KBaseAgent.application, InitConfig.getReYunAppId())
        val cdu = CacheDataUtils
        cdu.reRunKey = InitConfig.getReYunAppId()
        cdu.channelKey = "ui5_tljy_vivo"
        //第一次启动获取到deviceid会有延时，不会立即获取到
        val initParameters = InitParameters()
        initParameters.appKey = InitConfig.getReYunAppId()
        initParameters.channelId = "ui5_tljy_vivo"
        val channel = ConfigValue.getCHANNEL()
        // Delay before reading the ids back, since the first launch may not have them yet. For a
        // channel containing "huawei" it is CacheData.deviceTime, or 3500 ms when that is 0. Every
        // other channel, including an empty one, waits 2500 ms.
        val delayTime = if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("huawei")) {
                val dt = CacheData.deviceTime
                (if (dt == 0) {
                    3500
                } else {
                    dt
                }).toLong()
            } else {
                3500L - 1000
            }
        } else {
            3500L - 1000
        }
        LogUtil.d(TAG, "ReYun delayTime:$delayTime")

        Tracking.initWithKeyAndChannelId(KBaseAgent.application, initParameters)
        ZyBaseAgent.HANDLER.postDelayed({
            // 读取设备号
            val deviceId = Tracking.getDeviceId()
            val oaId = Tracking.getOaid(KBaseAgent.application)
            LogUtil.d(TAG, "ReYun result oaId:$oaId")
            LogUtil.d(TAG, "ReYun result deviceId:$deviceId")
            // The deviceId is preferred over the OAID. On Huawei/Honor devices a value is stored
            // only if it also passes AppUtils.isOaid, matching the check getHuaWeiId applies when
            // reading. If neither value qualifies, the key keeps its previous value.
            if (ConfigValue.isHuaweiOrHonor()) {
                if (!isEmpty(deviceId) && AppUtils.isOaid(deviceId)) {
                    LogUtil.d(TAG, "ReYun result cache deviceId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, deviceId)
                } else if (!isEmpty(oaId) && AppUtils.isOaid(oaId)) {
                    LogUtil.d(TAG, "ReYun result cache oaId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, oaId)
                }
            } else {
                if (!isEmpty(deviceId)) {
                    LogUtil.d(TAG, "ReYun result cache deviceId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, deviceId)
                } else if (!isEmpty(oaId)) {
                    LogUtil.d(TAG, "ReYun result cache oaId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, oaId)
                }
            }
        }, delayTime)
    }

    // 初始化移动联盟sdk
    fun initMdId() {
        if (AppInit.isCheckServer()) {
            // 如果是审核服，不上报设备号
            return
        }
        try {
            LogUtil.d(TAG, "MdId start")
            // The id is cached only when the callback's boolean is true and the OAID is non-empty;
            // otherwise nothing is written. Exceptions thrown by InitSdk itself are caught below
            // and logged.
            MdidSdkHelper.InitSdk(KBaseAgent.context.applicationContext, true) { z, idSupplier ->
                val mdId = idSupplier?.getOAID()
                LogUtil.d(TAG, "MdId result:" + z + " " + mdId)
                if (z && !isEmpty(mdId)) {
                    LogUtil.d(TAG, "MdId cache")
                    SpUtils2.putString(SpKey.KEY_DEVICE_MD_ID, mdId!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 初始化友盟sdk
    fun initUm() {
        if (AppInit.isCheckServer()) {
            // 如果是审核服，不上报设备号
            return
        }
        LogUtil.d(TAG, "UM start")
        // On first use the SDK is configured and the OAID request waits 5000 ms. If the SDK is
        // already initialised, the request runs at once.
        if (!UMConfigure.isInit) {
            // 用来检查是否初始化过
            initUmData()
            ZyBaseAgent.HANDLER.postDelayed({
                LogUtil.d(TAG, "UM start 2")
                startInitUm()
            }, 5000)
        } else {
            LogUtil.d(TAG, "UM start 1")
            startInitUm()
        }
    }

    private fun initUmData() {
        try {
            UMConfigure.setLogEnabled(ConfigValue.openLog())
            UMConfigure.init(
                KBaseAgent.application,
                ConfigValue.getUmAppId(),
                ConfigValue.getCHANNEL(),
                UMConfigure.DEVICE_TYPE_PHONE,
                "daltavia"
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startInitUm() {
        LogUtil.d(TAG, "UM start init")
        UMConfigure.getOaid(KBaseAgent.context.applicationContext) { oaid: String? ->
            LogUtil.d(TAG, "UM result:$oaid")
            // An empty or placeholder OAID from Umeng is dropped, leaving any earlier value in
            // KEY_DEVICE_UM.
            if (!isEmpty(oaid)) {
                LogUtil.d(TAG, "UM cache")
                SpUtils2.putString(SpKey.KEY_DEVICE_UM, oaid!!)
            }
        }
    }

    fun initHuaWei() {
        if (AppInit.isCheckServer()) {
            // 如果是审核服，不上报设备号
            return
        }
        // Huawei's advertising id is fetched only on Huawei or Honor devices.
        if (!ConfigValue.isHuaweiOrHonor()) {
            return
        }
        // Runs on its own thread. Any exception from the client is caught and logged, leaving the
        // stored id unchanged.
        Thread {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(KBaseAgent.context.applicationContext)
                val mimeNumber = adInfo.id
                val isLimit = adInfo.isLimitAdTrackingEnabled
                LogUtil.d(
                    TAG, "HuaWei:$mimeNumber, isLimit=$isLimit"
                )
                // The id is stored only when the user has not limited ad tracking and it passes
                // AppUtils.isOaid. It is also copied to CacheData.numberData.
                if (!isLimit && AppUtils.isOaid(mimeNumber)) {
                    CacheData.numberData = mimeNumber
                    LogUtil.d(TAG, "HuaWei cache")
                    SpUtils2.putString(SpKey.KEY_DEVICE_HUA_WEI, mimeNumber)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun isEmpty(data: String?): Boolean {
        // True for null, "" or any exact entry of emptyList.
        return if (TextUtils.isEmpty(data)) {
            true
        } else emptyList.contains(data)
    }
}
