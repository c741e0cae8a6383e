/*
 * Collects a name, an 18-character ID number and photos of both sides of an ID card, then submits
 * them for real-name verification. Photos picked in the gallery come back through onActivityResult
 * as local paths. The submit button runs the checks in submitEvent, then startSubmit compresses
 * and uploads both images in separate coroutines. Each finished upload reports to uploadSuccess,
 * which keeps the returned URL and, once the shared counter reaches two, sends the request through
 * ApprovePresenter, whose result arrives in onSuccess or onFail. Most refusals, failures and
 * results also record a tracking event through track, which reads the current inputs and photo
 * paths.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.RealNameVerifyRequest
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.R
import com.bbk.garvirio.R as AppR
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.bean.TextSpecialStyle
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.ui.view.IKnowDialog
import zyxd.fish.live.ui.view.SelectionDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.SettingUtil
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

/**
 * 实名认证
 */
class RealNameVerifyActivity : BaseActivity(), ApproveContract.View, UploadListener, NetCallback {

    /**
     * Prefix put on every log line from this screen.
     */
    private val TAG = "实名认证老页面--"
    override fun attachLayoutRes(): Int {
        return AppR.layout.activity_real_name_layout
    }

    /**
     * Starts false, so the user must tick the agreement row before submitting; the same flag picks
     * the check icon and the submit button background.
     */
    private var isAgreement = false//是否同意协议
    override fun initData() {

    }

    /**
     * Remote image URLs, filled in uploadSuccess and sent in the verification request.
     */
    private var picPersonPath = ""//后台人物正面照地址
    private var picGuoHuiPath = ""//后台国徽面照地址
    /**
     * Reset to 0 in startSubmit and raised once per successful upload with code 1; the request
     * goes out when it reaches 2.
     */
    private var uploadPicCount = 0
    /**
     * Local picker paths for the two card sides; an empty string means that side has not been
     * chosen, which both submitEvent and track rely on.
     */
    private var localPersonPath = ""
    private var localGuoHuiPath = ""//要上传的正反面照片路径
    /**
     * Read from the "source" intent extra and used only for tracking.
     */
    private var source: String? = null

    override fun initView() {
        LogUtil.d("${TAG}初始化")
        val intent = intent
        source = intent?.getStringExtra("source")
        // The presenter is attached before any listener is set, so no click can reach it
        // unattached.
        mPresenter.attachView(this)
        initClickView()
        // When mSex is 0, the same styled reminder lines that appear before submission are also
        // shown as soon as the screen opens.
        if (CacheData.mSex == 0) {
            //  女用户验证的时候，提示他不能修改
            val remindDialog = IKnowDialog(this)
            remindDialog.setSpecialTextColor(getRemindInfo())
            remindDialog.show()
        }
    }

    /**
     * 提示信息-弹框
     */
    private fun getRemindInfo(): ArrayList<TextSpecialStyle> {
        // Builds a new list on each call: the first line is red and bold, the second bold only.
        // IKnowDialog in initView and SelectionDialog in submitEvent both use it.
        val listInfo = ArrayList<TextSpecialStyle>()
        val style = TextSpecialStyle()
        style.setColor("#FF0000")
        style.isBold = true
        style.setContent("实名信息提交审核通过后，将不可修改")
        listInfo.add(style)

        val style2 = TextSpecialStyle()
        style2.isBold = true
        style2.setContent("实名认证信息必须和提现的微信账号实名信息相同")
        listInfo.add(style2)
        return listInfo
    }

