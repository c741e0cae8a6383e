package com.daltavia.frame.ability.page

import android.os.Bundle
import android.view.View

/**
 * A fragment page. FragmentLifecycleDelegate calls these from the fragment's lifecycle.
 */
interface IFragment {

    /**
     * On attach, before the fragment is created.
     */
    fun initRouter()

    /**
     * Read on create and on destroy: true registers the fragment with EventBusUtils.
     */
    fun useEventBus(): Boolean

    /**
     * Once the view is created, followed by initData.
     */
    fun initView(view: View, savedInstanceState: Bundle?)

    fun initData()

    /**
     * On the first resume after the view is created.
     */
    fun lazyLoad()
}
