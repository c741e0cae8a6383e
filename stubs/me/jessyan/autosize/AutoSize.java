// Stand-in for AndroidAutoSize (me.jessyan.autosize): the screen-density adapter. Here the app runs
// with the system density; initCompatMultiProcess only records that it was called.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {
    private static boolean initialized;

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