    private fun initClickView() {
        initBackView()
        // Without agreement, the tap only shows a toast and records a tracking event; none of the
        // checks in submitEvent run.
        findViewById<TextView>(R.id.realNameSubmit).setOnClickListener {
            if (!isAgreement) {
                ToastUtil.showToast("请您阅读以上内容，同意后才可以提交哦~")
                track(false, "用户未同意协议")
                return@setOnClickListener
            }
            submitEvent()
        }
        findViewById<ImageView>(R.id.realNameUploadCardPerson).setOnClickListener {
            // The keyboard is closed before the gallery opens; 0 marks the portrait side and 1 the
            // emblem side for onActivityResult.
            AppUtils.closeKeyBord(this, findViewById<ImageView>(R.id.realNameUploadCardPerson))
            picEvent(0)
        }
        findViewById<ImageView>(R.id.realNameUploadCardNationEmb).setOnClickListener {
            AppUtils.closeKeyBord(this, findViewById<ImageView>(R.id.realNameUploadCardNationEmb))
            picEvent(1)
        }

        findViewById<TextView>(R.id.realCustomer)
            .setOnClickListener { AppUtil.startCustomerWeb() }
        // Icon, text and button state are all set up here, so the screen first shows the unticked
        // state that matches isAgreement being false.
        loadAgreementCheckIcon()
        loadAgreementContent()
        updateSubmitBtState()
    }

