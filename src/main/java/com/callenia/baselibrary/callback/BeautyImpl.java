/*
 * Abstract set of hooks that a concrete beauty-effect engine fills in, covering the engine's life
 * from creation and permission checks through resource readiness to destroy. It also covers tuning
 * of composer nodes and filters by path and float intensity. The camera hooks come in overloaded
 * pairs: one takes TRTC video frames and the other takes V2TXLive frames. Each takes a source
 * frame, a destination frame and a front flag, so both frame types reach the same named hook.
 */
package com.callenia.baselibrary.callback;

import android.app.Activity;
import android.content.Context;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Hooks of a beauty effect engine for the live and call video frames.
 */
public abstract class BeautyImpl {

    public abstract void createHuoShan(Context context, Activity activity);

    public abstract void checkPermissionHuoShan();

    public abstract void initHuoShan();

    public abstract void startHuoShan(Context context);

    public abstract boolean isResourceReadyHuoShan();

    public abstract void setComposeNodesHuoShan();

    public abstract void updateComposerNodeIntensityHuoShan(String paths, String value, float v);

    public abstract void setFilterHuoShan(String path);

    public abstract void updateFilterIntensityHuoShan(float v);

    public abstract void processEffectUpdateEventHuoShan();

    public abstract void setFrontCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame, boolean front);

    public abstract void setFrontCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame, V2TXLiveDef.V2TXLiveVideoFrame dstFrame, boolean front);

    public abstract void setBackCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame, boolean front);

    public abstract void setBackCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame, V2TXLiveDef.V2TXLiveVideoFrame dstFrame, boolean front);

    public abstract void onDestroyHuoShan();
}
