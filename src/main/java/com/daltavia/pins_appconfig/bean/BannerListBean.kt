/*
 * Holds the per-screen banner lists from the server, with Gson filling each field from a
 * single-letter key, a through s, via @SerializedName. Six fields are lateinit non-null lists and
 * the other thirteen are nullable with a null default. The hand-written equals, hashCode and
 * toString each read all nineteen fields. All three therefore need every lateinit list assigned
 * first, or Kotlin throws UninitializedPropertyAccessException. A new field must be added to all
 * three so that equal beans still hash alike.
 */
package com.daltavia.pins_appconfig.bean

import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.chatRedBadBanner
import com.google.gson.annotations.SerializedName

/**
 *  banner数据集合
 */
class BannerListBean {

    /**
     * 动态页
     */
    @SerializedName("a")
    lateinit var dynamicBanner: List<banner>

    /**
     * 聊天列表页
     */
    @SerializedName("b")
    lateinit var chatPageBanner: List<banner>

    /**
     * 聊天页主面板
     */
    @SerializedName("c")
    lateinit var chatPageActiveBanner: List<banner>

    /**
     * 闪屏页
     */
    @SerializedName("d")
    lateinit var splashBanner: List<banner>
    /**
     * 首页
     */
    @SerializedName("e")
    lateinit var homeActiveBanner: List<banner>

    /**
     * 首页中间banner 图
     */
    @SerializedName("f")
    var homePageBanner: List<banner> ?= null

    /**
     *   正向banner 列表
     */
    @SerializedName("g")
    lateinit var positiveBanner: List<banner>

    /**
     * 聊天任务banner
     */
    @SerializedName("h")
    var chatListTaskBanner: chatRedBadBanner ?= null

    /**
     * 个人信息
     */
    @SerializedName("i")
    var mineBanner: List<banner>? = null

    /**
     * 家族广场列表
     */
    @SerializedName("j")
    var familySquareListBanner: List<banner> ?= null

    /**
     * 家族聊天
     */
    @SerializedName("k")
    var familyChatBanner: List<banner> ?= null

    /**
     * 每日奖励
     */
    @SerializedName("l")
    var dailyRewardsBanner: List<banner>?  = null

    /**
     * 家族广场吊顶
     */
    @SerializedName("m")
    var familySquareTopBanner: List<banner>?  = null

    /**
     * 聊天主动链接 入口 banner(右上)
     */
    @SerializedName("n")
    var chatPageActiveLTBanner: List<banner>?  = null

    /**
     * 聊天主动链接 入口 banner(左下)
     */
    @SerializedName("o")
    var chatPageActiveLBBanner: List<banner>?  = null

    /**
     * 首页礼物banner
     */
    @SerializedName("p")
    var homeGiftBanner: List<banner>?  = null

    /**
     * 聊天礼物权益弹窗
     */
    @SerializedName("q")
    var chatListGiftBanner: List<banner>?  = null

    /**
     * 充值弹窗banner
     */
    @SerializedName("r")
    var rechargeBanner: List<banner>?  = null

    /**
     *  从首页礼物入口进入商城页，弹窗提示
     */
    @SerializedName("s")
    var replyGuideBanner: List<banner>?  = null

