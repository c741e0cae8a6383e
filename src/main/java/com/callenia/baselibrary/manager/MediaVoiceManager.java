/*
 * Provides a thin logging layer over VoicePlayHelper. Each method forwards one play or stop
 * request for message sounds, the call ring, or voice messages.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.VoicePlayHelper;

/*
 *app处理所有音频、语音类的播放
 */
public abstract class MediaVoiceManager {

    /*
     * @api 播放消息提示音
     * @msgType 为消息通知类型*/
    public static void playMsgMbg(int msgType) {
        LogUtil.logLogic("MediaVoiceManager_消息提示音，触发_消息提示音类型_" + msgType);
        // The type is passed through unchanged; MyCallManager calls this with a ring type below
        // 30.
        VoicePlayHelper.message(msgType);
    }

    /*
     * @api 播放来电铃声*/
    public static void playCalling() {
        LogUtil.logLogic("MediaVoiceManager_来电铃响：触发");
        VoicePlayHelper.callRing();
    }

    /*@api 停止来电铃声*/
    public static void stopCalling() {
        VoicePlayHelper.stopCallRing();
    }

    /*
     * @api 播放语音消息
     * @voiceUrl 语音地址
     * @callbackInt 语音监听对象*/
    public static void playVoice(String voiceUrl, CallbackInt callbackInt) {
        /* @api app播放语音地址*/
        VoicePlayHelper.voice(voiceUrl, callbackInt);
    }

    /*@api 停止全部声音*/
    public static void stopVoice() {
        LogUtil.logLogic("MediaVoiceManager_播放语音消息 停止触发");
        VoicePlayHelper.stop();
    }


}
