/*
 * Shows a full-screen, transparent, bottom-anchored WebView that loads a URL taken from the
 * launching intent. Pages that AppUtil.isAppWebUrl accepts get a JavaScript bridge named
 * "android", and its methods share links or images, open a user's home, open daily rewards, start
 * purchases or close the page. A purchase result comes back through postReload, which reloads the
 * stored url only when the status is 1. A back press first steps through WebView history, then
 * goes to the page named by the "splashAdvertise" extra, or finishes when that extra is empty.
 * PayHelper is notified on resume and on destroy.
 */
package zyxd.fish.live.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.manager.PageState;
import zyxd.fish.live.manager.PayHelper;
import zyxd.fish.live.manager.RewardsHelper;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.HomeNavigator;

public class MyWebPageTransparent extends BasePage {

    private WebView webView;
    /**
     * Set to true just before a history step back and reset to false in onCreate; no code shown
     * here reads it.
     */
    private boolean backNavigating = false;
    private String targetPage = ""; // 闪屏回退到的指定页面，可为空，走activity回退
    /**
     * Holds the URL after CommonUtils.getWebUrl resolves it; the navigation filter compares
     * against it, and reloadAfterPurchase reloads it.
     */
    private String url = "";
    private String logTag = "通用透明背景 WebView：";

    /**
     * The payment callback is not run directly; the reload is posted to ZyBaseAgent.HANDLER, so
     * the WebView calls run on that handler's thread.
     */
    private void postReload(int typeAward) {
        ZyBaseAgent.HANDLER.post(() -> reloadAfterPurchase(typeAward));
    }

    /**
     * Only status 1 reloads; any other status, or a missing WebView, leaves the page as it is.
     * History is cleared first so that later canGoBack checks in onBackPressed do not step into
     * pages from before the purchase.
     */
    private void reloadAfterPurchase(int status) {
        if (status != 1 || webView == null) {
            return;
        }
        LogUtil.d(logTag, "购买成功后刷新页面数据---22" + url);
        webView.clearHistory();
        webView.loadUrl(url);
    }

    /**
     * Registered under the name "android", so page script calls these annotated methods as
     * android.methodName(...); WebView runs them off the UI thread.
     */
    public final class TransparentJsBridge {

        @JavascriptInterface
        public final void jumpToLoginPage() {
            LogUtil.d("跳转登录注册页 jumpToLoginPage");
            AppUtil.startLoginActivity(MyWebPageTransparent.this, null, true, 9);
        }

        @JavascriptInterface
        public final void shareUrl(String url, String sharePlatform, String miniAppId, String miniPageUrl,
                             String queryParams) {
            LogUtil.logLogic("分享_shareUrl：" + url + "\n类型：" + sharePlatform + "标题" + miniAppId + miniPageUrl + queryParams);
            // The current user id from AppConfig is passed as the last argument of shareWebPage.
            long girlId = AppConfig.getUserId();
            ShareHelper.shareWebPage(MyWebPageTransparent.this, url, sharePlatform, miniAppId, miniPageUrl, queryParams, girlId);
        }

        @JavascriptInterface
        public final void closeTestTo() {
            // closeTestTo and gotItTo both just close the page; the only difference between them
            // is the log text.
            LogUtil.d(logTag + "防诈--关闭防诈小测试");
            finish();
        }

        @JavascriptInterface
        public final void gotItTo() {
            LogUtil.d(logTag + "防诈--知道了刷新个人主页数据");
            finish();
        }

        @JavascriptInterface
        public final void shareImgBase64(String base64Url, String sharePlatform) {
            LogUtil.d(logTag, "分享_shareImgBase64：" + base64Url + "\n类型：" + sharePlatform);
            ShareHelper.shareImage(MyWebPageTransparent.this, sharePlatform, base64Url);
        }

        @JavascriptInterface
        public final void shareUrlAdvertise(String url, String sharePlatform, String miniAppId, String miniPageUrl,
                                      String queryParams) {
            LogUtil.d(logTag, "分享_shareUrlAdvertise：" + url + "\n类型：" + sharePlatform + "标题_" + miniAppId + miniPageUrl
                    + queryParams);

            long girlId = AppConfig.getUserId();
            ShareHelper.shareWebPage(MyWebPageTransparent.this, url, sharePlatform, miniAppId, miniPageUrl, queryParams, girlId);
        }

