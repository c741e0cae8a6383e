/*
 * Shows a paged list of online users from the recommend tab, keeping only those whose a2 is true
 * and packing them two to a row for HomeFraAdapter. Pull-to-refresh reloads page 1, and load-more
 * asks for the page after the last one that loaded. Each response stops both refresh indicators,
 * replaces or extends the shared dataList and then notifies the adapter. Tearing down the view
 * stops the adapter's video and releases the model.
 */
package zyxd.fish.live.ui.fragment.live

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.HomeUserInfo
import com.callenia.baselibrary.bean.RespondOnlineUserList
import com.callenia.baselibrary.utils.RequestDataBack
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.adapter.HomeFraAdapter
import zyxd.fish.live.ui.fragment.HomeFraRecommendModel

/**
 * 娱乐页的直播：在线用户中正在开播（a2）的主播，每行两个，点开进入直播间。
 */
class HomeLiveFra : BaseSimpleFragment() {
    /**
     * Created on first use, in the first load from initViews, and released in onDestroyView.
     */
    private val model by lazy { HomeFraRecommendModel() }
    /**
     * The adapter is given this same list, so load changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private val dataList = ArrayList<HomeUserInfo>()
    private var adapter: HomeFraAdapter? = null
    private var refresh: SmartRefreshLayout? = null
    /**
     * Last page that loaded successfully, starting at 1; load-more requests page + 1, so a failed
     * page is asked for again on the next attempt.
     */
    private var page = 1

    override fun attachLayoutRes(): Int = R.layout.home_fra_base_layout

    override fun useEventBus(): Boolean = false

    override fun initViews(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.homeFraRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val liveAdapter = HomeFraAdapter(dataList, TAB_ID, 2, R.layout.home_fra_adpter_view_recommend)
        adapter = liveAdapter
        recyclerView.adapter = liveAdapter
        refresh = view.findViewById(R.id.homeFraRefresh)
        // Refresh always goes back to page 1, which clears the list when it succeeds.
        refresh?.setOnRefreshListener { load(1) }
        refresh?.setOnLoadMoreListener { load(page + 1) }
        load(1)
    }

    private fun load(loadPage: Int) {
        // The fourth argument is true only for the first page.
        model.loadUserData(loadPage, TAB_ID, ArrayList(), loadPage == 1, object : RequestDataBack {
            override fun onSuccess(
                any: Any?, msg: String?, localTips: String?, code: Int, value: Int?, extra: Any?, type: Int
            ) {
                // Both indicators are finished whichever gesture started the request, so neither
                // keeps spinning.
                refresh?.finishRefresh()
                refresh?.finishLoadMore()
                // A response that is not a RespondOnlineUserList, or has a null list, stops the
                // indicators but leaves page and the rows unchanged.
                val list = (any as? RespondOnlineUserList)?.a ?: return
                if (code != 0) return
                // page moves forward only after a good response, so a failed load-more does not
                // skip a page.
                page = loadPage
                // Only page 1 replaces the rows; later pages are appended.
                if (loadPage == 1) dataList.clear()
                val live = list.filter { it.a2 }
                // Pairs the live users: with 5 of them the rows are (0,1), (2,3) and (4,null).
                // Pairing restarts on each page, so an odd count leaves a half-filled row in the
                // middle of the list.
                for (i in live.indices step 2) {
                    dataList.add(HomeUserInfo(live[i], live.getOrNull(i + 1), null, null, 0))
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onFail(msg: String?, code: Int, extra: Any?, type: Int) {
                refresh?.finishRefresh()
                refresh?.finishLoadMore()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stopVideo is called through the adapter's pre, and only when both are non-null.
        adapter?.pre?.stopVideo()
        model.onDestroy()
    }

    private companion object {
        /** 在线用户列表的推荐页 */
        const val TAB_ID = 1
    }
}
