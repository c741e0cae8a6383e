/*
 * Runs the screen where the signed-in user edits their own profile, and coordinates presenters,
 * EventBus messages and shared flags. onCreate asks CompleteInfoPre for the profile-completion
 * percentage and asks EditMyInfoPresenter to dispatch edit data. The data comes back as an
 * EventDispatchingEditInfo event, which fills the avatar, album, info, hobby, love-sign, voice and
 * self-introduction sections, mostly through EditInfoManager. Changing the avatar runs from a
 * click, through an optional tip dialog, then a local image pick, an upload and an info update.
 * The upload then posts the "updateCompleteInfo" string event, which completeEvent handles by
 * reloading the percentage. Static flags in Constants and EditInfoManager.visitTime carry state
 * between this screen and the pages it opens.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.AlbumInfo
import com.callenia.baselibrary.bean.CompleteRepo
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.event.EventDispatchingEditInfo
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.UploadIconManager
import com.callenia.baselibrary.utils.ZyBaseAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.RequestBackListener
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.UploadAvatarTipDialogDialog
import zyxd.fish.live.event.EditCheckEve
import zyxd.fish.live.manager.EditDataManager
import zyxd.fish.live.manager.EditInfoClickManager
import zyxd.fish.live.manager.EditInfoManager
import zyxd.fish.live.mvp.contract.AlbumView
import zyxd.fish.live.mvp.contract.CompleteInfoView
import zyxd.fish.live.mvp.presenter.AlbumPresenter
import zyxd.fish.live.mvp.presenter.CompleteInfoPre
import zyxd.fish.live.mvp.presenter.EditMyInfoPresenter
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class EditMyInfoPage : BasePage(), CompleteInfoView, AlbumView {

    /**
     * Presenters are created lazily on first use; onDestroy calls onDestroy on all three, which
     * constructs any that were never used.
     */
    private val completeInfoPre by lazy {
        CompleteInfoPre(this)
    }
    private val albumPresenter by lazy {
        AlbumPresenter(this)
    }
    private val editPresenter by lazy {
        EditMyInfoPresenter()
    }

    private val TAG: String = "EditMyInfoPage_"
    /**
     * Copied from CacheData.mUserId in onCreate and used for the upload and the avatar URL; reset
     * to 0 in onDestroy.
     */
    private var myId: Long = 0L
    /**
     * Set from personaInfo.voiceTime in receiveEditInfo; onPause stops playback only when this is
     * above 0.
     */
    private var voiceTime: Int = 0
    /**
     * Read from the launching intent; when non-empty, iconClick opens the image picker once and
     * then clears it, so later edit-info events do not reopen it.
     */
    private var openAlbumHead: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.bbk.garvirio.R.layout.activity_eidt_user_base_info_layout)
        // jumpToAlbumOwnPage sets visitTime to 0, and onResume restarts it only when it is 0, so
        // the timer restarts after a return from the album page.
        EditInfoManager.visitTime = System.currentTimeMillis()
        ZyBaseAgent.cacheActivity(this)
        initTopView()
        myId = CacheData.mUserId
        completeInfoPre.profilePercentage()
        // Read before requestEditInfo so the value is already set when receiveEditInfo passes
        // control to iconClick.
        openAlbumHead = intent.getStringExtra("openAlbumHead") ?: ""
        requestEditInfo()
    }

    override fun onResume() {
        super.onResume()
        if (EditInfoManager.visitTime == 0L) {
            EditInfoManager.visitTime = System.currentTimeMillis()
        }
        ZyBaseAgent.cacheActivity(this)
        // Each flag is set elsewhere when profile data changed; the love-sign and voice flags are
        // cleared here. A love-sign change refreshes after a 1000 ms delay; a voice-sign or
        // edit-info change goes to the else branch and refreshes at once.
        if (Constants.voiceSignUpdate || Constants.loveSignUpdate || Constants.updateEditInfo) {
            if (Constants.voiceSignUpdate) {
                Constants.voiceSignUpdate = false
            }
            if (Constants.loveSignUpdate) {
                Constants.loveSignUpdate = false
                // 延迟更新
                ZyBaseAgent.HANDLER.postDelayed({
                    LogUtil.d("任务奖励--编辑用户成功后更新资料--" + Constants.loveSignUpdate)
                    updateEditInfo()
                }, 1000)
            } else {
                LogUtil.d("任务奖励--编辑用户成功后更新资料--进入2--" + Constants.updateEditInfo)
                updateEditInfo()
            }
        }
        // Runs on every resume, including the first one after onCreate, so album changes made on
        // the album page show up on return.
        initAlbum()
    }

    private fun updateEditInfo() {
        // Sets the shared flag before asking the presenter to refresh.
        Constants.updateEditInfo = true
        editPresenter.updateEditInfo()
    }

    private fun initTopView() {
        AppUtil.initBackView(this, "编辑资料", 0, false) {
            backShowNoGetDialog()
        }
    }

    private fun requestEditInfo() {
        LogUtil.d("请求用户编辑信息 requestEditInfo")
        editPresenter.dispatchingEditInfo()
    }

    /**
     * Handles the data requested by dispatchingEditInfo on the main thread, because every step
     * below writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEditInfo(event: EventDispatchingEditInfo) {
        val editInfo = event.editInfo
        val personaInfo = event.personaInfo
        iconClick(personaInfo)
        initIcon(personaInfo)
        initAlbum()
        EditInfoManager.loadInfo(this, personaInfo, editInfo)
        EditInfoManager.loadCharacterHobby(this, personaInfo, editInfo)
        EditInfoManager.initTrueLoveSign(this, personaInfo)
        EditInfoManager.loadVoiceSign(this, personaInfo)

        voiceTime = personaInfo.voiceTime
        EditInfoManager.updateEditRewardView(this, editInfo)
        EditInfoManager.isNoEditData(editInfo)
        loadSelfIntroduce(personaInfo)
    }

    /**
     * Uploads the picked image and, on success, builds the avatar URL as source domain + "img/" +
     * myId + "_" + fileName. For example, myId 42 and fileName "a.png" give the domain followed by
     * "img/42_a.png".
     */
    private fun loadIcon2(
        localUrlPath: String?
    ) {
        if (TextUtils.isEmpty(localUrlPath)) {
            return
        }
        val tempIcon = findViewById<ImageView>(R.id.editIcon)
        // The avatar image keeps its aspect ratio when it is resized.
        tempIcon?.adjustViewBounds = true
        val iconUploadListener = object : UploadListener {
            override fun uploadProgress(uploadSize: Long, totalSize: Long) {

            }

            override fun uploadSuccess(fileName: String, fileType: Int) {
                LogUtil.d("头像上传成功:$fileName")
                val tempHeadUrl =
                    DataUtil.getSourceDomain(this@EditMyInfoPage) + "img/" + myId + "_" + fileName;
                EditInfoManager.updateInfo(
                    this@EditMyInfoPage,
                    "c",
                    tempHeadUrl,
                    -1
                ) {
                    LogUtil.d("请求用户信息--头像上传服务器成功--更新信息--")
                    DataUtil.cacheIcon(tempHeadUrl)
                    // A value of 0 for CacheData.mSex selects the girl placeholder; any other
                    // value selects the boy placeholder.
                    if (CacheData.mSex == 0) {
                        GlideUtilNew.loadRound(
                            findViewById(R.id.editIcon),
                            tempHeadUrl,
                            GlideEnum.ALL,
                            6,
                            com.bbk.garvirio.R.mipmap.iv_bg_circle_girl
                        )
                    } else {
                        GlideUtilNew.loadRound(
                            findViewById(R.id.editIcon),
                            tempHeadUrl,
                            GlideEnum.ALL,
                            6,
                            com.bbk.garvirio.R.mipmap.iv_bg_circle_boy
                        )
                    }
                    updateEditInfo()
                    // completeEvent picks up this string and reloads the completion percentage.
                    EventBus.getDefault().post("updateCompleteInfo")
                }
            }

            override fun uploadFail(errMsg: String) {

            }
        }

        // The remote name comes from the current time in milliseconds plus ".png". The !! cannot
        // fail, because TextUtils.isEmpty returns true for null and the method has already
        // returned in that case.
        UploadUtils.upload(
            "img/",
            "" + System.currentTimeMillis() + ".png",
            localUrlPath!!,
            1,
            iconUploadListener,
            this,
            myId
        )
    }

    /**
     * Attaches the avatar click handler. f5 (sex 0) or g5 (other sex) decides whether the tip
     * dialog is shown first; the dialog's callback then continues to the picker.
     */
    private fun iconClick(
        info: PersonaRespond
    ) {
        LogUtil.d("编辑资料--性别--" + info.b + "--审核中头像--" + info.x + "--当前头像--" + info.l)
        val editIconLayout = findViewById<LinearLayout>(R.id.editIconLayout)
        editIconLayout?.setOnClickListener {
            val bol: Boolean = if (CacheData.mSex == 0) {
                info.f5
            } else {
                info.g5
            }
            if (bol) {
                val fragment = UploadAvatarTipDialogDialog.newInstance("EditMyInfoPage") {
                    openAlbumHead(info)
                }
                val manager = supportFragmentManager
                fragment.show(manager, "UploadAvatarTipDialogDialog")
            } else {
                openAlbumHead(info)
            }
        }

        LogUtil.d("编辑资料--打开相册选头像操作--" + openAlbumHead)
        // A pending open request from the intent runs once, here, when the edit data arrives.
        if (!TextUtils.isEmpty(openAlbumHead)) {
            openAlbumHead(info)
            openAlbumHead = ""
        }
    }

    /**
     * A non-empty x means an avatar is still under review, so a new pick is refused with a toast;
     * otherwise the picked local path goes to loadIcon2.
     */
    private fun openAlbumHead(info: PersonaRespond) {
        if (TextUtils.isEmpty(info.x)) {
            UploadIconManager().getIconLocalPath(this) {
                if (!TextUtils.isEmpty(it)) {
                    loadIcon2(it)
                }
            }
        } else {
            ToastUtil.showToast("当前头像正在审核中，请耐心等待")
        }
    }

    /**
     * Shows the avatar under review (x) with the review badge when there is one, and otherwise the
     * current avatar (l) without the badge.
     */
    private fun initIcon(
        info: PersonaRespond?
    ) {
        if (info == null) {
            return
        }
        // The current avatar l is cached even while another avatar is under review.
        DataUtil.cacheIcon(info.l)
        if (!TextUtils.isEmpty(info.x)) {
            // 加载审核中的头像
            EditInfoManager.loadIcon(this, info.x)
            visible(findViewById(R.id.editReviewImg))
        } else {
            EditInfoManager.loadIcon(this, info.l)
            gone(findViewById(R.id.editReviewImg))
        }
    }

    private fun initAlbum() {
        //加载用户的相册数据
        albumPresenter.getMyPhotoAlbumList()
        // The listeners are attached again on each call; each new setOnClickListener replaces the
        // earlier one.
        albumClick()
    }

    private fun albumClick() {
        findViewById<FrameLayout>(R.id.editAlbumTitle)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
        findViewById<ImageView>(R.id.editUserAlbumAdd)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
        findViewById<LinearLayout>(R.id.editUserAlbumContainer)?.setOnClickListener {
            jumpToAlbumOwnPage()
        }
    }

    /**
     * Zeroing visitTime makes onResume start a fresh timer when this page comes back.
     */
    private fun jumpToAlbumOwnPage() {
        LogUtil.d("编辑页面跳转编辑相册页面--")
        EditInfoManager.visitTime = 0L
        MFGT.gotoMyAlbumActivity(this)
    }

    /**
     * Filled text shows in black; empty text shows a gray hint with a blue "去填写" prompt. When e5
     * is true, the prompt is replaced by the orange "审核中" label.
     */
    private fun loadSelfIntroduce(
        info: PersonaRespond
    ) {
        if (!TextUtils.isEmpty(info.ic)) {
            findViewById<TextView>(R.id.editself_text)?.setTextColor(Color.parseColor("#000000"))
            findViewById<TextView>(R.id.editself_text)?.setText(info.ic)
            findViewById<TextView>(R.id.editself_tv)?.setText("")
        } else {
            findViewById<TextView>(R.id.editself_text)?.setTextColor(Color.parseColor("#8E8E93"))
            findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#2B98FF"))
            findViewById<TextView>(R.id.editself_tv)?.setText("去填写")
            findViewById<TextView>(R.id.editself_text)?.setText("填写后更能突出个人魅力")
        }

        if (info.e5 != null) {
            if (info.e5 == true) {
                findViewById<TextView>(R.id.editself_tv)?.setText("审核中")
                findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#FF9500"))
            }
        }
        // Clicks are refused while e5 is true. Otherwise introduceCheck runs, and on success
        // isVideoCheck == 1 with no introduction yet opens the introduce page; any other state
        // opens the love-sign detail page.
        findViewById<LinearLayout>(R.id.editself_lin)?.setOnClickListener {
            if (info.e5 != null) {
                if (info.e5 == true) {
                    ToastUtil.showToast("正在审核中~")
                    return@setOnClickListener
                }
            }
            RequestManager.introduceCheck(object : RequestBackListener(this, info) {
                override fun onSuc(o: Any?, code: Int, successMsg: String?) {
                    //点击编辑进入全部设置
                    if (CacheData.isVideoCheck == 1 && !CacheData.isIntroduce) {
                        MFGT.gotoIntroduceActivity(
                            this@EditMyInfoPage,
                            EnterModel.ESTABLISH_SHOW
                        )
                    } else {
                        MFGT.showEditLoveSignDetailActivity(this@EditMyInfoPage)
                    }
                }

            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resets the per-screen fields and releases the managers and presenters.
     */
    override fun onDestroy() {
        super.onDestroy()
        myId = 0L
        voiceTime = 0
        EditDataManager.onDestroy()
        EditInfoClickManager.onDestroy()
        completeInfoPre.onDestroy()
        albumPresenter.onDestroy()
        editPresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only when there is a voice clip and it is playing: the play view is hidden, the pause
        // view is shown and playback is stopped.
        if (voiceTime > 0 && Constants.playVoice) {
            gone(findViewById(R.id.editVoidPlay))
            visible(findViewById<RelativeLayout>(R.id.editVoidPause))
            EditInfoClickManager.stopVoice(
                findViewById<TextView>(com.bbk.garvirio.R.id.editVoiceLength),
                voiceTime,
                findViewById(R.id.editVoidPlay)
            )
        }
    }

    /**
     * The system back key and the toolbar back button both go through the same path.
     */
    override fun onBackPressed() {
        backShowNoGetDialog()
    }

    private fun backShowNoGetDialog() {
        // When EditInfoManager.isNoEdit is true, the user must confirm a dialog before leaving;
        // otherwise the page closes at once.
        if (EditInfoManager.isNoEdit) {
            DialogHelper().showPersonalNoGetDialog(this) {
                backClearData()
            }
        } else {
            backClearData()
        }
    }

    private fun backClearData() {
        super.onBackPressed()
        // Sets the shared refresh flag so the next page that checks it reloads its edit info.
        Constants.updateEditInfo = true
        finish()
    }

    override fun setCompleteInfo(
        completeRepo: CompleteRepo?
    ) {
        // Passes the completion data to the presenter, which draws it into the remindLlEdit
        // container.
        completeInfoPre?.setCompleteInfoHome(completeRepo, findViewById(R.id.remindLlEdit), this, false)
    }

    override fun albumListSuccess(
        info: AlbumInfo?
    ) {
        // A null response leaves the album views unchanged. A non-empty list hides the add button
        // and shows the thumbnails; a null or empty list does the opposite.
        if (info != null) {
            val albumList = info.a
            if (null != albumList && albumList.isNotEmpty()) {
                LogUtil.print(TAG + "相册图片：" + albumList.size)
                gone(findViewById(R.id.editUserAlbumAdd))
                visible(findViewById(R.id.editUserAlbumContainer))
                EditInfoManager.loadAlbumView(this, albumList)
            } else {
                visible(findViewById(R.id.editUserAlbumAdd))
                gone(findViewById(R.id.editUserAlbumContainer))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeEvent(
        event: String?
    ) {
        // Other string events sent on the bus are ignored.
        if (event == "updateCompleteInfo") {
            LogUtil.print("更新完善资料")
            completeInfoPre.profilePercentage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editCheckEve(
        event: EditCheckEve?
    ) {
        // Only check == 1 shows the submitted text with the orange "审核中" label; null events and
        // other values leave the views unchanged.
        if (event != null && event.check == 1) {
            findViewById<TextView>(R.id.editself_text).setText(event.content)
            findViewById<TextView>(R.id.editself_tv)?.setText("审核中")
            findViewById<TextView>(R.id.editself_tv).setTextColor(Color.parseColor("#FF9500"))
        }
    }
}
