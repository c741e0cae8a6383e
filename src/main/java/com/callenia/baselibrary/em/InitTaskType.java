/*
 * Init task kinds. EventInitTask carries one of them.
 */
package com.callenia.baselibrary.em;

/**
 * 初始化任务的类型
 */
public enum InitTaskType {
    HTML
}
