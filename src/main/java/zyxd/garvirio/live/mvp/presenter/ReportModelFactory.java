/*
 * Function0 that LazyKt.lazy calls once in ReportPresenter to build its ReportModel. invoke simply
 * returns create, so both paths yield a new instance.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.ReportModel;

/**
 * Creates the model behind the presenter's lazy field.
 */
final class ReportModelFactory extends Lambda implements Function0 {
    public static final ReportModelFactory INSTANCE = new ReportModelFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final ReportModel create() {
        return new ReportModel();
    }

    ReportModelFactory() {
        super(0);
    }
}
