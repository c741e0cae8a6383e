/*
 * Logs the user out by resetting a wide set of session state and then returning to the login page.
 * loginOut records the source and runs clearData. It then calls startLoginActivity, which opens
 * LoginPageNew on a fresh task unless the activity is null or already the login page. clearData
 * unregisters push, reports the exit with the stored source, and resets singletons, flags, caches
 * and stored preferences to logged-out values. loginOutTwo only recycles the IM agent and logs out
 * of the IM SDK. The source travels through a static field, so it must be set before clearData
 * runs.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.trakerpoint.trackerdb.PointListSp;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNewManager;
import com.callenia.baselibrary.utils.HtmlHelper;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RecordVoiceMedia;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.imsdk.ConShowChatIconHelper;
import com.tencent.imsdk.conversation.ConFilterUnAvailable;
import com.tencent.imsdk.conversation.ConversationInitHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.conversation.SecretaryDataHelper;
import com.tencent.imsdk.conversation.SystemMessageHelper;
import com.tencent.imsdk.v2.SystemNewMsgHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.push.TIMPushManager;
import com.tencent.qcloud.tim.push.interfaces.TIMPushCallback;
import com.daltavia.pins_common.manager.GlobalAppConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.imnewlib.manager.IntimacyRaiseHelper;
import zyxd.fish.live.data.BannerInitData;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.data.TvWallHelper;
import zyxd.fish.live.imlib.call.CallAgent;
import zyxd.fish.live.page.ChatTabFraManager;
import zyxd.fish.live.page.SecretaryPageData;
import zyxd.fish.live.pushoffline.PushOffLineAgent;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.LoginPageNew;
import zyxd.fish.live.ui.activity.LoveStoryEnterData;
import zyxd.fish.live.ui.activity.LoveStoryUploadPageData;
import zyxd.fish.live.ui.activity.PersonaHomePageData;
import zyxd.fish.live.ui.fragment.DynamicLikeManager;
import zyxd.fish.live.ui.fragment.DynamicSquareManager;
import zyxd.fish.live.ui.fragment.HomeFraParentManager;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.MyUserInfoInit;
import zyxd.fish.live.utils.UmTrackUtil;

/**
 * 退出登录页的管理
 */
public abstract class LoginOutManager {

    /**
     * Written by loginOut and loginOutTwo and read by clearData for the exit event; a direct
     * clearData call reports whatever source was stored last, which is empty until one is set.
     */
    private static String mSource = "";

    /**
     * 退出登录
     */
    public static void loginOut(final Activity activity, int type, String source) {
        // Data is cleared before any navigation. With a null activity only the clearing happens,
        // and the login page (LoginPageNew) is left where it is.
        mSource = source;
        LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊1");
        clearData(activity);
        // A finishing activity skips the instanceof check below, but startLoginActivity still
        // checks the class name, so a finishing LoginPageNew does not open another login page.
        if (activity == null || activity.isFinishing()) {
            startLoginActivity(activity);
            return;
        }
        // When already on the login page, nothing happens after clearing: startLoginActivity is
        // not called.
        if (!(activity instanceof LoginPageNew)) {
            startLoginActivity(activity);
        }
    }


    /**
     * Only the IM side is torn down here: no caches are cleared, no page is opened, and both
     * logout callbacks ignore their outcome.
     */
    public static void loginOutTwo(String source) {
        mSource = source;
        IMAgent.recycle();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * The analytics logout and RequestManager.loginOut happen only on this path, so they are
     * skipped when activity is null or is the login page itself.
     */
    private static void startLoginActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            String localClassName = activity.getLocalClassName();
            if (localClassName.contains("LoginPageNew")) {
                return;
            }
            SensorsDataAPI.sharedInstance().logout();
            RequestManager.loginOut();
            Intent intent = new Intent(activity, LoginPageNew.class);
            // NEW_TASK together with CLEAR_TASK removes the task's existing activities before the
            // login page starts, so Back cannot return to logged-in pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppUtil.startLoginActivity(activity, intent, true, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also callable on its own. A null context is replaced by AppUtil.getContext(), and the
     * context-dependent steps are skipped if that is also null.
     */
    public static void clearData(Context context) {
        // Both push callbacks only call the super implementations; the unregister result does not
        // change anything in the rest of the cleanup.
        TIMPushManager.getInstance().unRegisterPush(new TIMPushCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Object data) {
                super.onError(errorCode, errorMsg, data);
            }
        });

