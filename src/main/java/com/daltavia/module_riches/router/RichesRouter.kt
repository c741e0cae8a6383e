/*
 * Routes to the recharge center page with the source as an extra; a null source is sent as an
 * empty string.
 */
package com.daltavia.module_riches.router

import com.therouter.TheRouter

object RichesRouter {

    /**
     * 充值中心，source 充值来源
     */
    fun launchRechargeCenterActivity(source: String?) {
        TheRouter.build("/riches/RechargeCenterActivity")
            .withString("intent_open_source", source ?: "")
            .navigation()
    }
}
