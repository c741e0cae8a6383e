/*
 * Supplies FindModel objects for lazy creation: invoke, the Function0 entry point, builds a fresh
 * FindModel through createModel, and one shared factory object is exposed as instance.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.Metadata;
import c.f.a.Function0;
import c.f.b.Lambda;

import zyxd.garvirio.live.mvp.model.FindModel;

@Metadata
final class FindModelFactory extends Lambda implements Function0 {
    public static final FindModelFactory instance = new FindModelFactory();

    public final FindModel createModel() {
        return new FindModel();
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    FindModelFactory() {
        super(0);
    }
}
