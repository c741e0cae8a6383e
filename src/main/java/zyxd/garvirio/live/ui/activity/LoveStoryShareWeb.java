/*
 * Shows a contribution page whose URL and title arrive as the webUrl and title extras, with a
 * JavaScript bridge named "android". Through the bridge, toStoryAdd resets
 * LoveStoryUploadPageData, fills it from the page's arguments and opens LoveStoryUploadPage, while
 * toStoryList opens LoveStoryExplainWeb. Leaving this screen once its web history is empty sets
 * LoveStoryEnterData's backFromShareWeb flag, which LoveStoryHomeWeb checks in onResume to reload
 * its list.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.web.WebViewManager;

public class LoveStoryShareWeb extends BasePage {
    private WebView webView;

    /**
     * Bridge exposed to page JavaScript as window.android. Only the annotated methods are callable
     * from the page.
     */
    public class JsFace {
        /**
         * Starts a new draft. The type maps to a title as in LoveStoryHomeWeb: 2, 3 and 4 are
         * distinct, and anything else gets the default. The store is recycled before it is filled,
         * so nothing of an earlier draft remains. Both id strings pass through AppUtils.toLong.
         */
        @JavascriptInterface
        public void toStoryAdd(String userId, String friendId, int type) {
            LogUtil.logLogic("链接地址：" + userId + "_" + friendId + "_" + type);
            Intent intent = new Intent(LoveStoryShareWeb.this, LoveStoryUploadPage.class);
            String title = "";
            switch (type) {
                case 2:
                    title = "我们约会了";
                    break;
                case 3:
                    title = "我们订婚了";
                    break;
                case 4:
                    title = "我们结婚了";
                    break;
                default:
                    title = "我们恋爱了";
                    break;
            }
            LoveStoryUploadPageData.getInstance().recycle();
            LoveStoryUploadPageData.getInstance().setType(type);
            LoveStoryUploadPageData.getInstance().setTitle(title);
            LoveStoryUploadPageData.getInstance().setUserId(AppUtils.toLong(userId));
            LoveStoryUploadPageData.getInstance().setFriendId(AppUtils.toLong(friendId));
            AppUtils.startActivity(LoveStoryShareWeb.this,intent,true);
        }

        /**
         * Opens LoveStoryExplainWeb with the page's URL and title as the webUrl and title extras.
         */
        @JavascriptInterface
        public void toStoryList(String webUrl, String title) {
            LogUtil.logLogic("链接地址 投稿页面：" + webUrl);
            Intent intent = new Intent(LoveStoryShareWeb.this, LoveStoryExplainWeb.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        /**
         * Only raises the refreshOnResume flag in the shared store; nothing is reloaded here.
         */
        @JavascriptInterface
        public void refreshDetailPage() {
            LogUtil.logLogic("链接地址 投稿页面：刷新界面");
            LoveStoryUploadPageData.getInstance().setRefreshOnResume(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_love_web_2);

        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);

        TextView title = findViewById(com.bbk.garvirio.R.id.topViewTitle);
        // The title shown in the bar comes from the extra set by LoveStoryHomeWeb.toStoryList.
        String titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);
        findViewById(com.bbk.garvirio.R.id.topViewBack).setOnClickListener(view -> {
            backOut();
        });
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Pops web history first. Only the final exit sets backFromShareWeb, so LoveStoryHomeWeb
     * reloads once per exit from this screen, not once per page back.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            LoveStoryEnterData.getInstance().setBackFromShareWeb(true);
            finish();
        }
    }

    public void initLoveStory(WebView webView) {
        WebViewManager.getInstance().init(webView);
        webView.addJavascriptInterface(new JsFace(), "android");

        setWebChromeClient(webView);
        setWebViewClient(webView);

        // webUrl is read from the launching Intent, after the bridge and clients are installed.
        String webUrl = getIntent().getStringExtra("webUrl");
        webView.loadUrl(webUrl);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading overlay at each page start. onPageFinished, either error
                // callback and progress 100 close it.
                MyLoadViewManager.getInstance().show(LoveStoryShareWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            String description = error.getDescription().toString();
                        }
                    }
                }
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error instead of proceeding.
                handler.cancel();
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String errorStr = error.toString();
                }
                MyLoadViewManager.getInstance().close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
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
                // Progress 100 closes the overlay as well, as a second path besides
                // onPageFinished.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }
}
