/*
 * Shows the "@ me" interaction notifications in a paged list with pull-to-refresh and load-more.
 * All data arrives through requestData, which asks RequestManager for type 3 notifications at
 * currentPage. On success it takes the page counters from the response, replaces the list on page
 * 1 or merges later pages through DynamicNotifyManager.getDedList, and then advances currentPage.
 * onResume and pull-to-refresh reset currentPage to 1 before calling it, and network recovery
 * reuses the current value. Load-more calls it only while currentPage is not past totalPage. The
 * click handler and the error view both read notifyMsg.
 */
package zyxd.fish.live.ui.fragment

import android.annotation.SuppressLint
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
import kotlinx.android.synthetic.main.fragment_dynamic_notify.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.adapter.DynamicNotifyAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.manager.DynamicNotifyManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

class NotifyAitFragment : BaseFragment() {
    private val TAG: String = "互动通知_@我_"
    private var notifyMsg: MutableList<Any> = ArrayList()
    /**
     * This holds the next page to request. After a non-empty response it is one past the page the
     * server returned.
     */
    private var currentPage = 1 //当前页,默认首次进来等于一
    private var totalPage = 1 //总页数,默认首次进来等于一
    private val mAdapter: DynamicNotifyAdapter by lazy {
        DynamicNotifyAdapter(notifyMsg,2 )
    }

    companion object {
        /**
         * The factory stores cid in the arguments under the key "cid".
         */
        fun getInstance(cid: Int): NotifyAitFragment {
            val f = NotifyAitFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            f.arguments = args
            return f
        }
    }

    override fun attachLayoutRes(): Int {
        printName("NotifyAitFragment")
        return R.layout.fragment_dynamic_notify
    }

    override fun initView() {
        initRl()
        initRefreshLayout()
    }

    /**
     * Nothing loads here. onResume fetches instead, so every return to this page requests
     * page 1 again.
     */
    override fun lazyLoad() {}

    override fun onResume() {
        super.onResume()
        // When offline, no request is made. The error view with its retry callback is shown
        // instead.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            // Resetting to page 1 makes the response replace the list rather than merge into it.
            currentPage = 1
            requestData()
        }
        DynamicNotifyManager.hideInputView(activity)
    }

    /**
     * 网络改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d("${TAG}网络情况= ${event.isConnected}")
        if (event.isConnected) {
            // currentPage is not reset here, so after reconnecting the next pending page is
            // fetched.
            requestData()
        } else {
            // 没有网络 显示无网络view
            netErrorView()
        }
    }

    @SuppressLint("WrongConstant")
    private fun initRl() {
        val rl = dynamicNotifyRl
        rl.isNestedScrollingEnabled = true
        rl.adapter = mAdapter
        rl.layoutManager =
            LinearLayoutManager(rl.context, RecyclerView.VERTICAL, false)
        rl.setHasFixedSize(true)
        // position indexes notifyMsg directly, so the adapter's rows must line up with that list.
        mAdapter.setOnItemClickListener { _, _, position ->
            LogUtil.d("${TAG}跳转动态详情：pos= ${position}__数据3= ${notifyMsg[position]}")
            DynamicNotifyManager.jumpToDynamicDetailAt(activity, notifyMsg, position)
        }
    }

    private fun initRefreshLayout() {
        val header = ScrollHeaderView(activity)
        val footer = ScrollFooterView(activity)

        val refreshLayout: SmartRefreshLayout = dynamicNotifyRefresh
        // A width of -1 is match-parent. The header is 150 high and the footer 200.
        refreshLayout.setRefreshHeader(header, -1, 150)
        refreshLayout.setRefreshFooter(footer, -1, 200)
        footer.setNoMore(false)
        refreshLayout.setOnRefreshListener {
            // A refresh request runs only when updateViewTime12 allows it for the 5000 window.
            // finishRefresh(500) runs on both paths, so the spinner always closes.
            if (AppUtils.updateViewTime12(5000)) {
                LogUtil.logLogic("${TAG}onRefresh")
                currentPage = 1
                requestData()
            }
            LogUtil.d("${TAG}刷新太频繁")
            it.finishRefresh(500)
        }
        refreshLayout.setOnLoadMoreListener {
            LogUtil.logLogic("${TAG}onLoadMore_当前页码= ${currentPage}_总= $totalPage")
            // For example, with 3 total pages, page 2 arriving sets currentPage to 3, so page 3 is
            // still fetched. After page 3 arrives, currentPage is 4, and the footer shows no more.
            if (currentPage <= totalPage) {
                requestData()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
            it.finishLoadMore(500)
        }
    }

    /**
     * Only onSuccess is overridden, so failures get RequestBack's default handling.
     */
    private fun requestData() {
        val req = DynamicNotifyReq(CacheData.mUserId, 3, currentPage)
        RequestManager.dynamicInteractNotify(req, object : RequestBack() {
                override fun onSuccess(any: Any?, msg: String?, flat: Int, flag: Int) {
                    super.onSuccess(any, msg, flat, flag)
                    LogUtil.d("${TAG}互动通知艾特数据= $any")
                    if (any != null) {
                        val msgList: DynamicNotifyMsgList = any as DynamicNotifyMsgList
                        // The response's c becomes totalPage and its b becomes currentPage,
                        // overwriting the local counters.
                        totalPage = msgList.c
                        currentPage = msgList.b
                        val list = msgList.a
                        // With a null or empty list, notifyMsg stays as it was and currentPage
                        // stays at b, so the next load-more asks for the same page again.
                        if (list != null && list.isNotEmpty()) {
                            if (currentPage == 1) {
                                notifyMsg.clear()
                                notifyMsg.addAll(list)
                                val pkgInfo = DynamicNotifyManager.pkgInfo
                                // A fresh first page sets the shared pkgInfo's o to 0 when pkgInfo
                                // exists.
                                pkgInfo?.o = 0
                                LogUtil.d("${TAG}当前页为1= $currentPage---列表= $notifyMsg")
                            } else {
                                // Later pages are merged by getDedList, and notifyMsg then points
                                // at the list it returns.
                                notifyMsg = DynamicNotifyManager.getDedList(notifyMsg, list)!!
                            }
                            // 加载完成后更新当前页
                            currentPage++
                            LogUtil.d("${TAG}个数：${list.size}  allSize:${notifyMsg.size}")
                        }
                    }
                    // This runs after every successful response, including a null payload, with
                    // status 1 and the current list.
                    DynamicNotifyManager.showErrorView(activity, 1, notifyMsg, 2,null)
                    mAdapter.notifyDataSetChanged()

                }
            })
    }

    private fun netErrorView() {
        // Only status 1 from the retry callback triggers a new request. Other statuses are just
        // logged.
        DynamicNotifyManager.showErrorView(activity, 0, notifyMsg, 2) { status: Int ->
            LogUtil.d("${TAG}点击按钮重试状态返回= $status")
            if (status == 1) {
                LogUtil.d("${TAG}有网络点击重试刷新数据= $status")
                requestData()
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
