/*
 * A full-screen dialog fragment hosting a transparent WebView that loads the given URL with
 * JavaScript and DOM storage enabled. The URL and source live in the fragment arguments and are
 * read from there each time the view is built. When ZyBaseAgent supplies the shared JS interface,
 * it is registered as "android" and given a proxy. Through that proxy page scripts load
 * javascript: URLs into this WebView or close the dialog, while title and back requests do
 * nothing. onDestroyView destroys the WebView and clears the field, so script calls posted after
 * that find null and do nothing.
 */
package com.callenia.baselibrary.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.callenia.baselibrary.callback.CallbackWebAction
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 弹框里打开一个网页
 */
class CommonWebDialog : AppCompatDialogFragment() {

    // 放在 arguments 里，系统重建弹框时仍在
    private val url get() = arguments?.getString("url").orEmpty()
    private val source get() = arguments?.getString("source").orEmpty()
    private var webView: WebView? = null

    companion object {
        fun newInstance(url: String?, source: String): CommonWebDialog = CommonWebDialog().also {
            it.arguments = Bundle().apply {
                // A null url is stored as an empty string, and that empty string is what loadUrl
                // later receives.
                putString("url", url ?: "")
                putString("source", source)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.print("CommonWebDialog_${source}_url= $url")
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = WebViewClient()
            // 网页公共js接口（App 交给 ZyBaseAgent），由本弹框代它操作网页；js 在另一线程调它
            ZyBaseAgent.getAppCommonJSFace()?.let { jsFace ->
                jsFace.setWebUiActionProxy(object : CallbackWebAction {
                    override fun invokeJsFun(jsFun: String) { ZyBaseAgent.HANDLER.post { webView?.loadUrl(jsFun) } }
                    override fun updateTitle(title: String) {}
                    override fun handleBackAction() {}
                    override fun closePage() { ZyBaseAgent.HANDLER.post { dismissAllowingStateLoss() } }
                })
                addJavascriptInterface(jsFace, "android")
            }
            loadUrl(this@CommonWebDialog.url)
            // The proxy's posted calls read this field rather than the local WebView, so they only
            // reach a view that has not yet been destroyed.
            webView = this
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window fills the screen both ways; with both the window and the WebView
            // transparent, whatever the page leaves unpainted shows through.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }
}
