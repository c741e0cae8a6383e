/*
 * Binds recharge options into rows of a RecyclerView. Each bind sets the row height, picks a
 * corner tag, shows the coin count with an icon, rebuilds the gift text views, shows the price and
 * an optional coupon, and reflects the checked state. Gift text comes from the bean's giftDesc
 * list, or is built from the first-purchase fields or giftNumStr when that list is empty. Clicks
 * go to the listener set through setOnGoodsItemClickLister. The host must call updateItemHeight
 * and onItemSingleChoice, since the adapter calls neither itself.
 */
package com.daltavia.module_riches.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.module_riches.R
import com.daltavia.module_riches.bean.RechargeCategoryBean
import com.daltavia.module_riches.databinding.RichesItemRechargeCategoryBinding
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter

/**
 * @see RechargeCategoryBean
 * */
class RechargeCategoryAdapter :
    BaseViewBindingAdapter<RechargeCategoryBean, RichesItemRechargeCategoryBinding>(RichesItemRechargeCategoryBinding::inflate) {

    private val TAG = "RechargeCategoryAdapter"

    //最大条目高度
    private val maxItemHeight: Int by lazy {
        SizeUtils.dp2px(104F)
    }

    //最小条目高度
    private val minItemHeight: Int by lazy {
        SizeUtils.dp2px(84F)
    }

    //最小条目topPadding
    private val singleItemTopSpace: Int by lazy {
        SizeUtils.dp2px(14F)
    }

    //条目高度
    private var mItemHeight: Int = 0

    //条目赠送描述字体大小
    private val giftDescSize: Float by lazy { 10F }

    //条目享送描述字体颜色
    private val giftDescColor: Int by lazy {
        ColorUtils.getColor(R.color.colorTextWhite)
    }

    override fun convertItem(
        viewBinding: RichesItemRechargeCategoryBinding,
        holder: RecyclerView.ViewHolder,
        itemData: RechargeCategoryBean,
    ) {
        //执行onBindViewHolder的时候动态设置条目高度
        viewBinding.root.layoutParams.height = mItemHeight

        //角标
        updateTag(itemData, viewBinding.ivRechargeTags)

        //金额(钻石)
        viewBinding.tvCoins.text =
            SpanUtils().append(itemData.coins.toString())
                .appendImage(R.mipmap.guard_gold_big_icon, 2)
                .create()

        val giftDesc = getGiftDesc(itemData)
        if (giftDesc.isNotEmpty()) {
            // The container is cleared first because a recycled row still holds the TextViews of
            // the item it showed before.
            viewBinding.llManyGift.removeAllViews()
            giftDesc.forEach { content ->
                viewBinding.llManyGift.addView(TextView(context).apply {
                    textSize = giftDescSize
                    gravity = Gravity.CENTER
                    text = content
                    setTextColor(giftDescColor)
                })
            }
        } else {
            viewBinding.llManyGift.removeAllViews()
        }

        //RMB
        viewBinding.tvAmountRmb.text = itemData.amountRmb
        //coupon
        if (itemData.coupon.isNullOrEmpty()) {
            viewBinding.tvCoupon.visibility = View.GONE
        } else {
            viewBinding.tvCoupon.text = itemData.coupon
            viewBinding.tvCoupon.visibility = View.VISIBLE
        }

        //背景选中状态
        viewBinding.cosGoodsContainer.isSelected = itemData.checkState

        viewBinding.rechargeClickView.setOnClickListener {
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            onGoodsItemClickLister?.invoke(itemData, holder.absoluteAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * This is optional; when it is null, clicks are still tracked but nothing else happens.
     */
    private var onGoodsItemClickLister: ((data: RechargeCategoryBean, position: Int) -> Unit)? =
        null

    fun setOnGoodsItemClickLister(lister: ((data: RechargeCategoryBean, position: Int) -> Unit)?) {
        onGoodsItemClickLister = lister
    }

    //返回空或者一条或者多条GiftDesc
    private fun getGiftDesc(itemData: RechargeCategoryBean): List<String> {
        // A non-empty list from the bean wins. Otherwise one built line is used, or an empty list
        // when getDesc returns an empty string, which leaves the gift area blank.
        return if (itemData.giftDesc.isNullOrEmpty()) {
            mutableListOf<String>().apply {
                getDesc(itemData).let { if (it.isNotEmpty()) this.add(it) }
            }
        } else {
            itemData.giftDesc
        }
    }

    //赠送
    private fun getDesc(itemData: RechargeCategoryBean): String {
        var desc = ""
        // The first-purchase bonus takes precedence over giftNumStr; for example, firstBuyGiftNum
        // 50 with giftType 5 gives 送50视频金币.
        if (itemData.hasFirstBuy && itemData.firstBuyGiftNum > 0) {
            desc = "送" + itemData.firstBuyGiftNum + getRechargeUnit(itemData.giftType)
        } else {
            if (!TextUtils.isEmpty(itemData.giftNumStr)) {
                // giftNumStr holds type:count pairs, and with '#' only the first two pairs are
                // read; for example, "2:100#8:3" becomes 送100钻石, a line break, then 送3次抽奖.
                if (itemData.giftNumStr.contains("#")) {
                    val giftStr = AppUtils.split(itemData.giftNumStr, "#")
                    val leftGift = AppUtils.split(giftStr[0], ":") //第一个赠送奖励
                    val rightGift = AppUtils.split(giftStr[1], ":") //第二个赠送奖励
                    desc = "送" + leftGift[1] + getRechargeUnit(
                        AppUtils.stringToInt(
                            leftGift[0]
                        )
                    ) + "\n" + "送" + rightGift[1] + getRechargeUnit(
                        AppUtils.stringToInt(rightGift[0])
                    )
                } else {
                    // A single pair, for example "6:7", gives 送7天VIP.
                    val songGift = AppUtils.split(itemData.giftNumStr, ":")
                    desc = "送" + songGift[1] + getRechargeUnit(AppUtils.stringToInt(songGift[0]))
                }
            }
        }
        return desc
    }

    //tag角标逻辑
    private fun updateTag(itemData: RechargeCategoryBean, imageView: ImageView) {
        // The last-purchase tag outranks the first-purchase tag, which outranks the remote hot tag
        // image.
        when {
            itemData.lastBuy -> {
                //尾充
                imageView.setImageResource(R.mipmap.recharge_last_tag_icon)
            }

            itemData.firstBuy -> {
                //首充
                imageView.setImageResource(R.mipmap.recharge_first_tag_icon)
            }

            else -> {
                if (itemData.hotTagUrl.isNullOrEmpty()) {
                    // The image is cleared explicitly so a recycled view does not keep another
                    // item's tag.
                    imageView.setImageDrawable(null)
                } else {
                    itemData.hotTagUrl.let { GlideUtilNew.loadIcon(imageView, it) }
                }
            }
        }
    }

    //条目单选一个
    fun onItemSingleChoice(position: Int) {
        if (data.isNotEmpty()) {
            val itemsSize = data.size
            // The chosen index is always set and refreshed, but other rows are refreshed only if
            // they were checked; for example, moving from 1 to 3 in five items redraws rows 1 and
            // 3. An out-of-range position just unchecks everything.
            for (i in 0 until itemsSize) {
                if (i == position) {
                    data[position].checkState = true
                    notifyItemChanged(i)
                } else {
                    if (data[i].checkState) {
                        data[i].checkState = false
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    //设置条目高度
    fun updateItemHeight(height: Int) {
        // The height is clamped to 84–104 dp, so a 120 dp request becomes 104 dp and a 60 dp
        // request becomes 84 dp. Rows already bound keep their old height until they are rebound.
        mItemHeight = if (height > maxItemHeight) {
            maxItemHeight
        } else if (height < minItemHeight) {
            minItemHeight
        } else {
            height
        }
    }

    //充值项资产单位
    private fun getRechargeUnit(type: Int): String {
        // Unlisted types fall back to 金币.
        return when (type) {
            2, 4, 7, 10 -> "钻石"
            5 -> "视频金币"
            6 -> "天VIP"
            8 -> "次抽奖"
            9 -> "天SVIP"
            11 -> "分提现津贴"
            else -> "金币"
        }
    }
}
