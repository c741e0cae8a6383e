package zyxd.fish.live.callback;

import java.io.File;

/**
 * Hands back a file, or null when there is none.
 */
public interface CallbackFile {
    void onBack(File file);
}
