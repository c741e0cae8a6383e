/*
 * Runs the video verification screen: the status extra decides whether the upload form or an
 * approved or approving panel is shown. The form collects one picture and one video through
 * PictureSelector, but only after camera and storage permissions are granted. Submitting starts a
 * chain of callbacks: the picture is compressed and uploaded with flag 1, then uploadSuccess
 * copies and uploads the video with flag 2, and the second uploadSuccess sends both results to
 * ApprovePresenter. mSelectPicPath and mSelectVideoPath are shared along the chain, first holding
 * the picked local paths and then the names the uploader reports. approveSuccess or showError
 * closes the screen, while uploadFail re-enables the commit button for another try.
 */
package zyxd.garvirio.live.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.luck.picture.lib.PictureSelector
import com.permissions.runtime.request.helper.PermissionUtils
import com.garvirio.baselibrary.bean.AnchorApprove
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.videocompressor.VideoCompress
import java.io.File
import kotlinx.android.synthetic.main.activity_video_sure.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.callback.BackClickListener
import zyxd.garvirio.live.data.UserConfig
import zyxd.garvirio.live.mvp.contract.ApproveContract
import zyxd.garvirio.live.mvp.presenter.ApprovePresenter
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileCopier
import zyxd.garvirio.live.utils.FileSizeUtil
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.UploadCallback

/**
 * 视频验证
 */
class VideoSureActivity : BaseActivity(), ApproveContract.ApproveView, UploadCallback {
    private val TAG = "VideoSureActivity"

    /**
     * Created on first use; initView attaches this activity as its view before any submit can
     * reach it.
     */
    private val mPresenter by lazy { ApprovePresenter() }

    /**
     * Empty until a picture is picked, and the commit button refuses to start while it is empty;
     * after the picture upload succeeds it holds the name passed to uploadSuccess instead of the
     * local path.
     */
    private var mSelectPicPath = "" //图片路径

    /**
     * Set from the video pick result and later replaced by the name passed to uploadSuccess with
     * flag 2, which is what submitApprove sends.
     */
    private var mSelectVideoPath = "" //视频压缩路径

    /**
     * Created once per activity and shared by both pick buttons.
     */
    private val mFileSelect by lazy { PictureSelector.create(this) }

    private var uploadSuccessNum = 2

    private var isCompressing = 0  /*是否正在压缩 0 初始 1 压缩完成 2 压缩失败 3 处理完成*/

    override fun attachLayoutRes() = R.layout.activity_video_sure

    override fun initData() {}

    /**
     * Status 0 shows the upload form and commit button, 1 shows only the approved panel and 2 only
     * the approving panel; a missing extra defaults to 0, and any other value leaves the
     * visibilities as the layout declares them.
     */
    override fun initView() {
        mPresenter.attachView(this)
        initClickListener()
        when (intent.getIntExtra("user_status", 0)) {
            0 -> {
                layout_add_data.visibility = View.VISIBLE
                btn_commit.visibility = View.VISIBLE
                layout_approved.visibility = View.GONE
                layout_approving.visibility = View.GONE
            }
            1 -> {
                layout_add_data.visibility = View.GONE
                btn_commit.visibility = View.GONE
                layout_approved.visibility = View.VISIBLE
                layout_approving.visibility = View.GONE
            }
            2 -> {
                layout_add_data.visibility = View.GONE
                btn_commit.visibility = View.GONE
                layout_approved.visibility = View.GONE
                layout_approving.visibility = View.VISIBLE
            }
        }
        initBackView()
    }

    override fun start() {}

