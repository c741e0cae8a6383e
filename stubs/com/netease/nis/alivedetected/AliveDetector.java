// Stand-in for the NetEase liveness SDK (com.netease.nis.alivedetected): no camera or liveness
// service runs here, so starting a check reports that the detector isn't ready and that the check
// did not pass, on the main thread.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliveDetector {
    public static final int ERROR_TYPE_NOT_AVAILABLE = 1;
    private static final AliveDetector INSTANCE = new AliveDetector();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DetectedListener listener;
    private boolean detecting;

    private AliveDetector() {
    }

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        detecting = true;
        mainHandler.post(() -> {
            if (!detecting || listener == null) return;
            detecting = false;
            listener.onReady(false);
            listener.onError(ERROR_TYPE_NOT_AVAILABLE, "not available", "liveness detection is not available");
            listener.onPassed(false, null);
        });
    }

    public void stopDetect() {
        detecting = false;
    }

    public void destroy() {
        detecting = false;
        listener = null;
    }
}
