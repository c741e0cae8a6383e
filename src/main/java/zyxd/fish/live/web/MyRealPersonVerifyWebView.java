/*
 * Hosts the real-name verification web page in a WebView built in code under a custom top bar, and
 * loads the URL passed in the launching intent. Script on the page calls back through the JsBridge
 * object, exposed as "android", to close the page, open customer service, pick an album photo,
 * show a QR save dialog or go home. A picked photo comes back in onActivityResult, is compressed
 * and uploaded on a new thread, and its final URL is handed to the page through a javascript: load
 * posted to the main handler. When a scheme intent carries action=userAuthReturn, the stored
 * verifyUrl is reloaded with status=1 appended. The chrome and view clients read and write
 * mFilePathCallback, lastAlipayUrl, canRetryLoad and titleView directly.
 */
package zyxd.fish.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.GlideCacheEngine;
import com.callenia.baselibrary.utils.GlideEngine;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.ui.view.VerifyDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.FileUploader;
import zyxd.fish.live.utils.HomeNavigator;
import zyxd.fish.live.utils.ImageUtils;
import zyxd.fish.live.utils.UploadCallback;

/**
 * 实名认证 WebView 页面
 */
public class MyRealPersonVerifyWebView extends MyBaseActivity {

    private final String TAG = "MyRealPersonVerifyWebView_";
    /**
     * Static, so the 50dp-to-pixel conversion runs once per process and later instances reuse the
     * stored value.
     */
    private static int topBarHeight = 0;
    private final String alipayCertifyUrl = "https://render.alipay.com/p/s/i/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D20000067%26url%3Dhttps%253A%252F%252Fcustweb.alipay.com%252Fcertify%252Fopen%252Fpersonal%252Fdispatch%252F%253Falipay_exterface_invoke_assign_target%253DINVOKE_TARGET_PLACEHOLDER%2526alipay_exterface_invoke_assign_sign%253DINVOKE_SIGN_PLACEHOLDER%26closeCurrentWindow%3DYES%26startMultApp%3DYES%26appClearTop%3Dfalse";
    /**
     * Filled from the CommonWeb.WEB_URL extra in onCreate; the scheme-return reload appends
     * "&status=1", so the URL is expected to carry a query string already.
     */
    private String verifyUrl = "";

    //相册请求码
    private int albumRequestCode = 10001;
    //记录上次使用的支付宝链接
    String lastAlipayUrl;
    //是否需要重新加载
    boolean canRetryLoad = true;


    /**
     * Created in onCreate, possibly on a fresh configuration context, and destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Set in onCreate to the top bar title; the chrome client overwrites it with short page
     * titles.
     */
    TextView titleView;

