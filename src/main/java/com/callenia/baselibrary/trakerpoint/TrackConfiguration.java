/*
 * Holds the upload strategy as the int value of an UploadCategory, defaulting to REAL_TIME (0).
 * The setter returns this so calls can be chained.
 */
package com.callenia.baselibrary.trakerpoint;

/**
 * 本地打点配置
 */
public class TrackConfiguration {

    /**
     * {@link UploadCategory} 的值
     */
    private int uploadCategory = UploadCategory.REAL_TIME.getValue();

    public int getUploadCategory() {
        return uploadCategory;
    }

    public TrackConfiguration setUploadCategory(int uploadCategory) {
        this.uploadCategory = uploadCategory;
        return this;
    }
}
