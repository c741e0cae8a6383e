/*
 * Lets the user bind a phone number to the account. The send-code button checks the typed number,
 * disables itself, starts a 60-second on-screen countdown and asks RegisterPresenter for a
 * verification code. The submit button checks the number and the code, then passes both with the
 * user id to DailyRewardPresenter.setContactDetails. Both presenters are created lazily and are
 * attached to this activity in initView, which must run before either button is used. phoneNumber
 * is re-read from the input on each action, and setContactDetailsSuccess stores it locally.
 * onDestroy cancels any pending countdown tick.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.base.IView;
import com.garvirio.baselibrary.bean.ChangeContactData;
import com.garvirio.baselibrary.bean.TaskInfoResponds;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.anko.a_2;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.bean.Code;
import zyxd.garvirio.live.mvp.contract.ContactDetailsContract;
import zyxd.garvirio.live.mvp.contract.RegisterContract;
import zyxd.garvirio.live.mvp.presenter.DailyRewardPresenter;
import zyxd.garvirio.live.mvp.presenter.RegisterPresenter;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;

public final class SetPhoneNumberActivity extends BaseActivity implements UploadView, RegisterContract.RegisterView, ContactDetailsContract.View2 {
    /**
     * Built on the first getCodePresenter call; the same instance serves the code request and the
     * callback registration in sendCode.
     */
    private final Lazy<RegisterPresenter> codePresenterLazy = LazyKt.lazy(() -> new RegisterPresenter());
    private final Lazy<DailyRewardPresenter> mPresenterLazy = LazyKt.lazy(() -> new DailyRewardPresenter());
    private final String TAG = "设置手机号页";
    /**
     * Seconds left in the resend countdown. It is set back to 60 only on the final tick, so each
     * new countdown starts from 60.
     */
    private int allTime = 60;
    /**
     * The tick currently posted to the shared handler, kept so onDestroy can remove it. It stays
     * null until the first code is requested.
     */
    private Runnable countdownRunnable;
    /**
     * Number last read from the input by sendCode or doSubmit. setContactDetailsSuccess saves this
     * value, so it holds what was typed at submit time.
     */
    private String phoneNumber = "";

    private final RegisterPresenter getCodePresenter() {
        return codePresenterLazy.getValue();
    }

    private final DailyRewardPresenter getMPresenter() {
        return mPresenterLazy.getValue();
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
        // Both presenters are attached here, before any request can be made, so that loading,
        // error and success callbacks reach this activity.
        getCodePresenter().attachView((IView) this);
        getMPresenter().attachView((IView) this);
        initBackView();
        initPhoneView();
    }

    private final void initBackView() {
        TitleBarUtil.initTitleBar((Activity) this, "手机号", 0, false, null);
    }

    private final void initPhoneView() {
        ((EditText) findViewById(R.id.phoneVerifyNumInput)).setHint("请输入手机号");
        TextView textView = (TextView) findViewById(R.id.phoneVerifySubmit);
        a_2.b((View) textView, R.drawable.ui1_radius40_b857f4_bg);
        // Only an initial value. sendCode and doSubmit read the input again before they use it.
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        this.phoneNumber = editText;
        ((RelativeLayout) findViewById(R.id.phoneVerifySendCode)).setOnClickListener(view -> sendCode());
        ((TextView) findViewById(R.id.phoneVerifySubmit)).setOnClickListener(view -> {
            doSubmit();
            // A gender of 0 is reported under the female event and any other value under the male
            // event. The event fires after doSubmit even when doSubmit returned early on a
            // validation toast.
            if (UserConfig.UserManagerHolder.getGender() == 0) {
                TitleBarUtil.reportEvent((Context) this, "click_SubmitPhoneNum_InSetContactDetails_Female");
            } else {
                TitleBarUtil.reportEvent((Context) this, "click_SubmitPhoneNum_InSetContactDetails_Male");
            }
        });
    }

    private final void sendCode() {
        LogUtil.d(TAG, "发送验证码");
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        this.phoneNumber = editText;
        // With an empty number, only a toast is shown: the button stays enabled and no countdown
        // or request starts.
        if (TextUtils.isEmpty(editText)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "请输入手机号");
            return;
        }
        LogUtil.d(TAG, "发送验证码号码：" + this.phoneNumber);
        Code code = new Code();
        code.setB(this.phoneNumber);
        code.setC("ui5_tljy_huawei");
        ((RelativeLayout) findViewById(R.id.phoneVerifySendCode)).setClickable(false);
        countdown();
        // Registers this activity as the UploadView callback for the code request that follows.
        getCodePresenter().setCallback((UploadView) this);
        getCodePresenter().getTelCode(code);
    }

    private final void doSubmit() {
        LogUtil.d(TAG, "提交手机号");
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyNumInput));
        this.phoneNumber = editText;
        // The number is checked before the code, so an empty number is reported even when the code
        // field is also empty.
        if (TextUtils.isEmpty(editText)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "请输入手机号");
            return;
        }
        String code = AppUtils.getEditText((EditText) findViewById(R.id.phoneVerifyCodeInput));
        if (TextUtils.isEmpty(code)) {
            ToastUtil3.showToast((Context) this, (Activity) this, "验证码不能为空");
            return;
        }
        LogUtil.d(TAG, "提交手机号：" + this.phoneNumber);
        // The request carries the user id, the number and the typed code. A success comes back
        // through setContactDetailsSuccess, and failures come back through showError or onFail.
        getMPresenter().setContactDetails((Activity) this,
                new ChangeContactData(UserConfig.UserManagerHolder.getUserId(), this.phoneNumber, code));
    }

    // Ticks once per second; when it reaches the end the send button becomes clickable again.
    private final void countdown() {
        TextView textView = (TextView) findViewById(R.id.tvPhoneVerifySendCode);
        // Trace: the label shows 60 at once. The first tick, one second later, shows 59s and so
        // on. The tick that finds allTime at 1 shows the resend text, so the cycle lasts about 60
        // seconds.
        textView.setText("" + allTime);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // On the final tick the counter is reset and the button enabled. The chain stops
                // because this branch returns without posting again.
                if (allTime == 1) {
                    allTime = 60;
                    ((TextView) findViewById(R.id.tvPhoneVerifySendCode)).setText("重新发送");
                    ((RelativeLayout) findViewById(R.id.phoneVerifySendCode)).setClickable(true);
                    ZyBaseAgent.HANDLER.removeCallbacks(this::run);
                    return;
                }
                allTime = allTime - 1;
                ((TextView) findViewById(R.id.tvPhoneVerifySendCode)).setText(allTime + "s");
                // The runnable posts the same instance again, so countdownRunnable always refers
                // to the tick that is pending.
                ZyBaseAgent.HANDLER.postDelayed(this, 1000L);
            }
        };
        // Schedules the first tick one second after the code is requested.
        ZyBaseAgent.HANDLER.postDelayed(countdownRunnable, 1000L);
    }

    @Override
    public void uploadUserAuthDataSuccess(int code, String msg, refreshHello2 dataRes) {
    }

    @Override
    public void sendTaskRewardSuccess(TaskInfoResponds taskInfoResponds) {
    }

    public void getTelCodeSuccess() {
    }

    public void bindPhoneSuccess() {
    }

    @Override
    public void setContactDetailsSuccess(int code, String msg) {
        // On success the number is stored locally, a confirmation toast is shown and the page
        // closes.
        LogUtil.d(this.TAG, "设置手机号成功存储-" + this.phoneNumber);
        Context context = (Context) this;
        ToastUtil3.showToast(context, (Activity) this, "手机号绑定成功");
        UserConfig.UserManagerHolder.savePhoneNumber(this.phoneNumber);
        // The analytics event below is still sent, because finish only schedules the close and
        // this method carries on.
        finish();
        if (UserConfig.UserManagerHolder.getGender() == 0) {
            TitleBarUtil.reportEvent(context, "click_SuccessPhoneNum_InSetContactDetails_Female");
        } else {
            TitleBarUtil.reportEvent(context, "click_SuccessSubmitPhoneNum_InSetContactDetails_Male");
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, int subCode, String msg) {
        // Closes the dialog opened by showLoading and shows the server message. onFail handles
        // code-request failures the same way.
        hideLoading();
        hideLoadingDialog();
        ToastUtil3.showToast((Context) this, (Activity) this, msg);
    }

    @Override
    public void onFail(int code, String msg) {
        hideLoading();
        hideLoadingDialog();
        ToastUtil3.showToast((Context) this, (Activity) this, msg);
    }

    @Override
    public void onSuccess(int code, String msg) {
        // A successful code request only closes the loading dialog; the countdown already runs
        // from sendCode.
        hideLoading();
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so that the countdown does not touch views after the activity
        // is destroyed.
        if (countdownRunnable != null) ZyBaseAgent.HANDLER.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void start() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
