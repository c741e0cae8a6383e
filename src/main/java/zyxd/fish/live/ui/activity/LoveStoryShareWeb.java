/*
 * Hosts a sub-page of the submission flow in a WebView, loading the URL and title that the home
 * page passes as the "webUrl" and "title" extras. Its JsFace bridge, registered as "android", lets
 * the page open an explanation page, start a new upload, flag a refresh or open customer service.
 * A new upload resets LoveStoryUploadPageData, fills it and then opens LoveStoryUploadPage.
 * Leaving through backOut sets LoveStoryEnterData's back-from-share flag, which the home page's
 * onResume reads to reload its list.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.MyJsFaceBase;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;

/**
 * 投稿子主页
 */
public class LoveStoryShareWeb extends BasePage {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_love_web_2);
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.topViewTitle);
        titleView.setText(title);
        findViewById(R.id.topViewBack).setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Used by both the back icon and the system back key. The back-from-share flag is set only
     * when the WebView has no history left and the activity really closes.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            LoveStoryEnterData.getInstance().setBackFromShareWeb(true);
            finish();
        }
    }

    /**
     * The bridge and clients are attached before the load, so the first page can already reach the
     * "android" interface; the URL comes from the "webUrl" extra.
     */
    public void initLoveStory(WebView webView) {
        CommonWeb.initSetting(webView);
        webView.addJavascriptInterface(new JsFace(), "android");
        setWebChromeClient(webView);
        setWebViewClient(webView);
        String url = getIntent().getStringExtra("webUrl");
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default WebViewClient behaviour; unlike the home page, no host
                // filter is applied here.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay shown here is closed by onPageFinished, by either error
                // callback or at 100% progress.
                MyLoadViewManager.show(LoveStoryShareWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //断网或者网络连接超时
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        String errorDescription = error.getDescription().toString();
                    }
                }
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The loading overlay is then closed, since the cancelled load may not reach
                // onPageFinished.
                handler.cancel();//证书校验失败时不继续加载
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String toString = error.toString();
                }
                MyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        WebChromeClient webChromeClient = new WebChromeClient() {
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
                if (newProgress == 100) {
                    MyLoadViewManager.close();
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    public class JsFace extends MyJsFaceBase {

        /**
         * Opens LoveStoryExplainWeb with the same "webUrl" and "title" extras that this page was
         * opened with.
         */
        @JavascriptInterface
        public void toStoryList(String url, String title) {

            LogUtil.logLogic("链接地址 投稿页面：" + url);
            Intent intent = new Intent(LoveStoryShareWeb.this, LoveStoryExplainWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @JavascriptInterface
        public void refreshDetailPage() {

            LogUtil.logLogic("链接地址 投稿页面：刷新界面");
            LoveStoryUploadPageData.setRefreshOnResume(true);

        }

        /**
         * Maps type to the upload title: for example 3 gives "我们订婚了", while 1 or any unlisted
         * value keeps the default. The string ids are converted with AppUtils.toLong before they
         * are stored.
         */
        @JavascriptInterface
        public void toStoryAdd(String userId, String friendId, int type) {
            LogUtil.logLogic("链接地址：" + userId + "_" + friendId + "_" + type);
            Intent intent = new Intent(LoveStoryShareWeb.this, LoveStoryUploadPage.class);
            //1-恋爱 2-约会 3-订婚 4-结婚
            String title = "我们恋爱了";
            switch (type){
                case 2:
                    title = "我们约会了";
                    break;
                case 3:
                    title = "我们订婚了";
                    break;
                case 4:
                    title = "我们结婚了";
                    break;
            }
            // Recycled before the setters, as in the home page's loadNotPassInfo, so the upload
            // page reads only the values set next.
            LoveStoryUploadPageData.recycle();
            LoveStoryUploadPageData.setType(type);
            LoveStoryUploadPageData.setTitle(title);
            LoveStoryUploadPageData.setUserId(AppUtils.toLong(userId));
            LoveStoryUploadPageData.setFriendId(AppUtils.toLong(friendId));
            AppUtils.startActivity(LoveStoryShareWeb.this,intent,true);
        }

        @JavascriptInterface
        public void jumpCustomerPage() {
            LogUtil.d("H5跳转星河客服--");
            AppUtil.startCustomerWeb();
        }
    }

}
