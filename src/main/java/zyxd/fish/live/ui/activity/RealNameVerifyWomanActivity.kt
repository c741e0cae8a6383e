package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AliSdkRequest
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class RealNameVerifyWomanActivity : BaseActivity(){
    /**
     * Prefixes the log lines from this screen so they can be filtered together.
     */
    val TAG = "实名认证_阿里认证_"
    /**
     * Holds the bare file name returned by the upload for the portrait side. This is what
     * aliYunCSSubmitAuth sends to the server. It stays empty until an upload succeeds, and it
     * stays empty in mode 1.
     */
    var picPersonPath = "" //人像面
    var picGuoHuiPath = "" //国徽面
    /**
     * Holds the full image URL built in the upload callback. submitEvent and track test only these
     * two URL fields for emptiness, not the file-name fields above. Both pairs are always written
     * together in uploadSuccess.
     */
    var localPersonPath = "" //人像面图片地址
    var localGuoHuiPath = "" //国徽面图片地址
    /**
     * 0 means the portrait side and 1 means the national-emblem side. picEvent sets it before the
     * gallery opens, and the upload copies it when the photo comes back to decide which slot the
     * uploaded image fills.
     */
    var currentSelectionPicType =  0
    /**
     * The request code passed to forResult. onActivityResult ignores any result that carries a
     * different code.
     */
    private val CHOOSE_PICTURE = 10001
    /**
     * Read from the intent extra in initView and used only as the entry value in tracking. It
     * stays null when the extra is absent.
     */
    private var source:String ?=null
    /**
     * Calling toString on a missing extra gives the text "null", so this is never null. It is only
     * compared with "VerifyCentrePage".
     */
    private var fromActivity = ""

    /**
     * Lazy, so the selector is created on the first picEvent call, when the activity already
     * exists.
     */
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this@RealNameVerifyWomanActivity)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_name_woman_layout
    }

    override fun initData() {
    }

    override fun initView() {
        LogUtil.d(TAG + "初始化--认证页面类型= " + CacheData.authTag)
        source = intent?.getStringExtra("source")
        fromActivity = intent?.getStringExtra("fromActivity").toString()

        // Mode 1 hides the card-photo section because submitEvent never asks for photos in that
        // mode. Modes 2 and 3 show it because submission is rejected without both sides. Any other
        // value leaves the layout's default visibility.
        when(CacheData.authTag){
            1->{
                findViewById<LinearLayout>(id.cardLl).visibility = View.GONE
            }
            2, 3->{
                findViewById<LinearLayout>(id.cardLl).visibility = View.VISIBLE
            }
        }
        initClickView()
    }
    private fun initClickView(){
        initBackView()

        // Both text watchers and both focus listeners write to the same cardError view, so
        // whichever field changed or gained focus last decides the message shown.
        findViewById<EditText>(id.realNameInput).addTextChangedListener(getTextChangeListener(0))
        // Runs only when the name field gains focus. It clears the shared error and then shows the
        // name error at once if the field is empty, even before anything is typed.
        findViewById<EditText>(id.realNameInput).setOnFocusChangeListener{ view, b ->
            if (b) {
                findViewById<TextView>(id.cardError).text = ""
                if (TextUtils.isEmpty(AppUtils.getEditText(findViewById<EditText>(id.realNameInput)))) {
                    findViewById<TextView>(id.cardError).text = getString(R.string.real_name_error)
                }
            }
        }

        findViewById<EditText>(id.cardNumberInput).addTextChangedListener(getTextChangeListener(1))
        findViewById<EditText>(id.cardNumberInput).setOnFocusChangeListener{ view, b ->
            if (b) {
                findViewById<TextView>(id.cardError).text = ""
                // For a card number of 5 characters this shows real_card_error; an empty field
                // gets real_card_null instead; 15 or more characters leave the error cleared.
                val cardNumber = AppUtils.getEditText(findViewById<EditText>(id.cardNumberInput))
                if (TextUtils.isEmpty(cardNumber)) {
                    findViewById<TextView>(id.cardError).text = getString(R.string.real_card_null)
                } else if (!TextUtils.isEmpty(cardNumber) && cardNumber.length < 15) {
                    findViewById<TextView>(id.cardError).text = getString(R.string.real_card_error)
                }
            }
        }

        findViewById<TextView>(id.realNameSubmit).setOnClickListener {
            // submitEvent runs only when updateViewTime(1500) returns true. A tap it rejects does
            // nothing.
            if (AppUtils.updateViewTime(1500)) {
                submitEvent()
            }
        }

        findViewById<ImageView>(id.realNameUploadCardPerson).setOnClickListener {
            // The keyboard is closed before the gallery opens. The argument 0 marks the portrait
            // side, and the emblem button below passes 1.
            AppUtils.closeKeyBord(this@RealNameVerifyWomanActivity, findViewById<ImageView>(id.realNameUploadCardPerson))
            picEvent(0)
        }

        findViewById<ImageView>(id.realNameUploadCardNationEmb).setOnClickListener {
            AppUtils.closeKeyBord(this@RealNameVerifyWomanActivity, findViewById<ImageView>(id.realNameUploadCardNationEmb))
            picEvent(1)
        }

        findViewById<TextView>(id.realCustomer).setOnClickListener {
            AppUtil.startCustomerWeb()
        }

        // This button sits in the result panel that errorCode reveals. Coming from
        // VerifyCentrePage it just finishes and reveals that screen again; from anywhere else it
        // opens the home screen.
        findViewById<TextView>(id.realNameIKnow).setOnClickListener {
            LogUtil.d(TAG + "实名认证点击我知道了返回= " + fromActivity)
            if ("VerifyCentrePage" == fromActivity) {  //来自认证中心页面，直接自己finish
                this@RealNameVerifyWomanActivity.finish()
            } else {
                MFGT.gotoHomeActivity(this)
            }
        }
    }
    private fun initBackView() {
        // Sets the header title. A tap on the header back button records an unsuccessful track
        // event before leaving.
        AppUtil.initBackView(
            this@RealNameVerifyWomanActivity,
            "实名认证",
            0,
            false
        ) { v ->
            track(false, "用户点击头部返回")
            backLastActivity()
        }
    }

    //返回上级页面
    private fun backLastActivity(){
        // Both branches end in finish(), so the outcome is the same whichever screen opened this
        // one.
        LogUtil.d(TAG + "实名认证点击返回按钮：" + fromActivity)
        //判断fromActivity是回到哪里，认证中心和主页
        if ("VerifyCentrePage" == fromActivity) {
            finish()  //返回认证主页面
        } else {
            finish()
        }
    }


    /**
     * 图片选择
     */
    private fun picEvent(type: Int) {
        // Any exception raised while checking permissions or building the picker is caught here
        // and only shows a toast. No side is recorded in that case.
        try {
            val permission =
                arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            PermissionXUtil.check(this@RealNameVerifyWomanActivity, {
                // The side is stored just before the gallery opens, so the following
                // onActivityResult can tell which card face the photo belongs to.
                currentSelectionPicType = type
                // Single selection without cropping. Compression inside the picker is turned off
                // when SettingUtil.isHuaweiQ() returns true. The result comes back through
                // onActivityResult with CHOOSE_PICTURE.
                mFileSelect.openGallery(PictureMimeType.ofImage()) // 相册
                    .selectionMode(1) // 单选
                    .compress(!SettingUtil.isHuaweiQ())
                    .enableCrop(false) // 不进行头像裁剪
                    .withAspectRatio(876, 1000) // 裁剪比例
                    .imageEngine(com.callenia.baselibrary.utils.GlideEngine()) // 加载图片
                    .loadCacheResourcesCallback(com.callenia.baselibrary.utils.GlideCacheEngine())
                    .forResult(CHOOSE_PICTURE) // 自定义标识
            }, *permission)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("打开相机异常")
        }
    }

    /**
     * 实名认证埋点
     * 实名入口、姓名、身份证号、证件照、结果（成功，失败）、失败原因
     */
    fun track(isSuccess:Boolean, reason:String){

        val userName = AppUtils.getEditText(findViewById<EditText>(id.realNameInput))
        val idCard = AppUtils.getEditText(findViewById<EditText>(id.cardNumberInput))
        var num = 0  //已上传的证件面数量
        var face = false //是否已上传证件照
        if (!TextUtils.isEmpty(localPersonPath)){
            face = true
            num += 1
        }
        if (!TextUtils.isEmpty(localGuoHuiPath)){
            num += 1
            face = true
        }
        ShenCeTrackHelper.realName(source, userName, idCard, face, num, isSuccess, reason)
    }


    private fun submitEvent() {
        // The photo checks come before the name and number checks, so a missing photo is reported
        // first. Mode 1 skips them entirely.
        if (CacheData.authTag == 2 || CacheData.authTag == 3) {  //上传证件照的认证模式
            if (TextUtils.isEmpty(localPersonPath)) {
                showToast(this@RealNameVerifyWomanActivity, this@RealNameVerifyWomanActivity, "请上传证件人像面")
                track(false, "未上传证件人像面")
                return
            }
            if (TextUtils.isEmpty(localGuoHuiPath)) {
                showToast(this@RealNameVerifyWomanActivity,  this@RealNameVerifyWomanActivity, "请上传证件国徽面")
                track(false, "未上传证件国徽面")
                return
            }
        }

        //填写姓名
        if (TextUtils.isEmpty(AppUtils.getEditText(findViewById<EditText>(id.realNameInput)))) {
            val realError = getString(R.string.real_name_error)
            showToast(this@RealNameVerifyWomanActivity, this@RealNameVerifyWomanActivity, realError)
            findViewById<TextView>(id.cardError).text = getString(R.string.real_name_error)
            track(false, "未填写姓名")
            return
        }

        //填写身份证号码是否为空
        val cardNumber = AppUtils.getEditText(findViewById<EditText>(id.cardNumberInput))
        if (TextUtils.isEmpty(cardNumber)) {
            val notCard = getString(R.string.real_card_null)
            showToast(this@RealNameVerifyWomanActivity, this@RealNameVerifyWomanActivity, notCard)
            findViewById<TextView>(id.cardError).text = getString(R.string.real_card_null)
            track(false, "未填写身份证号")
            return
        }

        //校验身份证号长度是否满足
        if (cardNumber.length < 15) {
            val error = getString(R.string.real_card_error)
            showToast(this@RealNameVerifyWomanActivity, this@RealNameVerifyWomanActivity, error)
            findViewById<TextView>(id.cardError).text = getString(R.string.real_card_error)
            track(false, "填写的身份证号码长度错误")
            return
        }

        // Reached only when every check for the current mode has passed.
        openAliYunAuth()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code falls through with no change.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_PICTURE) {
                LogUtil.d(TAG + "相册数据回调")
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Only the first selected path is used. An empty result returns silently and keeps
                // any photo already uploaded for that side.
                val picPath = SettingUtil.getPicPath(selectList)
                if (picPath.size <= 0) {
                    return
                }
                compressorAdnUploadImage(picPath[0])
            }
        }
    }

    private fun compressorAdnUploadImage(filePath: String) {
        LogUtil.d("filePath=  $filePath")
        // Copied into a local before launching, so this photo's upload callback fills the side
        // chosen for it even if the picker is opened again for the other side before the upload
        // finishes.
        val picType = currentSelectionPicType
        // launch without a dispatcher runs on Dispatchers.Default. For that reason every view
        // update below is posted through ZyBaseAgent.HANDLER instead of touching views directly.
        GlobalScope.launch {
            try {
                AppUtil.compressImage(filePath) { file ->
                    LogUtil.d(
                        TAG + "压缩成功it：file.absolutePath= " + file!!.absolutePath
                    )
                    val uploadListener: UploadListener = object : UploadListener {
                        override fun uploadSuccess(fileName: String, fileType:Int) {
                            LogUtil.d("${TAG}上传成功fileName= $fileName")
                            // With an empty name nothing is stored, so the side still counts as
                            // missing and submitEvent keeps blocking.
                            if (TextUtils.isEmpty(fileName)) {
                                LogUtil.d("${TAG}上传的文件名为空，return")
                                return
                            }
                            // Built from the same folder and user id the upload uses. For user id
                            // 42 and file name 1234.png it becomes the source domain followed by
                            // approve_img/42_1234.png.
                            val imageUrl =
                                DataUtil.getSourceDomain(this@RealNameVerifyWomanActivity) + "approve_img/" + CacheData.mUserId + "_" + fileName
                            LogUtil.d("${TAG}上传成功imageUrl= $imageUrl")

                            if (picType == 0) {  //证件人像面
                                ZyBaseAgent.HANDLER.post {
                                    loadImg(findViewById<ImageView>(id.realNameUploadCardPerson), imageUrl)
                                }
                                // The fields are assigned straight away while the image load waits
                                // in the handler queue. A later upload for the same side
                                // overwrites both fields.
                                localPersonPath = imageUrl
                                picPersonPath = fileName
                            } else {  //证件国徽面
                                ZyBaseAgent.HANDLER.post {
                                    loadImg(findViewById<ImageView>(id.realNameUploadCardNationEmb), imageUrl)
                                }
                                localGuoHuiPath = imageUrl
                                picGuoHuiPath = fileName
                            }
                        }

                        override fun uploadProgress(uploadSize: Long, totalSize: Long) {}
                        // A failure leaves the stored paths untouched. It tracks the error text
                        // and posts it as a toast.
                        override fun uploadFail(errMsg: String) {
                            track(false, "图片上传失败：" + errMsg)
                            LogUtil.d("${TAG}上传正反面报错= $errMsg")
                            ZyBaseAgent.HANDLER.post {
                                ToastUtil.showToast(errMsg)
                            }
                        }
                    }
                    // The file name is the current millisecond time with .png, uploaded under
                    // approve_img/. That is the same prefix uploadSuccess uses to build imageUrl.
                    UploadUtils.upload(
                        "approve_img/",
                        "${System.currentTimeMillis()}.png",
                        file.absolutePath,
                        1,
                        uploadListener,
                        this@RealNameVerifyWomanActivity,
                        CacheData.mUserId
                    )
                }
            } catch (e: Exception) {
                // Reached when an exception escapes inside this coroutine. Nothing is stored, and
                // the user is asked to upload again.
                LogUtil.d(
                    TAG + "实名认证上传图片异常",
                    "msg= " + e.message + "--e= " + e
                )
                e.printStackTrace()
                ZyBaseAgent.HANDLER.post {
                    showToast(
                        this@RealNameVerifyWomanActivity,
                        this@RealNameVerifyWomanActivity,
                        "证件资料上传异常，请重新上传"
                    )
                }
            }
        }
    }


    /**
     * Uses GlideUtilNew.load when AppUtils.getMyGender() returns 0 and GlideUtilNew.loadIcon
     * otherwise.
     */
    fun loadImg(img: ImageView?, imgUrl: String?) {
        LogUtil.d("${TAG}加载头像链接= $imgUrl")
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(img, imgUrl)
        } else {
            GlideUtilNew.loadIcon(img, imgUrl)
        }
    }


    /**
     * 开始调用阿里云进行实名认证
     */
    private fun openAliYunAuth() {
        LogUtil.d(TAG + "开始提交---loading")
        findViewById<TextView>(id.cardError).text = ""  //clear校验错误提示

        // Modes 1 and 3 both fetch meta infos from ZIMFacade and send auth type 1. If the meta
        // infos are empty, the failure is only tracked, with no toast or message. Mode 2 sends an
        // empty meta info with auth type 2. Any other tag does nothing.
        when(CacheData.authTag){
            1 -> {
                val metaInfos: String = ZIMFacade.getMetaInfos(ZyBaseAgent.getApplication())
                LogUtil.d("阿里云实名认证--拿参数= $metaInfos")
                if (!TextUtils.isEmpty(metaInfos)) {
                    LogUtil.d("阿里云实名认证--请求客户端")
                    aliYunCSSubmitAuth(metaInfos, 1)
                } else {
                    track(false, "阿里云认证信息返回空")
                }
            }

            2 -> {
                aliYunCSSubmitAuth("", 2)
            }

            3 -> {
                val metaInfos: String = ZIMFacade.getMetaInfos(ZyBaseAgent.getApplication())
                LogUtil.d("阿里云实名认证--拿参数= $metaInfos")
                if (!TextUtils.isEmpty(metaInfos)) {
                    LogUtil.d("阿里云实名认证--请求客户端")
                    aliYunCSSubmitAuth(metaInfos, 1)
                } else {
                    track(false, "阿里云认证信息返回空")
                }
            }
        }

    }


    /**
     * 阿里云实名认证提交参数
     */
    private fun aliYunCSSubmitAuth(metaInfo: String, authType: Int) {
        // The fields are read again at send time. The photo values sent are the bare file names,
        // not the URLs.
        val realName = AppUtils.getEditText(findViewById<EditText>(id.realNameInput))
        val cardNumber = AppUtils.getEditText(findViewById<EditText>(id.cardNumberInput))
        RequestManager.aliYunCSSubmitAuth(
            AliSdkRequest(
                CacheData.mUserId, metaInfo, authType, realName, cardNumber, picPersonPath, picGuoHuiPath
            ), object : RequestBack() {
                // A non-empty server message is shown both in the error view and as a toast. An
                // empty message is only tracked and logged.
                override fun onFail(msg: String, code: Int, flag: Int) {
                    super.onFail(msg, code, flag)
                    track(false, "阿里云实名认证失败：" + msg)
                    LogUtil.d("阿里云实名认证--提交信息失败= $code$msg")
                    if (!TextUtils.isEmpty(msg)) {
                        findViewById<TextView>(id.cardError).text = msg
                        ToastUtil.showToast(msg)
                    }
                }

                override fun onSuccess(obj: Any, msg: String, code: Int, flag: Int) {
                    super.onSuccess(obj, msg, code, flag)

                    // Auth type 2 needs no face scan. Server success alone is tracked as success
                    // and closes the screen.
                    if (authType == 2){
                        track(true, "")
                        finish()
                        return
                    }

                    // Face-scan modes expect a maplocation whose a field holds the verify id. Any
                    // other result is tracked as a failure with no change on screen.
                    if (obj is maplocation) {  //认证id
                        val data = obj
                        if (!TextUtils.isEmpty(data.a)) {
                            todoAuth(data.a)
                            return
                        }
                    }
                    track(false, "阿里云认证失败：" + msg)
                }
            }
        )
    }


    /**
     * 调用阿里云SDK实名认证
     */
    private fun todoAuth(verifyId: String) {
        try {
            val createStart = System.currentTimeMillis()
            // If create returns null, the null check below skips verify, and nothing is shown or
            // tracked.
            val zimFacade: ZIMFacade? = ZIMFacadeBuilder.create(this@RealNameVerifyWomanActivity)
            val verifyStart = System.currentTimeMillis()
            // createStart and verifyStart only feed the timing values that are logged.
            LogUtil.d(TAG + "阿里云实名认证开始调用SDK初始化时间差= " + (System.currentTimeMillis() - createStart))

            val extMaps = HashMap<String, String?>()
            //刷脸界面的进度条颜色
            extMaps["ext_params_key_face_progress_color"] = "#FF005A"
            //拍照过程中，确认按钮的字体、背景色
            extMaps["ext_params_key_ocr_bottom_button_color"] = "#FF005A"
            if (zimFacade != null) {
                // Every response code is passed to errorCode with an empty message. Because of
                // that, the -3000 branch always takes its empty-message path when called from
                // here.
                zimFacade.verify(verifyId, true, extMaps) { zimResponse ->
                    val resultTime = System.currentTimeMillis()
                    LogUtil.logLogic(
                        "阿里云实名认证--结果--code= " + zimResponse.code + "调用SDK时间差= " + (resultTime - verifyStart)
                    )
                    val toJson = Gson().toJson(zimResponse)
                    LogUtil.logLogic("阿里云实名认证--结果2--$toJson")
                    errorCode(zimResponse.code, "")
                    true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            track(false, "阿里云实名认证异常：" + e.message)
            LogUtil.logLogic("阿里云实名认证--抛出异常= " + e.message)
            ToastUtil.showToast("认证失败，请退出重新开始")
        }
    }


    /**
     * 认证结果
     */
    private fun errorCode(code: Int, msg: String) {
        // The form is hidden and the result panel shown before branching, so every code ends on
        // the result panel.
        findViewById<LinearLayout>(id.realNameInfoLl).visibility = View.GONE
        findViewById<LinearLayout>(id.realNameResultLl).visibility = View.VISIBLE
        when (code) {
            // On success, home initialization also runs again through HomeInitHelper, in addition
            // to the success icon and text.
            1000 -> {
                //成功
                ToastUtil.showToast("刷脸成功")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_success)
                findViewById<TextView>(id.realNameApprove).text = "认证成功"
                track(true, "")

                HomeInitHelper(HomePagePresenter(null)).init()
            }
            1003 -> {
                //验证中断
                ToastUtil.showToast("验证中断")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
                findViewById<TextView>(id.realNameApprove).text = "认证失败"
                track(false, "阿里错误码：$code" + "_" + " 验证中断")
            }
            1001 -> {
                //系统错误
                ToastUtil.showToast("系统错误")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
                findViewById<TextView>(id.realNameApprove).text = "认证失败"
                track(false, "阿里错误码：$code" + "_" + " 系统错误")
            }
            2002 -> {
                //网络错误
                ToastUtil.showToast("网络错误")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
                findViewById<TextView>(id.realNameApprove).text = "认证失败"
                track(false, "阿里错误码：$code" + "_" + " 网络错误")
            }
            2003 -> {
                //客户端设备时间错误
                ToastUtil.showToast("客户端设备时间错误")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
                findViewById<TextView>(id.realNameApprove).text = "认证失败"
                track(false, "阿里错误码：$code" + "_ 客户端设备时间错误")
            }
            -3000 -> {
                //上报后端接口失败
                LogUtil.logLogic("${TAG}上报后端接口失败= $msg")
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg)
                    findViewById<TextView>(id.realNameApprove).text = msg
                    track(false, "阿里错误码：$code" + "_" + msg)
                } else {
                    findViewById<TextView>(id.realNameApprove).text = "认证失败"
                    track(false, "阿里错误码：$code" + "_" + "认证失败")
                }
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
            }
            else -> {
                ToastUtil.showToast("刷脸失败")
                findViewById<ImageView>(id.realNameApproveIcon).setImageResource(R.mipmap.icon_approve_fail)
                findViewById<TextView>(id.realNameApprove).text = "认证失败"
                track(false, "阿里错误码：$code" + "_" + "刷脸失败")
            }
        }

    }


    /**
     * 监听输入框-例如姓名和身份证长度校验
     */
    private fun getTextChangeListener(inputType: Int): TextWatcher {
        // beforeTextChanged and onTextChanged only log. afterTextChanged does the work: inputType
        // 0 is the name field and 1 is the card field.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.logLogic("${TAG}输入框监听--输入前= $count")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.logLogic("${TAG}输入框监听= $count")
            }

            override fun afterTextChanged(s: Editable) {
                LogUtil.logLogic("${TAG}输入框监听--内容改变= $s")
                when (inputType) {
                    0 -> {  //姓名
                        // Reads the other field's current text so the button state always reflects
                        // both inputs, whichever one changed.
                        val cardNumber = AppUtils.getEditText(findViewById<EditText>(id.cardNumberInput))
                        if (!TextUtils.isEmpty(s)) {
                            findViewById<TextView>(id.cardError).text = ""
                        } else {
                            findViewById<TextView>(id.cardError).text = getString(R.string.real_name_error)
                        }

                        // The submit button is highlighted only when the name is non-empty and the
                        // card number has 15 or more characters. Otherwise it turns grey.
                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(cardNumber)
                            && cardNumber.length >= 15
                        ) {
                            findViewById<TextView>(id.realNameSubmit).setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
                            findViewById<TextView>(id.cardError).text = ""
                        } else {
                            findViewById<TextView>(id.realNameSubmit).setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                        }
                    }

                    1 -> {  //身份证
                        val realName = AppUtils.getEditText(findViewById<EditText>(id.realNameInput))
                        // Any card text under 15 characters, including empty text, shows
                        // real_card_error here. The focus listener shows real_card_null for an
                        // empty field instead. Typing the 15th character clears the message.
                        if (!TextUtils.isEmpty(s) && s.length >= 15) {
                            findViewById<TextView>(id.cardError).text = ""
                        } else {
                            findViewById<TextView>(id.cardError).text = getString(R.string.real_card_error)
                        }

                        // Same rule as the name branch, checked from the card side: a non-empty
                        // name plus 15 or more card characters highlights the button.
                        if (!TextUtils.isEmpty(s) && s.length >= 15 && !TextUtils.isEmpty(realName)) {
                            findViewById<TextView>(id.realNameSubmit).setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
                            findViewById<TextView>(id.cardError).text = ""
                        } else {
                            findViewById<TextView>(id.realNameSubmit).setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                        }
                    }
                }
            }
        }
    }

    override fun start() {
    }

    /**
     * Tracked after the default back handling, as a user-initiated exit with the current form
     * data.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        track(false, "用户滑动手机返回退出")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
