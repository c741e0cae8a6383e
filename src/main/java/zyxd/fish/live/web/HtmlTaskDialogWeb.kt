/*
 * Shows an H5 page inside a CustomDialog only once the page has loaded, and routes calls from the
 * page back into the app. show() moves to the main thread. startShow then closes any earlier
 * dialog, sets up the single shared WebView and its clients, loads the URL and arms a 2-second
 * check. onPageFinished cancels that check and calls showDialog, which wraps the WebView in a new
 * dialog and, one second later, passes the given data to the page. The JsFace bridge turns page
 * calls into EventBus events, navigation or finishDialog, and finishDialog detaches the WebView,
 * closes the dialog and fires closeCallback.
 */
package zyxd.fish.live.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.callenia.baselibrary.bean.MyJsFaceBase
import com.callenia.baselibrary.callback.Callback
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.event.FamilyGiftEvent
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.WebViewInitHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import zyxd.fish.live.ui.family.FamilyChatActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT

class HtmlTaskDialogWeb {
    /**
     * When nonzero, showDialog passes this to the CustomDialog constructor; zero uses the default
     * constructor.
     */
    var themeId = 0
    /**
     * Reset to false by each startShow and set to true in onPageFinished.
     */
    private var isLoadFinish = false
    /**
     * Counts how often the 2-second check found the dialog still hidden; show() resets it, so each
     * show gets one reload before display is forced.
     */
    private var checkCount = 0
    /**
     * Invoked by finishDialog after the dialog closes; while it is non-null, onPageFinished also
     * records the current day under KEY_WEB_DIALOG_HOME.
     */
    var closeCallback: Callback? = null
    private val webViewHelper by lazy {
         WebViewInitHelper()
    }
    private val jsFace by lazy {
        JsFace()
    }
    var dialog: CustomDialog? = null
        private set
    /**
     * Created once from the application context and reused by every show, so it moves from dialog
     * to dialog; finishDialog must detach it from its parent before setContentView can place it
     * again, because a View can have only one parent.
     */
    private val webView by lazy {
        WebView(ZyBaseAgent.getApplication())
    }
    private var checkCloseTask: Runnable? = null
    /**
     * The pending 2-second load check; startShow and onPageFinished remove it from the handler
     * before replacing or dropping it, so at most one is queued.
     */
    private var checkLoadTask: Runnable? = null

    val helloPaiPaiPre by lazy {
        HelloPaiPaiPre()
    }

    fun initWebView() {
        init()
        // 设置WebView背景为透明
        webView.setBackgroundColor(0)
    }

    /**
     * Only starts a load and creates no dialog; the page reaches showDialog only through a
     * WebViewClient that some earlier startShow installed.
     */
    fun initWebView(loadUrl: String) {
        init()
        // 设置WebView背景为透明
        webView.setBackgroundColor(0)
        webView.loadUrl(loadUrl)
    }

    /**
     * startShow works on the WebView and the dialog, so off-thread callers are posted to the main
     * handler.
     */
    fun show(data: String, loadUrl: String) {
        LogUtil.print("当前页面的h5:$loadUrl")
        checkCount = 0
        if (AppUtils.isUiThread()) {
            startShow(data, loadUrl)
        } else {
            ZyBaseAgent.HANDLER.post {
                startShow(data, loadUrl)
            }
        }
    }

