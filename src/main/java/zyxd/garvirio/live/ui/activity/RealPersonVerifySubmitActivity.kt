/*
 * Lets a user confirm two photos for real-person verification: a newly taken verification photo
 * and the current avatar. Each photo is compressed and uploaded to object storage before it can be
 * submitted. Three sources feed compressorImage: a path passed in by the previous screen, an
 * avatar re-picked from the gallery (request 188) and a new shot from CustomCameraActivity
 * (request 909). Its type flag sends the compressed file to uploadVerifyPhotoToOos or
 * uploadNowPhotoToOos, whose callbacks fill the path fields that submitVerify checks and sends to
 * the presenter. The presenter answers through showError, which saves the rejected pair so it is
 * refused next time, or through uploadUserAuthDataSuccess, which marks the user verified and
 * navigates to the screen named by the fromActivity extra.
 */
package zyxd.garvirio.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.permission.helper.request.core.PermissionRequester
import com.garvirio.baselibrary.bean.TaskInfoResponds
import com.garvirio.baselibrary.bean.UploadUserAuthData
import com.garvirio.baselibrary.bean.refreshHello2
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideCacheEngine
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideEnum
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.ToastUtil
import com.garvirio.baselibrary.utils.ZyBaseAgent

import java.io.File

import kotlinx.android.synthetic.main.activity_real_person_verify_submit.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.manager.HomePageManager
import zyxd.garvirio.live.mvp.contract.ContactDetailsContract
import zyxd.garvirio.live.mvp.presenter.DailyRewardPresenter
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.UploadCallback
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.AppConfigUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.Navigator

/**
 * Implements ContactDetailsContract.View2 so DailyRewardPresenter can report the outcome of
 * uploadUserAuth through showError or uploadUserAuthDataSuccess. Views are reached through the
 * Kotlin synthetic import of the layout.
 */
class RealPersonVerifySubmitActivity : BaseActivity(), ContactDetailsContract.View2 {

    override fun attachLayoutRes(): Int = R.layout.activity_real_person_verify_submit

    private val TAG = "真人认证-确认无误页"


    //本地地址
    private var verifyPhotoPathLocal = ""

    //OOS地址
    private var verifyPhotoPath = ""

    //提交后台的地址
    private var verifyPhotoPathSubmit = ""

    //当前头像地址
    private var nowPhotoPath = ""

    //代表不知道点击了哪个上传头像按钮
    //0 代表当前选中了当前头像
    //1 代表当前选中了上传照片
    private var compressPicType = 0

    //上一个页面
    private var fromActivity = ""

    override fun initData() {
        // mPresenter is lazy, so this line also creates the presenter. Attaching the view here,
        // before any submit is possible, lets later results come back to this activity.
        mPresenter.attachView(this)
    }

    override fun initView() {

        initBackView()
        initPhotoView()

    }

    private fun initBackView() {
        if (intent != null) {
            // The launching intent must carry a fromActivity string, because a missing extra makes
            // !! throw. backLastActivity later switches on this value, and any unknown value falls
            // back to home.
            fromActivity = intent.getStringExtra("fromActivity")!!
        }

        TitleBarUtil.setTitleBar(this, "确认照片", 0, false) {
            finish()
        }
    }

    private fun initPhotoView() {

        //提交的照片
        if (intent != null) {
            // verifyPhotoPathLocal is required in the same way. An empty string is allowed: it
            // skips the first compress and upload and leaves verifyPhotoPathSubmit empty until the
            // user takes a new photo.
            verifyPhotoPathLocal = intent.getStringExtra("verifyPhotoPathLocal")!!
            LogUtil.d("真人认证-确认照片-上个页面认证照片参数：$verifyPhotoPathLocal")
            //直接显示
            if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                compressPicType = 1
                compressorImage(verifyPhotoPathLocal)
            }
        }

        //当前头像
        nowPhotoPath = UserConfig.getUserAvatar()
        LogUtil.d("真人认证-确认照片-当前头像远程地址：$nowPhotoPath")
        // The avatar starts as the remote URL from UserConfig and is only displayed here.
        // nowPhotoPathServer stays empty until the user re-picks the avatar.
        if (!TextUtils.isEmpty(nowPhotoPath)) {
            GlideUtilNew.loadRound(img_now, nowPhotoPath, GlideEnum.ALL, 8, R.mipmap.bs_default_girl_icon)
        }

        //重新选择当前头像
        fl_now_header.setOnClickListener {
            openPhotoEvent(0)
        }
        //重新选择认证照片
        fl_verify_header.setOnClickListener {
            openPhotoEvent(1)
        }

