/*
 * Wraps the family home page call of MineApiService in BaseRepository's executeHttp; the service
 * is created lazily on first use, and the result is returned untyped as Any.
 */
package com.daltavia.module_mine.repository

import com.daltavia.module_mine.api.MineApiService
import com.daltavia.module_mine.repository.request.FamilyHomeReq
import com.daltavia.pins_common.base.BaseRepository

class MineRepository : BaseRepository() {

    private val apiService: MineApiService by lazy { apiServiceInit() }

    suspend fun requestFamilyHomePage(req: FamilyHomeReq): Any {
        return executeHttp {
            apiService.requestFamilyHomePage(req)
        }
    }
}
