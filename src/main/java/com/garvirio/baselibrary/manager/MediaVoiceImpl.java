/*
 * Contract for set-up, the message tone, starting and stopping the calling sound, and voice clips.
 */
package com.garvirio.baselibrary.manager;

import com.garvirio.baselibrary.callback.CallbackInt;

public interface MediaVoiceImpl {
    void init();

    void playMsgMbg();

    void playCalling();

    void stopCalling();

    void playVoice(String url,CallbackInt callbackInt);

    void stopVoice();

}
