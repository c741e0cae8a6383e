/*
 * Shows one web page under a native top bar (title plus back button), loading the URL passed in
 * the intent, and lets pages the HtmlManager counts as the app's own call native features through
 * a JavaScript object named "android": sharing, payment, profile and login navigation, price
 * settings and account deletion requests. initView builds the views, installs the clients and the
 * bridge, and only then loads the page; the formatted url field it stores is reused later by link
 * filtering and by the reload after a purchase. Back first walks the WebView history, then falls
 * back to a screen named in the intent or finishes. Native results reach the page by loading
 * javascript: URLs that call page functions. PayHelper is initialised in onCreate, resumed in
 * onResume and released in onDestroy.
 */
package zyxd.garvirio.live.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.ResetAccountRequest;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.VideoConfig;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.manager.HtmlManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Cache;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.ApiCallback;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.helper.PageNavigator;
import zyxd.garvirio.live.helper.AccountCleaner;
import zyxd.garvirio.live.helper.PayHelper;
import zyxd.garvirio.live.helper.DailyTaskManager;
import zyxd.garvirio.live.api.AccostApi;
import zyxd.garvirio.live.api.RequestCallback2;
import zyxd.garvirio.live.mvp.presenter.FindPresenter;
import zyxd.garvirio.live.ui.activity.DailyRewardActivity;
import zyxd.garvirio.live.ui.activity.HomePage;
import zyxd.garvirio.live.ui.activity.LoginPageNew;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.Navigator;

/**
 * 通用WebView页面
 */
public class InviteFriendWeb extends BaseActivity {

    /**
     * Created in initView and destroyed in onDestroy; callbacks and onDestroy check it for null
     * before use.
     */
    private WebView webView;
    private TextView titleView;
    /**
     * Zero until wrapWithTopBar first runs; it then holds 50 dp converted to pixels by
     * AppUtils.dip2px.
     */
    private int topBarHeight;
    /**
     * Empty means back with no history finishes the activity; "Home" or "Login" opens that screen
     * instead.
     */
    private String backTarget = "";
    /**
     * Formatted start URL. It is the page that isAppPage checks in shouldOverrideUrlLoading and
     * the page reloaded after a successful purchase; bridge parameters named url hide it inside
     * those methods.
     */
    private String url = "";
    /**
     * Set when back moves into WebView history, so onReceivedTitle can tell that an about:blank
     * title came from going back; only initView clears it.
     */
    private boolean backNavigating = false;
    private String logTag = "通用 WebView：";

    @Override
    protected int attachLayoutRes() {
        // The visible views are added later by addContentView in wrapWithTopBar.
        return R.layout.activity_nothing_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayHelper.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayHelper.resume();
    }

    @Override
    public void initView() {
        // The extra only replaces the empty default when it is non-empty, so a missing or blank
        // extra leaves backTarget as "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            backTarget = getIntent().getStringExtra("splashAdvertise");
        }
        backNavigating = false;
        // If building the WebView with this activity throws Resources.NotFoundException, it is
        // built again with a context from createConfigurationContext using an empty Configuration.
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        // The view is placed and configured, with clients and bridge installed, before loadUrl, so
        // the first page load already sees them.
        wrapWithTopBar(webView);
        WebViewManager.getInstance().attach(webView);
        configureWebViewClient(webView);
        configureChromeClient(webView);
        // The bridge is added before the URL is known and taken away again below, which must
        // happen before loadUrl.
        webView.addJavascriptInterface(new JavascriptBridge(), "android");

        url = getIntent().getStringExtra(WebViewManager.urlKey);
        // Formatting happens before the isAppPage check, so the check, the stored field and
        // loadUrl all use the same string.
        url = TitleBarUtil.formatUrl(url);
        if (!HtmlManager.getInstance().isAppPage(url)) webView.removeJavascriptInterface("android");//原生接口只给 App 自己的网页
        LogUtil.logLogic("加载的url链接:" + url);

