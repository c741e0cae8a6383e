/*
 * Loads the family home page on request. A fixed FamilyHomeReq goes through MineRepository inside
 * launchOnHttp, and the outcome is posted to mLiveData4HttpResult: the success payload, or null on
 * failure. Observers therefore read null as failure, and a result of any other type posts nothing.
 */
package com.daltavia.module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import com.daltavia.module_mine.repository.MineRepository
import com.daltavia.module_mine.repository.request.FamilyHomeReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.BaseViewModel

class MineViewModel : BaseViewModel() {

    private val mRepository: MineRepository by lazy { MineRepository() }

    val mLiveData4HttpResult = MutableLiveData<Any?>()

    fun requestData() {

        launchOnHttp {

            val req = FamilyHomeReq(a = 332537, b = "family_118")
            val result = mRepository.requestFamilyHomePage(req)

            if (result is HttpResult.Success<*>) {
                mLiveData4HttpResult.postValue(result.data)
            } else if (result is HttpResult.Failure<*>) {
                mLiveData4HttpResult.postValue(null)
            }
        }

    }

}
