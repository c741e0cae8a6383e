/*
 * Loads the donation rank of the current anchor's room (CacheData.anchorId) for the logged-in user
 * when start runs. The request runs on the IO scheduler, delivers its result on the main thread,
 * and retries through RetryWithDelay. The first three entries go into three fixed top text views.
 * The rest go into rankList, the list the lazily created LiveRankAdapter was built on, and the
 * adapter is then told to redraw.
 */
package zyxd.fish.live.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.getLiveRoomDonationRankBean
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.adapter.LiveRankAdapter
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData

/**
 * 直播间贡献榜：前三名在顶部，第四名起在列表里（LiveRankAdapter 从 4 开始编号）。
 */
class LiveRankActivity : BaseActivity() {
    private val TAG = "LiveRankActivity_"
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private val rankList: MutableList<getLiveRoomDonationRankBean> = ArrayList()
    private val mAdapter by lazy { LiveRankAdapter(rankList) }

    override fun attachLayoutRes(): Int = R.layout.activity_live_rank

    override fun initData() {
    }

    override fun initView() {
        findViewById<ImageView>(R.id.liveRankBack).setOnClickListener { finish() }
        val recycler = findViewById<RecyclerView>(R.id.liveRankRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mAdapter
    }

    override fun start() {
        RetrofitHelper.getApiService(ApiService::class.java)
            .getLiveRoomDonationRank(UserReq(CacheData.mUserId, CacheData.anchorId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.d(TAG, "getLiveRoomDonationRank$result")
                // A nonzero code is a refusal: its message is shown and the views keep what they
                // had.
                if (result.code != 0) {
                    ToastUtil.showToast(result.msg)
                    return@subscribe
                }
                val list = result.data ?: return@subscribe
                // Each top slot shows its position followed by fields b and d of that entry. Slots
                // with no entry are blanked; for example, a two-entry list empties the third slot.
                val tops = listOf(R.id.liveRankTop1, R.id.liveRankTop2, R.id.liveRankTop3)
                for (i in tops.indices) {
                    findViewById<TextView>(tops[i]).text =
                        if (i < list.size) "${i + 1}  ${list[i].b ?: ""}  ${list[i].d}" else ""
                }
                rankList.clear()
                // subList(3, size) skips the top three. With three or fewer entries the list stays
                // empty, which matches the adapter numbering its rows from 4.
                if (list.size > 3) rankList.addAll(list.subList(3, list.size))
                mAdapter.notifyDataSetChanged()
            }, { e ->
                LogUtil.d(TAG, "getLiveRoomDonationRank" + e.message)
            })
    }
}
