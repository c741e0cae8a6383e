// Stand-in for Tencent's TRTC SDK (com.tencent.trtc), whose served package is native code and needs
// Tencent's servers. No audio or video runs here: entering a room succeeds with nobody else in it
// (onEnterRoom, then onExitRoom on leaving, on the main thread), and the camera and microphone calls
// only record their state.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    private TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    private TXCloudVideoView previewView;
    private boolean frontCamera;
    private boolean localAudio;
    private int audioRoute;
    private int volumeInterval;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        this.qosParam = param;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        roomParams = params;
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l == null) return;
            if (params == null || params.sdkAppId < 0 || params.userId == null || params.userId.isEmpty()) {
                l.onError(-3316, "invalid room parameters", null);
                l.onEnterRoom(-3316);
            } else {
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        boolean inRoom = roomParams != null;
        roomParams = null;
        localAudio = false;
        if (!inRoom) return;
        mainHandler.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void enableAudioVolumeEvaluation(int interval, boolean enableVadDetection) {
        volumeInterval = interval;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.previewView = view;
    }

    public void stopLocalPreview() {
        previewView = null;
    }

    /** No camera runs, so the snapshot comes back empty (null), on the main thread. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSnapshotComplete(null));
        }
    }

    /** Returns 0: the listener is kept, and no frame comes to it as no camera runs. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        this.videoFrameListener = listener;
        return 0;
    }
}
