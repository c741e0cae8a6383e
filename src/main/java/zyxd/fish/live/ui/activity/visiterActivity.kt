/*
 * Shows a paged list of visitors fetched through RankPresenter and rendered by
 * RelationListAdapter2 from mRelationUsers. requestData sends the cached user id and currentPage.
 * The presenter answers through getvisiterListSuccess or showError, which update the paging
 * counters and the list and then call showErrorView to toggle the shared empty/error panel.
 * Pull-to-refresh and network recovery reset to page 1, while load-more moves forward until
 * totalPage is reached. Every request path reads the same currentPage field, so the value set just
 * before requestData decides which page is fetched.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CallRecordList
import com.callenia.baselibrary.bean.GuardRecordList
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.MyLoveList
import com.callenia.baselibrary.bean.visiter
import com.callenia.baselibrary.bean.visiterList
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SoundPoolUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.RelationListAdapter2
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.event.RequestPkgInfoSuccess
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.presenter.RankPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil

class visiterActivity : BaseActivity(), RankContract.View {
    /**
     * Backing list for the adapter. It is cleared and refilled in place, and notifyDataSetChanged
     * is called after each change.
     */
    private var mRelationUsers: MutableList<visiter> = mutableListOf()
    private val mPresenter: RankPresenter by lazy { RankPresenter() }

    private var relation: Int = 1

    /**
     * Page requested next. It is overwritten by the response and rolled back on failure.
     */
    private var currentPage: Int = 1

    private var totalPage: Int = 1

    private val mAdapter: RelationListAdapter2 by lazy {
        RelationListAdapter2(mRelationUsers)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_visiter


    override fun initData() {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
        }
    }

    override fun initView() {
        AppUtil.initBackView(this, "谁看过我", 0, false, null)
        mPresenter.attachView(this)
        initViewListener()

        // Zeroes the cached counter before posting RequestPkgInfoSuccess on the default EventBus.
        CacheData.whoLookMeNum = 0
        val event = RequestPkgInfoSuccess()
        EventBus.getDefault().post(event)


    }

    override fun start() {
        requestData()
    }

    /**
     * Called directly and from the EventBus handler below. Losing the network only shows the error
     * panel, and any rows already loaded stay visible.
     */
    override fun onNetChange(isAvailable: Boolean) {
        LogUtil.d("谁看过我--网络情况= " + isAvailable)
        if (isAvailable) {
            LogUtil.d("谁看过我--网络情况--有网= " + isAvailable)
            // Reconnecting reloads from page 1 so the list is replaced rather than appended.
            currentPage = 1
            requestData()
        } else {
            LogUtil.d("谁看过我--网络情况--无网= " + isAvailable)
            showErrorView(0)
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view updates reached through onNetChange
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d("谁看过我--网络情况= " + event.isConnected)
        onNetChange(event.isConnected)
    }


    /**
     * Type 1 follows a successful load and shows the empty-result panel with a button to the
     * nearby tab. Any other type shows the network-error panel with a retry button. In both cases
     * the panel is hidden whenever the list already has rows.
     */
    private fun showErrorView(type: Int) {
        if (type == 1) {
            if (mRelationUsers.size <= 0) {
                //视图显示
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(id.nullTip)?.text = getString(R.string.who_see_me_null)
                findViewById<ImageView>(id.nullIcon)?.setImageResource(R.mipmap.common_empty_records_ic)
                findViewById<TextView>(id.nullBtn)?.text = getString(R.string.flirt_btn)
                findViewById<TextView>(id.nullBtn)?.setOnClickListener(View.OnClickListener {
                    MFGT.gotoNearbyTabFra(this)
                })

            } else {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE
            }
        } else {
            if (mRelationUsers.size <= 0) {
                //视图显示
                LogUtil.d("谁看过我--网络情况--无网--列表没数据= " + mRelationUsers.size)
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(id.nullTip)?.text = getString(R.string.error_null)
                findViewById<ImageView>(id.nullIcon)?.setImageResource(R.mipmap.common_empty_records_ic)
                findViewById<TextView>(id.nullBtn)?.text = getString(R.string.error_btn)
                // Retry re-requests the current page only if the network is back. Otherwise it
                // just toasts.
                findViewById<TextView>(id.nullBtn)?.setOnClickListener(View.OnClickListener { v ->
                    LogUtil.d("谁看过我--点击重试")
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                })
            } else {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE
            }
        }
    }

    /**
     * View监听器初始化
     */
    private fun initViewListener() {
        //下拉刷新
        findViewById<SmartRefreshLayout>(id.visitersmart_refresh).setOnRefreshListener { refreshLayout ->
            Log.i("999999999", "刷新中")
            // The reload happens only when AppUtils.updateViewTime8(5000) returns true, but the
            // refresh animation is finished after 1000 ms either way.
            if (AppUtils.updateViewTime8(5000)) {
                currentPage = 1
                requestData()
            }
            refreshLayout.finishRefresh(1000)
        }
        findViewById<SmartRefreshLayout>(id.visitersmart_refresh).setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // With currentPage 2 and totalPage 3, page 3 is requested. At page 3 nothing is sent
            // and the spinner just closes.
            if (currentPage < totalPage) {
                currentPage++
                requestData()
            }

        }


        val rv = findViewById<RecyclerView>(id.visiter_user)
        rv.setNestedScrollingEnabled(true)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(
            rv.context,
            LinearLayoutManager.VERTICAL, false
        )
        rv.setHasFixedSize(true)

        // Position indexes mRelationUsers directly, which matches the adapter because both views
        // share the same list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            MFGT.gotoUserInfoActivity(this, mRelationUsers.get(position).a, "最近访客")
        }
    }


    fun requestData() {
        mPresenter.getvisiterList(HomeFollow(CacheData.mUserId, currentPage))
    }

    /**
     * totalPage and currentPage are replaced by the response's b and c fields, so the server's
     * page number decides whether the list is reset or extended.
     */
    override fun getvisiterListSuccess(rankList: visiterList) {
        LogUtil.d("rankper", rankList.a.toString())
        totalPage = rankList.b
        currentPage = rankList.c
        // Page 1 replaces the list, so a refresh or reconnect does not duplicate rows. Later pages
        // append.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(rankList.a)
        } else {
            mRelationUsers.addAll(rankList.a)
        }
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Undoes the increment made by load-more. For example, a failed request for page 3 returns
     * currentPage to 2, so the next load-more asks for page 3 again. Page 1 is never decremented.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        LogUtil.d("网络异常")
        if (currentPage > 1) {
            currentPage--
        }
        showErrorView(0)
    }

    /**
     * Releases the SoundPoolUtils instance obtained with both flags false.
     */
    override fun onDestroy() {
        super.onDestroy()
        SoundPoolUtils.getInstance(this, false, false).release()
    }

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {

    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {

    }

    override fun getCallRecordListSuccess(callLogList: CallRecordList) {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

}
