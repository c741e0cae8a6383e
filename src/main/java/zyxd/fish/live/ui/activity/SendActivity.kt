/*
 * Lets the user pick either a set of images or one video, attach topics, a location switch, a
 * comment mode and users to remind, and then publishes all of it as a dynamic post. onCreate loads
 * a page config over the network and opens the media picker. The picked paths go into
 * imglist/anchors or into videopath, and the send button reads them from there. Images are
 * uploaded and published by SendDynamicManager in one call. A video is compressed, uploaded and
 * followed by its cover, and only then handed to PicPresenter.publishDynamic, whose answer comes
 * back through publishDynamicSuccess or showError.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.publishDynamicPageResult
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendRemind
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.UploadDynamicManager
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.android.synthetic.main.activity_send.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.MsgCallback2
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.SendDynamicManager
import zyxd.fish.live.manager.UploadDialog
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.presenter.PicPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import com.callenia.baselibrary.utils.FileUtil
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.showToast

/**
 * Serves as PicContract.View for the presenter's publish result and as the UploadListener for the
 * compressed-video upload. All of these callbacks share the button state, the upload dialog and
 * the selection fields below.
 */
class SendActivity : BasePage(), PicContract.View, UploadListener {

    /**
     * Set to 2 when the send button takes the video branch. doSuccess returns it in the "sendtype"
     * extra, so an image post reports the starting value 0.
     */
    private var sendtype = 0// 2视频
    /**
     * Filled by the publishDynamicPage response in initData. While it is null, the topic, remind
     * and rules rows do nothing when clicked.
     */
    private var configData: publishDynamicPageResult? = null
    /**
     * Kept so that onDestroy can dispose the config request before the page's views go away.
     */
    private var configRequest: Disposable? = null

    /**
     * Toggle state of send_location_switch. Each click flips it and sets send_ip to match: true
     * becomes 1 and false becomes 0.
     */
    var locationFlag = true

