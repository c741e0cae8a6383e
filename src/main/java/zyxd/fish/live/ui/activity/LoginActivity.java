/*
 * Runs the login screen. onCreate attaches a HomePresenter, handles any push intent and calls
 * initView. initView either opens a verification page, forwards a logged-in user onward, or stays
 * and shows a quick-login panel for a stored session or the phone and Wx buttons. On devices where
 * ActivityHelper.isHuawei() is true, each login action first passes checkHuaWei, which needs the
 * privacy box ticked, and login actions continue only when ActivityHelper.requestPermission
 * reports 1. The camera permission check ends in initSdkData, either directly or through an
 * EventPermission event, and onResume re-reads config to set button and panel visibility each time
 * the page returns to the front.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.opensource.svgaplayer.SVGAImageView;
import com.callenia.baselibrary.bean.HelloCfgList;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.eventbus.EventPermission;
import com.callenia.baselibrary.eventbus.EventUpdatePhoneBt;
import com.callenia.baselibrary.track.TrackAgent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.R;
import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.callback.ClickNav;
import zyxd.fish.live.data.UserConfig;
import zyxd.fish.live.event.CloseViewEvent;
import zyxd.fish.live.helper.ActivityHelper;
import zyxd.fish.live.helper.Analytics;
import zyxd.fish.live.helper.AppHelper;
import zyxd.fish.live.helper.CameraPermissionHelper;
import zyxd.fish.live.helper.LaunchHelper;
import zyxd.fish.live.helper.PageNavigator;
import zyxd.fish.live.helper.StartPageHelper;
import zyxd.fish.live.helper.WxIntentHandler;
import zyxd.fish.live.mvp.contract.PresenterContract;
import zyxd.fish.live.mvp.presenter.HomePresenter;
import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.page.LoginPageManager;
import zyxd.fish.live.push.PushIntentHandler;
import zyxd.fish.live.ui.view.AgreeDialog;
import zyxd.fish.live.utils.DeviceUtil;
import zyxd.fish.live.utils.Navigator;
import zyxd.fish.live.utils.ToastUtil3;
import zyxd.fish.live.utils.TitleBarUtil;
import zyxd.fish.live.utils.ToastUtil;

/**
 * 登录
 */
public final class LoginActivity extends MyBaseActivity implements PresenterContract.ContractView {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "GoogleActivity";
    private static final int RC_SIGN_IN = 9001;
    private final String logTag = "LoginActivity";
    /**
     * Each presenter is built on the first getValue call and then reused for the activity's life.
     * getMPresenter in onCreate creates the HomePresenter and attaches this view to it.
     */
    private final Lazy mPresenter$delegate = LazyKt.lazy(() -> new HomePresenter());
    private final Lazy mPresenter2$delegate = LazyKt.lazy(() -> new LoginPresenter());
    /**
     * Mirrors the privacy checkbox on the page. It starts false on each new instance and blocks
     * login, through checkHuaWei, only where ActivityHelper.isHuawei() is true.
     */
    private boolean isCheck;
    /**
     * Set when startMyVerify or startNewMyVerify picks the verification path. initView reads it
     * right after and returns before any login UI or nav listener is set up.
     */
    private boolean startVerify;
    private String path = "";
    private int code;

    private final HomePresenter getMPresenter() {
        return (HomePresenter) this.mPresenter$delegate.getValue();
    }

