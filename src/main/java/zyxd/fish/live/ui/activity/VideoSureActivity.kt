/*
 * Runs a two-step video verification: the user picks one photo from the gallery and records one
 * short video, then both are uploaded and submitted for approval. Pressing commit starts a chain.
 * The photo is compressed and uploaded as file type 1. Its uploadSuccess callback compresses and
 * uploads the video as file type 2. That callback then passes both returned names to
 * ApprovePresenter.anchorApprove, and the presenter answers through approveSuccess or showError.
 * CacheData.videoVerifyState is set to 2 on submit and put back to the value saved in
 * mPrevVerifyState whenever an upload or the approval fails.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.callenia.baselibrary.view.MyCircleProgressView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.utils.AppUtil
import com.callenia.baselibrary.utils.FileUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.showToast

/**
 * Acts as the presenter's view and as the upload listener for both files, so every step of the
 * chain reports back into this one object.
 */
class VideoSureActivity : BaseActivity(), ApproveContract.View, UploadListener {
    private val TAG = "VideoSureActivity"
    /**
     * Created on first use and attached in initView before any click can reach anchorApprove;
     * approveSuccess and showError are its result callbacks.
     */
    private val mPresenter by lazy {
        ApprovePresenter()
    }
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }
    /**
     * Both paths start empty, which blocks commit. After a pick they hold a local path, and after
     * each upload they are replaced by the name the uploader returns.
     */
    private var mSelectPicPath = ""
    private var mSelectVideoPath = ""
    private var uploadSuccessNum = 2
    /**
     * Captured when the activity is constructed and again at each commit, so a failed attempt can
     * restore the state that was in place before this submission.
     */
    private var mPrevVerifyState = CacheData.videoVerifyState

    override fun attachLayoutRes() = R.layout.activity_video_sure

    override fun initData() {}

    override fun initView() {
        mPresenter.attachView(this)
        initClickListener()
        //根据是否认证成功，显示不同的界面
        when (intent.getIntExtra("user_status", 0)) {
            0 -> {//去认证
                findViewById<LinearLayout>(id.layout_add_data).visibility = View.VISIBLE
                findViewById<TextView>(id.btn_commit).visibility = View.VISIBLE
                findViewById<TextView>(id.layout_approved).visibility = View.GONE
                findViewById<TextView>(id.layout_approving).visibility = View.GONE
            }

            1 -> {//认证通过
                findViewById<LinearLayout>(id.layout_add_data).visibility = View.GONE
                findViewById<TextView>(id.btn_commit).visibility = View.GONE
                findViewById<TextView>(id.layout_approved).visibility = View.VISIBLE
                findViewById<TextView>(id.layout_approving).visibility = View.GONE
            }

            2 -> {//认证中
                findViewById<LinearLayout>(id.layout_add_data).visibility = View.GONE
                findViewById<TextView>(id.btn_commit).visibility = View.GONE
                findViewById<TextView>(id.layout_approved).visibility = View.GONE
                findViewById<TextView>(id.layout_approving).visibility = View.VISIBLE
            }
        }
        initBackView()
    }

    override fun start() {}

    private fun initClickListener() {
        findViewById<RelativeLayout>(id.btn_upload_pic).setOnClickListener {
            // The gallery opens in single-selection mode from the block passed to the check with
            // camera and storage permissions; its result comes back under
            // PictureConfig.CHOOSE_REQUEST.
            PermissionXUtil.check(this, {
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<RelativeLayout>(id.btn_upload_video).setOnClickListener {
            PermissionXUtil.check(this, {
                // Recording is capped at 15 seconds, and the result uses request code 909, which
                // onActivityResult matches to fill the video path.
                mFileSelect.openCamera(PictureMimeType.ofVideo())
                    .recordVideoSecond(15)
                    .videoQuality(1)
                    .forResult(909)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        findViewById<TextView>(id.btn_commit).setOnClickListener {
            // Both a photo and a video must be chosen before anything is uploaded; each missing
            // one gets its own toast.
            if (TextUtils.isEmpty(mSelectPicPath)) {
                showToast(this, this, getString(R.string.upload_one_image))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mSelectVideoPath)) {
                showToast(this, this, getString(R.string.upload_one_video))
                return@setOnClickListener
            }
            uploadSuccessNum = 2
            showLoading()
            showToast(this, this, "视频认证信息已提交")
            // The state is saved before it is overwritten with 2, the same value initView treats
            // as under review, so uploadFail and showError can roll it back.
            mPrevVerifyState = CacheData.videoVerifyState
            CacheData.videoVerifyState = 2
            // Only the image step starts here; the video upload is triggered later from
            // uploadSuccess with file type 1. The timestamp becomes the image file name, for
            // example 1700000000000.png.
            compressorImage(mSelectPicPath, "" + System.currentTimeMillis())
            //提交后按钮不可再次点击
            findViewById<TextView>(id.btn_commit).isClickable = false
        }
        initBackView()
    }

    private var isCompressing = 0

    //初始化Toolbar
    private fun initBackView() {
        val isVisibleSkip = intent.getBooleanExtra("showSkip", true)
        AppUtil.initBackView(
            this@VideoSureActivity,
            "视频认证",
            0,
            false
        ) {
            // The toolbar back action just closes this screen.
            backLastActivity()
        }
    }

    private fun onBackViewClick(byTag: EventType) {
        when (byTag) {
            EventType.TOP_VIEW_RIGHT_ICON -> {
                AppUtil.trackEvent(
                    this@VideoSureActivity,
                    "click_JumpOverBT_InVideoCertificationPage"
                )
                MFGT.gotoHomeActivity(this@VideoSureActivity)
            }
            else -> {
                backLastActivity()
            }
        }
    }

    /**
     * 压缩图片后上传
     */
    private fun compressorImage(selectPicPath: String, name: String) {
        // Compression runs in a coroutine, so its result arrives in the callback below rather than
        // on the click handler's stack.
        GlobalScope.launch {
            AppUtil.compressImage(selectPicPath) {
                // A null result means compression produced no file; uploadFail reports it and the
                // upload is skipped.
                it ?: run {
                    uploadFail("图片压缩失败")
                    return@compressImage
                }
                // Type 1 makes uploadSuccess take the image branch, which goes on to the video.
                UploadUtils.upload(
                    "approve_img/",
                    "$name.png",
                    it.absolutePath,
                    1,
                    this@VideoSureActivity,
                    this@VideoSureActivity,
                    CacheData.mUserId
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, leaving any earlier selection in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val picPath = SettingUtil.getPicPath(selectList)
                    // An empty path list keeps the previous selection instead of clearing it.
                    if (picPath.isEmpty()) return
                    // Only the first path is kept, matching single selection. The preview is drawn
                    // by loadImg.
                    mSelectPicPath = picPath[0]
                    loadImg(findViewById(id.iv_pic), mSelectPicPath)
                }

                909 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val picPath = SettingUtil.getPicPath(selectList)
                    if (picPath.isEmpty()) return
                    // The recorded video path is kept and its preview is loaded into the video
                    // slot the same way as the photo.
                    mSelectVideoPath = picPath[0]
                    loadImg(findViewById(id.iv_video), mSelectVideoPath)
                }
            }
        }
    }

    private fun compressorVideo(name: String, videoPath: String) {
        val desPath =
            VideoUtil.getPublicDiskCacheDir(this, "video") + File.separator + name + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = " + videoPath)
        Log.i("compressVideo", "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, FileUtil.SIZETYPE_MB))
        VideoCompress.compressVideoLow(
            videoPath,
            desPath,
            object : VideoCompress.CompressListener {
                override fun onStart() {
                    isCompressing = 0
                }

                override fun onSuccess() {
                    mSelectVideoPath = desPath
                    if (isCompressing == 3) {
                        //图片已上传，直接上传压缩后的视频
                        hideLoading()
                        runOnUiThread {
                            findViewById<RelativeLayout>(id.layout_progress).visibility =
                                View.VISIBLE
                        }
                        UploadUtils.upload(
                            "approve_video/",
                            "${System.currentTimeMillis()}.mp4", mSelectVideoPath, 2,
                            this@VideoSureActivity,
                            this@VideoSureActivity, CacheData.mUserId
                        )
                    } else {
                        isCompressing = 1
                    }
                    Log.i("压缩进度", "onSuccess()")
                    Log.i("compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(desPath, FileUtil.SIZETYPE_MB))
                }

                override fun onFail() {
                    isCompressing = 2
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            })
    }


    /**
     * Shows the server's message and closes the screen; backLastActivity already calls finish, so
     * the second call has nothing left to do.
     */
    override fun approveSuccess(any: Any) {
        LogUtil.d("视频认证结果成功：$any")
        showToast(this, this, any.toString())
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
     * On rejection the previous verification state is restored and the screen is closed before
     * SettingUtil.dealWithError handles the error code.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(this, this, msg)
        CacheData.videoVerifyState = mPrevVerifyState
        LogUtil.d("视频认证结果失败: code= ${code}--msg= $msg")
        backLastActivity()
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    private fun backLastActivity() {
        finish()
    }

    /**
     * 图片视频上传成功回调
     * 1 图片
     * 2 视频
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        // The type given at upload time decides the next step: 1 starts the video, 2 submits the
        // verification.
        when (fileType) {
            1 -> {
                // The uploaded image name replaces the local path, because anchorApprove later
                // sends mSelectPicPath as it stands.
                mSelectPicPath = fileName
                Log.i(
                    TAG,
                    "当前时间：" + System.currentTimeMillis() + mSelectVideoPath
                )
                //压缩视频，完成后上传
                VideoUtil.compressVideo(
                    this,
                    "compressVideo",
                    mSelectVideoPath
                ) {
                    it ?: run {
                        uploadFail("视频压缩失败")
                        return@compressVideo
                    }
                    UploadUtils.upload(
                        "approve_video/",
                        "${System.currentTimeMillis()}.mp4", it.toString(), 2,
                        this@VideoSureActivity,
                        this@VideoSureActivity, CacheData.mUserId
                    )
                }
                // The loading dialog is swapped for the circular progress view that uploadProgress
                // fills while the video uploads.
                hideLoading()
                runOnUiThread {
                    findViewById<RelativeLayout>(id.layout_progress).visibility = View.VISIBLE
                }
                isCompressing = 3

            }
            2 -> {
                Log.i(TAG, "消耗时间：" + System.currentTimeMillis())
                LogUtil.d("视频认证上传成功")
                // The uploaded video name replaces the local path, so anchorApprove receives two
                // uploaded names.
                mSelectVideoPath = fileName
                //上传完成图片和视频后调用接口提交认证信息
                runOnUiThread {
                    findViewById<RelativeLayout>(id.layout_progress).visibility = View.GONE
                }
                // Sends the user id with both names; the answer arrives in approveSuccess or
                // showError.
                mPresenter.anchorApprove(
                    AnchorApprove(
                        CacheData.mUserId, mSelectPicPath,
                        mSelectVideoPath
                    )
                )
            }
        }
    }

    /**
     * 图片视频上传进度回调
     */
    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        //执行主线程更新UI
        runOnUiThread {
            // Turns bytes into a whole percent, for example 512 of 2048 gives 512*100/2048 = 25.
            // Multiplying before dividing keeps small fractions from dropping to 0.
            val progress: Int = (uploadSize * 100 / totalSize).toInt()
            Log.i(TAG, "progress=$progress")
            findViewById<MyCircleProgressView>(id.progress_view).setProgress(progress)
        }
    }

    /** 图片视频上传错误回调 */
    override fun uploadFail(errMsg: String) {
        // Undoes what commit set up: the dialog is hidden, the saved state is restored and the
        // button is re-enabled, so the user can try again with the same selection.
        showToast(this, this, errMsg)
        hideLoading()
        CacheData.videoVerifyState = mPrevVerifyState
        // uploadFail can be reached from the coroutine in compressorImage, so view changes are
        // posted to the UI thread.
        runOnUiThread {
            findViewById<TextView>(id.btn_commit).isClickable = true
            findViewById<RelativeLayout>(id.layout_progress).visibility = View.GONE
        }
    }

    //加载图片
    private fun loadImg(img: ImageView, path: String) {
        // A gender value of 0 uses GlideUtilNew.load, and any other value uses loadIcon, for both
        // the photo and the video preview.
        val runGenderType = AppUtils.getMyGender()
        if (runGenderType == 0) {
            GlideUtilNew.load(img, path)
        } else {
            GlideUtilNew.loadIcon(img, path)
        }
    }
}
