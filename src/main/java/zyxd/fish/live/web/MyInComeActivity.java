/*
 * An Android screen that shows the user's income H5 page in a WebView built at runtime and links
 * the page and native code in both directions. onCreate calls initData, which creates the WebView,
 * sets up the title bar, the navigation and chrome clients and a JavaScript bridge exposed as
 * "android", then loads the cached income URL. Page calls on the bridge open native screens or set
 * the flags isToVerifyPage and isCheckPush; onResume reads these flags to refresh the page or
 * re-report push status. EventBus events on the main thread call JavaScript functions on the
 * loaded page, and back navigation walks the WebView history before finishing.
 */
package zyxd.fish.live.web;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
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

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.MyJsFaceBase;
import com.callenia.baselibrary.bean.RecommListRequest;
import com.callenia.baselibrary.event.RechargeSuccessEvent;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.BindPhone;
import zyxd.fish.live.event.jsWXpay;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.WxAgent;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre;
import zyxd.fish.live.ui.activity.VerifyCentrePage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;
import zyxd.fish.live.utils.MFGT;

public class MyInComeActivity extends BasePage {
    private TextView titleTv;
    private String TAG = "MyInComeActivity";
    private WebView webView;
    /**
     * After initData this holds the URL returned by AppUtil.getWebUrl, not the raw cached one;
     * jswxpay reloads it and shouldOverrideUrlLoading checks it.
     */
    private String webUrl; // 初始的webview url
    /**
     * Set only in back() when the WebView has history, and reset in initData; onReceivedTitle
     * reads it to finish the screen when going back lands on about:blank.
     */
    private boolean goBack = false; // 记录是否是返回操作

