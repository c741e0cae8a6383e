/*
 * Shows a topic's detail screen: a header built from the TopicSquareData passed in the intent, and
 * two tabs of fragments for that topic in a ViewPager2. initData reads the topic, fills the texts
 * and header image, and builds the background bitmap on a worker thread. initView creates the two
 * fragments from the topic's a field, links the pager to the tab layout, and wires the back and
 * next buttons. Because initView dereferences topicData with !!, it depends on initData having set
 * it first. The next button opens SendActivity with the topic's a and b values.
 */
package zyxd.garvirio.live.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garvirio.baselibrary.bean.TopicSquareData
import com.garvirio.baselibrary.utils.GlideEnum
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.view.GaoSiImageView
import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.VipPagerAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.ui.fragment.TopicFirstTabFragment
import zyxd.garvirio.live.ui.fragment.TopicSecondTabFragment

// 话题详情页
class TopicDetailsActivity:BaseActivity() {
    /**
     * Filled once with the two tab fragments, in tab order. The size check stops a second initView
     * call from adding duplicates.
     */
    private  var mFragments: MutableList<Fragment> = ArrayList()
    private var mAdapter: VipPagerAdapter? = null
    private var topicData: TopicSquareData? = null


    override fun attachLayoutRes(): Int = R.layout.activity_topic_details

    override fun initView() {
        if (mFragments.size <= 0) {
            // Both fragments receive the topic's a value. topicData must already be set by
            // initData, or the !! throws.
            mFragments.add(TopicFirstTabFragment.newInstance(topicData!!.a))
            mFragments.add(TopicSecondTabFragment.newInstance(topicData!!.a))
        }

        mAdapter = VipPagerAdapter(this, mFragments)
        val mViewPage2 = findViewById<ViewPager2>(R.id.topic_viewpage)
        mViewPage2.adapter = mAdapter
        mViewPage2.isUserInputEnabled = true
        val tabs  = findViewById<TabLayout>(R.id.topic_details_Tab)
        // The mediator gives each tab a custom view taken from the layout: position 0 uses
        // topic_details_btn1 and position 1 uses topic_details_btn2. Any other position would get
        // no custom view.
        TabLayoutMediator(
            tabs,
            findViewById(R.id.topic_viewpage)
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 ->{
                    tab.setCustomView(findViewById<TextView>(R.id.topic_details_btn1))
                }
                1 ->{
                    tab.setCustomView(findViewById<TextView>(R.id.topic_details_btn2))
                }
            }
        }.attach()

        // These TextViews are the tab views themselves, so tapping one moves the pager directly.
        findViewById<TextView>(R.id.topic_details_btn1).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).setCurrentItem(0)
        }

        findViewById<TextView>(R.id.topic_details_btn2).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).setCurrentItem(1)
        }

        findViewById<TextView>(R.id.topic_details_next).setOnClickListener {
            val intent = Intent(this,SendActivity::class.java)
            // Uses ?. so that a null topic sends null extras instead of throwing.
            intent.putExtra("topic_id",topicData?.a)
            intent.putExtra("topic_content",topicData?.b)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.topic_details_back).setOnClickListener {
            finish()
        }

        findViewById<ViewPager2>(R.id.topic_viewpage).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            // 页面被选中后调用
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Colors the selected tab's text main_color and the other tab's text
                // main_color_black. Both swipes and taps end here, so the colors always follow the
                // current page.
                when(position){
                    0 ->{
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(R.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(R.color.main_color_black))
                    }
                    1 ->{
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(R.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(R.color.main_color_black))
                    }
                }
            }

            // 页面正在滚动中
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // 页面滚动状态改变时调用
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    override fun start() {

    }

    override fun initData() {
        // The extra is cast to TopicSquareData. The image and texts below are filled only when a
        // topic is present.
        topicData = intent.getSerializableExtra("topic_data") as TopicSquareData
        if (topicData != null) {
            GlideUtilNew.loadRound(findViewById(R.id.topic_details_img),topicData!!.d, GlideEnum.ALL,6)

            // getBitmap runs on a new thread, and its result is posted back with runOnUiThread so
            // the view is changed on the main thread. If it returns null, the background is left
            // as it is.
            Thread {
                bitmap = findViewById<GaoSiImageView>(R.id.topic_topbg).getBitmap(topicData!!.d, 20f)
                if (bitmap != null) {
                    runOnUiThread {
                        findViewById<GaoSiImageView>(R.id.topic_topbg).setImageBitmap(bitmap)
                    }
                }
            }.start()

            findViewById<TextView>(R.id.topic_details_text1).text = topicData!!.b
            findViewById<TextView>(R.id.topic_details_text2).text = topicData!!.c
            // e is shown as the number of posts and f as the number of participants.
            findViewById<TextView>(R.id.topic_details_text3).text = "${topicData!!.e}条动态"
            findViewById<TextView>(R.id.topic_details_text4).text = "${topicData!!.f}人参与"
        }
    }

    /**
     * Written by the background thread and read inside the runOnUiThread block that the thread
     * posts.
     */
    var bitmap: Bitmap? = null
}
