package zyxd.fish.live.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;

final class RealPersonVerifyWebViewClient extends WebViewClient {
    final MyRealPersonVerifyWebView activity;

    RealPersonVerifyWebViewClient(MyRealPersonVerifyWebView activity) {
        this.activity = activity;
    }

    /**
     * The dialog and button index are ignored; the Alipay download page opens in whatever app
     * handles VIEW for it.
     */
    private static void openAlipayDownloadPage(Activity ctx, DialogInterface dialog, int which) {
        // 跳转到支付宝官网
        Uri downloadUri = Uri.parse("https://d.alipay.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
        ctx.startActivity(intent);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {  //  截获页面开始load
        super.onPageStarted(view, url, favicon);
        MyLoadViewManager.getInstance().show(activity);
        LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-onPageStarted url" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MyLoadViewManager.getInstance().close();

        LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-onPageFinished url" + url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Below API 23 the code and message stay 0 and null, since the error details are only read
        // from API 23 on.
        int errorCode = 0;
        String msg = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
            errorCode = error.getErrorCode();
            if (error.getDescription() != null) {
                msg = error.getDescription().toString();
            }
        }
        LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-onReceivedError 网络加载异常:" + errorCode + " msg:" + msg);
        MyLoadViewManager.getInstance().close();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on a certificate error; the loading view is closed so it does
        // not stay on screen.
        handler.cancel(); // 证书校验失败时中止加载
        int err = 0;
        String msg = "";
        if (error != null) {
            err = error.getPrimaryError();
            msg = error.toString();
        }
        LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-onReceivedSslError 网络加载异常:" + err + " msg:" + msg);
        MyLoadViewManager.getInstance().close();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {  //  capture the key event s before sending to browser
        return super.shouldOverrideKeyEvent(view, event);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-支付宝：shouldOverrideUrlLoading：" + url);
        // 支付宝检测页面处理
        if (url == null) {
            LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-url为空：" + url);
            return false;
        }
        // 1. 检查支付宝客户端是否安装
        if (url.startsWith("alipays://") && !MyRealPersonVerifyWebView.isAlipayInstalled(activity)) {
            LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-支付宝检测有支付宝跳转：" + url);
            Uri downloadUri = Uri.parse("https://d.alipay.com");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, downloadUri));
            return true;
        }

        // 2. 处理特殊URL
        if (url.endsWith(".apk")) {
            LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-支付宝检测链接带有.apk：" + activity.lastAlipayUrl);
            url = activity.lastAlipayUrl;
        }

        // 3. 处理自定义协议
        try {
            if (url.startsWith("weixin://") || //微信
                    url.startsWith("alipays://") ||  //支付宝
                    url.startsWith("mailto:") ||    //邮箱
                    url.startsWith("tel:")//电话
            ) {
                // 记录最后一次支付宝URL
                activity.lastAlipayUrl = url;

                LogUtil.d("MyRealPersonVerifyWebView_实名认证 WebView-支付宝检测有支付宝跳转alipays：" + url);
                // 调起支付宝客户端
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // 第一次失败：重试加载原始URL
            if (activity.canRetryLoad) {
                activity.canRetryLoad = false;
                view.loadUrl("https://render.alipay.com/p/s/i/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D20000067%26url%3Dhttps%253A%252F%252Fcustweb.alipay.com%252Fcertify%252Fopen%252Fpersonal%252Fdispatch%252F%253Falipay_exterface_invoke_assign_target%253DINVOKE_TARGET_PLACEHOLDER%2526alipay_exterface_invoke_assign_sign%253DINVOKE_SIGN_PLACEHOLDER%26closeCurrentWindow%3DYES%26startMultApp%3DYES%26appClearTop%3Dfalse");
                return true;
            }

            // 第二次失败：提示下载支付宝
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", (dialog, which) -> openAlipayDownloadPage(activity, dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        }
        // 普通网页加载
        view.loadUrl(url);
        return true;
    }

}
