/*
 * Serves the older ViewPager from a fixed Fragment list, taking the count from fragments and each
 * title from the parallel titles list, which must be at least as long as fragments.
 */
package zyxd.fish.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的 Fragment 适配器，带标签标题（TabLayout.setupWithViewPager 读取 getPageTitle）。
 */
class MyPagerAdapter2(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
