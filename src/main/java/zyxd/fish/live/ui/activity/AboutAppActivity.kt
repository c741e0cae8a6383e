/*
 * Shows the about screen: app name, version label, rows that open web pages, and an update entry
 * driven by intent extras. initView wires the views and ends by calling checkUpdateInfo. That
 * method reads the update extras once and keeps them in the update row's click listener. When
 * clicked, it either toasts or builds an AppUpdate and hands it to UpdateManager. copyStr puts
 * text on the clipboard and confirms with a toast.
 */
package zyxd.fish.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.open.hule.library.entity.AppUpdate
import com.open.hule.library.utils.UpdateManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

class AboutAppActivity : BaseActivity() {
    /**
     * Both the system back key and the title-bar back action end in back(), so closing behavior is
     * changed in one place.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "关于我们", 0, false) {
            back()
        }
    }

    private fun back() {
        finish()
    }

    override fun initView() {
        initBackView()
        // Each of the three rows calls MFGT.gotoWebAgentActivity with its own integer selector (1,
        // 0, 4); what each value opens is decided there.
        findViewById<FrameLayout>(R.id.layout_privacy_policy).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 1)
        }
        findViewById<FrameLayout>(R.id.layout_user_service).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 0)
        }
        findViewById<FrameLayout>(R.id.layout_app_user_manager).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 4)
        }
        val mTvVessel = findViewById<TextView>(R.id.about_name)
        mTvVessel.setText(SystemUtil.getAppName(this))
        val mTvVersion = findViewById<TextView>(R.id.version_code)
        // If versionName returns null, the label reads "版本号:null".
        mTvVersion.setText("版本号:" + versionName(this))

        // A long press replaces the version label with a longer line that adds the app code and
        // package; the label is not restored afterwards. Returning false reports the long click as
        // not consumed.
        findViewById<ImageView>(R.id.aboutIcon).setOnLongClickListener {
            val mTvVersion = findViewById<TextView>(R.id.version_code)
            mTvVersion.text = "版本号:" + versionName(this) + "  ui5_tljy_huawei code: " +
                    SystemUtil.getAppCode(this) + " \n pkg:" + SystemUtil.getAppPkg()
            false
        }
        checkUpdateInfo()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_about_app
    }

    override fun initData() {
    }

    /**
     * 获取版本号感觉
     */
    private fun checkUpdateInfo() {
        // Missing extras give null strings and the default code -1. For example, with no code
        // extra the badge is set to GONE, and a click matches no branch of the when, so nothing
        // happens.
        val desc = intent.getStringExtra("desc")
        val url = intent.getStringExtra("url")
        val code = intent.getIntExtra("code", -1)
        val newVersionCode = intent.getStringExtra("title")
        LogUtil.d("版本信息：" + code + " desc:" + desc + " url:" + url)
        if (code == 1) {
            //有版本更新
            findViewById<View>(R.id.aboutUsCheckUpdateVersionBg).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.aboutUsCheckUpdateVersionBg).visibility = View.GONE
        }
        // The listener uses the values read above, not fresh extras. Code 0 toasts "already
        // latest", 1 starts an optional update with mode 0, and 2 starts a forced one with mode 1;
        // any other code does nothing.
        findViewById<RelativeLayout>(R.id.layout_app_update).setOnClickListener {
            when (code) {
                //无版本更新
                0 -> {
                    AppUtil.showToast(this, "当前版本已是最新版本")
                }
                //有版本更新
                1 -> {
                    startUpdate("$url", 0, "$desc", "$newVersionCode")
                }
                //强制更新
                2 -> {
                    startUpdate("$url", 1, "$desc", "$newVersionCode")
                }
            }
        }
    }

    private fun startUpdate(
        version: String,
        mode: Int,
        desc: String,
        title: String
    ) {
        // Despite its name, version carries the download URL given to newVersionUrl, while title
        // carries the new version name. An empty URL returns without showing any dialog.
        if (TextUtils.isEmpty(version)) return
        // The update is not silent and uses the dialog_update layout for its prompt; mode goes
        // straight into forceUpdate.
        val builder: AppUpdate = AppUpdate.Builder()
            .newVersionUrl(version) //新版本
            .isSilentMode(false) //静默更新
            .newVersionCode(title) //新版本名称
            .updateInfo(desc) //更新日志内容
            .updateResourceId(R.layout.dialog_update) //自定义更新提示界面
            .forceUpdate(mode)
            .build()
        UpdateManager().startUpdate(this, builder)
    }

    /**
     * Returns this app's versionName, or null when the lookup throws.
     */
    fun versionName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    override fun start() {
    }

    /**
     * Public entry point to copyText, which stores the text as plain-text clip data labelled
     * "simple text" and then shows the copy_success_clipboard string as a toast.
     */
    fun copyStr(str: String) {
        copyText(str)
    }

    /**
     * 复制文字
     * @param info
     */
    private fun copyText(info: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("simple text", info)
        clipboard.setPrimaryClip(clipData)
        val copy_success = getString(R.string.copy_success_clipboard)
        showToast(this, this, copy_success)
    }
}
