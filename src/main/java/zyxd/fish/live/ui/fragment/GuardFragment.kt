/*
 * Shows a paged list of guard records for CacheData.mUserId and opens a chat when an entry's
 * guardLayout child is tapped. initView attaches the fragment to RankPresenter, then either
 * requests the first page or shows the failure panel, and then wires the RecyclerView and the
 * SmartRefreshLayout. Requests go out through requestData or the load-more listener. Results come
 * back through getGuardListSuccess, which fills mGuardList (the list the adapter was built on) and
 * overwrites currentPage and totalPage. showErrorView decides whether the empty or failure panel
 * covers the list, and NetworkChangeEvent2 events restart paging from page 1.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CallRecordList
import com.callenia.baselibrary.bean.GuardRecordInfo
import com.callenia.baselibrary.bean.GuardRecordList
import com.callenia.baselibrary.bean.GuardRequest
import com.callenia.baselibrary.bean.MyLoveList
import com.callenia.baselibrary.bean.visiterList
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.GuardRecordAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.presenter.RankPresenter
import zyxd.fish.live.utils.SettingUtil

/**
 * 守护列表
 */
class GuardFragment : BaseFragment(), RankContract.View {
    private val TAG = "守护列表："
    /**
     * Backing list handed to mAdapter. Only getGuardListSuccess changes it, and jumpToChatPage
     * reads it by adapter position.
     */
    private val mGuardList: MutableList<GuardRecordInfo> = ArrayList()
    /**
     * Both counters start at 1 and are overwritten from each successful response (b and c), so
     * paging advances only when a page actually arrives.
     */
    private var currentPage = 1 // 当前页数
    private var totalPage = 1 // 总共多少页

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** MVP分层 */
    private val mPresenter: RankPresenter by lazy { RankPresenter() }

    /** 页面适配器 */
    private val mAdapter: GuardRecordAdapter by lazy { GuardRecordAdapter(mGuardList) }

    override fun attachLayoutRes(): Int {
        printName("GuardFragment")
        return R.layout.fragment_guard
    }

    override fun initView() {
        // Attached before the first request so the presenter has a view to deliver
        // getGuardListSuccess or showError to.
        mPresenter.attachView(this)
        // With no connection at start, no request is sent and the failure panel shows, since
        // mGuardList is still empty.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            showErrorView(0)
        } else {
            requestData()
        }

