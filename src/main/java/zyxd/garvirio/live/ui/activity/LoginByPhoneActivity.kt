/*
 * Runs the phone-number login screen: the user enters an 11-digit number, requests a verification
 * code, then logs in by tapping the button or automatically once the code reaches the configured
 * length. A code request passes a throttle check and ActivityHelper.checkCode, then validates the
 * number, starts a 60-second countdown on the send button through mHandler and asks
 * LoginByPhoneManager for the code, keeping the returned id in idcode. Login validates both
 * fields, shows a loading view and hands off to LoginRequest2. resetLoginBtnUi toggles button
 * clickability, and EventBus events close the page.
 */
package zyxd.garvirio.live.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garvirio.baselibrary.bean.PhoneCodeRequest
import com.garvirio.baselibrary.bean.PhoneCodeRespond
import com.garvirio.baselibrary.em.AppUiType
import com.garvirio.baselibrary.event.PageEvent
import com.garvirio.baselibrary.event.PageEventType
import com.garvirio.baselibrary.loading.MyLoadViewManager
import com.garvirio.baselibrary.trakerpoint.EventReportEm
import com.garvirio.baselibrary.trakerpoint.ServerReportUtil
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.ZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.callback.BackClickListener
import zyxd.garvirio.live.callback.CodeCheckCallback
import zyxd.garvirio.live.callback.UploadView
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.event.CloseViewEvent
import zyxd.garvirio.live.helper.ActivityHelper
import zyxd.garvirio.live.helper.ActivityHelper2
import zyxd.garvirio.live.request.RequestCallback2
import zyxd.garvirio.live.mvp.contract.RegisterContract
import zyxd.garvirio.live.mvp.bean.Code
import zyxd.garvirio.live.mvp.bean.Country
import zyxd.garvirio.live.mvp.presenter.RegisterPresenter
import zyxd.garvirio.live.page.LoginRequest2
import zyxd.garvirio.live.utils.AppConfig
import zyxd.garvirio.live.utils.KeyboardHelper
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.WeakHandler

/**
 * 输手机号和验证码
 * **/
