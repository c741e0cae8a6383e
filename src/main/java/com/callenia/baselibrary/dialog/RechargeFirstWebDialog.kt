/*
 * Shows a recharge web page inside a bottom dialog, using one lazily created WebView that is
 * reused for every show. The first show() configures that WebView, attaches JsFace as the
 * "android" script bridge and preloads the page. startShow then loads the URL from HtmlHelper and
 * schedules a check task that watches load progress. The chrome client opens the dialog once
 * progress reaches 50. If progress stalls, the check task reloads once and then shows the dialog
 * anyway. JsFace turns page calls into EventBus events, and its finishDialog detaches the WebView,
 * closes the dialog and preloads the page again; both classes share the dialog, WebView and check
 * task through setters so either side can cancel the other's pending work.
 */
package com.callenia.baselibrary.dialog

import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callenia.baselibrary.bean.MyJsFaceBase
import com.callenia.baselibrary.event.EventGiftInfo
import com.callenia.baselibrary.event.FirstRechargeEvent
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.eventbus.EventRechargeSuccess
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.youth.banner.util.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 首冲 WebDialog
* */
class RechargeFirstWebDialog{

    class JsFace: MyJsFaceBase(){
        private var dialog: CustomDialog? = null
        private var checkTask:Runnable? = null
        private var webView: WebView? = null

        public fun setDialog(dialog: CustomDialog?) {
            this.dialog = dialog
        }

        public fun setWebView(webView: WebView?){
            this.webView = webView
        }

        /**
         * Kept only so finishDialog can remove the pending load check before it fires against a
         * closed dialog.
         */
        public fun setCheckTask(checkTask: Runnable?) {
            this.checkTask = checkTask
        }

        @JavascriptInterface
        public fun closePage() {
            finishDialog()
        }

        @JavascriptInterface
        public fun closeDialog() {
            finishDialog()
        }

        @JavascriptInterface
        public fun recharge(rechargeType: Int, itemId: Int) {
            LogUtil.print("当前的信息支付信息啊：" + rechargeType + "_" + itemId)
            LogUtil.print("首充支付0:" + rechargeType + "_" + itemId)
            LogUtil.print("首充入口 start recharge:" + rechargeType + "_" + itemId)
            EventBus.getDefault()
                .post(EventRechargeSend(rechargeType, itemId, 0, "", "充值：firstWebDialog"))
        }

        @JavascriptInterface
        public fun recharge(rechargeType: Int, itemId: Int, source: String) {
            LogUtil.print("当前的信息支付信息啊：" + rechargeType + "_" + itemId)
            LogUtil.print("首充支付0:" + rechargeType + "_" + itemId)
            LogUtil.print("首充入口 start recharge:" + rechargeType + "_" + itemId)
            EventBus.getDefault().post(EventRechargeSend(rechargeType, itemId, 0, source,AppUtils.getHtmlRechargeSource(source)))
        }

        @JavascriptInterface
        public fun toPayDailyGiftPack(rechargeType: Int, itemId: Int) {
            LogUtil.print("当前的信息支付信息啊：" + rechargeType + "_" + itemId)
            LogUtil.print("首充支付0:" + rechargeType + "_" + itemId)
            EventBus.getDefault()
                .post(EventRechargeSend(rechargeType, itemId, 1, "", "充值：firstWebDialog"))
        }


        @JavascriptInterface
        public fun toPayDailyGiftPack(rechargeType: Int, itemId: Int, source: String) {
            LogUtil.print("当前的信息支付信息啊：" + rechargeType + "_" + itemId)
            LogUtil.print("首充支付0:" + rechargeType + "_" + itemId)
            EventBus.getDefault().post(EventRechargeSend(rechargeType, itemId, 1, source ,AppUtils.getHtmlRechargeSource(source)))
        }

        @JavascriptInterface
        public fun rechargePay(type:Int){
            LogUtil.print("跳转充值页= "+type)
            //点击直接跳转充值页面
            EventBus.getDefault().post(FirstRechargeEvent(0,"充值：H5链接"));
        }

