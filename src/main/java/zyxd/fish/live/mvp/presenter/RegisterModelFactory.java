/*
 * Supplies a new RegisterModel when the presenter's Kotlin lazy field is first read. The shared
 * INSTANCE is what LazyKt.lazy receives, and invoke simply delegates to create.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.RegisterModel;

/**
 * Creates the model behind the presenter's lazy field.
 */
final class RegisterModelFactory extends Lambda implements Function0 {
    public static final RegisterModelFactory INSTANCE = new RegisterModelFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final RegisterModel create() {
        return new RegisterModel();
    }

    RegisterModelFactory() {
        super(0);
    }
}
