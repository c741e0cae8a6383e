/*
 * Exposes app settings and cached user data as properties of one singleton object, each delegated
 * to Preference with a storage key and a default value. The key string, not the property name,
 * decides which stored value a property reads and writes. Two properties with the same key share
 * one value, and a key differing from its property name is found only by that key. Properties
 * declared val can only be read through this object.
 */
package com.callenia.baselibrary.utils

object CacheData {

    /**
     * The default 0L makes this property a Long, the same as appBackgroundTime, rgTime and
     * mUserId.
     */
    var startAppTime by Preference("startAppTime", 0L)

    var redvoice by Preference("redvoice", true)
    /**
     * The stored key is "isTouchHome" rather than the property name, so any lookup by
     * "touchHomeTime" would miss this value.
     */
    var touchHomeTime by Preference("isTouchHome", 0L)

    /**
     * The declared type is nullable String even though the default is an empty string, so callers
     * must still allow for null.
     */
    var Family_newRole: String? by Preference("Family_newRole", "")
    var Family_Role by Preference("Family_Role", 40)
    var family_wurao by Preference("Family_wurao", false)
    var active_state by Preference("active_state", true)
    var isInput by Preference("isInput", false)
    var isLive by Preference("isLive", 0)
    var incomeUrl: String? by Preference("incomeUrl", "")

    // 这三个开关共用同一个存储键
    var systemSwitch by Preference("systemSecretarySwitch", 1)
    /**
     * Setting this property also changes what systemSwitch and systemSecretarySwitch read back.
     */
    var littleSwitch by Preference("systemSecretarySwitch", 1)
    var systemSecretarySwitch by Preference("systemSecretarySwitch", 1)
    /**
     * The key begins with an upper-case F, unlike the property name, so a lookup under
     * "fateAngelSwitch" would not reach this value.
     */
    var fateAngelSwitch by Preference("FateAngelSwitch", 0)

    var ydTokenSwitch by Preference("ydTokenSwitch", true)
    var checkCheatSwitch by Preference("checkCheatSwitch", false)
    /**
     * Declared val, so code using this object can read isVip, isSVip and the other val entries
     * below but cannot assign them here.
     */
    val isVip by Preference("isVip", false)
    val isSVip by Preference("isSVip", false)
    val mOssPath by Preference("oss_path", "")
    val mSig by Preference(Constants.USER_IM_SIG, "")
    var mAvatar by Preference("user_avatar", "")
    val mNick by Preference("user_nick", "")
    val mUserLv by Preference(Constants.USER_LEVEL, 0)
    val mUserAvatarLv by Preference(Constants.AVATAR_LEVEL, 0)
    var numberData by Preference("numberData", "")
    val mSex by Preference("sex", 0)
    val iscall by Preference("iscall", false)
    val isanswer by Preference("isanswer", false)
    val rgTime by Preference("rgTime", 0L)
    /**
     * The default here is the Int 0, while rgTime above uses the Long 0L, so the two properties
     * have different numeric types.
     */
    val deviceTime by Preference("deviceTime", 0)

    var weekBean by Preference("weekBean", "")
    /**
     * The default of -1 differs from every other numeric default in this object, which is 0 or
     * positive.
     */
    var verifyType by Preference("verifyType", -1)

    /**
     * These and the other private entries are reachable only from inside CacheData.
     */
    private var isSecondStaySex by Preference("isSecondStaySex", false)
    private var secondStaySexTip by Preference("secondStaySexTip", "")
    private var secondStayInfo by Preference("secondStayInfo", "")
    private var secondStayInfoMan by Preference("secondStayInfoMan", "")

    var titleBarHeight by Preference("titleBarHeight", 0)
    var stateBarHeight by Preference("stateBarHeight", 0)
    var screenHeight by Preference("screenHeight", 0)
    var screenWidth by Preference("screenWidth", 0)
    var screenVisibilityHeight by Preference("screenVisibilityHeight", 0)

    var pagePathWeb by Preference("pagePathWeb", "")
    var pagePathActivity by Preference("pagePathActivity", "")
    var pagePathChat by Preference("pagePathChat", "")

    var openVideoPlayVoice by Preference("openVideoPlayVoice", true)

    val mAvatarReview by Preference("mAvatarReview", "")
    val emote by Preference("emote", true)
    var shenCeId by Preference("shenCeId", "")

    /**
     * 聊天图片的tag标签
     */
    val chat_img_tag by Preference("chat_img_tag", "1")

    /**
     * Declaring Long explicitly matches the 0L default stored under the key "user_id".
     */
    var mUserId : Long by Preference("user_id", 0L)
    /**
     * Both device fields default to "unKnow" rather than an empty string, so a device value that
     * was never set reads differently from one set to empty.
     */
    var deviceId by Preference("deviceId", "unKnow")
    var deviceFrom by Preference("deviceFrom", "unKnow")
    var firstStartAppDate by Preference("firstStartAppDate", "")

    private var timestamp by Preference("timestamp", 0L)

    private var showCustomerPermission by Preference("showCustomerPermission", false)

    private var inviteInfo by Preference("inviteInfo", "")

    private var oaidByUmData by Preference("oaidByUmData", "")

    private var reRunKey by Preference("reRunKey", "")

    private var channelKey by Preference("channelKey", "")

    private var myDeviceData by Preference("myDeviceData", "")

    var isMixVideo by Preference("isMixVideo", true)

    private var showSetRemindDialog by Preference("showSetRemindDialog", false)         //是否显示设置闹钟提醒dialog

    var versionName by Preference("versionName", "")
    var isBackGroundApp by Preference("isBackGroundApp", false)

    //当前挂断信息
    private var hangUpInfo by Preference("hangUpInfo", "")

    var appBackgroundTime by Preference("appBackgroundTime", 0L)

    val mToken by Preference("user_token", "")
    var mFamilyGroupId by Preference("mFamilyGroupId", "")

    //美颜等级
    private var beautyLevel by Preference("beauty_level", 100)
    //美白等级
    private var beautyWhite by Preference("beauty_white", 100)
    //红润等级
    private var beautyRuddy by Preference("beauty_ruddy", 100)

    //美颜等级
    private var beautyLevelMan by Preference("beauty_level_man", 50)
    //美白等级
    private var beautyWhiteMan by Preference("beauty_white_man", 50)
    //红润等级
    private var beautyRuddyMan by Preference("beauty_ruddy_man", 50)

    /*美颜下面更多的参数*/
    private var beauty1 by Preference("beauty_1",60)
    /**
     * Each of beauty_1 through beauty_12 has its own key and default. The beauty_level,
     * beauty_white and beauty_ruddy keys default to 100, while their _man counterparts default to
     * 50.
     */
    private var beauty2 by Preference("beauty_2",80)
    private var beauty3 by Preference("beauty_3",45)
    private var beauty4 by Preference("beauty_4",40)
    private var beauty5 by Preference("beauty_5",34)
    private var beauty6 by Preference("beauty_6",12)
    private var beauty7 by Preference("beauty_7",60)
    private var beauty8 by Preference("beauty_8",30)
    private var beauty9 by Preference("beauty_9",60)
    private var beauty10 by Preference("beauty_10",60)
    private var beauty11 by Preference("beauty_11",0)
    private var beauty12 by Preference("beauty_12",0)


}
