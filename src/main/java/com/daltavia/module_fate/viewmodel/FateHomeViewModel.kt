/*
 * Loads the home screen's top menu and tab list through FateRepository and posts the results to
 * LiveData that the screen observes. Each request runs in launchOnHttp and branches on the
 * returned HttpResult. Only the tab request updates the page status and error LiveData.
 */
package com.daltavia.module_fate.viewmodel

import com.callenia.baselibrary.bean.HomeTabObject
import com.callenia.baselibrary.bean.HomeTopInfoReq
import com.callenia.baselibrary.bean.HomeTopInfoRes
import com.callenia.baselibrary.bean.UserId
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.module_fate.repository.FateRepository
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.widget.statusview.PageStatusEnum

class FateHomeViewModel : BaseViewModel() {
    /**
     * Repository对象
     */
    private val mRepository by lazy { FateRepository() }

    /**
     * 首页顶部菜单
     */
    val mLiveData4tHomeMenu = MutableResult<HomeTopInfoRes>()

    /**
     * 首页的tab标签，从接口中返回的结果
     */
    val mLiveData4tHomeTable = MutableResult<List<HomeTabObject>>()

    /**
     * 获取首页顶部菜单
     */
    fun requestHomeTopMenuList() {
        launchOnHttp {
            val homeMenuResult = mRepository.requestHomeMenuList(HomeTopInfoReq(AppAccountHelper.getUserId(), 9L))
            // A failure posts nothing, so observers of the menu keep whatever value they last
            // received.
            when (homeMenuResult) {
                is HttpResult.Success -> mLiveData4tHomeMenu.postValue(homeMenuResult.data)
                is HttpResult.Failure -> { }
            }
        }
    }

    /**
     * 获取首页的tab标签
     */
    fun requestHomeTableList() {
        launchOnHttp {
            val homeTableResult = mRepository.requestHomeTableList(UserId(AppAccountHelper.getUserId()))
            when (homeTableResult) {
                is HttpResult.Success -> {
                    // A success with no data or a null list still posts an empty list and a
                    // SUCCESS status, so the page shows as loaded rather than failed.
                    val tableList = homeTableResult.data?.a ?: mutableListOf()
                    mLiveData4tHomeTable.postValue(tableList)
                    mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
                }
                is HttpResult.Failure -> {
                    // The error code and message are posted together as one pair, ahead of the
                    // ERROR status.
                    mLiveData4DataErrorOrEmpty.postValue(Pair(homeTableResult.errorCode, homeTableResult.errorMsg))
                    mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
                }
            }
        }
    }
}
