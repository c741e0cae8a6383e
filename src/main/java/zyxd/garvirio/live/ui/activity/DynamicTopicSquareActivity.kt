package zyxd.garvirio.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.garvirio.baselibrary.bean.TopicSquareData
import com.garvirio.baselibrary.bean.TopicSquareList
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.NetWorkUtil
import com.garvirio.baselibrary.view.ScrollHeaderView
import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.TopicSquareAdapter
import zyxd.garvirio.live.base.BasePage
import zyxd.garvirio.live.request.AccostApi
import zyxd.garvirio.live.request.RequestCallback2
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil2

/**
 * 话题广场列表页 / Topic Square Activity
 *
 * 功能摘要 / Summary:
 * - 展示话题广场列表 / Display topic square list
 * - 支持下拉刷新 / Support pull-to-refresh
 * - 点击话题进行跳转 / Navigate on topic click
 * - 网络状态监听和错误页显示 / Network status monitoring and error page display
 */
class DynamicTopicSquareActivity : BasePage() {
    /**
     * Prefix for this page's log lines.
     */
    private val TAG = "话题广场列表页_"
    
    /**
     * 话题广场列表数据源 / Topic square list data source
     * 存储从服务器获取的话题列表 / Stores topic list fetched from server
     */
    private var mTopicList: MutableList<TopicSquareData> = ArrayList()

    /**
     * 话题广场列表适配器 - 懒加载初始化 / Topic square list adapter - Lazy initialization
     * 使用 by lazy 委托实现延迟初始化 / Use by lazy delegation for lazy initialization
     * 初始化时传入 mTopicList 作为数据源 / Passes mTopicList as data source on initialization
     */
    private val mAdapter: TopicSquareAdapter by lazy {
        // The adapter holds the same mTopicList object, so updates must change that list in place;
        // assigning a new list would leave the adapter showing the old one.
        TopicSquareAdapter(mTopicList)
    }