        @JavascriptInterface
        public fun rechargePay(type:Int,source:String?){
            LogUtil.print("跳转充值页= "+type)
            //点击直接跳转充值页面
            EventBus.getDefault().post(FirstRechargeEvent(0,AppUtils.getHtmlRechargeSource(source)));
        }

        @JavascriptInterface
        public fun jumpCustomerPage(){
            LogUtil.d("H5跳转某某客服--")
            //跳转客服页面
            EventBus.getDefault().post(FirstRechargeEvent(1,"客服：H5链接"))
        }

        /**
         * All steps run inside one HANDLER post, in this order. First the check task is cancelled
         * so it cannot retry or reopen the dialog. Next the WebView is removed from its parent,
         * because a View with a parent cannot be set as content of the next dialog. Then the
         * dialog is closed and the page is preloaded.
         */
        fun finishDialog() {
            ZyBaseAgent.HANDLER.post {
                if (checkTask != null) {
                    ZyBaseAgent.HANDLER.removeCallbacks(checkTask!!);
                    checkTask = null;
                }
                val parent = webView?.parent
                if (parent is ViewGroup && webView != null) {
                    try {
                        parent.removeView(webView)
                        LogUtil.print("首充入口 移除当前的视图啊啊")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtil.print("移除当前的视图啊啊:" + e.message)
                        LogUtil.print("首充入口 异常报错啦 3")
                    }
                }
                try {
                    dialog?.closeDialog()
                    dialog = null
                    // Swapping in a plain WebViewClient and a null chrome client stops the outer
                    // onProgressChanged from firing during the preload below, so that load cannot
                    // reopen the dialog. startShow installs fresh clients later.
                    webView?.setWebViewClient(WebViewClient())
                    webView?.setWebChromeClient(null)
                    preload()
                } catch (e: Exception) {
                    e.printStackTrace()

                    LogUtil.print("首充入口 首充入口 异常报错啦 2")
                }

            }
        }

        /**
         * A non-empty URL is loaded directly. An empty URL while HtmlHelper.htmlInfo is still null
         * is retried after 2000 ms, with no limit on attempts. Once htmlInfo is set, an empty URL
         * is never retried.
         */
        fun preload() {
            LogUtil.print("首充入口 preload 1")
            val url = HtmlHelper.getFirstRechargeUrl()
            if (TextUtils.isEmpty(url)) {
                if (HtmlHelper.htmlInfo == null) {
                    //没有数据
                    LogUtil.print("首充入口 preload 3")
                    ZyBaseAgent.HANDLER.postDelayed(
                        {
                            preload()
                        },
                        2000
                    )
                    return
                } else {
                    if (url != null) {
                        LogUtil.print("首充入口 preload 4")
                        webView?.loadUrl(url)
                    } else {
                        LogUtil.print("首充入口 preload 5")
                    }
                }
            } else {
                LogUtil.print("首充入口 preload 2")
                if (url != null) {
                    webView?.loadUrl(url)
                }
            }
        }

    }

    /**
     * Single instance: init() registers this same object with addJavascriptInterface, so the
     * setters reach the object the page actually calls.
     */
    private val jsFace : JsFace by lazy {
        var jsFace = JsFace()
        jsFace
    }

    /**
     * Flag from the last startShow. Only 0 sends the tracking event in showDialog.
     */
    private var showTag = 0
    private var dialog: CustomDialog? = null
    //是否初始化完成
    private var init: Boolean = false
    /**
     * Timeout rounds since the last show(). The first timeout reloads the page; the second shows
     * the dialog without waiting further.
     */
    private var checkCount: Int = 0
    private var checkTask:Runnable? = null

    /**
     * Kept as one instance so showDialog can cancel an earlier pending retry with removeCallbacks
     * before it schedules another.
     */
    private val showRetry = Runnable { showDialog() }

    /**
     * progressNew is written by onProgressChanged. progressOld is the value seen at the previous
     * check. progressEqualCount counts checks at which progress did not change.
     */
    private var progressOld = 0
    private var progressNew = 0
    private var progressEqualCount = 0