    /**
     * Its starting value comes from the config's c flag in initData, and the switch changes it
     * later. It is sent with every publish request.
     */
    var send_ip: Int = 0//是否开启定位 0关闭 1开启
    /**
     * Backing list of the grid: the selected image paths followed by the literal "add" entry,
     * which the adapter draws as the add cell. An empty selection is therefore a list of size 1.
     */
    private val anchors = ArrayList<String>()
    /**
     * Local image paths to upload. Each index matches the same index in anchors, minus anchors'
     * trailing "add"; the delete handler in sendAdapter relies on this.
     */
    private var imglist = ArrayList<String>()
    private val realimglist = ArrayList<String>()
    /**
     * Topic ids sent with the post. The topic_id extra seeds it, and the topic dialog's selection
     * replaces it.
     */
    var select_topiclist: MutableList<Long> = ArrayList<Long>()
    var send_city = ""//定位城市
    /**
     * The ids come from the remind screen's result in onActivityResult and are sent with every
     * publish request.
     */
    var select_firendlist: MutableList<Long> = ArrayList<Long>()//艾特谁看
    /**
     * Holds what the comment dialog returns; the row label reads 公开评论 for 0 and 私密评论 for 1.
     */
    var comment_type = 0//评论类型
    private val mPresenter: PicPresenter by lazy {
        PicPresenter()
    }
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }
    /**
     * Runs the image branch of the send button. It also builds the list passed to the remind
     * screen and turns that screen's result back into ids.
     */
    private val uploadManager: SendDynamicManager by lazy {
        SendDynamicManager()
    }

    /**
     * Owns the picker used by openAlbum. Its isVideo flag decides whether the returned paths are
     * handled as a video or as images.
     */
    private val uploadMediaManager: UploadDynamicManager by lazy {
        UploadDynamicManager()
    }

    /**
     * Path of the picked video. Empty means no video, which is the test used by the send button
     * and by every background update.
     */
    private var videopath = ""//视频
    /**
     * Local cover file. uploadSuccess uploads it only when it is non-empty; otherwise the request
     * goes out with no cover and a size of 0×0.
     */
    private var videopath_img = ""//视频

    /**
     * Built lazily over the anchors list itself, so edits to anchors only appear after
     * notifyDataSetChanged.
     */
    private val madapter2 by lazy {
        sendAdapter(anchors)
    }

    private var firstPressedTime: Long = 0

    //API
    private val apiService: ApiService by lazy {
        // Retrofit service created on first use; initData's config request is its first use here.
        RetrofitHelper.getApiService(ApiService::class.java)
    }
    var intentFilter: IntentFilter = IntentFilter()

    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * 当网络发生变化，由子类决定是否需要关注以及如何处理
     *
     * @param netAvailable true：网络可用；false：网络不可用
     */
    override fun onNetChange(netAvailable: Boolean) {
        // When the network drops, the toast is shown and the upload dialog is closed.
        super.onNetChange(netAvailable)
        LogUtil.logLogic("网络状态变化：回调【$netAvailable】")
        if (!netAvailable) {
            showToast(this, this, "网络开小差了o(╥﹏╥)o请检查您的网络设置~")
            UploadDialog.stop(this)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The UI5 layout must define the same view ids as activity_send, because all later code
        // reaches views through the activity_send synthetic accessors.
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            setContentView(R.layout.eview_activity_send)
        } else {
            setContentView(R.layout.activity_send)
        }
        // initData attaches the presenter and installs the grid adapter; initView then wires the
        // listeners and opens the picker.
        initData()
        initView()
    }

    fun initData() {
        // A nonzero topic_id preselects that topic; 0 means none was passed.
        val topic = intent.getIntExtra("topic_id", 0)
        val topiccontent = intent.getStringExtra("topic_content")
        if (topic != 0) {
            select_topiclist.add(topic.toLong())
        }
        // A non-empty topic_content shows the preset topic label in the highlighted colour and
        // icon before the config arrives.
        if (topiccontent != null) {
            if (topiccontent != "") {
                send_item_text1.text = topiccontent
                send_item_text1.setTextColor(getColor(R.color.main_color))
                send_img1.setImageResource(R.mipmap.send_img_red1)
            }
        }
        mPresenter.attachView(this)
        // The grid starts with only the add cell.
        anchors.add("add")
        val recyclerView = send_list
        recyclerView.adapter = madapter2

        recyclerView.isNestedScrollingEnabled = true
        // Three columns. Because the add cell is hidden at nine images, the grid never needs more
        // than three rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.setHasFixedSize(true)

        // Requests the page config for CacheData.mUserId on the io scheduler and receives it on
        // the main thread. RetryWithDelay resubscribes on errors, and an error that gets through
        // is only printed.
        configRequest = apiService.publishDynamicPage(
            UserId(
                CacheData.mUserId
            )
        )
            .compose(SchedulerUtils.ioToMain<HttpResult<publishDynamicPageResult>>())
            .retryWhen(RetryWithDelay())
            .subscribe({ result: HttpResult<publishDynamicPageResult>? ->
                if (result!!.code == 0) {
                    // Only a code of 0 is used; any other code leaves configData null.
                    configData = result.data as publishDynamicPageResult?
                    if (topic != 0) {
                        // Marks the preset topic in the config list: each entry whose a equals
                        // topic_id gets d set to true, and the topic dialog later receives this
                        // same list.
                        for (i in 0 until configData!!.a.size) {
                            if (topic.toLong() == configData!!.a[i]!!.a) {
                                configData!!.a[i]!!.d = true
                            }
                        }
                    }

                    // The config's c flag decides whether the location row is shown and what
                    // send_ip starts as.
                    if ((result.data as publishDynamicPageResult).c) {
                        send_ip = 1
                        send_item_lin2.visibility = View.VISIBLE
                    } else {
                        send_ip = 0
                        send_item_lin2.visibility = View.GONE
                    }
                }
            }, { e: Throwable -> e.printStackTrace() })

    }

    /**
     * Only delegates to openAlbum(0, 0); no permission is requested here.
     */
    @SuppressLint("CheckResult")
    private fun checkCameraPermission_wz() = openAlbum(0, 0)

    fun initView() {
        // The picker opens as soon as the page is built, before the user sees the form.
        checkCameraPermission_wz()


        sendvideo_play.setOnClickListener {
            playVideo()
        }
        send_back.setOnClickListener {
            // Asks for confirmation before leaving. Only exitLiveRoom finishes the page,
            // openLiveRed does nothing, and no result is set.
            DialogHelper().showCloseDialog(
                this,
                "确认取消发布?",
                "取消",
                "确认",
                object : LiveRoomListener {
                    // Right button (确认): leave without publishing.
                    override fun exitLiveRoom() {
                        this@SendActivity.finish()
                    }

                    override fun openLiveRed() {
                    }
                }
            )
        }

        send_btn.setOnClickListener {
            LogUtil.d("imglist_", imglist.toString())

            // Disabled at once so a second tap cannot start a second upload. The early return and
            // each failure or result callback set it back to true.
            send_btn.isEnabled = false
            // anchors.size <= 1 means only the add cell is present. With no video as well, there
            // is nothing to post.
            if (videopath == "" && anchors.size <= 1) {
                send_btn.isEnabled = true
                showToast(this, this, "请上传图片/视频")
                return@setOnClickListener
            }
            // A video takes precedence: when videopath is set, only the video is compressed and
            // published, whatever imglist holds.
            if (videopath != "") {//视频
                sendtype = 2
                compressorVideo(videopath)//压缩视频
            } else if (imglist.size > 0) {
                // Image branch: SendDynamicManager uploads imglist and publishes in one call, and
                // its callback reports 200 on success.
                UploadDialog.handle(this)
                uploadManager.uploadDynamicImg(
                    imglist,
                    send_edtext.text.toString(),
                    select_topiclist,
                    send_ip,
                    send_city,
                    comment_type,
                    select_firendlist
                ) { code, msg ->
                    this@SendActivity.runOnUiThread {
                        // The dialog and button are reset through runOnUiThread before the code is
                        // checked, so they are restored on success and on failure alike.
                        UploadDialog.stop(this@SendActivity)
                        send_btn.isEnabled = true
                    }
                    if (code == 200) {
                        doSuccess()
                        LogUtil.logLogic("动态图片上传成功")
                    } else {
                        LogUtil.logLogic("动态图片上传失败")
                        // Any code other than 200 is passed as both code arguments to
                        // SettingUtil.dealWithError, together with the message.
                        SettingUtil.dealWithError(code, code, this@SendActivity, msg)

                    }

                }
            }
        }

        // Removes the picked video: clears videopath, hides the video card and shows the grid
        // again.
        send_imgx2.setOnClickListener {

            videopath = ""
            send_re_video.visibility = View.GONE
            send_list.visibility = View.VISIBLE
            // The same background rule is used throughout: the pressed style only when a video or
            // at least one image is selected.
            if (videopath == "" && imglist.size == 0) {
                send_btn.setBackgroundResource(R.drawable.bg_send_unpress)
            } else {
                send_btn.setBackgroundResource(R.drawable.bg_send_press)
            }
        }


        // Tapping a cell opens the full-screen preview over imglist, starting at that position.
        madapter2.setOnItemClickListener { adapte, view, position ->
            Log.e("sendimg_log", "item点击");

            openPhoto(imglist, position)
        }

        send_item_lin1.setOnClickListener {
            if (configData != null && configData!!.a != null) {
                DialogHelper().showSendTopicDialog(
                    this,
                    configData!!.a,
                    object : MsgCallback2 {
                        // The dialog returns the selected ids. The label is rebuilt from empty by
                        // walking configData.a in list order and comparing each entry's a with
                        // every selected id.
                        override fun onUpdate(selectlist: MutableList<Long>?) {
                            send_item_text1.text = ""
                            select_topiclist = selectlist!!
                            var count = 0;
                            for (i in 0 until configData!!.a.size) {
                                for (j in selectlist) {
                                    if (j == configData!!.a[i]!!.a) {
                                        // Every match gets d set to true, but only the first two
                                        // matches reach the label, joined by "、". If ids 5, 9 and
                                        // 12 all match, the label shows the b values of the first
                                        // two matching entries in config order and leaves out the
                                        // third.
                                        count++
                                        configData!!.a[i]!!.d = true
                                        when (count) {
                                            1 -> {
                                                send_item_text1.text = configData!!.a[i]!!.b
                                            }
                                            2 -> {

                                                send_item_text1.text =
                                                    send_item_text1.text.toString() + "、" + configData!!.a[i]!!.b
                                            }
                                        }
                                    }
                                }

                            }
                            // An empty selection restores the placeholder text 添加话题, the default
                            // colour and the default icon.
                            if (selectlist.size > 0) {
                                send_item_text1.setTextColor(getColor(R.color.main_color))
                                send_img1.setImageResource(R.mipmap.send_img_red1)
                            } else {
                                send_item_text1.setTextColor(getColor(R.color.main_color_default2))
                                send_item_text1.text = "添加话题"
                                send_img1.setImageResource(R.mipmap.send_img1)
                            }

                        }
                    })
            }
        }
        // 第二个选项
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            // In UI5 the location row starts with its checked colour and icon, matching
            // locationFlag's starting value of true.
            send_item_text2.setTextColor(Color.parseColor("#FFFF096C"))
            send_img2.setImageResource(R.mipmap.eview_send_img2_check)
        }

        // Each tap flips locationFlag and sets send_ip to match. In UI5 the row's text colour and
        // icon follow the new state.
        send_location_switch.setOnClickListener {
            if (this.locationFlag) {
                this.locationFlag = false
                send_ip = 0
                send_location_switch.setImageResource(R.mipmap.setting_close)

                if (InitConfig.UI_TYPE == AppUiType.UI5) {
                    send_item_text2.setTextColor(Color.parseColor("#FF4A4A4D"))
                    send_img2.setImageResource(R.mipmap.eview_send_img2)
                }
            } else {
                this.locationFlag = true
                send_ip = 1
                send_location_switch.setImageResource(R.mipmap.setting_open)

                if (InitConfig.UI_TYPE == AppUiType.UI5) {
                    send_item_text2.setTextColor(Color.parseColor("#FFFF096C"))
                    send_img2.setImageResource(R.mipmap.eview_send_img2_check)
                }
            }
        }
        send_item_lin3.setOnClickListener {
            // The current comment_type is passed in, and the chosen type comes back in the lambda.
            // It is stored whatever it is, but the label only changes for 0 or 1.
            DialogHelper().showSendCommentDialog(
                this,
                comment_type
            ) { type ->
                comment_type = type
                if (type == 0) {
                    send_item_text3.text = "公开评论"
                }
                if (type == 1) {
                    send_item_text3.text = "私密评论"
                }
            }
        }
        send_item_lin4.setOnClickListener {
            //艾特谁看
            //动态发布，我的-动态发布页-谁看列表点击，进入提醒谁看页
            if (configData != null) {
                // Builds the remind-screen list from configData.b and the ids already chosen. The
                // screen's answer arrives in onActivityResult under request code 20002.
                val list = uploadManager.getResultList(configData?.b, select_firendlist)
                MFGT.gotoSendRemindAt(this, list)
            }
        }

        send_item_lin5.setOnClickListener {
            // Opens configData.d as an in-app web page titled 发帖规范, once the config has loaded.
            if (configData != null && configData?.d != null) {
                AppUtils.jumpToMyWebPage(
                    this,
                    configData?.d,
                    "发帖规范",
                    false
                )
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // On return to this page, CallActivity is started on top when CacheData.iswindow is false
        // and iscall is true. The isanswer branch does nothing.
        val cc = CacheData
        if (!cc.iswindow) {
            if (cc.iscall) {
                startActivity(Intent(this@SendActivity, CallActivity::class.java))
            } else if (CacheData.isanswer) {
            }
        }
    }

    private fun openAlbum(selectnum: Int, type: Int) {
        // resetMediaList is reached only when videopath is empty and imglist is empty.
        if (TextUtils.isEmpty(videopath)) {
            if (imglist.size == 0 && uploadMediaManager != null) {
                uploadMediaManager!!.resetMediaList()
            }
        } else {
            if (imglist.size == 0 && TextUtils.isEmpty(videopath)) {
                if (uploadMediaManager != null) {
                    uploadMediaManager!!.resetMediaList()
                }
            }
        }

        // setCameraState(false) is applied when InitConfig.closeCamera() returns true.
        if (InitConfig.closeCamera())
            uploadMediaManager.setCameraState(false)

        // The callback receives the picked paths. isVideo chooses loadVideo or loadImage, and the
        // send button background is refreshed afterwards.
        uploadMediaManager.getMediaLocalPath { pathList ->
            if (uploadMediaManager!!.isVideo) {
                loadVideo(pathList)
            } else {
                loadImage(pathList)
            }

            if (videopath == "" && imglist.size == 0) {
                send_btn.setBackgroundResource(R.drawable.bg_send_unpress)
            } else {
                send_btn.setBackgroundResource(R.drawable.bg_send_press)
            }
        }
    }

    /**
     * Replaces the whole image selection instead of appending: imglist and anchors are cleared,
     * refilled from imageList, and "add" is appended last. For example, picking [p1, p2] leaves
     * imglist as [p1, p2] and anchors as [p1, p2, "add"].
     */
    private fun loadImage(imageList: List<String>) {
        send_re_video.visibility = View.GONE
        send_list.visibility = View.VISIBLE
        if (anchors.size > 0) {
            anchors.removeAt(anchors.size - 1)
        }

        imglist.clear()
        anchors.clear()
        if (imglist != null) {
            for (i in imageList.indices) {
                val localPath = imageList[i]

                // A path already in imglist is not added again.
                if (!imglist!!.contains(localPath)) {
                    imglist!!.add(localPath)
                }
                LogUtil.logLogic("上传动态图片 选择：$localPath")
            }
        }

        for (url in imageList) {
            anchors.add(url)
        }
        anchors.add("add")
        madapter2.notifyDataSetChanged()
    }

    /**
     * Only the first picked path is used. The grid is hidden, and the video card is shown with the
     * video drawn through loadImg.
     */
    private fun loadVideo(videoList: List<String>) {
        send_re_video.visibility = View.VISIBLE
        send_list.visibility = View.GONE

        val videoPath = videoList[0]
        videopath = videoPath
        loadImg(item_sendvideo, videoPath)

        //封面
        val bitmap: Bitmap? = VideoUtil.getVideoThumbnail(videopath)
        // When a frame can be read from the video, it is saved as a local cover file; otherwise
        // videopath_img keeps its previous value.
        if (bitmap != null) {
            videopath_img =
                VideoUtil.saveVideoThumbnail(this@SendActivity, "1011", bitmap)
        }
    }

    /**
     * Refreshes the send button style whenever the page returns to the foreground, for example
     * after the picker or the remind screen.
     */
    override fun onResume() {
        super.onResume()
        if (videopath == "" && imglist.size == 0) {
            send_btn.setBackgroundResource(R.drawable.bg_send_unpress)
        } else {
            send_btn.setBackgroundResource(R.drawable.bg_send_press)
        }
    }

    /**
     * Two results are handled here: request 188 with RESULT_OK carries PictureSelector media, and
     * request 20002 with result code 20001 carries the remind list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                try {
                    val list = PictureSelector.obtainMultipleResult(data)
                    Log.e("sendlog", "" + list[0].path)

                    var photoList: MutableList<String> = SettingUtil.getPicPath(list)

                    // Only the first item's MIME type is checked to choose between the video and
                    // image branches.
                    if (list[0].mimeType.toString().contains("video")) { //视频
                        // Looks for the path in a fixed order: realPath, then path, then
                        // androidQToPath. If none is set, a toast is shown and the page closes.
                        if (list[0].realPath != null) {
                            videopath = list[0].realPath
                        } else if (list[0].path != null) {
                            videopath = list[0].path
                        } else if (list[0].androidQToPath != null) {
                            videopath = list[0].androidQToPath
                        } else {
                            showToast(this, this, "获取不到路径")
                            finish()
                        }

                        send_re_video.visibility = View.VISIBLE
                        send_list.visibility = View.GONE
                        // The card preview uses the first entry from SettingUtil.getPicPath, while
                        // the cover and the later upload use videopath.
                        loadImg(item_sendvideo, photoList[0])

                        //封面
                        val bitmap: Bitmap? = VideoUtil.getVideoThumbnail(videopath)
                        if (bitmap != null) {
                            videopath_img =
                                VideoUtil.saveVideoThumbnail(this@SendActivity, "1011", bitmap)
                        }
                    } else { //图片
                        send_re_video.visibility = View.GONE
                        send_list.visibility = View.VISIBLE
                        if (anchors.size > 0) {
                            anchors.removeAt(anchors.size - 1)
                        }
                        if (photoList.size != 0) {
                            if (imglist != null) {
                                val imageList = AppUtil.getPhotoLocalPath(list)
                                for (i in imageList.indices) {
                                    val localPath = imageList[i]

                                    // Paths that are already selected are not added to imglist a
                                    // second time.
                                    if (!imglist!!.contains(localPath)) {
                                        imglist!!.add(localPath)
                                    }
                                    LogUtil.logLogic("上传动态图片 选择：$localPath")
                                }
                            }

                            for (url in photoList) {
                                anchors.add(url)
                            }
                            anchors.add("add")
                            madapter2.notifyDataSetChanged()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The button style is refreshed whether or not an IOException was caught above.
                if (videopath == "" && imglist.size == 0) {
                    send_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                } else {
                    send_btn.setBackgroundResource(R.drawable.bg_send_press)
                }
            }
        }
        //艾特谁看
        if (requestCode == 20002 && resultCode == 20001 && data != null) {
            // The remind screen's list replaces select_firendlist; an empty id list leaves it
            // cleared. The avatar row is then redrawn from the same list.
            val remindList = data.extras?.getSerializable("remind_list") as MutableList<sendRemind>
            LogUtil.d("发布动态页_提醒谁看传值回来= ${remindList.size}__列表= $remindList")
            val tempList = uploadManager.getRemindIdList(remindList)
            select_firendlist.clear()
            if (tempList.size > 0) {
                select_firendlist = tempList
            }
            LogUtil.d("发布动态页_提醒谁看用户id= ${tempList.size}__列表= $tempList")
            updateRemindView(remindList)
        }
    }

    /**
     * Shows up to three avatars from the c values of the first entries: one entry shows one
     * avatar, two show two, and three or more show three. A null or empty list hides all three and
     * restores the default colour and icon.
     */
    private fun updateRemindView(remindList: MutableList<sendRemind>?) {
        if (remindList != null && remindList.size > 0) {
            if (InitConfig.UI_TYPE == AppUiType.UI5) {
                send_img4.setImageResource(R.mipmap.eview_send_img4_check)
            } else {
                send_img4.setImageResource(R.mipmap.send_img_red4)
            }
            topic_details_text5.setTextColor(getColor(R.color.main_color))
            //头像显示
            if (remindList.size == 1) {
                send_aite_img1.visibility = View.VISIBLE
                send_aite_img2.visibility = View.GONE
                send_aite_img3.visibility = View.GONE
                GlideUtilNew.loadRound(
                    send_aite_img1,
                    remindList[0].c,
                    GlideEnum.ALL,
                    6
                )
            } else if (remindList.size == 2) {
                send_aite_img1.visibility = View.VISIBLE
                send_aite_img2.visibility = View.VISIBLE
                send_aite_img3.visibility = View.GONE
                GlideUtilNew.loadRound(
                    send_aite_img1,
                    remindList[0].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    send_aite_img2,
                    remindList[1].c,
                    GlideEnum.ALL,
                    6
                )
            } else {
                send_aite_img1.visibility = View.VISIBLE
                send_aite_img2.visibility = View.VISIBLE
                send_aite_img3.visibility = View.VISIBLE
                GlideUtilNew.loadRound(
                    send_aite_img1,
                    remindList[0].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    send_aite_img2,
                    remindList[1].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    send_aite_img3,
                    remindList[2].c,
                    GlideEnum.ALL,
                    6
                )
            }
        } else {
            send_aite_img1.visibility = View.GONE
            send_aite_img2.visibility = View.GONE
            send_aite_img3.visibility = View.GONE

            topic_details_text5.setTextColor(getColor(R.color.main_color_default2))

            if (InitConfig.UI_TYPE == AppUiType.UI5) {
                send_img4.setImageResource(R.mipmap.eview_send_img4)
            } else {
                send_img4.setImageResource(R.mipmap.send_img4)
            }
        }
    }


    /**
     * Called by UploadUtils once the compressed video is uploaded. If a cover file exists, it is
     * uploaded next and publishing waits for it; without one, the request goes out at once with an
     * empty cover and size 0×0.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        if (videopath_img != null && videopath_img != "") {
            UploadUtils.upload(
                "dynamic/video/",
                System.currentTimeMillis().toString() + "_thumbnail.jpg",
                videopath_img,
                1,
                object : UploadListener {
                    override fun uploadSuccess(fileName2: String, type: Int) {
                        // Remote address of the uploaded cover, built from CacheData.mOssPath plus
                        // the same "dynamic/video/<userId>_<name>" key that is sent in the
                        // request.
                        val path = CacheData.mOssPath + "dynamic/video/" + CacheData.mUserId + "_" + fileName2

                        var width = 0
                        var height = 0

                        val opts = BitmapFactory.Options()
                        // Bounds-only decode: the cover is read from the network, but only its
                        // width and height are filled in and no bitmap is built.
                        opts.inJustDecodeBounds = true
                        try {
                            val url = URL(path)
                            (url.content as InputStream).use { BitmapFactory.decodeStream(it, null, opts) }

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // If fetching the cover failed, the request below still goes out with
                        // whatever sizes opts holds.
                        width = opts.outWidth//图片的宽
                        height = opts.outHeight//图片的高

                        // Video request with type 3, the video key, the cover key and the measured
                        // size, plus the same topic, location, comment and remind fields that
                        // images use.
                        mPresenter.publishDynamic(
                            publishDynamicRequest(
                                CacheData.mUserId, 3, send_edtext.text.toString(),
                                "dynamic/video/" + CacheData.mUserId + "_" + fileName,
                                "dynamic/video/" + CacheData.mUserId + "_" + fileName2,
                                "", width, height, select_topiclist, send_ip, send_city,
                                comment_type, select_firendlist
                            )
                        )

                    }

                    override fun uploadProgress(uploadSize: Long, totalSize: Long) {}

                    override fun uploadFail(errMsg: String) {
                        // A failed cover upload goes to this activity's own uploadFail on the UI
                        // thread, which re-enables the button and stops the dialog.
                        this@SendActivity.runOnUiThread { this@SendActivity.uploadFail(errMsg) }
                    }
                },
                this,
                CacheData.mUserId
            )

        } else {
            mPresenter.publishDynamic(
                publishDynamicRequest(
                    CacheData.mUserId, 3,
                    send_edtext.text.toString(), "dynamic/video/" + CacheData.mUserId + "_" + fileName, ""
                    , "", 0, 0, select_topiclist, send_ip, send_city,
                    comment_type, select_firendlist
                )
            )
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    /**
     * Reached when the video upload started by compressorVideo fails, since this activity is that
     * upload's listener.
     */
    override fun uploadFail(errMsg: String) {
        send_btn.isEnabled = true
        showToast(this, this, "上传失败")
        UploadDialog.stop(this)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Presenter callback for both the video publish and the loadimg chain. The button and dialog
     * are reset before code 0 is checked.
     */
    override fun publishDynamicSuccess(hello: refreshHello) {
        send_btn.isEnabled = true
        UploadDialog.stop(this)
        if (hello.code == 0) {
            showToast(this, this, hello.msg)
            doSuccess()
        } else {
            SettingUtil.dealWithError(hello.code, hello.code, this, hello.msg)
        }
    }

    /**
     * Result code 101 and the sendtype extra go back to the caller before the page closes.
     */
    private fun doSuccess() {
        val intent = Intent()
        intent.putExtra("sendtype", sendtype)
        setResult(101, intent)
        finish()
    }

    override fun uploadPicSuccess() {
    }

    override fun deletePicSuccess(position: Int) {
    }

    /**
     * Presenter error path: shows errStr, then resets the dialog and the button.
     */
    override fun showError(errorCode: Int, errorMsg: Int, errStr: String) {
        showToast(this, this, errStr)
        UploadDialog.stop(this)
        send_btn.isEnabled = true
    }

    /**
     * The config request is disposed first so that its subscriber cannot touch views of a
     * destroyed page.
     */
    override fun onDestroy() {
        configRequest?.dispose()
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Builds LocalMedia entries from the non-empty paths and opens the picker library's external
     * preview at position.
     */
    private fun openPhoto(dataList: List<String>, position: Int) {
        val list = ArrayList<LocalMedia>()
        dataList.forEach {
            if (!TextUtils.isEmpty(it)) {
                val matrix = LocalMedia()
                matrix.path = it
                list.add(matrix)
            }
        }
        mFileSelect.themeStyle(R.style.picture_default_style) // 主题样式(不设置为系统默认样式)
            .isNotPreviewDownload(true) // 预览图片长按是否可以下载
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置相册Activity方向，不设置默认使用系统
            .imageEngine(GlideEngine()) // 外部传入图片加载引擎，必传项
            .compress(true)
            .openExternalPreview(position, list)
    }


    /**
     * Compresses into one fixed file name in the "video" cache directory, so each send overwrites
     * the previous output. The dialog appears in onStart, and the button stays disabled until the
     * upload result, a failure or an empty output resets it.
     */
    private fun compressorVideo(path: String) {
        //压缩
        val videotempPath =
            VideoUtil.getPublicDiskCacheDir(this, "video")
        val outputPath = videotempPath + File.separator + "daltavia_sendvideo.mp4"
        Log.i("compressVideo", "未压缩前大小 = $path")
        Log.i(
            "compressVideo",
            "未压缩前大小 = " + FileUtil.getFileOrFilesSize(path, FileUtil.SIZETYPE_MB)
        )
        VideoCompress.compressVideoLow(path, outputPath,
            object : VideoCompress.CompressListener {
                override fun onStart() {
                    UploadDialog.handle(this@SendActivity)
                }

                override fun onSuccess() {
                    // An output of size 0 or less counts as a failed compression and is not
                    // uploaded.
                    if (FileUtil.getFileOrFilesSize(outputPath, FileUtil.SIZETYPE_MB) > 0) {
                        // this@SendActivity is both the context and the UploadListener, so the
                        // result arrives in uploadSuccess or uploadFail above with type argument
                        // 2.
                        UploadUtils.upload(
                            "dynamic/video/",
                            System.currentTimeMillis().toString() + ".mp4",
                            outputPath,
                            2,
                            this@SendActivity,
                            this@SendActivity,
                            CacheData.mUserId
                        )
                    } else {
                        send_btn.isEnabled = true
                        showToast(this@SendActivity, this@SendActivity, "发布失败,请重新发布")
                        UploadDialog.stop(this@SendActivity)
                    }

                    Log.i("压缩进度", "onSuccess()")
                    Log.i(
                        "compressVideo",
                        "压缩后大小 = " + FileUtil.getFileOrFilesSize(
                            outputPath,
                            3
                        ) + " " + outputPath
                    )
                }

                override fun onFail() {
                    send_btn.isEnabled = true
                    UploadDialog.stop(this@SendActivity)
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            })
    }

    /**
     * Uploads imglist one image at a time from index aa, starting the next upload after each
     * success. bb collects "dynamic/img/<userId>_<fileName>;" keys; once aa equals imglist.size,
     * the trailing ";" is cut and the list is published with type 2. With two images and aa = 0:
     * after the first upload aa = 1 and bb = "dynamic/img/U_f1;", then the second upload makes aa
     * = 2 and "dynamic/img/U_f1;dynamic/img/U_f2" is sent.
     */
    fun loadimg(cc: Int, bb: String, aa: Int) {
        var aa = aa
        var bb = bb
        GlobalScope.launch {
            // An index past the end of imglist stops the chain without publishing.
            if (imglist.size <= aa) return@launch
            // Each image is compressed before upload; a null result stops the chain without any
            // callback.
            val element = imglist[aa]

            AppUtil.compressImage(element) { uri ->
                if (uri != null) {
                    // cc is placed after the timestamp in the remote file name.
                    UploadUtils.upload(
                        "dynamic/img/",
                        "" + System.currentTimeMillis() + cc + ".png",
                        uri.absolutePath,
                        1,
                        object : UploadListener {
                            override fun uploadSuccess(fileName: String, fileType: Int) {
                                // aa still holds the index before the increment, so the dialog
                                // switches to upload mode when the second image succeeds.
                                if (aa == 1) {
                                    this@SendActivity.runOnUiThread { UploadDialog.upload(this@SendActivity) }
                                }
                                aa++
                                Log.e("sendlog_", fileName + "   " + (aa))

                                bb += "dynamic/img/" + CacheData.mUserId + "_" + fileName + ";"
                                if (aa == this@SendActivity.imglist.size) {
                                    Log.e("sendlog_", bb.substring(0, bb.length - 1))
                                    mPresenter.publishDynamic(
                                        publishDynamicRequest(
                                            CacheData.mUserId, 2, send_edtext.text.toString(),
                                            bb.substring(0, bb.length - 1), "", "", 0, 0,
                                            select_topiclist, send_ip, send_city,
                                            comment_type, select_firendlist
                                        )
                                    )
                                } else {
                                    loadimg(cc, bb, aa)
                                }
                            }

                            override fun uploadProgress(uploadSize: Long, totalSize: Long) {}

                            override fun uploadFail(errMsg: String) {
                                this@SendActivity.runOnUiThread { UploadDialog.stop(this@SendActivity) }
                                send_btn.isEnabled = true
                            }

                        },
                        this@SendActivity,
                        CacheData.mUserId
                    )
                }
            }
        }
    }

    /**
     * When getMyGender() returns 0, the image is drawn with loadRound; any other value uses
     * loadRoundIcon. Both calls pass GlideEnum.ALL and 6.
     */
    private fun loadImg(img: ImageView, path: String?) {
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.loadRound(img, path, GlideEnum.ALL, 6)
        } else {
            GlideUtilNew.loadRoundIcon(img, path, GlideEnum.ALL, 6)

        }
    }

    private fun playVideo() {
    }

    /**
     * Grid adapter over anchors. The entry "add" becomes the add cell, and every other entry
     * becomes an image cell with a delete button.
     */
    inner class sendAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_sendimg, data
    ) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<View>(R.id.send_imgx).setOnClickListener {
                // The position < imglist.size test keeps the add cell, which sits at index
                // imglist.size, from being deleted. Both lists lose the same index, so they stay
                // aligned.
                if (helper.position < this@SendActivity.anchors.size) {
                    if (helper.position < imglist.size) {
                        this@SendActivity.anchors.removeAt(helper.position)
                        imglist.removeAt(helper.position)
                        madapter2.notifyDataSetChanged()
                        if (videopath == "" && imglist.size == 0) {
                            send_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                        } else {
                            send_btn.setBackgroundResource(R.drawable.bg_send_press)
                        }
                    }
                }
            }

            if (item == "add") {
                // anchors.size > 9 means nine images plus the add cell, so the add cell is hidden
                // once nine images are selected.
                if (this@SendActivity.anchors.size > 9) {
                    helper.getView<View>(R.id.send_re_add).visibility = View.GONE
                    helper.getView<View>(R.id.send_re_img).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.send_re_add).visibility = View.VISIBLE
                    helper.getView<View>(R.id.send_re_img).visibility = View.GONE
                }
            } else {
                helper.getView<View>(R.id.send_re_add).visibility = View.GONE
                helper.getView<View>(R.id.send_re_img).visibility = View.VISIBLE
                loadImg(helper.getView<View>(R.id.item_sendimg) as ImageView, anchors[helper.position])
            }
            if (InitConfig.UI_TYPE == AppUiType.UI5) {
                helper.getView<ImageView>(R.id.send_re_add_icon).setImageResource(R.mipmap.person_icon_add)
            }
            helper.getView<View>(R.id.send_re_add).setOnClickListener {
                Log.e("sendlog", "" + this@SendActivity.anchors[0])
                if (this@SendActivity.anchors.size > 1) {
                    // The first argument is the remaining room, 10 - anchors.size; with anchors
                    // [a, b, "add"] that is 7. The second argument is 1 when images exist and 0
                    // otherwise.
                    openAlbum(9 - this@SendActivity.anchors.size + 1, 1)
                } else {
                    openAlbum(9 - this@SendActivity.anchors.size + 1, 0)
                }
            }
        }

    }


}
