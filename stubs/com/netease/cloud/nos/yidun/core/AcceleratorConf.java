// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): upload settings.
package com.netease.cloud.nos.yidun.core;

import com.netease.cloud.nos.yidun.exception.InvalidChunkSizeException;

public class AcceleratorConf {
    private int chunkRetryCount = 2;
    private int connectionTimeout = 10_000;
    private int lbsConnectionTimeout = 10_000;
    private int soTimeout = 30_000;
    private int chunkSize = 32 * 1024;
    private boolean monitorThread;

    public void setChunkRetryCount(int count) {
        chunkRetryCount = count;
    }

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setLbsConnectionTimeout(int ms) {
        lbsConnectionTimeout = ms;
    }

    public void setSoTimeout(int ms) {
        soTimeout = ms;
    }

    /** From 4 KB to 4 MB. */
    public void setChunkSize(int size) throws InvalidChunkSizeException {
        if (size < 4 * 1024 || size > 4 * 1024 * 1024) throw new InvalidChunkSizeException();
        chunkSize = size;
    }

    public void setMonitorThread(boolean monitorThread) {
        this.monitorThread = monitorThread;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
