/*
 * Lets the user save a WeChat id as a contact detail. On save, non-empty input must pass
 * isWeChatID, otherwise its message is shown; empty input is submitted without that check. The id
 * goes with the user id to DailyRewardPresenter.setContactDetails. On success,
 * setContactDetailsSuccess stores the id locally and either shows a disclaimer dialog, whose agree
 * button closes the page, or a plain toast when the id is empty. The presenter is attached in
 * initData and detached in onDestroy.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garvirio.baselibrary.base.IView;
import com.garvirio.baselibrary.bean.ChangeContactData;
import com.garvirio.baselibrary.bean.TaskInfoResponds;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.contract.ContactDetailsContract;
import zyxd.garvirio.live.mvp.presenter.DailyRewardPresenter;
import zyxd.garvirio.live.ui.view.CommonDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;

public class SetWeChatIDActivity extends BaseActivity implements ContactDetailsContract.View2 {
    private final String TAG = "添加微信号";
    /**
     * Set to this activity in initView and exposed through getMActivity and setMActivity.
     */
    private Activity mActivity;
    private final Lazy<DailyRewardPresenter> mPresenterLazy = LazyKt.lazy(() -> new DailyRewardPresenter());
    /**
     * The value last read from the input. setContactDetailsSuccess saves it, and its emptiness
     * decides whether the dialog or a toast is shown.
     */
    private String weChatId = "";

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(Activity activity) {
        this.mActivity = activity;
    }

    private final DailyRewardPresenter getMPresenter() {
        return mPresenterLazy.getValue();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_wechat_id;
    }

    @Override
    public void initData() {
        // Attached here and detached in onDestroy, so presenter callbacks only arrive while the
        // activity is alive.
        getMPresenter().attachView((IView) this);
    }

    @Override
    public void initView() {
        this.mActivity = this;
        initBackView();
        initAddWeChatIdView();
    }

    private final void initBackView() {
        // The title-bar back action closes the page through backLastActivity.
        TitleBarUtil.initTitleBar((Activity) this, "添加微信号", 0, false, event -> backLastActivity());
    }

    private final void initAddWeChatIdView() {
        // Only an initial value; startSaveClick reads the input again on each tap.
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.et_add_wechat_id));
        this.weChatId = editText;
        LogUtil.d(this.TAG, "初始化添加微信View " + this.weChatId);
        ((TextView) findViewById(R.id.start_save_button)).setOnClickListener(view -> {
            startSaveClick();
            // A gender of 0 is reported as female and any other value as male. The event is sent
            // even when startSaveClick returned on a validation toast.
            if (UserConfig.UserManagerHolder.getGender() == 0) {
                TitleBarUtil.reportEvent((Context) this, "click_SaveWevhat_InSetContactDetails_Female");
            } else {
                TitleBarUtil.reportEvent((Context) this, "click_SaveWevhat_InSetContactDetails_Male");
            }
        });
    }

    private final void startSaveClick() {
        boolean notEmpty = false;
        String editText = AppUtils.getEditText((EditText) findViewById(R.id.et_add_wechat_id));
        this.weChatId = editText;
        CharSequence charSequence = this.weChatId;
        // Whitespace-only input counts as non-empty here, so it goes on to isWeChatID, which
        // rejects it as blank.
        if (charSequence.length() > 0) {
            notEmpty = true;
        }
        if (notEmpty) {
            String isWeChatID = isWeChatID(this.weChatId);
            // A non-empty result is an error message: it is shown and nothing is submitted.
            if (!TextUtils.isEmpty(isWeChatID)) {
                LogUtil.d(this.TAG, "检测输入的微信号 " + isWeChatID);
                ToastUtil3.showToast((Context) this, (Activity) this, isWeChatID);
                return;
            }
            LogUtil.d(this.TAG, "输入不为空检测微信号---" + this.weChatId);
        }
        LogUtil.d(this.TAG, "输入为空不检测微信号---" + this.weChatId);
        // Valid ids and empty input both reach this call. An empty id is submitted as an empty
        // string and takes the same success path.
        getMPresenter().setContactDetails((Activity) this, new ChangeContactData(UserConfig.UserManagerHolder.getUserId(), this.weChatId, ""));
    }

    // Returns an error message for an invalid WeChat id, or an empty string when it is valid.
    private final String isWeChatID(String str) {
        // Checks run in order. For example, "abc" fails the length test with the too-short message
        // before the pattern is tried, and a 25-character id gets the too-long message.
        if (str == null || StringsKt.isBlank(str)) {
            LogUtil.d("点击保存-微信号为空");
            return "微信号不能为空";
        } else if (str.length() < 6) {
            LogUtil.d("点击保存-微信号小于6位");
            return "微信号不能少于6个字符";
        } else if (str.length() > 20) {
            LogUtil.d("点击保存-微信号大于20位");
            return "微信号不能大于20个字符";
        } else {
            // One letter, then 5 to 19 letters, digits, '-' or '_', which gives 6 to 20 characters
            // in all. For example, "a12345" passes, while "1abcde" and "ab.cde" fail and get the
            // format message.
            Matcher matcher = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+$").matcher(str);
            if (matcher.matches()) {
                return "";
            }
            LogUtil.d("点击保存-微信号格式不正确-" + matcher.matches());
            return "微信号格式错误，请重新输入";
        }
    }

    private final void showDisclaimerDialog() {
        // The dialog is not cancelable, so it ends only through its two buttons. Close leaves the
        // page open; agree shows a toast and closes the page.
        CommonDialog commonDialog = new CommonDialog((Context) this, R.layout.dialog_set_wechat_disclaimer);
        commonDialog.setOnClick((int) R.id.img_add_wechat_id_close, view -> commonDialog.dismiss());
        commonDialog.setOnClick((int) R.id.btn_read_and_agree, view -> {
            commonDialog.dismiss();
            ToastUtil3.showToast((Context) this, (Activity) this, "微信号提交成功");
            jumpToSetContactInformationPage();
        });
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    private final void jumpToSetContactInformationPage() {
        LogUtil.d(this.TAG, "跳转设置联系方式页面");
        backLastActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        backLastActivity();
    }

    private final void backLastActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the superclass teardown.
        getMPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void uploadUserAuthDataSuccess(int code, String msg, refreshHello2 dataRes) {
    }

    @Override
    public void sendTaskRewardSuccess(TaskInfoResponds taskInfoResponds) {
    }

    @Override
    public void setContactDetailsSuccess(int code, String msg) {
        LogUtil.d(this.TAG, "设置微信号成功存储id-" + this.weChatId);
        // The id is stored even when it is empty, which replaces any previously saved value.
        UserConfig.UserManagerHolder.saveWeChatId(this.weChatId);
        CharSequence charSequence = this.weChatId;
        boolean notEmpty = true;
        // An empty id skips the disclaimer and only shows a plain success toast, leaving the page
        // open.
        if (charSequence.length() <= 0) {
            notEmpty = false;
        }
        if (notEmpty) {
            showDisclaimerDialog();
        } else {
            ToastUtil3.showToast((Context) this, (Activity) this, "保存成功");
        }
        // The success event uses the same gender split as the save click: 0 means female and any
        // other value means male.
        if (UserConfig.UserManagerHolder.getGender() == 0) {
            TitleBarUtil.reportEvent((Context) this, "click_SuccessSaveWevhat_InSetContactDetails_Female");
        } else {
            TitleBarUtil.reportEvent((Context) this, "click_SuccessSaveWevhat_InSetContactDetails_Male");
        }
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
    public void showError(int errorCode, int subCode, String msg) {
        // Only shows the message. The loading dialog is closed through hideLoading.
        ToastUtil3.showToast((Context) this, (Activity) this, msg);
    }

    @Override
    public void start() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