    /**
     * Activity 创建时调用 / Called when Activity is created
     * 
     * 执行流程 / Execution flow:
     * 1. 调用父类 onCreate / Call parent onCreate
     * 2. 设置 Activity 内容布局 / Set Activity content layout
     * 3. 初始化话题列表数据 / Initialize topic list data
     * 4. 初始化视图组件 / Initialize view components
     * 
     * @param savedInstanceState 保存的实例状态 / Saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because showErrorView looks up views in it.
        setContentView(R.layout.activity_topic_square)
        initData()
        initView()
    }

    /**
     * 初始化数据 / Initialize data
     * 
     * 执行流程 / Execution flow:
     * 1. 检查网络连接状态 / Check network connection status
     * 2. 如果网络已连接，请求话题广场数据 / If network is connected, request topic square data
     * 3. 如果无网络，显示错误页面 / If no network, show error page
     * 
     * 注意：此方法在 onCreate 中调用，用于加载初始数据
     * Note: This method is called from onCreate to load initial data
     */
    fun initData() {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            // With no network the list is still empty here, so this shows the no-network page.
            showErrorView(0)
        } else {
            requestData()
        }
    }

    /**
     * 初始化视图组件 / Initialize view components
     * 
     * 初始化顺序 / Initialization order:
     * 1. 设置标题栏 / Set title bar
     * 2. 初始化话题列表 RecyclerView / Initialize topic list RecyclerView
     * 3. 初始化下拉刷新控件 / Initialize pull-to-refresh component
     * 
     * 注意：此方法在 onCreate 中调用，用于初始化所有 UI 组件
     * Note: This method is called from onCreate to initialize all UI components
     */
    fun initView() {
        TitleBarUtil.initTitle(this, "话题广场", 0, false, null)
        initTopicSquareRl()
        initRefreshLayout()
    }

    /**
     * 网络变化处理回调 / Network change handling callback
     * 
     * 功能 / Function:
     * - 监听网络状态变化 / Monitor network status changes
     * - 网络恢复时重新请求数据 / Re-request data when network recovers
     * - 网络断开时显示错误页面 / Show error page when network disconnects
     * 
     * @param netWork true=网络可用, false=网络不可用 / true=network available, false=network unavailable
     */
    override fun onNetChange(netWork: Boolean) {
        LogUtil.d(TAG + "网络情况= " + netWork)
        if (netWork) {
            LogUtil.d(TAG + "网络情况--有网= " + netWork)
            // 网络恢复，重新请求数据 / Network recovered, re-request data
            requestData()
        } else {
            LogUtil.d(TAG + "网络情况--无网= " + netWork)
            // 网络断开，显示错误页面 / Network disconnected, show error page
            showErrorView(0)
        }
    }

    /**
     * 显示错误页面或空数据页面 / Show error page or empty data page
     * 
     * 功能 / Function:
     * - 根据网络状态和数据列表状态显示不同的页面状态
     * - Display different page states based on network status and data list status
     * 
     * 参数 / Parameters:
     * @param type 显示类型 / Display type
     *   - 1: 正常显示（有数据时）/ Normal display (when data exists)
     *   - 0: 错误状态显示 / Error state display
     * 
     * 显示逻辑 / Display logic:
     * - type=1 且列表有数据：隐藏空数据页面 / type=1 and list has data: hide empty data page
     * - type=1 且列表无数据：显示空数据提示 / type=1 and list is empty: show empty data hint
     * - type=0 且列表无数据：显示无网络错误页面 / type=0 and list is empty: show no network error page
     * - type=0 且列表有数据：隐藏空数据页面 / type=0 and list has data: hide empty data page
     */
    private fun showErrorView(type: Int) {
        // Any value other than 1 takes the error branch.
        if (type == 1) {
            // 正常显示逻辑 / Normal display logic
            if (mTopicList.size > 0) {
                // 列表有数据，隐藏空数据页面 / List has data, hide empty data page
                val nullLl = findViewById<LinearLayout?>(R.id.nullLl)
                // Views are looked up as nullable, so a layout without these ids skips the update
                // instead of crashing.
                nullLl?.setVisibility(View.GONE)
            } else {
                // 列表无数据，显示空数据提示 / List is empty, show empty data hint
                val nullLl = findViewById<LinearLayout?>(R.id.nullLl)
                nullLl?.setVisibility(View.VISIBLE)
                val tvTip = findViewById<TextView?>(R.id.nullTip)
                tvTip?.setText(AppUtils.getString(R.string.topic_square_null))
                val errorIcon = findViewById<ImageView?>(R.id.nullIcon)
                errorIcon?.setImageResource(R.mipmap.bs_icon_null_home)
                val nullBtn = findViewById<TextView?>(R.id.nullBtn)
                // 隐藏重试按钮 / Hide retry button
                nullBtn?.setVisibility(View.GONE)
            }
        } else {
            // 错误状态显示逻辑 / Error state display logic
            if (mTopicList.size > 0) {
                // 有数据但网络异常，隐藏空数据页面 / Has data but network error, hide empty data page
                val nullLl = findViewById<LinearLayout?>(R.id.nullLl)
                nullLl?.setVisibility(View.GONE)
            } else {
                // 无网络且列表无数据，显示无网络错误页面 / No network and list is empty, show no network error page
                LogUtil.d(TAG + "网络情况--无网--列表没数据= " + mTopicList.size)
                val nullLl = findViewById<LinearLayout?>(R.id.nullLl)
                nullLl?.setVisibility(View.VISIBLE)
                val tvTip = findViewById<TextView?>(R.id.nullTip)
                tvTip?.setText(getString(R.string.error_null))
                val errorIcon = findViewById<ImageView?>(R.id.nullIcon)
                errorIcon?.setImageResource(R.mipmap.bs_icon_null_chat_friend)
                val nullBtn = findViewById<TextView?>(R.id.nullBtn)
                nullBtn?.setText(getString(R.string.error_btn))
                nullBtn?.setVisibility(View.VISIBLE)
                // 设置重试按钮点击事件 / Set retry button click event
                nullBtn?.setOnClickListener(View.OnClickListener { v: View? ->
                    LogUtil.d(TAG + "点击重试")
                    // Retry shows a toast when offline and reloads the data when online; onNetChange
                    // also reloads once the network returns.
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        // 提示用户检查网络 / Prompt user to check network
                        ToastUtil2.show(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                })
            }
        }
    }

    /**
     * 初始化话题广场列表 RecyclerView / Initialize topic square list RecyclerView
     * 
     * 功能 / Function:
     * - 配置 RecyclerView 的布局管理器和适配器
     * - Configure RecyclerView layout manager and adapter
     * - 设置话题项点击事件，点击后进行跳转
     * - Set topic item click event, navigate after clicking
     * 
     * 配置项 / Configuration:
     * - NestedScrollingEnabled: true - 支持嵌套滚动 / Support nested scrolling
     * - HasFixedSize: true - RecyclerView 尺寸不随内容变化 / RecyclerView size does not change with content
     * - LayoutManager: 线性布局，垂直方向 / Linear layout, vertical direction
     */
    private fun initTopicSquareRl() {
        val topicSquareRl = findViewById<RecyclerView>(R.id.topicSquareRl)
        // 支持嵌套滚动 / Enable nested scrolling
        topicSquareRl.setNestedScrollingEnabled(true)
        topicSquareRl.setAdapter(mAdapter)
        topicSquareRl.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        // The RecyclerView assumes item changes never alter its own size.
        topicSquareRl.setHasFixedSize(true)
        
        // 设置话题点击事件：点击话题后跳转 / Set topic click event: navigate after clicking topic
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            Navigator.openTopic(this, mTopicList[position])
        }
    }

    /**
     * 初始化下拉刷新控件 / Initialize pull-to-refresh component
     * 
     * 功能 / Function:
     * - 配置下拉刷新的 Header 样式和行为
     * - Configure pull-to-refresh Header style and behavior
     * - 防止频繁刷新，使用 5 秒冷却时间
     * - Prevent frequent refresh, use 5 seconds cooldown time
     * 
     * 防频繁刷新机制 / Anti-frequent refresh mechanism:
     * - 使用 updateViewTime7 检查刷新时间间隔 / Use updateViewTime7 to check refresh interval
     * - 时间间隔 < 5 秒时不执行刷新 / Don't refresh when interval < 5 seconds
     */
    private fun initRefreshLayout() {
        val header = ScrollHeaderView(this)
        findViewById<SmartRefreshLayout>(R.id.topicSquareRefresh).setRefreshHeader(
            header, -1, 150
        )
        findViewById<SmartRefreshLayout>(R.id.topicSquareRefresh).setOnRefreshListener(OnRefreshListener { refreshLayout ->
            // 限制刷新频率为 1 次/5s / Limit refresh frequency to once per 5s
            if (AppUtils.updateViewTime7(500 * 10)) {
                LogUtil.logLogic(TAG + "onRefresh")
                requestData()
            }
            LogUtil.d(TAG + "刷新太频繁")
            // This runs on every pull, throttled or not, so the header closes after 500 ms without
            // waiting for the response.
            refreshLayout.finishRefresh(500)
        })
    }

    /**
     * 请求话题广场列表数据 / Request topic square list data
     * 
     * 功能 / Function:
     * - 调用 AccostApi 获取话题广场列表 / Call AccostApi to get topic square list
     * - 处理成功响应，更新本地数据源 / Handle success response, update local data source
     * - 刷新 RecyclerView 显示 / Refresh RecyclerView display
     * 
     * 回调处理 / Callback handling:
     * - onSuccess: 更新列表数据并刷新界面 / Update list data and refresh UI
     */
    private fun requestData() {
        AccostApi.getTopicSquareList(0, object : RequestCallback2() {
            override fun onSuccess(response: Any?, msg: String?, code: Int, totalCount: Int) {
                super.onSuccess(response, msg, code, totalCount)
                LogUtil.d(TAG + "数据请求成功= " + response)
                
                // 解析响应数据 / Parse response data
                val topicData = response as TopicSquareList
                val list = topicData.a
                // A null or empty result keeps the previous items, so a refresh that returns
                // nothing leaves old topics on screen.
                if (list != null && !list.isEmpty()) {
                    // 清空并更新列表数据 / Clear and update list data
                    mTopicList.clear()
                    mTopicList.addAll(list)
                }

                // 根据列表数据更新空数据页面 / Update empty data page based on list data
                showErrorView(1)
                // 通知 RecyclerView 数据已更新 / Notify RecyclerView data has been updated
                mAdapter.notifyDataSetChanged()
            }
        })
    }
}
