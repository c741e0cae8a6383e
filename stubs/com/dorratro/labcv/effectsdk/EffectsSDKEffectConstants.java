// Stand-in for the face-effect SDK (com.dorratro.labcv.effectsdk), which no registry serves: the
// frame rotations and texture formats the app passes in.
package com.dorratro.labcv.effectsdk;

import android.opengl.GLES20;

public class EffectsSDKEffectConstants {

    public enum Rotation {
        CLOCKWISE_ROTATE_0,
        CLOCKWISE_ROTATE_90,
        CLOCKWISE_ROTATE_180,
        CLOCKWISE_ROTATE_270
    }

    public enum TextureFormat {
        Texure2D(GLES20.GL_TEXTURE_2D);

        private final int value;

        TextureFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