    /**
     * Created from the current activity at first access and reused for every later dialog.
     */
    private val webView: WebView by lazy {
        WebView(ZyBaseAgent.getActivity())
    }

    /**
     * The WebView is set up only on the first call. checkCount is reset so each show gets its own
     * reload round. startShow always runs through the UI path, with the first check after 1000 ms.
     */
    public fun show(flag: Int, source: String) {
        if (!init) {
            init = true
            initWebView()
        }
        checkCount = 0
        if (AppUtils.isUiThread()) {
            startShow(flag, 1000)
        } else {
            ZyBaseAgent.HANDLER.post {
                startShow(flag, 1000)
            }
        }
    }

    private fun initWebView() {
        // init() must come first so script, storage and the bridge are in place before preload
        // starts the page.
        init()
        try {
            webView.setBackgroundColor(0)
            jsFace.setWebView(webView)
            jsFace.preload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startShow(flag: Int, delayed: Long) {
        LogUtil.print("首充入口 7")
        if (dialog != null && dialog!!.isShowing) {
            LogUtil.print("正在展示弹窗，展示啊 1")
            LogUtil.print("首充入口 7_isShowing")
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.print("首充入口 异常报错啦 1")
            }
        }
        try {
            LogUtil.print("首充入口 8")
            // An older dialog still exists. finishDialog posts its teardown to HANDLER, and
            // startShow is posted to the same handler afterwards, so the teardown runs first and
            // the WebView is detached before the retry.
            if(dialog!=null){
                jsFace.finishDialog();
                dialog = null
                ZyBaseAgent.HANDLER.post {
                    startShow(flag, delayed)
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LogUtil.print("首充入口 9")
        val url = HtmlHelper.getFirstRechargeUrl()
        // With no URL, nothing is loaded and no check is scheduled.
        if (TextUtils.isEmpty(url)) {
            LogUtil.print("首充入口 10")
            return
        }
        LogUtil.print("首充入口 11")
        LogUtil.print("正在展示弹窗，展示啊 2")
        // Restores the clients, because finishDialog replaced them with ones that do not show the
        // dialog.
        setWebChromeClient(webView)
        setWebViewClient(webView)

        // Drops a check left over from an earlier call so only one check chain runs.
        if (checkTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(checkTask!!)
            checkTask = null;
        }

        try {
            showTag = flag
            LogUtil.print("首充入口 url")
            // Progress is reset so the check compares only values from this load.
            progressNew = 0
            progressOld = 0
            progressEqualCount = 0
            webView.loadUrl(url!!)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        //进行加载进度的超时判断

        if (checkTask == null) {
            // Example trace: after 1000 ms progress is 30 and old is 0, so old becomes 30 and the
            // check runs again in 500 ms. If progress is still 30, the next two checks raise
            // progressEqualCount to 1 and then 2. The third unchanged check falls to the timeout
            // branch. Progress 0 goes to the timeout branch at once.
            checkTask = Runnable {
                LogUtil.print("首充入口 补充校验加载:" + progressNew+"_"+progressOld)
                if (dialog != null && dialog!!.isShowing) {
                    LogUtil.print("正在展示弹窗，展示啊 2")
                    LogUtil.print("首充入口 补充校验加载 已展示")
                    if (checkTask != null) {
                        ZyBaseAgent.HANDLER.removeCallbacks(checkTask!!)
                        checkTask = null;
                    }
                    return@Runnable
                }
                if (progressNew != 0 && progressNew>progressOld){
                    progressOld = progressNew;
                    //加载了，还在继续加载啊
                    LogUtil.print("首充入口 加载未完成，继续等待加载校验")
                    ZyBaseAgent.HANDLER.postDelayed(checkTask!!, 500)
                } else if (progressNew == 100) {
                    LogUtil.print("首充入口 加载结束，校验完毕")
                } else if (progressNew != 0 && progressNew == progressOld && progressEqualCount < 2) {
                    LogUtil.print("首充入口 加载未完成，加载进度不变")
                    progressEqualCount = progressEqualCount + 1;
                    ZyBaseAgent.HANDLER.postDelayed(checkTask!!, 500)
                } else {
                    progressEqualCount = 0;
                    progressOld = progressNew;
                    //跑完了啊，加载超时啊
                    checkCount++;
                    // When checkCount is 1, startShow reloads the page and checks again after 100
                    // ms. When it is 2 and the activity is not finishing, the page is loaded and
                    // the dialog is shown without waiting for progress.
                    if (checkCount < 2) {
                        LogUtil.print("首充入口 加载超时，重新加载")
                        startShow(flag, 100);
                    } else if(AppUtils.isPageFinish(ZyBaseAgent.getActivity())==false) {
                        LogUtil.print("首充入口 加载超时，直接展示弹窗")
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url!!)
                            showDialog()
                        }
                    }
                    else{
                        LogUtil.print("首充入口 12")
                    }
                }
            }
            // Shared with JsFace so finishDialog can cancel this same Runnable.
            jsFace.setCheckTask(checkTask)
        }
        // The first check runs after delayed ms: 1000 from show and 100 from a timeout retry.
        ZyBaseAgent.HANDLER.postDelayed(checkTask!!, delayed);
    }

    private fun init() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // The page reaches JsFace under the name "android".
        webView.addJavascriptInterface(jsFace, "android")
    }


    private fun setWebChromeClient(webView: WebView) {
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {

                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }


            // Progress of 50 or more counts as ready: the check is cancelled and the dialog is
            // shown. Because this callback can fire again, for example at 80 and 100, the
            // isShowing check prevents a second dialog.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressNew = newProgress
                LogUtil.print("首充入口 onProgressChanged:" + newProgress)
                LogUtils.d("网页加载进度：${newProgress}%")
                if (newProgress < 50) {
                    return
                }
                if (checkTask != null) {
                    ZyBaseAgent.HANDLER.removeCallbacks(checkTask!!)
                    checkTask = null;
                }
                LogUtil.print("首充入口 onPageFinished")
                if (dialog != null && dialog!!.isShowing) {
                    LogUtil.print("正在展示弹窗，展示啊 1")
                    LogUtil.print("首充入口 showing")
                    return
                }
                showDialog()
            }
        })
    }

    private fun setWebViewClient(webView: WebView) {
        // An empty client keeps link navigation inside this WebView.
        webView.setWebViewClient(object : WebViewClient() {})
    }

    private fun showDialog() {
        ZyBaseAgent.HANDLER.removeCallbacks(showRetry)
        // While AppUtils.isPageFinish reports the activity as finishing, showing is retried every
        // 1000 ms through showRetry.
        if(AppUtils.isPageFinish(ZyBaseAgent.getActivity())){
            ZyBaseAgent.HANDLER.postDelayed(showRetry,1000)
            return
        }

        dialog = CustomDialog(ZyBaseAgent.getActivity())
        jsFace.setDialog(dialog)
        jsFace.setWebView(webView)
        // The shared WebView becomes the dialog content. This relies on finishDialog having
        // already removed it from any earlier parent.
        dialog?.setContentView(webView)
        dialog?.cancelable()
        dialog?.fromBottom()
        dialog?.show()
        LogUtil.print("首充入口 show start")
        if (showTag == 0) {
            AppUtils.trackEvent("click_firstRechargePopUp_inHP")
        }
        // Registers for EventGiftInfo only while this dialog is open. The dismiss listener below
        // unregisters it.
        EventBus.getDefault().register(this)
        dialog?.setOnDismissListener {
            EventBus.getDefault().unregister(this)
        }
        // The close callback runs the same teardown as the page's close calls.
        dialog?.setCloseCallback {
            jsFace.finishDialog();
            dialog = null
            checkTask = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receiveRechargeCallback(event: EventGiftInfo) {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    public fun paySuccess() {
        // The page's paySuccess() script is called first. finishDialog then posts its teardown
        // behind this block, and EventRechargeSuccess is posted immediately.
        ZyBaseAgent.HANDLER.post {
            webView.loadUrl("javascript:paySuccess()")
            checkTask = null;
            jsFace.finishDialog();
            EventBus.getDefault().post(EventRechargeSuccess())
        }
    }

}
