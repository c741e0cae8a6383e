/*
 * Hosts one H5 page in a WebView and connects it to native features such as payment, sharing,
 * image upload, navigation and account cancellation. onCreate builds the WebView and reads the URL
 * and page type from the Intent. It then installs the page and chrome clients, registers the
 * Jsface bridge under the name "android" only when AppUtil.isAppWebUrl accepts the URL, and starts
 * the load. Page scripts call bridge methods, and native code answers by loading javascript: URLs
 * such as paySuccess(), payFail(...), acceptUrl(...) or jumpToSuccess(). The @Subscribe handlers
 * feed recharge, price-setting and family gift results back into the page the same way, and back
 * navigation walks WebView history before falling through to handleBackAction.
 */
package zyxd.fish.live.web

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.MyJsFaceBase
import com.callenia.baselibrary.bean.ResetAccountRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.event.FamilyGiftEvent
import com.callenia.baselibrary.event.FamilyGiftWallSendEvent
import com.callenia.baselibrary.event.RechargeSuccessEvent
import com.callenia.baselibrary.event.SetPriceBackEvent
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.manager.WebViewInitHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Cache
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.web.WebType
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.LoginOutManager
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.mvp.contract.UpdateUserSettingView
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.activity.LoginPageNew
import zyxd.fish.live.ui.activity.VerifyCentrePage
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

/**
 * H5与原生交互
 */
class MyWebPage : BasePage(), UpdateUserSettingView {
    /**
     * Title text inside the topTitleView header; it can be null when the layout lacks that view,
     * so the write in onReceivedTitle checks it first.
     */
    private var titleTv: TextView? = null
    var webView: WebView? = null
    /**
     * Screen to open when the page is left, taken from the splashAdvertise extra. handleBackAction
     * acts only on "Home" and "Login", but any non-empty value makes it return without calling
     * finish().
     */
    private var backActivity: String? = ""
    /**
     * Set once back() has stepped through WebView history; onReceivedTitle then finishes the
     * Activity when an about:blank title arrives.
     */
    private var goBack = false
    /**
     * Set by jumpToAppPage status 2 so that every later onResume reports the push setting again;
     * only onDestroy clears it.
     */
    private var isCheckPush = false
    /**
     * Holds the URL after AppUtil.getWebUrl rewriting. It decides whether the bridge is installed,
     * whether links to other sites are blocked, and whether onBackPressed takes the amiyosz path;
     * jumpToH5Page never changes it.
     */
    private var loadUrl: String? = ""
    /**
     * compressorAdnUploadImage reads this to pick the upload folder; the two open-album bridge
     * methods set it just before the picker opens.
     */
    private var photoType = 0 //选择图片的类型 0：普通 1：家族举报
    val TAG: String = "MyWebPage"

    /**
     * Created on first use with this page as its UpdateUserSettingView, so its results come back
     * through updateUserSettingBack.
     */
    private val updateUserSettingPre: UpdateUserSettingPre by lazy { UpdateUserSettingPre(this) }

    /**
     * Used only by onPageFinished for loadSuccess; initView builds a separate WebViewInitHelper
     * for the cache settings.
     */
    private val webViewHelper: WebViewInitHelper by lazy { WebViewInitHelper() }

    /**
     * Queue for gift effect animations that the page requests through ddGiftAnimTask.
     */
    val giftPlayHelper: GiftPlayHelper by lazy { GiftPlayHelper() }

    /**
     * Passed to MyWebManager.jumpTask from the jumpToAppPage bridge method.
     */
    private val helloPaiPaiPre: HelloPaiPaiPre by lazy { HelloPaiPaiPre() }

    /**
     * Runs on the main thread. Only an event with isRefresh set makes the page run
     * jumpToSuccess(), the same script used by jumpToAppPage status 1 and a successful family gift
     * wall send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPriceBackEvent(event: SetPriceBackEvent) {
        if (event.isRefresh) {
            LogUtil.print("${TAG}设置价格成功--刷新H5页面数据")
            webView?.apply { JSHookAop.loadUrl(this,"javascript:jumpToSuccess()");loadUrl("javascript:jumpToSuccess()") }
        }
    }

    /**
     * The layout must be set before initView looks up containerNothing and the title views.
     * PayManager.onCreate runs before initView registers the bridge, so it has run before any
     * payment bridge call. Push and location settings are reported once on each creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nothing_layout2)
        PayManager.onCreate()
        initView()
        updateUserSettingPre?.reportPush(this)
        updateUserSettingPre?.reportLocation(this)
    }

    /**
     * The push state is sent again only after the page asked for it through jumpToAppPage status
     * 2, and then on every return to the foreground.
     */
    override fun onResume() {
        super.onResume()
        PayManager.onResume()
        if (isCheckPush) {
            updateUserSettingPre?.reportPush(this)
        }
    }