    private fun startShow(
        data: String, loadUrl: String
    ) {
        // A failing dismiss is logged and ignored, so the teardown below still runs.
        if (dialog?.isShowing == true) {
            LogUtil.print("当前页面的h5正在展示弹窗，展示啊 1")
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // finishDialog is posted, so the old dialog is detached later on the handler; clearing the
        // field now stops the checks below from treating it as the current one.
        if (dialog != null) {
            // 当前页面已经有弹窗，先关掉之前的，再显示当前的h5弹窗
            jsFace.finishDialog()
            dialog = null
        }
        // With an empty URL the old dialog is closed and nothing new is shown, so show(data, "")
        // works as a close.
        if(TextUtils.isEmpty(loadUrl)){
            return
        }
        if (checkLoadTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(checkLoadTask!!)
            checkLoadTask = null
        }
        LogUtil.print("当前页面的h5正在展示弹窗，展示啊 2")
        isLoadFinish = false
        webViewHelper.initSettingCache(webView, loadUrl, false)
        // 与js交互：只给 App 自己的网页
        if (AppUtil.isAppWebUrl(loadUrl)) webView.addJavascriptInterface(jsFace, "android") else webView.removeJavascriptInterface("android")
        // 创建WebChromeClient
        setWebChromeClient(webView)
        // 创建WebViewClient
        setWebViewClient(webView, data, loadUrl)
        webView.loadUrl(loadUrl)

        // The URL still loads when the activity is finishing; no check is armed, but
        // onPageFinished still calls showDialog, which waits for a live activity.
        if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            // 页面被销毁了
            return
        }

        if(checkCloseTask != null){
            ZyBaseAgent.HANDLER.removeCallbacks(checkCloseTask!!)
            checkCloseTask = null
        }

        // Trace: at 2 s with no dialog, checkCount becomes 1, which is below 2, so startShow
        // reloads and arms a new check; at 4 s checkCount becomes 2, so the page is loaded once
        // more and showDialog runs without waiting for onPageFinished.
        if (checkLoadTask == null) {
            checkLoadTask = Runnable {
                LogUtil.print("当前页面的h5加载进度 校验二次加载")
                if (dialog?.isShowing == true) {
                    LogUtil.print("当前页面的h5加载进度 补充校验加载 已展示")
                    if (checkLoadTask != null) {
                        ZyBaseAgent.HANDLER.removeCallbacks(checkLoadTask!!)
                        checkLoadTask = null
                    }
                    return@Runnable
                }
                checkCount = checkCount + 1
                // 弹窗未展示，重新加载；重试一次后直接展示
                if (checkCount < 2) {
                    startShow(data, loadUrl)
                } else {
                    webView.loadUrl(loadUrl)
                    showDialog(data)
                }
            }
        }
        ZyBaseAgent.HANDLER.postDelayed(checkLoadTask!!, 2000)
    }

    private fun setWebViewClient(
        view: WebView,
        data: String,
        loadUrl: String
    ) {
        view.webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation, so an app page cannot leave for a non-app URL
            // while the bridge is attached; other pages keep the default handling.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // 带原生接口的页面不跳到别处的网页
                if (AppUtil.isAppWebUrl(loadUrl) && !AppUtil.isAppWebUrl(request.url.toString())) return true
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.print("当前页面的h5加载进度 onPageStarted")
            }

