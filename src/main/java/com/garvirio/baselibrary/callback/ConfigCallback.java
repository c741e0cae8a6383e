/*
 * Reports a single isEncrypt boolean to the caller through one callback method.
 */
package com.garvirio.baselibrary.callback;

public interface ConfigCallback {
    void callback(boolean isEncrypt);
}
