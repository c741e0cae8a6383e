/*
 * Shows the love story explanation page in a WebView, loading the "webUrl" intent extra and
 * putting the "title" extra in the top bar. It has the same loading overlay handling as the detail
 * page: shown when a page starts, closed on finish, on a resource or SSL error, or at 100%
 * progress. There is no JavaScript bridge, no scroll-driven bar and no refresh. Back, from the bar
 * button or the system key, steps through WebView history and only finishes the activity when none
 * is left.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callenia.baselibrary.loading.MyLoadViewManager;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.web.WebViewManager;

/**
 * 爱情故事说明h5
 */
public class LoveStoryExplainWeb extends BasePage {
    /**
     * Assigned in onCreate before the back listener is set, so backOut always has a WebView.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a different layout from the detail page, but the WebView has the same id,
        // shareLoveStoryPageWeb.
        setContentView(R.layout.layout_share_love_web_2);
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        // The WebView is set up and starts loading before the title bar is filled.
        initLoveStory(webView);

        String currentTitle = getIntent().getStringExtra("title");

        TextView title1 = findViewById(com.bbk.garvirio.R.id.topViewTitle);
        // A missing "title" extra gives null, which TextView shows as empty text.
        title1.setText(currentTitle);

        View topViewBack = findViewById(com.bbk.garvirio.R.id.topViewBack);
        // The bar's back button and the system back key both go through backOut.
        topViewBack.setOnClickListener(v -> backOut());
    }


    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Returns to the previous page in the WebView's history if there is one; otherwise it closes
     * the activity.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void initLoveStory(WebView webView) {
        WebViewManager.getInstance().bindWebView(webView);
        // Both clients are set before loadUrl, so the first load already uses the overlay
        // callbacks.
        setWebChromeClient(webView);
        setWebViewClient(webView);

        Intent mIntent = getIntent();
        String url = mIntent.getStringExtra("webUrl");
        // Only a missing extra is skipped here; an empty string is still passed to loadUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
    }


    private void setWebViewClient(WebView webView) {
        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Uses the default handling, so links open inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the overlay for every top-level navigation, including links followed on
                // the page.
                MyLoadViewManager.getInstance().show(LoveStoryExplainWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The normal way the overlay closes after a page loads.
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            String description = error.getDescription().toString();
                        }
                    }
                }
                // Also fires for failed sub-resources, so a single failed image or script closes
                // the overlay early.
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时中止加载
                handler.cancel();
                if (error != null) {
                    int errorType = error.getPrimaryError();
                    String errorMsg = error.toString();
                }

                // Closes the overlay after the load has been cancelled.
                MyLoadViewManager.getInstance().close();
            }
        };
        webView.setWebViewClient(webClient);
    }

    private void setWebChromeClient(WebView webView) {
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // A second way to close the overlay besides onPageFinished; close can run more
                // than once per load.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();

                }
            }
        };
        webView.setWebChromeClient(chromeClient);
    }
}
