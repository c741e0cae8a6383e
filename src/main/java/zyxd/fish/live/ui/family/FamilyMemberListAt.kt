/*
 * Shows a family's member list, grouped into header and member sections, with paging, five sort
 * orders, a keyword search and a gift-recipient picking mode. Pages come from
 * homePresenter.familyMemberListByRole: page 1 rebuilds familyMemberSection and later pages merge
 * members under headers already shown. Search replaces searchList through
 * homePresenter.familyMemberList and swaps the refresh list for a result panel until the search is
 * cleared. Both lists open the same member dialog, whose result codes trigger a reload, a row
 * removal or a block. In picking mode a tapped member is stored in the shared choseItem, posted on
 * EventBus and the page closes.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyMemberItem
import com.callenia.baselibrary.bean.FamilyMemberListByRoleRepo
import com.callenia.baselibrary.bean.FamilyMemberListRepo
import com.callenia.baselibrary.bean.FamilyMemberListReq
import com.callenia.baselibrary.bean.FamilyMemberSection
import com.callenia.baselibrary.event.FamilyMemberItemEvent
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.callenia.baselibrary.widget.PlaceholderView
import com.callenia.baselibrary.widget.round.RoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MFGT

/**
 * Both adapters read memberType when first touched, so initData must run before anything uses
 * mAdapter or searchAdapter.
 */
class FamilyMemberListAt : BasePage() {
    /**
     * Filled from each list response and shown in the title; stays 0 until a response sets it.
     */
    private var familyNum = 0
    /**
     * Read from the "memberType" extra, defaulting to 0. The value 1 selects the close icon for
     * the back button, and the value is passed to both adapters.
     */
    private var memberType = 0
    private val tag = "FamilyMemberListAt_"
    /**
     * Selected sort option, 1 to 5, matching the five sort views in initSortView; sent with every
     * request through getReq.
     */
    private var sortType = 1
    /**
     * Page number for the next role request. The load-more handler increments it before the
     * request, and each response then overwrites it with the page number the response carries.
     */
    private var currentPage = 1
    private var familyId = ""

    /**
     * Click handlers index this list with adapter positions, so it must stay in the order the
     * adapter shows. It is passed to updateSections after each page.
     */
    private val familyMemberSection = mutableListOf<FamilyMemberSection>()
    private var searchTxt = ""
    /**
     * Current search results; click handlers on searchAdapter index it by position in the same
     * way.
     */
    private val searchList = mutableListOf<FamilyMemberItem>()
    /**
     * Set to false when a later page comes back with no groups, which stops load-more requests.
     * Reset to true whenever page 1 is rebuilt.
     */
    private var isLoaderNextPage = true

    private val homePresenter by lazy { FamilyHomePresenter() }
    private val chatPresenter by lazy { FamilyChatPresenter() }
    /**
     * Lazy, so memberType is read at first access rather than at construction of the page.
     */
    private val mAdapter by lazy { FamilyMemberAdapter(familyMemberSection, memberType) }
    private val searchAdapter by lazy { FamilyMemberSearchAdapter(searchList, memberType) }

    /**
     * These values are static: they outlive this page and are shared by every instance of it.
     * choseItem keeps the last picked member after the page finishes.
     */
    companion object {
        private var choseItem: FamilyMemberItem? = null
        /**
         * Role value passed to the member dialog; -1 until the first role response calls
         * setUserType.
         */
        private var userType = -1
        fun setUserType(type: Int) {
            userType = type
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_member_list)
        // The request starts before the views are set up; its callback looks up the title view
        // itself, so it does not rely on initBackView having run.
        initData()
        initBackView()
        iniView()
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
        chatPresenter.onDestroy()
    }

    /**
     * 数据初始化（判断数据源）
     */
    private fun initData() {
        // A missing familyId extra becomes an empty string, and a missing memberType becomes 0.
        if (intent != null) {
            familyId = intent.getStringExtra("familyId") ?: ""
            memberType = intent.getIntExtra("memberType", 0)
        }
        getFamilyMemberListByRolPage1()
    }

