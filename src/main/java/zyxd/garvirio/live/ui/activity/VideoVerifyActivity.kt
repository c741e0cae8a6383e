/*
 * Collects one picked image and one picked video for a verification request, uploads both through
 * FileUploader and then submits the two uploaded names through ApprovePresenter. Video compression
 * starts as soon as a video is picked, while image compression and upload start only on submit.
 * The two jobs meet through isCompressing, which is guarded by a lock on the activity: whichever
 * finishes second, the cover upload or the video compression, starts the video upload. The type
 * passed to FileUploader (1 for the image, 2 for the video) chooses the uploadSuccess branch, and
 * the video branch ends in the final submit.
 */
package zyxd.garvirio.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.g.a.a.a.a_2
import com.luck.picture.lib.d_2
import com.garvirio.baselibrary.bean.AnchorApprove
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.videocompressor.VideoCompress

import java.io.File

import kotlinx.android.synthetic.main.activity_video_verify.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.mvp.contract.ApproveContract
import zyxd.garvirio.live.mvp.presenter.ApprovePresenter
import zyxd.garvirio.live.ui.view.VideoIdentificationView
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileSizeUtil
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.MyCircleProgressView
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.UploadCallback

/**
 * 视频认证页面
 */
class VideoVerifyActivity : BaseActivity(), ApproveContract.ApproveView, UploadCallback {

    private val TAG = "VideoVerifyActivity"

    /**
     * Created on first use, attached in initView and used only for the final submit after both
     * uploads succeed.
     */
    private val mPresenter by lazy { ApprovePresenter() }

    /**
     * Local paths taken from picker results. submitEvent refuses to start while either is empty.
     */
    private var mSelectPicPath = ""
    private var mSelectVideoPath = ""
    /**
     * Uploaded image name reported back by FileUploader. It is kept until the video upload
     * succeeds, because the submit needs both names.
     */
    private var mPicName = ""
    private val mFileSelect by lazy { d_2.a(this) }

    override fun initView() {
        mPresenter.attachView(this)
        // The content view reports taps as codes: 1 closes, 2 picks the image, 3 picks the video
        // and 4 submits. Any other code does nothing.
        contentView.setCallback { type ->
            when (type) {
                1 -> finish()
                2 -> picEvent()
                3 -> videoEven()
                4 -> submitEvent()
            }
        }
    }

    // 上传图片
    private var uploadSuccessNum = 2

