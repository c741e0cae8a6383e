/*
 * Shows a love story detail page in a WebView, loading the URL and title passed as the "webUrl"
 * and "title" intent extras. Two stacked top bars cross-fade as the page scrolls: the clamped
 * scroll offset is stored in currentAlpha and applied by updateTopViewAlpha, and onResume applies
 * it again. Page script calls back through the JsFace object registered as "android", whose
 * toStoryList opens LoveStoryShareWeb. Pull-to-refresh and a one-shot flag in
 * LoveStoryUploadPageData both end in refreshData, which runs the page's loadingList() script.
 * Back navigation steps through WebView history before finishing the activity.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.ScrollHeaderView;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.web.WebViewManager;

/**
 * 爱情故事详情h5
 */
public class LoveStoryDetailWeb extends BasePage {
    /**
     * Assigned first in onCreate, before any listener or lifecycle method that reads it;
     * refreshData still null-checks it because it is public.
     */
    private WebView webView;
    private TextView title1;
    private TextView title2;
    private View topViewTop1;
    private View topViewTop2;
    private ImageView backIcon1;
    private ImageView backIcon2;
    /**
     * Last applied bar alpha, 0..255; starts at 0, so the first onResume shows bar 1 fully opaque
     * and hides bar 2.
     */
    private int currentAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_love_web);
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        // Runs before the bar views are looked up, so the first page load can begin while the rest
        // of onCreate sets up the bars.
        initLoveStory(webView);

        String currentTitle = getIntent().getStringExtra("title");
        View topViewBack = findViewById(com.bbk.garvirio.R.id.topViewBack);
        View topViewBack2 = findViewById(R.id.topViewBack2);
        // Both bars' back buttons use backOut, so they step back through web history just like the
        // system back key.
        topViewBack.setOnClickListener(v -> backOut());
        topViewBack2.setOnClickListener(v -> backOut());

        refresh();

        title1 = findViewById(com.bbk.garvirio.R.id.topViewTitle);
        topViewTop1 = findViewById(R.id.loveStoryTopView);
        backIcon1 = findViewById(R.id.topViewBackImg);

        topViewTop1.getBackground().setAlpha(0);
        title1.setText(currentTitle);

        title2 = findViewById(R.id.topViewTitle2);
        title2.setText(currentTitle);
        topViewTop2 = findViewById(R.id.loveStoryTopView2);
        backIcon2 = findViewById(R.id.topViewBackImg2);

        // 滑动距离作为顶部栏透明度，上限 255
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrollY 400 becomes 255; scrollY 120 stays 120. A negative scrollY from
                // overscroll fails the next check and leaves the bars unchanged.
                if (scrollY > 255) {
                    scrollY = 255;
                }
                if (scrollY >= 0) {
                    currentAlpha = scrollY;
                    updateTopViewAlpha(scrollY);
                }
            }
        });
    }

    /**
     * Cross-fades the two bars. Example: alpha 100 is above 6, so bar 2 is shown; bar 1's icon,
     * background and white title get 155, and bar 2's get 100 with a dark grey title. At 6 or
     * below, bar 1 stays visible.
     */
    private void updateTopViewAlpha(int alpha) {
        if (alpha > 6) {
            topViewTop1.setVisibility(View.GONE);
            topViewTop2.setVisibility(View.VISIBLE);
        } else {
            topViewTop1.setVisibility(View.VISIBLE);
            topViewTop2.setVisibility(View.GONE);
        }

        LogUtil.logLogic("h5滑动 透明度：" + alpha);
        // Both bars get their alpha even while one is hidden, so whichever bar becomes visible
        // already has the right fade.
        int alpha1 = 255 - alpha;
        backIcon1.setImageAlpha(alpha1);
        topViewTop1.getBackground().setAlpha(alpha1);
        title1.setTextColor(Color.argb(alpha1,255,255,255));

        backIcon2.setImageAlpha(alpha);
        topViewTop2.getBackground().setAlpha(alpha);
        title2.setTextColor(Color.argb(alpha,33,33,33));
    }


    private void refresh() {
        SmartRefreshLayout refreshLayout = findViewById(R.id.loveStoryHomeRefresh);
        // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        refreshLayout.setRefreshHeader(new ScrollHeaderView(this), -1, 150);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // The spinner is closed after a fixed 1000 ms delay, whether or not the page's list
            // reload has finished.
            refreshlayout.finishRefresh(1000);
            refreshData();
        });
        // Clears any load-more listener; only pull-down refresh triggers an action here.
        refreshLayout.setOnLoadMoreListener(null);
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
        // Page script reaches JsFace as window.android, so toStoryList is the only method the page
        // can call here.
        webView.addJavascriptInterface(new JsFace(), "android");
        // Both clients are set before loadUrl, so the first load already shows and closes the
        // loading overlay.
        setWebChromeClient(webView);
        setWebViewClient(webView);

        Intent mIntent = getIntent();
        String url = mIntent.getStringExtra("webUrl");
        // If "webUrl" is missing or empty, nothing is loaded and the WebView stays blank.
        if (url != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void setWebViewClient(WebView webView) {
        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Uses the default handling, so clicked links load inside this WebView and do not
                // go to an external browser.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every top-level navigation, including links followed inside the page,
                // so each one shows the overlay again.
                MyLoadViewManager.getInstance().show(LoveStoryDetailWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
                // This callback also fires when a sub-resource fails, so one failed image or
                // script closes the overlay before the page has finished.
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

                // Closes the overlay, because the load has been cancelled.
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
                // A second way to close the overlay, alongside onPageFinished; close may run more
                // than once per load.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();

                }
            }
        };
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the saved scroll alpha again on every resume, including returns from
        // LoveStoryShareWeb.
        updateTopViewAlpha(currentAlpha);
        if (LoveStoryUploadPageData.isRefreshOnResume()) {
            // The flag is cleared before refreshData runs, so one upload triggers only one reload.
            LoveStoryUploadPageData.setRefreshOnResume(false);
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public class JsFace {
        @JavascriptInterface
        public void toStoryList(String url, String title) {
            LogUtil.logLogic("链接地址 投稿页面：" + url);
            LogUtil.logLogic("链接地址 投稿页面：" + title);
            Intent intent = new Intent(LoveStoryDetailWeb.this, LoveStoryShareWeb.class);
            // Uses the same extra keys this activity reads, so the target page gets its URL and
            // title the same way.
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    public void refreshData() {
        // Clears LoveStoryEnterData's backFromShareWeb flag on every reload, whether it comes from
        // pull-to-refresh or from resume.
        LoveStoryEnterData.getInstance().setBackFromShareWeb(false);

        if (webView != null) {
            // Calls a global loadingList() function that the loaded page must define; before the
            // page loads, the call does nothing useful.
            webView.loadUrl("javascript:loadingList()");
        }
    }
}
