/*
 * Collects a help-and-feedback report: the user ticks problem categories, writes a reason of 10 to
 * 100 characters and may attach picked images. Commit first uploads every selected image through
 * FileUploader, and this activity, as the UploadCallback, gathers the returned URLs. Once the URL
 * count equals the number of selected images, it builds a Report and sends it through
 * ReportPresenter. If no image is selected, the report is sent at once. The presenter's success
 * callback shows a toast and closes the screen.
 */
package zyxd.garvirio.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.permission.request.core.util.PermissionHelper
import com.garvirio.baselibrary.bean.Report
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideCacheEngine
import com.garvirio.baselibrary.utils.GlideEngine
import com.garvirio.baselibrary.utils.GlideUtilNew

import kotlinx.android.synthetic.main.activity_help.*

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.data.UserConfig
import zyxd.garvirio.live.mvp.contract.ReportContract
import zyxd.garvirio.live.mvp.presenter.ReportPresenter
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileUploader
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.UploadCallback

class HelpActivity : BaseActivity(), ReportContract.ReportView, UploadCallback {

    //选择图片类
    private val mFileSelect by lazy { PictureSelector.create(this) }

    //当前选择图片列表
    private var mSelectImages: List<LocalMedia> = arrayListOf()

    //上传成功后图片列表
    private val mUploadImages = mutableListOf<String>()

    //Report 相关接口
    private val mPresenter by lazy { ReportPresenter() }

