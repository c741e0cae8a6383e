/*
 * Keeps the app's persisted settings and session state in one shared singleton. Each property
 * hands its reads and writes to a Preference delegate, which is built from a key string and a
 * default value. Because every caller reaches the same object, no instance needs to be passed
 * between screens. The groups follow the inline comments: message sorting, login and profile,
 * verification, beauty and filter levels, server-supplied links, VIP status, activity data and
 * server checks.
 */
package zyxd.fish.live.data

import com.callenia.baselibrary.utils.Preference

/**
 * As a Kotlin object it is created once, on first access, and each Preference delegate is built
 * then with its key and default. After that, a read calls the delegate's getValue and an
 * assignment calls its setValue.
 */
object CacheData {

    /**
     * 消息页排序数据
     */
    var firstsort: Boolean by Preference("firstsort", true)//是第一次排序
    var firstsortState: Boolean by Preference("firstsortState", true)//是第一次显示排序
    /**
     * The default is 1, so sorting starts by time. A stored 2 selects the other order named in the
     * comment, and no other value is given a meaning here.
     */
    var sortType:Int by Preference("sortType",1)//排序方式  1 时间     2 或度
    /**
     * The four refresh flags use four separate keys, iscloseRefresh4, 3, 2 and the bare
     * iscloseRefresh, so closing refresh on one tab leaves the others unchanged.
     */
    var iscloseRefresh4: Boolean by Preference("iscloseRefresh4", false)//匹配
    var iscloseRefresh3: Boolean by Preference("iscloseRefresh3", false)//动态
    var iscloseRefresh2: Boolean by Preference("iscloseRefresh2", false)//我的
    var iscloseRefresh: Boolean by Preference("iscloseRefresh", false)//发现
    var chatRedShow: Boolean by Preference("ChatRedShow", false)//红点
    /**
     * The property has no declared type, so Kotlin takes it from the delegate, which is built with
     * the Long default 0L.
     */
    var chatRedTime by Preference("ChatRedTime", 0L)//记录红点时间
    var liveMangerTitle: String by Preference("LiveMangerTitle", "")//直播间管理员
    var ishomeLiveRefresh: Boolean by Preference("ishomeLiveRefresh", false)//刷新首页直播间
    var isLiveSwitch: Boolean by Preference("isLiveSwitch", false)//打开摄像头
    /**
     * It defaults to true, meaning the upward swipe is allowed. Only an explicit false blocks it.
     */
    var isliveSlide: Boolean by Preference("isliveSlide", true)//第一次首页直播时上划  false  不可上划  true  可上划
    /**
     * Per its comment, only 0 (message list) and 1 (friend requests) have meaning. It starts at 0.
     */
    var fragmentnum: Int by Preference("fragmentnum", 0)//消息fragment 标记   0 为消息列表   1 是好友申请
    var rewardUrl: String by Preference("rewardUrl", "")//打赏规则地址
    var NoReplyData: String by Preference("NoReplyData", "")//首页回复提示
    var whoLookMecontent: String by Preference("whoLookMecontent", "")//首页谁看过我
    var whoLookMeNum: Int by Preference("whoLookMeNum", 0)//首页次数
    var issendgiftip: Boolean by Preference("issendgiftip", true)//首页送礼是否需要滑动
    var isBindForeground2: Boolean by Preference("isBindForeground2", false)//首页推荐是否绑定前台服务
    var ischattag: Boolean by Preference("ischattag", true)//是否将会话设置为已读
    var isremarktip: Boolean by Preference("isremarktip", true)//未修改备注的用户弹出toast
    var login_phone: String by Preference("login_phone", "")//登陆时候的手机号
    /**
     * It starts false, so the guide stays hidden until something stores true.
     */
    var isfirstshowaccost: Boolean by Preference("isfirstshowaccost", false)//首页新消息 引导  false  不显示  true  显示
    var useranim_msg: String by Preference("useranim_msg", "")//首页新消息控件消息数据
    var useranim_num: Int by Preference("useranim_num", 0)//首页新消息控件显示条数
    /**
     * This is read alongside useranim_num: useranim_num holds how many entries exist and
     * useranim_page holds which one is showing. Both start at 0.
     */
    var useranim_page: Int by Preference("useranim_page", 0)//首页新消息控件当前显示条数
    var accost_num: Int by Preference("accost_num", 0)//女 首页新消息控件当前显示条数
    var accost_msg: String by Preference("accost_msg", "")//女 首页新消息控件消息数据
    var wxlogin: Int by Preference("wxlogin", 0)//触发微信登陆
    var wxCode: String by Preference("wxCode", "")//微信授权返回的 code
    var loginMyData: String by Preference("loginMyData", "")//微信授权用的登录数据
    var loginstate: Int by Preference("loginstate", 0)//登陆状态
    /**
     * The key is "login_status", not the property name. The same holds for mUserId ("user_id"),
     * mToken ("user_token"), mAvatar ("user_avatar") and other fields below. The stored data is
     * found under the key string.
     */
    var isLogin: Boolean by Preference("login_status", false)
    var mUserId: Long by Preference("user_id", 0L)//自身ID
    var anchorId: Long by Preference("AnchorId", 0L)
    var mToken: String by Preference("user_token", "")
    /**
     * It is stored under "user_im_sig".
     */
    var mSig: String by Preference("user_im_sig", "")//IM 专用
    var mAvatar: String by Preference("user_avatar", "")
    var mAvatarReview: String by Preference("mAvatarReview", "")//男版头像审核
    var mSex: Int by Preference("sex", 0)
    var mNick: String by Preference("user_nick", "")
    var mOssPath: String by Preference("oss_path", "")
    var mUserLv: Int by Preference("user_level", 0)//等级
    var mUserAvatarLv: Int by Preference("avatar_level", 0)//头像等级
    /**
     * The default is -1 rather than 0, so a 0 read back means a value was stored, not that the key
     * was never written.
     */
    var loginType: Int by Preference("loginType", -1)
    var account: String by Preference("account", "")     //游客 登录账号
    var loginAppId: String by Preference("loginAppId", "") //当前业务app id

