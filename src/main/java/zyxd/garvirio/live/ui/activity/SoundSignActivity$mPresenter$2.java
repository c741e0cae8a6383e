package zyxd.garvirio.live.ui.activity;

import c.f.a.Function0;
import c.f.b.Lambda;

import zyxd.garvirio.live.mvp.presenter.HelloPresenter;

/**
 * Factory behind the lazy presenter field. One shared INSTANCE exists, and each invoke builds a
 * new HelloPresenter.
 */
final class SoundSignActivity$mPresenter$2 extends Lambda<HelloPresenter> implements Function0<HelloPresenter> {
    public static final SoundSignActivity$mPresenter$2 INSTANCE;

    
    public final HelloPresenter invoke() {
        return new HelloPresenter();
    }

    static {
        SoundSignActivity$mPresenter$2 soundSignActivity$mPresenter$2 = new SoundSignActivity$mPresenter$2();
        INSTANCE = soundSignActivity$mPresenter$2;
    }

    SoundSignActivity$mPresenter$2() {
        // Arity 0, since invoke takes no arguments.
        super(0);
    }
}
