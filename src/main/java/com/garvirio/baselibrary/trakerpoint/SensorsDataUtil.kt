/*
 * Gathers device identifiers and app details for event tracking, and holds helpers for JSON
 * merging and pretty-printing, expiring the point cache, scheduling a delayed track call and
 * building exception objects. Each identifier getter takes the first usable value from a fixed
 * chain of sources. The object keeps no state of its own: shared values live in PointListSp,
 * CacheData and TrackAgent, which these methods read and write. getDeviceInfo draws on getImei and
 * getAndroidId, and the exception builders call setCustomExceptionParams and getCurrentDate, whose
 * pattern is Y_M_D_H_M_S.
 */
package com.garvirio.baselibrary.trakerpoint

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.garvirio.baselibrary.track.TrackAgent
import com.garvirio.baselibrary.trakerpoint.trackerdb.PointListSp
import com.garvirio.baselibrary.utils.CacheData
import com.garvirio.baselibrary.utils.ConfigValue
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.MD5Utils
import com.garvirio.baselibrary.utils.SystemUtil
import com.umeng.commonsdk.statistics.common.DeviceConfig
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONObject

object SensorsDataUtil {

    const val Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss"
    const val YYYY_MM_DD = "yyyy-MM-dd"

    /**
     * Builds a four-entry map from the app version, the channel, the getImei result and the
     * getAndroidId result. The returned view is read-only, so a caller that tries to put into it
     * gets UnsupportedOperationException.
     */
    fun getDeviceInfo(context: Context?): Map<String, Any> {
        val deviceInfo = HashMap<String, Any>()
        deviceInfo["d"] = SystemUtil.getAppVer(context)
        deviceInfo["e"] = ConfigValue.getCHANNEL()
        deviceInfo["f"] = getImei(context)
        deviceInfo["g"] = getAndroidId(context)

        return Collections.unmodifiableMap<String,Any>(deviceInfo)
    }

    fun getImei(context: Context?): String {
        // 获取设备 IMEI
        var imei = ""
        // Sources are tried in priority order and the first hit wins: the TrackAgent value, then
        // the DeviceConfig device id, then its two IMEI lookups. If none applies the result stays
        // an empty string. Each branch calls its source twice, once to test and once to read.
        if (TrackAgent.getImei() != "") {
            imei = TrackAgent.getImei()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            imei = DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            imei = DeviceConfig.getImei(context)
        } else if (DeviceConfig.getImeiNew(context) != null) {
            imei = DeviceConfig.getImeiNew(context)
        }
        LogUtil.d("统计的用户设备 Imei :$imei")
        return imei
    }

    fun getAndroidId(context: Context?): String {
        var aid = ""
        // Uses the same first-hit pattern with two sources, the TrackAgent value and then the
        // DeviceConfig Android ID, and returns an empty string when neither applies.
        if (TrackAgent.getAndroidId() != "") {
            aid = TrackAgent.getAndroidId()
        } else if (DeviceConfig.getAndroidId(context) != null) {
            aid = DeviceConfig.getAndroidId(context)
        }
        LogUtil.d("统计的用户设备 Imei :$aid")
        return aid
    }

    /**
     * 按优先级依次获取设备标识
     */
    fun getID(context: Context?): String {
        var id = ""

        // Six sources are tried in turn, so a device without IMEI access can still fall back to
        // its MAC or Android ID. When several identifiers exist, this order decides which one
        // wins, so reordering changes the ID reported for the same device.
        if (TrackAgent.getDeviceId() != "") {
            id = TrackAgent.getDeviceId()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            id = DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getDeviceIdForGeneral(context) != "") {
            id = DeviceConfig.getDeviceIdForGeneral(context)
        } else if (DeviceConfig.getMac(context) != "") {
            id = DeviceConfig.getMac(context)
        } else if (DeviceConfig.getAndroidId(context) != null) {
            id = DeviceConfig.getAndroidId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            id = DeviceConfig.getImei(context)
        }
        LogUtil.d("统计的用户设备 Id:$id")
        return id
    }

