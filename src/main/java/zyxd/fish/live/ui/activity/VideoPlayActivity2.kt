/*
 * Shows one of the user's own videos full screen and lets them delete it or set it as their video
 * cover. The launching intent supplies the video id, path and a status number. initView reads
 * them, sets the status label and the set button, then starts playback through VideoPlayHelper.
 * Button taps go to the match presenter, which reports back through the matchContract.View
 * callbacks below: a delete success closes the screen, and a set success disables the set button.
 * The video view is paused in onStop, started again in onRestart and released in onDestroy, where
 * the presenter is also detached.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.RequestUserInfo
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.R
import zyxd.fish.live.base.MyBaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.VideoPlayHelper
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.presenter.matchPresenter
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.ConfirmDialog
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

/**
 * 视频播放界面
 */
class VideoPlayActivity2 : MyBaseActivity(),matchContract.View {
    /**
     * Pixel size of the thumbnail made from the video path. Both stay 0 when no thumbnail could be
     * made.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Created on first use and detached in onDestroy.
     */
    private val matchPresenter: matchPresenter by lazy {
        matchPresenter()
    }


    private val TAG = "VideoPlayActivity"

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play2)
        initTopView()
        initView()
    }

    private fun initBackView() {
        findViewById<ImageView>(R.id.video_play_back).setOnClickListener(View.OnClickListener { view: View? -> finish() })
        // Attaching here, at the start of initView, gives the presenter its view before the delete
        // and set listeners below can call it.
        matchPresenter.attachView(this)
    }

    private fun initTopView() {
        AppUtils.setTransBg(this)
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar. The params are assigned back so the new margin takes effect.
        val params = findViewById<RelativeLayout>(R.id.prepareVideoTop).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = AppUtils.getStatusBarHeight(this)
        findViewById<RelativeLayout>(R.id.prepareVideoTop).layoutParams = params
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun initView() {
        initBackView()
        // Missing extras fall back to 0: id 0, and type 0, which shows the review label. videoPath
        // may be null.
        val videoId = intent.getLongExtra("videoId", 0)
        val videoType = intent.getIntExtra("videoType", 0)
        val videoPh = intent.getStringExtra("videoPath")
        val videoBmp = VideoUtil.getVideoThumbnail(videoPh)
        if (videoBmp != null) {
            videoWidth = videoBmp.width
            videoHeight = videoBmp.height
            updateVideoView()
        }
        // Tapping the play icon only hides it. Playback itself is started at the end of this
        // method.
        findViewById<ImageView>(R.id.iv_play).setOnClickListener { p1 -> findViewById<ImageView>(R.id.iv_play).visibility = View.GONE }
        findViewById<ImageView>(R.id.video_play_del).setOnClickListener { p1: View? ->
            AppUtil.trackEvent(this, "click_DeleteBT_VideoCoverPage")
            val dialog = ConfirmDialog()
            // openLiveRed is left empty, so only the exitLiveRoom callback leads to a delete
            // request.
            dialog.show(this, "确定要删除这段视频吗?", "取消", "确定", object : LiveRoomListener {
                override fun exitLiveRoom() {
                    // The result arrives in getdelVideoCoverSuccess or in one of the showError
                    // callbacks.
                    matchPresenter.getdelVideoCover(RequestUserInfo(CacheData.mUserId, videoId))
                }

                override fun openLiveRed() {}
            })

        }
        findViewById<ImageView>(R.id.video_play_set).setOnClickListener(View.OnClickListener { p1: View? ->
            AppUtil.trackEvent(this, "click_SetVideoCoverBT")
            // On success, getuseVideoCoverSuccess disables this button again.
            matchPresenter.getuseVideoCover(RequestUserInfo(CacheData.mUserId, videoId))
        })
        // Status label by videoType: 0 shows red 审核中 (under review), and 2 shows dark grey 使用中 (in
        // use). Any other value, including 1, hides the label.
        if (videoType == 0) {
            findViewById<TextView>(R.id.video_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.video_text).text = "审核中"
            findViewById<TextView>(R.id.video_text).setTextColor(Color.parseColor("#FF0000"))
        } else if (videoType == 2) {
            findViewById<TextView>(R.id.video_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.video_text).text = "使用中"
            findViewById<TextView>(R.id.video_text).setTextColor(Color.parseColor("#333333"))
        } else {
            findViewById<TextView>(R.id.video_text).visibility = View.GONE
        }
        // Only type 1 gets an enabled button with the e_video_set2 image. Every other type,
        // including 2, gets the disabled e_video_set1 image.
        if (videoType == 1) {
            findViewById<ImageView>(R.id.video_play_set).isEnabled = true
            findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.e_video_set2)
        } else {
            findViewById<ImageView>(R.id.video_play_set).isEnabled = false
            findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.e_video_set1)
        }
        // Playback goes through the shared VideoPlayHelper instance, using the view from the
        // layout and the path from the intent as given.
        VideoPlayHelper.getInstance().play(this, findViewById<FixedTextureVideoView>(R.id.mVideoView), videoPh)
    }

    override fun onStop() {
        super.onStop()
        // Pausing here and starting again in onRestart stops the video while the screen is hidden.
        // onRestart only follows an onStop, so the two calls pair up.
        if (findViewById<FixedTextureVideoView>(R.id.mVideoView) != null) {
            findViewById<FixedTextureVideoView>(R.id.mVideoView).pause()
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.e("videop22", "onrestart")
        if (findViewById<FixedTextureVideoView>(R.id.mVideoView) != null) {
            findViewById<FixedTextureVideoView>(R.id.mVideoView).start()
        }
    }


    /**
     * Both error callbacks only show the message; nothing on screen is reset.
     */
    override fun showError(code: Int, subCode: Int, msg: String) {
        showToast(this,this,msg)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }


    override fun showError2(code: Int, msg: String) {
        showToast(this,this,msg)
    }


    @SuppressLint("SetTextI18n")
    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
        // Shows the response's msg text, then closes the screen, since the video it shows has been
        // deleted.
        showToast(this,this,userInfo.msg)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
        // Gives the button the same disabled look that initView gives videos whose type is not 1,
        // so this video cannot be set again from this screen.
        showToast(this,this,"使用视频封面成功")
        findViewById<ImageView>(R.id.video_play_set).setImageResource(R.mipmap.e_video_set1)
        findViewById<ImageView>(R.id.video_play_set).isEnabled = false
    }


    /**
     * matchContract.View callbacks that this screen leaves empty.
     */
    override fun getstartQuickMatchSuccess(userInfo: startmatch) {}

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {}

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {}
    fun getQuickMatchCfgSuccess(userInfo: QuickMatchCfg) {}
    override fun sureExitRoom() {}
    fun followOther(uid: Long) {}

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {}

    private fun updateVideoView() {}

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached before the video is released.
        matchPresenter.detachView()
        try {
            if (findViewById<FixedTextureVideoView>(R.id.mVideoView) != null) {
                // Stops playback, clears the completion and prepared listeners, then suspends the
                // view. Any exception during this release is only printed, so onDestroy still
                // completes.
                findViewById<FixedTextureVideoView>(R.id.mVideoView).stopPlayback()
                findViewById<FixedTextureVideoView>(R.id.mVideoView).setOnCompletionListener(null)
                findViewById<FixedTextureVideoView>(R.id.mVideoView).setOnPreparedListener(null)
                findViewById<FixedTextureVideoView>(R.id.mVideoView).suspend()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
