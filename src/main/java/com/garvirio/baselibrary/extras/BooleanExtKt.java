/*
 * yes and no run the block only on the chosen branch, wrapping its result in Success or else
 * returning OtherWise.INSTANCE. otherwise unwraps Success data or runs its own fallback block.
 */
package com.garvirio.baselibrary.extras;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class BooleanExtKt {
    public static final <T> BooleanExt<T> yes(boolean $this$yes, Function0<? extends T> block) {
         return $this$yes ? (BooleanExt)(new Success<T>((T)block.invoke())) : (BooleanExt)OtherWise.INSTANCE;
    }

    public static final <T> BooleanExt<T> no(boolean $this$no, Function0<? extends T> block) {
        return $this$no ? (BooleanExt)OtherWise.INSTANCE : (BooleanExt)(new Success<>((T)block.invoke()));
    }

    public static final <T> T otherwise(BooleanExt<? extends T> $this$otherwise, Function0<? extends T> block) {
        Object data;
        if ($this$otherwise instanceof Success) {
            data = ((Success)$this$otherwise).getData();
        } else {
            // Anything that is neither Success nor OtherWise.INSTANCE throws; yes(true) { 1 }
            // followed by otherwise { 2 } yields 1 and never runs the second block.
            if (!$this$otherwise.equals(OtherWise.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            data = block.invoke();
        }

        return (T) data;
    }
}
