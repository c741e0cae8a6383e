package zyxd.fish.live.adapter

import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.event.EventBannerJumpPage
import com.callenia.baselibrary.utils.GlideUtilNew
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.callback.Callback

/**
 * 轮播图适配器。A tap posts EventBannerJumpPage, which HomePage turns into the banner's jump,
 * as the other banner lists do.
 *
 * @param type 轮播位：5 家族广场列表，6 我的，7 家族广场顶部，8 每日奖励，9 充值页
 */
class HomeBannerAdapter(datas: List<banner>, val type: Int) : BannerImageAdapter<banner>(datas) {

    /** 点击时先通知调用方（充值页用来上报点击） */
    var bannerClickListener: Callback? = null

    override fun onBindView(holder: BannerImageHolder, data: banner, position: Int, size: Int) {
        GlideUtilNew.loadNoBg(holder.imageView, data.img)
        holder.imageView.setOnClickListener {
            bannerClickListener?.onCallback()
            EventBus.getDefault().post(EventBannerJumpPage(data))
        }
    }
}
