package com.daltavia.module_chatroom.viewmodel

import com.daltavia.module_chatroom.bean.ChatRoomRoomListBean
import com.daltavia.module_chatroom.bean.ChatRoomRoomListListBean
import com.daltavia.module_chatroom.repository.ChatRoomRepository
import com.daltavia.module_chatroom.repository.request.ChatRoomRoomListReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.ConvertListViewModel

class ChatRoomRoomListViewModel : ConvertListViewModel<ChatRoomRoomListListBean, ChatRoomRoomListBean>() {

    /**
     * Sent as the tab in every page request; stays 0 unless initTabType runs before the first
     * load.
     */
    private var mTabType = 0

    private val mRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    fun initTabType(tabType: Int) {
        mTabType = tabType
    }

    override fun convertHttpDataToListData(httpData: ChatRoomRoomListListBean): List<ChatRoomRoomListBean> {
        return httpData.data
    }

    override fun handleLoadMoreState(
        httpData: ChatRoomRoomListListBean,
        pageData: List<ChatRoomRoomListBean>
    ): Boolean {
        // More pages only when the page came back full and is not the last: pageSize 20 with 20
        // items and currPage 2 of 3 gives true, 19 items or currPage 3 of 3 gives false.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    override suspend fun provideHttpRequest(pageIndex: Int): HttpResult<ChatRoomRoomListListBean>? {
        return mRepository.requestChatRoomListHttpData(
            ChatRoomRoomListReq(332537L, mTabType, pageIndex, 20)
        )
    }


}
