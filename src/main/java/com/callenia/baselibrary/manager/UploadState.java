/*
 * Four upload states with no values or behaviour attached.
 */
package com.callenia.baselibrary.manager;

/**
 * 上传状态
 */
public enum UploadState {
    NONE,
    PUBLISH,
    SUCCESS,
    FAIL
}
