/*
 * Shows the account-management screen, with a top bar that may carry a "注销" action on the right
 * and a phone row whose label and click target come from the settings response. initView attaches
 * the presenter and builds the top bar. start asks for settings with the cached user id, and the
 * presenter answers through getSettingInfoSuccess or showError. Each onResume fetches the H5 links
 * and stores the logout URL that the right-action click reads. A BindPhone event re-renders the
 * cached settings at once and then requests them again.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.BindPhone
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.presenter.SetPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

/**
 * 账户管理
 */
class AccountManagerActivity : BaseActivity(), SetContract.View {
    /**
     * Prefix for every log line written by this screen.
     */
    private val TAG = "AccountManagerActivity账户管理--"
    /**
     * Created on first use; initView attaches this view to it so its callbacks reach this
     * activity.
     */
    private val mPresenter: SetPresenter by lazy {
        SetPresenter()
    }
    /**
     * Holds the last settings response so the BindPhone handler can redraw the phone row without
     * waiting for the network.
     */
    private var mSettingInfo: SettingInfo? = null

    //注销页面链接
    private var resetAccountUrl: String? = ""
    override fun attachLayoutRes(): Int {
        return R.layout.activity_account_manager
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        initRest()
    }

    /**
     * 注销
     */
    private fun initRest() {
        // With the phone limit and the server check both true, the right label is always "注销";
        // otherwise InitConfig.isLoginOut decides, and false gives an empty label.
        if (ConfigValue.isLimitPhone() && CacheData.isCheckServer) {
            initBackView("注销")
        } else {
            if (InitConfig.isLoginOut()) {
                initBackView("注销")
            } else {
                initBackView("")
            }
        }
    }

    private fun initBackView(rightText: String) {
        AppUtil.initBackView(
            this,
            "账户管理",
            0,
            true,
            rightText
        ) {
            // The callback gets the top-bar event type: the right icon opens the logout page, and
            // every other event closes the screen.
            if (it == EventType.TOP_VIEW_RIGHT_ICON) {
                LogUtil.d(TAG, "账户管理页点击${resetAccountUrl}")
                // isEmpty is true for both null and "", so a tap made before the link request
                // returns is ignored.
                if (!TextUtils.isEmpty(resetAccountUrl)) {
                    //跳转到注销账号页面，需要传递注销页面链接
                    AppUtil.jumpToMyWebPage(
                        this,
                        resetAccountUrl,
                        "注销",
                        false
                    )
                }
            } else {
                finish()
            }
        }
    }

    override fun start() {
        // The answer comes back through getSettingInfoSuccess on success or showError on failure.
        mPresenter.getSettingInfo(User(CacheData.mUserId))
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        LogUtil.d(TAG, "请求账户管理设置接口成功：$settingInfo")
        mSettingInfo = settingInfo
        // When a is 1 the row shows f and opens the change-phone page; any other value shows the
        // no-bind text and opens the bind page. Each call replaces the click listener, so only the
        // latest branch counts.
        if (settingInfo.a == 1) {
            val accountPhone = findViewById<TextView>(id.account_phone)
            accountPhone?.text = settingInfo.f
            val accountPhoneLl = findViewById<FrameLayout>(id.account_phone_ll)
            accountPhoneLl?.setOnClickListener {
                jumpToChangePhonePage()
            }
        } else {
            val accountPhone = findViewById<TextView>(id.account_phone)
            accountPhone?.text = getString(R.string.tv_no_bind)
            val accountPhoneLl = findViewById<FrameLayout>(id.account_phone_ll)
            accountPhoneLl?.setOnClickListener {
                jumpToBindPhonePage()
            }
        }
    }

    /**
     * Required by SetContract.View; this screen does nothing with the result.
     */
    override fun getupdateSayHelloSuccess(settingInfo: HttpResult<Any>) {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(type: Int, errorCode: Int, errorMsg: String) {
        // Error display is left to SettingUtil, keyed by type and code.
        SettingUtil.dealWithError(type, errorCode, this, errorMsg)
    }

    /**
     * Runs on the main thread because it touches views through getSettingInfoSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: BindPhone) {
        //绑定手机成功后刷新UI
        mSettingInfo?.a = 1
        // Only a is forced to 1 here, and f keeps the value from the last response until the
        // settings request below returns.
        if (mSettingInfo != null) {
            // Redraws from the cached response so the row switches to the bound state at once;
            // before any response arrives nothing is cached and only the new request updates the
            // row.
            getSettingInfoSuccess(mSettingInfo!!)
        }
        // Requests fresh settings so the row text matches the server.
        start()
    }

    /**
     * 跳转手机绑定页面
     */
    private fun jumpToBindPhonePage() {
        LogUtil.d(TAG, "跳转绑定手机页面")
        // Passes this class name as the last argument to LoginManger.startActivity.
        LoginManger.startActivity(
            this,
            1,
            false,
            false,
            "AccountManagerActivity"
        )
    }

    private fun requestHtmlInfo() {
        // The success payload is cast straight to HtmlInfo, so a payload of any other type throws
        // ClassCastException.
        RequestManager.getHtmlUrl(CacheData.mUserId, object : RequestBack() {
            override fun onSuccess(`object`: Any, msg: String, code: Int, flag: Int) {
                super.onSuccess(`object`, msg, code, flag)
                val htmlInfo = `object` as HtmlInfo
                LogUtil.d(TAG, "请求H5链接成功取值--$htmlInfo")
                resetAccountUrl = htmlInfo.logoutH5
                LogUtil.d(TAG, "注销 Url: $resetAccountUrl")
            }
        })
    }

    /**
     * Fetching again on each resume refreshes the logout link whenever the user comes back to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        requestHtmlInfo()
    }

    /**
     * 跳转更换手机号页面
     */
    private fun jumpToChangePhonePage() {
        LogUtil.d(TAG, "跳转更换手机号页面")
        // Opens AccountChangeActivity with AppUtils' flag set to false.
        AppUtils.startActivity(
            this@AccountManagerActivity,
            AccountChangeActivity::class.java,
            false
        )
    }
}
