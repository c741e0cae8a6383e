// Stand-in for the face-effect SDK's texture helper (com.dorratro.labcv.core.util), which no
// registry serves: makes RGBA textures and draws one texture into another through an optional
// flip. Call it on the GL thread.
package com.dorratro.labcv.core.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ImageUtil {

    private static final String VERTEX =
            "attribute vec2 aPos;\n"
            + "uniform mat4 uMatrix;\n"
            + "varying vec2 vCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * vec4(aPos, 0.0, 1.0);\n"
            + "  vCoord = (aPos + 1.0) * 0.5;\n"
            + "}\n";
    private static final String FRAGMENT =
            "precision mediump float;\n"
            + "varying vec2 vCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vCoord);\n"
            + "}\n";
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int mProgram;
    private int mFrameBuffer;
    private int mTransferTexture;
    private int mTransferWidth;
    private int mTransferHeight;
    private int mPreparedTexture;
    private int mPreparedWidth;
    private int mPreparedHeight;
    private FloatBuffer mQuad;

    /** How the source is laid over the target; only flips are used. */
    public static class Transition {
        private final float[] mMatrix = new float[16];

        public Transition() {
            Matrix.setIdentityM(mMatrix, 0);
        }

        public Transition flip(boolean x, boolean y) {
            Matrix.scaleM(mMatrix, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
            return this;
        }

        float[] getMatrix() {
            return mMatrix;
        }
    }

    /** An RGBA texture of this size, kept and handed out again while the size stays. */
    public int prepareTexture(int width, int height) {
        if (mPreparedTexture == 0 || mPreparedWidth != width || mPreparedHeight != height) {
            deleteTexture(mPreparedTexture);
            mPreparedTexture = createTexture(width, height);
            mPreparedWidth = width;
            mPreparedHeight = height;
        }
        return mPreparedTexture;
    }

    /** Draws texture into a texture of this helper's own and returns that one. */
    public int transferTextureToTexture(int texture, EffectsSDKEffectConstants.TextureFormat inputFormat,
                                        EffectsSDKEffectConstants.TextureFormat outputFormat,
                                        int width, int height, Transition transition) {
        if (mTransferTexture == 0 || mTransferWidth != width || mTransferHeight != height) {
            deleteTexture(mTransferTexture);
            mTransferTexture = createTexture(width, height);
            mTransferWidth = width;
            mTransferHeight = height;
        }
        blitTexture(texture, mTransferTexture, inputFormat, outputFormat, width, height, transition);
        return mTransferTexture;
    }

    /** Draws srcTexture over dstTexture. */
    public void blitTexture(int srcTexture, int dstTexture, EffectsSDKEffectConstants.TextureFormat inputFormat,
                            EffectsSDKEffectConstants.TextureFormat outputFormat,
                            int width, int height, Transition transition) {
        if (mProgram == 0) mProgram = createProgram();
        if (mFrameBuffer == 0) {
            int[] fb = new int[1];
            GLES20.glGenFramebuffers(1, fb, 0);
            mFrameBuffer = fb[0];
        }
        if (mQuad == null) {
            mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            mQuad.put(QUAD).position(0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                outputFormat.getValue(), dstTexture, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(inputFormat.getValue(), srcTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false,
                transition.getMatrix(), 0);
        int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, mQuad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glBindTexture(inputFormat.getValue(), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        deleteTexture(mTransferTexture);
        deleteTexture(mPreparedTexture);
        mTransferTexture = 0;
        mPreparedTexture = 0;
        if (mFrameBuffer != 0) GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
        mFrameBuffer = 0;
        if (mProgram != 0) GLES20.glDeleteProgram(mProgram);
        mProgram = 0;
    }

    private static int createTexture(int width, int height) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return tex[0];
    }

    private static void deleteTexture(int texture) {
        if (texture != 0) GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
