/*
 * Binds daily task rows (TaskInfo) into a caller-supplied layout: a title, a description and an
 * amount that appear only when they have text, a task icon with a default image, a reward icon
 * looked up from item.n, and a rounded action button. The button starts from white text, a white
 * background and a main_color stroke of width 1. The task state item.g and InitConfig.UI_TYPE then
 * override some of these values before setRewardTaskDoViewUI5 applies them together. Clicks on
 * rewardItemLayout go to the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.TaskInfo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig

class RewardTaskRealAdapter(data: MutableList<TaskInfo>, id: Int) : BaseQuickAdapter<TaskInfo, BaseViewHolder>(id, data) {
    private val TAG = "RewardTaskRealAdapter"
    override fun convert(holder: BaseViewHolder, item: TaskInfo) {

        val idTvTaskTitle: TextView = holder.getView(R.id.reward_task_title)
        // The title is reset to gone before each bind, so recycled rows only show a title when
        // item.b has non-blank text.
        idTvTaskTitle.gone()
        item.b.let {
            if (!item.b.isNullOrBlank()){
                idTvTaskTitle.visible()
                idTvTaskTitle.text = item.b
            }
        }

        val idTvTaskDesc: TextView = holder.getView(R.id.reward_task_desc)
        // Item.c controls the description the same way item.b controls the title.
        idTvTaskDesc.gone()
        item.c.let {
            if (!item.c.isNullOrBlank()){
                idTvTaskDesc.visible()
                idTvTaskDesc.text = item.c
            }
        }

        val idTvGold: TextView = holder.getView(R.id.reward_task_gold)
        // Whitespace-only item.l still counts as present here, because TextUtils.isEmpty only
        // rejects null and "".
        if (!TextUtils.isEmpty(item.l)) {
            idTvGold.visibility = View.VISIBLE
            idTvGold.text = item.l
        } else {
            idTvGold.visibility = View.GONE
        }

        item.h.let {
            if (!item.h.isNullOrBlank()) {
                GlideUtilNew.load(
                    holder.getView<ImageView>(R.id.reward_task_icon),
                    item.h,
                    R.mipmap.iv_bg_tv_gift_default
                )
            } else {
                // A blank item.h explicitly resets the icon to the default mipmap instead of
                // leaving a recycled image.
                holder.getView<ImageView>(R.id.reward_task_icon).setImageResource(R.mipmap.iv_bg_tv_gift_default)
            }
        }

        // 奖励图标
        GlideUtilNew.loadNoBg(
            holder.getView<ImageView>(AppUtils.getViewId("reward_task_gold_icon")),
            ChatResourceLoader.getDailyRewardIcon(item.n)
        )

        // 按钮文案
        var secondTaskDesc = if (isEmpty(item.m)) {
            LogUtil.d(TAG, "每日任务列表---按钮文案为空= ${item.m}")
            // This fallback label reads mSex from zyxd.fish.live.data.CacheData: 1 selects
            // daily_get_gold and every other value selects daily_get_diamond.
            if (CacheData.mSex == 1) {
                AppUtils.getString(R.string.daily_get_gold)
            } else {
                AppUtils.getString(R.string.daily_get_diamond)
            }
        } else {
            item.m
        }

        // 按钮UI
        val idTvTaskDo: RoundTextView = holder.getView(R.id.rewardTaskDoTv)
        // If item.g matches none of 0, 1 or 2, these values reach the button unchanged, together
        // with the item.m or fallback label.
        var tvTaskDoTextColor: Int = getColor(R.color.white)
        var tvTaskDoBgColors: IntArray = intArrayOf(getColor(R.color.white), getColor(R.color.white))
        var tvTaskDoStrokeColor: Int = getColor(R.color.main_color)
        var tvTaskDoStrokeWidth: Int = 1
        // In UI5 each state forces a fixed Chinese label over item.m, while other UI types keep
        // the label chosen above.
        when (item.g) {
            0 -> {   // 未完成状态
                LogUtil.d(TAG, "每日任务列表，去完成 ${item.g}")
                tvTaskDoTextColor = getColor(R.color.main_color)
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI5 -> {
                        secondTaskDesc = "去完成"
                        tvTaskDoTextColor = getColor(R.color.main_color)
                        tvTaskDoStrokeColor = getColor(R.color.main_color)
                        tvTaskDoStrokeWidth = 1
                    }
                    AppUiType.UI11 -> {
                        tvTaskDoTextColor = Color.parseColor("#FF7134")
                        tvTaskDoStrokeColor = Color.parseColor("#FF7134")
                        tvTaskDoStrokeWidth = 1
                    }
                    else -> {
                        tvTaskDoTextColor = getColor(R.color.main_color)
                        tvTaskDoStrokeColor = getColor(R.color.main_color)
                        tvTaskDoStrokeWidth = 1
                    }
                }
            }
            // Whichever UI type runs, the claimable state ends with no stroke (0, 0) and white
            // text. For example, with item.g = 1 and a UI type other than UI5 or UI11, the
            // background is main_color_btn to main_color_btn2 and the label is item.m or the
            // fallback.
            1 -> {   // 可领取状态
                LogUtil.d(TAG, "每日任务列表，领取 ${item.g}")
                tvTaskDoBgColors = intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2))
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI5 -> {
                        secondTaskDesc = "领取"
                    }
                    AppUiType.UI11 -> {
                        tvTaskDoBgColors = intArrayOf(Color.parseColor("#FFDC5E"), Color.parseColor("#FF7134"))
                    }
                    else -> {

                    }
                }
                tvTaskDoStrokeColor = 0
                tvTaskDoStrokeWidth = 0
            }
            // Outside UI5 the completed state keeps the white background, and only the text and
            // stroke colors change with a width-1 stroke.
            2 -> {   // 已完成状态
                LogUtil.d(TAG, "每日任务列表，已完成 ${item.g}")
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI5 -> {
                        secondTaskDesc = "已完成"
                        tvTaskDoTextColor = getColor(R.color.color_FF096C)
                        tvTaskDoBgColors = intArrayOf(getColor(R.color.color_FFEDF3), getColor(R.color.color_FFEDF3))
                        tvTaskDoStrokeColor = 0
                        tvTaskDoStrokeWidth = 0
                    }
                    AppUiType.UI11 -> {
                        tvTaskDoTextColor = Color.parseColor("#B9ABC4")
                        tvTaskDoStrokeColor = Color.parseColor("#B9ABC4")
                        tvTaskDoStrokeWidth = 1
                    }
                    else -> {
                        tvTaskDoTextColor = getColor(R.color.main_color_default)
                        tvTaskDoStrokeColor = getColor(R.color.color_8E8E93)
                        tvTaskDoStrokeWidth = 1
                    }
                }
            }
        }
        // Every branch only assigns local values, and the button is updated just once here.
        setRewardTaskDoViewUI5(idTvTaskDo,secondTaskDesc,tvTaskDoTextColor,tvTaskDoBgColors,tvTaskDoStrokeColor,tvTaskDoStrokeWidth)
        // Wires rewardItemLayout for this holder so a tap is delivered to the adapter's
        // child-click callback with the row position.
        addChildClickViewIds(R.id.rewardItemLayout)
        bindViewClickListener(holder, R.id.rewardItemLayout)
    }

    /**
     * 任务完成条件按钮UI 5
     */
    private fun setRewardTaskDoViewUI5(
        tv: RoundTextView, secondTaskDesc: String, tvTaskDoTextColor: Int,
        tvTaskDoBgColors: IntArray, tvTaskDoStrokeColor: Int, tvTaskDoStrokeWidth: Int
    ) {
        // Pushes the chosen label, text color, background colors and stroke onto the RoundTextView
        // and its delegate, whatever the UI type.
        tv.setText(secondTaskDesc)
        tv.setTextColor(tvTaskDoTextColor)
        tv.delegate.setBackgroundColors(tvTaskDoBgColors)
        tv.delegate.setStrokeColor(tvTaskDoStrokeColor)
        tv.delegate.setStrokeWidth(tvTaskDoStrokeWidth)
    }
}
