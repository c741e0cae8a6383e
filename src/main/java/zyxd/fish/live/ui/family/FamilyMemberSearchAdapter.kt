/*
 * Fills one family member row per FamilyMemberItem. convert sets the name and the labelled counts,
 * loads the avatar, frame and medal, and hides each view whose source field is empty or unset.
 * memberType is fixed at construction and picks the trailing controls. Types 2 and 3 hide both the
 * more icon and the choice marker. Type 1 shows the marker. Any other type shows the more icon
 * except on the current user's own row. updateData swaps in a new list and rebinds every row.
 */
package zyxd.fish.live.ui.family

import android.widget.ImageView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FamilyMemberItem
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.widget.round.RoundTextView
import zyxd.fish.live.data.CacheData

/**
 * memberType is read only in convert and in the isChoseGift field. Switching modes therefore needs
 * a new adapter.
 */
class FamilyMemberSearchAdapter(data: MutableList<FamilyMemberItem>, private val memberType: Int) :
    BaseQuickAdapter<FamilyMemberItem, BaseViewHolder>(R.layout.item_family_member_list, data) {

    // Member type 1 opens the list for choosing gift receivers
    private val isChoseGift = memberType == 1

    fun isChoseGift() = isChoseGift

    override fun convert(holder: BaseViewHolder, item: FamilyMemberItem) {
        // Each text falls back to an empty string. The setGone calls further down hide those same
        // views, so a blank label is never left visible.
        holder.setText(R.id.familyMemberNameTv, item.f)
            .setText(
                R.id.familyMemberActiveTv,
                if (item.d.isEmpty()) {
                    ""
                } else {
                    // For example, d = "35" gives the family_active string followed directly by
                    // "35".
                    AppUtils.getString(R.string.family_active) + item.d
                }
            )
            .setText(
                R.id.familyMemberContributionTv,
                if (item.o.isEmpty()) {
                    ""
                } else {
                    AppUtils.getString(R.string.family_prestige) + item.o
                }
            )
            .setText(
                R.id.familyMemberDayTv,
                if (item.e.isEmpty()) {
                    ""
                } else {
                    "加入家族·" + item.e + "天"
                }
            )
            .setText(
                R.id.familyMemberActiveDayTv,
                if (item.n.isEmpty()) {
                    ""
                } else {
                    "活跃·" + item.n + "天"
                }
            )
            .setText(R.id.familyMemberOnlineTv, item.u + " | ")

        if (item.g.isNoEmpty()) {
            GlideUtilNew.loadCircleIcon(
                holder.getView<ImageView>(R.id.familyMemberHead),
                item.g
            )
        }

        // h == 0 marks a female member
        val memberView = holder.getView<RoundTextView>(R.id.familyMemberManTv)
        // The gender icon is placed left of the text p at its intrinsic size, chosen by the same h
        // test used for the level badge below.
        memberView.setCompoundDrawablesWithIntrinsicBounds(
            if (item.h == 0) {
                R.mipmap.family_member_woman_icon
            } else {
                R.mipmap.family_member_male_icon
            }.let {
                AppUtils.getLocalDrawable(it)
            }, null, null, null
        )
        memberView.text = item.p

        // The divider between the e and n texts shows only when both fields are non-empty. The
        // level view hides when i is -1.
        holder.setGone(R.id.familyMemberActiveTv, item.d.isEmpty())
            .setGone(R.id.familyMemberContributionTv, item.o.isEmpty())
            .setGone(R.id.familyMemberDayTv, item.e.isEmpty())
            .setGone(R.id.familyMemberDayLine, item.e.isEmpty() || item.n.isEmpty())
            .setGone(R.id.familyMemberActiveDayTv, item.n.isEmpty())
            .setGone(R.id.familyMemberLevelTv, item.i == -1)

        val memberLevel = holder.getView<RoundTextView>(R.id.familyMemberLevelTv)
        // Both the level label and its icon follow h. For example, h = 0 with i = 12 gives the
        // charm prefix plus "12", and any other h uses the rich prefix.
        memberLevel.text = if (item.h == 0) {
            AppUtils.getString(R.string.family_charm) + item.i
        } else {
            AppUtils.getString(R.string.family_rich) + item.i
        }
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(
            if (item.h == 0) {
                R.mipmap.family_member_charm_icon
            } else {
                R.mipmap.family_member_rich_icon
            }.let {
                AppUtils.getLocalDrawable(it)
            }, null, null, null
        )
        // The mute badge shows only when j is exactly 1; null or any other value hides it. The
        // online text was already set to u plus " | ", but the view is gone when u is empty.
        holder.setGone(R.id.familyMemberMuteTv, item.j == null || item.j!! != 1)
            .setGone(R.id.familyMemberNewTv, !item.q)
            .setGone(R.id.familyMemberOnlineTv, item.u.isEmpty())
            .setGone(R.id.familyMemberOnline, !item.t)
            .setVisible(R.id.familyMemberHeadFrame, item.r.isNoEmpty())

        // Frame visibility is first set from r alone. It is then narrowed by the resolved cover,
        // so an empty lookup hides the frame even when r has content.
        if (item.r.isNoEmpty()) {
            val iconCover = ChatResourceLoader.getIconCoverCircle(item.r, item.h)
            holder.setVisible(R.id.familyMemberHeadFrame, iconCover.isNoEmpty())
            if (iconCover.isNoEmpty()) {
                GlideUtilNew.loadNoBg(
                    holder.getView<ImageView>(R.id.familyMemberHeadFrame),
                    iconCover
                )
            }
        }
        // The medal follows the same two-step rule: it is hidden first by an empty s, then by an
        // empty resolved URL.
        holder.setGone(R.id.familyMemberMedalIv, item.s.isEmpty())

        if (item.s.isNoEmpty()) {
            val medalUrl = ChatResourceLoader.getFamilyMedal(item.s)
            holder.setGone(R.id.familyMemberMedalIv, medalUrl.isEmpty())
            if (medalUrl.isNoEmpty()) {
                GlideUtilNew.loadNoBg(
                    holder.getView<ImageView>(R.id.familyMemberMedalIv),
                    medalUrl
                )
            }
        }
        when (memberType) {
            2, 3 -> {
                holder.setGone(R.id.familyMoreIv, true)
                    .setGone(R.id.familyMemberChose, true)
            }
            else -> {
                // In the remaining types, the more icon hides in gift mode or on the row whose a
                // equals CacheData.mUserId.
                holder.setGone(
                    R.id.familyMoreIv,
                    isChoseGift || item.a == CacheData.mUserId
                ).setGone(R.id.familyMemberChose, !isChoseGift)

                if (isChoseGift) {
                    // The marker is redrawn from isChose on every bind, so flipping that flag and
                    // refreshing the row updates the mark.
                    if (item.isChose) {
                        holder.setImageResource(
                            R.id.familyMemberChose,
                            R.mipmap.family_member_chose_icon
                        )
                    } else {
                        holder.setImageResource(
                            R.id.familyMemberChose,
                            R.mipmap.family_member_unchose_icon
                        )
                    }
                }
            }
        }
    }

    fun updateData(newSections: MutableList<FamilyMemberItem>) {
        // The new list is handed to setNewData, then notifyDataSetChanged makes every visible row
        // rebind.
        setNewData(newSections)
        notifyDataSetChanged()
    }
}