    //实人认证
    var realNameVerifyRefuse: String? by Preference("realNameVerifyRefuse", "")
    var videoVerifyRefuse: String? by Preference("videoVerifyRefuse", "")
    /**
     * Like realNameVerifyState below, it defaults to -1, which keeps "never set" apart from any
     * stored state such as 0.
     */
    var videoVerifyState: Int by Preference("videoVerifyState", -1)
    var isVideoCheck: Int by Preference("isVideoCheck", 0)//视频认证
    var isIntroduce: Boolean by Preference("isIntroduce", false)//是否填写过自我介绍
    var realNameVerifyState: Int by Preference("realNameVerifyState", -1)

    //我的订单手机号 本地存储
    var myOrderJson: String by Preference("myOrderJson", "")

    var mUserBalance: Long by Preference("user_balance", 0L)
    var Dynamic_unreadNum by Preference("Dynamic_unreadNum", 0L)//消息未读
    /**
     * This is a String whose default is "1", not an Int, so comparisons must use the string form.
     */
    var chat_img_tag: String by Preference("chat_img_tag", "1")
    var order_matchid: String by Preference("order_matchid", "")
    var isanswer: Boolean by Preference("isanswer", false)
    var iscall: Boolean by Preference("iscall", false)
    var iswindow: Boolean by Preference("iswindow", false)

    //美颜参数
    var beautyLevel: Int by Preference("beauty_level", 100) //磨皮
    var beautyWhite: Int by Preference("beauty_white", 100) //美白
    var beautyRuddy: Int by Preference("beauty_ruddy", 100) //红润

