/*
 * Factory for ChangePhoneActivity's lazy delegate: each call builds a new SetPresenter, which the
 * lazy delegate creates once and then reuses.
 */
package zyxd.garvirio.live.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.presenter.SetPresenter;

final class SetPresenterProvider extends Lambda<SetPresenter> implements Function0<SetPresenter> {
    public static final SetPresenterProvider INSTANCE = new SetPresenterProvider();

    SetPresenterProvider() {
        super(0);
    }

    @Override
    public final SetPresenter invoke() {
        return new SetPresenter();
    }
}
