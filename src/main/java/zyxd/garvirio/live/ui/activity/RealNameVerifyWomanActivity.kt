/*
 * Collects a real name, an ID-card number and, for some auth types, photos of both card sides,
 * then submits them and may start a face check. initView shows or hides the photo section by
 * UserMangerHolder.getRealNameAuthType(). Tapping a photo slot asks for permissions, records the
 * side in currentSelectionPicType and opens the picker; onActivityResult compresses and uploads
 * the first picked file, and the upload callback fills the path fields for that side. On submit,
 * the path fields feed an AliSdkRequest to AccostApi, and for face types the returned id goes to
 * ZIMFacade.verify, whose code errorCode turns into the result panel.
 */
package zyxd.garvirio.live.ui.activity

import android.Manifest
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
import com.alipay.face.api.ZIMResponse
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.garvirio.baselibrary.bean.AliSdkRequest
import com.garvirio.baselibrary.bean.maplocation
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideCacheEngine
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.ToastUtil
import com.garvirio.baselibrary.utils.ZyBaseAgent

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.data.UserMangerHolder
import zyxd.garvirio.live.api.AccostApi
import zyxd.garvirio.live.api.RequestCallback2
import zyxd.garvirio.live.utils.AppConfigUtil
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.UploadCallback

/**
 * 描述：女性实名认证页面--阿里云实名认证
 */
class RealNameVerifyWomanActivity : BaseActivity() {
    /**
     * Prefix for every log line written by this screen, so its messages can be filtered together.
     */
    private val TAG = "实名认证_阿里认证_"
    /**
     * Request code given to the picture chain in picEvent; onActivityResult handles only results
     * carrying this code.
     */
    private val CHOOSE_PICTURE = 10001 //选择本地相册照片识别面板跳转到相机回调
    /**
     * picPersonPath and picGuoHuiPath hold the bare uploaded file names, which aliYunCSSubmitAuth
     * sends in the request; both stay empty until an upload succeeds for that side.
     */
    private var picPersonPath: String = "" // 证件正面图片名字
    private var picGuoHuiPath: String = "" // 证件背面图片名字
    /**
     * localPersonPath and localGuoHuiPath hold the full image URLs built in uploadSuccess;
     * submitEvent checks these, not the file names, to decide whether a side was uploaded.
     */
    private var localPersonPath: String = "" // 证件正面图片地址
    private var localGuoHuiPath: String = "" // 证件反面图片地址
    /**
     * Filled from the intent extra in initView; the result panel's button compares it to
     * "VerifyCentrePage" to choose between finish() and the main page.
     */
    private var fromActivity: String = ""
    /**
     * 0 means the portrait side and any other value the emblem side, as read in compressorAdnUploadImage.
     */
    private var currentSelectionPicType = 0

