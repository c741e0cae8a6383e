/*
 * Runs the room-cover, room-creation and room-password flows against ChatRoomPinsRepository. Each
 * call runs inside launchOnHttp and publishes its outcome through its own MutableResult field. The
 * cover field is also shared state: setDefRoomCover or uploadRoomCover fill it, and createChatRoom
 * later reads its current value as the cover for the new room, so a cover should be set before a
 * room is created. Each failure also posts its error code and message to
 * mLiveData4DataErrorOrEmpty from the base class.
 */
package com.daltavia.pins_chatroom.viewmodel

import com.callenia.baselibrary.utils.AppUtils
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_chatroom.bean.CreateRoomResultBean
import com.daltavia.pins_chatroom.repository.ChatRoomPinsRepository
import com.daltavia.pins_chatroom.repository.request.CreateRoomReq
import com.daltavia.pins_chatroom.repository.request.UploadCoverReq
import com.daltavia.pins_chatroom.repository.request.VerifyRoomPswReq
import com.daltavia.pins_common.base.BaseViewModel

class ChatRoomPinsViewModel: BaseViewModel() {

    private val mRepository: ChatRoomPinsRepository by lazy { ChatRoomPinsRepository() }

    val mLiveData4tUploadCover = MutableResult<String>()
    val mLiveData4CreateRoomResult = MutableResult<CreateRoomResultBean>()
    val mLiveData4VerifyRoomPasswordResult = MutableResult<Boolean>()

    // 设置默认房间背景图:头像
    fun setDefRoomCover(){
        mLiveData4tUploadCover.postValue(AppAccountHelper.getUserAvatar())
    }

    // 上传背景图
    fun uploadRoomCover(userId: Long, filePath: String){
        launchOnHttp {
            val result = mRepository.requestUploadCover(UploadCoverReq(userId, filePath))
            when (result) {
                is HttpResult.Success -> {
                    // On success the published cover is the full path built from the local
                    // filePath, not a value taken from the response.
                    mLiveData4tUploadCover.postValue(AppUtils.getCompletePath(filePath))
                }
                is HttpResult.Failure -> {
                    // The empty string clears the cover, so a later createChatRoom sends an empty
                    // cover.
                    mLiveData4tUploadCover.postValue("")
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                }
                else -> {}
            }
        }
    }

    // 创建房间
    fun createChatRoom(userId: Long, roomTitle: String){
        launchOnHttp {
            // If no cover was ever posted, value is null and the request carries an empty string
            // instead.
            val result = mRepository.requestChatRoom(
                CreateRoomReq(userId,
                    roomTitle,
                    mLiveData4tUploadCover.value?:"")
            )
            when (result) {
                is HttpResult.Success -> {
                    // A success with null data posts nothing, so observers of the create result
                    // get no update.
                    result.data?.let {
                        mLiveData4CreateRoomResult.postValue(it)
                    }
                }
                is HttpResult.Failure -> {
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                }
                else -> {}
            }
        }
    }

    // 验证房密码
    fun verifyRoomPassword(roomId: Long, verifyCode: String){
        launchOnHttp {
            val result = mRepository.requestVerifyRoomPassword(VerifyRoomPswReq(roomId, verifyCode))
            when (result) {
                is HttpResult.Success -> {
                    // Any success counts as a correct password; the response body is not read.
                    mLiveData4VerifyRoomPasswordResult.postValue(true)
                }
                is HttpResult.Failure -> {
                    // 验证失败时回传 false
                    mLiveData4VerifyRoomPasswordResult.postValue(false)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                }
                else -> {}
            }
        }
    }
}