    /**
     * 获取 Android ID
     * @param mContext Context
     * @return String
     */
    fun getAndroidID(mContext: Context): String {
        var mAndroidID = ""
        // If the settings lookup throws, the exception is only printed and the method returns the
        // initial empty string.
        try {
            mAndroidID = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return mAndroidID
    }

    /**
     * 根据硬件信息生成设备ID
     */
    private fun generateUniqueDeviceId(context: Context): String {
        //基于Android ID
        var androidID: String? = ""
        context.contentResolver?.let {
            androidID = Settings.Secure.getString(it, Settings.Secure.ANDROID_ID)
        }
        //基于Mac地址
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val macAddress: String = wifiManager.connectionInfo.macAddress
        //基于硬件信息拼接算法
        val hardwareDeviceId = getHardwareDeviceId()

        //合并所有关键字符串
        val deviceIdContent = StringBuilder()
        // Each part is appended only when it is non-empty, so the hashed input is whatever subset
        // is available. For example, with no Android ID and an empty MAC, only the hardware id is
        // hashed.
        if (!TextUtils.isEmpty(androidID)) {
            deviceIdContent.append(androidID)
        }
        if (!TextUtils.isEmpty(macAddress)) {
            deviceIdContent.append(macAddress)
        }
        if (!TextUtils.isEmpty(hardwareDeviceId)) {
            deviceIdContent.append(hardwareDeviceId)
        }
        var deviceId = MD5Utils.getMD5String(deviceIdContent.toString())
        // If hashing yields nothing, a random UUID with its dashes removed is used instead, so the
        // result then differs on every call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "").replace(" ", "")
        }
        return deviceId
    }