    private fun initClickListener() {
        // The selector is opened only inside the permission-granted callback; the 188 used here is
        // the number onActivityResult handles as the picture result.
        btn_upload_pic.setOnClickListener {
            PermissionUtils.request(this@VideoSureActivity, { //权限获取成功的回调
                mFileSelect
                        .a(com.luck.picture.lib.config.a_2.b())
                        .c(1)
                        .b(GlideEngine())
                        .n(188)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }

        // The 909 used here is the number matched by the video branch of onActivityResult.
        btn_upload_video.setOnClickListener {
            PermissionUtils.request(this@VideoSureActivity, { //权限获取成功的回调
                mFileSelect
                        .b(com.luck.picture.lib.config.a_2.c())
                        .j(15)
                        .g(1)
                        .n(909)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Both files must be picked before anything starts; the button is then made unclickable
        // while the upload chain runs, and only uploadFail makes it clickable again.
        btn_commit.setOnClickListener {
            if (TextUtils.isEmpty(mSelectPicPath)) {
                ToastUtil3.show(this, this, getString(R.string.upload_one_image))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mSelectVideoPath)) {
                ToastUtil3.show(this, this, getString(R.string.upload_one_video))
                return@setOnClickListener
            }
            uploadSuccessNum = 2
            showLoading()

            // The current time in milliseconds becomes the image file name, so a value such as
            // 123456 is uploaded as 123456.png under approve_img/.
            compressorImage(mSelectPicPath, "${System.currentTimeMillis()}")
            btn_commit.isClickable = false
        }
        initBackView()

    }

    private fun initBackView() {

        val showSkip = intent.getBooleanExtra("showSkip", true)
        // The title bar's back action only finishes this activity.
        TitleBarUtil.setup(this, "视频认证", 0, false) {
            backLastActivity()
        }
    }

    private fun onBackViewClick(q1: BackClickListener) {
        if (q1 == BackClickListener.TOP_VIEW_RIGHT_ICON) {
            TitleBarUtil.trackEvent(this, "click_JumpOverBT_InVideoCertificationPage")
            Navigator.openHome(this)
        } else {
            backLastActivity()
        }
    }

    /**
     * Compression runs inside a GlobalScope coroutine; a compressed file is uploaded with flag 1,
     * which routes its success to the picture branch of uploadSuccess, while a null result goes
     * straight to uploadFail.
     */
    private fun compressorImage(path: String, fileName: String) {
        GlobalScope.launch {
            TitleBarUtil.compressImage(this@VideoSureActivity, path) { f2 ->
                if (f2 != null) {
                    FileUploader.upload("approve_img/", "$fileName.png", f2.absolutePath, 1,
                            this@VideoSureActivity, this@VideoSureActivity,
                            UserConfig.userManager.getUserId()
                    )
                } else {
                    uploadFail("图片压缩失败")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, so the previous selection and its preview stay.
        if (resultCode == RESULT_OK) { // 图片选择结果回调
            when (requestCode) {
                // Only the first selected path is kept; an empty list returns early and leaves the
                // earlier picture unchanged.
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val selPhotoLis = ErrorHandler.toPaths(selectList)
                    if (selPhotoLis.size == 0)
                        return
                    mSelectPicPath = selPhotoLis[0]
                    loadImg(iv_pic, mSelectPicPath)
                }
                // Same rule as the picture branch: the first path replaces the video and its
                // preview, an empty list changes nothing.
                909 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val selPhotoLis = ErrorHandler.toPaths(selectList)
                    if (selPhotoLis.size > 0) {
                        mSelectVideoPath = selPhotoLis[0]
                        loadImg(iv_video, mSelectVideoPath)
                    }
                }
            }
        }
    }

    /**
     * Uses the app's external cache directory when external storage is mounted or not removable,
     * otherwise the internal cache, then appends fileName as a subdirectory; for fileName video
     * the result is that cache path followed by /video.
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {
        var cachePath: String?
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            //如果SD卡可用或者外存不可被移除，那么cachePath设置sd卡中
            cachePath = context.externalCacheDir?.path
        } else {
            //上述条件不符合，将内外存中的地址设置为/data/data/包名/cache
            cachePath = context.cacheDir.path
        }
        cachePath += "/" + fileName
        val file = File(cachePath)
        // The directory and any missing parents are created only when the path does not exist yet.
        if (!file.exists()) {
            val sucess = file.mkdirs()
        }
        Log.i(TAG, "path=" + file.absolutePath)
        return file.absolutePath
    }

    private fun compressorVideo(fileName: String, path: String) {
        val newPath = "${getPublickDiskCacheDir(this, "video")}${File.separator}${fileName}.mp4"
        Log.i("compressVideo", "未压缩前大小 = $path")
        Log.i("compressVideo", "未压缩前大小 = " + FileSizeUtil.sizeOf(path, 3))
        val mVideoCompressTask = VideoCompress.compressVideoLow(
                path,
                newPath,
                object : VideoCompress.CompressListener {
                    override fun onStart() {
                        //压缩开始前调用，可以在方法中启动一个 ProgressBar (加载框) 并显示
                        isCompressing = 0
                    }

                    override fun onSuccess() {
                        mSelectVideoPath = newPath
                        if (isCompressing == 3) {
                            hideLoading()
                            runOnUiThread {

                                layout_progress.visibility = View.VISIBLE
                            }
                            FileUploader.upload(
                                    "approve_video/",
                                    System.currentTimeMillis().toString() + ".mp4",
                                    mSelectVideoPath,
                                    2,
                                    this@VideoSureActivity,
                                    this@VideoSureActivity,
                                    UserConfig.userManager.getUserId()
                            )
                        }else{
                            isCompressing = 1
                        }
                        Log.i("压缩进度", "onSuccess()")
                        Log.i("compressVideo", "压缩后大小 = " + FileSizeUtil.sizeOf(newPath, 3))
                    }

                    override fun onFail() {
                        //当压缩过程出现问题时调用
                        isCompressing = 2
                    }

                    override fun onProgress(percent: Float) {
                        //压缩过程中调用，可以给前台 ProgressBar 进行进度赋值
                        Log.i("压缩进度", "percent = $percent")
                    }
                })
    }

    /**
     * Sets the user's approve status to 2, the same number for which initView shows the approving
     * panel, shows a confirmation and the server reply as toasts, and closes the screen.
     */
    override fun approveSuccess(any: Any) {
        LogUtil.d("视频认证结果成功：$any")
        ToastUtil3.show(this, this, "视频认证信息已提交")
        UserConfig.userManager.setApproveStatus(2)
        ToastUtil3.show(this, this, any.toString())
        backLastActivity()
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Any presenter failure requests finish before ErrorHandler.handle gets the code and message,
     * so the user does not stay on the form to retry.
     */
    override fun showError(code: Int, subCode: Int, msg: String) {
        ToastUtil3.show(this, this, msg)
        LogUtil.d("视频认证结果失败: code= $code--msg= $msg")
        backLastActivity()
        ErrorHandler.handle(code, subCode, this, msg)
    }

    private fun backLastActivity() {
            finish()
    }


    /**
     * The flag given to FileUploader.upload selects the step: 1 ends the picture upload and starts
     * the video, 2 ends the video upload and submits the request; fileName replaces the matching
     * local path each time.
     */
    override fun uploadSuccess(fileName: String, flag: Int) {
        when (flag) {
            1 -> {
                mSelectPicPath = fileName
                Log.i(TAG, "当前时间：" + System.currentTimeMillis() + mSelectVideoPath)
                // The video is copied into a "compressVideo" location first and the copy is
                // uploaded; a null copy fails the upload.
                FileCopier.copy(this, "compressVideo", mSelectVideoPath) {
                    if (it != null) {
                        FileUploader.upload(
                                "approve_video/",
                                System.currentTimeMillis().toString() + ".mp4",
                                it.toString(),
                                2,
                                this,
                                this,
                                UserConfig.userManager.getUserId()
                        )
                    } else {
                        uploadFail("视频压缩失败")
                    }
                }
                // The loading dialog gives way to the progress layout, which uploadProgress fills
                // while the video is sent.
                hideLoading()
                runOnUiThread {
                    layout_progress.visibility = View.VISIBLE
                }
                isCompressing = 3
            }
            // mSelectPicPath already holds the picture's uploaded name here, because the video
            // upload is only started from the flag 1 branch.
            2 -> {
                Log.i(TAG, "消耗时间：" + System.currentTimeMillis())
                LogUtil.d("视频认证上传成功")
                mSelectVideoPath = fileName
                runOnUiThread {
                    layout_progress.visibility = View.GONE
                }
                // The presenter answers through approveSuccess or showError, both of which close
                // the screen.
                mPresenter.submitApprove(AnchorApprove(UserConfig.userManager.getUserId(), mSelectPicPath, mSelectVideoPath))
            }
        }
    }

    /**
     * Reached from a failed image compression, a null video copy or the uploader; view changes go
     * through runOnUiThread because a caller such as compressorImage's coroutine can run off the
     * main thread.
     */
    override fun uploadFail(errMsg: String) {
        ToastUtil3.show(this, this, errMsg)
        hideLoading()
        runOnUiThread {
            btn_commit.isClickable = true
            layout_progress.visibility = View.GONE
        }
    }

    override fun uploadProgress(progress: Long, total: Long) {
        runOnUiThread {
            // Computed in Long before narrowing to Int, so large byte counts do not overflow; for
            // example 512 of 2048 gives 51200 / 2048 = 25.
            val p = (progress * 100 / total).toInt()
            Log.i(TAG, "progress=$p")
            progress_view.setProgress(p)
        }
    }
    private fun loadImg(img: ImageView, res: String) {//加载图片
        // GlideUtilNew.load is used when getMyGender returns 0, and loadIcon for every other
        // value.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(img, res)
        } else {
            GlideUtilNew.loadIcon(img, res)
        }
    }
}
