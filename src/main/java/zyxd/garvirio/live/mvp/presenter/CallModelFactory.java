/*
 * Builds a fresh CallModel each time it is invoked; CallPresenter gives its single INSTANCE to
 * LazyKt.lazy, so the model is built on first use.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.CallModel;

final class CallModelFactory extends Lambda implements Function0 {
    public static final CallModelFactory INSTANCE = new CallModelFactory();

    @Override
    public Object invoke() {
        return createModel();
    }

    public final CallModel createModel() {
        return new CallModel();
    }

    CallModelFactory() {
        super(0);
    }
}
