/*
 * Runs the login screen. It inflates the layout chosen by InitConfig.UI_TYPE, wires the
 * returning-account, phone, OneKeyLoginManager one-key, WxAgent and agreement controls, and plays
 * the background SVGA animation next to a counter that ticks every five seconds. Every login
 * action first goes through showAgreementDialog, which answers at once when CacheData3 already
 * holds a checked agreement and otherwise shows LoginAgreementDialog. Accepted phone and account
 * choices end in initLoginParams, which waits for a YiDunHelper token, builds a LoginRequest and
 * passes it to startLogin and LoginPresenter. Animation state is shared through static
 * LoginPageData fields. Page-bound work reads the SoftReference set by cachePage, so cachePage
 * must run before the phone path or the bottom-button handlers fire.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.TxPhoneTokenTrueRsp;
import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.callback.CallbackString;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.manager.YiDunHelper;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zalvetia.sdk.OneKeyLoginManager;
import com.zalvetia.sdk.listener.GetPhoneInfoListener;
import com.zalvetia.sdk.tool.LoginUIConfig;
import com.tencent.imsdk.conversation.IMAgent;
import com.daltavia.pins_account.bean.AccountInfoBean;
import com.daltavia.pins_account.helper.AppAccountHelper;
import com.daltavia.pins_common.manager.GlobalAppConfigManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import zyxd.fish.live.callback.LoginParamsBack;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.HomePageManager2;
import zyxd.fish.live.manager.HuaweiHonorTrackIdManager;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginAgreementDialog;
import zyxd.fish.live.manager.StartAppManager;
import zyxd.fish.live.manager.WxAgent;
import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.openinstall.OpenInstallAgent;
import zyxd.fish.live.register.RegisterPageData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.ChangeNetPage;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;
import zyxd.fish.live.ui.activity.LoginPageNew;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.IMFunc;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.OaidUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import zyxd.fish.live.web.MyWebPageTwo;

/**
 * Instance fields hold the cached page and the one-key prefetch retry state, so they are per
 * object. Animation and counter state lives in static LoginPageData fields and is shared by every
 * instance.
 */
public class LoginPageManager {
    /**
     * Weak enough not to keep a destroyed page alive. Click handlers read it at click time, so
     * they act on whatever page cachePage stored last, and they ignore the click when it is null.
     */
    private SoftReference activityRef;

    /**
     * Retry budget for getTxPhoneInfo. Each failed prefetch spends one retry, and nothing in this
     * class restores it, so at most three retries happen per instance.
     */
    private int tryTime = 3;

    /**
     * Cached prefetch listener reused by every retry of getQuickPhoneInfo. resetQuickPhoneInfo
     * clears it together with tryQuickTask and tryQuickCount.
     */
    private GetPhoneInfoListener getPhoneListener;
    /**
     * Delayed retry posted on ZyBaseAgent.HANDLER. It is kept so that resetQuickPhoneInfo can
     * remove a pending retry.
     */
    private Runnable tryQuickTask;
    /**
     * Number of retries run so far by tryQuickTask. It stops at 20 total prefetch calls.
     */
    private int tryQuickCount;

    /**
     * The old reference is cleared before being replaced, so only one page is ever held. Callers
     * must invoke this before loginPhone or the bottom-button handlers, because those resolve the
     * page through getActivity or activityRef.
     */
    public void cachePage(Activity sourceActivity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new SoftReference(sourceActivity);
    }

    private Activity getActivity() {
        if (activityRef != null) {
            return (Activity) activityRef.get();
        }
        return null;
    }

    /**
     * The layout picked here decides which view ids exist. That is why most setup methods below
     * look views up by id and return early when one is missing. UI3 has two variants, chosen by
     * InitConfig.isBackUi3Login.
     */
    public void setContentView(final Activity sourceActivity) {
        switch (InitConfig.UI_TYPE) {
            case UI3:
                if (InitConfig.isBackUi3Login()) {
                    sourceActivity.setContentView(AppUtils.getLayoutId("login_page_new_ui3_layout_2"));
                } else {
                    sourceActivity.setContentView(R.layout.login_page_new_layout);
                }
                break;
            case UI11:
                sourceActivity.setContentView(AppUtils.getLayoutId("eleven_page_login"));
                break;
            default:
                sourceActivity.setContentView(R.layout.login_page_new_layout);
                break;
        }
    }

    /**
     * Restarting is idempotent. If a previous run is flagged as playing, stopBgAnimation first
     * clears the flag and the counter task, and then both flags are set again and the counter
     * restarts from 100000. playAnimationIng tracks only the SVGA run itself, while
     * isPlayBgAnimation also keeps the counter task alive.
     */
    public void playBgAnimation(final Activity sourceActivity) {
        if (LoginPageData.isPlayBgAnimation) {
            stopBgAnimation(sourceActivity);
        }
        LoginPageData.isPlayBgAnimation = true;
        LoginPageData.playAnimationIng = true;
        stopRandomPersonNumber();
        startRandomPersonNumber(sourceActivity);
        final SVGAImageView animationView = sourceActivity.findViewById(AppUtils.getViewId("loginBgAnimation"));
        // One loop only. When it ends, onFinished pauses the view and clears playAnimationIng,
        // while the counter keeps ticking as long as isPlayBgAnimation stays true.
        animationView.setLoops(1);

        AppUtil.playAnimation(animationView);
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                LoginPageData.playAnimationIng = false;
                LogUtil.logLogic("LoginPageManager_动画播放 onPause：");
            }

