package com.callenia.baselibrary.event;

/**
 * 初始化通话记录
 */
public class InitCallRecordEvent {
}
