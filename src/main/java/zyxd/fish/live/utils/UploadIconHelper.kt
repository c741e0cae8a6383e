package zyxd.fish.live.utils

import android.app.Activity
import android.text.TextUtils
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.UploadIconManager
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.live.manager.EditInfoManager

/**
 * The avatar upload asked for by the upload tip: pick a picture on the top page, upload it as
 * img/<userId>_<name> and save it as the user's avatar (field c), as the edit info page does.
 */
class UploadIconHelper {
    private val TAG = "UploadIconHelper_"

    fun createTask() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (AppUtils.isPageFinish(activity)) return
        UploadIconManager().getIconLocalPath(activity) { path ->
            if (!TextUtils.isEmpty(path)) upload(activity, path)
        }
    }

    private fun upload(activity: Activity, path: String) {
        val userId = CacheData.mUserId
        UploadUtils.upload("img/", "" + System.currentTimeMillis() + ".png", path, 1, object : UploadListener {
            override fun uploadSuccess(fileName: String, fileType: Int) {
                val iconUrl = DataUtil.getSourceDomain(activity) + "img/" + userId + "_" + fileName
                LogUtil.d(TAG + "头像上传成功= $iconUrl")
                EditInfoManager.updateInfo(activity, "c", iconUrl, -1) {
                    DataUtil.cacheIcon(iconUrl)
                }
            }

            override fun uploadFail(errMsg: String) {
                LogUtil.d(TAG + "头像上传失败= $errMsg")
            }

            override fun uploadProgress(uploadSize: Long, totalSize: Long) {
            }
        }, activity, userId)
    }
}
