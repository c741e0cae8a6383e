/*
 * Holds app-wide state as public static fields that any code can read and write, plus a few final
 * string and int constants. Nothing here locks, marks fields volatile or resets them, so values
 * persist until reassigned or the process ends. Writes on one thread are not guaranteed visible on
 * another without outside synchronisation. Fields with no initialiser start at Java defaults:
 * false, 0, or null for the HomePageIndex fields. The String fields start as empty strings.
 */
package com.callenia.baselibrary.utils;

/**
 * 全局的运行状态与存储键
 */
public class Constants {

    // 存储键
    public static final String USER_IM_SIG = "user_im_sig";
    /**
     * As storage keys, these strings must stay stable so that values saved under them remain
     * reachable.
     */
    public static final String USER_LEVEL = "user_level";
    public static final String AVATAR_LEVEL = "avatar_level";

    // 直播间用户类型
    public static final int user_type_anchor = 1;
    /**
     * These two are final. Compare against them instead of the raw numbers 1 and 2.
     */
    public static final int user_type_audience = 2;

    /**
     * From here on, every field is a non-final static shared across the whole process.
     */
    public static String SERVER_INFO = "";
    public static int HOME_PAGE_INDEX;
    public static long serverTimeStamp;
    public static String userVersion = "";
    public static boolean isAppStart;
    public static boolean isBackGround;
    public static long pageVisitTime;
    public static String resetUrl = "";
    public static String goddessMallUrl = "";
    public static String localTips = "";

    // 首页
    public static HomePageIndex clickTopIndex;
    /**
     * Both HomePageIndex fields are null until assigned, so readers must handle null.
     */
    public static HomePageIndex clickBottomIndex;
    public static boolean isClickHome;
    public static boolean isClickNearFra;
    public static boolean isClickOpenLocationService;
    public static boolean hasWellChosePage;
    public static boolean hasUploadLocation;
    public static boolean showHomeFamilyEnter;
    public static boolean showHomeFamilyInit;
    public static boolean openHomeByNotify1;
    public static boolean openHomeByNotify2;
    public static boolean isOnMyBasePage;
    /**
     * Tab click counters are plain ints starting at 0. Nothing here increments or clears them.
     */
    public static int clickMineTabCount;
    public static int clickMessageTabCount;
    public static int clickDynamicTabCount;
    public static int tabIndexConversation;
    public static int chatHeadCount;

    // 聊天页
    public static String chatPageUserId = "";
    /**
     * The chat-page strings start empty rather than null, so string checks work before anything is
     * assigned.
     */
    public static String chatPageUserName = "";
    public static String chatPageUserIcon = "";
    public static String chatUserId = "";
    public static boolean chatPageOpenGift;
    public static boolean isOnChatActivity;
    public static boolean onChatPage;
    public static boolean isOnConversationPage;
    public static boolean updateByCloseChat;
    public static boolean isClickChatTaskBanner;
    public static boolean showGiftDialog;
    public static boolean playVoice;
    public static int enterChatDetailCount;
    public static int addBlackState;

    // 通话
    public static boolean isCommunication;
    public static boolean videoCalling;
    public static boolean isVideoIng;
    public static boolean isCloseVideo;
    public static boolean isHangUp;
    public static boolean hasOpenCallActivity;
    public static boolean isOnCalling;
    /**
     * False only while the incoming-call answer page is open; the splash then closes without
     * opening another page.
     */
    public static boolean answerFinish = true;
    public static boolean answerFront;
    public static boolean answerRing;
    public static boolean isShowFloatVideo;
    public static boolean videoPageOnFront;
    public static boolean isVideoToRechargeDialog;
    public static boolean isFromNextUser;
    public static int callType;
    public static int callLength;
    /**
     * isCall, isRefuseCall and isCancelCall are ints, not booleans, so check them by value. No
     * constants here define their non-zero values.
     */
    public static int isCall;
    public static int isRefuseCall;
    public static int isCancelCall;
    public static int onCallState;
    public static int discountType;
    /**
     * These ids are longs that start at 0 until assigned.
     */
    public static long mPayUserId;
    public static long userCallId;
    public static String answerUserId = "";
    public static boolean isOnLiveRoom;
    public static long roomId;

    // 充值
    public static boolean isFirstToRecharge;
    public static boolean isClickRechargeDialog;
    public static boolean rechargeSuccess;
    public static long incomeUserId;

    // 我的资料
    public static boolean updateEditInfo;
    public static boolean loveSignUpdate;
    // 真爱宣言，SignTrueLoveActivity 保存后的新内容
    public static String trueLoveSign = "";
    // 职业，ProfessionActivity 选择后的职业（或只选了分类时的分类名）
    public static String profession = "";
    public static boolean voiceSignUpdate;
    public static boolean fromMyVerify;
    public static boolean isBagTip;
    public static boolean isLoadDefaultHead;
    public static boolean isSuperWoman;
    public static boolean isAutoHello;
    public static boolean helloPaiPaiOnPersonPage;
    public static boolean isWxAuthNewDialog;
    public static boolean showAppPush;
    public static int phoneQuickType;

    // 隐私等开关，0为关
    public static int locationSwitch;
    public static int anonymousSwitch;
    public static int familyPersonalSwitch;
    public static int richCharmSwitch;
    public static int sayHelloSwitch;
    public static int sayHelloAuthSwitch;
    public static int superWomanSwitch;
    public static int wxInSwitch;
    public static int richCharmLvClickLv;
    public static boolean richCharmLvClick;
}
