/*
 * Shows a full-screen WebView over a transparent window, loading the url passed in the intent, and
 * lets that page call native actions through the JsBridge object. The bridge is registered as
 * "android" and then removed again before loading whenever HtmlManager does not count the url as
 * an app page. Once the starting page is an app page, the WebView client cancels navigation to any
 * page that is not. PayHelper is told of this page's create, resume and destroy, and a purchase
 * result of 1 reloads the starting url. Back first walks web history, then falls back to the page
 * named by the splash extra, and otherwise finishes.
 */
package zyxd.garvirio.live.web;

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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvirio.baselibrary.manager.HtmlManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.helper.PageNavigator;
import zyxd.garvirio.live.helper.PayHelper;
import zyxd.garvirio.live.helper.DailyTaskManager;
import zyxd.garvirio.live.ui.activity.DailyRewardActivity;
import zyxd.garvirio.live.ui.activity.HomePage;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.Navigator;

    /**
     * 通用透明背景 WebView
     */
    public class MyWebPageTransparent extends BasePage {
        private WebView webView;
        private boolean reloadFlag = false;
        /**
         * Set from the "splashAdvertise" extra; handleBack acts only on "Home" and "Login".
         */
        private String returnPage = "";
        /**
         * Holds the starting url after formatting; the navigation guard and the post-purchase
         * reload both read it rather than the page currently shown.
         */
        private String url = "";
        private String logTag = "通用透明背景 WebView：";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(zyxd.garvirio.live.R.layout.activity_transparent_layout);
            // Paired with onPageResume in onResume and onPageDestroy in onDestroy.
            PayHelper.onPageCreate();
            // Window setup comes first so the page is drawn into the already transparent window.
            loadTop();
            loadPage();
        }

        @Override
        protected void onResume() {
            super.onResume();
            PayHelper.onPageResume();
        }

        /**
         * 窗口选项
         */
        private void loadTop() {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);//透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Gravity applies only if the window is smaller than the screen; the MATCH_PARENT size
            // below makes it fill the screen.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.dimAmount = 0.0f; //0.0表示黑色背景全透明
            window.setDimAmount(0.0f);

            window.setAttributes(wl);
            // Removes the decor view's padding so the page reaches the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        /**
         * 加载网页
         */
        public void loadPage() {
            // Only a non-empty extra replaces the default "", which leaves handleBack on its
            // finish branch.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
                returnPage = getIntent().getStringExtra("splashAdvertise");
            }
            reloadFlag = false;
            try {
                webView = (WebView) findViewById(zyxd.garvirio.live.R.id.web_view);
            } catch (Resources.NotFoundException e) {
                LogUtil.d("MyWebPage 异常：" + e);
                webView = new WebView(createConfigurationContext(new Configuration()));
            }
            if (webView != null) {
                // The background is cleared twice, by color and then by alpha 0 on the drawable,
                // with software drawing below so the transparency shows.
                webView.setBackgroundColor(getColor(zyxd.garvirio.live.R.color.transparent));//设置 WebView 背景色透明
                if (webView.getBackground() != null) {
                    LogUtil.d(logTag + "防诈--设置背景透明");
                    webView.getBackground().setAlpha(0x00);//背景完全透明,取值范围0~255
                }
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//软件绘制
            }
            setWebClient(webView);
            // Registered before the url is known; the check below strips it again before loadUrl
            // so a page that is not an app page never sees the bridge.
            webView.addJavascriptInterface(new JsBridge(), "android");
            url = getIntent().getStringExtra(ComWebView.URL_KEY);

            url = TitleBarUtil.formatUrl(url);
            if (!HtmlManager.getInstance().isAppPage(url)) webView.removeJavascriptInterface("android");//原生接口只给 App 自己的网页
            LogUtil.logLogic("加载的url链接:" + url);
            webView.loadUrl(url);
        }

        /**
         * 设置 WebView 客户端
         */
        private void setWebClient(final WebView webView) {
            webView.setWebViewClient(new WebViewClient() {
                // Returning true cancels the navigation. The test uses the starting url, not the
                // current page, so from an app start every link to a non-app page is dropped,
                // while a non-app start lets all links through.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // 带原生接口的页面不跳到别处的网页
                    if (HtmlManager.getInstance().isAppPage(url) && !HtmlManager.getInstance().isAppPage(String.valueOf(request.getUrl()))) return true;
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }

        public class JsBridge {
            @JavascriptInterface
            public void DownloadLink(String url) {
                // Only http and https urls are handed to an external app; anything else is ignored
                // without notice.
                if (!URLUtil.isNetworkUrl(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // When no installed app can open the url, startActivity throws
                // ActivityNotFoundException, which is caught and only printed.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 分享
             */
            @JavascriptInterface
            public void shareUrl(String url, String type, String title, String content, String img) {
                LogUtil.logLogic("分享_shareUrl：" + url + "\n类型：" + type + "标题" + title + content + img);
                // Passes the page's share details on with the current user's share code and name.
                ShareHelper.shareUrl(MyWebPageTransparent.this, url, type, title, content, img, UserConfig.UserManagerHolder.getShareCode(), UserConfig.UserManagerHolder.getShareName());
            }

            /**
             * 跳转到用户资料页
             */
            @JavascriptInterface
            public void toUserInfoPage(int fromId, int toId) {
                int myId = UserConfig.UserManagerHolder.getUserId();
                // A request for the user's own id does nothing beyond the log line.
                if (toId != myId) {
                    Navigator.Companion.toUserInfoPage(MyWebPageTransparent.this, toId);
                }
                LogUtil.d("mywebpageinfo", "数据:" + fromId + "   " + toId);
            }

            /**
             * 跳转到拉起支付页面
             */
            @JavascriptInterface
            public void toPayDailyGiftPack(int goodsID, int payType) {
                LogUtil.d("跳转支付 toPayDailyGiftPack--" + "购买商品ID--" + goodsID + "--支付类型--" + payType);
                startPayment(goodsID, payType);
            }

            /**
             * 请求领取每日奖励
             */
            @JavascriptInterface
            public void applyRewardsPoints() {
                // The callback opens DailyRewardActivity only when the result is 1; any other
                // result is ignored.
                DailyTaskManager.applyRewardsPoints(result -> startDailyReward(result));
            }

            private void startDailyReward(int result) {
                if (result == 1) {
                    AppUtils.startActivity(MyWebPageTransparent.this, DailyRewardActivity.class, false);
                }
            }

            /**
             * 跳转登录注册页
             */
            @JavascriptInterface
            public void jumpToLoginPage() {
                LogUtil.d("跳转登录注册页 jumpToLoginPage");
                PageNavigator.toLoginPage(MyWebPageTransparent.this, 9, true);
            }

            /**
             * 分享
             */
            @JavascriptInterface
            public void shareUrlAdvertise(String url, String type, String title, String content, String img) {
                LogUtil.d(logTag, "分享_shareUrlAdvertise：" + url + "\n类型：" + type + "标题_" + title + content + img);
                ShareHelper.shareUrl(MyWebPageTransparent.this, url, type, title, content, img, UserConfig.UserManagerHolder.getShareCode(), UserConfig.UserManagerHolder.getShareName());
            }

            /**
             * 分享 Base64 图片
             */
            @JavascriptInterface
            public void shareImgBase64(String imgBase64, String type) {
                LogUtil.d(logTag, "分享_shareImgBase64：" + imgBase64 + "\n类型：" + type);
                // Note the order change: type goes before the image data in the ShareHelper call.
                ShareHelper.shareImage(MyWebPageTransparent.this, type, imgBase64);
            }

            /**
             * 防诈 - 关闭防诈小测试
             */
            @JavascriptInterface
            public void closeTestTo() {
                LogUtil.d(logTag + "防诈--关闭防诈小测试");
                // Like gotItTo, this only closes the page; the two differ only in their log text.
                finish();
            }

            /**
             * 防诈 - 知道了刷新个人主页数据
             */
            @JavascriptInterface
            public void gotItTo() {
                LogUtil.d(logTag + "防诈--知道了刷新个人主页数据");
                finish();
            }
        }

        private void startPayment(int goodsID, int payType) {
            // The pay result is forwarded as the payType argument of postRefresh.
            PayHelper.startPay(MyWebPageTransparent.this, goodsID, payType, result -> postRefresh(result));
        }

        private void postRefresh(int payType) {
            // Defers the refresh through the shared HANDLER instead of running it inside the pay
            // callback.
            ZyBaseAgent.HANDLER.post(() -> refreshAfterPurchase(payType));
        }

        private void refreshAfterPurchase(int payType) {
            // Only a result of 1 reloads, and only while the WebView exists; the history is
            // cleared before the starting url is loaded again.
            if (payType == 1 && webView != null) {
                LogUtil.d(logTag, "购买成功后刷新页面数据---22" + url);
                webView.clearHistory();
                webView.loadUrl(url);
            }
        }

        /**
         * 返回按键
         */
        @Override
        public void onBackPressed() {
            handleBack();
        }

        private void handleBack() {
            // Order matters: web history is used up first, the splash return page second, and
            // finish last.
            if (webView != null && webView.canGoBack()) {
                reloadFlag = true;
                webView.goBack();
            } else if (!TextUtils.isEmpty(returnPage)) {
                // A returnPage other than "Home" or "Login" only logs, and the activity stays
                // open.
                if ("Home".equals(returnPage)) {
                    AppUtils.startActivity(MyWebPageTransparent.this, HomePage.class, true);
                } else if ("Login".equals(returnPage)) {
                    TitleBarUtil.startLoginPage(MyWebPageTransparent.this, null, true, 8);
                }
                LogUtil.d(logTag, "闪屏回到指定页面");
            } else {
                LogUtil.d(logTag, "-finish");
                finish();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The WebView is destroyed before PayHelper is told the page is gone.
            if (webView != null) {
                webView.destroy();
            }
            PayHelper.onPageDestroy();
        }

        @Override
        public void finish() {
            super.finish();
        }
    }
