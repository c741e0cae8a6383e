/*
 * Runs a real-name verification screen where the user picks photos of the ID card's portrait and
 * emblem sides and types a name and an 18-character ID number. Picker results fill the local path
 * fields, and submitEvent validates them before calling startSubmit. startSubmit compresses and
 * uploads both images in parallel; uploadSuccess counts the finished uploads and stores their
 * names. Once both have arrived, the presenter sends the request, and its onSuccess or onFail
 * callback decides where to go next. initView must attach the presenter before any submit, and
 * uploadPicCount ties the two asynchronous uploads together.
 */
package zyxd.garvirio.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView

import com.luck.picture.lib.PictureSelector
import com.garvirio.baselibrary.bean.RealNameVerifyRequest
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_real_name_layout.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.bean.RemindInfo
import zyxd.garvirio.live.cache.UserCache
import zyxd.garvirio.live.callback.DialogResultCallback
import zyxd.garvirio.live.callback.RequestCallback
import zyxd.garvirio.live.callback.TitleClickType
import zyxd.garvirio.live.mvp.contract.ApproveContract
import zyxd.garvirio.live.mvp.presenter.ApprovePresenter
import zyxd.garvirio.live.page.PageJumper
import zyxd.garvirio.live.ui.view.RemindConfirmDialog
import zyxd.garvirio.live.ui.view.RemindDialog
import zyxd.garvirio.live.utils.AppHelper
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.ToastUtil
import zyxd.garvirio.live.utils.UiHelper
import zyxd.garvirio.live.utils.UploadListener

/**
 * 实名认证
 */
class RealNameVerifyActivity : BaseActivity(), RequestCallback, ApproveContract.View, UploadListener {

    override fun approveSuccess(any: Any) {

    }

    override fun uploadProgress(uploaded: Long, total: Long) {
    }

