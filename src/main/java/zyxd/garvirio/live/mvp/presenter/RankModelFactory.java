/*
 * Zero-argument Function0 handed to LazyKt.lazy in RankPresenter. Each invoke builds a new
 * RankModel, but the lazy field calls it only on first access.
 */
package zyxd.garvirio.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.garvirio.live.mvp.model.RankModel;

/**
 * Creates the model behind the presenter's lazy field.
 */
final class RankModelFactory extends Lambda implements Function0 {
    public static final RankModelFactory INSTANCE = new RankModelFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final RankModel create() {
        return new RankModel();
    }

    RankModelFactory() {
        super(0);
    }
}
