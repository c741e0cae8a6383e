/*
 * Supplies a new AcceptModel on each invoke. Its single INSTANCE serves as the no-argument
 * initializer a lazy holder runs to build the model on first use.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.AcceptModel;

final class AcceptModelFactory extends Lambda implements Function0 {
    public static final AcceptModelFactory INSTANCE = new AcceptModelFactory();

    AcceptModelFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    public final AcceptModel createModel() {
        return new AcceptModel();
    }
}
