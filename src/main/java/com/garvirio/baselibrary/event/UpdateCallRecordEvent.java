package com.garvirio.baselibrary.event;

/**
 * 更新通话记录
 */
public class UpdateCallRecordEvent {
}
