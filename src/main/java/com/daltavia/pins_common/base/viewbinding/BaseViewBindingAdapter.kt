/*
 * A BaseQuickAdapter whose rows come from a binding factory instead of a layout id, so 0 is passed
 * as the layout. onCreateDefViewHolder inflates one binding per holder against the parent without
 * attaching it. convert then passes that stored binding, cast back to VB, to convertItem together
 * with the item.
 */
package com.daltavia.pins_common.base.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list adapter whose rows are view bindings of one type, inflated with inflaterBinding.
 */
abstract class BaseViewBindingAdapter<T, VB : ViewBinding>(
    private val inflaterBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseQuickAdapter<T, BaseViewBindingHolder>(0) {

    abstract fun convertItem(viewBinding: VB, holder: RecyclerView.ViewHolder, item: T)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder {
        val binding = inflaterBinding.invoke(LayoutInflater.from(parent.context), parent, false)
        return BaseViewBindingHolder(binding.root, binding)
    }

    override fun convert(holder: BaseViewBindingHolder, item: T) {
        convertItem(holder.getViewBinding(), holder, item)
    }
}
