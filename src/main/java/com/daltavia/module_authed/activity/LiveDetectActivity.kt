/*
 * Runs a face liveness check with the NetEase AliveDetector on a surface view and passes the token
 * from a successful check to the view model's photo request. initView sets up the title bar, the
 * page-status observers and the close handling, then starts detection. initData observes the
 * request result. The token is kept in a field so the error view's retry button can resend the
 * same request. A non-null result closes this page and opens the real-person sub page; a failed
 * check, a timeout or a confirmed close only finish the page.
 */
package com.daltavia.module_authed.activity

import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.callenia.baselibrary.R
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.dialog.CommonTipsDialogListener
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.netease.nis.alivedetected.ActionType
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_authed.databinding.AuthedActivityLiveDetectBinding
import com.daltavia.module_authed.router.AuthedRouter
import com.daltavia.module_authed.viewmodel.LiveDetectViewModel
import com.daltavia.pins_common.base.BaseActivity
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveDetectActivity : BaseActivity() {
    private lateinit var mBinding: AuthedActivityLiveDetectBinding
    private val mViewModel by viewModels<LiveDetectViewModel>()

    /**
     * Stays null until initLiveDetect runs. Every later use goes through ?., so a null instance
     * turns stop, start and destroy into no-ops.
     */
    private var aliveDetector: AliveDetector? = null
    /**
     * Holds the tip from the last passed check. It stays null until a pass arrives with a
     * non-empty tip, and retries send this value.
     */
    private var token: String? = null

    @JvmField
    var mUserId: Int = 0

    @JvmField
    var mSource = ""

    override fun onCreateContentView(): Any {
        mBinding = AuthedActivityLiveDetectBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * The page-status observers are registered before detection starts, so error and status
     * updates from the first request are not missed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initPageState()
        registerViewClick()
        initLiveDetect()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        mBinding.titleBar.setBackIconVisibility(View.INVISIBLE)
        mBinding.titleBar.setBackIcon(R.mipmap.family_member_close_icon)

        lifecycleScope.launch {
            // Show the close button only after a short delay
            delay(2000)
            mBinding.titleBar.setBackIconVisibility(View.VISIBLE)
        }
    }

    private fun initLiveDetect() {
        LogUtil.d(TAG, "活体校验_initLiveDetect")
        // Gives the camera surface an alpha-capable pixel format before the detector draws into
        // it.
        mBinding.authedLiveDetectView.holder.setFormat(PixelFormat.TRANSLUCENT)

        aliveDetector = AliveDetector.getInstance()
        // With no detector, no listener is set and detection never starts. The page stays open and
        // can only be left through the close button once it appears.
        if (aliveDetector == null) {
            LogUtil.d(TAG, "活体校验_aliveDetector == null")
            return
        }
        aliveDetector?.init(this, mBinding.authedLiveDetectView, "YOUR_NETEASE_BUSINESS_ID")
        aliveDetector?.setDetectedListener(object : DetectedListener {
            override fun onReady(isDetect: Boolean) {
                LogUtil.d(TAG, "活体校验_onReady:$isDetect")
            }

            override fun onActionCommands(types: Array<ActionType>?) {
                LogUtil.d(TAG, "活体校验_onActionCommands")
            }

            override fun onStateTipChanged(actionType: ActionType?, tip: String?) {
                LogUtil.d(TAG, "活体校验_onStateTipChanged:${actionType}_$tip")
                // TextUtils.equals also accepts a null tip. Only a tip equal to the fixed pass
                // text is replaced by the success title; any other tip is shown as given.
                val isSucceed = TextUtils.equals("认证通过", tip)
                if (isSucceed) {
                    mBinding.authedActionTitle.text = "扫脸成功"
                } else {
                    mBinding.authedActionTitle.text = tip
                }
            }

            override fun onPassed(isPass: Boolean, tip: String?) {
                LogUtil.d(TAG, "活体校验_onPassed:$isPass")
                // A failed check ends the page at once, with no retry inside it.
                if (!isPass) {
                    mBinding.authedActionTitle.text = "认证未通过"
                    finish()
                    ToastUtil.showToast("认证未通过")
                } else {
                    mBinding.authedActionTitle.text = "扫脸成功"
                    // On a pass, the tip is taken as the token. If the tip is null or empty, the
                    // title still changes but no request is made, and the page waits with no
                    // further step.
                    if (!TextUtils.isEmpty(tip) && tip != null) {
                        this@LiveDetectActivity.token = tip
                        mViewModel.requestUserLiveDetectPhoto(tip)
                    }
                }
            }

            override fun onCheck() {
                LogUtil.d(TAG, "活体校验_onCheck")
            }

            override fun onError(type: Int, name: String?, desc: String?) {
                LogUtil.d(TAG, "活体校验_onError:${type}_${name}_${desc}")
            }

            // A timeout always finishes the page, whatever state the title is in.
            override fun onOverTime() {
                LogUtil.d(TAG, "活体校验_onOverTime")
                ToastUtil.showToast("认证超时")
                finish()
            }
        })
        aliveDetector?.startDetect()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            // Detection is stopped before the confirm dialog opens. Cancelling the dialog starts it
            // again.
            aliveDetector?.stopDetect()

            // Touches outside the dialog do not dismiss it, so the user has to choose one of its
            // buttons.
            val buildConfig = CommonTipsDialogConfig(
                title = "确认退出",
                content = "再等1s即可完成哦",
                sureText = "确定",
                cancelText = "取消",
                showBackImg = false,
                cancelOnTouchOutside = false
            )
            // Confirming finishes the page. Cancelling restarts the detection that was stopped
            // above.
            CommonTipsDialog.newInstance(buildConfig, "LiveDetectActivity", CommonTipsDialogListener { isSureClick ->
                if (isSureClick) {
                    finish()
                } else {
                    aliveDetector?.startDetect()
                }
            }).show(supportFragmentManager, "liveDetect_out_dialog")
        }
    }

    private fun initPageState() {
        // The status view follows the view model's status. Each error pair of status code and
        // message is passed to handleErrorView.
        mViewModel.mLiveData4PageStatus.observe(this) {
            mBinding.pageStatusView.showViewByStatus(it)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorView(it.first, it.second)
        }
    }

    private fun observeLiveDataChange() {
        // Null results are ignored. This page finishes before the sub page is launched with the
        // result's value, so going back does not return to the scan.
        mViewModel.mLiveData4HttpResult.observe(this) {
            if (it != null) {
                finish()
                AuthedRouter.launchAuthedRealPersonSubPage(it.value)
            }
        }
    }

    /**
     * Nothing is set up if the status view has no error view. The retry button of the error view
     * calls onRetryButtonClick with the status code.
     */
    private fun handleErrorView(statusCode: Int, errorMsg: String) {
        mBinding.pageStatusView.errorView?.let { errorView ->
            CommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView,
                statusCode,
                errorMsg
            ) {
                onRetryButtonClick(it)
            }
        }
    }

    /**
     * Resends the stored token without a new scan. Before any passed check the token is null, so
     * the retry does nothing.
     */
    private fun onRetryButtonClick(statusCode: Int) {
        val token = this.token
        if (!TextUtils.isEmpty(token) && token != null) {
            mViewModel.requestUserLiveDetectPhoto(token)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detector resources are released on every destroy, including a destroy for recreation,
        // such as rotation.
        aliveDetector?.stopDetect()
        aliveDetector?.destroy()
    }

    // Back is blocked while detecting; the title bar close button is used instead
    override fun onBackPressed() {

    }
}
