/*
 * Supplies the lazy initializer for the activity's dialog helper: one shared stateless instance
 * whose invoke builds a new DialogHelper the first time the lazy value is read.
 */
package zyxd.fish.live.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.utils.DialogHelper;

final class BeautyActivity$dialogHelper$2 extends Lambda<DialogHelper> implements Function0<DialogHelper> {

    public static final BeautyActivity$dialogHelper$2 INSTANCE = new BeautyActivity$dialogHelper$2();

    BeautyActivity$dialogHelper$2() {
        super(0);
    }

    @Override
    public final DialogHelper invoke() {
        return new DialogHelper();
    }
}
