// Stand-in for the one-key login SDK (com.zalvetia.sdk): where the SDK keeps its files. The root is
// the app's cache folder, which Android hands every app process as java.io.tmpdir.
package com.zalvetia.sdk.database;

import java.io.File;

final class FileLocator {
    private FileLocator() {
    }

    static File getRoot() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    static File getDatabaseFile(File root, String name) {
        return new File(root, name);
    }
}