    var firstintimacy: Boolean by Preference("firstintimacy", true)//是否第一次进入亲密度 , true 是 , false 不是

    var FamilyGuideTime: Int by Preference("FamilyGuideTime", 0)//家族相关 新手指引查看

    var isFirstindexbg: Boolean by Preference("isFirstindexbg", true)//第一次执行首页设置顶部背景头像
    var msg_topnew: String by Preference("msg_topnew", "")//红脚印消息

    var dynamicid: String by Preference("dynamicid", "") //首页跳转动态标记

    var isFirstsend: Boolean by Preference("isFirstsend", true) //首次发送消息给女神/男神 后 发送动态
    /**
     * The default is an empty ArrayList, so reading before any write gives an empty list rather
     * than null.
     */
    var chat_banner: List<Any> by Preference("chat_banner", ArrayList())
    var timestamp by Preference("timestamp", 0L)//发送时间
    var isclosepush by Preference("isclosepush", false)//是否已经关闭推送

    //H5
    var inviteUrl: String by Preference("INVITEURL", "")
    var helpCenterUrl: String by Preference("helpCenterUrl", "")
    var mShareUrl: String by Preference("share_url", "")

    //美颜
    var beauty1: Int by Preference("beauty_1", 50)//磨皮滤镜
    /**
     * beauty2 and beauty3 carry the same comment label but use keys beauty_2 and beauty_3, so each
     * keeps its own level (defaults 50 and 65).
     */
    var beauty2: Int by Preference("beauty_2", 50)//美白滤镜
    var beauty3: Int by Preference("beauty_3", 65)//美白滤镜
    var beauty4: Int by Preference("beauty_4", 10)//红润滤镜
    var beauty5: Int by Preference("beauty_5", 60)//锐化滤镜
    var beauty6: Int by Preference("beauty_6", 64)//清晰滤镜
    var beauty7: Int by Preference("beauty_7", 55)//亮眼滤镜
    var beauty8: Int by Preference("beauty_8", 60)//美牙滤镜
    var beauty9: Int by Preference("beauty_9", 69)//大眼滤镜
    var beauty10: Int by Preference("beauty_10", 50)//瘦脸滤镜
    var beauty11: Int by Preference("beauty_11", 50)//v脸滤镜
    var beauty12: Int by Preference("beauty_12", 50)//下巴滤镜
    var beauty13: Int by Preference("beauty_13", 57)//瘦鼻滤镜
    var beauty14: Int by Preference("beauty_14", 50)//额头滤镜
    var beauty15: Int by Preference("beauty_15", 50)//嘴形滤镜
    /**
     * beauty16 and beauty17 start at 0, while the similarly labelled beauty9 (69) and beauty13
     * (57) start higher. Their keys differ, so the values never mix.
     */
    var beauty16: Int by Preference("beauty_16", 0)//大眼滤镜
    var beauty17: Int by Preference("beauty_17", 0)//瘦鼻滤镜



    //滤镜
    var filter_1: Int by Preference("Filter_1", 50) //电影滤镜
    /**
     * The filter keys are written with a capital F ("Filter_2"), unlike "filter_select" below. The
     * key is matched exactly as written.
     */
    var filter_2: Int by Preference("Filter_2", 50) //自然
    var filter_3: Int by Preference("Filter_3", 50) //芭芭乐
    var filter_4: Int by Preference("Filter_4", 50) //男生
    var filter_5: Int by Preference("Filter_5", 50) //太子
    var filter_6: Int by Preference("Filter_6", 50) //古铜色
    var filter_7: Int by Preference("Filter_7", 50) //日系
    var filter_8: Int by Preference("Filter_8", 50) //萌翻天
    var filter_9: Int by Preference("Filter_9", 50) //可爱
    var filter_10: Int by Preference("Filter_10", 50)//樱桃红唇
    var filter_11: Int by Preference("Filter_11", 50)//选中
    var filter_12: Int by Preference("Filter_12", 50)//未选中
    /**
     * Until assigned, filter_select reads 32 and filter_select2 reads 33. The two are kept apart
     * so the chosen filter and the beauty-filter marker can differ.
     */
    var filter_select: Int by Preference("filter_select", 32)//默认32 芭芭乐  也是一开始 filter_13    select 滤镜
    var filter_select2: Int by Preference("filter_select2", 33)//默认 33 自然点击后标记   select2 美颜滤镜


