/*
 * Manages the user's list of video-show clips. It loads the list through matchPresenter and shows
 * it in a two-column grid whose first tile is an add button, and it runs the upload flow for a new
 * clip. A picked video gets a saved thumbnail and is compressed to a cache file. The video is
 * uploaded, then the thumbnail, and finally both storage keys go to the presenter. The fields
 * videopath and videopath_img carry the chosen paths across these asynchronous callbacks, and
 * UploadDialog is stopped when the flow succeeds or hits a failure it handles.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.myVideoCoverListdate
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.uploadVideoCoverRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.UploadVideoCoverHelper
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import kotlinx.android.synthetic.main.activity_video_cover.*
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.UploadDialog
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.presenter.matchPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import com.callenia.baselibrary.utils.FileUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.showToast

class VideoCoverActivity : BaseActivity(), matchContract.View,UploadListener {
    /**
     * Backing list shared with madapter; after a load, index 0 holds the add placeholder, so the
     * list is one longer than the user's clips.
     */
    private var myVideoCover_List: MutableList<myVideoCoverListdate> = ArrayList()
    /**
     * The adapter wraps this same list instance, so changing myVideoCover_List and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private val madapter: coverAdapter by lazy {  coverAdapter(myVideoCover_List) }
    /**
     * Path of the thumbnail saved in openAlbum; read later when uploadSuccess uploads the
     * thumbnail.
     */
    private var videopath_img = ""
    /**
     * Starts as the picked file path and is replaced by the compressed output path in
     * compressorVideo before the video upload reads it.
     */
    private var videopath = ""

    private val matchPresenter: matchPresenter by lazy { matchPresenter() }

