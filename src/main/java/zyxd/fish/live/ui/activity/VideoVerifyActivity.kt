/*
 * Collects one photo and one short recorded video for an approval request, uploads both, then
 * submits their uploaded names through the presenter. Recording a video starts its compression at
 * once, while submitting compresses and uploads the photo. The video upload is started by
 * whichever of those two background steps ends second. The shared isCompressing field, locked on
 * the activity, records which step has finished. Upload callbacks drive the rest: type 1 leads to
 * the video upload, type 2 leads to the approval request, and presenter success closes the screen.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import java.io.File
import kotlinx.android.synthetic.main.activity_video_verify.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.utils.AppUtil
import com.callenia.baselibrary.utils.FileUtil
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.showToast

/**
 * Serves as the presenter's view for the approval result and as the listener for both uploads, so
 * fileType 1 and 2 in uploadSuccess tell photo and video apart.
 */
class VideoVerifyActivity : BaseActivity(),ApproveContract.View,UploadListener{

    private val TAG="VideoVerifyActivity"

    private val mPresenter:ApprovePresenter by lazy{ ApprovePresenter() }

    private var mSelectPicPath="" //头像本地路径
    private var mSelectVideoPath="" //视频本地路径
    private var mPicName="" //图片上传后的名字
    /**
     * Written from the compression listener and from the photo upload callback, so each
     * read-then-write happens inside a lock on the activity. It moves to 1 or 2 when compression
     * ends, or to 3 once the photo is uploaded. Whichever side sees the other side's value already
     * set starts the video upload.
     */
    private var isCompressing = 0 //0进行中 1完成 2失败 3上传图片成功

    private val mFileSelect by lazy{ PictureSelector.create(this) } //文件选择

    private var uploadSuccessNum=2 //图片+视频=2

    override fun attachLayoutRes(): Int = R.layout.activity_video_verify

