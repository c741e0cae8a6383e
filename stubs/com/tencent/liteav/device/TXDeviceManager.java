// Stand-in for Tencent's LiteAV device manager (com.tencent.liteav.device), whose served SDK is
// native code: which camera is in use and where audio is routed.
package com.tencent.liteav.device;

public class TXDeviceManager {
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