override fun initData() {
    // Attaches this activity to the presenter, whose results come back through the
    // matchContract.View overrides below.
    matchPresenter.attachView(this)
    topViewTitle.text = "上传视频秀"
    // The right-hand text is used as a "说明" link whose click handler is set in initView.
    topViewBackRightText.visibility = View.VISIBLE
    topViewRight.visibility = View.VISIBLE
    topViewBackRightText.text = "说明"
    topViewBackRightText.setTextColor(Color.parseColor("#333333"))
}


    override fun initView() {
        // The !! throws if the synthetic view lookup returns null.
        val view_rv = cover_list!!
        view_rv.adapter = madapter
        view_rv.isNestedScrollingEnabled = true
        val glm = GridLayoutManager(view_rv.context, 2)
        view_rv.layoutManager = glm
        view_rv.setHasFixedSize(true)
        topViewBack.setOnClickListener { v ->
           finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        topViewBackRightText.setOnClickListener { v ->
            AppUtil.trackEvent(this, "click_VideoCoverPageDescription")
            // The page address comes from the "coverurl" intent extra, which may be null when the
            // launcher did not supply it.
            AppUtil.jumpToMyWebPage(this,intent?.getStringExtra("coverurl"), "视频秀说明",false)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun start() {
        // Initial load of the clip list; the reply is handled in getmyVideoCoverListSuccess.
        matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))

    }
    /**
     * Binds one grid tile per list entry, drawing either the add tile or a clip tile with a status
     * label and cover image.
     */
    inner class coverAdapter(data: MutableList<myVideoCoverListdate>) :

        BaseQuickAdapter<myVideoCoverListdate, BaseViewHolder>(R.layout.item_cover_video,data){
        override fun convert(helper: BaseViewHolder, item: myVideoCoverListdate) {
            // The placeholder inserted by getmyVideoCoverListSuccess is recognised by b being
            // "add"; it shows only the add icon.
            if (item.b == "add"){
              helper.getView<ImageView>(R.id.cover_add).visibility = View.VISIBLE
              helper.getView<RelativeLayout>(R.id.cover_re).visibility = View.GONE
            }else{
                // d selects the label: 0 shows "审核中" in red, 2 shows "使用中" in dark grey, and any
                // other value hides the label.
                if (item.d == 0){
                    helper.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.match_text).text = "审核中"
                    helper.getView<TextView>(R.id.match_text).setTextColor(Color.parseColor("#FF0000"))
                }else if (item.d == 2){
                    helper.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.match_text).text = "使用中"
                    helper.getView<TextView>(R.id.match_text).setTextColor(Color.parseColor("#333333"))
                }else{
                    helper.getView<TextView>(R.id.match_text).visibility = View.GONE
                }
                helper.getView<ImageView>(R.id.cover_add).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.cover_re).visibility = View.VISIBLE
                val domain: String = DataUtil.getSourceDomain(context)
                // Reads the list at the holder position instead of item; both refer to the same
                // entry because the adapter holds this list.
                var url = domain + myVideoCover_List[helper.position].c
                LogUtil.logLogic("当前测试的最新的path:$url")
                // Gender 0 loads the cover with GlideUtilNew.load, and any other value uses
                // loadIcon.
                if (AppUtils.getMyGender() == 0) {
                    GlideUtilNew.load(helper.getView(R.id.item_coverimg), url)
                } else {
                    GlideUtilNew.loadIcon(helper.getView(R.id.item_coverimg), url)
                }
            }

            // The size includes the placeholder, so 5 clips give size 6 and show the limit toast,
            // while 4 clips give size 5 and open the album.
            helper.getView<ImageView>(R.id.cover_add).setOnClickListener {v->
                if (myVideoCover_List.size>5){
                    showToast(this@VideoCoverActivity,this@VideoCoverActivity,"最多只能上传5段视频哦")
                }else{
                    AppUtil.trackEvent(this@VideoCoverActivity, "click_AddVideoCover")
                    openAlbum()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Builds the play address as the source domain plus b and passes a and d through to
            // the preview screen.
            helper.getView<ImageView>(R.id.cover_play).setOnClickListener {v->
                AppUtil.trackEvent(this@VideoCoverActivity, "click_VideoCoverList")
                playVideo(DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + myVideoCover_List[helper.position].b,
                    myVideoCover_List[helper.position].a,myVideoCover_List[helper.position].d)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_cover
    }
    fun followOther(userId: Long) {
    }
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun sureExitRoom() {}
    override fun getstartQuickMatchSuccess(userInfo: startmatch) {}
    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {}
    private fun playVideo(path: String, videoid: Long, videotype: Int) {
        MFGT.gotoVideoPreviewActivity(this, path, videotype, videoid, true)
    }
    private fun openAlbum() {
        // Only the first returned path is used; an empty list or an empty path ends the flow
        // before any dialog is shown.
        UploadVideoCoverHelper().getVideoLocalPath(this@VideoCoverActivity, null) { pathList, _ ->
            if (pathList.isNullOrEmpty()) {
                return@getVideoLocalPath
            }
            val filePath = pathList[0]
            if (TextUtils.isEmpty(filePath)) return@getVideoLocalPath
            // The dialog is shown before thumbnail extraction, so each exit below must stop it.
            UploadDialog.handle(this@VideoCoverActivity)
            val file = File(filePath)
            if (file.exists()) {
                // If no thumbnail can be extracted, the dialog is stopped and nothing is
                // compressed or uploaded.
                val videoThumbnail = VideoUtil.getVideoThumbnail(filePath) ?: run {
                    UploadDialog.stop(this@VideoCoverActivity)
                    return@getVideoLocalPath
                }
                val videopathimg = VideoUtil.saveVideoThumbnail(this@VideoCoverActivity, "1010", videoThumbnail)
                videopath_img = videopathimg
                videopath = filePath
                // Compression continues asynchronously; the upload starts from its onSuccess
                // callback.
                compressorVideo(filePath)
            } else {
                ToastUtil.showToast("视频不存在")
                UploadDialog.stop(this@VideoCoverActivity)
            }
        }
    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    // Rebuilds the list in place rather than replacing it, because madapter holds this instance.
    myVideoCover_List.clear()
    // A null list in the response throws NullPointerException here.
    myVideoCover_List.addAll(userInfo.a!!)
    // The add tile goes first, so the grid always begins with it.
    myVideoCover_List.add(0, myVideoCoverListdate(0L, "add", "", 0))
    madapter.notifyDataSetChanged()
}

 /**
  * The last step of the upload chain: it stops the dialog, shows the server message and reloads
  * the list so the new clip appears.
  */
 override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
     UploadDialog.stop(this@VideoCoverActivity)
     showToast(this,this,userInfo.msg)
   matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
}

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
    }
/**
 * Reloads when the activity returns from being stopped, for example after the preview screen, so
 * status changes made elsewhere are shown.
 */
