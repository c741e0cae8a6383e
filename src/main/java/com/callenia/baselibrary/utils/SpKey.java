/*
 * Declares a set of named constants with no fields, constructors or methods, so each key is
 * identified only by the constant itself. Each constant's comment tells which stored value it
 * labels.
 */
package com.callenia.baselibrary.utils;

/**
 * Java gives each constant a name() equal to its identifier and an ordinal() equal to its
 * position, starting at 0 with KEY_CLEAN_MSG_TIME. Inserting or reordering constants shifts the
 * ordinals of every later one, and renaming changes name(), so either change alters any value
 * derived from them.
 */
public enum SpKey {
    /**
     * 清理消息时间
     */
    KEY_CLEAN_MSG_TIME,
    /**
     * 电视强制关闭
     */
    KEY_TV_WALL,
    /**
     * 保存加密的当前定位
     */
    KEY_LOCATION,
    /**
     * 保存加密的文件高德的定位
     */
    KEY_GAO_DE,
    /**
     * 保存每次新开启App的时间
     */
    KEY_LOCATION_TIME,
    /**
     * 存储富文本相关数据
     */
    KEY_HTML,
    /**
     * 关闭视频流卡片（关闭视频流全屏体验卡片）
     */
    KEY_CLOSE_VIDEO_CARD,
    /**
     * 关闭首页弹窗
     * */
    KEY_WEB_DIALOG_HOME,
    /**
     * 是否是第一次开启定位服务
     */
    KEY_IS_FIRST_UP_LOCATION,
    /**
     * 首页推荐排序
     */
    KEY_HOME_RECOMMEND,
    /**
     * 首页本地排序
     */
    KEY_HOME_LOCAL,
    /**
     * 首页新人男怎么排序
     */
    KEY_HOME_NEWCOMER_BOY,
    /**
     * 首页新人女怎么排序
     */
    KEY_HOME_NEWCOMER_GIRL,
    /**
     * 首页好友发现排序
     */
    KEY_HOMER_FOUND,

    /**首页活动广场排序*/
    KEY_HOME_ACTIVITY,

    /**
     * Sits between KEY_HOME_ACTIVITY and KEY_CONVERSATION_BASE_INFO, so its ordinal is 15,
     * counting KEY_CLEAN_MSG_TIME as 0.
     */
    KEY_SHOW_LOCATION_TODAY_GIRL,

    /**
     * 缓存返回的,聊天列表基础数据有效时间，防止频繁请求接口
     */
    KEY_CONVERSATION_BASE_INFO,
    /**
     * 亲密度提升广告位信息
     */
    KEY_INTIMACY_RAISE_INFO,
    /**
     * 系统消息红点
     */
    KEY_SYSTEM_INFO,
    /**
     * 消息列表是否开启悬浮窗 KEY_OPEN_MSG_FLOAT
     */
    KEY_OPEN_MSG_FLOAT,


    /**
     * 发送图片不在提醒
     */
    KEY_SEND_PICTURE_NOT_REMIND,

    /**
     * 聊天页面公屏引导
     */
    KEY_GIFT_GUIDE_CHAT,

    /**
     * 广告位新礼物引导
     */
    KEY_GIFT_GUIDE_BANNER,

    /**
     * 是否出现全屏悬浮窗
     */
    KEY_FULL_FLOAT_SCREEN_VER,

    /**
     * B端账号是否能登录
     */
    KEY_LOGIN_STATE,

    /**
     * 是否有天使回复
     */
    KEY_HAS_ANGELA_MSG,

    /**
     * 红包是否活动中
     */
    KEY_RED_PKG_ACTIVE,

    /**
     * 红包点亮进度
     */
    KEY_RED_PKG_PROGRESS,

    /**
     * 挂机信息，包括收益，等级，是否已登录是否已退出等等。
     */
    KEY_HANGUP_INFO,


    /**
     * 是否第一次上传了位置
     */
    KEY_UPLOAD_LOCATION,

    /**
     * 是否切换了网络环境
     */
    KEY_CHANGE_NET_DOMAIN,

    /**
     * 是否切换了域名
     */
    KEY_CHANGE_NET_COMPLETE_DOMAIN,

    /**
     * 是否彈出過派對設置Dialog
     */
    KEY_IS_SHOW_PAI_SET_DIALOG,

    /**
     * 悬浮窗红包信息
     * */
    KEY_CASH_RED_PKG_INFO,

    /**新人红包,用于记录开屏页免费设置推送通知后是否显示红包.Y-代表显示,N-代表不显示*/
    KEY_NEW_USER_RED_PACKET,

    /**用于好友tab每日设置昵称弹窗按日显示控制*/
    KEY_CHAT_TAB_FRIEND_TODAY,

