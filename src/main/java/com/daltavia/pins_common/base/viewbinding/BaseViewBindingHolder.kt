package com.daltavia.pins_common.base.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A holder that keeps the view binding of its item view.
 */
class BaseViewBindingHolder(view: View, private val viewBinding: ViewBinding) : BaseViewHolder(view) {

    /**
     * The binding as the type it was inflated with.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getViewBinding(): VB = viewBinding as VB
}
