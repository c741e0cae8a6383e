/*
 * Shows the account's phone setting and offers a button to change it. The presenter is attached in
 * initView, and each onResume asks it for the setting info of CacheData.mUserId.
 * getSettingInfoSuccess then fills account_change_phone from settingInfo.f and wires
 * change_phone_btn to the change page. Loading state goes through the base dialogs, and errors go
 * through SettingUtil.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.presenter.SetPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

class AccountChangeActivity : BaseActivity(), SetContract.View {

    private val TAG = "AccountChangeActivity--"

    // presenter
    private val mPresenter by lazy { SetPresenter() }

    override fun initView() {
        // Attached here, before onResume sends its first request, so the presenter has a view to
        // report to.
        mPresenter.attachView(this)
        initBackView()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, getString(R.string.change_phone_title), 0, true, null)
    }

    override fun initData() {

    }

    override fun start() {
    }

    override fun getupdateSayHelloSuccess(bean: HttpResult<Any>) {

    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        LogUtil.d(TAG, "请求账户管理设置接口成功：${settingInfo.toString()}")
        // The views are looked up as nullable, so a layout without them skips the update instead
        // of throwing. The listener is set again on each response and replaces the old one.
        findViewById<TextView?>(R.id.account_change_phone)?.apply {
            this.text = settingInfo.f
        }
        findViewById<TextView?>(R.id.change_phone_btn)?.apply {
            this.setOnClickListener {
                jumpToChangePhonePage()
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(errorCode: Int, errorMSg: Int, errorTip: String) {
        // Error handling is handed to SettingUtil, with this activity as its context.
        SettingUtil.dealWithError(errorCode, errorMSg, this, errorTip)
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so coming back from the phone binding page shows the current
        // value.
        mPresenter.getSettingInfo(User(CacheData.mUserId))
    }

    /**
     * 跳转更换手机号页面
     */
    private fun jumpToChangePhonePage() {
        LogUtil.d(TAG, "跳转更换手机号页面")
        // Navigation is left to LoginManger with fixed arguments, including a source label string.
        LoginManger.startActivity(this, 1, false, false, "AccountManagerActivity")
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_account_change
    }
}
