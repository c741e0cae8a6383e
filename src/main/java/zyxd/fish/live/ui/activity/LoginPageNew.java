/*
 * Login entry page that builds its UI through LoginPageManager and first decides whether another
 * flow should take over. onCreate schedules a retry loop for app init, sets content, config and
 * the last account, then stops early for teenager mode, a nonzero register-state tag or the
 * logged-home state before starting quick login, share channel and update checks. onResume
 * re-registers the page and wires buttons and background according to InitConfig.UI_TYPE. EventBus
 * handlers show or hide a no-network dialog, pass domain state to the manager and finish the page.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.dialog.NetWorkNullDialog;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.event.EventDomainState;
import com.callenia.baselibrary.event.FishLoginPageEvent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.NetworkChangeEvent2;
import zyxd.fish.live.manager.ChangeNetHelper;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginBgScroll;
import zyxd.fish.live.openinstall.OpenInstallAgent;
import zyxd.fish.live.page.LoginPageManager;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.NetUtil;

/**
 * 新的登录页面  带启动页动画
 *
 */
public class LoginPageNew extends BasePage {


    private LoginPageManager pageManager;

    /**
     * Retry loop: while AppInit.isInit is false it calls AppInit.init and reposts itself 2000 ms
     * later, so the first run comes 1000 ms after onCreate, then every 2 s until init succeeds.
     */
    private Runnable checkIosTask = () -> {
        if (!AppInit.isInit) {
            AppInit.init();
            checkIosUpdate(2000L);
        }
    };
    private NetWorkNullDialog netWorkNullDialog;

    private void checkIosUpdate(long delay) {
        // Once init is done nothing is posted, which ends the loop.
        if (AppInit.isInit) {
            return;
        }
        ZyBaseAgent.HANDLER.postDelayed(checkIosTask, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkIosUpdate(1000L);
        pageManager = new LoginPageManager();
        pageManager.cachePage(this);
        pageManager.setContentView(this);

        NetUtil.init();

        InitConfig.init(this, CacheData.INSTANCE.isLogin());
        pageManager.resetLastAccountRes(this);
        // Teenager mode stops all further login setup.
        if (pageManager.isTeenagerModel(this)) {
            return;
        }

        //推送传参处理
        pageManager.parseOfflinePush(this, getIntent());
        //检查注册状态
        int tag = pageManager.initCheckRegisterState(this);
        // A nonzero tag means the register-state check has already taken over.
        if (tag != 0) return;
        // In the logged-home state home user data is preloaded instead of showing login actions.
        if (CacheData3.INSTANCE.isLogonHome()) {
            LogUtil.d("登录首页状态--进入= " + CacheData3.INSTANCE.isLogonHome() + "是否登录= " + CacheData.INSTANCE.isLogin());
            pageManager.preLoadHomeUserData();
            return;
        }
        pageManager.quickLogin(this);
        pageManager.initShareChannel(this, getIntent());
        pageManager.checkUpdateVersion(this);

        AppUtil.trackEvent(this, "LoginRegisterPage_Style2_UI1zyq_np");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstallAgent.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ConfigValue.noChoseLoginAgree()) {
            LogUtil.print("重置协议勾选状态为不选中");
            CacheData3.INSTANCE.setCheckAgreement(false);
        }

        if (pageManager != null) {
            pageManager.cachePage(this);
        }
        ZyBaseAgent.recycleRegisterPage();
        NetUtil.init();
        ZyBaseAgent.cacheLoginPage(this);

        // Every UI branch below reads the type InitConfig set in onCreate.
        final AppUiType uiType = InitConfig.UI_TYPE;
        if (uiType == AppUiType.UI1) {
            pageManager.playBgAnimation(this);
        }

        // UI11 shows the one-tap login button and agreement; every other type wires phone, WeChat
        // and agreement links.
        if (uiType == AppUiType.UI11) {// 加载一键登录界面
            pageManager.loadLoginButtonView(this);
            pageManager.loadAgreement(this);
        } else {
            pageManager.getTxPhoneInfo(this);// 获取本机号码
            pageManager.loginBtWeChat(this);// 绑定微信登陆
            pageManager.loginByPhone(this);
            pageManager.clickUserAgreement(this);
            pageManager.clickPrivateAgreement(this);
            pageManager.clickNetProtocol(this);
            pageManager.checkAgreement(this);
        }
        switch (uiType) {
            case UI1:
                pageManager.playBgAnimation(this);
                break;
            case UI2:
            case UI3:
            case UI4:
            case UI5:
            case UI10:
                // These types scroll the background image inside the scroll view.
                LoginBgScroll.start((ScrollView) findViewById(R.id.scroll_layout), (ImageView) findViewById(R.id.login_img_bg));
                break;
            case UI6:
                break;
            case UI9:
                pageManager.jumpCustom(this);
                break;
            case UI11:
                pageManager.startRandomPersonNumber(this);// 动态加载在线人数
                LoginBgScroll.start((ScrollView) findViewById(R.id.scroll_layout), (ImageView) findViewById(R.id.login_img_bg));
                break;
            default:
                break;
        }
        ChangeNetHelper.INSTANCE.init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending task is removed and the field nulled so the handler cannot run it after
        // destroy.
        ZyBaseAgent.HANDLER.removeCallbacks(checkIosTask);
        checkIosTask = null;
        LogUtil.print("回收登录信息 首页destroy");
        LogUtil.logLogic("销毁登陆页面 onDestroy");
        if (InitConfig.UI_TYPE == AppUiType.UI1) {
            pageManager.stopBgAnimation(this);
        }
        pageManager.stopAnimationUI6(this);
    }

    private boolean isShowNetDialog = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pageManager.stopBgAnimation(this);
        LoginBgScroll.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent2 event) {
        LogUtil.logLogic("Login--检测网络= " + event.isConnected());
        // Acts on the foreground activity from ZyBaseAgent, not on this instance, and only when it
        // is an unfinished LoginPageNew.
        FragmentActivity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        if (activity instanceof LoginPageNew) {

            if (event.isConnected()) {
                if (netWorkNullDialog != null) {
                    netWorkNullDialog.dismiss();
                    netWorkNullDialog = null;
                }
            } else {
                // A dialog already showing is kept, so at most one exists.
                if (netWorkNullDialog != null) {
                    return;
                }
                netWorkNullDialog = new NetWorkNullDialog();
                netWorkNullDialog.showNetWorkNullDialog();
            }
        }

    }

    @Override
    public boolean enableNetworkTip() {
        // Returns false; connectivity on this page is handled by onNetworkChangeEvent.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FishLoginPageEvent event) {
        LogUtil.print("回收登录信息 首页接收");
        if (pageManager != null) {
            // The manager releases its login page before this activity finishes.
            pageManager.finishLoginPage();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventDomain(EventDomainState domainState) {
        if (pageManager != null) {
            // Passes whether the current domain is usable so the manager can update its
            // switch-network view.
            pageManager.initChangeNetView(this, domainState.isUseful());
        }
    }

    public void stopAnimationBg() {
        if (pageManager != null) {
            pageManager.stopBgAnimation(this);
        }
    }

    public void finishLoginPage() {
        ChangeNetHelper.INSTANCE.finish();
        if (pageManager != null) {
            pageManager.finishLoginPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ChangeNetHelper is stopped on pause and started again in onResume.
        ChangeNetHelper.INSTANCE.finish();
    }

}
