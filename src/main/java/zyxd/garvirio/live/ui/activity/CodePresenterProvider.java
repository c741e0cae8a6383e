/*
 * Factory for ChangePhoneActivity's lazy delegate: each call builds a new RegisterPresenter, and
 * the lazy delegate calls it only once.
 */
package zyxd.garvirio.live.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.presenter.RegisterPresenter;

final class CodePresenterProvider extends Lambda<RegisterPresenter> implements Function0<RegisterPresenter> {
    public static final CodePresenterProvider INSTANCE = new CodePresenterProvider();

    CodePresenterProvider() {
        super(0);
    }

    @Override
    public final RegisterPresenter invoke() {
        return new RegisterPresenter();
    }
}
