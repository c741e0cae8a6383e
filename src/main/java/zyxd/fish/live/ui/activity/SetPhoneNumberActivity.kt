/*
 * Lets the user bind a phone number with an SMS code. The send button checks the number, locks
 * itself and starts a 60-second on-screen countdown while RegisterPresenter requests a code. The
 * submit button checks both fields and passes the user id, number and code to
 * DailyRewardPresenter. Both presenters are attached in initView, so the click handlers depend on
 * it having run. setContactDetailsSuccess caches the number and closes the page, while showError
 * and onFail clear the loading dialog and toast the server message.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import org.jetbrains.anko.backgroundResource
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.mvp.presenter.RegisterPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

/**
 * 设置手机号页面
 */
class SetPhoneNumberActivity : BaseActivity(), RegisterContract.View, NetCallback, DailyRewardContract.View {

    private val TAG = "设置手机号页"
    /**
     * Seconds left in the code-request countdown. countdown lowers it once per second and sets it
     * back to 60 when it reaches zero, so each new countdown starts from 60.
     */
    var allTime = 60
    /**
     * Holds the most recent tick runnable so onDestroy can remove it from the shared handler.
     */
    private var countdownRunnable: Runnable? = null
    /**
     * The number read by the most recent sendCode or doSubmit. setContactDetailsSuccess caches
     * this value, so it is the one read by the latest submit.
     */
    private var phoneNumber = ""
    private val codePresenter: RegisterPresenter by lazy {
        RegisterPresenter()
    }

    private val mPresenter: DailyRewardPresenter by lazy {
        DailyRewardPresenter()
    }

    override fun getTelCodeSuccess() {

    }

    override fun bindPhoneSuccess() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_phone_verify_layout
    }

    override fun initData() {

    }

    override fun initView() {
        codePresenter.attachView(this)
        mPresenter.attachView(this)

        initBackView()
        initPhoneView()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "手机号", 0, false, null)
    }


    private fun initPhoneView() {
        val mInputNumEdit = findViewById<EditText>(id.phoneVerifyNumInput)
        mInputNumEdit.hint = "请输入手机号"

        val mSubmitBtn = findViewById<TextView>(id.phoneVerifySubmit)
        mSubmitBtn.backgroundResource = R.drawable.ui1_radius40_b857f4_bg

        // Read once at setup; sendCode and doSubmit read the field again before using it.
        phoneNumber = AppUtils.getEditText(mInputNumEdit)

        findViewById<RelativeLayout>(id.phoneVerifySendCode).setOnClickListener {
            sendCode()
        }

        // Tracking runs after doSubmit returns, even when a check inside it stopped early. Any
        // mSex other than 0 is tracked as male.
        findViewById<TextView>(id.phoneVerifySubmit).setOnClickListener {
            doSubmit()
            if (CacheData.mSex == 0) {// 0 女 1 男
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Female")
            } else {
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Male")
            }
        }
    }

    private fun sendCode() {
        LogUtil.d(TAG, "发送验证码")
        val mInputNumEdit = findViewById<EditText>(id.phoneVerifyNumInput)
        phoneNumber = AppUtils.getEditText(mInputNumEdit)
        // An empty field returns here before the button is locked, so no countdown starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this, "请输入手机号")
            return
        }
        LogUtil.d(TAG, "发送验证码号码：$phoneNumber")
        val mCodeObj = Code()
        mCodeObj.b = phoneNumber
        mCodeObj.c = "ui5_tljy_vivo"
        // The send button stays unclickable until the countdown's last tick turns it back on,
        // which blocks repeated requests within 60 seconds.
        findViewById<RelativeLayout>(id.phoneVerifySendCode).isClickable = false
        countdown()

        // The callback is set before the request so that onSuccess or onFail receive its result.
        codePresenter.setNetCallback(this)
        codePresenter.getTelCode(mCodeObj)

    }


    private fun doSubmit() {
        LogUtil.d(TAG, "提交手机号")
        val mInputNumEdit = findViewById<EditText>(id.phoneVerifyNumInput)
        phoneNumber = AppUtils.getEditText(mInputNumEdit)
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, this, "请输入手机号")
            return
        }

        val inputCode = findViewById<EditText>(id.phoneVerifyCodeInput)
        val codeStr = AppUtils.getEditText(inputCode)
        // The code is only checked for emptiness; no length or format check happens here.
        if (TextUtils.isEmpty(codeStr)) {
            showToast(this, this, "验证码不能为空")
            return
        }

        LogUtil.d(TAG, "提交手机号：$phoneNumber")
        mPresenter.setContactDetails(this, ChangeContactData(CacheData.mUserId, phoneNumber, codeStr))
    }

    /**
     * Shows the start value at once, then ticks each second. With allTime at 60 the label reads
     * 60, then 59 after one second, and so on. The 60th tick brings allTime to 0, which restores
     * 60, the label text and the button's clickability instead of posting again.
     */
    private fun countdown() {
        findViewById<TextView>(id.tvPhoneVerifySendCode).text = "" + allTime
        // 每秒刷新倒计时，结束后恢复发送按钮
        val runnable = object : Runnable {
            override fun run() {
                allTime--
                if (allTime > 0) {
                    findViewById<TextView>(id.tvPhoneVerifySendCode).text = "" + allTime
                    ZyBaseAgent.HANDLER.postDelayed(this, 1000)
                } else {
                    allTime = 60
                    findViewById<TextView>(id.tvPhoneVerifySendCode).text = "发送验证码"
                    findViewById<RelativeLayout>(id.phoneVerifySendCode).isClickable = true
                }
            }
        }
        countdownRunnable = runnable
        ZyBaseAgent.HANDLER.postDelayed(runnable, 1000)
    }

    /**
     * The tracking event is sent after finish is called and still uses this activity as context.
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
        LogUtil.d(TAG, "设置手机号成功存储-$phoneNumber")
        showToast(this, this, "手机号绑定成功")
        CacheData.setPhoneNumber = phoneNumber

        finish()
        if (CacheData.mSex == 0) {// 0 女 1 男
            AppUtil.trackEvent(this, "click_SuccessPhoneNum_InSetContactDetails_Female")
        } else {
            AppUtil.trackEvent(this, "click_SuccessSubmitPhoneNum_InSetContactDetails_Male")
        }
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {

    }

    /**
     * Empty here; showError, onFail and onSuccess call hideLoadingDialog themselves to close the
     * dialog opened by showLoading.
     */
    override fun hideLoading() {

    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, this, msg)
    }

    override fun onFail(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, this, msg)
    }

    /**
     * A successful code request only clears the loading dialog; the countdown was already started
     * in sendCode.
     */
    override fun onSuccess(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing the pending tick stops the runnable from touching this page's views after it is
        // destroyed.
        countdownRunnable?.let { ZyBaseAgent.HANDLER.removeCallbacks(it) }
        countdownRunnable = null
        super.onDestroy()
    }

    override fun start() {

    }

}
