/*
 * Binds RelationBean rows into the relation item layout for the list variant given by
 * relationType, with showOperationView turning the action button on or off. On every bind,
 * convertItem calls its helpers in a fixed order: avatar, name, sign or last message, online
 * state, operation button, hidden tag, then unread badge. The button's look and the action code it
 * reports depend on relationType, the signed-in account's sex and per-row flags. Clicks go to the
 * single listener set through setOnItemMenuClickLister. The color palettes are resolved lazily,
 * once per adapter.
 */
package com.daltavia.pins_mine.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.daltavia.frame.utils.ArmsUtils.getColor
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter
import com.daltavia.pins_mine.R
import com.daltavia.pins_mine.bean.RelationBean
import com.daltavia.pins_mine.databinding.MineItemRelationUserBinding

class RelationListAdapter(
    private val relationType: Int, private val showOperationView: Boolean
) : BaseViewBindingAdapter<RelationBean, MineItemRelationUserBinding>(MineItemRelationUserBinding::inflate) {

    /**
     * Read at click time, not at bind time, so a listener set or replaced after binding still gets
     * clicks from rows already shown. When it is null, clicks do nothing.
     */
    private var onItemMenuClickLister: ((bean: RelationBean, position: Int, type: Int) -> Unit)? =
        null

    /**
     * Each color set is resolved on first use and kept for the adapter's life. Each IntArray is
     * passed whole to the operation button's background delegate.
     */
    private val intimacyTextColor by lazy {
        getColor(R.color.theme_color_price)
    }
    private val intimacyItemBgStyle by lazy {
        intArrayOf(
            getColor(R.color.mine_FF272D),
            getColor(R.color.mine_FF9320),
            getColor(R.color.mine_FF3AAE)
        )
    }
    private val commonTextColor by lazy {
        getColor(R.color.theme_white)
    }
    private val commonItemBgStyle by lazy {
        intArrayOf(
            getColor(R.color.mine_6986FF),
            getColor(R.color.mine_6974ED),
        )
    }

    private val helloTextColor by lazy {
        getColor(R.color.theme_white)
    }
    private val helloItemBgStyle by lazy {
        intArrayOf(
            getColor(R.color.mine_FF97D0),
            getColor(R.color.mine_FF488E),
            getColor(R.color.mine_FF4790),
        )
    }

    fun setOnItemMenuClickLister(onItemMenuClickLister: ((bean: RelationBean, position: Int, type: Int) -> Unit)?) {
        this.onItemMenuClickLister = onItemMenuClickLister
    }

    override fun convertItem(
        viewBinding: MineItemRelationUserBinding,
        holder: RecyclerView.ViewHolder,
        item: RelationBean,
    ) {
        // A null or blank frame gives an empty frame string. Otherwise the frame cover is resolved
        // together with the user's sex.
        viewBinding.ivAvatar.setAvatar(item.userAvatar,
            item.userSex,
            item.userAvatarFrame?.takeIf { it.isNotBlank() }
                ?.run { ChatResourceLoader.getIconCoverCircle(item.userAvatarFrame, item.userSex) }
                ?: "")

        // The remark name wins unless it is null or blank; for example, a remark of " " falls back
        // to userName. The VIP and SVIP flags are passed along with the name.
        AppUtils.setNickName(item.remarkName?.takeIf { !it.isBlank() }
            ?: item.userName, viewBinding.tvName, item.isVip, item.isSVip)

        // Each helper gets the adapter position as it is at this bind. Click handlers keep that
        // value until the row is bound again.
        loadSignOrLastImMsg(viewBinding, item, holder.absoluteAdapterPosition)

        viewBinding.ivAvatar.updateOnlineState(item.isOnline)

        handleOperationView(viewBinding, item, holder.absoluteAdapterPosition)

        loadHideStatus(viewBinding, item, holder.absoluteAdapterPosition)

        setUnreadState(viewBinding, item, holder.absoluteAdapterPosition)
    }

    private fun loadSignOrLastImMsg(
        binding: MineItemRelationUserBinding,
        bean: RelationBean,
        position: Int,
    ) {
        // the intimacy list (type 5) shows the last message, falling back to the signature
        if (5 == relationType) {
            // A null msgContent becomes empty and, like a blank one, falls through to userSign.
            bean.msgContent.orEmpty().takeIf { !it.isBlank() }?.let {
                binding.tvSign.text = it
            } ?: kotlin.run {
                binding.tvSign.text = bean.userSign
            }
        } else {
            binding.tvSign.text = bean.userSign
        }
    }

    private fun handleOperationView(
        binding: MineItemRelationUserBinding, bean: RelationBean, position: Int,
    ) {
        // No listener is attached when the button is hidden, so such rows never report an action.
        if (!showOperationView) {
            binding.llOperationParent.visibility = View.GONE
        } else if (5 == relationType) {
            // Display only. For example, an intimacy of 36 shows as 36℃ with no spacer. This
            // branch neither makes the container visible nor attaches a click listener.
            setOperationInfo(
                binding,
                R.mipmap.mine_intimacy_ic,
                "${bean.intimacy}℃",
                intimacyTextColor,
                intimacyItemBgStyle,
                false
            )
        } else {
            // action passed to the menu listener: 0 chat, 1 greet, 2 remove
            var menuType = 0
            // Type 4 always gets the remove action with no icon. Every other type offers greet or
            // chat, based on the signed-in account and the row's flags.
            when (relationType) {
                4 -> {
                    menuType = 2
                    setOperationInfo(
                        binding, 0, "移除", commonTextColor, commonItemBgStyle, false
                    )
                }
                else -> {
                    // Female accounts check canPai and other accounts check canDaShan. For
                    // example, a non-female account with canDaShan false gets the chat label, the
                    // common colors and menuType 0.
                    if (AppAccountHelper.isFemale()) {
                        if (bean.canPai) {
                            menuType = 1
                            setOperationInfo(
                                binding,
                                R.mipmap.mine_hello_ic,
                                "拍一拍",
                                helloTextColor,
                                helloItemBgStyle,
                                true
                            )
                        } else {
                            menuType = 0
                            setOperationInfo(
                                binding,
                                R.mipmap.mine_chat_ic,
                                "私聊",
                                commonTextColor,
                                commonItemBgStyle,
                                true
                            )
                        }
                    } else {
                        if (bean.canDaShan) {
                            menuType = 1
                            setOperationInfo(
                                binding,
                                R.mipmap.mine_hello_ic,
                                "搭讪",
                                helloTextColor,
                                helloItemBgStyle,
                                true
                            )
                        } else {
                            menuType = 0
                            setOperationInfo(
                                binding,
                                R.mipmap.mine_chat_ic,
                                "私聊",
                                commonTextColor,
                                commonItemBgStyle,
                                true
                            )
                        }
                    }

                }
            }
            binding.llOperationParent.visibility = View.VISIBLE
            // The lambda captures menuType after its last assignment, so each row reports the
            // action that matches the label just set.
            binding.llOperationParent.setOnClickListener {
                onItemMenuClickLister?.invoke(bean, position, menuType)
            }
        }
    }

    private fun loadHideStatus(binding: MineItemRelationUserBinding, bean: RelationBean, position: Int) {
        // Only a hideStatus of 1 shows the tag; every other value hides it.
        binding.tvHideTag.visibility = if (bean.hideStatus == 1) View.VISIBLE  else View.GONE
    }

    private fun setOperationInfo(
        binding: MineItemRelationUserBinding,
        iconRes: Int,
        title: String,
        textColor: Int,
        bgColors: IntArray,
        showSpace: Boolean,
    ) {
        // Ids of 0 or below hide the icon, which is how the remove button shows text only.
        if (iconRes > 0) {
            binding.ivOperationIcon.setImageResource(iconRes)
            binding.ivOperationIcon.visibility = View.VISIBLE
        } else {
            binding.ivOperationIcon.visibility = View.GONE
        }

        binding.tvOperationTitle.text = title
        binding.tvOperationTitle.setTextColor(textColor)
        binding.viewOperationSpace.visibility = if (showSpace) View.VISIBLE else View.GONE
        // The palettes hold two or three colors, and each is passed as is.
        binding.llOperationParent.delegate.setBackgroundColors(bgColors)
    }

    private fun setUnreadState(binding: MineItemRelationUserBinding, bean: RelationBean, position: Int) {
        // The badge text is set even for 0, but only a count above 0 makes it visible. Every other
        // list type always hides the badge.
        if (relationType == 5) {
            binding.tvUnReadMsg.text = "${bean.msgCount}"
            binding.tvUnReadMsg.visibility = if (bean.msgCount > 0) View.VISIBLE else View.GONE
        } else {
            binding.tvUnReadMsg.visibility = View.GONE
        }

    }

}
