/*
 * Screen for changing the user's bound phone number with an SMS code. start asks SetPresenter for
 * the user's settings. Its success callback fills in the current number and only then wires the
 * send-code and submit buttons, so the buttons do nothing until the settings load. sendCode
 * requests a code through RegisterPresenter and runs a 60-second countdown on the shared
 * ZyBaseAgent handler, during which the send button cannot be clicked. doSubmit sends the new
 * number and the entered code as a BindAccount. A success callback with flag 2 closes the screen,
 * and failures show a toast or a confirm dialog. Both presenters are created lazily, and initView
 * must attach this view to them before any request is made.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.BindAccount;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.bean.Code;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.contract.RegisterContract;
import zyxd.garvirio.live.mvp.contract.SetContract;
import zyxd.garvirio.live.mvp.presenter.RegisterPresenter;
import zyxd.garvirio.live.mvp.presenter.SetPresenter;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;

public final class ChangePhoneActivity extends BaseActivity implements UploadView, RegisterContract.RegisterView, SetContract.SetContractView {

    private final String TAG = "更换手机号页";
    /**
     * Seconds left in the resend countdown; it counts down from 60 and is reset to 60 when the
     * countdown ends.
     */
    private int allTime = 60;
    /**
     * Kept so onDestroy can remove a pending tick from the shared handler.
     */
    private Runnable countdownRunnable;
    /**
     * Refreshed from the number input on every send and submit, so it always holds the last value
     * read there.
     */
    private String phoneNumber = "";

     /**
      * The presenter is created by CodePresenterProvider on first access and then reused for both
      * the code request and the bind request.
      */
     private final Lazy codePresenter$delegate = LazyKt.lazy((Function0) CodePresenterProvider.INSTANCE);


     private final RegisterPresenter getCodePresenter() {
        return (RegisterPresenter) codePresenter$delegate.getValue();
     }

     /**
      * The presenter is created by SetPresenterProvider on first access and used only to load the
      * settings info.
      */
     private final Lazy mPresenter$delegate = LazyKt.lazy((Function0) SetPresenterProvider.INSTANCE);


     private final SetPresenter getMPresenter() {
        return (SetPresenter) mPresenter$delegate.getValue();
     }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_phone_verify_layout;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both presenters are attached before start issues the first request, so their callbacks
        // find this view.
        getCodePresenter().attachView(this);
        getMPresenter().attachView(this);
        initBackView();
    }


    @Override
    public void start() {
        // The result arrives in getSettingInfoSuccess, which builds the rest of the screen.
        getMPresenter().getSettingInfo(new User(Long.valueOf(UserConfig.UserManagerHolder.getUserId())));
    }

    private final void initBackView() {
        String string = getString(R.string.change_phone_title);
        TitleBarUtil.initTitleBar((Activity) this, string, 0, false,
                null);
    }

    private final void initPhoneView(SettingInfo settingInfo) {
        TextView textView = (TextView) findViewById(R.id.change_phone_des);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView2 = (TextView) findViewById(R.id.change_phone_des);
        if (textView2 != null) {
            // With null settings the placeholder gets null instead of a phone number.
            textView2.setText(getString(R.string.change_phone_des, settingInfo == null ? null : settingInfo.getPhone()));
        }
        ((EditText) findViewById(R.id.phoneVerifyNumInput)).setHint(getString(R.string.change_phone_input_new));
        TextView textView3 = (TextView) findViewById(R.id.phoneVerifySubmit);
        textView3.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
        // This value is read when the view is built and is overwritten by sendCode and doSubmit
        // before it is ever sent.
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        phoneNumber = editText;
        final ChangePhoneActivity changePhoneActivity = this;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.phoneVerifySendCode);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ChangePhoneActivity.onSendCodeClick(changePhoneActivity, v);
            }
        });
        TextView textView4 = (TextView) findViewById(R.id.phoneVerifySubmit);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ChangePhoneActivity.onSubmitClick(changePhoneActivity, v);
            }
        });
    }


    private static void onSendCodeClick(ChangePhoneActivity activity, View view) {
        activity.sendCode();
    }


    private static void onSubmitClick(ChangePhoneActivity activity, View view) {
        activity.doSubmit();
    }

    private final void sendCode() {
        LogUtil.d(TAG, "发送验证码");
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        this.phoneNumber = editText;
        if (TextUtils.isEmpty(editText)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "请输入手机号");
            return;
        }
        LogUtil.d(TAG, "发送验证码号码：" + this.phoneNumber);
        Code code = new Code();
        code.setPhone(this.phoneNumber);
        // A fixed channel string is sent with every code request.
        code.setChannel("ui5_tljy_huawei");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.phoneVerifySendCode);
        // Disabled before the request and re-enabled only when the countdown ends, so the button
        // stays locked for the full countdown even if the send fails.
        relativeLayout.setClickable(false);
        countdown();
        getCodePresenter().setCallback(this);
        getCodePresenter().sendCode(code);
    }

    private final void doSubmit() {
        LogUtil.d(TAG, "提交手机号");
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        this.phoneNumber = editText;
        if (TextUtils.isEmpty(editText)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "请输入手机号");
            return;
        }
        String editText2 = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyCodeInput));
        if (TextUtils.isEmpty(editText2)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "验证码不能为空");
            return;
        }
        LogUtil.d(TAG, "提交手机号：" + this.phoneNumber);
        getCodePresenter().setCallback(this);
        RegisterPresenter codePresenter = getCodePresenter();
        long userId = UserConfig.UserManagerHolder.getUserId();
        String str = this.phoneNumber;
        // The user id, the fixed 1, the new number and the code are sent; the last two fields are
        // empty strings.
        codePresenter.bindAccount(new BindAccount(userId, 1, str, editText2, "", ""));
    }


    // Ticks once per second until the code may be sent again.
    private final void countdown() {
        ((TextView) findViewById(R.id.tvPhoneVerifySendCode)).setText("" + this.allTime);
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // The check happens before the decrement, so the tick that finds 1 resets the
                // counter instead of showing "0s".
                if (ChangePhoneActivity.this.allTime == 1) {
                    ChangePhoneActivity.this.allTime = 60;
                    ((TextView) ChangePhoneActivity.this.findViewById(R.id.tvPhoneVerifySendCode)).setText("重新发送");
                    RelativeLayout relativeLayout = (RelativeLayout) ChangePhoneActivity.this.findViewById(R.id.phoneVerifySendCode);
                    relativeLayout.setClickable(true);
                    final Runnable self = this;
                    ZyBaseAgent.HANDLER.removeCallbacks((Runnable) () -> {
                        self.run();
                    });
                    // Returning without reposting ends the tick chain.
                    return;
                }
                ChangePhoneActivity activity = ChangePhoneActivity.this;
                activity.allTime -= 1;
                ((TextView) ChangePhoneActivity.this.findViewById(R.id.tvPhoneVerifySendCode)).setText(ChangePhoneActivity.this.allTime + "s");
                final Runnable self = this;
                // Each tick schedules the next one, so only one tick is pending at a time.
                ZyBaseAgent.HANDLER.postDelayed(self, 1000);
            }
        };
        countdownRunnable = runnable;
        ZyBaseAgent.HANDLER.postDelayed(runnable, 1000);
    }

    public void bindPhoneSuccess() {
    }

    public void getTelCodeSuccess() {
    }


    @Override
    public void getSettingInfoSuccess(SettingInfo settingInfo) {
        initPhoneView(settingInfo);
    }

    @Override
    public void getupdateSayHelloSuccess(HttpResult<Object> httpResult) {
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    @Override
    public void hideLoading() {
    }


    @Override
    public void showError(int errorCode, int errorSubCode, String errorMsg) {
        // hideLoading is empty, so hideLoadingDialog is what dismisses the dialog opened by
        // showLoading.
        hideLoading();
        hideLoadingDialog();
        ToastUtil3.showToast((Context) this, (Activity) this, errorMsg);
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        LogUtil.d("绑定手机号出错");
        hideLoading();
        hideLoadingDialog();
        // Error code 3 gets a dialog that must be confirmed; every other code gets only a toast.
        if (errorCode == 3) {
            new ConfirmDialog().show(this, errorMsg);
        } else {
            ToastUtil3.showToast((Context) this, (Activity) this, errorMsg);
        }
    }


    @Override
    public void onSuccess(int flag, String data) {
        // Only flag 2 closes the screen; success callbacks with any other flag are ignored.
        if (flag != 2) {
            return;
        }
        LogUtil.d(TAG, "修改号码成功-" + this.phoneNumber);
        ToastUtil3.showToast((Context) this, (Activity) this, "修改号码成功");
        finish();
    }


    @Override
    protected void onDestroy() {
        // The pending tick is removed before the activity is torn down, so it cannot update this
        // activity's views afterwards.
        if (countdownRunnable != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void _$_clearFindViewByIdCache() {

    }
}