    /**
     * The presenter must be attached before any submit, since its results come back through the
     * ReportView methods below. All three upload buttons open the same picker, which replaces the
     * whole selection.
     */
    public override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        setMaxLength(et_reason, 100)
        btn_upload_img_one.setOnClickListener {
            selectPic()
        }
        btn_upload_img_two.setOnClickListener {
            selectPic()
        }
        btn_upload_img_three.setOnClickListener {
            selectPic()
        }
        btn_commit.setOnClickListener {
            // setMaxLength caps the text at 100 characters, so a valid reason has 10 to 100
            // characters; anything shorter only shows a hint toast.
            if (!TextUtils.isEmpty(et_reason.text) && et_reason.text.length >= 10) {
                showLoading()
                // Clearing here keeps URLs from an earlier, partly failed attempt out of this
                // submission's count and image list.
                mUploadImages.clear()
                if(mSelectImages.size != 0){
                    var imgList = ErrorHandler.getImagePaths(mSelectImages)
                    // Each upload is named from the current milliseconds plus the index, e.g. 1000
                    // and index 1 give "10001.png". The report is not sent here but from
                    // uploadSuccess.
                    imgList.forEachIndexed { index, it ->
                        FileUploader.uploadFile("feedback/","" + System.currentTimeMillis() + "" + index + ".png",
                            it,1, this, this,UserConfig.getUserId()
                        )
                    }
                }else{
                    commitReport()
                }
            } else {
                ToastUtil3.showToast(
                    this,
                    this,
                    getString(R.string.report_act_hint)
                )
            }
        }
    }

    /**
     * Builds the category string from the checked boxes in a fixed order, independent of click
     * order.
     */
    private fun commitReport() {
        val list = mutableListOf<String>()
        if (check_one.isChecked) {
            val string = getString(R.string.flash_back)
            list.add(string)
        }
        if (check_two.isChecked) {
            val string = getString(R.string.caton)
            list.add(string)
        }
        if (check_three.isChecked) {
            val string = getString(R.string.black_or_white_screen)
            list.add(string)
        }
        if (check_four. isChecked) {
            val string = getString(R.string.crash)
            list.add(string)
        }
        if (check_five.isChecked) {
            val string = getString(R.string.ui_error)
            list.add(string)
        }
        if (check_six.isChecked) {
            val string = getString(R.string.tv_other)
            list.add(string)
        }
        // E.g. with check_one and check_four ticked, the buffer holds "A#B#" and the substring
        // drops the final "#" to give "A#B"; with nothing ticked it stays an empty string.
        val stringBuffer = StringBuffer()
        list.forEach {
            stringBuffer.append(it).append("#")
        }
        var substring = ""
        if(!TextUtils.isEmpty(stringBuffer.toString())){
            substring = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
        }
        val images = StringBuffer()
        // URLs are joined in the order uploads finished, which need not match the order the images
        // were selected.
        mUploadImages.forEach {
            images.append(it).append("#")
        }
        var subImages = ""
        if(!TextUtils.isEmpty(images.toString())){
            subImages = images.toString().substring(0, images.toString().length - 1)
        }
        mPresenter.submitReport(Report(UserConfig.getUserId(), 0, substring, et_reason.text.toString(), subImages, 2))
    }

    private fun selectPic() {
        // The selector chain runs inside the lambda given to PermissionHelper.request together
        // with the camera and storage permissions.
        PermissionHelper.request(this, {
            val singleImg = ErrorHandler.isSingleImg()
            // The current selection is passed in, and 188 is the same request code that
            // onActivityResult checks.
            mFileSelect
                .a(com.luck.picture.lib.config.a_2.b())
                .d(3)
                .g(!singleImg)
                .a(GlideEngine())
                .a(GlideCacheEngine())
                .a(mSelectImages)
                .n(188)
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * 字数设定
     * @param maxLength 最大字数
     */
    private fun setMaxLength(text: EditText, maxLength: Int) {
        text.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val stringTemp: String = s.toString()
                // E.g. pasting text that reaches 120 characters: setText keeps the first 100,
                // which fires this listener again with length 100. That second pass takes the else
                // branch and updates the counter.
                if (stringTemp.length > maxLength) {
                    var str: String? = stringTemp.substring(0, maxLength)
                    text.setText(str)
                    text.requestFocus()
                    //设置新的光标所在位置
                    text.setSelection(text.text.length)
                    ToastUtil3.showToast(
                        this@HelpActivity,
                        this@HelpActivity,
                        getString(R.string.most_one_hundred_char)
                    )
                } else {
                    tv_progress.text = "${stringTemp.length}/100"
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    public override fun initData() {

    }

    public override fun start() {

    }

    /**
     * Reached only after the presenter accepts the report; closing the activity also discards the
     * selection.
     */
    override fun reportSuccess() {
        ToastUtil3.showToast(this, this, getString(R.string.feedback_success))
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(errorMsg: Int, dataCode: Int, toastStr: String) {
        ErrorHandler.handleError(errorMsg, dataCode, this, toastStr)
    }

    /**
     * The index is ignored; only the count matters. It must equal the selection size before
     * commitReport runs, so a single failed upload means no report is sent for that attempt.
     */
    override fun uploadSuccess(imgUrl: String, index: Int) {
        mUploadImages.add(imgUrl)
        if(mUploadImages.size == mSelectImages.size){
            commitReport()
        }
    }

    /**
     * Only the dialog and a toast are handled here; URLs already collected stay until the next
     * commit clears them.
     */
    override fun uploadFail(msg: String) {
        hideLoadingDialog()
        ToastUtil3.showToast(this, this, getString(R.string.pic_upload_error))
    }

    override fun uploadProgress(cur: Long, total: Long) {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_help
    }

    /**
     * A new result replaces the earlier selection, and all three previews are blanked first so no
     * stale image remains. Paths past index 2 get no preview but are still uploaded on commit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 188){
            mSelectImages = PictureSelector.obtainMultipleResult(data)
            iv_select_one.setImageDrawable(null)
            iv_select_two.setImageDrawable(null)
            iv_select_three.setImageDrawable(null)
            val imgList = ErrorHandler.getImagePaths(mSelectImages)
            imgList.forEachIndexed { index, s ->
                if(index == 0){
                    loadImg(iv_select_one, s)
                }else if(index == 1){
                    loadImg(iv_select_two, s)
                }else if(index == 2){
                    loadImg(iv_select_three, s)
                }
            }
        }
    }


    //根据性别选择加载方式
    private fun loadImg(iv: ImageView, icon: String?) {
        // Gender value 0 uses load, while every other value uses loadIcon.
        if(AppUtils.getMyGender() == 0){
            GlideUtilNew.load(iv, icon)
        }else{
            GlideUtilNew.loadIcon(iv, icon)
        }
    }

    private fun initBackView() {
        // Sets a fixed title on the title bar.
        TitleBarUtil.initTitleBar(
            this,
            "帮助与反馈",
            0,
            true,
            null
        )
    }

}
