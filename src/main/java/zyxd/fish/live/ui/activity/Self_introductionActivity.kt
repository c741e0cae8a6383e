/*
 * Lets the user write a self-introduction of at least 20 characters, attach one photo and submit
 * both to the server. The opening text and photo arrive as intent extras. The first entry of
 * anchors holds either the photo path or the placeholder "add"; a three-column grid shows it.
 * Picking a photo runs through openAlbum and onActivityResult, which replace that entry. On
 * submit, a local photo is uploaded first; the upload callback rewrites the entry to the remote
 * path and clicks the button again, so the second pass sends modifySelfIntroduction. Both the back
 * arrow and system back go through a retain dialog.
 */
package zyxd.fish.live.ui.activity
import zyxd.fish.live.api.RetrofitHelper

import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.SelfIntroductionReq
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import java.io.IOException

import kotlinx.android.synthetic.main.activity_self_introduction.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.EditCheckEve
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.SettingUtil
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class Self_introductionActivity : BaseActivity() {

    /**
     * Start time of the visit, passed to the tracking call after a successful submit.
     */
    private var visitTime = 0L
    internal val apiService by lazy { RetrofitHelper.service }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_self_introduction
    }

    /**
     * The text and image handed in by the caller, read by initView to prefill the editor and the
     * photo slot.
     */
    var content: String = ""
    var img: String = ""
    /**
     * Mirrors the checkbox and is sent as the last field of SelfIntroductionReq.
     */
    var ischeck: Boolean = false
    override fun initData() {
        visitTime = System.currentTimeMillis()
        content = intent.getStringExtra("content").toString()
        img = intent.getStringExtra("img").toString()
    }

    override fun initView() {
        if (content != null && content != "")
            self_edtext.setText(content)

        // The slot starts with the passed image path, or with "add", which the adapter draws as an
        // upload tile and every check treats as "no photo yet".
        if (img != null && img != "") {
            anchors.add(img)
        } else {
            anchors.add("add")
        }

        self_help_text.text = Html.fromHtml(("<u>看看别人怎么写</u>"))

        self_check.setOnCheckedChangeListener { compoundButton, isCheck ->
            ischeck = isCheck
            Log.e("ischaaa", "" + ischeck)
        }
        self_help.setOnClickListener {
            startActivity(Intent(this, Self_ExampleMainActivity::class.java))
        }
        self_back.setOnClickListener {
            showRetainDialog()
        }
        // madapter2 wraps the same anchors list, so code changes the list directly and then calls
        // notifyDataSetChanged.
        self_list.adapter = madapter2
        self_list.isNestedScrollingEnabled = true
        self_list.layoutManager = GridLayoutManager(self_list.context, 3)
        self_list.setHasFixedSize(true)
        // The first block only shows a toast, and the second block submits only when the first
        // entry is a photo and the text has 20 or more characters. With 10 characters and a photo,
        // only the length toast appears. With 25 characters and "add", only the photo toast
        // appears. With 5 characters and "add", only the length toast appears, because the else-if
        // is skipped.
        self_btn.setOnClickListener {
            if (self_edtext.length() < 20) {
                if (self_edtext.length()<1){
                    ToastUtil.showToast("请输入自我介绍内容")
                }else{
                    ToastUtil.showToast("请输入不少于20字的自我介绍内容哟~")
                }
            } else if (anchors.get(0).equals("add")) {
                ToastUtil.showToast("请上传清晰的本人照片哟~")
            }
            if (anchors.size > 0) {
                if (!anchors.get(0).equals("add")) {
                    if (self_edtext.length() >= 20) {
                        showLoadingDialog()
                        // An entry containing "selfIntroduction" or ".com" counts as already on
                        // the server. Any other entry is uploaded as a file named with the current
                        // millisecond time plus ".png", and the loading dialog stays open until
                        // the upload callback hides it.
                        if (!anchors.get(0).contains("selfIntroduction") && !anchors.get(0).contains(".com")) {
                            val nowTime: String = System.currentTimeMillis().toString() + ".png"
                            UploadUtils.upload("client/user/selfIntroduction/${CacheData.mUserId}/", nowTime, anchors.get(0), 1, selfIntroductionUploadCallback(this), this, CacheData.mUserId)
                        } else {
                            apiService.modifySelfIntroduction(SelfIntroductionReq(CacheData.mUserId, self_edtext.text.toString(), anchors.get(0), ischeck))
                                    .compose(SchedulerUtils.ioToMain())
                                    .retryWhen(RetryWithDelay())
                                    .subscribe({
                                        Log.e("modifySelfIntroduction", it.toString())
                                        // On code 0 the screen closes, the visit is tracked and
                                        // the new text is posted on the EventBus. The server
                                        // message is toasted whatever the code.
                                        if (it.code == 0) {
                                            finish()
                                            ShenCeTrackHelper.mainFunction("完善资料", visitTime)
                                            EventBus.getDefault().post(EditCheckEve(1, self_edtext.text.toString()))
                                        }
                                        ToastUtil.showToast(it.msg)
                                        hideLoadingDialog()
                                    }, {
                                        hideLoadingDialog()
                                        ToastUtil.showToast(it.message)
                                    })
                        }
                    }
                }
            }
        }
        self_edtext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The counter shows the length out of 200. The button background is pressed only when
            // the slot holds a photo and the text has at least 20 characters, the same test the
            // submit handler uses.
            override fun afterTextChanged(p0: Editable?) {
                self_text_num.setText("" + self_edtext.text.length + "/" + 200)
                if (anchors.size > 0) {
                    if (!anchors.get(0).equals("add")) {
                        if (self_edtext.text.length >= 20) {
                            self_btn.setBackgroundResource(R.drawable.bg_send_press)
                        } else {
                            self_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                        }
                    } else {
                        self_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                    }
                }
            }

        })


    }


    /**
     * Lazy because property initializers run in declaration order, and anchors is declared below.
     * A direct initializer would run before anchors is set.
     */
    private val madapter2 by lazy { sendAdapter(anchors) }

    /**
     * Photo slot list shared by the adapter, the submit checks, the upload callback and
     * onActivityResult.
     */
    private val anchors = mutableListOf<String>()

    /**
     * 照片上传oss后，用上传后的路径再次提交自我介绍
     */
    private fun selfIntroductionUploadCallback(activity: Self_introductionActivity): UploadListener {
        return object : UploadListener {
            override fun uploadSuccess(fileName: String, fileType: Int) {
                activity.runOnUiThread {
                    // The remote key contains "selfIntroduction", so the repeated click takes the
                    // request branch. For user 42 and fileName "99.png", the entry becomes
                    // client/user/selfIntroduction/42/42_99.png.
                    anchors[0] = "client/user/selfIntroduction/${CacheData.mUserId}/${CacheData.mUserId}_$fileName"
                    hideLoadingDialog()
                    // Rerunning the click handler applies the length and photo checks again to the
                    // current text before the request is sent.
                    self_btn.performClick()
                }
            }

            /**
             * The entry still holds the local path, so the next tap on the button tries the upload
             * again.
             */
            override fun uploadFail(errMsg: String) {
                activity.runOnUiThread {
                    hideLoadingDialog()
                    ToastUtil.showToast(errMsg)
                }
            }

            override fun uploadProgress(uploadSize: Long, totalSize: Long) {
            }
        }
    }

    inner class sendAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_self_introduction, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.send_imgx).setOnClickListener {
                // Removing the tapped entry and appending "add" keeps the list size the same while
                // turning the slot back into the placeholder. The bounds check skips taps whose
                // position is outside the list.
                if (holder.position < anchors.size) {
                    anchors.removeAt(holder.position)
                    anchors.add("add")
                    self_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                    madapter2.notifyDataSetChanged()
                }
            }
            if (item.equals("add")) {
                holder.getView<ImageView>(R.id.send_imgx).visibility = View.GONE
                holder.getView<ImageView>(R.id.item_sendimg).imageResource = R.mipmap.upload_self_img
                holder.getView<TextView>(R.id.send_re_text).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.send_re_text).visibility = View.GONE
                holder.getView<ImageView>(R.id.send_imgx).visibility = View.VISIBLE
                GlideUtilNew.loadRound(holder.getView<ImageView>(R.id.item_sendimg), item, GlideEnum.ALL, 6)
            }

            holder.getView<RelativeLayout>(R.id.send_re_img).setOnClickListener {

                // The placeholder opens the album. A photo opens a full-screen preview of
                // anchors[0], always the first entry, whichever cell was tapped.
                if (item.equals("add")) {
                    openAlbum()
                } else {
                    val mp =  LocalMedia()
                    mp.path = anchors[0]

                    PictureSelector.create(this@Self_introductionActivity)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine())
                            .openExternalPreview(0, mutableListOf(mp))
                }
            }

        }

    }

    /**
     * The two branches differ only in isCamera(false), which hides the camera option when
     * ConfigValue.isForbidCamera returns true. Both crop to an 876:1000 aspect ratio, skip
     * compression when SettingUtil.isHuaweiQ returns true, and use request code 188, which
     * onActivityResult matches.
     */
    fun openAlbum() {
        if (ConfigValue.isForbidCamera()) {
            PictureSelector.create(this@Self_introductionActivity).openGallery(1)
                    .selectionMode(1)
                    .compress(!SettingUtil.isHuaweiQ())// 是否压缩
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置竖屏显示
                    .enableCrop(true)
                    .imageEngine(GlideEngine())
                    .withAspectRatio(876, 1000) //设置剪裁尺寸
                    .isCamera(false)
                    .forResult(188)
        } else {
            PictureSelector.create(this@Self_introductionActivity).openGallery(1)
                    .selectionMode(1)
                    .compress(!SettingUtil.isHuaweiQ())// 是否压缩
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置竖屏显示
                    .enableCrop(true)
                    .imageEngine(GlideEngine())
                    .withAspectRatio(876, 1000) //设置剪裁尺寸
                    .forResult(188)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 188) {
            try {
                val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                Log.e("sendlog","" + selectList[0].path)
                val imgpathlist: MutableList<String> = SettingUtil.getPicPath(selectList)
                // The picked paths replace the last entry, either the placeholder or the previous
                // photo. An empty result leaves the list unchanged.
                if (imgpathlist.size != 0) {
                    if (anchors.size > 0)
                        anchors.removeAt(anchors.size - 1)

                    for (i in imgpathlist.indices) {
                        anchors.add(imgpathlist[i])
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Same button rule as the text watcher, applied again because the photo slot may have
            // just changed.
            if (anchors.size > 0) {
                if (!anchors.get(0).equals("add")) {
                    if (self_edtext.text.length >= 20) {
                        self_btn.setBackgroundResource(R.drawable.bg_send_press)
                    } else {
                        self_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                    }
                } else {
                    self_btn.setBackgroundResource(R.drawable.bg_send_unpress)
                }
            }
            madapter2.notifyDataSetChanged()
        }
    }

    /**
     * Only a dialog result of 1 leaves the screen. Calling super.onBackPressed skips this class's
     * override, so the dialog does not open again.
     */
    private fun showRetainDialog() {
        DialogHelper().selfIntroductionRetain(this) {
            if (it == 1) {
                super.onBackPressed()
                finish()
            }
        }
    }

    /**
     * System back is routed to the retain dialog instead of closing the screen at once.
     */
    override fun onBackPressed() {
        showRetainDialog()
    }

    override fun start() {

    }


}
