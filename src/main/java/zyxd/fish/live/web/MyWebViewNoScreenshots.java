/*
 * Builds a screen in code with a top bar (title and back button) above a WebView, then loads the
 * URL passed in the intent. initView, called from BaseActivity, creates the views, adds them over
 * the attachLayoutRes layout and registers the "android" JavaScript bridge. That bridge shares
 * content, opens user homes and daily rewards, starts purchases, and forwards a JSON price setting
 * to PriceSetter. The title starts from the intent extra and is replaced by the page's own title.
 * A purchase status of 1 reloads the intent URL, and the back button and back press both step
 * through WebView history before closing.
 */
package zyxd.fish.live.web;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.VideoConfig;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.manager.PageState;
import zyxd.fish.live.manager.PayHelper;
import zyxd.fish.live.manager.RewardsHelper;
import zyxd.fish.live.request.PriceCallback;
import zyxd.fish.live.request.PriceSetter;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.HomeNavigator;

public class MyWebViewNoScreenshots extends BaseActivity {

    /**
     * The WebChromeClient shares this view and overwrites the text whenever a page reports a
     * non-empty title.
     */
    TextView titleView;
    /**
     * Starts at 0, so the first initView sets it to 50dp converted to pixels through
     * AppUtils.dip2px.
     */
    private int topBarHeight;

    /**
     * The reload is posted through ZyBaseAgent.HANDLER instead of running on the payment
     * callback's thread.
     */
    private void postReload(int typeAward) {
        ZyBaseAgent.HANDLER.post(() -> reloadAfterPurchase(typeAward));
    }

    /**
     * Registered as "android" in initView with no URL check, so every page loaded here can call
     * these methods.
     */
    public final class NoScreenshotsJsBridge {

        @JavascriptInterface
        public final void shareUrl(String url, String sharePlatform, String miniAppId, String miniPageUrl, String queryParams) {
            LogUtil.d("分享_shareUrl_不能截屏_：" + url + "\n类型：" + sharePlatform + "标题" + miniAppId + miniPageUrl + queryParams);

            long girlId = AppConfig.getUserId();
            ShareHelper.shareWebPage(MyWebViewNoScreenshots.this, url, sharePlatform, miniAppId, miniPageUrl, queryParams, girlId);
        }

        @JavascriptInterface
        public final void shareImgBase64(String base64Url, String sharePlatform) {
            LogUtil.d("分享_shareImgBase64：" + base64Url + "\n类型：" + sharePlatform);
            ShareHelper.shareImage(MyWebViewNoScreenshots.this, sharePlatform, base64Url);
        }

        @JavascriptInterface
        public final void toUserInfoPage(int roomId, int userId) {
            // Opens a user's home only when the id is not the signed-in user's own.
            if (userId != AppConfig.getCurrentUserId()) {
                HomeNavigator.openUserHome(MyWebViewNoScreenshots.this, userId);
            }

            Log.e("mywebpageinfo", "数据:" + roomId + "   " + roomId);

        }

        /**
         * This is the callback for RewardsHelper.queryRewardState; only type 1 opens
         * DailyRewardActivity.
         */
        private void openDailyReward(int type) {
            //查看每日奖励
            if (type == 1) {
                AppUtils.startActivity(MyWebViewNoScreenshots.this, DailyRewardActivity.class, false);
            }
        }

        @JavascriptInterface
        public final void applyRewardsPoints() {
            RewardsHelper.queryRewardState(this::openDailyReward);
        }

        @JavascriptInterface
        public final void toPayDailyGiftPack(int typeId, int from) {
            LogUtil.d("跳转支付 toPayDailyGiftPack--购买商品ID--" + typeId + "--支付类型--" + from);
            //跳转支付
            PayHelper.payGiftPack(MyWebViewNoScreenshots.this, typeId, from, status -> postReload(status));
        }

