/*
 * Activity that shows a URL from its intent in a WebView it builds at runtime, lets the page's
 * file input pick one image or video through PictureSelector, and refreshes a customer unread
 * count after it closes. onCreate runs initView, which creates the WebView and adds it to the
 * container, sets up the title bar, applies the settings, installs both clients, and loads the
 * URL. When the page asks for a file, onShowFileChooser stores the page's callback and openAlbum
 * opens the gallery under request code 188. onActivityResult turns the chosen item into a Uri and
 * returns it through that stored callback. onDestroy tears down the WebView and, 1.5 seconds
 * later, fetches online service info and posts two EventBus events.
 */
package zyxd.fish.live.web;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.event.UpdateCustomerUnReadMineEvent;
import com.callenia.baselibrary.event.UpdateCustomerUnReadNumEvent;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.GlideCacheEngine;
import com.callenia.baselibrary.utils.GlideEngine;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionHelper;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.mvp.presenter.OnlineServiceInfoPre;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SettingUtil;

public class CustomerWeb extends MyBaseActivity {
    private WebView webView;
    private TextView titleTv;
    /**
     * Holds the page's pending file-chooser callback: set in onShowFileChooser, then answered and
     * cleared in onActivityResult.
     */
    private ValueCallback mFilePathCallback;
    /**
     * Created up front but only used in onDestroy to fetch the unread count.
     */
    private OnlineServiceInfoPre mOnlineServiceInfoPre = new OnlineServiceInfoPre();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nothing_layout2);
        ZyBaseAgent.cacheActivity(this);
        initView();
        // This screen hides the layout's status bar spacer view.
        findViewById(R.id.statusBarEmpty).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
    }

    public void initView() {
        // initWebView has to run first, because the settings and clients below use the webView
        // field it assigns.
        initWebView();
        initBaseView();
        WebSettings webSettings = webView.getSettings();
        //设置是否在webview运行JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        //开启支持缩放
        webSettings.setSupportZoom(true);
        //开启支持内置缩放模式
        webSettings.setBuiltInZoomControls(true);
        //开启支持宽视口
        webSettings.setUseWideViewPort(true);
        //开启支持概览模式加载
        webSettings.setLoadWithOverviewMode(true);
        //设置使用 缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启支持使用 DOMStorage缓存
        webSettings.setDomStorageEnabled(true);

        //设置加载图片（true 支持，false 不支持）
        webSettings.setLoadsImagesAutomatically(true);
        //开启支持插件的运行
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //可以决定用户是否需要手动允许webview媒体播放
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // 开启支持访问文件
        webSettings.setAllowFileAccess(true);
        // 设置混合模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(webView);
        setWebChromeClient(webView);
        // The URL comes from the CommonWeb.WEB_URL extra and passes through AppUtil.getWebUrl
        // before it is loaded.
        String url = getIntent().getStringExtra(CommonWeb.WEB_URL);
        url = AppUtil.getWebUrl(url);
        LogUtil.d("加载的url链接:" + url);
        // The JS hook helper receives the WebView and URL before the WebView's own loadUrl call.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    private void initWebView() {
        try {
            // If creating the WebView with the activity context throws
            // Resources.NotFoundException, it is created again with a context built from an empty
            // Configuration.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d("myIncome WB 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        LinearLayout container = findViewById(R.id.containerNothing);
        // Both -1 values mean MATCH_PARENT, so the WebView fills the container.
        container.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
    }

    private void initBaseView() {
        View topView = findViewById(R.id.topTitleView);
        // If the layout has no top bar, nothing here runs and titleTv stays null, which is why
        // onReceivedTitle checks it.
        if (topView == null) {
            return;
        }
        topView.setVisibility(View.VISIBLE);
        titleTv = topView.findViewById(R.id.topViewTitle);
        String title = getIntent().getStringExtra(CommonWeb.WEB_TITLE);
        titleTv.setText(title);
        RelativeLayout backLay = topView.findViewById(R.id.topViewBack);
        backLay.setOnClickListener(v -> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void back() {
        // Back first steps through the WebView's history and only closes the activity when there
        // is no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.logLogic("onShowFileChooser:" + request.getUrl());
                // Each navigation is logged, then loading falls back to the default behavior.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay is shown at each page start and closed in onPageFinished.
                MyLoadViewManager.show(CustomerWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        String errorMessage = error.getDescription().toString();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
                if (error != null) {
                    int primaryError = error.getPrimaryError();
                    String errorMessage = error.toString();
                }
            }
        });
    }

    private void openAlbum() {
        // Asks for WRITE_EXTERNAL_STORAGE with an explanatory message, and the callback opens the
        // picker.
        new PermissionHelper().request(this, "为了获取您的照片、视频，需要获取您的存储权限",
                is -> {
                    try {
                        boolean huaweiQ = SettingUtil.INSTANCE.isHuaweiQ();
                        // The picker is single-select over all media types, has no camera entry,
                        // and turns compression off when isHuaweiQ() is true; the result comes
                        // back to onActivityResult under request code 188.
                        PictureSelector.create(CustomerWeb.this)
                                .openGallery(PictureMimeType.ofAll())
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(!huaweiQ)
                                .loadImageEngine(new GlideEngine())
                                .loadCacheResourcesCallback(new GlideCacheEngine())
                                .isCamera(false)
                                .forResult(188);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the picker cannot open, the user sees a toast and the chooser
                        // callback stays pending.
                        AppUtil.showToast(CustomerWeb.this, "打开相册异常");
                    }
                },
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 来自WebChromeClient和Android UI的对话框。
             * @param webView          该WebChromeClient所表示的WebView。
             * @param url            该操作的原始顶级框架的URL。
             * @param message         显示在对话框中的消息。
             * @param defaultValue    提示用户选择值时建议的值。
             * @param jsPromptResult 用于通知的结果提示对话框的消息。
             * @return 如果JavaScript应用程序特定的方法被重写，则为true，结果将由WebChromeClient处理。
             */
            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                                      JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }

            //设置应用程序的标题
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Only short page titles replace the intent title: non-empty, without "http", and
                // under 15 characters. For example "Help Center" (11 characters) is shown, while a
                // URL-like title is ignored.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    if (titleTv != null) {
                        titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil.logLogic("onShowFileChooser:");
                // Returning true tells the WebView the app will answer filePathCallback, so it is
                // kept until onActivityResult.
                mFilePathCallback = filePathCallback;
                openAlbum();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logLogic("onShowFileChooser onActivityResult");
        // Every activity result comes through here without a check on requestCode or resultCode;
        // the selection is read from data.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String path = "";
        if (selectList != null && selectList.size() > 0) {
            // The loop stops at the first path containing "content"; otherwise path ends as the
            // last item's path, which may be empty.
            for (LocalMedia localMedia : selectList) {
                path = localMedia.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.contains("content")) {
                        break;
                    }
                }
            }
        }
        LogUtil.logLogic("onShowFileChooser onActivityResult:" + path);
        Uri[] results = null;
        if (!TextUtils.isEmpty(path)) {
            // Paths containing "content" are parsed straight into a Uri; other paths are resolved
            // through AppUtil.getMediaUriFromPath, and results stays null if that returns null.
            if (path.contains("content")) {
                results = new Uri[]{Uri.parse(path)};
            } else {
                Uri uri = AppUtil.getMediaUriFromPath(this, path);
                if (uri != null) {
                    results = new Uri[]{uri};
                }
            }
        }
        if (mFilePathCallback != null) {
            // A null array tells the WebView the pick was cancelled; clearing the field lets the
            // next chooser request start fresh.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its container before destroy() and the field is nulled,
            // so back() does nothing after teardown.
            LinearLayout container = findViewById(R.id.containerNothing);
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (mOnlineServiceInfoPre != null) {
            // The fetch runs 1500 ms later on the shared handler, after this activity is gone; the
            // presenter is destroyed inside its own response callback.
            ZyBaseAgent.HANDLER.postDelayed(() -> {
                        mOnlineServiceInfoPre.getOnlineServiceInfo((code, msg, obj) -> {
                            mOnlineServiceInfoPre.onDestroy();
                            // On code 0 the cached count is posted once as the raw string, then
                            // again as an int where an empty value becomes 0, so "3" is posted as
                            // 3.
                            if (code == 0) {
                                CacheData3 cacheData3 = CacheData3.INSTANCE;
                                EventBus.getDefault().post(new UpdateCustomerUnReadNumEvent(cacheData3.getOnlineCustomNum()));
                                int userUNum;
                                if (TextUtils.isEmpty(cacheData3.getOnlineCustomNum())) {
                                    userUNum = 0;
                                } else {
                                    userUNum = Integer.parseInt(cacheData3.getOnlineCustomNum());
                                }
                                EventBus.getDefault().post(new UpdateCustomerUnReadMineEvent(userUNum));
                            }
                        });
                    },
                    1500L);
        }
    }
}