            @Override
            public void onFinished() {
                // The pause runs inside try/catch so that a view whose page is being torn down
                // cannot crash the callback.
                try {
                    LoginPageData.playAnimationIng = false;
                    LogUtil.logLogic("LoginPageManager_动画播放 onFinished：");
                    animationView.pauseAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                LogUtil.logLogic("LoginPageManager_动画播放 计时：" + frame + "_" + percentage);
            }
        });
    }

    /**
     * The isPlayBgAnimation flag is cleared before the finishing check on purpose. For a finishing
     * page the view is left alone, but the counter task sees the false flag on its next tick and
     * stops itself.
     */
    public void stopBgAnimation(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        LogUtil.logLogic("LoginPageManager_动画播放 stopBgAnimation");
        if (!LoginPageData.isPlayBgAnimation) {
            return;
        }
        LoginPageData.isPlayBgAnimation = false;
        if (sourceActivity.isFinishing() || sourceActivity.isDestroyed()) {
            return;
        }
        LoginPageData.playAnimationIng = false;
        stopRandomPersonNumber();
        // The view may be missing in layouts without the animation, hence the null check before
        // pausing and stopping it.
        final SVGAImageView animationView = sourceActivity.findViewById(AppUtils.getViewId("loginBgAnimation"));
        if (animationView != null) {
            animationView.pauseAnimation();
            LogUtil.logLogic("LoginPageManager_动画播放 结束");
            animationView.stopAnimation(true);
        }
    }

    /**
     * Shows the returning-account button only when every cached prerequisite holds: a non-empty
     * avatar and token, verify state 5, and a non-zero user id. If any one fails, the container is
     * hidden and the launch image from setLoginLogView is shown instead. For example, a cached
     * token with uid 0 still falls back to the launch image.
     */
    public void quickLogin(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        final ImageView quickIcon = sourceActivity.findViewById(R.id.loginQuickIcon);
        final LinearLayout quickParent = sourceActivity.findViewById(R.id.loginQuickParent);
        final TextView quickButton = sourceActivity.findViewById(R.id.loginQuickButton);
        final View quickPress = sourceActivity.findViewById(R.id.loginQuickButtonPress);
        if (quickIcon == null || quickParent == null || quickButton == null) {
            return;
        }
        // 自动登陆需要头像、token 均不为空
        LogUtil.logLogic("login_lg" + CacheData.INSTANCE.getMToken() + "  " + CacheData.INSTANCE.getMUserId());
        final String icon = CacheData.INSTANCE.getMAvatar();
        if (TextUtils.isEmpty(icon)) {
            quickParent.setVisibility(View.GONE);
            setLoginLogView(sourceActivity);
            return;
        }
        final String token = CacheData.INSTANCE.getMToken();
        if (TextUtils.isEmpty(token)) {
            quickParent.setVisibility(View.GONE);
            setLoginLogView(sourceActivity);
            return;
        }
        int state = CacheData.INSTANCE.getLoginVerifyState();
        if (state != 5) { // 需要根据验证状态来展示一键登陆按钮
            quickParent.setVisibility(View.GONE);
            setLoginLogView(sourceActivity);
            return;
        }
        long uid = CacheData.INSTANCE.getMUserId();
        if (uid == 0) {
            quickParent.setVisibility(View.GONE);
            setLoginLogView(sourceActivity);
            return;
        }

        // The quick-login block and the launch image are exclusive, so the launch image is hidden
        // whenever the account button shows.
        quickParent.setVisibility(View.VISIBLE);
        View layout = getSvgView(sourceActivity);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        // Gender 0 uses the girl placeholder while the avatar loads. Any other value uses the boy
        // placeholder.
        int gender = AppUtils.getMyGender();
        // 加载头像
        if (gender == 0) {
            GlideUtilNew.loadCircle(quickIcon, icon, R.mipmap.iv_bg_circle_girl);
        } else {
            GlideUtilNew.loadCircle(quickIcon, icon, R.mipmap.iv_bg_circle_boy);
        }

        // 一键登陆点击事件
        quickButton.setOnClickListener(v -> {
            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                clickQuickLogin(sourceActivity);
                // 神策上报
                ShenCeTrackHelper.INSTANCE.clickLogin("继续登入");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires
        // after the press overlay toggles.
        quickButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                quickPress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                quickPress.setVisibility(View.GONE);
            }
            return false;
        });


    }

    /**
     * 没有一键登陆的情况显示启动图
     */
    private void setLoginLogView(Activity sourceActivity) {
        // Returns quietly when the layout has no loginLogLl view.
        View layout = getSvgView(sourceActivity);
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null both for a null page and when the current layout lacks loginLogLl. Callers
     * null-check the result.
     */
    private View getSvgView(Activity sourceActivity) {
        if (sourceActivity == null) {
            return null;
        }
        View layout = sourceActivity.findViewById(R.id.loginLogLl);
        return layout;
    }

    /**
     * After consent, the checkbox is redrawn to match the now-checked state, and StartAppManager
     * is initialised with "login" before quickLoginByPhone builds the request.
     */
    private void clickQuickLogin(final Activity sourceActivity) {
        showAgreementDialog(sourceActivity, new CallbackBoolean() {
            @Override
            public void onBack(boolean isAgree) {
                LogUtil.logLogic("是否同意用户协议：" + isAgree);
                if (isAgree) {
                    ImageView ivCheckClick = sourceActivity.findViewById(R.id.login_check_icon_click);
                    updateCheckAgreement(ivCheckClick);
                    StartAppManager.getInstance().init("login");
                    AppUtil.trackEvent(sourceActivity, "click_LogInImmediatelye_InLoginPage");
                    quickLoginByPhone();
                }
            }
        });
    }

    /**
     * stopRandomPersonNumber always nulls the task first, so a fresh Runnable bound to this page's
     * TextView is built every time. The first value is shown at once, and the next ones appear
     * every 5 seconds.
     */
    public void startRandomPersonNumber(final Activity sourceActivity) {
        if (AppUtils.isPageFinish(sourceActivity)) {
            return;
        }
        stopRandomPersonNumber();
        LoginPageData.randomNumber = 100000L;
        LoginPageData.isPlayBgAnimation = true;
        LoginPageData.playAnimationIng = true;
        final TextView randomTv = sourceActivity.findViewById(AppUtils.getViewId("loginRandomTv"));
        randomTv.setText(getRandNumber());
        if (LoginPageData.randomTask == null) {
            LoginPageData.randomTask = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("登录首页随机数据：接收:" + LoginPageData.isPlayBgAnimation);
                    // The task checks the shared flag on each tick, so clearing isPlayBgAnimation
                    // anywhere is enough to end the loop within one interval.
                    if (!LoginPageData.isPlayBgAnimation) {
                        stopRandomPersonNumber();
                        return;
                    }
                    LogUtil.d("登录首页随机数据：2次发送");
                    randomTv.setText(getRandNumber());
                    // The task reposts itself through the static field, keeping a single chain
                    // that stopRandomPersonNumber can remove by reference.
                    ZyBaseAgent.HANDLER.postDelayed(LoginPageData.randomTask, 5 * 1000L);
                }
            };
        }
        LogUtil.d("登录首页随机数据：发送");
        ZyBaseAgent.HANDLER.postDelayed(LoginPageData.randomTask, 5 * 1000L);
    }

    /**
     * Removes the pending tick and drops the task, so the next start builds a new one.
     */
    public void stopRandomPersonNumber() {
        if (LoginPageData.randomTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(LoginPageData.randomTask);
            LoginPageData.randomTask = null;
        }
    }

    /**
     * Adds 1 to 99 to the shared count and formats it with a comma after the third digit. For
     * example, 100000 plus 57 gives 100057, shown as "100,057". Once the count reaches 999999, it
     * restarts at 100000 before the addition.
     */
    private String getRandNumber() {
        if (LoginPageData.randomNumber >= 999999) {
            LoginPageData.randomNumber = 100000L;
        }
        int randNumber = (int) (Math.random() * 99) + 1;
        LoginPageData.randomNumber += randNumber;
        StringBuilder numberStr = new StringBuilder(String.valueOf(LoginPageData.randomNumber));
        numberStr.insert(3, ",");
        return numberStr.toString();
    }

    /**
     * Not wired for UI11. When ConfigValue.isLimitPhone is set, the phone container and the
     * secondary phone button are hidden, but their click handlers are still attached.
     */
    public void loginByPhone(final Activity sourceActivity) {
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            return;
        }
        if (sourceActivity == null) {
            return;
        }
        if (ConfigValue.isLimitPhone()) {
            sourceActivity.findViewById(R.id.loginPhoneParent).setVisibility(View.GONE);
        }
        View mobileLogin = sourceActivity.findViewById(R.id.loginByPhone);
        mobileLogin.setOnClickListener(v -> {
            // The main button's label decides the path. initLoginView sets the one-key text after
            // a successful prefetch, and initPhoneFailView sets the phone text. Only the one-key
            // path is rate-gated through AppUtils.updateViewTime(800).
            if (TextUtils.equals(((TextView) sourceActivity.findViewById(R.id.login_txt)).getText(), "一键登录")) {
                if (AppUtils.updateViewTime(800)) {
                    LogUtil.d("LoginPageManager_", "腾讯--一键登录点击事件--");
                    loginPhone(sourceActivity, 1);
                    // 神策上报
                    ShenCeTrackHelper.INSTANCE.clickLogin("快捷登入");
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_yjdl_Register.getEventID());
                }
            } else {
                LogUtil.d("LoginPageManager_", "普通--手机号登录点击事件--");
                loginPhone(sourceActivity, 0);
                // 神策上报
                ShenCeTrackHelper.INSTANCE.clickLogin("手机号");
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_sjhdl_Register.getEventID());
            }
            AppUtil.trackEvent(sourceActivity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The secondary button always goes to the plain phone page (tag 0), whatever the prefetch
        // result.
        final TextView mobileLogin2 = sourceActivity.findViewById(R.id.loginByPhone2);
        if (ConfigValue.isLimitPhone()) {
            mobileLogin2.setVisibility(View.GONE);
        }
        mobileLogin2.setOnClickListener(v -> {
            LogUtil.logLogic("LoginPageManager_手机登录 click");
            loginPhone(sourceActivity, 0);
            // 神策上报
            ShenCeTrackHelper.INSTANCE.clickLogin("手机号");
            // 服务端上报
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_PhoneBT_inLoginPage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        final View phonePress = sourceActivity.findViewById(R.id.phonePress);
        mobileLogin.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                phonePress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                phonePress.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * phoneQuickTimes is forwarded to goToLogin, where 1 opens the one-key auth page and anything
     * else opens LoginByPhoneActivity. Declining the agreement finishes the page.
     */
    private void loginPhone(final Activity sourceActivity, final int phoneQuickTimes) {
        showAgreementDialog(sourceActivity, new CallbackBoolean() {
            @Override
            public void onBack(boolean isAgree) {
                LogUtil.logLogic("LoginPageManager_手机登录 click,状态：" + isAgree);
                if (isAgree) {
                    ImageView ivCheckClick = sourceActivity.findViewById(R.id.login_check_icon_click);
                    updateCheckAgreement(ivCheckClick);
                    // The action only proceeds when InitConfig.isInit reports 1. Any other result
                    // shows a network-error toast.
                    InitConfig.isInit(result -> {
                        LogUtil.logLogic("LoginPageManager_手机登录 初始化状态：" + result);
                        if (result == 1) {
                            CacheData3.INSTANCE.setLoginByWeChat(false);
                            // Uses the page stored by cachePage rather than sourceActivity,
                            // because this callback may arrive after the click's page has changed.
                            goToLogin(getActivity(), phoneQuickTimes);
                        } else {
                            ToastUtil.showToast("网络异常，请稍后重试！");
                        }
                    });
                } else {
                    sourceActivity.finish();
                }
            }
        });
    }

    /**
     * For tag 1, the auth-page theme must be set through getPhoneLoginDialog before
     * loginPhoneQuick opens the page. Failures inside loginPhoneQuick call back here with tag 0.
     */
    private void goToLogin(final Activity sourceActivity, final int tag) {
        if (AppUtils.isPageFinish(sourceActivity)) {
            return;
        }
        LogUtil.d("LoginPageManager_", "腾讯--手机号登录点击事件--tag= " + tag);
        if (tag == 1) { // 快捷登陆
            LogUtil.logLogic("LoginPageManager_手机登录 快捷登录");
            getPhoneLoginDialog();
            loginPhoneQuick();
        } else { // 跳转手机号登录界面
            LogUtil.logLogic("LoginPageManager_手机登录 登录界面");
            AppUtils.startActivity(sourceActivity, LoginByPhoneActivity.class, false);
        }
    }

    /**
     * Channels where ConfigValue.isOVChannel is true get the button hidden and no handler. UI3
     * with the back-UI3 layout delegates to loginByWeChatUi3. All other UIs get the standard
     * loginByWx handler.
     */
    public void loginBtWeChat(final Activity sourceActivity) {
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            return;
        }
        if (sourceActivity == null) {
            return;
        }
        if (ConfigValue.isOVChannel()) {
            TextView weChatLogin = sourceActivity.findViewById(R.id.loginByWx);
            weChatLogin.setVisibility(View.GONE);
            return;
        }
        LogUtil.logLogic("登录初始化 0");
        if (InitConfig.UI_TYPE == AppUiType.UI3) {
            LogUtil.logLogic("登录初始化 1");
            if (InitConfig.isBackUi3Login()) {
                LogUtil.logLogic("登录初始化 2");
                loginByWeChatUi3(sourceActivity);
                return;
            }
        }
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            final View loginByWeChatView = sourceActivity.findViewById(AppUtils.getViewId("loginByWeChat"));
            loginByWeChatView.setOnClickListener(v -> {
                LogUtil.logLogic("登录初始化 4");
                clickLoginByWx(sourceActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            final View weChatPress = sourceActivity.findViewById(AppUtils.getViewId("weChatPress"));
            loginByWeChatView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    weChatPress.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    weChatPress.setVisibility(View.GONE);
                }
                return false;
            });
        } else {
            TextView weChatLogin = sourceActivity.findViewById(R.id.loginByWx);
            // The tracking calls after showAgreementDialog run right after it returns. When the
            // agreement is already checked, the callback (and the WxAgent login) runs
            // synchronously before them.
            weChatLogin.setOnClickListener(v -> {
                showAgreementDialog(sourceActivity, new CallbackBoolean() {
                    @Override
                    public void onBack(boolean isAgree) {
                        if (isAgree) {
                            // 是否相同同意协议
                            ImageView ivCheckClick = sourceActivity.findViewById(R.id.login_check_icon_click);
                            updateCheckAgreement(ivCheckClick);
                            // 是否安装了微信
                            if (!WxAgent.isWXAppInstalled(sourceActivity)) {
                                ToastUtil.showToast("您还未安装微信客户端！");
                                return;
                            }
                            InitConfig.isInit(result -> {
                                if (result == 1) {
                                    WxAgent.login(sourceActivity);
                                } else {
                                    ToastUtil.showToast("网络异常，请稍后重试！");
                                }
                            });
                        }
                        // This event is reported whether or not the user agreed.
                        AppUtil.trackEvent(sourceActivity, "click_yjdl_Register_Style2_UI1zyq_np");
                    }
                });
                // 神策上报
                ShenCeTrackHelper.INSTANCE.clickLogin("微信");
                // 服务端上报
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_WechatBT_inLoginPage.getEventID());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Same flow as the loginByWx handler: agreement, then the install check, then
     * InitConfig.isInit, then WxAgent.login. It is used by the UI11 view and by the bottom-button
     * containers.
     */
    private void clickLoginByWx(final Activity sourceActivity) {
        showAgreementDialog(sourceActivity, new CallbackBoolean() {
            @Override
            public void onBack(boolean isAgree) {
                if (isAgree) {
                    // 是否相同同意协议
                    ImageView ivCheckClick = sourceActivity.findViewById(R.id.login_check_icon_click);
                    updateCheckAgreement(ivCheckClick);
                    // 是否安装了微信
                    if (!WxAgent.isWXAppInstalled(sourceActivity)) {
                        ToastUtil.showToast("您还未安装微信客户端！");
                        return;
                    }
                    InitConfig.isInit(result -> {
                        if (result == 1) {
                            WxAgent.login(sourceActivity);
                        } else {
                            ToastUtil.showToast("网络异常，请稍后重试！");
                        }
                    });
                }
                AppUtil.trackEvent(sourceActivity, "click_yjdl_Register_Style2_UI1zyq_np");
            }
        });
        // 神策上报
        ShenCeTrackHelper.INSTANCE.clickLogin("微信");
    }

    /**
     * Handler for the back-UI3 layout's WxAgent icon. The flow matches clickLoginByWx, with a
     * press overlay shown while the icon is held down.
     */
    public void loginByWeChatUi3(final Activity sourceActivity) {
        LogUtil.logLogic("登录初始化 3");
        ImageView weChatLogin = sourceActivity.findViewById(AppUtils.getViewId("loginByPhoneWX"));
        weChatLogin.setOnClickListener(v -> {
            LogUtil.logLogic("登录初始化 4");
            showAgreementDialog(sourceActivity, new CallbackBoolean() {
                @Override
                public void onBack(boolean isAgree) {
                    if (isAgree) {
                        // 是否相同同意协议
                        ImageView ivCheckClick = sourceActivity.findViewById(R.id.login_check_icon_click);
                        updateCheckAgreement(ivCheckClick);
                        // 是否安装了微信
                        if (!WxAgent.isWXAppInstalled(sourceActivity)) {
                            ToastUtil.showToast("您还未安装微信客户端！");
                            return;
                        }
                        InitConfig.isInit(result -> {
                            if (result == 1) {
                                WxAgent.login(sourceActivity);
                            } else {
                                ToastUtil.showToast("网络异常，请稍后重试！");
                            }
                        });
                    }
                }
            });
            // 神策上报
            ShenCeTrackHelper.INSTANCE.clickLogin("微信");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        final View weChatPress = sourceActivity.findViewById(AppUtils.getViewId("phonePressWX"));
        weChatLogin.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                weChatPress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                weChatPress.setVisibility(View.GONE);
            }
            return false;
        });

    }

    /**
     * In UI11 the check icon is its own click target. Other layouts use a larger background area
     * around the icon. Each tap flips the stored CacheData3 flag and redraws, so the flag is the
     * single source of truth.
     */
    public void checkAgreement(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        View checkIconBg = sourceActivity.findViewById(R.id.loginAgreeCheckClick);
        ImageView checkIconSrc;
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            checkIconSrc = sourceActivity.findViewById(AppUtils.getViewId("agreementCheckIcon"));
            checkIconBg = checkIconSrc;
        } else {
            checkIconSrc = sourceActivity.findViewById(R.id.login_check_icon_click);
        }

        if (checkIconBg == null) {
            return;
        }
        if (checkIconSrc == null) {
            return;
        }
        // Draws the stored state once at setup, so the icon is correct before any tap.
        updateCheckAgreement(checkIconSrc);
        final ImageView ivCheckClick = checkIconSrc;
        checkIconBg.setOnClickListener(v -> {
            if (CacheData3.INSTANCE.isCheckAgreement()) {
                CacheData3.INSTANCE.setCheckAgreement(false);
            } else {
                CacheData3.INSTANCE.setCheckAgreement(true);
            }
            updateCheckAgreement(ivCheckClick);

            // 埋点
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_checkbox_Register.getEventID());
            // 神策数据
            AppUtil.trackEvent(sourceActivity, "click_checkbox_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    /**
     * Reads the flag from CacheData3 rather than the view, so it can be called after any path that
     * changed the flag.
     */
    private void updateCheckAgreement(ImageView imageView) {
        if (isCheckAgreement()) {
            updateUICheck(imageView);
        } else {
            updateUIUnCheck(imageView);
        }
    }

    /**
     * In UI3 and UI4, drawing the checked state also sends a tracking event, and this includes the
     * initial draw from checkAgreement and every post-consent redraw.
     */
    private void updateUICheck(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        switch (InitConfig.UI_TYPE) {
            case UI3:// 神策数据
                AppUtil.trackEvent(AppUtil.getContext(), "click_tyyhxytk_ty_Register_Style2_UI1zyq_np");
                imageView.setBackgroundResource(getUICheck());
                break;
            case UI4:
                AppUtil.trackEvent(AppUtil.getContext(), "click_tyyhxytk_bty_Register_Style2_UI1zyq_np");
                imageView.setBackgroundResource(getUICheck());
                break;
            default:
                imageView.setBackgroundResource(getUICheck());
                break;
        }
    }

    private void updateUIUnCheck(ImageView imageView) {
        imageView.setBackgroundResource(getUIUnCheck());
    }

    /**
     * Opens the web page of type 2. The same number is used for the user-agreement link in
     * loadAgreement.
     */
    public void clickUserAgreement(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        TextView userAgreement = sourceActivity.findViewById(R.id.login_user_agreement);
        if (userAgreement == null) {
            return;
        }
        userAgreement.setOnClickListener(v -> {
            MFGT.INSTANCE.gotoWebAgentActivity(sourceActivity, 2);
            // 神策数据
            AppUtil.trackEvent(sourceActivity, "pop_tyyhxytk_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Opens web type 1, which matches the privacy link in loadAgreement.
     */
    public void clickPrivateAgreement(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        TextView privateAgreement = sourceActivity.findViewById(R.id.login_user_private);
        if (privateAgreement == null) {
            return;
        }
        privateAgreement.setOnClickListener(v -> {
            MFGT.INSTANCE.gotoWebAgentActivity(sourceActivity, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 网络安全承诺书跳转
     */
    public void clickNetProtocol(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        View netAgreement = sourceActivity.findViewById(R.id.loginNetProtocol);
        if (netAgreement == null) {
            return;
        }
        // With no URL from AppInit.getNetProtocol, the link is hidden. loadAgreement drops the
        // same entry from its text in that case.
        String netUrl = AppInit.getNetProtocol();
        if (TextUtils.isEmpty(netUrl)) {
            netAgreement.setVisibility(View.GONE);
            return;
        }
        netAgreement.setOnClickListener(v -> {
            MFGT.INSTANCE.gotoWebAgentActivity(sourceActivity, 13);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public boolean isCheckAgreement() {
        return CacheData3.INSTANCE.isCheckAgreement();
    }

    /**
     * Either path answers through callbackBoolean. An already-checked agreement answers true
     * synchronously, and otherwise LoginAgreementDialog reports the user's choice.
     */
    public void showAgreementDialog(Activity sourceActivity, CallbackBoolean callbackBoolean) {
        LogUtil.logLogic("LoginPageManager_showAgreementDialog");
        if (isCheckAgreement()) {
            LogUtil.logLogic("LoginPageManager_isCheckAgreement,has show");
            callbackBoolean.onBack(true);
            return;
        }
        LogUtil.logLogic("LoginPageManager_start show agreement dialog");
        LoginAgreementDialog agreementDialog = new LoginAgreementDialog();
        agreementDialog.show(sourceActivity, callbackBoolean);
    }

    // 腾讯手机号处理
    public void getTxPhoneInfo(final Activity sourceActivity) {
        // Prefetches the number through OneKeyLoginManager. It skips UI11, does nothing when
        // AppInit.isOpenTxLogin is false, and does nothing when phone info is limited.
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            return;
        }
        if (!AppInit.isOpenTxLogin()) {
            LogUtil.d("LoginPageManager_", "腾讯--未开启一键登录--不获取手机号");
            return;
        }
        if (sourceActivity == null) {
            return;
        }
        if (ConfigValue.isLimitPhone()) {
            LogUtil.d("LoginPageManager_", "腾讯--限制电话信息--不获取手机号");
            return;
        }
        // The page is captured when this call starts. Results are dropped unless it is still alive
        // and is a LoginPageNew.
        final Activity page = ZyBaseAgent.getActivity();
        try {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String s) {
                    LogUtil.d("LoginPageManager_", "腾讯--预取号结果--code= " + code + "--内容= " + s);
                    if (AppUtils.isPageFinish(page)) {
                        return;
                    }
                    if (!(page instanceof LoginPageNew)) {
                        return;
                    }
                    // 1022 is the only success code. Any other code spends one retry from tryTime
                    // and calls again. After three failed retries, the page falls back to the
                    // phone-login label.
                    if (code == 1022) {
                        LogUtil.d("LoginPageManager_", "腾讯--预取号成功= " + s);
                        initLoginView(page, s);
                    } else {
                        if (tryTime > 0) {
                            LogUtil.d("LoginPageManager_", "腾讯--尝试次数= " + tryTime + "_预取号失败1= " + s);
                            tryTime--;
                            getTxPhoneInfo(sourceActivity);
                        } else {
                            LogUtil.d("LoginPageManager_", "腾讯--预取号失败2= " + s);
                            initPhoneFailView(page);
                            txPhoneFailToast("预取号失败2：", "预取号失败_code== " + code + "_result== " + s);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("LoginPageManager_", "腾讯--预取号异常= " + e.getMessage());
            if (AppUtils.isPageFinish(page)) {
                return;
            }
            // An exception thrown from the SDK call itself is not retried; it goes straight to the
            // fallback view.
            if (!(page instanceof LoginPageNew)) {
                return;
            }
            initPhoneFailView(page);
        }
    }

    /*预取号成功 显示UI*/
    private void initLoginView(Activity sourceActivity, String phoneInfo) {
        // A success code with a null number is treated as a failure.
        if (phoneInfo == null) {// TX没给手机号
            initPhoneFailView(sourceActivity);
            return;
        }
        LogUtil.d("LoginPageManager_", "腾讯--获取手机号成功--显示成功UI");
        // Only UI9 reveals the secondary phone button. The label change below is what makes
        // loginByPhone choose the one-key path.
        switch (InitConfig.UI_TYPE) {
            case UI9:
                sourceActivity.findViewById(R.id.loginByPhone2).setVisibility(View.VISIBLE);
                break;
        }
        // 设置一键登录为中心登录文本
        ((TextView) sourceActivity.findViewById(R.id.login_txt)).setText("一键登录");
    }

    /**
     * Assumes the views for the current UI exist. The call sites only reach it for LoginPageNew.
     */
    private void initPhoneFailView(Activity page) {
        switch (InitConfig.UI_TYPE) {
            case UI9:
                page.findViewById(R.id.loginByPhone2).setVisibility(View.GONE);
                break;
            default:
                // INVISIBLE rather than GONE keeps the operator rows' space, so the layout does
                // not shift.
                page.findViewById(R.id.login_operator_tip).setVisibility(View.INVISIBLE);
                page.findViewById(R.id.login_operator_ll).setVisibility(View.INVISIBLE);
                break;
        }
        // 设置手机号登录为中心登录文本
        ((TextView) page.findViewById(R.id.login_txt)).setText("手机号登录");
    }

    /**
     * Clears IM state, per-account caches and the flags that track whether each popup was already
     * shown, so the next account sees those popups afresh.
     */
    public void resetLastAccountRes(Activity sourceActivity) {
        IMAgent.recycle();
        AppUtils.resetRes();
        Constants.videoCalling = false;
        CacheData.INSTANCE.setMInviteUserId("");
        CacheData.INSTANCE.setWxlogin(0);
        Cache.getInstance().save("myNickName", "");
        CacheData3.INSTANCE.setLoginByWeChat(false);
        AppUtil.recycleOnLoginPage();
        // 重置是否显示过弹框
        CacheData3.INSTANCE.setShowVerifyDialog(false);
        CacheData3.INSTANCE.setShowDailyHello(false);
        CacheData3.INSTANCE.setShowDailySign(false);
        CacheData3.INSTANCE.setShowReComebackGift(false);
        CacheData3.INSTANCE.setShowNewComerGift(false);
        CacheData3.INSTANCE.setShowUpdateApp(false);
        CacheData3.INSTANCE.setVerifyRealSuccessOld(false);
    }

    /**
     * Hands the launch intent to OpenInstallAgent only when InitConfig.isNewShare is true.
     */
    public void initShareChannel(final Activity sourceActivity, final Intent sourceIntent) {
        if (InitConfig.isNewShare()) {
            OpenInstallAgent.initAndGetData(sourceActivity, sourceIntent);
        }
    }

    /**
     * 跳转青少年密码页面
     */
    public boolean isTeenagerModel(final Activity sourceActivity) {
        // A non-empty young-mode key opens YoungModeClosePage and returns true, so the caller can
        // stop its own navigation. With an empty key it returns false and starts nothing.
        String youngCode = CacheData3.INSTANCE.getYoungModelKey();
        LogUtil.logLogic("点击确认密码 checkYoungModel:" + youngCode);
        if (!TextUtils.isEmpty(youngCode)) {
            Intent intent = new Intent(sourceActivity, YoungModeClosePage.class);
            LogUtil.logLogic("点击确认密码 checkYoungModel 启动");
            sourceActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Only logs the cached account and user id when logged in; it starts no request.
     */
    public void preLoadHomeUserData() {
        if (!CacheData.INSTANCE.isLogin()) {
            return;
        }
        final long selfUid = CacheData.INSTANCE.getMUserId();
        final String myPhoneAccount = CacheData.INSTANCE.getAccount();
        LogUtil.d("LoginPageManager_", "登录首页状态--请求首页tag--账号= " + myPhoneAccount + "--用户ID= " + selfUid);
        TextUtils.isEmpty(myPhoneAccount);
    }

    /**
     * Only runs for logged-out users. The dialog is shown only when the server type is non-zero
     * and a download link is present.
     */
    public void checkUpdateVersion(final Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        if (CacheData.INSTANCE.isLogin()) {
            return;
        }
        RequestManager.checkAppVersion(new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);
                if (result != null && result instanceof VersionInfo) {
                    LogUtil.d("LoginPageManager_", "版本更新--登录页= " + result);
                    VersionInfo versionInfo = (VersionInfo) result;
                    int type = versionInfo.getA(); // 0-不出弹窗，2-强制更新
                    String upgradeInfo = versionInfo.getB();//更新信息
                    String downLinkUrl = versionInfo.getC();//下载链接
                    String newVersionCode = versionInfo.getD();//新版本码
                    if (type == 0) {
                        return;
                    }
                    if (TextUtils.isEmpty(downLinkUrl)) {
                        return;
                    }
                    // Type 2 maps to a forced update (1). Any other non-zero type is optional, so
                    // type 1 with a link shows a dismissible dialog.
                    int isMustUpdate = type == 2 ? 1 : 0;
                    startUpdateApp(sourceActivity, downLinkUrl, upgradeInfo, isMustUpdate, newVersionCode);
                }
            }
        });
    }

    /**
     * Builds the update dialog from R.layout.dialog_update. isMustUpdate goes straight to
     * forceUpdate, so only 0 or 1 should be passed.
     */
    private void startUpdateApp(Activity sourceActivity, String downLinkUrl, String upgradeInfo, int isMustUpdate, String newVersionCode) {
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(downLinkUrl)
                .isSilentMode(false)
                .newVersionCode(newVersionCode)
                .updateInfo(upgradeInfo)
                .updateResourceId(R.layout.dialog_update)
                .forceUpdate(isMustUpdate)// 0非强制更新，1强制更新
                .build();
        UpdateManager updateManager = new UpdateManager();
        updateManager.startUpdate(sourceActivity, appUpdate);
    }

    /**
     * 解析推送数据
     */
    public void parseOfflinePush(final Activity sourceActivity, final Intent sourceIntent) {
        // Only for a logged-in user. The shared account bean is filled before the home page
        // starts, so that page reads the current account.
        if (!CacheData.INSTANCE.isLogin()) {
            return;
        }
        LogUtil.d("LoginPageManager_", "登录首页---isLogin= " + CacheData.INSTANCE.isLogin() + "--账号= " + CacheData.INSTANCE.getAccount());
        handleLocalAccountInf();
        BaseBundle bundle = sourceIntent.getExtras();
        LogUtil.d("LoginPageManager_", "登录首页---bundle= " + bundle + "--账号= " + CacheData.INSTANCE.getAccount());
        // With no extras, or an empty extKey on a non-vivo device, the home page opens without the
        // push intent. On vivo, an empty extKey still forwards "vivo" as the push content.
        if (bundle == null) {
            new HomePageManager2().startPage(sourceActivity, null, true);
            return;
        }
        String content = bundle.getString("extKey");
        LogUtil.d("LoginPageManager_", "登录首页---bundle= " + bundle + "--content= " + content);
        if (TextUtils.isEmpty(content)) {
            // 如果是vivo
            if (!IMFunc.isBrandVivo()) {
                new HomePageManager2().startPage(sourceActivity, null, true);
                return;
            }
            content = "vivo";
        }
        LogUtil.d("LoginPageManager_", "登录首页---bundle= " + bundle + "--content= " + content + "--账号= " + CacheData.INSTANCE.getAccount());
        Intent tIntent = new Intent(sourceActivity, HomePage.class);
        tIntent.putExtra("tuisong", content);
        new HomePageManager2().startPage(sourceActivity, tIntent, true);
    }

    /**
     * Copies the cached user fields into the shared AccountInfoBean, then reports a login to the
     * account state manager when the global config provides one.
     */
    private void handleLocalAccountInf() {
        AccountInfoBean infoBean = AppAccountHelper.INSTANCE.getAccountInfoBean();
        infoBean.setUserId(CacheData.INSTANCE.getMUserId());
        infoBean.setToken(CacheData.INSTANCE.getMToken());
        infoBean.setUserName(CacheData.INSTANCE.getMNick());
        infoBean.setUserAvatar(CacheData.INSTANCE.getMAvatar());
        infoBean.setSexType(CacheData.INSTANCE.getMSex());
        infoBean.setSignature(CacheData.INSTANCE.getMSig());
        infoBean.setOssServerPath(CacheData.INSTANCE.getMOssPath());
        if (GlobalAppConfigManager.INSTANCE.getAppConfig() != null) {
            if (GlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager() != null) {
                GlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager().onUserLogin("继续登入");
            }
        }
    }

    /**
     * Stops both animations before finishing, so the counter task stops reposting and the UI6 SVGA
     * releases its frames.
     */
    public void finishLoginPage() {
        Activity loginPage = ZyBaseAgent.getLoginPage();
        if (loginPage == null || loginPage.isFinishing()) {
            return;
        }
        stopBgAnimation(loginPage);
        stopAnimationUI6(loginPage);
        loginPage.finish();
        LogUtil.logLogic("LoginPageManager_销毁登陆页面");
    }

    /**
     * Two callbacks. The first reports whether the auth page opened (1000 means it did). The
     * second reports the token result. Every failure except a back press falls back to goToLogin
     * with tag 0, which opens the plain phone page.
     */
    private void loginPhoneQuick() {
        try {
            OneKeyLoginManager.getInstance().openLoginAuth(true, (code, msg) -> {
                LogUtil.d("LoginPageManager_", "腾讯--拉起授权页--code= " + code + "--msg= " + msg);
                txPhoneFailToast("拉起授权页：", "拉起授权页_code== " + code + "_result== " + msg);
                if (code != 1000) {
                    txPhoneFailToast("拉起授权页失败：", "拉起授权页失败_code== " + code + "_result== " + msg);
                    // 跳转登录列表
                    goToLogin(getActivity(), 0);
                }
            }, (code, msg) -> {
                // The token may arrive after navigation, so the foreground page is re-read and the
                // result is ignored unless that page is a live LoginPageNew.
                try {
                    final FragmentActivity sourceActivity = ZyBaseAgent.getActivity();
                    if (AppUtils.isPageFinish(sourceActivity)) {
                        return;
                    }
                    if (!(sourceActivity instanceof LoginPageNew)) {
                        return;
                    }
                    txPhoneFailToast("获取一键登录Token：", "获取一键登录Token_code== " + code + "_result== " + msg);
                    LogUtil.d("LoginPageManager_", "腾讯--获取一键登录Token_code== " + code + "_result== " + msg);
                    if (code == 1000) {
                        LogUtil.d("LoginPageManager_", "腾讯--获取手机号成功--开始获取tk");
                        // msg carries JSON. A parse failure or an empty token stops here with a
                        // toast, and in that case no fallback page opens.
                        TxPhoneTokenTrueRsp tokenTrueRsp = getTokenRsp(msg);
                        if (tokenTrueRsp == null || TextUtils.isEmpty(tokenTrueRsp.getToken())) {
                            LogUtil.d("LoginPageManager_", "腾讯--登录tk为null--网络异常，请稍后重试！");
                            ToastUtil.showToast("登录异常，请稍后重试！");
                            return;
                        }
                        LogUtil.d("LoginPageManager_", "腾讯--开始调用后端登录接口--");
                        StartAppManager.getInstance().init("login");
                        phoneQuickLogin(tokenTrueRsp.getToken());
                    } else if (code == 1011) {// 授权页点击返回键
                        LogUtil.d("LoginPageManager_", "腾讯--获取tk失败--点击返回键（包括物理返回键）");
                    } else {
                        LogUtil.d("LoginPageManager_", "腾讯--获取tk失败--code= " + code + "--result= " + msg);
                        txPhoneFailToast("获取一键登录token失败：", "获取一键登录token失败_code== " + code + "_result== " + msg);
                        // 跳转登录列表
                        goToLogin(getActivity(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("LoginPageManager_", "腾讯--获取tk异常= " + e.getMessage());
                    // 跳转登录列表
                    goToLogin(getActivity(), 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("LoginPageManager_", "腾讯--登录拉起授权页异常= " + e.getMessage());
            // 跳转登录列表
            goToLogin(getActivity(), 0);
        }
    }

    /**
     * Returns null for malformed JSON. The caller treats that the same as a missing token.
     */
    private TxPhoneTokenTrueRsp getTokenRsp(String result) {
        try {
            return new Gson().fromJson(result, TxPhoneTokenTrueRsp.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.d("LoginPageManager_", "腾讯--获取token成功后--数据格式化失败--原因= " + e.getMessage());
            return null;
        }
    }

    /**
     * 腾讯异常提示
     */
    public void txPhoneFailToast(String title, String result) {
        // Only writes the title to the logic log; nothing is shown on screen.
        LogUtil.logLogic("腾讯--接口获取异常提示--日志打开--开始提示" + title);
        LogUtil.logLogic("腾讯--接口获取异常提示--日志未打开--提示关闭");
    }

    /**
     * 初始化检查注册流程状态
     *
     * @return 0：不跳转 其他：已跳转对应页面
     */
    public int initCheckRegisterState(Activity sourceActivity) {
        // The checks run in order: -1 means no pending flow, so 0. State 6 forces real-name
        // verification and returns 6. A registration in progress opens the register page and
        // returns 1. For example, state 6 returns 6 even while registering.
        int state = CacheData3.INSTANCE.getRegisterState();
        if (state == -1) {
            return 0;
        }
        if (state == 6) {
            LogUtil.d("LoginPageManager_注册状态为6时，不跳过实名");
            AppUtil.goToRealNameVerifyWoman(sourceActivity, "", "登录成功");
            return 6;
        }
        if (RegisterPageData.isRegisterIng()) {
            LogUtil.logLogic("跳转注册页面");
            AppUtil.startRegisterActivity(sourceActivity, false, 10);
            return 1;
        }
        return 0;
    }

    /**
     * Only UI6 has this SVGA view. Every other UI returns immediately.
     */
    public void stopAnimationUI6(Activity sourceActivity) {
        if (InitConfig.UI_TYPE != AppUiType.UI6) {
            return;
        }
        if (sourceActivity == null) {
            return;
        }
        SVGAImageView svgImageView = sourceActivity.findViewById(AppUtils.getViewId("loginSvgUI6"));
        if (svgImageView != null) {
            svgImageView.pauseAnimation();
            svgImageView.stopAnimation(true);
        }
    }

    /**
     * Login type 4 carries the one-key token and the app id from InitConfig.
     * Constants.phoneQuickType is set to 4 only once the request is built, just before the login
     * starts.
     */
    public void phoneQuickLogin(String token) {
        LoginParamsBack loginParamsBack = new LoginParamsBack() {
            @Override
            public void onBack(LoginRequest request) {
                Constants.phoneQuickType = 4;
                startLogin(request);
            }
        };
        initLoginParams(4, "",
                "", 0L, InitConfig.getTxAppId(), loginParamsBack, token);
    }

    /**
     * Login type 0 for a returning account. It sends the cached user id, and initLoginParams adds
     * the cached token.
     */
    public void quickLoginByPhone() {
        LoginParamsBack loginParamsBack = new LoginParamsBack() {
            @Override
            public void onBack(LoginRequest request) {
                startLogin(request);
            }
        };
        initLoginParams(0, "",
                "", CacheData.INSTANCE.getMUserId(), "", loginParamsBack, "");
    }

    /**
     * WeChat login: the code that WeChat hands its entry page is sent as login type 2.
     */
    public void loginByWeChat(String wxCode) {
        // The account field carries the code, and startLogin receives the request directly as the
        // callback.
        initLoginParams(2, wxCode, "", 0L, "", this::startLogin, "");
    }

    /**
     * On failure, codes 2 and 7 suppress the toast and every other code shows the server message.
     * On success, the login type is stored as 1 and the login state as 0.
     */
    private void startLogin(LoginRequest param) {
        new LoginPresenter().startLogin(param, 0, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                if (code != 2 && code != 7) {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);
                CacheData.INSTANCE.setLoginType(1);
                CacheData.INSTANCE.setLoginstate(0);
                ToastUtil.showToast("登录成功");
            }
        });
    }

    /**
     * Asynchronous. Nothing is built until YiDunHelper.login returns a token. The callback then
     * gathers the OAID, invite info, device model, app version, sub-package track pair and ShenCe
     * id into one LoginRequest. A null loginBack means the request is built and then dropped.
     */
    public void initLoginParams(int loginType, String account, String checkCode, Long userId, String txAppId,
                                LoginParamsBack loginBack, String newTxToken) {
        YiDunHelper.INSTANCE.login(new CallbackString() {
            @Override
            public void onBack(String yiDunToken) {
                String oaId = OaidUtil.getId();
                String initParams = CacheDataUtils.INSTANCE.getInviteInfo();
                LogUtil.d("LoginPageManager_", "初始化要情报参数 initParams:" + initParams);
                String model = SystemUtil.getModelAndModel();
                String appVer = SystemUtil.getAppVer();
                LogUtil.d("LoginPageManager_", "我的马甲：" + oaId);
                Pair subPackageParams = HuaweiHonorTrackIdManager.INSTANCE.getSubPackageParams("ui5_tljy_vivo", "com.bbk.garvirio");
                String shenCeId = ShenCeTrackHelper.INSTANCE.getShenCeId();
                // The pair's first value becomes the track id and its second value becomes the
                // version field.
                String hszTrackId = subPackageParams.getFirst().toString();
                String hszVer = subPackageParams.getSecond().toString();
                LoginRequest request = new LoginRequest(userId, loginType, account, "ui5_tljy_vivo", checkCode, appVer, initParams, model,
                        oaId, "com.bbk.garvirio", CacheData.INSTANCE.getMToken(), yiDunToken, txAppId, "3.3.50",
                        1, newTxToken, hszTrackId, hszVer, shenCeId);
                if (loginBack != null) {
                    loginBack.onBack(request);
                }
            }
        });
    }

    /**
     * Attaches a customer-service click only in UI9. Other UIs leave the view without a handler.
     */
    public void jumpCustom(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        TextView question = sourceActivity.findViewById(AppUtils.getViewId("login_qes_ui9"));
        if (question == null) {
            return;
        }
        switch (InitConfig.UI_TYPE) {
            case UI9:
                question.setOnClickListener(v -> {
                    LogUtil.d("LoginPageManager_", "跳转客服");
                    AppUtil.startCustomerWeb();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
        }

    }

    /**
     * 手机号登录窗口
     */
    public void getPhoneLoginDialog() {
        // Must run before openLoginAuth so the auth page uses this theme. It silently does nothing
        // when no Application is available.
        Application application = KBaseAgent.Companion.getApplication();
        if (application == null) {
            return;
        }
        LoginUIConfig config = getHConfig(application);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null);
    }

    /**
     * Builds the bottom-sheet auth page: a 270-high dialog, full screen width, no logo, and a
     * login button narrower than the dialog. The check images are shared with the page checkbox.
     */
    private LoginUIConfig getHConfig(Context context) {
        Drawable navBack = context.getDrawable(R.mipmap.chat_up_close);

        Drawable loginBtnUnableBg = context.getDrawable(R.drawable.login_button_bg_phone);
        Drawable dialogBg = context.getDrawable(R.drawable.corner_24_white_bg);
        Drawable check = context.getDrawable(getUICheck());
        Drawable unCheck = context.getDrawable(getUIUnCheck());
        int width = AppUtils.getWidthPx(KBaseAgent.Companion.getContext().getApplicationContext());

        // The value is 60 dp in pixels, and the button width subtracts it from the screen width.
        // For example, with 1080 px and a 3x density, widthPx is 900, widthDp is 300 and widthDp2
        // is 360.
        int dp30 = AppUtils.dip2px(60);

        int widthPx = width - dp30;

        int widthDp = AppUtils.px2dip(KBaseAgent.Companion.getContext().getApplicationContext(), widthPx);

        int widthDp2 = AppUtils.px2dip(KBaseAgent.Companion.getContext().getApplicationContext(), width);


        // The custom text sits 130 dp from the top, centred horizontally. Tapping it only shows a
        // toast.
        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他登录方式");
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        otherLogin.setTextColor(context.getColor(R.color.color_8E8E93));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.dip2px(130), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(layoutParams);

        return new LoginUIConfig.Builder()
                .setActivityTranslateAnim("login_demo_bottom_in_anim", "login_demo_bottom_out_anim")
                .setDialogTheme(true, widthDp2, 270, 0, 0, true)
                .setAuthBGImgPath(dialogBg)
                .setNavText("无需注册 一键登录")
                .setNavTextColor(context.getColor(R.color.color_4A4A4D))//导航栏标题文字颜色
                .setNavReturnImgPath(navBack)//导航栏返回按钮图片
                .setNavReturnBtnOffsetRightX(5)//顶部返回按钮矫正（靠右）
                .setNavReturnBtnOffsetY(5)//顶部返回按钮矫正(纵向)
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setLogoHidden(true)//是否隐藏logo
                .setNumFieldOffsetY(0)//手机号字符串偏移纵坐标
                .setNumberColor(context.getColor(R.color.color_e6000000))//手机号字体颜色
                .setNumberSize(24)//手机号字体大小
                .setSloganOffsetY(30)
                .setSloganTextSize(14)
                .setSloganTextColor(context.getColor(R.color.color_4A4A4D))
                .setLogBtnOffsetY(70)//登录按钮纵向偏移量
                .setLogBtnWidth(widthDp)//登录按钮宽度
                .setLogBtnText("一键登录")//登录按钮文字
                .setLogBtnTextSize(18)//登录按钮文字大小
                .setLogBtnTextColor(context.getColor(R.color.white))//登录按钮文字颜色
                .setLogBtnImgPath(loginBtnUnableBg)//授权登录Btn背景图
                .addCustomView(otherLogin, true, false, (context1, view) -> ToastUtil.showToast("其他方式登录"))
                .setCheckedImgPath(check)//自定义选中的图片
                .setUncheckedImgPath(unCheck)//自定义未选中的图片
                .setCheckBoxWH(14, 14)//CheckBox宽高
                .setCheckBoxMargin(10, 10, 5, 10)
                .setPrivacyOffsetX(38)//隐私栏横向偏移量
                .setPrivacyOffsetBottomY(12)//距离授权界面底部偏移量
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)//隐私栏字体大小
                .setOperatorPrivacyAtLast(true)//运营商协议外置
                .setAppPrivacyColor(context.getColor(R.color.color_999999), context.getColor(R.color.main_color))
                .setPrivacyText("登录即代表同意", "", "", "", "")//隐私协议描述
                .build();
    }

    // 协议展示
    public void loadAgreement(final Activity sourceActivity) {
        // Uses whichever bottom container is visible, the WxAgent/phone row or the quick-login
        // row. Text and links are only filled in for UI11.
        final View loginPhoneWxLoginParent = sourceActivity.findViewById(AppUtils.getViewId("phoneWxLoginParent"));
        final View phoneQuickLoginParent = sourceActivity.findViewById(AppUtils.getViewId("phoneQuickLoginParent"));
        if (loginPhoneWxLoginParent == null || phoneQuickLoginParent == null) {
            return;
        }
        TextView agreement;
        if (loginPhoneWxLoginParent.getVisibility() == View.VISIBLE) {
            setAgreementCheck(loginPhoneWxLoginParent);
            agreement = loginPhoneWxLoginParent.findViewById(R.id.agreementContent);
        } else {
            setAgreementCheck(phoneQuickLoginParent);
            agreement = phoneQuickLoginParent.findViewById(R.id.agreementContent);
        }
        String content;
        switch (InitConfig.UI_TYPE) {
            case UI11:
                List<String> keys = new ArrayList<>();
                keys.add("《用户协议》");
                keys.add("《隐私协议》");
                // The net-protocol entry is added to both the text and the key list, or left out
                // of both, so every key appears in the text.
                if (TextUtils.isEmpty(AppInit.getNetProtocol())) {
                    content = "注册登录后，即代表同意《用户协议》和《隐私协议》";
                } else {
                    keys.add("《网络安全承诺书》");
                    content = "注册登录后，即代表同意《用户协议》和《隐私协议》与《网络安全承诺书》";
                }
                agreement.setText(content);
                // Each key is matched back to the web types used by the click methods above: 2 for
                // the user agreement, 1 for privacy and 13 for the net protocol.
                AppUtils.specialTextOnContent(agreement, content, keys, "#763DD2",
                        false, key -> {
                            if (TextUtils.equals(key, "《用户协议》")) {
                                Intent intent = new Intent(sourceActivity, MyWebPageTwo.class);
                                intent.putExtra("web_type", 2);
                                sourceActivity.startActivity(intent);
                                AppUtil.trackEvent(sourceActivity, "pop_tyyhxytk_Register_Style2_UI1zyq_np");
                            } else if (TextUtils.equals(key, "《隐私协议》")) {
                                Intent intent = new Intent(sourceActivity, MyWebPageTwo.class);
                                intent.putExtra("web_type", 1);
                                sourceActivity.startActivity(intent);
                            } else if (TextUtils.equals(key, "《网络安全承诺书》")) {
                                Intent intent = new Intent(sourceActivity, MyWebPageTwo.class);
                                intent.putExtra("web_type", 13);
                                sourceActivity.startActivity(intent);
                            }
                        });
                break;
        }
    }

    /**
     * Both the click and the icon are set up here. Tapping flips the flag and calls this method
     * again, which redraws the icon and re-registers the same listener.
     */
    private void setAgreementCheck(final View loginView) {
        ImageView agreementCheckIcon = loginView.findViewById(AppUtils.getViewId("agreementCheckIcon"));
        if (agreementCheckIcon == null) {
            return;
        }
        agreementCheckIcon.setOnClickListener(v -> {
            CacheData3.INSTANCE.setCheckAgreement(!CacheData3.INSTANCE.isCheckAgreement());
            setAgreementCheck(loginView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Outside UI11 both ids stay 0, and setBackgroundResource(0) clears the background.
        int checkIconId = 0;
        int unCheckIconId = 0;
        switch (InitConfig.UI_TYPE) {
            case UI11:
                checkIconId = AppUtils.getImageId("eleven_login_agreement_check_icon");
                unCheckIconId = AppUtils.getImageId("eleven_login_agreement_uncheck_icon");
                break;
        }
        if (isCheckAgreement()) {
            agreementCheckIcon.setBackgroundResource(checkIconId);
        } else {
            agreementCheckIcon.setBackgroundResource(unCheckIconId);
        }
    }

    /*当限制拉取电话信息 不拉取信息 加载一般登录模式*/
    public void loadLoginButtonView(final Activity sourceActivity) {
        // Hides everything first, then shows exactly one arrangement. With phone info limited,
        // only the WxAgent row appears, with the phone button hidden. With one-key login on, the
        // quick row appears and a prefetch starts. Otherwise the WxAgent row appears with both
        // buttons.
        final View parentView = sourceActivity.findViewById(AppUtils.getViewId("loginBottomNormalParent"));
        if (parentView == null) {
            return;
        }
        parentView.setVisibility(View.GONE);
        final View wxParent = parentView.findViewById(AppUtils.getViewId("phoneWxLoginParent"));
        final View smParent = parentView.findViewById(AppUtils.getViewId("phoneQuickLoginParent"));
        if (wxParent == null || smParent == null) {
            return;
        }
        wxParent.setVisibility(View.GONE);
        smParent.setVisibility(View.GONE);
        final TextView login_txt = smParent.findViewById(R.id.login_txt);
        login_txt.setText("手机号登录");
        if (ConfigValue.isLimitPhone()) {
            wxParent.findViewById(R.id.loginByPhone).setVisibility(View.GONE);
            wxParent.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
            // 默认控件展示
            setLoginByWx(wxParent);
            return;
        }
        if (AppInit.isOpenTxLogin()) {
            // Discards any earlier listener and retry, so getQuickPhoneInfo captures this call's
            // label listener.
            resetQuickPhoneInfo();
            // The label starts as phone login and flips only on code 1022. The large button reads
            // the label at click time, so a late success still changes what the next click does.
            getQuickPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String s) {
                    if (code == 1022) {
                        login_txt.setText("一键登录");
                    }
                }
            });
            smParent.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
            setQuickWxTvClick(smParent);
            setQuickPhoneTvSmallClick(smParent);
            setQuickPhoneTvLargeClick(smParent);
            return;
        }
        setLoginByWx(wxParent);
        setLoginByPhone(wxParent);
        wxParent.setVisibility(View.VISIBLE);
        parentView.setVisibility(View.VISIBLE);
    }

    /*一键登录 微信*/
    private void setQuickWxTvClick(final View smParent) {
        // The page is read from activityRef at click time. A missing or finishing page still
        // records the click but starts nothing.
        View quickWxTv = smParent.findViewById(R.id.loginByWx);
        quickWxTv.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Activity sourceActivity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(sourceActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickLoginByWx(sourceActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /*一键登录 手机号 大*/
    private void setQuickPhoneTvLargeClick(final View smParent) {
        // Same label rule as loginByPhone: the one-key text takes the gated quick path, and any
        // other text opens the phone page.
        final View phonePress = smParent.findViewById(R.id.phonePress);
        final View phoneTv = smParent.findViewById(R.id.loginByPhone);
        phoneTv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                phonePress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                phonePress.setVisibility(View.GONE);
            }
            return false;
        });
        phoneTv.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Activity sourceActivity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(sourceActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.equals(((TextView) smParent.findViewById(R.id.login_txt)).getText(), "一键登录")) {
                if (AppUtils.updateViewTime(800)) {
                    loginPhone(sourceActivity, 1);
                    // 服务端上报
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_yjdl_Register.getEventID());
                }
            } else {
                loginPhone(sourceActivity, 0);
                // 服务端上报
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_sjhdl_Register.getEventID());
            }
            AppUtil.trackEvent(sourceActivity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /*一键登录 手机号 小*/
    private void setQuickPhoneTvSmallClick(final View smParent) {
        // The small button always opens the plain phone page.
        View phoneSmallTv = smParent.findViewById(R.id.loginByPhone2);
        phoneSmallTv.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Activity sourceActivity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(sourceActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loginPhone(sourceActivity, 0);
            // 服务端上报
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_PhoneBT_inLoginPage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /*默认 微信登录*/
    private void setLoginByWx(final View wxParent) {
        // Returns without a handler when the layout lacks either the button or its press overlay.
        final View weChatPress = wxParent.findViewById(AppUtils.getViewId("weChatPress"));
        final View loginByWxTv = wxParent.findViewById(AppUtils.getViewId("loginByWeChat"));
        if (weChatPress == null || loginByWxTv == null) {
            return;
        }
        loginByWxTv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                weChatPress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                weChatPress.setVisibility(View.GONE);
            }
            return false;
        });
        loginByWxTv.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Activity sourceActivity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(sourceActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickLoginByWx(sourceActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /*默认 手机号登录*/
    private void setLoginByPhone(final View wxParent) {
        // Phone button of the default row. It always goes to the plain phone page.
        final View phonePressView = wxParent.findViewById(R.id.phonePress);
        final View loginByPhoneView = wxParent.findViewById(R.id.loginByPhone);
        loginByPhoneView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                phonePressView.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                phonePressView.setVisibility(View.GONE);
            }
            return false;
        });
        loginByPhoneView.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Activity sourceActivity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(sourceActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loginPhone(sourceActivity, 0);
            // 服务端上报
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_sjhdl_Register.getEventID());
            AppUtil.trackEvent(sourceActivity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /*重置重新获取手机号码信息的状态*/
    private void resetQuickPhoneInfo() {
        // Clears the retry count, the cached listener and any pending retry, so the next
        // getQuickPhoneInfo starts fresh.
        tryQuickCount = 0;
        getPhoneListener = null;
        if (tryQuickTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(tryQuickTask);
            tryQuickTask = null;
        }
    }

    /**
     * Reuses one listener for the whole retry chain, so infoListener is the one from the first
     * call after a reset. A dead page or success resets everything. Any other code schedules
     * another call after 500 ms.
     */
    private void getQuickPhoneInfo(final GetPhoneInfoListener infoListener) {
        if (getPhoneListener == null) {
            getPhoneListener = (code, s) -> {
                if (activityRef == null) {
                    resetQuickPhoneInfo();
                    return;
                }
                final Activity sourceActivity = (Activity) activityRef.get();
                if (AppUtils.isPageFinish(sourceActivity)) {
                    resetQuickPhoneInfo();
                    return;
                }
                if (code == 1022) {
                    if (infoListener != null) {
                        infoListener.getPhoneInfoStatus(code, s);
                    }
                    resetQuickPhoneInfo();
                    return;
                }
                if (tryQuickTask == null) {
                    tryQuickTask = () -> {
                        // Counts retries. The first call plus 19 retries makes 20 prefetch calls
                        // about half a second apart; a 20th failure resets instead of retrying.
                        if (++tryQuickCount < 20) {
                            getQuickPhoneInfo(infoListener);
                        } else {
                            resetQuickPhoneInfo();
                        }
                    };
                }
                ZyBaseAgent.HANDLER.postDelayed(tryQuickTask, 500);
            };
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(getPhoneListener);
    }

    /**
     * hideChangeNet hides the whole container. Otherwise it is shown and opens ChangeNetPage, and
     * UI3, UI4 and UI10 switch its text and underline to white.
     */
    public void initChangeNetView(final Activity sourceActivity, boolean hideChangeNet) {
        View changeNetParentContainer = sourceActivity.findViewById(R.id.loginChangeNetParentContainer);
        if (changeNetParentContainer == null) {
            return;
        }
        if (hideChangeNet) {
            changeNetParentContainer.setVisibility(View.GONE);
        } else { // 强制显示切换网络的文本
            changeNetParentContainer.setVisibility(View.VISIBLE);
            LinearLayout changeNetTv = sourceActivity.findViewById(R.id.loginChangeNet);
            TextView changeNetText = sourceActivity.findViewById(R.id.loginChangeNetText);
            View changeNetLine = sourceActivity.findViewById(R.id.loginChangeNetLine);
            if (changeNetText == null || changeNetTv == null) {
                return;
            }
            switch (InitConfig.UI_TYPE) {
                case UI3:
                case UI4:
                case UI10:
                    int textColor = Color.WHITE;
                    changeNetText.setTextColor(textColor);
                    changeNetLine.setBackgroundColor(textColor);
                    break;
                default:
                    break;
            }
            changeNetTv.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.startActivity(sourceActivity, ChangeNetPage.class, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * These two images are used both by the page checkbox and by the auth-page checkbox in
     * getHConfig.
     */
    private int getUICheck() {
        return R.mipmap.agree_login_check;
    }

    private int getUIUnCheck() {
        return R.mipmap.agree_login_uncheck;
    }
}
