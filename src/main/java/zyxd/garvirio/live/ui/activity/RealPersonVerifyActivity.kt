/*
 * Shows the real-person verification intro page and starts the photo capture for it. The tip text
 * is rendered from HTML, with an inline icon whose resource id travels as the img src, and an
 * example image is loaded from the OSS domain. Tapping the start button checks storage and camera
 * permissions, then opens CustomCameraActivity with request code 909. A RESULT_OK reply with a
 * "path" extra is forwarded to RealPersonVerifySubmitActivity. The fromActivity value read in
 * initBackView is passed to that page and also decides what the back actions do.
 */
package zyxd.garvirio.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.garvirio.baselibrary.callback.CallbackInt
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideEnum
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.PermissionAgent

import java.util.HashMap

import zyxd.garvirio.live.R
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.TitleBarUtil

open class RealPersonVerifyActivity : BaseActivity() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_person_verify
    }

    override fun initData() {

    }

    /**
     * Stays empty when the intent has no "fromActivity" extra, which sends backLastActivity to its
     * else branch and simply finishes.
     */
    private var fromActivity: String = ""

    override fun initView() {
        mActivity = this
        initBackView()
        initExamplePictureView()
        startVerifyClick()
    }

    override fun start() {
    }

    var mActivity: RealPersonVerifyActivity? = null

    private fun initBackView() {
        //记录 上一个 是哪个 activity 回到
        if (null != intent.getStringExtra("fromActivity")) {
            // Only overwritten when the extra is present, so a missing extra keeps the empty
            // default.
            fromActivity = intent.getStringExtra("fromActivity")!!
        }

        TitleBarUtil.setupTitleBar(this, "真人认证", 0, false) {
            backLastActivity()
        }
    }

    private fun initExamplePictureView() {
        // 把 img 标签里的资源 id 解析为图片
        val imgGetter: Html.ImageGetter = Html.ImageGetter {
            // The src attribute holds the decimal resource id written by descString; a non-numeric
            // src would make toInt throw.
            val id: Int = it.toInt()
            val drawable = resources.getDrawable(id)
            // Html image spans draw at the drawable's bounds, so without setting them to the
            // intrinsic size the icon would take no space.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable
        }
        val word = Html.fromHtml(descString(), imgGetter, null)
        findViewById<TextView>(R.id.txt_verify_tip).text = word

        // The domain is joined by plain concatenation, so the domain value itself must supply the
        // separator before "res/".
        val VERIFY_EXAMPLE_URL: String = UserConfig.getOssDomain() + "res/userAuth/example.png"
        LogUtil.d("真人认证-拼接 oos 域名的示例图地址：" + VERIFY_EXAMPLE_URL)
        GlideUtilNew.loadRound(
            findViewById<ImageView>(R.id.img_verify_gesture),
            VERIFY_EXAMPLE_URL,
            GlideEnum.ALL,
            8,
            R.mipmap.bs_default_girl_icon
        )
    }

    private fun startVerifyClick() {
        LogUtil.d("真人认证-点击开始认证")
        findViewById<TextView>(R.id.start_verify_button).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.start_verify_button), 1000)
            var permissionsCallBack: CallbackInt = CallbackInt {
                // The camera opens only when the permission callback reports 1; any other value
                // leaves the page as it is.
                if (it == 1) {
                    // Request code 909 must match the check in onActivityResult, or the captured
                    // photo is never forwarded.
                    startActivityForResult(
                        Intent(this, CustomCameraActivity::class.java),
                        909
                    );
                }
            }
            PermissionAgent.check(
                this, permissionsCallBack,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.d("真人认证-拍照结果 ok")
            if (requestCode == 909) {
                // A RESULT_OK reply without data or without a "path" extra throws here rather than
                // being ignored.
                var cameraPath = data?.getStringExtra("path") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                var jumpMap = hashMapOf<String, Any>()
                jumpMap.put("verifyPhotoPathLocal", cameraPath!!)
                // The origin recorded on entry is passed along with the photo path, so the submit
                // page receives the same value.
                jumpMap.put("fromActivity", fromActivity)
                jumpToRealPersonVerifySubmitPage(jumpMap)
            }
        }
    }

    private fun jumpToRealPersonVerifySubmitPage(jumpMap: HashMap<String, Any>) {
        LogUtil.d("立即认证-跳转确认照片比对页面")
        AppUtils.startActivity(this, RealPersonVerifySubmitActivity::class.java, jumpMap, false)
    }

    /**
     * 记录 上一个 是哪个 activity 回到、
     */
    private fun backLastActivity() {
        LogUtil.logLogic("真人认证按钮点击 回到：" + fromActivity)
        // Only "HomeActivity" navigates to the home screen; "VerifyCentrePage" and any other
        // value, including empty, just finish.
        when (fromActivity) {
            "VerifyCentrePage" -> {
                finish()
            }
            "HomeActivity" -> {
                Navigator.toHome(this@RealPersonVerifyActivity)
            }
            else -> {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The base back handling runs first, then backLastActivity, so a "HomeActivity" origin
        // also opens home after pressing back.
        super.onBackPressed()
        backLastActivity()
    }


    override fun onResume() {
        super.onResume()
    }

    private fun descString(): String {
        // The resource id is embedded as text in the img tag so that imgGetter can parse it back
        // into a drawable.
        return "获取官方认证标识" + "<img src='${R.mipmap.real_verify_icon}'/>" + "，回复率提升100%"
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("real111", "onDestroy")
    }
}
