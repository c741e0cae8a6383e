/*
 * Shows the story-submission home page in a WebView whose two toolbars cross-fade as the page
 * scrolls, and shows an overlay that tracks a background upload. onCreate creates
 * LoveStoryUploadPageManager first, then registers the overlay callback with it, loads the cached
 * home URL and exposes a JsFace bridge as "android". Through that bridge the page opens the list,
 * detail, verification and customer-service screens. Upload and draft state lives in
 * LoveStoryUploadPageData through static calls shared with the upload and share pages.
 * LoveStoryEnterData's back-from-share flag makes onResume rerun the page's loadingList() script.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.LoveStoryNotPassInfo;
import com.callenia.baselibrary.bean.MyJsFaceBase;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.manager.UploadState;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.ProgressCustomView;
import com.callenia.baselibrary.view.ScrollHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;

/**
 * 投稿主页
 */
public class LoveStoryHomeWeb extends BasePage {

    private WebView webView;
    private LoveStoryUploadPageManager pageManager;
    /**
     * Last clamped scroll offset (0 to 255), reapplied in onResume so the toolbar fade matches the
     * scroll position when the user returns to this page.
     */
    private int currentAlpha;
    /**
     * First toolbar set: shown near the top of the page with a white title, and fades out as the
     * page scrolls.
     */
    private TextView title1;
    private View topViewTop1;
    private ImageView backIcon1;

