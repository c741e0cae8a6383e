/*
 * Searches families by keyword and pages through the results in a pull-to-load list. Typing stores
 * the keyword in searchTxt. The search button or the keyboard's search action resets nextPage to 1
 * and calls getFamilyMemberList, while load-more sets nextPage to the page after currentPage
 * before making the same call. Each accepted response updates currentPage and totalPage, clears or
 * extends searchList, and hands that list to FamilyPlazaSearchAdapter, whose row taps join a
 * family, copy its ID or open its home page. Callers must set nextPage before requesting, because
 * the request reads it directly.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FamilyTabInfo
import com.callenia.baselibrary.bean.SearchFamilyRepo
import com.callenia.baselibrary.bean.SearchFamilyReq
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.callenia.baselibrary.widget.PlaceholderView
import com.callenia.baselibrary.widget.round.RoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

/**
 * 家族广场搜索界面
 */
class FamilyPlazaSearchActivity : BasePage() {

    /**
     * Prefixed to every log line written by this screen.
     */
    private val tag = "FamilyPlazaSearchActivity_"

    /**
     * currentPage is the last page the server returned. nextPage is the page being requested.
     */
    private var currentPage: Int = 1
    private var nextPage: Int = 1
    /**
     * Page count from the last accepted response; load-more stops requesting once currentPage
     * reaches it. It starts at 1, so a load-more before any search finds currentPage equal to
     * totalPage and requests nothing.
     */
    private var totalPage: Int = 1
    // Bumped on every page-1 request; responses from an earlier search are dropped.
    private var searchGen: Int = 0

    /**
     * Mirrors the edit text on every change; an empty value blocks any request in
     * getFamilyMemberList.
     */
    private var searchTxt: String = ""

    /**
     * The adapter is built on this same list; a first page replaces its contents and later pages
     * append to it.
     */
    private val searchList: MutableList<FamilyTabInfo> = mutableListOf()

    private val homePresenter by lazy {
        FamilyHomePresenter()
    }

    private val mAdapter by lazy {
        FamilyPlazaSearchAdapter(searchList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_plaza_search)
        initData()
        initBackView()
        iniView()
    }

