// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// A sound element. Nothing is uploaded here, so its URL is the local file's.
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMSoundElem extends V2TIMElem {
    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDataSize() {
        return path == null ? 0 : (int) new File(path).length();
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        if (callback == null) return;
        if (path == null || !new File(path).exists()) {
            V2TIMLocalService.get().post(() -> callback.onError(V2TIMLocalService.ERR_NO_FILE, "sound file not found"));
        } else {
            String url = android.net.Uri.fromFile(new File(path)).toString();
            V2TIMLocalService.get().post(() -> callback.onSuccess(url));
        }
    }
}
