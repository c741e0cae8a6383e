/*
 * Shows the details screen for one topic. It reads a TopicSquareData from the launching intent
 * under "topic_data" and fills the header image, the blurred background and four text lines from
 * it. It then builds two fragment pages in a ViewPager2 that is linked to a TabLayout. initData
 * must run before initView, because both the pages and the publish button read the lateinit
 * topicData. The tab buttons and the page callback keep the current page and the button colours in
 * step.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.bbk.garvirio.R as AppR
import com.callenia.baselibrary.bean.TopicSquareData
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.view.GaoSiImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.ui.fragment.TopicRecommendFragment
import zyxd.fish.live.ui.fragment.TopicUpToDataFragment
import zyxd.fish.live.utils.MFGT

/**
 * 话题详情
 */
class TopicDetailsActivity : BaseActivity() {
    /**
     * Set only in initData; the cast throws if the extra is missing or holds another type.
     */
    private lateinit var topicData: TopicSquareData
    /**
     * Written on a worker thread in initData and read when posting to the UI thread; stays null
     * when getBitmap returns null.
     */
    var bitmap: Bitmap? = null
    /**
     * Filled only while empty, so a repeated initView keeps exactly two pages.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    private var mAdapter: MyPagerAdapter? = null

    override fun attachLayoutRes(): Int {
        return AppR.layout.activity_topic_details
    }

    override fun initData() {
        topicData = intent.getSerializableExtra("topic_data") as TopicSquareData
        // 加载圆角图片 话题详情大图片
        GlideUtilNew.loadRound(findViewById<ImageView>(R.id.topic_details_img), topicData.d, GlideEnum.ALL, 6)
        // 加载模糊背景图片
        Thread {
            // The bitmap is built off the main thread, and the view is updated only through
            // runOnUiThread because views must be touched on the UI thread.
            bitmap = findViewById<GaoSiImageView>(R.id.topic_topbg).getBitmap(topicData.d, 20f)
            if (bitmap != null) {
                runOnUiThread { findViewById<GaoSiImageView>(R.id.topic_topbg).setImageBitmap(bitmap) }
            }
        }.start()
        findViewById<TextView>(R.id.topic_details_text1).text = topicData.b
        findViewById<TextView>(R.id.topic_details_text2).text = topicData.c
        // The count is joined with its suffix, for example e = 12 shows "12条动态".
        findViewById<TextView>(R.id.topic_details_text3).text = topicData.e.toString() + "条动态"
        findViewById<TextView>(R.id.topic_details_text4).text = topicData.f.toString() + "人参与"
    }

    override fun initView() {
        if (mFragments.size <= 0) {
            // Page 0 is the recommend fragment and page 1 the latest fragment; both receive the
            // topic's a value.
            mFragments.add(TopicRecommendFragment.getInstance(topicData.a))
            mFragments.add(TopicUpToDataFragment.getInstance(topicData.a))
        }
        mAdapter = MyPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(R.id.topic_viewpage).adapter = mAdapter
        findViewById<ViewPager2>(R.id.topic_viewpage).isUserInputEnabled = true
        // Each tab reuses an existing layout TextView as its custom view: position 0 takes btn1,
        // position 1 takes btn2, and any other position keeps the default tab view.
        TabLayoutMediator(findViewById<TabLayout>(R.id.topic_details_Tab), findViewById<ViewPager2>(R.id.topic_viewpage)) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> {
                    tab.customView = findViewById<TextView>(R.id.topic_details_btn1)
                    return@TabLayoutMediator
                }
                1 -> {
                    tab.customView = findViewById<TextView>(R.id.topic_details_btn2)
                    return@TabLayoutMediator
                }
                else -> return@TabLayoutMediator
            }
        }.attach()
        // Clicking a button only moves the pager; onPageSelected then does the recolouring.
        findViewById<TextView>(R.id.topic_details_btn1).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).currentItem = 0
        }
        findViewById<TextView>(R.id.topic_details_btn2).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).currentItem = 1
        }
        // 跳转到发布动态页面
        findViewById<TextView>(R.id.topic_details_next).setOnClickListener {
            // Passes the topic's a and b values to the send-dynamic check, then records the
            // publish event with the source label "话题页面".
            MFGT.gotoSendDynamicActivityCheck(this, topicData.a, topicData.b)
            ShenCeTrackHelper.publishDynamic("话题页面")
        }

        findViewById<ImageView>(R.id.topic_details_back).setOnClickListener { finish() }
        findViewById<ViewPager2>(R.id.topic_viewpage).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only calls through to the default behaviour, as onPageScrollStateChanged does.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected page's button gets main_color and the other button gets
                // main_color_black; positions other than 0 and 1 change nothing.
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(AppR.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(AppR.color.main_color_black))
                        return
                    }
                    1 -> {
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(AppR.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(AppR.color.main_color_black))
                        return
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Does no work on this screen.
     */
    override fun start() {
    }

}
