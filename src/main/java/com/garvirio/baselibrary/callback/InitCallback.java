/*
 * Reports a single isSuccess boolean back to the caller through one callback.
 */
package com.garvirio.baselibrary.callback;

public interface InitCallback {
    void init(boolean isSuccess);
}
