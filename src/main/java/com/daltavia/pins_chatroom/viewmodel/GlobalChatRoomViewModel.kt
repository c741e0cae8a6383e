/*
 * Wraps the shared TRTCEngine instance for room audio and receives its events. initRtc must run
 * before enterRoom, because it initializes the engine with the app context and registers this view
 * model as its event listener. enterRoom then builds RoomParams from the ids as strings and the
 * signature cached in CacheData.mSig. The listener callbacks only log, or do nothing at all.
 */
package com.daltavia.pins_chatroom.viewmodel

import android.os.Bundle
import android.util.Log
import com.callenia.baselibrary.utils.CacheData
import com.daltavia.frame.utils.ArmsUtils
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.pins_rtc.bean.NetworkQuality
import com.daltavia.pins_rtc.bean.RoomParams
import com.daltavia.pins_rtc.interfaces.IAudioRTCEventListener
import com.daltavia.pins_rtc.interfaces.IRtcEngine
import com.daltavia.pins_rtc.trtc.TRTCEngine

class GlobalChatRoomViewModel : BaseViewModel(), IAudioRTCEventListener {

    private val trtcEngine: IRtcEngine by lazy { TRTCEngine.getInstance() }

    fun initRtc() {
        trtcEngine.init(ArmsUtils.getContext())
        trtcEngine.setRtcEventListener(this)
    }

    fun enterRoom(userId: Long, roomId: Long, needVerify: Boolean = false) {
        // needVerify picks 1 when true and 2 otherwise as the third RoomParams value. The engine's
        // return value is only logged and never checked.
        val params = RoomParams(
            roomId.toString(),
            userId.toString(),
            if (needVerify) 1 else 2,
            CacheData.mSig
        )
        val result = trtcEngine.enterRoom(params)
        Log.e(TAG, "enterRoom: result=====》$result")
    }

    fun exitRoom() {
        Log.e(TAG, "exitRoom: 用户 退出房间=====》")
        trtcEngine.exitRoom()
    }

    override fun enterRoomSuc() {
        Log.d(TAG, "enterRoomSuc: 进房成功=====》")
    }

    override fun onNetworkQuality(quality: NetworkQuality?) {
        Log.w(TAG, "onNetworkQuality: NetworkQuality =====》 $quality")
    }

    override fun onRoomError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        Log.w(TAG, "TRTCCloud Error =====> errCode = $errCode errMsg = $errMsg extraInfo = $extraInfo")
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        // 用户开启/不开启可播放语音
        Log.e(TAG, "onUserAudioAvailable: userId == $userId available == $available")
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<*>, totalVolume: Int) {
    }

}