    /**
     * 加载同意协议选择图标
     */
    private fun loadAgreementCheckIcon() {
        //统一图标
        var iconAgreementCheck = AppR.mipmap.agree_login_check
        var iconAgreementUnCheck = AppR.mipmap.agree_login_uncheck
        // The two UI types are checked by equality, so at most one override applies; the chosen
        // icon ids are captured by the click listener below.
        if (InitConfig.UI_TYPE == AppUiType.UI4) {
            iconAgreementCheck = AppR.mipmap.fate_item_chose_icon //四期
            iconAgreementUnCheck = AppR.mipmap.fate_item_chose_normal_icon
        }
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            iconAgreementCheck = AppUtils.getImageId("eleven_login_agreement_check_icon")
            iconAgreementUnCheck = AppUtils.getImageId("eleven_login_agreement_uncheck_icon")
        }
        if (isAgreement) {
            findViewById<ImageView>(R.id.realNameAgreementCheckIcon).setBackgroundResource(iconAgreementCheck)
        } else {
            findViewById<ImageView>(R.id.realNameAgreementCheckIcon).setBackgroundResource(iconAgreementUnCheck)
        }
        // Tapping the agreement text forwards the click to the parent row, so both toggle the same
        // flag.
        findViewById<TextView>(R.id.realNameAgreementCheckContent).setOnClickListener {
            findViewById<LinearLayout>(R.id.realNameAgreementCheckParent).performClick()
        }
        findViewById<LinearLayout>(R.id.realNameAgreementCheckParent).setOnClickListener {
            // The toggle only flips the flag and refreshes the icon and button; it never submits.
            isAgreement = !isAgreement
            if (isAgreement) {
                findViewById<ImageView>(R.id.realNameAgreementCheckIcon)
                    .setBackgroundResource(iconAgreementCheck)
            } else {
                findViewById<ImageView>(R.id.realNameAgreementCheckIcon)
                    .setBackgroundResource(iconAgreementUnCheck)
            }
            updateSubmitBtState()
        }
    }

    /**
     * 加载协议文本
     */
    private fun loadAgreementContent() {
        findViewById<TextView>(R.id.realNameAgreementCheckContent)
            .text = "我同意以下内容:根据法律法规的要求,我们将收集您的真实姓名、身份证号、人脸信息用于实名认证，认证信息将用于直播连麦、收益提现、根据证件信息更正性别等，与账号唯一绑定，我们会使用加密方式对您的认证信息进行严格保密。"
        val privacy = "我同意以下内容:根据法律法规的要求,我们将收集您的真实姓名、身份证号、人脸信息用于实名认证，认证信息将用于直播连麦、收益提现、根据证件信息更正性别等，与账号唯一绑定，我们会使用加密方式对您的认证信息进行严格保密。"
        // The bold phrase must stay inside the privacy text, because the span range below is built
        // from this index plus the phrase length.
        val indexPrivacy = privacy.indexOf("真实姓名、身份证号、人脸信息", 0)
        // 创建基本的文本样式
        val textStyleAgreement = SpannableString(privacy)
        textStyleAgreement.setSpan(
            StyleSpan(Typeface.BOLD),//Typeface.BOLD（粗体,正显示）
            indexPrivacy, indexPrivacy + "真实姓名、身份证号、人脸信息".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.realNameAgreementCheckContent).text = textStyleAgreement
        findViewById<TextView>(R.id.realNameAgreementCheckContent).movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * 更新实名认证状态
     */
    private fun updateSubmitBtState() {
        // Only the background changes; the button stays clickable, and its listener re-checks
        // isAgreement.
        if (isAgreement) {
            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(AppR.drawable.ui1_radius40_b857f4_bg)
        } else {
            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(AppR.drawable.ui1_radius40_cccccc_bg)
        }
    }

    /**
     * 神策
     */
    private fun track(isSuccess: Boolean, failReason: String) {
        // Reports the values typed at call time and counts the chosen photos: for example, with
        // only the portrait side picked, mIsPic is true and mPicNum is 1.
        val mName = AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput))
        val mIdNo = AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
        var mIsPic = false
        var mPicNum = 0
        if (!TextUtils.isEmpty(localPersonPath)) {
            mIsPic = true
            mPicNum++
        }
        if (!TextUtils.isEmpty(localGuoHuiPath)) {
            mIsPic = true
            mPicNum++
        }
        ShenCeTrackHelper.realName(
            source, mName, mIdNo, mIsPic, mPicNum,
            isSuccess, failReason
        )

    }

    private fun onTopBackClick(eventType: EventType) {
        track(false, "顶部返回按钮")
        if (eventType == EventType.TOP_VIEW_RIGHT_ICON) {
            //点击跳过按钮
            //神策打点
            AppUtil.trackEvent(this, "click_JumpOverBT_InReal-nameAuthenticationPage")
            gotoVideoVerifyPage()
        } else {
            backLastActivity()
        }
    }


    /**
     * 初始化返回键
     */
    private fun initBackView() {
        // The top back button records a tracking event before leaving, which the system back key
        // in onBackPressed does not.
        AppUtil.initBackView(this, "实名认证", 0, false) {
            track(false, "顶部返回按钮")
            backLastActivity()
        }

    }

    /**
     * 跳到上个界面
     */
    private fun backLastActivity() {
        // The fromActivity extra is only logged and compared; HomeInitHelper runs before the
        // screen is finished.
        val intent = intent
        val stringExtra = intent.getStringExtra("fromActivity")
        LogUtil.d("${TAG}回到：$stringExtra")
        //实名认证完成后的记录
        HomeInitHelper(HomePagePresenter(null)).init()
        if ("VerifyCentrePage" == stringExtra) {
            finish()
        } else {
            finish()
        }
    }

    /**
     * 选择图片
     */
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }
    private var currentSelectionPicType = 0
    /**
     * The gallery opens only inside the callback run by PermissionXUtil.check, with single
     * selection. The side is stored there so the result handler knows which slot to fill; 188 is
     * the request code matched in onActivityResult.
     */
    private fun picEvent(type: Int) {
        PermissionXUtil.check(
            this, {
                currentSelectionPicType = type
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine())
                    .forResult(188)
            },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * 提交按钮事件
     */
    private fun submitEvent() {
        // Checks run in this order: portrait path, its file, emblem path, its file, name, then ID
        // number. The first failure shows a toast, records why and stops. For example, a
        // 17-character ID passes the emptiness check and then stops at the length check.
        if (TextUtils.isEmpty(localPersonPath)) {
            showToast(this, this, "请上传证件人像面")
            track(false, "未上传证件人像面")
            return
        }

        if (!File(localPersonPath).exists()) {
            showToast(this, this, "请重新上传证件人像面")
            track(false, "上传的证件人像面已存在，重新上传")
            return
        }

        if (TextUtils.isEmpty(localGuoHuiPath)) {
            showToast(this, this, "请上传证件国徽面")
            track(false, "未上传证件国徽面")
            return
        }

        if (!File(localGuoHuiPath).exists()) {
            showToast(this, this, "请重新上传证件国徽面")
            track(false, "上传的证件国徽面已存在，重新上传")
            return
        }
        //姓名
        val name = AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput))

        if (TextUtils.isEmpty(name)) {
            showToast(this, this, "请填写姓名")
            track(false, "未填写姓名")
            return
        }
        //身份证号
        val idNo = AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))

        if (TextUtils.isEmpty(idNo)) {
            showToast(this, this, "请填写身份证号")
            track(false, "未填写身份证号")
            return
        }

        // Only the length is checked here, not which characters are used.
        if (idNo.length != 18) {
            showToast(this, this, "身份证号码填写格式错误")
            track(false, "身份证号长度错误")
            return
        }

        // 女性提交实名前提示
        if (CacheData.mSex == 1) {
            startSubmit()
        } else {
            val selectionDialog = SelectionDialog(this, object : MsgCallback {
                override fun onUpdate(which: Int) {
                    if (which == 1) {
                        startSubmit()
                    }
                }
            })
            val mDialog = selectionDialog
            mDialog.setSpecialTextColor(getRemindInfo())
            mDialog.show()
        }
    }

    private val mPresenter: ApprovePresenter by lazy { ApprovePresenter() }

    /**
     * 开始提交
     */
    private fun startSubmit() {
        // Shows loading and resets the counter before starting the uploads, so a retry after a
        // failure starts again from zero. The "person" and "guohui" prefixes in the file names are
        // what uploadSuccess uses to tell the two sides apart.
        LogUtil.d("${TAG}开始提交---loading")
        showLoading()
        uploadPicCount = 0
        showToast(this, this, "正在提交实名认证")
        mPresenter.setNetCallback(this)
        CacheData.realNameVerifyState = 2
        compressorImage(localPersonPath, "person" + System.currentTimeMillis())
        compressorImage(localGuoHuiPath, "guohui" + System.currentTimeMillis())
    }

    private fun compressorImage(path: String, name: String) {
        // The catch only covers exceptions thrown on this coroutine while calling compressImage. A
        // null file hides the loading dialog, shows a toast and records a track event.
        GlobalScope.launch {
            try {
                LogUtil.d("${TAG}开始压缩图片")
                AppUtil.compressImage(path) {
                    if (it != null) {
                        //上传文件名
                        val fileName = "$name${".png"}"
                        // Code 1 is the tag that uploadSuccess requires, and this activity gets
                        // both the result and the progress callbacks.
                        UploadUtils.upload(
                            "approve_img/", fileName, it.absolutePath, 1,
                            this@RealNameVerifyActivity,
                            this@RealNameVerifyActivity, CacheData.mUserId
                        )
                    } else {
                        compressException()
                        track(false, "图片压缩失败")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e(TAG, "实名认证异常:${e.message}")
                compressException()
                track(false, "身份证图片压缩异常：${"${name}_${e.message}"}")
            }
        }
    }

    /**
     * Hides the loading dialog and asks the user to upload again; the counter is left alone
     * because startSubmit resets it.
     */
    private fun compressException() {
        hideLoadingDialog()
        showToast(this, this, "证件资料上传异常，请重新上传")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with request code 188 is handled; a cancelled pick keeps the
        // previously chosen path and preview.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    val picPathList = SettingUtil.getPicPath(result)
                    // If the list is empty, nothing changes; otherwise the first path fills the
                    // slot chosen in picEvent.
                    if (picPathList.isNotEmpty()) {
                        if (currentSelectionPicType == 0) {
                            localPersonPath = picPathList[0]
                            loadImg(findViewById<ImageView>(R.id.realNameUploadCardPerson), localPersonPath)
                        } else {
                            localGuoHuiPath = picPathList[0]
                            loadImg(findViewById<ImageView>(R.id.realNameUploadCardNationEmb), localGuoHuiPath)
                        }
                    }
                }
            }
        }
    }

    private fun loadImg(ivImg: ImageView, imgUrl: String) {
        // When getMyGender returns 0, the preview uses load; any other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(ivImg, imgUrl)
        } else {
            GlideUtilNew.loadIcon(ivImg, imgUrl)
        }
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Error handling is delegated entirely to SettingUtil.dealWithError.
     */
    override fun showError(errCode: Int, code: Int, errMsg: String) {
        SettingUtil.dealWithError(errCode, code, this, errMsg)
    }


    override fun uploadSuccess(url: String, code: Int) {
        LogUtil.logLogic("${TAG}上传的成功的图片名称:$url 上传成功的次数:$uploadPicCount  类型=$code")
        // Only uploads tagged with code 1 count. That is the code compressorImage passes to
        // UploadUtils.upload.
        // The two uploads call back on the upload client's threads, so the count and the check
        // that sends the request are taken under one lock: the request goes once.
        if (code == 1) synchronized(this) {
            uploadPicCount++
            if (url.contains("person")) {
                picPersonPath = url
            } else {
                picGuoHuiPath = url
            }
            if (uploadPicCount == 2) {
                LogUtil.logLogic("${TAG}上传成功--提交实名认证信息到后端")
                mPresenter.setNetCallback(this)
                // Name and ID are read from the fields at send time, so text edited during the
                // upload is what gets submitted.
                mPresenter.realNameVerify(
                    RealNameVerifyRequest(
                        CacheData.mUserId,
                        findViewById<EditText>(R.id.realNameInput).text.toString(),
                        findViewById<EditText>(R.id.cardNumberInput).text.toString(),
                        picPersonPath,
                        picGuoHuiPath
                    )
                )

            }
        }
    }

    /**
     * Shows the upload error text, records it and hides loading, so the user can tap submit again.
     */
    override fun uploadFail(failStr: String) {
        showToast(this, this, failStr)
        track(false, "上传图片失败：$failStr")
        hideLoading()
    }

    override fun uploadProgress(progress: Long, max: Long) {

    }

    override fun start() {}
    /**
     * A code of 0 is tracked as success and any other code as failure, but both cases then leave
     * this screen. If videoVerifyState is neither 0 nor 3 the screen goes back; otherwise home
     * data is reinitialised and the video verification step opens.
     */
    override fun onSuccess(code: Int, msg: String) {
        LogUtil.logLogic("${TAG}提交后台成功回来= $msg")
        showToast(this, this, "" + msg)
        if (code == 0) {
            track(true, "")
        } else {
            track(false, "认证失败：$msg")
        }
        if (CacheData.videoVerifyState != 0 && CacheData.videoVerifyState != 3) {
            backLastActivity()
        } else {
            HomeInitHelper(HomePagePresenter(null)).init()
            gotoVideoVerifyPage()
        }
    }

    override fun approveSuccess(t: Any) {

    }


    /**
     * 跳到录屏验证界面
     */
    private fun gotoVideoVerifyPage() {
        // When verifyType is 1, the screen goes back instead of opening the next step through
        // LoginManger.
        HomeInitHelper(HomePagePresenter(null)).init()

        if (CacheData.verifyType == 1) {
            backLastActivity()
        } else {
            LoginManger.startActivity(this, 3, true)
        }
    }

    /**
     * Records the failure and shows the message; the screen stays open, so the user can submit
     * again.
     */
    override fun onFail(errCode: Int, errMsg: String) {
        LogUtil.logLogic(TAG + "提交后台失败回来= " + errMsg)
        track(false, "上传认证失败：$errMsg")
        showToast(this, this, "" + errMsg)
    }

    override fun onBackPressed() {
        // The default back handling runs first, then backLastActivity reinitialises home data and
        // finishes.
        super.onBackPressed()
        backLastActivity()
    }

}
