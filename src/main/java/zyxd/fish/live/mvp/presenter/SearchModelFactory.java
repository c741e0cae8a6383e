/*
 * Zero-argument Function0 that LazyKt.lazy calls on the presenter's first model() read. Each
 * invoke returns a new SearchModel built by create.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.SearchModel;

/**
 * Creates the model behind the presenter's lazy field.
 */
final class SearchModelFactory extends Lambda implements Function0 {
    public static final SearchModelFactory INSTANCE = new SearchModelFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public final SearchModel create() {
        return new SearchModel();
    }

    SearchModelFactory() {
        super(0);
    }
}
