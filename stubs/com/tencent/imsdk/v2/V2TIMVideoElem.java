// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// A video element. Nothing is uploaded here, so downloading copies the local file.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * downloadVideo sends its callbacks through V2TIMLocalService.post: one progress step at full
 * size, then success. It skips the copy when the target resolves to the source file, and gives
 * ERR_NO_FILE when the file is missing or the copy fails.
 */
public class V2TIMVideoElem extends V2TIMElem {
    private String videoPath;
    private String snapshotPath;
    private int duration;

    public String getVideoPath() {
        return videoPath;
    }

    void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getDuration() {
        return duration;
    }

    public void downloadVideo(String path, V2TIMDownloadCallback callback) {
        V2TIMLocalService service = V2TIMLocalService.get();
        File src = videoPath == null ? null : new File(videoPath);
        if (src == null || !src.exists()) {
            if (callback != null) service.post(() -> callback.onError(V2TIMLocalService.ERR_NO_FILE, "video file not found"));
            return;
        }
        try {
            File dst = new File(path);
            if (!dst.getCanonicalPath().equals(src.getCanonicalPath())) {
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            long size = src.length();
            if (callback != null) service.post(() -> {
                callback.onProgress(new V2ProgressInfo(size, size));
                callback.onSuccess();
            });
        } catch (IOException e) {
            if (callback != null) service.post(() -> callback.onError(V2TIMLocalService.ERR_NO_FILE, String.valueOf(e.getMessage())));
        }
    }
}
