/*
 * Builds a new VisualModel each time it is invoked; VisualPresenter gives the single INSTANCE to a
 * Kotlin lazy delegate, so the model is created once, on first use.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.VisualModel;

final class VisualModelProvider extends Lambda implements Function0 {
    public static final VisualModelProvider INSTANCE = new VisualModelProvider();

    @Override
    public Object invoke() {
        return createModel();
    }

    public final VisualModel createModel() {
        return new VisualModel();
    }

    VisualModelProvider() {
        super(0);
    }
}