    /**
     * Shows the empty placeholder when searchList has no rows and hides it otherwise; it runs only
     * after an accepted search response.
     */
    private fun showNullView() {
        if (searchList.size <= 0) {
            LogUtil.print(tag + "搜索家族广场列表数据为空")
            findViewById<PlaceholderView>(id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(id.mPlaceholderView)?.showEmpty(
                R.mipmap.common_empty_records_ic,
                AppUtils.getString(R.string.family_plaza_search_null)
            )
        } else {
            findViewById<PlaceholderView>(id.mPlaceholderView)?.gone()
        }
    }

    /**
     * true puts the bar in its active state, with the close icon shown and the button in the main
     * colours. false greys the button, hides the icon, shows the refresh layout and clears both
     * the field and searchTxt.
     */
    private fun updateSearchView(isShow: Boolean) {
        if (isShow) {
            findViewById<ImageView>(id.familyPlazaCloseIv)?.visible()
            findViewById<RoundTextView>(id.familyPlazaSearchTv)?.let { mainFragmentSearchView ->
                mainFragmentSearchView.delegate?.setBackgroundColors(
                    intArrayOf(
                        getColor(R.color.main_color_btn),
                        getColor(R.color.main_color_btn2),
                    )
                )
            }
        } else {
            findViewById<ImageView>(id.familyPlazaCloseIv)?.gone()
            findViewById<RoundTextView>(id.familyPlazaSearchTv)?.let { mainFragmentSearchView ->
                mainFragmentSearchView.delegate?.setBackgroundColors(
                    intArrayOf(
                        getColor(R.color.color_AEAEB2),
                        getColor(R.color.color_AEAEB2),
                    )
                )
            }
            // This reset leaves searchList and the displayed results unchanged.
            findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.visible()
            // Clearing the field fires afterTextChanged with an empty string, which sets searchTxt
            // but does not re-enter the active state; the assignment below sets searchTxt again.
            findViewById<EditText>(id.familyPlazaSearchEt)?.setText("")
            searchTxt = ""
        }
    }

    private fun initBackView() {
        findViewById<ImageView>(id.familyPlazaBackIv)?.setOnClickListener {
            finish()
        }
    }

    /**
     * Has no body, so nothing is requested on open; the list stays empty until the first search.
     */
    private fun initData() {

    }

    private fun iniView() {
        initSearchView()
        val header = ScrollHeaderView(this)
        val footer = ScrollFooterView(this)
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshHeader(header, -1, 150)
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshFooter(footer, -1, 150)
        footer.setNoMore(false)
        // Pull-to-refresh only ends its animation after 500 ms; it does not repeat the search.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh(500)
        }
        // The load-more animation also ends after 500 ms, whether or not a page is requested.
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // Example: after page 2 of 3 arrives, currentPage is 2 and totalPage is 3, so page 3
            // is requested. Once page 3 arrives, the next pull marks the footer as having no more
            // data. The log prints nextPage before it is updated.
            if (currentPage < totalPage) {
                LogUtil.print(tag + "currentPage: " + currentPage + "_nextPage: " + nextPage)
                nextPage = currentPage + 1
                getFamilyMemberList()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
        }
        findViewById<RecyclerView>(id.familyPlazaSearchRv)?.let { rvVideo ->
            rvVideo.adapter = mAdapter
            rvVideo.setHasFixedSize(true)
            rvVideo.layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(rvVideo.context)
            rvVideo.isNestedScrollingEnabled = true
        }
        mAdapter.run {
            addChildClickViewIds(R.id.familyPlazaJoin, R.id.familyPlazaId)
            // Only taps on the two ids registered above reach this listener; position indexes
            // searchList directly, the same list the adapter shows.
            setOnItemChildClickListener { a, v, position ->
                LogUtil.print(tag + "点击事件: " + a.getItem(position) + "_view: " + v + "_position: " + position)
                when (v.id) {

                    R.id.familyPlazaJoin -> {
                        LogUtil.print("${tag}_点击加入家族")
                        // The join request goes out before the report events, and its result is
                        // not used here.
                        homePresenter.joinFamily(searchList[position].a!!)
                        // A CacheData.mSex of 0 reports the two female join events, and any other
                        // value reports the two male ones; both events of the pair fire on every
                        // tap.
                        if (CacheData.mSex == 0) {
                            // 女性用户，上报搜索页面的加入按钮点击
                            ServerReportUtil.getInstance()
                                .setReportEvent(EventReportEm.click_jzgcPage_shousuoPage_joinBT_female_pv.eventID)
                            ServerReportUtil.getInstance()
                                .setReportEvent(EventReportEm.click_jzgcPage_shousuoPage_joinBT_female_uv.eventID)
                        } else {
                            // 男性用户，上报搜索页面的加入按钮点击
                            ServerReportUtil.getInstance()
                                .setReportEvent(EventReportEm.click_jzgcPage_shousuoPage_joinBT_male_pv.eventID)
                            ServerReportUtil.getInstance()
                                .setReportEvent(EventReportEm.click_jzgcPage_shousuoPage_joinBT_male_uv.eventID)
                        }
                    }

                    R.id.familyPlazaId -> {
                        LogUtil.print("${tag}_点击家族ID")
                        // 调用复制剪切板功能
                        AppUtil.copyData(this@FamilyPlazaSearchActivity, searchList[position].j, "已复制成功")
                    }
                }
            }
            // Tapping elsewhere on a row opens the family home page with that row's a value.
            setOnItemClickListener { a, _, position ->
                LogUtil.print(this@FamilyPlazaSearchActivity.tag + "进入家族主页点击事件: " + a.getItem(position) + "_position: " + position)
                // 进入家族主页
                MFGT.gotoFamilyHomeActivity(this@FamilyPlazaSearchActivity, searchList[position].a)
            }
        }
    }

