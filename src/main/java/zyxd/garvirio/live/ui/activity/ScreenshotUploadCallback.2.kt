/*
 * Handles the result of a call screenshot upload: on success it reveals sound_bg and passes the
 * uploaded image's address to the call activity's presenter through checkVideoCall.
 */
package zyxd.garvirio.live.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.garvirio.baselibrary.bean.spjc
import zyxd.garvirio.live.R
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.utils.UploadCallback

class ScreenshotUploadCallback(private val callActivity: CallActivity) : UploadCallback {
    override fun uploadProgress(progress: Long, total: Long) {

    }

    override fun uploadSuccess(fileName: String, segmentIndex: Int) {

        callActivity.findViewById<ImageView>(R.id.sound_bg).visibility = View.VISIBLE
        // 截图上传成功 / Screenshot uploaded successfully
        Log.e(
            "callactivity_",
            UserConfig.getCosURL() + "videoCallScreen/" + fileName
        )
        // The address is the COS base URL, then the videoCallScreen/ folder, then the uploaded
        // file name, and it is sent with the user id, anchor id and room id.
        callActivity.mPresenter.checkVideoCall(
            spjc(
                UserConfig.getUid(),
                callActivity.anchorId,
                UserConfig.getCosURL() + "videoCallScreen/" + fileName,
                callActivity.str_roomId
            )
        )
    }

    override fun uploadFail(errMsg: String) {

    }
}
