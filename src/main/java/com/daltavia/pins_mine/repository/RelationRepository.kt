/*
 * Sends follow-list and blacklist-removal requests through a lazily built MinePinsApiService, each
 * as a suspend call wrapped by the inherited executeHttp.
 */
package com.daltavia.pins_mine.repository

import com.daltavia.pins_common.base.BaseRepository
import com.daltavia.pins_mine.api.MinePinsApiService
import com.daltavia.pins_mine.repository.request.RelationReq
import com.daltavia.pins_mine.repository.request.RemoveBlackReq
import com.daltavia.pins_mine.repository.request.RemoveIntimacyReq

/**
 * Each method's return type is whatever executeHttp yields for its block, and the methods must be
 * called from a coroutine.
 */
class RelationRepository : BaseRepository() {

    /**
     * Created once, on the first request through apiService.
     */
    private val apiService by lazy { apiServiceInit<MinePinsApiService>() }

    /**
     * 关注列表数据
     */
    suspend fun requestRelationList(
        req: RelationReq
    ) = executeHttp {
        apiService.getRelationList(req)
    }

    /**
     * 移除黑名单
     */
    suspend fun removeBlackList(
        req: RemoveBlackReq
    ) = executeHttp {
        // This goes through the endpoint named uploadBlackList; the RemoveBlackReq type is what
        // marks it as a removal.
        apiService.uploadBlackList(req)
    }

    /**
     * 移除亲密黑名单
     */
    suspend fun removeIntimacyList(
        req: RemoveIntimacyReq
    ) = executeHttp {
        apiService.uploadIntimacyBlacklist(req)
    }

}