    private fun picEvent() {

        // The picker lambda runs behind the camera and storage permissions. 188 is the number
        // onActivityResult matches for the image result.
        a_2.a(
            this,
            { mFileSelect.a(com.luck.picture.lib.config.a_2.b()).c(1).b(GlideEngine()).n(188) },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    }

    // 上传视频
    private fun videoEven() {

        // Same permission pair as the image picker. 909 is the number onActivityResult matches for
        // the video result.
        a_2.a(
            this, { mFileSelect.b(com.luck.picture.lib.config.a_2.c()).j(15).g(1).n(909) },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Only the image is compressed here, because video compression already began when the video
     * was picked.
     */
    private fun submitEvent() {
        if (TextUtils.isEmpty(mSelectPicPath)) {
            ToastUtil3.showToast(this, this, getString(R.string.upload_one_image))
            return
        }

        if (TextUtils.isEmpty(mSelectVideoPath)) {
            ToastUtil3.showToast(this, this, getString(R.string.upload_one_video))
            return
        }
        // 上传封面
        uploadSuccessNum = 2
        // The dialog stays up until the video upload starts or an upload fails.
        showLoading()
        // The current millisecond count becomes the base name, so the cover is uploaded as
        // "<millis>.png".
        compressorImage(mSelectPicPath, "" + System.currentTimeMillis())
    }

    /**
     * 压缩图片
     */
    private fun compressorImage(filePath: String, fileName: String) {
        // The coroutine keeps image compression off the main thread, so a failure is pushed back
        // to the UI thread.
        GlobalScope.launch {
            TitleBarUtil.compressImage(this@VideoVerifyActivity, filePath, { file ->
                file?.let {
                    // Type 1 sends the success to the cover branch of uploadSuccess. A null file
                    // from compression skips the upload and reports failure instead.
                    FileUploader.upload("approve_img/", "$fileName.png", it.absolutePath,
                        1, this@VideoVerifyActivity, this@VideoVerifyActivity, UserConfig.getUserId()
                    )
                } ?: runOnUiThread { uploadFail("图片压缩失败") }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves any earlier selection untouched.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                188 -> { // 图片
                    val resultList = d_2.a(data)
                    val selectData = ErrorHandler.getMediaPaths(resultList)
                    // An empty result keeps the previous image path.
                    if (selectData.size == 0) return
                    mSelectPicPath = selectData[0]
                    loadImg(contentView.pic, mSelectPicPath)
                }
                909 -> { // 视频
                    val selectData = ErrorHandler.getMediaPaths(d_2.a(data))
                    if (selectData.size > 0) {
                        mSelectVideoPath = selectData[0]
                        loadImg(contentView.video, mSelectVideoPath)
                        // Compression starts right away so that it overlaps with the later image
                        // compression and upload.
                        compressorVideo(System.currentTimeMillis().toString(), mSelectVideoPath)
                    }
                }
            }
        }
    }

    /**
     * Uses the external cache when storage is mounted or not removable, and the internal cache
     * otherwise. The subdirectory is created if missing, and its absolute path is returned.
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {
        var cachePath: String? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            cachePath = context.externalCacheDir?.path + "/" + fileName
        } else {
            cachePath = context.cacheDir.path + "/" + fileName
        }
        val file = File(cachePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        Log.i(TAG, "path=" + file.absolutePath)
        return file.absolutePath
    }

    /**
     * 压缩视频
     */
    private fun compressorVideo(fileName: String, filePath: String) {

        // For example, a cache dir of ".../video" and name "<millis>" give
        // ".../video/<millis>.mp4".
        val outputPath =
            getPublickDiskCacheDir(this, "video") + File.separator + fileName + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = " + filePath)
        Log.i("compressVideo", "未压缩前大小 = " + FileSizeUtil.getFileSize(filePath, 3))

        VideoCompress.compressVideoLow(
            filePath,
            outputPath,
            object : VideoCompress.CompressListener {
                override fun onStart() {
                    // Resetting to 0 makes a cover upload that finishes now leave the video upload
                    // to this listener.
                    isCompressing = 0
                }

                override fun onSuccess() {
                    // The path is switched before the locked check, so whichever side starts the
                    // upload sends the compressed copy.
                    mSelectVideoPath = outputPath
                    synchronized(this@VideoVerifyActivity) {
                    // State 3 means the cover already finished and is waiting on compression.
                    // Otherwise, state 1 lets uploadSuccess start the video upload when the cover
                    // is done.
                    if (isCompressing == 3) {
                        startVideoUploadAfterCompress()
                    } else {
                        isCompressing = 1
                    }
                    }
                    Log.i("压缩进度", "onSuccess()")
                    Log.i("compressVideo", "压缩后大小 = " + FileSizeUtil.getFileSize(outputPath, 3))
                }

                override fun onFail() {
                    synchronized(this@VideoVerifyActivity) {
                        // The same handoff as onSuccess. Because mSelectVideoPath was not
                        // replaced, the picked file is uploaded.
                        if (isCompressing == 3) {
                            startVideoUploadAfterCompress()
                        }
                        isCompressing = 2
                    }
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            }
        )
    }

    /**
     * Run by the compression callbacks when the cover image finished uploading first (state 3):
     * the video upload starts here, with mSelectVideoPath as it stands (the compressed copy after
     * a success, the picked file after a failure).
     */
    private fun startVideoUploadAfterCompress() {
        // The loading dialog gives way to the upload progress layout.
        hideLoading()
        // View changes go through runOnUiThread because the compression callbacks are not
        // guaranteed to run on the main thread.
        runOnUiThread { layout_progress2.visibility = View.VISIBLE }
        FileUploader.upload(
            "approve_video/", "${System.currentTimeMillis()}" + ".mp4",
            mSelectVideoPath, 2, this, this, UserConfig.getUserId()
        )
    }

    // 0->开始压缩,1->压缩视频完成,2->压缩失败,3->图片上传完成
    private var isCompressing = 0

    /**
     * The verification request was accepted, so the page closes.
     */
    override fun approveSuccess(any: Any) {
        ToastUtil3.showToast(this, this, getString(R.string.approve_success))
        finish()
    }

    override fun initData() {

    }

    override fun start() {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Errors from the presenter are passed to the shared handler together with this activity.
     */
    override fun showError(code: Int, errorCode: Int, msg: String) {
        ErrorHandler.handleError(code, errorCode, this, msg)
    }

    override fun uploadProgress(progress: Long, max: Long) {
        runOnUiThread {
            // Integer percent. For example, 512 of 2048 bytes gives 512*100/2048 = 25.
            val progress2 = (progress * 100 / max).toInt()
            Log.i(TAG, "progress=$progress2")
            progress_view2.setProgress(progress2)
        }
    }

    override fun uploadSuccess(fileName: String, type: Int) {
        when (type) {
            1 -> {
                // The uploaded name is kept apart, so a retry still uses the local path.
                mPicName = fileName
                Log.i(TAG, "当前时间：" + System.currentTimeMillis() + mSelectVideoPath)
                // The cover image has finished uploading. Any state other than 0 means compression
                // has ended, so the video upload starts here. State 2 (failed) also takes this
                // path, and mSelectVideoPath then still holds the originally picked file. If the
                // state is still 0, setting it to 3 below leaves the video upload to the
                // compression onSuccess or onFail.
                synchronized(this) {
                // The lock is the same activity monitor the compression callbacks use, so the
                // check and the set to 3 cannot interleave with them.
                if (isCompressing != 0) {
                    // 压缩好了
                    FileUploader.upload("approve_video/", "${System.currentTimeMillis()}" + ".mp4",
                        mSelectVideoPath, 2, this, this, UserConfig.getUserId()
                    )
                    hideLoading()
                    runOnUiThread { layout_progress2.visibility = View.VISIBLE }
                }
                isCompressing = 3
                }
            }
            2 -> {
                Log.i(TAG, "消耗时间：" + System.currentTimeMillis())
                // Type 2 is the video. By now mPicName holds the uploaded image name from type 1,
                // so both uploaded names are submitted together.
                runOnUiThread { layout_progress2.visibility = View.GONE }
                // The user id is sent along with both uploaded names.
                mPresenter.submitApprove(AnchorApprove(UserConfig.getUserId(), mPicName, fileName))
            }
        }

    }

    /**
     * The selected paths are kept, so submitting again retries with the same files.
     */
    override fun uploadFail(errMsg: String) {
        ToastUtil3.showToast(this, this, errMsg)
        hideLoading()
        runOnUiThread { layout_progress2.visibility = View.GONE }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_verify
    }

    private fun loadImg(imageView: ImageView, url: String?) {
        // Gender 0 uses load, and any other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(imageView, url)
        } else {
            GlideUtilNew.loadIcon(imageView, url)
        }
    }


}