        @JavascriptInterface
        public final void toUserInfoPage(int roomId, int userId) {
            // No navigation happens when the id is the signed-in user's own, so a user is never
            // sent to their own home page.
            if (userId != AppConfig.getCurrentUserId()) {
                HomeNavigator.openUserHome(MyWebPageTransparent.this, userId);
            }

            LogUtil.d("mywebpageinfo", "数据:" + roomId + "   " + userId);
        }

        @JavascriptInterface
        public final void DownloadLink(String appUri) {
            //下载链接
            if (!URLUtil.isNetworkUrl(appUri)) return;
            // Only http or https links get this far. A VIEW intent with the BROWSABLE category
            // lets a browser-capable app open the link, and if no app can, the exception is
            // printed instead of crashing the page.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(appUri));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * This is the callback for RewardsHelper.queryRewardState: type 1 opens
         * DailyRewardActivity, and any other value does nothing.
         */
        private void openDailyReward(int type) {
            //查看每日奖励
            if (type == 1) {
                AppUtils.startActivity(MyWebPageTransparent.this, DailyRewardActivity.class, false);
            }
        }

        @JavascriptInterface
        public final void applyRewardsPoints() {
            RewardsHelper.queryRewardState(this::openDailyReward);
        }

        @JavascriptInterface
        public final void toPayDailyGiftPack(int typeId, int from) {
            // The status lambda hands the result to postReload, so a payment status of 1 reloads
            // this page.
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + typeId + "--支付类型--" + from);
            //跳转支付
            PayHelper.payGiftPack(MyWebPageTransparent.this, typeId, from, status -> postReload(status));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_layout);
        PageState.flag = 0;
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The dim is set to 0 in the attributes and again through setDimAmount, so the screen
        // behind this window stays undimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setDimAmount(0f);
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // targetPage changes only when the extra is non-empty; otherwise it stays "", and a back
        // press with no WebView history finishes the page.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            targetPage = getIntent().getStringExtra("splashAdvertise");
        }
        backNavigating = false;
        // If the layout lookup throws Resources.NotFoundException, a standalone WebView is built
        // from a context with a blank Configuration.
        try {
            webView = findViewById(R.id.web_view);
        }
        catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            // 再次尝试 compatConfig 兼容模式
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        if (webView != null) {
            webView.setBackgroundColor(getColor(R.color.transparent));
            if (webView.getBackground() != null) {
                LogUtil.d(logTag + "防诈--设置背景透明");
                webView.getBackground().setAlpha(0);
            }
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // When the current page is an app page, a link to a non-app URL returns true, which
        // cancels it. For example, a link from an app page to an outside site is blocked, but a
        // link to another app page loads normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带原生接口的页面不跳到别处的网页
                if (AppUtil.isAppWebUrl(url) && !AppUtil.isAppWebUrl(String.valueOf(request.getUrl()))) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The bridge is added to every WebView first and removed before loadUrl for URLs that are
        // not app pages, so no other page ever sees it.
        webView.addJavascriptInterface(new TransparentJsBridge(), "android");
        url = getIntent().getStringExtra(ComWebView.KEY_WEB_URL);
        url = CommonUtils.getWebUrl(url);
        if (!AppUtil.isAppWebUrl(url)) webView.removeJavascriptInterface("android"); // 原生接口只给 App 自己的网页
        LogUtil.logLogic("加载的url链接:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 优先处理 WebView 内部回退
        if (webView != null && webView.canGoBack()) {
            // The page steps back through its own history first; the target page or finish is used
            // only once the history is empty.
            backNavigating = true;
            webView.goBack();
            return;
        }
        // 如果没有 WebView 可回退，才回到闪屏指定页
        if (!TextUtils.isEmpty(targetPage)) {
            // Only "Home" and "Login" cause navigation. Any other non-empty value just logs, and
            // the page stays open.
            if ("Home".equals(targetPage)) {
                AppUtils.startActivity(MyWebPageTransparent.this, HomePage.class, true);

            }
            else if ("Login".equals(targetPage)) {
                AppUtil.startLoginActivity(MyWebPageTransparent.this, null, true, 8);
            }
            LogUtil.d(logTag, "闪屏回到指定页面");
        }
        else {
            LogUtil.d(logTag, "-finish");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown, and PayHelper is then told
        // this page is gone.
        if (webView != null) {
            webView.destroy();
        }
        PayHelper.onPageDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PayHelper.onPageResume();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