    /**
     * The order is fixed: the WebView is created, then its settings and clients are applied, the
     * bridge is added, and the URL is loaded last.
     */
    private fun initView() {
        // An absent or empty extra leaves backActivity as initialised, so handleBackAction takes
        // its normal path.
        if (!TextUtils.isEmpty(intent.getStringExtra("splashAdvertise"))) {
            backActivity = intent.getStringExtra("splashAdvertise")
        }
        goBack = false
        // The WebView must exist before initBaseView, initSettingCache and the two client setters
        // run, because they all use the webView field.
        initWebView()
        initBaseView()
        val webHelper = WebViewInitHelper()
        loadUrl = intent.getStringExtra(CommonWeb.WEB_URL)
        // The raw WEB_URL extra is rewritten before any check, so the bridge guard, the link guard
        // and the load all see the same value.
        loadUrl = AppUtil.getWebUrl(loadUrl)
        val webType = intent.getStringExtra(CommonWeb.WEB_TYPE)
        // isRecharge is true only when WEB_TYPE equals WebType.RECHARGE.toString(); a missing
        // extra gives false.
        val isRecharge = TextUtils.equals(webType, WebType.RECHARGE.toString())
        webHelper.initSettingCache(webView, loadUrl, isRecharge)
        setWebViewClient(webView)
        setWebChromeClient(webView)
        //js调用安卓方法：只给 App 自己的网页
        if (AppUtil.isAppWebUrl(loadUrl)) webView?.addJavascriptInterface(Jsface(),"android")
        //开始加载网页
        loadUrl?.let {
            // A null URL skips loading, and the WebView stays empty.
            LogUtil.d(TAG, "加载的url链接:${it} webType:${webType}")
            webView?.apply { JSHookAop.loadUrl(this,it);loadUrl(it) }
        }
    }

    /**
     * When building the WebView with the Activity throws Resources.NotFoundException, it falls
     * back to a context made from a fresh Configuration. The view then fills containerNothing,
     * with -1 meaning match-parent for width and height.
     */
    private fun initWebView() {
        webView = try {
            WebView(this)
        } catch (e: Resources.NotFoundException) {
            LogUtil.d(TAG, "myIncome WB 异常：$e")
            WebView(createConfigurationContext(Configuration()))
        }
        findViewById<LinearLayout>(R.id.containerNothing).addView(webView, RelativeLayout.LayoutParams(-1, -1))
    }

    private fun initBaseView() {
        // The header container id comes from zyxd.fish.live.R, while the title and back ids inside
        // it come from com.bbk.garvirio.R.
        titleTv = findViewById<View?>(zyxd.fish.live.R.id.topTitleView)?.findViewById(R.id.topViewTitle)
        val backLayout = findViewById<View?>(zyxd.fish.live.R.id.topTitleView)?.findViewById<RelativeLayout?>(R.id.topViewBack)
        // The back button starts hidden; onReceivedTitle shows it once a short title without http
        // arrives.
        backLayout?.gone()
        backLayout?.setOnClickListener {
            back()
        }
    }

