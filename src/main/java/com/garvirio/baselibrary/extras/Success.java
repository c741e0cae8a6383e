/*
 * Final BooleanExt holding the value a yes or no block produced.
 */
package com.garvirio.baselibrary.extras;

public final class Success<T> extends BooleanExt<T> {
    private final T data;

    public Success(T data) {
        super(null);
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }
}
