/*
 * Sends a chosen gift from the current user to the fragment's otherid through the API service. The
 * request runs on an IO thread, its result is observed on the main thread, and it is retried by
 * RetryWithDelay. Only failures reach the user, as a toast.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.GiftClickCallBack
import com.callenia.baselibrary.utils.ToastUtil

internal class LiveGiftClickCallback(val fragment: LiveRoomFragment) : GiftClickCallBack {

    /**
     * position is not used; only the item and the count go into the request.
     */
    override fun clickGift(position: Int, giftItem: GiftItem, count: Int) {
        val list = ArrayList<String>()
        // The gift goes as one "a:count" entry, so an item whose a is 12, sent 3 times, gives
        // "12:3".
        list.add(giftItem.a.toString() + ":" + count)
        fragment.apiService.sendGift(SendGift(CacheData.mUserId, list, fragment.otherid, 2))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.d(fragment.TAG, "sendGift" + result)
                // A nonzero result code shows the server message to the user. Stream errors are
                // logged and also shown to the user.
                if (result.code != 0) {
                    ToastUtil.showToast(result.msg)
                }
            }, { error ->
                LogUtil.d(fragment.TAG, "sendGift" + error.message)
                // If the error has no message, a fixed fallback text is shown instead.
                ToastUtil.showToast(error.message ?: "赠送失败")
            })
    }
}