    /**
     * Structural equality: an identity match returns early, a non-BannerListBean is rejected, and
     * then fields are compared in declaration order, with the first mismatch returning false.
     * Lists compare element by element in order, so the same banners in a different order are
     * unequal, and two null nullable fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BannerListBean) return false

        // This reads this bean's and the other bean's lateinit field, so an unassigned list on
        // either side throws here rather than returning false.
        if (dynamicBanner != other.dynamicBanner) return false
        if (chatPageBanner != other.chatPageBanner) return false
        if (chatPageActiveBanner != other.chatPageActiveBanner) return false
        if (splashBanner != other.splashBanner) return false
        if (homeActiveBanner != other.homeActiveBanner) return false
        if (homePageBanner != other.homePageBanner) return false
        if (positiveBanner != other.positiveBanner) return false
        // chatListTaskBanner is a single chatRedBadBanner rather than a list, so this comparison
        // relies on that type's own equals.
        if (chatListTaskBanner != other.chatListTaskBanner) return false
        if (mineBanner != other.mineBanner) return false
        if (familySquareListBanner != other.familySquareListBanner) return false
        if (familyChatBanner != other.familyChatBanner) return false
        if (dailyRewardsBanner != other.dailyRewardsBanner) return false
        if (familySquareTopBanner != other.familySquareTopBanner) return false
        if (chatPageActiveLTBanner != other.chatPageActiveLTBanner) return false
        if (chatPageActiveLBBanner != other.chatPageActiveLBBanner) return false
        if (homeGiftBanner != other.homeGiftBanner) return false
        if (chatListGiftBanner != other.chatListGiftBanner) return false
        if (rechargeBanner != other.rechargeBanner) return false
        if (replyGuideBanner != other.replyGuideBanner) return false

        return true
    }

    /**
     * Folds the field hashes with the multiplier 31, in the same field order as equals, so equal
     * beans hash equal, and a null nullable field contributes 0. Example: an empty list hashes to
     * 1 under the List contract, so empty dynamicBanner and chatPageBanner give 1 and then 31 * 1
     * + 1 = 32. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = dynamicBanner.hashCode()
        result = 31 * result + chatPageBanner.hashCode()
        result = 31 * result + chatPageActiveBanner.hashCode()
        result = 31 * result + splashBanner.hashCode()
        result = 31 * result + homeActiveBanner.hashCode()
        // homePageBanner is the first nullable field, hence the ?: 0 fallback instead of a direct
        // hashCode call.
        result = 31 * result + (homePageBanner?.hashCode() ?: 0)
        result = 31 * result + positiveBanner.hashCode()
        result = 31 * result + (chatListTaskBanner?.hashCode() ?: 0)
        result = 31 * result + (mineBanner?.hashCode() ?: 0)
        result = 31 * result + (familySquareListBanner?.hashCode() ?: 0)
        result = 31 * result + (familyChatBanner?.hashCode() ?: 0)
        result = 31 * result + (dailyRewardsBanner?.hashCode() ?: 0)
        result = 31 * result + (familySquareTopBanner?.hashCode() ?: 0)
        result = 31 * result + (chatPageActiveLTBanner?.hashCode() ?: 0)
        result = 31 * result + (chatPageActiveLBBanner?.hashCode() ?: 0)
        result = 31 * result + (homeGiftBanner?.hashCode() ?: 0)
        result = 31 * result + (chatListGiftBanner?.hashCode() ?: 0)
        result = 31 * result + (rechargeBanner?.hashCode() ?: 0)
        result = 31 * result + (replyGuideBanner?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field by name. The lateinit lists are read here too, so logging a partly filled
     * bean throws.
     */
    override fun toString(): String {
        return "BannerListBean(dynamicBanner=$dynamicBanner, chatPageBanner=$chatPageBanner, chatPageActiveBanner=$chatPageActiveBanner, splashBanner=$splashBanner, homeActiveBanner=$homeActiveBanner, homePageBanner=$homePageBanner, positiveBanner=$positiveBanner, chatListTaskBanner=$chatListTaskBanner, mineBanner=$mineBanner, familySquareListBanner=$familySquareListBanner, familyChatBanner=$familyChatBanner, dailyRewardsBanner=$dailyRewardsBanner, familySquareTopBanner=$familySquareTopBanner, chatPageActiveLTBanner=$chatPageActiveLTBanner, chatPageActiveLBBanner=$chatPageActiveLBBanner, homeGiftBanner=$homeGiftBanner, chatListGiftBanner=$chatListGiftBanner, rechargeBanner=$rechargeBanner, replyGuideBanner=$replyGuideBanner)"
    }
}
