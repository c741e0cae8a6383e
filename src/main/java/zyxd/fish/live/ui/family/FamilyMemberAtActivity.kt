/*
 * Shows a family's members, grouped under section headers, so the user can pick one either to
 * mention in chat or, when memberType is 3, as a transfer target. initData reads the intent and
 * requests page 1, the refresh layout pages through further results, and each response is merged
 * into familyMemberSection before the adapter is refreshed. A separate search path fills
 * searchList and swaps the grouped list for a result list until the search is cleared. Choosing a
 * member either posts a FamilyMemberAtEvent and finishes, or opens a confirmation dialog for the
 * transfer. The chosen values live in the companion object, so they are shared by every instance.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
import com.callenia.baselibrary.event.FamilyMemberAtEvent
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
import com.daltavia.pins_common.base.BaseDialogFragment
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.TransferFamilySureDialog

class FamilyMemberAtActivity : BasePage() {
    /**
     * Prefix on every log line from this screen.
     */
    private val tag = "FamilyMemberAiTeAt_"
    /**
     * Taken from the intent and sent in every request; stays empty when the extra is missing.
     */
    private var familyId: String = ""

    /**
     * Flat list of header and member rows backing mAdapter; it is mutated in place and handed back
     * through updateSections after each response.
     */
    private val familyMemberSection = ArrayList<FamilyMemberSection>()
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }
    /**
     * Lazy, so memberType is read on first use in iniView, after initData has set it from the
     * intent.
     */
    private val mAdapter: FamilyMemberAdapter by lazy { FamilyMemberAdapter(familyMemberSection, memberType) }

    //-------------------成员列表----------------------

    //成员搜索结果
    private val searchList = ArrayList<FamilyMemberItem>()
    /**
     * Also lazy, first touched in initSearchView, which runs after initData, so it sees the
     * intent's memberType.
     */
    private val searchAdapter: FamilyMemberSearchAdapter by lazy { FamilyMemberSearchAdapter(searchList, memberType) }


    /**
     * Toast shown when the user taps their own entry; the text depends on whether this is the
     * transfer screen.
     */
    private val toastMsg by lazy { if (memberType == 3) AppUtils.getString(R.string.family_chose_me_transfer_toast) else AppUtils.getString(R.string.family_chose_me_at_toast) }

    /**
     * initData must come before initBackView and iniView, because both, and the lazy adapters they
     * touch, read memberType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_member_list)
        initData()
        initBackView()
        iniView()
    }

    private fun initBackView() {
        // Title switches on memberType 3, matching the transfer and mention uses.
        findViewById<TextView>(id.topViewTitle)?.text = if (memberType == 3) "选择转让对象" else "选择提醒的人"
        findViewById<RelativeLayout>(id.topViewBack)?.setOnClickListener {
            finish()
        }
        // Replaces the back arrow with a close icon.
        findViewById<ImageView>(id.topViewBackImg).setImageResource(R.mipmap.family_member_close_icon)
    }


    private fun initData() {
        if (intent != null) {
            // A missing familyId becomes an empty string.
            familyId = intent.getStringExtra("familyId") ?: ""
            // Defaults to 2 (mention mode) when the extra is absent.
            memberType = intent.getIntExtra("memberType", 2)
        }
        // Loads page 1, since currentPage starts at 1.
        getFamilyMemberListByRol()
    }

    private fun iniView() {
        initSearchView()
        // 添加头部和底部布局，使SmartRefreshLayout具备刷新和加载更多功能
        val headerView = ScrollHeaderView(this)
        val footerView = ScrollFooterView(this)

        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshHeader(headerView, -1, 150) // 添加头部
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setRefreshFooter(footerView, -1, 150) // 添加底部
        // Paging starts enabled; the load-more listener turns it off once isLoaderNextPage is
        // false.
        footerView.setNoMore(false)
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnRefreshListener {
                // Resetting to 1 makes the response handler clear and rebuild the whole section
                // list instead of merging.
                currentPage = 1
                getFamilyMemberListByRol()
                it.finishRefresh(500)
        }
        findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.setOnLoadMoreListener {
            // The footer is closed after 500 ms whether or not another page is requested.
            it.finishLoadMore(500)
            // isLoaderNextPage turns false only when a later page comes back empty, and page 1
            // sets it true again.
            if(isLoaderNextPage) {
                LogUtil.print("${tag}currentPage: $currentPage")
                currentPage += 1
                getFamilyMemberListByRol()
                footerView.setNoMore(false)
            }else{
                footerView.setNoMore(true)
            }
        }

        findViewById<RecyclerView>(id.familyMemberListRv)?.apply {
            adapter = mAdapter
            setHasFixedSize(true)
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(this.context)
            isNestedScrollingEnabled = true
        }
        //点击事件
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as FamilyMemberSection
            // Header rows are not selectable.
            if (item.isHeader) {
                LogUtil.print("${tag}点击事件_标题头: $item" + "_view: " + view + "_position: " + position)
                return@setOnItemClickListener
            }
            LogUtil.print("${tag}item的点击事件处理: $item" + "_view: " + view + "_position: " + position)
            // The row whose a field equals the cached user id cannot be chosen; the toast explains
            // why.
            if (familyMemberSection[position]?.member?.a == CacheData.mUserId) {
                ToastUtil.showToast(toastMsg)
                return@setOnItemClickListener
            }
            val data = adapter.data
            LogUtil.print("${tag}选中操作: ${data}_position: $position")
            // Stored in the companion object so choseMemberItem and the follow-up methods can read
            // it.
            choseItem = familyMemberSection[position]?.member
            choseMemberItem()
        }
        //@所有人
        findViewById<LinearLayout>(id.familyMemberAtAllLl)?.setOnClickListener {
            // The at-all label shown on screen becomes the posted name.
            choseName = findViewById<TextView>(id.familyMemberAtAllTv).text.toString()
            // Fixed id sent for the at-all entry instead of a member's id.
            choseUserId = "__kImSDK_MesssageAtALL__"
            // Type 1 stops giftEventPost from overwriting the name and id just set here with
            // choseItem.
            giftEventPost(1)
        }
    }


    /**
     * Sent unchanged in every request; nothing on this screen changes it.
     */
    private var sortType = 1 //排序类型
    private var currentPage = 1 // 默认页码
    /**
     * Holds the response's d field; it is only stored here.
     */
    private var familyNum = 0 // 家族人员总数

    companion object{
        private var choseItem: FamilyMemberItem? = null // 选中的成员
        /**
         * Public and updated from each list response, so other code can read the last value after
         * this screen is gone.
         */
        var userType = -1 //当前用户在家族中的类型
        private var choseName = "" //AT名字
        private var choseUserId = "" //AT id
    }

    /**
     * 2 is mention mode; 3 switches the title, toast, role filter and tap action to the transfer
     * flow.
     */
    private var memberType = 2 // 列表用途类型，3 为选择转让对象
    private fun getFamilyMemberListByRol() {
        val req = getReq(currentPage)
        // 请求成员列表
        homePresenter.familyMemberListByRole(req, object: CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // Failed or empty responses are dropped silently, and the list keeps its current
                // rows.
                if(code != 0 || data== null) return
                val list = data as FamilyMemberListByRoleRepo
                familyNum = list.d
                // The page counter is replaced with the response's b field, so the next load-more
                // counts on from that value.
                currentPage = list.b
                //更新当前用户在家族中的类型
                userType = list.e
                // 满足条件时显示@所有人入口
                if ((userType == 10 || userType == 20) && memberType == 2) {
                    findViewById<LinearLayout>(id.familyMemberAtAllLl)?.visible()
                } else {
                    findViewById<LinearLayout>(id.familyMemberAtAllLl)?.gone()
                }
                // Page 1 replaces everything; later pages are merged into the existing groups.
                if (currentPage == 1) {
                    familyMemberSection.clear()
                    //处理成员数据加入列表
                    val data = list.a
                    LogUtil.print("${tag}第一页数据处理_size= " + data?.size + "_data= $data")
                    if (data != null) {
                        for (itemValue in data) {
                            val header = itemValue.b
                            // A group adds a header row only when its header text is non-empty,
                            // then one row per member, so members of a headerless group sit under
                            // the previous header.
                            if (header.isNoEmpty()) {
                                familyMemberSection.add(FamilyMemberSection(header))
                            }
                            itemValue.c?.forEach { item ->
                                familyMemberSection.add(FamilyMemberSection(item))
                            }
                        }
                    }
                    // A fresh first page re-enables paging after an earlier empty page had stopped
                    // it.
                    isLoaderNextPage = true
                    LogUtil.print("${tag}第一页数据处理_完成_sectionSize= " + familyMemberSection.size + "_new_data= " + familyMemberSection.toString())
                } else {
                    val data = list.a
                    val newItem = ArrayList<FamilyMemberSection>()
                    LogUtil.print("${tag}加载更多数据处理_size= " + data?.size + "_data= $data")
                    if (data != null) {
                        for (itemValue in data) {
                            val header = itemValue.b
                            if (header.isNoEmpty()) {
                                // Later pages only extend groups whose header is already listed. A
                                // group with a new header, or with no header, is dropped. The
                                // members go after the last member of the matching header's
                                // group.
                                val key = familyMemberSection.indexOfFirst { it.header == header }
                                // A header not yet in the list means the whole group is skipped.
                                if (key == -1) {
                                    continue
                                }
                                newItem.clear()
                                val mlist = itemValue.c
                                mlist?.forEach { item ->
                                    newItem.add(FamilyMemberSection(item))
                                }
                                // Finds the next header after the matched one, or the end of the
                                // list. Example: rows [H1, m1, m2, H2, m3] and a group H1 with m4
                                // give key 0 and insertAt 3, so the result is [H1, m1, m2, m4, H2,
                                // m3].
                                val insertAt = (key + 1 until familyMemberSection.size).firstOrNull { familyMemberSection[it].isHeader } ?: familyMemberSection.size
                                familyMemberSection.addAll(insertAt, newItem)
                            }
                        }
                    }
                    // 判断是否需要标记为没有更多数据
                    if (data == null || data.size <= 0) {
                        LogUtil.print("${tag}加载更多_无更多数据，不再翻页_currentPage= $currentPage" + "_size= " + data?.size)
                        isLoaderNextPage = false
                    }
                }
                // Called for both branches with the whole list, not just the added rows.
                mAdapter.updateSections(familyMemberSection)
            }
        })
    }

    /**
     * Kept in step with the edit box by the text watcher and cleared by updateSearchView(false).
     */
    private var searchTxt: String = ""

    private fun getFamilyMemberList() {
        // Blank searches only show a toast and send no request.
        if(searchTxt.isEmpty()){
            ToastUtil.showToast(AppUtils.getString(R.string.family_search_empty_toast))
            return
        }
        // Search always asks for page 1 and ignores currentPage.
        val req = getReq(searchTxt = searchTxt)
        // 搜索成员
        homePresenter.familyMemberList(req, object: CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                if(code != 0 || data== null) return
                val list = data as FamilyMemberListRepo
                val item = list.a

                // The result list replaces the grouped list until updateSearchView(false) switches
                // back.
                findViewById<LinearLayout>(id.MemberSearchResultLl).visible()
                findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.gone()
                // When the a field is null the previous results stay, and showNullView judges
                // those.
                item?.let {
                    searchList.clear()
                    searchList.addAll(it)
                    //刷新适配器
                    searchAdapter.updateData(searchList)
                }
                showNullView()
            }
        })
    }

    private fun initSearchView() {
        findViewById<RecyclerView>(id.MemberSearchResultRv)?.apply {
            adapter = searchAdapter
            setHasFixedSize(true)
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(this.context)
            isNestedScrollingEnabled = true
        }

        //点击事件
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("${tag}item的点击事件处理: ${adapter.getItem(position)}" + "_view: " + view + "_position: " + position)
            // Same self check as the grouped list, using the a field of the search row.
            if (searchList[position]?.a == CacheData.mUserId) {
                ToastUtil.showToast(toastMsg)
                return@setOnItemClickListener
            }
            val data = adapter.data
            LogUtil.print("${tag}选中操作: ${data}_position: $position")
            choseItem = searchList[position]
            choseMemberItem()
        }

        //监听搜索关键字
        findViewById<EditText>(id.familyMemberEt)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Typing does not search; it only updates searchTxt and, for non-empty text, the
                // buttons.
                searchTxt = editable.toString()
                LogUtil.print("${tag}搜索关键字: $searchTxt")
                // Empty text does not reset the view here; the delete key or the clear icon does
                // that.
                if (searchTxt.isNoEmpty()) {
                    updateSearchView(true)
                }
            }
        })
        //监听键盘回车搜索
        findViewById<EditText>(id.familyMemberEt)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // A hardware Enter key arrives with actionId 0, which equals
                // IME_ACTION_UNSPECIFIED, so it is handled like the search action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search runs for a keyboard action with no KeyEvent, or on the key-down of a
                    // KeyEvent. Returning false keeps the default editor handling.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        getFamilyMemberList()
                    }
                }
                return false
            }
        })
        //搜索
        findViewById<RoundTextView>(id.familyMemberSearchTv)?.setOnClickListener {
            //去搜索
            getFamilyMemberList()
        }

        //清空
        findViewById<ImageView>(id.familyMemberCloseIv)?.setOnClickListener {
            // Resets the buttons, hides results, shows the grouped list again and clears the text.
            updateSearchView(false)
        }
        //type=67 为删除键
        findViewById<EditText>(id.familyMemberEt)?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // The key listener runs before the editor deletes a character, so an empty
                // searchTxt means the box was already empty when delete was pressed.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    LogUtil.print("${tag}删除键按下")
                    if (searchTxt.isEmpty()) {
                        updateSearchView(false)
                    }
                }
                // Returning false lets the editor still process the key.
                return false
            }
        })
    }

    //切换搜索状态
    private fun updateSearchView(type: Boolean) {
        // true only styles the buttons for a pending search; false also leaves search mode.
        if (type) {
            //显示取消按钮
            //去搜索按钮
            findViewById<ImageView>(id.familyMemberCloseIv)?.visible()
            // Two-color background for the search button while there is text.
            findViewById<RoundTextView>(id.familyMemberSearchTv)?.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)))
        } else {
            //隐藏取消按钮
            findViewById<ImageView>(id.familyMemberCloseIv)?.gone()
            // Same grey twice, a flat background for the idle search button.
            findViewById<RoundTextView>(id.familyMemberSearchTv)?.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.color_AEAEB2), getColor(R.color.color_AEAEB2)))
            findViewById<LinearLayout>(id.MemberSearchResultLl).gone()
            findViewById<SmartRefreshLayout>(id.mSmartRefresh)?.visible()
            // Clearing the text fires afterTextChanged with an empty string, which changes
            // nothing, and searchTxt is then cleared directly.
            findViewById<EditText>(id.familyMemberEt)?.setText("")
            searchTxt = ""
        }
    }

    /**
     * Only the list response handler changes it; load-more reads it.
     */
    private var isLoaderNextPage = true // 是否加载更多

    private fun showNullView() {
        // The placeholder reflects searchList only, so it is used on the search path and not for
        // the grouped list.
        if (searchList.size <= 0) {
            findViewById<PlaceholderView>(id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(id.mPlaceholderView)?.showEmpty(R.mipmap.common_empty_records_ic, AppUtils.getString(R.string.family_search_null))
        } else {
            findViewById<PlaceholderView>(id.mPlaceholderView)?.gone()
        }
    }
    /**
     * 发送@成员事件并关闭页面
     */
    private fun giftEventPost(type: Int = 0) {
        // Type 0 fills the name and id from choseItem, the f field and the a field as a string.
        // Type 1, or a null choseItem, posts whatever the companion already holds.
        if(type == 0 && choseItem !=null){
            LogUtil.print("$tag" + "选中操作_choseItem_开始发送: $choseItem")
            choseName = choseItem?.f ?: ""
            choseUserId = choseItem?.a.toString()
        }
        // 使用 EventBus 发送事件
        EventBus.getDefault().post(FamilyMemberAtEvent(choseName, choseUserId))
        // The activity closes right after posting, so the event's receiver must be registered
        // outside this screen.
        finish()
    }

    //选中item时处理
    private fun choseMemberItem(){
        LogUtil.print("$tag" + "选中的成员对象处理: $memberType")
        // Transfer mode opens a confirmation dialog and stays open; any other mode posts the event
        // and closes.
        if(memberType == 3){
            //选中的是转让对象
            getChoseTransferMember()
        }else{
            giftEventPost()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the activity's destruction on to the presenter, after which its callbacks are not
        // expected here.
        homePresenter.onDestroy()
    }

    //-------------------------转让族长数据---------------------
    private fun getChoseTransferMember(){
        LogUtil.print("$tag" + "选中转让对象: $choseItem")
        val item = choseItem
        if(item != null){
            // The !! operators throw if the chosen item has no g or f value, before any dialog is
            // built.
            val name = item.g!!
            val memId = item.f!!
            val familyId1 = familyId
            val userId: Long = item.a

            val dialog: BaseDialogFragment = TransferFamilySureDialog.newInstance(TransferFamilySureDialog.TransferFamilySureDialogConfig(
                name,
                memId,
                familyId = familyId1,
                userId = userId
            ), null)
            // The dialog gets a null second argument, so nothing on this screen reacts to the
            // user's choice in it.
            dialog.show(supportFragmentManager, "TransferFamilySureDialog")
        }
    }

    //-------------------------转让族长数据end---------------------
    /**
     * 获取请求的角色筛选列表，仅转让时使用
     */
    private fun getReqList(): List<Int>? {
        // Transfer mode limits the request to roles 20, 30 and 40; any other mode sends no role
        // filter.
        return if(memberType == 3) mutableListOf(20, 30, 40) else null
    }

    /**
     * Current defaults to 1 and searchTxt to empty, so the list path passes only the page and the
     * search path only the text.
     */
    private fun getReq(Current: Int = 1, searchTxt: String = ""): FamilyMemberListReq {
        return FamilyMemberListReq(
            UserId = CacheData.mUserId,
            FamilyId = familyId,
            SortType = sortType,
            Current = Current,
            Size = 20,//每页条数
            SearchTxt = searchTxt,
            SortByNewJoin = false,
            Roles = getReqList()
        )
    }
}