    var goidlogH5: String by Preference("goidlogH5", "")//穿山甲视频激励

    var payH5: String by Preference("payH5", "")//支付地址

    /**
     * Per the comments, this field and userPhoneNumber hold the same number: one without the 86
     * prefix and one with it. Code that writes one has to keep the other in step.
     */
    var loginNumber: String by Preference("loginNumber", "")//不包括86的手机号

    var userPhoneNumber: String by Preference("userPhoneNumber", "")//包括86的手机号

    /**
     * The declared type is Long, and the literal 0 is the default used before any write.
     */
    var unReadMsg: Long by Preference("unReadMsg", 0)//消息提示

    var isAgree: Boolean by Preference("isAgree", false)//是否同意

    var isShowGetMoneyDialog: Boolean by Preference("isShowGetMoneyDialog", false)//注册现金红包弹窗

    var mInviteUserId: String by Preference("InviteUserId", "")//注册此处保存邀请ID

    var mAge: String by Preference("mAge", "")//年龄

    /**
     * It defaults to true, so code treats the device as online until something stores false.
     */
    var hasNetwork: Boolean by Preference("has_network", true)//是否有网络

    var verifyType: Int by Preference("verifyType", -1)//认证类型

    var realName: String by Preference("realName", "")//认证名称

    var isBindPhoneHidden: Boolean by Preference("isBindPhoneHidden", false)//隐藏绑定手机

    var isRealNameDone: Boolean by Preference("isRealNameDone", false)//实名认证已完成

    var idNumber: String by Preference("idNumber", "")//身份证号

    var realNameJumpStatus: Int by Preference("realNameJumpStatus", 0)//实名认证跳转状态

    var authUrl: String by Preference("authUrl", "")//认证url

    var verifyPhotoPathUrl: String by Preference("verifyPhotoPathUrl", "")//历史认证照片

    var nowPhotoPathUrl: String by Preference("nowPhotoPathUrl", "")//本次认证照片

    var showVerifyGirlDialog: Boolean by Preference("showVerifyGirlDialog", true)//女生是否弹过视频等级申请弹窗

    var newVerifyGirlHeadLocal: Boolean by Preference("newVerifyGirlHeadLocal", false)//是否要更换女生本地头像

    var rgTime: Long by Preference("rgTime", 0)//当前登录时间
    var setPhoneNumber: String by Preference("setPhoneNumber", "")//绑定手机号

    var setWeChatId: String by Preference("setWeChatId", "")//绑定微信号

    var isVip: Boolean by Preference("isVip", false)//是否是会员
    /**
     * The VIP and SVIP expiry times are separate Long keys, both starting at 0.
     */
    var vipExpirationTime: Long by Preference("vipExpirationTime", 0)//会员到期时间

    /**
     * The key is "isRechargeVipSuccess", which differs from the property name.
     */
    var rechargeVipSuccess: Boolean by Preference("isRechargeVipSuccess", false)//是否充值会员成功

    var videoConverUrl: String by Preference("videoConverUrl", "")//视频认证封面图

    var vipAgreement: String? by Preference("vipAgreement", "")//购买会员协议H5链接

    var userCharmLevel: Int by Preference("userCharmLevel", 0)//魅力等级

    var showRemindDialog: Boolean by Preference("showRemindDialog", false)//是否触发缺钱弹窗/弹窗活动

    var remindChatDialog: Boolean by Preference("remindChatDialog", false)//是否触发聊天弹窗红包/资料弹窗