    private final LoginPresenter getMPresenter2() {
        return (LoginPresenter) this.mPresenter2$delegate.getValue();
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and initData and
     * initView run before the redirect check. So even a redirected launch has its buttons wired
     * and its verification decision made.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getMPresenter().attachView(this);
        AppUtils.setTransBg(this);
        setContentView(R.layout.login_layout);
        TitleBarUtil.init();
        // Registration lets the @Subscribe handlers below receive events. It comes before
        // initView, which may request the camera permission whose result comes back as an
        // EventPermission.
        EventBus.getDefault().register(this);
        // This runs before the first layout pass, so the logged height is normally 0.
        Log.d(this.logTag, this.logTag + "domestic_ onCreate:ui5_tljy_huawei height:" + ((ImageView) findViewById(R.id.login_img_bg)).getHeight());
        ActivityHelper.setupStatusBar((AppCompatActivity) this, UserConfig.instance.isLogin());
        if (ActivityHelper.needPushHandle()) {
            PushIntentHandler.handleIntent(this, getIntent());
        }
        // The nickname is cleared before initView, which for a stored quick-login session shows
        // getNickName() in login_name.
        UserConfig.instance.setNickName("");
        initData();
        initView();
        // When this reports true, the forward for a logged-in user and StartPageHelper are both
        // skipped. initView has already run by then.
        if (TitleBarUtil.needRedirect(this)) {
            return;
        }
        // A logged-in user is sent on only when a phone is stored and initView has not already
        // left this page for home. A user without a phone stays here, and initView has already
        // decided what to show.
        if (UserConfig.instance.isLogin()) {
            if (!TextUtils.isEmpty(UserConfig.instance.getPhone()) && !isFinishing()) {
                LogUtil.d("首页数据：启动加载");
                PageNavigator.navigate(this, 6, true);
            }
        } else {
            // Only logged-out users reach this. initView has already chosen verification or set up
            // the login UI for them.
            new StartPageHelper().start(this, null);
        }
    }

    /**
     * An already-running instance gets the new intent here instead of in onCreate, so push data in
     * it still reaches PushIntentHandler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushIntentHandler.handleNewIntent(intent);
    }

    /**
     * Resets the start page to 0 on each creation, before initView makes its routing choice.
     */
    public final void initData() {
        UserConfig.instance.setStartPage(0);
    }

    /**
     * Clearing fromMyVerify lets the next LoginActivity run the verification check again. The SVGA
     * animation stopped here is the one startInitCustomer(true) starts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(this.logTag + " onDestroy");
        Constants.fromMyVerify = false;
        TitleBarUtil.stopAnimation((SVGAImageView) findViewById(R.id.loginGetRewards));
        PushIntentHandler.release();
    }

    /**
     * Acts when a phone is stored and either verifyState or faceState is not 1. initView calls it
     * only when the user is logged out or has no phone. Since it also needs a stored phone, in
     * practice it acts only for a logged-out user whose phone is still stored.
     */
    private final void startMyVerify() {
        if (!TextUtils.isEmpty(UserConfig.instance.getPhone()) && (UserConfig.instance.getVerifyState() != 1 || UserConfig.instance.getFaceState() != 1)) {
            boolean outLoginPage = Cache.getInstance().get("outLoginPage", false);
            int baseInfoState = AppUtils.getBaseInfoState(this);
            LogUtil.d(this.logTag, "isOutLoginPage 是否退出登录:" + outLoginPage + " 认证状态：" + baseInfoState + " fromMyVerify:" + Constants.fromMyVerify);
            // fromMyVerify works as a one-shot guard. Example: the first pass finds it false, sets
            // it true and opens verification. The next pass finds it true, clears it and returns,
            // so the verification page is not reopened in a loop. A cached outLoginPage of true
            // also skips the page and clears the flag.
            if (Constants.fromMyVerify || outLoginPage) {
                Constants.fromMyVerify = false;
                return;
            }
            this.startVerify = true;
            Constants.fromMyVerify = true;
            // baseInfoState 0 goes through PageNavigator with code 0; any other value opens
            // VerifyCentrePage directly.
            if (baseInfoState == 0) {
                PageNavigator.navigate(this, 0, true);
            } else {
                AppUtils.startActivity(this, VerifyCentrePage.class, false);
            }
        }
    }

    /**
     * Used instead of startMyVerify when getRealNameAuthState() is 1. It needs a stored phone,
     * verifyState not 1 and verifyStatus 0.
     */
    private final void startNewMyVerify() {
        if (!TextUtils.isEmpty(UserConfig.instance.getPhone()) && UserConfig.instance.getVerifyState() != 1) {
            LogUtil.d(this.logTag, "isOutLoginPage 是否退出登录2:" + UserConfig.instance.isOutLoginPage());
            if (UserConfig.instance.getVerifyStatus() == 0) {
                this.startVerify = true;
                // startVerify is already true at this point, so initView stops early even when
                // isOutLoginPage() is false and no page is opened.
                if (UserConfig.instance.isOutLoginPage()) {
                    PageNavigator.navigate(this, 13, true);
                }
            }
        }
    }

