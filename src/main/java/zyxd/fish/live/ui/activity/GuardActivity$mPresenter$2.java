/*
 * Stateless no-argument factory that builds a new RankPresenter on each invoke; its one shared
 * INSTANCE is handed to a lazy delegate, so the presenter is created on first access.
 */
package zyxd.fish.live.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.presenter.RankPresenter;

final class GuardActivity$mPresenter$2 extends Lambda<RankPresenter> implements Function0<RankPresenter> {

    public static final GuardActivity$mPresenter$2 INSTANCE = new GuardActivity$mPresenter$2();

    GuardActivity$mPresenter$2() {
        super(0);
    }

    @Override
    public final RankPresenter invoke() {
        return new RankPresenter();
    }

}
