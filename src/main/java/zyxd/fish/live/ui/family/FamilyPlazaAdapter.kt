/*
 * Binds a family plaza list that mixes two row types: item type 1 shows a banner carousel and item
 * type 0 shows a family card built from the layout passed in. convert dispatches on the row's view
 * type. Card rows go through loadFamilyPlazaItem, which renders only when lineCount is 1 and the
 * row carries a FamilyTabInfo, and then loadFamilyPlazaOne fills the card and wires its clicks.
 * Card taps reach this adapter's onClick, which acts only when the tapped view's tag holds a
 * FamilyTabInfo. Banner rows reconfigure the Banner found in the row and keep it in bannerView,
 * which setBannerView can also replace from outside.
 */
package zyxd.fish.live.ui.family

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FamilyPlazaInfo
import com.callenia.baselibrary.bean.FamilyTabInfo
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.isNoEmptyNull
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.callenia.baselibrary.widget.round.RoundConstraintLayout
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.frame.utils.ActivityUtils
import com.youth.banner.Banner

import com.callenia.baselibrary.bean.banner
import zyxd.fish.live.adapter.HomeBannerAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MFGT

/**
 * 家族广场列表适配器
 * @param lineCount 列表行的目标规格
 */
class FamilyPlazaAdapter(
    private val lineCount: Int,
    private val layoutId: Int,
    // 界面信息
    private val tabId: Int,
    val mFamilyPlazaFraPre: FamilyPlazaFraPre,
    private val homePresenter: FamilyHomePresenter,
) : BaseMultiItemQuickAdapter<FamilyPlazaInfo, BaseViewHolder>(),
    View.OnClickListener {

    /**
     * Holds the last banner bound by loadBanner or the one passed to setBannerView; each banner
     * bind overwrites it.
     */
    private var bannerView: Banner<banner, HomeBannerAdapter>? = null
    /**
     * The tabId suffix lets log lines from adapters for different tabs be told apart.
     */
    private val tag = "家族广场列表适配器_$tabId"

    /**
     * 列表项背景样式，按位置轮流使用
     */
    private val oneItemBgStyle: IntArray by lazy {
        // Each style is a pair of colors passed whole to setBackgroundColors; lazy means the
        // arrays are built on first use.
        intArrayOf(Color.parseColor("#FFF4EC"), Color.parseColor("#FFFFFF"))
    }
    private val twoItemBgStyle: IntArray by lazy {
        intArrayOf(Color.parseColor("#EEF4FF"), Color.parseColor("#FFFFFF"))
    }
    private val threeItemBgStyle: IntArray by lazy {
        intArrayOf(Color.parseColor("#F6EFFF"), Color.parseColor("#FFFFFF"))
    }

    init {
        LogUtil.print(tag)
        // These type numbers must match the branches in convert: 1 is the banner row, 0 is the
        // family card.
        addItemType(1, R.layout.home_banner_xml)
        addItemType(0, layoutId)
    }

    /**
     * 设置用来显示横幅的bannerView
     */
    fun setBannerView(bannerView: Banner<banner, HomeBannerAdapter>?) {
        this.bannerView = bannerView
    }

    /**
     * 加载家族广场样式一
     * @param item 家族信息
     * @param position 当前列表的位置
     */
    private fun loadFamilyPlazaOne(helper: BaseViewHolder, item: FamilyTabInfo, position: Int) {
        // 适配ui
        initUiView(helper)
        // 显示签名
        helper.setGone(R.id.familyPlazaSignTv, false)
        // 加入按钮
        helper.getView<View>(R.id.familyPlazaJoin).setOnClickListener {
            // 点击加入
            LogUtil.print("${tag}_点击加入家族")
            // Joins the family using item.a, then reports the click: the female events when
            // CacheData.mSex is 0, otherwise the male ones, with both the pv and uv events sent on
            // each tap.
            homePresenter.joinFamily(item.a!!)
            if (CacheData.mSex == 0) {
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_jzgcPage_joinBT_female_pv.eventID)
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_jzgcPage_joinBT_female_uv.eventID)
            } else {
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_jzgcPage_joinBT_male_pv.eventID)
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_jzgcPage_joinBT_male_uv.eventID)
            }
        }
        val familyPlazaItem = helper.getView<RoundConstraintLayout>(R.id.familyPlazaItem)
        // The card's tap goes to this adapter's onClick, while the join button keeps its own
        // listener set above.
        familyPlazaItem.setOnClickListener(this)
        // 更新背景
        updateItemBg(familyPlazaItem, position)
        // 绑定数据
        helper.itemView.tag = item
        LogUtil.print(tag + "_加载家族广场列表item")
        // 封面
        GlideUtilNew.loadRound(
            helper.getView<ImageView>(R.id.familyPlazaImg),
            item.c,
            GlideEnum.ALL,
            6
        )
        // 名字
        if (item.b.isNoEmpty()) {
            helper.setText(R.id.familyPlazaNameTv, item.b)
        }
        // 等级
        if (item.e.isNoEmpty()) {
            helper.setText(R.id.familyPlazaLevelTv, "Lv." + item.e)
        }
        // 等级图标
        if (item.i.isNoEmpty()) {
            // The level icon is loaded only when item.i resolves to a non-empty path; otherwise
            // the image view keeps whatever it showed before.
            val path = ChatResourceLoader.getFamilyPlazaLevel(item.i)
            if (path.isNoEmpty()) {
                LogUtil.print("${tag}_家族等级图标加载路径:$path")
                GlideUtilNew.loadNoBg(helper.getView<ImageView>(R.id.familyPlazaLevelImg), path)
            }
        }
        // 活跃度
        if (item.d.isNoEmpty()) {
            helper.setText(R.id.familyPlazaActiveTv, item.d + "人")
        }
        // 威望
        if (item.f.isNoEmpty()) {
            helper.setText(
                R.id.familyPlazaPrestigeTv,
                AppUtils.getString(R.string.family_prestige) + item.f
            )
        }
        // 签名
        if (item.g.isNoEmpty()) {
            helper.setText(R.id.familyPlazaSignTv, item.g)
        } else {
            // 如果没有签名,就显示 “ 加入家族，认识更多好友 ”
            helper.setText(R.id.familyPlazaSignTv, R.string.family_default_sign2)
        }
        // tag
        val tags = item.h ?: listOf()
        // The first two tags fill the two tag labels; the activity view keeps the activity text and
        // is hidden only when there is none. A null tag list counts as empty, so both tag labels
        // are hidden.
        handleLabs(helper.getView(R.id.familyPlazaManProportion), tags.getOrNull(0))
        handleLabs(helper.getView(R.id.familyPlazaAgeRatio), tags.getOrNull(1))
        handleLabs(helper.getView(R.id.familyPlazaActiveTv), item.d.isNoEmptyNull()?.plus("人"))
        // 热门图标
        val ivHot = helper.getView<ImageView>(R.id.familyPlazaIvHot)
        // Both branches set visibility so a recycled row never keeps the hot icon from a previous
        // family.
        if (!item.k.isNullOrEmpty()) {
            GlideUtilNew.loadNoBg(ivHot, item.k)
            ivHot.visibility = View.VISIBLE
        } else {
            ivHot.visibility = View.GONE
        }
    }

    /**
     * 处理家族标签
     */
    private fun handleLabs(tv: TextView, str: String?) {
        // Null and empty strings are both treated as "no label", so the view is hidden, and both
        // branches set visibility so recycled rows are reset.
        if (str.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.text = str
            tv.visibility = View.VISIBLE
        }
    }

    /**
     * The card's position comes from looking the item up in the adapter data and only drives the
     * background rotation.
     */
    override fun convert(helper: BaseViewHolder, item: FamilyPlazaInfo) {
        LogUtil.print("${tag}_convert_itemViewType= ${helper.itemViewType}")
        when (helper.itemViewType) {
            0 -> {
                // 家族广场列表项
                loadFamilyPlazaItem(
                    helper,
                    item,
                    getItemPosition(item)
                )
            }
            1 -> {
                // 横幅
                LogUtil.print("${tag}_加载banner横幅")
                loadBanner(helper, item)
            }
            else -> {}
        }
    }

    /**
     * 更新背景
     */
    private fun updateItemBg(layout: RoundConstraintLayout, position: Int) {
        // 取对应的背景
        val bgStyle = when (position % 3) {
            0 -> oneItemBgStyle
            1 -> twoItemBgStyle
            else -> threeItemBgStyle
        }
        // When this flag is set, every card is plain white whatever its position, and the
        // position-based styles are not used.
        val ui5TljyVivo = ConfigValue.isUi5TljyVivo()
        // 如果是这个app,背景就是白色
        if (ui5TljyVivo) {
            layout.delegate.setBackgroundColors(
                intArrayOf(
                    Color.WHITE,
                    Color.WHITE
                )
            )
        } else if (!ui5TljyVivo) {
            layout.delegate.setBackgroundColors(
                bgStyle
            )
        }
    }

    /**
     * 适配ui
     */
    private fun initUiView(holder: BaseViewHolder) {
        // Corner radii change only under this configuration; otherwise the radii from the layout
        // stay as they are.
        if (!ConfigValue.isUi5TljyVivo()) {
            return
        }
        holder.getView<RoundConstraintLayout>(R.id.familyPlazaItem).delegate.setCornerRadius(
            9
        )
        holder.getView<RoundTextView>(R.id.familyPlazaJoin).delegate.setCornerRadius(13)
    }

    /*
     * 点击事件
     * @param v 被点击对象
     */
    override fun onClick(v: View?) {
        // Clicks without a view, without a tag, or with a tag that is not a FamilyTabInfo are
        // ignored.
        if (v != null) {
            LogUtil.print("${v.tag}_点击事件不为空")
            if (v.tag == null) {
                return
            }
            val tag = v.tag
            if (tag !is FamilyTabInfo) {
                return
            }
            when (v.id) {
                // 列表一
                R.id.familyPlazaItem -> {
                    LogUtil.print("${v.tag}_点击家族广场列表")
                    // Opens the family home page from the current top activity, passing the tapped
                    // family's a value.
                    MFGT.gotoFamilyHomeActivity(ActivityUtils.getTopActivity(), tag.a)
                }
            }
        }
    }

    /**
     * 加载banner横幅
     */
    private fun loadBanner(helper: BaseViewHolder, item: FamilyPlazaInfo) {
        // This only logs; the stored banner is replaced a few lines below either way.
        bannerView?.let {
            LogUtil.print("${it.tag}_bannerView 不为空")
        }
        LogUtil.print("${tag}_bannerView 为空")
        // With no banner list, the row's banner is left as it was and the stored bannerView is not
        // replaced.
        val list = item.b ?: return
        val bannerView = helper.getView<Banner<banner, HomeBannerAdapter>>(R.id.home_banner)
        // The field now points at this row's banner, so later calls use the most recently bound
        // banner.
        this.bannerView = bannerView
        val params = this.bannerView?.layoutParams as LinearLayout.LayoutParams
        // Sets a 16dp top margin, converted to pixels, on the banner row.
        params.topMargin = AppUtils.dip2px(16f)
        this.bannerView?.layoutParams = params
        LogUtil.print("${tag}_当前加载的横幅数据大小:" + list.size)
        val indicator = MyDrawableIndicator(
            KBaseAgent.application.applicationContext,
            R.mipmap.banner_normal,
            R.mipmap.banner_selected
        )
        // A new adapter is built from this row's list on every bind, so the banner always shows
        // the current data.
        val adapter = HomeBannerAdapter(list, 5)
        this.bannerView?.setIndicator(indicator)
        this.bannerView?.isAutoLoop(true)
        this.bannerView?.setCurrentItem(0)
        this.bannerView?.setBannerRound(AppUtils.dip2px(6f).toFloat())
        this.bannerView?.setIndicatorGravity(2)
        // The indicator, looping, start page, corner radius and gravity are set before the adapter
        // is attached, and start() is called last to begin auto-scrolling.
        this.bannerView?.setAdapter(adapter)
        this.bannerView?.start()
    }

    /**
     * 加载家族广场数据
     */
    private fun loadFamilyPlazaItem(
        helper: BaseViewHolder,
        item: FamilyPlazaInfo,
        position: Int,
    ) {
        LogUtil.print("${tag}加载家族广场数据")
        // Only lineCount 1 renders a card; any other value, or a row whose a is null, leaves the
        // recycled view with its old content.
        when (lineCount) {
            1 -> {
                // 加载家族广场，item1
                item.a?.let {
                    loadFamilyPlazaOne(helper, it, position)
                }
            }
            else -> {}
        }
    }
}