    /**
     * Set by the certerVideo and jumpToVerifyInAppPage bridge calls; onResume reads it once, calls
     * refreshload() on the page and clears it.
     */
    private boolean isToVerifyPage = false; // 是否加载认证页面
    /**
     * Set by jumpToAppPage action 2 and cleared only in onDestroy, so while it is true every
     * onResume reports push status again.
     */
    private boolean isCheckPush = false; // 是否加载通知授权
    /**
     * Passed to MyWebManager.jumpTask on each jumpToAppPage call.
     */
    private HelloPaiPaiPre helloPaiPaiPre = new HelloPaiPaiPre();
    private UpdateUserSettingPre updateUserSettingPre = new UpdateUserSettingPre();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nothing_layout2);
        initData();
        // The status bar placeholder is shown after the layout is set, since findViewById needs
        // the content view.
        findViewById(R.id.statusBarEmpty).setVisibility(View.VISIBLE);
        // Push and location status are reported once on creation; later reports come from onResume
        // and from bridge actions 2 and 3.
        if (updateUserSettingPre != null) {
            updateUserSettingPre.reportPush(this); // 用于判断是否开启推送权限
            updateUserSettingPre.reportLocation(this); // 用于定位上报
        }
    }

    // 初始化显示内容和WebView
    private void initData() {
        goBack = false;
        // Sets the same cached flag value that wechatAuthor sets before it sends a WeChat request.
        CacheData.INSTANCE.setWxlogin(1);
        String url = com.callenia.baselibrary.utils.CacheData.INSTANCE.getIncomeUrl();
        // The WebView must exist before the title bar, clients and bridge are set up, because each
        // of those steps uses the webView field.
        initWebView();

        initBaseView();
        CommonWeb.initView(webView);

        setWebViewClient(webView);
        setWebChromeClient(webView);
        // Page scripts reach the Jsface methods under the name "android"; only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new Jsface(), "android");

        // The loading view shown here is closed by onPageFinished, by either error callback, or
        // when progress reaches 100.
        MyLoadViewManager.show(this);
        webUrl = url;
        LogUtil.d(TAG, "我的收益--initData" + webUrl);
        webUrl = AppUtil.getWebUrl(webUrl);
        // Here and below, the Sensors Data hook is given each URL or script just before the
        // WebView loads it.
        JSHookAop.loadUrl(webView, webUrl);
        webView.loadUrl(webUrl);
    }

    private void initWebView() {
        try {
            // If creating the WebView throws Resources.NotFoundException, a second WebView is
            // built from a context with an empty Configuration instead.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d(TAG, "myIncome WB 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        LinearLayout systemMsgContaner = findViewById(R.id.containerNothing);
        // The WebView fills the containerNothing layout in both width and height.
        systemMsgContaner.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    private void initBaseView() {
        View stateBarInclude = findViewById(R.id.topTitleView);
        if (stateBarInclude == null) return;

        // 标题
        stateBarInclude.setVisibility(View.VISIBLE);
        titleTv = stateBarInclude.findViewById(R.id.topViewTitle);
        CacheData cacheData = CacheData.INSTANCE;
        // The reward-details button on the right shows only when the cached reward URL is neither
        // null nor empty; otherwise the whole right area is hidden.
        if (cacheData.getRewardUrl() != null && !cacheData.getRewardUrl().equals("")) {
            stateBarInclude.findViewById(R.id.topViewRight).setVisibility(View.VISIBLE);
            TextView topViewBackRightText = stateBarInclude.findViewById(R.id.topViewBackRightText);
            topViewBackRightText.setVisibility(View.VISIBLE);
            topViewBackRightText.setText("奖励明细");
            topViewBackRightText.setOnClickListener(v -> {
                // Opens the reward URL in another web page with an empty title string.
                AppUtil.jumpToMyWebPageUserId(MyInComeActivity.this, cacheData.getRewardUrl(), "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            stateBarInclude.findViewById(R.id.topViewRight).setVisibility(View.GONE);
        }

        RelativeLayout back = stateBarInclude.findViewById(R.id.topViewBack);
        back.setOnClickListener(v -> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

    }


    // 返回
    private void back() {
        // Steps back through WebView history first; the screen finishes only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            goBack = true;
            webView.goBack();
        } else {
            LogUtil.d(TAG, "我的收益-finish");
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay2(BindPhone phone) {
        LogUtil.d(TAG, "jswxpay2");
        // A BindPhone event only asks the page to refresh its WeChat auth info, without reloading
        // the page.
        JSHookAop.loadUrl(webView, "javascript:refreshWXAuthInfoApi()");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay(jsWXpay wXpay) {
        Log.e("ZyDomestic_", "ZyDomestic_WxBaseActivity_微信授权刷新");
        // After the page's WeChat auth refresh is called, the whole initial URL is loaded again.
        JSHookAop.loadUrl(webView, "javascript:refreshWXAuthInfoApi()");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
        JSHookAop.loadUrl(webView, webUrl);
        webView.loadUrl(webUrl);
    }

    private void jumpToMyIncomePage() {
        LogUtil.d(TAG, "跳转我的页面 jumpToMinePage ");
        // Opens a new instance of this same activity, which loads the income URL again.
        AppUtils.startActivity(this, MyInComeActivity.class, true);
    }

    private void setWebViewClient(WebView web) {
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "收益页面：shouldOverrideUrlLoading：" + url);
                // Returning false for a null URL leaves the load to the WebView itself.
                if (url == null) return false;
                // 带原生接口的页面不跳到别处的网页
                if (AppUtil.isAppWebUrl(webUrl) && !AppUtil.isAppWebUrl(url)) return true;
                JSHookAop.loadUrl(view, url);
                // Every other URL loads in this same WebView, so it joins the history used by
                // back().
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d(TAG, "收益页面：onPageStarted：" + url);
                MyLoadViewManager.show(MyInComeActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Stay 0 and null when the error object is null, so the log line still prints.
                int errorCode = 0;
                String errorMsg = null;
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getDescription() == null ? null : error.getDescription().toString();
                }
                LogUtil.d(TAG, "收益页面 onReceivedError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                int errorCode = 0;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getPrimaryError();
                    errorMsg = error.toString();
                }
                LogUtil.d(TAG, "收益页面 onReceivedSslError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                MyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView web) {
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are empty, contain "http" or have 15 or more characters are ignored;
                // a 14-character title is shown but a 15-character one is not.
                if (TextUtils.isEmpty(title) || title.contains("http") || title.length() >= 15) {
                    return;
                }
                // "about:blank" is 11 characters and has no "http", so it passes the filter above;
                // reaching it after a back step closes the screen.
                if (goBack && "about:blank".equals(title)) {
                    finish();
                    return;
                }
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("收益页面 网页加载进度：" + newProgress + "%");
                // Closing at 100 percent covers pages where onPageFinished does not close the
                // loading view.
                if (newProgress == 100) {
                    MyLoadViewManager.close();
                }
            }
        });
    }


    /**
     * 回退
     */
    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the title bar back button.
        back();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (isToVerifyPage && webView != null) {
            LogUtil.d(TAG, "我的收益-onResume--刷新页面-isToVerifyPage= " + isToVerifyPage);
            JSHookAop.loadUrl(webView, "javascript:refreshload()");
            webView.loadUrl("javascript:refreshload()");
            isToVerifyPage = false;
        }

        if (isCheckPush) {
            // Runs on every resume while isCheckPush is true, to catch a return from the
            // notification settings page.
            updateUserSettingPre.reportPush(this); // 跳转通知权限返回监听
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed here because it was created in code rather than from the
            // layout.
            webView.destroy();
        }
        isCheckPush = false;
        if (updateUserSettingPre != null) {
            updateUserSettingPre.onDestroy();
        }
    }


    /**
     * js相关接口类
     */
    public class Jsface extends MyJsFaceBase {

        @JavascriptInterface
        public void wechatCash(int drawCashId) {
            LogUtil.d(TAG, "weChatCash goodsId:" + drawCashId);
            // The request pairs the cached user id with the cash-out id sent by the page.
            RecommListRequest recommListRequest = new RecommListRequest(CacheData.INSTANCE.getMUserId(), drawCashId);
            // Success and failure both just toast the message from the server; nothing is sent
            // back to the page.
            new FindPresenter().getTakeOut(MyInComeActivity.this, recommListRequest, new RequestCallback() {
                @Override
                public void onFail(String msg, int errr, int apiType) {
                    LogUtil.d(TAG, "weChatCash fail");
                    AppUtil.showToast(MyInComeActivity.this, msg);
                }

                @Override
                public void onSuccess(Object response, String msg, int successType, int apiType) {
                    LogUtil.d(TAG, "weChatCash onSuccess");
                    AppUtil.showToast(MyInComeActivity.this, msg);
                }
            });
        }


        @JavascriptInterface
        public void title(String title) {
            LogUtil.d(TAG, "title:" + title);

        }


        @JavascriptInterface
        public void toUserInfoPage(int userId) {
            LogUtil.d(TAG, "toUserInfoPage:" + userId);
            // 跳转 用户资料页面
            MFGT.INSTANCE.gotoUserInfoActivity(MyInComeActivity.this,
                    userId, "我的收益 h5");
        }


        @JavascriptInterface
        public void bindPhone() {
            LogUtil.d(TAG, "bindPhone");
            // 跳转 绑定手机号码 页面
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                LoginManger.startActivity(MyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            } else {
                LoginManger.startActivity(MyInComeActivity.this, 1, true, false, "VerifyCentrePage");
            }


        }


        @JavascriptInterface
        public void certerVideo() {
            LogUtil.d(TAG, "certerVideo");
            // 跳转 实名认证 页面
            isToVerifyPage = true;
            AppUtils.startActivity(MyInComeActivity.this, VerifyCentrePage.class, true);
        }


        @JavascriptInterface
        public void wechatAuthor() {
            LogUtil.d(TAG, "wechatAuthor");
            // 跳转 唤起微信授权 页面
            if (!WxAgent.isWXAppInstalled(MyInComeActivity.this)) {
                ToastUtil.showToast("您还未安装微信客户端！");
            } else {
                CacheData.INSTANCE.setWxlogin(1);
                SendAuth.Req req = new SendAuth.Req();
                // Asks WeChat for user info authorization; the result comes back as an event,
                // after which jswxpay refreshes the page.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WxAgent.sendReq(MyInComeActivity.this, req);
            }

        }

        /**
         * 跳转真人认证页面
         */
        @JavascriptInterface
        public void jumpToRealPersonVerifyPage() {
            LogUtil.d(TAG, "跳转真人认证页面 jumpToRealPersonVerifyPage ");
            // Starts the real-person page with no data from this screen.
            AppUtil.startRealPersonPage();
        }

        @JavascriptInterface
        public void jumpToMineInfoPage() {
            LogUtil.d(TAG, "重新加载收益页面 jumpToMyIncomePage ");
            jumpToMyIncomePage();
        }

        /**
         * 可以跳转到app端“我要认证”的页面
         */
        @JavascriptInterface
        public void jumpToVerifyInAppPage() {
            LogUtil.d(TAG, "跳转我要认证页面 jumpToVerifyInAppPage");
            // Same flow as certerVideo: the flag makes onResume refresh the page after the verify
            // page closes.
            isToVerifyPage = true;
            AppUtils.startActivity(MyInComeActivity.this, VerifyCentrePage.class, true);
        }


        @JavascriptInterface
        public void jumpCustomerPage() {
            //跳转客服
            LogUtil.d(TAG, "H5跳转映客客服--");
            AppUtil.startCustomerWeb();
        }


        @JavascriptInterface
        public void rechargePay(int payType) {
            LogUtil.print("跳转充值页= " + payType);
            // Pay type 1 shows the recharge dialog; any other value opens the screen from
            // gotoEtcActivity.
            if (payType == 1) {
                DialogUtil.showRechargeDialog("充值：我的收益，H5链接");
            } else {
                MFGT.INSTANCE.gotoEtcActivity("充值：H5链接");
            }
        }


        @JavascriptInterface
        public void jumpToH5Page(String url) {
            LogUtil.print("加载H5新页面_收益= " + url);
            // A null or empty URL is ignored; any other URL opens in another web page with an
            // empty title.
            if (!TextUtils.isEmpty(url)) {
                AppUtil.jumpToMyWebPage(MyInComeActivity.this, url, "", false);
            }
        }

        @JavascriptInterface
        public void jumpToAppPage(int page, String data) {
            // jumpTask reports back with an action code: 1 runs jumpToSuccess() on the page, 2
            // sets isCheckPush for onResume, 3 reports location again, and other codes are
            // ignored.
            MyWebManager.jumpTask(MyInComeActivity.this, page, data, false, helloPaiPaiPre, action -> {
                switch (action) {
                    case 1:
                        LogUtil.d("拍一拍关注成功刷新");
                        if (webView != null) {
                            JSHookAop.loadUrl(webView, "javascript:jumpToSuccess()");
                            webView.loadUrl("javascript:jumpToSuccess()");
                        }
                        break;
                    case 2:
                        isCheckPush = true;
                        break;
                    case 3:
                        if (updateUserSettingPre != null) {
                            updateUserSettingPre.reportLocation(MyInComeActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            });
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(RechargeSuccessEvent rechargeSuccessEvent) {
        LogUtil.print("支付成功--刷新H5页面数据");
        // After a recharge succeeds, the page's successPay() is called if the WebView exists, so
        // the page can update its data.
        if (webView != null) {
            JSHookAop.loadUrl(webView, "javascript:successPay()");
            webView.loadUrl("javascript:successPay()");
        }
    }

}
