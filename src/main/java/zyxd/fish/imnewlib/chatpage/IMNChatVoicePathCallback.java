/*
 * Plays a voice message once the SDK has delivered its local file path, and drives the bubble
 * animation around playback. onSuccess stops any running voice animation and starts playback with
 * an IMNChatVoicePlayEndCallback, which stops the animation again when playback ends. It then
 * shows the right-side or left-side animation, depending on whether the current user sent the
 * message.
 */
package zyxd.fish.imnewlib.chatpage;

import com.callenia.baselibrary.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderVoice;
import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.fish.imnewlib.manager.IMMediaVoiceManager;

class IMNChatVoicePathCallback implements V2TIMValueCallback<String> {
    final IMNChatAdapterLoadHelper helper;
    final V2TIMMessage message;
    final IMNChatMsgHolderVoice holderVoice;

    IMNChatVoicePathCallback(IMNChatAdapterLoadHelper helper, V2TIMMessage message, IMNChatMsgHolderVoice holderVoice) {
        this.helper = helper;
        this.message = message;
        this.holderVoice = holderVoice;
    }

    @Override
    public void onSuccess(String voicePath) {
        // 播放语音，需要回收
        IMNChatPlayVoiceManager.recycleAnimation();
        // 播放音频文件
        IMMediaVoiceManager.getInstance().playVoice(voicePath, new IMNChatVoicePlayEndCallback(this));

        // 播放语音动画
        if (message.isSelf()) {
            IMNChatPlayVoiceManager.showPlayAnimation(holderVoice.contentIcon,
                    R.drawable.chat_page_voice_play_bg_right,
                    R.drawable.chat_page_voice_play_3_right);
        } else {
            // For received messages only, the local custom int is set to 1 before
            // updateUnreadRedCircle reads it back, so the read-state view on holderVoice reflects
            // the new value at once.
            message.setLocalCustomInt(1);
            helper.updateUnreadRedCircle(holderVoice.readStateView, message.getLocalCustomInt());
            // 播放语音动画
            IMNChatPlayVoiceManager.showPlayAnimation(holderVoice.contentIcon,
                    R.drawable.chat_page_voice_play_bg_left,
                    R.drawable.chat_page_voice_play_3_left);
        }
    }

    @Override
    public void onError(int code, String desc) {
        // A failed path lookup only shows the SDK's error description as a toast; no playback or
        // animation is started.
        ToastUtil.showToast(desc);
    }
}
