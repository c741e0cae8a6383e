/*
 * Shows the paged list of like notifications for the current user and keeps it in step with
 * network state, pull-to-refresh and load-more. Every fetch goes through requestData, which asks
 * for the page held in currentPage and takes the total page count and the returned page number
 * back from the reply. A first page replaces the notifyMsg list. Later pages are merged through
 * DynamicNotifyManager.getDedList. After any non-empty page, currentPage moves one past the page
 * the server reported, so it names the next page to request. onResume and the refresh listener
 * reset currentPage to 1. Network events and the retry button fetch without resetting it.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicNotifyMsgList
import com.callenia.baselibrary.bean.DynamicNotifyReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.adapter.DynamicNotifyAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.manager.DynamicNotifyManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

/**
 * 点赞
 */
class NotifyLikesFragment : BaseFragment() {

    private val TAG = "互动通知_点赞_"

    //点赞数据
    private var notifyMsg: MutableList<Any> = ArrayList()

    //当前页
    private var currentPage: Int = 1

    //总页数
    private var totalPage: Int = 1

    companion object {
        fun getInstance(cid: Int): NotifyLikesFragment {
            val fragment = NotifyLikesFragment()
            var args = Bundle()
            args.putInt("cid", cid)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily on first use in initRl, wrapping the notifyMsg list object that exists at
     * that moment, with 0 as its second argument.
     */
    private val mAdapter: DynamicNotifyAdapter by lazy { DynamicNotifyAdapter(notifyMsg, 0) }

    override fun attachLayoutRes(): Int {
        printName("NotifyLikesFragment")
        return R.layout.fragment_dynamic_notify
    }

    override fun initView() {
        initRl()
        initRefreshLayout()
    }

    override fun onResume() {
        super.onResume()
        // When offline, this shows the network error view over the current list. When online, it
        // starts again from page 1, so each return to the screen reloads and replaces the list.
        // The input view is hidden in both cases.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
        DynamicNotifyManager.hideInputView(activity)
    }

    /**
     * evenBus 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d(TAG + "网络情况= " + event.isConnected)
        // A reconnect fetches with currentPage as it stands, so it asks for whatever page is next
        // rather than restarting at page 1.
        if (event.isConnected) requestData()
        else netErrorView()
    }

    /**
     * 列表操作
     */
    private fun initRl() {
        val dynamicNotifyRl: RecyclerView = requireView().findViewById(R.id.dynamicNotifyRl)
        dynamicNotifyRl.isNestedScrollingEnabled = true
        dynamicNotifyRl.adapter = mAdapter
        dynamicNotifyRl.layoutManager =
            LinearLayoutManager(dynamicNotifyRl.context, LinearLayoutManager.VERTICAL, false)
        dynamicNotifyRl.setHasFixedSize(true)
        // The click passes the whole notifyMsg list plus the position to the manager, so the
        // position must index into that same list.
        mAdapter.setOnItemClickListener { _, _, position ->
            LogUtil.d(TAG + "跳转动态详情：pos= " + position + "__数据1= " + notifyMsg[position])
            DynamicNotifyManager.jumpToDynamicDetailAt(activity, notifyMsg, position)
        }

    }

    private fun initRefreshLayout() {

        val scrollHeaderView = ScrollHeaderView(activity)
        val scrollFooterView = ScrollFooterView(activity)

        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setRefreshHeader(scrollHeaderView, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setRefreshFooter(scrollFooterView, -1, 200)

        scrollFooterView.setNoMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setOnRefreshListener {

                LogUtil.logLogic(TAG + "onRefresh")
                // A refresh reloads page 1 only when updateViewTime14(5000) returns true;
                // otherwise nothing is requested. The header is closed after 500 ms in both cases.
                if (AppUtils.updateViewTime14(5000)) {
                    LogUtil.d(TAG + "刷新太频繁")
                    currentPage = 1
                    requestData()
                }
                it.finishRefresh(500)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
            .setOnLoadMoreListener {
                LogUtil.logLogic(TAG + "onLoadMore_当前页码= " + currentPage + "_总= " + totalPage)
                // currentPage is the next page to fetch. With totalPage 3, loads go 1, 2, 3; after
                // page 3 succeeds, currentPage becomes 4, the test 4 <= 3 fails, and the footer
                // switches to no-more.
                if (currentPage <= totalPage) {
                    requestData()
                    scrollFooterView.setNoMore(false)
                } else {
                    scrollFooterView.setNoMore(true)
                    LogUtil.d(TAG + "数据 没有更多了")
                }
                it.finishLoadMore(500)
            }
    }

    private fun requestData() {
        RequestManager.dynamicInteractNotify(
            DynamicNotifyReq(CacheData.mUserId, 1, currentPage),
            object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, msgCode: Int, code: Int) {
                    super.onSuccess(data, msg, msgCode, code)
                    LogUtil.d(TAG + "互动通知点赞数据= " + data)
                    if (data != null) {
                        val dataBean = data as DynamicNotifyMsgList
                        // Both counters come from the reply. c is the total page count, and b is
                        // the page just returned, which overwrites the locally requested number.
                        totalPage = dataBean.c
                        currentPage = dataBean.b
                        // A null or empty page leaves both notifyMsg and currentPage unchanged, so
                        // a later load-more asks for the same page again.
                        if (dataBean.a != null && dataBean.a.isNotEmpty()) {
                            val pageData: MutableList<Any> = ArrayList<Any>(dataBean.a)
                            if (currentPage == 1) {
                                notifyMsg.clear()
                                notifyMsg.addAll(pageData)
                                DynamicNotifyManager.getPkgInfo()?.m = 0L
                                LogUtil.d(TAG + "当前页为1= " + currentPage + "---列表= " + notifyMsg.toString())
                            } else {
                                // getDedList's result replaces notifyMsg, and the !! throws if it
                                // returns null.
                                notifyMsg = DynamicNotifyManager.getDedList(notifyMsg, pageData)!!
                            }
                            currentPage += 1
                            LogUtil.d(TAG + "个数：" + pageData.size + "  allSize:" + notifyMsg.size)
                        }
                    }
                    // This runs after every successful reply, even one with a null body, so the
                    // empty/error state is recomputed from notifyMsg before the adapter redraws.
                    DynamicNotifyManager.showErrorView(activity, 1, notifyMsg, 0, null)
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    private fun netErrorView() {
        // The retry callback reloads only when it reports 1; other values are just logged.
        DynamicNotifyManager.showErrorView(activity, 0, notifyMsg, 0) { p0 ->
            LogUtil.d(TAG + "点击按钮重试状态返回= " + p0)
            if (p0 == 1) requestData()
        }
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