    /**
     * 根据硬件信息算法生成设备ID
     */
    private fun getHardwareDeviceId(): String {
        // Builds a digit string of "35" followed by one digit per build field, each being that
        // field's length modulo 10. For example, a 12-character MODEL contributes 2.
        val devIDShort = "35" +
                ( Build.BOARD.length % 10) +
                ( Build.BRAND.length % 10) +
                ( Build.CPU_ABI.length % 10) +
                ( Build.DEVICE.length % 10) +
                ( Build.DISPLAY.length % 10) +
                ( Build.HOST.length % 10) +
                ( Build.ID.length % 10) +
                ( Build.MANUFACTURER.length % 10) +
                ( Build.MODEL.length % 10) +
                ( Build.PRODUCT.length % 10) +
                ( Build.TAGS.length % 10) +
                ( Build.TYPE.length % 10) +
                ( Build.USER.length % 10) //13 位

        try {
            // SERIAL is read by reflection. The hashes of the digit string and of the serial
            // become the two halves of a UUID, printed as 32 hex characters without dashes. If the
            // field can't be read, the catch uses a fixed second half, so the id then depends only
            // on the build field lengths.
            val serial = android.os.Build::class.java.getField("SERIAL").get(null).toString()
            //使用serial号
            return UUID(devIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString().replace("-", "")
        } catch (exception: Exception) {
            //无法获取serial时使用固定值
            return UUID(devIDShort.hashCode().toLong(), -905839116L)
                .toString().replace("-", "")
        }

    }


    ///////////////////////// json工具 /////////////////////////

    //追加制表符缩进
    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        try {
            var i = 0
            // Appends indent tab characters; an indent of zero or below appends nothing.
            while (indent > 0 && i < indent) {
                ++i
                sb.append('\t')
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 格式化输出gson
     * @param jsonObj
     */
    fun formatGson(jsonObj: JSONObject): String {
        // Round-trips the object through its JSON text so Gson can write it out pretty-printed.
        // Any parse or serialization failure returns an empty string.
        return try {
            val endGson: Gson = GsonBuilder().setPrettyPrinting().create()
            endGson.toJson(JsonParser().parse(jsonObj.toString()))
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * 将source的所有键值合并到dest
     */
    fun mergeJSONObject(source: JSONObject, dest: JSONObject) {
        LogUtil.d("mergeJSONObject 参数：$source-$dest")
        try {
            // A key present in both objects is overwritten in dest with the source value. dest is
            // changed in place and source is left unchanged. An exception stops the loop and
            // leaves dest partly merged.
            val sourceIt = source.keys()
            while (sourceIt.hasNext()) {
                val sourceKey = sourceIt.next()
                dest.put(sourceKey, source.get(sourceKey))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 判断是否需要清空 PointListSp 缓存
    fun isPointSpClear(context: Context?, timeStamp: Long) {
        // When no time has been saved, the stored value defaults to 0. This puts the gap far above
        // 12 hours, so the first call clears the cache and records the timestamp.
        val pointToRepeatTime = PointListSp.getInstance(context).getLong(
            "zy_point_to_repeat_time",
            0
        )
        // Converts the millisecond gap to hours. For example, 43,200,000 ms gives exactly 12.0,
        // which is enough to clear.
        val second = (timeStamp - pointToRepeatTime) * 1.0 / (1000 * 60 * 60) // 单位：小时
        if (second >= 12) {
            PointListSp.getInstance(context).clear()
            PointListSp.getInstance(context)
                .saveLong("zy_point_to_repeat_time", timeStamp)
            LogUtil.d("自定义打点：clear PointListSp 缓存文件：$pointToRepeatTime---$timeStamp---$second")
        } else {
            // 不清空，也不改记录的时间：12 小时从上次清空算起
            LogUtil.d("自定义打点：小于24小时：$pointToRepeatTime---$timeStamp---$second")
        }
    }

    fun uploadPointTimer(eventName: String?, logTag: String?, isRepeat: Boolean) {
        // 计时上传判断
        try {
            // A new Timer, and with it a new background thread, is made on every call, so calling
            // several times queues several independent uploads.
            val timer = Timer()
            LogUtil.logLogic("Home onResume 初始化定时器")
            // 3分钟后上传
            timer.schedule(object :TimerTask(){
                override fun run() {
                    TrackerPoint.getInstance().track(eventName, logTag, isRepeat)
                    LogUtil.d("自定义打点停留3分钟上传：$eventName $logTag")
                    LogUtil.logLogic("Home onResume 聊天頁面定時器")
                    if (timer != null) {
                        timer.purge()
                        timer.cancel()
                    }
                }
            },180000L)

        } catch (e: Exception) {
            LogUtil.d("自定义打点停留3分钟上传异常：$eventName $logTag---$e")
        }
    }

    fun getCurrentDate(): String {
        // Formats the current wall-clock time with the Y_M_D_H_M_S pattern. The exception builders
        // use it for the currentTime field.
        return SystemUtil.getDate(System.currentTimeMillis(), Y_M_D_H_M_S)
    }

    /**
     * 自定义异常打点
     * @param interfaceName 接口名称
     * @param results 状态
     */
    fun setCustomException(context: Context?, interfaceName: String, results: String): Throwable {
        // The Throwable is returned, not thrown, and its message is the map's toString in
        // {key=value, ...} form. HashMap keeps no key order, so the order of fields in the message
        // may vary. The user id comes from CacheData at the time of the call.
        val userId = CacheData.mUserId.toString()
        setCustomExceptionParams(context, interfaceName)
        val map = HashMap<String, String>()
        map["interfaceName"] = interfaceName
        map["currentTime"] = getCurrentDate()
        map["userId"] = userId
        map["result"] = results
        LogUtil.d("自定义异常 hashMap：接口名 $map")
        return Throwable(map.toString())
    }

    /**
     * Works like setCustomException, but records a custom message, the original throwable message
     * and the numeric code as text instead of a result string.
     */
    fun setCustomExceptionNoResult(context: Context?, interfaceName: String, customMsg: String, throwableMsg: String, code: Int): Throwable {
        val userId = CacheData.mUserId.toString()
        setCustomExceptionParams(context, interfaceName)
        val map = HashMap<String, String>()
        map["interfaceName"] = interfaceName
        map["currentTime"] = getCurrentDate()
        map["userId"] = userId
        map["customMsg"] = customMsg
        map["throwableMsg"] = throwableMsg
        map["code"] = code.toString()
        LogUtil.d("自定义异常 hashMap：接口名 $map")
        return Throwable(map.toString())
    }

    /**
     * Only logs the interface name. Both exception builders call it before building their maps.
     */
    fun setCustomExceptionParams(context: Context?, interfaceName: String) {
        LogUtil.d("自定义异常参数：接口名 $interfaceName")
        CacheData.mUserId.toString()
    }
}