    override fun initView() {
        mPresenter.attachView(this)
        // The layout reports taps as integer codes: 1 closes, 2 picks the photo, 3 records the
        // video and 4 submits; other codes do nothing.
        contentView.setCallback {
            when(it){
                1->{
                    finish()
                }

                2->{ //上传文件
                    picEvent()
                }

                3->{ //上传视频
                    videoEven()
                }

                4->{ //提交
                    submitEvent()
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private fun picEvent(){
        // The gallery opens only after camera and storage permissions are granted; request code
        // 188 is matched in onActivityResult to store the photo path.
        PermissionXUtil.check(this, {
            mFileSelect.openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine())
                .forResult(188)
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 上传视频
     */
    private fun videoEven(){
        PermissionXUtil.check(this, {
            // Recording is capped at 15 seconds, and the result returns under
            // PictureConfig.REQUEST_CAMERA, where compression begins.
            mFileSelect.openCamera(PictureMimeType.ofVideo())
                .recordVideoSecond(15)
                .videoQuality(1)
                .forResult(PictureConfig.REQUEST_CAMERA)
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 提交
     */
    private fun submitEvent(){
        // Both selections must exist before any upload; the first missing one is reported and
        // nothing else happens.
        if(TextUtils.isEmpty(mSelectPicPath)){
            showToast(this,this,getString(R.string.upload_one_image))
            return
        }
        if(TextUtils.isEmpty(mSelectVideoPath)){
            showToast(this,this,getString(R.string.upload_one_video))
            return
        }
        uploadSuccessNum = 2
        showLoading()
        // Only the photo is sent here, named after the current time in milliseconds. The video
        // upload waits for both this upload and the compression that began when the video was
        // recorded.
        compressorImage(mSelectPicPath, System.currentTimeMillis().toString() + "")
    }
    /**
     * 压缩图片
     */
    private fun compressorImage(filePath: String, fileName: String) {
        // Compression runs off the main thread. A null file means it failed, and the failure is
        // reported on the UI thread. Upload type 1 marks the file as the photo in uploadSuccess.
        GlobalScope.launch {
            AppUtil.compressImage(filePath) { file: File? ->
                if (file != null) {
                    UploadUtils.upload(
                        "approve_img/",
                        fileName + ".png",
                        file.absolutePath,
                        1,
                        this@VideoVerifyActivity,
                        this@VideoVerifyActivity,
                        CacheData.mUserId
                    )
                } else {
                    runOnUiThread { uploadFail("图片压缩失败") }
                }
            }
        }
    }

    override fun initData() {

    }

    override fun start() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, so earlier selections stay in place.
        if(resultCode==RESULT_OK) {
            when (requestCode) {
                PictureConfig.REQUEST_CAMERA -> { //视频结果

                    //视频path
                    var result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    var mVideoList: List<String> = SettingUtil.getPicPath(result)

                    if (mVideoList.size > 0) {
                        mSelectVideoPath = mVideoList[0]

                        var video:ImageView=contentView.getVideo()
                        // After the preview, compression starts right away so it can run while the
                        // photo is being chosen; an empty result leaves the previous video
                        // untouched.
                        loadImg(video, mSelectVideoPath)

                        //压缩视频
                        compressorVideo(mSelectVideoPath)
                    }
                }

                188 -> { //图片结果

                    var result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    var mVideoList: List<String> = SettingUtil.getPicPath(result)

                    // An empty result keeps the previous photo.
                    if (mVideoList.size == 0) return

                    //文件path
                    mSelectPicPath = mVideoList[0]

                    var pic:ImageView=contentView.getPic()
                    loadImg(pic, mSelectPicPath)
                }
            }
        }
    }

    /**
     * 压缩视频
     */
    private fun compressorVideo(videoPath: String) {
        // Each compression writes to a new timestamped .mp4 in the directory VideoUtil returns for
        // "video", so a later recording never overwrites an earlier output.
        val compressPath =
            VideoUtil.getPublicDiskCacheDir(
                this,
                "video"
            ) + File.separator + System.currentTimeMillis() + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        Log.i(
            "compressVideo",
            "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, FileUtil.SIZETYPE_MB)
        )
        val listener = object : VideoCompress.CompressListener {
            override fun onStart() {
                // A new compression resets the state to in progress, including from 3.
                isCompressing = 0
            }

            override fun onSuccess() {
                // The path is switched before taking the lock, so whichever side starts the video
                // upload sends the compressed file.
                mSelectVideoPath = compressPath
                synchronized(this@VideoVerifyActivity) {
                if (isCompressing == 3) {
                    uploadVideoAfterImage()
                } else {
                    isCompressing = 1
                }
                }
                Log.i("压缩进度", "onSuccess()")
                Log.i(
                    "compressVideo",
                    "压缩后大小 = " + FileUtil.getFileOrFilesSize(compressPath, FileUtil.SIZETYPE_MB)
                )
            }

            override fun onFail() {
                synchronized(this@VideoVerifyActivity) {
                    // mSelectVideoPath still holds the recording here, so after a failure the
                    // uncompressed video is uploaded. State 2 then tells a later photo upload that
                    // compression has ended.
                    if (isCompressing == 3) {
                        uploadVideoAfterImage()
                    }
                    isCompressing = 2
                }
            }

            override fun onProgress(percent: Float) {
                Log.i("压缩进度", "percent = $percent")
            }
        }
        VideoCompress.compressVideoLow(videoPath, compressPath, listener)
    }

    /**
     * Starts the video upload once compression has ended after the image upload finished (state
     * 3). Sends mSelectVideoPath: the compressed file after success, the picked file after failure.
     */
    private fun uploadVideoAfterImage() {
        hideLoading()
        // Posted to the UI thread because this is reached from the compression listener.
        runOnUiThread(Runnable {
            layout_progress2.setVisibility(
                View.VISIBLE
            )
        })
        UploadUtils.upload(
            "approve_video/",
            System.currentTimeMillis().toString() + ".mp4",
            mSelectVideoPath,
            2,
            this@VideoVerifyActivity,
            this@VideoVerifyActivity,
            CacheData.mUserId
        )
    }

    /**
     * 申请成功
     */
    override fun approveSuccess(any: Any) {
        // Called by the presenter once the approval request succeeds.
        showToast(this,this,getString(R.string.approve_success))
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    /**
     * 上传成功
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        when(fileType){
            1->{ //第一个是图片
                mPicName=fileName
                Log.i(TAG, "当前时间：" + System.currentTimeMillis()+mSelectVideoPath)
                // The video is uploaded by whichever step finishes second. Here the image is done,
                // so if compression has stopped (1 succeeded, 2 failed) the video goes up now.
                // That is the compressed path after success or the picked path after failure.
                // Otherwise state 3 below lets onSuccess or onFail start it.
                synchronized(this) {
                // Here this is the activity, the same monitor the compression listener locks, so
                // this check and the write of 3 cannot interleave with onSuccess or onFail.
                if(isCompressing!=0){
                    UploadUtils.upload(
                        "approve_video/",
                        System.currentTimeMillis().toString() + ".mp4",
                        mSelectVideoPath,
                        2,
                        this@VideoVerifyActivity,
                        this@VideoVerifyActivity,
                        CacheData.mUserId
                    )
                    hideLoading()

                    runOnUiThread(Runnable {
                        layout_progress2.setVisibility(
                            View.VISIBLE
                        )
                    })
                }
                isCompressing=3
                }
            }

            2->{ //第二个是视频
                Log.i(TAG,"消耗时间："+System.currentTimeMillis())

                // The video is the last file, so the progress bar is hidden before the approval
                // request is sent.
                runOnUiThread(Runnable {
                    layout_progress2.setVisibility(
                        View.GONE
                    )
                })

                // Both values are the names returned by the uploads. The local paths are kept for
                // a retry.
                mPresenter.anchorApprove(AnchorApprove(CacheData.mUserId,mPicName,fileName))
            }
        }
    }

    /**
     * 上传失败
     */
    override fun uploadFail(errMsg: String) {
        // Handles failed uploads and failed photo compression alike by clearing both the loading
        // dialog and the progress bar.
        showToast(this,this,errMsg)
        hideLoading()

        runOnUiThread(Runnable {
            layout_progress2.setVisibility(
                View.GONE
            )
        })
    }

    /**
     * 上传进度
     */
    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // Multiplying as Long before the cast keeps uploadSize * 100 from overflowing. For
            // example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
            var progress: Int = (uploadSize * 100 / totalSize).toInt()
            Log.i(TAG, "progress=$progress")
            progress_view2.setProgress(progress)
        }
    }

    /**
     * 显示图片
     */
    private fun loadImg(img: ImageView, path: String) {
        // Gender 0 uses GlideUtilNew.load and any other value uses loadIcon; both previews go
        // through here.
        if(AppUtils.getMyGender()==0){
            GlideUtilNew.load(img,path)
        }else{
            GlideUtilNew.loadIcon(img,path)
        }
    }

}
