/*
 * WebView subclass that sets up its own clients, download handling and settings when constructed,
 * with the constructors requiring a FragmentActivity context. Page events drive a shared loading
 * overlay: it is shown when a page starts and closed at progress 100, on error or on finish, each
 * time only when showDialog is set and the host activity is not finishing. File-chooser requests
 * are kept in the static filePathCallback while the album opens, and downloads are handed to
 * another app through a view intent. The back key walks the page history. Optional rounded corners
 * are drawn in onDraw from the size and radius captured in onSizeChanged.
 */
package zyxd.fish.live.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.utils.CommonUtils;

public class ComWebView extends WebView {

    /**
     * Host used for the overlay and the album; each constructor casts its context, so any other
     * context type throws ClassCastException.
     */
    private FragmentActivity activity;

    /**
     * Governs every show and close of the loading overlay in both clients.
     */
    private boolean showDialog = true;

    private ComWebView.WebCallBack callBack;

    private PageFinishListener pageFinishListener;

    private boolean roundCornerEnabled = false; // 是否启用圆角效果
    private int viewWidth;
    private int viewHeight;
    private float radius;
    /**
     * Pixel form of radius, recomputed only in onSizeChanged, so a radius set later is applied at
     * the next size change.
     */
    private float radiusPx;

    public static String KEY_WEB_URL = "myWebUrl";

    public static String KEY_WEB_TITLE = "myWebTitle";

    public ComWebView(Context context) {
        super(context);
        // Runs before activity is assigned; the clients read activity only when a page event
        // arrives.
        mComWebView();
        activity = (FragmentActivity) context;
    }

    public void setmContext(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void setPageFinishListener(PageFinishListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }

    public void setSetRadius(boolean setRadius) {
        this.roundCornerEnabled = setRadius;
    }

    /**
     * Value in dp; onSizeChanged converts it to radiusPx.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public interface PageFinishListener {

    }

    public interface WebCallBack {

     }

    public void setCallBack(ComWebView.WebCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Static so the activity handling the album result can answer the page; a newer request
     * replaces the stored callback.
     */
    public static ValueCallback<Uri[]> filePathCallback;


    public ComWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mComWebView();
        activity = (FragmentActivity) context;
    }

    private void mComWebView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        initWebViewSettings();
    }

    public ComWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mComWebView();
        activity = (FragmentActivity) context;
    }


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) { // 页面加载完成清除页面加载动画
                try {
                    // The isFinishing check skips the overlay for a closing activity, and any
                    // exception from the overlay is caught and printed.
                    if (showDialog && !activity.isFinishing()) {
                        MyLoadViewManager.getInstance().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d("-----title----" + title);

            if (callBack != null) {
                WebCallBack currentCallBack = callBack;
            }
        }

        // 上传图片
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the result will be delivered later through the
            // stored callback.
            ComWebView.filePathCallback = filePathCallback;
            CommonUtils.openAlbum(activity);
            return true;
        }
    };


    DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength);
    };

    /**
     * The download is not fetched here; the URL opens in whichever app handles it, and a missing
     * handler is caught and printed.
     */
    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void initWebViewSettings() {
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        setDownloadListener(this.downloadListener);
        setClickable(true);
        // The listener returns false, so every touch still reaches the WebView's own handling.
        setOnTouchListener((v, event) -> consumeTouch(v, event));

        WebSettings webSettings = getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setUseWideViewPort(true); //调整到适合webview大小
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);

        // 缓存相关
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Later calls override the earlier ones, so multiple windows end up disabled and the
        // layout ends as SINGLE_COLUMN.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The overlay appears for each page start, including redirects and history navigation.
            if (showDialog && !activity.isFinishing()) {
                MyLoadViewManager.getInstance().show(activity);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try {
                if (showDialog && !activity.isFinishing()) {
                    MyLoadViewManager.getInstance().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Enables cookies and then persists them, using CookieSyncManager below API 21 and
            // CookieManager.flush from API 21 on.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.getCookie(url);
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            super.onPageFinished(view, url);
            if (pageFinishListener != null) {
                PageFinishListener currentListener = pageFinishListener;
            }

            try {
                if (showDialog && !activity.isFinishing()) {
                    MyLoadViewManager.getInstance().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves one step through the history and consumes the key; with no history the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Size kept for onDraw, which has to cover the whole visible area.
        viewWidth = w;
        viewHeight = h;
        // The radius is taken as dp and its pixel value is stored here.
        radiusPx = AppUtils.dip2px(radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (roundCornerEnabled) {
            Path path = new Path();
            // Inverse winding fills everything outside the rounded rectangle, and CLEAR makes
            // those pixels transparent, so the paint colour has no effect.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            // Offsetting by scrollY keeps the shape on the visible area; for example, scrollY 500
            // and height 800 give a rectangle from 500 to 1300 in content coordinates.
            RectF rectF = new RectF(0, getScrollY(), viewWidth, getScrollY() + viewHeight);
            path.addRoundRect(rectF, radiusPx, radiusPx, Path.Direction.CW);

            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            canvas.drawPath(path, paint);
        }
    }

}
