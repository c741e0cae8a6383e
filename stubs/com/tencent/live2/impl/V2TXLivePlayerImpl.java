// Stand-in for Tencent's live streaming SDK (com.tencent.live2), whose served package is native code
// and needs Tencent's servers. No stream is played here: startLivePlay fails with an error to the
// observer, on the main thread, as a player with no connection would.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    public static final int V2TXLIVE_ERROR_FAILED = -1;
    public static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return 0;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) return V2TXLIVE_ERROR_INVALID_PARAMETER;
        mainHandler.post(() -> {
            if (observer != null) observer.onError(this, V2TXLIVE_ERROR_FAILED, "no live stream service here", null);
        });
        return 0;
    }

    @Override
    public int stopPlay() {
        return 0;
    }

    @Override
    public int isPlaying() {
        return 0;
    }
}
