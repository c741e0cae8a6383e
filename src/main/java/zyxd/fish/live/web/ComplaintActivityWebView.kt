/*
 * Hosts a complaint web page in a WebView built in code under an inflated title bar, and lets the
 * page's script pick and upload a photo. onCreate builds the layout, installs PageClient,
 * ChromeClient and a JsBridge exposed to script as "android", shows the loading view and loads the
 * URL from the intent. Both clients close that loading view when a load ends or fails. A script
 * call to openPhotoAlbum opens the picker. onActivityResult compresses the first chosen image in a
 * coroutine, and compressAndUpload uploads it and hands the resulting URL back to the page through
 * sendUrlToJs. The isBack flag, set by handleBack, lets ChromeClient finish the screen when going
 * back lands on a blank page.
 */
package zyxd.fish.live.web

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.base.MyBaseActivity
import zyxd.fish.live.config.AppConfig
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.CommonUtils
import zyxd.fish.live.utils.FileUploader
import zyxd.fish.live.utils.ImageUtils
import zyxd.fish.live.utils.UploadCallback

class ComplaintActivityWebView : MyBaseActivity() {
    /**
     * Set only by handleBack and reset in onCreate; once true it stays true, so any later page
     * titled about:blank finishes the activity.
     */
    private var isBack = false
    private var h5UrlStr = ""
    private var webView: WebView? = null
    /**
     * Stays 0 until onCreate fills it with 50dp converted to pixels, which then fixes the title
     * bar height.
     */
    private var titleHeight = 0
    /**
     * Also read by the companion functions through activity.logTag, so every log line from this
     * screen carries the same tag.
     */
    private val logTag = "投诉页："
    private var titleTv: TextView? = null


