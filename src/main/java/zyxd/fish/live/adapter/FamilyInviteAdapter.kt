/*
 * Shows one row per invitable user in the family invite panel, labelled with the string form of a.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.invitePanelListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 家族邀请面板列表：每行一个可邀请的用户，点击由面板发出邀请。
 */
class FamilyInviteAdapter(data: MutableList<invitePanelListBean>) :
    BaseQuickAdapter<invitePanelListBean, BaseViewHolder>(R.layout.family_invite_item, data) {

    override fun convert(holder: BaseViewHolder, item: invitePanelListBean) {
        // a goes through toString, so a label of any type can be shown.
        holder.setText(R.id.familyInviteTv, item.a.toString())
    }
}
