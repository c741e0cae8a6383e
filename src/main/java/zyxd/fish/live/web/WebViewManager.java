/*
 * A single shared instance applies one fixed set of WebView settings; bindWebView does exactly
 * what initWebView does, and a null view is ignored.
 */
package zyxd.fish.live.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * App 内网页的 WebView 设置：开启 JS 和本地存储，页面自适应屏幕
 */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Settings act on later page loads, so this should run before the view's first load.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // it out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * 绑定页面里已有的 WebView
     */
    public void bindWebView(WebView webView) {
        initWebView(webView);
    }
}
