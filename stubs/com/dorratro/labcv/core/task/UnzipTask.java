// Stand-in for the face-effect SDK's resource task (com.dorratro.labcv.core.task), which no registry
// serves: copies the named folder of the app's assets to the external files folder "assets" and
// reports whether that worked. An empty or missing asset folder counts as failure.
package com.dorratro.labcv.core.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnzipTask extends AsyncTask<String, Void, Boolean> {

    public interface IUnzipViewCallback {
        void onStartTask();

        void onEndTask(boolean success);

        Context getContext();
    }

    private final IUnzipViewCallback mCallback;

    public UnzipTask(IUnzipViewCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        mCallback.onStartTask();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        Context context = mCallback.getContext();
        File dstDir = context.getExternalFilesDir("assets");
        if (dstDir == null) return false;
        try {
            for (String path : strings) {
                if (!copyAssets(context.getAssets(), path, new File(dstDir, path))) return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mCallback.onEndTask(result);
    }

    private static boolean copyAssets(AssetManager assets, String path, File dst) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            // a file, or a folder that is not there
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            } catch (IOException e) {
                return false;
            }
            return true;
        }
        if (!dst.isDirectory() && !dst.mkdirs()) return false;
        for (String name : names) {
            if (!copyAssets(assets, path + "/" + name, new File(dst, name))) return false;
        }
        return true;
    }
}
