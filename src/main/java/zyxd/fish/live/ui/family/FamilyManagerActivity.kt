/*
 * Shows a paged list of requests to join a family and lets the viewer approve or reject each one.
 * onCreate reads the family id from the intent and requests the first page, then wires
 * pull-to-refresh and load-more so both re-enter getJoinFamilyApplyList with currentPage already
 * set. Each response clears or extends managerList, which the adapter holds by reference, so the
 * list is changed first and the adapter notified afterwards. The approve and reject buttons call
 * applyOrRefuseGroup, which sends an audit request and, on success, writes the result into the
 * item so convert swaps its buttons for a status label.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.AuditJoinFamilyReq
import com.callenia.baselibrary.bean.FamilyManagerInfo
import com.callenia.baselibrary.bean.FamilyManagerItem
import com.callenia.baselibrary.bean.JoinFamilyApplyListReq
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import zyxd.fish.live.R as LiveR
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.SettingUtil

/**
 *  功能描述：公会 - 审批界面
 */
class FamilyManagerActivity : BasePage() {
    private val tag = "FamilyManagerActivity_"
    /**
     * Stays empty if the intent lacks the extra, and is sent unchanged in both the list and the
     * audit requests.
     */
    private var familyId = ""                           // 家族id
    /**
     * This same instance is handed to ManagerAdapter, so rows must be added, cleared or removed
     * here, never replaced by a new list.
     */
    private val managerList = mutableListOf<FamilyManagerItem>()//审核的list
    private val chatPresenter by lazy { FamilyChatPresenter() }
    /**
     * Both page counters are overwritten from each successful response, and load-more only
     * advances while currentPage is below nextPage.
     */
    private var currentPage = 1                         // 当前page
    private var nextPage = 1                            // 下一页page

    /**
     * Toggles the empty-state text from the list size; it runs after every list response and after
     * a row is removed.
     */
    private fun isNullView() {
        if (managerList.size <= 0) {
            findViewById<TextView>(LiveR.id.familyManagerNull).visible()
        } else {
            findViewById<TextView>(LiveR.id.familyManagerNull).gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_manager)
        // initData runs before iniView, so the first request is already in flight when the adapter
        // is attached; the shared list still carries the data either way.
        initData()
        initBackView()
        iniView()
    }

    private fun initData() {
        //公会id
        if (intent != null) familyId = intent.getStringExtra("familyId").orEmpty()
        getJoinFamilyApplyList()
    }

    private fun initBackView() {
        // title
        findViewById<TextView>(LiveR.id.topViewTitle)?.text = AppUtils.getString(R.string.family_manager_title)

        //back
        findViewById<RelativeLayout>(LiveR.id.topViewBack)?.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun iniView() {
        val scrollHeaderView = ScrollHeaderView(this)
        val scrollFooterView = ScrollFooterView(this)

        // The -1 and 150 are the width and height passed to SmartRefreshLayout for the header and
        // footer views.
        findViewById<SmartRefreshLayout>(LiveR.id.mSmartRefresh)?.setRefreshHeader(scrollHeaderView, -1, 150)
        findViewById<SmartRefreshLayout>(LiveR.id.mSmartRefresh)?.setRefreshFooter(scrollFooterView, -1, 150)
        scrollFooterView.setNoMore(false)

        // 刷新
        findViewById<SmartRefreshLayout>(LiveR.id.mSmartRefresh)?.setOnRefreshListener {
            // Resetting to 1 makes the callback clear managerList before adding the fresh page, as
            // long as the server also reports page 1 in c.
            currentPage = 1
            getJoinFamilyApplyList()
            it.finishRefresh(500)
        }

        // 加载
        findViewById<SmartRefreshLayout>(LiveR.id.mSmartRefresh)?.setOnLoadMoreListener {
            // The finish is scheduled before any request, so the footer closes after 500 ms
            // whether or not the next page has arrived.
            it.finishLoadMore(500)
            // Example: after a response giving currentPage 1 and nextPage 2, load-more requests
            // page 2; once the server returns equal values, the footer shows no-more instead.
            if (currentPage < nextPage) {
                LogUtil.print("${tag}currentPage: $currentPage" + "_nextPage: $nextPage")
                currentPage++
                getJoinFamilyApplyList()
                scrollFooterView.setNoMore(false)
            } else {
                scrollFooterView.setNoMore(true)
            }
        }

        // rv
        findViewById<RecyclerView>(LiveR.id.familyManagerRv)?.apply {
            adapter = managerAdapter
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(this.context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }
        // The ids must be registered before BaseQuickAdapter will pass clicks on those child views
        // to the listener below.
        managerAdapter.addChildClickViewIds(R.id.managerAgreeBtn, R.id.managerRefuseBtn)
        managerAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // 同意
                R.id.managerAgreeBtn -> {
                    // 2 and 3 are the type values that applyOrRefuseGroup sends, and later writes
                    // into the item to pick the row's label.
                    applyOrRefuseGroup(2, position)
                }

                // 拒绝
                R.id.managerRefuseBtn -> {
                    applyOrRefuseGroup(3, position)
                }
            }
        }
    }

