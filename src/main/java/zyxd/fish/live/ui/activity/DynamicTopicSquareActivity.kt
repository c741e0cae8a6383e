/*
 * Shows a vertical list of topics fetched by RequestManager.topicList, with pull-to-refresh and
 * one shared empty/error panel. The adapter is built over mTopicList itself, so requestData
 * changes that list in place and then notifies the adapter. showErrorView chooses between a "no
 * topics" panel after a successful load and a "no network" panel with a retry button, and hides
 * the panel whenever the list already holds items. onCreate runs initData before initView, so the
 * first request or offline panel is triggered before the list and refresh header are set up.
 * Connectivity changes arriving through onNetChange either re-request or show the offline panel.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.TopicSquareData
import com.callenia.baselibrary.bean.TopicSquareList
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.TopicSquareAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil

/** 话题广场列表 */
class DynamicTopicSquareActivity : BasePage() {

    private val TAG = "话题广场列表页_"

    /**
     * The adapter wraps this exact instance, so it must be changed with clear/addAll and never
     * reassigned, or the adapter and the click handler would see different lists.
     */
    private var mTopicList = mutableListOf<TopicSquareData>()
    private val mAdapter by lazy { TopicSquareAdapter(mTopicList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_square)

        initData()
        initView()
    }

    fun initData() {
        // Without a connection no request is made; the offline panel appears because the list is
        // still empty at this point.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
            return
        }
        requestData()
    }

    fun initView() {
        AppUtil.initBackView(this, "话题广场", 0, false, null)

        initTopicSquareRl()
        initRefreshLayout()
    }

    override fun onNetChange(netWorkState: Boolean?) {
        LogUtil.d("${TAG}网络情况= $netWorkState")
        // A null state is treated the same as offline.
        if (netWorkState == true) {
            LogUtil.d("${TAG}网络情况--有网= $netWorkState")
            requestData()
        } else {
            // 无网络时展示错误视图
            LogUtil.d("${TAG}网络情况--无网= $netWorkState")
            showErrorView(0)
        }
    }

    /**
     * flag 1 is used after a successful load and shows the "no topics" panel; any other value,
     * such as the 0 passed when offline, shows the "no network" panel with a retry button. Either
     * panel is shown only while mTopicList is empty, otherwise the panel is hidden.
     */
    private fun showErrorView(flag: Int) {
        if (flag == 1) {
            if (mTopicList.size <= 0) {
                findViewById<LinearLayout>(LiveR.id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(LiveR.id.nullTip)?.text = AppUtils.getString(R.string.topic_square_null)
                findViewById<ImageView>(LiveR.id.nullIcon)?.setImageResource(R.mipmap.common_empty_home_ic)
                findViewById<TextView>(LiveR.id.nullBtn)?.visibility = View.GONE
            } else {
                // 列表有数据时隐藏emptyView
                findViewById<LinearLayout>(LiveR.id.nullLl)?.visibility = View.GONE
            }
        } else {
            if (mTopicList.size <= 0) {
                LogUtil.d("${TAG}网络情况--无网--列表没数据= " + mTopicList.size)

                findViewById<LinearLayout>(LiveR.id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(LiveR.id.nullTip)?.text = getString(R.string.error_null)
                findViewById<ImageView>(LiveR.id.nullIcon)?.setImageResource(R.mipmap.common_empty_friend_ic)
                findViewById<TextView>(LiveR.id.nullBtn)?.text = getString(R.string.error_btn)
                findViewById<TextView>(LiveR.id.nullBtn)?.visibility = View.VISIBLE
                // Retry re-checks connectivity: offline only shows a toast and leaves the panel
                // up, online calls requestData, whose success path updates the panel again.
                findViewById<TextView>(LiveR.id.nullBtn)?.setOnClickListener {
                    LogUtil.d("${TAG}点击重试")
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            } else {
                // 列表有数据时隐藏emptyView
                findViewById<LinearLayout>(LiveR.id.nullLl)?.visibility = View.GONE
            }
        }
    }

    private fun initTopicSquareRl() {
        val rl = findViewById<RecyclerView>(LiveR.id.topicSquareRl)
        rl.isNestedScrollingEnabled = true
        rl.adapter = mAdapter
        rl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rl.setHasFixedSize(true)
        // position indexes mTopicList directly, which matches the rows because the adapter holds
        // the same list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            MFGT.gotoTopicDetailsAt(this, mTopicList[position])
        }
    }


    private fun initRefreshLayout() {
        val head = ScrollHeaderView(this)
        findViewById<SmartRefreshLayout>(LiveR.id.topicSquareRefresh).setRefreshHeader(head, ViewGroup.LayoutParams.MATCH_PARENT, 150)
        findViewById<SmartRefreshLayout>(LiveR.id.topicSquareRefresh).setOnRefreshListener {
            // A request is sent only when updateViewTime7 allows it for a 5 * 1000 = 5000 window;
            // in both cases finishRefresh(500) closes the header, so the spinner never waits for
            // the response.
            if (AppUtils.updateViewTime7(5 * 1000)) {
                LogUtil.logLogic(TAG + "onRefresh")
                requestData()
            }
            LogUtil.d(TAG + "刷新太频繁")
            it.finishRefresh(500)
        }
    }

    private fun requestData() {
        RequestManager.topicList(0, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(data, msg, code, flag)
                LogUtil.d(TAG + "数据请求成功= " + data)
                val it = data as TopicSquareList
                // A null or empty server list keeps the previous items, so a refresh never clears
                // topics already shown; if nothing was loaded before, showErrorView(1) then shows
                // the "no topics" panel.
                it.a?.let {
                    if (it.isNotEmpty()) {
                        mTopicList.clear()
                        mTopicList.addAll(it)
                    }
                }
                showErrorView(1)
                // notifyDataSetChanged is needed because the list was changed in place and the
                // adapter has no other way to learn of it.
                mAdapter.notifyDataSetChanged()
            }
        })
    }
}
