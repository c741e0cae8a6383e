/*
 * Starts Xlog, uploads recent daily log files and closes Xlog. The upload looks for one file per
 * day, newest first, in the app's files directory. It sends each file it finds to the log folder
 * of the upload store under the current user.
 */
package zyxd.fish.live.utils.log

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.XLogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.mars.xlog.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

/**
 * 日志管理：初始化Xlog、上传日志文件、关闭Xlog
 */
object XLogManager {
    private const val TAG = "XLogManager"

    // XLogUtil.init writes the files to <filesDir>/zyxd/log, named zyxd_<yyyyMMdd>.xlog.
    private const val LOG_DIR = "/zyxd/log"
    private const val LOG_PREFIX = "zyxd_"
    private const val UPLOAD_PATH = "log/"

    fun initXLog() {
        // No application yet means no Xlog.
        val context = ZyBaseAgent.getApplication() ?: return
        XLogUtil.init(context)
        Log.i(TAG, "initXLog")
    }

    /**
     * 上传最近day天的日志文件（day为0时只传当天的）。
     * isAuto: true when the home page uploads on its own at start, false when the server asked by message.
     */
    fun loadLogFileUpload(day: Int, isAuto: Boolean) {
        val activity = ZyBaseAgent.getActivity() ?: return
        Log.i(TAG, "loadLogFileUpload day:$day isAuto:$isAuto")
        // Flushes buffered entries so that today's file holds them before it is read.
        Log.appenderFlush(true)
        val logDir = File(activity.filesDir.absolutePath + LOG_DIR)
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        val calendar = Calendar.getInstance()
        // At least one pass: day 0 or 1 sends today only, and day 3 sends today, yesterday and the
        // day before.
        for (i in 0 until Math.max(day, 1)) {
            val file = File(logDir, LOG_PREFIX + format.format(calendar.time) + ".xlog")
            // The date steps back before the existence check, so a missing day is skipped without
            // being repeated.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            if (!file.exists()) {
                continue
            }
            // Each file goes up as its own upload, and the results are only logged.
            UploadUtils.upload(UPLOAD_PATH, file.name, file.absolutePath, 0, object : UploadListener {
                override fun uploadSuccess(fileName: String, fileType: Int) {
                    LogUtil.logLogic("日志上传成功：$fileName")
                }

                override fun uploadFail(errMsg: String) {
                    LogUtil.logLogic("日志上传失败：$errMsg")
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                }
            }, activity, CacheData.mUserId)
        }
    }

    fun closeXLog() {
        Log.appenderClose()
    }
}
