/*
 * Shared intent extra names for web pages and a common WebView setup.
 */
package zyxd.fish.live.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页页面共用的启动参数名和 WebView 设置
 */
public class CommonWeb {
    // 与 ComWebView.KEY_WEB_URL / KEY_WEB_TITLE 同值：AppUtil 也直接用 "myWebUrl" 传链接
    public static final String WEB_URL = "myWebUrl";
    public static final String WEB_TITLE = "myWebTitle";
    public static final String WEB_TYPE = "myWebType";

    public static void initView(WebView webView) {
        if (webView == null) return;
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Both methods ignore a null WebView.
        initSetting(webView);
    }

    public static void initSetting(WebView webView) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Wide viewport with overview mode lays the page out at its own width and fits it to the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Media may start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
