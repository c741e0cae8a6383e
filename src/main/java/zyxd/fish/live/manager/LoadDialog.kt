package zyxd.fish.live.manager

import android.app.Activity
import com.callenia.baselibrary.loading.MyLoadViewManager

/**
 * The loading dialog shown while an accepted voice or video call connects.
 */
object LoadDialog {

    fun startLoadVoice(activity: Activity?) {
        MyLoadViewManager.show(activity)
    }

    fun startLoadVideo(activity: Activity?) {
        MyLoadViewManager.show(activity)
    }

    fun stop(activity: Activity?) {
        MyLoadViewManager.close()
    }
}
