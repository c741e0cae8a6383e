/*
 * Loads recharge info and any unpaid order for the current account, tracks which goods item is
 * selected, then runs a pre-check and places a pay order, publishing each outcome through
 * LiveData. The selection index defSelect is shared state: getGoodsSelectedPosition fills in a
 * default, onItemSingleChoice overwrites it, and getPayGoodsInfo reads it against the last
 * recharge info held in mLiveData4RechargeInfo. This means payPreCheck finds goods only after
 * requestRechargeInfo has succeeded and its posted value has been delivered. Failures post null to
 * the matching LiveData, except in payOrder, which shows the error message as a toast instead.
 */
package com.daltavia.module_riches.viewmodel

import androidx.lifecycle.MutableLiveData
import com.callenia.baselibrary.bean.OrderResponds
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.daltavia.module_riches.bean.RechargeCategoryBean
import com.daltavia.module_riches.bean.RechargeInfoBean
import com.daltavia.module_riches.bean.RechargePreCheckBean
import com.daltavia.module_riches.bean.RechargeUnPaidOrderBean
import com.daltavia.module_riches.repository.RechargeCenterRepository
import com.daltavia.module_riches.repository.request.OrderPayReq
import com.daltavia.module_riches.repository.request.RechargeDataReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.widget.statusview.PageStatusEnum

class RechargeCenterViewModel : BaseViewModel() {
    private val mRepository: RechargeCenterRepository by lazy { RechargeCenterRepository() }

    val mLiveData4RechargeInfo = MutableLiveData<RechargeInfoBean?>()
    val mLiveData4UnPaidOrder by lazy { MutableLiveData<RechargeUnPaidOrderBean?>() }
    val mLiveData4PreCheckResult by lazy { MutableLiveData<RechargePreCheckBean?>() }

    val mLiveData4PayOrderResult by lazy { MutableLiveData<Pair<Int, OrderResponds>>() }

    /**
     * -1 means nothing is selected yet; the first getGoodsSelectedPosition call replaces it with a
     * real index.
     */
    private var defSelect: Int = -1

    /**
     * isInit only decides whether LOADING is posted; refreshes post just the final SUCCESS or
     * ERROR.
     */
    fun requestRechargeInfo(isInit: Boolean = false) {
        launchOnHttp {
            if (isInit) {
                mLiveData4PageStatus.postValue(PageStatusEnum.LOADING)
            }
            val param = RechargeDataReq(AppAccountHelper.getUserId(), 0)
            val result = mRepository.requestRechargeInfo(param)
            if (result is HttpResult.Success) {
                mLiveData4RechargeInfo.postValue(result.data)
                mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
            } else if (result is HttpResult.Failure) {
                // Posting null clears stale info, so getPayGoodsInfo returns null and payPreCheck
                // stops with a toast until a later load succeeds.
                mLiveData4RechargeInfo.postValue(null)
                mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
            }
        }
    }

    fun requestUnPaidOrderData() {
        launchOnHttp {
            val param = UserId(AppAccountHelper.getUserId())
            val result = mRepository.requestUnPaidOrderData(param)
            if (result is HttpResult.Success) {
                // A success whose data is null also posts null, so observers cannot tell it apart
                // from a failure.
                mLiveData4UnPaidOrder.postValue(result.data)
            } else if (result is HttpResult.Failure) {
                mLiveData4UnPaidOrder.postValue(null)
            }
        }
    }

    /**
     * No bounds check is done here; an out-of-range position makes getPayGoodsInfo return null
     * through getOrNull.
     */
    fun onItemSingleChoice(position: Int) {
        defSelect = position
    }

    /**
     * Defaults the selection to the first hot item, or to the first item if none is hot.
     */
    fun getGoodsSelectedPosition(goodsList: List<RechargeCategoryBean>): Int {
        // A default is chosen only while defSelect is negative; after that the stored index is
        // returned unchanged, even for a different list. Example: isHot values [0,1,1] give 1, and
        // [0,0] give 0.
        if (defSelect < 0) {
            if (goodsList.isNotEmpty()) {
                for (index in goodsList.indices) {
                    if (goodsList[index].isHot == 1) {
                        defSelect = index
                        break
                    }
                }
                if (defSelect < 0) {
                    defSelect = 0
                }
            } else {
                // An empty list still stores 0, which getPayGoodsInfo then resolves to null.
                defSelect = 0
            }
        }
        return defSelect
    }

    fun getPayGoodsInfo(): RechargeCategoryBean? {
        // Returns null when there is no info, no goodsList, or defSelect is outside the list
        // (including -1).
        return mLiveData4RechargeInfo.value?.goodsList?.getOrNull(defSelect)
    }

    fun payPreCheck(payType: Int) {
        val checkGoods = getPayGoodsInfo()
        if (checkGoods == null) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }
        LogUtil.d(TAG, "payPreCheck: payType =  $payType checkGoods = $checkGoods  ")
        launchOnHttp {
            // checkGoods was captured before launching, so changing the selection during the
            // request does not change the goodsId that is sent.
            val params = OrderPayReq(AppAccountHelper.getUserId(), checkGoods.goodsId, payType, 1)
            val result = mRepository.requestPreCheckOrderData(params)
            if (result is HttpResult.Success) {
                mLiveData4PreCheckResult.postValue(result.data)
            } else if (result is HttpResult.Failure) {
                mLiveData4PreCheckResult.postValue(null)
            }
        }
    }

    /**
     * goodsId is passed in by the caller and is not taken from defSelect.
     */
    fun payOrder(goodsId: Int, payType: Int) {
        launchOnHttp {
            val params = OrderPayReq(AppAccountHelper.getUserId(), goodsId, payType, 1)
            val result = mRepository.requestPayOrder(params)
            if (result is HttpResult.Success) {
                // A success with null data posts nothing, so observers receive no event.
                result.data?.let {
                    // payType is paired with the response so the observer knows which pay type
                    // produced this order.
                    mLiveData4PayOrderResult.postValue(Pair(payType, it))
                }
            } else if (result is HttpResult.Failure) {
                // On failure nothing is posted to mLiveData4PayOrderResult; the error appears only
                // as a toast.
                ToastUtil.showToast(result.errorMsg)
            }
        }
    }
}
