/*
 * Exposes app-wide persisted values as properties delegated to Preference. Each property has a
 * storage key and a default, and the default's type fixes the property's type. For example,
 * mUserId is a Long read under "user_id" with default 0. Reads and assignments go through the
 * delegate, so this object holds no backing fields of its own.
 */
package com.callenia.baselibrary.utils

/**
 * 简单缓存数据处理类
 */
object CacheDataUtils {

    /**
     * 时间戳
     */
    var timestamp by Preference("timestamp", 0L)

    /**
     * 用户id
     */
    var mUserId by Preference("user_id", 0L)

    /**
     * The key string matches the property name, and the default false makes this a Boolean.
     */
    var showCustomerPermission by Preference("showCustomerPermission", false)

    /**
     * 用户性别
     */
    var mSex by Preference("sex", 0)

    /**
     * 邀请码
     */
    var inviteInfo by Preference("inviteInfo", "")

    /**
     * 获取重启 isRestart
     */
    var reRunKey by Preference("reRunKey", "")

    /**
     * 渠道key用来保存 对应渠道
     */
    var channelKey by Preference("channelKey", "")

    /**
     * 应用是否在前台
     */
    var isAppFront by Preference("isAppFront", true)

    /**
     * 前台用户在哪个页面
     */
    var appOnFrontPage by Preference("appOnFrontPage", "")

    /**
     * 后台台用户在哪个页面
     */
    var appOnBackGroundPage by Preference("appOnBackGroundPage", "")

    /**
     * 通话中通知栏数据
     */
    var notifyCallingInfo by Preference("notifyCallingInfo", "")

    /**
     * 是否已经登录过
     */
    var loginState by Preference("loginState", false)

    /**
     * 本地保存设备繁忙数据
     */
    var lineBusyData by Preference("lineBusyData", "")

    /**
     * 本地保存dynamicId列表数据
     */
    var dynamicIdList by Preference("dynamicIdList", "")

    /**
     * 是否禁止送礼
     */
    var forbidSendGift by Preference("forbidSendGift", false)

    /**
     * 邀请加入的家族id
     */
    var inviteFamilyId by Preference("inviteFamilyId", "")
}
