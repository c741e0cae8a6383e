/*
 * Lets the user compose a post from picked images or one video, plus text, topics, a location
 * flag, a comment type and reminded friends, then uploads the media and publishes the post.
 * initData loads options from a user-info request, and initView wires every control. Media arrive
 * either through openAlbum's callback (loadImage or loadVideo) or through onActivityResult request
 * 188. imglist holds the image paths to upload, anchors mirrors them for the grid with a trailing
 * "add" entry, and a non-empty videopath means video mode. Images go through
 * uploadManager.uploadDynamic; a video is compressed and uploaded, then uploadSuccess adds its
 * thumbnail and calls mPresenter.publishDynamic, whose reply lands in publishDynamicSuccess or
 * showError.
 */
package zyxd.garvirio.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.garvirio.baselibrary.bean.PicOrVideoList
import com.garvirio.baselibrary.bean.UserId
import com.garvirio.baselibrary.bean.publishDynamicPageResult
import com.garvirio.baselibrary.bean.publishDynamicRequest
import com.garvirio.baselibrary.bean.refreshHello
import com.garvirio.baselibrary.bean.sendRemind
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideEnum
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.UploadDynamicManager
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay
import com.garvirio.baselibrary.videocompressor.VideoCompress
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.callback.TopicSelectListener
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.net.RetrofitHelper
import zyxd.garvirio.live.net.scheduler.SchedulerProvider
import zyxd.garvirio.live.manager.DynamicUploadManager
import zyxd.garvirio.live.manager.LoadingDialogUtil
import zyxd.garvirio.live.mvp.contract.PicContract
import zyxd.garvirio.live.mvp.presenter.PicPresenter
import zyxd.garvirio.live.utils.ConfirmDialog
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileSizeUtil
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.LiveRoomListener
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.UploadCallback

class SendActivity : BaseActivity(), PicContract.PicView, UploadCallback {