    /**
     * Prefix put on every log line from this screen.
     */
    private val TAG = "实名认证老页面--"
    /**
     * Uploaded file names as reported by uploadSuccess, not local paths; they are what the final
     * request carries.
     */
    private var picPersonPath: String = ""
    private var picGuoHuiPath: String = ""
    /**
     * Counts type-1 upload successes since the last startSubmit; the request is sent only when
     * this reaches 2.
     */
    private var uploadPicCount = 0
    /**
     * Set only from the picker result; an empty value means that side has not been chosen yet,
     * which submitEvent rejects.
     */
    private var localPersonPath: String = ""
    private var localGuoHuiPath: String = ""
    /**
     * Tells onActivityResult which side the picked image belongs to: 0 is the portrait side, and
     * any other value is the emblem side.
     */
    private var currentSelectionPicType: Int = 0
    private val mPresenter: ApprovePresenter by lazy { ApprovePresenter() }
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_name_layout
    }

    override fun initData() {
    }

    override fun initView() {
        LogUtil.d(TAG+"初始化")
        mPresenter.attachView(this)
        initClickView()
        // The reminder dialog appears on entry only while the cached tip state is 0.
        if (UserCache.getRealNameTipState() == 0) {
            val pop = RemindDialog(this)
            pop.setRemindList(getRemindInfo())
            pop.show()
        }
    }

    override fun start() {
    }

    private fun initClickView() {
        initBackView()
        realNameSubmit.setOnClickListener {
            submitEvent()
        }
        realNameUploadCardPerson.setOnClickListener {
            AppUtils.closeKeyBord(this, realNameUploadCardPerson)
            // The argument 0 or 1 becomes currentSelectionPicType once the picker is allowed to
            // open.
            picEvent(0)
        }
        realNameUploadCardNationEmb.setOnClickListener {
            AppUtils.closeKeyBord(this, realNameUploadCardNationEmb)
            picEvent(1)
        }
        realCustomer.setOnClickListener { UiHelper.openCustomerService(this) }
    }

    // 标题栏点击事件回调
    private fun onTitleBarClick(type: TitleClickType) {
        if (type == TitleClickType.TOP_VIEW_RIGHT_ICON) {
            UiHelper.reportClick(
                this,
                "click_JumpOverBT_InReal-nameAuthenticationPage"
            )
            gotoVideoVerifyPage()
        } else {
            backLastActivity()
        }
    }

    private fun initBackView() {
        UiHelper.initTitleBar(this, "实名认证", 0, false) {
            backLastActivity()
        }
    }

    private fun backLastActivity() {
        // A missing extra gives null, which fails the comparison and falls to the else branch.
        val from = intent.getStringExtra("fromActivity")
        LogUtil.d("${TAG}回到：$from")
        if ("VerifyCentrePage" == from) {
            finish()
        } else {
            finish()
        }
    }

    private fun picEvent(i: Int) {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        methodRequiresPermission(i, *perms)
    }

    /**
     * 方法须执行权限
     */
    private fun methodRequiresPermission(i: Int, vararg perms: String) {
        // The lambda records which side is being chosen before the picker starts, so the later
        // result lands in the right field. The 188 passed at the end is the request code
        // onActivityResult accepts.
        com.g.a.a.a.a_2.a(this, {
            currentSelectionPicType = i
            mFileSelect.a(com.luck.picture.lib.config.a_2.b())
                .c(1)
                .b(GlideEngine())
                .n(188)
        }, *perms)
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: portrait path,
     * portrait file on disk, emblem path, emblem file, name, then ID number.
     */
    private fun submitEvent() {
        if (TextUtils.isEmpty(localPersonPath)) {
            ToastUtil.showToast(this, this, "请上传证件人像面")
            return
        }
        val fileCheck = File(localPersonPath)
        if (!fileCheck.exists()) {
            ToastUtil.showToast(this, this, "请重新上传证件人像面")
            return
        }
        if (TextUtils.isEmpty(localGuoHuiPath)) {
            ToastUtil.showToast(this, this, "请上传证件国徽面")
            return
        }
        val fileCheck2 = File(localGuoHuiPath)
        if (!fileCheck2.exists()) {
            ToastUtil.showToast(this, this, "请重新上传证件国徽面")
            return
        }
        val name = AppUtils.getEditText(realNameInput)
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, this, "请填写姓名")
            return
        }
        val code = AppUtils.getEditText(cardNumberInput)
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, this, "请填写身份证号")
            return
        }
        // Only the length is checked: an 18-character entry passes whatever its characters are,
        // while a 17-character one is rejected.
        if (code.length != 18) {
            ToastUtil.showToast(this, this, "身份证号码填写格式错误")
            return
        }

        // Tip state 1 skips the confirmation dialog; otherwise submission waits until the dialog's
        // callback reports 1.
        if (UserCache.getRealNameTipState() == 1) {
            startSubmit()
        } else {
            val pop = RemindConfirmDialog(
                this,
                DialogResultCallback { integer ->
                    if (integer == 1) {
                        startSubmit()
                    }

                }
            )
            pop.setRemindList(getRemindInfo())
            pop.show()
        }
    }

    private fun startSubmit() {
        LogUtil.d("${TAG}开始提交---loading")
        showLoading()
        // Resetting here means successes from an earlier attempt cannot complete the count for
        // this one.
        uploadPicCount = 0
        ToastUtil.showToast(this, this, "正在提交实名认证")
        mPresenter.setCallback(this)
        UserCache.setRealNameState(2)
        // The prefixes "person" and "guohui" are how uploadSuccess tells the two results apart,
        // and the millisecond suffix varies the names between submissions.
        compressorImage(localPersonPath, "person" + System.currentTimeMillis())
        compressorImage(localGuoHuiPath, "guohui" + System.currentTimeMillis())
    }

    private fun compressorImage(filePath: String, fileName: String) {
        GlobalScope.launch {
            try {
                LogUtil.d("${TAG}开始压缩图片")
                UiHelper.compressImage(this@RealNameVerifyActivity, filePath) {
                    // A null result uploads nothing, so no request is sent; the loading dialog is
                    // hidden and a toast shown.
                    if (it != null) {
                        val name = "$fileName.png"
                        // Passing this activity as the listener routes the outcome to
                        // uploadSuccess or uploadFail, with type 1 marking these ID images.
                        FileUploader.upload(
                            "approve_img/",
                            name,
                            it.absolutePath,
                            1,
                            this@RealNameVerifyActivity,
                            this@RealNameVerifyActivity,
                            UserCache.getUserId()
                        )
                    } else {
                        compressException()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("$TAG" + "实名认证异常:" + e.message)
                compressException()
            }
        }
    }

    /**
     * 异常操作
     */
    private fun compressException() {
        hideLoadingDialog()
        ToastUtil.showToast(this, this, "证件资料上传异常，请重新上传")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; cancelled picks and other request codes are ignored.
        if (resultCode == -1) {
            if (requestCode == 188) {
                val list = PictureSelector.obtainMultipleResult(data)
                val lists = AppHelper.getMediaPaths(list)
                // An empty selection returns early and leaves the previously chosen path and
                // preview untouched.
                if (lists.size == 0) return
                // Only the first selected path is used, matching the single-image selection.
                if (currentSelectionPicType == 0) {
                    localPersonPath = lists[0]
                    loadImg(realNameUploadCardPerson, localPersonPath)

                } else {
                    localGuoHuiPath = lists[0]
                    loadImg(realNameUploadCardNationEmb, localGuoHuiPath)
                }
            }
        }
    }

    private fun loadImg(imageView: ImageView, path: String) {
        // Gender 0 loads through GlideUtilNew.load; any other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(imageView, path)
        } else {
            GlideUtilNew.loadIcon(imageView, path)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(errorCode: Int, errorType: Int, msg: String) {
        AppHelper.handleError(errorCode, errorType, this, msg)
    }

    override fun uploadSuccess(fileName: String, type: Int) {
        LogUtil.logLogic(TAG + "上传的成功的图片名称:" + fileName + " 上传成功的次数:" + uploadPicCount + "  类型=" + type)
        // Only type 1 results are counted, which is the type every upload started from startSubmit
        // uses.
        if (type == 1) {
            uploadPicCount += 1
            // For example, a name starting "guohui" lacks "person" and fills the emblem slot.
            if (fileName.contains("person")) {
                picPersonPath = fileName
            } else {
                picGuoHuiPath = fileName
            }
            // The first success raises the count to 1 and sends nothing; the second raises it to 2
            // and sends both stored names. Name and ID number are read again from the inputs at
            // that moment.
            if (uploadPicCount == 2) {
                LogUtil.logLogic(TAG + "上传成功--提交实名认证信息到后端")
                mPresenter.setCallback(this)
                mPresenter.submitRealNameVerify(
                    RealNameVerifyRequest(
                        UserCache.getUserId(),
                        realNameInput.text.toString(),
                        cardNumberInput.text.toString(),
                        picPersonPath,
                        picGuoHuiPath
                    )
                )
            }
        }
    }

    /**
     * Shows the uploader's message and hides loading; uploadPicCount is left as is until the next
     * startSubmit resets it.
     */
    override fun uploadFail(errMsg: String) {
        ToastUtil.showToast(this, this, errMsg)
        hideLoading()
    }

    override fun onSuccess(code: Int, msg: String?) {
        LogUtil.logLogic(TAG + "提交后台成功回来= " + msg)
        ToastUtil.showToast(this, this, msg + "")
        // A verify state of 0 or 3 continues to the video verification page; any other state
        // returns through backLastActivity.
        if (UserCache.getVerifyState() == 0 || UserCache.getVerifyState() == 3) {
            gotoVideoVerifyPage() // 跳视频认证页面
        } else {
            backLastActivity()
        }
    }

    private fun gotoVideoVerifyPage() {
        val from = intent.getStringExtra("fromActivity")
        // When the screen was opened from "VerifyCentrePage", that origin and two extra flags are
        // forwarded to the verify page.
        if ("VerifyCentrePage" == from) {
            PageJumper.openVerifyPage(
                this,
                3,
                true,
                false,
                "VerifyCentrePage"
            )
        } else {
            PageJumper.openVerifyPage(
                this,
                3,
                true
            )
        }
    }

    /**
     * A failed submission only shows the server message; the screen stays open, so the user can
     * try again.
     */
    override fun onFail(code: Int, msg: String?) {
        LogUtil.logLogic(TAG + "提交后台失败回来= $msg")
        ToastUtil.showToast(this, this, msg + "")
    }

    /**
     * Builds two reminders, the first highlighted in red. Both RemindDialog on entry and
     * RemindConfirmDialog before submission use this list.
     */
    private fun getRemindInfo(): ArrayList<RemindInfo> {
        val list = ArrayList<RemindInfo>()
        val info = RemindInfo()
        info.setColor("#FF0000")
        info.setHighlight(true)
        info.setContent("实名信息提交审核通过后，将不可修改")
        list.add(info)

        val info2 = RemindInfo()
        info2.setHighlight(true)
        info2.setContent("实名认证信息必须和提现的微信账号实名信息相同")
        list.add(info2)
        return list
    }

}
