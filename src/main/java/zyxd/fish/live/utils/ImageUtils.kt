package zyxd.fish.live.utils

import android.content.Context
import com.callenia.baselibrary.utils.CacheData

/**
 * Where uploaded pictures are served from: the file store path that AppUtils.getCompletePath also
 * puts before a relative picture path.
 */
object ImageUtils {
    @JvmStatic
    fun getBaseUrl(context: Context?): String = CacheData.mOssPath

    @JvmStatic
    fun getImageDir(context: Context?): String = CacheData.mOssPath
}
