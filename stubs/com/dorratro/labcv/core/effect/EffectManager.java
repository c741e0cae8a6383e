// Stand-in for the face-effect SDK's renderer (com.dorratro.labcv.core.effect), which no registry
// serves. No effects are drawn: process copies the input texture to the output texture unchanged,
// and the effect settings are accepted and ignored. init answers not-authorized, since the licence
// check refuses.
package com.dorratro.labcv.core.effect;

import android.content.Context;
import android.opengl.GLES20;

import com.dorratro.labcv.core.license.EffectLicenseHelper;
import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants;

public class EffectManager {

    /** The code init answers when the licence check refuses. */
    public static final int RESULT_NOT_AUTHORIZED = -114;

    private final EffectLicenseHelper mLicenseHelper;
    private int mFrameBuffer;

    public EffectManager(Context context, EffectResourceHelper resourceHelper, EffectLicenseHelper licenseHelper) {
        mLicenseHelper = licenseHelper;
    }

    public int init() {
        return mLicenseHelper.checkLicense() ? 0 : RESULT_NOT_AUTHORIZED;
    }

    public int destroy() {
        if (mFrameBuffer != 0) GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
        mFrameBuffer = 0;
        return 0;
    }

    public boolean setFilter(String resPath) {
        return true;
    }

    public boolean updateFilterIntensity(float intensity) {
        return true;
    }

    public boolean setComposeNodes(String[] nodes) {
        return true;
    }

    public boolean updateComposerNodeIntensity(String path, String key, float value) {
        return true;
    }

    public void setCameraPosition(boolean front) {
    }

    /** Copies srcTexture (width x height) into dstTexture, which must be at least that size. */
    public boolean process(int srcTexture, int width, int height, int dstTexture,
                           EffectsSDKEffectConstants.Rotation rotation, long timestamp) {
        if (mFrameBuffer == 0) {
            int[] fb = new int[1];
            GLES20.glGenFramebuffers(1, fb, 0);
            mFrameBuffer = fb[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, srcTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dstTexture);
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return true;
    }
}