    //图片相关_待处理
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }
    /**
     * Layout that holds both the input panel and the result panel that errorCode switches between.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_name_woman_layout
    }

    /**
     * Runs at setup: sets the card photo section's visibility from the auth type, then wires all
     * listeners.
     */
    override fun initView() {
        LogUtil.d(TAG + "初始化--认证页面类型= " + UserMangerHolder.getRealNameAuthType())
        val intent = intent
        // Calling toString() on a null String? gives the text "null", so a missing extra never
        // matches "VerifyCentrePage" and the result button goes to the main page.
        fromActivity = intent?.getStringExtra("fromActivity").toString()
        val manifestType = UserMangerHolder.getRealNameAuthType()
        // Type 1 hides the card photo row and types 2 and 3 show it; the when has no else, so any
        // other value leaves the layout default in place.
        when (manifestType) {
            1 -> {
                findViewById<LinearLayout>(R.id.cardLl).visibility = View.GONE
            }
            2, 3 -> {
                findViewById<LinearLayout>(R.id.cardLl).visibility = View.VISIBLE
            }
        }
        initClickView() // 点击
    }

    /**
     * Every input check and button writes to the one cardError TextView, so the last handler to
     * run decides the message shown.
     */
    private fun initClickView() {
        initBackView()
        // 认证名字
        findViewById<EditText>(R.id.realNameInput).addTextChangedListener(getTextChangeListener(0))
        // On gaining focus the shared error text is cleared first, then refilled with
        // real_name_error only when the name box is empty.
        findViewById<EditText>(R.id.realNameInput).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    findViewById<TextView>(R.id.cardError).text = ""
                    if (TextUtils.isEmpty(AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput)))) {
                        findViewById<TextView>(R.id.cardError).text =
                            getString(R.string.real_name_error)
                    }
                }
            }
        // 认证身份证
        findViewById<EditText>(R.id.cardNumberInput).addTextChangedListener(getTextChangeListener(1))
        // On focus, an empty card number shows real_card_null and 1 to 14 characters shows
        // real_card_error; for example 14 characters shows the error and 15 leaves the label
        // blank.
        findViewById<EditText>(R.id.cardNumberInput).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    findViewById<TextView>(R.id.cardError).text = ""
                    val cardNumber =
                        AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
                    if (TextUtils.isEmpty(cardNumber)) {
                        findViewById<TextView>(R.id.cardError).text =
                            getString(R.string.real_card_null)
                    } else if (!TextUtils.isEmpty(cardNumber) && cardNumber.length < 15) {
                        findViewById<TextView>(R.id.cardError).text =
                            getString(R.string.real_card_error)
                    }
                }
            }
        // submitEvent runs only when AppUtils.updateViewTime(1000) returns true for this click.
        findViewById<TextView>(R.id.realNameSubmit).setOnClickListener(View.OnClickListener {
            if (AppUtils.updateViewTime(1000)) {
                submitEvent()
            }
        })
        /** 上传正面按钮 */
        findViewById<ImageView>(R.id.realNameUploadCardPerson).setOnClickListener(View.OnClickListener {
            // The keyboard is closed before the picker opens; picEvent(0) marks this as the
            // portrait side.
            AppUtils.closeKeyBord(
                this,
                findViewById<ImageView>(R.id.realNameUploadCardPerson)
            )
            picEvent(0)
        })
        /** 上传反面按钮 */
        findViewById<ImageView>(R.id.realNameUploadCardNationEmb).setOnClickListener(View.OnClickListener {
            AppUtils.closeKeyBord(
                this,
                findViewById<ImageView>(R.id.realNameUploadCardNationEmb)
            )
            // picEvent(1) marks the emblem side; compressorAdnUploadImage treats any non-zero type
            // as this side.
            picEvent(1)
        })
        /** 联系客服 */
        findViewById<TextView>(R.id.realCustomer).setOnClickListener {
            TitleBarUtil.openCustomerService(this)
        }
        /** 失败页面，"我知道了"按钮 */
        findViewById<TextView>(R.id.realNameIKnow).setOnClickListener {
            LogUtil.d(TAG + "实名认证点击我知道了返回= " + fromActivity)
            if ("VerifyCentrePage" == fromActivity) {
                finish()
            } else {
                Navigator.toMainPage(this)
            }
        }
    }

    private fun initBackView() {
        // Sets the title bar and hands it backLastActivity as the back action.
        TitleBarUtil.initTitleBar(
            this,
            "实名认证",
            0,
            false
        ) { backLastActivity() }
    }

    /**
     * 返回上级页面
     */
    private fun backLastActivity() {
        // Both branches call finish(), so the back action closes this screen whatever fromActivity
        // holds.
        LogUtil.d(TAG + "实名认证点击返回按钮：" + fromActivity)
        if ("VerifyCentrePage" == fromActivity) {
            finish()
        } else {
            finish()
        }
    }

    //对输入框的判断处理============================================================================start
    private fun getTextChangeListener(inputType: Int): TextWatcher {
        // Builds one watcher per field: inputType 0 for the name box, 1 for the card box. Each
        // watcher re-checks only its own text plus the other box's current value, so the submit
        // background updates from whichever field was edited last.
        return object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) { //输入前回调
                // beforeTextChanged and onTextChanged only log; all checks are in
                // afterTextChanged.
                LogUtil.logLogic(TAG + "输入框监听--输入前= " + count)
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) { //输入中回调
                LogUtil.logLogic(TAG + "输入框监听= " + count)
            }

            override fun afterTextChanged(s: Editable) { //输入后回调
                LogUtil.logLogic(TAG + "输入框监听--内容改变= " + s)
                when (inputType) {
                    0 -> {
                        // Reads the card box here because the highlight needs both fields to be
                        // valid.
                        val edit =
                            AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
                        // The label's name error depends only on whether the name is empty.
                        if (!TextUtils.isEmpty(s.toString())) {
                            findViewById<TextView>(R.id.cardError).text = ""
                        } else {
                            findViewById<TextView>(R.id.cardError).text =
                                getString(R.string.real_name_error)
                        }
                        // The highlighted submit background needs a non-empty name and a card
                        // number of 15 or more characters. Otherwise the grey background is set.
                        if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edit) && edit.length >= 15) {
                            // Example: name "Li" with an 18-character card gives the highlighted
                            // background; with a 14-character card it stays grey.
                            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
                            findViewById<TextView>(R.id.cardError).text = ""
                        } else {
                            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                        }
                    }
                    1 -> {
                        // Reads the name box so the highlight here also needs a non-empty name.
                        val edit =
                            AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput))
                        // For the card field, the error clears only once the text has 15 or more
                        // characters. Shorter input, including empty, shows real_card_error.
                        if (!TextUtils.isEmpty(s.toString()) && s.length >= 15) {
                            findViewById<TextView>(R.id.cardError).text = ""
                        } else {
                            findViewById<TextView>(R.id.cardError).text =
                                getString(R.string.real_card_error)
                        }
                        if (!TextUtils.isEmpty(s.toString()) && s.length >= 15 && !TextUtils.isEmpty(
                                edit
                            )
                        ) {
                            // Example: 15 characters with an empty name clears the label but keeps
                            // the grey background.
                            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
                            findViewById<TextView>(R.id.cardError).text = ""
                        } else {
                            findViewById<TextView>(R.id.realNameSubmit).setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
                        }
                    }
                }
            }
        }
    }
    //对输入框的判断处理============================================================================end

    /**
     * 调用相册，认证图片
     */
    private fun picEvent(picType: Int) {
        try {
            // currentSelectionPicType is set inside the callback handed to requestPermissions, so
            // it changes only when that callback runs, just before the picker opens.
            com.permission.check.request.helper.PermissionHelper.requestPermissions(this, {
                currentSelectionPicType = picType
                // The chain receives CHOOSE_PICTURE, the request code onActivityResult matches,
                // and whether it is photo-only comes from ErrorHandler.isPhotoOnly().
                mFileSelect.a(com.luck.picture.lib.config.a_2.b())
                    .c(1)
                    .g(!ErrorHandler.isPhotoOnly())
                    .b(false)
                    .a(876, 1000)
                    .b(GlideEngine())
                    .a(GlideCacheEngine())
                    .n(CHOOSE_PICTURE)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } catch (ex: Exception) {
            // Any exception thrown while asking for permission or building the picker is logged
            // and shown as a toast instead of ending the screen.
            ex.printStackTrace()
            ToastUtil.showToast("打开相机异常")
        }
    }

    /**
     * 点击提交，调用阿里云认证
     */
    private fun submitEvent() {
        // Card photos are required only for types 2 and 3; type 1 goes straight to the text checks
        // even with no uploads.
        if (UserMangerHolder.getRealNameAuthType() == 2 || UserMangerHolder.getRealNameAuthType() == 3) {
            if (TextUtils.isEmpty(localPersonPath)) {
                ToastUtil3.showToast(this, this, "请上传证件人像面")
                return
            }
            if (TextUtils.isEmpty(localGuoHuiPath)) {
                ToastUtil3.showToast(this, this, "请上传证件国徽面")
                return
            }
        }
        // The checks run in a fixed order (name, empty card, short card), and the first failure
        // shows a toast and the label text and stops the submit.
        if (TextUtils.isEmpty(AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput)))) {
            val error = getString(R.string.real_name_error)
            ToastUtil3.showToast(this, this, error)
            findViewById<TextView>(R.id.cardError).text = getString(R.string.real_name_error)
            return
        }
        val cardNumber =
            AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
        if (TextUtils.isEmpty(cardNumber)) {
            val error = getString(R.string.real_card_null)
            ToastUtil3.showToast(this, this, error)
            findViewById<TextView>(R.id.cardError).text = getString(R.string.real_card_null)
            return
        }
        if (cardNumber.length < 15) {
            val error = getString(R.string.real_card_error)
            ToastUtil3.showToast(this, this, error)
            findViewById<TextView>(R.id.cardError).text = getString(R.string.real_card_error)
            return
        }
        // Reached only when the name is non-empty and the card number has at least 15 characters.
        openAliYunAuth()
    }

    /**
     * No data is loaded at start; all state comes from user input and uploads.
     */
    override fun initData() {}

    /**
     * 相册选择后处理数据同步
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, so the previous upload for that side
        // stays in place.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                CHOOSE_PICTURE -> {
                    LogUtil.d(TAG + "相册数据回调")
                    // 图片、视频、音频选择结果回调
                    val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // ErrorHandler.getPaths turns the picked media into path strings; an empty
                    // list ends handling with no message.
                    val list = ErrorHandler.getPaths(selectList)
                    if (list.size <= 0) {
                        return
                    }
                    // Only the first picked path is used.
                    val filePath = list[0]
                    // 压缩并上传图片（文件）
                    compressorAdnUploadImage(filePath)
                }
            }
        }
    }

    /**
     * 压缩并且上传图片
     *
     */
    private fun compressorAdnUploadImage(filePath: String) {
        LogUtil.d("filePath=  $filePath")
        // The side is captured now, before the coroutine starts, so tapping the other slot during
        // a slow upload does not change which side this upload fills.
        val picType = currentSelectionPicType
        // Work runs in a GlobalScope coroutine on its default dispatcher, so every view update
        // inside is posted to ZyBaseAgent.HANDLER.
        GlobalScope.launch {
            try {
                // The callback receives the compressed file, and upload starts only from inside
                // it.
                TitleBarUtil.compressImage(this@RealNameVerifyWomanActivity, filePath) { file ->
                    LogUtil.d(TAG + "压缩成功it：file.absolutePath= " + file!!.absolutePath)
                    val listener: UploadCallback = object : UploadCallback {
                        override fun uploadSuccess(fileName: String, index: Int) {
                            LogUtil.d(TAG + "上传成功fileName= " + fileName)
                            // An empty file name is logged and dropped, leaving that side's fields
                            // as they were.
                            if (TextUtils.isEmpty(fileName)) {
                                LogUtil.d(TAG + "上传的文件名为空，return")
                                return
                            }
                            // URL = image host + "approve_img/" + user id + "_" + file name; for
                            // example user 42 and "123.png" gives host + "approve_img/42_123.png".
                            var imgUrl =
                                AppConfigUtil.getImageHost(this@RealNameVerifyWomanActivity) + "approve_img/" + UserMangerHolder.getUserId() + "_" + fileName
                            LogUtil.d(TAG + "上传成功imageUrl= " + imgUrl)
                            // picType is the side chosen when the photo came back: 0 means the
                            // portrait side, anything else the emblem side.
                            if (picType == 0) { // 正
                                // The image load is posted to the handler, while the two fields
                                // below are set straight away on the callback's thread.
                                ZyBaseAgent.HANDLER.post {
                                    loadImg(
                                        findViewById<ImageView>(R.id.realNameUploadCardPerson),
                                        imgUrl
                                    )
                                }
                                localPersonPath = imgUrl
                                picPersonPath = fileName
                            } else { // 反
                                ZyBaseAgent.HANDLER.post {
                                    loadImg(
                                        findViewById<ImageView>(R.id.realNameUploadCardNationEmb),
                                        imgUrl
                                    )
                                }
                                localGuoHuiPath = imgUrl
                                picGuoHuiPath = fileName
                            }
                        }

                        // The failure message is shown through the handler; no path field changes,
                        // so submit still sees the side as missing.
                        override fun uploadFail(errMsg: String) {
                            LogUtil.d(TAG + "上传正反面报错= " + errMsg)
                            ZyBaseAgent.HANDLER.post { ToastUtil.showToast(errMsg) }
                        }

                        override fun uploadProgress(progress: Long, total: Long) {}
                    }
                    // The upload key is the current time in milliseconds plus ".png", for example
                    // 123 becomes "123.png"; it goes to FileUploader with the "approve_img/"
                    // folder and the user id.
                    val key = System.currentTimeMillis().toString() + ".png"
                    val filePath = file.absolutePath
                    // 调用上传图片工具类
                    FileUploader.uploadFile(
                        "approve_img/",
                        key,
                        filePath,
                        1,
                        listener,
                        this@RealNameVerifyWomanActivity,
                        UserMangerHolder.getUserId()
                    )
                }
            } catch (e: Exception) {
                // Catches exceptions thrown directly inside the try, logs them and posts a toast
                // asking for a new upload.
                LogUtil.d(TAG + "实名认证上传图片异常", "msg= " + e.message + "--e= " + e)
                e.printStackTrace()
                ZyBaseAgent.HANDLER.post {
                    ToastUtil3.showToast(
                        this@RealNameVerifyWomanActivity, this@RealNameVerifyWomanActivity, "证件资料上传异常，请重新上传"
                    )
                }
            }
        }
    }

    /**
     * Loads the uploaded card image with GlideUtilNew.load when AppUtils.getMyGender() is 0 and
     * with loadIcon for any other value.
     */
    fun loadImg(imageView: ImageView, imageUrl: String?) {
        LogUtil.d(TAG + "加载头像链接= " + imageUrl)
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(imageView, imageUrl)
        } else {
            GlideUtilNew.loadIcon(imageView, imageUrl)
        }
    }

    /**
     * 开始调用阿里云实名认证
     */
    private fun openAliYunAuth() {
        LogUtil.d(TAG + "开始提交---loading")
        // Clears the shared error label before the request so only the server's failure text can
        // fill it.
        findViewById<TextView>(R.id.cardError).text = ""
        // Types 1 and 3 both fetch ZIMFacade meta info and submit as type 1; type 2 submits an
        // empty meta string as type 2. If the meta info is empty, or the type is none of these,
        // nothing is sent and no message appears.
        when (UserMangerHolder.getRealNameAuthType()) {
            1 -> {
                //认证接口:1：阿里云刷脸+认证信息 ，2： 纯认证信息（线下认证）
                //1: 阿里云
                val metaInfo = ZIMFacade.getMetaInfos(ZyBaseAgent.getApplication())
                LogUtil.d("阿里云实名认证--拿参数= $metaInfo")
                if (!TextUtils.isEmpty(metaInfo)) {
                    LogUtil.d("阿里云实名认证--请求客户端")
                    aliYunCSSubmitAuth(
                        metaInfo,
                        1
                    )
                }
                return
            }
            2 -> {
                aliYunCSSubmitAuth("", 2)
                return
            }
            3 -> {
                val metaInfo = ZIMFacade.getMetaInfos(ZyBaseAgent.getApplication())
                LogUtil.d("阿里云实名认证--拿参数= $metaInfo")
                if (!TextUtils.isEmpty(metaInfo)) {
                    LogUtil.d("阿里云实名认证--请求客户端")
                    aliYunCSSubmitAuth(
                        metaInfo,
                        1
                    )
                }
                return
            }
        }
    }

    /**
     * type ： 1：阿里云刷脸+认证信息 ，2： 纯认证信息（线下认证）
     */
    private fun aliYunCSSubmitAuth(metaInfo: String, type: Int) {
        // The request takes the current text of both boxes and the uploaded file names, which stay
        // empty when no photo was uploaded, as with type 1.
        val userName = AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput))
        val userIdCard = AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
        val request = AliSdkRequest(
            UserMangerHolder.getUserId(),
            metaInfo, type, userName, userIdCard,
            picPersonPath, picGuoHuiPath
        )
        AccostApi.submitRealNameAuth(request, object : RequestCallback2() {
            override fun onSuccess(obj: Any, msg: String, code: Int, index: Int) {
                super.onSuccess(obj, msg, code, index)
                // Type 2 only reports data, so success closes the screen; the face types need a
                // maplocation reply with a non-empty getA() value, which becomes the verify id.
                if (type == 2) { // 上报认证信息
                    finish()
                } else {
                    if (obj is maplocation) {
                        if (!TextUtils.isEmpty(obj.getA())) {
                            todoAuth(obj.getA())
                        }
                    }
                }
            }

            // A non-empty server message goes both into cardError and a toast; an empty one is
            // only logged.
            override fun onFail(msg: String, code: Int, index: Int) {
                super.onFail(msg, code, index)
                LogUtil.d("阿里云实名认证--提交信息失败= " + code + msg)
                if (!TextUtils.isEmpty(msg)) {
                    findViewById<TextView>(R.id.cardError).text = msg
                    ToastUtil.showToast(msg)
                }
            }
        })
    }

    /**
     * 调用阿里云SDK进行刷脸认证
     */
    private fun todoAuth(bizId: String) {
        try {
            val startTime = System.currentTimeMillis()
            // create may give null, and the zim?.verify call then does nothing and shows nothing.
            val zim = ZIMFacadeBuilder.create(this)
            val endTime = System.currentTimeMillis()
            // This log measures from startTime; endTime marks the start of verify for the timing
            // in the result log.
            LogUtil.d(TAG + "阿里云实名认证开始调用SDK初始化时间差= " + (System.currentTimeMillis() - startTime))
            // Extra settings for the face SDK screen, passed as key and color string pairs.
            val extInfo = HashMap<String, String>()
            extInfo.put(
                "ext_params_key_face_progress_color",
                "#FF005A"
            )
            extInfo.put(
                "ext_params_key_ocr_bottom_button_color",
                "#FF005A"
            )
            zim?.verify(
                bizId,
                true,
                extInfo
            ) { response: ZIMResponse ->
                LogUtil.logLogic(
                    "阿里云实名认证--结果--code= " + response.code + "调用SDK时间差= " + (System.currentTimeMillis() - endTime)
                )
                LogUtil.logLogic("阿里云实名认证--结果2--" + com.google.gson.Gson().toJson(response))
                // The result code goes to errorCode with an empty message, so in the -3000 branch
                // this call shows the fallback "认证失败" text.
                errorCode(response.code, "")
                // The lambda returns true to the SDK after handling the response.
                true
            }
        } catch (e: Exception) {
            // Exceptions from SDK setup or the verify call are logged and a toast asks the user to
            // restart verification.
            e.printStackTrace()
            LogUtil.logLogic("阿里云实名认证--抛出异常= " + e.message)
            ToastUtil.showToast("认证失败，请退出重新开始")
        }
    }

    /**
     * 刷脸完成后，显示view--type
     */
    private fun errorCode(code: Int, msg: String) {
        // The input panel is hidden and the result panel shown for every code, before the branch
        // picks icon and text.
        findViewById<LinearLayout>(R.id.realNameInfoLl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.realNameResultLl).visibility = View.VISIBLE
        // Only 1000 sets the success icon; each other listed code and the else branch set the fail
        // icon with its own toast.
        when (code) {
            1000 -> {
                ToastUtil.showToast("刷脸成功")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_success)
                findViewById<TextView>(R.id.realNameApprove).text = "认证成功"
            }
            1001 -> {
                ToastUtil.showToast("系统错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            1003 -> {
                ToastUtil.showToast("验证中断")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            2003 -> {
                ToastUtil.showToast("客户端设备时间错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            2002 -> {
                ToastUtil.showToast("网络错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            -3000 -> {
                // Unlike the other branches, -3000 shows the given message as the result text when
                // it is non-empty.
                LogUtil.logLogic(TAG + "上报后端接口失败= " + msg)
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg)
                    findViewById<TextView>(R.id.realNameApprove).text = msg
                } else {
                    findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
                }
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
            }
            else -> {
                ToastUtil.showToast("刷脸失败")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(R.mipmap.bs_icon_approve_fail)
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
        }
    }

    /**
     * Nothing to start; setup is done in initView.
     */
    override fun start() {}
}
