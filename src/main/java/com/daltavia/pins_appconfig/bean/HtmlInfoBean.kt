/*
 * Holds the web page addresses the server configures, one String per entry, filled by Gson from
 * the keys named in @SerializedName. It is Serializable, so a whole instance can go through Java
 * serialization. Twenty-one fields are private lateinit with no accessor in this class, while
 * incomeUrl, payRecordUrl and wishWallIndexWeb are public with an empty-string default. equals,
 * hashCode and toString read all twenty-four fields, so each private lateinit one must be assigned
 * first, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.daltavia.pins_appconfig.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  h5配置的网址
 */
class HtmlInfoBean : Serializable {

    /**
     * 前往分享的协议
     */
    @SerializedName("ProtocolInfoShare")
    private lateinit var protocolInfoShareUrl: String

    /**
     * 在服务协议弹窗
     */
    @SerializedName("ProtocolInfoPerson")
    private lateinit var protocolInfoPersonUrl: String

    /**
     * 个人等级
     */
    @SerializedName("levelIndexH5")
    private lateinit var levelIndexUrl: String


    /**
     *  家族成员协议
     */
    @SerializedName("familyUserAgreement")
    private lateinit var familyUserAgreementUrl: String


    /**
     *  家族长信
     */
    @SerializedName("familyLeaderletter")
    private lateinit var familyLeaderLetterUrl: String


    /**
     *  装扮地址
     */
    @SerializedName("DressOfMy")
    private lateinit var dressOfMyUrl: String


    /**
     * 赠送礼物记录跳转
     */
    @SerializedName("goldLog")
    private lateinit var goldLog: String

    /**
     * Nothing in the class assigns this private lateinit field, so it gets its value from
     * deserialization of the IntimacyH5 key, like the other private lateinit URLs.
     */
    @SerializedName("IntimacyH5")
    private lateinit var intimacyUrl: String

    /**
     * The SerializedName value must match the server's JSON key exactly as spelled, or this field
     * stays unassigned.
     */
    @SerializedName("icpLicensUrl")
    private lateinit var icpLicensUrl: String

    /**
     * The key ends in H5 while the field name drops it. Gson matches on the annotation value, so
     * the Kotlin name can change without affecting parsing.
     */
    @SerializedName("goddessSubsidyH5")
    private lateinit var goddessSubsidyUrl: String

    /**
     * 月收益
     */
    @SerializedName("incomeUrl")
    var incomeUrl: String = ""

    /**
     * 充值页
     */
    @SerializedName("payH5")
    private lateinit var payUrl: String

    /**
     * 充值记录页
     */
    @SerializedName("payRecord")
    var payRecordUrl: String = ""

    /**
     * 邀请页
     */
    @SerializedName("inviteH5")
    private lateinit var inviteUrl: String

    /**
     * 帮助中心
     */
    @SerializedName("helpCenter")
    private lateinit var helpCenterUrl: String

    /**
     * 视频封面
     */
    @SerializedName("videoConver")
    private lateinit var videoCoverUrl: String

    /**
     * 优质女神
     */
    @SerializedName("qualityGoddessUrl")
    private lateinit var qualityGoddessUrl: String

    /**
     * 注销账号
     */
    @SerializedName("logoutH5")
    private lateinit var logoutUrl: String

    /**
     * 超级用户web
     */
    @SerializedName("superUserV2")
    private lateinit var superUserV2Url: String

    /**
     * loveShck(恋爱小屋)
     */
    @SerializedName("LoveShackIndex")
    private lateinit var loveShackUrl: String

    /**
     * 首冲商店web
     */
    @SerializedName("firstPayGoodsUrl")
    private lateinit var firstPayGoodsUrl: String

    /**
     * 道具背包web
     */
    @SerializedName("itemPackageUrl")
    private lateinit var itemPackageUrl: String

    /**
     * 功能:一元盲盒之类链接
     */
    @SerializedName("activityPopupWindowUrl")
    private lateinit var activityPopupWindowUrl: String

    /**
     * wishWall(许愿墙)
     */
    @SerializedName("WishWallIndexWeb")
    var wishWallIndexWeb: String = ""

