/*
 * Adapts a multi-item quick adapter to view binding. Subclasses create a holder for each view type
 * in createViewBindingHolder, usually through inflaterViewBinding, and bind rows in convertItem.
 * convertItem receives the holder's view type, so one method can switch on every layout.
 */
package com.daltavia.pins_common.base.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseViewBindingMultiAdapter<T : MultiItemEntity> : BaseMultiItemQuickAdapter<T, BaseViewBindingHolder>() {

    abstract fun convertItem(
            resId: Int,
            helper: BaseViewBindingHolder,
            item: T
    )

    override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewBindingHolder {
        return createViewBindingHolder(parent, viewType)
    }

    abstract fun createViewBindingHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewBindingHolder

    override fun convert(
            helper: BaseViewBindingHolder,
            item: T
    ) {
        // The holder's itemViewType is passed as resId, so the value convertItem switches on is
        // the type this holder was created for.
        convertItem(helper.itemViewType, helper, item)
    }

    fun <V : ViewBinding> inflaterViewBinding(
            inflaterBinding: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> V,
            parent: ViewGroup
    ): BaseViewBindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        val binding = inflaterBinding.invoke(inflater, parent, false)
        return BaseViewBindingHolder(binding.root, binding)
    }

}