        // Reads mSource, which is why loginOut assigns it before calling this method.
        ShenCeTrackHelper.INSTANCE.AP_exit(mSource);
        SpUtils2.INSTANCE.putBoolean(SpKey.KEY_UPLOAD_LOCATION, false);
        Constants.showHomeFamilyEnter = true;
        Constants.showHomeFamilyInit = false;
        AppInit.isInit = false;
        // Login state is set to false in three places: this preference,
        // CacheDataUtils.setLoginState and CacheData.setLogin further down.
        SpUtils2.INSTANCE.putBoolean(SpKey.KEY_LOGIN_STATE, false);
        AppUtils.floatScreenFullEvent = null;
        HtmlHelper.INSTANCE.loginOut();
        IntimacyRaiseHelper.INSTANCE.quit();
        SecretaryDataHelper.INSTANCE.recycle();
        ConversationInitHelper.INSTANCE.quit();
        SystemNewMsgHelper.INSTANCE.recycleRes();
        HtmlHelper.INSTANCE.setHtmlInfo(null);
        // The TV wall helper here and the daily-sign helper below are each shut down only when
        // they are non-null.
        TvWallHelper tvWallHelper = HomePageData.getTvWallHelper();
        if (tvWallHelper != null) {
            LogUtil.print("TvWallHelper_loginOut");
            tvWallHelper.loginOut();
        }
        SpUtils2.INSTANCE.putString(SpKey.KEY_HTML, "");
        ConShowChatIconHelper.INSTANCE.release();
        // A new AtomicBoolean(false) replaces the init flag, so the unavailable-conversation
        // filter starts uninitialised for the next login.
        ConFilterUnAvailable.INSTANCE.setHasInit(new AtomicBoolean(false));
        SystemMessageHelper.INSTANCE.recycle();
        ConfigValue.setResultData(null);
        Constants.hasUploadLocation = false;
        TodayFateManager.setHelper(null);
        ChatTabFraManager.release();
        IMConversationManager.setDynamicUnReadCallback(null);
        HomeInit.setHasInit(false);

        HomeFraParentManager.recycle();
        UmTrackUtil.onProfileSignOff();
        DynamicLikeManager.recycleRes();
        DynamicSquareManager.recycleRes();
        NewConversationTask.loginOut();
        LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊2");
        BannerInitData.loginOut();
        MyUserInfoInit.recycle();
        HomeFraParentData.recycle();
        DynamicHomeData.recycle();
        LoveStoryEnterData.getInstance().recycle();
        Constants.hasWellChosePage = false;
        Constants.hasOpenCallActivity = false;
        DataUtil.setCloseRecommendState();
        AppUtils.resetRes();
        IMAgent.recycle();
        CacheDataUtils.INSTANCE.setLoginState(false);
        Constants.videoCalling = false;
        RemindFriends.recycleRes();
        SiftDialogManager.clear();
        // CacheData fields go back to sentinel values. Verify states, verify type, login type and
        // sex become -1. Counts and times become 0. Account, phone, login number, accost message
        // and invite id become empty strings.
        CacheData api = CacheData.INSTANCE;
        api.setAccost_num(0);
        api.setAccost_msg("");
        api.setLoginstate(0);
        api.setAccount("");
        api.setVideoVerifyState(-1);
        api.setRealNameVerifyState(-1);
        api.setShowVerifyGirlDialog(true);
        api.setVerifyType(-1);
        api.setLoginType(-1);
        api.setLoginNumber("");
        api.setUserPhoneNumber("");
        api.setUnReadMsg(0L);
        api.setShowGetMoneyDialog(false);
        api.setMSex(-1);
        api.setMInviteUserId("");
        Constants.updateEditInfo = true;
        api.setLogin(false);
        api.setRgTime(0L);
        api.setActivityQiXiValue(0L);
        api.setShowHomeOnlineNotify(false);
        api.setVideoTime(0);
        com.callenia.baselibrary.utils.CacheData.INSTANCE.setWeekBean("");
        CallAgent.recycleRes();
        // Falling back to the app context keeps the file and cache cleanup running when loginOut
        // was given a null activity.
        if (context == null) {
            context = AppUtil.getContext();
        }

