/*
 * Exposes four suspend calls on RichesApiService, each wrapped in the inherited executeHttp:
 * recharge info, unpaid orders per user, order payment and payment pre-check.
 */
package com.daltavia.module_riches.repository

import com.callenia.baselibrary.bean.UserId
import com.daltavia.module_riches.api.RichesApiService
import com.daltavia.module_riches.repository.request.OrderPayReq
import com.daltavia.module_riches.repository.request.RechargeDataReq
import com.daltavia.pins_common.base.BaseRepository

class RechargeCenterRepository : BaseRepository() {

    /**
     * Built on first use by any request method; Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val apiService by lazy {
        apiServiceInit<RichesApiService>()
    }

    suspend fun requestRechargeInfo(req: RechargeDataReq) = executeHttp {
        apiService.getRechargeInfo(req)
    }

    suspend fun requestUnPaidOrderData(id: UserId) = executeHttp {
        apiService.queryUnPaidOrderData(id)
    }

    suspend fun requestPayOrder(req: OrderPayReq) = executeHttp {
        apiService.payOrder(req)
    }

    /**
     * Takes the same OrderPayReq as requestPayOrder.
     */
    suspend fun requestPreCheckOrderData(req: OrderPayReq) = executeHttp {
        apiService.payPreCheck(req)
    }

}
