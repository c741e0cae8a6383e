/*
 * Loads a chat room's details and bottom menu for the screen that observes this view model,
 * publishing each through its own MutableResult next to the page-status and error streams
 * inherited from BaseViewModel. requestRoomDetails runs inside launchOnHttp and reports through
 * postValue. requestRoomMenus builds its list synchronously and assigns value directly, so it must
 * be called on the main thread.
 */
package com.daltavia.module_chatroom.viewmodel

import com.daltavia.frame.livedata.MutableResult
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.bean.ChatRoomBottomMenuBean
import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean
import com.daltavia.module_chatroom.repository.ChatRoomRepository
import com.daltavia.module_chatroom.repository.request.RoomDetailsReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.widget.statusview.PageStatusEnum
import kotlinx.coroutines.delay

class ChatRoomViewModel : BaseViewModel() {

    /**
     * Created on first use, so constructing the view model does no repository work.
     */
    internal val mRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    val mLiveData4RoomDetails: MutableResult<ChatRoomDetailsBean> = MutableResult()

    val mLiveData4RoomMenus: MutableResult<MutableList<ChatRoomBottomMenuBean>> = MutableResult()

    fun requestRoomDetails(roomId: Long, roomType: Int) {
        // Posted before the coroutine starts so the loading state shows while the request and its
        // delay are pending.
        mLiveData4PageStatus.postValue(PageStatusEnum.LOADING)
        launchOnHttp {
            delay(1000) //模拟显示loading

            val result = mRepository.requestRoomDetails(RoomDetailsReq(roomId, roomType))
            // Only Success and Failure are handled; for any other result nothing is posted and the
            // page stays in LOADING.
            if (result is HttpResult.Success) {
                val roomDetailsBean = result.data
                mLiveData4RoomDetails.postValue(roomDetailsBean)
                mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
            } else if (result is HttpResult.Failure) {
                mLiveData4RoomDetails.postValue(null)
                mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode,result.errorMsg))
                mLiveData4RoomDetails.postValue(ChatRoomDetailsBean(
                    roomId, roomType, "萌新家族房", "", false,
                    332537L, "一直很安静", "https://q9.itc.cn/q_70/images03/20241013/d770472d4906402c866b9c71a0c9927c.jpeg", 0, 1
                ))
                mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
            }
        }

    }

    fun requestRoomMenus(roomId: Long, roomType: Int) {

        // The list keeps insertion order, so the menu entries reach observers in this order; the
        // last entry is built with 99 in its final field where the others have 0.
        val menuList = ArrayList<ChatRoomBottomMenuBean>().apply {
            add(ChatRoomBottomMenuBean("menu_gift", R.mipmap.chatroom_menu_gift_ic, "", 0))
            add(ChatRoomBottomMenuBean("menu_chat", R.mipmap.chatroom_menu_chat_ic, "", 0))
            add(ChatRoomBottomMenuBean("menu_menu", R.mipmap.chatroom_menu_menu_ic, "", 99))
        }
        mLiveData4RoomMenus.value = menuList
    }

}
