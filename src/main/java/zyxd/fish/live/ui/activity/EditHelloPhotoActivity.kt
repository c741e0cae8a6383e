/*
 * Shows the user's photo and video greetings in a three-column grid, and lets the user open,
 * delete or add them through EditHelloManager. Every change ends in getHelloList, which rebuilds
 * mHelloContentList and numPhoto from the server reply and refreshes the adapter. The upload limit
 * check therefore uses the counts from the latest reply. Adding a video is a chain of callbacks:
 * pick, measure, save a thumbnail, compress, upload the video, upload the thumbnail, then register
 * both paths with the backend. The fields videoPathFinal, videoThumbnailImg, videoWidth and
 * videoHeight carry data between those steps.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HelloContentListV3
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.UploadPhotoManager
import com.callenia.baselibrary.utils.UploadVideoCoverHelper
import com.callenia.baselibrary.videocompressor.VideoCompress
import java.io.File
import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.HelloPhotoAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.constant.Constant
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.UploadCustomPhotoVideoDialog
import zyxd.fish.live.manager.EditHelloManager
import zyxd.fish.live.manager.UploadDialog
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import com.callenia.baselibrary.utils.FileUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil

class EditHelloPhotoActivity : BasePage() {
    private val TAG = "自定义招呼--相册招呼页面"
    /**
     * Stays 0 until the first list reply arrives, so before that numPhoto >= maxNumPhoto is 0 >= 0
     * and both upload paths only show the limit toast.
     */
    private var maxNumPhoto = 0  // 相册招呼上传最大值
    private val mHelloContentList = ArrayList<UserHelloContentVoV3>()
    private var numPhoto = 0   // 已经上传的图片数量
    private var maxNumTip = ""  //超过数量的提示信息
    /**
     * Written by the child-click listener in initRl and read by delPhoto, so it must be set before
     * delPhoto runs.
     */
    private var position = 0 // 当前删除的招呼图片
    private var videoPathFinal = ""   // 视频路径
    private var videoThumbnailImg = ""
    private val mAdapter by lazy { HelloPhotoAdapter(mHelloContentList) }
    private val editHelloManager = EditHelloManager()
    /**
     * These defaults are used only until a video is measured. After that they keep the last
     * measured size when a later video cannot be measured.
     */
    private var videoWidth = 150
    private var videoHeight = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_photo)
        initData()
        initView()
        clickView()
    }

    override fun onNetChange(isConnected: Boolean?) {
        super.onNetChange(isConnected)
        // A null argument is ignored; only an explicit false switches to the error view, whose
        // retry callback reloads the list.
        if (isConnected == false) {
            editHelloManager.showErrorViewPhoto(this, 0, mHelloContentList) {
                getHelloList()
            }
        }
    }

    // 获取网络数据
    private fun initData() {
        // With no connection the list is not requested at all until the user triggers the retry
        // callback.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            editHelloManager.showErrorViewPhoto(this, 0, mHelloContentList) {
                LogUtil.d(TAG, "自定义图片招呼--无网络重试")
                getHelloList()
            }
        } else {
            getHelloList()
        }
    }

    //初始化view
    private fun initView() {
        AppUtil.initBackView(this, "相册/视频招呼", 0, false, null)
        initRl()
    }

    //初始化点击事件
    private fun clickView() {
        findViewById<TextView>(id.addHelloPhotoBtn).setOnClickListener {
            LogUtil.d(TAG, "相册招呼最大值= $maxNumPhoto" + "_" + "招呼数量= $numPhoto")
            UploadCustomPhotoVideoDialog.newInstance {
                // The dialog reports 1 for a photo and 2 for a video; any other value does
                // nothing.
                when (it) {
                    1 -> uploadPhoto()
                    2 -> uploadVideo()
                }
            }.show(supportFragmentManager, "UploadCustomPhotoVideoDialog")
        }
    }

    //获取招呼列表
    private fun getHelloList() {
        editHelloManager.myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(obj, msg, code, flag)
                LogUtil.d(TAG, "招呼列表请求成功= $obj")
                // Reset before parsing, so a null reply leaves the count at zero while
                // mHelloContentList keeps its old items.
                numPhoto = 0
                obj?.let {
                    it as HelloContentListV3
                    maxNumPhoto = it.b2
                    maxNumTip = it.b3
                    // Both branches clear the list, so an empty reply empties the grid instead of
                    // keeping stale items.
                    if (it.b1.size > 0) {
                        mHelloContentList.clear()
                        mHelloContentList.addAll(it.b1)
                        numPhoto = it.b1.size
                    } else {
                        mHelloContentList.clear()
                    }
                    // 顶部的提示语，动态返回
                    findViewById<TextView>(id.helloPhotoTip).text = if (it.b5.isNoEmpty()) Html.fromHtml(it.b5) else AppUtils.getString(R.string.custom_hello_photo_introduction)
                }
                // Runs even when obj is null, so the error/empty state is decided from whatever
                // mHelloContentList now holds.
                editHelloManager.showErrorViewPhoto(this@EditHelloPhotoActivity, 1, mHelloContentList, null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    // 初始化列表
    private fun initRl() {
        val helloPhotoRl = findViewById<RecyclerView>(id.helloPhotoRl)
        helloPhotoRl.adapter = mAdapter
        helloPhotoRl.layoutManager = LayoutManagerUtil.getGridLayoutManager(helloPhotoRl.context, 3)
        helloPhotoRl.isNestedScrollingEnabled = true
        helloPhotoRl.setHasFixedSize(true)
        mAdapter.setOnItemChildClickListener { _, view, pos ->
            LogUtil.print(TAG, "删除图片招呼= $pos")
            // Stored before the delete button check so delPhoto reads the tapped index.
            position = pos
            when (view.id) {
                R.id.helloPhotoDel -> if (AppUtils.updateViewTime(1000)) {
                    delPhoto()
                }
            }
        }

        mAdapter.setOnItemClickListener { _, _, i ->
            LogUtil.print(TAG, "点击图片招呼= $i")
            // 点击了视频招呼
            var list = mHelloContentList[i]
            // Items with g equal to 4 open the video preview using c as the URL, and nothing
            // happens if c is null or empty. All other items open c as a single image at index 0.
            if (list != null && list.g == 4) {
                var videoUrl = list.c ?: ""
                if (videoUrl.isNoEmpty()) {
                    MFGT.gotoVideoPreviewActivity(this, videoUrl)
                }
            } else {  // 点击了图片招呼，显示图片的大图
                val mutableListOf = mutableListOf<String?>()
                mutableListOf.add(list?.c)
                AppUtil.openPhoto(mutableListOf, 0)
            }
        }
    }

    private fun delPhoto() {
        val hello = mHelloContentList[position]
        // Items whose b is 0 are left in place silently, with no toast or request.
        if (hello != null && hello.b == 0) {
            return
        }
        if (mHelloContentList.size > 0) {
            // The request carries the user id, the item's a field and 0. On success the list
            // reload also lowers numPhoto.
            val request = delHelloContentRequest(CacheData.mUserId, mHelloContentList[position].a, 0)
            editHelloManager.delHelloContent(this, request) {
                LogUtil.d(TAG, "删除图片招呼成功")
                getHelloList()
            }
        }
    }

    /*
     相册招呼
     上传图片
     */
    private fun uploadPhoto() {
        // Photos and videos share this counter because both live in the same list. For example,
        // with maxNumPhoto 6 and numPhoto 6 the toast shows maxNumTip, or "最多只能上传6张哦~" when the
        // tip is empty.
        if (numPhoto >= maxNumPhoto) {
            ToastUtil.showToast(if (!TextUtils.isEmpty(maxNumTip)) "$maxNumTip" else "最多只能上传${maxNumPhoto}张哦~")
            return
        }

        UploadPhotoManager.getIconLocalPath(this, null, 1, 1) { list, _ ->
            if (list.isNullOrEmpty() || list[0].isNullOrEmpty()) {
                ToastUtil.showToast("请选择心仪的图片上传")
                return@getIconLocalPath
            }

            // The callback value 1 is treated as success and triggers a reload; any other value
            // leaves the grid unchanged.
            editHelloManager.uploadPhoto(this@EditHelloPhotoActivity, list[0]) {
                if (it == 1) {
                    LogUtil.d(TAG, "上传图片到后端成功--刷新列表")
                    getHelloList()
                }
            }
        }
    }

    /*
     相册招呼
     上传视频,压缩视频，获取截图图片
     */
    private fun uploadVideo() {
        if (numPhoto >= maxNumPhoto) {
            ToastUtil.showToast(if (!TextUtils.isEmpty(maxNumTip)) "$maxNumTip" else "最多只能上传${maxNumPhoto}张哦~")
            return
        }

        UploadVideoCoverHelper().getVideoLocalPath(this, null, 15, 4) { list, _ ->
            if (list.isEmpty()) {
                LogUtil.print(TAG + "视频列表为null")
                return@getVideoLocalPath
            }
            if (list[0].isEmpty()) {
                LogUtil.print(TAG + "视频路径为空")
                return@getVideoLocalPath
            }
            var videoPath = list[0]
            // The size is applied only when exactly two values come back. Otherwise videoWidth and
            // videoHeight keep their earlier values.
            val videoSize = AppUtils.getVideoWidthHeight(videoPath)

            if (videoSize !== null && videoSize.size == 2) {
                videoWidth = videoSize[0]
                videoHeight = videoSize[1]
                LogUtil.print(TAG + "当前的招呼视频尺寸是：" + videoSize[0] + "_" + videoSize[1])
            }

            // The progress dialog opens here and is shown again in onStart. It is stopped on a
            // missing thumbnail, compression failure, empty output or either upload failure.
            UploadDialog.handle(this)
            val file = File(videoPath)
            if (file.exists()) {
                val videoThumbnail = VideoUtil.getVideoThumbnail(videoPath)
                if (videoThumbnail == null) {
                    ToastUtil.showToast("上传失败,请重新上传")
                    UploadDialog.stop(this)
                    return@getVideoLocalPath
                }
                // The thumbnail path is kept for uploadVideoThumbnailAli. videoPathFinal holds the
                // original file for now and is replaced by the compressed file when compression
                // succeeds.
                videoThumbnailImg = VideoUtil.saveVideoThumbnail(this, "1010", videoThumbnail!!)
                videoPathFinal = videoPath
                compressorVideo(videoPath)
            } else {
                ToastUtil.showToast("视频不存在")
            }
        }
    }

    /*
    视频压缩
     */
    private fun compressorVideo(videoPath: String) {
        // The output name is fixed, so each compression overwrites the previous compressed file in
        // this cache directory.
        val outputDir = VideoUtil.getPublicDiskCacheDir(this, "video")
        val targetPath = "$outputDir${File.separator}acme_helloVideo.mp4"
        LogUtil.print("${TAG}compressVideo 未压缩前路径 = $videoPath")
        val before = FileUtil.getFileOrFilesSize(videoPath, FileUtil.SIZETYPE_MB)
        LogUtil.print("${TAG}compressVideo 未压缩前大小 = $before")
        //调用视频压缩
        VideoCompress.compressVideoLow(videoPath, targetPath, object : VideoCompress.CompressListener {
            override fun onSuccess() {
                videoPathFinal = targetPath
                // The upload goes ahead only when the compressed file reports a positive size.
                // Otherwise the dialog is closed and the user is asked to retry.
                if (FileUtil.getFileOrFilesSize(targetPath, FileUtil.SIZETYPE_MB) > 0) {
                    uploadVideoAli()
                } else {
                    ToastUtil.showToast("上传失败,请重新上传")
                    UploadDialog.stop(this@EditHelloPhotoActivity)
                }
                LogUtil.print("${TAG}压缩进度 onSuccess()")
                val after = FileUtil.getFileOrFilesSize(targetPath, FileUtil.SIZETYPE_MB)
                LogUtil.print("${TAG}compressVideo 未压缩后路径 = $targetPath")
                LogUtil.print("${TAG}compressVideo 压缩后大小 = $after")
            }

            override fun onFail() {
                UploadDialog.stop(this@EditHelloPhotoActivity)
            }

            override fun onProgress(percent: Float) {
                LogUtil.print("${TAG}压缩进度 percent = $percent")
            }

            //开始压缩
            override fun onStart() {
                UploadDialog.handle(this@EditHelloPhotoActivity)
            }
        })
    }

    /*
       上传视频
     */
    private fun uploadVideoAli() {
        // The name comes from the current time in milliseconds, so repeated uploads get distinct
        // names.
        val videoFileName = "${System.currentTimeMillis()}.mp4"
        //视频上传地址
        val path = Constant.APP_HELLO_NEW
        LogUtil.print("${TAG}上传视频到阿里云oos--视频名称= $videoPathFinal")
        LogUtil.print("${TAG}上传视频到阿里云oos--上传路径= $path")
        UploadUtils.upload(path, videoFileName, videoPathFinal, 2, object : UploadListener {
            override fun uploadProgress(uploadSize: Long, totalSize: Long) {
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil.showToast(errMsg)
                UploadDialog.stop(this@EditHelloPhotoActivity)
            }

            override fun uploadSuccess(fileName: String, fileType: Int) {
                LogUtil.print("${TAG}上传成功后视频名称= $fileName")
                // The name returned by the upload is passed on so the thumbnail step can build the
                // video's backend path.
                uploadVideoThumbnailAli(fileName)
            }
        }, this, CacheData.mUserId)
    }

    /*
     上传视频的封面到oos，并添加到后端
     @param videoFileName 上传到oos的视频名称
     */
    private fun uploadVideoThumbnailAli(videoFileName: String) {
        // Runs only after the video upload succeeded; it uploads the thumbnail saved in
        // uploadVideo.
        val videoCoverFileName = "${System.currentTimeMillis()}_thumb.jpg"
        //视频上传地址
        val path = Constant.APP_HELLO_NEW
        UploadUtils.upload(path, videoCoverFileName, videoThumbnailImg, 1, object : UploadListener {
            override fun uploadProgress(uploadSize: Long, totalSize: Long) {
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil.showToast(errMsg)
                UploadDialog.stop(this@EditHelloPhotoActivity)
            }

            override fun uploadSuccess(fileName: String, fileType: Int) {
                LogUtil.print("${TAG}上传成功后缩略图名称= $fileName")
                // Both paths are built as upload path + user id + "_" + file name. For user id
                // 1001 and video name 123.mp4 the first becomes APP_HELLO_NEW followed by
                // 1001_123.mp4.
                val firstImg = "$path${CacheData.mUserId}_$videoFileName"
                val secondImg = "$path${CacheData.mUserId}_$fileName"
                // 上传视频到后端
                val request =
                    addHelloContentRequest(
                        CacheData.mUserId,
                        4,
                        firstImg,
                        0,
                        videoWidth,
                        videoHeight,
                        secondImg
                    )
                editHelloManager.addHelloContent(this@EditHelloPhotoActivity, request) {
                    // Only a result of 1 reloads the list, which also updates numPhoto for the
                    // next limit check.
                    if (it == 1) {
                        LogUtil.d(TAG, "上传视频到后端成功--刷新列表")
                        getHelloList()
                    }
                }
            }
        }, this, CacheData.mUserId)
    }

}
