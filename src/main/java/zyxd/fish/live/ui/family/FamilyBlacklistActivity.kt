/*
 * Shows a family's blacklist as a paged list with pull-to-refresh and load-more, and lets the user
 * remove an entry. The family id comes from the launching intent. getFamilyBlackList asks
 * FamilyHomePresenter for page currentPage of 20 entries. Its callback either replaces blackList
 * (page 1) or appends to it, then toggles the empty placeholder and redraws the adapter, which
 * renders blackList directly. Refresh resets currentPage to 1, load-more increments it while
 * isLoaderNextPage holds, and a delete tap sends a RemoveBlacklistReq handled by
 * RemoveBlacklistCallback with the tapped position.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FamilyBlacklistInfo
import com.callenia.baselibrary.bean.FamilyBlacklistRepo
import com.callenia.baselibrary.bean.FamilyBlacklistReq
import com.callenia.baselibrary.bean.RemoveBlacklistReq
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.callenia.baselibrary.widget.PlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData

class FamilyBlacklistActivity : BasePage() {

    /**
     * Prefix for the log line printed by the load-more listener.
     */
    private val tag = "FamilyBlacklistActivity_"

    /**
     * Set from the "familyId" intent extra in initData, or left empty if the extra is absent; it
     * is sent with every list and remove request.
     */
    private var familyId = ""

    //家族黑名单
    private val blackList = mutableListOf<FamilyBlacklistInfo>()

    //当前页, 是否加载下一页
    private var currentPage: Int = 1
    /**
     * Set by each list response: true only when the returned list had at least one entry. Once
     * false, load-more stops incrementing currentPage.
     */
    private var isLoaderNextPage: Boolean = true

    /**
     * The adapter wraps this same blackList instance, which is mutated in place before
     * notifyDataSetChanged, so the list must not be reassigned.
     */
    private val blacklistAdapter by lazy {
        BlacklistAdapter(blackList)
    }

    /**
     * Released in onDestroy.
     */
    private val homePresenter by lazy { FamilyHomePresenter() }

    /**
     * Binds each blacklist entry onto the family member row layout, with the row's delete button
     * made visible.
     */
    inner class BlacklistAdapter(data: MutableList<FamilyBlacklistInfo>) :
        BaseQuickAdapter<FamilyBlacklistInfo, BaseViewHolder>(
            R.layout.item_family_manager_member,
            data
        ) {

        override fun convert(holder: BaseViewHolder, item: FamilyBlacklistInfo) {
            holder.setGone(R.id.managerDeleteBtn, false) //显示删除按钮
            if (item.g.isNoEmpty()) {
                GlideUtilNew.loadRoundIcon(
                    holder.getView<ImageView>(R.id.managerMemberHead),
                    item.g,
                    GlideEnum.ALL,
                    3
                )
            }
            holder.setText(R.id.managerMemberNameTv, if (item.d.isNoEmpty()) item.d else "")
            val ageTv = holder.getView<TextView>(R.id.managerMemberManTv)
            // Falls back to "0" when item.f is empty.
            ageTv.text = if (item.f.isNoEmpty()) item.f else "0"
            // item.e == 0 picks the woman icon; any other value picks the male icon, drawn at the
            // start of the same text view.
            val gender = if (item.e == 0) R.mipmap.family_member_woman_icon else R.mipmap.family_member_male_icon
            ageTv.setCompoundDrawablesWithIntrinsicBounds(
                gender,
                0, 0, 0
            )
        }
    }

    /**
     * Shows the placeholder with the empty-records image and text when blackList has no entries,
     * otherwise hides it; it runs after every list response, failed ones included.
     */
    private fun isNullView() {
        if (blackList.size <= 0) {
            findViewById<PlaceholderView>(id.mPlaceholderView).visible()
            findViewById<PlaceholderView>(id.mPlaceholderView).showEmpty(
                R.mipmap.common_empty_records_ic,
                AppUtils.getString(R.string.family_blacklist_empty)
            )
        } else {
            findViewById<PlaceholderView>(id.mPlaceholderView).gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_blacklist)
        // initData reads familyId before it sends the first request, so the id is in place for
        // that request.
        initData()
        initBackView()
        iniView()
    }

    private fun initData() {
        if (null != intent) {
            // A missing extra leaves familyId empty; the request is still sent.
            familyId = intent.getStringExtra("familyId") ?: ""
        }
        getFamilyBlackList()
    }

    private fun initBackView() {
        findViewById<TextView>(id.topViewTitle)?.run { text = AppUtils.getString(R.string.family_blacklist_title) }
        findViewById<RelativeLayout>(id.topViewBack)?.run { setOnClickListener { finish() } }
    }

    private fun iniView() {
        val headerView = ScrollHeaderView(this)
        val footerView = ScrollFooterView(this)
        // The -1 passed as width is MATCH_PARENT; the header and footer heights are 150.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.run { setRefreshHeader(headerView, -1, 150) }
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.run { setRefreshFooter(footerView, -1, 150) }
        footerView.setNoMore(false)
        // Pull-to-refresh resets to page 1 so the response clears blackList before adding; the
        // spinner closes after 500 ms whatever the response.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnRefreshListener { refreshLayout ->
            currentPage = 1
            getFamilyBlackList()
            refreshLayout.finishRefresh(500)
        }
        // Load-more closes its spinner first and requests the next page only while
        // isLoaderNextPage is true, otherwise it switches the footer to no-more. E.g. after a page
        // returns an empty list, the next pull leaves currentPage unchanged and shows no-more.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            if (isLoaderNextPage) {
                LogUtil.print("${tag}currentPage: ${currentPage}_isLoaderNextPage: $isLoaderNextPage")
                currentPage++
                getFamilyBlackList()
                footerView.setNoMore(false)
            } else {
                footerView.setNoMore(true)
            }
        }
        findViewById<RecyclerView>(id.familyBlacklistRv)?.run {
            adapter = blacklistAdapter
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }
        blacklistAdapter.let {
            it.addChildClickViewIds(R.id.managerDeleteBtn)
            // This fires only for ids registered with addChildClickViewIds.
            it.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.managerDeleteBtn) {
                    // position indexes blackList directly, since no header is added to the
                    // adapter; the same position goes to RemoveBlacklistCallback together with
                    // this activity.
                    val removeMember = blackList[position]
                    val ids = mutableListOf<Long>()
                    ids.add(removeMember.b)
                    val bean = RemoveBlacklistReq(CacheData.mUserId, familyId, ids)
                    homePresenter.removeFamilyBlacklist(bean, RemoveBlacklistCallback(this, position))
                }
            }
        }
    }

    private fun getFamilyBlackList() {
        // Requests page currentPage with a page size of 20 for the current user and this family.
        val keys = FamilyBlacklistReq(CacheData.mUserId, familyId, currentPage, 20)
        homePresenter.familyBlacklist(keys, object : CallBackAny {
            override fun onBack(code: Int, msg: String?, obj: Any?) {
                // With no payload, a load-more increment is undone so the same page is asked for
                // next time; e.g. a failed page 3 drops back to 2. Page 1 is never decremented.
                if (obj == null && currentPage > 1) currentPage--
                obj?.let {
                    val data = it as FamilyBlacklistRepo
                    val list = data.a
                    // The page number comes from the response, so the response's value decides
                    // below whether the list is replaced or appended to.
                    currentPage = data.b

                    if (currentPage == 1) {
                        blackList.clear()
                    }
                    // A null or empty list ends paging.
                    isLoaderNextPage = list?.run { size > 0 } == true
                    list?.let { list ->
                        if (list.size > 0) {
                            LogUtil.print("getFamilyBlackList success, size: ${list.size} data: $list")
                            blackList.addAll(list)
                        }
                    }
                    LogUtil.print("getFamilyBlackList success, isLoaderNextPage: $isLoaderNextPage")
                }
                // Runs on success and failure alike, so the placeholder and rows follow blackList.
                isNullView()
                blacklistAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