class LoginByPhoneActivity : BaseActivity(), View.OnClickListener, UploadView,
    RegisterContract.RegisterView, WeakHandler.HandlerCallback {
    /**
     * Created on first use; initView attaches this activity as its view and sendConfirmCode
     * registers this activity as its callback.
     */
    private val mPresenter2 by lazy {
        RegisterPresenter()
    }
    /**
     * Holds the code id from the last successful code request, and stays "0" until one succeeds.
     */
    var idcode = "0"
    /**
     * Code length that triggers automatic login in getTextChangeListener2; set in onCreate from
     * AppConfig.
     */
    var passwordNum = 0
    /**
     * Seconds left in the resend countdown; sendConfirmCode and the final countdown tick both set
     * it back to 60.
     */
    private var mCurrentNum = 60
    private val TIME: Long = 1000
    /**
     * Only postDelayed and removeCallbacks are used on this handler, so handleMsg never has work
     * to do.
     */
    private val mHandler = WeakHandler(this)

    // 60秒倒数
    private val mRefreshRunnable: Runnable = object : Runnable {
        // The count is shown before it is decremented, so the first tick after a send displays 59s
        // and a tick that finds 2 displays 1s; the next tick finds 1, briefly writes 0s, then
        // swaps in the send-again text. That makes 60 ticks in total, one per TIME millisecond.
        override fun run() {
            findViewById<TextView>(R.id.tvSendCode).text =
                (mCurrentNum - 1).toString() + "s 后重新发送" //动态更新时间(不能写在判断后面)
            if (mCurrentNum == 1) {
                mCurrentNum = 60 //时间恢复
                // The count is restored and no repost happens in this branch, so the chain ends
                // here until sendConfirmCode posts it again.
                mHandler.removeCallbacks(this)
                findViewById<TextView>(R.id.tvSendCode).isClickable = true
                findViewById<TextView>(R.id.tvSendCode).text = getString(R.string.send_code_again)
                LogUtil.d("发送验证码--", "停止定时器")
                findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(R.color.main_color))
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }

    override fun handleMsg(msg: Message?) {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_phone_login_layout
    }

    override fun start() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this page under its name with ZyBaseAgent; finishPage releases it with
        // recycleRegisterPage.
        ZyBaseAgent.cacheRegisterPage(this, "LoginByPhoneActivity")
        resetLoginBtnUi(true)
        passwordNum = AppConfig.getInstance().getCodeLength()
        // A configured length of 0 falls back to 6 digits, so auto login still has a length to
        // match.
        if (passwordNum == 0) {
            passwordNum = 6
        }
    }

    override fun initData() {}
    override fun initView() {
        mPresenter2.attachView(this)
        ActivityHelper2.init()
        //先清空电话
        UserConfig.UserManagerHolder.setPhone("")
        // When getPhone returns a non-empty value, the number is shown along with the clear icon
        // and the active button background.
        if (!TextUtils.isEmpty(
                UserConfig.UserManagerHolder
                    .getPhone()
            )
        ) {
            //有电话号码  直接在输入框中显示
            findViewById<EditText>(R.id.login_phone_input).setText(
                UserConfig.UserManagerHolder
                    .getPhone()
            )
            findViewById<View>(R.id.loginPhoneClear).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.login_button)
                .setBackgroundResource(R.drawable.login_button_bg_phone)
        }
        initClickView()
        initPhoneInputKb()
        // Resets the send throttle so that the first tap on the send button in this screen passes
        // the 60000 ms check in sendCode.
        AppUtils.resetUpdateViewTime()
        onlineCustomer()
    }

    /**
     * Connects the send and login buttons, the back control, the input listeners and the press
     * overlay. Clicks go through these lambdas, not through onClick.
     */
    private fun initClickView() {
        findViewById<TextView>(R.id.tvSendCode).tag = 2
        findViewById<TextView>(R.id.login_button).tag = 3
        findViewById<TextView>(R.id.tvSendCode).setOnClickListener {
            sendCode()
        }
        findViewById<TextView>(R.id.login_button).setOnClickListener { startLogin() }
        initBackView()
        phoneClear()
        pressLogin()
    }

    /**
     * Focus moves to the code field first. The request path runs only when
     * AppUtils.updateViewTime(60000) returns true, and every failure path resets that throttle so
     * the user can retry at once.
     */
    private fun sendCode() {
        findViewById<EditText>(R.id.login_code_input).requestFocus()
        if (AppUtils.updateViewTime(60000)) {
            // A result of 1 from checkCode proceeds to sendConfirmCode; any other value counts as
            // a failed send.
            ActivityHelper.checkCode(this, CodeCheckCallback { re: Int ->
                when (re) {
                    1 -> {
                        sendConfirmCode()
                    }
                    else -> {
                        AppUtils.resetUpdateViewTime()
                        ToastUtil3.show(this, this, "验证码发送失败，请重试")
                    }
                }
            })
        }
        // Runs whether or not the throttle let the request through.
        resetLoginBtnUi(true)
        //埋点：点击验证码
        ServerReportUtil.getInstance()
            .setReportEvent(
                EventReportEm.click_VerificationCodeBT_inLoginPage
                    .eventID
            )
    }

    /**
     * A manual tap uses from = 0, so the login button stays clickable while the request runs.
     */
    private fun startLogin() {
        startLogin(0)
        //埋点：点击登录按钮
        ServerReportUtil.getInstance()
            .setReportEvent(
                EventReportEm.click_PhoneBT_inPhoneLoginPage
                    .eventID
            )
    }

    /**
     * Shows the overlay view on press and hides it on release. Returning false leaves the event
     * unconsumed, so the click listener still fires.
     */
    fun pressLogin() {
        findViewById<TextView>(R.id.login_button).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<View>(R.id.login_button_press).visibility =
                    View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                findViewById<View>(R.id.login_button_press).visibility =
                    View.GONE
            }
            false
        }
    }

    /**返回按钮 */
    private fun initBackView() {
        // Only the top-bar back type closes the page; other click types are ignored.
        TitleBarUtil.initTitle(this, "", 0, false) { clickType ->
            if (clickType === BackClickListener.TOP_VIEW_BACK) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    //监听点击事件
    override fun onClick(v: View?) {
        when (v?.tag) {
            2 -> {}
            3 -> {}
        }
    }

    /**
     * Connects the phone watcher (type 0), the focus listeners that re-enable the button, the code
     * watcher and the clear icon.
     */
    private fun phoneClear() {
        findViewById<EditText>(R.id.login_phone_input).addTextChangedListener(
            getTextChangeListener(
                0
            )
        )
        findViewById<EditText>(R.id.login_phone_input).setOnFocusChangeListener { _, hasFocus ->
            LogUtil.logLogic("输入框焦点监听--手机号输入= $hasFocus")
            if (hasFocus) {
                resetLoginBtnUi(true)
            }
        }
        findViewById<EditText>(R.id.login_code_input).setOnFocusChangeListener { _, hasFocus ->
            LogUtil.logLogic("输入框焦点监听--验证码输入= $hasFocus")
            if (hasFocus) {
                resetLoginBtnUi(true)
            }
        }
        findViewById<EditText>(R.id.login_code_input).addTextChangedListener(
            getTextChangeListener2()
        )
        // Clearing the field also triggers the watcher, which removes the press listener and greys
        // the button.
        findViewById<ImageView>(R.id.loginPhoneClear).setOnClickListener {
            //清空手机号
            findViewById<EditText>(R.id.login_phone_input).setText("")
            findViewById<EditText>(R.id.login_phone_input).requestFocus()
            findViewById<ImageView>(R.id.loginPhoneClear).visibility =
                View.GONE
            resetLoginBtnUi(true)
        }
    }

    /**
     * The type chooses which field's side effects run: 0 handles the phone clear icon, and 1 keeps
     * the cursor at the end of the code and hides the send button while a code is present.
     */
    private fun getTextChangeListener(type: Int): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.logLogic("输入手机号监听--输入前= $count")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.logLogic("输入手机号监听= $count")
                when (type) {
                    0 -> {
                        //手机号
                        findViewById<ImageView>(R.id.loginPhoneClear).visibility =
                            View.VISIBLE
                    }
                    1 -> {
                        //验证码
                        findViewById<EditText>(R.id.login_code_input).setSelection(s.toString().length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                LogUtil.logLogic("输入手机号监听--内容改变= $s")
                // Non-empty text reinstalls the press overlay and the active background. Empty
                // text removes the touch listener and sets the grey background, but it does not
                // change clickability.
                if (s.toString().isNotEmpty()) {
                    pressLogin()
                    findViewById<TextView>(R.id.login_button).setBackgroundResource(R.drawable.login_button_bg_phone)
                } else {
                    findViewById<TextView>(R.id.login_button).setOnTouchListener(null)
                    findViewById<TextView>(R.id.login_button).setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                }
                when (type) {
                    0 -> {
                        //手机号
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<View>(R.id.loginPhoneClear).visibility =
                                View.GONE
                        }
                    }
                    1 -> {
                        //验证码
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<TextView>(R.id.tvSendCode).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tvSendCode).visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs in automatically whenever the code length equals passwordNum exactly. With 6, typing
     * the sixth digit calls startLogin(1), and deleting a digit and retyping it fires again.
     */
    private fun getTextChangeListener2(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == passwordNum) {
                    // In UI3 mode, automatic login is skipped while ActivityHelper reports it
                    // blocked; a manual tap still works.
                    if (ActivityHelper.uiType === AppUiType.UI3) {
                        if (ActivityHelper
                                .isAutoLoginBlocked()
                        ) {
                            return
                        }
                    }
                    startLogin(1)
                }
            }
        }
    }

    /**
     * Uses the same checks as startLogin: an empty value, or a trimmed length other than 11, shows
     * a toast and resets the throttle. "12345678901" passes.
     */
    private fun sendConfirmCode() {
        val phoneNum = TitleBarUtil.getInputText(
            findViewById<EditText>(R.id.login_phone_input)
        )
        if (TextUtils.isEmpty(phoneNum)) {
            AppUtils.resetUpdateViewTime()
            ToastUtil3.show(this, this, "请输入电话号码")
            return
        }
        if (phoneNum.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            ToastUtil3.show(this, this, "电话号码格式错误")
            return
        }
        val c = Code()
        c.phone = phoneNum
        c.channel = "ui5_tljy_huawei"
        // The countdown starts and the button turns grey and unclickable before the server
        // answers, so it keeps running even if the request fails.
        mCurrentNum = 60
        findViewById<TextView>(R.id.tvSendCode).isClickable = false
        findViewById<TextView>(R.id.tvSendCode).text = mCurrentNum.toString() + "s 后重新发送"
        findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(R.color.color_8E8E93))
        mPresenter2.setCallback(this)
        // Removes any pending countdown tick before posting a new one; otherwise two chains would
        // decrement the shared mCurrentNum and the count would drop twice per second.
        reset()
        mHandler.postDelayed(mRefreshRunnable, TIME)
        LoginByPhoneManager.getInstance().getTelCode(
            PhoneCodeRequest(
                phoneNum,
                "ui5_tljy_huawei"
            ), object : RequestCallback2() {
                override fun onFail(msg: String, errorCode: Int, subCode: Int) {
                    super.onFail(msg, errorCode, subCode)
                    ToastUtil3.show(
                        this@LoginByPhoneActivity,
                        this@LoginByPhoneActivity, msg
                    )
                }

                override fun onSuccess(
                    result: Any,
                    msg: String,
                    errorCode: Int,
                    subCode: Int,
                ) {
                    super.onSuccess(result, msg, errorCode, subCode)
                    // The result is cast to PhoneCodeRespond, and the !! throws if codeId is null.
                    val respond = result as PhoneCodeRespond
                    idcode = respond.codeId!!
                }
            })
    }

    /**
     * Removes the pending countdown tick; onDestroy and sendConfirmCode both depend on this to
     * stop the chain.
     */
    private fun reset() {
        if (mHandler != null && mRefreshRunnable != null) {
            try {
                mHandler.removeCallbacks(mRefreshRunnable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The from value 1 means automatic login: the button is made unclickable until either login
     * callback calls resetLoginBtnUi(true).
     */
    private fun startLogin(from: Int) {
        val phoneNum = TitleBarUtil.getInputText(
            findViewById<EditText>(R.id.login_phone_input)
        )
        if (TextUtils.isEmpty(phoneNum)) {
            AppUtils.resetUpdateViewTime()
            ToastUtil3.show(this, this, "请输入电话号码")
            return
        }
        if (phoneNum.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            ToastUtil3.show(this, this, "电话号码格式错误")
            return
        }
        val codeNum = TitleBarUtil.getInputText(
            findViewById<EditText>(R.id.login_code_input)
        )
        if (TextUtils.isEmpty(codeNum)) {
            AppUtils.resetUpdateViewTime()
            ToastUtil3.show(this, this, "请输入验证码")
            return
        }
        // The loading view appears only after all three input checks pass.
        MyLoadViewManager.getInstance()?.show(this);
        if (from == 1) {
            resetLoginBtnUi(false)
        }
        val code = codeNum.replace("\\n", "")
        // The phone number is stored in UserConfig before the request, whether or not login
        // succeeds.
        UserConfig.UserManagerHolder.setPhone(phoneNum)
        LoginRequest2().login(
            this,
            1,
            phoneNum,
            code,
            0,
            object : RequestCallback2() {
                override fun onFail(msg: String?, errorCode: Int, subCode: Int) {
                    super.onFail(msg, errorCode, subCode)
                    resetLoginBtnUi(true)
                    LogUtil.logWendy("哈哈哈--p--fa")
                }

                override fun onSuccess(
                    result: Any?,
                    msg: String?,
                    errorCode: Int,
                    subCode: Int,
                ) {
                    super.onSuccess(result, msg, errorCode, subCode)
                    resetLoginBtnUi(true)
                    LogUtil.logWendy("哈哈哈--p--su")
                }
            })
    }

    /**
     * Stopping the countdown here keeps the runnable from updating views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog.hide()
        reset()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1001 with RESULT_OK is handled; the country read from "country_info" is
        // logged and not applied.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val country = data?.getSerializableExtra("country_info") as Country
            Log.i("onActivityResult", "country=$country")
        }
    }

    override fun showError(errorCode: Int, subCode: Int, errorMsg: String) {
    }

    fun getTelCodeSuccess() {
    }

    fun bindPhoneSuccess() {
    }

    /**
     * 监听关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(closeViewEvent: CloseViewEvent) {
        // Any CloseViewEvent closes this page, whatever its contents.
        finish()
    }

    /**
     * Returns this package's versionName, or null when the package lookup throws
     * NameNotFoundException.
     */
    fun packageName(context: Context): String? {
        val packageManager = context.packageManager
        var versionName: String? = null
        try {
            versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Presenter callback; both calls end in hiding the loading dialog.
     */
    override fun onSuccess(flag: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
    }

    /**
     * Same as onSuccess, and also shows the presenter's message as a toast.
     */
    override fun onFail(flag: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
        ToastUtil3.show(this, this, msg.toString())
    }

    override fun onResume() {
        super.onResume()
        // Each time this page returns to the foreground, it stops the login page's background
        // animation.
        recycleLoginBgAnimation()
    }

    /**动画*/
    private fun recycleLoginBgAnimation() {
        val loginPageNew = ZyBaseAgent.getLoginPage()
        // The animation is stopped only while the cached login page is not finished; the cached
        // page is cast to LoginPageNew.
        if (!AppUtils.isPageFinish(loginPageNew)) {
            (loginPageNew as LoginPageNew).stopAnimationBg()
        }
    }

    private fun initPhoneInputKb() {
        LogUtil.logLogic("手机号登录--调起键盘")
        // Opens the keyboard on the phone field when the view is first set up.
        KeyboardHelper
            .getInstance()
            .showKeyboard(this, findViewById(R.id.login_phone_input))
    }

    //在线客服
    private fun onlineCustomer() {
        // The safe call connects the service link only when the layout contains loginCustomer.
        findViewById<TextView>(R.id.loginCustomer)?.run {
            setOnClickListener {
                LogUtil.d("在线客服点击")
                TitleBarUtil.openOnlineService(this@LoginByPhoneActivity)
            }
        }
    }

    /***
     * 销毁手机登录页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(eventService: PageEvent?) {
        // Only FINISH_PHONE_PAGE closes the page; the page is finished first, then the
        // registration made in onCreate is released.
        if (null != eventService) {
            if (eventService.getEventType() === PageEventType.FINISH_PHONE_PAGE) {
                finish()
                ZyBaseAgent.recycleRegisterPage()
                LogUtil.print("销毁登陆页面:手机登录")
            }
        }
    }

    /**
     * Both branches hide the press overlay; only the button's clickability differs. The safe calls
     * tolerate views that are not found.
     */
    private fun resetLoginBtnUi(isPhone: Boolean) {
        if (isPhone) {
            findViewById<TextView>(R.id.login_button)?.isClickable = true
            findViewById<View>(R.id.login_button_press)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.login_button)?.isClickable = false
            findViewById<View>(R.id.login_button_press)?.visibility = View.GONE
        }
    }
}
