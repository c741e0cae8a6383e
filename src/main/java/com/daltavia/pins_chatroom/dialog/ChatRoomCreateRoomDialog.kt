/*
 * Lets the user enter a title and pick a cover image, creates a chat room and then opens it. A
 * cover pick runs through a permission check, the gallery picker and onActivityResult, then goes
 * to uploadImg, which uploads the file through GlobalFileUploadViewModel and passes the resulting
 * path to ChatRoomPinsViewModel.uploadRoomCover. The dialog shows any non-empty address that
 * mLiveData4tUploadCover delivers. Pressing create sends the title with the current user id. The
 * result LiveData then launches the room screen and closes the dialog. Both observers are
 * registered in initData, so results are only handled once that hook has run.
 */
package com.daltavia.pins_chatroom.dialog

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.widget.filter.MaxTextLengthFilter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.therouter.TheRouter
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_chatroom.databinding.ChatroomDialogCreateRoomBinding
import com.daltavia.pins_chatroom.router.ChatRoomPinsRouter
import com.daltavia.pins_chatroom.viewmodel.ChatRoomPinsViewModel
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.router.service.IAppService
import com.daltavia.pins_upload.callback.UploadListener
import com.daltavia.pins_upload.viewmodel.GlobalFileUploadViewModel

import java.io.IOException

/**
 * 聊天室_创建房间dialog页
 */
class ChatRoomCreateRoomDialog : BaseDialogFragment() {

    companion object

    /**
     * Set in onCreateContentView; any access before that throws because the property is lateinit.
     */
    private lateinit var mBinding: ChatroomDialogCreateRoomBinding

    private var mSource = ""
    /**
     * The same value sets the input cap and the number shown in the warning text.
     */
    private val roomTitleLength: Int = 10
    override val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    private val mViewModel: ChatRoomPinsViewModel by viewModels()
    /**
     * Created on first access and held only by this dialog, unlike mViewModel, which comes from
     * the fragment's ViewModel store.
     */
    private val fileUploadViewModel: GlobalFileUploadViewModel by lazy {
        GlobalFileUploadViewModel()
    }

    override fun onCreateContentView(): View {
        mBinding = ChatroomDialogCreateRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initEditView()
        registerViewClick()
    }

    /**
     * 限制输入字符数
     */
    private fun initEditView() {
        // Assigning a new array replaces any filters already on the field, so only this
        // 10-character cap applies.
        mBinding.edRoomTitle.filters = arrayOf(
            MaxTextLengthFilter(
                roomTitleLength,
                "最多只能输入${roomTitleLength}个字符"
            )
        )
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        mViewModel.setDefRoomCover()
    }

