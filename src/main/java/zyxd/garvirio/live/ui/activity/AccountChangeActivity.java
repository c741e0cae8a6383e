/*
 * Shows the account's phone number and a button leading to ChangePhoneActivity. The SetPresenter
 * is created lazily and attached in initView; each onResume asks it for the current user's setting
 * info, and getSettingInfoSuccess fills the number text and wires the button. Loading goes through
 * the base dialog, and errors go through ErrorHandler.
 */
package zyxd.garvirio.live.ui.activity;

import android.widget.TextView;

import c.Lazy;
import c.LazyKt;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.mvp.a.SetContract;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.presenter.SetPresenter;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class AccountChangeActivity extends BaseActivity implements SetContract.SetContractView {
    private final String TAG = "AccountChangeActivity--";
    private final Lazy mPresenterLazy = LazyKt.lazy(() -> new SetPresenter());

    private SetPresenter getMPresenter() {
        return (SetPresenter) this.mPresenterLazy.getValue();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_change;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Attaching here, before any onResume request, lets the presenter deliver results back to
        // this activity's callbacks.
        getMPresenter().attachView(this);
        initBackView();
    }

    @Override
    public void start() {

    }

    private void initBackView() {
        String changePhoneTitle = getString(R.string.change_phone_title);
        TitleBarUtil.setupTitleBar(this, changePhoneTitle, 0, true, null);
    }

    @Override
    public void getSettingInfoSuccess(SettingInfo settingInfo) {
        LogUtil.d(TAG, "请求账户管理设置接口成功：" + settingInfo);
        TextView account_change_phone = findViewById(R.id.account_change_phone);
        // Both views are null-checked, so a layout missing either id skips that step instead of
        // failing.
        if (account_change_phone != null) {
            account_change_phone.setText(settingInfo.getF());
        }
        TextView change_phone_btn = (TextView) findViewById(R.id.change_phone_btn);
        if (change_phone_btn != null) {
            // The listener is set again on every successful load, replacing the previous one, so
            // repeated resumes do not stack clicks.
            change_phone_btn.setOnClickListener(view -> jumpToChangePhonePage());
        }
    }

    @Override
    public void getupdateSayHelloSuccess(HttpResult<Object> settingInfo) {
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showError(int requestCode, int code, String msg) {
        ErrorHandler.instance.handleError(requestCode, code, this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume reloads the number when returning from ChangePhoneActivity,
        // so a changed number shows without reopening the page.
        getMPresenter().getSettingInfo(
                new User(UserConfig.instance.getUserId()));
    }

    private void jumpToChangePhonePage() {
        LogUtil.d(TAG, "跳转更换手机号页面");
        AppUtils.startActivity(this, ChangePhoneActivity.class, false);
    }


}
