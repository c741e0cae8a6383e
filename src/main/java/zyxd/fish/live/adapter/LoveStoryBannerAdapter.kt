/*
 * Feeds love-story entries to a youth banner image adapter, turning a null list into an empty one,
 * and makes each image open LoveStoryHomeWeb.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import com.callenia.baselibrary.bean.LoveStoryEnterInfoDetail
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import zyxd.fish.live.ui.activity.LoveStoryHomeWeb

/**
 * 动态页爱情故事轮播：图取 j，无则取 i；点击记下 n 为分享地址后进入爱情故事首页。
 */
class LoveStoryBannerAdapter(datas: List<LoveStoryEnterInfoDetail>?) :
    BannerImageAdapter<LoveStoryEnterInfoDetail>(datas ?: emptyList()) {

    override fun onBindView(holder: BannerImageHolder, data: LoveStoryEnterInfoDetail, position: Int, size: Int) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to i.
        GlideUtilNew.loadNoBg(holder.imageView, if (TextUtils.isEmpty(data.j)) data.i else data.j)
        holder.imageView.setOnClickListener {
            // The URL reaches the page only through CacheData3, set before the start call; a null
            // n is stored as "".
            CacheData3.shareLoveHomeUrl = data.n ?: ""
            AppUtils.startActivity(ZyBaseAgent.getActivity(), LoveStoryHomeWeb::class.java, false)
        }
    }
}
