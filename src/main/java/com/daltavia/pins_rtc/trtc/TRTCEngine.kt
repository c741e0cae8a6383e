/*
 * Wraps the TRTC SDK behind IRtcEngine for voice chat rooms. init must run first: it takes the
 * shared TRTCCloud, attaches InternalListener and sets network QoS, and enterRoom returns -1000
 * without it. enterRoom builds TRTCParams from RoomParams, starts speech-quality local audio with
 * volume reports every 2000 ms on the speakerphone route, then joins as a voice chat room. SDK
 * callbacks reach InternalListener, which logs them, converts volume and quality data to the bean
 * types and forwards them to whatever listener setRtcEventListener stored. exitRoom leaves and
 * destroys the shared instance, so init is needed again before the next enterRoom.
 */
package com.daltavia.pins_rtc.trtc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.daltavia.pins_rtc.bean.NetworkQuality
import com.daltavia.pins_rtc.bean.RoomParams
import com.daltavia.pins_rtc.bean.VolumeInfo
import com.daltavia.pins_rtc.interfaces.IAudioRTCEventListener
import com.daltavia.pins_rtc.interfaces.IRtcEngine
import java.util.ArrayList

/**
 * Reached through getInstance, so its fields carry over from one room to the next.
 */
class TRTCEngine : IRtcEngine {

    private val TX_APPID: Int = 0
    private val TX_SECRETKEY: String = "YOUR_SECRET_KEY"
    private val TAG: String = "TRTCEngine"

    /**
     * Read by every callback at delivery time, so it can be set before or after entering a room;
     * while it is null, events are only logged or dropped.
     */
    private var eventListener: IAudioRTCEventListener? = null

    /**
     * Non-null only between init and exitRoom; enterRoom relies on this check.
     */
    private var mTRTCCloud: TRTCCloud? = null
    private var mTrtcParams: TRTCCloudDef.TRTCParams? = null
    private var effectManager: TXAudioEffectManager? = null

    companion object {
        private var mTRTCEngine: TRTCEngine? = null
        /**
         * The outer null check skips locking once the instance exists; the inner check stops two
         * threads that both passed the first one from creating two engines.
         */
        fun getInstance(): TRTCEngine {
            if (mTRTCEngine == null) {
                synchronized(TRTCEngine::class.java) {
                    if (mTRTCEngine == null) {
                        mTRTCEngine = TRTCEngine()
                    }
                }
            }
            return mTRTCEngine!!
        }
    }

    /**
     * Returns this so a call like getInstance().init(context).enterRoom(params) can be chained;
     * calling it again replaces the SDK listener with a new InternalListener.
     */
    override fun init(context: Context): IRtcEngine {
        mTRTCCloud = TRTCCloud.sharedInstance(context).apply {
            setListener(InternalListener())
            val qosParam = TRTCCloudDef.TRTCNetworkQosParam()
            qosParam.preference = 1
            qosParam.controlMode = 1
            setNetworkQosParam(qosParam)
        }
        effectManager = mTRTCCloud?.audioEffectManager
        return this
    }

