package zyxd.fish.live.manager

import android.app.Activity
import android.text.TextUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.tencent.imsdk.v2.V2TIMMessage
import java.lang.ref.WeakReference

/**
 * Online reminders about friends (IM messages from notify_tips). A reminder is shown on the page
 * in front; one that arrives while no page is in front waits for the next page to resume.
 */
object RemindFriends {

    private val pending = ArrayList<String>()
    private var pageRef: WeakReference<Activity>? = null

    @JvmStatic
    fun onResume(activity: Activity) {
        pageRef = WeakReference(activity)
        showPending()
    }

    @JvmStatic
    fun onStop(activity: Activity) {
        if (pageRef?.get() === activity) {
            pageRef = null
        }
    }

    /**
     * The reminder's text is the one its push carries.
     */
    @JvmStatic
    fun parseMsg(content: String?, msg: V2TIMMessage?) {
        val text = msg?.offlinePushInfo?.desc
        LogUtil.d("RemindFriends", "上线通知：$content _ $text")
        if (TextUtils.isEmpty(text)) return
        pending.add(text!!)
        showPending()
    }

    @JvmStatic
    fun recycleRes() {
        pending.clear()
        pageRef = null
    }

    private fun showPending() {
        if (pageRef?.get() == null) return
        for (text in pending) {
            ToastUtil.showToast(text)
        }
        pending.clear()
    }
}
