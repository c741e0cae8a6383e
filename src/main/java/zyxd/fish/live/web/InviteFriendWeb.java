/*
 * Hosts a WebView for H5 pages and exposes a native bridge the page's JavaScript can call to
 * share, pay, navigate and apply for or revoke account deletion. onCreate builds the layout, and
 * initView creates the WebView, installs its clients, attaches the Jsface bridge as "android" and
 * loads the URL from the intent. The bridge stays attached only when AppUtil.isAppWebUrl accepts
 * that URL. Native results go back to the page by loading javascript: URLs such as paySuccess,
 * payFail, successRevoke, successSetUp and successPay. The fields webView, loadUrl, goBack,
 * titleTv and backActivity are shared by the clients, the bridge and back(), which steps through
 * page history first, then the splash target, and otherwise finishes.
 */
package zyxd.fish.live.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.MyJsFaceBase;
import com.callenia.baselibrary.bean.ResetAccountRequest;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.VideoConfig;
import com.callenia.baselibrary.event.RechargeSuccessEvent;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.DailySignHelper;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.LoginOutManager;
import zyxd.fish.live.manager.PayManager;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.LoginPageNew;
import zyxd.fish.live.ui.activity.VerifyCentrePage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;

/**
 * A screen with a title bar and a WebView added in code. The H5 page drives most actions through
 * Jsface, and PayManager lifecycle calls are paired across onCreate, onResume and onDestroy.
 */
@Deprecated
public class InviteFriendWeb extends BasePage {