    //获取成员列表
    private fun getFamilyMemberListByRol() {
        // Requests the page held in currentPage with the current sortType. Failed responses and
        // null data change nothing, including paging state.
        homePresenter.familyMemberListByRole(getReq(currentPage), object : CallBackAny {
            override fun onBack(code: Int, msg: String, data: Any?) {
                if (code == 0 && data != null) {
                    val mData = data as FamilyMemberListByRoleRepo
                    // The response's d is stored in familyNum and written into the title as the
                    // count in brackets.
                    familyNum = mData.d
                    findViewById<TextView>(id.topViewTitle)?.text = "成员列表（${familyNum}）"
                    // The page number is taken from b in the response, so the branch below is
                    // chosen by what the response reports, not by what was asked.
                    currentPage = mData.b
                    // Updates the static userType that later dialogs receive.
                    setUserType(mData.e)
                    // Page 1 clears everything and rebuilds the sections: for each group, a
                    // non-empty b adds one section, then every item in c adds one section after
                    // it. For example, groups (A, [m1, m2]) and (B, [m3]) give A, m1, m2, B, m3.
                    if (currentPage == 1) {
                        familyMemberSection.clear()
                        val mDataList = mData.a
                        LogUtil.print("${tag}第一页数据处理_size= ${mDataList?.size}_data= $mDataList")
                        mDataList?.forEach { item ->
                            item.let {
                                // A group with an empty b adds no header, so its members attach to
                                // whatever came before.
                                if (it.b.isNoEmpty()) familyMemberSection.add(
                                    FamilyMemberSection(it.b)
                                )
                                it.c?.forEach { iTem2 ->
                                    familyMemberSection.add(FamilyMemberSection(iTem2))
                                }
                            }
                        }
                        // A fresh first page allows paging again, even if a previous load-more had
                        // found no data.
                        isLoaderNextPage = true
                        LogUtil.print("${tag}第一页数据处理_完成_sectionSize= ${familyMemberSection.size}_new_data= ${familyMemberSection.toString()}")
                    } else {
                        val mDataList = mData.a
                        val newData = mutableListOf<FamilyMemberSection>()
                        LogUtil.print("${tag}加载更多数据处理_size= ${mDataList?.size}_data= $mDataList")
                        mDataList?.forEach { item ->
                            item.let {
                                // On later pages members are kept only for groups whose header
                                // already appears in the list; a group with a blank header or a
                                // header not yet seen adds nothing. Kept members go after the
                                // last member of their header's group.
                                if (it.b.isNoEmpty()) {
                                    val memberIndex =
                                        familyMemberSection.indexOfFirst { it1 -> it1.header == it.b }//判断当前头的位置
                                    LogUtil.print("${tag}加载更多数据处理_memberIndex= $memberIndex")
                                    if (memberIndex != -1) {
                                        newData.clear()
                                        it.c?.forEach { iTem2 ->
                                            newData.add(FamilyMemberSection(iTem2))
                                        }
                                        // Worked example: with sections [H1, m1, m2, H2, m3] and a
                                        // later group for H1 holding m4, memberIndex is 0. The
                                        // first header after it is at 3, so m4 goes in at 3,
                                        // giving [H1, m1, m2, m4, H2, m3]. When no later header
                                        // exists, insertAt is the list size and the members are
                                        // appended.
                                        val insertAt = (memberIndex + 1 until familyMemberSection.size).firstOrNull { i -> familyMemberSection[i].isHeader } ?: familyMemberSection.size
                                        familyMemberSection.addAll(insertAt, newData)
                                    }
                                }
                            }
                        }

                        // Only an empty or missing group list ends paging. A page whose groups all
                        // have unknown headers still leaves paging on, even though nothing was
                        // added.
                        if (mDataList == null || mDataList.size <= 0) {//判断是否还有下一页（是否获取到新数据）
                            LogUtil.print("${tag}加载更多_无更多数据，不再翻页_currentPage= ${currentPage}_size= ${mDataList?.size}")
                            isLoaderNextPage = false
                        }
                    }

                    // Runs for both branches, so the adapter sees the rebuilt or merged list after
                    // each successful response.
                    mAdapter.updateSections(familyMemberSection)
                }
            }

        })
    }

