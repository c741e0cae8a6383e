/*
 * Static entry points, callable from Java, that pass web-page and image shares on to MyWebManager
 * and add the cached nickname to page shares.
 */
package zyxd.fish.live.web

import android.app.Activity
import zyxd.fish.live.data.CacheData

/**
 * 透明网页的分享：参数与 H5 的 shareUrl(url, 类型, 标题, 内容, 图片) 一致
 */
object ShareHelper {

    @JvmStatic
    fun shareWebPage(activity: Activity?, url: String?, sharePlatform: String?, title: String?, content: String?, image: String?, shareUserId: Long) {
        // The sharer's nickname is read from CacheData at call time, not taken from the caller.
        MyWebManager.doShare(activity, url, sharePlatform, title, content, image, shareUserId, CacheData.mNick)
    }

    @JvmStatic
    fun shareImage(activity: Activity?, sharePlatform: String?, imgBase64: String?) {
        MyWebManager.doShare2(activity, sharePlatform, imgBase64)
    }
}