    /**
     * 获取审批列表
     */
    private fun getJoinFamilyApplyList() {
        // currentPage is read when the request is built, so callers set it before calling.
        val req = JoinFamilyApplyListReq(CacheData.mUserId, familyId, currentPage)
        chatPresenter.joinFamilyApplyList(req, object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // A non-zero code or null data falls into the error branch; in both branches the
                // empty view and adapter are refreshed afterwards.
                if (code == 0 && data != null) {
                    val familyManagerInfo = data as FamilyManagerInfo
                    val itemList: List<FamilyManagerItem>? = familyManagerInfo.a
                    nextPage = familyManagerInfo.b
                    currentPage = familyManagerInfo.c

                    // 刷新第一页page
                    if (currentPage == 1) managerList.clear()

                    itemList?.let {
                        LogUtil.print("joinFamilyApplyList success, size: ${itemList.size} data: $itemList")
                        managerList.addAll(it)
                    }
                } else {
                    SettingUtil.errorCode(code, this@FamilyManagerActivity, msg ?: "")
                    // On code 22 the screen closes after the error is reported; other codes keep
                    // it open with the current list.
                    if (code == 22) finish()
                }
                isNullView()
                managerAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     *用户同意或者拒绝
     * @param type : 2: 同意 3: 拒绝
     * @param pos : 列表位置
     */
    private fun applyOrRefuseGroup(type: Int, pos: Int) {
        // A false result from updateViewTime(1000) drops the click before any request is built.
        if (!AppUtils.updateViewTime(1000)) {
            LogUtil.print("${tag}applyOrRefuseGroup_重复点击")
            return
        }
        // The adapter position indexes managerList directly because the adapter holds this same
        // list.
        val item = managerList[pos]
        // The request carries the user id, family id, the chosen type, then the item's h and a
        // values, in that order.
        val auditJoinFamilyReq = AuditJoinFamilyReq(
            CacheData.mUserId, familyId, type, item.h,
            item.a
        )
        chatPresenter.auditJoinFamilyApply(auditJoinFamilyReq) { code, _ ->
            if (code == 0) {
                when (type) {
                    2 -> {
                        LogUtil.print("${tag}auditJoinFamilyApply success, 同意")
                        // Writing the type into g and notifying redraws the row: convert then
                        // hides both buttons and shows the status text.
                        item.g = 2
                        managerAdapter.notifyDataSetChanged()
                    }

                    3 -> {
                        LogUtil.print("${tag}auditJoinFamilyApply success, 拒绝")
                        item.g = 3
                        managerAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                LogUtil.print("${tag}auditJoinFamilyApply failed")
                // On code 21 the row is removed from the shared list and the empty view is
                // rechecked; other failures leave the row and its buttons unchanged.
                if (code == 21) {
                    managerList.remove(item)
                    managerAdapter.notifyDataSetChanged()
                    isNullView()
                }
            }
        }
    }

    /**
     * Built on first use in iniView, wrapping managerList by reference rather than a copy.
     */
    private val managerAdapter: ManagerAdapter by lazy {
        ManagerAdapter(managerList)
    }

    inner class ManagerAdapter(data: MutableList<FamilyManagerItem>) :
        BaseQuickAdapter<FamilyManagerItem, BaseViewHolder>(R.layout.item_family_manager_member, data) {
        override fun convert(holder: BaseViewHolder, item: FamilyManagerItem) {
            // The level view is made visible on every row before it is filled in below.
            holder.setGone(R.id.managerMemberLevelTv, false)
            // 头像
            if (item.b.isNoEmpty())
                GlideUtilNew.loadCircle(holder.getView<ImageView>(R.id.managerMemberHead), item.b)

            // 昵称
            val nickName = if (item.c.isNoEmpty()) item.c else ""
            holder.setText(R.id.managerMemberNameTv, nickName)

            // 年龄 ，性别
            holder.getView<TextView>(R.id.managerMemberManTv).apply {
                // Zero or negative e values are shown as "0".
                val age = if (item.e > 0) item.e.toString() else "0"
                text = age
                // An f of 0 selects the woman icon and the charm label below; any other value
                // selects the male icon and the rich label.
                val id = if (item.f == 0) R.mipmap.family_member_woman_icon else R.mipmap.family_member_male_icon
                setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
            }

            // 魅力值， 或者财富值
            holder.getView<TextView>(R.id.managerMemberLevelTv).apply {
                val value = if (item.f == 0) AppUtils.getString(R.string.family_charm).toString()
                else AppUtils.getString(R.string.family_rich).toString()
                text = "$value${item.d}"
                val pictureId = if (item.f == 0) R.mipmap.family_member_charm_icon else R.mipmap.family_member_rich_icon
                setCompoundDrawablesWithIntrinsicBounds(pictureId, 0, 0, 0)
            }

            // agree & refuse & state
            when (item.g) {
                // 等待中
                1 -> {
                    holder.setGone(R.id.managerAgreeBtn, false)
                    holder.setGone(R.id.managerRefuseBtn, false)
                    holder.setGone(R.id.managerTv, true)
                }

                // 已同意/拒绝
                2, 3 -> {
                    holder.setGone(R.id.managerAgreeBtn, true)
                    holder.setGone(R.id.managerRefuseBtn, true)
                    holder.setGone(R.id.managerTv, false)
                    // 已拒绝，已同意
                    val stateValue = if (item.g == 3) "已拒绝" else "已同意"
                    holder.setText(R.id.managerTv, stateValue)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter has already been created by this point, because initData used it during
        // onCreate.
        chatPresenter.onDestroy()
    }
}
