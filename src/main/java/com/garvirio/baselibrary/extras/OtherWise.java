package com.garvirio.baselibrary.extras;

public final class OtherWise extends BooleanExt {
    /**
     * Single shared instance, which otherwise recognises with equals.
     */
    public static final OtherWise INSTANCE = new OtherWise();

    private OtherWise() {
        super(null);
    }
}
