/*
 * Downloads svga files on one background HandlerThread into a svga folder under the app's external
 * files directory, naming each file after SVGACache's key for its url. addTask skips urls already
 * on disk and posts the rest to the worker, creating the thread on demand; the worker records each
 * url in dataMap and, when it is the only pending one, starts a chain of event_down messages. Each
 * event_down picks one url, downloads it and posts the next event_down from its finally block, so
 * the chain runs until dataMap is empty and the worker quits. A url leaves dataMap when its file
 * is written or before a fourth attempt.
 */
package com.callenia.baselibrary.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.opensource.svgaplayer.SVGACache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * @描述 :用于下载svga文件
 */
public class SvgaDownloadHelper {

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Message what codes: event_add carries a url in obj, while event_down asks the worker to
     * attempt one download.
     */
    private final int event_add = 0, event_down = 1;

    //所有数据集合
    private final ConcurrentMap<String, Integer> dataMap = new ConcurrentHashMap<>();

    private final String dirName = "svga";
    private String fileDirPath = "";

    /**
     * Caches the folder path once it is non-empty; an exception, such as getExternalFilesDir
     * returning null, is logged and leaves the empty path, so getCacheFile reports no file and the
     * next call tries again.
     */
    private String getFileDirPath() {
        try {
            if (!TextUtils.isEmpty(fileDirPath)) {
                return fileDirPath;
            }

            String path = KBaseAgent.Companion.getApplication().getApplicationContext().getExternalFilesDir(null).getAbsolutePath();

            File file = new File(path + File.separator + dirName);

            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
                LogUtil.d(TAG, TAG + "创建文件夹路径：" + file.getAbsolutePath());
            }
            fileDirPath = file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "创建文件夹异常：" + e.getMessage());
        }
        return fileDirPath;
    }

    //TAG
    private final String TAG = SvgaDownloadHelper.class.getSimpleName() + "_";

    /**
     * 添加任务
     */
    public void addTask(String url) {
        // Checked before locking so a url already on disk never starts the worker thread.
        File file = getCacheFile(url);
        if (file != null && file.exists()) {
            LogUtil.print(TAG, TAG + "SVGAParser——文件已下载:" + file.getAbsolutePath());
            return;
        }
        // quit is synchronized on the same object, so the worker cannot be cleared between
        // initTask and the post.
        synchronized (this) {
            initTask();
            Message message = Message.obtain();
            message.obj = url;
            message.what = event_add;
            LogUtil.print(TAG + "发送添加到任务池中");
            handler.sendMessage(message);
        }
    }

    /**
     * Builds a worker only when none exists; once quit has cleared handlerThread, the next call
     * starts a new thread and handler.
     */
    private void initTask() {
        if (handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread(TAG + "svga_Task");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil.d(TAG + "接收消息：" + msg.what);
                // An event_down that arrives after dataMap emptied ends the worker; event_add is
                // exempt so a newly added url is not dropped here.
                if (msg.what != event_add && dataMap.size() == 0) {
                    LogUtil.d(TAG + "任务结束了");
                    quit();
                    return;
                }
                switch (msg.what) {
                    case event_add:
                        // A url that reaches a worker already quit is handed to a fresh one.
                        if (msg.obj != null && !isCurrent(this)) {
                            addTask((String) msg.obj);
                            return;
                        }
                        // A null url only nudges the download chain with one more event_down.
                        if (msg.obj == null) {
                            sendDownMessage(event_down);
                            return;
                        }
                        String key = (String) msg.obj;
                        if (dataMap.containsKey(key)) {
                            LogUtil.print(TAG + "文件下载中");
                        } else {
                            LogUtil.print(TAG + "任务添加成功");
                            dataMap.put(key, 0);
                        }
                        // Only the first pending url starts the chain; later urls are picked up by
                        // the event_down already cycling, and posting again would keep two chains
                        // of event_down going.
                        if (dataMap.size() == 1) {
                            sendDownMessage(2);
                            return;
                        }
                        return;
                    case event_down:
                        startDownload();
                        return;
                }
            }
        };
    }

    /**
     * 发送下载消息
     */
    private void sendDownMessage(int flag) {
        // The flag only labels the log line; every call posts the same event_down, and nothing is
        // posted once quit has cleared handler.
        if (handler != null) {
            LogUtil.d(TAG + "sendDownMessage FLAG:" + flag);
            handler.sendEmptyMessage(event_down);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        String remoteUrl = getVideoUrl();
        // No pending url: the extra event_down lets handleMessage see the empty map and quit,
        // unless getVideoUrl has already quit.
        if (TextUtils.isEmpty(remoteUrl)) {
            sendDownMessage(3);
            return;
        }
        try {
            LogUtil.d(TAG, TAG + "开始下载");
            URL url = new URL(remoteUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            LogUtil.d(TAG, TAG + "下载响应：" + ((HttpURLConnection) conn).getResponseCode());
            // A non-200 reply leaves the url in dataMap with this attempt already counted, so the
            // event_down from finally retries it later.
            if (((HttpURLConnection) conn).getResponseCode() != 200) {
                return;
            }
            InputStream is = conn.getInputStream();
            if (is != null) {
                writeOs(is, remoteUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d(TAG + "网络异常：" + e.getMessage());
        } finally {
            // Posting from finally keeps the chain going after a success, a non-200 reply or an
            // IOException.
            sendDownMessage(4);
        }
    }


    /**
     * 获取视频链接
     */
    private String getVideoUrl() {
        //异常原因size=0
        if (dataMap.size() == 0) {
            return "";
        }
        // First pass only prunes: it iterates a copy so dataMap can shrink inside the loop, and
        // removes urls whose counter already reached three without raising any counter.
        Set<String> keys = new ConcurrentHashMap<>(dataMap).keySet();
        for (String next : keys) {
            if (TextUtils.isEmpty(next)) {
                continue;
            }
            Integer value = dataMap.get(next);
            if (value == null) {
                continue;
            }
            // Example: a stored 3 gives count 4 and the url is removed; a stored 2 gives 3 and the
            // url stays.
            int count = value + 1;
            if (count >= 4) {
                dataMap.remove(next);
                LogUtil.d(TAG + "移除：" + count + "_" + next);
            }
        }
        // Quitting here clears handler, so the sendDownMessage that startDownload then calls posts
        // nothing.
        if (dataMap.size() == 0) {
            LogUtil.d(TAG + "任务结束");
            quit();
            return "";
        }
        // Second pass picks the url with the fewest attempts and raises its counter before
        // returning it; ties go to whichever key the map yields first. Trace for a url that always
        // fails: 0 to 1, 1 to 2, 2 to 3, then the next call removes it, so three attempts at most.
        for (int i = 0; i <= 3; i++) {
            for (String next : dataMap.keySet()) {
                if (TextUtils.isEmpty(next)) {
                    continue;
                }
                Integer value = dataMap.get(next);
                if (value == null) {
                    continue;
                }
                int count = value;
                if (count == i) {
                    count = i + 1;
                    dataMap.put(next, count);
                    LogUtil.d(TAG + "次数：" + count + "_" + next);
                    return next;
                }
            }
        }
        return "";
    }

    /**
     * 获取缓存文件
     *
     * @param url
     */
    public File getCacheFile(String url) {
        // A null result covers both an unavailable folder and a file not yet downloaded.
        String dirPath = getFileDirPath();
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath, createKey(url));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 根据url，获取svg的cacheKey
     */
    private String createKey(String url) {
        // File name is SVGACache's key for the url plus .svga; addTask, getCacheFile and writeOs
        // all find files through this one rule.
        return SVGACache.INSTANCE.buildCacheKey(url) + ".svga";
    }

    /**
     * result is the url, used both to name the file and as the dataMap key.
     */
    private void writeOs(InputStream is, String result) {
        FileOutputStream fos = null;
        try {
            String dirPath = getFileDirPath();
            if (TextUtils.isEmpty(dirPath)) {
                LogUtil.d(TAG + "无权限目录");
                return;
            }
            File mFile = getCacheFile(result);
            // An existing file is kept; the stream is closed unread in finally, and the url stays
            // in dataMap until its attempts run out.
            if (mFile != null && mFile.exists()) {
                LogUtil.d(TAG + "资源已下载");
                return;
            }
            if (mFile == null) {
                mFile = new File(dirPath, createKey(result));
            }
            // false truncates any existing file instead of appending to it.
            fos = new FileOutputStream(mFile, false);

            byte[] by = new byte[2048];
            int len = 0;
            while ((len = is.read(by)) != -1) {
                fos.write(by, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();

            LogUtil.d(TAG + "缓存成功:" + mFile.getAbsolutePath());
            // Removing the url only after the full write is what marks success; if an exception is
            // thrown first, the url stays in dataMap for a retry within the attempt limit.
            dataMap.remove(result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The url stays queued and no file is removed.
            LogUtil.d(TAG + "FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.d(TAG + "IOException:" + e.getMessage());
            // A partly written file would pass as cached, so it is removed and the url stays.
            new File(getFileDirPath(), createKey(result)).delete();
        } finally {
            // Closes the streams again to cover the early returns and exceptions above.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                LogUtil.d(TAG + "finally");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出
     */
    private synchronized boolean isCurrent(Handler h) {
        // Synchronized like quit, so the comparison sees the handler most recently set or cleared.
        return handler == h;
    }

    /**
     * quitSafely lets messages already due still run; they find a null or replaced handler, which
     * is why event_add hands its url back to addTask.
     */
    public synchronized void quit() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        handler = null;
    }
}
