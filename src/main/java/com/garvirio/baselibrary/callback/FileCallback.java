/*
 * Hands a download result back to the caller in one callback method.
 */
package com.garvirio.baselibrary.callback;

import java.io.InputStream;

public interface FileCallback {
    void downCallback(InputStream stream, int length, String name);//流、文件长度、文件名
}
