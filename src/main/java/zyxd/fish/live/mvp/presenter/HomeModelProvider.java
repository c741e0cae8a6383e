/*
 * Stateless zero-argument function whose invoke returns a new HomeModel; HomePresenter passes the
 * one shared INSTANCE to Kotlin's lazy, which calls it once to create the presenter's model.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.HomeModel;

// Supplies the model for the presenter's lazy initialisation.
final class HomeModelProvider extends Lambda implements Function0 {
    public static final HomeModelProvider INSTANCE;

    @Override
    public Object invoke() {
        return this.createModel();
    }

    public final HomeModel createModel() {
        return new HomeModel();
    }

    HomeModelProvider() {
        super(0);
    }

    static {
        INSTANCE = new HomeModelProvider();
    }
}
