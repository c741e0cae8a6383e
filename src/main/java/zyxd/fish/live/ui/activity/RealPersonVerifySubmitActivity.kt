/*
 * Runs the confirm step of real-person verification. The user gets a verify photo from
 * CustomCameraActivity (request 909) and a current avatar from the gallery picker (request 188).
 * Each photo is compressed, uploaded under "img/", and turned into paths that
 * DailyRewardPresenter.uploadUserAuthData submits. ConfigValue.isNewAuthedRealPerson picks the
 * flow: when true, the cached avatar and liveDetectPhoto are submitted as soon as the view opens;
 * otherwise the page reads intent extras and waits for the confirm button. The presenter answers
 * through uploadUserAuthDataSuccess or showError, and both rewire the button to backLastActivity.
 * compressPicType must be set before each compressorImage call, and failIconPathList carries
 * rejected avatars across attempts.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R as AppR
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.event.EventFinishActivity
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class RealPersonVerifySubmitActivity : BaseActivity(), DailyRewardContract.View {
    val TAG: String = "真人认证-确认无误页"
    /**
     * Set to true once a new avatar upload succeeds.
     */
    private var isClickIcon = false
    private var verifyPhotoPathLocal: String = "" //真人认证照片的本地地址
    private var verifyPhotoPath: String = ""  //拼接Oos域名真人认证照片的路径
    /**
     * Holds the relative key "img/<userId>_<fileName>" with no domain; it stays empty until
     * uploadVerifyPhotoToOos succeeds, and submitVerify refuses to send while it is empty.
     */
    private var verifyPhotoPathSubmit: String = ""  //提交的真人认证照片的路径
    /**
     * Starts as CacheData.mAvatarReview and is replaced by the full uploaded URL after a new
     * avatar upload, so later submits and the duplicate check use the new avatar.
     */
    private var nowPhotoPath: String = ""  //当前照片的远程地址
    private var fromActivity: String = ""
    /**
     * Full avatar URL with domain, empty until an avatar upload succeeds, so a submit before that
     * sends an empty avatar URL.
     */
    private var nowPhotoPathServer: String = ""
    /**
     * Filled by showError; onActivityResult checks it so the same local file is refused without
     * being uploaded again, and no path is added twice.
     */
    private val failIconPathList = ArrayList<String>() // 更改真实头像时，扫描失败的照片记录
    /**
     * Relative path shown through AppUtils.getCompletePath and used as the verify photo when no
     * uploaded one exists.
     */
    var liveDetectPhoto = ""
    /**
     * Read once when compressorImage starts, so changing it afterwards does not redirect an upload
     * already in progress.
     */
    var compressPicType = 0  //压缩照片的类型： 0当前头像 1活体照片
    /**
     * Local path of the avatar being tried; showError moves it into failIconPathList and then
     * clears it.
     */
    private var currentIconLocalPath: String = ""
    /**
     * Created on first use; the presenter reports back through this activity's
     * DailyRewardContract.View methods once attached in initData.
     */
    private val mPresenter: DailyRewardPresenter by lazy {
        DailyRewardPresenter()
    }

    override fun attachLayoutRes(): Int {
        return AppR.layout.activity_real_person_verify_submit
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        initBackView()
        initPhotoView()
    }

    /**
     * In the old flow the back arrow simply finishes and fromActivity is read from the intent; in
     * the new flow it goes through backLastActivity, which refreshes home data before finishing.
     */
    private fun initBackView() {
        if (!ConfigValue.isNewAuthedRealPerson) {
            intent?.let {
                fromActivity = it.getStringExtra("fromActivity")!!
            }
            AppUtil.initBackView(this, "确认照片", 0, false) {
                finish()
            }
        } else {
            AppUtil.initBackView(this, "真人认证", 0, false) {
                backLastActivity()
            }
        }
    }

    private fun initPhotoView() {
        // Placeholder for both rounded images: gender 0 gets the round style, any other value the
        // square one; the upload callbacks repeat the same choice.
        val defaultImgResource = if (AppUtils.getMyGender() == 0) {
            AppR.mipmap.iv_bg_round_girl  //圆角样式
        } else {
            AppR.mipmap.iv_bg_rect_boy //方形的样式
        }

        // Old flow only: an incoming verify photo is compressed and uploaded at once
        // (compressPicType 1 leads to uploadVerifyPhotoToOos), and tapping the verify header opens
        // the camera.
        if (!ConfigValue.isNewAuthedRealPerson) {
            intent?.let {
                verifyPhotoPathLocal = it.getStringExtra("verifyPhotoPathLocal")!!
                LogUtil.d("真人认证-确认照片-上个页面认证照片参数：$verifyPhotoPathLocal")

                if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                    compressPicType = 1
                    compressorImage(verifyPhotoPathLocal)
                }
            }

            findViewById<FrameLayout>(R.id.fl_verify_header).setOnClickListener {
                openPhotoEvent(1)
            }

            findViewById<TextView>(R.id.sure_verify_button).setOnClickListener {
                AppUtils.setViewClickableTime(findViewById<TextView>(R.id.sure_verify_button), 1000)
                submitVerify(it)
            }

        }
        // CacheData is used directly; mUserData is only a local name for it.
        val mUserData = CacheData
        nowPhotoPath = mUserData.mAvatarReview
        LogUtil.d("真人认证-确认照片-当前头像远程地址：${nowPhotoPath}")

        if (!TextUtils.isEmpty(nowPhotoPath)) {
            GlideUtilNew.loadRound(
                findViewById<ImageView>(R.id.img_now),
                nowPhotoPath,
                GlideEnum.ALL,
                16,
                defaultImgResource
            )
        }

        if (!TextUtils.isEmpty(liveDetectPhoto)) {
            GlideUtilNew.loadRound(
                findViewById<ImageView>(R.id.img_verify),
                AppUtils.getCompletePath(liveDetectPhoto),
                GlideEnum.ALL,
                16,
                defaultImgResource
            )
        }

        // New flow submits right away with liveDetectPhoto, an empty avatar URL and no view; the
        // outcome arrives in uploadUserAuthDataSuccess or showError.
        if (ConfigValue.isNewAuthedRealPerson) {
            mPresenter.uploadUserAuthData(
                this,
                UploadUserAuthData(mUserData.mUserId, liveDetectPhoto, ""),
                null,
                nowPhotoPath
            )
        }

        // Clearing the path first means a later showError does not blame an avatar from an earlier
        // attempt if this pick is cancelled.
        findViewById<FrameLayout>(R.id.fl_now_header).setOnClickListener {
            currentIconLocalPath = ""
            openPhotoEvent(0)
        }
    }

    /**
     * 打开相册
     *
     * @param type ：0当前头像，1认证照片
     */
    private fun openPhotoEvent(type: Int) {
        LogUtil.d("-打开相册-类型：$type")
        // On devices where this check is true, the picker runs without its own compression;
        // compressorImage still compresses the result.
        val isHuanweiQ: Boolean = SettingUtil.isHuaweiQ()
        // Both branches launch only after PermissionXUtil checks camera and storage permissions;
        // any type other than 0 or 1 does nothing.
        when (type) {
            0 -> {
                // Single-image gallery pick; the result comes back in onActivityResult under 188,
                // and any exception while building the picker becomes a toast.
                PermissionXUtil.check(
                    this,
                    {
                        try {
                            PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(!isHuanweiQ)
                                .enableCrop(false)
                                .withAspectRatio(876, 1000)
                                .loadImageEngine(GlideEngine())
                                .loadCacheResourcesCallback(GlideCacheEngine())
                                .forResult(188)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast(this, this, "打开相册异常")
                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            1 -> {
                PermissionXUtil.check(
                    this,
                    {
                        // The camera screen returns the photo path in the "path" extra under
                        // request 909.
                        startActivityForResult(
                            Intent(this, CustomCameraActivity::class.java),
                            909
                        )
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 提交认证：请求比对接口
     */
    private fun submitVerify(clickView: View) {
        LogUtil.d("-提交认证：请求比对接口")
        // Checks run in order: an uploaded verify photo, then an avatar, then a repeat of the last
        // failed pair. For example, if showError stored "img/42_a.png" with avatar URL U and
        // neither has changed, the toast appears and no request is sent.
        if (TextUtils.isEmpty(verifyPhotoPathSubmit)) {
            showToast(this, this, "请上传认证照片")
            return
        }
        if (TextUtils.isEmpty(nowPhotoPath)) {
            showToast(this, this, "请上传当前头像")
            return
        }

        val mUserData = CacheData
        if (mUserData.verifyPhotoPathUrl == verifyPhotoPathSubmit && mUserData.nowPhotoPathUrl == nowPhotoPath) {
            showToast(this, this, "当前头像未检测到人脸，请更换头像")
            return
        }

        // The tapped view is disabled and handed to the presenter together with the request.
        clickView.isClickable = false
        mPresenter.uploadUserAuthData(
            this,
            UploadUserAuthData(mUserData.mUserId, verifyPhotoPathSubmit, nowPhotoPathServer),
            clickView,
            nowPhotoPath
        )
    }

    /**
     * 上传当前头像
     */
    fun uploadNowPhotoToOos(compressPath: String) {
        // Uploads under "img/" with a timestamp file name and file type 1. On success, the URL is
        // domain + "img/" + userId + "_" + fileName; for example, user 42 and file "1700.png" give
        // "<domain>img/42_1700.png".
        UploadUtils.upload(
            "img/",
            "${System.currentTimeMillis()}.png",
            compressPath,
            1,
            object :
                UploadListener {
                override fun uploadSuccess(
                    fileName: String,
                    fileType: Int
                ) {
                    LogUtil.d("-头像上传OOS成功:${fileName}")
                    nowPhotoPathServer =
                        DataUtil.getSourceDomain(this@RealPersonVerifySubmitActivity) + "img/" + CacheData.mUserId + "_" + fileName
                    // Both avatar fields now hold the same full URL, so the duplicate check in
                    // submitVerify compares against the new avatar.
                    nowPhotoPath = nowPhotoPathServer
                    val defaultImgResource = if (AppUtils.getMyGender() == 0) {
                        AppR.mipmap.iv_bg_round_girl  //圆角样式
                    } else {
                        AppR.mipmap.iv_bg_rect_boy //方形的样式
                    }
                    ZyBaseAgent.HANDLER.post {
                        GlideUtilNew.loadRound(
                            findViewById<ImageView>(R.id.img_now),
                            nowPhotoPath,
                            GlideEnum.ALL,
                            16,
                            defaultImgResource
                        )

                        isClickIcon = true
                        findViewById<TextView>(R.id.sure_verify_button).text = "确认无误"
                        findViewById<TextView>(R.id.txt_verify_warning).text = "请确认当前头像与脸部扫描结果都是您本人，否则将无法通过真人认证"
                        findViewById<TextView>(R.id.txt_verify_warning).setCompoundDrawables(null, null, null, null)

                        // Replaces the submitVerify listener from initPhotoView. From here on the
                        // button sends the uploaded verify photo (or liveDetectPhoto when there is
                        // none) with the new avatar URL, skips the empty and duplicate checks, and
                        // passes no view to the presenter.
                        findViewById<TextView>(R.id.sure_verify_button).setOnClickListener {
                            mPresenter.uploadUserAuthData(
                                this@RealPersonVerifySubmitActivity, UploadUserAuthData(
                                    CacheData.mUserId,
                                    verifyPhotoPathSubmit.ifEmpty { liveDetectPhoto },
                                    nowPhotoPath
                                ), null, nowPhotoPath
                            )
                        }
                    }
                }

                // On failure only a toast is shown; the avatar fields keep their previous values.
                override fun uploadFail(errMsg: String) {
                    showToast(
                        this@RealPersonVerifySubmitActivity,
                        this@RealPersonVerifySubmitActivity,
                        "头像上传失败"
                    )
                }

                // Progress is ignored.
                override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                }
            },
            this@RealPersonVerifySubmitActivity,
            CacheData.mUserId
        )
    }

    /**
     * 压缩图片
     */
    private fun compressorImage(filePath: String) {
        // Compression runs in GlobalScope, so the upload it triggers starts off the main thread;
        // the success callbacks therefore post their view changes through ZyBaseAgent.HANDLER. The
        // upload is chosen by compressPicType as read when compression was started.
        val type = compressPicType
        GlobalScope.launch {
            AppUtil.compressImage(filePath) {
                LogUtil.d(
                    TAG,
                    "-压缩前图片：" + filePath + "-压缩后图片：" + it + "-压缩状态：" + type
                )
                it?.let { file ->
                    when (type) {
                        0 -> uploadNowPhotoToOos(file.absolutePath)
                        1 -> uploadVerifyPhotoToOos(file.absolutePath)
                    }
                }
            }
        }
    }

    /*
      活体照片
     */
    fun uploadVerifyPhotoToOos(compressPath: String) {
        // Start time is kept only to log how long the upload took.
        val startTime = System.currentTimeMillis()
        LogUtil.e(TAG, "开始上传时间：" + startTime)
        /*
       认证照片上传
        */
        UploadUtils.upload(
            "img/",
            "${System.currentTimeMillis()}.png",
            compressPath,
            1,
            object : UploadListener {
                override fun uploadSuccess(
                    fileName: String,
                    fileType: Int
                ) {
                    LogUtil.d(
                        TAG,
                        "-认证照片上传OOS成功:${fileName}" + " -上传成功耗时 ${(System.currentTimeMillis() - startTime)}"
                    )
                    // Two forms of the same upload: the full URL for display, and the relative key
                    // for submission.
                    verifyPhotoPath =
                        DataUtil.getSourceDomain(this@RealPersonVerifySubmitActivity) + "img/" + CacheData.mUserId + "_" + fileName
                    verifyPhotoPathSubmit =
                        "img/" + CacheData.mUserId + "_" + fileName
                    LogUtil.d(
                        TAG,
                        "-认证照片拼接OOS成功:${verifyPhotoPath}" + " -提交的地址：${verifyPhotoPathSubmit}"
                    )

                    val defaultImgResource = if (AppUtils.getMyGender() == 0) {
                        AppR.mipmap.iv_bg_round_girl  //圆角样式
                    } else {
                        AppR.mipmap.iv_bg_rect_boy //方形的样式
                    }
                    ZyBaseAgent.HANDLER.post {
                        GlideUtilNew.loadRound(
                            findViewById<ImageView>(R.id.img_verify),
                            verifyPhotoPath,
                            GlideEnum.ALL,
                            16,
                            defaultImgResource
                        )
                    }
                    showToast(
                        this@RealPersonVerifySubmitActivity,
                        this@RealPersonVerifySubmitActivity,
                        "图片上传成功"
                    )
                }

                override fun uploadFail(errMsg: String) {
                    showToast(
                        this@RealPersonVerifySubmitActivity,
                        this@RealPersonVerifySubmitActivity,
                        "图片上传失败"
                    )
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                }
            },
            this@RealPersonVerifySubmitActivity,
            CacheData.mUserId
        )
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture leaves every path as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            LogUtil.d("-选择照片回调结果")
            when (requestCode) {
                188 -> {
                    // Only the first picked picture is used. If it is in failIconPathList, the
                    // warning is shown and the method returns before any upload.
                    val localMedia = PictureSelector.obtainMultipleResult(data)
                    val picPath = SettingUtil.getPicPath(localMedia)
                    LogUtil.d(TAG, "-选择照片回调结果 localMedia: " + localMedia + " picPath: " + picPath)
                    if (picPath.size != 0) {
                        val iconPath: String = picPath[0]
                        if (failIconPathList.contains(iconPath)) {
                            findViewById<TextView>(R.id.txt_verify_warning).text = "该照片与脸部扫描结果不一致，请重新更换本人照片"
                            findViewById<ImageView>(R.id.authedWarning).visible()
                            return
                        }
                        currentIconLocalPath = iconPath

                        if (!TextUtils.isEmpty(currentIconLocalPath)) {
                            // Must be set before compressorImage, because compressorImage reads it
                            // to pick the upload target.
                            compressPicType = 0
                            compressorImage(currentIconLocalPath)
                        }
                    }
                }

                909 -> {
                    //拍摄照片回调
                    val path: String =
                        data?.getStringExtra("path") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    LogUtil.d(TAG, "-拍照回调结果 path: " + path)
                    verifyPhotoPathLocal = path
                    // A new capture replaces the verify photo and goes through compression and
                    // upload again, with compressPicType set to 1.
                    if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                        compressPicType = 1
                        compressorImage(verifyPhotoPathLocal)
                    }
                }
            }
        }
    }


    //返回除去上面页到我的页
    private fun backLastActivity() {
        LogUtil.d("-回到原来：$fromActivity")

        val logic = HomePagePresenter(null)
        val event = EventFinishActivity("AuthedRealPersonActivity")
        EventBus.getDefault().post(event)

        val homeInitHelper = HomeInitHelper(logic)
        homeInitHelper.update {
            finish()
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing DailyRewardActivity to the front and clears the
     * activities above it; this page then finishes.
     */
    private fun jumpDailyRewardAt() {
        LogUtil.logLogic(TAG + "真人认证成功回到指定页--奖励页")
        val intent = Intent(this, DailyRewardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Same pattern as jumpDailyRewardAt, targeting VerifyCentrePage.
     */
    private fun jumpToVerifyCentrePage() {
        LogUtil.logLogic(TAG + "真人认证成功回到指定页--认证页")
        val intent = Intent(this, VerifyCentrePage::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun jumpToHomePage() {
        LogUtil.d("跳转首页 ${CacheData.showVerifyGirlDialog}")
        // Home navigation waits 1000 ms on the shared handler; this page is not finished here.
        ZyBaseAgent.HANDLER.postDelayed({
            MFGT.gotoHomeActivity(this)
        }, 1000)
    }

    private fun jumpToMinePage() {
        // Finishes the activity held in mActivity of a RealPersonVerifyActivity instance when it
        // is non-null, then opens the mine tab.
        val context: BaseActivity? = RealPersonVerifyActivity().mActivity
        if (context != null) {
            context.finish()
        }
        LogUtil.d("开始跳转我的页面")
        MFGT.gotoMineTabFra(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun start() {

    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }

    /**
     * Success hides the warning rows, shows the pass notice and removes the avatar click listener
     * so the avatar can no longer be changed. It also re-initialises home data and turns the
     * button into a back action; showVerifyGirlDialog is set for later screens.
     */
    override fun uploadUserAuthDataSuccess(
        code: Int,
        msg: String,
        dataRes: refreshHello2
    ) {
        CacheData.showVerifyGirlDialog = true
        LogUtil.d(TAG + "认证成功--")
        val authedHintTxt = findViewById<TextView>(R.id.txt_verify_warning)
        authedHintTxt?.gone()

        val verifyPassRemind = findViewById<LinearLayout>(R.id.verifyPassRemind)
        verifyPassRemind?.visible()

        val authedUpdateIconBg = findViewById<LinearLayout>(R.id.authedUpdateIconBg)
        authedUpdateIconBg.gone()

        val authedRealWarningParent = findViewById<LinearLayout>(R.id.authedRealWarningParent)
        authedRealWarningParent.gone()

        val authedWarning = findViewById<ImageView>(R.id.authedWarning)
        authedWarning.gone()

        findViewById<FrameLayout>(R.id.fl_now_header).setOnClickListener(null)
        val mHomePagePresenter = HomePagePresenter(null)
        with(HomeInitHelper(mHomePagePresenter)) {
            this.init()
        }

        findViewById<TextView>(R.id.sure_verify_button).text = "我知道了"
        findViewById<TextView>(R.id.sure_verify_button).setOnClickListener {
            backLastActivity()
        }
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {
        //设置联系方式成功回调
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * A rejected avatar path is recorded once and cleared, and the server message is shown. The
     * submitted pair is stored in CacheData so submitVerify can refuse an unchanged resubmission,
     * and the button now leads back.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        if (!TextUtils.isEmpty(currentIconLocalPath) && !failIconPathList.contains(currentIconLocalPath)) {
            failIconPathList.add(currentIconLocalPath)
            currentIconLocalPath = ""
        }

        findViewById<TextView>(R.id.txt_verify_warning).text = msg
        findViewById<ImageView>(R.id.authedWarning).visible()
        findViewById<TextView>(R.id.sure_verify_button).text = "我知道了"
        CacheData.verifyPhotoPathUrl = verifyPhotoPathSubmit
        CacheData.nowPhotoPathUrl = nowPhotoPath
        findViewById<TextView>(R.id.sure_verify_button).setOnClickListener {
            backLastActivity()
        }
    }


    /**
     * The super call runs first and backLastActivity then posts the finish event and refreshes
     * home data.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }
}
