/*
 * Builds the settings screen: initView wires each row to its target screen, sets which account and
 * young-mode rows are visible, and starts a version check. The version check reply is stored in
 * mInfo from a callback, and the about-app row reads it later, so the about page only gets version
 * data if the reply has already come back. updateState sends all switch values to the server
 * together and, on success, copies only the one picked by type into Constants before calling its
 * refresh hook. Tapping the beauty row is blocked during a video call and otherwise waits for
 * camera permission before opening a screen chosen by CacheData.mSex.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.luck.picture.lib.tools.SPUtils
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PermissionAgent
import com.callenia.baselibrary.utils.SystemUtil

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.g.AccountCleaner
import zyxd.fish.live.g.LogoutInfo
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.page.NotifyMsgPage
import zyxd.fish.live.page.YoungModelPage
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.ConfirmDialog
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.AppUtil

class SettingActivity : BaseActivity() {

     /**
      * Last version check result. It is null until checkVersion succeeds and stays null if the
      * check fails.
      */
     private var mInfo: VersionInfo? = null

    private val TAG = "SettingActivity"


    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {

    }

    override fun initView() {
        // Clears any earlier result so the about page never gets version data older than this
        // screen's own check.
        mInfo = null
        initAccountView()
        initBackView()
        initRest()
        initClickListener()
        // Read only for the log line below; "CN" is the fallback when the key is unset.
        val languageStatus = SPUtils.getInstance().getString("sp_country", "CN")
        LogUtil.d(TAG, "ActivityLifecycle——languageStatus = $languageStatus")
        findViewById<TextView>(R.id.aboutUsVersion).text = "当前版本:" + SystemUtil.getAppVer()
        checkUpdate()
        initState()
        initNotifyMsg()
        initYoungModel()
    }

    private fun checkUpdate() {
        // 获取app版本
        val version = SystemUtil.getAppVer()
        // Sends the app version, current user id, device model and OS release together; the reply
        // arrives later through the callback.
        FindPresenter().checkVersion(this, VersionCheck("ui5_tljy_huawei", version, CacheData.mUserId, "com.bbk.garvirio", android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, "2.4.50"), object : RequestCallback() {
            override fun onFail(msg: String?, code: Int, errorCode: Int) {
                super.onFail(msg, code, errorCode)
                LogUtil.d(TAG, "checkVersion fail:$msg")
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, errorCode: Int) {
                super.onSuccess(data, msg, code, errorCode)
                // The cast throws if the reply is null or of another type, so the badge logic
                // below only runs on a real VersionInfo.
                data as VersionInfo
                // 如果没有升级，则a = 0
                mInfo = data
                LogUtil.d(TAG, "版本更新--设置页= $data")
                // The badge is only ever made visible here, never hidden, so a zero result leaves
                // the layout's default.
                if (data.a != 0) {
                    findViewById<View>(R.id.aboutUsToast).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 标识类型，1打招呼开关，2打招呼认证开关，3位置开关
     */
    private fun updateState(type: Int, sayHello: Int, sayHelloAuth: Int, autoLocation: Int, locationBlack: Int) {
        // All four switch values are sent in every call whatever the type; type only decides which
        // local copy is updated. For example, type 2 with sayHelloAuth 1 sets
        // Constants.sayHelloAuthSwitch to 1 and calls updateAuth, while a type outside 1 to 3
        // still sends the request but changes nothing locally. On failure the Constants values
        // keep their old state.
        RequestManager.updateSayHello(SayHelloInfo(CacheData.mUserId, sayHello, sayHelloAuth, autoLocation, locationBlack, null, null, null), object : RequestCallback() {
            override fun onFail(msg: String?, code: Int, errorCode: Int) {
                super.onFail(msg, code, errorCode)
                LogUtil.d(TAG, "更新失败")
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, errorCode: Int) {
                super.onSuccess(data, msg, code, errorCode)
                when (type) {
                    1 -> {
                        Constants.sayHelloSwitch = sayHello
                        updateHello()
                    }

                    2 -> {
                        Constants.sayHelloAuthSwitch = sayHelloAuth
                        updateAuth()
                    }

                    3 -> {
                        Constants.locationSwitch = autoLocation
                        updateLocation()
                    }
                }
            }
        })
    }

    private fun updateHello() {

    }

    private fun updateAuth() {
    }

    private fun updateLocation() {

    }

    private fun initState() {
        initHello()
        initAuth()
        initLocation()
    }

    private fun initLocation() {

    }

    private fun initAuth() {

    }

    private fun initHello() {
        // The private row opens PrivateSetActivity.
        findViewById<FrameLayout>(R.id.layout_private).setOnClickListener {
            startActivity(Intent(this, PrivateSetActivity::class.java))
        }
    }

    private fun initRest() {
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "设置", 0, true, null)
    }

    private fun initClickListener() {
        findViewById<LinearLayout>(R.id.CommonUse).setOnClickListener { startActivity(Intent(this, FateAngelSetActivity::class.java)) }

        findViewById<RelativeLayout>(R.id.btn_login_out).setOnClickListener {
            // The lambda runs only when the user confirms the dialog, and only then is
            // AccountCleaner.logout called.
            ConfirmDialog().showLogoutDialog(this) {
                LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊")
                AccountCleaner.logout(this, 1)

            }
        }

        findViewById<RelativeLayout>(R.id.layout_about_app).setOnClickListener {
            // A new map is built on every tap, so it holds whatever mInfo is at that moment. If
            // the check is still pending or failed, the about page gets an empty map.
            val map = HashMap<String, Any?>()
            mInfo?.let {
                map["code"] = it.a
                map["desc"] = it.b
                map["url"] = it.c
                map["title"] = it.d
            }
            AppUtils.startActivity(this, AboutAppActivity::class.java, map, false)
        }

        findViewById<FrameLayout>(R.id.layout_help_and_feedback).setOnClickListener { MFGT.gotoHelpActivity(this) }

        findViewById<RelativeLayout>(R.id.layout_black_list).setOnClickListener { MFGT.gotoRelationActivityNew(this, 4) }
        findViewById<RelativeLayout>(R.id.bind_phone_ll).setOnClickListener {
            AppUtils.startActivity(
                    this, AccountManagerActivity::class.java, false)
        }
        // Opens the system's details screen for this app package in a new task.
        findViewById<RelativeLayout>(R.id.layout_cache).setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On API 9 and up this uses the standard details action with a package URI. The other
            // branch targets the settings app by class name and passes the package name as an
            // extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails")
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
            startActivity(intent)
        }

        findViewById<FrameLayout>(R.id.layout_price_set).setOnClickListener {
            MFGT.gotoVisualSettingActivity(this)
            // The screen opens for every user, but the tracking event is sent only when mSex is 1.
            if (CacheData.mSex == 1) {
                AppUtil.trackEvent(
                        this, "click_ChargeSetting_InMyPage_Male")
            }
        }

        findViewById<FrameLayout>(R.id.layout_beauty_set).setOnClickListener {
            openBeautySetting()

        }

        findViewById<FrameLayout>(R.id.layout_verify).setOnClickListener {
            if (CacheData.mSex == 1) {
                AppUtil.trackEvent(
                        this, "click_Certification_InMyPage")
            }
            // The verify page is opened by its name string rather than by class.
            AppUtils.startActivity(this, null, "VerifyCentrePage")


        }
    }

    override fun start() {
        val userInfo = User()
        userInfo.setA(CacheData.mUserId)
    }

    private fun openBeautySetting() {
        val spf = getSharedPreferences("kotlin_demo_file", MODE_PRIVATE)
        val mIsAddOpen = spf.getBoolean("iswindow", false)
        // During a video call the method shows a toast and returns before any permission prompt,
        // so no beauty screen opens.
        if (Constants.videoCalling) {
            AppUtil.showToast(
                    this,
                    "正在通话中，请稍后重试"
            )
            return
        }
        // The callback goes on only when granted equals 1. A user with mSex 0 gets BeautyActivity,
        // and every other value gets BeautyActivityMan.
        PermissionAgent.request(
                this,
                { granted ->
                    if (granted != 1) return@request

                    if (CacheData.mSex == 0) {
                        AppUtils.startActivity(this, BeautyActivity::class.java, false)

                    } else {
                        AppUtils.startActivity(this, BeautyActivityMan::class.java, false)

                    }


                },
                Manifest.permission.CAMERA
        )


    }


    private fun initAccountView() {
        // With a stored phone number and isLoginOut true, the bind row is hidden and the reset
        // button shown. With a number and isLoginOut false, both keep their layout defaults.
        // Without a number, the bind row is shown and reset hidden.
        if (!TextUtils.isEmpty(CacheData.userPhoneNumber)) {
            if (InitConfig.isLoginOut()) {
                findViewById<RelativeLayout>(R.id.bind_phone_ll).visibility = View.GONE
                val btnReset =
                        findViewById<LinearLayout>(R.id.btn_reset)
                btnReset.visibility = View.VISIBLE
                btnReset.setOnClickListener {
                    // The URL is read when the button is tapped, not when it is set up, so the
                    // latest LogoutInfo value is used. A null or empty URL makes the tap do
                    // nothing.
                    var logoutUrl = LogoutInfo.holder?.instance?.logoutUrl

                    LogUtil.print("注销url = $logoutUrl")
                    if (!TextUtils.isEmpty(logoutUrl)) {
                        AppUtil.jumpToMyWebPage(
                                this,
                                logoutUrl,
                                "注销",
                                false
                        )
                    }
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.bind_phone_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reset).visibility = View.GONE
        }
    }

    private fun initNotifyMsg() {
        findViewById<LinearLayout>(R.id.notifyMsgLayout).setOnClickListener {
            startActivity(Intent(this, NotifyMsgPage::class.java))
        }
    }

    private fun initYoungModel() {
        // Visibility follows CacheData3.youngSetting when the screen is built. The click listener
        // is attached either way but only matters when the row is visible.
        if (CacheData3.youngSetting) {
            findViewById<LinearLayout>(R.id.youngModelLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.youngModelLayout).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.youngModelLayout).setOnClickListener {
            startActivity(Intent(this, YoungModelPage::class.java))
        }
    }

}
