/*
 * Searches users by the text in the search box and lists the hits with load-more paging. Each text
 * change cancels any pending search; when the text is as long as AppUtils.getUserIdStr(), a page-1
 * search is posted through mHandler one second later, while the search icon searches at once. The
 * presenter answers in getSearchUserListSuccess, which resets or extends searchUsers, the list the
 * adapter shows, and switches between the list and the hint view.
 */
package zyxd.fish.live.ui.activity

import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchItem
import com.callenia.baselibrary.bean.HomeSearchList
import com.callenia.baselibrary.utils.AppUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.activity_search.*

import zyxd.fish.live.adapter.HomeSearchAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.SearchContract
import zyxd.fish.live.mvp.presenter.SearchPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.WeakHandler

class SearchActivity : BaseActivity(), SearchContract.View, WeakHandler.IHandler {

    /**
     * Carries the delayed search; its removeCallbacks lets each keystroke cancel the one queued
     * before.
     */
    private val mHandler = WeakHandler(this)

    /**
     * Only load-more moves it forward; responses never set it, and each new search puts it back to
     * 1.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var searchUsers: MutableList<HomeSearchItem> = ArrayList()
    private val mAdapter: HomeSearchAdapter by lazy { HomeSearchAdapter(searchUsers) }
    private val mPresenter: SearchPresenter by lazy { SearchPresenter() }
    /**
     * Reads the box when it runs, not when posted, so it searches the text as it stands a second
     * after the last change.
     */
    private val mStartVideoRunnable = Runnable {
        Log.i("请求列表", "search")
        currentPage = 1
        mPresenter.getSearchUserList(HomeSearch(CacheData.mUserId, et_search_content.text.toString(), currentPage, "ui5_tljy_vivo"))
    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_search
    }
    override fun initData() {
    }

    override fun start() {
    }

    override fun hideLoading() {
    }


    override fun initView() {
        mPresenter.attachView(this)
        btn_cancel.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        iv_clear_search.setOnClickListener {
            et_search_content.text.clear() //清空搜素框
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        searchIcon.setOnClickListener {
            currentPage = 1
            mPresenter.getSearchUserList(HomeSearch(CacheData.mUserId, et_search_content.text.toString(), currentPage, "ui5_tljy_vivo"))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        et_search_content.addTextChangedListener(mEditListener)

        smart_refresh.setOnLoadMoreListener {
            it.finishLoadMore(500)
            // Example: totalPage 3 allows load-more requests for pages 2 and 3, then no more.
            if (currentPage < totalPage) {
                currentPage++
                mPresenter.getSearchUserList(HomeSearch(CacheData.mUserId, et_search_content.text.toString(), currentPage, "ui5_tljy_vivo"))
            }
        }

        rcl_search_user.setNestedScrollingEnabled(true)
        rcl_search_user.setAdapter(mAdapter)
        rcl_search_user.setLayoutManager(LinearLayoutManager(rcl_search_user.context, LinearLayoutManager.VERTICAL, false))
        rcl_search_user.setHasFixedSize(true)
        // position indexes searchUsers directly because the adapter shares that list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            MFGT.gotoUserInfoActivity(this, searchUsers[position].a, "搜索")
        }
    }

    private val mEditListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mHandler.removeCallbacks(mStartVideoRunnable)
            // Empty text clears results and shows the default hint; a length other than the user
            // id length only cancels the pending search and starts none.
            if (TextUtils.isEmpty(s?.toString())) {
                iv_clear_search.visibility = View.GONE
                searchUsers.clear()
                mAdapter.notifyDataSetChanged()
                layout_default_view.visibility = View.VISIBLE
                rcl_search_user.visibility = View.GONE
                tv_hint.text = getString(R.string.input_user_id_or_nick_to_search)
            } else if (s!!.toString().length == AppUtils.getUserIdStr().length) {
                iv_clear_search.visibility = View.VISIBLE
                mHandler.postDelayed(mStartVideoRunnable, 1000)
            }
        }
    }


    override fun handleMsg(msg: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        et_search_content.removeTextChangedListener(mEditListener)
        // Drops a search the text watcher may still have queued.
        mHandler.removeCallbacks(mStartVideoRunnable)
    }

    override fun getSearchUserListSuccess(searchList: HomeSearchList) {
        // Page 1 replaces results and later pages append; if the list is still empty, the no-user
        // hint shows instead of the list.
        totalPage = searchList.c

        if (currentPage == 1) {
            searchUsers.clear()
        }
        searchUsers.addAll(searchList.a)
        if (searchUsers.size > 0) {
            layout_default_view.visibility = View.GONE
            rcl_search_user.visibility = View.VISIBLE
        } else {
            tv_hint.text = getString(R.string.no_user_about_info_go_hot_see)
            layout_default_view.visibility = View.VISIBLE
            rcl_search_user.visibility = View.GONE
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }
}