    /**
     * 根据关键字-搜索家族
     */
    private fun getFamilyMemberList() {
        // An empty keyword shows a toast and sends nothing, both for a new search and for
        // load-more.
        if (searchTxt.isEmpty()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_plaza_search_toast))
            return
        }
        // Asks for 20 rows of the page held in nextPage, passing CacheData.mUserId along with the
        // keyword.
        val params = SearchFamilyReq(searchTxt, nextPage, 20, CacheData.mUserId)
        // Example: a search for "abc" gets generation 1. If the user searches "abd" before it
        // answers, the generation becomes 2 and the reply for 1 is ignored in onBack. Load-more
        // keeps the generation, so its replies count for the current search.
        if (nextPage == 1) searchGen++
        val gen = searchGen
        homePresenter.searchFamilyList(params, object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                if (gen != searchGen) return
                LogUtil.print(tag + "搜索家族广场列表数据: " + data)
                // A nonzero code or null data leaves the list, pages and placeholder as they were.
                if (code == 0 && data != null) {
                    LogUtil.print(tag + "搜索家族广场列表数据: " + data)
                    val getFamilyListRepo = data as SearchFamilyRepo
                    // Page 1 is always accepted, but any later page must be newer than
                    // currentPage. A repeated or out-of-order reply for page 2, arriving after
                    // page 2 or 3, is dropped. The check runs before currentPage is overwritten
                    // below.
                    if (getFamilyListRepo.e != 1 && getFamilyListRepo.e <= currentPage) return
                    val a = getFamilyListRepo.a
                    // totalPage and currentPage come from the response rather than from nextPage,
                    // so the server's numbering drives the next load-more.
                    totalPage = getFamilyListRepo.d
                    currentPage = getFamilyListRepo.e
                    // A first page replaces the old results; later pages are appended below them.
                    if (currentPage == 1) {
                        searchList.clear()
                    }
                    if (a!!.isNotEmpty()) {
                        LogUtil.print(tag + "搜索家族广场列表数据: " + a)
                        searchList.addAll(a)
                    }
                    // Passes the same searchList the adapter was built with and redraws the whole
                    // list.
                    mAdapter.updateData(searchList)
                    showNullView()
                }
            }
        })
    }

    private fun initSearchView() {
        findViewById<EditText>(id.familyPlazaSearchEt)?.let { familyPlazaSearchEt ->
            // 处理搜索框输入框的输入内容
            familyPlazaSearchEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit overwrites searchTxt, including one that empties the field. Only
                // non-empty text switches the bar to active, so emptying the field by typing
                // leaves it active until the delete key or the close icon resets it.
                override fun afterTextChanged(s: Editable?) {
                    val searchString = s.toString()
                    searchTxt = searchString
                    LogUtil.print("${tag}搜索关键字: $searchString")
                    if (searchString.isNoEmpty()) {
                        updateSearchView(true)
                    }
                }
            })
            // Acts on the search action, or on an unspecified action that arrives with a key
            // event; it returns false in every case.
            familyPlazaSearchEt.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Editor actions that carry a key event, or the search action, start a search.
                    // Returning false leaves default handling in place.
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Starting again from page 1 also bumps searchGen in getFamilyMemberList,
                        // so replies to the previous search are ignored.
                        nextPage = 1
                        getFamilyMemberList()
                    }
                }
                false
            }
        }
        findViewById<RoundTextView>(id.familyPlazaSearchTv)?.let { familyPlazaSearchTv ->
            familyPlazaSearchTv.setOnClickListener {
                nextPage = 1
                getFamilyMemberList()
            }
        }
        // The close icon resets the bar and the keyword but keeps the current results.
        findViewById<ImageView>(id.familyPlazaCloseIv)?.setOnClickListener {
            updateSearchView(false)
        }
        // A key listener runs before the field handles the key, so searchTxt still holds the text
        // from before this deletion. The bar resets only when delete is pressed on a field that is
        // already empty.
        findViewById<EditText>(id.familyPlazaSearchEt)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                LogUtil.print("${tag}删除键按下")
                if (searchTxt.isEmpty()) {
                    updateSearchView(false)
                }
            }
            // Returning false lets the field carry out the deletion itself.
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the activity's destruction on to the presenter.
        homePresenter.onDestroy()
    }

    /**
     * Binds FamilyTabInfo rows into item_family_plaza_search_list; the activity wires up all click
     * handling.
     */
    class FamilyPlazaSearchAdapter(data: MutableList<FamilyTabInfo>) :
        BaseQuickAdapter<FamilyTabInfo, BaseViewHolder>(
            R.layout.item_family_plaza_search_list, data
        ) {

        /**
         * Every row hides familyPlazaSignTv and shows familyPlazaId; each field below is written
         * only when its value is non-empty.
         */
        override fun convert(holder: BaseViewHolder, item: FamilyTabInfo) {
            holder.setGone(R.id.familyPlazaSignTv, true)
            holder.setGone(R.id.familyPlazaId, false)
            item.c.let {
                if (it.isNoEmpty()) {
                    GlideUtilNew.loadRound(holder.getView(R.id.familyPlazaImg), it, GlideEnum.ALL, 6)
                }
            }
            item.b.let {
                if (it.isNoEmpty()) {
                    holder.setText(R.id.familyPlazaNameTv, it)
                }
            }
            // For example, an e of "3" is shown as "Lv.3".
            item.e.let {
                if (it.isNoEmpty()) {
                    holder.setText(R.id.familyPlazaLevelTv, "Lv.$it")
                }
            }
            // i is mapped through ChatResourceLoader.getFamilyPlazaLevel, and the image loads only
            // if that result is non-empty.
            item.i.let {
                if (it.isNoEmpty()) {
                    // 家族等级标识-img
                    val familyLv = ChatResourceLoader.getFamilyPlazaLevel(it)
                    if (familyLv.isNoEmpty()) {
                        GlideUtilNew.loadNoBg(holder.getView(R.id.familyPlazaLevelImg), familyLv)
                    }
                }
            }
            // d is shown with a 人 suffix, f after the family_prestige string and j after the
            // family_id string.
            item.d.let {
                if (it.isNoEmpty()) {
                    holder.setText(R.id.familyPlazaManTv, "${it}人")
                }
            }
            item.f.let {
                if (it.isNoEmpty()) {
                    holder.setText(
                        R.id.familyPlazaPrestigeTv,
                        AppUtils.getString(R.string.family_prestige) + it
                    )
                }
            }
            item.j.let {
                if (it.isNoEmpty()) {
                    holder.setText(R.id.familyPlazaId, AppUtils.getString(R.string.family_id) + it)
                }
            }
        }

        /**
         * Replaces the adapter's data with the given list and redraws every row, not only the
         * changed ones.
         */
        fun updateData(newSections: MutableList<FamilyTabInfo>) {
            setNewData(newSections)
            this@FamilyPlazaSearchAdapter.notifyDataSetChanged()
        }
    }
}
