/*
 * Bridges a face-effect engine to the BeautyImpl callbacks used while streaming video.
 * createHuoShan builds the effect manager and the permission helper that most other HuoShan
 * methods use, so it has to run first. Only updateComposerNodeIntensityHuoShan builds them on
 * demand, and only checkPermissionHuoShan and initHuoShan test for null. The per-frame methods
 * copy the camera texture into a working texture, let the manager draw with the orientation
 * tracked since startHuoShan, and write the result into the outgoing frame. The YingKe methods
 * keep their own state: a work queue that yingkeProcessTexture1 drains on the GL thread while
 * running, and the last parameters per code.
 */
package com.callenia.beauty.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dorratro.labcv.core.effect.ThirdRTCEffectManager;
import com.dorratro.labcv.core.task.EffectPermisson;
import com.dorratro.labcv.core.util.ImageUtil;
import com.dorratro.labcv.core.util.OrientationSensor;
import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants;
import com.callenia.baselibrary.callback.BeautyImpl;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.trtc.TRTCCloudDef;

public class BeautyHelper extends BeautyImpl {


    private final String TAG = "BeautyHelperHuoShan_";

    /**
     * Sent as one array to the manager by setComposeNodesHuoShan; the field itself is passed, so
     * changing an entry changes what the next call sends.
     */
    String[] composeNodes = new String[]{
            "beauty_Android_standard",
            "reshape_standard",
            "beauty_4Items",  //四个参数的美颜
            "style_makeup/baicha",
    };
    /**
     * getReshape returns this array itself, so a caller writing into it changes what every later
     * caller sees.
     */
    String[] reshape = new String[]{
            "whiten",  //美白
            "smooth",  //磨皮
            "Internal_Deform_Overall",
            "Internal_Deform_Face",
            "Internal_Deform_CutFace",
            "Internal_Deform_Eye",
            "Internal_Eye_Spacing",
            "Internal_Deform_Zoom_Cheekbone",
            "Internal_Deform_Nose",
            "Internal_Deform_MovNose",
            "Internal_Deform_ZoomMouth",
            "Internal_Deform_Chin",
            "Internal_Deform_Zoom_Jawbone",
            "BEF_BEAUTY_REMOVE_POUCH",
            "BEF_BEAUTY_SMILES_FOLDS",
            "sharp",
            "clear",
    };

    public String[] getReshape() {
        return reshape;
    }

    /**
     * Null until createHuoShan runs; onDestroyHuoShan destroys it without clearing the field.
     */
    private ThirdRTCEffectManager mEffectToRTC;
    private EffectPermisson effectPermisson;

    @Override
    public void createHuoShan(final Context context, Activity activity) {
        mEffectToRTC = new ThirdRTCEffectManager(context);
        // The activity must be a FragmentActivity, otherwise this cast throws ClassCastException.
        effectPermisson = new EffectPermisson((FragmentActivity) activity, context);
    }

    @Override
    public void checkPermissionHuoShan() {
        // Before createHuoShan the helper is null and this call does nothing.
        if (effectPermisson != null) effectPermisson.checkPermission();
    }

    @Override
    public void initHuoShan() {
        if (mEffectToRTC != null) mEffectToRTC.init();
    }

    @Override
    public void startHuoShan(Context context) {
        // The sensor's reading feeds every process call in the per-frame methods; onDestroyHuoShan
        // stops it.
        OrientationSensor.start(context);
    }

    @Override
    public boolean isResourceReadyHuoShan() {
        // This reads the helper without a null test, so createHuoShan must have run first.
        return effectPermisson.isResourceReady;
    }

    @Override
    public void setComposeNodesHuoShan() {
        mEffectToRTC.setComposeNodes(composeNodes);

    }

    @Override
    public void updateComposerNodeIntensityHuoShan(String paths, String value, float v) {

        // Intensity updates may come before createHuoShan, so the manager is built here from the
        // application and the current activity; initHuoShan is not called on this path.
        if (mEffectToRTC == null) {
            createHuoShan(KBaseAgent.Companion.getApplication(), ZyBaseAgent.getActivity());
        }

        mEffectToRTC.updateComposerNodeIntensity(
                paths,
                value,
                v
        );
    }

    @Override
    public void setFilterHuoShan(String path) {
        mEffectToRTC.setFilter(path);
    }

    @Override
    public void updateFilterIntensityHuoShan(float v) {
        mEffectToRTC.updateFilterIntensity(v);
    }

    @Override
    public void processEffectUpdateEventHuoShan() {
        mEffectToRTC.processEffectUpdateEvent();
    }

