/*
 * Shows one of four user relation lists, chosen by the user_relation intent extra (1 close
 * friends, 2 my likes, 3 likes me, 4 blacklist), as a paged RecyclerView with pull-to-refresh and
 * load-more. Each request goes through RelatinPresenter with the current page. The answer arrives
 * in getRelationListSuccess, which replaces or appends rows and then updates the empty/error
 * placeholder. The relation type sets the title, the adapter mode, the empty-state icon and text,
 * and whether the blacklist remove button acts. currentPage and totalPage are shared by the
 * refresh, load-more and response handlers.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.RelationListAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.RelationContract
import zyxd.fish.live.mvp.presenter.RelatinPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

/**
 * 关系列表页面（亲密好友、我的喜欢、喜欢我的、黑名单）
 */
class RelationActivity : BasePage(), RelationContract.View {

    private var title: String = ""//标题

    /**
     * The adapter is built from this list, and every change to it below is followed by
     * notifyDataSetChanged.
     */
    private var mRelationUsers: MutableList<Relation> = mutableListOf()//列表数据源

    /**
     * Defaults to 1 and is overwritten by initTitle from the intent; values outside 1 to 4 leave
     * the title empty.
     */
    private var relation: Int = 1//关系类型

    private var currentPage = 1//当前页数
    /**
     * Both are overwritten by each successful response; load-more is allowed only while
     * currentPage is below totalPage.
     */
    private var totalPage = 1//总共页数

