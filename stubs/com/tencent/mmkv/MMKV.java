// Stand-in for MMKV (com.tencent.mmkv): Maven serves it, but its storage is native code that the
// JVM can't load. The app only initializes it; this returns the root folder as MMKV does.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }
}