            // This can fire again on reloads and in-page navigation, so the already-showing check
            // keeps one dialog per load.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtil.print("当前页面的h5加载进度 onPageFinished")
                isLoadFinish = true
                webViewHelper.loadSuccess(loadUrl)
                if (checkCloseTask != null) {
                    ZyBaseAgent.HANDLER.removeCallbacks(checkCloseTask!!)
                    checkCloseTask = null
                }
                if (checkLoadTask != null) {
                    ZyBaseAgent.HANDLER.removeCallbacks(checkLoadTask!!)
                    checkLoadTask = null
                }
                if (dialog != null && dialog?.isShowing == true) {
                    // 当前页面已经有弹窗了，不重复展示
                    LogUtil.print("当前页面的h5加载进度 正在展示弹窗，展示啊 1")
                    return
                }
                if (closeCallback != null) {
                    // Stores the current day as a yyyy-MM-dd string.
                    val currentDate = AppUtil.getDate(
                        System.currentTimeMillis(), "yyyy-MM-dd"
                    )
                    SpUtils2.putString(SpKey.KEY_WEB_DIALOG_HOME, currentDate)
                }
                LogUtil.print("当前页面的h5加载进度 正在展示弹窗，展示啊 回调数据信息：$data")
                showDialog(data)
            }

            // Only logs here; no dialog is shown from this callback.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                LogUtil.print("当前页面的h5加载进度 onReceivedError")
                val errorCode = error.errorCode
                val errorDescription = error.description
                if (errorDescription != null) {
                    val description = errorDescription.toString()
                }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                LogUtil.print("当前页面的h5加载进度 onReceivedSslError")
                // Cancelling refuses the connection on any certificate error, so the page does not
                // load over it.
                handler.cancel()
                val response = error.primaryError
                val text = error.toString()
            }
        }
    }

    private fun setWebChromeClient(webView: WebView) {
        webView.webChromeClient = HtmlTaskWebChromeClient()
    }

    /**
     * If the current activity is finishing, this retries every 1000 ms with no limit until an
     * activity can host the dialog.
     */
    private fun showDialog(
        data: String
    ) {
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            ZyBaseAgent.HANDLER.postDelayed({
                showDialog(
                    data
                )
            }, 1000)
            return
        }
        val dialog: CustomDialog?
        if (themeId != 0) {
            LogUtil.print("当前页面的h5加载进度 弹窗主题：$themeId")
            dialog = CustomDialog(activity, themeId, "")
        } else {
            dialog = CustomDialog(activity)
        }
        this.dialog = dialog
        dialog?.let {
            jsFace.dialog = it
            jsFace.webView = webView
            // The shared WebView becomes the dialog content; finishDialog detaches it again.
            it.setContentView(webView)
            it.cancelable()
            // When the dialog closes, the bridge cleanup runs and the field is cleared, so the
            // next startShow does not try to close this dialog again.
            it.setCloseCallback {
                jsFace.finishDialog()
                this.dialog = null
            }
            it.show()
        }
        // Data is sent 1000 ms after the dialog is shown, and only when it is non-empty.
        if (!TextUtils.isEmpty(data)) {
            ZyBaseAgent.HANDLER.postDelayed({
                if (!TextUtils.isEmpty(data)) {
                    callDataToJs(data)
                }
            }, 1000)
        }
    }

    /**
     * Tells the page about the successful payment, then closes the dialog; WebView calls must run
     * on the UI thread, so both are posted.
     */
    fun paySuccess() {
        ZyBaseAgent.HANDLER.post {
            webView.loadUrl("javascript:paySuccess()")
            jsFace.closeDialog()
        }
    }

    fun payFail(msg: String?) {
        ZyBaseAgent.HANDLER.post {
            // 以转义后的字符串字面量传给js
            webView.loadUrl("javascript:payFail(${JSONObject.quote(msg.toString())})")
            jsFace.closeDialog()
        }
    }

    private fun callDataToJs(data: String) {
        // Data is put into the javascript: URL as is, so it must already be a valid JS expression;
        // for example, {"a":1} yields dataCallback({"a":1}).
        webView.loadUrl("javascript:dataCallback($data)")
    }

    fun adjustSuccess() {
        ZyBaseAgent.HANDLER.post {
            LogUtil.print("receivePriceSuccess 2")
            // Posted for the same UI-thread reason as paySuccess; the page's adjustSuccess handler
            // is called and the dialog stays open.
            webView.loadUrl("javascript:adjustSuccess()")
        }
    }

    fun setPriceBackEvent() {
        ZyBaseAgent.HANDLER.post {
            LogUtil.print("H5Dialog_设置价格成功--刷新H5页面数据")
            webView?.let {
                it.loadUrl("javascript:jumpToSuccess()")
            }
        }
    }

    private fun init() {
    }


    inner class JsFace : MyJsFaceBase() {

        /**
         * Set by showDialog each time a dialog is built, so these refer to the most recent dialog,
         * not to the outer dialog field.
         */
        var webView: WebView? = null
        var dialog: CustomDialog? = null

        /**
         * 关闭防诈小测试
         */
        @JavascriptInterface
        fun closeTestTo() {
            LogUtil.d("防诈--关闭防诈小测试")
            finishDialog()
        }

        /**
         * 知道了刷新个人主页数据
         */
        @JavascriptInterface
        fun gotItTo() {
            LogUtil.d("防诈--知道了刷新个人主页数据")
            finishDialog()
        }

        /**
         * 点击跳转客服页面
         */
        @JavascriptInterface
        fun jumpCustomerPage() {
            LogUtil.d("H5跳转示例客服--")
            AppUtil.startCustomerWeb()
        }


        @JavascriptInterface
        fun closePage() {
            finishDialog()
        }

        @JavascriptInterface
        fun closeDialog() {
            finishDialog()
        }

        @JavascriptInterface
        fun recharge(giftId: Int, giftPrice: Int) {//页面去充值
            LogUtil.print("当前的信息支付信息啊：${giftId}_${giftPrice}")
            LogUtil.print("首充支付0:$giftId" + "_" + giftPrice)
            EventBus.getDefault()
                .post(EventRechargeSend(giftId, giftPrice, 0, "", "htmlTaskDialog"))
        }

        @JavascriptInterface
        fun recharge(giftId: Int, giftPrice: Int, extraInfo: String) {//页面去充值 携带埋点来源
            LogUtil.print("当前的信息支付信息啊：${giftId}_${giftPrice}")
            LogUtil.print("首充支付0:$giftId" + "_" + giftPrice)
            EventBus.getDefault()
                .post(
                    EventRechargeSend(
                        giftId,
                        giftPrice,
                        0,
                        extraInfo,
                        AppUtils.getHtmlRechargeSource(extraInfo)
                    )
                )
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(giftId: Int, giftPrice: Int) {//页面去充值
            LogUtil.print("当前的信息支付信息啊：${giftId}_${giftPrice}")
            LogUtil.print("首充支付0 toPayDailyGiftPack:$giftId" + "_" + giftPrice)
            EventBus.getDefault()
                .post(EventRechargeSend(giftId, giftPrice, 1, "", "htmlTaskDialog"))
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(giftId: Int, giftPrice: Int, extraInfo: String) {//页面去充值 携带埋点来源
            LogUtil.print("当前的信息支付信息啊：${giftId}_${giftPrice}")
            LogUtil.print("首充支付0 toPayDailyGiftPack:$giftId" + "_" + giftPrice)
            EventBus.getDefault()
                .post(
                    EventRechargeSend(
                        giftId,
                        giftPrice,
                        1,
                        extraInfo,
                        AppUtils.getHtmlRechargeSource(extraInfo)
                    )
                )
        }

        @JavascriptInterface
        fun jumpToAppPage(jumpType: Int, param: String) {
            // The callback result 1 makes the page run jumpToSuccess; other results leave the page
            // as it is.
            MyWebManager.jumpTask(
                ZyBaseAgent.getActivity(),
                jumpType,
                param,
                false,
                helloPaiPaiPre//提供快速打招呼的中转
            ) {
                if (it == 1) {
                    LogUtil.d("拍一拍关注成功刷新")
                    webView?.let {
                        it.loadUrl("javascript:jumpToSuccess()")
                    }
                }
            }

        }

        @JavascriptInterface
        fun jumpToH5Page(url: String?) {
            // The dialog is closed even when url is null; the page opens only for a non-null url.
            finishDialog()
            url?.let {
                AppUtil.jumpToMyWebPage(ZyBaseAgent.getActivity(), url, "", false)
            }
        }

        @JavascriptInterface
        fun adjustPriceChat() {
            // Chat and video price changes post the same event for Constants.chatUserId, with 1
            // for chat and 2 for video.
            EventBus.getDefault().post(EventPriceSetting(AppUtils.toLong(Constants.chatUserId), 1, null))
        }

        @JavascriptInterface
        fun adjustPriceVideo() {
            EventBus.getDefault().post(EventPriceSetting(AppUtils.toLong(Constants.chatUserId), 2, null))
        }

        /**
         * 家族宝箱调用签到方法
         */
        @JavascriptInterface
        fun familyBoxSign(taskId: String?) {
            LogUtil.print("家族宝箱调用签到方法:$taskId")
            // Posted to the main thread; a null or empty taskId skips the sign call.
            ZyBaseAgent.HANDLER.post {
                FamilyChatActivity().getFamilyChatPresenter()?.also {
                    if(taskId.isNoEmpty()) {
                        it.executeFamilySign(taskId!!, FamilySignCallback(this))
                    }
                }
            }
        }

        @JavascriptInterface
        fun toUserInfoPage(userId: Int) {
            LogUtil.d("toUserInfoPage:$userId")
            val activity: FragmentActivity = ZyBaseAgent.getActivity()
            // The Int id from the page is widened to Long for navigation.
            MFGT.gotoUserInfoActivity(activity, userId.toLong(), "h5弹窗")
        }

        @JavascriptInterface
        fun sendGiftOnGiftWall(
            giftId: Long,
            receiverName: String,
            receiverAvatar: String,
            giftNum: Int,
            giftCount: Int,
            giftWallId: Int,
            giftIcon: String
        ) {
              // Packs the page's arguments into a FamilyGiftEvent with a leading 1 and posts it on
              // EventBus.
              val event = FamilyGiftEvent(
                            1,
                            giftId,
                            receiverName,
                            receiverAvatar,
                            giftNum,
                            giftCount,
                            giftWallId,
                            giftIcon
                        )
              EventBus.getDefault().post(event)
        }

        /**
         * Posted so it runs on the main thread even when called from the bridge thread; the
         * WebView is detached before the dialog closes so the next dialog can reuse it;
         * closeCallback is posted again so it runs after this teardown finishes.
         */
        fun finishDialog() {
            ZyBaseAgent.HANDLER.post {
                val parent = webView?.parent
                if (parent is ViewGroup) {
                    webView?.let {
                        try {
                            parent.removeView(it)
                            LogUtil.print("移除当前的视图啊啊")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtil.print("移除当前的视图啊啊:" + e.message)
                        }
                    }
                }
                this.dialog?.closeDialog()
                this.dialog = null
                closeCallback?.let {
                    ZyBaseAgent.HANDLER.post {
                        closeCallback?.callback()
                    }
                }
            }
        }
    }
}
