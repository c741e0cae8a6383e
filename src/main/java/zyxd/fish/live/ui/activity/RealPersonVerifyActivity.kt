/*
 * Shows the real-person verification intro screen: a tip line with an inline badge image, a
 * rounded example photo, and a start button. Tapping start checks the camera permission and opens
 * CustomCameraActivity with request code 909. The photo path that comes back is passed, together
 * with fromActivity, to RealPersonVerifySubmitActivity. fromActivity is read from the intent when
 * the back view is set up, and it later decides where back navigation goes.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PermissionAgent
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

/**
 * 真人认证页，展示官方认证标识并进入采集页。
 */
open class RealPersonVerifyActivity : BaseActivity() {

    /**
     * Stays empty when the intent has no fromActivity extra, and backLastActivity then takes its
     * else branch and simply finishes.
     */
    private var fromActivity: String = ""
    var mActivity: RealPersonVerifyActivity? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_person_verify
    }

    override fun start() {

    }

    override fun initData() {

    }

    override fun initView() {
        mActivity = this
        // 初始化界面
        initBackView() // 返回按钮和标题
        initExamplePictureView() // 示例照片
        // Only the click listener is attached here; the permission check and camera launch wait
        // until the button is tapped.
        startVerifyClick()
    }

    /**
     * 返回按钮和标题
     */
    private fun initBackView() {
        val intentFromTag = intent.getStringExtra("fromActivity")
        if (intentFromTag != null) {
            fromActivity = intentFromTag
        }
        // The title-bar back action and the system back both end in backLastActivity, so the
        // destination rule lives in one method.
        AppUtil.initBackView(this, "真人认证", 0, false) {
            backLastActivity()
        }
    }

    /**
     * 示例照片
     */
    private fun initExamplePictureView() {
        val mHtmlStrMsg = StringBuilder()
        // The HTML holds the badge as an img tag whose src is the drawable resource id written as
        // decimal text, for example src='N' where N is the value of R.mipmap.real_verify_icon.
        mHtmlStrMsg.append(descString())

        try {
            // img 标签的 src 为本地图片资源 id
            val imgGetter = Html.ImageGetter { source ->
                val sourceId = source.toInt()
                // fromHtml calls this getter synchronously for each img tag, so a src that is not
                // a number throws inside the try and leaves the tip text unset; a non-positive id
                // falls back to getDefVerifyIconId, the same id descString writes.
                val resourceId = if (sourceId > 0) {
                    LogUtil.print("真人认证-获取官方认证标识图片成功")
                    sourceId
                } else {
                    LogUtil.print("真人认证-获取官方认证标识图片失败1")
                    getDefVerifyIconId()
                }
                val drawable = AppUtils.getLocalDrawable(resourceId)
                if (drawable != null) {
                    // ImageSpan draws with the drawable's bounds, so without this the icon would
                    // have zero size; intrinsic width and height keep it at its own size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
                return@ImageGetter drawable
            }

            val mSpanned = Html.fromHtml(mHtmlStrMsg.toString(), imgGetter, null)
            findViewById<TextView>(id.txt_verify_tip).setText(mSpanned)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The example photo URL is CacheData.mOssPath with a fixed relative path appended; the
        // last loadRound argument is the fallback mipmap.
        val exampleUrl = CacheData.mOssPath + "res/userAuth/example.png"
        LogUtil.d("真人认证-拼接 oos 域名的示例图地址：$exampleUrl")
        GlideUtilNew.loadRound(
            findViewById<ImageView>(id.img_verify_gesture),
            exampleUrl,
            GlideEnum.ALL,
            8,
            R.mipmap.default_girl_icon
        )
    }

    /**
     * 开始认证
     */
    private fun startVerifyClick() {
        LogUtil.d("真人认证-点击开始认证")
        findViewById<TextView>(id.start_verify_button).setOnClickListener {
            // 防止重复触发认证检查
            AppUtils.setViewClickableTime(findViewById<TextView>(id.start_verify_button), 1000)

            // Only status 1 opens the camera; any other status leaves the screen unchanged.
            PermissionAgent.check(this, { status: Int ->
                if (status == 1) {
                    var intent = Intent(this, CustomCameraActivity::class.java)
                    // 909 must match the branch in onActivityResult, or the captured photo is
                    // never forwarded.
                    startActivityForResult(intent, 909)
                }
            }, Manifest.permission.CAMERA)
        }
    }

    /**
     * 拍照之后跳转确认页
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture returns here without any navigation.
        if (resultCode == RESULT_OK) {
            LogUtil.d("真人认证-拍照结果 ok")
            when (requestCode) {
                909 -> {
                    // A result without a path extra throws instead of carrying on with null.
                    val path = data?.getStringExtra("path")
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    val bundle = HashMap<String, Any>()
                    bundle["verifyPhotoPathLocal"] = path
                    // fromActivity is forwarded so the next page receives the same origin tag this
                    // page got.
                    bundle["fromActivity"] = fromActivity
                    jumpToRealPersonVerifySubmitPage(bundle)
                }
            }
        }
    }

    /**
     * 跳转到确认照片对比页面
     */
    private fun jumpToRealPersonVerifySubmitPage(bundle: HashMap<String, Any>) {
        LogUtil.d("立即认证-跳转确认照片比对页面")
        AppUtils.startActivity(this, RealPersonVerifySubmitActivity::class.java, bundle, false)
    }

    /**
     * 全局返回上个页面
     */
    private fun backLastActivity() {
        LogUtil.logLogic("真人认证按钮点击 回到：$fromActivity")
        // VerifyCentrePage and unknown tags only finish this page; HomePage opens the home
        // activity instead.
        when (fromActivity) {
            "VerifyCentrePage" -> {
                this.finish()
            }

            "HomePage" -> {
                MFGT.gotoHomeActivity(this)
            }

            else -> {
                this.finish()
            }
        }
    }

    /**
     * 系统返回
     */
    override fun onBackPressed() {
        // super runs first, so the default back handling happens before the origin-based
        // navigation.
        super.onBackPressed()
        backLastActivity() // 统一返回触发位置
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 认证提示文案，img 的 src 为图片资源 id
     */
    private fun descString(): String {
        // The placeholder text is fixed, apart from the badge id inserted into the img tag.
        return "获取官方认证标识<img src='${getDefVerifyIconId()}'/>，回复率提升100%"
    }

    private fun getDefVerifyIconId(): Int {
        return R.mipmap.real_verify_icon
    }
}
