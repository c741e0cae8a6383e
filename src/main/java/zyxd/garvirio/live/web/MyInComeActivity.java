/*
 * Shows the income web page in a WebView that is built in code under a fixed-height title bar, and
 * lets that page call back into the app through a JavaScript bridge. initData creates the WebView,
 * attaches the layout, settings, clients and the bridge, then shows a loading overlay and loads
 * the cached income URL. The WebViewClient and WebChromeClient close that overlay again and keep
 * the title in sync. Two flags are shared between callbacks: goingBack lets a back navigation that
 * lands on a blank page close the activity, and isToVerifyPage makes onResume call the page's
 * refreshload() after a verification screen returns. EventBus subscribers and onResume use
 * webView, so they depend on initData having run first.
 */
package zyxd.garvirio.live.web;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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

import com.garvirio.baselibrary.bean.RecommListRequest;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.manager.HtmlManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.c.ApiCallback;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.event.AdminUpdateEvent;
import zyxd.garvirio.live.event.LoginSuccessEvent;
import zyxd.garvirio.live.g.PageNavigator;
import zyxd.garvirio.live.g.WxIntentHandler;
import zyxd.garvirio.live.mvp.presenter.FindPresenter;
import zyxd.garvirio.live.ui.activity.VerifyCentrePage;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class MyInComeActivity extends BaseActivity {
    private WebView webView;
    private TextView titleView;
    /**
     * Set only just before webView.goBack() and reset in initData; onReceivedTitle reads it to
     * tell a back navigation from a normal load.
     */
    private boolean goingBack = false;
    /**
     * Set by bridge methods just before they open VerifyCentrePage, and consumed once in onResume.
     */
    private boolean isToVerifyPage = false;
    /**
     * Static, so the dp-to-px conversion is done once per process and shared by every instance; 0
     * means not yet computed.
     */
    private static int titleBarHeight;
    /**
     * Kept as the reference page for shouldOverrideUrlLoading and reloaded after a login event.
     */
    private String incomeUrl;

    @Override
    protected int attachLayoutRes() {
        // Only a base layout; the visible title bar and WebView are added on top of it by
        // addContentView in buildLayout.
        return zyxd.garvirio.live.R.layout.activity_nothing_layout;
    }

    @Override
    public void start() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        LogUtil.d("我的收益--initData");
        goingBack = false;
        UserConfig.INSTANCE.setIsShowShare(1);
        String intiUrl = CacheData.INSTANCE.getIncomeUrl();
        // Creating a WebView can throw Resources.NotFoundException, so the catch retries with a
        // context built from a fresh default Configuration.
        try {
            webView = new WebView(this);
        }catch (Resources.NotFoundException exception) {
            LogUtil.d("myIncome WB 异常：" + exception);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }

        // The bridge is registered before loadUrl so the page's scripts can reach it as soon as
        // the page loads.
        buildLayout(webView);
        WebViewManager.getInstance().setupSettings(webView);
        setupWebViewClient(webView);
        setupChromeClient(webView);
        // Exposed to the page as the global object "android"; only methods annotated with
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(), "android");

        MyLoadViewManager.getInstance().show(this);
        this.incomeUrl = intiUrl;
        // The formatted form is the one stored, so the initial load, the link check and the login
        // reload all use the same URL.
        this.incomeUrl = TitleBarUtil.formatUrl(intiUrl);
        webView.loadUrl(incomeUrl);
    }

    private void buildLayout(WebView contentView) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        View view = View.inflate(this, zyxd.garvirio.live.R.layout.view_top_layout, null);
        if (titleBarHeight == 0) {
            titleBarHeight = AppUtils.dip2px(50.0F);
        }
        // A null or empty token hides the right-hand button; with a token, a text link is shown
        // that opens a web page with the current token.
        if (UserConfig.INSTANCE.getToken() == null||UserConfig.INSTANCE.getToken().equals("")){
            view.findViewById(com.bbk.garvirio.R.id.topViewRight).setVisibility(View.GONE);
        }else {
            view.findViewById(com.bbk.garvirio.R.id.topViewRight).setVisibility(View.VISIBLE);
            TextView topViewBackRightText = view.findViewById(com.bbk.garvirio.R.id.topViewBackRightText);
            topViewBackRightText.setVisibility(View.VISIBLE);
            topViewBackRightText.setText("奖励明细");
            topViewBackRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = UserConfig.INSTANCE.getToken();
                    TitleBarUtil.openWebPage(MyInComeActivity.this,token,"",false);

                }
            });
        }

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed height of 50dp converted to pixels, whatever the inflated view would otherwise
        // measure.
        params1.height = titleBarHeight;
        view.setLayoutParams(params1);
        titleView = view.findViewById(com.bbk.garvirio.R.id.topViewTitle);
        // Initial title from the intent; onReceivedTitle may later replace it with the page's own
        // title.
        String title = getIntent().getStringExtra(WebViewManager.KEY_TITLE);
        titleView.setText(title);
        layout.addView(view);
        layout.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        view.findViewById(com.bbk.garvirio.R.id.topViewBack).setOnClickListener(v -> onBackClick(v));

        // addContentView adds this layout over the content set from attachLayoutRes rather than
        // replacing it.
        addContentView(layout, params);

    }

    private void onBackClick(View v) {
        goBackOrFinish();
    }

    /**
     * Used by both the title-bar back button and the system back key, so both walk the WebView
     * history first.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            goingBack = true;
            webView.goBack();
        } else {
            LogUtil.d("我的收益-finish");
            finish();
        }
    }
    /**
     * Runs on the main thread, as WebView calls require; it runs refreshWXAuthInfoApi() inside the
     * current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay2(AdminUpdateEvent event) {
        LogUtil.d("xxx_1");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay(LoginSuccessEvent event) {
        Log.e("ZyDomestic_", "ZyDomestic_WxBaseActivity_微信授权刷新");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
        webView.loadUrl(incomeUrl);
    }

    /**
     * Starts a new instance of this same activity through AppUtils, passing true as its third
     * argument.
     */
    private void jumpToMinePage() {
        LogUtil.d("跳转我的页面 jumpToMinePage ");
        AppUtils.startActivity(MyInComeActivity.this, MyInComeActivity.class,true);
    }

    private void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("收益页面：shouldOverrideUrlLoading：" + url);
                if (url == null) {
                    return false;
                } else if (HtmlManager.getInstance().isAppPage(incomeUrl) && !HtmlManager.getInstance().isAppPage(url)) {
                    return true; // 带原生接口的页面不跳到别处的网页
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("收益页面：onPageStarted：" + url);
                // Shown again on every page start, including links followed inside the page, and
                // closed by onPageFinished, onReceivedError, onReceivedSslError or progress
                // reaching 100.
                MyLoadViewManager.getInstance().show(MyInComeActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Defaults to 0 and null when the API level is below M or error is null; the
                // values are only logged.
                int errCode = 0;
                String msg = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                    errCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        msg = error.getDescription().toString();
                    }
                }
                LogUtil.d("收益页面 onReceivedError 网络加载异常:" + errCode + " msg:" + msg);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate could not be verified
                handler.cancel();
                // Used only for the log line; the load itself was already refused by
                // handler.cancel().
                int errCode = 0;
                String msg = "";
                if (error != null) {
                    errCode = error.getPrimaryError();
                    msg = error.toString();
                }
                LogUtil.d("收益页面 onReceivedSslError 网络加载异常:" + errCode + " msg:" + msg);
                MyLoadViewManager.getInstance().close();
            }
        });
    }

    private void setupChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    // A back navigation that ends on about:blank closes the activity instead of
                    // showing an empty page.
                    if (goingBack && "about:blank".equals(title)) {
                        finish();
                        return;
                    }
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("收益页面 网页加载进度：" + newProgress + "%");
                // The overlay may already be closed by onPageFinished; close is simply called
                // again at 100%.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }

    /**
     * Its methods are called from JavaScript on a WebView background thread, not on the main
     * thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void wechatCash(int cashId) {
            LogUtil.d("weChatCash goodsId:" + cashId);
            // Builds the request from the stored user id and the cashId sent by the page. A
            // failure shows the returned message; a success shows the type string from the
            // callback.
            RecommListRequest recommListRequest = new RecommListRequest(UserConfig.INSTANCE.getUserId(), cashId);
            FindPresenter findPresenter = new FindPresenter();
            findPresenter.loadRecommList(MyInComeActivity.this, recommListRequest,new ApiCallback() {
                @Override
                public void onFail(String msg, int flag, int bandge) {
                    LogUtil.d("weChatCash fail");
                    TitleBarUtil.showMessage(MyInComeActivity.this, msg);
                }

                @Override
                public void onSuccess(Object obj, String type, int isSign, int fId) {
                    LogUtil.d("weChatCash onSuccess");
                    TitleBarUtil.showMessage(MyInComeActivity.this, type);
                }
            });
        }

        @JavascriptInterface
        public void title(String title) {
            LogUtil.d("title:" + title);
        }

        @JavascriptInterface
        public void toUserInfoPage(int userId) {
            LogUtil.d("toUserInfoPage:" + userId);
            // The int id from JavaScript is widened to long for the navigator.
            Navigator.INSTANCE.openUserInfoPage((Context) MyInComeActivity.this, (long) userId);
        }

        @JavascriptInterface
        public void bindPhone() {
            LogUtil.d("bindPhone");
            // Opens VerifyCentrePage through PageNavigator with the arguments 1, true and false.
            if (UserConfig.INSTANCE.getIdentity() == 1) {
                PageNavigator.openPage(MyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            } else {
                PageNavigator.openPage(MyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            }
        }

        @JavascriptInterface
        public void certerVideo() {
            LogUtil.d("certerVideo");
            // Set before starting the page so that returning to this activity runs refreshload()
            // in onResume.
            isToVerifyPage = true;
            AppUtils.startActivity(MyInComeActivity.this, VerifyCentrePage.class, true);
        }

        @JavascriptInterface
        public void wechatAuthor() {
            LogUtil.d("wechatAuthor");
            // If the client is installed, it sets the share flag and sends a SendAuth request with
            // the userinfo scope through WxIntentHandler; otherwise it only shows a toast.
            boolean wxInstalled = WxIntentHandler.isWxInstalled(MyInComeActivity.this);
            if (wxInstalled) {
                UserConfig.INSTANCE.setIsShowShare(1);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WxIntentHandler.sendReq(MyInComeActivity.this, req);
            }else {
                ToastUtil.showToast("您还未安装微信客户端！");
            }


        }

        @JavascriptInterface
        public void jumpToRealPersonVerifyPage() {
            LogUtil.d("跳转真人认证页面 jumpToRealPersonVerifyPage ");
            // Opens page code 15 through PageNavigator, passing this activity's name as the last
            // argument.
            PageNavigator.openPage(MyInComeActivity.this, 15, false, false, "MyInComeActivity");
        }

        @JavascriptInterface
        public void jumpToMineInfoPage() {
            LogUtil.d("重新加载收益页面 jumpToMyIncomePage ");
            // Despite its name, this reopens this income activity through jumpToMinePage.
            jumpToMinePage();
        }

        @JavascriptInterface
        public void jumpToVerifyInAppPage() {
            LogUtil.d("跳转我要认证页面 jumpToVerifyInAppPage");
            isToVerifyPage = true;
            AppUtils.startActivity(MyInComeActivity.this, VerifyCentrePage.class, true);
        }
    }


    @Override
    public void onBackPressed() {
        // Navigates back inside the web page first, finishes only when there is no history
        goBackOrFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after one refresh, so later resumes that do not follow a
        // verification page leave the page alone.
        if (isToVerifyPage && webView != null) {
            LogUtil.d("我的收益-onResume--刷新页面--","isToVerifyPage= " + isToVerifyPage);
            webView.loadUrl("javascript:refreshload()");
            isToVerifyPage = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView this activity created, releasing its resources once the activity is
        // gone.
        if (webView != null){
            webView.destroy();
        }
    }
}
