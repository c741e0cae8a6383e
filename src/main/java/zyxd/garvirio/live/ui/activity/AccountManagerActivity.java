/*
 * Shows the account management screen: the bound or unbound phone number and an optional
 * cancel-account button in the title bar. initView attaches this activity to a lazily built
 * SetPresenter, and start() asks it for the user's settings; the result comes back through
 * getSettingInfoSuccess or showError. Each onResume fetches the cancel-account page URL that the
 * title button opens. An AdminUpdateEvent redraws the phone row from the cached settings and then
 * requests them again.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.Lazy;
import c.LazyKt;

import com.garvirio.baselibrary.bean.HtmlInfo;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.constant.TopViewType;
import zyxd.garvirio.live.event.AdminUpdateEvent;
import zyxd.garvirio.live.manager.ActivityHelper;
import zyxd.garvirio.live.manager.PageNavigator;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.contract.SetContract;
import zyxd.garvirio.live.mvp.presenter.SetPresenter;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 账户管理
 */
public final class AccountManagerActivity extends BaseActivity implements SetContract.SetContractView {

    private final String TAG = "AccountManagerActivity账户管理--";
    /**
     * SetPresenter is built by LazyKt.lazy from SetPresenter::new the first time getMPresenter is
     * called, not when the activity is constructed.
     */
    private final Lazy mPresenter$delegate = LazyKt.lazy(SetPresenter::new);
    /**
     * This starts empty, so the title button does nothing until requestHtmlInfo has stored a URL.
     */
    private String resetAccountUrl = "";
    /**
     * Holds the last settings delivered to getSettingInfoSuccess so that adminUpdate can redraw
     * the row without waiting for the network.
     */
    private SettingInfo mSettingInfo;

    private SetPresenter getMPresenter() {
        return (SetPresenter) mPresenter$delegate.a();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initView() {
        getMPresenter().attachView(this);
        initRest();
    }

    private void initRest() {
        // The "注销" label is used when both the switch and the per-user flag are on, or when
        // cancel-account is forced on its own. Otherwise the button gets an empty label.
        if (ActivityHelper.isCancelAccountSwitchOn() && UserConfig.INSTANCE.isCancelAccountEnabled()) {
            initBackView("注销");
        } else if (ActivityHelper.isCancelAccountForced()) {
            initBackView("注销");
        } else {
            initBackView("");
        }
    }

    private void initBackView(String btName) {
        TitleBarUtil.initTopViewWithButton(this, "账户管理", 0, true, btName,
                type -> {
                    // Only the right button opens the cancel page. Every other click type, such as
                    // back, closes the screen.
                    if (type == TopViewType.TOP_VIEW_RIGHT_ICON) {
                        LogUtil.d(TAG, "账户管理页点击" + resetAccountUrl);
                        // TextUtils.isEmpty also covers a null URL, which can come from
                        // getLogoutH5.
                        if (!TextUtils.isEmpty(resetAccountUrl)) {
                            TitleBarUtil.openWebPage(AccountManagerActivity.this, resetAccountUrl, "注销", false);
                        }
                    } else {
                        finish();
                    }
                });
    }


    @Override
    public void initData() {
    }

    @Override
    public void start() {
        // The result is delivered asynchronously to getSettingInfoSuccess, or to showError on
        // failure.
        getMPresenter().requestSettingInfo(new User(UserConfig.INSTANCE.getUserId()));
    }

    @Override
    public void getSettingInfoSuccess(SettingInfo settingInfo) {
        LogUtil.d(TAG, "请求账户管理设置接口成功：" + settingInfo);
        mSettingInfo = settingInfo;
        // When getA() is 1, the row shows getF() and opens the change-phone page. Any other value
        // shows the "not bound" string and opens the bind page.
        if (settingInfo.getA() == 1) {
            // Each view is null-checked, so a layout without these ids simply skips the update.
            TextView text = (TextView) findViewById(R.id.account_phone);
            if (text != null) {
                text.setText(settingInfo.getF());
            }
            FrameLayout layout = (FrameLayout) findViewById(R.id.account_phone_ll);
            if (layout != null) {
                // Setting the listener again replaces the old one, so after adminUpdate forces
                // getA() to 1 the same row stops opening the bind page.
                layout.setOnClickListener(v -> {
                    jumpToChangePhonePage();
                });
            }
        } else {
            TextView text = (TextView) findViewById(R.id.account_phone);
            if (text != null) {
                text.setText(getString(R.string.tv_no_bind));
            }
            FrameLayout layout = (FrameLayout) findViewById(R.id.account_phone_ll);
            if (layout != null) {
                layout.setOnClickListener(v -> {
                    jumpToBindPhonePage();
                });
            }
        }
    }


    @Override
    public void getupdateSayHelloSuccess(HttpResult<Object> settingInfo) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(int errorCode, int sn, String errorMessage) {
        ErrorHandler.INSTANCE.handleError(errorCode, sn, this, errorMessage);
    }

    /**
     * 绑定后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void adminUpdate(AdminUpdateEvent event) {
        // getA() is forced to 1 and the row is redrawn from the cached settings until the
        // settings request below returns.
        if (mSettingInfo != null) {
            mSettingInfo.setA(1);
        }
        if (mSettingInfo != null) {
            getSettingInfoSuccess(mSettingInfo);
        }
        start();
    }

    private void jumpToBindPhonePage() {
        LogUtil.d(TAG, "跳转绑定手机页面");
        PageNavigator.openPageFromSource((Activity) this, 1, false, false, "AccountManagerActivity");
    }

    private void jumpToChangePhonePage() {
        LogUtil.d(TAG, "跳转更换手机号页面");
        AppUtils.startActivity((Activity) this, AccountChangeActivity.class, false);
    }



    private void requestHtmlInfo() {
        // On failure nothing is assigned, so resetAccountUrl keeps its previous value.
        AccostApi.requestHtmlInfo((Activity) this, UserConfig.INSTANCE.getUserId(), new RequestCallback2() {
            @Override
            public void onSuccess(Object object, String msg, int code, int sn) {
                super.onSuccess(object, msg, code, sn);
                HtmlInfo h5 = (HtmlInfo) object;
                LogUtil.d(TAG, "请求H5链接成功取值--" + h5);
                resetAccountUrl = h5.getLogoutH5();
                LogUtil.d(TAG, "注销 Url: " + resetAccountUrl);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is re-fetched on every resume, not just once on creation.
        requestHtmlInfo();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
