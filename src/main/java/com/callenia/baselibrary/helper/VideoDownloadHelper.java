/*
 * Downloads videos over HTTP into a folder named dirName under the app's external files directory,
 * and serves the cached copies by url. Callers queue urls with addTask, which posts messages to a
 * Handler on a lazily started HandlerThread. That thread runs the download loop: each event_down
 * picks one url from dataMap, fetches it, and posts the next event_down, so downloads run one at a
 * time. dataMap maps each queued url to its attempt count, and a url leaves it after a successful
 * write or after three attempts. When the map empties, the thread quits unless add messages are
 * still pending, and a later addTask starts a new thread.
 */
package com.callenia.baselibrary.helper;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.FileUtil;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 视频下载
 */
public class VideoDownloadHelper {
    /**
     * Message what codes: event_add queues a url and event_down runs one download step.
     */
    private final int event_add = 0;
    private final int event_down = 1;
    private final String dirName;
    /**
     * Holds the resolved folder path once getFileDirPath succeeds; while it is empty, callers
     * treat the folder as unavailable.
     */
    private String fileDirPath = "";

    public VideoDownloadHelper(String dirName) {
        this.dirName = dirName;
    }

    /**
     * Removes the whole download folder with every cached video in it, and does nothing when the
     * path cannot be resolved or the folder does not exist.
     */
    public void delete() {
        String path = this.getFileDirPath();
        LogUtil.d(TAG + "删除文件：" + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                LogUtil.d(TAG + "删除文件成功");
                FileUtil.deleteDir(file);
            }

        }
    }

    private String getFileDirPath() {
        try {
            if (!TextUtils.isEmpty(fileDirPath)) {
                return fileDirPath;
            }
            // getExternalFilesDir can return null when external storage is unavailable;
            // requireNonNull then throws, the catch logs it, and the method returns the
            // still-empty path.
            File externalFilesDir = KBaseAgent.Companion.getApplication().getApplicationContext().getExternalFilesDir(null);
            String yxOnlineFilePath = Objects.requireNonNull(externalFilesDir).getAbsolutePath();
            File videoDir = new File(yxOnlineFilePath + File.separator + dirName);
            if (!videoDir.exists() || !videoDir.isDirectory()) {
                videoDir.mkdirs();
                LogUtil.d(TAG + "创建文件夹路径：" + videoDir.getAbsolutePath());
            }
            // Stored only after the folder step succeeds, so later calls skip the storage lookup.
            this.fileDirPath = videoDir.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.d(TAG + "创建文件夹异常：" + e.getMessage());
        }

        return fileDirPath;
    }

    /**
     * Runs on the caller's thread and only posts a message, so the download itself always happens
     * on the handler thread.
     */
    public void addTask(String url) {
        File cacheFile = getCacheFile(url);
        if (cacheFile != null && cacheFile.exists()) {
            LogUtil.print(TAG + "文件已下载:" + cacheFile.getAbsolutePath());
            return;
        }
        _addTask(url);
    }

    private static final String TAG = "VideoDownloadHelper_";

    /**
     * Shares its lock with quitIfIdle, so the worker cannot be quit between initTask and sending
     * the add message; if quit ran first, initTask builds a new thread.
     */
    private synchronized void _addTask(String url) {
        this.initTask();
        Message message = Message.obtain();
        message.obj = url;
        message.what = event_add;
        LogUtil.print(TAG + "发送添加到任务池中");
        handler.sendMessage(message);
    }

    /**
     * Maps each queued url to the number of download attempts it has had.
     */
    private final ConcurrentMap dataMap = new ConcurrentHashMap();
    private Handler handler;

    /**
     * Builds the worker thread and its Handler on first use, or again after quit has set
     * handlerThread to null; every message is handled in order on that one thread.
     */
    private void initTask() {
        if (handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread(TAG + dirName + "_Task");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil.d(TAG + "接收消息：" + msg.what);
                // A non-add message arriving with nothing queued ends the loop.
                if (msg.what != event_add && dataMap.size() == 0) {
                    LogUtil.d(TAG + "任务结束了");
                    quitIfIdle();
                    return;
                }
                switch (msg.what) {
                    case event_add:
                        // A message without a url just triggers a download step.
                        if (msg.obj == null) {
                            sendDownMessage(1);
                            return;
                        }
                        String url = (String) msg.obj;
                        // A url that is already queued keeps its attempt count, so adding it again
                        // does not reset its retries.
                        if (dataMap.containsKey(url)) {
                            LogUtil.print(TAG + "文件下载中");
                        } else {
                            LogUtil.print(TAG + "任务添加成功");
                            dataMap.put(url, 0);
                        }

                        // Only the add that leaves exactly one url in the map starts the loop;
                        // later urls are picked up by the event_down that each finished step
                        // posts.
                        if (dataMap.size() == 1) {
                            sendDownMessage(2);
                        }
                        break;
                    case event_down:
                        _startDownload();
                        break;
                    default:
                        break;
                }
            }
        };
    }


    private HandlerThread handlerThread;


    /**
     * flag only goes to the log to show which path asked for the next step; the call does nothing
     * once quit has cleared handler.
     */
    private void sendDownMessage(int flag) {
        if (handler != null) {
            LogUtil.d(TAG + "sendDownMessage FLAG:" + flag);
            handler.sendEmptyMessage(event_down);
        }
    }

    private static final int DOWN_COUNT = 3;


    /**
     * A status other than 200 or an IOException leaves the url queued, so it is retried on a later
     * step until getVideoUrl drops it; finally always posts the next step.
     */
    private void _startDownload() {
        String url = getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            sendDownMessage(3);
            return;
        }
        URL realUrl = null;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            LogUtil.d(TAG + "开始下载");
            realUrl = new URL(url);
            urlConnection = (HttpURLConnection) realUrl.openConnection();
            urlConnection.connect();
            LogUtil.d(TAG + "下载响应：" + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                if (in != null) {
                    writeOs(in, url);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d(TAG + "网络异常：" + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            sendDownMessage(4);
        }

    }


    /**
     * Returns the next url to try and increments its count, or an empty string when nothing is
     * left.
     */
    private String getVideoUrl() {
        if (dataMap.size() == 0) {
            return "";
        }
        // Iterates a copy while removing entries from dataMap.
        Map temp = new ConcurrentHashMap(dataMap);
        Set<String> temptSet = temp.keySet();
        for (String url : temptSet) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Object object = dataMap.get(url);
            if (object == null) {
                continue;
            }
            int count = (int) object;
            count = count + 1;
            // A url is dropped once it has been tried DOWN_COUNT times: a stored count of 3
            // becomes 4, and 4 >= 3 + 1, so each url gets at most three attempts.
            if (count >= DOWN_COUNT + 1) {
                dataMap.remove(url);
                LogUtil.d(TAG + "移除：" + count + "_" + url);
            }
        }

        if (dataMap.size() == 0) {
            LogUtil.d(TAG + "任务结束");
            quitIfIdle();
            return "";
        }

        // Picks the first url with the lowest count, so fresh urls go before retries; equal counts
        // follow the map's iteration order. For example, with counts a:2 and b:0, b is returned
        // and stored as 1.
        for (int i = 0; i <= DOWN_COUNT; i++) {
            Set<String> set = dataMap.keySet();
            for (String url : set) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                Object object = dataMap.get(url);
                if (object == null) {
                    continue;
                }
                int count = (int) object;
                if (count == i) {
                    count = count + 1;
                    dataMap.put(url, count);
                    LogUtil.d(TAG + "次数：" + count + "_" + url);
                    return url;
                }
            }
        }
        return "";
    }


    /**
     * Returns null when the folder cannot be resolved or the file has not been written yet.
     */
    public File getCacheFile(String url) {
        String dirPath = getFileDirPath();
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath, url.replaceAll("/", ""));
        if (file.exists()) {
            return file;
        }
        return null;
    }


    public String getCacheVideoPath(String url) {
        File file = getCacheFile(url);
        if (file != null) {
            return Uri.fromFile(file).toString();
        }
        return "";
    }


    /**
     * Streams the response body to the cache file in 2048-byte chunks.
     */
    private void writeOs(InputStream inputStream, String key) {
        byte[] buffer = new byte[2048];
        OutputStream os = null;
        File file = null;
        try {
            String dirPath = getFileDirPath();
            if (TextUtils.isEmpty(dirPath)) {
                LogUtil.d(TAG + "无权限目录");
                return;
            }
            file = getCacheFile(key);
            if (file != null && file.exists()) {
                LogUtil.d(TAG + "资源已下载");
                return;
            }
            if (file == null) {
                file = new File(dirPath, key.replaceAll("/", ""));
            }
            // Passing false truncates any existing file instead of appending to it.
            os = new FileOutputStream(file, false);
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            inputStream.close();
            LogUtil.d(TAG + "缓存成功:" + file.getAbsolutePath());
            // Removing the key is what marks a url as done; every other outcome leaves it queued
            // for another attempt.
            dataMap.remove(key);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.d(TAG + "FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.d(TAG + "IOException:" + e.getMessage());
            // A failed read or write deletes the partial file, so getCacheFile and addTask do not
            // treat it as a finished download.
            if (file != null) {
                file.delete();
            }
        } finally {
            // Releases the streams when an exception skipped the closes above; after a normal
            // close, closing again has no effect.
            try {
                if (os != null) {
                    os.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                LogUtil.d(TAG + "finally");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles messages that are already due and then stops the worker; clearing handler stops
     * sendDownMessage from posting.
     */
    public synchronized void quit() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        handler = null;
    }

    /**
     * Called on the handler thread when the queue is empty; a waiting add message means a new url
     * is arriving, so the thread is kept.
     */
    private synchronized void quitIfIdle() {
        if (handler != null && handler.hasMessages(event_add)) {
            return;
        }
        quit();
    }


}
