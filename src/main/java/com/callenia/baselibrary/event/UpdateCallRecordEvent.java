package com.callenia.baselibrary.event;

/**
 * 更新通话记录
 */
public class UpdateCallRecordEvent {
}
