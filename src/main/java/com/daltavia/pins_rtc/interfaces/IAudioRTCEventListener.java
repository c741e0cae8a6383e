package com.daltavia.pins_rtc.interfaces;

import android.os.Bundle;

import com.daltavia.pins_rtc.bean.NetworkQuality;

import java.util.ArrayList;

/**
 * Events of an audio room, from the RTC engine.
 */
public interface IAudioRTCEventListener {

    void enterRoomSuc();

    void onRoomError(int errCode, String errMsg, Bundle extraInfo);

    void onNetworkQuality(NetworkQuality quality);

    void onUserAudioAvailable(String userId, boolean available);

    /**
     * userVolumes holds a VolumeInfo for each speaking user.
     */
    void onUserVoiceVolume(ArrayList<?> userVolumes, int totalVolume);

    default void onRemoteUserEnterRoom(String userId) {
    }

    default void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    default void onConnectionLost() {
    }
}