    /**
     * The loading overlay opens when a page starts and is closed in four places: page finished,
     * load error, SSL error and 100% progress.
     */
    private fun setWebViewClient(webView: WebView?) {
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // 带原生接口的页面不跳到别处的网页
                if (AppUtil.isAppWebUrl(loadUrl) && !AppUtil.isAppWebUrl(request?.url?.toString())) return true
                // When loadUrl itself fails isAppWebUrl, the guard above never applies, and every
                // link gets the default handling.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                // This runs for every navigation, including history steps from back(), so the
                // overlay reappears each time.
                MyLoadViewManager.show(this@MyWebPage)
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                MyLoadViewManager.close()
                // loadSuccess receives the page's starting loadUrl, not the URL s that just
                // finished.
                webViewHelper.loadSuccess(loadUrl)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
                super.onReceivedError(view, request, e)
                // A null error gives code 0 and a null message; both are only logged.
                val code: Int = e?.errorCode ?: 0
                val msg: String? = e?.description?.toString()
                LogUtil.d(
                    TAG,
                    "-onReceivedError 网络加载异常:$code msg:$msg",
                )
                MyLoadViewManager.close()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
                // Cancelling the handler stops the load of a page with a certificate error; the
                // error is logged and the overlay closed.
                handler?.cancel()
                val code: Int = e?.primaryError ?: 0
                val msg: String = e?.toString() ?: ""
                LogUtil.d(
                    TAG,
                    "-onReceivedSslError 网络加载异常:$code msg:$msg",
                )
                MyLoadViewManager.close()
            }
        }
    }

    /**
     * Titles drive the header: a URL-like or long title hides it, a blank page after going back
     * closes the page, and anything else shows it with the back button.
     */
    private fun setWebChromeClient(webView: WebView?) {
        webView?.webChromeClient = object : WebChromeClient() {

            /**
             *  @param view The WebView that initiated the callback.
             *         接收js文本输入请求的WebView。
             *  @param url The url of the page requesting the dialog.
             *         页面的url正在请求对话框。
             *  @param message Message to be displayed in the window.
             *         显示在窗口中的消息。
             *  @param defaultValue The default value displayed in the prompt dialog.
             *         默认值显示在提示对话框中。
             *  @param result A JsPromptResult used to send the user's reponse back to the JavaScript.
             *         一个JsPromptResult用于将用户的响应发送回JavaScript。
             *  @return boolean Whether the client will handle the alert dialog.
             *          true表示已处理。
             */
            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult
            ): Boolean {
                // This passes straight to the default prompt handling, with no bridge logic added.
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onReceivedTitle(view: WebView, title: String) { //网页标题
                super.onReceivedTitle(view, title)
                // An empty title is ignored, and the header keeps its current state.
                if (TextUtils.isEmpty(title)) {
                    LogUtil.d(TAG, "title.length >15")
                    return
                }
                LogUtil.d(
                    TAG,
                    "标题：" + title + " "
                )
                // Example: a 15-character title, or any title containing "http", hides the header
                // and the status bar spacer and returns. A 14-character title without "http" goes
                // on to the checks below.
                if (title.contains("http") || title.length >= 15) { //标题过长 判定url
                    findViewById<View?>(zyxd.fish.live.R.id.topTitleView)?.gone()
                    findViewById<View?>(zyxd.fish.live.R.id.statusBarEmpty)?.gone()
                    return
                }
                // "about:blank" has 11 characters and no "http", so it passes the check above and
                // reaches this one. It closes the page only when goBack is set.
                if (goBack && "about:blank" == title) { //返回后页面为空白时关闭
                    finish()
                    return
                }
                findViewById<View?>(zyxd.fish.live.R.id.statusBarEmpty)?.visible()
                findViewById<View?>(zyxd.fish.live.R.id.topTitleView)?.visible()
                findViewById<View?>(zyxd.fish.live.R.id.topTitleView)?.findViewById<View?>(R.id.topViewBack)?.visible()
                if (titleTv != null) titleTv?.text = title
            }

            // Reaching 100 is a second point at which the overlay is closed, besides
            // onPageFinished.
            override fun onProgressChanged(view: WebView, newProgress: Int) { //根据进度条判断网页是否加载完成
                super.onProgressChanged(view, newProgress)
                LogUtils.d("网页加载进度：$newProgress%")
                if (newProgress == 100) {
                    MyLoadViewManager.close()
                }
            }
        }
    }

    /**
     * Records a recharge with the source that AppUtils.getHtmlRechargeSource derives from
     * extraInfo, then asks PayManager to pay for goodId with payType. Code 1 in the callback
     * counts as success; any other code goes to the page's payFail. The result is posted through
     * ZyBaseAgent.HANDLER before the WebView is touched.
     */
    private fun savePayOrder(goodId: Int, payType: Int, extraInfo: String) {
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(extraInfo), true)
        PayManager.requestGift(this, goodId, payType, extraInfo) { msg, code ->
            ZyBaseAgent.HANDLER.post {
                if (code == 1) {
                    LogUtil.d(TAG, "购买成功后刷新页面数据_${msg}")
                    webView?.apply { JSHookAop.loadUrl(this,"javascript:paySuccess()");loadUrl("javascript:paySuccess()") }
                } else {
                    LogUtil.d(TAG, "购买失败后刷新页面数据__${msg}")
                    // JSONObject.quote turns msg into a quoted, escaped string literal. Each %
                    // becomes %25 because a javascript: URL is percent-decoded before it runs.
                    // Example: msg 50% off becomes payFail("50%25 off"), and the page receives
                    // "50% off".
                    val javascript = "javascript:payFail(${JSONObject.quote(msg).replace("%", "%25")})"
                    webView?.apply { JSHookAop.loadUrl(this,javascript);loadUrl(javascript) }
                }
            }
        }
    }

    /**
     * Sends the cancellation to FindPresenter.resetAccount. On failure, SettingUtil.errorCode
     * handles the code. On success, local login data is cleared and the login screen is started as
     * a new task.
     */
    private fun startSureResetAccount(userId: Long, logoutReason: String) {
        FindPresenter().resetAccount(
            this,
            ResetAccountRequest(userId, logoutReason),
            object : RequestCallback() {
                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    SettingUtil.errorCode(code, this@MyWebPage, "注销异常：$msg")
                }

                override fun onSuccess(data: Any, msg: String, code: Int, requestCode: Int) {
                    AppUtil.showToast(this@MyWebPage, "账号注销成功")
                    LoginOutManager.clearData(this@MyWebPage)
                    // After this, the next login does not start with the cancelled account's id,
                    // age or stored nickname.
                    CacheData.mUserId = 0
                    CacheData.mAge = ""
                    Cache.getInstance().save("myNickName", "")
                    val intent =
                        Intent(this@MyWebPage, LoginPageNew::class.java)
                    // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so
                    // Back cannot return to any screen of the cancelled session.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppUtil.startLoginActivity(this@MyWebPage, intent, true, 7)
                }
            })
    }

    /**
     * Steps back through page history while any exists. Only at the first page does it run the
     * native exit logic.
     */
    private fun back() {
        if (webView?.canGoBack() == true) {
            goBack = true
            webView?.goBack()
        } else {
            handleBackAction()
        }
    }

    //阿米游SDK退出游戏 -安卓
    override fun onBackPressed() {
        // Only URLs containing amiyosz take this path, and a null loadUrl counts as not matching.
        // The page's AmiyouSDK.exitGameForce is run and the family chat is opened with 5, without
        // walking history.
        if ((loadUrl ?: "").contains("amiyosz")) {
            val beforeExit = ""
            webView?.apply { JSHookAop.loadUrl(this,"javascript:AmiyouSDK.exitGameForce($beforeExit)");loadUrl("javascript:AmiyouSDK.exitGameForce($beforeExit)") }
            MFGT.gotoFamilyChatActivityCheck(this, com.callenia.baselibrary.utils.CacheData.mFamilyGroupId, 5)
        } else {
            back()
        }
    }

    /**
     * When the splash screen set backActivity, it picks the next screen and the method returns
     * without finish(). jumpReturnAppPage covers that case by finishing afterwards. Otherwise the
     * answer and call screens are reopened when flagged, possibly both, and the page finishes.
     */
    private fun handleBackAction() {
        if (!TextUtils.isEmpty(backActivity)) {
            if ("Home" == backActivity) {
                AppUtils.startActivity(this, HomePage::class.java, true)
            } else if ("Login" == backActivity) {
                AppUtil.startLoginActivity(this, null, true, 0)
            }
            LogUtil.d(TAG, "闪屏回到指定页面")
            return
        }
        // Both screens check iswindow == false, so neither is started while iswindow is true, even
        // when isanswer or iscall is set.
        if (CacheData.isanswer && CacheData.iswindow == false) {
            val intent = Intent(
                this,
                AnswerActivity::class.java
            )
            intent.putExtra("fromEnter", "K")
            startActivity(intent)
        }
        if (CacheData.iscall && CacheData.iswindow == false) {
            val intent = Intent(this, CallActivity::class.java)
            startActivity(intent)
        }
        LogUtil.d(TAG, "-finish")
        finish()
    }

    /**
     * The WebView is destroyed after super.onDestroy, and isCheckPush is reset so a later instance
     * does not inherit it.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        PayManager.onDestroy()
        isCheckPush = false
        updateUserSettingPre?.onDestroy()
    }

    /**
     * Unlike startSureResetAccount, success here leaves the page open and only runs the page's
     * successRevoke().
     */
    private fun applyLogOut(userId: Long, logoutReason: String) {
        RequestManager.applyLogout(
            this,
            ResetAccountRequest(userId, logoutReason),
            object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    webView?.apply { JSHookAop.loadUrl(this,"javascript:successRevoke()");loadUrl("javascript:successRevoke()") }
                }

                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    LogUtil.d(TAG, "申请注销失败" + "--code= " + code + "--msg= " + msg)
                    SettingUtil.errorCode(code, this@MyWebPage, msg!!)
                }
            })
    }

    /**
     * On success the page shows a toast and closes itself; failures go to SettingUtil.errorCode.
     */
    private fun recalledLogOut(userId: Long) {
        RequestManager.recalledLogout(
            this,
            Test(userId),
            object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    AppUtil.showToast(this@MyWebPage, "已撤销成功")
                    finish()
                }

                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    LogUtil.d(
                        TAG, "撤回注销失败--code= " + code + " -msg= " + msg
                    )
                    SettingUtil.errorCode(code, this@MyWebPage, msg!!)
                }
            })
    }

    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(event: RechargeSuccessEvent) {
        // This fires for any RechargeSuccessEvent and runs successPay(). It is separate from the
        // paySuccess() script that savePayOrder runs for purchases started from this page.
        LogUtil.print("${TAG}支付成功--刷新H5页面数据")
        webView?.apply { JSHookAop.loadUrl(this,"javascript:successPay()");loadUrl("javascript:successPay()") }
    }

    /**
     * View callback from UpdateUserSettingPre; it only logs.
     */
    override fun updateUserSettingBack() {
        LogUtil.d(TAG + "上报成功")
    }

    /**
     * 判断是否有camera权限,有了打开图库,没有调权限去打开权限
     */
    private fun openPhotoAlbumPermission() {
        // Bridge methods run on a WebView background thread, so the permission check is posted
        // through ZyBaseAgent.HANDLER. When camera use is forbidden only storage is requested;
        // otherwise camera is requested too. openPhotoAlbumFun is passed as the callback.
        ZyBaseAgent.HANDLER.post {
            if (ConfigValue.isForbidCamera()) {
                PermissionXUtil.check(
                    this@MyWebPage,
                    { openPhotoAlbumFun() },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                PermissionXUtil.check(
                    this@MyWebPage,
                    { openPhotoAlbumFun() },
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Opens a single-image gallery picker whose result comes back to onActivityResult under
     * request code 188.
     */
    private fun openPhotoAlbumFun() {
        try {
            val isHuaWeiQ = SettingUtil.isHuaweiQ()
            LogUtil.d(TAG, "打开相册-是否是华为Q：$isHuaWeiQ")
            // The two builders differ only in isCamera(false), which drops the camera entry when
            // camera use is forbidden. Compression is off whenever SettingUtil.isHuaweiQ() is
            // true.
            if (ConfigValue.isForbidCamera()) {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(!isHuaWeiQ)
                    .enableCrop(false)
                    .withAspectRatio(876, 1000)
                    .loadImageEngine(GlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine())
                    .isCamera(false)
                    .forResult(188)
            } else {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(!isHuaWeiQ)
                    .enableCrop(false)
                    .withAspectRatio(876, 1000)
                    .loadImageEngine(GlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine())
                    .forResult(188)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.showToast(this, "打开相机异常")
        }
    }

    /**
     * Only a RESULT_OK with request code 188 is handled. A cancelled or empty selection uploads
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) { //选择图片
            LogUtil.d(TAG, "相册数据回调")
            val list = PictureSelector.obtainMultipleResult(data)
            if (list.isEmpty()) {
                return
            }
            // Only the first path is uploaded, which matches the picker's single-selection mode.
            val picPath = SettingUtil.getPicPath(list)
            if (picPath.size < 0) return
            //上传图片
            compressorAdnUploadImage(picPath[0])
        }
    }

    /**
     * Picks a folder from photoType, compresses the file, and uploads it under a
     * millisecond-timestamp name ending in .png. On success it builds the public URL and hands it
     * to the page. Upload failure and progress callbacks do nothing.
     */
    private fun compressorAdnUploadImage(filePath: String) {
        LogUtil.d(TAG, "filePath: $filePath")
        // The first when wraps the folder in Success or returns OtherWise, and the second unwraps
        // it. Example: photoType 1 gives "client/family_report/", and 0 or any other value gives
        // "img/report/".
        var url = when (photoType) {
            //上传图片路径
            1 -> Success("client/family_report/")
            else -> OtherWise
        }.let {
            when (it) {
                is Success<*> -> it.data
                OtherWise -> "img/report/"
                else -> throw NoWhenBranchMatchedException()
            }
        } as String

        LogUtil.print("上传图片路径：$url")
        // Compression and upload run in GlobalScope, which is not tied to this Activity's
        // lifecycle.
        GlobalScope.launch {
            AppUtil.compressImage(filePath) {
                LogUtil.d(TAG, "压缩成功it：$it--absolutePath--${it.absolutePath}")
                UploadUtils.upload(url, System.currentTimeMillis().toString() + ".png", it.absolutePath, 1, object : UploadListener {
                    override fun uploadSuccess(fileName: String, rand: Int) {
                        LogUtil.d(TAG, "上传成功fileName：$fileName")
                        // Example: userId 1001 and fileName f.png in img/report/ give the source
                        // domain followed by img/report/1001_f.png.
                        val reportUrl = DataUtil.getSourceDomain(this@MyWebPage) + url + CacheData.mUserId + "_" + fileName
                        LogUtil.d(TAG, "上传成功url：$reportUrl")
                        paramsToWebView(reportUrl)
                    }

                    override fun uploadFail(errorMsg: String) {
                    }

                    override fun uploadProgress(currentSize: Long, totalSize: Long) {
                    }

                }, this@MyWebPage, CacheData.mUserId)
            }
        }
    }

    /**
     * Only methodParams, acceptUrl with a single quoted argument, is run in the page;
     * methodParams1 and methodParams2 are only logged.
     */
    fun paramsToWebView(imgUrl: String) {
        LogUtil.d(TAG, "安卓给 JS 传值（无重定向）---11$imgUrl")
        val methodParams = "javascript:acceptUrl('$imgUrl')"
        val methodParams1 = "javascript:acceptUrl('$imgUrl','ui5_tljy_vivo')"
        val methodParams2 = "javascript:acceptUrl('$imgUrl','ui5_tljy_vivo')"
        LogUtil.d(TAG, "安卓给 JS 传值（无重定向）methodParams---111$methodParams")
        LogUtil.d(TAG, "安卓给 JS 传值（无重定向）methodParams---22$methodParams1")
        LogUtil.d(TAG, "安卓给 JS 传值（无重定向）methodParams---33$methodParams2")
        // The script is posted through ZyBaseAgent.HANDLER before the WebView is touched, since
        // the upload callback that calls this may arrive on another thread.
        ZyBaseAgent.HANDLER.post { webView?.apply { JSHookAop.loadUrl(this,methodParams);loadUrl(methodParams) } }
    }

    /**
     * Runs each time the Activity comes back from the stopped state, so the page's close() script
     * runs every time.
     */
    override fun onRestart() {
        super.onRestart()
        // 关闭弹窗
        webView?.apply { JSHookAop.loadUrl(this,"javascript:close()");loadUrl("javascript:close()") }
    }

    inner class Jsface : MyJsFaceBase() {
        @JavascriptInterface
        fun gameExit() {
            MFGT.gotoFamilyChatActivityCheck(this@MyWebPage, com.callenia.baselibrary.utils.CacheData.mFamilyGroupId, 4)
            finishPage()
        }

        @JavascriptInterface
        fun DownloadLink(url: String?) {
            // Only http or https URLs, checked by URLUtil.isNetworkUrl, are opened in an outside
            // app through ACTION_VIEW with CATEGORY_BROWSABLE. A null URL is rejected. If no app
            // can open the URL, the exception is printed and nothing else happens.
            if (!URLUtil.isNetworkUrl(url)) return
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun closePage() {
            finishPage()
        }

        @JavascriptInterface
        fun closeDialog() {
            finishPage()
        }

        /**
         * 跳回原生页面
         */
        @JavascriptInterface
        fun jumpReturnAppPage() {
            handleBackAction()
            finishPage()
        }

        @JavascriptInterface
        fun acceptUrl(imgUrl: String) {
            LogUtil.d(TAG, "--acceptUrl--android端获取的url返给js$imgUrl")
        }

        @JavascriptInterface
        fun jumpToMinePage() {
            LogUtil.d(TAG, "--jumpToMinePage--关掉当前页跳转回上一页面")
            finishPage()
        }

        @JavascriptInterface
        fun close() {
            finishPage()
        }


        @JavascriptInterface
        fun openPhotoAlbum() {
            LogUtil.d(TAG, "js 调打开相册方法 openPhotoAlbum")
            // photoType must be set before the picker opens, because the later upload reads it. A
            // call to either open method overwrites it.
            photoType = 0
            openPhotoAlbumPermission()
        }

        /**
         * 打开相册（家族举报）
         */
        @JavascriptInterface
        fun openPhotoAlbumFamily() {
            LogUtil.d(TAG, "js 调打开相册方法 openPhotoAlbumFamily")
            // Value 1 sends the upload to the client/family_report/ folder.
            photoType = 1
            openPhotoAlbumPermission()
        }

        /**
         * Opens VerifyCentrePage with true as the last argument and leaves this page open.
         */
        @JavascriptInterface
        fun certerVideo() {
            LogUtil.d(TAG, "certerVideo")
            AppUtils.startActivity(this@MyWebPage, VerifyCentrePage::class.java, true)
        }

        @JavascriptInterface
        fun toUserInfoPage(userId: Int) {
            LogUtil.d(TAG, "toUserInfoPage:$userId")
            MFGT.gotoUserInfoActivity(this@MyWebPage, userId.toLong(), "h5链接")
        }

        @JavascriptInterface
        fun shareUrl(url: String, type: String, title: String, content: String, image: String) {
            LogUtil.print("分享_shareUrl：$url 类型：$type 标题 $title $content $image")
            MyWebManager.doShare(
                this@MyWebPage,
                url,
                type,
                title,
                content,
                image,
                CacheData.mUserId,
                CacheData.mNick
            )
        }

        @JavascriptInterface
        fun shareTextToWxFriends(content: String) {
            // Unlike shareUrl, this shares from ZyBaseAgent.getActivity() with type "2", empty
            // url, title and image, and the nickname from the baselibrary CacheData.
            MyWebManager.doShare(ZyBaseAgent.getActivity(),
                "",
                "2",
                "",
                content,
                "",
                CacheData.mUserId,
                com.callenia.baselibrary.utils.CacheData.mNick
            )
        }

        @JavascriptInterface
        fun toUserInfoPage(userId: Int, sex: Int) {
            // The profile opens only when sex differs from the cached own sex; otherwise the call
            // only logs.
            if (sex != CacheData.mSex) {
                MFGT.gotoUserInfoActivity(this@MyWebPage, userId.toLong(), "h5链接")
            }
            LogUtil.d(TAG, "toUserInfoPage 数据:$userId   $userId")
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(goodId: Int, payType: Int) {
            LogUtil.d(TAG, "跳转支付 toPayDailyGiftPack--购买商品ID--$goodId--支付类型--$payType")
            savePayOrder(goodId, payType, "")
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(goodId: Int, payType: Int, extraInfo: String) {
            LogUtil.d(TAG, "跳转支付 toPayDailyGiftPack--购买商品ID--$goodId--支付类型--$payType")
            savePayOrder(goodId, payType, extraInfo)
        }

        /**
         * 领取签到奖品
         */
        @JavascriptInterface
        fun applyRewardsPoints() {
            // Returns silently when HomePageData has no daily sign entry. The reward screen opens
            // only when the request reports 1.
            val sign = HomePageData.getDailySign() ?: return
            sign.request {
                if (it == 1) {
                    AppUtils.startActivity(this@MyWebPage, DailyRewardActivity::class.java, false)
                }
            }
        }

        @JavascriptInterface
        fun jumpToLoginPage(){
            LogUtil.d(TAG, "跳转登录注册页 jumpToLoginPage")
            // Starts the login flow with 9 and true and leaves this page open.
            LoginManger.startActivity(this@MyWebPage, 9, true)
        }

        @JavascriptInterface
        fun shareUrlAdvertise(url: String, type: String, title: String, content: String, image: String){
            LogUtil.d(TAG, "分享_shareUrlAdvertise：${url} 类型：${type} 标题_${title} $content $image")
            MyWebManager.doShare(
                this@MyWebPage,
                url,
                type,
                title,
                content,
                image,
                CacheData.mUserId,
                CacheData.mNick
            )
        }

        @JavascriptInterface
        fun sureToResetAccount(userId: Int, logoutReason: String) {
            LogUtil.d(TAG, "注销的用户——$userId--理由--$logoutReason")
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage, "用户失效，请重新注销")
                return
            }
            if (TextUtils.isEmpty(logoutReason)) {
                AppUtil.showToast(this@MyWebPage, "请至少选择一个注销理由")
                return
            }
            LogUtil.d(TAG, "注销账号_sureToResetAccount：$userId" + "注销理由：" + logoutReason)
            startSureResetAccount(userId.toLong(), logoutReason)
        }

        @JavascriptInterface
        fun cancelResetAccount() {
            // Leaving the cancellation flow just closes the page; nothing is sent.
            LogUtil.d(TAG, "取消注销")
            finishPage()
        }

        @JavascriptInterface
        fun setVisualConfig(info: String) {
            // info must be a JSON object that Gson can map to VideoConfig. An empty string or a
            // null parse result shows the same toast and stops. On success the server message is
            // toasted and the page runs successSetUp().
            LogUtil.d(TAG, "优质女神 H5 设置价格--$info")
            if (TextUtils.isEmpty(info)) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空")
                return
            }
            val config = Gson().fromJson<VideoConfig>(info, VideoConfig::class.java) ?: run {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空")
                return
            }
            LogUtil.d(TAG, "收到的参数：info= $info" + "--最终结果= $config")
            RequestManager.setVisualConfig(ZyBaseAgent.getActivity(), config, object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.d(TAG, "设置价格成功--code= $code--msg= $msg")
                    ZyBaseAgent.HANDLER.post { AppUtil.showToast(ZyBaseAgent.getActivity(), msg) }
                    webView?.apply { JSHookAop.loadUrl(this,"javascript:successSetUp()");loadUrl("javascript:successSetUp()") }
                }

                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    super.onFail(msg, code, requestCode)
                    SettingUtil.errorCode(code, this@MyWebPage, msg!!, true)
                    LogUtil.d(TAG, "设置价格失败--code= $code--msg= $msg")
                }
            })
        }

        @JavascriptInterface
        fun applyLogout(userId: Int, logoutReason: String) {
            LogUtil.d(TAG, "注销的用户——$userId--理由--$logoutReason")
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage, "用户失效，请退出页面重新走注销流程")
                return
            }
            if (TextUtils.isEmpty(logoutReason)) {
                AppUtil.showToast(this@MyWebPage, "请至少选择一个注销理由")
                return
            }
            LogUtil.d(TAG, "注销账号_applyLogout：$userId" + "注销理由：" + logoutReason)
            applyLogOut(userId.toLong(), logoutReason)
        }

        @JavascriptInterface
        fun recalledLogout(userId: Int) {
            LogUtil.d(TAG, "撤回注销的用户——$userId")
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage, "用户失效，请退出页面重新走注销流程")
                return
            }
            LogUtil.d(TAG, "撤回注销账号_recalledLogout：$userId")
            recalledLogOut(userId.toLong())
        }

        @JavascriptInterface
        fun shareImgBase64(imgBase64: String, type: String) { //分享图片的Base64字符串
            LogUtil.d(TAG, "分享_shareImgBase64：$imgBase64\n类型：$type")
            MyWebManager.doShare2(this@MyWebPage, type, imgBase64)
        }

        @JavascriptInterface
        fun jumpCustomerPage() {
            LogUtil.d(TAG, "H5跳转映客客服--")
            AppUtil.startCustomerWeb()
        }

        @JavascriptInterface
        fun rechargePay(type: Int) {
            LogUtil.print("${TAG}跳转充值页= $type")
            if (type == 1) {
                DialogUtil.showRechargeDialog("充值：H5链接")
            } else {
                MFGT.gotoEtcActivity("充值：H5链接")
            }
        }

        /**
         * 增加参数，区分充值来源
         */
        @JavascriptInterface
        fun rechargePay(type: Int, extraInfo: String?) {
            // Same branching as the one-argument form, but the source comes from extraInfo through
            // the same conversion savePayOrder uses for tracking.
            LogUtil.print("${TAG}跳转充值页= $type")
            if (type == 1) {
                DialogUtil.showRechargeDialog(AppUtils.getHtmlRechargeSource(extraInfo))
            } else {
                MFGT.gotoEtcActivity(AppUtils.getHtmlRechargeSource(extraInfo))
            }
        }

        @JavascriptInterface
        fun jumpToAppPage(taskType: Int, string: String?){
            MyWebManager.jumpTask(this@MyWebPage, taskType, string, false, helloPaiPaiPre) { status ->
                when (status) {
                    1 -> {
                        LogUtil.d("${TAG}拍一拍关注成功刷新")
                        webView?.apply { JSHookAop.loadUrl(this,"javascript:jumpToSuccess()");loadUrl("javascript:jumpToSuccess()") }
                    }

                    2 -> { //返回APP再去检查 通知权限权限是否开
                        isCheckPush = true
                    }

                    3 -> {
                        //上传用户位置信息
                        updateUserSettingPre?.reportLocation(this@MyWebPage)
                    }
                }
            }
        }

        @JavascriptInterface
        fun jumpToH5Page(url: String?) {
            LogUtil.print("${TAG}加载H5新页面= $url")
            // Only app URLs load, after 500 ms. The loadUrl field keeps the first URL, so the link
            // guard and onBackPressed still judge by it.
            if (!AppUtil.isAppWebUrl(url)) return
            postDelay(500L) {
                webView?.apply { JSHookAop.loadUrl(this,url);loadUrl(url) }
            }
        }

        @JavascriptInterface
        fun ddGiftAnimTask(effectUrl: String){ //加载效果添加到队列
            giftPlayHelper.addTask(effectUrl, 0, AppUtils.getPageName(this@MyWebPage),true)
        }

        /**
         * 送家族礼物到礼物墙
         */
        @JavascriptInterface
        fun sendGiftOnGiftWall(
            orderId: Long,
            receiverName: String,
            receiverAvatar: String,
            receiverCount: Int,
            categoryId: Int,
            giftId: Int,
            giftIcon: String
        ){
            // Posts a FamilyGiftEvent with 1 as its first argument. The page's jumpToSuccess()
            // runs only when a FamilyGiftWallSendEvent with isSuccess arrives at the handler at
            // the end of this class.
            val event = FamilyGiftEvent(1, orderId, receiverName, receiverAvatar, receiverCount, categoryId, giftId, giftIcon)
            EventBus.getDefault().post(event)
        }

        @JavascriptInterface
        fun dressSet(dressId: Int, dressName: String, startDate: Int, endDate: Int){ //设置自定义装扮
            // Results are only logged; the page gets no callback either way.
            RequestManager.dressSet(dressId, dressName, startDate, endDate, object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.d(TAG, "dressSet--code= $code--msg= $msg")
                }

                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    super.onFail(msg, code, requestCode)
                    LogUtil.d(TAG, "dressSet fail--code= $code--msg= $msg")
                }
            })
        }

        /**
         * Every closing bridge method ends here; it only calls finish(), so handleBackAction's
         * redirects are skipped unless they are called first.
         */
        private fun finishPage() {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyGiftWallSendEvent(event: FamilyGiftWallSendEvent) {
        if (event.isSuccess) {
            LogUtil.print("${TAG}家族礼物墙--送礼成功")
            webView?.apply { JSHookAop.loadUrl(this,"javascript:jumpToSuccess()");loadUrl("javascript:jumpToSuccess()") }
        }
    }
}
