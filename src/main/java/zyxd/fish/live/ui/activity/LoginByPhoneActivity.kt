/*
 * Runs a phone-number login screen: the user types an 11-character number, requests a verification
 * code, then logs in with that code. Tapping the send link checks the number, asks
 * LoginByPhoneManager for a code and starts a 60-second countdown on the link, driven by
 * mRefreshRunnable through mHandler. Logging in goes through PhoneLoginManager, either from a
 * button tap or automatically once the code reaches passwordNum characters. The login button's
 * clickability and press overlay are switched only through resetLoginBtnUi. EventBus events and
 * the back actions close the page, and onDestroy stops any pending countdown tick.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.PhoneCodeRequest
import com.callenia.baselibrary.bean.PhoneCodeRespond
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.FishLoginPageEvent
import com.callenia.baselibrary.event.PageEvent
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import kotlinx.android.synthetic.main.activity_phone_login_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Close
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.LoginBgScroll
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.RegisterPresenter
import zyxd.fish.live.page.PhoneLoginManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.KeyboardHelper
import zyxd.fish.live.utils.WeakHandler
import zyxd.fish.live.utils.showToast

class LoginByPhoneActivity : BaseActivity(),
    RegisterContract.View, WeakHandler.IHandler, View.OnClickListener, NetCallback {

    private val TAG = "LoginByPhoneActivity"
    /**
     * Set to field a of the PhoneCodeRespond when a code request succeeds; it stays "0" until
     * then.
     */
    var idcode = "0"

    private val mPresenter2: RegisterPresenter by lazy { RegisterPresenter() }
    /**
     * Seconds left on the resend countdown; sendConfirmCode sets it back to 60 before each
     * countdown starts, and the runnable sets it back to 60 when the countdown ends.
     */
    private var mCurrentNum = 60
    private val TIME = 1000L
    private val mHandler = WeakHandler(this)
    /**
     * Filled in onCreate from AppInit.checkCodeLength(), with 6 used when that returns 0; the code
     * watcher logs in automatically when the typed code reaches exactly this length.
     */
    var passwordNum = 0 //需要输入的验证码位数

    @SuppressLint("SetTextI18n")
    private val mRefreshRunnable = object : Runnable {
        override fun run() {
            tvSendCode.text = "${mCurrentNum - 1}s 后重新发送"
            if (mCurrentNum == 1) {
                mCurrentNum = 60
                mHandler.removeCallbacks(this)
                tvSendCode.isClickable = true
                tvSendCode.text = getString(R.string.send_code_again)
                LogUtil.d("发送验证码--", "停止定时器")
                // The re-enabled link colour depends on the UI type: UI11 gets a fixed purple and
                // all other types get main_color.
                if (InitConfig.UI_TYPE == AppUiType.UI11) {
                    tvSendCode.setTextColor(Color.parseColor("#763DD2"))
                } else {
                    tvSendCode.setTextColor(getColor(R.color.main_color))
                }
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }

    override fun handleMsg(msg: Message?) {

    }

    override fun attachLayoutRes(): Int {
        // The layout depends on InitConfig.UI_TYPE; the UI11 layout is looked up by name at
        // runtime, not through a generated R constant.
        return when (InitConfig.UI_TYPE) {
            AppUiType.UI10 -> R.layout.activity_phone_login_layout_j
            AppUiType.UI11 -> {
                AppUtils.getLayoutId("eleven_phone_login_layout")
            }
            else -> R.layout.activity_phone_login_layout
        }
    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetLoginBtnUi(true)
        // This must run before any code is typed, because afterTextChanged compares the code
        // length against this value.
        passwordNum = AppInit.checkCodeLength()
        if (passwordNum == 0) {
            passwordNum = 6
        }
    }

    override fun initView() {
        mPresenter2.attachView(this)
        LoginBgScroll.stop()
        // Cleared on every open, so loginNumber only holds a number after startLogin has sent a
        // login request.
        CacheData.loginNumber = ""
        // A cached number pre-fills the field and shows its clear button and the active button
        // background straight away.
        if (!TextUtils.isEmpty(CacheData.login_phone)) {
            login_phone_input.setText(CacheData.login_phone)
            loginPhoneClear.visibility = View.VISIBLE
            login_button.setBackgroundResource(R.drawable.login_button_bg_phone)
        }
        initClickView()
        initPhoneInputKb()
        AppUtils.resetUpdateViewTime()
        onlineCustomer()
    }

    private fun initClickView() {
        // These tags match the cases in onClick, but the real taps are handled by the lambdas set
        // just below.
        tvSendCode.tag = 2
        login_button.tag = 3
        tvSendCode.setOnClickListener {
            // Records that a code was requested; the back paths pass this flag to
            // ShenCeTrackHelper.checkCode.
            isClickCode = true
            ShenCeTrackHelper.checkCode(true)
            sendCode()
        }
        login_button.setOnClickListener { startLogin() }
        initBackView()
        phoneClear()
        pressLogin()
    }

    private fun sendCode() {
        login_code_input.requestFocus()
        // A send goes ahead only when updateViewTime(60000) returns true. Every failure path (not
        // ready, empty or badly formed number) calls resetUpdateViewTime, so the next tap is not
        // held back by this gate.
        if (AppUtils.updateViewTime(60000)) {
            InitConfig.isInit {
                // isInit passes 1 when initialisation is ready; any other value counts as a send
                // failure and shows a toast.
                if (it == 1) {
                    sendConfirmCode()
                } else {
                    AppUtils.resetUpdateViewTime()
                    showToast(this, "验证码发送失败，请重试")
                }
            }
        }
        // These run on every tap, even when the gate or a check stopped the send.
        resetLoginBtnUi(true)
        ServerReportUtil.getInstance()
            .setReportEvent(EventReportEm.click_VerificationCodeBT_inLoginPage.eventID)
    }

    private fun startLogin() {
        // Passing 0 keeps the button clickable while the request runs; only the automatic login
        // (1) disables it.
        startLogin(0)

        ServerReportUtil.getInstance()
            .setReportEvent(EventReportEm.click_PhoneBT_inPhoneLoginPage.eventID)
    }

    /**
     * 按下登录按钮时显示按压效果
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun pressLogin() {
        // Shows the overlay on press and hides it on release. Returning false leaves the event
        // unconsumed, so the click listener still fires.
        login_button.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                login_button_press.visibility = View.VISIBLE
            } else if (event?.action == MotionEvent.ACTION_UP) {
                login_button_press.visibility = View.GONE
            }
            return@setOnTouchListener false
        }
    }

    private fun initBackView() {
        // Only the top-bar back event is handled; it reports the code-click flag and closes the
        // page.
        AppUtil.initBackView(this, "", 0, false) { eventType ->
            if (eventType == EventType.TOP_VIEW_BACK) {
                ShenCeTrackHelper.checkCode(isClickCode)
                finish()
            }
        }
    }

    /**
     * The tracking call and finish run after super, so the flag is reported on a hardware back as
     * well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ShenCeTrackHelper.checkCode(isClickCode)
        finish()
    }

    /**
     * 是否点击过获取验证码
     */
    private var isClickCode = false


    //点击按钮的监听
    override fun onClick(v: View?) {
        when (v?.tag) {
            2 -> {

            }
            3 -> {
            }
        }
    }

    /**
     *    编辑框监听
     **/
    private fun phoneClear() {
        // The phone field uses watcher type 0, which drives the clear button and the button
        // background.
        login_phone_input.addTextChangedListener(getTextChangeListener(0))
        login_phone_input.setOnFocusChangeListener { v, hasFocus ->
            LogUtil.d(TAG, "输入框焦点监听--手机号输入= $hasFocus")
            if (hasFocus) {
                resetLoginBtnUi(true)
            }
        }
        login_code_input.setOnFocusChangeListener { v, hasFocus ->
            LogUtil.d(TAG, "输入框焦点监听--验证码输入= $hasFocus")
            if (hasFocus) {
                resetLoginBtnUi(true)
            }
        }
        // The code field's watcher triggers automatic login.
        login_code_input.addTextChangedListener(getTextChangeListener2())
        // Clearing the number also hides the clear button and refocuses the field for new input.
        loginPhoneClear.setOnClickListener {
            login_phone_input.setText("")
            login_phone_input.requestFocus()
            loginPhoneClear.visibility = View.GONE
            resetLoginBtnUi(true)
        }
    }

    //编辑监听
    private fun getTextChangeListener(type: Int): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.d(TAG, "输入手机号监听--输入前= " + count)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.d(TAG, "输入手机号监听= " + count)
                when (type) {
                    0 -> {
                        loginPhoneClear.visibility = View.VISIBLE
                    }
                    1 -> {
                        login_code_input.setSelection(s.toString().length)
                    }
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun afterTextChanged(s: Editable) {
                LogUtil.d(TAG, "输入手机号监听--内容改变= $s")
                // Non-empty text turns the press effect back on and shows the active background.
                // Empty text removes the touch listener, so no overlay appears, and shows the grey
                // background.
                if (s.toString().isNotEmpty()) {
                    pressLogin()
                    login_button.setBackgroundResource(R.drawable.login_button_bg_phone)
                } else {
                    login_button.setOnTouchListener(null)
                    login_button.setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                }
                when (type) {
                    0 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            loginPhoneClear.visibility = View.GONE
                        }
                    }

                    1 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            tvSendCode.visibility = View.VISIBLE
                        } else {
                            tvSendCode.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun getTextChangeListener2(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("ClickableViewAccessibility")
            override fun afterTextChanged(s: Editable) {
                // Fires only on an exact length match. With passwordNum 6, typing the sixth digit
                // calls startLogin(1) once, and a seventh character does not fire it again. For
                // UI3 it fires only when isBackUi3Login() is false.
                if (s.length == passwordNum) {
                    if (InitConfig.UI_TYPE == AppUiType.UI3) {
                        if (!InitConfig.isBackUi3Login()) {
                            startLogin(1)
                        }
                    } else {
                        startLogin(1)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun sendConfirmCode() {
        // The same checks as in startLogin: an empty number, or a trimmed length other than 11,
        // shows a toast and resets the send gate. For example, a 10-digit number is rejected here.
        val phone: String = AppUtil.getEditText(login_phone_input)
        if (TextUtils.isEmpty(phone)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, "请输入电话号码")
            return
        }
        if (phone.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast(this, "电话号码格式错误")
            return
        }
        val code = Code()
        code.b = phone
        code.c = "ui5_tljy_vivo"
        // Puts the link into its countdown state: not clickable, grey, showing "60s".
        mCurrentNum = 60
        tvSendCode.isClickable = false
        tvSendCode.text = "${mCurrentNum}s 后重新发送"
        tvSendCode.setTextColor(this.getColor(R.color.color_8E8E93))
        mPresenter2.setNetCallback(this)
        // Removes any tick still pending before posting the first one a second later, so two
        // countdowns never run at once.
        reset()
        mHandler.postDelayed(mRefreshRunnable, TIME)

        val shenCeId = ShenCeTrackHelper.getShenCeId()
        // The request carries the number, the same fixed channel string used in code.c, and the
        // ShenCe id.
        val request = PhoneCodeRequest(phone, "ui5_tljy_vivo", shenCeId)
        val manager = LoginByPhoneManager.getInstance()
        manager.getTelCode(request, object : RequestBack() {
            override fun onSuccess(obj: Any, msg: String, code: Int, flag: Int) {
                super.onSuccess(obj, msg, code, flag)
                // The result is cast straight to PhoneCodeRespond; a different type would throw a
                // ClassCastException here.
                val e: PhoneCodeRespond = obj as PhoneCodeRespond
                idcode = e.a
            }

            // A failed request only shows the server message; the countdown that has already
            // started keeps running.
            override fun onFail(msg: String, code: Int, flag: Int) {
                super.onFail(msg, code, flag)
                showToast(this@LoginByPhoneActivity, msg)
            }
        })
    }

    private fun reset() {
        try {
            // Stops the pending countdown tick; the try block only logs a failure.
            if (mHandler != null && mRefreshRunnable != null)
                mHandler!!.removeCallbacks(mRefreshRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the number, then the code, and stops at the first failure with a toast and a reset of
     * the send gate.
     */
    private fun startLogin(clickAble: Int) {
        val phone: String = AppUtil.getEditText(login_phone_input)
        if (TextUtils.isEmpty(phone)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, "请输入电话号码")
            return
        }
        if (phone.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast(this, "电话号码格式错误")
            return
        }
        val con: String = AppUtil.getEditText(login_code_input)
        if (TextUtils.isEmpty(con)) {
            AppUtils.resetUpdateViewTime()
            showToast(this, "请输入验证码")
            return
        }
        if (clickAble == 1) {
            // The automatic path disables the button until one of the callbacks below turns it
            // back on.
            resetLoginBtnUi(false)//防止重复点击
        }
        val typeBean = 1
        // The pattern "\\n" is the two characters backslash and n, so this removes that literal
        // sequence and not line breaks.
        val code = con.replace("\\n", "")
        // Stored before the request, so it holds the number even if the login fails.
        CacheData.loginNumber = phone
        val manager = PhoneLoginManager()
        // Both outcomes make the button clickable again; any further handling belongs to
        // PhoneLoginManager.
        manager.login(typeBean, phone, code, 0, object : RequestBack() {
            override fun onFail(msg: String, code: Int, flag: Int) {
                super.onFail(msg, code, flag)
                resetLoginBtnUi(true)
                LogUtil.d(TAG, "phoneManager.login--p--fa")
            }

            override fun onSuccess(obj: Any, msg: String, code: Int, flag: Int) {
                super.onSuccess(obj, msg, code, flag)
                resetLoginBtnUi(true)
                LogUtil.d(TAG, "phoneManager.login--p--su")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.print("回收登录信息 电话destroy")
        KeyboardHelper.hideKeyBoard(this, login_phone_input)
        // Removes any pending tick, so the runnable does not update the views after the activity
        // is destroyed.
        reset()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles a result for request code 1001: the returned Country is read from "country_info"
        // and only logged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val country = data?.getSerializableExtra("country_info") as Country
            LogUtil.d(TAG, "onActivityResult country=$country")
        }
    }

    /**
     * A Close event closes this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(e: Close) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(e: PageEvent) {
    }

    /**
     * A FishLoginPageEvent, including a null one, also closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(e: FishLoginPageEvent?) {
        LogUtil.d(TAG, "回收登录信息 电话接收")
        finish()
    }


    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return String 版本号
     */
    fun versionName(context: Context): String? {
        val manager: PackageManager = context.packageManager
        var name: String? = null
        try {
            val info: PackageInfo = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    override fun bindPhoneSuccess() {
    }

    /**
     * These NetCallback methods are registered through mPresenter2.setNetCallback in
     * sendConfirmCode. Each dismisses the loading dialog, and a failure also shows its message, or
     * "null" when there is none.
     */
    override fun onSuccess(code: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
    }

    override fun onFail(code: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, msg.toString())
    }

    override fun onResume() {
        super.onResume()

        // Each time this page resumes, it stops the background animation on the main login page.
        recycleLoginBgAnimation()
    }

    private fun recycleLoginBgAnimation() {
        // The page is cast to LoginPageNew only when isPageFinish reports that it is still open.
        val loginPage: AppCompatActivity? = ZyBaseAgent.getLoginPage()
        if (!AppUtils.isPageFinish(loginPage)) {
            (loginPage as LoginPageNew).stopAnimationBg()
        }
    }

    override fun getTelCodeSuccess() {
    }

    private fun initPhoneInputKb() {
        LogUtil.d(TAG, "手机号登录--调起键盘")
        // Opens the keyboard on the phone field as soon as the view is set up.
        KeyboardHelper.openKeyBoard(this, login_phone_input)
    }

    private fun onlineCustomer() {
        // The safe call leaves the listener unset when loginCustomer is null.
        loginCustomer?.setOnClickListener {
            LogUtil.d(TAG, "在线客服点击")
            AppUtil.startCustomerWeb()
        }
    }

    /**
     * 重置登录按钮UI和点击属性
     * isClick：true 可以点击
     */
    private fun resetLoginBtnUi(isClick: Boolean) {
        // Both branches hide the press overlay; only the button's clickability differs.
        if (isClick) {
            login_button?.isClickable = true
            login_button_press?.visibility = View.GONE
        } else {
            login_button?.isClickable = false
            login_button_press?.visibility = View.GONE
        }
    }
}