    private fun initArgs() {
        arguments?.let {
            // If the key is missing, the current value is kept; with no arguments at all, mSource
            // is left unchanged.
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun showRoomCover(addr: String) {
        // The address goes through AppUtils.getCompletePath before loading, with a corner value of
        // 8 and the GlideEnum.ALL option.
        GlideUtilNew.loadRoundIcon(
            mBinding.ivRoomCover,
            AppUtils.getCompletePath(addr),
            GlideEnum.ALL,
            8
        )
    }

    private fun registerViewClick() {
        // 点击关闭按钮
        mBinding.ivBack.setOnClickListener {
            dismiss()
        }

        // 点击房间封面
        mBinding.ivRoomCover.setOnClickListener {
            changeTheCover()
        }

        // 点击立即创建按钮
        mBinding.btnCreate.setOnClickListener {
            createRoom()
        }

        // 点击聊天室使用协议
        mBinding.tvAgreement.setOnClickListener {
            // The page only opens while the dialog is attached to an activity; if TheRouter
            // returns no IAppService, the ?. call is skipped.
            activity?.let {
                TheRouter.get(IAppService::class.java)
                    ?.startMyWebPageActivity(
                        it,
                        "https://h5.chatroom.example/notice/sljb.html",
                        "聊天室使用协议"
                    )
            }
        }
    }

    // 打开相机&相册，更换房间封面
    private fun changeTheCover() {
        // The picker is built only inside the check's callback; its result comes back to this
        // fragment's onActivityResult under request code 188.
        PermissionXUtil.check(
            activity, {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .selectionMode(PictureConfig.SINGLE) //多选 or 单选
                    .maxSelectNum(1) //可选择图片的数量
                    .compress(true) //是否压缩
                    .enableCrop(false) //是否裁剪
                    .withAspectRatio(876, 1000) //裁剪比例
                    .loadImageEngine(GlideEngine())                            // 外部传入图片加载引擎
                    .loadCacheResourcesCallback(GlideCacheEngine())        // 获取图片资源缓存
                    .forResult(188)
            },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 创建房间
     */
    private fun createRoom() {
        val title = mBinding.edRoomTitle.text.toString()

        // isEmpty is used rather than isBlank, so a title made only of spaces is still sent.
        if (title.isEmpty()) {
            ToastUtil.showToast("请输入房间名称")
            return
        }

        // No cover is passed here; the request carries only the current user id and the title.
        mViewModel.createChatRoom(AppAccountHelper.getUserId(), title)
    }

    // 监听数据变化
    private fun observeLiveDataChange() {

        // Empty addresses are ignored, so the cover already shown stays in place.
        mViewModel.mLiveData4tUploadCover.observe(this) {
            if (it.isNotEmpty()) {
                showRoomCover(it)
            }
        }

        mViewModel.mLiveData4CreateRoomResult.observe(this) {
            // If the dialog is no longer attached, the result is dropped and the dialog stays
            // open.
            activity?.let { activity ->
                ChatRoomPinsRouter.launchChatRoomActivity(
                    activity,
                    AppAccountHelper.getUserId(),
                    it.roomID,
                    it.roomType,
                    false,
                    "创建房间"
                )
                dismiss()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 188 matches the request code used in changeTheCover; all other codes fall through to
            // the empty branch.
            188 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                try {
                    // Only the first pick is used, which matches maxSelectNum(1), and an empty
                    // list does nothing. Paths are tried in this order: compressed, original,
                    // Android Q copy, real path. The first non-null one is uploaded.
                    if (selectList.size > 0) {
                        if (null != selectList[0].compressPath) {
                            uploadImg(selectList[0].compressPath)
                        } else if (null != selectList[0].path) {
                            uploadImg(selectList[0].path)
                        } else if (null != selectList[0].androidQToPath) {
                            uploadImg(selectList[0].androidQToPath)
                        } else if (null != selectList[0].realPath) {
                            uploadImg(selectList[0].realPath)
                        } else {
                            ToastUtil.showToast("图片压缩失败")
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            else -> {

            }
        }
    }

    private fun uploadImg(imgPath: String) {
        // The name comes from the current time in milliseconds, so a clock value of 12345 gives
        // 12345.png.
        val fileName = "${System.currentTimeMillis()}.png"
        val userId = AppAccountHelper.getUserId()

        fileUploadViewModel.uploadFile(
            1,
            userId,
            "client/liveCover/",
            fileName,
            imgPath,
            object : UploadListener {
                // This fileName parameter shadows the outer one and is the name used in the path:
                // user 42 with "12345.png" gives client/liveCover/42_12345.png.
                override fun uploadSuccess(fileName: String, type: Int) {
                    val coverUrl = "client/liveCover/${userId}_$fileName"
                    // 上传封面
                    mViewModel.uploadRoomCover(userId, coverUrl)

                }

                override fun uploadFail(errorCode: String, errorMsg: String) {
                    ToastUtil.showToast("文件上传失败")
                }

                // Progress is ignored, so nothing changes on screen while the upload runs.
                override fun uploadProgress(progress: Long, max: Long) {
                }

            })
    }
}
