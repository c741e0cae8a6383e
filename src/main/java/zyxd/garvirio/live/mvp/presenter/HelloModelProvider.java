/*
 * Zero-argument function object whose invoke returns a new HelloModel; the single INSTANCE created
 * in the static block is what HelloPresenter hands to LazyKt.a to build its modelLazy field.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.Metadata;
import c.f.a.Function0;
import c.f.b.Lambda;

import zyxd.garvirio.live.mvp.model.HelloModel;

// Supplies the model for the presenter's lazy initialisation.
@Metadata
final class HelloModelProvider extends Lambda implements Function0 {
    public static final HelloModelProvider INSTANCE;

    @Override
    public Object invoke() {
        return this.createModel();
    }

    public final HelloModel createModel() {
        return new HelloModel();
    }

    HelloModelProvider() {
        super(0);
    }

    static {
        INSTANCE = new HelloModelProvider();
    }
}
