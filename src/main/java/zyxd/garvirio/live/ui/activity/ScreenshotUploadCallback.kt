/*
 * Upload listener for a call screenshot. On success it builds an spjc from the local user ID, the
 * peer userId converted with AppUtils.toLong, the upload base URL plus "videoCallScreen/" and the
 * file name, and the room ID. It passes that to the activity presenter's reportScreenshot.
 * Progress and failure callbacks do nothing.
 */
package zyxd.garvirio.live.ui.activity

import com.garvirio.baselibrary.bean.spjc
import com.garvirio.baselibrary.utils.AppUtils
import zyxd.garvirio.live.d.UserConfig
import zyxd.garvirio.live.utils.UploadCallback

/**截屏*/
class ScreenshotUploadCallback(private val answerActivity: AnswerActivity) :
    UploadCallback {
    override fun uploadProgress(currentSize: Long, totalSize: Long) {}
    override fun uploadSuccess(fileName: String, position: Int) {
        answerActivity.mPresenter
            .reportScreenshot(
                spjc(
                    UserConfig.getMyUserId(),
                    AppUtils.toLong(answerActivity.userId),
                    UserConfig.getUploadBaseUrl() + "videoCallScreen/" + fileName,
                    answerActivity.str_roomid
                )
            )
    }

    override fun uploadFail(errMsg: String) {}
}
