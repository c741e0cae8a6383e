// Stand-in for Tencent's live streaming SDK (com.tencent.live2), whose served package is native code
// and needs Tencent's servers: a stream player.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {
    void setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(TXCloudVideoView view);

    int startLivePlay(String url);

    int stopPlay();

    int isPlaying();
}
