/*
 * Hosts the love-story home page in a WebView and connects it to native screens and to the shared
 * upload state. The page calls into JsFace under the name "android". Those calls check
 * LoveStoryUploadPageData, then either open another page or fetch a rejected story through
 * AccostApi. A rejected story is copied into that store before LoveStoryUploadPage opens. Upload
 * progress reaches this screen through a callback registered with LoveStoryUploadPageManager in
 * onCreate and cleared in onDestroy, while scrolling the WebView fades between two title bars and
 * the page's list is reloaded through its JavaScript function loadingList after a pull or a return
 * from LoveStoryShareWeb.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.f.b_2;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.bean.LoveStoryNotPassInfo;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.manager.UploadState;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.view.ProgressCustomView;
import com.garvirio.baselibrary.view.ScrollHeaderView;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.web.WebViewManager;

/*
 * 恋爱故事主页 Web
 * */

public class LoveStoryHomeWeb extends BasePage {
    /**
     * The page that JsFace serves; backOut and refreshData also act on it.
     */
    private WebView webView;
    /**
     * There are two stacked title bars. Bar 1 has a white title and shows while the page is near
     * the top. Bar 2 has a dark grey title and takes over once the scroll passes 6 pixels.
     */
    private View topViewTop1;
    private View topViewTop2;
    private ImageView backIcon1;
    private ImageView backIcon2;

    private TextView title1;
    private TextView title2;

    /**
     * Holds the last alpha from the scroll listener, always in 0..255 (0 before any scroll).
     * onResume re-applies it so the bars match the scroll position after returning to this screen.
     */
    private int currentAlpha;

    public class JsFace {
        @JavascriptInterface
        public void toStoryAdd(String userId, String friendId, int type) {
            LogUtil.logLogic("链接地址：" + userId + "_" + friendId + "_" + type);
        }