    var advertiseExpirationTime: String by Preference("advertiseExpirationTime", "")//广告时间

    var advertisePictureUrl: String by Preference("advertisePictureUrl", "")//广告图片url
    var advertiseJumpUrl: String by Preference("advertiseJumpUrl", "")//跳转链接
    var activityQiXiValue: Long by Preference("activityQiXiValue", 0)//七夕活动数值
    var actDialogPicUrl: String by Preference("actDialogPicUrl", "")//七夕资料弹窗活动

    var actDialogPicJumpUrl: String by Preference("actDialogPicJumpUrl", "")//七夕资料弹窗链接

    /**
     * The key is "activityQiXiShow", without the "is" that the property name has.
     */
    var isActivityQiXiShow: Boolean by Preference("activityQiXiShow", false)//七夕活动入口

    var actDownloadPictureUrl: String by Preference("actDownloadPictureUrl", "")//下载APP活动图片

    var isSVip: Boolean by Preference("isSVip", false)//是否是sVip

    var svipExpirationTime: Long by Preference("svipExpirationTime", 0)//会员到期时间
    /**
     * The type is a nullable Int with a default of 0, so readers still have to handle null.
     */
    var svipDisturbSwitch: Int? by Preference("svipDisturbSwitch",  0)//隐私打扰开关

    var uploadRecharge: Boolean by Preference("uploadRecharge", false)//是否上传过充值的日志数据

    var customerName: String by Preference("customerName", "")//客服昵称

    var customerId: Long by Preference("customerId", 0)//客服id

    var customerSex: Int by Preference("customerSex", 0)//客服性别

    var customerIcon: String by Preference("customerIcon", "")//客服头像

    var loginVerifyState: Int by Preference("loginVerifyState", 0)//登录认证状态

    var qualityGoddessUrl: String by Preference("qualityGoddessUrl", "")//女神涨粉

    var permissionHomeStatus: Boolean by Preference("permissionHomeStatus", false)//首页 开关

    var permissionHomeLocalStatus: Boolean by Preference("permissionHomeLocalStatus", false)//同城页 开关里

    var permissionLoginStatus: Boolean by Preference("permissionLoginStatus", false)//登录页 开关

    var permissionFindTotalStatus: Boolean by Preference("permissionFindTotalStatus", false)//首页 小视频入口 开关

    /**
     * These switches all start false, so each feature stays off until the stored value is set
     * true.
     */
    var checkCheatSwitch: Boolean by Preference("checkCheatSwitch", false)//防作弊
    var showHomeOnlineNotify: Boolean by Preference("showHomeOnlineNotify", false)//展示七天登陆页面
    var forbidSendGift: Boolean by Preference("forbidSendGift", false)//禁止发送礼物
    var myDeviceData: String by Preference("myDeviceData", "")//我的设备本地数据
    var usefulCallCoins: Long by Preference("usefulCallCoins", 0)//可用的通话时间
    /**
     * Per its comment, false means recommendations stay on and true turns them off. It starts
     * false.
     */
    var isCloseRecommend: Boolean by Preference("isCloseRecommend", false)//是否关闭推荐 false是不关 true是关闭

    var showHuaWeiAuthorInfo: String by Preference("showHuaWeiAuthorInfo", "")// 华为终端用户权益展示地址
    /**
     * Men's beauty levels start at 50. Their keys ("beauty_level_man" and so on) keep them
     * separate from the 100-default levels above.
     */
    var beautyLevelMan: Int by Preference("beauty_level_man", 50) //磨皮
    var beautyWhiteMan: Int by Preference("beauty_white_man", 50) //美白
    var beautyRuddyMan: Int by Preference("beauty_ruddy_man", 50) //红润