        webView.loadUrl(url);
    }

    @Override
    public void start() {

    }

    private void wrapWithTopBar(WebView webView) {
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View itemView = View.inflate(this, R.layout.view_top_layout, null);
        // Computed only once; later calls reuse the stored pixel height.
        if (topBarHeight == 0) {
            topBarHeight = AppUtils.dip2px(50.0F);
        }
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.height = topBarHeight;
        itemView.setLayoutParams(topBarParams);
        titleView = itemView.findViewById(com.bbk.garvirio.R.id.topViewTitle);
        String title = getIntent().getStringExtra(WebViewManager.titleKey);
        // The intent title shows until onReceivedTitle supplies a suitable page title.
        titleView.setText(title);
        wrapper.addView(itemView);
        wrapper.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout topLayout = itemView.findViewById(com.bbk.garvirio.R.id.topViewBack);
        // The bar's back area and the system back key both end up in handleBack.
        topLayout.setOnClickListener(this::onBackButtonClicked);
        addContentView(wrapper, wrapperParams);
    }

    private void onBackButtonClicked(View view) {
        handleBack();
    }

    private void configureWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带原生接口的页面不跳到别处的网页
                if (HtmlManager.getInstance().isAppPage(url) && !HtmlManager.getInstance().isAppPage(String.valueOf(request.getUrl()))) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay is shown on every page start and closed from several
                // callbacks: page finished, load error, SSL error or 100% progress.
                MyLoadViewManager.getInstance().show(InviteFriendWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Code 0 and a null message are logged when the error object is missing or the API
                // level is below 23 (M), where getErrorCode and getDescription are not available.
                int errorCode = 0;
                String errorMsg = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error != null) {
                        errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            errorMsg = error.getDescription().toString();
                        }
                    }
                }
                LogUtil.d(logTag, "-onReceivedError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                // Defaults of 0 and "" are logged when no SslError object is given.
                int errorCode = 0;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getPrimaryError();
                    errorMsg = error.toString();
                }
                LogUtil.d(logTag, "-onReceivedSslError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                MyLoadViewManager.getInstance().close();
            }
        });
    }

    private void configureChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts get the default WebView handling; the bridge object carries the calls
                // instead.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only non-empty titles without "http" and shorter than 15 chars are used, so raw
                // URLs and long titles do not replace the bar text. "about:blank" has 11 chars and
                // no "http", so it passes and reaches the check below.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    LogUtil.d(logTag, "标题：" + title);
                    // After a back step, a blank page means there is nothing left to show, so the
                    // activity closes instead of showing it.
                    if (backNavigating && "about:blank".equals(title)) {
                        finish();
                    } else if (null != titleView) {
                        titleView.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }

    /**
     * 进行h5支付调用
     *
     * @param productId 商品ID
     * @param payId     支付类型
     */
    private void payGiftPack(int productId, int payId) {
        // PayHelper reports an int result to onPayResult; reloadAfterPurchase acts only on 1.
        PayHelper.pay(this, productId, payId, this::onPayResult);
    }

    // 支付结果切回主线程处理
    private void onPayResult(int result) {
        ZyBaseAgent.HANDLER.post(() -> reloadAfterPurchase(result));
    }

    private void reloadAfterPurchase(int result) {
        // Any result other than 1 leaves the page as it is.
        if (result == 1) {
            if (null != webView) {
                LogUtil.d(logTag, "购买成功后刷新页面数据---22" + url);
                // History is cleared and the start url, not the current page, is loaded again so
                // the page shows data from after the purchase.
                webView.clearHistory();
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 注销
     */
    private void resetAccount(long userId, String reason) {
        // Failures go to ErrorHandler. On success the steps run in this order: toast,
        // AccountCleaner, user id set to 0 and token to empty in UserConfig, cached nickname
        // cleared, then the login screen opens.
        new FindPresenter().resetAccount(this, new ResetAccountRequest(userId, reason), new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                ErrorHandler.instance.handle(code, 0, InviteFriendWeb.this, "注销异常：" + msg);
            }

            @Override
            public void onSuccess(Object tag, String msg, int code, int type) {
                TitleBarUtil.showToast(InviteFriendWeb.this, "账号注销成功");
                AccountCleaner.clearAccount(InviteFriendWeb.this);
                /*
                  清除global数据
                 */
                UserConfig.holder.setUserId(0L);
                UserConfig.holder.setToken("");
                /*
                  清除Cache nick
                 */
                Cache.getInstance().save("myNickName", "");
                // NEW_TASK with CLEAR_TASK removes the existing activities from the task, so back
                // cannot return to screens of the deleted account.
                TitleBarUtil.startActivity(InviteFriendWeb.this, new Intent(InviteFriendWeb.this, LoginPageNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), true, 7);
            }
        });
    }

    private void handleBack() {
        // WebView history is used up first; backNavigating is set so the title callback can finish
        // on an about:blank entry.
        if (null != webView && webView.canGoBack()) {
            backNavigating = true;
            webView.goBack();
        } else {
            // Reached only when there is no history left.
            if (!TextUtils.isEmpty(backTarget)) {
                if ("Home".equals(backTarget)) {
                    AppUtils.startActivity(this, HomePage.class, true);
                } else if ("Login".equals(backTarget)) {
                    TitleBarUtil.startActivity(this, null, true, 0);
                }
                // Any other non-empty backTarget starts nothing but still returns here, so the
                // activity stays open.
                LogUtil.d(logTag, "闪屏回到指定页面");
                return;
            }
            LogUtil.d(logTag, "-finish");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView created the WebView.
        if (null != webView) {
            webView.destroy();
        }
        PayHelper.release();
    }

    /**
     * 处理js调用android交互类
     */
    public class JavascriptBridge {
        /**
         * 打开下载链接
         */
        @JavascriptInterface
        public void DownloadLink(String url) {
            // URLUtil.isNetworkUrl accepts only http and https, so any other scheme is ignored and
            // nothing is opened.
            if (!URLUtil.isNetworkUrl(url)) return;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                // With no app able to view the link, ActivityNotFoundException is caught and only
                // its stack trace is printed.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * 处理分享操作
         */
        @JavascriptInterface
        public void shareUrl(String url, String type, String msgTitle, String context, String img) {
            LogUtil.logLogic("分享_shareUrl：" + url + "\n类型：" + type + "标题" + msgTitle + context + img);
            // The share icon and share name from UserConfig are passed along with the page's
            // values.
            ShareHelper.share(InviteFriendWeb.this, url, type, msgTitle,
                    context, img, UserConfig.holder.getShareIcon(),
                    UserConfig.holder.getShareName());
        }

        @JavascriptInterface
        public void toUserInfoPage(int ownerId, int gender) {
            // The profile opens only when the given gender differs from the user's own; a matching
            // gender is ignored with no message.
            if (gender != AppUtils.getMyGender()) {
                Navigator.instance.openUserInfo((Context) InviteFriendWeb.this, (long) ownerId);
            }
            LogUtil.d("mywebpageinfo", "数据:" + ownerId + "   " + ownerId);
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int goodId, int payId) {
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + goodId + "--支付类型--" + payId);
            // JavascriptInterface methods run on a WebView background thread; the payment result
            // is posted back to the main thread in onPayResult.
            payGiftPack(goodId, payId);
        }

        @JavascriptInterface
        public void applyRewardsPoints() {
            // DailyTaskManager reports a status; openDailyReward opens DailyRewardActivity only
            // for status 1.
            DailyTaskManager.requestRewards(this::openDailyReward);
        }

        private void openDailyReward(int status) {
            if (status == 1) {
                AppUtils.startActivity(InviteFriendWeb.this, DailyRewardActivity.class, false);
            }
        }

        /**
         * 跳转登录
         *
         */
        @JavascriptInterface
        public void jumpToLoginPage() {
            LogUtil.d("跳转登录注册页 jumpToLoginPage");
            PageNavigator.navigateToLogin(InviteFriendWeb.this, 9, true);
        }

        // 分享广告落地页
        @JavascriptInterface
        public void shareUrlAdvertise(String url, String type, String msgTitle, String context, String img) {
            LogUtil.d(logTag, "分享_shareUrlAdvertise：" + url + "\n类型：" + type + "标题_" + msgTitle + context + img);
            ShareHelper.share(InviteFriendWeb.this, url, type, msgTitle, context, img, UserConfig.holder.getShareIcon(), UserConfig.holder.getShareName());
        }

        //确认注销
        @JavascriptInterface
        public void sureToResetAccount(int userId, String reason) {
            LogUtil.d(logTag, "注销的用户——" + userId + "--理由--" + reason);
            // Both a positive user id and a non-empty reason are needed; otherwise a toast is
            // shown and no request is sent.
            if (userId <= 0) {
                TitleBarUtil.showToast(InviteFriendWeb.this, "用户失效，请重新注销");
                return;
            }
            if (!TextUtils.isEmpty(reason)) {
                LogUtil.d(logTag, "注销账号_sureToResetAccount：" + userId + "注销理由：" + reason);
                resetAccount(userId, reason);
            } else {
                TitleBarUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
            }
        }

        //取消注销
        @JavascriptInterface
        public void cancelResetAccount() {
            LogUtil.d(logTag, "取消注销");
            finish();
        }

        /**
         * 优质女神设置价格
         *
         * @param dataStr H5传入的价格配置JSON
         */
        @JavascriptInterface
        public void setVisualConfig(String dataStr) {
            LogUtil.logWendy("优质女神 H5 设置价格--" + dataStr);
            // Empty input and input that Gson parses to null (for example the JSON literal null)
            // both show the same "参数为空" toast and send nothing.
            if (TextUtils.isEmpty(dataStr)) {
                TitleBarUtil.showToast(ZyBaseAgent.getActivity(), "参数为空");
                return;
            }
            VideoConfig info = new Gson().fromJson(dataStr, VideoConfig.class);
            if (info == null) {
                TitleBarUtil.showToast(ZyBaseAgent.getActivity(), "参数为空");
                return;
            }
            LogUtil.logWendy("收到的参数：info= " + dataStr + "--最终结果= " + info);
            // Context and toasts here use ZyBaseAgent.getActivity() rather than this activity.
            AccostApi.setPrice(ZyBaseAgent.getActivity(), info, new RequestCallback2() {
                @Override
                public void onFail(String msg, int code, int type) {
                    super.onFail(msg, code, type);
                    ErrorHandler.instance.handle(code, code, InviteFriendWeb.this, msg);
                    LogUtil.logWendy("设置价格失败--code= " + code + "--msg= " + msg);
                }

                @Override
                public void onSuccess(Object tag, String msg, int code, int type) {
                    super.onSuccess(tag, msg, code, type);
                    LogUtil.logWendy("设置价格成功--code= " + code + "--msg= " + msg);
                    // The toast is posted to the main thread; the page is then told of success
                    // through its successSetUp function.
                    ZyBaseAgent.HANDLER.post(() -> showMessage(msg));
                    if (webView != null) {
                        webView.loadUrl("javascript:successSetUp()");
                    }
                }

                // Shared by the success path so the toast uses the activity ZyBaseAgent reports at
                // that moment.
                private static void showMessage(String msg) {
                    TitleBarUtil.showToast(ZyBaseAgent.getActivity(), msg);
                }
            });
        }

        //申请注销
        @JavascriptInterface
        public void applyLogout(int userId, String reason) {
            LogUtil.d(logTag, "注销的用户——" + userId + "--理由--" + reason);
            // Same checks as sureToResetAccount, but a valid call goes to applyLogout2 and
            // AccostApi instead of FindPresenter.
            if (userId <= 0) {
                TitleBarUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            if (!TextUtils.isEmpty(reason)) {
                LogUtil.d(logTag, "注销账号_applyLogout：" + userId + "注销理由：" + reason);
                applyLogout2(userId, reason);
            } else {
                TitleBarUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
            }
        }

        //撤回注销
        @JavascriptInterface
        public void recalledLogout(int userId) {
            LogUtil.d(logTag, "撤回注销的用户——" + userId);
            // Only the user id is checked here; no reason is asked for when undoing a deletion.
            if (userId <= 0) {
                TitleBarUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            LogUtil.d(logTag, "撤回注销账号_recalledLogout：" + userId);
            recallLogout(userId);
        }

        // 分享Base64图片
        @JavascriptInterface
        public void shareImgBase64(String base64Str, String type) {
            LogUtil.d(logTag, "分享_shareImgBase64：" + base64Str + "\n类型：" + type);
            // ShareHelper gets the share type first and the Base64 data second, the reverse of
            // this method's parameters.
            ShareHelper.share(InviteFriendWeb.this, type, base64Str);
        }
    }

    /**
     * 执行注销请求
     */
    private void applyLogout2(long user, String cause) {
        // On success the page's successRevoke function is called, and the activity stays open;
        // failures pass the code twice to ErrorHandler.
        AccostApi.requestLogout(this, new ResetAccountRequest(user, cause), new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.d("申请注销失败--code= ", "" + code + "--msg= " + msg);
                ErrorHandler.instance.handle(code, code, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object tag, String msg, int code, int type) {
                if (webView != null) {
                    //申请注销成功
                    webView.loadUrl("javascript:successRevoke()");
                }
            }
        });
    }

    /**
     * 执行撤回注销操作
     */
    private void recallLogout(long user) {
        // The user id is wrapped in a Test request; on success a toast is shown and the activity
        // closes.
        AccostApi.revokeLogout(this, new Test(user), new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.d("撤回注销失败--code= ", "" + code + "--msg= " + msg);
                ErrorHandler.instance.handle(code, code, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object tag, String msg, int code, int type) {
                //撤回注销成功，提示
                TitleBarUtil.showToast(InviteFriendWeb.this, "已撤销成功");
                finish();
            }
        });
    }
}
