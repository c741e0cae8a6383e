/*
 * Builds a new ApproveModel on each invoke call. Its single INSTANCE is the no-argument
 * initializer for a lazily created model.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.ApproveModel;

final class ApproveModelFactory extends Lambda implements Function0 {
    public static final ApproveModelFactory INSTANCE = new ApproveModelFactory();

    ApproveModelFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    public final ApproveModel createModel() {
        return new ApproveModel();
    }
}
