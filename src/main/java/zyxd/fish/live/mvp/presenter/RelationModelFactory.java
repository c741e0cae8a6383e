/*
 * Gives LazyKt.lazy a zero-argument Function0 whose invoke builds a fresh RelationModel. The
 * presenter's lazy field calls it at most once, on first access.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.RelationModel;

/**
 * Creates the model behind the presenter's lazy field.
 */
final class RelationModelFactory extends Lambda implements Function0 {
    public static final RelationModelFactory INSTANCE = new RelationModelFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final RelationModel create() {
        return new RelationModel();
    }

    RelationModelFactory() {
        super(0);
    }
}