        //提交
        sure_verify_button.setOnClickListener {
            // Blocks repeat taps for 1000 ms. submitVerify also makes the button unclickable once
            // it actually sends a request.
            AppUtils.setViewClickableTime(sure_verify_button, 1000)
            submitVerify(it)
        }
    }

    /**
     * 改变照片
     */
    private fun openPhotoEvent(type: Int) {
        LogUtil.d("-打开相册-类型：$type")

        // Read once per tap and captured by the permission callback below, which passes it negated
        // into the gallery builder.
        val isCompress = ErrorHandler.shouldCompress()

        when (type) {
            //当前头像
            0 -> {
                // Type 0 re-picks the avatar from the gallery. The pick comes back to
                // onActivityResult under request code 188.
                PermissionRequester.request(
                    this,
                    {
                        // Any exception while building or launching the selector is caught and
                        // shown as a toast, so it does not escape to the permission helper.
                        try {
                            PictureSelector.create(this)
                                .a(com.luck.picture.lib.config.a_2.b())
                                .b(GlideEngine())
                                .c(1)
                                .g(!isCompress) //是否显示拍照按钮 true or false
                                .b(false) //是否开启点击声音 true or false
                                //设置自定义裁剪尺寸
                                .a(876, 1000)
                                .a(GlideEngine()) //外部传入图片加载引擎，必传项
                                .a(GlideCacheEngine()) // 相册页 启动缓存比对
                                .n(188) // 结果回调onActivityResult code
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil3.showToast(this, this, "打开相册异常")
                        }
                    },
                    android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            }
            //上传照片
            1 -> {
                // Type 1 retakes the verification photo with CustomCameraActivity, which returns
                // its path extra under request code 909. Both branches run only after the camera
                // and storage permissions are granted.
                PermissionRequester.request(this, {
                    val intent = Intent(this, CustomCameraActivity::class.java)
                    startActivityForResult(intent, 909)
                }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

            }
        }
    }

    /**
     * 提交认证
     */
    private fun submitVerify(view: View) {
        LogUtil.d("-提交认证：请求比对接口")
        // The checks run in order, and the first failure shows a toast and returns: no uploaded
        // verification photo, then no avatar, then a pair identical to the one showError saved
        // after the last rejection. For example, submitting the same photos again after a
        // rejection hits the third case until either photo is uploaded again, because each upload
        // gets a new name.
        when {
            TextUtils.isEmpty(verifyPhotoPathSubmit) -> {
                //提示上传认证照片
                ToastUtil3.showToast(this, this, "请上传认证照片")
                return
            }
            TextUtils.isEmpty(nowPhotoPath) -> {
                //提示上传当前头像
                ToastUtil3.showToast(this, this, "请上传当前头像")
                return
            }
            UserConfig.getSavedVerifyPhotoPath() == verifyPhotoPathSubmit && UserConfig.getSavedNowPhotoPath() == nowPhotoPath -> {
                //提示当前头像是否未检测到人脸，请更换头像（此时不允许提交认证）
                ToastUtil3.showToast(this, this, "当前头像未检测到人脸，请更换头像")
                return
            }
        }
        // Stops further taps while the request is sent. The same view is passed to uploadUserAuth.
        view.isClickable = false
        //请求比对接口
        mPresenter.uploadUserAuth(this, UploadUserAuthData(UserConfig.getUserId(), verifyPhotoPathSubmit, nowPhotoPathServer), view, nowPhotoPath)
    }

    /**
     * Full URL of the avatar uploaded from this page, sent as the avatar field of
     * UploadUserAuthData. It stays empty if the avatar was never re-picked here.
     */
    private var nowPhotoPathServer = ""
    private fun uploadNowPhotoToOos(filePath: String) {

        val uploadCallback = object : UploadCallback {
            override fun uploadSuccess(fileName: String, endTime: Int) {
                LogUtil.d("-头像上传OOS成功:$fileName")
                // The URL is built as image base URL + "img/" + userId + "_" + fileName. For
                // example, user 42 and file 123.png give <base>img/42_123.png.
                nowPhotoPathServer = AppConfigUtil.getImgBaseUrl(this@RealPersonVerifySubmitActivity) + "img/" + UserConfig.getUserId() + "_" + fileName
                // nowPhotoPath is overwritten with the same URL, so submitVerify and showError
                // compare and save the uploaded avatar rather than the original one.
                nowPhotoPath = nowPhotoPathServer
                // The upload starts from a GlobalScope coroutine, so the image load is posted
                // through ZyBaseAgent.HANDLER instead of touching img_now directly.
                ZyBaseAgent.HANDLER.post {
                    GlideUtilNew.loadRound(img_now, nowPhotoPath, GlideEnum.ALL, 8, R.mipmap.bs_iv_bg_round_girl)
                }
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil3.showToast(this@RealPersonVerifySubmitActivity, this@RealPersonVerifySubmitActivity, "头像上传失败")
            }

            override fun uploadProgress(current: Long, total: Long) {

            }
        }

        // Each upload gets a fresh .png name under img/, built from the current time in
        // milliseconds.
        FileUploader.upload(
            "img/",
            System.currentTimeMillis().toString() + ".png",
            filePath, 1, uploadCallback, this, UserConfig.getUserId()
        )
    }

    private fun compressorImage(filePath: String) {
        val type = compressPicType
        // Compression runs in GlobalScope, which is not tied to the activity's lifecycle. Its
        // callback starts the upload directly.
        GlobalScope.launch {
            TitleBarUtil.compressImage(this@RealPersonVerifySubmitActivity, filePath) { file: File? ->
                LogUtil.d(TAG, "-压缩前图片：" + filePath + "-压缩后图片：" + file + "-压缩状态：" + type)
                // When the compressed file is null, no upload starts and the previous paths stay
                // unchanged.
                file?.let {
                    // compressPicType is read when compression starts. Every caller sets it just
                    // before calling compressorImage, and 0 or 1 picks which upload receives the
                    // file.
                    when (type) {
                        0 -> {
                            val filePathNow = file.getAbsolutePath()
                            uploadNowPhotoToOos(filePathNow)
                        }
                        1 -> {
                            var filePathVerify = file.getAbsolutePath()
                            uploadVerifyPhotoToOos(filePathVerify)
                        }
                    }

                }
            }
        }

    }

    private fun uploadVerifyPhotoToOos(filePath: String) {

        // Used only to log how long the upload took.
        val startTime = System.currentTimeMillis()

        LogUtil.e(TAG, "开始上传时间：$startTime")

        val uploadCallback = object : UploadCallback {
            override fun uploadSuccess(fileName: String, endTime: Int) {
                LogUtil.d(TAG, "-认证照片上传OOS成功:$fileName -上传成功耗时 ${System.currentTimeMillis() - startTime}")
                verifyPhotoPath = AppConfigUtil.getImgBaseUrl(this@RealPersonVerifySubmitActivity) + "img/" + UserConfig.getUserId() + "_" + fileName
                // Unlike the avatar, the verification photo is submitted as a relative key,
                // img/userId_fileName. The full URL in verifyPhotoPath is used only for display.
                verifyPhotoPathSubmit = "img/" + UserConfig.getUserId() + "_" + fileName

                LogUtil.d(TAG, "-认证照片拼接OOS成功:$verifyPhotoPath -提交的地址：$verifyPhotoPathSubmit")

                ZyBaseAgent.HANDLER.post {
                    GlideUtilNew.loadRound(img_verify, verifyPhotoPath, GlideEnum.ALL, 8, R.mipmap.bs_iv_bg_round_girl)
                }
                ToastUtil3.showToast(this@RealPersonVerifySubmitActivity, this@RealPersonVerifySubmitActivity, "图片上传成功")
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil3.showToast(this@RealPersonVerifySubmitActivity, this@RealPersonVerifySubmitActivity, "图片上传失败")
            }

            override fun uploadProgress(current: Long, total: Long) {

            }
        }

        FileUploader.upload(
            "img/",
            System.currentTimeMillis().toString() + ".png",
            filePath, 1, uploadCallback, this, UserConfig.getUserId()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, which keeps the current photos and paths.
        if (resultCode != Activity.RESULT_OK) return
        LogUtil.d("-选择照片回调结果")
        when (requestCode) {
            //跳转相册，获取选择图片
            188 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val picturePaths = ErrorHandler.getPicturePaths(selectList)
                LogUtil.d(TAG, "-选择照片回调结果 localMedia: $selectList picPath: $picturePaths")
                // An empty selection returns early; otherwise only the first path is compressed
                // and uploaded.
                if (picturePaths.isEmpty()) return
                val picPath = picturePaths[0]
                if (!TextUtils.isEmpty(picPath)) {
                    //直接显示
                    compressPicType = 0
                    compressorImage(picPath)
                }

            }

            //输出照片
            909 -> {
                // The camera screen must return a path extra, because the cast to String throws if
                // data or the extra is null.
                val path = data?.getStringExtra("path") as String //拿回刚场景传输照片path
                LogUtil.d(TAG, "-拍照回调结果 path: $path")
                // The new local path replaces the one from the launching intent; its upload then
                // overwrites verifyPhotoPathSubmit.
                verifyPhotoPathLocal = path

                //直接显示
                if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                    compressPicType = 1
                    compressorImage(verifyPhotoPathLocal)
                }
            }
        }
    }

    /**
     * 跳转指定页面
     */
    private fun backLastActivity() {
        LogUtil.d("-回到原来：$fromActivity")
        //跳转指定页面
        when (fromActivity) {
            "HomeActivity" -> jumpToHomePage()//跳转首页
            "VerifyCentrePage" -> jumpToVerifyCentrePage()//认证中心
            "MyInComeActivity" -> jumpToMinePage()//我的 收入
            "DailyRewardActivity" -> jumpDailyRewardAt()//奖励页
            else -> jumpToHomePage()//首页
        }


    }

    private fun jumpDailyRewardAt() {
        LogUtil.logLogic("${TAG}真人认证成功回到指定页--奖励页")
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing DailyRewardActivity by removing the
        // screens above it, and this page then finishes.
        val intent = Intent(this, DailyRewardActivity::class.java)
        // 清除任务栈中目标页面之上的页面
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun jumpToVerifyCentrePage() {
        LogUtil.logLogic("${TAG}真人认证成功回到指定页--认证页")
        // Same clear-top return as the reward page, this time to VerifyCentrePage.
        val intent = Intent(this, VerifyCentrePage::class.java)
        // 清除任务栈中目标页面之上的页面
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * 跳转首页
     */
    private fun jumpToHomePage() {
        //跳转到首页
        LogUtil.d("跳转首页 ${UserConfig.getJumpHomeFlag()}")
        // Unlike the other jumps, this one waits 1000 ms on the handler and does not call
        // finish().
        ZyBaseAgent.HANDLER.postDelayed({
            Navigator.jumpToHome(this@RealPersonVerifySubmitActivity)
        }, 1000)
    }

    /**
     * 跳转我的页面
     */
    private fun jumpToMinePage() {
        //关闭认证页面
        RealPersonVerifyActivity().mActivity?.finish()
        //跳转我的界面
        LogUtil.d("开始跳转我的页面")
        // Switches the home page to tab index 3 and then finishes this page.
        HomePageManager().jumpToTab(3)
        finish()

    }
    override fun onResume() {
        super.onResume()
    }

    override fun start() {

    }

    //-----------------------------------------------------------------MVP--------------------------------------------------------------------------------------------------

    private val mPresenter: DailyRewardPresenter by lazy {
        // Created on first access, which is the attachView call in initData.
        DailyRewardPresenter()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Every error is handled as a face-detection failure, whatever errorMsg and requestCode are:
     * it shows the fixed warning with its icon and saves the current pair so submitVerify refuses
     * that same pair.
     */
    override fun showError(errorMsg: Int, requestCode: Int, msg: String) {
        //刷新状态为提示
        val imageWarn: Drawable = resources.getDrawable(R.mipmap.e_real_person_verify_warn)
        // / 这一步必须要做,否则不会显示.
        imageWarn.setBounds(0, 0, imageWarn.minimumWidth, imageWarn.minimumHeight)

        txt_verify_warning.setText("当前头像未检测到人脸，请更换头像")
        txt_verify_warning.setCompoundDrawables(imageWarn, null, null, null)

        //保存验证失败的地址
        UserConfig.setSavedVerifyPhotoPath(verifyPhotoPathSubmit)
        // nowPhotoPath holds the uploaded URL if the avatar was re-picked, and otherwise the
        // original UserConfig avatar.
        UserConfig.setSavedNowPhotoPath(nowPhotoPath)

        // The server message is shown as a toast alongside the fixed warning text.
        ToastUtil.showToast(msg)
    }

    /**
     * Left empty, because this page only uses the result of uploadUserAuth.
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
    }

    /**
     * Marks the user as verified locally before navigating. The reward check only changes what is
     * logged, since both branches call backLastActivity.
     */
    override fun uploadUserAuthDataSuccess(errorMsg: Int, msg: String, dataRes: refreshHello2) {
        UserConfig.setRealPersonVerified(true)
        ToastUtil3.showToast(this, this, "认证成功")
        LogUtil.d("${TAG}认证成功--")
        if (dataRes.a > 0 && !TextUtils.isEmpty(dataRes.b)) {
            LogUtil.d("${TAG}认证成功--有奖励")
            backLastActivity()

        } else {
            //跳转指定页面
            backLastActivity()

        }


    }

    override fun setContactDetailsSuccess(errorMsg: Int, msg: String) {

    }
}
