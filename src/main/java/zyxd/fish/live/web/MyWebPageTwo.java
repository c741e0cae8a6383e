/*
 * Shows one web page in a WebView under a native top bar, choosing the page and bar title from the
 * integer "web_type" intent extra. initView is the single entry path: it shows the loading
 * overlay, resolves the title and url, builds the WebView, wraps it under the inflated bar,
 * installs both clients, and then loads the url through AppUtil.getWebUrl. The WebView client
 * reopens the overlay on every page start and closes it on every page finish. The page's own title
 * can later replace the bar title. The bar's back button and the system back key share
 * goBackOrFinish, which steps back through web history before closing the activity.
 */
package zyxd.fish.live.web;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.manager.HtmlManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.utils.AppUtil;

public class MyWebPageTwo extends BaseActivity {
    private WebView webView;
    private TextView titleView;
    private String title;
    private String url; //网页地址
    /**
     * Stays 0 until attachWithTopBar fills in the 50dp default.
     */
    private int topBarHeight;

    @Override
    protected int attachLayoutRes() {
        return zyxd.fish.live.R.layout.activity_nothing_layout;
    }

    @Override
    public void initView() {
        MyLoadViewManager.getInstance().show(this);
        // Must run before attachWithTopBar, which reads title when it builds the bar, and before
        // the url is formatted and loaded.
        configureFromIntent();
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("WebView PageTwo 异常：" + e);
            // Retries construction with a context built from a fresh Configuration when the
            // WebView cannot find its resources with this activity's context.
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        attachWithTopBar(webView);
        WebViewManager.getInstance().initWebView(webView);
        setPageClient(webView);
        setChromeClient(webView);
        url = AppUtil.getWebUrl(url);
        LogUtil.logLogic("加载的url链接:" + url);
        webView.loadUrl(url);
    }

    private void configureFromIntent() {
        // Defaults to 0 when the extra is absent, which falls through to the default case.
        int webType = getIntent().getIntExtra("web_type", 0);
        // Preset so that 0, 10 and any unlisted type load the user service agreement; title stays
        // null for them, so the bar is blank until the page reports a title.
        url = HtmlManager.getUserServiceAgreement();
        switch (webType) {
            case 1:
                title = getString(zyxd.fish.live.R.string.privacy_policy);
                url = HtmlManager.getPrivateAgreement();
                break;
            case 2:
                title = getString(zyxd.fish.live.R.string.user_service_policy);
                url = HtmlManager.getUserAgreement();
                break;
            case 3:
                title = getString(zyxd.fish.live.R.string.management_norms_of_anchors);
                url = "http://agreement.example/broadcaster-agreement.html";
                break;
            case 4:
                title = getString(zyxd.fish.live.R.string.community_users_violate_management_rules);
                url = HtmlManager.getUserBreakRuleManager();
                break;
            case 5: // 如何赚钱
                title = "如何赚钱";
                url = "https://profit.example/liveProfit/qun.html";
                break;
            case 6: // 邀请拿奖励
                title = "邀请拿奖励";
                String inviteUrl = getIntent().getStringExtra("inviteUrl");
                // An empty or missing invite url keeps the preset agreement url, shown under the
                // invite title.
                if (!TextUtils.isEmpty(inviteUrl)) {
                    url = inviteUrl;
                }
                break;
            case 7: // 充值协议
                title = "用户充值协议";
                url = HtmlManager.getRechargeAgreement();
                break;
            case 8: // VIP会员服务协议
                title = "VIP会员服务协议";
                url = HtmlManager.getVipAgreement();
                LogUtil.d("跳转VIP会员协议-" + url + title);
                break;
            case 9: // 交换联系方式服务协议
                title = "交换联系方式服务协议";
                url = HtmlManager.getContactAgreement();
                break;
            case 11: // myWebUrl
                // Taken verbatim and with no title; getStringExtra yields null when the extra is
                // absent.
                url = getIntent().getStringExtra("myWebUrl");
                break;
            default:
        }
    }

    private void attachWithTopBar(WebView webView) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        View view = View.inflate(this, zyxd.fish.live.R.layout.view_top_layout, null);
        if (topBarHeight == 0) {
            topBarHeight = AppUtils.dip2px(50);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The explicit height overrides WRAP_CONTENT, so the bar is always topBarHeight pixels
        // tall.
        layoutParams.height = topBarHeight;
        view.setLayoutParams(layoutParams);
        titleView = view.findViewById(com.bbk.garvirio.R.id.topViewTitle);
        if (title != null) {
            titleView.setText("" + title);
        }
        linearLayout.addView(view);

        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height lets the WebView fill the space left below the fixed-height bar in
        // the vertical layout.
        linearLayout.addView(webView, relativeLayout);

        RelativeLayout backView = view.findViewById(com.bbk.garvirio.R.id.topViewBack);
        backView.setOnClickListener(v -> onBackClicked(v));
        // addContentView stacks this layout over the one from attachLayoutRes instead of replacing
        // it.
        addContentView(linearLayout, llLayoutParams);
    }

    private void onBackClicked(View v) {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Shared by the bar's back button and the system back key, so both behave the same.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setPageClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for every navigation inside the WebView as well as the first load, so the
                // overlay reappears on each page change.
                MyLoadViewManager.getInstance().show(MyWebPageTwo.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23 && error != null) {
                    int errorCode = error.getErrorCode();
                    String errDesc = null;
                    if (error.getDescription() != null) {
                        errDesc = error.getDescription().toString();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
                if (error != null) {
                    int primary = error.getPrimaryError();
                    String what = error.toString();
                }
            }
        });
    }

    private void setChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15 && titleView != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's native resources once the activity itself is torn down.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void start() {
    }
}
