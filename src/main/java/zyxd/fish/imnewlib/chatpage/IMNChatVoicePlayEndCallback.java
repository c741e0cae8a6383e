/*
 * Playback-finished callback for voice messages that stops the running voice animation, whatever
 * code is passed in.
 */
package zyxd.fish.imnewlib.chatpage;

import com.callenia.baselibrary.callback.CallbackInt;

import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;

class IMNChatVoicePlayEndCallback implements CallbackInt {
    final IMNChatVoicePathCallback parent;

    IMNChatVoicePlayEndCallback(IMNChatVoicePathCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBack(int code) {
        // 播放结束后回收语音动画
        IMNChatPlayVoiceManager.recycleAnimation();
    }
}