    /**
     * Second toolbar set: takes over past a small scroll offset, with a dark title that fades in.
     */
    private TextView title2;
    private View topViewTop2;
    private ImageView backIcon2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_love_web);
        // Must be created before initProgress, which hands its callback to this manager; if it
        // were still null, the callback would not be registered and no later progress updates
        // would arrive.
        pageManager = new LoveStoryUploadPageManager();
        initProgress();
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);
        View topViewBack = findViewById(R.id.topViewBack);
        View topViewBack2 = findViewById(R.id.topViewBack2);
        topViewBack.setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        topViewBack2.setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        refresh();
        title1 = findViewById(R.id.topViewTitle);
        topViewTop1 = findViewById(R.id.loveStoryTopView);
        backIcon1 = findViewById(R.id.topViewBackImg);
        // Starts fully transparent; the first updateTopViewAlpha call, from onResume with
        // currentAlpha 0, sets it to 255 - 0 = 255.
        topViewTop1.getBackground().setAlpha(0);

        title2 = findViewById(R.id.topViewTitle2);
        topViewTop2 = findViewById(R.id.loveStoryTopView2);
        backIcon2 = findViewById(R.id.topViewBackImg2);

        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY是垂直方向的滚动距离，限制在0-255作为透明度
                if (scrollY > 255) {
                    scrollY = 255;
                }
                // Negative offsets, for example from overscroll, are ignored, so the previous
                // alpha stays. Example: scrollY 400 is clamped to 255, which hides toolbar one and
                // makes toolbar two fully opaque.
                if (scrollY >= 0) {
                    currentAlpha = scrollY;
                    updateTopViewAlpha(scrollY);
                }
            }
        });

    }

    /**
     * Maps the offset to two complementary alphas. Example: at 100, toolbar one is hidden with
     * alpha 155 and toolbar two is shown with alpha 100. At 6 or below, toolbar one stays visible
     * and toolbar two stays hidden.
     */
    private void updateTopViewAlpha(int currentAlpha) {
        if (currentAlpha > 6) {
            topViewTop1.setVisibility(View.GONE);
            topViewTop2.setVisibility(View.VISIBLE);
        } else {
            topViewTop1.setVisibility(View.VISIBLE);
            topViewTop2.setVisibility(View.GONE);
        }
        LogUtil.logLogic("h5滑动 透明度：" + currentAlpha);
        int alpha = 255 - currentAlpha;
        backIcon1.setImageAlpha(alpha);
        topViewTop1.getBackground().setAlpha(alpha);
        title1.setTextColor(Color.argb(alpha, 255, 255, 255));

        backIcon2.setImageAlpha(currentAlpha);
        topViewTop2.getBackground().setAlpha(currentAlpha);
        title2.setTextColor(Color.argb(currentAlpha, 33, 33, 33));
    }

    /**
     * Pull-to-refresh with a ScrollHeaderView header of height 150. The refresh animation ends
     * after 1000 ms whatever the page does, while refreshData asks the page to reload its list.
     */
    private void refresh() {
        SmartRefreshLayout refresh = findViewById(R.id.loveStoryHomeRefresh);
        refresh.setRefreshHeader(new ScrollHeaderView(this), ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refresh.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(1000);
            refreshData();
        });
        refresh.setOnLoadMoreListener(null);
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Shared by the back icons and the system back key: walks the WebView history first and closes
     * the activity only when there is nothing to go back to.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds a callback that redraws the upload overlay from LoveStoryUploadPageData's state. The
     * progress argument is used only in the PUBLISH and SUCCESS branches; FAIL reads the stored
     * percent instead.
     */
    private void initProgress() {
        LinearLayout progressArea = findViewById(R.id.LoveStoryProgressView);
        ProgressCustomView progressCircle = findViewById(R.id.shareLoveUploadProgress);

        ImageView progressSuccessIcon = progressArea.findViewById(R.id.shareLoveUploadSuccess);
        TextView progressPush = progressArea.findViewById(R.id.shareLoveUploadPush);
        TextView progressPercent = progressArea.findViewById(R.id.shareLoveUploadProgressPercent);
        TextView repush = progressArea.findViewById(R.id.shareLoveRePush);

        CallbackInt callbackInt = progress -> {
            LogUtil.logLogic("上传进度：刷新回调:" + progress);
            progressSuccessIcon.setVisibility(View.GONE);
            repush.setVisibility(View.GONE);

            UploadState uploadState = LoveStoryUploadPageData.getUploadState();
            // A null state is treated as NONE, because switching on a null enum would throw a
            // NullPointerException.
            uploadState = uploadState == null ? UploadState.NONE : uploadState;
            switch (uploadState) {
                case FAIL:
                    progressArea.setVisibility(View.VISIBLE);
                    progressPercent.setText("失败");
                    progressPercent.setVisibility(View.VISIBLE);
                    repush.setVisibility(View.VISIBLE);
                    progressPush.setVisibility(View.GONE);
                    progressSuccessIcon.setVisibility(View.GONE);
                    progressCircle.setCurrent(LoveStoryUploadPageData.getUploadPercent());
                    // In the failure state a tap on the overlay retries the publish; the other
                    // states clear this listener.
                    rePublic(progressArea);
                    LogUtil.logLogic("上传进度：刷新回调:失败");
                    break;
                case PUBLISH:
                    progressArea.setOnClickListener(null);
                    progressArea.setVisibility(View.VISIBLE);
                    progressPush.setText("发布中");
                    progressPush.setVisibility(View.VISIBLE);

                    progressCircle.setCurrent(progress);
                    progressPercent.setText(progress + "%");
                    progressPercent.setVisibility(View.VISIBLE);
                    progressSuccessIcon.setVisibility(View.GONE);
                    LogUtil.logLogic("上传进度：刷新回调:发布中");
                    break;
                case SUCCESS:
                    progressArea.setOnClickListener(null);
                    progressArea.setVisibility(View.VISIBLE);
                    progressPush.setText("发布成功");
                    progressPush.setVisibility(View.VISIBLE);

                    progressCircle.setCurrent(progress);
                    progressPercent.setVisibility(View.GONE);

                    progressCircle.setCurrent(progress);
                    progressSuccessIcon.setVisibility(View.VISIBLE);
                    LogUtil.logLogic("上传进度：刷新回调:成功");
                    // The state is reset to NONE straight away, so a later invocation hides the
                    // overlay instead of showing success again. After 2000 ms the overlay is
                    // hidden and the shared data recycled, unless the activity is already
                    // finishing.
                    LoveStoryUploadPageData.setUploadState(UploadState.NONE);
                    ZyBaseAgent.HANDLER.postDelayed(() -> {
                                if (!isFinishing()) {
                                    progressArea.setVisibility(View.GONE);
                                    LoveStoryUploadPageData.recycle();
                                }
                            }
                            , 2000);
                    break;
                case NONE:
                    LogUtil.logLogic("上传进度：刷新回调:没有任务");
                    progressArea.setOnClickListener(null);
                    progressArea.setVisibility(View.GONE);
                    break;
            }
        };
        // Runs once immediately so the overlay reflects an upload that was already running or
        // finished before this page opened.
        callbackInt.onBack(LoveStoryUploadPageData.getUploadPercent());
        if (pageManager != null) {
            pageManager.setProgressCallback(callbackInt);
        }
    }

    /**
     * Makes the overlay clickable so that a tap calls publishLoveStory again with this activity.
     */
    private void rePublic(LinearLayout progressArea) {
        progressArea.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (pageManager != null) {
                    pageManager.publishLoveStory(LoveStoryHomeWeb.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The bridge and both clients are set before the URL loads, so the first page can already call
     * the "android" interface. JSHookAop.loadUrl is called ahead of the real load.
     */
    public void initLoveStory(WebView webView) {
        CommonWeb.initSetting(webView);
        webView.addJavascriptInterface(new JsFace(), "android");
        setWebChromeClient(webView);
        setWebViewClient(webView);
        String url = CacheData3.INSTANCE.getShareLoveHomeUrl();
        LogUtil.logLogic("爱情故事信息：" + url);
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Hosts are compared without regard to case, so a link whose host differs only in
                // letter case stays in the WebView. If the cached home URL is empty, homeHost is
                // null and every navigation goes to the browser.
                String homeUrl = CacheData3.INSTANCE.getShareLoveHomeUrl();
                String homeHost = TextUtils.isEmpty(homeUrl) ? null : Uri.parse(homeUrl).getHost();
                String targetHost = request.getUrl() == null ? null : request.getUrl().getHost();
                if (homeHost == null || !homeHost.equalsIgnoreCase(targetHost)) {
                    // Pages outside the home site open in the browser, so they never reach the bridge.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    return true;
                }
                // Same-host navigation keeps the default WebView handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading overlay on each page start. onPageFinished, the error
                // callbacks and 100% progress all close it, so it does not stay stuck after a
                // failure.
                MyLoadViewManager.show(LoveStoryHomeWeb.this);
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
                // Closes the loading overlay after a network error, so the spinner does not stay
                // up when the network is lost.
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时不继续加载
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String toString = error.toString();
                }
                // The loading overlay is closed here too, because the cancelled load may never
                // reach onPageFinished.
                MyLoadViewManager.close();
            }
        });
    }

    /**
     * Only onProgressChanged adds behaviour: it logs progress and closes the loading overlay at
     * 100.
     */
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

    /**
     * Fetches the details of a story that did not pass review, fills LoveStoryUploadPageData with
     * them and opens LoveStoryUploadPage, so the story can be edited and published again.
     */
    private void loadNotPassInfo(long userId, final long storyId) {
        RequestManager.getLoveStoryNoPassInfo(storyId, new RequestBack() {
            @Override
            public void onFail(String errorMsg, int code, int method) {
                super.onFail(errorMsg, code, method);

                // A failed request only shows the server's message; no shared data is changed.
                ToastUtil.showToast(errorMsg);
            }

            @Override
            public void onSuccess(Object response, String msg, int code, int method) {
                super.onSuccess(response, msg, code, method);

                if (response == null) {
                    return;
                }
                if (response instanceof LoveStoryNotPassInfo) {
                    // Recycled before the setters below, so the upload page reads only this
                    // story's values.
                    LoveStoryUploadPageData.recycle();
                    LoveStoryNotPassInfo info = (LoveStoryNotPassInfo) response;
                    //1-恋爱 2-约会 3-订婚 4-结婚
                    String title = "我们恋爱了";
                    // The value of getJ chooses the title: 2, 3 and 4 map to their own titles, and
                    // any other value keeps the default set above.
                    int t = info.getJ();
                    switch (t) {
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

                    LoveStoryUploadPageData.setStoryId(storyId);
                    LoveStoryUploadPageData.setNotPassInfo(info);

                    // A non-empty getF value marks the draft as a video upload; otherwise it is
                    // marked as not a video.
                    if (!TextUtils.isEmpty(info.getF())) {
                        LoveStoryUploadPageData.setUploadVideo(true);
                    } else {
                        LoveStoryUploadPageData.setUploadVideo(false);
                    }
                    LoveStoryUploadPageData.setType(info.getJ());
                    LoveStoryUploadPageData.setTitle(title);
                    LoveStoryUploadPageData.setUserId(info.getA());
                    LoveStoryUploadPageData.setFriendId(info.getB());

                    AppUtils.startActivity(LoveStoryHomeWeb.this, LoveStoryUploadPage.class, false);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved fade, because the toolbar views can be shown again after another
        // page was on top.
        updateTopViewAlpha(currentAlpha);
        // The share page sets this flag when it closes, so the list reloads only after returning
        // from there.
        if (LoveStoryEnterData.getInstance().isBackFromShareWeb()) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is detached so the manager no longer updates this activity's views. The
        // interface is removed before the WebView is destroyed.
        super.onDestroy();
        if (pageManager != null) {
            pageManager.setProgressCallback(null);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
    }

    /**
     * The flag is cleared first, so the next onResume does not reload again. The reload itself is
     * done by the page's own loadingList() script.
     */
    public void refreshData() {
        LoveStoryEnterData.getInstance().setBackFromShareWeb(false);
        if (webView != null) {
            JSHookAop.loadUrl(webView, "javascript:loadingList()");
            webView.loadUrl("javascript:loadingList()");
        }
    }

    /**
     * Methods that the page calls through window.android. Those that open the share page or a
     * review-failed story refuse while an upload is in the PUBLISH state.
     */
    public class JsFace extends MyJsFaceBase {
        @JavascriptInterface
        public void toStoryList(String url, String title) {
            if (LoveStoryUploadPageData.getUploadState() == UploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            LogUtil.logLogic("链接地址 投稿页面：" + url);
            Intent intent = new Intent(LoveStoryHomeWeb.this, LoveStoryShareWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
            // The click event is tracked only after the share page has been launched; the early
            // return above skips it.
            AppUtils.trackEvent(ZyBaseAgent.getApplication(),"click_UploadBT_InContributePage");
        }

        @JavascriptInterface
        public void loveStoryDetail(String url, String title) {
            LogUtil.logLogic("链接地址 投稿页面：" + url);
            Intent intent = new Intent(LoveStoryHomeWeb.this, LoveStoryDetailWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toStoryAdd(String userId, String friendId, int type) {
            LogUtil.logLogic("链接地址：" + userId + "_" + friendId + "_" + type);
        }

        @JavascriptInterface
        public void certerVideo() {
            LogUtil.d("certerVideo");
            AppUtils.startActivity(LoveStoryHomeWeb.this, VerifyCentrePage.class, false);
        }

        @JavascriptInterface
        public void notPassLoveStory(long userId, long storyId) {
            if (LoveStoryUploadPageData.getUploadState() == UploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            LogUtil.logLogic("未通过审核：" + userId + "_" + storyId);
            loadNotPassInfo(userId, storyId);
        }

        @JavascriptInterface
        public void jumpCustomerPage() {
            LogUtil.d("H5跳转星河客服--");
            AppUtil.startCustomerWeb();
        }

    }


}