        initRl()
        initRefreshLayout()

    }

    override fun lazyLoad() {
    }


    /** 监听网络情况 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d(TAG + "网络情况= " + event.isConnected)
        // A reconnect restarts from page 1, so the next success clears and replaces the list
        // instead of appending to it.
        if (event.isConnected) {
            currentPage = 1
            requestData()
        } else {
            // Losing the connection only shows the failure panel, and that panel stays hidden when
            // rows are already loaded.
            showErrorView(0)
        }
    }


    /** 适配器 */
    private fun initRl() {
        requireView().findViewById<RecyclerView>(LiveR.id.guardianRecycler).apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            // Guard so a repeated initRl on the same RecyclerView does not stack a second spacing
            // decoration.
            if (requireView().findViewById<RecyclerView>(LiveR.id.guardianRecycler).itemDecorationCount == 0) {
                addItemDecoration(SpaceItemDecoration(0, 30))
            }
            // Only taps on the child with id guardLayout open a chat; other child clicks are
            // logged and ignored.
            mAdapter.setOnItemChildClickListener { _, view, position ->
                LogUtil.d(TAG, "选中的用户")
                when (view?.id) {
                    R.id.guardLayout -> {
                        jumpToChatPage(position)
                    }
                }
            }

        }
    }


    /** 下拉刷新，上拉加载 */
    private fun initRefreshLayout() {
        val scrollHeaderView = ScrollHeaderView(activity)
        val scrollFooterView = ScrollFooterView(activity)
        requireView().findViewById<SmartRefreshLayout>(LiveR.id.guardianFresh)
            .setRefreshHeader(scrollHeaderView, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(LiveR.id.guardianFresh)
            .setRefreshFooter(scrollFooterView, -1, 200)
        // The footer starts in the has-more state; the load-more listener flips it once
        // currentPage reaches totalPage.
        scrollFooterView.setNoMore(false)
        // Pull-to-refresh resets to page 1 and closes the header after a fixed 1000 ms, without
        // waiting for the response.
        requireView().findViewById<SmartRefreshLayout>(LiveR.id.guardianFresh)
            .setOnRefreshListener { refreshLayout ->
                currentPage = 1
                requestData()
                refreshLayout.finishRefresh(1000)
            }
        requireView().findViewById<SmartRefreshLayout>(LiveR.id.guardianFresh)
            .setOnLoadMoreListener { refreshLayout ->
                LogUtil.d(TAG, "加载更多")
                // Example: currentPage 2 with totalPage 3 asks for page 3, while currentPage 3
                // with totalPage 3 sends nothing and marks no more. currentPage is not incremented
                // here; it changes when the response arrives.
                if (currentPage < totalPage) {
                    mPresenter.getGuardList(GuardRequest(CacheData.mUserId, currentPage + 1))
                    scrollFooterView.setNoMore(false)
                } else {
                    scrollFooterView.setNoMore(true)
                }
                // The footer closes after 500 ms whether or not a request was sent.
                refreshLayout.finishLoadMore(500)
            }
    }


    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {
        LogUtil.d(TAG, "请求列表成功--" + guardRecordList.a.toString())
        totalPage = guardRecordList.c
        currentPage = guardRecordList.b
        // Page 1 replaces the list (first load, refresh or reconnect); any other page is appended
        // after the existing rows.
        if (currentPage == 1) {
            mGuardList.clear()
            mGuardList.addAll(guardRecordList.a)
        } else {
            mGuardList.addAll(guardRecordList.a)
        }
        // Success path of showErrorView: it shows the empty panel if the list is still empty and
        // hides it otherwise.
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Errors go to SettingUtil.dealWithError with the current activity; mGuardList and the
        // page counters are left as they were.
        SettingUtil.dealWithError(
            code,
            msgCode,
            ZyBaseAgent.getActivity(),
            msg
        )
    }


    /** 进入聊天页 */
    private fun jumpToChatPage(position: Int) {
        // position indexes mGuardList directly, which matches the adapter rows because the adapter
        // was built on this list.
        val guardInfo = mGuardList[position]
        LogUtil.d(TAG, "进入聊天页：$guardInfo")
        IMNAgent.startChatActivity(
            ZyBaseAgent.getActivity(),
            guardInfo.userId.toString(),
            guardInfo.name,
            guardInfo.icon,
            "守护页面"
        )
    }


    fun requestData() {
        // Requests whichever page currentPage holds; callers reset it to 1 first when they want a
        // fresh list.
        mPresenter.getGuardList(GuardRequest(CacheData.mUserId, currentPage))
    }


    /** 列表为空或请求失败时显示提示 */
    private fun showErrorView(errorType: Int) {
        // Type 1 is the success path; any other value, such as the 0 passed on network failure,
        // takes the failure path. In both paths the panel is hidden when rows exist.
        if (errorType == 1) { // 获取数据成功
            if (mGuardList.size <= 0) {
                // The empty-list text depends on CacheData.mSex: 0 picks guard_me_null, and any
                // other value picks me_guard_null.
                view?.findViewById<TextView>(LiveR.id.nullTip)?.text =
                    if (CacheData.mSex == 0) AppUtils.getString(R.string.guard_me_null) else AppUtils.getString(
                        R.string.me_guard_null
                    )
                view?.findViewById<ImageView>(LiveR.id.nullIcon)
                    ?.setImageResource(R.mipmap.common_empty_friend_ic)
                view?.findViewById<LinearLayout>(LiveR.id.nullLl)?.visible()
                view?.findViewById<TextView>(LiveR.id.nullBtn)?.visible();
                // The button sends a bottom-tab event for HomePageIndex.CHAT and finishes the
                // hosting activity.
                view?.findViewById<TextView>(LiveR.id.nullBtn)?.setOnClickListener {
                    LogUtil.print(TAG + "跳转首页")
                    AppUtils.sendBottomTabEvent(HomePageIndex.CHAT);
                    this.activity?.finish()
                }

            } else {
                view?.findViewById<LinearLayout>(LiveR.id.nullLl)?.gone();
            }
        } else { // 获取数据失败
            if (mGuardList.size <= 0) {
                view?.findViewById<LinearLayout>(LiveR.id.nullLl)?.visible();
                view?.findViewById<TextView>(LiveR.id.nullTip)?.text = getString(R.string.error_null)
                view?.findViewById<ImageView>(LiveR.id.nullIcon)?.setImageResource(R.mipmap.common_empty_friend_ic)
                view?.findViewById<TextView>(LiveR.id.nullBtn)?.text = getString(R.string.error_btn)
                // Retry rechecks the connection: offline shows a toast and sends nothing, online
                // re-requests currentPage.
                view?.findViewById<TextView>(LiveR.id.nullBtn)?.setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(
                            ZyBaseAgent.getActivity()
                        )
                    ) ToastUtil.showToast(getString(R.string.no_network_toast)) else requestData()
                }
            } else {
                view?.findViewById<LinearLayout>(LiveR.id.nullLl)?.gone();
            }
        }
    }

    /**
     * The other RankContract.View callbacks have empty bodies, so their results change nothing in
     * this fragment.
     */
    override fun getCallRecordListSuccess(callRecordList: CallRecordList) {
    }

    override fun getvisiterListSuccess(rankList: visiterList) {
    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {

    }

    companion object {

        /**
         * Builds the fragment with cid stored in its arguments Bundle under the key "cid", which
         * Android keeps across fragment recreation.
         */
        fun getInstance(cid: Int): GuardFragment {
            val fragment = GuardFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

}