    /**
     * Compares all twenty-four URLs as Strings, starting with incomeUrl and following an order
     * that differs from declaration order, and the first mismatch returns false. The private
     * fields of other are reachable because the comparison runs inside the same class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HtmlInfoBean) return false

        if (incomeUrl != other.incomeUrl) return false
        // payUrl is the first lateinit field read, so an unassigned URL on either bean throws here
        // instead of yielding false.
        if (payUrl != other.payUrl) return false
        if (goldLog != other.goldLog) return false
        if (payRecordUrl != other.payRecordUrl) return false
        if (inviteUrl != other.inviteUrl) return false
        if (helpCenterUrl != other.helpCenterUrl) return false
        if (videoCoverUrl != other.videoCoverUrl) return false
        if (qualityGoddessUrl != other.qualityGoddessUrl) return false
        if (logoutUrl != other.logoutUrl) return false
        if (superUserV2Url != other.superUserV2Url) return false
        if (loveShackUrl != other.loveShackUrl) return false
        if (firstPayGoodsUrl != other.firstPayGoodsUrl) return false
        if (itemPackageUrl != other.itemPackageUrl) return false
        if (activityPopupWindowUrl != other.activityPopupWindowUrl) return false
        if (intimacyUrl != other.intimacyUrl) return false
        if (icpLicensUrl != other.icpLicensUrl) return false
        if (goddessSubsidyUrl != other.goddessSubsidyUrl) return false
        if (levelIndexUrl != other.levelIndexUrl) return false
        if (familyUserAgreementUrl != other.familyUserAgreementUrl) return false
        if (familyLeaderLetterUrl != other.familyLeaderLetterUrl) return false
        if (dressOfMyUrl != other.dressOfMyUrl) return false
        if (protocolInfoPersonUrl != other.protocolInfoPersonUrl) return false
        if (protocolInfoShareUrl != other.protocolInfoShareUrl) return false
        if (wishWallIndexWeb != other.wishWallIndexWeb) return false

        return true
    }

    /**
     * Folds the same twenty-four fields with the multiplier 31, in the same order as equals, so
     * beans equal under equals hash equal. Example: if incomeUrl hashed to 5 and payUrl to 7, the
     * running value would be 5 and then 31 * 5 + 7 = 162. Later steps keep multiplying, and Int
     * overflow wraps silently. No field here is nullable, so there is no null fallback.
     */
    override fun hashCode(): Int {
        var result = incomeUrl.hashCode()
        result = 31 * result + payUrl.hashCode()
        result = 31 * result + goldLog.hashCode()
        result = 31 * result + payRecordUrl.hashCode()
        result = 31 * result + inviteUrl.hashCode()
        result = 31 * result + helpCenterUrl.hashCode()
        result = 31 * result + videoCoverUrl.hashCode()
        result = 31 * result + qualityGoddessUrl.hashCode()
        result = 31 * result + logoutUrl.hashCode()
        result = 31 * result + superUserV2Url.hashCode()
        result = 31 * result + loveShackUrl.hashCode()
        result = 31 * result + firstPayGoodsUrl.hashCode()
        result = 31 * result + itemPackageUrl.hashCode()
        result = 31 * result + activityPopupWindowUrl.hashCode()
        result = 31 * result + intimacyUrl.hashCode()
        result = 31 * result + icpLicensUrl.hashCode()
        result = 31 * result + goddessSubsidyUrl.hashCode()
        result = 31 * result + levelIndexUrl.hashCode()
        result = 31 * result + familyUserAgreementUrl.hashCode()
        result = 31 * result + familyLeaderLetterUrl.hashCode()
        result = 31 * result + dressOfMyUrl.hashCode()
        result = 31 * result + protocolInfoPersonUrl.hashCode()
        result = 31 * result + protocolInfoShareUrl.hashCode()
        // A new URL field belongs here as well as in equals and toString. Hashing a field that
        // equals ignores would let equal beans hash differently.
        result = 31 * result + wishWallIndexWeb.hashCode()
        return result
    }

    /**
     * Prints every URL by name in the equals order. Since it reads the lateinit fields, logging a
     * bean before deserialization has filled them throws.
     */
    override fun toString(): String {
        return "HtmlInfoBean(incomeUrl=$incomeUrl, payUrl=$payUrl, goldLog=$goldLog, payRecordUrl=$payRecordUrl, inviteUrl=$inviteUrl, helpCenterUrl=$helpCenterUrl, videoCoverUrl=$videoCoverUrl, qualityGoddessUrl=$qualityGoddessUrl, logoutUrl=$logoutUrl, superUserV2Url=$superUserV2Url, loveShackUrl=$loveShackUrl, firstPayGoodsUrl=$firstPayGoodsUrl, itemPackageUrl=$itemPackageUrl, activityPopupWindowUrl=$activityPopupWindowUrl, intimacyUrl=$intimacyUrl, icpLicensUrl=$icpLicensUrl, goddessSubsidyUrl=$goddessSubsidyUrl, levelIndexUrl=$levelIndexUrl, familyUserAgreementUrl=$familyUserAgreementUrl, familyLeaderLetterUrl=$familyLeaderLetterUrl, dressOfMyUrl=$dressOfMyUrl, protocolInfoPersonUrl=$protocolInfoPersonUrl, protocolInfoShareUrl=$protocolInfoShareUrl, wishWallIndexWeb=$wishWallIndexWeb)"
    }


}