    override fun enterRoom(
        params: RoomParams
    ): Int {
        // A return of 0 only means the request was sent; whether the join worked arrives later in
        // onEnterRoom.
        var engine = mTRTCCloud ?: return -1000
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.apply {
            this.strRoomId = params.roomId
            this.userId = params.userId
            this.userSig = params.userSig
            this.role = params.userRole
            this.sdkAppId = TX_APPID
        }
        // Local capture is started before the join request is made.
        engine.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        // The 2000 ms interval sets how often onUserVoiceVolume fires.
        engine.enableAudioVolumeEvaluation(2000, false)
        // The route is passed as the enum's ordinal int.
        engine.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone.ordinal)
        engine.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
        return 0
    }

    /**
     * After this, mTRTCCloud is null, so enterRoom returns -1000 until init runs again;
     * destroySharedInstance runs even if init never did.
     */
    override fun exitRoom() {
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.exitRoom()
        mTRTCCloud?.setListener(null)
        mTRTCCloud = null
        TRTCCloud.destroySharedInstance()
    }

    override fun setRtcEventListener(listener: IAudioRTCEventListener) {
        this.eventListener = listener
    }

    /**
     * Inner so it can read eventListener and mTrtcParams of the enclosing engine.
     */
    inner class InternalListener : TRTCCloudListener() {
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            // Every error is forwarded first; the when below only adds log lines for the listed
            // codes.
            eventListener?.onRoomError(errCode, errMsg, extraInfo)
            when (errCode) {
                -3301 -> {
                    // 进入房间失败
                    Log.e(TAG, "-----进房失败")
                }
                -3320 -> {
                    // 进入房间参数错误
                    Log.e(TAG, "-----sig error")
                }
                -1301,
                -1314,
                -1315,
                -1316,
                -> {
                    // 摄像头打开失败
                    Log.e(TAG, "-----摄像头 error")
                }
            }
        }

        override fun onWarning(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onWarning(errCode, errMsg, extraInfo)
            // Warnings are never forwarded; only the listed microphone codes are logged.
            checkMicStatus(errCode)
        }

        // 检查录音权限
        private fun checkMicStatus(code: Int) {
            when (code) {
                1203,
                1204,
                1205,
                -> {
                    // 麦克风未授权
                    Log.d(TAG, "------麦克风未授权")
                }
            }
        }

        /**
         * A negative result is a failure and clears mTrtcParams; the listener hears only a
         * strictly positive result, so 0 notifies no one and -1 forwards nothing.
         */
        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            Log.d(TAG, "EnterRoom---$result")
            if (result < 0) {
                mTrtcParams = null
            } else {
                if (eventListener != null && result > 0) {
                    eventListener?.enterRoomSuc()
                }
                mTrtcParams?.let {

                }
            }
        }

        override fun onExitRoom(code: Int) {
            super.onExitRoom(code)
            Log.d(TAG, "ExitRoom---$code")
            mTrtcParams = null
        }

        override fun onRemoteUserEnterRoom(userId: String?) {
            super.onRemoteUserEnterRoom(userId)
            // Only the id "0" is filtered out; a null id still passes, since
            // TextUtils.equals(null, "0") is false.
            if (TextUtils.equals(userId, "0")) return
            Log.d(TAG, "onRemoteUserEnterRoom---$userId")
            if (eventListener != null) {
                eventListener?.onRemoteUserEnterRoom(userId)
            }
        }

        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            if (TextUtils.equals(userId, "0")) return
            Log.d(TAG, "onRemoteUserLeaveRoom---$userId===$reason")
            if (eventListener != null) {
                eventListener?.onRemoteUserLeaveRoom(userId, reason)
            }
        }

        override fun onUserVoiceVolume(userVolumes: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            super.onUserVoiceVolume(userVolumes, totalVolume)
            Log.d(TAG, "onUserVoiceVolume---$totalVolume===")
            // A null or empty list sends no callback, as the return leaves the whole method; two
            // SDK entries give two VolumeInfo in the same order, with totalVolume passed
            // unchanged.
            userVolumes?.also {
                if (it.isEmpty()) return
                val list = ArrayList<VolumeInfo>(it.size)
                for (volume in it) {
                    val userId = volume.userId
                    val value = volume.volume
                    list.add(VolumeInfo(userId, value))
                }
                eventListener?.onUserVoiceVolume(list, totalVolume)
            }
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            eventListener?.onConnectionLost()
        }

        override fun onNetworkQuality(quality: TRTCCloudDef.TRTCQuality?, remoteQuality: java.util.ArrayList<TRTCCloudDef.TRTCQuality>?) {
            super.onNetworkQuality(quality, remoteQuality)
            // Only the local quality is forwarded; remoteQuality is ignored, and a null quality
            // drops the event.
            if (quality == null) return
            eventListener?.onNetworkQuality(
                NetworkQuality(quality.userId, quality.quality)
            )
        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
            // Passed through unchanged, a null userId included.
            eventListener?.onUserAudioAvailable(userId, available)
        }

    }
}
