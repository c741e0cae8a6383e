package com.daltavia.frame.ability

/**
 * The event bus that EventBusUtils hands subscribers to.
 */
interface IEventBusStrategy {

    fun register(subscriber: Any)

    fun unregister(subscriber: Any)
}
