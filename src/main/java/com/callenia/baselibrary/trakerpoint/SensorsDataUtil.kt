/*
 * Collects device identifiers into a read-only map and provides helpers for the local event
 * tracker: merging JSON, resetting the PointListSp cache every 12 hours, formatting a timestamp,
 * and building a Throwable that describes a failed interface call. The identifier getters ask
 * TrackAgent first and then fall back to the Umeng DeviceConfig. getDeviceInfo combines their
 * results with the app version and channel. The only value these methods persist is the last clear
 * time, which is stored in PointListSp.
 */
package com.callenia.baselibrary.trakerpoint

import android.content.Context

import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.trakerpoint.trackerdb.PointListSp
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.umeng.commonsdk.statistics.common.DeviceConfig

import java.util.Collections

import org.json.JSONObject

object SensorsDataUtil {
    /**
     * 获取设备信息
     */
    fun getDeviceInfo(context: Context?): Map<String, String>? {
        // The keys d to g sit in the same JSON object as the a, b, c and h that TrackerPoint adds,
        // so any new key must not reuse one of those letters.
        val deviceInfo: MutableMap<String, String> = HashMap()
        //App版本信息
        val version = SystemUtil.getAppVer()
        deviceInfo["d"] = version
        // 渠道
        val channel = ConfigValue.CHANNEL
        deviceInfo["e"] = channel
        // imei
        val imei = getImei(context)
        deviceInfo["f"] = imei
        //设备id 安卓id
        val androidId = getAndroidId(context)
        deviceInfo["g"] = androidId
        // The map is wrapped as unmodifiable so that code holding it cannot change the stored
        // device info.
        return Collections.unmodifiableMap(deviceInfo)
    }

    /**
     * 获取 设备号 Imei ， 依次从 TrackAgent、友盟 DeviceConfig 获取。
     */
    fun getImei(context: Context?): String {
        var mImei: String = ""
        // Each source is called twice, once to test it and once to read it. TrackAgent and
        // DeviceConfig.getDeviceId are skipped only when they return an empty string, and the last
        // two sources only when they return null. If every test fails, the result is an empty
        // string.
        mImei = if (TrackAgent.getImei() != "") {
            TrackAgent.getImei()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            DeviceConfig.getImei(context)
        } else if (DeviceConfig.getImeiNew(context) != null) {
            DeviceConfig.getImeiNew(context)
        } else {
            ""
        }
        LogUtil.d("统计的用户设备 Imei :$mImei")
        return mImei
    }

    /**
     * 获取 设备号 AndroidId ， 优先从 TrackAgent 获取，其次从友盟 DeviceConfig 获取。
     */
    fun getAndroidId(context: Context?): String {
        var mAndroidId: String = ""
        mAndroidId = if (TrackAgent.getAndroidId() != "") {
            TrackAgent.getAndroidId()
        } else if (DeviceConfig.getAndroidId(context) != null) {
            DeviceConfig.getAndroidId(context)
        } else {
            ""
        }
        LogUtil.d("统计的用户设备 Imei :$mAndroidId")
        return mAndroidId
    }

    /**
     * merge two JsonObject
     *
     * @param source
     * @param dest
     */
    fun mergeJSONObject(source: JSONObject, dest: JSONObject) {
        LogUtil.d("mergeJSONObject 参数：$source-$dest")
        try {
            // Each key of source is written into dest and replaces any value with the same name:
            // source {b: x} with dest {a: 1, b: y} leaves dest as {a: 1, b: x}. An exception stops
            // the loop, so dest may end up only partly merged.
            val keys: Iterator<*> = source.keys()
            var key: String
            while (keys.hasNext()) {
                key = keys.next() as String
                dest.put(key, source[key])
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据时间，进行缓存文件 PointListSp 的清除操作。
     */
    fun isPointSpClear(currentTime: Long) {
        val hourDiffer: Double
        // 上一次清除文件的时间
        val lastSaveTime: Long = PointListSp.getInstance().getLong("zy_point_to_repeat_time", 0)
        // Milliseconds are converted to hours as a double, so a gap of 43,200,000 ms gives 12.0
        // and triggers a clear. With no stored time the default is 0, which makes the gap the
        // whole epoch time, so the first call clears.
        hourDiffer = (currentTime - lastSaveTime) * 1.0 / (60 * 60 * 1000)
        if (hourDiffer >= 12) { //是否超过12小时清除一次文件
            PointListSp.getInstance().clear()
            PointListSp.getInstance().saveLong("zy_point_to_repeat_time", currentTime)
            LogUtil.d("自定义打点：clear PointListSp 缓存文件：" + lastSaveTime + "---" + currentTime + "---" + hourDiffer)
        } else {
            // The time is stored only when the file is cleared, so the 12-hour window runs from
            // the last clear.
            LogUtil.d("自定义打点：小于24小时：" + lastSaveTime + "---" + currentTime + "---" + hourDiffer)
        }
    }

    /**
     * 返回当前的时间
     */
    fun getCurrentDate(): String {
        return SystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 自定义异常参数不返回结果的框架参数
     */
    fun setCustomExceptionNoResult(context: Context?, interfaceName: String,
                                   customMsg: String, throwableMsg: String, errorCode: Int): Throwable {
        val userId = CacheData.mUserId.toString()
        setCustomExceptionParams(context, interfaceName)
        // 上传异常
        val hashMap = HashMap<String, String>()
        hashMap.put("interfaceName", interfaceName)
        hashMap.put("currentTime", getCurrentDate())
        hashMap.put("userId", userId)
        hashMap.put("customMsg", customMsg)
        hashMap.put("throwableMsg", throwableMsg)
        hashMap.put("code", errorCode.toString())
        LogUtil.d("自定义异常 hashMap：接口名 $hashMap")
        // The Throwable is returned, not thrown. Its message is the map's toString with the six
        // entries as key=value pairs, and the caller decides whether to throw it or log it.
        return Throwable(hashMap.toString())
    }

    /**
     * 自定义异常的部分参数
     */
    fun setCustomExceptionParams(context: Context?, interfaceName: String) {
        LogUtil.d("自定义异常参数：接口名 $interfaceName")
        val userId = CacheData.mUserId.toString()
    }

}
