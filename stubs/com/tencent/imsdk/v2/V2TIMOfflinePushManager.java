// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Keeps the vendor push channel that offline notifications would go through.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        V2TIMLocalService.get().offlinePushConfig = config;
        Callbacks.done(callback, config == null ? V2TIMLocalService.ERR_INVALID_PARAMETERS : 0, "setOfflinePushConfig");
    }
}
