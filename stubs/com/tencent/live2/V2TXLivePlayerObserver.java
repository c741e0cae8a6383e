// Stand-in for Tencent's live streaming SDK (com.tencent.live2), whose served package is native code
// and needs Tencent's servers: a player's events.
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
    }

    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
    }
}