    /**
     * Set by the chrome client when the page opens a file chooser; onActivityResult answers it and
     * clears it, so each chooser request gets one answer.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    //处理回传的 scheme 数据
    private void handleSchemeIntent(Intent intent, String from) {
        // Called from both onCreate and onNewIntent; a null intent, a missing data URI or any
        // action other than userAuthReturn leaves the page as it is.
        LogUtil.d(from, TAG + "实名认证回传值");
        if (intent == null) {
            return;
        }
        LogUtil.d(TAG + "实名认证 WebView-", "getSchemeData: -DataString->" + intent.getDataString());
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtil.d(TAG + "实名认证 WebView-", "getSchemeData: -queryString->" + uri.getQuery());
            LogUtil.d(TAG + "实名认证 WebView-", "getSchemeData: -queryParameter->" + uri.getQueryParameter("action"));
            String action = uri.getQueryParameter("action");
            if (action != null && action.equals("userAuthReturn")) {
                // For a verifyUrl of "…?a=1" the reload URL is "…?a=1&status=1"; the load is
                // posted so it runs on the main handler.
                String reloadUrl = verifyUrl + "&status=1";
                LogUtil.d(TAG + "实名认证加载的ur链接: onResume加参--" + reloadUrl);
                ZyBaseAgent.HANDLER.post(() -> loadUrlAfterReturn(reloadUrl));
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the scheme intent that just arrived,
        // not the one that first launched the page.
        setIntent(intent);
        handleSchemeIntent(getIntent(), "onNewIntent");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-arms the one fallback reload the web view client makes
        // when launching an external app throws.
        canRetryLoad = true;
    }

    //键盘返回
    @Override
    public void onBackPressed() {
        goBackOrExit();
    }


    private void onBackButtonClick(View view) {
        goBackOrExit();
    }

    // 返回逻辑
    private void goBackOrExit() {
        // Web history is walked back first; only when there is no earlier entry is the register
        // state set to -1 and the activity finished.
        if (webView != null && webView.canGoBack()) {
            LogUtil.logLogic(TAG + " MyRealPersonVerify 1");
            webView.goBack();
        } else {
            LogUtil.logLogic(TAG + " MyRealPersonVerify 2");
            CacheData3.INSTANCE.setRegisterState(-1);
            finish();
        }
    }

    // 注入js到网页
    private void sendToJs(String methodParams) {
        // A "javascript:" URL passed to loadUrl runs the script in the current page; callers post
        // here so the WebView is touched on the main handler.
        if (webView != null) {
            LogUtil.d(TAG + "安卓给 JS 传值（无重定向）methodParams---111" + methodParams);
            webView.loadUrl(methodParams);
        }
    }

    // 上传、回显到网页
    private void uploadImage(final Context ctx, File result) {
        // Runs from the compression callback; the file is uploaded under "approve_img/" with a
        // millisecond timestamp name and the current user id.
        LogUtil.d(TAG + "压缩成功it：file.absolutePath= " + result.getAbsolutePath());
        if (result != null) {
            UploadCallback lb = new UploadCallback() {
                @Override
                public void uploadProgress(long seek, long total) {
                }

                @Override
                public void uploadSuccess(String photoUrl, int state) {
                    LogUtil.d(TAG + "上传成功fileName= " + photoUrl);
                    // With user id 42 and a returned name of "123.png" the URL is the image dir
                    // followed by "approve_img/42_123.png".
                    String imgUrl = ImageUtils.getImageDir(ctx) + "approve_img/" + CacheData.INSTANCE.getMUserId() + "_" + photoUrl;
                    LogUtil.d(TAG + "上传成功imageUrl= " + imgUrl);
                    LogUtil.d(TAG + "安卓给 JS 传值（无重定向）---11imgUrl= " + imgUrl);
                    String methodParams = "javascript:acceptUrl('" + imgUrl + "')";
                    String channelMethodParams = "javascript:acceptUrl('" + imgUrl + "','ui5_tljy_vivo')";
                    // Only the single-argument acceptUrl call is sent to the page, and it is
                    // posted so the WebView call happens on the main handler.
                    ZyBaseAgent.HANDLER.post(() -> sendToJs(methodParams));
                }

                @Override
                public void uploadFail(String err) {
                }
            };
            FileUploader.upload("approve_img/",
                    System.currentTimeMillis() + ".png", result.getAbsolutePath(),
                    1, lb, this, CacheData.INSTANCE.getMUserId());
        }
    }

    /**
     * 压缩图片后上传
     */
    private void compressImage(String coverImage, Context ctx) {
        try {
            // Compression delivers the result file to uploadImage; an exception raised while
            // starting it is logged and swallowed, so the page receives nothing.
            CommonUtils.compressImage(this, coverImage, (result) -> uploadImage(ctx, result));
        } catch (Exception e) {
            LogUtil.d(TAG + "实名认证上传图片异常", "msg= " + e.getMessage() + "--e= " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its native resources once the activity is gone.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheRegisterPage(this, "MyRealPersonVerifyWebView");
        setContentView(R.layout.activity_nothing_layout);
        LogUtil.logLogic(TAG + "onCreate");

        // 创建 WebView，资源异常时使用新配置重建
        try {
            // If WebView construction throws Resources.NotFoundException, it is retried on a
            // context built from an empty Configuration.
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.d(TAG + "realPerson WebView 异常：" + e);
            Configuration changedConfig = new Configuration();
            Context configurationContext = createConfigurationContext(changedConfig);
            webView = new WebView(configurationContext);
        }
        // The local shadows the field but refers to the same WebView, including the fallback one.
        WebView webView = this.webView;
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llpMain = new LinearLayout.LayoutParams(-1, -1);

        // 1. 填充自定义顶部布局
        View topBar = View.inflate(this, R.layout.view_top_layout, null);

        // Only the first instance computes the height; the static value is reused afterwards.
        if (topBarHeight == 0) {
            topBarHeight = AppUtils.dip2px(50.0F);
        }

        LinearLayout.LayoutParams llpTopBar = new LinearLayout.LayoutParams(-1, -2);
        llpTopBar.height = topBarHeight;
        topBar.setLayoutParams(llpTopBar);
        // Title and back views use ids from another package's R class; a missing title view only
        // skips setting the text.
        titleView = topBar.findViewById(com.bbk.garvirio.R.id.topViewTitle);
        if (titleView != null) {
            titleView.setText("实名认证");
        }
        view.addView(topBar);

        // 2. 添加 WebView
        view.addView(webView, new RelativeLayout.LayoutParams(-1, -1)
        );

        // 3. 设置返回按钮点击事件
        RelativeLayout viewBack = topBar.findViewById(com.bbk.garvirio.R.id.topViewBack);
        viewBack.setOnClickListener(this::onBackButtonClick);
        // The built layout is added on top of the content set by setContentView rather than
        // replacing it.
        addContentView(view, llpMain);

        // 初始化 WebView 配置
        CommonWeb.initView(this.webView);

        // Remote debugging of page contents is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 开启调试模式
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // The same debugging switch is set again through reflection; any exception there is
        // ignored.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class updateActivity = Class
                        .forName("android.webkit.WebView");
                Method m = updateActivity.getMethod(
                        "setWebContentsDebuggingEnabled",
                        boolean.class);
                if (m != null) {
                    m.setAccessible(true);
                    m.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
            } catch (Exception e) {
            }
        }

        // Both clients receive this activity so they can share its fields.
        this.webView.setWebViewClient(new RealPersonVerifyWebViewClient(this));
        this.webView.setWebChromeClient(new RealPersonVerifyWebChromeClient(this));

        //把java对象映射到js便于调用
        this.webView.addJavascriptInterface(new JsBridge(), "android");
        Intent intent = getIntent();
        verifyUrl = intent.getStringExtra(CommonWeb.WEB_URL);
        LogUtil.d(TAG + "实名认证加载的url链接:" + verifyUrl);
        this.webView.loadUrl(verifyUrl);
        // Checking the launch intent after the first load lets a cold start from a userAuthReturn
        // scheme reload right away with status=1.
        handleSchemeIntent(getIntent(), "MyRealPersonVerifyWebView_onCreate");
    }

    // 1. 实名认证中的js调用
    public final class JsBridge {
        /**
         * Bridge methods are invoked on a WebView background thread, which is why UI work below is
         * posted to the main handler.
         */
        @JavascriptInterface
        public void jumpToVerifyPage() {
            LogUtil.d(TAG + "js 调回到上一个页面（实名认证页）方法 jumpToVerifyPage");
            finish();
        }

        //跳转客服页
        @JavascriptInterface
        public void jumpCustomerPage() {
            LogUtil.d(TAG + "实名认证页跳转星河客服--");
            CommonUtils.jumpToCustomerService(MyRealPersonVerifyWebView.this);
        }

        //打开相册
        @JavascriptInterface
        public void openPhotoAlbum() {
            LogUtil.d(TAG + "js 调打开相册方法 openPhotoAlbum");
            try {
                // Compression in the picker is turned off when isHuaweiQ reports true.
                Boolean device = SettingUtil.INSTANCE.isHuaweiQ();
                LogUtil.d(TAG + "打开相册-是否是华为Q：" + device);
                // Single image, no crop; the selection returns to onActivityResult under
                // albumRequestCode.
                PictureSelector.create(MyRealPersonVerifyWebView.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(!device)
                        .enableCrop(false)
                        .withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .loadCacheResourcesCallback(new GlideCacheEngine())
                        .forResult(albumRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast("打开相机异常");
            }
        }

        //js在保存二维码按钮调用方法
        @JavascriptInterface
        public void saveQRCode() {
            // The dialog is built and shown on the main handler, not the bridge thread.
            ZyBaseAgent.HANDLER.post(this::showVerifyDialog);
        }

        @JavascriptInterface
        public void title(String title) {
            LogUtil.d("title:" + title);
        }


        //首页
        @JavascriptInterface
        public void jumpToHomePage() {
            LogUtil.d(TAG + "实名认证 WebView-jumpToHomePage");
            HomeNavigator.INSTANCE.navigateToHome(MyRealPersonVerifyWebView.this);
            // Finishing is delayed by 1000 ms after home navigation starts.
            ZyBaseAgent.HANDLER.postDelayed(this::finishActivityQuietly, 1000);
        }

        /**
         * Any exception from finish is printed and dropped.
         */
        private void finishActivityQuietly() {
            try {
                LogUtil.d(TAG + "实名认证--页面finsh");
                MyRealPersonVerifyWebView.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showVerifyDialog() {
            VerifyDialog verifyDialog = new VerifyDialog(MyRealPersonVerifyWebView.this);
            verifyDialog.showDialog();
            // Whatever type the dialog reports, closeDialog just dismisses it.
            verifyDialog.setCallback(type -> closeDialog(verifyDialog, type));
        }

    }

    private static void closeDialog(VerifyDialog dialog, int type) {
        dialog.dismissDialog();
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Settings are reapplied through CommonWeb.initSetting before the status reload.
     */
    private void loadUrlAfterReturn(String url) {
        if (webView != null) {
            // 重新应用 WebView 设置后加载
            CommonWeb.initSetting(webView);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logLogic(TAG + "onShowFileChooser: requestCode= " + requestCode + "--resultCode= " + resultCode);
        // A non-OK result only matters for a pending file chooser; cancelled album picks do
        // nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == albumRequestCode) {    //相册选择回调
                LogUtil.d(TAG + "相册数据回调");
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection ends here without any upload.
                if (selectList.isEmpty()) {
                    return;
                }
                List<String> path = SettingUtil.INSTANCE.getPicPath(selectList);
                if (path.size() < 0) {
                    return;
                }

                // Only the first selected path is used.
                String filePath = path.get(0);
                LogUtil.d("filePath=  " + filePath);

                // Compression and upload start on a new thread so they stay off the main thread.
                new Thread(() -> compressImage(filePath, this)).start();
            } else {
                // Any OK result with another request code is treated as the answer to the page's
                // file chooser.
                LogUtil.d(TAG + "相册数据", "实名认证星河客服");

                String data1 = "";
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                if (media != null && media.size() > 0) {
                    // Stops at the first path containing "content"; if none does, the last path in
                    // the list is kept.
                    for (LocalMedia localMedia : media) {
                        data1 = localMedia.getPath();
                        if (!TextUtils.isEmpty(data1) && data1.contains("content")) {
                            break;
                        }
                    }
                }

                LogUtil.logLogic(TAG + "onShowFileChooser: data= " + data1);
                Uri[] results = null;
                if (!TextUtils.isEmpty(data1)) {
                    // Content paths are parsed as URIs directly; other paths go through
                    // AppUtil.getMediaUriFromPath, and a null result leaves results null.
                    if (data1.contains("content")) {
                        results = new Uri[]{Uri.parse(data1)};
                    } else {
                        Uri uri2 = AppUtil.getMediaUriFromPath(this, data1);
                        if (uri2 != null) {
                            results = new Uri[]{uri2};
                        }
                    }
                }
                // Clearing after answering keeps one answer per chooser request.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        } else if (requestCode != albumRequestCode && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }


}
