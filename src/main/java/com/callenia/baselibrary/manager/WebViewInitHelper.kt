/*
 * Chooses a WebView cache mode per page from a "refreshCacheVersion" URL parameter. Stored
 * versions are kept in SpUtils under the URL's base path. initSettingCache runs before a load and
 * compares the URL's version with the stored one to pick network-first or cache-first.
 * loadSuccess, after a load, stores the version so later loads with the same version use the
 * cache. initSettingCache also sets the storage and JavaScript options.
 */
package com.callenia.baselibrary.manager

import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SpUtils

class WebViewInitHelper {
    private val TAG = "WebViewInitHelper_"

    fun initSettingCache(systemWebView: WebView?, webUrl: String?, forceUpdate: Boolean) {
        if (systemWebView == null || TextUtils.isEmpty(webUrl)) {
            return
        }
        LogUtil.d(TAG + "initSettingCache:" + webUrl)
        // Starts as network-first unless the URL text contains "1=0"; the version check below can
        // only turn it on, never off.
        var hasUpdateMode = webUrl!!.contains("1=0").not()

        val settings = systemWebView.settings
        //通过这个webUrl去获取需要刷新的url里面的refreshCacheVersion参数
        val baseUrlKey = AppUtils.getUrlBasePath(webUrl)
        val newVersion = AppUtils.getUrlParams(webUrl, "refreshCacheVersion")
        val cacheVersion = SpUtils.getString(baseUrlKey)
        // Example: URL version "3" with stored "2" gives LOAD_DEFAULT; with stored "3" it stays
        // cache-first unless forceUpdate is set or the URL lacks "1=0". An empty URL version never
        // triggers this.
        if (!TextUtils.isEmpty(newVersion) && !TextUtils.equals(newVersion, cacheVersion)) {
            hasUpdateMode = true
        }
        //判断是否一直刷新
        val needUpdate = if (forceUpdate) forceUpdate else hasUpdateMode
        if (needUpdate) {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            LogUtil.d(TAG + "initSettingCache:LOAD_DEFAULT")
        } else {
            //优先使用缓存
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            LogUtil.d(TAG + "initSettingCache:LOAD_CACHE_ELSE_NETWORK")
        }
        // With no connection, this overrides both branches above to cache-first.
        if (!NetWorkUtil.isNetworkConnected()) {
            settings.cacheMode =
                WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        //缓存目录
        val cacheDirPath: String =
            KBaseAgent.getApplication().applicationContext.filesDir.absolutePath + "/webCache/"

        // The flag only limits the first log line to once; the database path is set on every call.
        if (!SpUtils.getBoolean("hasInitWebPath", false)) {
            SpUtils.putBoolean("hasInitWebPath", true)
            LogUtil.d("当前webView的缓存目录：$cacheDirPath")
        }
        LogUtil.d("当前webView的缓存目录,webUrl:$webUrl")
        settings.databasePath = cacheDirPath
        settings.setDatabaseEnabled(true)
        settings.loadsImagesAutomatically = true
        //以下是一些设置，也是常用的设置
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /**
     * Stores the version only after a successful load, so a failed load leaves the old value and
     * the next call still picks LOAD_DEFAULT.
     */
    fun loadSuccess(webUrl: String?) {
        LogUtil.d(TAG + "loadSuccess:" + webUrl)
        if (TextUtils.isEmpty(webUrl)) return
        val baseUrlKey = AppUtils.getUrlBasePath(webUrl)
        val newVersion = AppUtils.getUrlParams(webUrl, "refreshCacheVersion")
        // Saves only when the version and the base-path key are both non-empty, the same key that
        // initSettingCache reads.
        if (!TextUtils.isEmpty(newVersion) && TextUtils.isEmpty(baseUrlKey).not()) {
            LogUtil.d("${TAG}loadSuccess")
            //保存版本号
            SpUtils.putString(baseUrlKey, newVersion)
        }
    }

}