    /**
     * Shared by the system back button and the title bar's back view. It steps back in the WebView
     * history while there is one, otherwise it finishes the activity. Marking isBack here is what
     * lets onReceivedTitle treat a later about:blank title as the end of the history.
     */
    private fun handleBack() {
        if (webView != null && webView!!.canGoBack()) {
            isBack = true
            webView?.goBack()
        } else {
            LogUtil.d(logTag, "-finish")
            finish()
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    internal inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            super.onProgressChanged(view, progress)
            LogUtil.d(logTag, "-网页加载进度：$progress%")
            // The loader closes only at 100; onPageFinished also closes it, so close may run twice
            // for one page.
            if (progress == 100) {
                MyLoadViewManager.getInstance().close()
            }
        }

        /**
         * Empty titles, titles containing "http" and titles of 15 or more characters are ignored,
         * so the intent's title stays in place. For example, a 14-character title is shown and a
         * 15-character one is not.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title)) {
                if (title.contains("http")) return
                if (title.length >= 15) return
                LogUtil.d(logTag, "标题：$title")
                // After any back navigation, landing on about:blank closes the screen instead of
                // showing that title.
                if (isBack) {
                    if ("about:blank" == title) {
                        finish()
                        return
                    }
                }
                if (titleTv != null) {
                    titleTv!!.text = title
                }
            }
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }

    /**
     * Its annotated methods are called from page script under the name "android"; WebView runs
     * such calls on its own background thread, not the main thread.
     */
    internal inner class JsBridge {

        /**
         * Ends this activity, returning to whatever screen started it.
         */
        @JavascriptInterface
        fun jumpToMinePage() {
            LogUtil.d(logTag, "--jumpToMinePage--关掉当前页跳转回上一页面")
            finish()
        }


        //打开相册
        @JavascriptInterface
        fun openPhotoAlbum() {
            // The picker's result comes back later through onActivityResult, not as a return value
            // here.
            LogUtil.d(logTag, "js 调打开相册方法 openPhotoAlbum")
            openAlbum(this@ComplaintActivityWebView)
        }

        /**
         * Only logs the value it receives; nothing is sent back to the page from here.
         */
        @JavascriptInterface
        fun acceptUrl(imgUrl: String) {
            LogUtil.d(logTag, "--acceptUrl--android端获取的url返给js$imgUrl")
        }

        @JavascriptInterface
        fun close() {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nothing_layout)
        isBack = false
        // Creating a WebView can throw Resources.NotFoundException. The fallback builds it from a
        // context made with an empty Configuration on the activity that ZyBaseAgent returns.
        try {
            webView = WebView(this)
        } catch (e: Resources.NotFoundException) {
            LogUtil.d("advWebView 异常：$e");
            webView = WebView(ZyBaseAgent.getActivity().createConfigurationContext(Configuration()))
        }
        if (webView != null) {
            val vg = LinearLayout(this)
            vg.orientation = LinearLayout.VERTICAL
            val viewLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The title bar is inflated without a parent, so its size comes only from the params
            // set below.
            val titleLy = View.inflate(this, R.layout.view_top_layout, null)
            if (titleHeight == 0) {
                titleHeight = AppUtils.dip2px(50f)
            }
            val lp1 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // This fixed height replaces WRAP_CONTENT, so the bar is always titleHeight pixels
            // tall.
            lp1.height = titleHeight
            titleLy.layoutParams = lp1
            titleTv = titleLy.findViewById(com.bbk.garvirio.R.id.topViewTitle)
            // The first title comes from the intent; ChromeClient may later replace it with the
            // page's own title.
            titleTv?.text = intent?.getStringExtra(
                CommonWeb.WEB_TITLE
            )
            vg.addView(titleLy)
            vg.addView(
                webView!!,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            titleLy.findViewById<RelativeLayout>(com.bbk.garvirio.R.id.topViewBack)
                .setOnClickListener { v: View? -> handleBack() }
            addContentView(vg, viewLayoutParams)
        }

        // The clients and the bridge are set before loadUrl so that callbacks and script calls
        // from the first page reach them.
        CommonWeb.initView(webView)
        if (webView != null) webView!!.webViewClient =
            PageClient()
        if (webView != null) webView!!.webChromeClient =
            ChromeClient()
        // 添加 Javascript 接口
        if (webView != null) webView!!.addJavascriptInterface(JsBridge(), "android")
        // The loader stays up until onPageFinished, progress 100 or one of the error callbacks
        // closes it.
        MyLoadViewManager.getInstance().show(this)
        // When the extra is absent, toString turns the null into the text "null" before getWebUrl
        // rewrites it.
        h5UrlStr = intent?.getStringExtra(CommonWeb.WEB_URL).toString()
        h5UrlStr = CommonUtils.getWebUrl(h5UrlStr)
        LogUtil.d(logTag, "加载的url链接:$h5UrlStr")

        if (webView != null) webView!!.loadUrl(h5UrlStr)
    }

    inner class PageClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {

            // The default result lets the WebView itself load every link the page opens.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            MyLoadViewManager.getInstance().close()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtil.d(logTag, "-onPageStarted：$url")
            // Each page start, including redirects and back steps, shows the loader again.
            MyLoadViewManager.getInstance().show(this@ComplaintActivityWebView)
        }

        /**
         * The error code and description are read only on API 23 (M) and above; on older versions
         * the log shows 0 and null.
         */
        override fun onReceivedError(view: WebView?, req: WebResourceRequest?, rerr: WebResourceError?) {
            super.onReceivedError(view, req, rerr)
            var errorCode = 0
            var errorText: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (rerr != null) {
                    errorCode = rerr.getErrorCode()
                    errorText = rerr.getDescription()?.toString()
                }
            }
            LogUtil.d(logTag, "-onReceivedError 网络加载异常:$errorCode msg:$errorText")
            MyLoadViewManager.getInstance().close()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling stops the load of any page with a certificate error; the loader is then
            // closed so the screen is not left waiting.
            handler?.cancel()
            var errorCode = 0
            var errorMsg = ""
            if (error != null) {
                errorCode = error.primaryError
                errorMsg = error.toString()
            }
            LogUtil.d(logTag, "-onReceivedSslError 网络加载异常:$errorCode msg:$errorMsg")
            MyLoadViewManager.getInstance().close()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Every return from a stopped state, such as coming back from the photo picker, runs the
        // page's close() function.
        if (webView != null) webView!!.loadUrl("javascript:close()")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored entirely.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 188 is the request code handed to the picker by forResult(188) in openAlbum; other
                // request codes are ignored.
                188 -> {
                    LogUtil.d(logTag, "相册数据回调")
                    // Empty selections end here with no upload.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val compressPathList =
                            SettingUtil.getPicPath(selectList)
                        if (compressPathList.size >= 0) {
                            // Only the first path is used, matching the single-selection mode set
                            // in openAlbum.
                            val filePath = compressPathList[0]
                            LogUtil.d(logTag, "filePath: $filePath")
                            // Compression runs in GlobalScope; its callback passes the compressed
                            // file, which may be null, to compressAndUpload.
                            GlobalScope.launch {
                                CommonUtils.compressImage(this@ComplaintActivityWebView, filePath) { file: File? ->
                                    compressAndUpload(
                                        file, this@ComplaintActivityWebView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Opens a single-image gallery with cropping off, using Glide for loading and caching.
         * Compression inside the picker is on only when the SettingUtil device check returns
         * false.
         */
        fun openAlbum(activity: ComplaintActivityWebView) {
            try {
                val isHuaweiQ: Boolean = SettingUtil.isHuaweiQ()
                LogUtil.d(activity.logTag, "打开相册-是否是华为Q：$isHuaweiQ")
                // Request code 188 given to forResult below is matched in onActivityResult; any exception
                // while opening the picker only shows a toast.
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(!isHuaweiQ)
                    .enableCrop(false)
                    .withAspectRatio(
                        876,
                        1000
                    )
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine())
                    .forResult(188) //结果回调onActivityResult code
            } catch (e: Exception) {
                e.printStackTrace()
                CommonUtils.showToast("打开相机异常")
            }
        }

        /**
         * Builds a javascript: URL that calls the page's acceptUrl with the image URL inside
         * single quotes. The load is then posted to ZyBaseAgent.HANDLER instead of running on the
         * calling thread.
         */
        fun sendUrlToJs(activity: ComplaintActivityWebView, imgUrl: String) {
            LogUtil.d(activity.logTag, "安卓给 JS 传值（无重定向）---11$imgUrl")
            val methodParams = "javascript:acceptUrl('$imgUrl')"
            val methodParams22 = "javascript:acceptUrl('" + imgUrl + "','ui5_tljy_vivo')"
            val methodParams33 = "javascript:acceptUrl('$imgUrl','ui5_tljy_vivo')"
            LogUtil.d(activity.logTag, "安卓给 JS 传值（无重定向）methodParams---111$methodParams")
            LogUtil.d(activity.logTag, "安卓给 JS 传值（无重定向）methodParams---22$methodParams22")
            LogUtil.d(activity.logTag, "安卓给 JS 传值（无重定向）methodParams---33$methodParams33")
            ZyBaseAgent.HANDLER.post {
                loadJsUrl(activity, methodParams)
            }
        }

        /**
         * Does nothing if the WebView was never created.
         */
        private fun loadJsUrl(activity: ComplaintActivityWebView, methodParams: String) {
            if (activity.webView != null) {
                activity.webView!!.loadUrl(methodParams)
            }
        }


        /**
         * A null file produces only the log line and no upload.
         */
        private fun compressAndUpload(file: File?, activity: ComplaintActivityWebView) {
            LogUtil.d(activity.logTag, "压缩成功it：$file--absolutePath--${file?.absolutePath}")
            if (file != null) {
                // Uploads under the "img/report/" folder, with a name built from the current time
                // in milliseconds plus ".png", using index 1 and the current user id.
                FileUploader.upload(
                    "img/report/",
                    "${System.currentTimeMillis()}.png",
                    file.absolutePath,
                    1,
                    object : UploadCallback {
                        override fun uploadSuccess(fileName: String, index: Int) {
                            LogUtil.d(activity.logTag, "上传成功fileName：$fileName")
                            val baseUrl = ImageUtils.getBaseUrl(activity)
                            // The URL joins the base URL, the same folder, the user id, an
                            // underscore and the file name. For example, base B, user 42 and name
                            // 1700.png give B followed by img/report/42_1700.png.
                            val netUrl =
                                baseUrl + "img/report/" + AppConfig.getUserId() + "_" + fileName
                            LogUtil.d(activity.logTag, "上传成功url：$netUrl")
                            sendUrlToJs(activity, netUrl)
                        }

                        override fun uploadFail(errMsg: String) {
                            LogUtil.d(activity.logTag, "上传失败：$errMsg")
                            // The toast is posted to the handler rather than shown on the
                            // callback's thread.
                            ZyBaseAgent.HANDLER.post {
                                CommonUtils.showToast("上传失败")
                            }
                        }

                        // Progress updates are received but not shown.
                        override fun uploadProgress(
                            progress: Long, max: Long
                        ) {
                        }
                    },
                    activity,
                    AppConfig.getUserId()
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("webView销毁进程")
        // Destroying the WebView releases it; later loadJsUrl calls still see a non-null
        // reference.
        webView?.destroy()
    }
}