    // 初始化第一页数据
    private fun getFamilyMemberListByRolPage1() {
        // Every reload path (refresh, sort change, dialog results) goes through here, so the list
        // always restarts from page 1 with the current sortType.
        currentPage = 1
        getFamilyMemberListByRol()
    }

    //获取搜索列表
    private fun getFamilyMemberList() {
        // searchTxt is updated by the text watcher and cleared by updateSearchView(false). An
        // empty keyword only shows a toast and sends no request.
        if (searchTxt.isEmpty()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_search_empty_toast))
            return
        }
        // The search always asks for page 1 with the page size from getReq; there is no paging for
        // search results.
        homePresenter.familyMemberList(getReq(
            searchTxt = searchTxt
        ), object : CallBackAny {
            override fun onBack(code: Int, msg: String, data: Any?) {
                if (code == 0 && data != null) {
                    val mData = data as FamilyMemberListRepo
                    val mDataList = mData.a
                    findViewById<LinearLayout>(id.MemberSearchResultLl).visible()
                    findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.gone()
                    // A null result list keeps the previous results, but the result panel is still
                    // shown and showNullView reflects the old contents.
                    if (mDataList != null) {
                        searchList.clear()
                        searchList.addAll(mDataList)
                        searchAdapter.updateData(searchList)
                    }
                    // Runs after every successful response, so the placeholder always matches the
                    // current size of searchList.
                    showNullView()
                }
            }
        })
    }

    private fun initBackView() {
        // The title shows familyNum as it is at this point, usually 0; the role response rewrites
        // it with the real count.
        var titleTv = findViewById<TextView>(id.topViewTitle)
        titleTv?.let {
            titleTv.text = "成员列表（${familyNum}）"
        }

        findViewById<RelativeLayout>(id.topViewRight)?.visible()
        findViewById<ImageView>(id.topViewBackRightIcon)?.visible()

        findViewById<RelativeLayout>(id.topViewBack)?.setOnClickListener { v ->
            finish()
        }

        // memberType 1 swaps the back arrow for a close icon; the button finishes the page either
        // way.
        if (memberType == 1) {
            findViewById<ImageView>(id.topViewBackImg).setImageResource(R.mipmap.family_member_close_icon)
        } else {
            findViewById<ImageView>(id.topViewBackImg).setImageResource(R.mipmap.black_back_icon)
        }
    }

    private fun iniView() {
        //隐藏@所有人功能
        val atAll = findViewById<LinearLayout>(id.familyMemberAtAllLl)
        atAll?.gone()

        //排序
        initSortView()

        //搜索
        initSearchView()

        //刷新、加载更多
        val mHeaderView = ScrollHeaderView(this)
        val mFooterView = ScrollFooterView(this)
        // Header and footer are registered with a height of 150; the same refresh layout is hidden
        // while search results are shown.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshHeader(mHeaderView, -1, 150)
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshFooter(mFooterView, -1, 150)
        mFooterView.setNoMore(false)
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnRefreshListener { refreshLayout ->
            getFamilyMemberListByRolPage1()
            // The refresh spinner is closed after 500 ms whether or not the response has arrived.
            refreshLayout.finishRefresh(500)
        }

        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // When paging has stopped, the footer switches to its no-more state and currentPage is
            // left as it is.
            if (isLoaderNextPage) {
                LogUtil.print("${tag}currentPage: $currentPage")
                currentPage++
                getFamilyMemberListByRol()
                mFooterView.setNoMore(false)
            } else {
                mFooterView.setNoMore(true)
            }
        }

        // Fixed size and a vertical linear layout; nested scrolling stays enabled inside the
        // refresh layout.
        findViewById<RecyclerView>(id.familyMemberListRv)?.let {
            it.setAdapter(mAdapter)
            it.setHasFixedSize(true)
            it.layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.isNestedScrollingEnabled = true
        }

        mAdapter.let { mAdapter ->
            mAdapter.addChildClickViewIds(R.id.familyMoreIv)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                LogUtil.print("${tag}点击事件: ${mAdapter.getItem(position)}_view: ${view}_position: $position")
                when (view.id) {
                    R.id.familyMoreIv -> {
                        // Opens the member dialog for the tapped row's member. The callback codes
                        // are handled below: 2, 3 and 4 reload, 5 removes the row, 6 blocks and
                        // then reloads.
                        FamilyDialog().familyManagerReportDialogMember(
                            this,
                            userType,
                            chatPresenter,
                            familyId,
                            familyMemberSection[position].member!!
                        ) { type ->
                            when (type) {
                                // These results reload from page 1, so the whole list and the
                                // title count come from the server again.
                                2, 3, 4 -> getFamilyMemberListByRolPage1()
                                // The row is removed locally without a reload, so the title count
                                // and later page merging use the list as it now stands.
                                5 -> {//踢出
                                    if (position <= familyMemberSection.size) {
                                        familyMemberSection.removeAt(position)
                                        mAdapter.notifyDataSetChanged()
                                    }
                                }

                                // The block request uses the member field a of the tapped row; the
                                // list is reloaded only in the block callback.
                                6 -> {//拉黑
                                    chatPresenter.pullBlackUser(
                                        familyId,
                                        familyMemberSection[position].member?.a!!
                                    ) {
                                        getFamilyMemberListByRolPage1()//刷新列表
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //Item点击事件
            mAdapter.setOnItemClickListener { _, view, position ->
                val item = mAdapter.getItem(position)
                // Header rows only log; the branches below handle member rows.
                if (item.isHeader) {
                    LogUtil.print("${tag}点击事件_标题头: ${item}_view: ${view}_position: $position")
                } else {
                    LogUtil.print("${tag}item的点击事件处理: ${item}_view: ${view}_position: $position")
                    // Picking mode for sending a gift: the current user cannot pick themselves,
                    // and a valid pick closes the page.
                    if (mAdapter.isChoseGift) {//刷礼物-选中事件
                        if (familyMemberSection[position]?.member?.a == CacheData.mUserId) {
                            ToastUtil.showToast(AppUtils.getString(R.string.family_chose_me_toast))
                            return@setOnItemClickListener
                        }
                        val mDataList = mAdapter.data
                        LogUtil.print("${tag}选中操作: ${mDataList}_position: $position")
                        // Every row's member gets a chosen flag that ends up true only for the
                        // tapped position; header rows have no member and are skipped by the safe
                        // call.
                        mDataList.forEachIndexed { index, item ->
                            if (index != position) {
                                item.member?.updateChose(false)
                            }
                            item.member?.updateChose(position == index)
                        }
                        mAdapter.notifyDataSetChanged()
                        // Stored in the static choseItem so giftEventPost can send it.
                        choseItem = familyMemberSection[position]?.member
                        LogUtil.print("${tag}选中操作_choseItem: $choseItem")
                        giftEventPost()
                    } else {
                        // Outside picking mode, a tap on the current user's own row opens their
                        // own home page, and any other member opens the user info page with the
                        // "家族成员" source label.
                        val mInfo = familyMemberSection[position].member
                        if (mInfo?.a == CacheData.mUserId) {//个人主页，编辑资料
                            MFGT.goToPersonaHomePage3Own(this, mInfo?.a!!)
                        } else {                                                                       //成员-个人主页
                            MFGT.gotoUserInfoActivity(
                                this,
                                mInfo?.a!!,
                                "家族成员",
                                true
                            )
                        }
                    }
                }
            }
        }
    }


    //排序
    private fun initSortView() {
        // Paints the sort panel and top icon for the initial sortType 1 before any clicks.
        updateSortView()
        // Tapping the panel's background area hides the panel without changing the sort.
        findViewById<FrameLayout>(id.memberSortLl)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
        }
        //点击显示排序选项
        findViewById<ImageView>(id.topViewBackRightIcon)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.visible()
            updateSortView()
        }
        // Each sort option below follows the same order: hide the panel, set sortType (1 to 5),
        // repaint, show a toast, then reload page 1 so the new sort reaches the server.
        findViewById<TextView>(id.memberSortNormal)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
            sortType = 1
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_normal_toast))
            LogUtil.print("${tag}切换排序类型，刷新列表 + sortType: ${sortType}_currentPage: $currentPage")
            getFamilyMemberListByRolPage1()
        }

        findViewById<TextView>(id.memberSortAll)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
            sortType = 2
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all_toast))
            LogUtil.print("${tag}切换排序类型，刷新列表 + sortType: ${sortType}_currentPage: $currentPage")
            getFamilyMemberListByRolPage1()
        }

        findViewById<TextView>(id.memberSortAll1)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
            sortType = 3
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all1_toast))
            LogUtil.print("${tag}切换排序类型，刷新列表 + sortType: ${sortType}_currentPage: $currentPage")
            getFamilyMemberListByRolPage1()
        }

        findViewById<TextView>(id.memberSortAll3)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
            sortType = 4
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all3_toast))
            LogUtil.print("${tag}切换排序类型，刷新列表 + sortType: ${sortType}_currentPage: $currentPage")
            getFamilyMemberListByRolPage1()
        }

        findViewById<TextView>(id.memberSortAll7)?.setOnClickListener { v ->
            findViewById<FrameLayout>(id.memberSortLl)?.gone()
            sortType = 5
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all7_toast))
            LogUtil.print("${tag}切换排序类型，刷新列表 + sortType: ${sortType}_currentPage: $currentPage")
            getFamilyMemberListByRolPage1()
        }
    }

    /**
     * Repaints the sort icon and options for sortType. Option 1 uses a plain top icon; the others
     * use the alternate icon and dim the normal option.
     */
    private fun updateSortView() {
        if (sortType == 1) {
            findViewById<ImageView>(id.topViewBackRightIcon)
                ?.setImageResource(R.mipmap.family_member_sort_icon)
            val textView = findViewById<TextView>(id.memberSortNormal)
            textView.setTextColor(getColor(R.color.main_color))
            val drawable = AppUtils.getLocalDrawable(R.mipmap.family_sort_default2_icon)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            // Returns here for sortType 1, so the when block below only runs for 2 to 5.
            updateUnChoseView()
            return
        } else {
            findViewById<ImageView>(id.topViewBackRightIcon)
                ?.setImageResource(R.mipmap.family_member_sort2_icon)
            val textView = findViewById<TextView>(id.memberSortNormal)
            textView.setTextColor(getColor(R.color.transparent_10_black))
            textView.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getLocalDrawable(R.mipmap.family_sort_default_icon),
                null,
                null,
                null
            )
            updateUnChoseView()
        }

        // Runs after updateUnChoseView has dimmed all four options, so only the option matching
        // sortType ends up highlighted. A value outside 2 to 5 leaves all four dimmed.
        when (sortType) {
            2 -> {
                val textView = findViewById<TextView>(id.memberSortAll)
                textView.setTextColor(getColor(R.color.main_color))
                val drawable = AppUtils.getLocalDrawable(R.mipmap.family_sort_all2_icon)
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            }

            3 -> {
                val textView = findViewById<TextView>(id.memberSortAll1)
                textView.setTextColor(getColor(R.color.main_color))
                val drawable = AppUtils.getLocalDrawable(R.mipmap.family_sort_one2_icon)
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            }

            4 -> {
                val textView = findViewById<TextView>(id.memberSortAll3)
                textView.setTextColor(getColor(R.color.main_color))
                val drawable = AppUtils.getLocalDrawable(R.mipmap.family_sort_three2_icon)
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            }

            5 -> {
                val textView = findViewById<TextView>(id.memberSortAll7)
                textView.setTextColor(getColor(R.color.main_color))
                val drawable = AppUtils.getLocalDrawable(R.mipmap.family_sort_seven2_icon)
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Puts the four non-default sort options back to their dimmed color and plain icons; the
     * normal option is handled by updateSortView.
     */
    private fun updateUnChoseView() {
        val textView = findViewById<TextView>(id.memberSortAll)
        textView.setTextColor(getColor(R.color.transparent_10_black))
        textView.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(R.mipmap.family_sort_all_icon),
            null,
            null,
            null
        )

        val textView1 = findViewById<TextView>(id.memberSortAll1)
        textView1.setTextColor(getColor(R.color.transparent_10_black))
        textView1.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(R.mipmap.family_sort_one_icon),
            null,
            null,
            null
        )

        val textView3 = findViewById<TextView>(id.memberSortAll3)
        textView3.setTextColor(getColor(R.color.transparent_10_black))
        textView3.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(R.mipmap.family_sort_three_icon),
            null,
            null,
            null
        )

        val textView5 = findViewById<TextView>(id.memberSortAll7)
        textView5.setTextColor(getColor(R.color.transparent_10_black))
        textView5.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(R.mipmap.family_sort_seven_icon),
            null,
            null,
            null
        )
    }


    //搜索结果
    private fun initSearchView() {
        // The search list uses the same list setup as the member list above.
        findViewById<RecyclerView>(id.MemberSearchResultRv)?.let {
            it.setAdapter(searchAdapter)
            it.setHasFixedSize(true)
            it.layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.isNestedScrollingEnabled = true
        }

        searchAdapter.let { mAdapter ->
            mAdapter.addChildClickViewIds(R.id.familyMoreIv)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                LogUtil.print("${tag}点击事件: ${mAdapter.getItem(position)}_view: ${view}_position: $position")
                when (view.id) {
                    R.id.familyMoreIv -> {
                        FamilyDialog().familyManagerReportDialogMember(
                            this,
                            userType,
                            chatPresenter,
                            familyId,
                            searchList[position]
                        ) { type ->
                            when (type) {
                                // These results reload the main role list only; the search results
                                // on screen are not requested again.
                                2, 3, 4 -> getFamilyMemberListByRolPage1()
                                5 -> {//踢出
                                    // Removes the row only when the position is still inside
                                    // searchList, then passes the list back to the adapter.
                                    if (position < searchList.size) {
                                        searchList.removeAt(position)
                                        mAdapter.updateData(searchList)
                                    }
                                }

                                // The block request uses the member's a from searchList, then
                                // reloads the main list.
                                6 -> {//拉黑
                                    chatPresenter.pullBlackUser(
                                        familyId,
                                        searchList[position].a
                                    ) {
                                        getFamilyMemberListByRolPage1()//刷新列表
                                    }
                                }
                            }
                        }
                    }
                }
            }


            mAdapter.setOnItemClickListener { _, view, position ->
                val item = mAdapter.getItem(position)
                LogUtil.print("${tag}item的点击事件处理: ${item}_view: ${view}_position: $position")
                // Same picking rules as the main list: the current user cannot be picked;
                // otherwise only the tapped row is marked chosen, stored, posted, and the page
                // closes.
                if (mAdapter.isChoseGift()) {//选中事件（刷礼物）
                    val mInfo = searchList[position]
                    if (mInfo.a == CacheData.mUserId) {
                        ToastUtil.showToast(AppUtils.getString(R.string.family_chose_me_toast))
                        return@setOnItemClickListener
                    }
                    val mDataList = mAdapter.data
                    LogUtil.print("${tag}选中操作: ${mDataList}_position: $position")
                    mDataList.forEachIndexed { index, item ->
                        if (index != position) {
                            item?.updateChose(false)
                        }
                        item?.updateChose(position == index)
                    }
                    searchAdapter.notifyDataSetChanged()
                    choseItem = searchList[position]
                    giftEventPost()
                } else {
                    val mInfo = searchList[position]
                    if (mInfo.a == CacheData.mUserId) {//个人主页，编辑资料
                        MFGT.goToPersonaHomePage3Own(this, mInfo.a)
                    } else {                                                                       //成员-个人主页
                        MFGT.gotoUserInfoActivity(
                            this,
                            mInfo.a,
                            "搜索家族成员",
                            true
                        )
                    }
                }
            }
        }

        val familyMemberEt = findViewById<EditText>(id.familyMemberEt)
        // Each text change copies the text into searchTxt. Non-empty text turns on the clear icon
        // and the active search button color. Emptying the field by typing does not reset the
        // view.
        familyMemberEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchTxt = s.toString()
                LogUtil.print("${tag}搜索关键字: $searchTxt")
                if (searchTxt.isNoEmpty()) {
                    updateSearchView(true)
                }
            }
        })

        // Both IME action codes run the search. A null event (soft keyboard action) or a key-down
        // event starts it, so a hardware Enter does not fire it a second time on key-up.
        familyMemberEt?.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {//回车键事件处理
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    getFamilyMemberList()
                }
            }
            // Returning false leaves the key event to the editor's default handling.
            false
        }

        //搜索
        findViewById<RoundTextView>(id.familyMemberSearchTv)?.setOnClickListener { v ->
            getFamilyMemberList()
        }
        //清空文字
        findViewById<ImageView>(id.familyMemberCloseIv)?.setOnClickListener { v ->
            updateSearchView(false)
        }
        // A delete key press resets the search view when searchTxt is already empty.
        familyMemberEt?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {//删除监听事件
                LogUtil.print("${tag}删除键按下")
                if (searchTxt.isEmpty()) {
                    updateSearchView(false)
                }
            }
            false
        }
    }

    /**
     * An empty searchList shows the placeholder with the empty-records image and text; otherwise
     * the placeholder is hidden.
     */
    private fun showNullView() {
        if (searchList.size <= 0) findViewById<PlaceholderView>(id.mPlaceholderView)
            ?.let {
                it.visible()
                it.showEmpty(
                    R.mipmap.common_empty_records_ic,
                    AppUtils.getString(R.string.family_search_null)
                )
            }
        else {
            findViewById<PlaceholderView>(id.mPlaceholderView)?.gone()
        }
    }

    /**
     * true only turns on the clear icon and the active button color. false also hides the result
     * panel, shows the refresh list again, clears the field and resets searchTxt.
     */
    private fun updateSearchView(isShow: Boolean) {
        if (isShow) {
            findViewById<ImageView>(id.familyMemberCloseIv)?.visible()
            findViewById<RoundTextView>(id.familyMemberSearchTv)?.getDelegate()
                ?.setBackgroundColors(
                    intArrayOf(
                        getColor(R.color.main_color_btn),
                        getColor(R.color.main_color_btn2)
                    )
                );
        } else {
            findViewById<ImageView>(id.familyMemberCloseIv)?.gone()
            findViewById<RoundTextView>(id.familyMemberSearchTv)?.getDelegate()
                ?.setBackgroundColors(
                    intArrayOf(
                        getColor(R.color.color_AEAEB2),
                        getColor(R.color.color_AEAEB2)
                    )
                );
            findViewById<LinearLayout>(id.MemberSearchResultLl).gone()
            findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.visible()
            // Clearing the field also fires the text watcher, which sets searchTxt to empty. Since
            // the text is empty, the watcher does not call updateSearchView again.
            findViewById<EditText>(id.familyMemberEt)?.setText("")
            searchTxt = ""
        }
    }

    /**
     * Builds a request with the current user, familyId, sortType, the page, a page size of 20 and
     * the keyword. Role requests pass only the page; search passes only the keyword, so it always
     * asks for page 1.
     */
    private fun getReq(
        current: Int = 1,
        searchTxt: String = ""
    ): FamilyMemberListReq {
        return FamilyMemberListReq(
            CacheData.mUserId,
            familyId,
            sortType,
            current,
            20,
            searchTxt,
            false,
            null
        )
    }

    /**
     * Sends the picked member on the default EventBus and closes the page; nothing happens if no
     * member has been picked.
     */
    private fun giftEventPost() {
        if (choseItem != null) {
            LogUtil.print("${tag}选中操作_choseItem_开始发送: ${choseItem}")
            EventBus.getDefault().post(FamilyMemberItemEvent(choseItem!!))
            finish()
        }
    }
}