    private val mPresenter: RelatinPresenter by lazy { RelatinPresenter() }
    private val mAdapter: RelationListAdapter by lazy {
        RelationListAdapter(mRelationUsers)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation)
        mPresenter.attachView(this)
        // initData must run before initView because initTitle sets the title that initView hands
        // to the back view.
        initData()//数据
        initView()//视图
    }

    fun initData() {
        initTitle()//设置标题
        // Without a network the placeholder is shown in its retry form and no request is made.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
            return
        } else {
            requestData()
        }
    }

    fun initView() {
        mPresenter.attachView(this)

        AppUtil.initBackView(this, title, 0, false, null)

        initViewListener()//设置视图

    }

    private fun initViewListener() {
        val refreshHeaderView = ScrollHeaderView(this)
        val refreshFooterView = ScrollFooterView(this)

        findViewById<SmartRefreshLayout>(id.smart_refresh)?.setRefreshHeader(refreshHeaderView, -1, 150)
        findViewById<SmartRefreshLayout>(id.smart_refresh)?.setRefreshFooter(refreshFooterView, -1, 150)
        refreshFooterView.setNoMore(false)

        //下拉刷新
        findViewById<SmartRefreshLayout>(id.smart_refresh)?.setOnRefreshListener {
            Log.i("999999999", "刷新中")
            // The refresh only resets to page 1 and re-requests when updateViewTime9 allows it;
            // the spinner is closed after one second in every case.
            val interval = AppUtils.updateViewTime9(5 * 1000)
            if (interval) {
                currentPage = 1
                requestData()
            }
            it.finishRefresh(1 * 1000)
        }

        //上拉加载
        findViewById<SmartRefreshLayout>(id.smart_refresh).setOnLoadMoreListener {
            it.finishLoadMore(500)

            if (currentPage < totalPage) {
                // The request object captures the incremented page before the decrement below, so
                // the server is asked for the next page while the field keeps the last loaded one.
                currentPage++

                requestData()
                // Only a response moves currentPage on, so a failed page is asked for again.
                currentPage--
                refreshFooterView.setNoMore(false)
            } else {
                // Once currentPage reaches totalPage, for example page 3 of 3, the footer switches
                // to its no-more state and nothing is requested.
                refreshFooterView.setNoMore(true)
            }
        }

        val mRvUser: RecyclerView = findViewById(id.rcl_user)
        mRvUser.setNestedScrollingEnabled(true)
        mRvUser.adapter = mAdapter
        val layoutManager = LinearLayoutManager(mRvUser.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvUser.layoutManager = layoutManager

        mRvUser.setHasFixedSize(true)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_remove_blacklist -> {//取消黑名单
                    // The remove button does something only on the blacklist (relation 4); on the
                    // other lists the tap is ignored.
                    if (relation == 4) {
                        mPresenter.removeBlackList(
                            AddBlack(
                                CacheData.mUserId,
                                mRelationUsers[position].a
                            )
                        )
                    }
                }

                R.id.layout_item -> {//点击条目进入详情页
                    // The same label string is passed for every relation type.
                    MFGT.gotoUserInfoActivity(
                        this,
                        mRelationUsers[position].a,
                        "亲密好友"
                    )
                }
            }
        }
    }

    /**
     * 设置标题
     */
    private fun initTitle() {
        relation = intent.getIntExtra("user_relation", 1)

        when (relation) {
            1 -> {//亲密好友
                title = getString(R.string.tv_friend)
            }

            2 -> {//我的喜欢
                title = getString(R.string.my_like)
            }

            3 -> {//喜欢我的
                title = getString(R.string.my_like_me)
            }

            4 -> {//黑名单
                title = getString(R.string.tv_black_list)
            }
        }

        // Calling the adapter here also creates the lazy adapter, before initView attaches it to
        // the RecyclerView.
        mAdapter.setRelationType(relation)
    }

    /**
     * 获取数据成功
     */
    override fun getRelationListSuccess(relationList: RelationList) {
        totalPage = relationList.d
        // The page numbers come from the response, not from the value that was requested.
        currentPage = relationList.c

        // Page 1 replaces the rows, so a pull-to-refresh drops stale entries; later pages are
        // appended, for example page 2 of 3 adds its rows after page 1.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.a)
        } else {
            mRelationUsers.addAll(relationList.a)
        }
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
    }

    /**
     * 移除黑名单成功
     */
    override fun removeBlackListSuccess(userId: Long) {
        // Every row whose id field equals userId is removed, so duplicates go too, and the list is
        // not fetched again.
        mRelationUsers.removeAll { it.a == userId }
        mAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Failed requests only go to SettingUtil; the placeholder and the page counters are left
        // as they were.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * 获取数据
     */
    fun requestData() {
        LogUtil.print("请求好友数据")
        // The request carries the logged-in user id, the relation type and the current page.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage))
    }

    /**
     * 展示错误状态
     */
    fun showErrorView(errorType: Int) {

        val iconId = R.mipmap.common_empty_friend_ic

        // errorType 1 means data arrived and 0 means no network; in both cases a non-empty list
        // hides the placeholder, so existing rows are kept on screen.
        if (errorType == 1) {//正常数据显示

            if (mRelationUsers.size <= 0) {//判断空数据
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(id.nullBtn)?.visibility = View.GONE
                // Close friends (relation 1) get the friend icon; every other relation gets the
                // chat icon.
                findViewById<ImageView>(id.nullIcon)?.setImageResource(
                    if (relation == 1)
                        iconId else R.mipmap.common_empty_chat_ic
                )
                mEmptyTv()
            } else {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE//隐藏容错页面
            }
        } else {//网络错误显示
            if (mRelationUsers.size <= 0) {
                //判断空数据
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE

                findViewById<TextView>(id.nullBtn)?.visibility = View.VISIBLE

                //空页面图片
                findViewById<ImageView>(id.nullIcon)?.setImageResource(
                    if (relation == 1)
                        iconId else R.mipmap.common_empty_chat_ic
                )
                findViewById<TextView>(id.nullTip)?.text = AppUtils.getString(R.string.error_null)

                findViewById<TextView>(id.nullBtn).text = AppUtils.getString(R.string.error_btn)
                //空页面事件
                findViewById<TextView>(id.nullBtn).setOnClickListener {
                    // The retry button re-checks the network on each tap and only sends a request
                    // when it is connected; otherwise it shows a toast.
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            } else {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE
            }
        }
    }

    /**
     * 空的数据提示的文本
     */
    private fun mEmptyTv() {
        // Relations 1 to 3 each have their own empty text; the blacklist and any other value use
        // the generic content_null text.
        findViewById<TextView>(id.nullTip)?.text = AppUtils.getString(
            when (relation) {
                1 -> R.string.close_friend_null//亲密好友
                2 -> R.string.me_like_null//我的喜欢
                3 -> R.string.like_me_null//喜欢我的
                else -> R.string.content_null
            }
        )
    }
}
