/*
 * Keeps the home activity link and the three beauty levels in Preference-backed properties, so
 * they persist between runs. User id, sex and image host are read straight from CacheData fields,
 * and nothing is stored here.
 */
package zyxd.fish.live.config

import com.callenia.baselibrary.utils.Preference
import zyxd.fish.live.data.CacheData

/**
 * 应用配置：当前用户、图片地址、美颜等级、首页活动图
 */
object AppConfig {

    /**
     * 首页活动广告图的链接，活动图下载保存后写入
     */
    @JvmStatic
    var homeActivityUrl: String by Preference("homeActivityUrl", "")

    /**
     * 美颜、美白、红润等级（0-100），重置时为100
     */
    @JvmStatic
    var beautyLevel: Int by Preference("beautyLevel", 100)

    @JvmStatic
    var whiteLevel: Int by Preference("whiteLevel", 100)

    @JvmStatic
    var ruddyLevel: Int by Preference("ruddyLevel", 100)

    @JvmStatic
    fun getUserId(): Long = CacheData.mUserId

    /**
     * Returns the same value as getUserId, since both read CacheData.mUserId.
     */
    @JvmStatic
    fun getCurrentUserId(): Long = CacheData.mUserId

    /**
     * 性别：0 女，1 男
     */
    @JvmStatic
    fun getSex(): Int = CacheData.mSex

    /**
     * 图片地址（oss），为空时调用方用默认地址
     */
    @JvmStatic
    fun getPicHost(): String = CacheData.mOssPath

    /**
     * Returns the same value as getPicHost, since both read CacheData.mOssPath.
     */
    @JvmStatic
    fun getImageHost(): String = CacheData.mOssPath
}
