// Stand-in for the NetEase liveness SDK (com.netease.nis.alivedetected): a device whose camera sees a live
// face. Starting a check takes a picture with the phone's camera (an image capture the page's activity
// opens); a picture taken passes the check, and its token carries the picture itself, base64 (URL-safe),
// for the app's server to take the check's photo from (there is no liveness service to keep it). No
// picture (the camera cancelled) does not pass.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AliveDetector {
    public static final int ERROR_TYPE_NOT_AVAILABLE = 1;
    private static final AliveDetector INSTANCE = new AliveDetector();

    private Context context;
    private DetectedListener listener;
    private boolean detecting;
    private ActivityResultLauncher<Uri> camera;

    private AliveDetector() {
    }

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
        this.context = context;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        if (!(context instanceof ComponentActivity) || listener == null) {
            if (listener != null) listener.onError(ERROR_TYPE_NOT_AVAILABLE, "not available", "no camera to detect with");
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        File picture = new File(activity.getCacheDir(), "alive_detect.jpg");
        picture.delete();
        unregister();
        detecting = true;
        camera = activity.getActivityResultRegistry().register("alive_detect", new ActivityResultContracts.TakePicture(), taken -> {
            if (!detecting || listener == null) return;
            detecting = false;
            byte[] data = new byte[0];
            try {
                if (Boolean.TRUE.equals(taken) && picture.isFile()) data = Files.readAllBytes(picture.toPath());
            } catch (IOException e) {
                listener.onError(ERROR_TYPE_NOT_AVAILABLE, "camera", e.getMessage());
            }
            if (data.length == 0) {
                listener.onPassed(false, null);
                return;
            }
            listener.onStateTipChanged(ActionType.ACTION_PASSED, "认证通过");
            listener.onPassed(true, Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP));
        });
        listener.onReady(true);
        listener.onActionCommands(new ActionType[] {ActionType.ACTION_STRAIGHT_AHEAD});
        camera.launch(Uri.fromFile(picture));
    }

    public void stopDetect() {
        detecting = false;
    }

    public void destroy() {
        detecting = false;
        listener = null;
        context = null;
        unregister();
    }

    private void unregister() {
        if (camera != null) camera.unregister();
        camera = null;
    }
}
