/*
 * Hosts a two-tab chat room list screen. The binding is inflated in onCreateContentView, then
 * initView reads the opening source from the arguments and builds the tabs. The tabs pair a title
 * list with prebuilt ChatRoomRoomListFragment pages, created with 1 and 2, inside a ViewPager2
 * whose labels a TabLayoutMediator fills in.
 */
package com.daltavia.module_chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.module_chatroom.databinding.ChatroomFragmentChatRoomRoomListHomeBinding
import com.daltavia.pins_common.base.BaseFragment

class ChatRoomRoomListHomeFragment : BaseFragment() {

    companion object

    /**
     * Set in onCreateContentView, and initView and everything it calls rely on it being inflated
     * first.
     */
    private lateinit var mBinding : ChatroomFragmentChatRoomRoomListHomeBinding
    /**
     * Stays empty unless the arguments carry an "intent_open_source" string, because getString
     * falls back to the current value.
     */
    private var mSource: String = ""

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomRoomListHomeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTabLayout()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
        }
    }


    private fun initTabLayout() {
        val titleArray = mutableListOf<String>()
        titleArray.add("推荐")
        titleArray.add("关注")


        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(ChatRoomRoomListFragment.newInstance(1))
        fragmentList.add(ChatRoomRoomListFragment.newInstance(2))


        // Item count comes from titleArray while pages come from fragmentList, so both lists must
        // keep the same length and order. Position 0 is the page built with 1, and it gets the
        // first title.
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        mBinding.viewPager2.adapter = adapter


        // With swiping off, pages change only when a tab is selected, which the mediator forwards
        // to the pager.
        mBinding.viewPager2.isUserInputEnabled = false
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
        }.attach()

    }

    private fun initViewPager() {
        mBinding.tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab,true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab,false)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun onTabStatusChange(tab: TabLayout.Tab, isSelected: Boolean) {
    }


    override fun initData() {

    }


    private fun registerViewClick() {
    }


    override fun lazyLoad() {

    }




}
