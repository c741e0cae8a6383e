/*
 * Screen where the user enters a phone number, requests a verification code and submits both to
 * bind the number to the current account. Both buttons go through onClick: sending a code disables
 * the send button and starts a one-second countdown on the shared handler, and submitting calls
 * the presenter's bind request. The presenter answers through onSuccess and onFail. A successful
 * bind caches the number and leaves the page by the route named in the "fromActivity" intent
 * extra, and onDestroy drops any pending countdown tick.
 */
package zyxd.fish.live.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.BindAccount;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.manager.HomePageManager;
import zyxd.fish.live.mvp.contract.RegisterContract;
import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.mvp.presenter.RegisterPresenter;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.TitleBarUtil;
import zyxd.fish.live.utils.ConfirmDialog;

/**
 * 绑定手机号码
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener
, NetCallback, RegisterContract.View {

    private TextView tvCountDown;
    private EditText codeInput;
    private EditText numberInput;
    private RelativeLayout sendCodeBt;
    /**
     * Seconds left on the resend countdown; each tick lowers it by one, and the tick that finds it
     * at 1 puts it back to 60 for the next send.
     */
    private int allTime = 60;
    /**
     * Holds the number read by the latest sendCode or doSubmit call; onSuccess caches this value,
     * so it is the number submitted last.
     */
    private String tempPhone;
    /**
     * Kept so onDestroy can remove the pending tick; the runnable reposts itself, so this one
     * reference covers the whole chain.
     */
    private Runnable countdownRunnable;
    private RegisterPresenter codePresenter = new RegisterPresenter();



    @Override
    protected int attachLayoutRes() {
        return zyxd.fish.live.R.layout.activity_phone_verify_layout;
    }

    @Override
    public void initView() {
        // Attached before any click can reach the presenter, since both sendCode and doSubmit call
        // it.
        codePresenter.attachView(this);
        // 倒计时
        tvCountDown = findViewById(com.bbk.garvirio.R.id.tvPhoneVerifySendCode);
        // 验证码输入框
        codeInput = findViewById(com.bbk.garvirio.R.id.phoneVerifyCodeInput);
        // 手机号码输入框
        numberInput = findViewById(com.bbk.garvirio.R.id.phoneVerifyNumInput);

        TextView submit = findViewById(com.bbk.garvirio.R.id.phoneVerifySubmit);
        sendCodeBt = findViewById(com.bbk.garvirio.R.id.phoneVerifySendCode);
        initBackView();

        submit.setOnClickListener(v -> onClick(v));
        sendCodeBt.setOnClickListener(v -> onClick(v));
    }

    private void initBackView(){
        AppUtil.initBackView(this,"手机认证",0,false,v -> backLastActivity());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLastActivity();
    }

    /**
     * 按来源页面返回
     */
    private void backLastActivity() {
        // 来源页面
        String fromActivity = getIntent().getStringExtra("fromActivity");
        LogUtil.d("回到：" + fromActivity);
        // A null or unknown extra falls through to the last branch, which decides by the cached
        // sex value: 1 just closes this page, and any other value opens VerifyCentrePage.
        if ("VerifyCentrePage".equals(fromActivity) || "NewVerifyPage".equals(fromActivity)) {
            finish();
        } else if ("DailyRewardActivity".equals(fromActivity)) {
            // 每日任务
            AppUtils.startActivity(this, DailyRewardActivity.class, true);
        } else if("mineBindPhoneTip".equals(fromActivity)){
            jumpToMinePage();
        } else if ("AccountManagerActivity".equals(fromActivity)){
            AppUtils.startActivity(this, AccountManagerActivity.class, true);
        } else {
            int sex = CacheData.INSTANCE.getMSex();
            if (sex == 1) {
                finish();
            } else {
                AppUtils.startActivity(this, VerifyCentrePage.class, true);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.bbk.garvirio.R.id.phoneVerifySendCode:
                // 发送验证码
                sendCode();
                break;
            case com.bbk.garvirio.R.id.phoneVerifySubmit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // 获取输入框内的电话号码
        String str_number = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(str_number)) {
            AppUtil.showToast(this,"请输入手机号码");
            return;
        }

        // 获取输入框内的验证码
        String str_code = AppUtils.getEditText(codeInput);
        if (TextUtils.isEmpty(str_code)) {
            AppUtil.showToast(this,"验证码不能为空");
            return;
        }

        tempPhone = str_number;

        // Set again on each request so that results of bindAccount arrive in this page's onFail
        // and onSuccess.
        codePresenter.setNetCallback(this);
        codePresenter.bindAccount(new BindAccount(CacheData.INSTANCE.getMUserId()
                , 1, str_number, str_code, "", ""));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int errorCode, int actionType, String errorMessage) {
        hideLoading();
        hideLoadingDialog();
    }

    @Override
    public void onFail(int type, String msg) {
        hideLoading();
        hideLoadingDialog();

        // Failure type 3 shows the message in a confirm dialog; any other type shows it as a
        // toast.
        if (type == 3) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.showTipDialog(this, msg);
        } else {
            AppUtil.showToast(this,msg);
        }
    }

    @Override
    public void onSuccess(int actionType, String successMessage) {
        // Only action type 2 updates the cache and navigates; other action types only reach the
        // dialog hiding below.
        if (actionType == 2) {
            //绑定手机号成功,更新手机号码
            CacheData.INSTANCE.setSetPhoneNumber(tempPhone);
            CacheData.INSTANCE.setUserPhoneNumber(tempPhone);
            LogUtil.d("回到：" + getIntent().getStringExtra("fromActivity"));
            LogUtil.d("新版本的绑定手机号正常跳转对应页面，不处理未实名情况");
            backLastActivity();
        }

        hideLoading();
        hideLoadingDialog();
    }

    private void sendCode() {
        String str_number = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(str_number)) {
            AppUtil.showToast(this,"请输入手机号码");
            return;
        }
        tempPhone = str_number;

        Code code = new Code();
        code.setB(str_number);

        // The button stays unclickable until the countdown's last tick. The countdown starts
        // before the request's outcome is known, and neither failure callback re-enables it.
        sendCodeBt.setClickable(false);
        countdown(tvCountDown);

        codePresenter.setNetCallback(this);
        codePresenter.getTelCode(code);
    }

    private void countdown(TextView tv) {
        // The first text has no "s" suffix. At 0 s it shows 60, one second later 59s, and at 59 s
        // it shows 1s. The tick at 60 s finds allTime at 1, shows the resend text, re-enables the
        // button and posts nothing further, which ends the chain.
        tv.setText(allTime + "");
        ZyBaseAgent.HANDLER.postDelayed(countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (allTime == 1) {
                    allTime = 60;
                    tv.setText("重新发送");
                    sendCodeBt.setClickable(true);
                    ZyBaseAgent.HANDLER.removeCallbacks(this::run);
                } else {
                    allTime--;
                    tv.setText(allTime + "s");
                    ZyBaseAgent.HANDLER.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    public void getTelCodeSuccess() {

    }

    public void bindPhoneSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tick still queued on the shared handler would otherwise run after the page is gone and
        // write to its views.
        if (countdownRunnable != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 跳转到我的页面
     */
    private void jumpToMinePage() {
        LogUtil.d("手机认证成功：开始跳转我的页面");
        // Page index 3 is passed to HomePageManager, then this page is finished.
        new HomePageManager().jumpToPage(3);
        finish();
    }
}