    /**
     * Created in initWebView rather than inflated, so it is null until initView runs; callbacks
     * and onDestroy check it for null before use.
     */
    private WebView webView;
    /**
     * Set to true by back() when it steps through page history, and read by onReceivedTitle to
     * close the screen once the history reaches a blank page.
     */
    private boolean goBack = false;
    private TextView titleTv;
    /**
     * Filled from the "splashAdvertise" extra. back() acts on "Home" and "Login", and any other
     * non-empty value only logs.
     */
    private String backActivity = "";
    /**
     * Holds the resolved start URL. Besides being loaded, it decides whether the bridge is kept
     * and whether navigation to other sites is blocked.
     */
    private String loadUrl = "";
    private String TAG = "通用 WebView：";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nothing_layout2);
        PayManager.onCreate();
        initView();

        View view = findViewById(R.id.statusBarEmpty);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.onResume();

    }

    private void initView() {
        // A missing or empty extra leaves backActivity as "", so back() falls through to finish().
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            backActivity = getIntent().getStringExtra("splashAdvertise");
        }
        goBack = false;
        //title view
        initWebView();
        View title = findViewById(R.id.topTitleView);
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            titleTv = title.findViewById(R.id.topViewTitle);
            // The on-screen back arrow uses the same back() path as the system back key.
            title.findViewById(R.id.topViewBack).setOnClickListener(v -> {
                LogUtil.print(TAG + "返回");
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        CommonWeb.initView(webView);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // The bridge is attached before the URL is known and removed again on the next lines if
        // the resolved URL is not an app page.
        webView.addJavascriptInterface(new Jsface(), "android");//js接口调用安卓代码时候的硬编码;
        loadUrl = getIntent().getStringExtra(CommonWeb.WEB_URL);
        // The raw extra passes through AppUtil.getWebUrl, and that result is the value checked,
        // logged and loaded.
        loadUrl = AppUtil.getWebUrl(loadUrl);
        // Once removed, scripts on the loaded page cannot reach any Jsface method.
        if (!AppUtil.isAppWebUrl(loadUrl)) webView.removeJavascriptInterface("android");//原生接口只给 App 自己的网页
        LogUtil.logLogic("加载的url链接:" + loadUrl);
        // Each URL load in this class first goes to the analytics hook with the same string and
        // then to the WebView itself.
        JSHookAop.loadUrl(webView, loadUrl);
        webView.loadUrl(loadUrl);
    }

    private void initWebView() {
        try {
            // If building the WebView throws Resources.NotFoundException, a second attempt uses a
            // context created from a fresh Configuration.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("myIncome WB 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        LinearLayout container = findViewById(R.id.containerNothing);
        // The WebView fills its container in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webView, layoutParams);
    }

    /**
     * 设置web客户端
     */
    private void setWebViewClient(WebView view) {
        view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // 带原生接口的页面不跳到别处的网页
                if (AppUtil.isAppWebUrl(loadUrl) && !AppUtil.isAppWebUrl(String.valueOf(request.getUrl()))) return true;
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The loading view opens at each page start. It is closed by onPageFinished,
                // onReceivedError, onReceivedSslError or progress reaching 100, so a failed load
                // does not leave it on screen.
                MyLoadViewManager.show(InviteFriendWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Without an error object, the log shows code 0 and msg null.
                int code = 0;
                String msg = null;
                if (error != null) {
                    code = error.getErrorCode();
                    if (error.getDescription() != null) {
                        msg = error.getDescription().toString();
                    }
                }
                LogUtil.d(TAG, "-onReceivedError 网络加载异常:" + code + " msg:" + msg);
                MyLoadViewManager.close();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of a page with a certificate error. The
                // code and text are only logged.
                handler.cancel();    //证书无效时不加载
                int code = 0;
                String msg = "";
                if (error != null) {
                    code = error.getPrimaryError();
                    msg = error.toString();
                }
                LogUtil.d(TAG, "-onReceivedSslError 网络加载异常:" + code + " msg:" + msg);
                MyLoadViewManager.close();
            }
        });

    }

    /**
     * 设置浏览器相关属性
     */
    private void setWebChromeClient(WebView webView) {
        //设置浏览器相关参数
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts are not intercepted and go to the default handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title is shown only if it is non-empty, contains no "http" and is under 15
                // characters. A URL echoed as the title is skipped, while "about:blank" (11
                // characters) passes and reaches the check below.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    LogUtil.d(TAG, "标题：" + title);
                    // goBack is not reset after back() first steps through history, so from then
                    // on a blank page title finishes the activity instead of being displayed.
                    if (goBack && "about:blank".equals(title)) {
                        finish();
                        return;
                    }
                    if (titleTv != null) {
                        titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // Progress 100 also closes the loading view, in case onPageFinished is not
                // reached.
                if (newProgress == 100) {
                    MyLoadViewManager.close();
                }
            }


        };
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 管理支付接口
     */
    private void savePayOrder(int giftId, int payType, String extra) {
        // The result is posted to the main handler before the WebView is touched. State 1 counts
        // as success and calls paySuccess(). Any other state passes err to payFail.
        PayManager.requestGift(this, giftId, payType, extra, (err, state) -> ZyBaseAgent.HANDLER.post(() -> {
            if (state == 1) {
                LogUtil.d(TAG, "购买成功后刷新页面数据_" + err);
                if (null != webView) {
                    JSHookAop.loadUrl(webView, "javascript:paySuccess()");
                    webView.loadUrl("javascript:paySuccess()");
                }

            } else {
                LogUtil.d(TAG, "购买失败后刷新页面数据_" + err);
                if (null != webView) {
                    // 转义后作为 JS 字符串参数传入
                    String escaped = String.valueOf(err).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    String msgFail = "javascript:payFail('" + escaped + "')";
                    JSHookAop.loadUrl(webView, msgFail);
                    webView.loadUrl(msgFail);
                }
            }
        }));

    }

    /**
     * 注销账号
     */
    private void startSureResetAccount(long userId, String reason) {
        // Sends the deletion request through FindPresenter. On failure the error goes to
        // SettingUtil; on success local user data is cleared and the login page is started.
        FindPresenter presenter = new FindPresenter();
        ResetAccountRequest request = new ResetAccountRequest(userId, reason);
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onFail(String err, int state, int what) {
                // The request state is passed first, with 0 as the second code, and the message is
                // prefixed before being shown.
                SettingUtil.INSTANCE.dealWithError(state, 0, InviteFriendWeb.this, "注销异常：" + err);
            }

            @Override
            public void onSuccess(Object tag, String msg, int count, int what) {
                AppUtil.showToast(InviteFriendWeb.this, "账号注销成功");
                //清除个人信息
                LoginOutManager.clearData(InviteFriendWeb.this);
                // Clears the cached identity after LoginOutManager: user id becomes 0, and age and
                // stored nickname become empty.
                CacheData.INSTANCE.setMUserId(0L);
                CacheData.INSTANCE.setMAge("");
                Cache.getInstance().save("myNickName", "");
                Intent it = new Intent(InviteFriendWeb.this, LoginPageNew.class);
                // NEW_TASK together with CLEAR_TASK drops the existing task, so the login page
                // starts as the only screen.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppUtil.startLoginActivity(InviteFriendWeb.this, it, true, 7);
            }
        };
        presenter.resetAccount(this, request, requestCallback);
    }

    /**
     * Decision order: step back in page history if possible, else open the splash target named in
     * backActivity, else close the screen.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            goBack = true;
            webView.goBack();
        } else if (!TextUtils.isEmpty(backActivity)) {
            if ("Home".equals(backActivity)) {
                AppUtils.startActivity(this, HomePage.class, true);
            } else if ("Login".equals(backActivity)) {
                // No intent is prepared here; the helper is given null.
                AppUtil.startLoginActivity(this, null, true, 0);
            }
            LogUtil.d(TAG, "闪屏回到指定页面");
        } else {
            LogUtil.d(TAG, "-finish");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base class cleanup, and PayManager is released last.
        super.onDestroy();

        if (null != webView) {
            webView.destroy();
        }
        PayManager.onDestroy();
    }

    /**
     * 申请注销
     */
    private void applyLogOut(long userId, String reason) {

        // Submits the deletion application. Success tells the page through successRevoke(), and
        // failure sends the same code to both code arguments of dealWithError.
        RequestManager.applyLogout(this, new ResetAccountRequest(userId, reason), new RequestBack() {
            @Override
            public void onFail(String error, int code, int requestCode) {
                LogUtil.d("申请注销失败--code= ", code + "--msg= " + error);
                SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, error);
            }

            @Override
            public void onSuccess(Object tag, String msg, int count, int requestCode) {
                if (webView != null) {
                    JSHookAop.loadUrl(webView, "javascript:successRevoke()");
                    webView.loadUrl("javascript:successRevoke()");
                }
            }
        });
    }

    /**
     * 撤回注销
     */
    private void recalledLogOut(long userId) {

        // Revokes a pending deletion. Success shows a toast and closes the screen, and failure
        // goes to SettingUtil with the code repeated.
        RequestManager.recalledLogout(this, new Test(userId), new RequestBack() {
            @Override
            public void onFail(String error, int code, int requestCode) {
                LogUtil.d("撤回注销失败--code= ", code + "--msg= " + error);
                SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, error);
            }

            @Override
            public void onSuccess(Object tag, String msg, int count, int requestCode) {
                AppUtil.showToast(InviteFriendWeb.this, "已撤销成功");
                finish();
            }
        });
    }

    /**
     * Bridge object registered as "android". The WebView calls these methods from its own
     * background thread, not the UI thread. Each method shares, starts a screen, or checks page
     * arguments before handing off to the outer class's private request methods.
     */
    public class Jsface extends MyJsFaceBase {

        // 注册安卓分享方法
        @JavascriptInterface
        public void shareUrl(String shareUrl, String channel, String shareTitle, String shareDesp, String thumUrl) {
            LogUtil.logLogic("分享_shareUrl：" + shareUrl + "\n类型：" + channel + "标题" + shareTitle + shareDesp + thumUrl);
            MyWebManager.doShare(InviteFriendWeb.this, shareUrl, channel, shareTitle, shareDesp,
                    thumUrl, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareTextToWxFriends(String text) {
            // Uses the activity currently tracked by ZyBaseAgent rather than this screen, with
            // channel "2", and sends the text as the description with an empty URL, title and
            // thumbnail.
            MyWebManager.doShare(ZyBaseAgent.getActivity(), "", "2",
                    "", text, "", CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareImgBase64(String base64, String shareType) {
            LogUtil.d(TAG, "分享_shareImgBase64：" + base64 + "\n类型：" + shareType);
            MyWebManager.doShare2(InviteFriendWeb.this, shareType, base64);
        }

        /**
         * 跳转会员中心
         */
        @JavascriptInterface
        public void certerVideo() {
            AppUtils.startActivity(InviteFriendWeb.this, VerifyCentrePage.class, false);
        }

        /**
         * 跳转用户资料页
         */
        @JavascriptInterface
        public void toUserInfoPage(int userId, int sex) {
            // The profile opens only when the given sex differs from the cached user's sex;
            // otherwise the call only logs.
            if (sex != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(InviteFriendWeb.this, userId, "h5链接");
            }
            LogUtil.d("mywebpageinfo", "数据:" + userId + "   " + userId);
        }

        /**
         * 跳转支付
         */
        @JavascriptInterface
        public void toPayDailyGiftPack(int id, int payType) {
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + id + "--支付类型--" + payType);
            // This two-argument form forwards an empty mark to the same order path as the
            // three-argument form.
            savePayOrder(id, payType, "");
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int id, int payType, String mark) {
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + id + "--支付类型--" + payType);
            savePayOrder(id, payType, mark);
        }

        /**
         * 领取每日奖励
         */
        @JavascriptInterface
        public void applyRewardsPoints() {
            // If no DailySignHelper is available, the call does nothing. The reward screen opens
            // only when the request reports status 1.
            DailySignHelper dailySign = HomePageData.getDailySign();
            if (dailySign != null) {
                dailySign.request(rewardStatus -> {
                    if (rewardStatus == 1) {
                        AppUtils.startActivity(InviteFriendWeb.this, DailyRewardActivity.class, false);
                    }
                });
            }
        }

        /**
         * 跳转登录注册页
         *
         */
        @JavascriptInterface
        public void jumpToLoginPage() {
            LogUtil.d("跳转登录注册页 jumpToLoginPage");
            LoginManger.startActivity(InviteFriendWeb.this, 9, true);
        }

        @JavascriptInterface
        public void shareUrlAdvertise(String shareUrl, String channel, String shareTitle, String shareDesp, String thumUrl) {
            LogUtil.d(TAG, "分享_shareUrlAdvertise：" + shareUrl + "\n类型：" + channel + "标题_" + shareTitle + shareDesp + thumUrl);
            MyWebManager.doShare(InviteFriendWeb.this, shareUrl, channel, shareTitle, shareDesp, thumUrl,
                    CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        /**
         * 二次确认注销
         */
        @JavascriptInterface
        public void sureToResetAccount(int userId, String reason) {
            LogUtil.d(TAG, "注销的用户——" + userId + "--理由--" + reason);
            // Checks run in order: a user id of zero or below is rejected before the reason is
            // looked at, and each failure shows a toast and stops without a request.
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请重新注销");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                AppUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
                return;
            }
            LogUtil.d(TAG, "注销账号_sureToResetAccount：" + userId + "注销理由：" + reason);
            startSureResetAccount(userId, reason);
        }

        /**
         * 取消注销
         */
        @JavascriptInterface
        public void cancelResetAccount() {
            LogUtil.d(TAG, "取消注销");
            // Cancelling only closes this screen; no request is sent.
            finish();
        }

        /**
         * 安卓跳转客服聊天页面
         */
        @JavascriptInterface
        public void jumpCustomerPage() {
            LogUtil.d("H5跳转映客客服--");
            AppUtil.startCustomerWeb();
        }

        /**
         * 充值按钮不同弹框处理
         */
        @JavascriptInterface
        public void rechargePay(int type) {
            LogUtil.print(TAG + "跳转充值页= " + type);
            // Type 1 shows the recharge dialog, and any other value opens the recharge page with
            // the same source label.
            if (type == 1) {//弹dialog
                DialogUtil.showRechargeDialog("充值：H5链接");
            } else {
                MFGT.INSTANCE.gotoEtcActivity("充值：H5链接");
            }
        }

        //优质女神-H5调用安卓传入价格参数
        @JavascriptInterface
        public void setVisualConfig(String info) {
            LogUtil.d("优质女神", "H5 设置价格--" + info);
            // An empty string, or JSON that Gson maps to null, shows the same "empty parameter"
            // toast and sends no request.
            if (TextUtils.isEmpty(info)) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空");
                return;
            }
            VideoConfig videoConfig = new Gson().fromJson(info, VideoConfig.class);
            if (videoConfig == null) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空");
                return;
            }
            LogUtil.d("优质女神", "收到的参数：" + "info= " + info + "--最终结果= " + videoConfig);
            RequestManager.setVisualConfig(ZyBaseAgent.getActivity(), videoConfig, new RequestBack() {
                @Override
                public void onFail(String error, int code, int requestCode) {
                    super.onFail(error, code, requestCode);
                    SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, error);
                    LogUtil.d("优质女神", "设置价格失败--code= " + code + "--msg= " + error);
                }

                @Override
                public void onSuccess(Object tag, String msg, int count, int requestCode) {
                    super.onSuccess(tag, msg, count, requestCode);
                    LogUtil.d("优质女神", "设置价格成功--code= " + count + "--msg= " + msg);
                    // The toast is posted to the main handler, and afterwards the page is asked to
                    // refresh through successSetUp().
                    ZyBaseAgent.HANDLER.post(() -> {
                        //成功之后提示
                        AppUtil.showToast(ZyBaseAgent.getActivity(), msg);
                    });
                    //通知前端刷新页面
                    if (null != webView) {
                        JSHookAop.loadUrl(webView, "javascript:successSetUp()");
                        webView.loadUrl("javascript:successSetUp()");
                    }
                }
            });
        }

        /**
         * app注销
         */
        @JavascriptInterface
        public void applyLogout(int userId, String reason) {
            LogUtil.d(TAG, "注销的用户——" + userId + "--理由--" + reason);
            // Same checks as sureToResetAccount, but a valid call goes to applyLogOut, which only
            // applies for deletion and reports back to the page instead of logging out.
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                AppUtil.showToast(InviteFriendWeb.this, "请至少选择一个注销理由");
                return;
            }
            LogUtil.d(TAG, "注销账号_applyLogout：" + userId + "注销理由：" + reason);
            applyLogOut(userId, reason);
        }

        /**
         * app撤回注销
         */
        @JavascriptInterface
        public void recalledLogout(int userId) {
            LogUtil.d(TAG, "撤回注销的用户——" + userId);
            // Only the user id is checked because revoking takes no reason.
            if (userId <= 0) {
                AppUtil.showToast(InviteFriendWeb.this, "用户失效，请退出页面重新走注销流程");
                return;
            }
            LogUtil.d(TAG, "撤回注销账号_recalledLogout：" + userId);
            recalledLogOut(userId);
        }

        /**
         * 下载包链接
         */
        @JavascriptInterface
        public void DownloadLink(String url) {
            // URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme returns
            // silently.
            if (!URLUtil.isNetworkUrl(url)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The browsable category limits the intent to activities that accept links. If none
            // exists, ActivityNotFoundException is caught and only printed.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * h5支付成功调用刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(RechargeSuccessEvent obj) {
        // Runs on the main thread when a RechargeSuccessEvent is posted, so the WebView can be
        // called directly to run successPay().
        LogUtil.print("支付成功--刷新H5页面数据");
        if (null != webView) {
            JSHookAop.loadUrl(webView, "javascript:successPay()");
            webView.loadUrl("javascript:successPay()");
        }
    }
}
