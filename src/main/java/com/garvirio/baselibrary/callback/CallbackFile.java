/*
 * Returns a single File object to the caller through one callback method.
 */
package com.garvirio.baselibrary.callback;

import java.io.File;

public interface CallbackFile {
    void onBack(File file);
}
