/*
 * Runs the help-and-feedback screen: the user writes a description of 10 to 100 characters, ticks
 * problem categories and may attach up to three gallery images. On commit, each selected image
 * goes to UploadUtils with this activity as listener. Each uploadSuccess adds a name to
 * mUploadImages, and once that count equals the selection size, commitReport builds a Report for
 * ReportPresenter. With no images, commitReport runs at once. The presenter answers through
 * reportSuccess or showError, and onActivityResult replaces mSelectImages whenever the picker
 * returns with request code 188.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Report
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideUtilNew
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil

import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ReportContract
import zyxd.fish.live.mvp.presenter.ReportPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class HelpActivity : BaseActivity(), ReportContract.View, UploadListener {

    private val mFileSelect by lazy { PictureSelector.create(this) } //选图
    /**
     * Current picker selection. It is handed back through selectionMedia so reopening the gallery
     * preselects it, and its size is the number of uploads uploadSuccess waits for.
     */
    private var mSelectImages: MutableList<LocalMedia> = arrayListOf()    //选择的图 uri 地址
    /**
     * Names reported by uploadSuccess, joined with '#' in commitReport.
     */
    private val mUploadImages = arrayListOf<String>()   //上传的图 url 地址

    private val mPresenter by lazy { ReportPresenter() }

    private fun initBackView() {
        AppUtil.initBackView(this, "帮助与反馈", 0, false, null)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_help
    }

    override fun initData() {

    }

    override fun initView() {

        // Attached before any click can start a request, so presenter callbacks have a view to
        // reach.
        mPresenter.attachView(this)
        initBackView()

        val etReason = findViewById<EditText>(id.et_reason)
        setMaxLength(etReason, 100)

        val btnUploadImgOne = findViewById<RelativeLayout>(id.btn_upload_img_one)
        btnUploadImgOne.setOnClickListener {
            selectPic()
        }

        val btnUploadImgTwo = findViewById<RelativeLayout>(id.btn_upload_img_two)
        btnUploadImgTwo.setOnClickListener {
            selectPic()
        }

        val btnUploadImgThree = findViewById<RelativeLayout>(id.btn_upload_img_three)
        btnUploadImgThree.setOnClickListener {
            selectPic()
        }

        val btnCommit = findViewById<TextView>(id.btn_commit)
        btnCommit.setOnClickListener {
            // Empty text shows the hint, and so does anything under 10 characters: 9 characters
            // are rejected, 10 pass.
            if (TextUtils.isEmpty(findViewById<EditText>(id.et_reason).text) ||
                findViewById<EditText>(id.et_reason).text.length < 10
            ) {
                showToast(this, this, getString(R.string.report_act_hint))
            } else {
                showLoading()
                // Cleared so that names from an earlier attempt, such as one that ended in
                // uploadFail, do not count toward this attempt's total.
                mUploadImages.clear()
                if (mSelectImages.size != 0) {
                    val picPath = SettingUtil.getPicPath(mSelectImages)
                    for (i in picPath.indices) {
                        // The name is the current milliseconds followed by the index, so files
                        // started in the same millisecond still differ: millis 1000 with i = 2
                        // gives "10002.png".
                        UploadUtils.upload(
                            "feedback/",
                            "" + System.currentTimeMillis() + i + ".png",
                            picPath[i],
                            1,
                            this,
                            this,
                            CacheData.mUserId
                        )
                    }
                } else {
                    // Without images there is nothing to wait for, so the report is sent directly.
                    commitReport()
                }

            }
        }
    }

    private fun commitReport() {
        val list = arrayListOf<String>()

        if (findViewById<CheckBox>(id.check_one).isChecked) {
            list.add(getString(R.string.flash_back))
        }
        if (findViewById<CheckBox>(id.check_two).isChecked) {
            list.add(getString(R.string.caton))
        }
        if (findViewById<CheckBox>(id.check_three).isChecked) {
            list.add(getString(R.string.black_or_white_screen))
        }
        if (findViewById<CheckBox>(id.check_four).isChecked) {
            list.add(getString(R.string.crash))
        }
        if (findViewById<CheckBox>(id.check_five).isChecked) {
            list.add(getString(R.string.ui_error))
        }
        if (findViewById<CheckBox>(id.check_six).isChecked) {
            list.add(getString(R.string.tv_other))
        }

        // Checked category texts are joined with '#' and the trailing separator is cut off: two
        // boxes give "A#B#" and then "A#B". With no box checked the result is "".
        var reasons = StringBuffer()

        list.forEach { reasons.append(it).append("#") }
        val reasonId = if (!TextUtils.isEmpty(reasons.toString())) {
            reasons.toString().substring(0, reasons.length - 1)
        } else {
            ""
        }

        var uploadImages = StringBuffer()
        mUploadImages.forEach { uploadImages.append(it).append("#") }

        // Same joining for uploaded names, giving "" when nothing was uploaded.
        val images = if (!TextUtils.isEmpty(uploadImages.toString())) {
            uploadImages.toString().substring(0, uploadImages.length - 1)
        } else {
            ""
        }

        // The result comes back through reportSuccess on success, or through showError on failure.
        mPresenter.report(
            Report(
                CacheData.mUserId,
                0,
                reasonId,
                findViewById<EditText>(id.et_reason).text.toString(),
                images,
                2
            )
        )
    }

    /** 申请权限后打开相册选图 **/
    private fun selectPic() {
        // When isForbidCamera is true, only storage permission is requested and the picker hides
        // its camera entry. Otherwise camera and storage are both requested. Compression is off
        // when isHuaweiQ is true. Both branches use request code 188, which onActivityResult
        // checks.
        if (ConfigValue.isForbidCamera()) {
            PermissionXUtil.check(
                this, {
                    val isHuaweiQ = SettingUtil.isHuaweiQ()
                    mFileSelect.openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .compress(!isHuaweiQ)
                        .loadImageEngine(GlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine())
                        .selectionMedia(mSelectImages)
                        .isCamera(false)
                        .forResult(188)
                },
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        } else {
            PermissionXUtil.check(
                this, {
                    val isHuaweiQ = SettingUtil.isHuaweiQ()
                    mFileSelect.openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .compress(!isHuaweiQ)
                        .loadImageEngine(GlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine())
                        .selectionMedia(mSelectImages)
                        .forResult(188)
                },
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    /**
     * Caps the length and keeps the tv_progress counter in step with the text.
     */
    private fun setMaxLength(editText: EditText, maxLength: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val text = s.toString()
                if (text.length > maxLength) {
                    // setText fires onTextChanged again with the shortened text, which now takes
                    // the else branch and updates the counter. Pasting to 105 characters leaves
                    // 100 and shows "100/100".
                    editText.setText(text.substring(0, maxLength))
                    editText.requestFocus()
                    // setText puts the caret at the start, so it is moved back to the end.
                    editText.setSelection(editText.text.length)
                    showToast(this@HelpActivity, this@HelpActivity, getString(R.string.most_one_hundred_char))
                } else {
                    // The "/100" suffix is fixed text and does not follow maxLength.
                    findViewById<TextView>(id.tv_progress).text = text.length.toString() + "/100"
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        )
    }

    /**
     * Closes the screen after confirming, so the form is not sent twice.
     */
    override fun reportSuccess() {
        showToast(this, this, getString(R.string.feedback_success))
        finish()
    }

    override fun start() {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(
            code,
            msgCode,
            this,
            msg
        )
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    /**
     * Reports are only committed once every selected image has succeeded: with three selected, the
     * third success triggers commitReport. Names are stored in callback order, not selection
     * order.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        mUploadImages.add(fileName)
        if (mUploadImages.size == mSelectImages.size) {
            commitReport()
        }
    }

    /**
     * Only the dialog is closed. Names already added stay until the next commit clears them.
     */
    override fun uploadFail(errMsg: String) {
        hideLoadingDialog()
        showToast(this, this, getString(R.string.pic_upload_error))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {

            // All three previews are cleared first, so picking fewer images than before leaves no
            // stale thumbnails. Going from three images to one blanks slots two and three.
            mSelectImages = PictureSelector.obtainMultipleResult(data)
            findViewById<ImageView>(id.iv_select_one).setImageDrawable(null)
            findViewById<ImageView>(id.iv_select_two).setImageDrawable(null)
            findViewById<ImageView>(id.iv_select_three).setImageDrawable(null)
            val picPath = SettingUtil.getPicPath(mSelectImages)
            for (i in picPath.indices) {
                // Only indices 0 to 2 have a preview slot. This matches maxSelectNum(3) in
                // selectPic.
                when (i) {
                    0 -> {
                        var imgOne = findViewById<ImageView>(id.iv_select_one)
                        loadImg(imgOne, picPath[i])
                    }
                    1 -> {
                        var imgTwo = findViewById<ImageView>(id.iv_select_two)
                        loadImg(imgTwo, picPath[i])
                    }

                    2 -> {
                        var imgThree = findViewById<ImageView>(id.iv_select_three)
                        loadImg(imgThree, picPath[i])
                    }
                }

            }
        }
    }

    private fun loadImg(img: ImageView, picture: String) {
        // Gender value 0 loads through GlideUtilNew.load. Any other value uses loadIcon.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.load(img, picture)
        } else {
            GlideUtilNew.loadIcon(img, picture)
        }
    }
}
