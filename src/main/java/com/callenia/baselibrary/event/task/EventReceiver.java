/*
 * Single-method callback that receives one EventMsg per call.
 */
package com.callenia.baselibrary.event.task;

public interface EventReceiver {
	void onReceiver(EventMsg msg);
}
