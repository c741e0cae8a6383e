/*
 * Supplies EtcPresenter's EtcModel: the shared INSTANCE is handed to g_2.a, and each invoke() call
 * builds a brand-new EtcModel through createModel().
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.EtcModel;

// Creates the model for EtcPresenter's lazy model field.
final class EtcModelFactory extends j implements a_2 {
    public static final EtcModelFactory INSTANCE = new EtcModelFactory();

    EtcModelFactory() {
        super(0);
    }

    public final EtcModel createModel() {
        return new EtcModel();
    }

    @Override
    public Object invoke() {
        return createModel();
    }
}
