/*
 * Builds a new SetModel each time it is invoked; SetPresenter gives the single INSTANCE to a
 * Kotlin lazy delegate, so the model is created once, on first use. The 0 passed to Lambda is the
 * function's arity.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.SetModel;

final class ModelFactory extends Lambda implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    @Override
    public Object invoke() {
        return createModel();
    }

    public final SetModel createModel() {
        return new SetModel();
    }

    ModelFactory() {
        super(0);
    }
}
