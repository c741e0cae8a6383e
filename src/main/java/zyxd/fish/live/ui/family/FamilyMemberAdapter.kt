package zyxd.fish.live.ui.family

import android.widget.ImageView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FamilyMemberSection
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.otherWise
import com.callenia.baselibrary.extras.yes
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import zyxd.fish.live.data.CacheData

/**
 * Binds a sectioned list in which header entries fill only the section title and other entries
 * fill a member row. memberType fixes how the row's actions behave for the adapter's whole life,
 * since only init writes it.
 */
class FamilyMemberAdapter(sections: MutableList<FamilyMemberSection>, memberType: Int) :
    BaseSectionQuickAdapter<FamilyMemberSection, BaseViewHolder>(
        R.layout.item_family_member_header,
        R.layout.item_family_member_list,
        sections
    ) {

    /**
     * True only when the adapter is built with memberType 1. In that mode rows show a choice icon
     * instead of the more icon. Others can read it through the public getter, but only init writes
     * it.
     */
    var isChoseGift = false
        private set
    /**
     * Holds the constructor value. Types 2 and 3 hide both row actions, while every other value, 1
     * included, falls to the branch driven by isChoseGift.
     */
    private var memberType = 0

    init {
        isChoseGift = memberType == 1
        this.memberType = memberType
    }

    /**
     * When the header text is empty, setText is skipped rather than cleared, so the view keeps
     * whatever text it already shows from the layout or an earlier bind.
     */
    override fun convertHeader(helper: BaseViewHolder, item: FamilyMemberSection) {
        item.run {
            if (this.isHeader) {
                LogUtil.print("FamilyMemberAdapter_convertHeader_item: ${this.header}")
                if (this.header.isNotEmpty()) {
                    helper.setText(R.id.familyMemberTypeTv, this.header)
                }
            }
        }
    }

    /**
     * The isHeader check limits this to non-header items. When member is null, only the padding
     * below is applied and the rest of the row is left as it was.
     */
    override fun convert(holder: BaseViewHolder, item: FamilyMemberSection) {
        item.run {
            if (!this.isHeader) {
                LogUtil.print("FamilyMemberAdapter_convert_item: ${this.member}")
                LogUtil.print("FamilyMemberAdapter_convert_item_position: ${holder.position}")
                // Padding is reset to zero first because row views are recycled and may still
                // carry padding from an earlier position. Positions count headers too, so the gaps
                // below key off adapter positions, not member order.
                holder.itemView.setPadding(0, 0, 0, 0)
                // 第1、3项顶部留出间距
                (holder.position == 1 || holder.position == 3).yes {
                    holder.itemView.setPadding(0, AppUtils.dip2px(6f), 0, 0)
                }
                // 最后一条的特殊处理
                (holder.position == data.size - 1).yes {
                    // setPadding replaces all four sides. So when position 1 or 3 is also the last
                    // row, the top gap is dropped and only the 6dp bottom gap remains; for
                    // example, with data.size 4 and position 3.
                    holder.itemView.setPadding(0, 0, 0, AppUtils.dip2px(6f))
                }
                this.member?.run {
                    // Each optional stat gets its label prefix only when its value is non-empty.
                    // An empty value yields blank text, and the setGone calls below also hide that
                    // view.
                    holder.setText(R.id.familyMemberNameTv, this.f)
                        .setText(
                            R.id.familyMemberActiveTv,
                            this.d.isEmpty()
                                .yes { "" }
                                .otherWise { "${AppUtils.getString(R.string.family_active)}${this.d}" })
                        .setText(
                            R.id.familyMemberContributionTv,
                            this.o.isEmpty()
                                .yes { "" }
                                .otherWise { "${AppUtils.getString(R.string.family_prestige)}${this.o}" })
                        .setText(
                            R.id.familyMemberDayTv,
                            this.e.isEmpty()
                                .yes { "" }
                                .otherWise { "加入家族·${this.e}天" })
                        .setText(
                            R.id.familyMemberActiveDayTv,
                            this.n.isEmpty()
                                .yes { "" }
                                .otherWise { "活跃·${this.n}天" })
                        .setText(R.id.familyMemberOnlineTv, "${this.u} | ")
                    // With an empty g no load starts, so the avatar keeps whatever image the
                    // recycled view last showed.
                    this.g.isNoEmpty().yes {
                        GlideUtilNew.loadCircleIcon(
                            holder.getView(R.id.familyMemberHead) as ImageView,
                            this.g
                        )
                    }
                    (holder.getView(R.id.familyMemberManTv) as RoundTextView).apply {
                        // An h of 0 selects the woman icon here, and the charm icon and label
                        // below. Any other value selects the male icon, and the rich icon and
                        // label.
                        this.setCompoundDrawablesWithIntrinsicBounds(
                            AppUtils.getLocalDrawable(
                                (this@run.h == 0)
                                    .yes { R.mipmap.family_member_woman_icon }
                                    .otherWise { R.mipmap.family_member_male_icon }),
                            null,
                            null,
                            null
                        )
                        this.text = this@run.p
                    }
                    // The separator between the join-days and active-days texts shows only when
                    // both e and n are non-empty. The level view hides when i is -1.
                    holder.setGone(R.id.familyMemberActiveTv, this.d.isEmpty())
                        .setGone(R.id.familyMemberContributionTv, this.o.isEmpty())
                        .setGone(R.id.familyMemberDayTv, this.e.isEmpty())
                        .setGone(
                            R.id.familyMemberDayLine,
                            this.e.isEmpty() || this.n.isEmpty()
                        )
                        .setGone(R.id.familyMemberActiveDayTv, this.n.isEmpty())
                        .setGone(R.id.familyMemberLevelTv, this.i == -1)
                    (holder.getView(R.id.familyMemberLevelTv) as RoundTextView).apply {
                        this.setCompoundDrawablesWithIntrinsicBounds(
                            AppUtils.getLocalDrawable(
                                (this@run.h == 0)
                                    .yes { R.mipmap.family_member_charm_icon }
                                    .otherWise { R.mipmap.family_member_rich_icon }),
                            null,
                            null,
                            null
                        )
                        this.text = (this@run.h == 0)
                            .yes { "${AppUtils.getString(R.string.family_charm)}${this@run.i}" }
                            .otherWise { "${AppUtils.getString(R.string.family_rich)}${this@run.i}" }
                    }
                    // The mute badge shows only when j is exactly 1; null or any other value hides
                    // it. The online text hides on an empty u, while the online indicator follows
                    // the boolean t.
                    holder.setGone(R.id.familyMemberMuteTv, this.j == null || this.j != 1)
                        .setGone(R.id.familyMemberNewTv, this.q.not())
                        .setGone(R.id.familyMemberOnlineTv, this.u.isEmpty())
                        .setGone(R.id.familyMemberOnline, this.t.not())
                    // Visibility is first set from r alone, then narrowed once the frame resource
                    // is resolved. If getIconCoverCircle returns empty, the frame is hidden even
                    // though r was non-empty.
                    holder.setVisible(R.id.familyMemberHeadFrame, this.r.isNoEmpty())
                    this.r.isNoEmpty().yes {
                        val headFrameBg =
                            ChatResourceLoader.getIconCoverCircle(this.r, this@run.h)
                        holder.setVisible(R.id.familyMemberHeadFrame, headFrameBg.isNoEmpty())
                        headFrameBg.isNoEmpty().yes {
                            GlideUtilNew.loadNoBg(
                                holder.getView(R.id.familyMemberHeadFrame) as ImageView,
                                headFrameBg
                            )
                        }
                    }
                    // The medal uses the same two-step check. An empty s hides it, and a non-empty
                    // s still hides it when getFamilyMedal resolves to empty.
                    holder.setGone(R.id.familyMemberMedalIv, this.s.isEmpty())
                    this.s.isNoEmpty().yes {
                        val familyMedal = ChatResourceLoader.getFamilyMedal(this.s)
                        holder.setGone(R.id.familyMemberMedalIv, familyMedal.isEmpty())
                        familyMedal.isNoEmpty().yes {
                            GlideUtilNew.loadNoBg(
                                holder.getView(R.id.familyMemberMedalIv) as ImageView,
                                familyMedal
                            )
                        }
                    }
                    // Types 2 and 3 hide both the more icon and the choice icon. Otherwise the
                    // more icon hides in gift-choosing mode or on the current user's own row,
                    // where a equals CacheData.mUserId. The choice icon shows only in
                    // gift-choosing mode.
                    when (memberType) {
                        2, 3 -> {
                            holder.setGone(R.id.familyMoreIv, true).setGone(
                                R.id.familyMemberChose,
                                true
                            )
                        }
                        else -> {
                            holder.setGone(R.id.familyMoreIv, isChoseGift || (this.a == CacheData.mUserId))
                                .setGone(R.id.familyMemberChose, isChoseGift.not())
                            // The item's isChose flag picks the checked or unchecked icon. Both
                            // branches set an image, so a recycled row never keeps the other
                            // state.
                            isChoseGift.yes {
                                this.isChose.yes {
                                    holder.setImageResource(
                                        R.id.familyMemberChose,
                                        R.mipmap.family_member_chose_icon
                                    )
                                }.otherWise {
                                    holder.setImageResource(
                                        R.id.familyMemberChose,
                                        R.mipmap.family_member_unchose_icon
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the backing list with newSections, then notifies a full data change. Every row,
     * including its position-based padding, is then rebound against the new list size.
     */
    fun updateSections(newSections: MutableList<FamilyMemberSection>) {
        this.setNewData(newSections)
        this.notifyDataSetChanged()
    }
}
