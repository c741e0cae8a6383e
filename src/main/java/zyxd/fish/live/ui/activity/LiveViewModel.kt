package zyxd.fish.live.ui.activity

import androidx.lifecycle.ViewModel
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.data.CacheData

/**
 * 直播间的 ViewModel：在直播间送礼
 */
class LiveViewModel(private val fragment: LiveRoomFragment) : ViewModel() {

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * Sends count of the picked gift ("giftId:count") to the room's anchor (the fragment's otherid),
     * in the live room's gift scene 2, the one its gift list is asked with. A refusal shows the
     * server message.
     */
    fun getGiftViewData(position: Int, giftItem: GiftItem, count: Int) {
        apiService.sendGift(SendGift(CacheData.mUserId, listOf("${giftItem.a}:$count"), fragment.otherid, 2))
            .compose(SchedulerUtils.ioToMain())
            .subscribe({
                LogUtil.d(fragment.TAG, "sendGift$it")
                if (it.code != 0) ToastUtil.showToast(it.msg)
            }, {
                LogUtil.d(fragment.TAG, "sendGift${it.message}")
                ToastUtil.showToast(it.message ?: "赠送失败")
            })
    }
}
