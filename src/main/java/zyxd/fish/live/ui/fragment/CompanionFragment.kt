/*
 * Shows a paged list of the current user's couple partners in a RecyclerView, loading each page
 * through RankPresenter and opening a chat when an item's layout is tapped. initView attaches the
 * presenter, then either requests page currentPage or shows the offline empty view. Network-change
 * events, pull-to-refresh and the empty view's retry button all go back through requestData.
 * myLoveListPageSuccess stores the returned page numbers, replaces or appends mList, and toggles
 * the empty view. The presenter is attached before the first request and detached in
 * onDestroyView.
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
import com.callenia.baselibrary.bean.GuardRecordList
import com.callenia.baselibrary.bean.GuardRequest
import com.callenia.baselibrary.bean.MyLoveInfo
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
import zyxd.fish.live.adapter.CompanionAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.presenter.RankPresenter
import zyxd.fish.live.utils.SettingUtil

class CompanionFragment : BaseFragment(), RankContract.View {

    private val TAG = "我的情侣列表："
    private val mList = mutableListOf<MyLoveInfo>()
    /**
     * Both values come from the last successful response. Load-more asks for currentPage + 1 only
     * while currentPage < nextPage: currentPage 2 and nextPage 3 requests page 3, while equal
     * values mark the end.
     */
    private var currentPage: Int = 1
    private var nextPage: Int = 1
    private val mPresenter: RankPresenter by lazy {
        RankPresenter()
    }

    private val mAdapter: CompanionAdapter by lazy {
        // The adapter wraps this same mList, so changing mList and then calling
        // notifyDataSetChanged is what updates the screen.
        CompanionAdapter(mList)
    }

    companion object {
        /**
         * Puts cid into the fragment's arguments Bundle under the key "cid".
         */
        fun getInstance(cid: Int): CompanionFragment {
            val fragment = CompanionFragment()
            val bundle = Bundle()
            bundle.putInt("cid",cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        printName("GuardFragment")
        return R.layout.fragment_companion
    }

    override fun initView() {
        // The view is attached before requestData so the presenter has somewhere to deliver the
        // response.
        mPresenter.attachView(this)
        // When offline, mList is still empty, so showErrorView(0) shows the retry empty view
        // instead of sending a request.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            showErrorView(0) //断网页面
        } else {
            requestData()
        }
        initRl()
        initRefreshLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d(TAG + "网络情况= " + event.isConnected)
        if (event.isConnected) {
            // On reconnect, this reloads the list from page 1.
            currentPage = 1
            requestData()
        } else {
            // The empty view only appears if mList is empty; rows that are already loaded stay on
            // screen.
            showErrorView(0) //断网页面
        }
    }

    private fun initRl() {

        var rl = requireView().findViewById<RecyclerView>(R.id.companionRl)
        rl.isNestedScrollingEnabled = true
        rl.adapter = mAdapter
        rl.layoutManager = LinearLayoutManager(rl.context, RecyclerView.VERTICAL, false)
        rl.setHasFixedSize(true)
        // Checking itemDecorationCount keeps a second SpaceItemDecoration from stacking extra
        // spacing when the list already has one.
        if (requireView().findViewById<RecyclerView>(R.id.companionRl).itemDecorationCount == 0) {
            rl.addItemDecoration(
                SpaceItemDecoration(0, 30)
            )
        }
        // position is an adapter index, which matches mList because the adapter wraps that list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtil.d(TAG, "选中的用户")
            when (view.id) {
                R.id.companionLayout ->// 选中的用户
                {
                    jumpToChatPage(position)
                }
            }
        }
    }

    private fun initRefreshLayout() {
        val headerView = ScrollHeaderView(activity)
        val footerView = ScrollFooterView(activity)
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh)
            .setRefreshHeader(headerView, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh)
            .setRefreshFooter(footerView, -1, 200)
        footerView.setNoMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh)
            .setOnRefreshListener { refreshLayout ->
                currentPage = 1
                requestData()
                refreshLayout.finishRefresh(1000)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh)
            .setOnLoadMoreListener { refreshLayout ->
                LogUtil.d(TAG,"加载更多")

                // The request names the next page directly, and currentPage only advances when
                // myLoveListPageSuccess copies it from the response.
                if (currentPage < nextPage) {
                    mPresenter.myLoveListPage(GuardRequest(CacheData.mUserId, currentPage + 1))
                    footerView.setNoMore(false)
                } else {
                    footerView.setNoMore(true)
                }
                // The footer closes after 500 ms regardless of the request's outcome.
                refreshLayout.finishLoadMore(500)
            }
    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {
        LogUtil.d(TAG, "请求列表成功--" + loveList.list.toString())
        // The server's page numbers overwrite the local ones, so the next load-more is based on
        // what was actually returned.
        nextPage = loveList.nextPage
        currentPage = loveList.currentPage

        // Page 1 replaces the list and later pages append. A null list in the response throws at
        // the !! operator.
        if (currentPage == 1) {
            mList.clear()
            mList.addAll(loveList.list!!)
        } else {
            mList.addAll(loveList.list!!)
        }
        // This runs after mList is updated so the empty check sees the new contents.
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }



    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Errors go to SettingUtil.dealWithError with the current activity; mList and the empty
        // view are left unchanged.
        SettingUtil.dealWithError(code, msgCode, ZyBaseAgent.getActivity(), msg)
    }

    private fun jumpToChatPage(position: Int) {
        val info = mList[position]
        LogUtil.d(TAG, "进入聊天页：$info")
        // Passes the partner's uid as a string, with nickname, avatar and a fixed source label.
        IMNAgent.startChatActivity(
            ZyBaseAgent.getActivity(),
            info.uid.toString(),
            info.nickname,
            info.avatar,
            "我的情侣"
        )
    }


    /**
     * Requests currentPage rather than the next page. Callers that want a reload set currentPage
     * to 1 before calling.
     */
    fun requestData() {
        GuardRequest(CacheData.mUserId, currentPage).let {
            mPresenter.myLoveListPage(it)
        }
    }

    /**
     * 0 请求失败  1请求成功
     */
    private fun showErrorView(type: Int) {
        // Type 1 follows a successful load; any other value is the failure or offline case. In
        // both cases the empty view is shown only when mList is empty and is hidden otherwise.
        if (type == 1) {
            if (mList.size <= 0) {
                val nullView = requireView().findViewById<TextView>(R.id.nullTip)
                nullView?.text = AppUtils.getString(R.string.companion_null)
                val nullIcon = requireView().findViewById<ImageView>(R.id.nullIcon)
                nullIcon?.setImageResource(R.mipmap.common_empty_friend_ic)
                visible(requireView().findViewById<LinearLayout>(R.id.nullLl))
                visible(requireView().findViewById<TextView>(R.id.nullBtn))
                var nullBtn = requireView().findViewById<TextView>(R.id.nullBtn)
                nullBtn?.text = AppUtils.getString(R.string.companion_btn_null)
                requireView().findViewById<TextView>(R.id.nullBtn)?.setOnClickListener({
                    LogUtil.print(TAG + "跳转聊天页")
                    // On an empty but successful list, the button switches the home page to the
                    // chat tab and closes this activity.
                    AppUtils.sendBottomTabEvent(HomePageIndex.CHAT)
                    activity?.finish()
                })

            } else {
                gone(requireView().findViewById<LinearLayout>(R.id.nullLl))
            }
        } else {
            if (mList.size <= 0) {
                visible(requireView().findViewById<LinearLayout>(R.id.nullLl))
                var nullView = requireView().findViewById<TextView>(R.id.nullTip)
                nullView?.text = getString(R.string.error_null)

                var nullIcon = requireView().findViewById<ImageView>(R.id.nullIcon)
                nullIcon?.setImageResource(R.mipmap.common_empty_friend_ic)
                var nullBtn = requireView().findViewById<TextView>(R.id.nullBtn)
                nullBtn?.text = getString(R.string.error_btn)
                requireView().findViewById<TextView>(R.id.nullBtn)?.setOnClickListener({

                    // The retry button re-checks the network, then re-requests the current page.
                    if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getActivity())) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    } else {
                        requestData() //从新请求数据
                    }

                })

            } else {
                gone(requireView().findViewById<LinearLayout>(R.id.nullLl))
            }
        }
    }

    /**
     * This and the next two RankContract callbacks have empty bodies here.
     */
    override fun getCallRecordListSuccess(callRecordList: CallRecordList) {
    }

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {
    }

    override fun getvisiterListSuccess(rankList: visiterList) {
    }


    override fun lazyLoad() {
    }


    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so late responses are not
        // delivered to a destroyed view.
        mPresenter.detachView()
        super.onDestroyView()
    }

}
