// Stand-in for the face-effect SDK's resource helper (com.dorratro.labcv.core.effect), which no
// registry serves: the app only builds it to hand to EffectManager.
package com.dorratro.labcv.core.effect;

import android.content.Context;

public class EffectResourceHelper {

    public EffectResourceHelper(Context context) {
    }
}