override fun onRestart() {
        super.onRestart()
matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
}
override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
}
/**
 * Any presenter error, including a failed cover submission, ends the upload flow by stopping the
 * dialog.
 */
override fun showError(code: Int, msgCode: Int, msg: String) {
    UploadDialog.stop(this@VideoCoverActivity)
    showToast(this,this,msg)
}
override fun showError2(code: Int, msg: String) {
    UploadDialog.stop(this@VideoCoverActivity)
    showToast(this,this,msg)
}
    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }
    /**
     * 压缩视频后上传压缩结果
     */
    private fun compressorVideo(videoPath: String) {
        // The output name is fixed, so each compression overwrites the previous result in the
        // "video" cache directory.
        val resultPath: String =
            VideoUtil.getPublicDiskCacheDir(this, "video") + File.separator + "daltavia_userVideoCover" + ".mp4"
        LogUtil.d("compressVideo", "未压缩前大小 = $videoPath")
        LogUtil.d("compressVideo", "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, FileUtil.SIZETYPE_MB))
        VideoCompress.compressVideoLow(videoPath, resultPath, object : VideoCompress.CompressListener {
            override fun onStart() {
                // The dialog is handled again here, after openAlbum already showed it.
                UploadDialog.handle(this@VideoCoverActivity)
            }

            override fun onSuccess() {
                // From here on videopath points to the compressed file, which is the file
                // uploaded.
                this@VideoCoverActivity.videopath = resultPath
                // A reported size of 0 MB counts as a failed compression, and the upload is
                // skipped.
                if (FileUtil.getFileOrFilesSize(resultPath, FileUtil.SIZETYPE_MB) > 0) {
                    // The upload name is the current time in milliseconds, for example "555.mp4".
                    val fileName: String = System.currentTimeMillis().toString() + ".mp4"
                    // Passing this activity as the listener routes the result to uploadSuccess or
                    // uploadFail below; the value 2 is passed unchanged to UploadUtils.
                    UploadUtils.upload("userVideoCover/", fileName, videopath, 2, this@VideoCoverActivity, this@VideoCoverActivity,CacheData.mUserId)
                } else {
                    showToast(this@VideoCoverActivity,this@VideoCoverActivity,"发布失败,请重新发布")
                    UploadDialog.stop(this@VideoCoverActivity)
                }
                LogUtil.d(
                    "压缩进度",
                    "onSuccess()"
                )
                LogUtil.d(
                    "compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(
                        resultPath,
                        3
                    ) + " " + resultPath
                )
            }

            // A failed compression only stops the dialog and shows no message.
            override fun onFail() {
                UploadDialog.stop(this@VideoCoverActivity)
            }

            override fun onProgress(percent: Float) {
                LogUtil.d(
                    "压缩进度",
                    "percent = $percent"
                )
            }
        })
    }

    /**
     * Called when the video upload finishes; it chains the thumbnail upload and submits both keys
     * only after that upload also succeeds.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        UploadUtils.upload(
            "userVideoCover/",
            "${System.currentTimeMillis()}_thumb.jpg",
            videopath_img,
            1,
            object : UploadListener {
                override fun uploadSuccess(fileName_imag: String, fileType: Int) {
                    // Each key joins the folder, user id and returned file name, so user 123 with
                    // "555.mp4" gives "userVideoCover/123_555.mp4".
                    val key = "userVideoCover/" + CacheData.mUserId + "_" + fileName
                    val coverkey = "userVideoCover/" + CacheData.mUserId + "_" + fileName_imag
                    matchPresenter.getuploadVideoCover(uploadVideoCoverRequest(CacheData.mUserId, key, coverkey))
                }

                // A failed thumbnail upload ends the flow without submitting the already uploaded
                // video.
                override fun uploadFail(errMsg: String) {
                    showToast(this@VideoCoverActivity,this@VideoCoverActivity,errMsg)
                    UploadDialog.stop(this@VideoCoverActivity)
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {}
            },
            this,
            CacheData.mUserId
        )
    }

/**
 * A failed video upload ends the flow before the thumbnail is uploaded.
 */
override fun uploadFail(errMsg: String) {
    showToast(this,this,errMsg)
    UploadDialog.stop(this@VideoCoverActivity)
}

}
