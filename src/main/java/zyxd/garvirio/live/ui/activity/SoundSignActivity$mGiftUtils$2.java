package zyxd.garvirio.live.ui.activity;

import c.f.a.Function0;
import c.f.b.Lambda;

import zyxd.garvirio.live.utils.GiftUtils;

/**
 * Factory behind the lazy GiftUtils field. One shared INSTANCE exists, and each invoke builds a
 * new GiftUtils.
 */
final class SoundSignActivity$mGiftUtils$2 extends Lambda<GiftUtils> implements Function0<GiftUtils> {
    public static final SoundSignActivity$mGiftUtils$2 INSTANCE;

    
    public final GiftUtils invoke() {
        return new GiftUtils();
    }

    static {
        SoundSignActivity$mGiftUtils$2 soundSignActivity$mGiftUtils$2 = new SoundSignActivity$mGiftUtils$2();
        INSTANCE = soundSignActivity$mGiftUtils$2;
    }

    SoundSignActivity$mGiftUtils$2() {
        // Arity 0, since invoke takes no arguments.
        super(0);
    }
}
