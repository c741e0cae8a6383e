package zyxd.fish.live.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.luck.picture.lib.entity.LocalMedia

/**
 * 统一处理接口返回码，以及相册选图的路径
 */
object SettingUtil {

    private const val TAG = "SettingUtil"

    /**
     * A non-zero result code: its message is shown when show is true.
     */
    fun errorCode(code: Int, context: Context?, msg: String?, show: Boolean = true) {
        LogUtil.logLogic("$TAG 错误码：$code msg：$msg")
        if (show && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * A successful result: its message is shown when show is true.
     */
    fun successCode(context: Context?, msg: String?, show: Boolean = true) {
        if (show && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    fun dealWithError(code: Int, msgCode: Int, context: Context?, msg: String?) {
        LogUtil.logLogic("$TAG 错误码：${code}_$msgCode msg：$msg")
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    fun dealWithErrorReqToast(code: Int, context: Context?, msg: String?, show: Boolean) {
        LogUtil.logLogic("$TAG 错误码：$code msg：$msg")
        if (show && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Huawei phones on Android 10 (Q) or later: the picker's compression is turned off there.
     */
    fun isHuaweiQ(): Boolean {
        val brand = Build.MANUFACTURER ?: return false
        return (brand.equals("huawei", true) || brand.equals("honor", true))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * The file path of each picked item: the compressed copy, else the Android Q copy, else the
     * real path, else the path the picker gave.
     */
    fun getPicPath(list: List<LocalMedia>?): MutableList<String> {
        val paths = mutableListOf<String>()
        list?.forEach { media ->
            val path = when {
                media.isCompressed && !TextUtils.isEmpty(media.compressPath) -> media.compressPath
                !TextUtils.isEmpty(media.androidQToPath) -> media.androidQToPath
                !TextUtils.isEmpty(media.realPath) -> media.realPath
                else -> media.path
            }
            if (!TextUtils.isEmpty(path)) {
                paths.add(path)
            }
        }
        return paths
    }
}
