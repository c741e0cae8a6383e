/*
 * Login and registration activity that hands almost all its work to a LoginPageManager created in
 * onCreate. onCreate runs a fixed order: attach, network state setup, ActivityHelper.setup with
 * the login state, then prepare. It can stop at either of two early exits, shouldFinish or a
 * nonzero getState after handleIntent. Past those, it either opens the home page, when CacheData3
 * says to, or builds the views, loads data and reports the page. onResume refreshes the manager's
 * state and views and applies the background for the current ActivityHelper.uiType. EventBus
 * handlers show or dismiss a no-network dialog and finish the page on FINISH_LOGIN_PAGE.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.garvirio.baselibrary.dialog.NetWorkNullDialog;
import com.garvirio.baselibrary.em.AppUiType;
import com.garvirio.baselibrary.event.PageEvent;
import com.garvirio.baselibrary.event.PageEventType;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.event.NetworkChangeEvent2;
import zyxd.garvirio.live.g.ActivityHelper;
import zyxd.garvirio.live.g.ActivityHelper2;
import zyxd.garvirio.live.page.LoginPageManager;
import zyxd.garvirio.live.utils.NetStateUtils;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class LoginPageNew extends BasePage {

    /**
     * The dialog last opened by onNetworkChangeEvent; isShowNetDialog stops a second one from
     * opening while it is up.
     */
    private NetWorkNullDialog netWorkNullDialog;
    private boolean isShowNetDialog = false;
    private LoginPageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageManager = new LoginPageManager();
        // attach comes before every other manager call in this class.
        pageManager.attach(this);

        NetStateUtils.init(KBaseAgent.Companion.getContext());

        ActivityHelper.setup(this, UserConfig.Companion.isLogin());
        pageManager.prepare(this);

        // These early returns skip the view setup, but onResume still runs afterwards and makes
        // all of its manager update calls.
        if (pageManager.shouldFinish(this)) {
            return;
        }

        pageManager.handleIntent(this, getIntent());
        // Only state 0 continues to the home or login branch; any other state leaves the page to
        // what handleIntent did.
        if (pageManager.getState(this) != 0) {
            return;
        }

        boolean login2HomePage = CacheData3.INSTANCE.isLogonHome();
        if(login2HomePage){
            LogUtil.d("登录首页状态--进入= " + CacheData3.INSTANCE.isLogonHome()
                    + "是否登录= "+UserConfig.Companion.isLogin());
            pageManager.showHome();
        }else{
            // initViews, loadData and setupViews must run in this order; the page report follows
            // them.
            pageManager.initViews(this);
            pageManager.loadData(this, getIntent());
            pageManager.setupViews(this);
            // 登录注册页登录注册UI上报
            TitleBarUtil.reportPage(this,"LoginRegisterPage_Style2_UI1zyq_np");


        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Recycles the cached register page and caches this activity as the login page each time
        // it comes to the front.
        ZyBaseAgent.recycleRegisterPage();
        ZyBaseAgent.cacheLoginPage(this);
        if (ActivityHelper.uiType == AppUiType.UI1) {
            pageManager.startAnimationBg(this);
        }
        pageManager.refreshState(this);
        pageManager.updateLayout(this);
        pageManager.updateBackground(this);
        pageManager.updateLogin(this);
        pageManager.updateTheme(this);
        pageManager.updateAgreement(this);

        // 按 UI 类型应用背景配置
        switch (ActivityHelper.uiType) {
            case UI1:
                pageManager.startAnimationBg(this);
                break;
            case UI2:
            case UI3:
            case UI4:
            case UI5:
                ActivityHelper2.applyBackground(
                        (ScrollView) findViewById(R.id.scroll_layout),
                        (ImageView) findViewById(R.id.login_img_bg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logLogic("销毁登陆页面 onDestroy");
        LogUtil.logLogic("MyRealPersonVerifyWebView_ MyRealPersonVerify onDestroy");
        // Stops the background animation only for UI1, the type for which onResume starts it.
        if (ActivityHelper.uiType == AppUiType.UI1) {
            pageManager.stopAnimationBg(this);
        }
        // release is the last manager call in the page's life.
        pageManager.release(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the animation stop and
        // ActivityHelper2.reset run afterwards.
        super.onBackPressed();
        pageManager.stopAnimationBg(this);
        ActivityHelper2.reset();
    }

    /**
     * 监听网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent2 event) {
        LogUtil.logLogic("Login--检测网络= " + event.isConnected());
        if (!event.isConnected()) {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (!isShowNetDialog) {
                // The dialog opens only when ZyBaseAgent's current activity is a login page;
                // otherwise the flag stays false, so the next disconnect event tries again.
                if (activity != null && activity instanceof LoginPageNew) {
                    netWorkNullDialog = new NetWorkNullDialog();
                    netWorkNullDialog.showNetWorkNullDialog();
                    isShowNetDialog = true;
                }
            }
        } else {
            // The flag is cleared on every reconnect, also after the user dismissed the dialog, so
            // a later disconnect can open it again.
            if (netWorkNullDialog != null && netWorkNullDialog.getDialog().isShowing()) {
                netWorkNullDialog.dismiss();
            }
            isShowNetDialog = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(PageEvent pageEvent) {
        // A null event or any other event type is ignored.
        if (pageEvent == null) {
            return;
        }
        if (pageEvent.getEventType() == PageEventType.FINISH_LOGIN_PAGE) {
            finish();
            LogUtil.print("销毁登陆页面");
            // Clears the cached register page after finishing, as onResume does.
            ZyBaseAgent.recycleRegisterPage();
        }
    }

    @Override
    public boolean enableNetworkTip() {
        // Returns false to BasePage; on this page, network loss is shown by onNetworkChangeEvent's
        // dialog.
        return false;
    }

    /**
     * Public entry for other code; the null check covers calls made before onCreate has created
     * the manager.
     */
    public void stopAnimationBg() {
        if (pageManager != null) {
            pageManager.stopAnimationBg(this);
        }
    }

    public void finishLoginPage() {
        if (pageManager != null) {
            // Delegates to the manager's finish, not directly to Activity.finish.
            pageManager.finish();
        }
    }
}