    @Override
    public void setFrontCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame,
                                      TRTCCloudDef.TRTCVideoFrame dstFrame,
                                      boolean front) {

        // The same transition is used to copy the frame in and to blit the result out, so its flip
        // is applied on both legs.
        ImageUtil.Transition src = new ImageUtil.Transition();

        ImageUtil.Transition dst = new ImageUtil.Transition();
        src.flip(true, front);

        mEffectToRTC.setFrontCamera(front);
        // The effect reads from this working copy, not from the camera's texture.
        int inputTexture = mEffectToRTC.mImageUtil.transferTextureToTexture(srcFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);

        int targetTexture = mEffectToRTC.mImageUtil.prepareTexture(srcFrame.width, srcFrame.height);

        // Only when process returns true is the drawn texture blitted into the outgoing frame;
        // otherwise dstFrame's texture keeps whatever it held.
        if (mEffectToRTC.process(inputTexture, srcFrame.width, srcFrame.height, targetTexture, OrientationSensor.getOrientation(), System.nanoTime())) {
            mEffectToRTC.mImageUtil.blitTexture(targetTexture, dstFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);
        }

    }


    @Override
    public void setFrontCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame,
                                      V2TXLiveDef.V2TXLiveVideoFrame dstFrame,
                                      boolean front) {

        // Same steps as the TRTC overload above, for the V2TXLive frame type.
        ImageUtil.Transition src = new ImageUtil.Transition();

        ImageUtil.Transition dst = new ImageUtil.Transition();
        src.flip(true, front);

        mEffectToRTC.setFrontCamera(front);
        int inputTexture = mEffectToRTC.mImageUtil.transferTextureToTexture(srcFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);

        int targetTexture = mEffectToRTC.mImageUtil.prepareTexture(srcFrame.width, srcFrame.height);

        if (mEffectToRTC.process(inputTexture, srcFrame.width, srcFrame.height, targetTexture, OrientationSensor.getOrientation(), System.nanoTime())) {
            mEffectToRTC.mImageUtil.blitTexture(targetTexture, dstFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);
        }

    }


    @Override
    public void setBackCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame,
                                     TRTCCloudDef.TRTCVideoFrame dstFrame,
                                     boolean front) {
        // When front is false the frame is copied with flip(true, false) into a new texture that
        // becomes the outgoing one, with no effect drawn; when front is true the outgoing frame
        // reuses the source texture id.
        if (!front) {

            ImageUtil.Transition src = new ImageUtil.Transition();
            src.flip(true, false);

            dstFrame.texture.textureId = mEffectToRTC.mImageUtil.transferTextureToTexture(srcFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);
        } else {
            dstFrame.texture.textureId = srcFrame.texture.textureId;
        }
    }


    @Override
    public void setBackCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame,
                                     V2TXLiveDef.V2TXLiveVideoFrame dstFrame,
                                     boolean front) {
        // Same branching as the TRTC overload above.
        if (!front) {

            ImageUtil.Transition src = new ImageUtil.Transition();
            src.flip(true, false);

            dstFrame.texture.textureId = mEffectToRTC.mImageUtil.transferTextureToTexture(srcFrame.texture.textureId, EffectsSDKEffectConstants.TextureFormat.Texure2D, EffectsSDKEffectConstants.TextureFormat.Texure2D, (int) srcFrame.width, (int) srcFrame.height, src);
        } else {
            dstFrame.texture.textureId = srcFrame.texture.textureId;
        }
    }

    @Override
    public void onDestroyHuoShan() {
        // Because the field stays set after destroy, a later intensity update will not rebuild the
        // manager.
        mEffectToRTC.destroy();
        OrientationSensor.stop();
    }

    // The YingKe calls of the live room and the beauty preview. The face-effect SDK here is the
    // pass-through stand-in, so a frame comes back unchanged; the params are kept as the last set.
    private final java.util.concurrent.ConcurrentLinkedQueue<Runnable> yingKeRenderQueue =
            new java.util.concurrent.ConcurrentLinkedQueue<>();
    /**
     * Guarded by synchronizing on the map itself; each code holds only its last JSON.
     */
    private final java.util.Map<Integer, String> yingKeParams = new java.util.HashMap<>();
    /**
     * Volatile because these flags are written by control calls and read on the GL thread.
     */
    private volatile boolean yingKeRunning;
    private volatile boolean yingKeGLReady;

    /** Lets frames and render-thread work through until yingkeHalt. */
    public void yingKeStart() {
        yingKeRunning = true;
    }

    /** Called on the GL thread with the frame size before the first frame is processed. */
    public void yingKeCreateGLResource(Context context, int width, int height) {
        yingKeGLReady = true;
    }

    /** Called on the GL thread; the next frame creates the resources again. */
    public void yingKeDestroyGLResource() {
        yingKeGLReady = false;
    }

    /**
     * Runs the queued render-thread work on the calling (GL) thread, then returns the texture to
     * show: the input texture, since no effect is drawn.
     */
    public int yingkeProcessTexture1(int width, int height, int textureId, int rotation) {
        Runnable r;
        // A frame arriving before yingKeCreateGLResource marks the GL side ready itself, so queued
        // work is not held back.
        if (!yingKeGLReady) yingKeGLReady = true;
        while (yingKeRunning && yingKeGLReady && (r = yingKeRenderQueue.poll()) != null) r.run();
        return textureId;
    }

    /** Keeps the effect parameters (a JSON object) sent under the given code. */
    public void yingkeApplyParams(int code, boolean enable, String json) {
        synchronized (yingKeParams) {
            // A repeated code overwrites the stored JSON; disabling removes it, and removing an
            // absent code does nothing.
            if (enable) yingKeParams.put(code, json);
            else yingKeParams.remove(code);
        }
    }

    /** The runnable runs on the render thread, before the next frame is processed. */
    public void yingKeRunOnRenderThread(Runnable runnable) {
        // Never blocks; the work waits for the next yingkeProcessTexture1 call made while running.
        yingKeRenderQueue.offer(runnable);
    }

    /** Stops processing: queued work is no longer run. */
    public void yingkeHalt() {
        // Queued work stays queued and runs once yingKeStart sets the flag again.
        yingKeRunning = false;
    }

    /** Drops the render-thread work not yet run. */
    public void yingKeInterrupt() {
        yingKeRenderQueue.clear();
    }

    /** Releases what the YingKe calls hold. */
    public void recycleRes() {
        // The running flag is left as it is, so if it was set, a later frame still drains newly
        // queued work.
        yingKeRenderQueue.clear();
        synchronized (yingKeParams) {
            yingKeParams.clear();
        }
        yingKeGLReady = false;
    }
}
