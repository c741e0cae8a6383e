/*
 * Shows a paged list of comment-type interaction notifications and lets the user reply to one of
 * them. Loading happens on resume, when the network comes back, and through pull-to-refresh and
 * load-more. All of these go through requestData, which fills the shared notifyMsg list and moves
 * currentPage forward from the server's page numbers. Tapping an item's reply button records its
 * row in mPos, and initInputView and its send callback then read that row.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicCommentRequest
import com.callenia.baselibrary.bean.DynamicNotifyMsg
import com.callenia.baselibrary.bean.DynamicNotifyMsgList
import com.callenia.baselibrary.bean.DynamicNotifyReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SoftKeyBoardHelper
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView

import kotlinx.android.synthetic.main.fragment_dynamic_notify.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.adapter.DynamicNotifyAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.manager.CommentInputManager
import zyxd.fish.live.manager.DynamicNotifyManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

class NotifyCommentFragment :BaseFragment() {
    /**
     * Prefix for every log line written by this fragment.
     */
    private val TAG="互动通知_评论_"
    /**
     * Backs the adapter. Page 1 replaces its contents, and later pages are merged into it.
     */
    private var notifyMsg: MutableList<Any> = ArrayList()
    /**
     * Next page to request. It is overwritten from each response and then advanced after a
     * non-empty page.
     */
    private var currentPage = 1
    private var totalPage = 1
    private val mAdapter by lazy { DynamicNotifyAdapter(notifyMsg, 1) }
    /**
     * Row of the last child click. The reply input and the send callback both read it.
     */
    private var mPos = 0
    /**
     * Created on the first reply and reused for later replies, while a new CommentInputManager is
     * built each time.
     */
    private var keyboardHelper : SoftKeyBoardHelper? =null

    companion object {
        /**
         * Puts cid into the arguments bundle so it survives fragment recreation.
         */
        fun getInstance(cid: Int):NotifyCommentFragment{
            val fragment = NotifyCommentFragment()
            val bundle = Bundle()
            bundle.putInt("cid",cid)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {
        initRl()
        initRefreshLayout()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, with a connection, the list restarts from page 1; without one, the
        // error view is shown instead.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
    }

    // 网络变化回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {// 网络变化
        LogUtil.d(TAG+"网络情况= "+event.isConnected)
        when (event.isConnected) {
            true -> {
                // Unlike onResume, currentPage is not reset here, so the reload asks for whatever
                // page currentPage currently holds.
                requestData()
            }
            false -> {
                netErrorView()
            }
        }
    }

    private fun initRl(){
        dynamicNotifyRl.apply {
            this.isNestedScrollingEnabled = true
            this.adapter = mAdapter
            this.layoutManager = LinearLayoutManager(this.context,RecyclerView.VERTICAL,false)
            this.setHasFixedSize(true)
        }

        mAdapter.run {
            this.setOnItemClickListener { _,_, position ->
                LogUtil.d(TAG+"跳转动态详情："+"pos= "+position+"__数据2= "+notifyMsg[position])
                // The click handler passes the whole list and the position, so
                // DynamicNotifyManager picks the entry itself.
                DynamicNotifyManager.jumpToDynamicDetailAt(context = activity, msgList = notifyMsg, pos = position)
            }
            this.setOnItemChildClickListener { _, view, pos ->
                mPos = pos
                when(view.id){
                    R.id.notifyReplay->{
                        when{
                            (notifyMsg[pos] as DynamicNotifyMsg).j->{
                                ToastUtil.showToast("该动态已被删除")
                            }
                            ((notifyMsg[pos] as DynamicNotifyMsg).o&&!(notifyMsg[pos] as DynamicNotifyMsg).p)->{
                                // updateViewTime(1000) gates repeated taps. When it returns false,
                                // only the "too fast" toast is shown.
                                if(AppUtils.updateViewTime(1000)){
                                    initInputView()
                                }else{
                                    ToastUtil.showToast("点击太快了，休息一下吧")
                                }
                            }
                            (!(notifyMsg[pos] as DynamicNotifyMsg).o&&!(notifyMsg[pos] as DynamicNotifyMsg).p)->{
                                if(AppUtils.updateViewTime(1000)){
                                    initInputView()
                                }else{
                                    ToastUtil.showToast("点击太快了，休息一下吧")
                                }
                            }
                            else-> {
                                ToastUtil.showToast("该评论已被删除，无法回复")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initRefreshLayout() {
        val scrollHeaderView = ScrollHeaderView(activity)
        val footerView = ScrollFooterView(activity)
        dynamicNotifyRefresh.setRefreshHeader(scrollHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        dynamicNotifyRefresh.setRefreshFooter(footerView, ViewGroup.LayoutParams.MATCH_PARENT, 200)
        // The footer starts out allowing more pages until load-more finds the counters exhausted.
        footerView.setNoMore(false)
        dynamicNotifyRefresh.setOnRefreshListener {
            LogUtil.logLogic(TAG+"onRefresh")
            // The refresh reloads only when updateViewTime13(5000) allows it. The refresh
            // animation is still closed after 500 ms either way.
            if (AppUtils.updateViewTime13(5000)) {
                currentPage = 1
                requestData()
            }
            it.finishRefresh(500)
        }
        dynamicNotifyRefresh.setOnLoadMoreListener {
            LogUtil.logLogic(TAG+"onLoadMore_当前页码= " + currentPage + "_总= " + totalPage)
            // For example, a response with b=1, c=3 and a non-empty list leaves currentPage at 2.
            // Pages 2 and 3 load, currentPage reaches 4, and 4 > 3 sets "no more". An empty page
            // does not advance currentPage, so the same page is asked for again.
            if (currentPage <= totalPage) {
                requestData()
                footerView.setNoMore(false)
            } else {
                footerView.setNoMore(true)
            }
            it.finishLoadMore(500)
        }
    }

    private fun requestData(){
        RequestManager.dynamicInteractNotify(DynamicNotifyReq(CacheData.mUserId, 2,currentPage),object : RequestBack(){
            override fun onSuccess(data: Any?, message: String?, code: Int, flag: Int) {
                super.onSuccess(data, message, code, flag)
                LogUtil.d(TAG+"互动通知评论数据= "+ data)
                data?.let { d->
                    (d as DynamicNotifyMsgList).let { m->
                        totalPage = m.c
                        currentPage = m.b
                        m.a?.let { l->
                            if (l.isNotEmpty()) {
                                if (currentPage == 1) {
                                    notifyMsg.clear()
                                    notifyMsg.addAll(l)
                                    // Only reached for page 1. The safe call skips this if pkgInfo
                                    // is null.
                                    DynamicNotifyManager.pkgInfo?.n = 0
                                    LogUtil.d(TAG+"当前页为1= "+currentPage+"---列表= "+notifyMsg.toString())
                                }else {
                                    // The merge result replaces notifyMsg. The !! throws if
                                    // getDedList returns null.
                                    notifyMsg =DynamicNotifyManager.getDedList(notifyMsg, l)!!
                                }
                                currentPage++
                                LogUtil.d(TAG+"个数："+ l.size+"  allSize:"+notifyMsg.size)
                            }
                        }
                    }
                }
                // This runs after every successful callback, even when data was null or empty, so
                // the view state always follows the current list size.
                DynamicNotifyManager.showErrorView(activity,1,notifyMsg,1,null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 展示错误view
     */
    private fun netErrorView() {
        // Status 1 from the retry button reloads using the current page. Every other status is
        // ignored.
        DynamicNotifyManager.showErrorView(activity, 0, notifyMsg, 1) { status ->
            LogUtil.d(TAG+"点击按钮重试状态返回= "+status)
            when (status) {
                1 -> {
                    LogUtil.d(TAG+"有网络点击重试刷新数据= "+status)
                    requestData()
                }

                else -> {}
            }
        }
    }
    private fun initInputView() {
        // The input lives in the host activity's layout. The !! throws if the activity is gone or
        // the view is missing.
        val editText = activity?.findViewById<EditText>(R.id.dynamicCommentInput)!!
        val manager = CommentInputManager()
        if (keyboardHelper==null) keyboardHelper = SoftKeyBoardHelper()
        // The anchor view is the notifyLine child of the clicked row. Fields k and m of that entry
        // are passed both here and in the reply request.
        manager.init(activity, view, dynamicNotifyRl, mAdapter.getViewByPosition(mPos, R.id.notifyLine), 0, 0,
            "期待你的回复...", (notifyMsg[mPos] as DynamicNotifyMsg).k, (notifyMsg[mPos] as DynamicNotifyMsg).m, true,
            7,keyboardHelper)
        manager.setCallback { _, action ->
            if (action == 1) {
                val comment = AppUtils.getEditText(editText)
                val commentRequest = DynamicCommentRequest(CacheData.mUserId,(notifyMsg[mPos] as DynamicNotifyMsg).k,(notifyMsg[mPos] as DynamicNotifyMsg).m,comment)
                // The result is only logged. The list is not reloaded after a reply.
                RequestManager.commitComment(commentRequest, object : RequestBack() {
                    override fun onSuccess(data: Any?, message: String?, code: Int, flag: Int) {
                        super.onSuccess(data, message, code, flag)
                        LogUtil.d(TAG+"回复评论结果= "+ data)
                    }
                })
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic_notify
    }

    /**
     * Left empty: loading is driven by onResume and the network event instead.
     */
    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
