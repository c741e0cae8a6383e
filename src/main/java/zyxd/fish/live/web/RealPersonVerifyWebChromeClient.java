/*
 * Chrome client for the verification page: it closes the shared loading view when progress hits
 * 100, copies short page titles into the activity's top bar, and hands file chooser requests to
 * the activity, which answers them from onActivityResult.
 */
package zyxd.fish.live.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.fish.live.utils.CommonUtils;

final class RealPersonVerifyWebChromeClient extends WebChromeClient {
    final MyRealPersonVerifyWebView activity;

    RealPersonVerifyWebChromeClient(MyRealPersonVerifyWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {  //  Tell the host application the current progress of loading a page
        super.onProgressChanged(view, newProgress);
        LogUtils.d("MyRealPersonVerifyWebView_实名认证 WebView-网页加载进度：" + newProgress + "%");
        // Progress of exactly 100 closes the loading view that the web view client shows on page
        // start.
        if (newProgress == 100) {  //   网页加载进度达到100%时自动关闭LoadDialog
            MyLoadViewManager.getInstance().close();

        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title such as "Verify" (6 characters) replaces the top bar text; an empty title, one
        // containing "http" or one of 15 or more characters leaves it unchanged.
        if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
            if (activity.titleView != null) {
                activity.titleView.setText(String.valueOf(title));
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        LogUtil.logLogic("MyRealPersonVerifyWebView_onShowFileChooser:");

        // The callback is stored before the album opens, and returning true tells the WebView the
        // answer will come later through onActivityResult.
        activity.mFilePathCallback = filePathCallback;
        CommonUtils.openAlbum(activity);
        return true;
    }

}
