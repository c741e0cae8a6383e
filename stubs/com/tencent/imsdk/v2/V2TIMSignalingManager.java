// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Keeps the listeners for call invitations.
package com.tencent.imsdk.v2;

public class V2TIMSignalingManager {
    private final V2TIMLocalService service = V2TIMLocalService.get();

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !service.signalingListeners.contains(listener)) service.signalingListeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        service.signalingListeners.remove(listener);
    }
}
