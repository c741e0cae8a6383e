package com.daltavia.pins_appconfig.api

import com.daltavia.network.response.BaseResponse
import com.daltavia.pins_appconfig.bean.BannerListBean
import com.daltavia.pins_appconfig.bean.HtmlInfoBean
import com.daltavia.pins_appconfig.repository.request.AppConfigReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 配置信息请求
 */
interface AppConfigPinsApiService {

    /**
     *  微服配置h5地址
     */
    @POST("core/getH5MenuCfg")
    suspend fun requestHtmlUrl(@Body request: AppConfigReq): BaseResponse<HtmlInfoBean?>

    /**
     * 获取Banner列表
     */
    @POST("core/bannerList")
    suspend fun requestBannerList(@Body request: AppConfigReq):BaseResponse<BannerListBean?>



}