    /**
     * Set to 0 or 1 by the comment-type dialog; each label branch below handles only those two
     * values, and the value is sent with every publish request.
     */
    var comment_type = 0
    /**
     * Assigned only when the user-info reply has code 0; the topic, remind and rules handlers do
     * nothing while it is still null.
     */
    var configData: publishDynamicPageResult? = null
    /**
     * Kept so onDestroy can dispose the request and stop its callback from touching views after
     * the screen is gone.
     */
    private var configRequest: Disposable? = null
    private var firstPressedTime: Long = 0
    /**
     * 1 or 0, first taken from configData.c and then flipped by the location switch; copied into
     * every publish request.
     */
    var send_ip = 0
    /**
     * Set to 2 only on the video send path, so an image post reports 0 to the caller through
     * doSuccess.
     */
    private var sendtype = 0
    /**
     * Tracks the switch image only; it starts true regardless of the send_ip value loaded from
     * configData.
     */
    var locationFlag = true
    /**
     * Grid data: the displayed paths in order, always followed by the "add" entry as the last
     * item; at index i it pairs with imglist[i].
     */
    private val anchors: MutableList<String> = ArrayList()
    /**
     * Paths that are actually uploaded; both pick paths skip a path already present.
     */
    var imglist: MutableList<String> = ArrayList()
    private val realimglist: MutableList<String> = ArrayList()
    /**
     * Starts with the topic_id extra when one is given, and is replaced wholesale by the topic
     * dialog's result.
     */
    var select_topiclist: MutableList<Long> = ArrayList()
    var send_city = ""
    /**
     * Filled from the remind screen's reply in onActivityResult; sent as is with each publish
     * request.
     */
    var select_firendlist: MutableList<Long> = ArrayList()
    private val mPresenter: PicPresenter by lazy { PicPresenter() }
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }
    private val uploadManager: DynamicUploadManager by lazy { DynamicUploadManager() }
    /**
     * A non-empty value switches the screen to video mode and decides the send branch; the
     * cancel-video button empties it.
     */
    private var videopath = ""
    /**
     * Path of the JPEG thumbnail written by saveBitmap; when it is empty, uploadSuccess publishes
     * the video with no poster.
     */
    private var videopath_img = ""
    /**
     * Bound to anchors itself, so every change to anchors must be followed by
     * notifyDataSetChanged.
     */
    private val madapter2: sendAdapter by lazy { sendAdapter(anchors) }
    var intentFilter = IntentFilter()

    /**
     * Example: topic_id 7 puts 7 into select_topiclist now, and once the config arrives, the entry
     * in configData.a whose a equals 7 gets d set to true.
     */
    override fun initData() {
        val id = intent.getIntExtra("topic_id", 0)
        val titleText = intent.getStringExtra("topic_content")
        if (id != 0) {
            select_topiclist.add(id.toLong())
        }
        // Only a non-empty topic_content replaces the label and switches it to the highlighted
        // color and icon.
        if (titleText != null && titleText != "") {
            findViewById<TextView>(R.id.send_item_text1).setText(titleText)
            findViewById<TextView>(R.id.send_item_text1).setTextColor(getColor(R.color.main_color))
            findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.e_send_img_red1)
        }
        mPresenter.attachView(this)
        // The grid starts with just the "add" entry, so the add cell shows before anything is
        // picked.
        anchors.add("add")
        val aonnectionRecyclerView = findViewById<RecyclerView>(R.id.send_list)
        aonnectionRecyclerView.adapter = madapter2
        // 开启嵌套滑动
        aonnectionRecyclerView.isNestedScrollingEnabled = true
        aonnectionRecyclerView.layoutManager = GridLayoutManager(aonnectionRecyclerView.context, 3)
        // 设置固定大小
        aonnectionRecyclerView.setHasFixedSize(true)

        // Retried with a delay on error; a final error is only printed, and a non-zero code leaves
        // configData null.
        configRequest = RetrofitHelper.getInstance().getUserInfo(UserId(UserConfig.uid()))
                .compose(SchedulerProvider.mainThread())
                .retryWhen(RetryWithDelay())
                .subscribe({ t ->
                    if (t.code == 0) {
                        configData = t.data as publishDynamicPageResult
                        if (id != 0) {
                            // The id is widened to Long so it can be compared with each entry's a.
                            configData!!.a.forEachIndexed { index, _ ->
                                if (id.toLong() == configData!!.a[index].a) {
                                    configData!!.a[index].d = true
                                }
                            }
                        }

                        // configData.c decides both send_ip and whether the send_item_lin2 row is
                        // shown.
                        if ((t.data as publishDynamicPageResult).c) {
                            send_ip = 1
                            findViewById<LinearLayout>(R.id.send_item_lin2).visibility = View.VISIBLE
                        } else {
                            send_ip = 0
                            findViewById<LinearLayout>(R.id.send_item_lin2).visibility = View.GONE
                        }
                    }
                }, { it.printStackTrace() })
    }


    /**
     * Runs from initView, so media picking opens as soon as the screen is set up.
     */
    private fun checkCameraPermission_wz() {
        openAlbum(0, 0)
    }

    override fun initView() {
        checkCameraPermission_wz()
        findViewById<ImageView>(R.id.sendvideo_play).setOnClickListener {
            playVideo()
        }

        findViewById<ImageView>(R.id.send_back).setOnClickListener {
            // Only the exitLiveRoom callback finishes the screen; openLiveRed is empty, so the
            // other choice leaves the draft as it is.
            ConfirmDialog().show(this, "确认取消发布?", "取消", "确认", object : LiveRoomListener {
                override fun openLiveRed() {
                }

                override fun exitLiveRoom() {
                    finish()
                }
            })
        }

        // 提交发布
        findViewById<TextView>(R.id.send_btn).setOnClickListener {
            LogUtil.d("imglist_", imglist.toString())
            // Disabled first so repeated taps can't start a second upload; the failure and result
            // callbacks enable it again.
            findViewById<TextView>(R.id.send_btn).isEnabled = false
            // Size 1 means anchors holds only the "add" entry, so there is no image and no video.
            if (videopath == "" && anchors.size <= 1) {
                findViewById<TextView>(R.id.send_btn).isEnabled = true
                ToastUtil3.showToast(this, this, "请上传图片/视频")
            } else {
                // A video, when present, takes precedence over any images.
                if (videopath != "") { // 视频
                    sendtype = 2
                    compressorVideo("daltavia_sendvideo", videopath)
                } else { //图片
                    if (imglist.size > 0) {
                        LoadingDialogUtil.showLoading(this)
                        val content = findViewById<EditText>(R.id.send_edtext).text.toString()
                        // The callback's UI changes are posted with runOnUiThread; code 200 counts
                        // as success, and any other code goes to ErrorHandler together with msg.
                        uploadManager.uploadDynamic(
                            imglist,
                            content,
                            select_topiclist,
                            send_ip,
                            send_city,
                            comment_type,
                            select_firendlist
                        ) { code, msg ->
                            runOnUiThread {
                                LoadingDialogUtil.hideLoading(this)
                                findViewById<TextView>(R.id.send_btn).isEnabled = true
                            }
                            if (code == 200) {
                                doSuccess()
                                LogUtil.logLogic("动态图片上传成功")
                            } else {
                                LogUtil.logLogic("动态图片上传失败")
                                ErrorHandler.handleError(code, code, this, msg)
                            }
                        }
                    }
                }
            }
        }

        // 取消视频
        findViewById<ImageView>(R.id.send_imgx2).setOnClickListener {
            // Clearing the path returns to image mode, and the grid reappears with whatever
            // anchors still holds.
            videopath = ""
            findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.GONE
            findViewById<RecyclerView>(R.id.send_list).visibility = View.VISIBLE
            if (videopath == "" && imglist.size == 0) {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_unpress)
            } else {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_press)
            }
        }
        // position indexes imglist, so the preview opens at the tapped image.
        madapter2.setOnItemClickListener { adapter, view, position ->
            Log.e("sendimg_log", "item点击")
            openPhoto(imglist, position)
        }

        findViewById<LinearLayout>(R.id.send_item_lin1).setOnClickListener {
            if (configData != null) {
                if (configData!!.a != null) {
                    // 选择话题
                    ConfirmDialog().showTopicSelect(
                        this,
                        configData!!.a,
                        object : TopicSelectListener {
                            // list!! throws if the dialog passes null. Labels follow configData.a
                            // order: for selected ids 5 and 3, where configData.a lists 3 before
                            // 5, the label becomes b3、b5. A third match is marked d but not added
                            // to the label. Matched entries get d = true.
                            override fun onUpdate(list: MutableList<Long>?) {
                                findViewById<TextView>(R.id.send_item_text1).setText("")
                                select_topiclist = list!!
                                var forEach = 0
                                configData!!.a.forEachIndexed { index, _ ->
                                    list.forEach {
                                        if (configData!!.a[index].a == it) {
                                            forEach++
                                            if (forEach == 1) {
                                                findViewById<TextView>(R.id.send_item_text1).setText(
                                                    configData!!.a[index].b
                                                )
                                            } else if (forEach == 2) {
                                                findViewById<TextView>(R.id.send_item_text1).setText("${findViewById<TextView>(R.id.send_item_text1).text}、${configData!!.a[index].b}")
                                            }
                                            configData!!.a[index].d = true
                                        }
                                    }
                                }
                                // An empty selection restores the default text, color and icon.
                                if (list.size > 0) {
                                    findViewById<TextView>(R.id.send_item_text1).setTextColor(
                                        getColor(R.color.main_color)
                                    )
                                    findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.e_send_img_red1)
                                } else {
                                    findViewById<TextView>(R.id.send_item_text1).setTextColor(getColor(R.color.main_color_default2))
                                    findViewById<TextView>(R.id.send_item_text1).setText("添加话题")
                                    findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.e_send_img1)
                                }
                            }
                        })
                }
            }
        }

        // 选择地理位置
        findViewById<ImageView>(R.id.send_location_switch).setOnClickListener {
            // The flag and send_ip are always flipped together, so the switch image and the sent
            // value agree after any tap.
            if (locationFlag) {
                locationFlag = false
                send_ip = 0
                findViewById<ImageView>(R.id.send_location_switch).setImageResource(R.mipmap.bs_setting_close)
            } else {
                locationFlag = true
                send_ip = 1
                findViewById<ImageView>(R.id.send_location_switch).setImageResource(R.mipmap.bs_setting_open)
            }
        }

        findViewById<LinearLayout>(R.id.send_item_lin3).setOnClickListener {
            // The chosen value is stored even when it is neither 0 nor 1; in that case only the
            // label stays unchanged.
            ConfirmDialog().showCommentType(this, comment_type) {
                comment_type = it
                when (it) {
                    0 -> {
                        findViewById<TextView>(R.id.send_item_text3).text = "公开评论"
                    }

                    1 -> {
                        findViewById<TextView>(R.id.send_item_text3).text = "私密评论"
                    }
                }
            }
        }


        findViewById<LinearLayout>(R.id.send_item_lin4).setOnClickListener {
            if (configData != null) {
                // The initial list is built from configData.b and the current selection; the
                // returned choice is read in onActivityResult under request 20002 and result
                // 20001.
                val initList = uploadManager.buildRemindList(configData?.b, select_firendlist)
                Navigator.showRemindList(this, initList)
            }


        }

        // The rules page opens only when configData.d is present.
        findViewById<LinearLayout>(R.id.send_item_lin5).setOnClickListener {
            if (configData != null) {
                if (configData?.d != null) {
                    AppUtils.jumpToMyWebPage(this, configData?.d, "发帖规范", false)
                }
            }
        }


    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_send
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun start() {
    }

    override fun uploadPicSuccess() {
    }

    override fun deletePic(position: Int) {
    }

    override fun deletePicSuccess(position: Int) {
    }

    fun getImageListSuccess(picOrVideoList: PicOrVideoList) {

    }

    private fun playVideo() {
    }

    private fun uploadImg() {
    }

    /**
     * When not in a call, a ringing state reopens CallActivity; otherwise UserConfig.handleIdle
     * runs.
     */
    override fun onRestart() {
        super.onRestart()
        Log.e("sendcccc", "11111111111")
        if (!UserConfig.isInCall()) {
            if (UserConfig.isRinging()) {
                startActivity(Intent(this, CallActivity::class.java))
            } else {
                UserConfig.handleIdle()
            }
        }
    }

    /**
     * Declared inner so that it reads and changes the activity's anchors, imglist and videopath
     * directly.
     */
    inner class sendAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sendimg, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val sendxReMg = holder.getView<ImageView>(R.id.send_imgx)
            sendxReMg.setOnClickListener {
                // holder.position is read at click time; both bounds checks make sure the index is
                // valid in each list before either removal happens.
                if (holder.position >= anchors.size) {
                    return@setOnClickListener
                }
                if (holder.position >= imglist.size) {
                    return@setOnClickListener
                }
                // The same index is removed from both lists so that anchors and imglist stay
                // paired.
                anchors.removeAt(holder.position)
                imglist.removeAt(holder.position)
                madapter2.notifyDataSetChanged()
                if (videopath == "" && imglist.size == 0) {
                    findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_unpress)
                } else {
                    findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_press)
                }
            }
            if (item == "add") {
                // Size above 9 means nine images plus the "add" entry, so the add cell is hidden;
                // for example, 9 images give a size of 10.
                if (anchors.size > 9) { // 隐藏
                    holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                    holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE
                } else { // 显示
                    // 加号
                    holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.VISIBLE
                    holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE
                }
            } else {
                // 加载本地图片
                holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.send_re_img).visibility =
                    View.VISIBLE
                loadImg(holder.getView(R.id.item_sendimg), anchors[holder.position])
            }

            holder.getView<RelativeLayout>(R.id.send_re_add).setOnClickListener {
                Log.e("sendlog", "" + anchors.get(0))

                if(anchors.size>1){
                    // 9 - anchors.size + 1 counts the slots still free; for anchors [p0, p1,
                    // "add"] that is 9 - 3 + 1 = 7. The second argument is 1 once images exist.
                    openAlbum(9 - anchors.size+1,1)
                }else{
                    openAlbum(9 - anchors.size+1,0)
                }

            }

        }
    }

    /**
     * Request code used with the storage permission request in verifyStoragePermissions.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    /**
     * The shared media list is reset only when neither images nor a video are held; otherwise it
     * is not reset. The callback picks loadVideo or loadImage from isVideo and then refreshes the
     * send button's background.
     */
    private fun openAlbum(selection_pic: Int, flag: Int) {
        if (TextUtils.isEmpty(videopath)) {
            if (imglist.size == 0) {
                UploadDynamicManager.getInstance().resetMediaList()
            }
        } else {
            if (imglist.size != 0 || !TextUtils.isEmpty(videopath)) {
            } else {
                UploadDynamicManager.getInstance().resetMediaList()
            }
        }
        UploadDynamicManager.getInstance().getMediaLocalPath(this) { list ->
            if (UploadDynamicManager.getInstance().isVideo) {
                loadVideo(list)
            } else {
                loadImage(list)
            }
            if (videopath == "" && imglist.size == 0) {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(
                    R.drawable.bg_send_unpress
                )
            } else {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(
                    R.drawable.bg_send_press
                )
            }
        }
    }

    /**
     * Replaces the whole selection with list rather than appending to it: imglist gets each
     * distinct path, and anchors gets every path followed by the "add" entry.
     */
    private fun loadImage(list: List<String>) {
        findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.GONE
        findViewById<RecyclerView>(R.id.send_list).visibility = View.VISIBLE

        if (anchors.size > 0) {
            anchors.removeAt(anchors.size - 1)
        }
        imglist.clear()
        anchors.clear()
        for (i in list) {
            val path = list[list.indexOf(i)]
            if (!imglist.contains(path)) {
                imglist.add(path)
            }
            LogUtil.logLogic("上传动态图片 选择：$path")
        }
        for (i in list) {
            anchors.add(i)
        }
        anchors.add("add")
        madapter2.notifyDataSetChanged()
    }


    /**
     * Uses only list[0], so an empty list throws. The thumbnail is saved as "1011" in the images
     * folder, and saveBitmap then sets videopath_img.
     */
    private fun loadVideo(list: List<String>) {
        findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.send_list).visibility = View.GONE
        videopath = list[0]
        loadImg(findViewById(R.id.item_sendvideo), videopath)
        val bitmap = getVideoThumb(videopath)
        if (bitmap != null) {
            saveBitmap("1011", bitmap, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the button look after returning from other screens, since the selection may
        // have changed meanwhile.
        if (videopath == "" && imglist.size == 0) {
            findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_unpress)
        } else {
            findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_press)
        }
    }

    /**
     * Handles two replies: request 188 with RESULT_OK brings picked media, and request 20002 with
     * result 20001 brings the reminded friends.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 188) {
            try {
                val list = PictureSelector.obtainMultipleResult(data)
                Log.e("sendlog", "" + list[0].path)
                val paths = ErrorHandler.getPaths(list)
                // The pick is treated as a video when list[0].k() as text contains "video"; only
                // the first item is then used.
                if (list[0].k().toString().contains("video")) {
                    // 选择了视频
                    if (list[0].realPath != null) {
                        videopath = list[0].realPath
                    } else if (list[0].path != null) {
                        videopath = list[0].path
                    } else if (list[0].d() != null) {
                        videopath = list[0].d()
                    } else {
                        ToastUtil3.showToast(this@SendActivity, this, "获取不到路径")
                        finish()
                    }

                    findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.send_list).visibility = View.GONE
                    // The preview uses paths[0] from ErrorHandler.getPaths, while the thumbnail
                    // and upload use videopath.
                    loadImg(findViewById(R.id.item_sendvideo), paths[0])
                    val bitmap = getVideoThumb(videopath)
                    if (bitmap != null) {
                        saveBitmap("1011", bitmap, this)
                    }
                } else {
                    // 选择了图片
                    findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.send_list).visibility = View.VISIBLE

                    // Unlike loadImage, this appends to the existing selection: the trailing "add"
                    // entry is dropped here and added back after the new paths.
                    if (anchors.size > 0) {
                        anchors.removeAt(anchors.size - 1)
                    }
                    if (paths.size != 0) {
                        if (imglist != null) {
                            // imglist receives the real paths, and anchors receives the display
                            // path at the same index.
                            val realPaths = TitleBarUtil.getRealPaths(list)
                            for (i in realPaths) {
                                val path = realPaths[realPaths.indexOf(i)]
                                // Paths already held are skipped, so picking the same image twice
                                // adds it once to imglist and to anchors.
                                if (!imglist.contains(path)) {
                                    imglist.add(path)
                                    anchors.add(paths[realPaths.indexOf(i)])
                                }
                                LogUtil.logLogic("上传动态图片 选择：$path")
                            }
                        }
                        anchors.add("add")
                        madapter2.notifyDataSetChanged()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (videopath == "" && imglist.size == 0) {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_unpress)
            } else {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.bg_send_press)
            }
        }

        if (requestCode == 20002 && resultCode == 20001 && data != null) {
            // The extra is cast to a list of sendRemind without a check.
            val list = data.extras?.getSerializable("remind_list")
                as MutableList<sendRemind>
            LogUtil.d("发布动态页_提醒谁看传值回来= ${list.size}__列表= $list")

            val remindIds = uploadManager.getRemindIds(list)
            // The old ids are cleared first, so an empty reply leaves no reminded friends.
            select_firendlist.clear()
            if (remindIds.size > 0) {
                select_firendlist = remindIds
            }
            LogUtil.d("发布动态页_提醒谁看用户id= ${remindIds.size}__列表= $remindIds")
            updateRemindView(list)
        }
    }

    /**
     * Shows at most three avatars: a list of 5 fills all three slots with items 0 to 2, and an
     * empty or null list hides them all and restores the default color and icon.
     */
    private fun updateRemindView(list: MutableList<sendRemind>?) {
        if (list == null || list.size <= 0) {
            findViewById<ImageView>(R.id.send_aite_img1).visibility = View.GONE
            findViewById<ImageView>(R.id.send_aite_img2).visibility = View.GONE
            findViewById<ImageView>(R.id.send_aite_img3).visibility = View.GONE
            findViewById<TextView>(R.id.topic_details_text5).setTextColor(getColor(R.color.main_color_default2))
            findViewById<ImageView>(R.id.send_img4).setImageResource(R.mipmap.e_send_img4)
        } else {
            // 选中提醒谁看
            findViewById<ImageView>(R.id.send_img4).setImageResource(R.mipmap.e_send_img_red4)
            findViewById<TextView>(R.id.topic_details_text5).setTextColor(getColor(R.color.main_color))

            // 更新头像
            if (list.size == 1) {
                findViewById<ImageView>(R.id.send_aite_img1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.send_aite_img2).visibility = View.GONE
                findViewById<ImageView>(R.id.send_aite_img3).visibility = View.GONE
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img1),
                    list[0].c,
                    GlideEnum.ALL,
                    6
                )
            } else if (list.size == 2) {
                findViewById<ImageView>(R.id.send_aite_img1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.send_aite_img2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.send_aite_img3).visibility = View.GONE
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img1),
                    list[0].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img2),
                    list[1].c,
                    GlideEnum.ALL,
                    6
                )
            } else {
                findViewById<ImageView>(R.id.send_aite_img1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.send_aite_img2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.send_aite_img3).visibility = View.VISIBLE
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img1),
                    list[0].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img2),
                    list[1].c,
                    GlideEnum.ALL,
                    6
                )
                GlideUtilNew.loadRound(
                    findViewById<ImageView>(R.id.send_aite_img3),
                    list[2].c,
                    GlideEnum.ALL,
                    6
                )
            }
        }

    }

    private fun loadImg(imageView: ImageView, url: String) {
        // Gender 0 uses loadRound and any other value uses loadRoundIcon; both use a corner value
        // of 6.
        if (AppUtils.getMyGender() == 0){
            GlideUtilNew.loadRound(imageView, url, GlideEnum.ALL, 6)
        } else {
            GlideUtilNew.loadRoundIcon(imageView,url, GlideEnum.ALL, 6)
        }
    }

    override fun uploadProgress(progress: Long, total: Long) {
    }

    /**
     * Called after an upload that has this activity as its callback; the video upload uses mark 2.
     * With a saved thumbnail, the thumbnail is uploaded first and publishing happens in its
     * callback; otherwise the post is sent without a poster and with size 0 by 0.
     */
    override fun uploadSuccess(name: String, mark: Int) {
        val width = 0
        val height = 0
        if (videopath_img != "") {
            FileUploader.upload(
                "dynamic/video/",
                System.currentTimeMillis().toString() + "_thumbnail.jpg",
                videopath_img,
                1,
                object : UploadCallback {
                    override fun uploadSuccess(thumbName: String, mark: Int) {
                        // The thumbnail is read back from baseUrl plus the same key that is later
                        // sent as video_poster.
                        val thumbnailUrl =
                            UserConfig.baseUrl() + "dynamic/video/" + UserConfig.uid() + "_" + thumbName
                        val options = BitmapFactory.Options()
                        // Bounds-only decoding fills outWidth and outHeight without building a
                        // bitmap; if the read throws, options keeps the values it had before.
                        options.inJustDecodeBounds = true
                        try {
                            var url: URL? = null
                            url = URL(thumbnailUrl)
                            (url.content as InputStream).use { BitmapFactory.decodeStream(it, null, options) }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val outWidth = options.outWidth //获取图片的宽度
                        val outHeight = options.outHeight //获取图片的高度

                        // Type 3 is used for video posts here, and type 2 is used for image posts
                        // in loadimg.
                        mPresenter.publishDynamic(
                            publishDynamicRequest(
                                UserConfig.uid(),
                                3,
                                findViewById<EditText>(R.id.send_edtext).text.toString(),
                                "dynamic/video/" + UserConfig.uid() + "_" + name, // video
                                "dynamic/video/" + UserConfig.uid() + "_" + thumbName, // video_poster
                                "",
                                outWidth,
                                outHeight,
                                select_topiclist,
                                send_ip,
                                send_city,
                                comment_type,
                                select_firendlist
                            )
                        )
                    }

                    override fun uploadFail(massage: String) {
                        // Forwarded to the activity's uploadFail on the UI thread, so the button
                        // and loading state are restored.
                        runOnUiThread { this@SendActivity.uploadFail(massage) }
                    }
                    override fun uploadProgress(progress: Long, total: Long) {}
                },
                this, UserConfig.uid()
            )
        } else {
            val publishDynamicRequest = publishDynamicRequest(
                UserConfig.uid(),
                3,
                findViewById<EditText>(R.id.send_edtext).text.toString(),
                "dynamic/video/" + UserConfig.uid() + "_" + name, // video
                "",// video_poster
                "",
                width,
                height,
                select_topiclist,
                send_ip,
                send_city,
                comment_type,
                select_firendlist
            )
            mPresenter.publishDynamic(publishDynamicRequest)
        }
    }

    /**
     * Restores the send button and hides loading; the message argument is not shown, only a fixed
     * toast.
     */
    override fun uploadFail(massage: String) {
        findViewById<TextView>(R.id.send_btn).isEnabled = true
        ToastUtil3.showToast(this, this, "上传失败")
        LoadingDialogUtil.hideLoading(this)
    }

    override fun publishDynamicSuccess(body: refreshHello) {
        findViewById<TextView>(R.id.send_btn).isEnabled = true
        LoadingDialogUtil.hideLoading(this)
        // Code 0 shows the server message and closes the screen; any other code goes to
        // ErrorHandler.
        if (body.code == 0) {
            ToastUtil3.showToast(this, this, body.msg)
            doSuccess()
        } else {
            ErrorHandler.handleError(body.code, body.code, this, body.msg)
        }
    }

    private fun doSuccess() {
        val intent = Intent()
        intent.putExtra("sendtype", sendtype)
        // Result code 101 carries sendtype: 2 after a video post and 0 after an image post.
        setResult(101, intent)
        finish()
    }

    override fun showError(errorCode: Int, code: Int, msg: String) {
        ToastUtil3.showToast(this@SendActivity, this, msg)
        LoadingDialogUtil.hideLoading(this)
        findViewById<TextView>(R.id.send_btn).isEnabled = true
    }


    private fun compressorImage(filePath: String, filename: String) {
        // Compresses the file, then uploads it under approve_img/ with this activity as the
        // callback, so the outcome reaches this activity's uploadSuccess or uploadFail.
        var lister = this
        GlobalScope.launch {
            TitleBarUtil.compressImage(
                this@SendActivity,
                filePath
            ) { file ->
                if (file != null) {
                    FileUploader.upload(
                        "approve_img/",
                        "$filename.png",
                        file.absolutePath,
                        1,
                        lister,
                        this@SendActivity, UserConfig.uid()
                    )
                }
            }
        }
    }

    /**
     * 获取视频截图
     */
    fun getVideoThumb(path: String?): Bitmap? {
        // setDataSource errors propagate to the caller, while finally still releases the
        // retriever. frameAtTime is read with no time given.
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(path)

            val frame = media.frameAtTime
            return frame
        } finally {
            media.release()
        }
    }

    /**
     * Checks if the app has permission to write to device storage
     *
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    fun verifyStoragePermissions(activity: Activity?) {
        // Check if we have write permission
        val permission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The request is made only when write access is missing; both storage permissions are then
        // asked for under code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
        }
    }

    override fun onDestroy() {
        // Disposing first stops the config callback from running against views being destroyed.
        configRequest?.dispose()
        super.onDestroy()
    }

    /**
     * Writes a JPEG at quality 80 to filesDir/images/bitName, overwriting any earlier file with
     * that name. On success videopath_img points to it; if the folder can't be made, nothing is
     * written and videopath_img keeps its previous value.
     */
    fun saveBitmap(bitName: String?, mBitmap: Bitmap, mContext: Context) {
        Log.d("Save Bitmap", "Ready to save picture")
        val targetPath = mContext.filesDir.toString() + "/images/"
        Log.d("Save Bitmap", "Save Path=$targetPath")
        if (!fileIsExist(targetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
        } else {
            val file = File(targetPath, bitName)
            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(file)
                //write the bitmap which is transmitted by Parameter to IO
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                videopath_img = file.absolutePath
                Log.d("Save Bitmap", "The picture is save to your phone!$videopath_img")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks whether the directory exists and creates it when it is missing.
     *
     * @return true means the directory exists or was created.
     */
    fun fileIsExist(fileName: String?): Boolean {
        // An existing plain file at this path also makes it return true.
        val file = File(fileName)
        if (!file.exists()) { /*create the missing directory*/
            return file.mkdirs()
        }
        return true
    }

    private fun openPhoto(list: List<String>, position: Int) {
        // Paths that are empty are skipped; the rest are wrapped in LocalMedia and handed to the
        // preview, starting at position.
        val selectList = ArrayList<LocalMedia>()
        for (path in list) {
            val imagePath = path
            if (!TextUtils.isEmpty(imagePath)) {
                val media = LocalMedia()
                media.a(imagePath)
                selectList.add(media)
            }
        }
        mFileSelect.c(R.style.picture_default_style)
                .j(true)
                .b(1)
                .b(GlideEngine())
                .g(true)
                .a(position, selectList)
    }

    /**
     * 视频压缩
     */
    private fun compressorVideo(fileName: String, videoPath: String) {
        // Every send writes the same file name in the "video" cache folder; for example,
        // "daltavia_sendvideo" becomes <cache>/video/daltavia_sendvideo.mp4.
        val outputDir = getPublickDiskCacheDir(this, "video")
        val outPutPath = outputDir + File.separator + "$fileName.mp4"

        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        Log.i("compressVideo", "未压缩前大小 = ${FileSizeUtil.getFileSize(videoPath, 3)}")

        VideoCompress.compressVideoLow(videoPath, outPutPath, object : VideoCompress.CompressListener {
            override fun onStart() {
                // Loading stays visible until uploadSuccess's publish reply, uploadFail, the size
                // check or onFail hides it.
                LoadingDialogUtil.showLoading(this@SendActivity)
            }

            // The compressed file is uploaded while videopath keeps the picked source. Output of
            // size 0 is treated as a failure and the button is enabled again. Upload mark 2 is
            // reported back to uploadSuccess.
            override fun onSuccess() {
                if (FileSizeUtil.getFileSize(outPutPath, 3) > 0.0) {
                    FileUploader.upload("dynamic/video/", "${System.currentTimeMillis()}.mp4", outPutPath, 2, this@SendActivity, this@SendActivity, UserConfig.uid())
                } else {
                    findViewById<TextView>(R.id.send_btn).isEnabled = true
                    ToastUtil3.showToast(this@SendActivity, this@SendActivity, "发布失败,请重新发布")
                    LoadingDialogUtil.hideLoading(this@SendActivity)
                }
                Log.i("压缩进度", "onSuccess()")
                Log.i("compressVideo", "压缩后大小 = ${FileSizeUtil.getFileSize(outPutPath, 3)} $outPutPath")
            }

            override fun onFail() {
                // On a failed compression the button comes back and loading hides, with no toast.
                findViewById<TextView>(R.id.send_btn).isEnabled = true
                LoadingDialogUtil.hideLoading(this@SendActivity)
            }

            override fun onProgress(percent: Float) {
                Log.i("压缩进度", "percent = $percent")
            }
        })
    }

    /**
     * 获取SD卡缓存目录
     * @param context 上下文
     * @param fileName 目录名
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {

        val cachePath: String
        // The internal cache is used only when storage is not mounted and is removable; otherwise
        // the external cache is used.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
            && Environment.isExternalStorageRemovable()
        ) {
            cachePath = context.cacheDir.path + "/" + fileName
        } else {
            val externalCacheDir = context.externalCacheDir
            cachePath = "${externalCacheDir?.path}/$fileName"
        }

        val file = File(cachePath)
        if (!file.exists()) {
            file.mkdirs()
        }

        Log.i("sendactivity", "path=" + file.absolutePath)
        return file.absolutePath
    }


    override fun onNetChange(netWorkState: Boolean) {
        super.onNetChange(netWorkState)
        LogUtil.logLogic("网络状态变化：回调【$netWorkState】")
        // Losing the network only hides loading and shows a toast; the send button state is left
        // as it is.
        if (!netWorkState) {
            ToastUtil3.showToast(
                this, this,
                "网络开小差了o(╥﹏╥)o请检查您的网络设置~"
            )
            LoadingDialogUtil.hideLoading(this)
        }
    }

    /**
     * Uploads imglist one image at a time by calling itself again: aa is the next index, and bb
     * collects "dynamic/img/uid_name;" keys. With two images, the first success gives aa = 1 and
     * recurses, and the second gives aa = 2, which publishes bb with the last ';' removed.
     */
    fun loadimg(sendtype: Int, bb: String, aa: Int) {
        var bb = bb
        var aa = aa
        GlobalScope.launch {
            // aa 是当前要上传的图片下标
            if (imglist.size <= aa) {
                return@launch
            }
            TitleBarUtil.compressImage(
                this@SendActivity, imglist[aa]
            ) { file ->
                if (file != null) {
                    FileUploader.upload(
                        "dynamic/img/",
                        "" + System.currentTimeMillis() + sendtype + ".png",
                        file.absolutePath,
                        1,
                        object : UploadCallback {
                            override fun uploadSuccess(name: String, mark: Int) {
                                // aa is checked before it is incremented, so loading stops when
                                // the image at index 1 succeeds.
                                if (aa == 1) {
                                    runOnUiThread { LoadingDialogUtil.stopLoading(this@SendActivity) } //停止加载
                                }
                                aa += 1
                                Log.e("sendlog_", "$name   $aa")
                                bb += "dynamic/img/" + UserConfig.uid() + "_" + name + ";"
                                if (aa == imglist.size) {
                                    Log.e("sendlog_", bb.substring(0, bb.length - 1))
                                    mPresenter.publishDynamic(
                                        publishDynamicRequest(
                                            UserConfig.uid(),
                                            2,
                                            findViewById<EditText>(R.id.send_edtext).text.toString(),
                                            bb.substring(0, bb.length - 1),
                                            "",
                                            "",
                                            0,
                                            0,
                                            select_topiclist,
                                            send_ip,
                                            send_city,
                                            comment_type,
                                            select_firendlist
                                        )
                                    )
                                } else {
                                    loadimg(sendtype, bb, aa)
                                }
                            }

                            // A failure ends the chain, so nothing is published and the images
                            // uploaded so far are not sent.
                            override fun uploadFail(massage: String) {
                                runOnUiThread { LoadingDialogUtil.hideLoading(this@SendActivity) } //停止加载
                                findViewById<TextView>(R.id.send_btn).isEnabled = true
                            }

                            override fun uploadProgress(progress: Long, total: Long) {}
                        },
                        this@SendActivity, UserConfig.uid()
                    )
                }
            }
        }
    }


}
