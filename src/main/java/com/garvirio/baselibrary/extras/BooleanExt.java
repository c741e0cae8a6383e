/*
 * Abstract base of Success; subclasses reach the private constructor through the marker one.
 */
package com.garvirio.baselibrary.extras;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BooleanExt<T> {
    private BooleanExt() {
    }

    public BooleanExt(DefaultConstructorMarker marker) {
        this();
    }
}
