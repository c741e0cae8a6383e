/*
 * Kotlin no-argument function object whose invoke returns a new MsgModel on each call;
 * MsgPresenter hands INSTANCE to LazyKt.lazy.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.MsgModel;

final class ModelFactory extends Lambda implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    ModelFactory() {
        // Passing 0 to Lambda declares the function's arity as zero arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MsgModel();
    }
}