        /**
         * An empty string, or JSON that Gson maps to null (for example the literal "null"), shows
         * a toast and stops before any request is sent.
         */
        @JavascriptInterface
        public final void setVisualConfig(String info) {
            LogUtil.logWendy("优质女神 H5 设置价格--" + info);
            if (TextUtils.isEmpty(info)) {
                ZyBaseAgent.getActivity();
                CommonUtils.showToast("参数为空");
                return;
            }
            VideoConfig videoConfig = new Gson().fromJson(info, VideoConfig.class);
            if (videoConfig == null) {
                ZyBaseAgent.getActivity();
                CommonUtils.showToast("参数为空");
                return;
            }
            LogUtil.logWendy("收到的参数：info= " + info + "--最终结果= " + videoConfig);
            // On success, the server message is shown as a toast through the handler and the
            // page's global successSetUp() script function is called. On failure,
            // SettingUtil.dealWithError handles the code and status.
            PriceSetter.setPrice(ZyBaseAgent.getActivity(), videoConfig, new PriceCallback() {
                private void showMessage(String msg) {
                    ZyBaseAgent.getActivity();
                    CommonUtils.showToast(msg);
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int state) {
                    super.onSuccess(data, msg, code, state);
                    LogUtil.logWendy("设置价格成功--code= " + code + "--msg= " + msg);
                    ZyBaseAgent.HANDLER.post(() -> showMessage(msg));
                    if (webView != null) {
                        webView.loadUrl("javascript:successSetUp()");
                    }
                }

                @Override
                public void onFail(String msg, int code, int status) {
                    super.onFail(msg, code, status);
                    SettingUtil.INSTANCE.dealWithError(code, status, MyWebViewNoScreenshots.this, msg);
                    LogUtil.logWendy("设置价格失败--code= " + code + "--msg= " + msg);
                }
            });
        }
    }

    /**
     * The top bar's back button uses this: it steps back when history exists and closes the screen
     * otherwise.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }

    private void onBackClicked(View v) {
        goBackOrFinish();
    }

    /**
     * Stays null until initView creates it, which is why the back and reload paths check for null.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageState.flag = 0;
    }

    @Override
    public int attachLayoutRes() {
        // This returns only the base layout; the visible screen is added on top of it by
        // addContentView in initView.
        return R.layout.activity_nothing_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // If creating the view throws Resources.NotFoundException, the WebView is built again from
        // a context with a blank Configuration.
        try {
            webView = new WebView(this);
        }
        catch (Resources.NotFoundException e) {
            LogUtil.d("MyWebPage 异常：" + e);
            // 再次尝试 compatConfig 兼容模式
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        WebView webView1 = webView;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View topView = View.inflate(this, R.layout.view_top_layout, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (topBarHeight == 0) {
            topBarHeight = AppUtils.dip2px(50);
        }
        linearParams.height = topBarHeight;
        topView.setLayoutParams(linearParams);
        titleView = topView.findViewById(com.bbk.garvirio.R.id.topViewTitle);
        RelativeLayout topViewBack = topView.findViewById(com.bbk.garvirio.R.id.topViewBack);
        String title = getIntent().getStringExtra(CommonWeb.WEB_TITLE);
        titleView.setText(title);
        linearLayout.addView(topView);
        // The -1 values are MATCH_PARENT for both width and height, so the WebView fills the space
        // below the fixed-height top bar.
        linearLayout.addView(webView1, new RelativeLayout.LayoutParams(-1, -1));
        topViewBack.setOnClickListener(this::onBackClicked);
        addContentView(linearLayout, params);
        // Shared WebView settings are applied before the clients and the bridge are attached and
        // before any load.
        CommonWeb.initSetting(webView1);
        // Any WebViewClient, even an empty one, makes links open inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });

        webView.addJavascriptInterface(new NoScreenshotsJsBridge(), "android");

        // Kept in a local variable only; reloadAfterPurchase reads the intent extra again instead
        // of this resolved value.
        String url = getIntent().getStringExtra(CommonWeb.WEB_URL);
        url = CommonUtils.getWebUrl(url);
        LogUtil.d("加载的url链接:" + url);
        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        // The hardware back key behaves like the top bar button, except that closing goes through
        // the superclass's back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Only status 1 reloads. Earlier history is dropped so that back navigation starts from the
     * reloaded page.
     */
    private void reloadAfterPurchase(int status) {
        if (status != 1 || webView == null) {
            return;
        }
        LogUtil.d("购买成功后刷新页面数据---22");
        webView.clearHistory();
        // The reload uses the raw intent extra, without passing it through CommonUtils.getWebUrl.
        webView.loadUrl(getIntent().getStringExtra(CommonWeb.WEB_URL));
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown, and PayHelper is notified
        // afterward.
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

}
