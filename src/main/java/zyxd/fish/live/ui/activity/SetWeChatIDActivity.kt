/*
 * Lets the user save a contact ID. The save button reads the input, runs isWeChatID on any
 * non-empty value, and passes the user id and the ID with an empty code to
 * DailyRewardPresenter.setContactDetails. Empty input skips the check and is submitted as it is.
 * The presenter is attached in initData and detached in onDestroy. On success the ID is cached,
 * then a non-cancelable disclaimer dialog opens for a non-empty ID, or only a toast appears for an
 * empty one.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import java.util.regex.Pattern
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.ui.view.YuJDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

/**
 * 设置微信页面
 */
open class SetWeChatIDActivity : BaseActivity(),
    DailyRewardContract.View
 {

    // Set to this in initView and exposed through getMActivity and setMActivity.
    private var mActivity: Activity? = null
    private val TAG = "添加微信号"
    // The value read at the last save click. setContactDetailsSuccess caches it and uses its
    // emptiness to choose between the dialog and the plain toast.
    private var weChatId = "" // 微信id
    private val mPresenter: DailyRewardPresenter by lazy {
        DailyRewardPresenter()
    }

    fun getMActivity(): Activity?{
        return mActivity
    }

    fun setMActivity(mActivity: Activity?){
        this.mActivity = mActivity
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_set_wechat_id
    }

    override fun initData() {
        mPresenter.attachView(this)
    }


    override fun initView() {
        mActivity = this
        initBackView()
        initAddWeChatIdView()
    }


    private fun initBackView() {
        // The back arrow's callback closes the page through backLastActivity.
        AppUtil.initBackView(this, "添加微信号", 0, false){
            backLastActivity()
        }
    }

    private fun initAddWeChatIdView() {
        val editText = findViewById<EditText>(id.et_add_wechat_id)
        // Read at setup only for logging; startSaveClick reads the field again.
        weChatId = AppUtils.getEditText(editText)
        LogUtil.d(TAG, "初始化添加微信View $weChatId")

        val startSave = findViewById<TextView>(id.start_save_button)
        startSave.setOnClickListener { // 点击保存按钮
                startSaveClick()
            // Tracking runs even when startSaveClick returned early on a failed check. Any mSex
            // other than 0 counts as male.
            if (CacheData.mSex == 0) {// 0 女 1 男
                AppUtil.trackEvent(this, "click_SaveWevhat_InSetContactDetails_Female")
            } else {
                AppUtil.trackEvent(this, "click_SaveWevhat_InSetContactDetails_Male")
            }
        }
    }

    /**
     * 点击保存按钮
     */
    private fun startSaveClick() {
        val editText = findViewById<EditText>(id.et_add_wechat_id)
        weChatId = AppUtils.getEditText(editText)
        // Only non-empty input is checked. A string of three spaces is non-empty, so it reaches
        // isWeChatID and fails its blank rule.
        if (weChatId.isNotEmpty()){// 输入不为空执行检测
            val weChatErrorMsg = isWeChatID(weChatId)
            if (!TextUtils.isEmpty(weChatErrorMsg)){
                LogUtil.d(TAG, "检测输入的微信号 $weChatErrorMsg")
                showToast(this, this, weChatErrorMsg)
                return
            }
            LogUtil.d(TAG, "输入不为空检测微信号---$weChatId")
        }
        // Reached by both valid and empty input, so this log line appears in both cases.
        LogUtil.d(TAG, "输入为空不检测微信号---$weChatId")
        mPresenter.setContactDetails(this, ChangeContactData(CacheData.mUserId, weChatId, ""))
    }


    /**
     * 检测微信id
     */
    private fun isWeChatID(wxId: String?): String {
        // Returns a message to toast, or an empty string when the ID is valid. The rules run in
        // order, so the first one that fails decides the message.
        when {
            wxId.isNullOrBlank() -> {
                LogUtil.d("点击保存-微信号为空")
                return "微信号不能为空"
            }
            wxId.length < 6 -> {
                LogUtil.d("点击保存-微信号小于6位")
                return "微信号不能少于6个字符"
            }
            wxId.length > 20 -> {
                LogUtil.d("点击保存-微信号大于20位")
                return "微信号不能大于20个字符"
            }
            else -> {
                // Length is already 6 to 20 here, so the pattern checks characters: a letter
                // first, then 5 to 19 letters, digits, hyphens or underscores. For example
                // "a12345" matches, "1abcde" fails because it starts with a digit, and "abc.def"
                // fails on the dot.
                val regex = "^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+$"
                val pattern = Pattern.compile(regex)
                val m = pattern.matcher(wxId)
                if (!m.matches()) {
                    LogUtil.d("点击保存-微信号格式不正确-" + m.matches())
                    return "微信号格式错误，请重新输入"
                }
                return ""
            }
        }
    }

    /**
     * 显示免责声明弹窗
     */
    private fun showDisclaimerDialog() {
        // Opened only after a successful save with a non-empty ID.
        val dialog = YuJDialog(this, R.layout.dialog_set_wechat_disclaimer)
        dialog.setOnClick(
            R.id.img_add_wechat_id_close,
            View.OnClickListener {
                // Closing only dismisses the dialog and leaves the page open; the ID is already
                // saved and cached.
                dialog.dismiss()
            }
        )
        dialog.setOnClick(
            R.id.btn_read_and_agree,
                View.OnClickListener {
                    dialog.dismiss()
                    // Agreeing is the only dialog path that leaves the page.
                    showToast(this, this,"微信号提交成功")

                    jumpToSetContactInformationPage()
                }
        )
        // Non-cancelable, so the back key and outside taps do not dismiss it; only its two buttons
        // do.
        dialog.setCancelable(false)
        dialog.show()
    }

    //跳转设置联系信息页面
    private fun jumpToSetContactInformationPage() {
        LogUtil.d(TAG, "跳转设置联系方式页面")
        backLastActivity()
    }

    private fun backLastActivity() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }


    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {
        LogUtil.d(TAG, "设置微信号成功存储id-$weChatId")
        CacheData.setWeChatId = weChatId
        // For an empty ID the page stays open after the toast.
        if (weChatId.isNotEmpty() ){
            showDisclaimerDialog()
        } else {
            showToast(this, this, "保存成功")
        }
        if (CacheData.mSex == 0) {// 0 女 1 男
            AppUtil.trackEvent(this, "click_SuccessSaveWevhat_InSetContactDetails_Female")
        } else {
            AppUtil.trackEvent(this, "click_SuccessSaveWevhat_InSetContactDetails_Male")
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    // Shows the server message as a toast.
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(this, this, msg)
    }

    override fun start() {
    }

}