    //服务器
    var isCheckServer: Boolean by Preference("isCheckServer", false)//是否检测服务器
    /**
     * When isUpdateSelfInfo is true, selfInfo is the JSON string it refers to. selfInfo starts
     * empty.
     */
    var isUpdateSelfInfo: Boolean by Preference("isUpdateSelfInfo", false)//是否更新自身信息
    var selfInfo: String by Preference("selfInfo", "")// 我的信息json
    var videoTime: Int by Preference("videoTime", 0)//视频的服务器时间
    var callInfo: String by Preference("callInfo", "")//是否是从h5进入的通话
    /**
     * This uses com.callenia.baselibrary.utils.Preference, not the imported
     * zyxd.fish.live.utils.Preference. Changes to one delegate class do not reach the other.
     */
    var hasAgreeConnect: String by com.callenia.baselibrary.utils.Preference("hasAgreeConnect", "")//是否同意通话互联网推送权益

    /**
     * isSecondStaySex and secondStaySexTip belong together, and secondStayInfo and
     * secondStayInfoMan hold the data for two separate cases under two keys.
     */
    var isSecondStaySex: Boolean by Preference("isSecondStaySex", false)//二次挽留性别展示
    var secondStaySexTip: String by Preference("secondStaySexTip", "")//二次挽留性别展示
    var secondStayInfo: String by Preference("secondStayInfo", "")//二次挽留的数据
    var secondStayInfoMan: String by Preference("secondStayInfoMan", "")//二次挽留的数据
    var readReportInfo: String by Preference("readReportInfo", "")//演唱会举报相关
    var readMyReportInfo: String by Preference("readMyReportInfo", "")//演唱会举报相关
    var readOtherReportInfo: String by Preference("readOtherReportInfo", "")//演唱会举报相关
    /**
     * The two unread-report flags use separate keys, so one can be true while the other is false.
     */
    var hasUnreadReport: Boolean by Preference("hasUnreadReport", false)//演唱会是否有未读举报评论
    var hasOtherUnreadReport: Boolean by Preference("hasOtherUnreadReport", false)//演唱会是否有评论被未读举报过

    var tvWallInfo: String by Preference("tvWallInfo", "")

    //认证方式
    var authTag: Int by Preference("authTag", 1)
    /**
     * It is nullable with an empty-string default, so readers must handle null.
     */
    var inviteUrlPath: String? by Preference("inviteUrlPath", "")//分享邀请源链接

    //恋爱物语
    var loveStoryInfo: String by Preference("loveStoryInfo", "")

    //订单上报找回操作 true需要上报
    var reportLogData: Boolean by Preference("reportLogData", false)

    //检测验证用户在视频没
    var isVideoIng: Boolean by Preference("isVideoIng", false)

    /**
     * The fully qualified name points to the same Preference class as the import at the top, so
     * this field and the next two behave like every other delegate here.
     */
    var isTaskToPersonPage: Boolean by com.callenia.baselibrary.utils.Preference("isTaskToPersonPage", false)//mainFragment中任务来源

    var noDoTaskPerson: Boolean by com.callenia.baselibrary.utils.Preference("noDoTaskPerson", false)//是否完成任务完善人格
    var conversationCoinsShow: Boolean by com.callenia.baselibrary.utils.Preference("conversationCoinsShow",false)//会话列表金币显示

    /**
     * This holds the key returned at login as a plain String, starting empty.
     */
    var secretKey: String by Preference("secretKey", "")//登录返回的密钥
    var loginH: Int by Preference("loginH", 0)
    var loginI: Int by Preference("loginI", 0)
    var loginM: Int by Preference("loginM", 0)
    /**
     * country allows null while city and province do not, although all three default to an empty
     * string.
     */
    var country: String? by Preference("country", "")//国家
    var city: String by Preference("city", "")//城市
    var province: String by Preference("province", "")//省份
    var phone: String by Preference("phone", "")//登录账号对应的手机号
    /**
     * It is a String under the key "userKey", starting empty.
     */
    var userKey: String by Preference("userKey", "")
}
