/*
 * Binds each FateUserBean row of the fate home user list through FateItemFateUserBinding, writing
 * into the tvName view.
 */
package com.daltavia.module_fate.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltavia.module_fate.bean.FateUserBean
import com.daltavia.module_fate.databinding.FateItemFateUserBinding
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter

class FateHomeUserAdapter :
    BaseViewBindingAdapter<FateUserBean, FateItemFateUserBinding>(FateItemFateUserBinding::inflate) {

    override fun convertItem(
        viewBinding: FateItemFateUserBinding,
        holder: RecyclerView.ViewHolder,
        item: FateUserBean
    ) {
        viewBinding.apply {
            val tvName: TextView = tvName
            // The name view gets a constant string here, not a value read from item.
            tvName.text = "我是昵称"

        }
    }
}
