/*
 * Returns a new RankPresenter from invoke on each call; GuardActivity passes the shared INSTANCE
 * to g_2.a for its presenterLazy field.
 */
package zyxd.garvirio.live.ui.activity;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.presenter.RankPresenter;

final class PresenterProvider extends j<RankPresenter> implements a_2<RankPresenter> {

    static final PresenterProvider INSTANCE = new PresenterProvider();

    public final RankPresenter invoke() {
        return new RankPresenter();
    }

    PresenterProvider() {
        super(0);
    }
}
