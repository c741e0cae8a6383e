/*
 * Supplies DailyRewardPresenter's FindModel: the shared INSTANCE is handed to g_2.a, and each
 * invoke() call builds a brand-new FindModel through createModel().
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.FindModel;

// Creates the model for DailyRewardPresenter's lazy model field.
final class FindModelFactory extends j implements a_2 {
    public static final FindModelFactory INSTANCE = new FindModelFactory();

    FindModelFactory() {
        super(0);
    }

    public final FindModel createModel() {
        return new FindModel();
    }

    @Override
    public Object invoke() {
        return createModel();
    }
}
