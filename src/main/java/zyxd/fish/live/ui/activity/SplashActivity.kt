/*
 * Shows the launch screen and decides which page to open next. On the first launch it shows a
 * privacy-agreement dialog. Agreeing sets up the SDKs and stores a flag, while declining closes
 * the app. Once the agreement is accepted, `startLogin` checks whether the app was opened from a
 * notification. If so, it goes straight to the home page for the same logged-in user. Otherwise
 * `initShowAdvPage` opens either the launch advert or the login page.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.interf.IAccountState
import com.daltavia.pins_common.manager.GlobalAppConfigManager
import zyxd.fish.live.base.MyBaseActivity2
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.InitSdkPlat
import zyxd.fish.live.manager.LoginAgreementDialog
import zyxd.fish.live.manager.StartAppManager
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DeviceHelper

class SplashActivity : MyBaseActivity2() {
    private val TAG = "启动页："

    override fun onStart() {
        super.onStart()
        val decorView = window.decorView
        // These flags hide the status and navigation bars and let the layout extend beneath them.
        // They are reapplied on every `onStart`, so returning to this page restores full screen.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        LogUtil.print(TAG, "开屏页 onStart")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null) //去除默认黑色背景
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "${TAG}onCreate:ui5_tljy_vivo")
        LogUtil.print(TAG, "开屏页 onCreate")
        AppUtil.initPagePath()
        LogUtil.print(TAG, "开屏页 onCreate1")

        /**
         * 根据用户隐私协议勾选状态，决定如何启动app
         */
        if (CacheData3.isShowStartAgreement) {
            LogUtil.print(TAG, "非第一次启动--进入登录页--")
            // When the agreement was accepted on an earlier launch, only analytics is set up here.
            // In this activity, `AppInit.init` runs only in the agree branch of the dialog.
            InitSdkPlat.initShenCe()
            startLogin()
        } else {
            LogUtil.print(TAG, "开屏页 onCreate2")
            val dialog = LoginAgreementDialog()//弹出隐私协议弹框
            // The callback receives the user's choice. Agreeing initialises the SDKs, then stores
            // the flag, then logs in. Declining records an exit event and finishes without
            // starting any other page.
            dialog.show(this,
                "同意并进入",
                "不使用并退出"
            ) { isAgree ->
                if (isAgree) {
                    InitSdkPlat.initShenCe()
                    AppInit.init()
                    LogUtil.print(TAG, "第一次启动--加载协议弹框--回调成功--进入登录页")
                    // Storing the flag before `startLogin` makes the next launch take the first
                    // branch and skip the dialog.
                    CacheData3.isShowStartAgreement = true
                    startLogin()
                } else {
                    LogUtil.print(TAG, "第一次启动--加载协议弹框--回调失败--")
                    ShenCeTrackHelper.AP_exit("不同意协议弹窗退出")
                    finish()
                }
            }
        }
    }

    /**
     * 登录
     */
    private fun startLogin() {

        InitSdkPlat.init(this, 0) //加载各平台
        //热云注册
        if (!InitConfig.isActiveRegisterTogether()) {
            DeviceHelper.initReYun()
        }

        // When `answerFinish` is false the splash simply closes, and no next page is started.
        if (!Constants.answerFinish) {
            LogUtil.logLogic(TAG, "开屏页 !Constants.answerFinish")
            finish()
            return
        }
        AppUtil.isFromOfflinePush(intent)
        // 是否从通知点击进入app，还是从图标点击进来
        val isFromNot = AppUtils.isFromNotify(intent)
        if (isFromNot) {
            LogUtil.logLogic(TAG, "开屏页 isFromNotify")
            //用户已登录且是点击通知进入的app
            if (CacheDataUtils.loginState) {//用户信息存在
                // A missing `myselfId` extra reads as 0, so it never matches a logged-in user id.
                val myId: Long = intent.getLongExtra("myselfId", 0)
                val stringExtra = intent.getStringExtra("userId")

                LogUtil.logLogic(
                    TAG,
                    "开屏页 loginState：" + CacheData.mUserId + "_" + myId + "_" + stringExtra
                )
                // The home page opens directly only if three things hold: the user is logged in,
                // the notification's id equals the cached user id, and `userId` is not
                // "notify_tips". `TextUtils.equals` treats a null `userId` as not equal, so a null
                // value still passes. Any other case falls through to the advert or login check
                // below.
                if (CacheData.mUserId == myId && !TextUtils.equals(
                        stringExtra,
                        "notify_tips"
                    )
                ) {//点击的id和存在的id相等
                    handleLocalAccountInf("通知跳转")//保存账号
                    LogUtil.logLogic(
                        TAG,
                        "开屏页 当前的用户id和通知栏用户id:" + CacheData.mUserId + " _" + stringExtra
                    )
                    // Returning here skips the `StartAppManager` init and the advert check.
                    AppUtil.startHomeActivity(this, intent)
                    return
                }
            }
        }
        LogUtil.logLogic(TAG, "开屏页 next")
        StartAppManager.getInstance().init("splash")
        //开启闪屏页并加载
        initShowAdvPage()
    }

    /**
     * 对广告页面是否显示进行判断
     */
    private fun initShowAdvPage() {
        // The advert opens only when the cached URL and the expiry text are both non-empty and
        // `comparisonDate` says the expiry has not passed. The account is announced before
        // `AdvertiseActivity` starts. Otherwise the login page opens.
        val advTime = CacheData.advertiseExpirationTime
        val advUrl = CacheData3.splashUrl
        LogUtil.logLogic(TAG, "当前开屏的链接：$advUrl")
        if (!TextUtils.isEmpty(advUrl) && !TextUtils.isEmpty(advTime) && comparisonDate(advTime)
        ) {
            LogUtil.d(TAG, "闪屏未过期_跳转广告页面")
            handleLocalAccountInf("闪屏广告")
            AppUtils.startActivity(this, AdvertiseActivity::class.java, true)
        } else {
            LogUtil.print(TAG, "跳转登录注册页")
            AppUtil.startLoginActivity(this, null, true, 9)
        }
    }

    /**
     * 比较两个日期大小
     *
     * @param advTime 广告失效时间
     * @return 真：当前时间不晚于广告失效时间，否则为假
     */
    private fun comparisonDate(advTime: String): Boolean {
        var isCurrent = false
        try {
            var currentTime = System.currentTimeMillis()
            // A 10-character expiry is treated as seconds, so the current millisecond time is
            // divided by 1000 to match it.
            if (!TextUtils.isEmpty(advTime) && advTime.length == 10) {//如果传过来的时间是10位需要进行转换
                currentTime /= 1000
            }
            LogUtil.print(TAG, "当前时间= " + currentTime + "——广告失效时间= " + advTime)
            // The comparison is on text, not numbers. For digit strings of equal length that
            // matches numeric order. For example, expiry "2000000000" against current "1999999999"
            // gives true.
            isCurrent = advTime.compareTo(currentTime.toString()) >= 0

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "比较日期大小异常：$e")
        }
        return isCurrent
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 开屏页屏蔽返回键
    override fun onBackPressed() {
        // `super` is not called, so the back key only logs and the launch screen stays open.
        LogUtil.d(TAG, "退出应用")
    }

    /**
     * 本地保存用户信息
     **/
    private fun handleLocalAccountInf(from: String) {
        // Works only for a positive cached user id. It copies the cached profile fields into the
        // helper's account bean, then notifies the account state manager with the source label. If
        // there is no manager, the bean is still filled.
        if (CacheData.mUserId > 0) {
            val accountInfoBean = AppAccountHelper.getAccountInfoBean()
            accountInfoBean.userId = CacheData.mUserId
            accountInfoBean.token = CacheData.mToken
            accountInfoBean.userName = CacheData.mNick
            accountInfoBean.userAvatar = CacheData.mAvatar
            accountInfoBean.sexType = CacheData.mSex
            accountInfoBean.signature = CacheData.mSig
            accountInfoBean.ossServerPath = CacheData.mOssPath
            val accountState: IAccountState? = GlobalAppConfigManager.getAppConfig().accountStateManager
            accountState?.onUserLogin(from)
        }
    }

}
