package zyxd.fish.imnewlib.chatpage;

import com.callenia.baselibrary.callback.CallbackInt;

import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;

class IMNChatAdapterLoadHelper$3$1 implements CallbackInt {
    final IMNChatAdapterLoadHelper$3 parent;

    /**
     * Keeps a reference to the enclosing play callback. onBack itself does not use it.
     */
    IMNChatAdapterLoadHelper$3$1(IMNChatAdapterLoadHelper$3 parent) {
        this.parent = parent;
    }

    /**
     * Called when playback finishes. The code is ignored and the animation is always recycled.
     */
    @Override
    public void onBack(int code) {
        // 播放结束后回收语音动画
        IMNChatPlayVoiceManager.recycleAnimation();
    }
}
