/*
 * Delivers a list of strings with an isVideo flag in one callback.
 */
package com.garvirio.baselibrary.callback;

import java.util.List;

public interface CallbackListStringBoolean {
    void onCallback(List<String> strings, boolean isVideo);
}