    /**
     * Two main branches. The first covers a logged-out user or a user with no phone: it may start
     * verification, then shows either the quick-login panel or the plain login panel. The second
     * covers a logged-in user with a phone, who is always sent on, by extras, by device or by a
     * PageNavigator code.
     */
    public final void initView() {
        Bundle extras = getIntent().getExtras();
        initBase();
        // Example: logged in with phone "" takes this branch, so the user can still be routed to
        // verification or home. Logged in with a non-empty phone skips to the push and home
        // routing below.
        if (!UserConfig.instance.isLogin() || TextUtils.isEmpty(UserConfig.instance.getPhone())) {
            LogUtil.d("是否是验证返回来的：" + Constants.fromMyVerify + " 实名认证状态" + UserConfig.instance.getRealNameAuthState());
            Cache.getInstance().save("myNickName", "");
            if (UserConfig.instance.getRealNameAuthState() == 1) {
                startNewMyVerify();
            } else {
                startMyVerify();
            }
            if (this.startVerify) {
                return;
            }
            // A logged-in user with no phone is routed here. With extras but no extKey nothing
            // happens, and execution continues into the panel setup below.
            if (UserConfig.instance.isLogin()) {
                if (extras != null) {
                    String extKey = extras.getString("extKey");
                    if (extKey != null) {
                        LogUtil.d("zdynr", extKey);
                        Intent homeIntent = new Intent(this, HomePage.class);
                        homeIntent.putExtra("tuisong", extKey);
                        startActivity(homeIntent);
                        finish();
                    }
                } else {
                    PageNavigator.navigate(this, 6, true, 4);
                }
            }
            // The nav listener is registered only on this branch, so ClickNav events reach
            // onNavClick only when the login panels are set up.
            initEventCallback();
            LogUtil.d(this.logTag, "快捷登录查看状态--id--" + UserConfig.instance.getUserId() + "--token--"
                    + (TextUtils.isEmpty(UserConfig.instance.getToken()) ? "" : "***")
                    + "--loginState--" + UserConfig.instance.getLoginState());
            UserConfig.instance.getUserId();
            // The quick-login panel (login_lin1) needs all three: a non-zero user id, a non-empty
            // token and loginState 5. Example: id 42 with token "" fails, hides lin1 and shows
            // lin2, and quickLogin is never wired.
            if (UserConfig.instance.getUserId() == 0L || TextUtils.isEmpty(UserConfig.instance.getToken()) || UserConfig.instance.getLoginState() != 5) {
                ((LinearLayout) findViewById(R.id.login_lin1)).setVisibility(8);
                ((LinearLayout) findViewById(R.id.login_lin2)).setVisibility(0);
                return;
            }
            ((LinearLayout) findViewById(R.id.login_lin1)).setVisibility(0);
            ((LinearLayout) findViewById(R.id.login_lin2)).setVisibility(8);
            ((TextView) findViewById(R.id.login_name)).setText(UserConfig.instance.getNickName());
            GlideUtilNew.loadCircleIcon((ImageView) findViewById(R.id.login_img), UserConfig.instance.getAvatar());
            quickLogin();
            return;
        }
        // Logged in with a phone. An extKey is passed on to HomePage as "tuisong" and this page
        // finishes. Without one, the DeviceUtil.isVivo() check picks the "vivo" value or a
        // PageNavigator code.
        if (extras != null) {
            String extKey = extras.getString("extKey");
            if (extKey != null) {
                Log.e("zdynr", extKey);
                Intent pushIntent = new Intent(this, HomePage.class);
                pushIntent.putExtra("tuisong", extKey);
                startActivity(pushIntent);
                finish();
            } else if (DeviceUtil.isVivo()) {
                Intent vivoIntent = new Intent(this, HomePage.class);
                vivoIntent.putExtra("tuisong", "vivo");
                startActivity(vivoIntent);
                finish();
            } else {
                PageNavigator.navigate(this, 6, true, 2);
            }
        } else {
            // No extras at all uses code 3, while extras without extKey on other devices use code
            // 2. The codes only tell the two cases apart to PageNavigator.
            PageNavigator.navigate(this, 6, true, 3);
        }
    }

