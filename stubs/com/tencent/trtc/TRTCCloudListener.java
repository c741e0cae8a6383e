// Stand-in for Tencent's TRTC SDK (com.tencent.trtc), whose served package is native code and needs
// Tencent's servers: the room events, and the hook for processing camera frames.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onConnectionLost() {
    }

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(android.graphics.Bitmap bmp);
    }
}
