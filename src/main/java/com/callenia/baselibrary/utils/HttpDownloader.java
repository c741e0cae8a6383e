/*
 * init must run first: it creates the video folder under the app's files directory, and until then
 * saveVideoToFile returns at once because videoDir is null. The folder and the last saved file are
 * static, so all instances share them. Both download paths open connections through open with
 * 15-second timeouts and stream bodies through copy in 8 KB chunks; only HTTP 200 counts as
 * success.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain HTTP downloads: a text file read at once, and video resources saved to the app's files.
 */
public class HttpDownloader {
    private static final String TAG = "HttpDownloader_";
    private static File videoDir;
    /**
     * The last video saved by saveVideoToFile.
     */
    private static File videoFilepath;

    public void init(Context context) {
        if (context == null) return;
        videoDir = new File(context.getFilesDir(), "video");
        if (!videoDir.exists()) videoDir.mkdirs();
    }

    public File getVideoFilepath() {
        // Before any save, the fallback is the video folder, or the application's files directory
        // when init never ran.
        if (videoFilepath != null) return videoFilepath;
        return new File(videoDir == null ? KBaseAgent.Companion.getApplication().getFilesDir() : videoDir, "");
    }

    /**
     * Blocking: returns the body of the url as text, or null on any failure.
     */
    public String downloadFiles(String urlStr) {
        HttpURLConnection connection = null;
        try {
            connection = open(urlStr);
            // Any other status, redirects included, gives null; the whole body is held in memory
            // and decoded as UTF-8.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(input, output);
            input.close();
            return output.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, "download fail:" + urlStr + " " + e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Saves each url on a background thread; a file already saved is kept and not loaded again.
     */
    public void saveVideoToFile(List<String> urls) {
        if (urls == null || urls.isEmpty() || videoDir == null) return;
        // A copy, so changes the caller makes to its list after this call do not reach the loop.
        final List<String> list = new ArrayList<>(urls);
        new Thread(() -> {
            for (String url : list) {
                if (TextUtils.isEmpty(url)) continue;
                // The file name is everything after the last slash; for example a url ending in
                // /v/intro.mp4 is saved as intro.mp4 in the video folder.
                File file = new File(videoDir, url.substring(url.lastIndexOf('/') + 1));
                if (file.exists() || saveToFile(url, file)) {
                    // Urls are visited in list order, so this ends up pointing at the last one
                    // that already existed or was saved.
                    videoFilepath = file;
                }
            }
        }).start();
    }

    private boolean saveToFile(String urlStr, File file) {
        HttpURLConnection connection = null;
        // Data goes to a .tmp file and is renamed only after a full copy, so the existence check
        // in saveVideoToFile does not meet a half-written file under the final name; a failure
        // deletes the temp file.
        File temp = new File(file.getPath() + ".tmp");
        try {
            connection = open(urlStr);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(temp)) {
                copy(input, output);
            }
            return temp.renameTo(file);
        } catch (Exception e) {
            LogUtil.d(TAG, "save fail:" + urlStr + " " + e.getMessage());
            temp.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static HttpURLConnection open(String urlStr) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static void copy(InputStream input, OutputStream output) throws Exception {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }
}