    /**
     * Where ActivityHelper.isHuawei() is true, the privacy agreement comes first: without it only
     * the dialog path runs, and with it the checkbox is shown and the camera check runs. Other
     * devices go straight to the camera check. The agreement links and both login buttons are
     * wired in every case.
     */
    private final void initBase() {
        if (ActivityHelper.isHuawei()) {
            if (!UserConfig.instance.isAgreePrivacy()) {
                showAgreeDialog();
            } else {
                checkCameraPermission();
                ((ImageView) findViewById(R.id.login_check_icon_click)).setVisibility(0);
                // isCheck is false on a fresh instance, so the unchecked image normally stays even
                // when agreement was stored earlier.
                if (this.isCheck) {
                    ((ImageView) findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_check_icon);
                }
                ((LinearLayout) findViewById(R.id.login_parent)).setOnClickListener(view -> onParentClick(this, view));
            }
        } else {
            checkCameraPermission();
        }
        ((TextView) findViewById(R.id.login_user_agreement)).setOnClickListener(view -> onUserAgreementClick(this, view));
        ((TextView) findViewById(R.id.login_user_private)).setOnClickListener(view -> onUserPrivateClick(this, view));
        ((ImageView) findViewById(R.id.loginByPhone)).setOnClickListener(view -> onPhoneClick(this, view));
        ((ImageView) findViewById(R.id.loginByPhone)).setOnTouchListener((view, event) -> onPhoneTouch(this, view, event));
        ((ImageView) findViewById(R.id.loginByWx)).setOnClickListener(view -> onWxClick(this, view));
        ((ImageView) findViewById(R.id.loginByWx)).setOnTouchListener((view, event) -> onWxTouch(this, view, event));
    }

    /**
     * Toggles the box. Ticking also stores the agreement as true, but unticking only changes
     * isCheck and the image; the stored agreement stays true.
     */
    private static final void onParentClick(LoginActivity loginActivity, View view) {
        if (!loginActivity.isCheck) {
            loginActivity.isCheck = true;
            UserConfig.instance.setAgreePrivacy(true);
            ((ImageView) loginActivity.findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_check_icon);
            return;
        }
        loginActivity.isCheck = false;
        ((ImageView) loginActivity.findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_uncheck_icon);
    }

    private static final void onUserAgreementClick(LoginActivity loginActivity, View view) {
        Navigator.instance.openWebPage(loginActivity, 2);
    }

    private static final void onUserPrivateClick(LoginActivity loginActivity, View view) {
        Navigator.instance.openWebPage(loginActivity, 1);
    }

    private static final void onPhoneClick(LoginActivity loginActivity, View view) {
        loginActivity.initPhoneBt();
    }

