/*
 * Pages come from a list the caller builds up front; createFragment returns the listed instance
 * rather than making a new one, and getItemCount follows the list's size.
 */
package zyxd.fish.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的 Fragment 适配器：每页就是列表里同一位置的 Fragment。
 */
class MyPagerAdapter(fragmentActivity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
