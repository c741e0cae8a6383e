/*
 * Shows one paged relation list of the current user, picked by the "user_relation_new" intent
 * extra, in a refreshable RecyclerView. onCreate attaches the presenter, then initData reads the
 * relation and title and either shows the offline view or requests currentPage; initView then sets
 * up the back bar, refresh and load-more. The presenter answers through getRelationListSuccess,
 * which takes paging numbers from the response, fills the shared mRelationUsers list the adapter
 * reads and updates the empty view.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SoundPoolUtils
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.activity_relation.*

import zyxd.fish.live.adapter.CloseFriendsAdapter2
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.RelationContract
import zyxd.fish.live.mvp.presenter.RelatinPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

class RelationActivityNew : BasePage(), RelationContract.View {


    //好友列表
    private var mRelationUsers: MutableList<Relation> = ArrayList()
    private var title: String = ""
    /**
     * Sent with every request and used to pick title, empty icon and empty text; initTitle
     * overwrites it from the intent, and a missing extra gives 2.
     */
    private var relation: Int = 1
    /**
     * Set from the response's c field, except that refresh resets it to 1 before requesting.
     */
    private var currentPage = 1
    /**
     * Page count from the response's d field; load-more stops once currentPage reaches it.
     */
    private var totalPage = 1
    private val mPresenter: RelatinPresenter by lazy { RelatinPresenter() }
    private val mAdapter: CloseFriendsAdapter2 by lazy { CloseFriendsAdapter2(mRelationUsers,"亲密列表 ui10") }

    override fun hideLoading() {
    }

    override fun getRelationListSuccess(relationList: RelationList) {
        // A response for page 1 replaces the list and later pages append, so a refresh drops rows
        // loaded earlier. E.g. c=1 with 20 rows gives 20, then c=2 with 20 more gives 40.
        totalPage = relationList.d
        currentPage = relationList.c
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.a)
        } else {
            mRelationUsers.addAll(relationList.a)
        }
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    override fun removeBlackListSuccess(userId: Long) {
    }

    override fun showLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    fun initData() {
        initTitle()
        // Offline at start: no request, the retry view is shown instead.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
            return
        }
        requestData()
    }

    fun initView() {
        AppUtil.initBackView(this, title, 0, false, null)
        initViewListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation)
        mPresenter.attachView(this)
        // initData must run first, because its initTitle sets the title that initView hands to the
        // back bar.
        initData()
        initView()
    }

    private fun initViewListener() {
        val mHeader = ScrollHeaderView(this)
        val mFooter = ScrollFooterView(this)
        smart_refresh?.setRefreshHeader(mHeader, -1, 150)
        smart_refresh?.setRefreshFooter(mFooter, -1, 150)
        mFooter.setNoMore(false)
        //刷新数据
        smart_refresh?.setOnRefreshListener {
            Log.i("999999999","刷新中")
            // Reloads only when AppUtils.updateViewTime9(5000) returns true; the spinner closes
            // after 1000 ms either way.
            if(AppUtils.updateViewTime9(5000)){
                currentPage = 1
                requestData()
            }
            it.finishRefresh(1000)
        }

        //加载更多
        smart_refresh.setOnLoadMoreListener {
            // The footer closes before any reply. Example: currentPage 2, totalPage 3 requests
            // page 3; once the response sets currentPage to 3, the next load-more finds 3 < 3
            // false and marks no more.
            it.finishLoadMore(500)
            if (currentPage < totalPage) {
                currentPage++
                requestData()
                // Only a response moves currentPage on, so a failed page is asked for again.
                currentPage--
                mFooter.setNoMore(false)
            } else {
                mFooter.setNoMore(true)
            }
        }

        rcl_user.setNestedScrollingEnabled(true)
        rcl_user.setAdapter(mAdapter)
        rcl_user.setLayoutManager(LinearLayoutManager(rcl_user.context, LinearLayoutManager.VERTICAL, false))
        rcl_user.setHasFixedSize(true)
    }

    private fun initTitle() {
        // A value outside 1 to 4 leaves title empty and gets the generic empty text and the chat
        // icon.
        relation = intent.getIntExtra("user_relation_new", 2)
        when (relation) {
            1 -> {
                title = getString(R.string.tv_friend)
            }
            2 -> {
                title =  getString(R.string.my_like)
            }
            3 -> {
               title = getString(R.string.my_like_me)
            }
            4 -> {
               title = getString(R.string.tv_black_list)
            }
        }
    }

    fun requestData() {
        LogUtil.print("请求好友数据")
        // Sends currentPage as it stands, so callers set it first: refresh to 1, load-more to the
        // next page, retry leaves it.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage))
    }


    /**
     * errorType 1 means the data loaded, anything else a network failure. The placeholder shows
     * only while the list is empty, so rows already loaded stay visible after a failed request.
     */
    fun showErrorView(errorType: Int) {
        // 1 表示成功
        if (errorType == 1) {
            if (mRelationUsers.size > 0) {
                nullLl?.visibility = View.GONE
            } else {
                nullLl?.visibility = View.VISIBLE
                nullBtn?.visibility = View.GONE
                nullIcon?.setImageResource(
                    if (relation != 1)
                        R.mipmap.common_empty_chat_ic
                    else
                        R.mipmap.common_empty_friend_ic
                )

                nullTip?.text = AppUtils.getString(
                    when(relation) {
                        1 -> R.string.close_friend_null
                        2 -> R.string.me_like_null
                        3 -> R.string.like_me_null
                        else -> R.string.content_null
                    }
                )
            }
        } else {
            if (mRelationUsers.size > 0) {
                nullLl?.visibility = View.GONE
            } else {
                nullLl?.visibility = View.VISIBLE
                nullBtn?.visibility = View.VISIBLE
                nullIcon?.setImageResource(
                        if (relation != 1)
                            R.mipmap.common_empty_chat_ic
                        else
                            R.mipmap.common_empty_friend_ic
                )
                nullTip?.text = AppUtils.getString(R.string.error_null)
                nullBtn.text = AppUtils.getString(R.string.error_btn)
                // Rechecks the network and only toasts while still offline.
                nullBtn.setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
        SoundPoolUtils.getInstance(this, false, false).release()
    }
}
