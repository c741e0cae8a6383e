/*
 * Declares four suspending Retrofit POST calls for recharging: the recharge center info, the
 * user's unpaid order, placing an order, and a pre-check. payOrder and payPreCheck take the same
 * OrderPayReq body, so one request object can be sent first to the pre-check and then to the
 * order. Every response is a BaseResponse whose data type is nullable, so callers must handle a
 * null payload.
 */
package com.daltavia.module_riches.api

import com.callenia.baselibrary.bean.OrderResponds
import com.callenia.baselibrary.bean.UserId
import com.daltavia.module_riches.bean.RechargeInfoBean
import com.daltavia.module_riches.bean.RechargePreCheckBean
import com.daltavia.module_riches.bean.RechargeUnPaidOrderBean
import com.daltavia.module_riches.repository.request.OrderPayReq
import com.daltavia.module_riches.repository.request.RechargeDataReq
import com.daltavia.network.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RichesApiService {

    /**
     * 充值中心信息
     */
    @POST("core/getRechargeCenterInfo")
    suspend fun getRechargeInfo(@Body request: RechargeDataReq): BaseResponse<RechargeInfoBean?>

    /**
     * 未支付订单
     */
    @POST("core/queryUnPaidOrder")
    suspend fun queryUnPaidOrderData(@Body request: UserId): BaseResponse<RechargeUnPaidOrderBean?>

    /**
     * 下单
     */
    @POST("core/payOrder")
    suspend fun payOrder(@Body request: OrderPayReq): BaseResponse<OrderResponds?>

    /**
     * 充值预检
     */
    @POST("core/payPreCheck")
    suspend fun payPreCheck(@Body request: OrderPayReq): BaseResponse<RechargePreCheckBean?>
}
