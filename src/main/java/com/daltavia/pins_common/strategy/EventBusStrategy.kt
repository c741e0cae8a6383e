/*
 * Registers and unregisters subscribers on the default EventBus, checking isRegistered first so
 * that registering twice, or unregistering a subscriber that was never registered, does nothing.
 */
package com.daltavia.pins_common.strategy

import com.daltavia.frame.ability.IEventBusStrategy
import org.greenrobot.eventbus.EventBus

/**
 * EventBusUtils' bus: greenrobot's default EventBus.
 */
class EventBusStrategy : IEventBusStrategy {

    override fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    override fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