        /**
         * Opens the contribution page in LoveStoryShareWeb. The page's URL and title go in as the
         * webUrl and title extras, which that activity reads. The call is refused with a toast
         * while the shared upload state is PUBLISH.
         */
        @JavascriptInterface
        public void toStoryList(String webUrl, String title) {
            UploadState uploadState = LoveStoryUploadPageData.getInstance().getUploadState();
            if (uploadState == UploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            LogUtil.logLogic("链接地址 投稿页面：" + webUrl);
            Intent intent = new Intent(LoveStoryHomeWeb.this, LoveStoryShareWeb.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", title);
            startActivity(intent);
            // This runs only after the page was actually opened, because the PUBLISH early return
            // skips it.
            AppUtils.trackEvent(ZyBaseAgent.getApplication(),"click_UploadBT_InContributePage");
        }

        /**
         * Opens a story detail in LoveStoryDetailWeb with the same webUrl and title extras. Unlike
         * toStoryList, it is not gated on the upload state.
         */
        @JavascriptInterface
        public void loveStoryDetail(String webUrl, String title) {
            LogUtil.logLogic("链接地址 投稿页面：" + webUrl);
            Intent intent = new Intent(LoveStoryHomeWeb.this, LoveStoryDetailWeb.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        /**
         * Opens VerifyCentrePage through AppUtils with this activity as the context.
         */
        @JavascriptInterface
        public void certerVideo() {
            LogUtil.d("certerVideo");
            AppUtils.startActivity(LoveStoryHomeWeb.this, VerifyCentrePage.class, false);
        }

        /**
         * Handles a story that failed review. With no publish in flight, it fetches the story's
         * details so the upload page can be refilled from them.
         */
        @JavascriptInterface
        public void notPassLoveStory(long userId, long id) {
            UploadState uploadState = LoveStoryUploadPageData.getInstance().getUploadState();
            if (uploadState == UploadState.PUBLISH) {
                ToastUtil.showToast("当前有投稿正在发布，请稍后再试");
                return;
            }
            LogUtil.logLogic("未通过审核：" + userId + "_" + id);
            loadNotPassInfo(userId, id);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_love_web);

        // The progress banner is bound before the WebView loads, so it reflects the current upload
        // state as soon as the layout appears.
        initProgress();

        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);
        // Each title bar has its own back area, and both go through backOut, so web history is
        // popped before the activity closes.
        View backViewTop1 = findViewById(com.bbk.garvirio.R.id.topViewBack);
        View backViewTop2 = findViewById(R.id.topViewBack2);

        backViewTop1.setOnClickListener(v -> {
            backOut();
        });

        backViewTop2.setOnClickListener(v -> {
            backOut();
        });
        refresh();

        title1 = findViewById(com.bbk.garvirio.R.id.topViewTitle);
        topViewTop1 = findViewById(R.id.loveStoryTopView);
        backIcon1 = findViewById(R.id.topViewBackImg);
        // Bar 1's background starts fully transparent. onResume then calls updateTopViewAlpha with
        // currentAlpha, which sets it from the scroll position.
        topViewTop1.getBackground().setAlpha(0);

        title2 = findViewById(R.id.topViewTitle2);
        topViewTop2 = findViewById(R.id.loveStoryTopView2);
        backIcon2 = findViewById(R.id.topViewBackImg2);

        // The scroll offset is used directly as alpha. For example, scrollY 100 gives alpha 100,
        // and scrollY 400 is capped at 255. A negative offset is ignored, so the previous alpha
        // stays.
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int alpha = scrollY;
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha >= 0) {
                    currentAlpha = alpha;
                    updateTopViewAlpha(alpha);
                }
            }
        });
    }

    /**
     * Cross-fades the bars: bar 1's icon, background and title get 255 - alpha, while bar 2's get
     * alpha. At alpha 100, bar 2 is shown with background and title at 100, and bar 1 (now gone)
     * would be at 155. At alpha 6 or less, bar 1 is shown instead.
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
        int inverseAlpha = 255 - alpha;
        backIcon1.setImageAlpha(inverseAlpha);
        topViewTop1.getBackground().setAlpha(inverseAlpha);
        title1.setTextColor(Color.argb(inverseAlpha, 255, 255, 255));

        backIcon2.setImageAlpha(alpha);
        topViewTop2.getBackground().setAlpha(alpha);
        title2.setTextColor(Color.argb(alpha, 33, 33, 33));
    }

    /**
     * Installs a ScrollHeaderView as the pull header on the SmartRefreshLayout. A pull runs the
     * d_2 listener, which calls b(1000) on the layout and then reloads the page list through
     * refreshData.
     */
    private void refresh() {
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.loveStoryHomeRefresh);
        ScrollHeaderView scrollHeaderView = new ScrollHeaderView(this);
        smartRefreshLayout.a(scrollHeaderView, -1, 150);
        smartRefreshLayout.a((e_2) null, 0, 0);
        smartRefreshLayout.a((d_2) refreshLayout -> {
            refreshLayout.b(1000);
            refreshData();
        });
        smartRefreshLayout.a((b_2) null);
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Walks the WebView's history first and finishes only when there is nothing to go back to.
     * System back and both back areas use it.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds the callback that drives the upload banner from the shared upload state. The percent
     * argument is shown only for PUBLISH and SUCCESS; FAIL reads the stored percent from
     * LoveStoryUploadPageData instead.
     */
    private void initProgress() {
        LinearLayout progressView = findViewById(R.id.LoveStoryProgressView);
        ProgressCustomView progress = findViewById(R.id.shareLoveUploadProgress);
        TextView stateTxt = progressView.findViewById(R.id.shareLoveUploadPush);
        TextView pushProgressText = progressView.findViewById(R.id.shareLoveUploadProgressPercent);
        ImageView uploadSuccess = progressView.findViewById(R.id.shareLoveUploadSuccess);
        TextView rePush = progressView.findViewById(R.id.shareLoveRePush);
        CallbackInt callback = (percent) -> {
            LogUtil.logLogic("上传进度：刷新回调:" + percent);
            uploadSuccess.setVisibility(View.GONE);
            rePush.setVisibility(View.GONE);
            UploadState uploadState = LoveStoryUploadPageData.getInstance().getUploadState();
            // A null state is treated as NONE, because switching on a null enum would throw a
            // NullPointerException.
            if (uploadState == null) {
                uploadState = UploadState.NONE;
            }
            switch (uploadState) {
                // On failure the banner stays visible with the failure text and the retry view.
                // rePublic turns the whole banner into a retry button.
                case FAIL:
                    progressView.setVisibility(View.VISIBLE);
                    pushProgressText.setText("失败");
                    pushProgressText.setVisibility(View.VISIBLE);
                    rePush.setVisibility(View.VISIBLE);
                    stateTxt.setVisibility(View.GONE);
                    uploadSuccess.setVisibility(View.GONE);
                    progress.setCurrent(LoveStoryUploadPageData.getInstance().getUploadPercent());
                    rePublic(progressView);
                    LogUtil.logLogic("上传进度：刷新回调:失败");
                    break;
                // The state is reset to NONE right away, so toStoryList and notPassLoveStory stop
                // blocking. The banner stays for 2000 ms, then is hidden and the shared store
                // recycled, unless the activity is finishing by then.
                case SUCCESS:
                    progressView.setOnClickListener(null);
                    progressView.setVisibility(View.VISIBLE);
                    stateTxt.setText("发布成功");
                    stateTxt.setVisibility(View.VISIBLE);
                    progress.setCurrent(percent);
                    pushProgressText.setVisibility(View.GONE);
                    progress.setCurrent(percent);
                    uploadSuccess.setVisibility(View.VISIBLE);
                    LogUtil.logLogic("上传进度：刷新回调:成功");
                    LoveStoryUploadPageData.getInstance().setUploadState(UploadState.NONE);
                    ZyBaseAgent.HANDLER.postDelayed(() -> {
                        if (!isFinishing()) {
                            progressView.setVisibility(View.GONE);
                            LoveStoryUploadPageData.getInstance().recycle();
                        }
                    }, 2000);
                    break;
                // The click listener is cleared, so a retry listener left from FAIL cannot fire
                // during an upload. The text shows the percent, e.g. 42 becomes "42%".
                case PUBLISH:
                    progressView.setOnClickListener(null);
                    progressView.setVisibility(View.VISIBLE);
                    stateTxt.setText("发布中");
                    stateTxt.setVisibility(View.VISIBLE);
                    progress.setCurrent(percent);
                    pushProgressText.setText(percent + "%");
                    pushProgressText.setVisibility(View.VISIBLE);
                    uploadSuccess.setVisibility(View.GONE);
                    LogUtil.logLogic("上传进度：刷新回调:发布中");
                    break;
                // With no upload task the banner is hidden and not clickable.
                case NONE:
                    LogUtil.logLogic("上传进度：刷新回调:没有任务");
                    progressView.setOnClickListener(null);
                    progressView.setVisibility(View.GONE);
                    break;
            }
        };
        // 绑定初始状态
        callback.onBack(LoveStoryUploadPageData.getInstance().getUploadPercent());
        // The callback is handed to LoveStoryUploadPageManager after the initial call above.
        // onDestroy hands over null in its place.
        LoveStoryUploadPageManager.getInstance().setProgressCallback(callback);
    }

    /**
     * Makes the whole banner republish the stored story through LoveStoryUploadPageManager with
     * this activity. The PUBLISH, SUCCESS and NONE cases remove this listener again.
     */
    private void rePublic(LinearLayout progressView) {
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoveStoryUploadPageManager.getInstance().publishLoveStory(LoveStoryHomeWeb.this);
            }
        });
    }

    /**
     * Applies the shared WebView setup and installs the bridge and both clients before the first
     * load, so the first page already has them. It then loads the home URL cached in CacheData3.
     */
    public void initLoveStory(WebView webView) {
        WebViewManager.getInstance().init(webView);
        webView.addJavascriptInterface(new JsFace(), "android");

        setWebChromeClient(webView);
        setWebViewClient(webView);

        String loveStoryUrl = CacheData3.INSTANCE.getShareLoveHomeUrl();
        LogUtil.logLogic("爱情故事信息：" + loveStoryUrl);
        webView.loadUrl(loveStoryUrl);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The home host is re-read from CacheData3 on each navigation. An empty home URL
                // yields no host, so every link is sent out. The host comparison ignores case, so
                // hosts differing only in letter case count as the same site.
                String homeUrl = CacheData3.INSTANCE.getShareLoveHomeUrl();
                String homeHost = TextUtils.isEmpty(homeUrl) ? null : Uri.parse(homeUrl).getHost();
                String targetHost = request.getUrl() == null ? null : request.getUrl().getHost();
                if (homeHost == null || !homeHost.equalsIgnoreCase(targetHost)) {
                    // Pages outside the home site open in the browser, so they never reach the bridge.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    return true;
                }
                // Same-host links keep the default handling and load inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading overlay at each page start. onPageFinished, onReceivedError,
                // onReceivedSslError and progress 100 each close it.
                MyLoadViewManager.getInstance().show(LoveStoryHomeWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (error != null) {
                        int errorCode = error.getErrorCode();
                        if (error.getDescription() != null) {
                            String description = error.getDescription().toString();
                        }
                    }
                }
                // Closes the overlay on a load error so it does not stay over a failed page.
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error instead of proceeding.
                handler.cancel();
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String errorStr = error.toString();
                }
                MyLoadViewManager.getInstance().close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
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
                // This is a second close path for the overlay, besides onPageFinished.
                if (newProgress == 100) {
                    MyLoadViewManager.getInstance().close();
                }
            }
        });
    }

    /**
     * Fetches a rejected story by storyId. On success it rebuilds the shared upload draft from it
     * and opens LoveStoryUploadPage. On failure it only shows the server's message as a toast.
     */
    private void loadNotPassInfo(long userId, long storyId) {
        AccostApi.getLoveStoryNotPassInfo(storyId, new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int qChatCode) {
                super.onFail(msg, code, qChatCode);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object response, String message, int code, int qChatCode) {
                super.onSuccess(response, message, code, qChatCode);
                // A null response or any type other than LoveStoryNotPassInfo is ignored, and
                // nothing opens.
                if (response == null) return;
                if (response instanceof LoveStoryNotPassInfo) {
                    // The store is recycled first so fields from an earlier draft do not mix with
                    // this one.
                    LoveStoryUploadPageData.getInstance().recycle();
                    LoveStoryNotPassInfo info = (LoveStoryNotPassInfo) response;
                    String title = "";
                    // The type picks the title: 2, 3 and 4 each have their own, and any other
                    // value (1 included) falls back to the default. LoveStoryShareWeb.toStoryAdd
                    // uses the same table.
                    switch (info.getType()) {
                        case 2:
                            title = "我们约会了";
                            break;
                        case 3:
                            title = "我们订婚了";
                            break;
                        case 4:
                            title = "我们结婚了";
                            break;
                        default:
                            title = "我们恋爱了";
                            break;
                    }

                    // Records storyId and the whole info object, alongside the fields the upload
                    // form shows.
                    LoveStoryUploadPageData.getInstance().setStoryId(storyId);
                    LoveStoryUploadPageData.getInstance().setNotPassInfo(info);

                    // Video mode is on only when the rejected story has a non-empty video; a null
                    // or empty value turns it off.
                    if (!TextUtils.isEmpty(info.getVideo())) {
                        LoveStoryUploadPageData.getInstance().setUploadVideo(true);
                    } else {
                        LoveStoryUploadPageData.getInstance().setUploadVideo(false);
                    }

                    LoveStoryUploadPageData.getInstance().setType(info.getType());
                    LoveStoryUploadPageData.getInstance().setTitle(title);
                    LoveStoryUploadPageData.getInstance().setUserId(info.getUserId());
                    LoveStoryUploadPageData.getInstance().setFriendId(info.getFriendId());

                    // The draft reaches LoveStoryUploadPage through the shared store filled above,
                    // not through extras set here.
                    AppUtils.startActivity(LoveStoryHomeWeb.this, LoveStoryUploadPage.class, false);
                }
            }
        });
    }

    /**
     * Re-applies the bar fade for the saved scroll position. It also reloads the list when
     * LoveStoryShareWeb set backFromShareWeb on its way out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int alpha = currentAlpha;
        updateTopViewAlpha(alpha);
        if (LoveStoryEnterData.getInstance().isBackFromShareWeb()) {
            refreshData();
        }
    }

    /**
     * Clears the manager's callback so later progress no longer drives this activity's views. It
     * then stops the WebView, removes the bridge and destroys the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoveStoryUploadPageManager.getInstance().setProgressCallback(null);
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
    }

    /**
     * Clears the return flag before calling the page's loadingList function, so one return from
     * LoveStoryShareWeb triggers one reload. Nothing runs on the page if the WebView is null.
     */
    public void refreshData() {
        LoveStoryEnterData.getInstance().setBackFromShareWeb(false);
        if (webView != null) {
            webView.loadUrl("javascript:loadingList()");
        }
    }
}