    /**用于家族tab每日设置昵称弹窗按日显示控制*/
    KEY_CHAT_TAB_FAMILY_TODAY,

    /**
     * 用于聊天页好友tab昵称弹窗按日显示控制
     */
    KEY_CHAT_DETAIL_FRIEND_TODAY,


    /**
     * 用于我的tab每日设置昵称弹窗按日显示控制
     */
    KEY_MY_TAB_REWARD_TODAY,

    /**
     * 用于动态页面打招呼好友弹窗按日显示控制
     */
    KEY_DYNAMIC_TAB_REWARD,

    /**
     * 用于首页的弹窗提示是否要实人验证
     */
    KEY_HOME_VERIFY_REAL_PERSON,


    /**
     * 用于首页的弹窗提示是否要实名验证
     */
    KEY_HOME_VERIFY_REAL_NAME,

    /**
     * 用于首页的弹窗提示是否要实手机验证
     */
    KEY_HOME_VERIFY_REAL_PHONE,

    /**
     * 家族id
     */
    KEY_FAMILY_ID,

    /**
     * 保存每日展示的元分的时间
     */
    KEY_DAILY_SHOW_YUAN_FEN_DATE,

    /**
     * 今日展示元分次数
     */
    KEY_DAILY_SHOW_YUAN_FEN_COUNT,

    /**
     * 记录是否显示过官方红点
     */
    KEY_IS_SHOW_OFFICIAL_DIALOG,

    /**
     * 聊天列表用于女神列表，约会入口每日显示控制
     */
    KEY_CHAT_TAB_GODDESS_TODAY,

    /**
     * 我的好友列表用于女神列表，约会入口每日显示控制
     */
    KEY_MY_TAB_GODDESS_TODAY,

    /**
     * 首页推荐界面数据完成提示弹窗
     */
    KEY_HOME_COMPLETE_INFO_TODAY,

    /**
     * 底部tab弹窗bean json
     */
    KEY_ENTRANCE_INFO,

    /**
     * 我的页面编辑图文bean json
     */
    KEY_EDIT_SELF_INFO,

    /**
     * 我的页面真我界面是否显示我的用户信息
     */
    KEY_PERSONA_SELF_INFO,


    /**
     * 在线用户信息
     */
    KEY_MINE_USER_INFO,

    /**
     * 第三方广告位图片资源更新时间
     */
    KEY_UPDATE_BANNER_TIMESTAMP,
    /**
     * Hi广场和旧用户招呼图片资源保存
     */
    KEY_UPDATE_CHAT_PEOPLE,
    /**
     * 官方首次弹窗
     */
    KEY_UPDATE_FIRST_OFFICIAL,

    /**
     * 启动红包雨动画 用户id+sp存储
     */
    KEY_RED_BAG_ANIMATION,

    /**
     * 聊天列表子条目官方首次弹窗
     */
    KEY_UPDATE_FIRST_OFFICIAL_CHAT,

    /**
     * Hi钻收益栏收起
     */
    KEY_INCOME_DIAMOND_UI_SHRINK,

    /**
     * 存储视频资料接口的数据
     */
    KEY_VIDEO_INFO_UPLOAD_CALL,

    /**
     * 存储视频资料接口的视频自动应答
     */
    KEY_VIDEO_INFO_UPLOAD_ANSWER,

    /**
     * 融云token
     */
    KEY_DEVICE_RE_YUN,

    //MD设备id
    KEY_DEVICE_MD_ID,
    // 友盟参数
    KEY_DEVICE_UM,
    //华为参数
    KEY_DEVICE_HUA_WEI,

    //秘书的消息
    KEY_SECRETARY_COUNT,
    /**
     * 随机昵称
     */
    KEY_RANDOM_NICKNAME,

    /**
     * 上传头像
     */
    KEY_UPLOAD_ICON,

    /**
     * 上传生日
     */
    KEY_UPLOAD_BIRTHDAY,

    /**
     * 存储后台拉取handler自动关闭的family车头
     */
    KEY_FAMILY_CAR,

    /**
     * 存储后台拉取handler自动关闭的family礼物
     */
    KEY_FAMILY_GIFT,

    /**
     * 秘书消息id
     */
    KEY_SECRETARY_MSG_ID,

    /**
     * 上报位置需要
     */
    KEY_REPORT_LOCATION,

    /**
     * 开始视频的时间
     */
    KEY_START_VIDEO_TIME,


    /**
     * 服务器时间跟本地时间差值
     */
    KEY_SERVER_TIME_INTERVAL,

    /**
     * 上报位置需要
     */
    KEY_REPORT_LOCATION_SUCCESS;
}
