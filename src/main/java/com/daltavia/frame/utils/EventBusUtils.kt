package com.daltavia.frame.utils

import com.daltavia.frame.ability.IEventBusStrategy

/**
 * Registers subscribers with the bus that the app sets. Until a strategy is set, nothing is
 * registered.
 */
object EventBusUtils {

    private var mBusStrategy: IEventBusStrategy? = null

    fun setBusStrategy(strategy: IEventBusStrategy) {
        mBusStrategy = strategy
    }

    fun register(subscriber: Any) {
        mBusStrategy?.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        mBusStrategy?.unregister(subscriber)
    }
}
