/*
 * Holds app-wide settings as mutable properties on one singleton object, each delegated to a
 * Preference3 built from a string key and a default value. Every read or assignment of a property
 * goes through that delegate's getValue or setValue. The type of the default, or an explicit type
 * argument, sets each property's type. All delegates are created together when the object is first
 * accessed, and their default arguments are evaluated at that moment.
 */
package com.callenia.baselibrary.utils

/**
 * As a Kotlin object there is a single instance, so every caller reads and writes through these
 * same delegate instances.
 */
object CacheData3 {
    /**
     * Each delegate gets the key string, not the property name. Renaming a property leaves its key
     * unchanged, while editing a key string passes a different key to Preference3.
     */
    var isOpenMsgShock by Preference3("isOpenMsgShock", false)
    var diamondUrl by Preference3("diamondUrl", "")
    var isReply by Preference3("isReply", true)
    var intimacyToastInfo by Preference3("intimacyToastInfo", "")
    var isOpenMsgNotify by Preference3("isOpenMsgNotify", true)
    //会员送礼物弹窗
    var showGuardSureDialog by Preference3("showGuardSureDialog", "")
    //每日打招呼
    var dailyBoyHello by Preference3("dailyBoyHello", "")
    var isRemindGirlHelloOnChat by Preference3("isRemindGirlHelloOnChat",false )
    var isRemindGirlHelloOnConversation by Preference3("isRemindGirlHelloOnConversation",false )
    //关闭app push 通知
    var isOpenAppPush by Preference3("isOpenAppPush",true )
    //离线推送
    var offLinePushId by Preference3<String?>("offLinePushId","" )
    /**
     * The L suffix makes the default a Long, so this property is typed Long rather than Int.
     */
    var offLinePushBid by Preference3("offLinePushBid",0L )
    //青少年模式秘钥
    var youngModelKey by Preference3("youngModelKey","" )
    //青少年模式临时秘钥
    var youngModelTempKey by Preference3("youngModelTempKey","" )
    //青少年首页是否弹框过提示
    var youngHome by Preference3("youngHome",false )
    //青少年设置页是否弹框过提示
    var youngSetting by Preference3("youngSetting",false )
    //青少年首页上是否弹框过提示
    var youngHomeShow by Preference3("youngHomeShow",false )
    var isSecondLogin by Preference3("isSecondLogin",false )
    /**
     * A default of -1 types this property as Int, as with applyPushPermissionState and
     * registerState below.
     */
    var isNeedSecondLoginState by Preference3("isNeedSecondLoginState",-1 )
    var sourceDoMain by Preference3("sourceDoMain","" )
    var secretaryInfo by Preference3("secretaryInfo","" )
    var hasRemindLocationDialog by Preference3("hasRemindLocationDialog",false )
    var hasShowCloseTips by Preference3("hasShowCloseTips",false )
    var splashUrl by Preference3("splashUrl","" )
    var CHANNEL by Preference3("CHANNEL","" )
    var appInitData by Preference3("appInitData", "")
    var isLogonHome by Preference3("isLogonHome", false)
    var isIconGirlPage by Preference3("isIconGirlPage", false)
    var isLoginByWeChat by Preference3("isLoginByWeChat", false)
    var isShowStartAgreement by Preference3("isShowStartAgreement", false)
    var homeInitConfig by Preference3("homeInitConfig", "")
    /**
     * ConfigValue.doMain is read once, when CacheData3 initializes, and that value becomes the
     * default. A later reassignment of doMain does not reach this delegate, and the same holds for
     * requestDomain.
     */
    var baseUrl by Preference3("baseUrl", ConfigValue.doMain)
    var shareLoveHomeUrl by Preference3("shareLoveHomeUrl", "")
    /**
     * The key here is showVerifyDialog, not the property name isShowVerifyDialog, so searching by
     * property name will not find this key string. uploadAvatarTime's key, myUploadAvatarTime,
     * also differs from its name.
     */
    var isShowVerifyDialog by Preference3("showVerifyDialog", false)
    var taskInitConfig by Preference3("taskInitConfig", "")//我的任务
    var newcomerGiftInfo by Preference3("newcomerGiftInfo", "")//新人礼
    var isShowReComebackGift by Preference3("isShowReComebackGift", false)//回流礼
    var isShowNewComerGift by Preference3("isShowNewComerGift", false)//新人礼
    var reComebackGiftInfo by Preference3("reComebackGiftInfo", "")//回流礼
    var isShowDailySign by Preference3("isShowDailySign", false)
    var isShowDailyHello by Preference3("isShowDailyHello", false)
    var isShowUpdateApp by Preference3("isShowUpdateApp",false)
    var verifyRealSuccessOld by Preference3("verifyRealSuccessOld",false)
    var showNextUnreadOnChat by Preference3("showNextUnreadOnChat",false)

    /**
     * The 0L default keeps this a Long, like offLinePushBid.
     */
    var receiverGiftId by Preference3("receiverGiftId", 0L)
    /**
     * 是否显示完善信息弹窗
     */
    var showCompleteInfoTips by Preference3("showCompleteInfoTips", false)
    var isCheckAgreement by Preference3("isCheckAgreement", false)

    var applyPushPermissionState by Preference3("applyPushPermissionState", -1)
    /**
     * 配置信息
     */
    var fishConfigInfo by Preference3("fishConfigInfo", "")

    var umAppId by Preference3("umAppId", "")
    var openLog by Preference3("openLog", false)
    /**
     * 注册时配置信息
     */
    var registerInfo by Preference3("registerInfo", "")

    var isNewRegister  by Preference3("isNewRegister", false)
    var registerState  by Preference3("registerState", -1)
    var homeTopIndexInfo by Preference3("homeTopIndexInfo", "")
    //轮播图
    var bannerListInfo by Preference3("bannerListInfo", "")
    var hasInitConversation by Preference3("hasInitConversation",false )
    var htmlInfoData by Preference3("htmlInfoData", "")
    /**
     * 上次上传头像的时间
     */
    var uploadAvatarTime by Preference3("myUploadAvatarTime", 0L)
    /**
     * 线上客服
     */
    var onlineCustomUrl by Preference3<String?>("onlineCustomUrl", "")
    /**
     * The explicit String? argument makes this property nullable even though its default is a
     * non-null empty string, so callers must handle null when reading it. onlineCustomUrl,
     * offLinePushId and changeNetDomain are declared the same way.
     */
    var onlineCustomNum by Preference3<String?>("onlineCustomNum", "")
    /**
     * 上次请求的返回值
     */
    var respondCode by Preference3("respondCode", 200)
    /**
     * 每一次自动切换链接的地址
     */
    var changeNetDomain by Preference3<String?>("changeNetDomain", "")
    /**
     * 每一次成功的地址
     */
    var requestDomain by Preference3("requestDomain", ConfigValue.doMain)
    /**
     * 接口无法访问的域名
     */
    var changeNetInfo by Preference3("changeNetInfo", "")
    //缘分好友展示信息
    var yuanFenShowInfo by Preference3("yuanFenShowInfo", "")
}
