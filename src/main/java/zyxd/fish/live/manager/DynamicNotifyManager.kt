package zyxd.fish.live.manager

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicNotifyMsg
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ToastUtil

import zyxd.fish.live.utils.KeyboardUtil
import zyxd.fish.live.utils.MFGT

/**
 * Shared steps of the three interaction notification lists (likes 0, comments 1, mentions 2):
 * opening a post, merging pages, hiding the reply bar and the empty or retry view.
 */
object DynamicNotifyManager {
    private const val TAG = "DynamicNotifyManager_"

    /** The user package info that carries the unread counts: m likes, n comments, o mentions. */
    val pkgInfo: UserMoney? @JvmName("pkgInfo") get() = UserMoneyManager.getInstance().userMoney

    fun getPkgInfo(): UserMoney? = pkgInfo

    /**
     * Opens the post of the item at pos; a deleted post only shows a toast.
     */
    fun jumpToDynamicDetailAt(context: Activity?, msgList: List<Any>?, pos: Int) {
        if (context == null || msgList == null || pos < 0 || pos >= msgList.size) return
        val msg = msgList[pos] as? DynamicNotifyMsg ?: return
        if (msg.j) {
            ToastUtil.showToast("该动态已被删除")
            return
        }
        MFGT.gotoDynamicDetailAt(context, msg.k, msg.a)
    }

    /**
     * Appends the items of listNew whose comment id (m) and post id (k) are not in listOld yet.
     */
    fun getDedList(listOld: MutableList<Any>?, listNew: List<Any>?): MutableList<Any>? {
        val result: MutableList<Any> = listOld ?: ArrayList()
        if (listNew == null || listNew.isEmpty()) return result
        val old = ArrayList(result)
        for (item in listNew) {
            val newMsg = item as? DynamicNotifyMsg
            val repeat = old.any {
                val oldMsg = it as? DynamicNotifyMsg
                oldMsg != null && newMsg != null && oldMsg.q == newMsg.q &&
                        TextUtils.equals(oldMsg.k, newMsg.k) && TextUtils.equals(oldMsg.m, newMsg.m)
            }
            if (!repeat) result.add(item)
        }
        LogUtil.d(TAG + "合并后列表大小= " + result.size)
        return result
    }

    /**
     * Hides the reply bar and closes the keyboard.
     */
    fun hideInputView(activity: Activity?) {
        if (activity == null) return
        val input = activity.findViewById<EditText>(R.id.dynamicCommentInput)
        if (input != null) KeyboardUtil.closeKeybord(input, activity)
        activity.findViewById<View>(R.id.dynamicCommentInputParent)?.visibility = View.GONE
    }

    /**
     * status 1: the list has loaded, an empty list shows the empty tip of its type. status 0:
     * offline, an empty list shows the retry button, which calls back 1 once the network is back.
     */
    fun showErrorView(activity: Activity?, status: Int, list: List<Any>?, type: Int, callback: ((Int) -> Unit)?) {
        if (activity == null) return
        val nullLl = activity.findViewById<View>(R.id.nullLl) ?: return
        val nullTip = activity.findViewById<TextView>(R.id.nullTip)
        val nullBtn = activity.findViewById<TextView>(R.id.nullBtn)
        if (list != null && list.isNotEmpty()) {
            nullLl.visibility = View.GONE
            return
        }
        nullLl.visibility = View.VISIBLE
        if (status == 1) {
            nullBtn?.visibility = View.GONE
            nullTip?.text = when (type) {
                0 -> "还没有人给你点赞哦"
                1 -> "还没有人给你评论哦"
                else -> "还没有人@你哦"
            }
        } else {
            nullBtn?.visibility = View.VISIBLE
            nullTip?.text = AppUtils.getString(R.string.error_null)
            nullBtn?.text = AppUtils.getString(R.string.error_btn)
            nullBtn?.setOnClickListener {
                if (!NetWorkUtil.isNetworkConnected(activity)) {
                    ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                } else {
                    callback?.invoke(1)
                }
            }
        }
    }
}
