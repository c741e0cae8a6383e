package zyxd.fish.live.manager

import android.app.Activity
import com.callenia.baselibrary.loading.MyLoadViewManager

/**
 * The loading dialog shown while a picked picture or video is processed and uploaded.
 */
object UploadDialog {

    /** 处理中（压缩、截取封面） */
    fun handle(activity: Activity?) {
        MyLoadViewManager.show(activity)
    }

    /** 上传中 */
    fun upload(activity: Activity?) {
        MyLoadViewManager.show(activity)
    }

    fun stop(activity: Activity?) {
        MyLoadViewManager.close()
    }
}
