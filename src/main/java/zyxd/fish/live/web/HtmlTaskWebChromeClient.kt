/*
 * Logs the task dialog page's load progress, from 0 to 100, and keeps the default handling.
 */
package zyxd.fish.live.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callenia.baselibrary.utils.LogUtil

/**
 * 任务弹窗网页的加载进度
 */
class HtmlTaskWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        LogUtil.d("HtmlTaskDialogWeb 加载进度：$newProgress")
    }
}
