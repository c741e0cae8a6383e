// Stand-in for Tencent's live streaming SDK (com.tencent.live2), whose served package is native code
// and needs Tencent's servers. No camera, microphone or stream runs here: the settings are kept, and
// startPush reports a lost connection to the observer, on the main thread.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Setters and start and stop calls only record values; no camera, encoder or network is reached.
 */
public class V2TXLivePusherImpl {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final V2TXLiveDef.V2TXLiveMode mode;
    private V2TXLivePusherObserver observer;
    private V2TXLiveDef.V2TXLiveVideoEncoderParam videoQuality;
    private TXCloudVideoView renderView;
    private boolean encoderMirror;
    private boolean customVideoProcess;
    private boolean camera;
    private boolean microphone;
    private boolean pushing;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
        this.mode = mode;
    }

    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        videoQuality = param;
        return 0;
    }

    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return 0;
    }

    public int setEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
        return 0;
    }

    /**
     * pixelFormat and bufferType are ignored, and the observer's onGLContextCreated and
     * onProcessVideoFrame are never called, while the SDK passes each camera frame through
     * onProcessVideoFrame once this is enabled.
     */
    public int enableCustomVideoProcess(boolean enable, V2TXLiveDef.V2TXLivePixelFormat pixelFormat, V2TXLiveDef.V2TXLiveBufferType bufferType) {
        customVideoProcess = enable;
        return 0;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public int startCamera(boolean frontCamera) {
        deviceManager.setFrontCamera(frontCamera);
        camera = true;
        return 0;
    }

    public int stopCamera() {
        camera = false;
        return 0;
    }

    public int stopVirtualCamera() {
        return 0;
    }

    public int startMicrophone() {
        microphone = true;
        return 0;
    }

    public int stopMicrophone() {
        microphone = false;
        return 0;
    }

    /**
     * pushing stays true after Disconnected is posted, so isPushing answers 1 until stopPush.
     */
    public int startPush(String url) {
        if (url == null || url.isEmpty()) return V2TXLivePlayerImpl.V2TXLIVE_ERROR_INVALID_PARAMETER;
        pushing = true;
        mainHandler.post(() -> {
            if (observer != null) {
                observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected,
                        "no live stream service here", null);
            }
        });
        return 0;
    }

    public int stopPush() {
        pushing = false;
        return 0;
    }

    public int isPushing() {
        return pushing ? 1 : 0;
    }
}
