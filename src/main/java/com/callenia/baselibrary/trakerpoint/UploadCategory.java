/*
 * Upload strategies, each carrying the int that TrackConfiguration stores. Nothing here maps an
 * int back to a constant.
 */
package com.callenia.baselibrary.trakerpoint;

/**
 * 打点上传策略
 */
public enum UploadCategory {
    /**
     * 实时上传
     */
    REAL_TIME(0),
    /**
     * 隔几分钟上传（暂未实现）
     */
    NEXT_KNOWN_MINUTER(1);

    private final int value;

    UploadCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