        if (context != null) {
            new RecordVoiceMedia().delete(context);
            DataUtil.cacheNickName(context, null);
            AppUtils.cacheMyMoney(context, 0L);
            Cache.getInstance().save("outLoginPage", false);
            // The two remind flags are read before Cache.clear and written back after it, so they
            // survive logout while other Cache entries are removed; each defaults to false if it
            // was never stored.
            boolean showRemindTab = Cache.getInstance().get("showRemindTab", false);

            boolean showRemindDialog = Cache.getInstance().get("showRemindDialog", false);
            Cache.getInstance().clear();
            Cache.getInstance().save("showRemindTab", showRemindTab);
            Cache.getInstance().save("showRemindDialog", showRemindDialog);
            PointListSp.getInstance().clear();
        }
        LoveStoryUploadPageData.recycle();
        LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊1");
        CacheData3.INSTANCE.setShowUpdateApp(false);
        CacheData3.INSTANCE.setShowDailyHello(false);
        CacheData3.INSTANCE.setShowDailySign(false);
        CacheData3.INSTANCE.setShowReComebackGift(false);
        CacheData3.INSTANCE.setShowNewComerGift(false);
        HomeDialogData.showingDialog = false;
        CacheData3.INSTANCE.setHomeInitConfig("");
        CacheData3.INSTANCE.setVerifyRealSuccessOld(false);
        GlideUtilNewManager.getInstance().recycle();
        CacheData3.INSTANCE.setLogonHome(false);
        IMNAgent.loginOut();
        DailySignHelper signHelper = HomePageData.getDailySign();
        if (signHelper != null) {
            signHelper.recycleTaskManager();
        }
        TodayFateManager.release();
        AppUtils.resetOpenAppPushState();
        AppUtils.resetOpenMsgNotifyState();
        CacheData3.INSTANCE.setSecondLogin(false);
        // Registration and second-login states go back to -1, like the other unknown states above.
        CacheData3.INSTANCE.setRegisterState(-1);
        CacheData3.INSTANCE.setNeedSecondLoginState(-1);
        AppUtils.cacheCheckIos(null, -1);
        AppUtils.cacheBaseUrl(null, "");
        SecretaryPageData.recycle();
        CacheData3.INSTANCE.setDailyBoyHello("");
        PushOffLineAgent.stopPush(context);
        TodayFateManager.release();
        CacheData.INSTANCE.setHasUnreadReport(false);
        PersonaHomePageData.loginOut();
        CacheData3.INSTANCE.setUploadAvatarTime(0L);
        CacheData.INSTANCE.setIsclosepush(false);
        CacheData3.INSTANCE.setOnlineCustomUrl("");
        CacheData3.INSTANCE.setOnlineCustomNum("");
        // The account-state manager is notified last, and only when both the app config and its
        // manager are non-null.
        if (GlobalAppConfigManager.INSTANCE.getAppConfig() != null) {
            if (GlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager() != null)
                GlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager().onUserLogout();
        }
    }


}
