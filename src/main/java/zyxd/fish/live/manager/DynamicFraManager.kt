/*
 * Fills the dynamic page's love-story entry, hot-topic grid and TV-wall banner, and does so only
 * when the UI type is UI9. loadLoveStoryAndTopic is the entry point for the first two sections: it
 * hides their shared container when both are switched off and otherwise runs requestLoveStory and
 * requestTopicHot. requestTopicHot attaches the shared topicAdapter through initTopicRl before
 * requesting data, then refills topicList in place so the adapter sees the new items. TopicAdapter
 * draws each topic, adds a hot icon loaded off the main thread and routes clicks by the item's h
 * value. loadBannerScreen separately binds TV-wall updates to the banner views.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.TopicSquareData
import com.callenia.baselibrary.bean.TopicSquareList
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.doOnIOThread
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRespond
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration

import zyxd.fish.live.data.TvWallData
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.activity.LoveStoryEnterData
import zyxd.fish.live.ui.activity.LoveStoryHomeWeb
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HomeInit
import zyxd.fish.live.utils.MFGT

class DynamicFraManager {
    private val TAG = "DynamicFragmentMag"

    /**
     * The adapter is built lazily around the same list instance as topicList. topicList must
     * therefore only be mutated with clear and addAll, never reassigned, or the adapter would keep
     * showing the old list.
     */
    val topicAdapter by lazy { TopicAdapter(topicList) }

    private var topicList = mutableListOf<TopicSquareData>()

    //加载爱情故事和话题
    fun loadLoveStoryAndTopic(activity: Activity?) {
        // Every section here exists only in the UI9 layout, so other UI types return before any
        // view lookup.
        if (InitConfig.UI_TYPE != AppUiType.UI9) {
            return
        }
        activity ?: return
        val dyLoveAndTopicLl = activity.findViewById<LinearLayout>(R.id.dyLoveAndTopicLl)
        // When both the love story and the topic entry are disabled, the whole container is hidden
        // and neither request is made.
        if (!HomeInit.showLoveStory() && !HomeInit.showTopicEnter()) {
            dyLoveAndTopicLl.gone()
            return
        } else {
            dyLoveAndTopicLl.visible()
        }
        requestLoveStory(activity)
        requestTopicHot(activity)
    }

    //爱情故事
    fun requestLoveStory(activity: Activity?) {
        activity ?: return
        val dyLoveEnterLl = activity.findViewById<View>(R.id.dyLoveEnterLl)
        val dyLoveBigTitle = activity.findViewById<TextView>(R.id.dyLoveBigTitle)
        LoveStoryEnterData.getInstance().getData {
            // A null response hides the entry entirely, while an empty list is handled further
            // down.
            if (it == null) {
                dyLoveEnterLl.gone()
                return@getData
            } else {
                dyLoveEnterLl.visible()
            }
            // A null b field is treated as an empty list, so it falls into the empty case below.
            val data = (it as LoveStoryEnterInfoRespond).b ?: emptyList()
            LogUtil.d(TAG, "爱情故事数据= $data")
            val dyLoveBg1 = activity.findViewById<View>(R.id.dyLoveBg1)
            val dyLoveBg2 = activity.findViewById<View>(R.id.dyLoveBg2)
            // With no stories the entry stays visible, but both cards become invisible and keep
            // their layout space.
            if (data.size <= 0) {
                dyLoveBg1.invisible()
                dyLoveBg2.invisible()
                return@getData
            }
            // A click always opens the first story. Its n value, or "" when null, is stored in
            // CacheData3.shareLoveHomeUrl before the web page is started.
            dyLoveEnterLl.setOnClickListener {
                LogUtil.d(TAG, "动态爱情故事点击")
                val dynamicLoveStory = data[0]
                CacheData3.shareLoveHomeUrl = dynamicLoveStory?.n ?: ""//设置H5加载连接
                AppUtils.startActivity(activity, LoveStoryHomeWeb::class.java, false)
                AppUtils.trackEvent(activity, "click_lovestoryBT_inDynamicPage")
            }

            dyLoveBigTitle.text = data[0]?.o
            dyLoveBg1.visible()
            val dyLoveImg1 = activity.findViewById<ImageView>(R.id.dyLoveImg1)
            // The image prefers j when it is non-empty and falls back to i, loaded with corner
            // value 6.
            GlideUtilNew.loadRound(
                dyLoveImg1,
                if (data[0]?.j.isNoEmpty()) data[0]?.j else {
                    data[0]?.i
                },
                GlideEnum.ALL,
                6
            )

            val dyLoveTitle1 = activity.findViewById<TextView>(R.id.dyLoveTitle1)
            dyLoveTitle1.text = data[0]?.g
            // The second card is filled only when there are at least two stories. With one story
            // it is gone rather than invisible; with three or more, only the first two are used.
            if (data.size >= 2) {
                dyLoveBg2.visible()
                val dyLoveImg2 = activity.findViewById<ImageView>(R.id.dyLoveImg2)
                GlideUtilNew.loadRound(
                    dyLoveImg2,
                    if (data[1]?.j.isNoEmpty()) data[1]?.j else {
                        data[1]?.i
                    }, GlideEnum.ALL, 6
                )
                val dyLoveTitle2 = activity.findViewById<TextView>(R.id.dyLoveTitle2)
                dyLoveTitle2.text = data[1]?.g
            } else {
                dyLoveBg2.gone()
            }
        }
    }

    //请求热门话题
    fun requestTopicHot(activity: Activity?) {
        activity ?: return
        val enterRlUI9 = activity.findViewById<RecyclerView>(R.id.topicEnterRlUI9)
        // The adapter and grid are attached before the request, so the callback only has to notify
        // a change.
        initTopicRl(activity)
        RequestManager.topicList(1, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, backCode: Int, count: Int) {
                super.onSuccess(data, msg, backCode, count)
                // A null response hides the grid and leaves any earlier topicList contents in
                // place.
                if (data == null) {
                    enterRlUI9.gone()
                    return
                }
                data as TopicSquareList
                topicList.clear()
                topicList.addAll(data.a!!)
                // An empty result hides the grid instead of showing an empty area.
                if (topicList.size > 0) {
                    enterRlUI9.visible()
                    LogUtil.d(TAG, "更新动态话题广场" + topicList.size)
                    topicAdapter.notifyDataSetChanged()
                } else {
                    enterRlUI9.gone()
                }
            }
        })
    }

    //热门话题列表样式
    fun initTopicRl(activity: Activity?) {
        activity ?: return
        val enterRlUI9 = activity.findViewById<RecyclerView>(R.id.topicEnterRlUI9)
        enterRlUI9?.let {
            it.adapter = topicAdapter
            // Topics are laid out in two columns that scroll vertically.
            it.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
            it.isNestedScrollingEnabled = true
            it.setHasFixedSize(true)
            // initTopicRl runs on every requestTopicHot call, so this check stops spacing
            // decorations from stacking up on each reload.
            if (it.itemDecorationCount == 0)
                it.addItemDecoration(SpaceItemDecoration(AppUtils.dip2px(5f), AppUtils.dip2px(5f)))
        }
    }

    class TopicAdapter(mData: MutableList<TopicSquareData>) :
        BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.dynamic_topic_enter_item, mData) {
        override fun convert(holder: BaseViewHolder, item: TopicSquareData) {
            LogUtil.d("TopicAdapter", "话题数据= $item")
            val topicEnter = holder.getView<TextView>(R.id.topicEnter)
            // The shortened topic name gets two trailing spaces, which separate it from the
            // optional hot icon.
            var topicContent = AppUtil.subStringEnd(item.b, 6) + "  "
            // The tag records which item this view currently shows. The icon callback checks it so
            // that a recycled view does not receive another item's text.
            topicEnter.tag = item
            if (!TextUtils.isEmpty(item.g)) {
                LogUtil.d("TopicAdapter", "话题--显示热门图标")
                // Plain text is shown right away and stays if the icon cannot be loaded.
                topicEnter.text = topicContent
                // 在IO线程加载热门图标，拼到话题文字后面再回主线程显示
                doOnIOThread {
                    // submit().get() blocks until the bitmap is ready, which is why it runs on the
                    // IO thread. Any failure yields null and leaves the plain text.
                    val icon = try {
                        Glide.with(topicEnter.context).asBitmap().load(item.g).submit().get()
                    } catch (e: Exception) {
                        LogUtil.d("TopicAdapter", "热门图标加载异常= ${e.message}")
                        null
                    } ?: return@doOnIOThread
                    // One extra space is added as the icon placeholder, and the span covers
                    // exactly that character. For example, "abc  " has length 5, so content has
                    // length 6 and the span covers 5 to 6.
                    val content = SpannableString("$topicContent ")
                    content.setSpan(
                        ImageSpan(topicEnter.context, icon),
                        topicContent.length,
                        content.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The text is set on the main thread, and only if the view is still bound to
                    // this same item.
                    topicEnter.post { if (topicEnter.tag === item) topicEnter.text = content }
                }
            } else {
                topicEnter.text = topicContent
            }

            val topicEnterItem = holder.getView<View>(R.id.topicEnterItem)
            topicEnterItem.setOnClickListener {
                // A null h ignores the click, 1 opens the topic square list, and any other value
                // opens this topic's details.
                if (item.h == null) {
                    return@setOnClickListener
                } else if (item.h == 1) {
                    LogUtil.d("TopicAdapter", "动态广场--话题入口--跳转话题广场列表= $item")
                    MFGT.gotoTopicSquareAt(ZyBaseAgent.getActivity())//话题
                } else {
                    LogUtil.d("TopicAdapter", "动态广场--话题入口--跳转话题= $item")
                    MFGT.gotoTopicDetailsAt(
                        ZyBaseAgent.getActivity(),
                        item
                    )//话题详情
                }
            }
            // Positions 1, 2 and 3 get their own backgrounds, while position 0 and anything from 4
            // up use the first one. For example, position 5 gets bg_dynamic_item1_ui9.
            when (holder.position) {
                1 -> {
                    topicEnterItem.setBackgroundResource(R.drawable.bg_dynamic_item2_ui9)
                }
                2 -> {
                    topicEnterItem.setBackgroundResource(R.drawable.bg_dynamic_item3_ui9)
                }
                3 -> {
                    topicEnterItem.setBackgroundResource(R.drawable.bg_dynamic_item4_ui9)
                }
                else -> {
                    topicEnterItem.setBackgroundResource(R.drawable.bg_dynamic_item1_ui9)
                }
            }
        }
    }

    fun loadBannerScreen(view: View?) {
        view ?: return
        if (InitConfig.UI_TYPE != AppUiType.UI9) {
            return
        }
        LogUtil.d("${TAG}加载动态页电视墙--loadBannerScreen")
        val dyFraTvWallParent = view.findViewById<View>(R.id.dyFraTvWallParent)
        // A layout without the TV-wall container skips the banner silently.
        if (dyFraTvWallParent == null) {
            return
        }
        try {
            // With no TV-wall content the banner is hidden and no callback is registered.
            if (!TvWallData.hasTvWallDy()) {
                dyFraTvWallParent.gone()
                return
            } else {
                dyFraTvWallParent.visible()
            }
            val dyFraTvTime = dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvTime)
            // The callback runs for each update. Sender, receiver and description are only
            // overwritten when the new value is non-empty, so an empty field keeps the previous
            // text.
            TvWallData.setTvWallCallback(8) {
                LogUtil.d(TAG, "动态页：电视墙= $it")
                val progress = it.showProgress
                // The remaining time is shown in seconds, so a progress of 12 displays as "12s".
                dyFraTvTime.text = "${progress}s"

                if (!TextUtils.isEmpty(it.s2)) {
                    val dyFraTvSenderDesc =
                        dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvSenderDesc)
                    dyFraTvSenderDesc.text = it.s2
                }

                if (!TextUtils.isEmpty(it.s3)) {
                    val dyFraTvReceiver =
                        dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvReceiver)
                    dyFraTvReceiver.text = it.s3
                }

                if (!TextUtils.isEmpty(it.s1)) {
                    val dyFraTvSender =
                        dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvSender)
                    dyFraTvSender.text = it.s1
                }

                val dyFraTvGiftIcon =
                    dyFraTvWallParent.findViewById<ImageView>(R.id.dyFraTvGiftIcon)
                val dyFraTvGiftName =
                    dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvGiftName)
                val dyFraTvLove =
                    dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvLove)
                // Types 3 and 4 hide the gift views and show s5 when present. Type 1 hides the
                // love text and shows the icon2 image with a fallback picture, plus the s4 name.
                // Any other type leaves these three views as they were.
                when (it.tvType) {
                    3, 4 -> {//爱心
                        dyFraTvGiftIcon.gone()
                        dyFraTvGiftName.gone()
                        if (!TextUtils.isEmpty(it.s5)) {
                            dyFraTvLove.visible()
                            dyFraTvLove.text = it.s5
                        } else {
                            dyFraTvLove.gone()
                        }
                    }
                    1 -> {//礼物
                        dyFraTvLove.gone()
                        if (!TextUtils.isEmpty(it.icon2)) {
                            dyFraTvGiftIcon.visible()
                            GlideUtilNew.load(
                                dyFraTvGiftIcon,
                                it.icon2,
                                R.mipmap.iv_bg_gift
                            )
                        } else {
                            dyFraTvGiftIcon.gone()
                        }
                        if (!TextUtils.isEmpty(it.s4)) {
                            dyFraTvGiftName.visible()
                            dyFraTvGiftName.text = it.s4
                        } else {
                            dyFraTvGiftName.gone()
                        }
                    }
                }

                // The timer is hidden once progress reaches zero or below.
                if (progress <= 0) {
                    dyFraTvTime.gone()
                } else {
                    dyFraTvTime.visible()
                }

                // The subtitle follows the same rule, so an empty value keeps the old text.
                if (!TextUtils.isEmpty(it.subtitle)) {
                    val dyFraTvCon = dyFraTvWallParent.findViewById<TextView>(R.id.dyFraTvCon)
                    dyFraTvCon.text = it.subtitle
                }
            }
            // showTime and the click binding on the time row run only after the update callback
            // has been registered.
            TvWallData.showTime()
            val dyFraTvTimeParent =
                dyFraTvWallParent.findViewById<LinearLayout>(R.id.dyFraTvTimeParent)
            TvWallData.setOnClick(dyFraTvTimeParent)
        } catch (e: Exception) {
            LogUtil.d("加载动态页电视墙异常= ${e.message}")
        }
    }
}