    /**
     * Action 0 (ACTION_DOWN) shows the pressed overlay and 1 (ACTION_UP) hides it. Returning false
     * lets the view go on handling the touch, so the click listener still fires.
     */
    private static final boolean onPhoneTouch(LoginActivity loginActivity, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            loginActivity.findViewById(R.id.phonePress).setVisibility(0);
        }
        if (motionEvent.getAction() == 1) {
            loginActivity.findViewById(R.id.phonePress).setVisibility(8);
            return false;
        }
        return false;
    }

    private static final void onWxClick(LoginActivity loginActivity, View view) {
        loginActivity.initWeChatBt();
    }

    private static final boolean onWxTouch(LoginActivity loginActivity, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            loginActivity.findViewById(R.id.wxPress).setVisibility(0);
        }
        if (motionEvent.getAction() == 1) {
            loginActivity.findViewById(R.id.wxPress).setVisibility(8);
            return false;
        }
        return false;
    }

    /**
     * Makes the checkbox visible and toggleable, then shows AgreeDialog while no agreement is
     * stored. The dialog's confirm callback does the permission check itself.
     */
    private final void showAgreeDialog() {
        ((ImageView) findViewById(R.id.login_check_icon_click)).setVisibility(0);
        ((LinearLayout) findViewById(R.id.login_parent)).setOnClickListener(view -> onAgreeParentClick(this, view));
        if (!UserConfig.instance.isAgreePrivacy()) {
            AgreeDialog agreeDialog = new AgreeDialog(this);
            agreeDialog.showDialog();
            agreeDialog.setCallback(() -> onAgreeDialogConfirm(agreeDialog, this));
        }
        // Reads the stored flag again right after the dialog is shown; the branch runs only if the
        // flag is already true by then.
        if (UserConfig.instance.isAgreePrivacy()) {
            checkCameraPermission();
            this.isCheck = true;
            ((ImageView) findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_check_icon);
        }
    }

    private static final void onAgreeParentClick(LoginActivity loginActivity, View view) {
        if (!loginActivity.isCheck) {
            loginActivity.isCheck = true;
            UserConfig.instance.setAgreePrivacy(true);
            ((ImageView) loginActivity.findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_check_icon);
            return;
        }
        loginActivity.isCheck = false;
        ((ImageView) loginActivity.findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_uncheck_icon);
    }

    /**
     * The agreement is stored before the checkbox is updated, and the camera permission check runs
     * on every confirm. The box is ticked only when ActivityHelper.isAgreed() is false.
     */
    private static final void onAgreeDialogConfirm(AgreeDialog agreeDialog, LoginActivity loginActivity) {
        agreeDialog.dismissDialog();
        UserConfig.instance.setAgreePrivacy(true);
        if (!ActivityHelper.isAgreed()) {
            loginActivity.isCheck = true;
            ((ImageView) loginActivity.findViewById(R.id.login_check_icon_click)).setImageResource(R.mipmap.e_login_check_icon);
        }
        loginActivity.checkCameraPermission();
    }

    /**
     * Returns true to block an action. Example: ActivityHelper.isHuawei() is true and isCheck is
     * false, so a toast is shown and the phone, Wx or quick-login action stops. If either
     * condition fails it returns false and the action proceeds.
     */
    private final boolean checkHuaWei() {
        if (!ActivityHelper.isHuawei() || this.isCheck) {
            return false;
        }
        TitleBarUtil.showToast(this, "请先勾选同意隐私协议");
        return true;
    }

    private final void initEventCallback() {
        PageNavigator.addClickListener(clickNav -> onNavClick(this, clickNav));
    }

    /**
     * Maps nav clicks to the same handlers as the page's own buttons and links. A null value or
     * any other ClickNav value is ignored.
     */
    private static final void onNavClick(LoginActivity loginActivity, ClickNav clickNav) {
        if (clickNav != null) {
            switch (clickNav) {
                case USER_PROTOCOL:
                    Navigator.instance.openWebPage(loginActivity, 2);
                    return;
                case LOGIN_BY_PHONE:
                    loginActivity.initPhoneBt();
                    return;
                case LOGIN_BY_WE_CHAT:
                    loginActivity.initWeChatBt();
                    return;
                case PRIVACY_POLICY:
                    Navigator.instance.openWebPage(loginActivity, 1);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Order of checks: the privacy gate, then the Wx install check with a toast, then the
     * permission request. Only result 1 starts loginByWechat.
     */
    private final void initWeChatBt() {
        if (!checkHuaWei()) {
            if (!WxIntentHandler.isInstalled(this)) {
                ToastUtil3.showToast(this, this, "您还未安装微信客户端！");
                return;
            }
            ActivityHelper.requestPermission(this, result -> onWeChatPermission(this, result));
        }
    }

    /**
     * Any result other than 1 shows the network toast instead of logging in.
     */
    private static final void onWeChatPermission(LoginActivity loginActivity, int result) {
        if (result == 1) {
            loginActivity.loginByWechat();
        } else {
            TitleBarUtil.showToast(loginActivity, "网络异常，请稍后重试！");
        }
    }

    private final void loginByWechat() {
        WxIntentHandler.login(this);
    }

    /**
     * Same gate as the Wx button. A permission result of 1 opens PageNavigator code 7 without the
     * true flag used elsewhere, and other results show a toast.
     */
    private final void initPhoneBt() {
        if (!checkHuaWei()) {
            ActivityHelper.requestPermission(this, result -> onPhonePermission(this, result));
        }
    }

    private static final void onPhonePermission(LoginActivity loginActivity, int result) {
        if (result == 1) {
            PageNavigator.navigate(loginActivity, 7, false);
        } else {
            TitleBarUtil.showToast(loginActivity, "网络异常，请稍后重试！");
        }
    }

    /**
     * Delivered on the main thread. Any CloseViewEvent finishes this page, whatever its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void closeCurrentView(CloseViewEvent closeViewEvent) {
        finish();
    }

    /**
     * super finishes the activity first, then AppHelper.exitApp() runs, so back on this page
     * leaves the app rather than returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.d("退出应用");
        AppHelper.exitApp();
    }

    /**
     * When ActivityHelper.isNewVersion() is true and the permission was already checked, the SDK
     * is set up at once. Otherwise a request is made, and initSdkData runs later from
     * eventPermissions. Either way initSdkData is reached.
     */
    private final void checkCameraPermission() {
        if (ActivityHelper.isNewVersion()) {
            if (!UserConfig.instance.isPermissionChecked()) {
                checkCameraPermissionNew();
            } else {
                initSdkData();
            }
        } else {
            checkCameraPermissionNew();
        }
    }

    /**
     * needPermission is set before the request, ahead of any result arriving.
     */
    private final void checkCameraPermissionNew() {
        UserConfig.instance.setNeedPermission(true);
        LogUtil.logLogic("LoginActivity申请权限");
        CameraPermissionHelper.request(this);
    }

    /**
     * LaunchHelper runs on every call. TrackAgent.init runs only while ActivityHelper.isSdkReady()
     * is false, so repeated calls don't init it again once that reports true.
     */
    private final void initSdkData() {
        LaunchHelper.instance.launch(this, 0);
        if (!ActivityHelper.isSdkReady()) {
            TrackAgent.init(getApplication(), ActivityHelper.getChannel(), "ui5_tljy_huawei");
        }
    }

    /**
     * Runs on every return to the front, so changes made on other pages to Wx, phone or customer
     * settings show up without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initWxBt();
        initPhoneBtView();
        initCustomer();
        TitleBarUtil.init();
        AppHelper.adjustBackground((ScrollView) findViewById(R.id.scroll_layout), (ImageView) findViewById(R.id.login_img_bg));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Visibility 8 is View.GONE and 0 is View.VISIBLE, as in the other setVisibility calls here.
     */
    private final void initWxBt() {
        if (ActivityHelper.isWxHidden()) {
            ((FrameLayout) findViewById(R.id.loginWxParent)).setVisibility(8);
        } else {
            ((FrameLayout) findViewById(R.id.loginWxParent)).setVisibility(0);
        }
    }

    private final void initCustomer() {
        startInitCustomer(false);
    }

    /**
     * z picks the layout. false, as passed by initCustomer, shows loginParentOne and hides
     * loginParentTwo. true shows loginParentTwo and starts the rewards animation that onDestroy
     * stops. The customer entry for either layout appears only when
     * ActivityHelper.isCustomerEnabled() is true.
     */
    private final void startInitCustomer(boolean z) {
        if (ActivityHelper.isCustomerEnabled()) {
            if (z) {
                ((LinearLayout) findViewById(R.id.loginCustomerParent2)).setVisibility(0);
                ((TextView) findViewById(R.id.loginCustomer2)).setOnClickListener(view -> onCustomer2Click(this, view));
            } else {
                ((LinearLayout) findViewById(R.id.loginCustomerParent)).setVisibility(0);
                ((TextView) findViewById(R.id.loginCustomer)).setOnClickListener(view -> onCustomerClick(this, view));
            }
        }
        // The branch returns so the false-case visibility below does not undo the second layout.
        if (z) {
            ((FrameLayout) findViewById(R.id.loginParentOne)).setVisibility(8);
            ((LinearLayout) findViewById(R.id.loginParentTwo)).setVisibility(0);
            TitleBarUtil.startAnimation((SVGAImageView) findViewById(R.id.loginGetRewards));
            ((SVGAImageView) findViewById(R.id.loginGetRewards)).setOnClickListener(view -> onRewardsClick(this, view));
            return;
        }
        ((FrameLayout) findViewById(R.id.loginParentOne)).setVisibility(0);
        ((LinearLayout) findViewById(R.id.loginParentTwo)).setVisibility(8);
    }

    private static final void onCustomer2Click(LoginActivity loginActivity, View view) {
        TitleBarUtil.openCustomerService(loginActivity);
    }

    private static final void onCustomerClick(LoginActivity loginActivity, View view) {
        TitleBarUtil.openCustomerService(loginActivity);
    }

    private static final void onRewardsClick(LoginActivity loginActivity, View view) {
        loginActivity.initPhoneBt();
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Wired only when initView finds a full stored session (id, token and loginState 5).
     */
    private final void quickLogin() {
        ((ImageView) findViewById(R.id.login_next)).setOnClickListener(view -> onQuickLoginClick(this, view));
    }

    /**
     * Events are tracked only after the privacy gate passes, so a blocked tap records nothing.
     */
    private static final void onQuickLoginClick(LoginActivity loginActivity, View view) {
        if (!loginActivity.checkHuaWei()) {
            Analytics.getInstance().trackEvent("login");
            TitleBarUtil.trackEvent(loginActivity, "click_LogInImmediatelye_InLoginPage");
            new LoginPageManager().open((Activity) loginActivity);
        }
    }

    /**
     * When ActivityHelper.isPhoneEnabled() is false the phone button is always shown. When it is
     * true, UserConfig.isPhoneLoginShow() decides.
     */
    private final void initPhoneBtView() {
        if (ActivityHelper.isPhoneEnabled()) {
            if (UserConfig.instance.isPhoneLoginShow()) {
                ((FrameLayout) findViewById(R.id.loginPhoneParent)).setVisibility(0);
            } else {
                ((FrameLayout) findViewById(R.id.loginPhoneParent)).setVisibility(8);
            }
        } else {
            ((FrameLayout) findViewById(R.id.loginPhoneParent)).setVisibility(0);
        }
    }

    /**
     * Delivered on the main thread. State 0 shows the phone button and any other state hides it,
     * overriding what initPhoneBtView set until the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updatePhoneLongBt(EventUpdatePhoneBt eventUpdatePhoneBt) {
        if (((FrameLayout) findViewById(R.id.loginPhoneParent)) != null) {
            if (eventUpdatePhoneBt.getState() == 0) {
                ((FrameLayout) findViewById(R.id.loginPhoneParent)).setVisibility(0);
            } else {
                ((FrameLayout) findViewById(R.id.loginPhoneParent)).setVisibility(8);
            }
        }
    }

    /**
     * Only type 0 is handled here, and it always reaches initSdkData, whatever the result. The
     * toast for result 0 appears only when ActivityHelper.isNewVersion() is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void eventPermissions(EventPermission eventPermission) {
        if (eventPermission.getType() == 0) {
            LogUtil.logLogic("获取权限信息 login event:" + eventPermission.getResult());
            initSdkData();
            if (!ActivityHelper.isNewVersion() && eventPermission.getResult() == 0) {
                ToastUtil.show("为了更好的体验，请打开此权限");
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * From here on, the presenter and view callbacks have empty bodies, so results delivered to
     * this view do not change the page.
     */
    public void followSuccess() {
    }

    public void getHelloCfgSuccess(HelloCfgList helloCfgList) {
    }

    public void getHelloCfgV2Success(HelloCfgList helloCfgList) {
    }

    public void getImSigSuccess(ImSig imSig) {
    }

    public void getQuickAccostUserSuccess(QuickAccostUserResult quickAccostUserResult) {
    }

    public void getVideoEffectCfgSuccess(HelloCfgList helloCfgList) {
    }

    @Override
    public void getbannerListSuccess(bannerList banner, int i) {
    }

    public void getdynamicPlazaSuccess(PersonaDynamicRespondList personaDynamicRespondList) {
    }

    public void getrefreshHelloSuccess(refreshHello refreshhello) {
    }

    public void getrefreshVideoEffectSuccess(refreshHello refreshhello) {
    }

    public void getsyncUserStartAppSuccess(refreshHello refreshhello) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int code, int state, String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void uploadHeartFail() {
    }

    /**
     * Holds no members. The constructor taking a DefaultConstructorMarker only delegates to the
     * private one and is what builds the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
